/*
 * Opens each screen of the app by building an explicit Intent, packing its extras and starting it
 * from the caller's Activity or Context; every method is static and the class holds no fields.
 * Trade screens receive their arguments as a nested Bundle under the "params" key, while the other
 * screens receive flat extras. Several launchers choose between a portrait and a landscape
 * Activity class from an orientation argument. backLogin is the one asynchronous path: it shows a
 * loading dialog, may disconnect the terminal, waits 200 ms on a Timer, then returns to the UI
 * thread to open the login screen and optionally trim the activity stack.
 */
package gw.com.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.velvino.chart.output.utils.ChartConfig;

import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.UserHelpActivity;
import gw.com.android.ui.WebPageActivity;
import gw.com.android.ui.WelcomeActivity;
import gw.com.android.ui.account.LoginActivity;
import gw.com.android.ui.account.NationalPhoneCodeActivity;
import gw.com.android.ui.account.OpenAccountActivity;
import gw.com.android.ui.bulletin.BulletinActivity;
import gw.com.android.ui.bulletin.BulletinTypeListActivity;
import gw.com.android.ui.chart.ChartActivity;
import gw.com.android.ui.chart.ChartFormularActivity;
import gw.com.android.ui.chart.ChartFormularLandscapeActivity;
import gw.com.android.ui.chart.ChartMappingActivity;
import gw.com.android.ui.chart.ChartMappingLandscapeActivity;
import gw.com.android.ui.chart.ChartSetActivity;
import gw.com.android.ui.chart.ChartSetFullScreenActivity;
import gw.com.android.ui.chart.ChartSetFullScreenLandscapeActivity;
import gw.com.android.ui.chart.ChartSetLandscapeActivity;
import gw.com.android.ui.chart.PropertyActivity;
import gw.com.android.ui.chart.mapping.MappingOrderResultActivity;
import gw.com.android.ui.chart.mapping.MappingOrderResultLandscapeActivity;
import gw.com.android.ui.chart.warning.IndexWarningActivity;
import gw.com.android.ui.chart.warning.IndexWarningChangeActivity;
import gw.com.android.ui.chart.warning.PriceWarningActivity;
import gw.com.android.ui.chart.warning.PriceWarningChangeActivity;
import gw.com.android.ui.chart.warning.PriceWarningSetActivity;
import gw.com.android.ui.news.NewsListActivity;
import gw.com.android.ui.quote.editquote.EditOptionalActivity;
import gw.com.android.ui.search.SearchActivity;
import gw.com.android.ui.system.AppDesActivity;
import gw.com.android.ui.system.AppPrivacyActivity;
import gw.com.android.ui.system.AppSettingActivity;
import gw.com.android.ui.trade.FastOrderCreateDialogActivity;
import gw.com.android.ui.trade.Fragment.OrderSucFragment;
import gw.com.android.ui.trade.MarketOrderCloseActivity;
import gw.com.android.ui.trade.MarketOrderModifyActivity;
import gw.com.android.ui.trade.OrderCreateActivity;
import gw.com.android.ui.trade.PendingOrderModifyActivity;
import gw.com.android.ui.trade.TradeSettingActivity;

import java.util.Timer;
import java.util.TimerTask;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.view.LoadingDialog;

//页面跳转
public class ActivityManager {

    /**
     * Finishes the caller after starting the welcome screen, so Back from the welcome screen does
     * not return to it.
     */
    public static void showWelcomeActivity(Activity activity) {
        Intent _it = new Intent(activity, WelcomeActivity.class);
        activity.startActivity(_it);
        activity.finish();
    }

    /**
     * Always sends isLoginSuccToDeposit as false; the other two flags come from the caller. The
     * caller is finished, so the login screen replaces it rather than stacking on top.
     */
    public static void showLoginActivity(Activity activity,boolean isAccountLogin,boolean isGrantLogin) {
        Logger.i("showActivity 开启登陆界面");
        Intent it = new Intent();
        it.setClass(activity, LoginActivity.class);
        it.putExtra("isLoginSuccToDeposit", false);
        it.putExtra("isAccountLogin", isAccountLogin);
        it.putExtra("isGrantLogin", isGrantLogin);
        activity.startActivity(it);
        activity.finish();
    }

