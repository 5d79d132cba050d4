/*
 * Shows a web page in an X5 web view inside a tab fragment and connects that page to the app.
 * initLayoutView binds the views, configures the web view, appends device query parameters to the
 * argument URL and posts loadView. loadView arms a 60-second timer; if the timer fires before the
 * page finishes or passes 70% progress, the error view replaces the page. The WebViewClient hands
 * each navigation to overrideUrlLoading, which turns recognized URLs into dialer, mail, login,
 * deposit or external-app actions. Page scripts call the uiObject bridge methods, and several of
 * them answer only while the current page shares scheme, host and port with the opened URL.
 * File-chooser requests go through camera or album activities and are answered in
 * onActivityResult.
 */
package gw.com.android.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.beans.H5Request;
import gw.com.android.presenter.LoginPresenter;
import gw.com.android.presenter.WebPresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.account.OpenAccountActivity;
import gw.com.android.ui.dialog.LoginDialog;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.dialog.SelectPhotoPopWindow;
import gw.com.android.ui.views.AccountLockingView;
import gw.com.android.ui.views.CommonTitleBar;
import gw.com.android.utils.AppsFlyerUtil;
import gw.com.android.utils.ImageUtil;
import gw.com.android.utils.ThreadPool;
import gw.com.android.utils.Util;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.AESCrypto;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.PermissionUtil;
import www.com.library.util.StringFormatter;
import www.com.library.view.BtnClickListener;
import www.com.library.view.X5WebView;

public class WebFragment extends PushMsgTabFragment {
    private static final String TAG = "WebFragment";

    public static final int REQUEST_CODE_MEGLIVE = 116;

    /**
     * WebFragment$$ViewBinder assigns this and the other view fields below during ButterKnife.bind
     * in initLayoutView, so they are null before that call. They are package-private so the binder
     * can write them.
     */
    CommonTitleBar mTitleBar;

    View topView;

    View mProgressView;

    View mErrorView;

    AccountLockingView mAccountLockingView;

    X5WebView mWebView;

