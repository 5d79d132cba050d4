/*
 * Hosts a single web page fragment whose target comes from a DataItemDetail passed in the
 * launching intent. setActivityParam reads the item, key, title and left label; initLayoutView
 * then resolves the URL, sets up the title bar for the key, and shows either a NewLoginWebFragment
 * or a WebFragment under the shared tag "web_page", with both getting the same argument bundle.
 * The title-bar listener and onBackPressed route exits through the web view history, the ad-launch
 * path in handleFromAd, or finish. The web fragment reports whether sharing is available through
 * WebShareListener, which toggles the right title button.
 */
package gw.com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lzy.okgo.model.Response;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppContances;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.net.OkgoUtils;
import gw.com.android.net.callback.JsonCallback;
import gw.com.android.ui.chart.ChartTypeData;
import gw.com.android.ui.chart.views.ChartMenuPopWindow;
import gw.com.android.ui.dialog.SharePopWindow;
import gw.com.android.utils.AppsFlyerUtil;
import gw.com.android.utils.SoftKeyInputHidWidget;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.FragmentsManagerUtil;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.JsonUtil;
import www.com.library.view.BtnClickListener;
import www.com.library.view.RecyclerClickListener;

public class WebPageActivity extends BaseActivity {

    /**
     * Config entry from the intent extra "mItem"; supplies the key, type, title, URL and the back
     * and login flags read later.
     */
    private DataItemDetail mItem;
    private WebFragment mWebPageFragment;
    private NewLoginWebFragment mNewLoginWebPageFragment;
    /**
     * Resolved in initLayoutView and handed to the fragment through getBundle, so it must be set
     * before either show method runs.
     */
    protected String url;
    protected String key;
    /**
     * True only when the item's type equals CONFIG_TYPE_TYPE_URL_RGS_TAG; selects the
     * NewLoginWebFragment path instead of WebFragment.
     */
    protected boolean hasLogin;
    protected String leftTxt;

    /**
     * Static, so it is shared by every instance and overwritten by each launch in
     * setActivityParam.
     */
    public static String showTitle;
    /**
     * Tag used for both fragment kinds; a fragment already registered under it is reused rather
     * than created again.
     */
    public String mCurrentTag = "web_page";
    private ChartMenuPopWindow mHelpPopWindow;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_webview_page;
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void setActivityParam() {
        // mItem is read unconditionally below, so the launching intent has to carry the "mItem"
        // extra.
        if (getIntent() != null) {
            mItem = getIntent().getParcelableExtra("mItem");
            leftTxt = getIntent().getStringExtra("left_title");
        }
        key = mItem.getString(ConfigType.CONFIG_TYPE_KEY_TAG);
        hasLogin = mItem.getString(ConfigType.CONFIG_TYPE_TYPE_TAG).equals(ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG);
        showTitle = mItem.getString(ConfigType.CONFIG_TYPE_TITLE_TAG);

    }