    /**
     * Started for a result with request code 165; the caller's onActivityResult must match that
     * code to read the selected country code.
     */
    public static void showNationalPhoneActivity(Activity activity,String mCodeCountry){
        Intent it = new Intent(activity, NationalPhoneCodeActivity.class);
        it.putExtra("phoneCode",mCodeCountry);
        activity.startActivityForResult(it,165);
    }

    /**
     * Shorthand that passes false for isLoginSuccToDeposit.
     */
    public static void backLogin(final Activity activity, final boolean isFinish) {
        backLogin(activity,isFinish,false);
    }
    /**
     * Shows a loading dialog, disconnects the terminal unless the last account type was guest,
     * then after a 200 ms delay hides the dialog and calls resetApp on the UI thread.
     */
    public static void backLogin(final Activity activity, final boolean isFinish, final boolean isLoginSuccToDeposit) {
        Logger.d("", "backLogin 返回到登陆界面");

        LoadingDialog.showLoading(activity);
        if (GTConfig.instance().mLastAccountType != GTConfig.ACC_TYPE_GUEST) {
            AppTerminal.instance().onDisconnect(1);
        }

        // A fresh Timer per call runs the delayed task on its own background thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Cancelling inside the task stops the Timer's thread once the single run is done;
                // without it the thread would stay alive.
                timer.cancel();
                // The dialog and the new Activity must be touched on the main thread, so the Timer
                // thread posts the rest of the work there.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LoadingDialog.hideLoading();

                        resetApp(activity, isFinish, isLoginSuccToDeposit);
                    }
                });
            }
        }, 200);
    }

    /**
     * Opens the login screen with isAccountLogin set to the negation of getLastLoginWay(): a true
     * last login way gives false. When isFinish is true, every tracked activity except the one
     * whose simple name is LoginActivity is popped from the AppActivities stack.
     */
    private static void resetApp(Activity activity, boolean isFinish,boolean isLoginSuccToDeposit) {
        Intent it = new Intent(activity, LoginActivity.class);
        it.putExtra("isLoginSuccToDeposit", isLoginSuccToDeposit);
        it.putExtra("isAccountLogin", !GTConfig.instance().getLastLoginWay());
        activity.startActivity(it);

        //关闭所有界面
        if (isFinish)
            AppActivities.getSingleton().popAllActivityExceptOne(LoginActivity.class.getSimpleName());

    }


    //展示主页职能模块页
    public static void showMainTab(Activity activity, String tag,int where){
        // setFlags replaces any existing flags, so FLAG_ACTIVITY_BROUGHT_TO_FRONT is the only flag
        // on this Intent.
        Intent it = new Intent(activity, MainActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        it.putExtra("where",where);
        // The home tag is rewritten when homeFucType() is 0. For example, with tag TAB_HOME_TAG
        // and homeFucType() returning 0, mCurTag becomes TAB_QUOTE_TAG; any nonzero value keeps
        // TAB_HOME_TAG. Other tags pass through unchanged. A null tag throws here because equals
        // is called on it.
        if (tag.equals(ConfigType.TAB_HOME_TAG)){
            if (ConfigUtil.instance().homeFucType() != 0){
                it.putExtra("mCurTag", ConfigType.TAB_HOME_TAG);
            }else{
                it.putExtra("mCurTag", ConfigType.TAB_QUOTE_TAG);
            }
        }else{
            it.putExtra("mCurTag", tag);
        }
        activity.startActivity(it);
    }

    /**
     * Same tab choice as the other overload, but the caller's extras travel with the Intent. The
     * bundle must not be null.
     */
    public static void showMainTab(Activity activity, String tag,Bundle bundle){
        Intent it = new Intent(activity, MainActivity.class);
        // Writes "where" into the caller's own Bundle, so the caller's object is changed as well
        // as the Intent.
        bundle.putInt("where",15);
        it.putExtras(bundle);
        if (tag.equals(ConfigType.TAB_HOME_TAG)){
            if (ConfigUtil.instance().homeFucType() != 0){
                it.putExtra("mCurTag", ConfigType.TAB_HOME_TAG);
            }else{
                it.putExtra("mCurTag", ConfigType.TAB_QUOTE_TAG);
            }
        }else{
            it.putExtra("mCurTag", tag);
        }
        activity.startActivity(it);
    }
    /**
     * Forwards fromType unchanged as a flat extra.
     */
    public static void showOpenAccount(Activity activity,String fromType) {
        Intent it = new Intent(activity, OpenAccountActivity.class);
        it.putExtra("fromType", fromType);
        activity.startActivity(it);
    }

    /**
     * The caller is finished only when hasBtn is true; otherwise the help screen stacks on top of
     * it and Back returns to it.
     */
    public static void showHelpActivity(Activity activity, boolean hasBtn, String mBackTitle, String mTitle) {
        Intent it = new Intent();
        it.setClass(activity, UserHelpActivity.class);
        it.putExtra("hasBtn", hasBtn);
        it.putExtra("mBackTitle", mBackTitle);
        it.putExtra("mTitle", mTitle);
        activity.startActivity(it);
        if (hasBtn)
            activity.finish();
    }

    public static void showEditOptionalActivity(Activity activity, String backTitle) {
        Intent it = new Intent(activity, EditOptionalActivity.class);
        it.putExtra("backTitle", backTitle);
        activity.startActivity(it);
    }

    /**
     * Accepts any Context so it can be called from places that have no Activity. The
     * DataItemDetail is passed whole as the "mItem" extra.
     */
    public static void showWebPageActivity(Context activity, DataItemDetail mItem, String leftTxt) {
            Intent it = new Intent(activity, WebPageActivity.class);
            it.putExtra("left_title", leftTxt);
            it.putExtra("mItem", mItem);
            if (!(activity instanceof Activity)) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // from a receiver's context
            activity.startActivity(it);
    }
    public static void showDesActivity(Activity activity, String mBack, String mTitle) {
        Intent it = new Intent(activity, AppDesActivity.class);
        it.putExtra("mBackTitle", mBack);
        it.putExtra("mTitle", mTitle);
        activity.startActivity(it);
    }
    public static void showPrivacyActivity(Activity activity, String mBack, String mTitle) {
        Intent it = new Intent(activity, AppPrivacyActivity.class);
        it.putExtra("mBackTitle", mBack);
        it.putExtra("mTitle", mTitle);
        activity.startActivity(it);
    }
    /**
     * Started for a result with request code 100; mTag is forwarded as given.
     */
    public static void showSettingActivity(Activity activity,String mTag, String mBack, String mTitle) {
        Intent it = new Intent(activity, AppSettingActivity.class);
        it.putExtra("mTag",mTag);
        it.putExtra("mBackTitle", mBack);
        it.putExtra("mTitle", mTitle);
        activity.startActivityForResult(it,100);
    }
    public static void showBulletinActivity(Activity activity,String mTitle,String fromName) {
        Intent it = new Intent(activity, BulletinActivity.class);
        it.putExtra("mTitle", mTitle);
        it.putExtra("fromName", fromName);
        activity.startActivity(it);
    }

    /**
     * All four strings are forwarded unchanged under keys of the same names.
     */
    public static void showBulletinTypeListActivity(Activity activity,String mTitle,String type,String customerNo,String fromName) {
        Intent it = new Intent(activity, BulletinTypeListActivity.class);
        it.putExtra("mTitle", mTitle);
        it.putExtra("type", type);
        it.putExtra("customerNo", customerNo);
        it.putExtra("fromName", fromName);
        activity.startActivity(it);
    }

    public static void showNewsActivity(Activity activity) {
        Intent it = new Intent(activity, NewsListActivity.class);
        activity.startActivity(it);
    }

    /**
     * Builds the page item itself instead of taking one. The URL comes from ConfigUtil for the
     * news-detail tag and item, and a language query is appended only for two locales. For
     * example, language "en_US" gives the URL followed by "?lang=en_US". Any other language leaves
     * the URL as returned.
     */
    public static void showNewsDetailActivity(Activity activity,String title,DataItemDetail item) {
        String mUrl = ConfigUtil.instance().getNewsUrl(ConfigType.HTML_NEWS_DETIAL_TAG,item);
        if (GTConfig.instance().getLanguage().equals("vi_VN")){mUrl = mUrl + "?lang=vi_VN";}
        else if (GTConfig.instance().getLanguage().equals("en_US")){mUrl = mUrl + "?lang=en_US";}

        // The new item carries the URL, a has-back flag set to true and the title, under the same
        // ConfigType keys that WebPageActivity reads from the item passed by showWebPageActivity.
        DataItemDetail newsItem = new DataItemDetail();
        newsItem.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG,mUrl);
        newsItem.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG,true);
        newsItem.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG,title);

        Intent it = new Intent(activity, WebPageActivity.class);
        it.putExtra("left_title", title);
        it.putExtra("mItem", newsItem);
        activity.startActivity(it);
    }
    /**
     * 打开平仓页面
     */
    public static void showCloseOrderActivity(Activity act, DataItemDetail mPositionInfo,int fromType) {
        // FLAG_ACTIVITY_REORDER_TO_FRONT moves an already running close screen to the top of the
        // task instead of creating a second one.
        Intent intent = new Intent(act, MarketOrderCloseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Arguments go inside a nested Bundle under "params". uiCode and id are copied from the
        // position's "CodeId" and "Id" fields.
        Bundle params=new Bundle();
        params.putInt("uiCode",mPositionInfo.getInt("CodeId"));
        params.putInt("id",mPositionInfo.getInt("Id"));
        params.putInt("fromType",fromType);
        intent.putExtra("params", params);
        // Request code 102 is shared by every trade screen in this class, so the caller's
        // onActivityResult cannot tell them apart by code alone.
        act.startActivityForResult(intent,102);
    }
    /**
     * 打开开仓页面
     */
    public static void showOrderActivity(Activity act, DataItemDetail mTickModel,int orderDir,int fromType) {
        // Unlike the close and modify screens, no reorder flag is set, so each call starts a new
        // order screen. uiCode and zoneType come from the tick's "CodeId" and "Zone" fields.
        Intent intent = new Intent(act, OrderCreateActivity.class);
        Bundle params=new Bundle();
        params.putInt("fromType",fromType);

        params.putInt("uiCode",mTickModel.getInt("CodeId"));
        params.putInt("zoneType",mTickModel.getInt("Zone"));
        params.putInt("orderDir",orderDir);
        intent.putExtra("params", params);
        act.startActivityForResult(intent,102);
    }

    /**
     * 打开新开仓页面
     */
    public static void showFastOrderCreateDialogActivity(Activity act, DataItemDetail mTickModel,int orderDir,int fromType) {
        // Sends the same nested params as showOrderActivity; only the target Activity differs.
        Intent intent = new Intent(act, FastOrderCreateDialogActivity.class);
        Bundle params=new Bundle();
        params.putInt("fromType",fromType);

        params.putInt("uiCode",mTickModel.getInt("CodeId"));
        params.putInt("zoneType",mTickModel.getInt("Zone"));
        params.putInt("orderDir",orderDir);
        intent.putExtra("params", params);
        act.startActivityForResult(intent,102);
    }
    /**
     * Defaults the origin to OrderSucFragment.FromType.NORMAL.
     */
    public static void showMappingOrderResultActivity(Activity act, DataItemDetail resultDataItemDetail, int orientation,String mResultType) {
        ActivityManager.showMappingOrderResultActivity(act, resultDataItemDetail, orientation, mResultType, OrderSucFragment.FromType.NORMAL);
    }
    /**
     * 打开开仓结果页面
     */
    public static void showMappingOrderResultActivity(Activity act, DataItemDetail resultDataItemDetail, int orientation,String mResultType,OrderSucFragment.FromType mFromType) {

        Intent intent;
        // Only Configuration.ORIENTATION_PORTRAIT selects the portrait screen; any other value,
        // including an undefined orientation, opens the landscape variant.
        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            intent = new Intent(act, MappingOrderResultActivity.class);
        }else{
            intent = new Intent(act, MappingOrderResultLandscapeActivity.class);
        }

        // The result item is stored as a Parcelable and the FromType enum as a Serializable, both
        // inside the nested "params" Bundle.
        Bundle params=new Bundle();
        params.putParcelable("resultDataItemDetail",resultDataItemDetail);
        params.putString("mResultType",mResultType);
        params.putSerializable("mFromType",mFromType);
        intent.putExtra("params", params);

        act.startActivityForResult(intent,102);
    }
    /**
     * 打开修改止损盈页面
     */
    public static void showOrderModifyActivity(Activity act, DataItemDetail mPositionInfo,int fromType) {
        // Same flag and params layout as showCloseOrderActivity; only the target screen differs.
        Intent intent = new Intent(act, MarketOrderModifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle params=new Bundle();
        params.putInt("uiCode",mPositionInfo.getInt("CodeId"));
        params.putInt("id",mPositionInfo.getInt("Id"));
        params.putInt("fromType",fromType);
        intent.putExtra("params", params);
        act.startActivityForResult(intent,102);
    }
    /**
     * 打开修改挂单，止损盈页面
     */
    public static void showPendingOrderModifyActivity(Activity act, DataItemDetail mPositionInfo) {
        // Sends only uiCode and id; unlike the other modify screens, no fromType is included.
        Intent intent = new Intent(act, PendingOrderModifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle params=new Bundle();
        params.putInt("uiCode",mPositionInfo.getInt("CodeId"));
        params.putInt("id",mPositionInfo.getInt("Id"));
        intent.putExtra("params", params);
        act.startActivityForResult(intent,102);
    }
    //打开行情K图
    public static void showChartActivity(Activity activity,int mCodeid,int zoneType,int fromType) {
        // The chart's code id is sent under "proCode", whereas the trade screens use "uiCode".
        Intent it = new Intent(activity, ChartActivity.class);
        // Writes portrait into the shared ChartConfig singleton before the launch, so any chart
        // code that reads it sees portrait state.
        ChartConfig.instance().mScreenOrientation = Configuration.ORIENTATION_PORTRAIT;
        it.putExtra("proCode", mCodeid);
        it.putExtra("zoneType", zoneType);
        it.putExtra("fromType", fromType);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Chart-related screens in this class use request code 101.
        activity.startActivityForResult(it, 101);
    }

    /**
     * isScreenPort both chooses the portrait or landscape class and is forwarded as an extra, so
     * the two always agree.
     */
    public static void showChartFormularActivity(Activity act,int uiCode, String mCurFormularName,boolean isScreenPort, boolean isOnlySetMainIndex) {
        Intent intent;
        if (isScreenPort){
            intent = new Intent(act, ChartFormularActivity.class);
        }else{
            intent = new Intent(act, ChartFormularLandscapeActivity.class);
        }
        intent.putExtra("mCurFormularName", mCurFormularName);
        intent.putExtra("uiCode", uiCode);
        intent.putExtra("isScreenPort", isScreenPort);
        intent.putExtra("isOnlySetMainIndex", isOnlySetMainIndex);

        act.startActivityForResult(intent,101);
    }

    /**
     * Same portrait or landscape selection as the formula screen; the code id is sent under
     * "mUiCode".
     */
    public static void showChartSetFullScreenActivity(Activity act,boolean isScreenPort,int mUiCode) {
        Intent intent;
        if (isScreenPort){
            intent = new Intent(act, ChartSetFullScreenActivity.class);
        }else{
            intent = new Intent(act, ChartSetFullScreenLandscapeActivity.class);
        }
        intent.putExtra("isScreenPort", isScreenPort);
        intent.putExtra("mUiCode", mUiCode);
        act.startActivityForResult(intent,101);
    }

    /**
     * Unlike showChartMappingActivity, this does not write the orientation into ChartConfig.
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of the target in
     * the task.
     */
    public static void showChartMappingLandscapeActivity(Activity activity,int mCodeid,int zoneType) {
        Intent it = new Intent(activity, ChartMappingLandscapeActivity.class);
        it.putExtra("proCode",mCodeid);
        it.putExtra("zoneType",zoneType);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(it,101);
    }

    /**
     * Chooses the class from isScreenPort and forwards both booleans along with the formula name.
     */
    public static void showChartSetActivity(Activity act,String mCurFormularName,boolean isScreenPort, boolean isOnlySetMainIndex) {
        Intent intent;
        if (isScreenPort){
            intent = new Intent(act, ChartSetActivity.class);
        }else{
            intent = new Intent(act, ChartSetLandscapeActivity.class);
        }
        intent.putExtra("mCurFormularName", mCurFormularName);
        intent.putExtra("isScreenPort", isScreenPort);
        intent.putExtra("isOnlySetMainIndex",isOnlySetMainIndex);

        act.startActivityForResult(intent,101);
    }
    /**
     * Portrait counterpart of showChartMappingLandscapeActivity; it also records portrait in
     * ChartConfig before starting.
     */
    public static void showChartMappingActivity(Activity activity,int mCodeid,int zoneType) {
        ChartConfig.instance().mScreenOrientation = Configuration.ORIENTATION_PORTRAIT;
        Intent it = new Intent(activity, ChartMappingActivity.class);
        it.putExtra("proCode",mCodeid);
        it.putExtra("zoneType",zoneType);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(it,101);
    }
    /**
     * Always opens the portrait settings screen and sends only the formula name; the isScreenPort
     * and isOnlySetMainIndex extras are absent, so the screen falls back to its own defaults for
     * them.
     */
    public static void showChartSetActivity(Activity act,String mCurFormularName) {
        Intent intent = new Intent(act, ChartSetActivity.class);
        intent.putExtra("mCurFormularName", mCurFormularName);

        act.startActivityForResult(intent,101);
    }
    /**
     * Forwards the code, zone and both names unchanged, with request code 101.
     */
    public static void showPropertyActivity(Activity act,int uiCode,int zone,String name,String subName) {
        Intent intent = new Intent(act, PropertyActivity.class);
        intent.putExtra("uiCode", uiCode);
        intent.putExtra("zone", zone);
        intent.putExtra("name", name);
        intent.putExtra("subName", subName);

        act.startActivityForResult(intent,101);
    }

    /**
     * Starts the screen directly from the given Context with no extra flags.
     */
    public static void showSearchActivity(Context mContext) {
        Intent it = new Intent(mContext, SearchActivity.class);
        mContext.startActivity(it);
    }

    /**
     * Opens the system app-details settings screen for this package. FLAG_ACTIVITY_NEW_TASK allows
     * a non-Activity Context to start it.
     */
    public static void toNotificationSetting(Context mContext) {
        Intent it = new Intent();
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        it.setData(Uri.fromParts("package",mContext.getPackageName(),null));
        // Starting only when resolveActivity finds a handler avoids an ActivityNotFoundException
        // on devices without that settings screen; in that case nothing happens.
        if(it.resolveActivity(AppMain.getApp().getPackageManager()) != null){
            mContext.startActivity(it);
        }
    }

    /**
     * Sends the warning item plus the caller's position under "position".
     */
    public static void showOpenPriceWraning(Activity activity,DataItemDetail item,int position){
        Intent it = new Intent(activity, PriceWarningActivity.class);
        it.putExtra("mItem",item);
        it.putExtra("position",position);
        activity.startActivity(it);
    }

    public static void showOpenPriceWraningChange(Activity activity,DataItemDetail item){
        Intent it = new Intent(activity, PriceWarningChangeActivity.class);
        it.putExtra("mItem",item);
        activity.startActivity(it);
    }

    /**
     * Sends the item together with the instrument code under "uiCode".
     */
    public static void showOpenPriceWraningSet(Activity activity,DataItemDetail item,int uiCode){
        Intent it = new Intent(activity, PriceWarningSetActivity.class);
        it.putExtra("mItem",item);
        it.putExtra("uiCode",uiCode);
        activity.startActivity(it);
    }
    /**
     * Same extras as showOpenPriceWraningSet but opens the index-warning screen.
     */
    public static void showOpenIndexWraning(Activity activity,DataItemDetail item,int uiCode){
        Intent it = new Intent(activity, IndexWarningActivity.class);
        it.putExtra("mItem",item);
        it.putExtra("uiCode",uiCode);
        activity.startActivity(it);
    }

    public static void showOpenIndexWraningChange(Activity activity,DataItemDetail item){
        Intent it = new Intent(activity, IndexWarningChangeActivity.class);
        it.putExtra("mItem",item);
        activity.startActivity(it);
    }

    /**
     * Starts the trade settings screen from any Context, with no extras and no result expected.
     */
    public static void showTradeModeActivity(Context mContext) {
        Intent it = new Intent(mContext, TradeSettingActivity.class);
        mContext.startActivity(it);
    }
}