    /**
     * One timer serves every load's timeout. onDestroy cancels it and sets it to null, after which
     * initTimerTask can only reach its catch block.
     */
    public Timer timer = new Timer();
    /**
     * At most one timeout task is pending, because initTimerTask cancels the previous one before
     * it schedules a new one.
     */
    public TimerTask task;
    /**
     * The start URL from the arguments, extended by stitchingParameters. loadView always loads
     * this URL, and isSameOrigin uses it as the base origin.
     */
    protected String url;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the fragment. The timer thread only sends message 1, and every view change
     * happens here.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Message 1 means the load timed out. Setting isTimeOut stops a later
                // onFinishedPage from showing the web view over the error view.
                if (msg.what == 1) {
                    isTimeOut = true;
                    cancelTask();
                    // The toast appears only while the fragment is resumed, visible and attached.
                    // The views below are switched to the error state either way.
                    if (isResumed() && !isHidden() && getActivity() != null) {
                        showToastPopWindow(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                    }

                    mProgressView.setVisibility(View.GONE);
                    mErrorView.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                }
            }catch (Exception e){
                Logger.e("加载网页异常！",e);
            }
        }
    };

    protected boolean isTimeOut = false; //本界面加载是否超时，默认一分钟

    protected String key;
    public DataItemDetail mItem;
    /**
     * Set from the hasTitle argument. When true, initLayoutView shows the title bar with a refresh
     * button.
     */
    private boolean hasTitle = false;
    /**
     * When true, a finished same-origin page, and each later unhide, triggers autoLoginForApp.
     */
    private boolean pageFinishLogin = false;

    /**
     * Defaults to true when the argument is absent. When false, loading never shows the spinner.
     */
    private boolean isShowProgressView = true;

    private String title = "";

    private SelectPhotoPopWindow mTakePhotoView;
    /**
     * Callbacks for a pending file chooser, one for the older single-Uri API and one for the
     * Uri-array API. Each exit path of the chooser flow answers them with a Uri or with null
     * through restoreUploadMsg.
     */
    private ValueCallback<Uri> mUploadMsg;
    public ValueCallback<Uri[]> mUploadMsgForAndroid5;

    /**
     * The file the camera was asked to write. onActivityResult falls back to it when the returned
     * intent yields no usable path.
     */
    private String takePhotoPath;
    private Intent mSourceIntent;
    /**
     * Holds whichever permission request is in flight (camera, storage or screenshot) so
     * onRequestPermissionsResult can forward to it. Each new request replaces the previous one.
     */
    private PermissionUtil mAccessCameraPermission;
    private WebPresenter mWebPresenter;

    /**
     * The bundle is empty, so onCreate reads url, key and title as null and every flag as false
     * except isShowProgressView, which defaults to true.
     */
    public static WebFragment newInstance() {
        WebFragment fragment = new WebFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All launch options are read once, here; later changes to the arguments are not seen.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            key = getArguments().getString(ConfigType.CONFIG_TYPE_KEY_TAG);
            title = getArguments().getString(ConfigType.CONFIG_TYPE_TITLE_TAG);
            mItem = getArguments().getParcelable("item");
            hasTitle = getArguments().getBoolean("hasTitle");
            pageFinishLogin = getArguments().getBoolean("pageFinishLogin");
            isShowProgressView = getArguments().getBoolean("isShowProgressView", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // mRootView is set by the superclass; this override returns it unchanged.
        return mRootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sys_webview;
    }

    @Override
    protected void initLayoutView() {
        // This call must come first, because every view field used below is assigned by it.
        ButterKnife.bind(this, mRootView);

        BaseActivity mActivity = (BaseActivity) getActivity();
        if (null != mActivity) {
            mActivity.setTransparentBar(false);
        }

        mWebPresenter = new WebPresenter();
        // With a title, the bar hides its back button and gets a refresh button that reloads the
        // start URL through refreshView.
        if (hasTitle) {
            mTitleBar.setLeftButtonVisible(false);
            mTitleBar.setAppTitle(title);
            mTitleBar.setRightResource(R.mipmap.a_nav_refresh, 0);
            mTitleBar.setBtnClickListener(new BtnClickListener() {
                @Override
                public void onBtnClick(int viewID) {
                    if (viewID == R.id.title_right_btn) {
                        refreshView();
                    }
                }
            });
            mTitleBar.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setVisibility(View.GONE);
        }

        // The divider view is shown only on the home tab.
        if (key.equals(ConfigType.TAB_HOME_TAG)) {
            topView.setVisibility(View.VISIBLE);
        }

        // Tapping the error view retries the load. isFastDoubleClick drops rapid repeat taps so
        // only one load starts.
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                refreshView();
            }
        });

        mAccountLockingView.setBtnClickListener(new AccountLockingView.TipsBtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                // The first tip opens the forgotten-password flow and the second calls openQQ. Any
                // other id is ignored.
                switch (viewID) {
                    case R.id.tv_tip1:
                        ConfigSettingDeal dealEntity = new ConfigSettingDeal();
                        dealEntity.openForgetPwd(getActivity());
                        break;
                    case R.id.tv_tip2:
                        ConfigSettingDeal dealEntitys = new ConfigSettingDeal();
                        dealEntitys.openQQ(getActivity());
                        break;
                    default:
                        break;
                }
            }
        });

        // Without network the error view stays up and the posted loadView returns early, so no
        // timeout is armed.
        if (!NetworkMonitor.hasNetWork()) {
            mProgressView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
        } else {
            if (isShowProgressView) {
                mProgressView.setVisibility(View.VISIBLE);
            }
            //正在加载
            mErrorView.setVisibility(View.GONE);
        }

        try {
            // Turns on hardware acceleration for the host window on API 11 and above. Any failure
            // is only printed, so the page still loads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        fixDirPath();

        // The web view is configured before parameters are appended and before the posted load, so
        // the first request already uses these settings and the final URL.
        x5WebviewInit();

        // Parameters are appended only when a URL was supplied; an empty URL is left untouched.
        if (!TextUtils.isEmpty(url)) {
            stitchingParameters();
        }

        // Posting runs the first load from the view's message queue after this setup method
        // returns, rather than inside it.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                loadView();
            }
        });

        // Creates the cookie sync manager for this activity and flushes cookies once the page
        // setup is done.
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onSendQuote() {
        // Subscribes to quotes for the code DataManager returns at index 0.
        AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCode(0));
    }

    /**
     * Configures the X5 web view: storage, zoom, caches, JavaScript, the uiObject bridge, and the
     * clients that drive loading state and URL handling.
     */
    private void x5WebviewInit() {
        X5WebView.setSmallWebViewEnabled(true);
        mWebView.initView(mWebView);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSavePassword(false);
        // The app cache size is not capped, and the cache, database and geolocation stores go
        // under the app's private directories.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCachePath(getActivity().getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(getActivity().getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(getActivity().getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Only the GOOGLE_LOGIN page gets the fixed mobile browser user agent below; every other
        // key keeps the default.
        if(key.equals(ConfigType.GOOGLE_LOGIN)){
            webSettings.setUserAgent("Mozilla/5.0 (Linux; Android 8.0; Pixel 2 Build/OPD3.170816.012)");
        }

        // Exposes this fragment's @JavascriptInterface methods to page scripts under the name
        // uiObject.
        mWebView.addJavascriptInterface(this,"uiObject");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                // Kept for the JS bridge, which runs off the main thread and may not ask the view.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.e(TAG, "onPageFinished  url = " + url);
                // Passes the finished URL to onFinishedPage, which stops the timeout and may
                // trigger auto-login.
                onFinishedPage(url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error switches to the error view at once, without waiting for the
                // timer.
                onErrorPage();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.e(TAG, "shouldOverrideUrlLoading  url = " + url);

                // Returning true keeps the web view from navigating. A URL that is not handled
                // hides the share icon and then takes the default path.
                if (overrideUrlLoading(url)) {
                    return true;
                }

                if (null != mWebShareListener) {
                    mWebShareListener.setShareIconGone();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });
        mWebView.setWebChromeClient(new ReWebChomeClient());
    }

    /**
     * Cancels the timeout and hides the spinner. The page is revealed only if the timer has not
     * fired, so a page that finishes after 60 seconds stays behind the error view until it is
     * refreshed.
     */
    public void onFinishedPage(String url) {
        cancelTask();
        if (!isTimeOut){
            mErrorView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
        mProgressView.setVisibility(View.GONE);

        // Auto-login runs only when the finished page shares scheme, host and port with the start
        // URL.
        if (pageFinishLogin && isSameOrigin(url)) {
            autoLoginForApp();
        }

        // Reapplies the app language setting after each page finishes.
        GTConfig.instance().configureLanguage(getActivity());

        Logger.i("onPageFinished() " + url);
    }

    /**
     * Shows the error view and hides the page. The timer is left running, and if it fires later it
     * repeats the toast and the same view state.
     */
    public void onErrorPage() {
        mProgressView.setVisibility(View.GONE);


        if (isResumed() && !isHidden() && getActivity() != null) {
            showToastPopWindow(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
        }
        Logger.i("加载失败：onReceivedError");
        mErrorView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    /**
     * 调用JS进行自动登录
     */
    private void autoLoginForApp() {
        // The name comes from the account data and falls back to GTConfig.mCurName. Nothing is
        // sent unless both a name and a password are present.
        String name = DataManager.instance().mAccount.getString("Name");
        String password = GTConfig.instance().mUserPwd;
        if (TextUtils.isEmpty(name)) {
            name = GTConfig.instance().mCurName;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("customerNumber",name);
            jsonObject.put("password",password);
            // The credentials are encrypted as one JSON string, and a null result is sent as an
            // empty string. The value is placed in single quotes in the script call.
            String jsonString = AESCrypto.Encrypt(jsonObject.toString());
            if (jsonString == null) {
                jsonString = "";
            }
            // Below API 18 the script runs through a javascript: URL; from API 18 on it runs
            // through evaluateJavascript, and its result is ignored.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mWebView.loadUrl("javascript:autoLoginForApp('" + jsonString + "')");
            } else {
                mWebView.evaluateJavascript("javascript:autoLoginForApp('" + jsonString + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
            Logger.e("WebFragment","调用JS进行自动登录！");
        }catch (Exception e){
            Logger.e(e);
        }
    }

    //拦截内部js视界跳转
    public boolean overrideUrlLoading(String url) {
        Logger.i(TAG, "跳转的URL:" + url);
        if (url != null && url.contains("tel:")) {
            //拨号
            Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            startActivity(call);
            return true;
        } else if (url != null && url.contains("wpa.b.qq.com")) {
            //qq
            if (DeviceUtil.instance().isAppInstalled(getActivity(), "com.tencent.mobileqq")) {
                // Everything after "uin=" replaces the placeholder. For example, a link ending in
                // uin=12345&x=1 yields a chat URL carrying 12345&x=1 before &version=1. A link
                // without uin= returns false, so the web view loads it itself.
                int index = url.indexOf("uin=");
                if (index < 0) {
                    return false;
                }
                String qq = url.substring(index + 4, url.length());
                String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=00000000&version=1";
                qqUrl = qqUrl.replace("00000000", qq);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                startActivity(intent);
            } else {
                PopupConfirmDialog.newInstance(getActivity(), 0, R.string.qq_not_found, R.string.btn_close).show();
            }
            return true;
        } else if (url != null && url.contains("mailto:")) {
            //mail
            try {
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(mail);
            } catch (ActivityNotFoundException e) {
                if (isResumed() && !isHidden() && getActivity() != null) {
                    showToastPopWindow(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
            return true;
        } else if (url != null && url.contains(".jpg")) {
            //拦截图片链接
            return true;
        } else if (url != null && url.endsWith(".apk")) {
            //下载Android apk
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            return true;
        } else if (url != null && url.contains("https://btnlogin.com/")) {
            //登录
            String result = url.replace("https://btnlogin.com/", "");
            new LoginPresenter(getActivity()).autoLogin(result, (BaseActivity) getActivity(), true);
            return true;
        } else if (url != null && url.contains("https://qqservice.com/")) {
            //QQ
            new ConfigSettingDeal().openQQ(getActivity());
            return true;
        } else if (url != null && url.contains("https://gologin")) {
            //去登陆
            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
            ActivityManager.backLogin(getActivity(), false);
            return true;
        } else if (url != null && url.contains("https://godeposit")) {
            // 开户入金或补充材料
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST
                    || GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                String msg = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014);
                LoginDialog.showLoginDialog(getActivity(), msg);
            } else {
                ConfigSettingDeal enityDeal = new ConfigSettingDeal();
                DataItemDetail depositUrl = enityDeal.getItemValue(ConfigType.DEPOSIT_TAG);
                ActivityManager.showWebPageActivity(getActivity(), depositUrl, AppMain.getAppString(R.string.btn_back));
            }
            return true;
        }else if (url != null && url.contains("platformapi/startapp")) {
            //通过intent跳转外部应用
            try {
                // The URL is parsed as an intent: URI. The browsable category is added and the
                // component cleared, so the system resolves the target from the intent's other
                // fields. Any failure is only printed, and the URL is still consumed.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (null != url && url.contains("intercept_capturescreen")) {
            //截屏保存本地相册
            mAccessCameraPermission = new PermissionUtil();
            mAccessCameraPermission.requestPermission(WebFragment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    1, new PermissionUtil.OnRequestPermissionResult() {
                        @Override
                        public void onGranted() {
                            ThreadPool.getInstance().execute(()->{
                                Util.captureScreen(getActivity(), aBoolean -> {
                                    if (aBoolean) {
                                        showToastPopWindow(AppMain.getAppString(R.string.home_save_success_title));
                                    } else {
                                        showToastPopWindow(AppMain.getAppString(R.string.home_save_fail_title));
                                    }
                                    Logger.e(WebFragment.TAG, aBoolean ? "截屏成功！" : "截屏失敗！");
                                });
                            });
                        }

                        @Override
                        public void onRefused() {
                            Logger.e(WebFragment.TAG, "权限被拒绝！");
                            showToastPopWindow(AppMain.getAppString(R.string.permission_access_storage_notice));
                        }
                    });
            return true;
        }

        // URLs not matched above go to WebPresenter, first with the start URL for context and then
        // to the payment check. A false result lets the web view load the URL.
        if (mWebPresenter.dealUrlOperate(getActivity(), url, WebFragment.this.url)) {
            return true;
        }

        if(mWebPresenter.toWixinPay((BaseActivity)getActivity(), url)){
            return true;
        }

        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            BaseActivity mActivity = (BaseActivity) getActivity();
            if(null != mActivity){
                mActivity.setTransparentBar(false);
            }

            if (pageFinishLogin && null != mWebView && isSameOrigin(mWebView.getUrl())) {
                autoLoginForApp();
            }
        }
    }

    /**
     * Compares origins with the start URL: scheme and host match case-insensitively and ports must
     * be equal. getPort gives -1 when no port is written, so a URL with an explicit default port
     * and one without differ. An empty page URL or start URL gives false.
     */
    private boolean isSameOrigin(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(url);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getPort() == page.getPort();
    }

    /**
     * Adds the H5Request parameters to url after "?" if it has none, otherwise after "&". For
     * example, "page" with parameters a=1 and b=2 becomes "page?a=1&b=2". The order follows the
     * map's key set, and an empty map leaves only the trailing separator.
     */
    private void stitchingParameters() {
        if (!url.contains("?")) {
            url = url + "?";
        } else {
            url = url + "&";
        }
        H5Request request = new H5Request();
        request.setDeviceId(DeviceUtil.instance().getMacAddr(getActivity()));
        request.setTimeZone(StringFormatter.instance().getZoneTime());
        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;
        for (String key : request.getParamegers().keySet()) {
            if (index > 0) {
                stringBuilder.append("&");
            }
            stringBuilder.append(String.format("%s=%s", key, request.getParamegers().get(key)));
            index++;
        }

        if (index != 0) {
            url = String.format("%s%s", url, stringBuilder.toString());
        }
    }

    //加载html
    public void loadView() {
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }

        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }

        if (mProgressView != null && isShowProgressView) {
            mProgressView.setVisibility(View.VISIBLE);
        }

        //加载
        initTimerTask();
        if (mWebView != null) {
            Logger.e(TAG,"最终url = " + url);
            mWebView.loadUrl(url);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    //加载失败之后点击重新加载
    public void refreshView() {
        loadView();
    }

    /**
     * 60 * 1000 ms is 60 seconds. The task runs on the timer's own thread and only sends message
     * 1, leaving the view changes to handler. isTimeOut is cleared first so a new load can reveal
     * the page again.
     */
    public void initTimerTask() {
        try {
            isTimeOut = false;
            cancelTask();
            task = new TimerTask() {
                @Override
                public void run() {
                    WebFragment.this.handler.sendEmptyMessage(1);
                }
            };
            timer.schedule(task, 60 * 1000);
        }catch (Exception e){
            Logger.e("初始化定时任务异常！",e);
        }
    }

    /**
     * Cancelling an already-run or already-cancelled task has no effect. Nulling the field lets
     * the next schedule create a fresh task.
     */
    public void cancelTask() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Returns true when it consumed the back press. It acts only when the fragment is visible to
     * the user and the web view has history.
     */
    public boolean onBackPressed() {
        if (null != mWebView && getUserVisibleHint() && mWebView.canGoBack()) {
            String url = mWebView.getUrl();
            // On the chat-box page, back leaves the screen: MainActivity shows its exit dialog,
            // and any other host activity finishes.
            if(!TextUtils.isEmpty(url) && url.contains("onlinecustomer-service.example/live800/chatClient/chatbox.jsp")){
                FragmentActivity fragmentActivity = getActivity();
                if(fragmentActivity instanceof MainActivity){
                    ((MainActivity) fragmentActivity).showExitDialog();
                }else {
                    fragmentActivity.finish();
                }
                return true;
            }
            // On the MY_INFO_TAG page, back closes the host activity instead of going back in the
            // page history.
            if (key.equals(ConfigType.MY_INFO_TAG)) {
                getActivity().finish();
                return true;
            }
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        try {
            // The timer is stopped before the web view is destroyed and before handler's pending
            // messages are removed, so a queued timeout is not delivered after this.
            cancelTask();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            if (null != mWebView) {
                mWebView.setVisibility(View.GONE);
                mWebView.destroy();
            }

            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            super.onDestroy();
        } catch (Exception e) {
            Logger.e("onDestroy()异常！",e);
        }
    }

    /**
     * Tracks loading progress, swaps the web view for full-screen custom views, and starts the
     * photo chooser for file inputs.
     */
    private class ReWebChomeClient extends WebChromeClient {
        private View myView = null;
        private IX5WebChromeClient.CustomViewCallback myCallback = null;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Past 70% the load counts as done for timeout purposes. A page that reaches 71% but
            // never finishes will not switch to the error view.
            if (newProgress > 70) {
                cancelTask();
                mProgressView.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(getActivity());
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        /**
         * Replaces the web view in its parent with the supplied full-screen view. If a custom view
         * is already showing, this call only dismisses the stored callback and returns, without
         * showing the new view.
         */
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
                return;
            }
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            parent.addView(view, layoutParams);
            myView = view;
            myCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            // Reverses onShowCustomView. The web view is re-added with the parent's default layout
            // parameters.
            if (myView != null) {
                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                }
                ViewGroup parent = (ViewGroup) myView.getParent();
                parent.removeView(myView);
                parent.addView(mWebView);
                myView = null;
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // Older chooser API: only the single-Uri callback is stored before the popup opens.
            mUploadMsg = valueCallback;
            showSelectPhotoPopWindow();
        }

        // for Android 5.0+
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true from showSelectPhotoPopWindow tells the web view that this callback
            // will be answered later.
            mUploadMsgForAndroid5 = filePathCallback;
            return showSelectPhotoPopWindow();
        }
    }

    /**
     * Creates the ImageUtil directory if it is missing, so photo files have a place to go.
     */
    private void fixDirPath() {
        String path = ImageUtil.getDirPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Asks for camera permission with request code 5. A refusal answers the chooser with null so
     * the page is not left waiting.
     */
    private void requestCameraPermission() {
        mAccessCameraPermission = new PermissionUtil();
        mAccessCameraPermission.requestPermission(WebFragment.this, Manifest.permission.CAMERA,
                5, new PermissionUtil.OnRequestPermissionResult() {
                    @Override
                    public void onGranted() {
                        launchCamera();
                    }

                    @Override
                    public void onRefused() {
                        restoreUploadMsg();
                    }
                });
    }

    private void launchCamera() {
        try {
            // The path is kept for onActivityResult. Request code 4 marks a camera result there,
            // and a launch failure cancels the chooser.
            takePhotoPath = ImageUtil.getNewPhotoPath();
            Intent cameraIntent = ImageUtil.takeBigPicture(getContext(), takePhotoPath);
            startActivityForResult(cameraIntent, 4);
        } catch (Exception e){
            restoreUploadMsg();
        }
    }

    private void requestStoragePermission() {
        mAccessCameraPermission = new PermissionUtil();
        mAccessCameraPermission.requestPermission(WebFragment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                1, new PermissionUtil.OnRequestPermissionResult() {
                    @Override
                    public void onGranted() {
                        pickAlbum();
                    }

                    @Override
                    public void onRefused() {
                        showToastPopWindow(AppMain.getAppString(R.string.permission_access_storage_notice));
                        restoreUploadMsg();
                    }
                });
    }

    private void pickAlbum() {
        try{
            // mSourceIntent is kept so onActivityResult can pass it to retrievePath. Request code
            // 3 marks an album result.
            mSourceIntent = ImageUtil.choosePicture();
            startActivityForResult(mSourceIntent, 3);
        } catch (Exception e){
            restoreUploadMsg();
        }
    }

    /**
     * The popup is built once and reused, while the listener is replaced on every call. Camera,
     * pick and cancel each end in a result or in restoreUploadMsg. It always returns true.
     */
    private boolean showSelectPhotoPopWindow() {
        if (mTakePhotoView == null){
            mTakePhotoView = new SelectPhotoPopWindow(getActivity(),getActivity().getWindow().getDecorView());
        }
        SelectPhotoPopWindow.OnItemClickListener listener = new SelectPhotoPopWindow.OnItemClickListener() {
            @Override
            public void onCamera() {
                requestCameraPermission();
            }

            @Override
            public void onPick() {
                requestStoragePermission();
            }

            @Override
            public void onCancel() {
                restoreUploadMsg();
            }
        };

        mTakePhotoView.setOnItemClickListener(listener);
        mTakePhotoView.show();

        return true;
    }

    /**
     * Answers the pending chooser with null and clears it. If both callbacks are set, only
     * mUploadMsg is answered in this call.
     */
    private void restoreUploadMsg() {
        if (null != mUploadMsg) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }else if (null != mUploadMsgForAndroid5) {
            mUploadMsgForAndroid5.onReceiveValue(null);
            mUploadMsgForAndroid5 = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the latest PermissionUtil so its onGranted or onRefused runs.
        if (null != mAccessCameraPermission) {
            mAccessCameraPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed activity result answers the chooser with null, whatever the
        // request code.
        if (resultCode != Activity.RESULT_OK){
            restoreUploadMsg();
            return;
        }

        if (requestCode == 3 || requestCode == 4) {
            try {
                // Without a pending chooser there is nothing to deliver, so the result is dropped.
                if (null == mUploadMsg && null == mUploadMsgForAndroid5){
                    return;
                }
                // A path recovered from the returned intent is preferred. takePhotoPath is the
                // fallback, and if neither file exists the chooser is cancelled.
                String sourcePath = ImageUtil.retrievePath(getActivity(), mSourceIntent, data);
                if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
                    sourcePath = takePhotoPath;
                    if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
                        takePhotoPath = null;
                        Log.e(TAG, "sourcePath empty or not exists.");
                        restoreUploadMsg();
                        return;
                    }
                }

                Uri uri = Uri.fromFile(new File(sourcePath));

                // The single file is delivered through whichever callback is set, as one Uri or as
                // a one-element array.
                if (null != mUploadMsg) {
                    mUploadMsg.onReceiveValue(uri);
                }

                if (null != mUploadMsgForAndroid5) {
                    Uri[] uris = {uri};
                    mUploadMsgForAndroid5.onReceiveValue(uris);
                }

            } catch (Exception e) {
                e.printStackTrace();
                restoreUploadMsg();
            }
        }
    }

    public void sharePlatform(String platform){

    }

    /**
     * Calls the page's setFaceVerifyResult. The boolean goes unquoted, while the key and image are
     * in single quotes. NO_WRAP keeps the Base64 text on one line inside the string, and a null
     * byte array is sent as the text null.
     */
    private void sendMegLiveResult(boolean isSuccess,String deltaKey,byte[] fileByte) {
        Logger.i("meglive","sendMegLiveResult isSuccess = " + isSuccess);
        if(null != mWebView){
            String imageBase64 = null;
            if(null != fileByte){
                imageBase64 = Base64.encodeToString(fileByte, Base64.NO_WRAP);
            }
            mWebView.loadUrl("javascript:setFaceVerifyResult(" + isSuccess + ",'" + deltaKey + "',"
                    + "'" + imageBase64 + "')");
        }
    }

    /**
     * Share details the page last reported through whetherShareInfo.
     */
    private String mShareTitle;
    private String mShareContent;
    private String mShareUrl;
    private String mShareImageUrl;
    /** The page shown now; the bridge serves the account and the app's actions only to a page of the opened site. */
    private volatile String mPageUrl;

    private WebShareListener mWebShareListener;

    /**
     * Logs the call and does nothing else with the arguments.
     */
    @JavascriptInterface
    public void shareContent(final String title,final String content,final String url,final String imageUrl,String platform) {
        Logger.e("--分享：" + "20201029新增分享功能(fb,zalo,messenger) by lin--");
    }

    @JavascriptInterface
    public void whetherShareInfo(final String title,final String content,final String url,final String imageUrl) {
        Logger.e(TAG,"title = " + title);
        Logger.e(TAG,"content = " + content);
        Logger.e(TAG,"url = " + url);
        Logger.e(TAG,"imageUrl = " + imageUrl);

        mShareTitle = title;
        mShareContent = content;
        mShareUrl = url;
        mShareImageUrl = imageUrl;

        if (!TextUtils.isEmpty(title) && null != mWebShareListener){
            mWebShareListener.setShareIconVisibility();
        }
    }

    /**
     * Returns "{}" unless the current page is same-origin. Otherwise the JSON holds the account
     * name (with the same fallback as auto-login), account type, fixed channel and platform, the
     * first-login flag stored under name + "_localFirstLogin" (true when there is no name),
     * hasReal, the version code and the encrypted shareCode.
     */
    @JavascriptInterface
    public String getInfo() {
        if (!isSameOrigin(mPageUrl)) {
            return "{}";
        }
        JSONObject json = new JSONObject();
        String currName = DataManager.instance().mAccount.getString("Name");
        if (TextUtils.isEmpty(currName)) {
            currName = GTConfig.instance().mCurName;
        }
        int accountType = GTConfig.instance().getAccountType();
        int versionCode = DeviceUtil.instance().appVersionCode(AppMain.getApp());
        boolean localFirstLogin = true;
        if (!TextUtils.isEmpty(currName)) {
            localFirstLogin = GTConfig.instance().getBooleanValue(currName + "_localFirstLogin", true);
        }
        boolean hasReal = GTConfig.instance().getBooleanValue("realAccountLogined", false);
        try {
            json.put("account", currName); //当前用户名
            json.put("accountType", accountType); //当前账号类型
            json.put("channel", "tt"); //渠道名称
            json.put("firstLogin", localFirstLogin); //本地是否第一次登陆
            json.put("hasReal", hasReal); //是否有登录过真实账户
            json.put("appVerCode", versionCode); //当前app版本号
            json.put("platform", "Android");
            json.put("shareCode", getUrlCode());
        } catch (JSONException e) {
            Logger.e(TAG, "getInfo异常！");
        }

        return json.toString();
    }

    /**
     * Encrypts the current account name, with the same fallback as getInfo. A null result or any
     * exception yields an empty string.
     */
    private String getUrlCode() {
        String shareCode = "";
        String inputName;
        String currName = DataManager.instance().mAccount.getString("Name");
        inputName = TextUtils.isEmpty(currName) ? GTConfig.instance().mCurName : currName;
        try {
            String encryptedName = AESCrypto.Encrypt(inputName);
            shareCode = encryptedName != null ? encryptedName : "";
        } catch (Exception e) {
            Logger.e(e);
        }
        return shareCode;
    }

    @JavascriptInterface
    public void megLive() {
        Logger.i("meglive","invoked");
    }

    @JavascriptInterface
    public int toProductChartPage(String productCode) {
        if (TextUtils.isEmpty(productCode) || !isSameOrigin(mPageUrl)) {
            return 0;
        }
        DataItemDetail detail = DataManager.instance().getTickModelBySubSymbolName(productCode);
        if (null != detail){
            ActivityManager.showChartActivity(getActivity(), detail.getInt("CodeId"), detail.getInt("Zone"), 0);
            return 1;
        }
        return 0;
    }

    /**
     * The listener receives share-icon show and hide calls from whetherShareInfo and
     * shouldOverrideUrlLoading.
     */
    void setOnWebShareListener(WebShareListener shareListener){
        this.mWebShareListener = shareListener;
    }

    @JavascriptInterface
    public void closeAction() {
        if (!isSameOrigin(mPageUrl)) {
            return;
        }
        Logger.e(TAG," >>>> closeAction ==== " );
        getActivity().finish();
    }

    @JavascriptInterface
    public void copyShareUrl(){
        Logger.e(TAG," >>>> copyShareUrl ==== " );
        copy(CFCon.SHARE_COPY_URL,getContext());
        showToastPopWindow(AppMain.getAppString(R.string.app_share_copy_success));
    }

    /**
     * 上报H5事件，注册成功时隐藏开户页的返回按钮
     *
     * @param eventLabel
     *            事件名称
     *
     * @param eventCode
     *            事件编号
     *
     * @param eventValue
     *            事件参数（JSON）
     */
    @JavascriptInterface
    public void trackH5Event(String eventLabel, int eventCode, String eventValue){
        Logger.e(TAG," >>>> trackH5Event ==== " + "eventLabel="+ eventLabel + "  eventCode=" + eventCode + "  eventValueJson=" + eventValue );
        AppsFlyerUtil.trackH5Event(eventLabel, eventValue);

	// The label match ignores case. The back button is hidden only when the host activity is an
	// OpenAccountActivity.
	if (!TextUtils.isEmpty(eventLabel) && eventLabel.equalsIgnoreCase("H5_RegSucc")) {
	    FragmentActivity fa = getActivity();
		if (fa instanceof OpenAccountActivity) {
			((OpenAccountActivity) fa).setLeftButtonGone();
		}
	}
    }

    @JavascriptInterface
    public void getGoogleToken(String token){
        Logger.e(TAG, "google login token received");
    }

    /**
     * The content is trimmed before it is placed on the clipboard.
     */
    public void copy(String content, Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(content.trim());
    }

    @Override
    protected void initViewData() {

    }
}
