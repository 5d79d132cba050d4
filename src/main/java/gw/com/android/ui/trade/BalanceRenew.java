/*
 * Runs a daily top-up offer for demo accounts whose net worth is low. A static initializer reads
 * the offer's settings from the app config when the class loads. isEnable gates the offer.
 * getCount reads a stored "millis-count" record that only counts while it is from today. renew
 * sends an addCashAdjust request for donateAmount and rewrites that record. getDonateText and
 * getRateResultText build prompt strings that highlight numbers at fixed character offsets in the
 * formatted string resources.
 */
package gw.com.android.ui.trade;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;

/**
 * 余额过低赠送活动, 默认赠送 500, 每天可以领 3 次
 */
public class BalanceRenew {

    private static final String TAG = "BalanceRenew";
    public static final int COUNT = 3;
    private static final int DONATE_AMOUNT = 500; // 默认赠送的金额

    /**
     * ARGB colour and size, in dip (the spans pass true), shared by every highlighted span.
     */
    private static int TEXT_COLOR = 0xFFF08D70;
    private static int TEXT_SIZE = 24;

    private static boolean enable = false; // 活动是否开启
    /**
     * Stays -1 when the config has no value, and isEnable then reports false.
     */
    private static int limitAmount = -1; // 净值小于这个数时, 该活动才有效
    private static int donateAmount = 0;

    /**
     * Picks the prompt by how many claims were made today. For example, count 3 gives the
     * last-claim text, count 4 gives the over-limit text, and count 1 gives the remaining text
     * with 3 - 1 = 2 claims left.
     */
    public static CharSequence getDonateText(int count) {
        if (isLastTime(count)) {
            return getLastCountText();
        } else {
            if (count > 3) {
                return getOverCountText();
            } else {
                return getInCountText(COUNT - count);
            }
        }
    }

