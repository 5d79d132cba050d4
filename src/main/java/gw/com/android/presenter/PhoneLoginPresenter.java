/*
 * Sends phone-number login and customer-binding requests to the config server and turns their
 * replies into callbacks. Each request method refuses to start while `isLoading` is set. Otherwise
 * it records the sequence number and listener, builds a JSON body, registers the sequence with
 * `GTSDataListener` and sends it through `AppTerminal`. Replies posted on the RxBus under
 * "REPLY_TYPE_BINDCUSTOMER" reach `onResultPresenter` on the main thread. There the sequence
 * number is matched, the server error code is mapped to an int, and either `reqResultSuccess` or
 * `reqResultFail` is called.
 */
package gw.com.android.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;

public class PhoneLoginPresenter extends BasePresenter {
    private final String TAG = PhoneLoginPresenter.class.getSimpleName();

    /**
     * Shared instance handed out by `instance()`; the constructor is public, so any other instance
     * built directly gets its own bus subscription and state.
     */
    private static PhoneLoginPresenter mPhoneLoginPresenter;

    /**
     * Creates the instance lazily on the first call; `synchronized` makes concurrent first calls
     * get the same object.
     */
    public static synchronized PhoneLoginPresenter instance() {
        if (null == mPhoneLoginPresenter) {
            mPhoneLoginPresenter = new PhoneLoginPresenter();
        }
        return mPhoneLoginPresenter;
    }

    /**
     * Set by each request method and cleared only in `onResultPresenter`; while true, any new
     * request returns without sending anything.
     */
    public boolean isLoading = false;

    /**
     * Sequence number of the latest accepted request; a reply is parsed only when its
     * "iNotification" equals this value.
     */
    private int mPhoneLoginSeq = 0;

