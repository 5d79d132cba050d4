/*
 * Shows a prompt with Add info and Close buttons, where Add info opens a web page for linking a
 * real account. The page address starts as the RELATED_REAL_ACCOUNT config URL, and its
 * placeholder tags are replaced with AES-encrypted values: the current login name, the phone
 * number and uuid passed to the constructor, and the mobile prefix. The result is packed into a
 * DataItemDetail and handed to ActivityManager.showWebPageActivity.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;

import www.com.library.model.DataItemDetail;
import www.com.library.util.AESCrypto;
import www.com.library.util.DeviceUtil;

public class AddAccountInfoDialog extends BaseDialog implements View.OnClickListener {

    private TextView mView;
    private String mContent = "";
    /**
     * uuid and mobilePhone are kept only to be encrypted into the account URL when the positive
     * button is pressed.
     */
    private String uuid;
    private String mobilePhone;

    public AddAccountInfoDialog(Context context, String mContent, String uuid, String mobilePhone) {
        super(context);

        this.mContent = mContent;
        this.uuid = uuid;
        this.mobilePhone = mobilePhone;
    }

    public static void showAddAccountInfoDialog(Activity act, String str, String uuid, String mobilePhone) {

        mInstance = new AddAccountInfoDialog(act, str, uuid, mobilePhone);
        mInstance.show();
    }

    @Override
    public void initParam() {

        mCustomViewResId = R.layout.dialog_tourist_login_content;
        mBtnPosText = AppMain.getAppString(R.string.btn_add_info);
        mBtnNegText = AppMain.getAppString(R.string.btn_close);

        int padding = (int) (DeviceUtil.instance().getScreenDensity(mOwnerAct) * 15);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void inflaterCustomView(View mCustomView) {
        mView = (TextView) mCustomView
                .findViewById(R.id.dialog_content_text);

        mBtnPos.setOnClickListener(this);
        mBtnNeg.setOnClickListener(this);

        // With no message given, the text already in the layout is shown.
        if (mContent.length() > 0) {
            mView.setText(mContent);
        }
    }

    @Override
    public void onClick(View v) {
        // Disabling the pressed button first keeps repeated taps from opening the web page more
        // than once.
        v.setClickable(false);
        v.setEnabled(false);
        dismiss();

        switch (v.getId()) {
            case R.id.action_btn_neg:
                dismiss();
                break;

            case R.id.action_btn_pos:
                DataItemDetail itemValue = new DataItemDetail();
                String real_account_url = ConfigUtil.instance().getUrlPath(ConfigType.RELATED_REAL_ACCOUNT);
                // If any Encrypt call throws, the remaining replacements are skipped, and the URL
                // is still opened with whatever tags were already filled.
                try {
                    real_account_url = real_account_url.replace(ConfigType.REPLACE_LOGIN_TAG, AESCrypto.Encrypt(GTConfig.instance().mCurName));
                    real_account_url = real_account_url.replace(ConfigType.REPLACE_MOBILE_PHONE_TAG, AESCrypto.Encrypt(mobilePhone));
                    real_account_url = real_account_url.replace(ConfigType.REPLACE_UUID_TAG, AESCrypto.Encrypt(uuid));
                    // A configured prefix wins; when it is null or empty, the string resource
                    // mobile_prefix is used instead.
                    String config_mobile_prefix = GTConfig.instance().mMobilePrefix;
                    if (TextUtils.isEmpty(config_mobile_prefix)) {
                        config_mobile_prefix = AppMain.getAppString(R.string.mobile_prefix);
                    }
                    real_account_url = real_account_url.replace(ConfigType.REPLACE_MOBILE_PHONE_PREFIX_TAG, AESCrypto.Encrypt(config_mobile_prefix));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                itemValue.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, real_account_url);
                // The type tag is set to the URL tag and the title is left empty; the item is
                // passed to the web page activity together with a back-button label.
                itemValue.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
                itemValue.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, "");
                ActivityManager.showWebPageActivity(mOwnerAct, itemValue, AppMain.getAppString(R.string.btn_back));
                break;

            default:
                break;
        }
    }
}