    @Override
    protected void initLayoutView() {
        SoftKeyInputHidWidget.assistActivity(this);


        // An empty key or the ad-detail key means the item carries its own URL; any other key is
        // looked up as a configured path. For example, key "" takes the item's URL field, while
        // DRAW_TAG takes ConfigUtil's path for DRAW_TAG.
        if (key.length() < 1 || key.equals(ConfigType.ADS_DETAIL_TAG)) {
            url = mItem.getString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
        } else {
            url = ConfigUtil.instance().getUrlPath(key);
        }
        Logger.e("网页加载地址：url = " + url);

        mTitleBar.setAppTitle(showTitle);
        mTitleBar.setLeftResource(leftTxt);
        mTitleBar.setLeftButtonVisible(true);
        // This close icon is handled in setBtnListener and always leaves the page instead of
        // walking the web history.
        mTitleBar.setLeftSendaryIcon(R.mipmap.important_edit_close);

        setBtnListener();

        // Right button by key: ad detail shows a share icon when sharing is enabled, recommended
        // prefetches the share copy link, draw and deposit show a service icon that opens QQ, and
        // every other key hides the button.
        if (key.equals(ConfigType.ADS_DETAIL_TAG) &&
                ConfigUtil.instance().hasShareFunction()) {
            //广告详情显示分享图标
            mTitleBar.setRightResource(R.mipmap.a_nav_sharenews, 0);
        } else if (key.equals(ConfigType.RECOMMENDED_TAG)){
            final String urlPath = ConfigUtil.instance().getUrlPath(ConfigType.SHARE_COPY_LINK_TAG);
            // Fetches the copy-link text asynchronously and stores the JSON "data" field in the
            // static CFCon.SHARE_COPY_URL; a body that is not JSON is ignored, and a parse error
            // only prints a stack trace, so the previous value stays.
            OkgoUtils.getInstance().getCacheNewRep(this, urlPath, new JsonCallback<String>() {

                @Override
                public void onSuccess(Response<String> response) {

                    String respons = response.body();
                    Logger.e("getCacheNewRep onSuccess = " + respons);
                    if (JsonUtil.isJsonData(respons)) {
                        try {
                            JSONObject jsonObject = new JSONObject(respons);
                            CFCon.SHARE_COPY_URL = jsonObject.optString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    Logger.e("getCacheNewRep onError = " + response.body());
                }
            });

        }else if (key.equals(ConfigType.DRAW_TAG) || key.equals(ConfigType.DEPOSIT_TAG)) {
            mTitleBar.setRightResource(R.mipmap.a_nav_service_normal, 0);
        } else {
            mTitleBar.setRightButton(false);
        }

        // Both branches build their arguments from url and key, so this has to come after the URL
        // is resolved above.
        if (hasLogin) {
            showNewLoginWebViewFragment();
        } else {
            showWebViewFragment();
        }

    }

    /**
     * 分享按钮显示
     */
    public void setRightResourceVisibility(final boolean isShow){

        // Goes through mHandler instead of touching the title bar directly, so callers on any
        // thread use the handler's queue; the null check covers a title bar that is gone by the
        // time the runnable runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mTitleBar != null) {
                    if (isShow) {
                        mTitleBar.setRightResource(R.mipmap.a_web_share_icon, 0);
                        mTitleBar.setRightButton(true);
                    }else{
                        mTitleBar.setRightButton(false);
                    }

                }
            }
        });

    }

    public void setBtnListener() {
        mTitleBar.setBtnClickListener(new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                // For draw and deposit the right button opens QQ; for any other key it opens the
                // share popup, whose choice is passed to mWebPageFragment by its "platform" value.
                // On the NewLoginWebFragment path that field stays null, so the choice is dropped.
                if (viewID == R.id.title_right_btn) {
                    if (key.equals(ConfigType.DRAW_TAG) || key.equals(ConfigType.DEPOSIT_TAG)) {
                        new ConfigSettingDeal().openQQ(mContext, "APP我的页");
                    } else {
                        new SharePopWindow(mContext, AppContances.SHARE_H5_TYPE, null, new SharePopWindow.ShareCallback() {
                            @Override
                            public void onClick(int position, DataItemDetail itemDetail, SharePopWindow sharePopWindow) {
                                if (itemDetail != null && mWebPageFragment != null) {
                                    mWebPageFragment.sharePlatform(itemDetail.getString("platform"));
                                }
                            }
                        }).show();
                    }
                } else if (viewID == R.id.title_left_btn) {
                    // With the has-back flag the left button walks the web view history first and
                    // finishes only when there is no page to go back to; without it, handleFromAd
                    // decides before the plain finish.
                    if (mItem.getBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG)) {
                        if (mCurrentFragment != null && ((WebFragment) mCurrentFragment).mWebView != null && ((WebFragment) mCurrentFragment).mWebView.canGoBack()) {
                            ((WebFragment) mCurrentFragment).mWebView.goBack();
                        } else {
                            finish();
                        }
                    } else {
                        if (!handleFromAd()) {
                            finish();
                        }
                    }
                } else if (viewID == R.id.title_left_secondary_icon) {
                    if (!handleFromAd()) {
                        finish();
                    }
                }
            }
        });
    }

    private void disposeDetail(String key) {
        ConfigSettingDeal configSettingDeal = new ConfigSettingDeal();
        if (key.equals(ConfigType.DEPOSIT_TAG)) {
            ActivityManager.showWebPageActivity(this, configSettingDeal.getItemValue(ConfigType.DEPOSITRECORD_TAG), AppMain.
                    getAppString(R.string.btn_back));
        } else if (key.equals(ConfigType.DRAW_TAG)) {
            ActivityManager.showWebPageActivity(this, configSettingDeal.getItemValue(ConfigType.DRAWRECORD_TAG), AppMain.
                    getAppString(R.string.btn_back));
        }
    }

    /**
     * Arguments shared by both fragment kinds: url, key, the whole item under "item", and the
     * item's has-login flag under "pageFinishLogin".
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString(ConfigType.CONFIG_TYPE_KEY_TAG, key);
        bundle.putParcelable("item", mItem);
        bundle.putBoolean("pageFinishLogin", mItem.getBoolean(ConfigType.CONFIG_TYPE_TYPE_HASLOGIN_TAG));
        return bundle;
    }

    public void showWebViewFragment() {
        // Creates, sets arguments on and adds a fragment only when none is registered under
        // mCurrentTag, so a reused fragment keeps the arguments it was given first.
        mWebPageFragment = (WebFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        if (mWebPageFragment == null) {
            mWebPageFragment = new WebFragment();
            mWebPageFragment.setArguments(getBundle());
            FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mWebPageFragment, mCurrentTag);
        }

        // The share listener is set on every call, including on a reused fragment, so the share
        // icon always follows this activity's title bar.
        mWebPageFragment.setOnWebShareListener(new WebShareListener() {
            @Override
            public void setShareIconVisibility() {
                setRightResourceVisibility(true);
            }

            @Override
            public void setShareIconGone() {
                setRightResourceVisibility(false);
            }
        });

        showFragment(mWebPageFragment);
    }

    public void showNewLoginWebViewFragment() {
        // Same reuse rule as showWebViewFragment, but with no share listener, so this path never
        // toggles the share icon.
        mNewLoginWebPageFragment = (NewLoginWebFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        if (mNewLoginWebPageFragment == null) {
            mNewLoginWebPageFragment = new NewLoginWebFragment();
            mNewLoginWebPageFragment.setArguments(getBundle());
            FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mNewLoginWebPageFragment, mCurrentTag);
        }
        showFragment(mNewLoginWebPageFragment);
    }

    private void showHelpPop() {
        if (mHelpPopWindow == null) {
            mHelpPopWindow = new ChartMenuPopWindow(this, mTitleBar.mRightBtn, R.drawable.a_chartmenu_bg, ChartTypeData.instance().getDepositMenuNames(),
                    new RecyclerClickListener() {
                        @Override
                        public void onClick(int position, DataItemDetail itemDetail) {
                            ConfigSettingDeal configSettingDeal = new ConfigSettingDeal();
                            if (ChartTypeData.instance().getDepositMenuName(position).equals(AppMain.getAppString(R.string.txt_contact))) {
                                configSettingDeal.openQQ(WebPageActivity.this);

                            } else if (ChartTypeData.instance().getDepositMenuName(position).equals(AppMain.getAppString(R.string.txt_comm_question))) {
                                configSettingDeal.openCommonQuestion(WebPageActivity.this);
                            }
                        }
                    });

        }
        if (!mHelpPopWindow.hasShowing()) {
            mHelpPopWindow.show();
        } else {
            mHelpPopWindow.hidden();
        }

    }


    /**
     * Order matters: an ad launch exits first, then whichever fragment reports that it used the
     * back press, and only then the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (handleFromAd()) return;
        if (mWebPageFragment != null && mWebPageFragment.onBackPressed()) return;
        if (mNewLoginWebPageFragment != null && mNewLoginWebPageFragment.onBackPressed()) return;
        super.onBackPressed();
    }

    /**
     * Returns true after finishing when the intent has "fromAd". With "awake" it only finishes;
     * otherwise it opens the home tab first, passing the extras and tracking a push start when a
     * non-empty "code" extra exists, or passing 0 and tracking a normal start. Returns false
     * otherwise so callers fall back to their own exit.
     */
    private boolean handleFromAd() {
        if (getIntent().getBooleanExtra("fromAd", false)) {
            if (getIntent().getBooleanExtra("awake", false)) {
                finish();
            } else {
                if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getStringExtra("code"))) {
                    AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.STARTPUSH.getValue(), AppsFlyerUtil.EventCategory.MAIN.getValue());
                    ActivityManager.showMainTab(this, ConfigType.TAB_HOME_TAG, getIntent().getExtras());
                } else {
                    AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.STARTNORMAL.getValue(), AppsFlyerUtil.EventCategory.MAIN.getValue());
                    ActivityManager.showMainTab(this, ConfigType.TAB_HOME_TAG, 0);
                }

                finish();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the plain WebFragment; the NewLoginWebFragment path is not forwarded
        // them here.
        if (mWebPageFragment != null) {
            mWebPageFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
