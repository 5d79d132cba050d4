/*
 * Maps the result object of a task-points reply into three counts, read through getters.
 */
package gw.com.android.net.gsonbean;

import com.google.gson.annotations.SerializedName;

/**
 * 身份认证、绑定银行卡和开真实账户任务的奖励点数
 */
public class BankCardTaskResult {
    @SerializedName("result")
    private ResultDTO result;

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {
        /**
         * cardQuantity and bankQuantity are Integer, so a missing value comes back as null, and
         * unboxing it into an int throws NullPointerException. realAccountQuantity is an int and
         * reads 0 instead.
         */
        @SerializedName("cardQuantity")
        private Integer cardQuantity;
        @SerializedName("bankQuantity")
        private Integer bankQuantity;
        @SerializedName("realAccountQuantity")
        private int realAccountQuantity;

        public Integer getCardQuantity() {
            return cardQuantity;
        }

        public Integer getBankQuantity() {
            return bankQuantity;
        }

        public int getRealAccountQuantity() {
            return realAccountQuantity;
        }
    }
}
