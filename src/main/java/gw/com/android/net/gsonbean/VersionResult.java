/*
 * Gson model of a version-check response. The top-level "result" object maps onto ResultDTO, whose
 * fields Gson fills by reflection from the keys named in each SerializedName, and the fields are
 * read only through getters.
 */
package gw.com.android.net.gsonbean;

import com.google.gson.annotations.SerializedName;

/**
 * 版本检查结果：是否已是最新版本，新版本的名称、说明和下载地址
 */
public class VersionResult {
    @SerializedName("result")
    private ResultDTO result;

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {
        /**
         * A response without "isNew" leaves it false, and a missing string key leaves that field
         * null.
         */
        @SerializedName("isNew")
        private boolean isNew;
        @SerializedName("versionName")
        private String versionName;
        @SerializedName("content")
        private String content;
        @SerializedName("contentVn")
        private String contentVn;
        @SerializedName("url")
        private String url;

        public boolean getIsNew() {
            return isNew;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getContent() {
            return content;
        }

        public String getContentVn() {
            return contentVn;
        }

        public String getUrl() {
            return url;
        }
    }
}
