/*
 * Maps a reply whose result holds two topic lists. The fields carry no SerializedName, so the JSON
 * keys must match the field names exactly, and any missing level reads as null.
 */
package gw.com.android.net.gsonbean;

import java.util.List;

/**
 * 保存推送 token 的结果：全部主题与要订阅的主题
 */
public class SaveGoogleTokenResult {
    private ResultDTO result;

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {
        private List<String> allTopics;
        private List<String> subTopics;

        public List<String> getAllTopics() {
            return allTopics;
        }

        public List<String> getSubTopics() {
            return subTopics;
        }
    }
}
