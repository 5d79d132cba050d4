/*
 * Web page fragment that must fetch a user-center token before loading its page. loadView hides
 * the error view, shows progress, and requests the token; success passes it to loadUrlView, and
 * failure shows the error view with a toast. loadUrlView adds query parameters to the inherited
 * url field in place and loads the result. The parameters are a colour pattern for record keys,
 * then the token, then the account type.
 */
package gw.com.android.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.net.NetUtil;
import gw.com.android.utils.ColorThemeUtil;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.NetworkMonitor;

public class NewLoginWebFragment extends WebFragment {

    public static NewLoginWebFragment newInstance() {
        NewLoginWebFragment fragment = new NewLoginWebFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e("NewLoginWebFragment key = " + key);
        if (key.equals(ConfigType.DEPOSIT_TAG)) {

        } else if (key.equals(ConfigType.DRAW_TAG)) {

        } else if (key.equals(ConfigType.DEPOSITRECORD_TAG)) {

        } else if (key.equals(ConfigType.DRAWRECORD_TAG)) {

        }
    }

    @Override
    public void loadView() {
        // Without network, nothing changes: no request is made and the views keep their current
        // state.
        if (!NetworkMonitor.hasNetWork()) {
            return;
        } else {
            if (mErrorView != null)
                mErrorView.setVisibility(View.GONE);
            if (mProgressView != null)
                mProgressView.setVisibility(View.VISIBLE);

            new NetUtil().getTokenFromUserCenter(getActivity(), new ReqCallBack() {
                @Override
                public void onReqSuccess(Object result) {
                    String token = (String) result;
                    // An empty token is handled by loadUrlView, which shows the error view.
                    loadUrlView(token);
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // The toast is shown only while the fragment is resumed, visible and attached;
                    // the error view is shown in any case.
                    if (isResumed() && !isHidden() && getActivity() != null) {
                        showToastPopWindow(errorMsg);
                    }

                    mWebView.setVisibility(View.GONE);
                    mProgressView.setVisibility(View.GONE);
                    mErrorView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Needs a web view and a non-empty token; otherwise it falls through to the server-error toast
     * and the error view.
     */
    public void loadUrlView(String token) {
        if (mWebView != null && token != null && token.length() > 0) {
            if(mErrorView != null)
                mErrorView.setVisibility(View.GONE);

            initTimerTask();

            if (mWebView != null) {
                // Only these record and trade keys get a pattern parameter, picked from the app's
                // rise-colour setting.
                if (key.equals(ConfigType.MORE_TRADE_RECORD) || key.equals(ConfigType.MORE_ENTRUST_RECORD) || key.equals(ConfigType.MORE_PROFIT_LOSS_RECORD) || key.equals(ConfigType.MORE_CREDIT_RECORD) || key.equals(ConfigType.TRADE_MORE_TAG)) {
                    String colorHead;
                    if (ColorThemeUtil.instance().isGreenRise) {
                        colorHead = "greenRed";
                    } else {
                        colorHead = "redGreen";
                    }
                    if (!TextUtils.isEmpty(url)) {
                        // '?' starts the query if there is none yet, else '&' joins it. With green
                        // rise and no MT5, "/p" ends up as
                        // "/p?pattern=greenRed&token=abc&accountType=GTS2".
                        if (url.contains("?")) {
                            url += ("&pattern=" + colorHead);
                        } else {
                            url += ("?pattern=" + colorHead);
                        }
                    }
                }

                // url is a field and is changed in place, so each successful call adds its
                // parameters to whatever url already holds.
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("?")) {
                        url += ("&token=" + token);
                    } else {
                        url += ("?token=" + token);
                    }

                    // This always uses '&', because the token parameter was just added and has
                    // already started the query.
                    if (GTConfig.instance().isInMT5) {
                        url += ("&accountType=MT5");
                    } else {
                        url += ("&accountType=GTS2");
                    }
                }

                // the token is masked so it never reaches the log
                Logger.e("NewLoginWebFragment 最终url：" + String.valueOf(url).replace(token, "***"));
                mWebView.loadUrl(url);
                mWebView.setVisibility(View.VISIBLE);
            }
        } else {
            // Reached for a null or empty token or a missing web view. The toast text comes from
            // the error config entry for code 1012.
            if (isResumed() && !isHidden() && getActivity() != null) {
                showToastPopWindow(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
            }

            mWebView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
        }
    }
}
