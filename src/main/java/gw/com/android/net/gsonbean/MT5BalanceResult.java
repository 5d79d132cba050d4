/*
 * Gson data holder for a balance reply whose JSON has code, code_desc and a data object with GTS2
 * and MT5 entries, each carrying advisableCredit and freemargin. Every field is a boxed type, so a
 * key absent from the JSON stays null rather than 0 and callers need a null check before unboxing.
 * The SerializedName annotations, not the Java field names, fix the JSON keys, so renaming a field
 * keeps the mapping.
 */
package gw.com.android.net.gsonbean;

import com.google.gson.annotations.SerializedName;

public class MT5BalanceResult {

    @SerializedName("code")
    private Integer code;
    @SerializedName("code_desc")
    private String codeDesc;
    /**
     * data is null when the reply has no data key, and then neither nested entry can be reached.
     */
    @SerializedName("data")
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getCodeDesc() {
        return codeDesc;
    }

    public void setCodeDesc(String codeDesc) {
        this.codeDesc = codeDesc;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        @SerializedName("GTS2")
        private GTS2DTO gts2;
        @SerializedName("MT5")
        private MT5DTO mt5;

        public GTS2DTO getGts2() {
            return gts2;
        }

        public void setGts2(GTS2DTO gts2) {
            this.gts2 = gts2;
        }

        public MT5DTO getMt5() {
            return mt5;
        }

        public void setMt5(MT5DTO mt5) {
            this.mt5 = mt5;
        }

        /**
         * GTS2DTO and MT5DTO have the same two fields under the same keys but are separate
         * classes, so a change made to one is not carried to the other.
         */
        public static class GTS2DTO {

            @SerializedName("advisableCredit")
            private Double advisableCredit;
            @SerializedName("freemargin")
            private Double freemargin;

            public Double getAdvisableCredit() {
                return advisableCredit;
            }

            public void setAdvisableCredit(Double advisableCredit) {
                this.advisableCredit = advisableCredit;
            }

            public Double getFreemargin() {
                return freemargin;
            }

            public void setFreemargin(Double freemargin) {
                this.freemargin = freemargin;
            }
        }

        public static class MT5DTO {

            @SerializedName("advisableCredit")
            private Double advisableCredit;
            @SerializedName("freemargin")
            private Double freemargin;

            public Double getAdvisableCredit() {
                return advisableCredit;
            }

            public void setAdvisableCredit(Double advisableCredit) {
                this.advisableCredit = advisableCredit;
            }

            public Double getFreemargin() {
                return freemargin;
            }

            public void setFreemargin(Double freemargin) {
                this.freemargin = freemargin;
            }
        }
    }
}
