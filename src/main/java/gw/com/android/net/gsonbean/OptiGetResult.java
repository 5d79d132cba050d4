/*
 * Gson data holder for a code/message/result reply whose result is a list of symbol and iCodeId
 * pairs. Only getters exist, so Gson fills the fields by reflection; result stays null when the
 * key is absent.
 */
package gw.com.android.net.gsonbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OptiGetResult {

    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
    @SerializedName("result")
    private List<ResultDTO> result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultDTO> getResult() {
        return result;
    }

    public static class ResultDTO {

        @SerializedName("symbol")
        private String symbol;
        @SerializedName("iCodeId")
        private String iCodeId;

        public String getiCodeId() {
            return iCodeId;
        }

        public String getSymbol() {
            return symbol;
        }
    }
}
