/*
 * Maps the home task card reply, in which a code and message sit beside a result. That result
 * splits into the daily task's progress and one other task. Callers walk from result to dailyTask
 * to dailyProgress, and each level can be null when its key is absent from the JSON.
 */
package gw.com.android.net.gsonbean;

import com.google.gson.annotations.SerializedName;

/**
 * Home task card: the daily task's progress and the next other task to do (absent when all are
 * done).
 */
public class LimitTaskResult {

    /**
     * Integer rather than int, so a missing code stays null instead of reading 0.
     */
    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
    @SerializedName("result")
    private ResultDTO result;

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {
        @SerializedName("dailyTask")
        private DailyTaskDTO dailyTask;
        /**
         * Check for null before reading typeId, title or quantity.
         */
        @SerializedName("otherTask")
        private OtherTaskDTO otherTask;

        public DailyTaskDTO getDailyTask() {
            return dailyTask;
        }

        public OtherTaskDTO getOtherTask() {
            return otherTask;
        }

        public static class DailyTaskDTO {
            @SerializedName("dailyProgress")
            private DailyProgressDTO dailyProgress;

            public DailyProgressDTO getDailyProgress() {
                return dailyProgress;
            }

            public static class DailyProgressDTO {
                /**
                 * progress and total are doubles, so 3 of 5 divides to 0.6. A missing total reads
                 * 0, and dividing by it yields Infinity or NaN rather than throwing.
                 */
                @SerializedName("progress")
                private double progress;
                @SerializedName("total")
                private double total;

                public double getProgress() {
                    return progress;
                }

                public double getTotal() {
                    return total;
                }
            }
        }

        public static class OtherTaskDTO {
            /**
             * typeId and quantity are ints, so missing values read 0, while a missing title reads
             * null.
             */
            @SerializedName("typeId")
            private int typeId;
            @SerializedName("title")
            private String title;
            @SerializedName("quantity")
            private int quantity;

            public int getTypeId() {
                return typeId;
            }

            public String getTitle() {
                return title;
            }

            public int getQuantity() {
                return quantity;
            }
        }
    }
}
