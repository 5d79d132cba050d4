/*
 * Builds and shows a dialog for a price or indicator warning described by a DataItemDetail. It
 * first uses the Once library to drop warnings whose uuid has already been handled. It then
 * composes the message from string resources chosen by warntype, basePrice, triggerCond or
 * klinetype, and formats triggertime as a date-time. The dialog goes to the current foreground
 * activity when there is one, otherwise to the passed activity. Its positive button calls
 * ActivityManager.showOrderActivity and its negative button calls showChartActivity for the item's
 * codeid.
 */
package gw.com.android.utils;

import android.app.Activity;
import android.text.TextUtils;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;
import gw.com.android.ui.dialog.PriceWarningTipDialog;

import jonathanfinerty.once.Once;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.StringFormatter;
import www.com.library.view.BtnClickListener;

public class EarlyWarningUtil {

    public static void showPriceWarningTipDialog(
            final Activity activity, final DataItemDetail dataItemDetail) {
        // An empty uuid skips deduplication, so such warnings show every time. Otherwise "k_" plus
        // the uuid is checked and then marked before the dialog is built, so a repeated uuid
        // returns early even if this first display later fails.
        String uuid = dataItemDetail.getString("uuid");
        if (!TextUtils.isEmpty(uuid)) {
            if (Once.beenDone(0,"k_" + uuid)) {
                Logger.e("MainActivity","该预警已提示，不再提示了！uuid=" + uuid);
                return;
            }
            Once.markDone("k_" + uuid);
        }

        String prdName = dataItemDetail.getString("prdName");
        final String warntype = dataItemDetail.getString("warntype");
        final String basePrice = dataItemDetail.getString("basePrice");
        String triggerCond;
        String warnContent = "";
        // Only price warnings reach this branch. basePrice "bid" in any case picks the buy texts
        // and anything else the sell texts; triggerCond "0" picks the rise text and any other
        // value the fall text.
        if ("price".equals(warntype)) {
            triggerCond = dataItemDetail.getString("triggerCond");
            if ("bid".equalsIgnoreCase(basePrice)) {
                if ("0".equalsIgnoreCase(triggerCond)) {
                    warnContent = AppMain.getAppString(R.string.price_wraning_me_buy_rise);//买盘超过
                    if(!TextUtils.isEmpty(warnContent)){
                        // Colons are stripped from the resource text so the price appended below
                        // follows the label after a plain space.
                        warnContent = warnContent.replaceAll(":","");
                    }
                } else {
                    warnContent = AppMain.getAppString(R.string.price_wraning_me_buy_fall);//买盘小于
                    if(!TextUtils.isEmpty(warnContent)){
                        warnContent = warnContent.replaceAll(":","");
                    }
                }
            } else {
                if ("0".equalsIgnoreCase(triggerCond)) {
                    warnContent = AppMain.getAppString(R.string.price_wraning_me_sell_rise);//卖盘超过
                    if(!TextUtils.isEmpty(warnContent)){
                        warnContent = warnContent.replaceAll(":","");
                    }
                } else {
                    warnContent = AppMain.getAppString(R.string.price_wraning_me_sell_fall);//卖盘小于
                    if(!TextUtils.isEmpty(warnContent)){
                        warnContent = warnContent.replaceAll(":","");
                    }
                }
            }
            String filterPrice = dataItemDetail.getString("price");
            // Gives "label price", for example a rise label "X:" with price 1.25 becomes "X 1.25".
            warnContent += " " + filterPrice;
        } else {
            String klinetype = dataItemDetail.getString("klinetype");
            // An unlisted klinetype leaves warnContent empty, and a null klinetype throws
            // NullPointerException, as a String switch does.
            switch (klinetype) {
                case "macd_sc":
                    warnContent = AppMain.getAppString(R.string.index_wraning_dead_fork);
                    break;
                case "macd_jc":
                    warnContent = AppMain.getAppString(R.string.index_wraning_gold_fork);
                    break;
                case "macd_value_gt":
                    warnContent = AppMain.getAppString(R.string.index_wraning_macd_positive);
                    break;
                case "macd_value_lt":
                    warnContent = AppMain.getAppString(R.string.index_wraning_macd_negative);
                    break;
                case "rsi_gt":
                    warnContent = AppMain.getAppString(R.string.index_wraning_rsi_buy);
                    break;
                case "rsi_lt":
                    warnContent = AppMain.getAppString(R.string.index_wraning_rsi_sell);
                    break;
                case "boll_upline":
                    warnContent = AppMain.getAppString(R.string.index_wraning_boll_positive);
                    break;
                case "boll_downline":
                    warnContent = AppMain.getAppString(R.string.index_wraning_boll_negative);
                    break;
            }
        }
        String tiggertime = dataItemDetail.getString("triggertime");
        String tiemsStr;
        if ("price".equals(warntype)) { //价格预警 - 时间
            // triggertime must be an int count of seconds; a non-numeric or overflowing value
            // throws NumberFormatException. Both branches format it identically.
            int time = Integer.parseInt(tiggertime);
            tiemsStr = StringFormatter.instance().secToDateTime(time);
        } else {  //指标预警
            int time = Integer.parseInt(tiggertime);
            tiemsStr = StringFormatter.instance().secToDateTime(time);
        }
        Activity currentActivity = AppActivities.getSingleton().currentActivity();
        // Falls back to the passed activity only when no activity is current.
        currentActivity = (currentActivity == null?activity:currentActivity);
        PriceWarningTipDialog dialog = PriceWarningTipDialog.newInstance(currentActivity,
                prdName, warnContent, tiemsStr, AppMain.getAppString(R.string.price_place_an_order), AppMain.getAppString(R.string.price_watch_quote), new BtnClickListener() {
                    @Override
                    public void onBtnClick(int viewID) {
                        // The tick model is looked up when a button is clicked, not when the
                        // dialog is built. Integer.valueOf throws NumberFormatException if codeid
                        // is not numeric.
                        String codeId = dataItemDetail.getString("codeid");
                        DataItemDetail tickModel = DataManager.instance().getTickModel(Integer.valueOf(codeId));
                        Activity currentActivity = AppActivities.getSingleton().currentActivity();
                        currentActivity = (currentActivity == null?activity:currentActivity);
                        // For price warnings the third argument is 1 when basePrice is "bid" and 2
                        // otherwise; indicator warnings always pass 1.
                        if (viewID == R.id.action_btn_pos) {//下单
                            if ("price".equals(warntype)) {
                                if ("bid".equalsIgnoreCase(basePrice)) {
                                    ActivityManager.showOrderActivity(
                                            currentActivity, tickModel,
                                            1, 0);
                                } else {
                                    ActivityManager.showOrderActivity(
                                            currentActivity, tickModel,
                                            2, 0);
                                }
                            } else {
                                ActivityManager.showOrderActivity(
                                        currentActivity, tickModel,
                                        1, 0);
                            }
                        } else if (viewID == R.id.action_btn_neg) {//查看行情
                            // The chart opens only when tick data exists, using its Zone field;
                            // otherwise the click is just logged.
                            if (tickModel != null) {
                                int zone = tickModel.getInt("Zone");
                                Logger.e(codeId+", " + zone);
                                ActivityManager.showChartActivity(currentActivity, Integer.valueOf(codeId), zone, 0);
                            } else {
                                Logger.e("行情数据正在加载中。。。 ");
                            }
                        }
                    }
                });
        dialog.show();
    }
}
