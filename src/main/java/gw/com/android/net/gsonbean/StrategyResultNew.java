/*
 * Maps the home strategy list reply, where each ResultDTO is one row of a multi-item adapter. Most
 * fields are read-only. totalLikes and like have setters, so the shown count and like state can be
 * changed on an existing row.
 */
package gw.com.android.net.gsonbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Home strategy list: code/message/result, one entry per strategy with its like count and the
 * reader's own like.
 */
public class StrategyResultNew {

    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
    @SerializedName("result")
    private List<ResultDTO> result;

    public List<ResultDTO> getResult() {
        return result;
    }

    public static class ResultDTO implements MultiItemEntity {
        /**
         * id is an int, so a missing id reads 0.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("productCode")
        private String productCode;
        /**
         * tendency is an int read as given, and it reads 0 when missing.
         */
        @SerializedName("tendency")
        private int tendency;
        /**
         * publishDate stays the raw string from the reply and is not parsed here.
         */
        @SerializedName("publishDate")
        private String publishDate;
        @SerializedName("totalLikes")
        private int totalLikes;
        @SerializedName("like")
        private boolean like;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getProductCode() {
            return productCode;
        }

        public int getTendency() {
            return tendency;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public int getTotalLikes() {
            return totalLikes;
        }

        /**
         * When a like is toggled, change totalLikes and like together. For example, a count of 12
         * with like false becomes 13 with like true.
         */
        public void setTotalLikes(int totalLikes) {
            this.totalLikes = totalLikes;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        /** HomeStrategyAdapter has the one item type 0. */
        @Override
        public int getItemType() {
            // A constant 0 makes every row use the same layout. Adding another row type needs a
            // different value returned here.
            return 0;
        }
    }
}
