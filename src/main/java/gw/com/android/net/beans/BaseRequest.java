/*
 * Base for every request bean here. Fields describing the app, the device and the account are
 * captured when the object is built, and getParamegers turns them into an ordered parameter map.
 * It calls the subclass hook writeParamegers last, so a key written there replaces the base value
 * and keeps its original position in the LinkedHashMap. The nonce and timestamp are fixed at
 * construction, so a reused instance sends the same values unless a subclass writes fresh ones.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;

import www.com.library.util.DeviceUtil;

/**
 * <p>
 * Title : BaseRequest<br>
 * Description : 基础请求类<br>
 */
public class BaseRequest {

    protected String platform =  "Android";

    protected String flavor = "tt";

    /**
     * Read once at construction through DeviceUtil with AppMain.getApp(); a request object never
     * sees later changes.
     */
    protected int appVerCode = DeviceUtil.instance().appVersionCode(AppMain.getApp());

    protected String appVerName = DeviceUtil.instance().appVersionName(AppMain.getApp());

    protected String phoneModel = DeviceUtil.instance().getDeviceModel();

    protected String manufacturer = DeviceUtil.instance().getDeviceManufacturer();

    /**
     * Never assigned in this class; it is sent only when subclass or package code gives it a
     * non-empty value.
     */
    protected String faidStr;

    protected String accountNo;

    private String md5;

    /**
     * Sent on every request; setBusinessType can change businessType, but tradePlatform has no
     * setter.
     */
    private String businessType = "36";

    private String tradePlatform = "GTS2";

    private long timestamp;

    /**
     * Package-private. A subclass here that declares its own nonceStr hides this field, and its
     * writeParamegers then writes that separate value over this one.
     */
    String nonceStr = UUID.randomUUID().toString().replace("-", "").toLowerCase();

    /**
     * Copies the current GTConfig name once, so a later account switch does not reach an existing
     * instance.
     */
    public BaseRequest() {
        accountNo = GTConfig.instance().mCurName;
        timestamp = System.currentTimeMillis();
    }

    /**
     * 设置平台
     *
     * @param platform 平台
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * 设置APP版本号
     *
     * @param appVerCode 版本号
     */
    public void setAppVerCode(int appVerCode) {
        this.appVerCode = appVerCode;
    }

    public int getAppVerCode() {
        return appVerCode;
    }

    /**
     * 设置APP版本名
     *
     * @param appVerName 版本名
     */
    public void setAppVerName(String appVerName) {
        this.appVerName = appVerName;
    }

    public String getAppVerName() {
        return appVerName;
    }

    /**
     * 设置手机型号
     *
     * @param phoneModel 手机型号
     */
    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public HashMap<String, String> getParamegers() {
        // Insertion order is kept, so iteration starts with platform and ends with keys that only
        // subclasses add.
        HashMap<String, String> map = new LinkedHashMap<>();
        map.put("platform", platform);
        map.put("flavor", flavor);
        map.put("appVerCode", String.valueOf(appVerCode));
        map.put("appVerName", appVerName);
        map.put("phoneModel", phoneModel);
        map.put("manufacturer", manufacturer);
        // Optional values are skipped when null or empty, so the key is absent instead of being
        // sent blank.
        if (!TextUtils.isEmpty(accountNo)) {
            map.put("accountNo", accountNo);
        }
        if (!TextUtils.isEmpty(faidStr)) {
            map.put("faidStr", faidStr);
        }
        if (!TextUtils.isEmpty(md5)) {
            map.put("md5", md5);
        }
        map.put("businessType", businessType);
        map.put("tradePlatform", tradePlatform);
        if (!TextUtils.isEmpty(nonceStr)) {
            map.put("nonceStr", String.valueOf(nonceStr));
        }
        // The constructor always sets timestamp, so this key is present unless the clock returned
        // 0.
        if (timestamp != 0) {
            map.put("timestamp", String.valueOf(timestamp));
        }
        // Runs last, so a subclass key with the same name as a base key overrides the base value.
        writeParamegers(map);
        return map;
    }

    /**
     * Empty hook; a plain BaseRequest sends only the base fields.
     */
    public void writeParamegers(HashMap<String, String> paramaters) {

    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }
}
