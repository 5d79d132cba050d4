/*
 * Sends a customer number with a company id taken from the shared config, plus a message locale
 * chosen from the app language.
 */
package gw.com.android.net.beans;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;

import java.util.HashMap;

public class MessageSubRequest extends BaseRequest {
    private String customerNumber;
    private int companyId;

    public MessageSubRequest() {
        // The company id is read once here, so a config change after construction is not seen by
        // this request.
        companyId = ConfigUtil.instance().mConfigObject.optInt(ConfigType.COMPANY_ID_TAG);
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("customerNumber", customerNumber);
        paramaters.put("companyId", companyId + "");
        //------------客户端显示的消息类型，en是英文，vn是越南文
        if (GTConfig.instance().getLanguage().equals("vi_VN")) {
            // Reached only for the exact language "vi_VN"; every other value takes the "en"
            // branch.
            paramaters.put("locale", "vn");
        } else {
            paramaters.put("locale", "en");
        }
    }
}
