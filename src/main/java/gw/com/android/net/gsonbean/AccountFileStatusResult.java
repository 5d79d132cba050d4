/*
 * Maps a reply whose data object holds two review flags. A flag missing from the JSON reads as
 * false, and getData returns null when data itself is absent.
 */
package gw.com.android.net.gsonbean;

import com.google.gson.annotations.SerializedName;

/**
 * 身份证、银行卡资料审核状态
 */
public class AccountFileStatusResult {
    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        @SerializedName("idCardStatus")
        private boolean idCardStatus;
        @SerializedName("bankStatus")
        private boolean bankStatus;

        public boolean getIdCardStatus() {
            return idCardStatus;
        }

        public boolean getBankStatus() {
            return bankStatus;
        }
    }
}
