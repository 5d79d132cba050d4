package gw.com.android.net.gsonbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Latest bulletins for the home notice bar, in the message list's code/message/result shape.
 */
public class MarqueeMsgResult {

    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
    @SerializedName("result")
    private List<ResultDTO> result;

    public List<ResultDTO> getResult() {
        return result;
    }

    public static class ResultDTO {
        @SerializedName("title")
        private String title;
        @SerializedName("name")
        private String name;
        @SerializedName("url")
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        /** The notice bar shows each bulletin by its title. */
        @Override
        public String toString() {
            return title;
        }
    }
}