    public PhoneLoginPresenter() {
        this.init();
        // Every Bundle posted under this key is handed to `onResultPresenter` on the Android main
        // thread, whatever request produced it.
        rxBusRegister = RxBus.getInstance().register("REPLY_TYPE_BINDCUSTOMER", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        onResultPresenter(bundle);
                    }
                });
    }

    /**
     * 手机登录接口
     *
     * @param loginType      登录方式
     * @param mSeq           序列号
     * @param loginName      登录用户名或手机号
     * @param loginPassWord  登录密码
     * @param mobilePrefix   手机区号前缀
     * @param mCallback      结果回调
     */
    public void PhoneLoginFun(String loginType, int mSeq, String loginName, String loginPassWord, String mobilePrefix, OnMobileReqResultListener mCallback) {
        // A second call made before a reply arrives is dropped without calling its listener.
        if (this.isLoading) {
            return;
        }
        this.mPhoneLoginSeq = mSeq;
        this.isLoading = true;
        this.mPhonecallback = mCallback;
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobileNo", loginName);
            obj.put("password", loginPassWord);
            // A null or empty prefix falls back to the app's `mobile_prefix` string resource.
            if (TextUtils.isEmpty(mobilePrefix)) {
                obj.put("mobilePrefix", AppMain.getAppString(R.string.mobile_prefix));
            } else {
                obj.put("mobilePrefix", mobilePrefix);
            }
            // The sequence is registered with a request tag before the send, using the same number
            // that is passed to `NormalReqConfigSvr`.
            GTSDataListener.instance().addSeqList(this.mPhoneLoginSeq + "", "get_CustomerByMobile");
            AppTerminal.instance().NormalReqConfigSvr("getCustomerByMobileNoAndPassword", obj.toString(), mSeq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机登录接口
     *
     * @param loginType      登录方式
     * @param mSeq           序列号
     * @param loginName      登录用户名或手机号
     * @param loginPassWord  登录密码
     * @param mCallback      结果回调
     */
    public void PhoneLoginFun(String loginType, int mSeq, String loginName, String loginPassWord, OnMobileReqResultListener mCallback) {
        if (this.isLoading) {
            return;
        }
        this.mPhoneLoginSeq = mSeq;
        this.isLoading = true;
        this.mPhonecallback = mCallback;
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobileNo", loginName);
            obj.put("password", loginPassWord);
            // Unlike the other overload, this one always sends the resource default prefix.
            obj.put("mobilePrefix", AppMain.getAppString(R.string.mobile_prefix));
            GTSDataListener.instance().addSeqList(this.mPhoneLoginSeq + "", "get_CustomerByMobile");
            AppTerminal.instance().NormalReqConfigSvr("getCustomerByMobileNoAndPassword", obj.toString(), mSeq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定用户
     *
     * @param loginType             登录方式
     * @param mSeq                  序列号
     * @param accountType           账户类型
     * @param customerNumber 登录用户名
     * @param loginPassWord         登录密码
     * @param mCallback             结果回调
     */
    public void BindCustomerFun(String loginType, int mSeq, int accountType, String customerNumber, String loginPassWord, OnMobileReqResultListener mCallback) {
        if (this.isLoading) {
            return;
        }
        this.isLoading = true;
        this.mPhoneLoginSeq = mSeq;
        this.mPhonecallback = mCallback;
        JSONObject obj = new JSONObject();
        try {
            obj.put("customerNumber", customerNumber);
            // Only `accountType` 2 selects "DEMO"; any other value, including 0 or 1, selects
            // "REAL".
            if (accountType == 2) {
                obj.put("tradeEnvironment", "DEMO");
            } else {
                obj.put("tradeEnvironment", "REAL");
            }
            obj.put("password", loginPassWord);
            GTSDataListener.instance().addSeqList(this.mPhoneLoginSeq + "", "bindCustomer");
            AppTerminal.instance().NormalReqConfigSvr("bindCustomer", obj.toString(), mSeq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener of the latest accepted request, overwritten by each one that passes the `isLoading`
     * check.
     */
    private OnMobileReqResultListener mPhonecallback;

    /**
     * `reqResultFail` receives the mapped code: 1, 36 or 7 for known server errors, 1012 passed
     * through, and 0 for anything else.
     */
    public interface OnMobileReqResultListener {
        void reqResultFail(int reqResult);

        void reqResultSuccess(Object object);
    }

    @Override
    protected void onResultPresenter(Bundle bundle) {
        // Cleared before any check, so a null bundle or a reply with another sequence number still
        // unlocks new requests.
        this.isLoading = false;
        if (bundle != null) {
            int iValue = bundle.getInt("iValue");
            String rgsUrl = bundle.getString("strObject");
            Logger.i(TAG + "rgsUrl：：" + rgsUrl + "..iValue::" + iValue);
            // If `iValue` is 0 but the sequence differs, control does not reach the 1012 branch
            // and ends in the final else, failing with 0.
            if (iValue == 0 && this.mPhoneLoginSeq == bundle.getInt("iNotification")) {
                try {
                    JSONObject jsonObject = new JSONObject(rgsUrl);
                    JSONObject result = jsonObject.getJSONObject("result");
                    // Success needs "code" equal to "OK", a "result" key, and a null or absent
                    // "error". Example: code "OK" with error code "RA0002" fails with 36.
                    if ("OK".equals(result.getString("code")) && result.has("result")) {
                        if (!result.isNull("error")) {
                            int error;
                            if (!result.isNull("error")) {
                                // Map server error codes to fail codes
                                JSONObject errorJson = result.getJSONObject("error");
                                String code = errorJson.getString("code");
                                if ("RA0001".equals(code)) {
                                    error = 1;
                                } else if ("RA0002".equals(code)) {
                                    error = 36;
                                } else if ("RA0007".equals(code)) {
                                    error = 7;
                                } else {
                                    error = 0;
                                }
                            } else {
                                error = 0;
                            }
                            this.onResultFail(error);
                        } else {
                            // The listener gets the outer "result" object, the one holding "code"
                            // and the inner "result", not the inner value.
                            this.mPhonecallback.reqResultSuccess(result);
                        }
                    } else {
                        // Reached when "code" is not "OK" or the inner "result" is missing. The
                        // same mapping applies, so a null or absent "error" gives 0.
                        int error=0;
                        if (!result.isNull("error")) {
                            JSONObject errorJson = result.getJSONObject("error");
                            String code = errorJson.getString("code");
                            if ("RA0001".equals(code)) {
                                error = 1;
                            } else if ("RA0002".equals(code)) {
                                error = 36;
                            } else if ("RA0007".equals(code)) {
                                error = 7;
                            } else {
                                error = 0;
                            }
                        }
                        this.onResultFail(error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.onResultFail(0);
                }
            } else if (iValue == 1012) {
                // Any other nonzero `iValue` fails with 0.
                this.onResultFail(1012);
            } else {
                this.onResultFail(0);
            }
        }
    }

    /**
     * With no listener set, the failure is dropped.
     */
    private void onResultFail(int error) {
        if (this.mPhonecallback != null) {
            this.mPhonecallback.reqResultFail(error);
        }
    }

}