    public static CharSequence getRateResultText() {
        String text = AppMain.getAppString(R.string.renew_claim_success);
        String format = String.format(Locale.getDefault(), text, donateAmount);
        SpannableStringBuilder builder = new SpannableStringBuilder(format);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(TEXT_COLOR);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(TEXT_SIZE, true);
        // The highlight starts at character 6 and covers the amount's digits plus two more
        // characters. With 500 the span is 6 to 11. The offsets must lie inside the formatted
        // text, or setSpan throws.
        int end = 6 + 2 + String.valueOf(donateAmount).length();
        builder.setSpan(foregroundColorSpan, 6, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(absoluteSizeSpan, 6, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private static CharSequence getLastCountText() {
        String text = AppMain.getAppString(R.string.renew_ask_rate);
        String format = String.format(Locale.getDefault(), text, donateAmount);
        SpannableStringBuilder builder = new SpannableStringBuilder(format);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(TEXT_COLOR);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(TEXT_SIZE, true);
        // Same scheme as the success text, but the amount begins at character 12. With 500 the
        // span is 12 to 17.
        int end = 12 + 2 + String.valueOf(donateAmount).length();
        builder.setSpan(foregroundColorSpan, 12, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(absoluteSizeSpan, 12, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private static CharSequence getOverCountText() {
        String text = AppMain.getAppString(R.string.renew_over_count);
        String format = String.format(Locale.getDefault(), text, COUNT);
        SpannableStringBuilder builder = new SpannableStringBuilder(format);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(TEXT_COLOR);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(TEXT_SIZE, true);
        // Covers the digits of COUNT plus one character. With 3 the span is 6 to 8.
        int end = 6 + 1 + String.valueOf(COUNT).length();
        builder.setSpan(foregroundColorSpan, 6, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(absoluteSizeSpan, 6, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private static CharSequence getInCountText(int count) {
        String text = AppMain.getAppString(R.string.renew_claim_remain);
        String format = String.format(Locale.getDefault(), text, donateAmount, count);
        SpannableStringBuilder builder = new SpannableStringBuilder(format);
        // With 500 the first span is 6 to 11.
        int end = 6 + 2 + String.valueOf(donateAmount).length();
        // 第一个高亮, 赠送金额
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(TEXT_COLOR);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(TEXT_SIZE, true);
        builder.setSpan(foregroundColorSpan, 6, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(absoluteSizeSpan, 6, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //第二个高亮, 剩余领取次数
        int start = end + 11;
        end = start + 1 + String.valueOf(count).length();
        foregroundColorSpan = new ForegroundColorSpan(TEXT_COLOR);
        absoluteSizeSpan = new AbsoluteSizeSpan(TEXT_SIZE, true);
        builder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(absoluteSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Returns today's stored claim count. The stored record is "millis-count". An empty record, a
     * malformed record, a parse failure or a timestamp from another day all give 0, so the count
     * starts over each calendar day.
     */
    public static int getCount() {
        String donateDateCount = GTConfig.instance().getDonateDateCount();
        if (!TextUtils.isEmpty(donateDateCount)) {
            String[] split = donateDateCount.split("-");
            if (split.length > 1) {
                String date = split[0];
                String count = split[1];
                try {
                    boolean sameDay = isSameDay(Long.valueOf(date));
                    Logger.d(TAG, "get count. is same day ? " + sameDay + " count = " + count);
                    if (sameDay) {
                        return Integer.valueOf(count);
                    }
                } catch (Exception ignore) {
                }
            }
        }
        return 0;
    }

    /**
     * Compares year, month and day in the default time zone, because Calendar.getInstance uses it.
     */
    private static boolean isSameDay(long timestamp) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(timestamp);
        Calendar c2 = Calendar.getInstance();
        if (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
            return false;
        }
        if (c1.get(Calendar.MONTH) != c2.get(Calendar.MONTH)) {
            return false;
        }

        if (c1.get(Calendar.DAY_OF_MONTH) != c2.get(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        return true;
    }

    /**
     * Returns -1.0 when the Networth value is missing or not a number. isEnable only calls this
     * when limitAmount is positive, so -1.0 always counts as below the limit.
     */
    private static double getWorth() {
        String worth = DataManager.instance().mAccount.getString("Networth");
        if (!TextUtils.isEmpty(worth)) {
            try {
                return Double.valueOf(worth);
            } catch (NumberFormatException ignore) {
                return -1.0;
            }
        }
        return -1.0;
    }

    public static boolean isEnable() {
        Logger.d(TAG, "is renew enable");
        // 只对模拟账户 (类型 2) 开放
        if (enable && limitAmount > 0 && GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
            boolean renew = getWorth() < limitAmount;
            Logger.d(TAG, "renew result = " + renew);
            return renew;
        }
        Logger.d(TAG, "renew is disable");
        return false;
    }

    /**
     * A count above 3 sends nothing and leaves the stored record as it is.
     */
    public static void renew(int count) {
        Logger.d(TAG, "renew now ,count = " + count);
        if (count <= 3) {
            // Takes the next value of the shared sequence counter. The value is registered under
            // the same request name before the request is sent.
            int renewSeq = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList(renewSeq + "", "addCashAdjust");
            JSONObject json = new JSONObject();
            try {
                json.put("amount", donateAmount);
            } catch (JSONException ignore) {
            }
            AppTerminal.instance().NormalReqConfigSvr(
                    "addCashAdjust",
                    json.toString(),
                    renewSeq);

            // 记录这次领取的标志
            String date = System.currentTimeMillis() + "-" + count;
            GTConfig.instance().setDonateDateCount(date);
        }
    }

    public static boolean isLastTime(int count) {
        if (count == COUNT) {
            return true;
        }
        return false;
    }

    static {
        // Runs once, when the class first loads, so the config object must already be populated by
        // then. If the "demoBalanceRenew" entry is absent, enable stays false, limitAmount stays
        // -1 and donateAmount stays 0.
        JSONObject jsonObject = ConfigUtil.instance().mConfigObject.optJSONObject("demoBalanceRenew");
        if (jsonObject != null) {
            enable = jsonObject.optBoolean(ConfigType.CONFIG_TYPE_HAS_NEED_TAG, false);
            limitAmount = jsonObject.optInt("limitAmount", -1);
            donateAmount = jsonObject.optInt("donateAmount", -1);
            if (donateAmount <= 0) donateAmount = DONATE_AMOUNT; // 如果配置表里没有配置金额, 那么以默认程序定义为准
        }
    }

}
