/*
 * Validates trade inputs and computes stop-loss and take-profit ranges, conversions between
 * points, prices and money amounts, and expected profit or loss for the trade screens. Every
 * method is static and the class keeps no mutable state. Callers pass tick data (current
 * BuyPrice/SellPrice), symbol settings and a TradeRangeModel. The calLossAndWin family fills that
 * model in place, and the point/price converters and amount calculators later read it back
 * (mTradeDir, mCode, mSysPrice, mDigit, the range bounds). The get…ErrorMsg methods return a
 * configured error text from ConfigUtil's error object, or an empty string when the input passes.
 * Expected profit is computed by sending a JSON request to AppTerminal.CaclLimitExpectProfit, and
 * zone 2 amounts are converted through USD using the symbol's base or profit currency, or a middle
 * tick taken from DataManager.
 */
package gw.com.android.ui.trade;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import fx.com.android.R;

import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.presenter.PropertyPresenter;
import gw.com.android.presenter.TradePresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.utils.ServerConnnectUtil;

import java.math.BigDecimal;

import org.json.JSONObject;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.util.NetworkMonitor;

public class TradeBusiness {

    public final static String MARKET_ORDER = "MARKET_ORDER";
    public final static String PENDING_ORDER = "PENDING_ORDER";


    /**
     * 是否可下单
     * @param act
     * @param zoneType
     * @param Tradable_
     * @param isOpenOrder 是否开仓
     */
    public static boolean PreOrderCheck(Activity act, int zoneType, int Tradable_, boolean isOpenOrder){
        // Delegates with checkNetWork set to true, so callers of this overload always get the
        // network and server-connection checks before the zone and tradable-state rules.
        return PreOrderCheck(act, zoneType, Tradable_, isOpenOrder, true);
    }

    /**
     * 是否可下单
     * @param act
     * @param zoneType
     * @param Tradable_
     * @param isOpenOrder 是否开仓
     * @param checkNetWork
     */
    public static boolean PreOrderCheck(Activity act, int zoneType, int Tradable_, boolean isOpenOrder, boolean checkNetWork){
        // A null activity is replaced by the current activity, because both the reconnect prompt
        // and the error dialog below need a host.
        if (act == null){
            act = AppActivities.getSingleton().currentActivity();
        }
        // The connectivity gate runs first and short-circuits. With no network the method returns
        // false and shows nothing. With a network but the trade or quote connection down, it shows
        // the reconnect confirmation and returns false. Passing false for checkNetWork skips both
        // checks.
        if (checkNetWork){
            if (!NetworkMonitor.hasNetWork()){
                return false;
            }
            if (!ServerConnnectUtil.instance().isTradeConnect || !ServerConnnectUtil.instance().isQuoteConnect) {
                ServerConnnectUtil.instance().reConnectServerConfirm(act);
                return false;
            }
        }
        // error stays null only if no branch below assigns it. optString returns an empty string,
        // not null, for a missing key, so any branch that is taken blocks the order and opens a
        // dialog, even one whose text would be blank.
        String error = null;
        // 交易区域
        if (zoneType == 3){
            // zoneType 3 outranks every Tradable_ value, so it is rejected with the 1018 entry
            // even when Tradable_ is 1. In other zones the Tradable_ state decides: 1 passes, and
            // 0, 2, 3 and 4 each map to a configured entry (3 shares 1018 with this zone case).
            error = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1018);
        }else if (Tradable_ == 1){
            // 可交易
        }else if (Tradable_ == 0){
            error = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1016);
        }else if (Tradable_ == 2){
            error = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1017);
        }else if (Tradable_ == 3){
            error = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1018);
        }else if (Tradable_ == 4){
            error = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1019);
        }else {
            // Value 5 blocks only opening orders. Any Tradable_ outside 0 to 5, and 5 when not
            // opening, leaves error null, so the method returns true. Example: Tradable_ 5 with
            // isOpenOrder false returns true; with isOpenOrder true it shows the 1020 entry and
            // returns false.
            if (isOpenOrder){//开仓
                if (Tradable_ == 5){
                    error = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1020);
                }
            }
        }
        if (error == null){
            return true;
        }
        else {
            // The dialog gets an empty title and the configured text; the false return is what
            // tells the caller to stop.
            PopupConfirmDialog.newInstance(act, "", error).show();
        }
        return false;
    }

    /**
     * 手数错误提示
     * @param mMinLot 最小手数
     * @param mMaxLot 最大手数
     * @param mStepLot 最小递增单位
     * @param lotStr 输入的手数
     */
    public static String getLotErrorMsg(String mMinLot, String mMaxLot, String mStepLot, String lotStr){

        // Returns an empty string for an acceptable lot and a configured message otherwise. Input
        // equal to the minimum or maximum, compared to two decimals, passes at once and skips the
        // step check. Everything else goes through the format check, then the range check, then
        // the step check, and the first failure is returned.
        String mErrorMessage = "";

        //输入手数 = 最小手数 or 最大手数[√]
        if (DoubleConverter.isEqual(DoubleConverter.toFloatData(lotStr), DoubleConverter.toFloatData(mMinLot), 2) || DoubleConverter.isEqual(DoubleConverter.toFloatData(lotStr), DoubleConverter.toFloatData(mMaxLot), 2)) {

        }
        else {//输入手数 = 最小手数 or 最大手数[×]
            //无输入 or 输入带小数
            if (lotStr.isEmpty() || lotStr.indexOf(".") != -1) {
                // Only empty input or input containing a dot reaches this point. String.split
                // drops trailing empty pieces: "" gives [""], ".5" gives ["", "5"] and "." gives
                // an empty array, and all three fail with the 1023 entry. "5." splits to ["5"] and
                // continues to the numeric checks.
                String[] splitLot = lotStr.split("\\.");
                if (splitLot == null || splitLot.length == 0 || "".equals(splitLot[0])) {  //分割之后首段为"",表示无输入或以"."开头
                    mErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1023);
                    return mErrorMessage;
                }
            }

            //输入手数为0 or 小于最小手数 or 大于最大手数
            double floatLot = DoubleConverter.toFloatData(lotStr);
            // Zero, a value below the minimum or a value above the maximum, each compared to two
            // decimals, fails with the same 1023 entry used for malformed input. Example: min
            // 0.01, max 10: input 12 fails, and input 0.00 fails on the zero test.
            if (DoubleConverter.isEqual(floatLot, 0, 2) || DoubleConverter.isLT(floatLot, DoubleConverter.toFloatData(mMinLot), 2)
                    || DoubleConverter.isGT(floatLot, DoubleConverter.toFloatData(mMaxLot), 2)) {
                mErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1023);
                return mErrorMessage;
            }
            //输入手数(除以最小递增单位) != 整数
            float magnifytimes = 100; //放大值
            // The step test works in hundredths. Lot and step are multiplied by 100 and passed
            // through toFloat with 2, and the remainder is cast to int. Example: lot 0.15, step
            // 0.1 gives 15 % 10 = 5, which returns the 1053 entry with %s replaced by "0.1"; lot
            // 0.2 gives 20 % 10 = 0 and passes. The cast drops remainders below one hundredth. A
            // zero step gives NaN, which the cast turns into 0, so that check passes.
            double mLotSurplus = (int) (DoubleConverter.toFloat(2, DoubleConverter.toFloatData(lotStr) * magnifytimes) % DoubleConverter.toFloat(2, DoubleConverter.toFloatData(mStepLot) * magnifytimes));
            if (!DoubleConverter.isEqual(mLotSurplus, 0, 2)) {
                mErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1053).replace("%s", mStepLot);
                return mErrorMessage;
            }
        }
        return mErrorMessage;
    }

    /**
     * 金额错误提示
     * @param mMinLot 最小金额
     * @param mMaxLot 最大金额
     * @param mStepLot 最小递增单位
     * @param inputLot 输入的金额
     */
    public static String getAmountErrorMsg(double mMinLot, double mMaxLot, double mStepLot, String inputLot){
        // Checks a money amount with BigDecimal. Empty input, a positive remainder against the
        // step, or a value outside [min, max] returns the entry keyed 1411; a valid amount returns
        // the empty string. inputLot must be a numeric string: the BigDecimal constructor throws
        // NumberFormatException otherwise, and nothing here catches it.
        String mErrorMessage = "";
        if(TextUtils.isEmpty(inputLot)){
            mErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString("1411");
            return mErrorMessage;
        }else if(mStepLot != 0){
            BigDecimal stepAmount = new BigDecimal(mStepLot);
            BigDecimal lotAmount=new BigDecimal(inputLot);
            if(((BigDecimal[])(lotAmount.divideAndRemainder(stepAmount)))[1].compareTo(new BigDecimal(0))> 0){
                mErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString("1411");
                return mErrorMessage;
            }
        }
        //最大金额不大于最小金额时，输入金额 = 最大金额[√]
        if(mMaxLot <= mMinLot){
            BigDecimal lotAmount=new BigDecimal(inputLot);
            BigDecimal maxLot=new BigDecimal(mMaxLot);

            if(lotAmount.compareTo(maxLot) == 0){
                return mErrorMessage;
            }
        }

        // Bounds are inclusive: only values strictly below min or strictly above max fail.
        double lotAmount = new BigDecimal(inputLot).doubleValue();

        if((lotAmount < mMinLot) || (lotAmount > mMaxLot)){
            mErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString("1411");
            return mErrorMessage;
        }
        return mErrorMessage;

    }



    /***
     * 金额止盈、止损错误
     * @param mMinLot
     * @param mMaxLot
     * @param inputLot
     * @return
     */
    public static String getLossAndProfitAmountErrorMsg(double mMinLot, double mMaxLot,String inputLot){
        // Applies the same rules as getAmountErrorMsg without the step test. Empty input fails
        // with the 1411 entry. An exact maximum passes when max <= min. Otherwise the inclusive
        // [min, max] range decides, and non-numeric text throws NumberFormatException to the
        // caller.
        String mErrorMessage = "";
        if(TextUtils.isEmpty(inputLot)){
            mErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString("1411");
            return mErrorMessage;
        }
        //最大金额不大于最小金额时，输入金额 = 最大金额[√]
        if(mMaxLot <= mMinLot){
            BigDecimal lotAmount=new BigDecimal(inputLot);
            BigDecimal maxLot=new BigDecimal(mMaxLot);

            if(lotAmount.compareTo(maxLot) == 0){
                return mErrorMessage;
            }
        }

        double lotAmount = new BigDecimal(inputLot).doubleValue();

        if((lotAmount < mMinLot) || (lotAmount > mMaxLot)){
            mErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString("1411");
            return mErrorMessage;
        }
        return mErrorMessage;

    }

    /**
     * 输入范围错
     * @param mMaxRange
     * @param inputRange
     * @return
     */
    public static String getRangeErrorMsg(String mMaxRange, String inputRange){
        // There are only two failures, empty input and input above the maximum, and both return
        // the 1022 entry. The comparison uses the toIntData results of both strings, so there is
        // no lower bound, and a value equal to the maximum passes.
        String mErrorMessage = "";
        //无输入 or 输入数值
        if (TextUtils.isEmpty(inputRange)){        //为空判断
            mErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1022);
            return mErrorMessage;
        }else {//输入数值 > 设置最大范围
            if (DoubleConverter.toIntData(inputRange) > DoubleConverter.toIntData(mMaxRange)){
                mErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1022);
                return mErrorMessage;
            }
        }
        return  mErrorMessage;
    }

    /**
     * 止损点错误提示(点)
     * @param mMinLossPoint
     * @param mMaxLossPoint
     * @param inputPrice
     * @return
     */
    public static String getLossPointErrorMsg(String mMinLossPoint, String mMaxLossPoint, String inputPrice){
        // From here down the wrappers only choose the error key, and all bounds logic sits in
        // getPriceErrorMsg. Stop-loss points use the 1026 entry, and an empty field passes.
        return getPriceErrorMsg(mMinLossPoint, mMaxLossPoint, inputPrice, ConfigType.SERVER_ERROR_1026);
    }


    /**
     * 止盈点错误提示(点)
     * @param mMinWinPoint
     * @param mMaxWinPoint
     * @param inputPrice
     * @return
     */
    public static String getWinPointErrorMsg(String mMinWinPoint, String mMaxWinPoint, String inputPrice){
        // Take-profit points use the 1028 entry, with inclusive bounds and an empty field treated
        // as valid.
        return getPriceErrorMsg(mMinWinPoint, mMaxWinPoint, inputPrice, ConfigType.SERVER_ERROR_1028);
    }

    /**
     * 止损价格错误提示
     * @param mMinWinPrice
     * @param mMaxWinPrice
     * @param inputPrice 输入的价格
     * @return
     */
    public static String getLossPriceErrorMsg(String mMinWinPrice, String mMaxWinPrice, String inputPrice){

        // Stop-loss prices use the 1025 entry.
        return getPriceErrorMsg(mMinWinPrice, mMaxWinPrice, inputPrice, ConfigType.SERVER_ERROR_1025);
    }


    /**
     * 止盈价格错误提示
     * @param mMinWinPrice
     * @param mMaxWinPrice
     * @param inputPrice 输入的价格
     * @return
     */
    public static String getWinPriceErrorMsg(String mMinWinPrice, String mMaxWinPrice, String inputPrice){

        // Take-profit prices use the 1027 entry.
        return getPriceErrorMsg(mMinWinPrice, mMaxWinPrice, inputPrice, ConfigType.SERVER_ERROR_1027);
    }

    /**
     * 挂单价格错误提示
     * @param mMinWinPrice
     * @param mMaxWinPrice
     * @param inputPrice 输入的价格
     * @return
     */
    public static String getApplyPriceErrorMsg(String mMinWinPrice, String mMaxWinPrice, String inputPrice){
        // Pending-order prices use the 1024 entry, checked against the bounds that
        // calPendingLossAndWin stores.
        return getPriceErrorMsg(mMinWinPrice, mMaxWinPrice, inputPrice, ConfigType.SERVER_ERROR_1024);
    }



    /**
     * 点值错误提示
     * @param mMinPointValue
     * @param mMaxPointValue
     * @param inputPointValue 输入的点值
     * @return
     */
    public static String getPointValueErrorMsg(String mMinPointValue, String mMaxPointValue, String inputPointValue){
        // Point values are checked against the text keyed 1407.
        return getPriceErrorMsg(mMinPointValue, mMaxPointValue, inputPointValue, "1407");
    }

    /**
     * 金额错误提示
     * @param mMinPointValue
     * @param mMaxPointValue
     * @param inputPointValue 输入的金额
     * @return
     */
    public static String getAmountLossErrorMsg(String mMinPointValue, String mMaxPointValue, String inputPointValue){
        // Amounts use the 1411 key, the same key the amount checks above use.
        return getPriceErrorMsg(mMinPointValue, mMaxPointValue, inputPointValue, "1411");
    }

    /**
     * 止盈金额错误提示
     * @param mMinPointValue
     * @param mMaxPointValue
     * @param inputPointValue 输入的金额
     * @return
     */
    public static String getPointProfitErrorMsg(String mMinPointValue, String mMaxPointValue, String inputPointValue){
        // Take-profit amounts use the 1408 key.
        return getPriceErrorMsg(mMinPointValue, mMaxPointValue, inputPointValue, "1408");
    }

    /**
     * 止损金额错误提示
     * @param mMinPointValue
     * @param mMaxPointValue
     * @param inputPointValue 输入的金额
     * @return
     */
    public static String getPointLossErrorMsg(String mMinPointValue, String mMaxPointValue, String inputPointValue){
        // Passes false explicitly, which gives the same result as the four-argument overload: an
        // empty amount is not reported.
        return getPriceErrorMsg(mMinPointValue, mMaxPointValue, inputPointValue, "1409", false);
    }

    /**
     * 盈利金额错误提示
     * @param mMinPointValue
     * @param mMaxPointValue
     * @param inputPointValue 输入的金额
     * @return
     */
    public static String getPointWinErrorMsg(String mMinPointValue, String mMaxPointValue, String inputPointValue){
        // Profit amounts use the 1410 key, with an empty field again accepted.
        return getPriceErrorMsg(mMinPointValue, mMaxPointValue, inputPointValue, "1410", false);
    }

    /**
     * 根据国际化 获取错误字符串
     * @param mMinPrice
     * @param mMaxPrive
     * @param mPrice
     * @param catalogy
     * @return
     */
    private static String getPriceErrorMsg(String mMinPrice, String mMaxPrive, String mPrice, String catalogy){
        // Delegates with isNeedVerifyNull false, so every wrapper routed through here treats an
        // empty field as valid.
        return getPriceErrorMsg(mMinPrice, mMaxPrive, mPrice, catalogy, false);
    }

    /**
     * 根据国际化 获取错误字符串
     * @param mMinPrice
     * @param mMaxPrive
     * @param mPrice
     * @param catalogy
     * @param isNeedVerifyNull
     * @return
     */
    private static String getPriceErrorMsg(String mMinPrice, String mMaxPrive, String mPrice, String catalogy, boolean isNeedVerifyNull){
        // Converts all three strings with toFloatData and checks mPrice against inclusive bounds.
        // The first failing test returns the text stored under catalogy; otherwise the result is
        // an empty string. The method is private and every call in this class passes false for
        // isNeedVerifyNull, so an empty field never produces an error here. Any exception is
        // printed and the empty string is returned. Example: min "1.1000", max "1.2000", input
        // "1.2500" returns the catalogy text, and "1.2000" passes.
        String mErrorMessage = "";
        try {
            // 输入为空时，仅在需要校验空值时提示
            if(TextUtils.isEmpty(mPrice)){
                if(isNeedVerifyNull) {
                    mErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString(catalogy);
                }
            }else if(DoubleConverter.toFloatData(mPrice) < DoubleConverter.toFloatData(mMinPrice)){
                mErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString(catalogy);
            }else if(DoubleConverter.toFloatData(mPrice) > DoubleConverter.toFloatData(mMaxPrive)){
                mErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString(catalogy);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return mErrorMessage;
    }



    /**
     * 输入止损点止盈点 进行计算
     * @param mTickModel
     * @param mSymbolModel
     * @param mRangeModel
     * @param mTradeDir
     */
    public static void calLossAndWin(DataItemDetail mTickModel, DataItemDetail mSymbolModel, TradeRangeModel mRangeModel, int mTradeDir){
        // Fills mRangeModel in place for a market order. Only the tick and symbol are
        // null-checked, so mRangeModel must be non-null. mTradeDir and mCode are stored because
        // the converters and the expected-profit requests read them later, and mCode must parse as
        // a long for those requests.
        if (mTickModel == null || mSymbolModel == null){
            return;
        }

        mRangeModel.mTradeDir = mTradeDir;
        mRangeModel.mCode = mTickModel.getString("CodeId");
        // setData runs before mDigit is read for rounding below. mSysPrice, set next, becomes the
        // reference price that the one-argument point/price converters use afterwards.
        mRangeModel.setData(mSymbolModel);

        //最小范围 最大范围
        double mCurMinPrice = DoubleConverter.toDoubleData(mSymbolModel.getString("MinPrice"));
        double mCurMaxPrice = DoubleConverter.toDoubleData(mSymbolModel.getString("MaxPrice"));


        // Buy uses BuyPrice as the reference. Example: BuyPrice 1.2000, MinPrice 0.0010, MaxPrice
        // 0.0100, mDigit 4 give a loss range of 1.1900 to 1.1990 and a win range of 1.2010 to
        // 1.2100. The defaults are the bounds closest to the price, 1.1990 and 1.2010.
        if (mTradeDir == 1){//买入：止损在现价之下，止盈在现价之上

            mRangeModel.mSysPrice = mTickModel.getString("BuyPrice");
            //止损 买入价-最大值，买入价-最小值
            mRangeModel.minRangeLoss = calReducePrice(DoubleConverter.toDoubleData(mRangeModel.mSysPrice), mCurMaxPrice, mRangeModel.mDigit);
            mRangeModel.maxRangeLoss = calReducePrice(DoubleConverter.toDoubleData(mRangeModel.mSysPrice), mCurMinPrice, mRangeModel.mDigit);
            //止盈 买入价+最小值，买入价+最大值
            mRangeModel.minRangeWin = calPlusPrice(DoubleConverter.toDoubleData(mRangeModel.mSysPrice), mCurMinPrice, mRangeModel.mDigit);
            mRangeModel.maxRangeWin = calPlusPrice(DoubleConverter.toDoubleData(mRangeModel.mSysPrice), mCurMaxPrice, mRangeModel.mDigit);

            //默认止损止盈
            mRangeModel.defalutLossPrice = mRangeModel.maxRangeLoss;
            mRangeModel.defalutWinPrice = mRangeModel.minRangeWin;
        }
        else {//卖出：止损在现价之上，止盈在现价之下
            // Every direction other than 1 mirrors the buy case around SellPrice, with loss above
            // and win below. With SellPrice 1.2000 and the same distances, loss is 1.2010 to
            // 1.2100 and win is 1.1900 to 1.1990, with defaults 1.2010 and 1.1990.
            mRangeModel.mSysPrice = mTickModel.getString("SellPrice");
            //止损 卖出价+最小值，卖出价+最大值
            mRangeModel.minRangeLoss = calPlusPrice(DoubleConverter.toDoubleData(mRangeModel.mSysPrice), mCurMinPrice, mRangeModel.mDigit);
            mRangeModel.maxRangeLoss = calPlusPrice(DoubleConverter.toDoubleData(mRangeModel.mSysPrice), mCurMaxPrice, mRangeModel.mDigit);
            //止盈 卖出价-最大值，卖出价-最小值
            mRangeModel.minRangeWin = calReducePrice(DoubleConverter.toDoubleData(mRangeModel.mSysPrice), mCurMaxPrice, mRangeModel.mDigit);
            mRangeModel.maxRangeWin = calReducePrice(DoubleConverter.toDoubleData(mRangeModel.mSysPrice), mCurMinPrice, mRangeModel.mDigit);


            //默认止损止盈
            mRangeModel.defalutLossPrice = mRangeModel.minRangeLoss;
            mRangeModel.defalutWinPrice = mRangeModel.maxRangeWin;
        }
    }



    /**
     * Performs the same range computation as calLossAndWin with the reference price swapped: buy
     * measures from SellPrice, and every other direction measures from BuyPrice. The min, max and
     * default layout is identical, and so are the preconditions: a non-null mRangeModel, and
     * setData applied before mDigit is read.
     */
    public static void calLossAndWin2(DataItemDetail mTickModel, DataItemDetail mSymbolModel, TradeRangeModel mRangeModel, int mTradeDir){
        if (mTickModel == null || mSymbolModel == null){
            return;
        }

        mRangeModel.mTradeDir = mTradeDir;
        mRangeModel.mCode = mTickModel.getString("CodeId");
        mRangeModel.setData(mSymbolModel);

        //最小范围 最大范围
        double mCurMinPrice = DoubleConverter.toDoubleData(mSymbolModel.getString("MinPrice"));
        double mCurMaxPrice = DoubleConverter.toDoubleData(mSymbolModel.getString("MaxPrice"));


        if (mTradeDir == 1){//买入方向以卖出价为基准
            // Example: buy with SellPrice 1.1998, MinPrice 0.0010, MaxPrice 0.0100, mDigit 4 gives
            // loss 1.1898 to 1.1988 and win 1.2008 to 1.2098, with defaults 1.1988 and 1.2008.
            mRangeModel.mSysPrice = mTickModel.getString("SellPrice");
            //止损 基准价-最大值，基准价-最小值
            mRangeModel.minRangeLoss = calReducePrice(DoubleConverter.toDoubleData(mRangeModel.mSysPrice), mCurMaxPrice, mRangeModel.mDigit);
            mRangeModel.maxRangeLoss = calReducePrice(DoubleConverter.toDoubleData(mRangeModel.mSysPrice), mCurMinPrice, mRangeModel.mDigit);
            //止盈 基准价+最小值，基准价+最大值
            mRangeModel.minRangeWin = calPlusPrice(DoubleConverter.toDoubleData(mRangeModel.mSysPrice), mCurMinPrice, mRangeModel.mDigit);
            mRangeModel.maxRangeWin = calPlusPrice(DoubleConverter.toDoubleData(mRangeModel.mSysPrice), mCurMaxPrice, mRangeModel.mDigit);


            //默认止损止盈
            mRangeModel.defalutLossPrice = mRangeModel.maxRangeLoss;
            mRangeModel.defalutWinPrice = mRangeModel.minRangeWin;
        }
        else {//卖出方向以买入价为基准
            mRangeModel.mSysPrice = mTickModel.getString("BuyPrice");
            //止损 基准价+最小值，基准价+最大值
            mRangeModel.minRangeLoss = calPlusPrice(DoubleConverter.toDoubleData(mRangeModel.mSysPrice), mCurMinPrice, mRangeModel.mDigit);
            mRangeModel.maxRangeLoss = calPlusPrice(DoubleConverter.toDoubleData(mRangeModel.mSysPrice), mCurMaxPrice, mRangeModel.mDigit);
            //止盈 基准价-最大值，基准价-最小值
            mRangeModel.minRangeWin = calReducePrice(DoubleConverter.toDoubleData(mRangeModel.mSysPrice), mCurMaxPrice, mRangeModel.mDigit);
            mRangeModel.maxRangeWin = calReducePrice(DoubleConverter.toDoubleData(mRangeModel.mSysPrice), mCurMinPrice, mRangeModel.mDigit);


            //默认止损止盈
            mRangeModel.defalutLossPrice = mRangeModel.minRangeLoss;
            mRangeModel.defalutWinPrice = mRangeModel.maxRangeWin;
        }
    }

    /**
     * 挂单类型需检查挂单价格及止损止盈价格
     * @param mTickModel
     * @param mSymbolModel
     * @param inputPrice 用户输入的价格
     * @param mTradeDir
     * @param mPriceType
     */
    public static void calPendingLossAndWin(DataItemDetail mTickModel, DataItemDetail mSymbolModel, TradeRangeModel mRangeModel, String inputPrice, int mTradeDir, int mPriceType){
        // Fills mRangeModel for a pending order using two references. The current tick price
        // bounds where the pending price may be placed. The stop-loss and take-profit ranges are
        // measured from the user's inputPrice. Because mSysPrice is set to inputPrice, the
        // one-argument converters later work from the pending price, not the market.
        if (mTickModel == null || mSymbolModel == null){
            return;
        }

        mRangeModel.mTradeDir = mTradeDir;
        mRangeModel.mSysPrice = inputPrice;  //输入框输入的价格
        mRangeModel.mCode = mTickModel.getString("CodeId");
        mRangeModel.setData(mSymbolModel);

        // inputPrice is converted once here and reused for all four loss and win bounds; the
        // pending-price range below uses only the tick price.
        double mDoubleSysPrice = DoubleConverter.toDoubleData(inputPrice);
        //最小范围 最大范围
        double mCurMinPrice = DoubleConverter.toDoubleData(mSymbolModel.getString("MinPrice"));
        double mCurMaxPrice = DoubleConverter.toDoubleData(mSymbolModel.getString("MaxPrice"));


        if (mTradeDir == 1){//买入
            String mSysPrice = mTickModel.getString("BuyPrice");//当前价格的买入价

            // For a buy, mPriceType 2 places the pending price below the current BuyPrice, with
            // the default at BuyPrice − MinPrice. Any other type places it above, with the default
            // at BuyPrice + MinPrice. Example: BuyPrice 1.2000, MinPrice 0.0010, MaxPrice 0.0100:
            // type 2 gives 1.1900 to 1.1990 (default 1.1990); other types give 1.2010 to 1.2100
            // (default 1.2010).
            switch (mPriceType){
                case 2:
                    //挂单价 买入价-最大值，买入价-最小值
                    mRangeModel.minRangePrice = calReducePrice(DoubleConverter.toDoubleData(mSysPrice), mCurMaxPrice, mRangeModel.mDigit);
                    mRangeModel.maxRangePrice = calReducePrice(DoubleConverter.toDoubleData(mSysPrice), mCurMinPrice, mRangeModel.mDigit);
                    mRangeModel.defalutPrice = mRangeModel.maxRangePrice;
                    break;
                default:
                    //挂单价 买入价+最小值，买入价+最大值
                    mRangeModel.minRangePrice = calPlusPrice(DoubleConverter.toDoubleData(mSysPrice), mCurMinPrice, mRangeModel.mDigit);
                    mRangeModel.maxRangePrice = calPlusPrice(DoubleConverter.toDoubleData(mSysPrice), mCurMaxPrice, mRangeModel.mDigit);
                    mRangeModel.defalutPrice = mRangeModel.minRangePrice;
                    break;
            }

            //止损 输入价-最大值，输入价-最小值
            mRangeModel.minRangeLoss = calReducePrice(mDoubleSysPrice, mCurMaxPrice, mRangeModel.mDigit);
            mRangeModel.maxRangeLoss = calReducePrice(mDoubleSysPrice, mCurMinPrice, mRangeModel.mDigit);
            //止盈 输入价+最小值，输入价+最大值
            mRangeModel.minRangeWin = calPlusPrice(mDoubleSysPrice, mCurMinPrice, mRangeModel.mDigit);
            mRangeModel.maxRangeWin = calPlusPrice(mDoubleSysPrice, mCurMaxPrice, mRangeModel.mDigit);

            //默认止损止盈
            mRangeModel.defalutLossPrice = mRangeModel.maxRangeLoss;
            mRangeModel.defalutWinPrice = mRangeModel.minRangeWin;
        }
        else {//卖出
            String mSysPrice = mTickModel.getString("SellPrice");//当前价格的卖出价
            // For a sell the pending-price sides flip. Type 2 lies above SellPrice, with the
            // default at SellPrice + MinPrice. Any other type lies below, with the default at
            // SellPrice − MinPrice.
            switch (mPriceType){
                case 2:
                    //挂单价 卖出价+最小值，卖出价+最大值
                    mRangeModel.minRangePrice = calPlusPrice(DoubleConverter.toDoubleData(mSysPrice), mCurMinPrice, mRangeModel.mDigit);
                    mRangeModel.maxRangePrice = calPlusPrice(DoubleConverter.toDoubleData(mSysPrice), mCurMaxPrice, mRangeModel.mDigit);
                    mRangeModel.defalutPrice = mRangeModel.minRangePrice;
                    break;
                default:
                    //挂单价 卖出价-最大值，卖出价-最小值
                    mRangeModel.minRangePrice = calReducePrice(DoubleConverter.toDoubleData(mSysPrice), mCurMaxPrice, mRangeModel.mDigit);
                    mRangeModel.maxRangePrice = calReducePrice(DoubleConverter.toDoubleData(mSysPrice), mCurMinPrice, mRangeModel.mDigit);
                    mRangeModel.defalutPrice = mRangeModel.maxRangePrice;
                    break;
            }


            //止损 输入价+最小值，输入价+最大值
            mRangeModel.minRangeLoss = calPlusPrice(mDoubleSysPrice, mCurMinPrice, mRangeModel.mDigit);
            mRangeModel.maxRangeLoss = calPlusPrice(mDoubleSysPrice, mCurMaxPrice, mRangeModel.mDigit);
            //止盈 输入价-最大值，输入价-最小值
            mRangeModel.minRangeWin = calReducePrice(mDoubleSysPrice, mCurMaxPrice, mRangeModel.mDigit);
            mRangeModel.maxRangeWin = calReducePrice(mDoubleSysPrice, mCurMinPrice, mRangeModel.mDigit);


            //默认止损止盈
            mRangeModel.defalutLossPrice = mRangeModel.minRangeLoss;
            mRangeModel.defalutWinPrice = mRangeModel.maxRangeWin;
        }

    }


    /**
     * Adds the distance with DoubleConverter.add and formats the sum to mDigit decimals; this
     * string form is what TradeRangeModel stores for every bound.
     */
    private static String calPlusPrice(double curPrice, double mCurPrice, int mDigit){
        return DoubleConverter.toStringData(DoubleConverter.add(curPrice,mCurPrice),mDigit);
    }

    /**
     * Subtraction counterpart of calPlusPrice, also formatted to mDigit decimals.
     */
    private static String calReducePrice(double curPrice, double mCurPrice, int mDigit){
        return DoubleConverter.toStringData(DoubleConverter.sub(curPrice,mCurPrice),mDigit);
    }

    /***
     * 止损点位转换成止损价格
     * @param curPoint
     * @param mRangeModel
     * @return
     */
    public static String lossPointToPrice(String curPoint, TradeRangeModel mRangeModel){
        // Takes mRangeModel.mSysPrice as the reference, so one of the calLossAndWin methods must
        // have filled the model first.
        return lossPointToPrice(curPoint,mRangeModel,mRangeModel.mSysPrice);
    }

    /***
     * 止损点位转换成止损价格
     * @param curPoint
     * @param mRangeModel
     * @param calculatePrice
     * @return
     */
    public static String lossPointToPrice(String curPoint, TradeRangeModel mRangeModel,String calculatePrice){
        // Converts a stop-loss distance in points into a price string. The offset is pointToPrice
        // × points; it is subtracted from the reference for mTradeDir 1 and added for any other
        // direction. Empty input gives "", and exact zero gives "0", meaning no stop. A
        // non-numeric point string makes the BigDecimal check throw, which is caught and also
        // returns "0".
        if (TextUtils.isEmpty(curPoint)){//输入的点数为空；不正常
            return "";
        }
        try {
            //0数据特殊处理,会存在误差
            if(new BigDecimal(curPoint).compareTo(new BigDecimal(0)) == 0){
                return "0";
            }

            double price = 0;
            double mCurPoint = DoubleConverter.toDoubleData(curPoint);
            double mSysPrice = DoubleConverter.toDoubleData(calculatePrice);
            if (mRangeModel.mTradeDir == 1){//买入 （现价-输入点值）
                //需要先做一次运算 避免小数点位数不对
                price = DoubleConverter.toDouble(mRangeModel.mDigit,mSysPrice-DoubleConverter.toDouble(mRangeModel.mDigit, mRangeModel.pointToPrice*mCurPoint));
            }
            else {//卖出 （现价+输入点值）
                price = DoubleConverter.toDouble(mRangeModel.mDigit,DoubleConverter.toDouble(mRangeModel.mDigit,mRangeModel.pointToPrice*mCurPoint) + mSysPrice);
            }
            // Logs at error level on every call, for diagnostics only; the result does not depend
            // on it.
            Logger.e("止损点转换成价格 mCurPoint = "+mCurPoint+", mSysPrice = "+mSysPrice+", mPrice "+price +", "+mRangeModel.mDigit);
            return DoubleConverter.toStringData(price,mRangeModel.mDigit);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "0";
    }

    /***
     * 止盈点位转换成止盈价格
     * @param curPoint
     * @param mRangeModel
     * @return
     */
    public static String profitPointToPrice(String curPoint, TradeRangeModel mRangeModel){
        // Uses the same reference rule as lossPointToPrice: mSysPrice from the filled range model.
        return profitPointToPrice(curPoint,mRangeModel,mRangeModel.mSysPrice);
    }

    /***
     * 止盈点位转换成止盈价格
     * @param curPoint
     * @param mRangeModel
     * @param calculatePrice
     * @return
     */
    public static String profitPointToPrice(String curPoint, TradeRangeModel mRangeModel,String calculatePrice){
        // Take-profit mirror of lossPointToPrice: the point offset is added for buy and subtracted
        // otherwise. It returns "" for empty input, "0" for zero and "0" after a caught exception.
        // Example: pointToPrice 0.0001, 30 points, reference 1.2000, mDigit 4 give 1.2030 for buy
        // and 1.1970 for sell.
        if (TextUtils.isEmpty(curPoint)){//输入的点数为空；不正常
            return "";
        }
        try{
            //0数据特殊处理,会存在误差
            if(new BigDecimal(curPoint).compareTo(new BigDecimal(0)) == 0){
                return "0";
            }
            double price = 0;
            double mCurPoint = DoubleConverter.toDoubleData(curPoint);
            double mSysPrice = DoubleConverter.toDoubleData(calculatePrice);
            if (mRangeModel.mTradeDir == 1){//买入 （现价+输入点值）
                price = DoubleConverter.toDouble(mRangeModel.mDigit,DoubleConverter.toDouble(mRangeModel.mDigit,mRangeModel.pointToPrice*mCurPoint) + mSysPrice);
            }
            else {//卖出 （现价-输入点值）
                price = DoubleConverter.toDouble(mRangeModel.mDigit,mSysPrice - DoubleConverter.toDouble(mRangeModel.mDigit,mRangeModel.pointToPrice*mCurPoint));
            }
            Logger.e("止盈点转换成价格 mCurPoint = "+mCurPoint+", mSysPrice = "+mSysPrice+", mPrice "+price +", "+mRangeModel.mDigit);
            return DoubleConverter.toStringData(price,mRangeModel.mDigit);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "0";
    }


    /***
     * 止损价格转换成止损点位
     * @param curPrice
     * @param mRangeModel
     * @return
     */
    public static String lossPriceToPoint(String curPrice, TradeRangeModel mRangeModel){
        // The reference is the range model's mSysPrice, as for the other one-argument converters.
        return lossPriceToPoint(curPrice,mRangeModel,mRangeModel.mSysPrice);
    }

    /**
     * Returns the money value of a point distance: CF_1_standard × lots × points, rounded half-up
     * to 2 decimals. Example: CF_1_standard 10, lots 0.5, 30 points give "150.00". The doubles
     * enter through new BigDecimal(double), which takes their exact binary value, so the final
     * setScale is what fixes the result to two places. A non-numeric CF_1_standard throws to the
     * caller.
     */
    public static String PLlotToAmount(DataItemDetail mSymbolModel, double lots, double pLPoint) {//由止损、止盈点数、手数；计算止损、止盈的金额


        BigDecimal mContractSize  = new BigDecimal(mSymbolModel.getString("CF_1_standard"));
        return   mContractSize.multiply(new BigDecimal(lots)).multiply(new BigDecimal(pLPoint)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();  //止盈止损点数*CF_1_standard*手数
    }



    /**
     * Inverse of PLlotToAmount: amount ÷ lots ÷ CF_1_standard, each division at 6 decimals
     * half-up. Zero lots or a zero amount returns "0.0" early, which also avoids dividing by zero
     * lots; a zero CF_1_standard still throws ArithmeticException. Example: amount 150, lots 0.5,
     * CF_1_standard 10 give 300.000000 and then "30.000000".
     */
    public static String getplPointByAmount(DataItemDetail mSymbolModel, double lots, double plAmount) {//金额转点数


        if (lots == 0.0 || plAmount == 0.0){
            return "0.0";
        }

        BigDecimal mPlAmount = new BigDecimal(plAmount);
        BigDecimal mLots = new BigDecimal(lots);
        BigDecimal mContractSize  = new BigDecimal(mSymbolModel.getString("CF_1_standard"));

        return mPlAmount.divide(mLots, 6, BigDecimal.ROUND_HALF_UP)
                .divide(mContractSize, 6, BigDecimal.ROUND_HALF_UP).toString(); //止损止盈金额/手数/CF_1_standard



    }

    /***
     * 止损价格转换成止损点位
     * @param curPrice
     * @param mRangeModel
     * @param calculatePrice
     * @return
     */
    public static String lossPriceToPoint(String curPrice, TradeRangeModel mRangeModel,String calculatePrice){
        if (TextUtils.isEmpty(curPrice)){//输入的价格为空；不正常
            return "";
        }
        try {
            //0数据特殊处理,会存在误差
            if(new BigDecimal(curPrice).compareTo(new BigDecimal(0)) == 0){
                return "0";
            }
            double point = 0;
            double mCurPoint = DoubleConverter.toDoubleData(curPrice);
            double mSysPrice = DoubleConverter.toDoubleData(calculatePrice);
            //放大位数
            int digits = (mRangeModel.mDigit - mRangeModel.stepPrice);
            //转换成点数
            if (mRangeModel.mTradeDir == 1){//买入 （现价-输入价格）
                point = DoubleConverter.toDouble(digits, mSysPrice*mRangeModel.priceToPoint) - DoubleConverter.toDouble(digits, mCurPoint*mRangeModel.priceToPoint);
            }
            else {//卖出 （输入价格-现价）
                point = DoubleConverter.toDouble(digits,mCurPoint*mRangeModel.priceToPoint) - DoubleConverter.toDouble(digits, mSysPrice*mRangeModel.priceToPoint);
            }
            Logger.e("止损价格转换成点数 curPrice = "+curPrice+", mSysPrice = "+mSysPrice+", mPoint "+point +", "+(mRangeModel.mDigit - mRangeModel.stepPrice));
            return DoubleConverter.toStringData(point,mRangeModel.mDigit - mRangeModel.stepPrice);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "0";
    }

    /***
     * 止盈价格转换成止盈点位
     * @param curPrice
     * @param mRangeModel
     * @return
     */
    public static String profitPriceToPoint(String curPrice, TradeRangeModel mRangeModel){
        return profitPriceToPoint(curPrice,mRangeModel,mRangeModel.mSysPrice);
    }

    /***
     * 止盈价格转换成止盈点位
     * @param curPrice
     * @param mRangeModel
     * @param calculatePrice
     * @return
     */
    public static String profitPriceToPoint(String curPrice, TradeRangeModel mRangeModel,String calculatePrice){
        if (TextUtils.isEmpty(curPrice)){//输入的价格为空；不正常
            return "";
        }
        try{
            //0数据特殊处理,会存在误差
            if(new BigDecimal(curPrice).compareTo(new BigDecimal(0)) == 0){
                return "0";
            }
            double point = 0;
            double mCurPoint = DoubleConverter.toDoubleData(curPrice);
            double mSysPrice = DoubleConverter.toDoubleData(calculatePrice);
            int digits = (mRangeModel.mDigit-mRangeModel.stepPrice);
            if (mRangeModel.mTradeDir == 1){//买入 （输入价格-现价）
                point = DoubleConverter.toDouble(digits,mCurPoint*mRangeModel.priceToPoint) - DoubleConverter.toDouble(digits, mSysPrice*mRangeModel.priceToPoint);
            }
            else {//卖出 （现价-输入价格）
                point = DoubleConverter.toDouble(digits, mSysPrice*mRangeModel.priceToPoint) - DoubleConverter.toDouble(digits, mCurPoint*mRangeModel.priceToPoint);
            }
            Logger.e("止盈价格转换成点数 curPrice = "+curPrice+", mSysPrice = "+mSysPrice+", mPoint "+point +", "+(mRangeModel.mDigit - mRangeModel.stepPrice));
            return DoubleConverter.toStringData(point,mRangeModel.mDigit - mRangeModel.stepPrice);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "0";
    }

    //止损止盈使用相同的点数
    public static TradeSimplifyBean getSimplifyBean(TradeRangeModel mRangeModel, DataItemDetail mSymbolModel, double mCurrentMinLot, double mCurrentMaxLot, double stepSize, String pointEditValue, String profitEditValue){
        // Passes profitEditValue as both the loss points and the profit points, while
        // pointEditValue becomes the amount converted into lots, so both stops sit the same
        // distance from the reference.
        return getSimplifyBean(mRangeModel,mSymbolModel,mCurrentMinLot,mCurrentMaxLot,stepSize,pointEditValue,profitEditValue,profitEditValue);
    }


    public static TradeSimplifyBean getSimplifyBean(TradeRangeModel mRangeModel, DataItemDetail mSymbolModel, double mCurrentMinLot, double mCurrentMaxLot, double stepSize, String editValue, String lossEditValue, String profitEditValue){
        // Builds the quick-trade bean in three parts: the allowed point-value range from the lot
        // limits, the lot equivalent of editValue snapped to stepSize, and the expected loss and
        // win from the calculator. Everything runs in one outer try, so a failure at any step
        // returns the bean with only the fields set before it.
        TradeSimplifyBean mTradeLotRangeBean = new TradeSimplifyBean();
        try {
            //点值 = CF_1_standard * 手数（精度两位）
            BigDecimal stepAmount = new BigDecimal(mSymbolModel.getString("CF_1_standard"));
            BigDecimal mMinAmount = stepAmount.multiply(new BigDecimal(mCurrentMinLot));
            //最小范围
            mTradeLotRangeBean.minValue = (mMinAmount.setScale(5, BigDecimal.ROUND_DOWN).compareTo(mMinAmount.setScale(2, BigDecimal.ROUND_DOWN)) > 0) ? mMinAmount.add(new BigDecimal(0.01)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue() : mMinAmount.setScale(2, BigDecimal.ROUND_DOWN).doubleValue() ;
            //最大范围
            double maxAmount = stepAmount.multiply(new BigDecimal(mCurrentMaxLot)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The maximum point value is rounded to cents and then truncated: from 100 upward to a
            // multiple of 10, and below 100 to a whole number. Example: 1234.56 becomes 1230 and
            // 56.78 becomes 56, so the maximum never exceeds the computed limit.
            mTradeLotRangeBean.maxValue = maxAmount >= 100 ? (int)(maxAmount/10)*10 : (int)(maxAmount/1);

            //解决二进制问题
            BigDecimal stepSizeBigDecimal = new BigDecimal(Double.toString(stepSize));


            //计算输入额度 点值除以标准手数 除以 步长
            BigDecimal lotAmount= new BigDecimal(editValue).divide(stepAmount,5 ,BigDecimal.ROUND_HALF_UP).divide(stepSizeBigDecimal, 0 ,BigDecimal.ROUND_HALF_UP);
            //计算输入的手数
            mTradeLotRangeBean.pointValueLot = new BigDecimal(lotAmount.intValue()).multiply(stepSizeBigDecimal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            String mPointValue = mTradeLotRangeBean.pointValueLot+"";
            JSONObject mCalProfitJson = new JSONObject();
            // Both stop prices come from the one-argument converters, so they use
            // mRangeModel.mSysPrice as reference and mTradeDir for the side; an empty point value
            // yields an empty string for that stop.
            String mStopLoss = TradeBusiness.lossPointToPrice(lossEditValue,mRangeModel);
            String mStopProfit = TradeBusiness.profitPointToPrice(profitEditValue,mRangeModel);
            //计算盈亏
            try {
                // These are the request fields for CaclLimitExpectProfit. mCode must parse as a
                // long; otherwise the inner catch skips the calculation and the expectation fields
                // keep their defaults.
                mCalProfitJson.put("Direction", mRangeModel.mTradeDir);
                mCalProfitJson.put("CodeId", Long.parseLong(mRangeModel.mCode));
                mCalProfitJson.put("OpenPrice", mRangeModel.mSysPrice);
                mCalProfitJson.put("Volume", mPointValue);
                mCalProfitJson.put("StopLoss", mStopLoss);
                mCalProfitJson.put("StopProfit", mStopProfit);
                // The calculator is called with the JSON text, and its returned string is parsed
                // below for the optional expect_loss and expect_win keys.
                String profit = AppTerminal.instance().CaclLimitExpectProfit(mCalProfitJson.toString());
                JSONObject mProfitJson;
                // An empty reply sets both expectations to "0.0". A reply missing one key leaves
                // that field untouched, and malformed JSON is caught by the inner handler.
                if (!TextUtils.isEmpty(profit)){
                    mProfitJson = new JSONObject(profit);
                    if (mProfitJson.has("expect_loss")) {
                        mTradeLotRangeBean.expectLossValue = mProfitJson.getString("expect_loss");
                    }

                    if (mProfitJson.has("expect_win")) {
                        mTradeLotRangeBean.expectWinValue = mProfitJson.getString("expect_win");
                    }
                }
                else {
                    mTradeLotRangeBean.expectLossValue = "0.0";
                    mTradeLotRangeBean.expectWinValue = "0.0";
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e1){
            e1.printStackTrace();
        }

        return mTradeLotRangeBean;
    }

    /***
     * 滑动快速下单，获取预计的盈亏
     * @param mRangeModel
     * @param mSymbolModel
     * @param pointValueLotStr
     * @param lossEditValueStr
     * @param profitEditValueStr
     * @return
     */
    public static TradeSimplifyBean getSimplifyBeanByLot(TradeRangeModel mRangeModel, DataItemDetail mSymbolModel,String pointValueLotStr, String lossEditValueStr, String profitEditValueStr){
        // Sends the same expected-profit request as getSimplifyBean, but the caller supplies the
        // lot string directly, so no range or step rounding happens here.
        TradeSimplifyBean mTradeLotRangeBean = new TradeSimplifyBean();
        try {
            //校验合约数据，无效时不计算
            new BigDecimal(mSymbolModel.getString("CF_1_standard"));
            // The lot string is sent unchanged as Volume, and the stops are derived from mSysPrice
            // through the one-argument converters.
            String mPointValue = pointValueLotStr;
            JSONObject mCalProfitJson = new JSONObject();
            String mStopLoss = TradeBusiness.lossPointToPrice(lossEditValueStr,mRangeModel);
            String mStopProfit = TradeBusiness.profitPointToPrice(profitEditValueStr,mRangeModel);
            //计算盈亏
            try {
                mCalProfitJson.put("Direction", mRangeModel.mTradeDir);
                mCalProfitJson.put("CodeId", Long.parseLong(mRangeModel.mCode));
                mCalProfitJson.put("OpenPrice", mRangeModel.mSysPrice);
                mCalProfitJson.put("Volume", mPointValue);
                mCalProfitJson.put("StopLoss", mStopLoss);
                mCalProfitJson.put("StopProfit", mStopProfit);
                String profit = AppTerminal.instance().CaclLimitExpectProfit(mCalProfitJson.toString());
                JSONObject mProfitJson;
                // Reply handling matches getSimplifyBean: an empty reply gives "0.0" for both
                // fields, and a missing key leaves its field untouched.
                if (!TextUtils.isEmpty(profit)){
                    mProfitJson = new JSONObject(profit);
                    if (mProfitJson.has("expect_loss")) {
                        mTradeLotRangeBean.expectLossValue = mProfitJson.getString("expect_loss");
                    }

                    if (mProfitJson.has("expect_win")) {
                        mTradeLotRangeBean.expectWinValue = mProfitJson.getString("expect_win");
                    }
                }
                else {
                    mTradeLotRangeBean.expectLossValue = "0.0";
                    mTradeLotRangeBean.expectWinValue = "0.0";
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e1){
            e1.printStackTrace();
        }

        return mTradeLotRangeBean;
    }



    /***
     * 按持仓开仓价获取预计的盈亏
     * @param mRangeModel
     * @param lossPrice 止损点数
     * @param winPrice 止盈点数
     * @param curLot
     * @param mPositionModel
     * @return
     */
    public static TradeSimplifyBean getSimplifyBeanByLot2(TradeRangeModel mRangeModel, String lossPrice,String winPrice, String curLot, DataItemDetail mPositionModel){
        // Computes expected loss and win for an existing position. The point inputs become stop
        // prices measured from the position's OpenPrice instead of mSysPrice, and that OpenPrice
        // and curLot go into the request. A null range model returns an empty bean straight away.
        TradeSimplifyBean mTradeLotRangeBean = new TradeSimplifyBean();
        JSONObject mCalProfitJson = new JSONObject();
        if (mRangeModel == null){
            return mTradeLotRangeBean;
        }
        String mStopLoss = TradeBusiness.lossPointToPrice(lossPrice,mRangeModel,mPositionModel.getString("OpenPrice"));
        String mStopProfit = TradeBusiness.profitPointToPrice(winPrice,mRangeModel, mPositionModel.getString("OpenPrice"));
        //计算盈亏
        try {
            mCalProfitJson.put("Direction", mRangeModel.mTradeDir);
            mCalProfitJson.put("CodeId", Long.parseLong(mRangeModel.mCode));
            mCalProfitJson.put("OpenPrice", mPositionModel.getString("OpenPrice"));
            mCalProfitJson.put("Volume", curLot);
            mCalProfitJson.put("StopLoss", mStopLoss);
            mCalProfitJson.put("StopProfit", mStopProfit);

            // The debug logs record the request and the raw reply under the calculateLossAndWin
            // tag.
            Logger.d("calculateLossAndWin","getSimplifyBeanByLot2.before.mCalProfitJson=" + mCalProfitJson.toString());

            String profit = AppTerminal.instance().CaclLimitExpectProfit(mCalProfitJson.toString());

            Logger.d("calculateLossAndWin","getSimplifyBeanByLot2.after.profit=" + profit);
            //获取对应的盈亏金额
            JSONObject mProfitJson;
            // Reply handling is the same as in the other expected-profit methods.
            if (!TextUtils.isEmpty(profit)){
                mProfitJson = new JSONObject(profit);
                if (mProfitJson.has("expect_loss")) {
                    mTradeLotRangeBean.expectLossValue = mProfitJson.getString("expect_loss");
                }

                if (mProfitJson.has("expect_win")) {
                    mTradeLotRangeBean.expectWinValue = mProfitJson.getString("expect_win");
                }
            }
            else {
                mTradeLotRangeBean.expectLossValue = "0.0";
                mTradeLotRangeBean.expectWinValue = "0.0";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return mTradeLotRangeBean;
    }

    /**
     * 市价单修改止损 计算止损点数范围
     * @param mTradeLotRangeBean
     * @param mSymbolModel
     * @param mTickModel
     * @param mPositionModel
     * @param mTradeDir
     * @return
     */
    public static TradeSimplifyBean getSimplifyBeanForMarketModifyLoss(TradeSimplifyBean mTradeLotRangeBean, DataItemDetail mSymbolModel, DataItemDetail mTickModel, DataItemDetail mPositionModel,int mTradeDir){
        // Fills minPips and maxPips on the given bean, or on a new one when null, with the allowed
        // stop-loss distance for modifying an open position, measured in pips from OpenPrice. The
        // reference is SellPrice for direction 1 and BuyPrice otherwise. Any exception, such as a
        // non-numeric symbol field, is printed and the bean is returned without further changes.
        if (mTradeLotRangeBean == null){
            mTradeLotRangeBean = new TradeSimplifyBean();
        }
        try {
            String mPrice;//持仓做多取卖价 做空取买价
            if (mTradeDir == 1){
                mPrice = mTickModel.getString("SellPrice");
            }
            else {
                mPrice = mTickModel.getString("BuyPrice");
            }
            BigDecimal mStopLevel = new BigDecimal(mSymbolModel.getString("StopLevel"));
            BigDecimal mMaxStopLevel = new BigDecimal(mSymbolModel.getString("MaxStopLevel"));
            BigDecimal PipsRatio = new BigDecimal(mSymbolModel.getString("PipsRatio"));
            // One point is 10^-Digits_. Going through Double.toString keeps it decimal: Digits_ 5
            // gives "1.0E-5", which is 0.000010. pointRatio = point × PipsRatio is the price size
            // of one pip, and a zero PipsRatio makes the divisions below throw.
            BigDecimal point = new BigDecimal(Double.toString(Math.pow(10, -(mSymbolModel.getInt("Digits_")))));
            BigDecimal pointRatio = point.multiply(PipsRatio);
            BigDecimal openPrice = new BigDecimal(mPositionModel.getString("OpenPrice"));
            BigDecimal min, max;//止损价格的范围
            // Allowed buy stop-loss prices lie between MaxStopLevel and StopLevel points below the
            // reference. Allowed sell stop-loss prices lie between StopLevel and MaxStopLevel
            // points above it.
            if(mTradeDir == 1){//买入
                min = new BigDecimal(mPrice).subtract(mMaxStopLevel.multiply(point));
                max = new BigDecimal(mPrice).subtract(mStopLevel.multiply(point));
            }else{//卖出
                min = new BigDecimal(mPrice).add(mStopLevel.multiply(point));
                max = new BigDecimal(mPrice).add(mMaxStopLevel.multiply(point));
            }
            if(mTradeDir == 1){//买入
                // Pips are counted from OpenPrice. minPips comes from the bound nearest the
                // reference, rounded half-up to one decimal; maxPips comes from the far bound,
                // truncated toward zero to an int. Example: Digits_ 5, PipsRatio 10, SellPrice
                // 1.20000, StopLevel 50, MaxStopLevel 1000, OpenPrice 1.21000 give bounds 1.19000
                // and 1.19950, so minPips is 105.0 and maxPips is 200.
                mTradeLotRangeBean.minPips = openPrice.subtract(max).divide(pointRatio, 1, BigDecimal.ROUND_HALF_UP).doubleValue();//开仓价-最大值
                mTradeLotRangeBean.maxPips = openPrice.subtract(min).divide(pointRatio, 0, BigDecimal.ROUND_DOWN).intValue(); //开仓价-最小值
            }else{//卖出
                //最小值-开仓价
                mTradeLotRangeBean.minPips = min.subtract(openPrice).divide(pointRatio, 1, BigDecimal.ROUND_HALF_UP).doubleValue();
                //最大值-开仓价
                mTradeLotRangeBean.maxPips = max.subtract(openPrice).divide(pointRatio, 0, BigDecimal.ROUND_DOWN).intValue();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return mTradeLotRangeBean;
    }




    /**
     * Take-profit counterpart of getSimplifyBeanForMarketModifyLoss. It uses the same reference
     * price, point and pip size, the same rounding (minPips one decimal half-up, maxPips int
     * toward zero), and the same handling of a null bean and of exceptions.
     */
    public static TradeSimplifyBean getSimplifyBeanForMarketModifyWin(TradeSimplifyBean mTradeLotRangeBean, DataItemDetail mSymbolModel, DataItemDetail mTickModel, DataItemDetail mPositionModel,int mTradeDir){
        if (mTradeLotRangeBean == null){
            mTradeLotRangeBean = new TradeSimplifyBean();
        }
        try {
            String mPrice;//持仓做多取卖价 做空取买价
            if (mTradeDir == 1){
                mPrice = mTickModel.getString("SellPrice");
            }
            else {
                mPrice = mTickModel.getString("BuyPrice");
            }
            BigDecimal mStopLevel = new BigDecimal(mSymbolModel.getString("StopLevel"));
            BigDecimal mMaxStopLevel = new BigDecimal(mSymbolModel.getString("MaxStopLevel"));
            BigDecimal PipsRatio = new BigDecimal(mSymbolModel.getString("PipsRatio"));
            BigDecimal point = new BigDecimal(Double.toString(Math.pow(10, -(mSymbolModel.getInt("Digits_")))));
            BigDecimal pointRatio = point.multiply(PipsRatio);
            BigDecimal openPrice = new BigDecimal(mPositionModel.getString("OpenPrice"));
            BigDecimal min, max;//止盈价格的范围
            if(mTradeDir == 1){//买入
                // Allowed buy take-profit prices lie StopLevel to MaxStopLevel points above the
                // reference. For a sell they lie the same distances below it.
                min = new BigDecimal(mPrice).add(mStopLevel.multiply(point));
                max = new BigDecimal(mPrice).add(mMaxStopLevel.multiply(point));
            }else{//卖出
                min = new BigDecimal(mPrice).subtract(mMaxStopLevel.multiply(point));
                max = new BigDecimal(mPrice).subtract(mStopLevel.multiply(point));
            }
            if(mTradeDir == 1){//买入
                // For a buy, pips are the bound minus OpenPrice. Example: Digits_ 5, PipsRatio 10,
                // SellPrice 1.20000, StopLevel 50, MaxStopLevel 1000, OpenPrice 1.19000 give
                // bounds 1.20050 and 1.21000, so minPips is 105.0 and maxPips is 200.
                mTradeLotRangeBean.minPips = min.subtract(openPrice).divide(pointRatio, 1, BigDecimal.ROUND_HALF_UP).doubleValue();//最小值-开仓价
                mTradeLotRangeBean.maxPips = max.subtract(openPrice).divide(pointRatio, 0, BigDecimal.ROUND_DOWN).intValue(); //最大值-开仓价
            }else{//卖出
                //开仓价-最大值
                mTradeLotRangeBean.minPips = openPrice.subtract(max).divide(pointRatio, 1, BigDecimal.ROUND_HALF_UP).doubleValue();
                //开仓价-最小值
                mTradeLotRangeBean.maxPips = openPrice.subtract(min).divide(pointRatio, 0, BigDecimal.ROUND_DOWN).intValue();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return mTradeLotRangeBean;
    }

    /***
     * 滑动快速下单，止损止盈使用相同的点数计算请求价格
     * @param mSymbolModel
     * @param profitEditValue 止损止盈的点数
     * @param orderPriceStr 开仓价格
     * @param mTradeDir
     * @return
     */
    public static TradeSimplifyRequestBean getSimplifyRequestBean(DataItemDetail mSymbolModel, String profitEditValue, String orderPriceStr,int mTradeDir){
        // Uses the same point distance for both the stop-loss and the take-profit.
        return getSimplifyRequestBean(mSymbolModel,profitEditValue,profitEditValue,orderPriceStr,mTradeDir);
    }




    /***
     * 滑动快速下单，根据止损止盈点数计算请求的止损止盈价格
     * @param mSymbolModel
     * @param lossEditValue 止损的点数
     * @param winEditValue 止盈的点数
     * @param orderPriceStr 开仓价格
     * @param mTradeDir
     * @return
     */
    public static TradeSimplifyRequestBean getSimplifyRequestBean(DataItemDetail mSymbolModel, String lossEditValue, String winEditValue, String orderPriceStr,int mTradeDir){
        // Builds absolute stop prices from point distances around orderPriceStr. Each distance is
        // points × PipsRatio × 10^-Digits_, and each result is rounded half-up to Digits_
        // decimals. Any parse failure is caught, and the bean keeps whatever was set before it.
        TradeSimplifyRequestBean mTradeSimplifyRequestBean = new TradeSimplifyRequestBean();
        try {
            BigDecimal mPrice = new BigDecimal(orderPriceStr);//开仓价格
            BigDecimal mCutLossPricenew = new BigDecimal(lossEditValue);//获取止损点位
            BigDecimal mCutProfitnew = new BigDecimal(winEditValue);//获取止盈点
            BigDecimal pipsRatio = new BigDecimal(mSymbolModel.getString("PipsRatio"));//倍数比例
            // The point value is built from the double itself, so it carries that double's exact
            // binary value. The setScale to Digits_ below is what brings the stop prices back to
            // Digits_ decimals.
            BigDecimal point = new BigDecimal(Math.pow(10, -(mSymbolModel.getInt("Digits_"))));//最小变动数值
            BigDecimal mLossPriceGap = mCutLossPricenew.multiply(pipsRatio).multiply(point);//止损点数对应的价差
            BigDecimal mWinPriceGap = mCutProfitnew.multiply(pipsRatio).multiply(point);//止盈点数对应的价差



            // Example: orderPrice 1.20000, Digits_ 5, PipsRatio 10, 20 loss points and 30 win
            // points give gaps of 0.00200 and 0.00300. A buy gets loss 1.19800 and win 1.20300; a
            // sell gets 1.20200 and 1.19700.
            if(mTradeDir == 1){//买入：止损=开仓价-价差，止盈=开仓价+价差

                // Zero points means no stop and is sent as "0.0", not as a price equal to the
                // order price.
                if(mCutLossPricenew.compareTo(new BigDecimal(0)) == 0){
                    mTradeSimplifyRequestBean.requestLossPrice = "0.0";
                }else{
                    mTradeSimplifyRequestBean.requestLossPrice = mPrice.subtract(mLossPriceGap).setScale(mSymbolModel.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString();
                }
                if(mCutProfitnew.compareTo(new BigDecimal(0)) == 0){
                    mTradeSimplifyRequestBean.requestWinPrice = "0.0";
                }else{
                    mTradeSimplifyRequestBean.requestWinPrice = mPrice.add(mWinPriceGap).setScale(mSymbolModel.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString();
                }
            }
            else {//卖出：止损=开仓价+价差，止盈=开仓价-价差
                // A sell places the stop-loss above and the take-profit below the order price, and
                // zero points again give "0.0".
                if(mCutLossPricenew.compareTo(new BigDecimal(0)) == 0){
                    mTradeSimplifyRequestBean.requestLossPrice = "0.0";
                }else{
                    mTradeSimplifyRequestBean.requestLossPrice = mPrice.add(mLossPriceGap).setScale(mSymbolModel.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString();
                }
                if(mCutProfitnew.compareTo(new BigDecimal(0)) == 0){
                    mTradeSimplifyRequestBean.requestWinPrice = "0.0";
                }else{
                    mTradeSimplifyRequestBean.requestWinPrice = mPrice.subtract(mWinPriceGap).setScale(mSymbolModel.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return mTradeSimplifyRequestBean;
    }

    /***
     * 获取持仓的点值
     * @param mSymbolModel
     * @param mPositionModel
     * @return
     */
    public static String getSimplifyPointValue(DataItemDetail mSymbolModel, DataItemDetail mPositionModel){
        // Returns the point value of a position: Volume × CF_1_standard, rounded half-up to 2
        // decimals. Example: Volume 0.5 and CF 10 give "5.00". Non-numeric fields throw to the
        // caller.
        String lot =  mPositionModel.getString("Volume");
        BigDecimal lotvolume = new BigDecimal(lot);
        BigDecimal mContractSize = new BigDecimal(mSymbolModel.getString("CF_1_standard"));
        return lotvolume.multiply(mContractSize).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String getSimplifyPointValueByLot(DataItemDetail mSymbolModel, String lotValue, int mDigit){
        // Formats lots × CF_1_standard for display, and empty lot input gives "". A product with
        // at most two decimals is returned as is. Otherwise mDigit decides: up to 1 rounds half-up
        // to two decimals, and above 1 rounds half-up to a whole number. Trailing zeros are
        // stripped, and toPlainString avoids exponent form, so 10.00 prints "10" rather than
        // "1E+1".
        if (TextUtils.isEmpty(lotValue)){
            return "";
        }
        BigDecimal mContractSize = new BigDecimal(mSymbolModel.getString("CF_1_standard"));
        BigDecimal result = new BigDecimal(lotValue).multiply(mContractSize);
        BigDecimal formatResult = result.setScale(2,BigDecimal.ROUND_DOWN);//验证是否大于2位小数
        // compareTo ignores scale, so 1.230 equals 1.23 and counts as two decimals. Example with
        // CF 10: lot 0.123 gives 1.230, which prints "1.23". Lot 0.1234 gives 1.234, which prints
        // "1.23" when mDigit ≤ 1 and "1" when mDigit is larger.
        if((result.compareTo(formatResult)) == 0){
            return formatResult.stripTrailingZeros().toPlainString();
        }
        else{
            if(mDigit <= 1){
                return result.setScale(2,BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
            }
            else{
                BigDecimal interResult = result.setScale(0,BigDecimal.ROUND_HALF_UP);//四舍五入取整
                // A product that rounds to zero is returned through the BigDecimal, printing "0";
                // any other whole value goes through intValue.
                if(interResult.intValue() == 0){//取整后为0
                    return interResult.stripTrailingZeros().toPlainString();
                }
                else{
                    return String.valueOf(interResult.intValue());
                }
            }
        }
    }



    /***
     * 获取当前下单的保证金
     * @param mContext
     * @param lot
     */
    public static SpannableString getMarginValue(Context mContext, float lot, int mTradeDir, TradePresenter mTradePresenter, DataItemDetail mSymbolModel){
        // The margin text comes from the presenter using the symbol's original margin, and the
        // whole string is coloured with color_333333.
        String mMarginValue = mTradePresenter.calLevelMargin(lot, DoubleConverter.toFloatData(mTradePresenter.getOriginalMarginValue(mSymbolModel)), mTradeDir);
        SpannableString spannableString = new SpannableString(mMarginValue);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_333333)), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
        return spannableString;
    }



    /**
     * Parses the presenter's margin string; a non-numeric string throws NumberFormatException.
     */
    public static double getMarginDoubleValue(double lot, int mTradeDir, TradePresenter mTradePresenter, DataItemDetail mSymbolModel){
        return new BigDecimal(getMarginStringValue(lot,mTradeDir,mTradePresenter,mSymbolModel)).doubleValue();
    }

    /**
     * Unlike getMarginValue, this calls calLevelMarginValue and accepts a double lot. Both pass
     * the original margin converted with toFloatData.
     */
    public static String getMarginStringValue(double lot, int mTradeDir, TradePresenter mTradePresenter, DataItemDetail mSymbolModel){
        String mMarginValue = mTradePresenter.calLevelMarginValue(lot, DoubleConverter.toFloatData(mTradePresenter.getOriginalMarginValue(mSymbolModel)), mTradeDir);
        return mMarginValue;
    }

    /**
     * Delegates directly to the presenter's amount-to-lot conversion.
     */
    public static String getLotValueByAmount(String amount, TradePresenter mTradePresenter, DataItemDetail mSymbolModel){
       return mTradePresenter.calculateLotByAmount(amount,mSymbolModel);
    }


    /**
     * The reference price for a market order is BuyPrice for a buy and SellPrice otherwise. If
     * reading the tick throws, the null price is passed on, and getTradeAmountBean's catch then
     * returns an empty bean.
     */
    public static TradeAmountBean getMarketTradeAmountBean(String amount, int mTradeDir, DataItemDetail mTickModel, DataItemDetail mSymbolModel, PropertyPresenter mPropertyPresenter, TradeRangeModel mRangeModel){
        String mCalculatePrice = null;
        try {
            if (mTradeDir == 1){
                mCalculatePrice = mTickModel.getString("BuyPrice");
            }
            else {
                mCalculatePrice = mTickModel.getString("SellPrice");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return getTradeAmountBean(mCalculatePrice,amount,mTradeDir,mTickModel,mSymbolModel,mPropertyPresenter,mRangeModel);
    }


    /**
     * Pending orders use the typed openPrice as the reference and fall back to the current
     * BuyPrice or SellPrice when it is empty.
     */
    public static TradeAmountBean getPendingTradeAmountBean(String openPrice,String amount, int mTradeDir, DataItemDetail mTickModel, DataItemDetail mSymbolModel, PropertyPresenter mPropertyPresenter, TradeRangeModel mRangeModel){
        String mCalculatePrice = null;
        try {
            if(TextUtils.isEmpty(openPrice)){
                if (mTradeDir == 1){
                    mCalculatePrice = mTickModel.getString("BuyPrice");
                }
                else {
                    mCalculatePrice = mTickModel.getString("SellPrice");
                }
            }
            else{
                mCalculatePrice = openPrice;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return getTradeAmountBean(mCalculatePrice,amount,mTradeDir,mTickModel,mSymbolModel,mPropertyPresenter,mRangeModel);
    }


    /**
     * Turns the price bounds stored in mRangeModel into money bounds for the amount inputs. Each
     * bound is price distance × ContractSize × amount ÷ original margin. For a buy, the loss
     * minimum uses maxRangeLoss (the stop nearest the price) and the loss maximum uses
     * minRangeLoss. The win minimum uses minRangeWin and the win maximum uses maxRangeWin, and a
     * sell swaps which bound feeds each. All four fields are assigned only at the end, so any
     * exception leaves the bean entirely at its defaults.
     */
    private static TradeAmountBean getTradeAmountBean(String calculatePrice, String amount, int mTradeDir, DataItemDetail mTickModel, DataItemDetail mSymbolModel, PropertyPresenter mPropertyPresenter, TradeRangeModel mRangeModel){
        TradeAmountBean mTradeAmountBean = new TradeAmountBean();
        try {
            BigDecimal lossMinAmount;
            BigDecimal lossMaxAmount;
            BigDecimal winMinAmount;
            BigDecimal winMaxAmount;
            //止损止盈金额 = 价差 * 合约 * amount / 原始保证金
            if (mTradeDir == 1){
                // The two-argument divide treats 4 as the rounding mode (ROUND_HALF_UP) and keeps
                // the dividend's scale. Example: buy, price 1.2000, maxRangeLoss 1.1990,
                // ContractSize 100000, amount 1, original margin 1 give 0.0010 × 100000 × 1 ÷ 1 =
                // 100.0000 as the minimum loss.
                lossMinAmount = new BigDecimal(calculatePrice).subtract(new BigDecimal(mRangeModel.maxRangeLoss)).multiply(new BigDecimal(mPropertyPresenter.getModel().getString("ContractSize"))).multiply(new BigDecimal(amount)).divide(new BigDecimal(mPropertyPresenter.getOriginalMarginValue(mSymbolModel)), 4);
                lossMaxAmount = new BigDecimal(calculatePrice).subtract(new BigDecimal(mRangeModel.minRangeLoss)).multiply(new BigDecimal(mPropertyPresenter.getModel().getString("ContractSize"))).multiply(new BigDecimal(amount)).divide(new BigDecimal(mPropertyPresenter.getOriginalMarginValue(mSymbolModel)), 4);
                winMinAmount = new BigDecimal(mRangeModel.minRangeWin).subtract(new BigDecimal(calculatePrice)).multiply(new BigDecimal(mPropertyPresenter.getModel().getString("ContractSize"))).multiply(new BigDecimal(amount)).divide(new BigDecimal(mPropertyPresenter.getOriginalMarginValue(mSymbolModel)), 4);
                winMaxAmount = new BigDecimal(mRangeModel.maxRangeWin).subtract(new BigDecimal(calculatePrice)).multiply(new BigDecimal(mPropertyPresenter.getModel().getString("ContractSize"))).multiply(new BigDecimal(amount)).divide(new BigDecimal(mPropertyPresenter.getOriginalMarginValue(mSymbolModel)), 4);
            }
            else {
                lossMinAmount = new BigDecimal(mRangeModel.minRangeLoss).subtract(new BigDecimal(calculatePrice)).multiply(new BigDecimal(mPropertyPresenter.getModel().getString("ContractSize"))).multiply(new BigDecimal(amount)).divide(new BigDecimal(mPropertyPresenter.getOriginalMarginValue(mSymbolModel)), 4);
                lossMaxAmount = new BigDecimal(mRangeModel.maxRangeLoss).subtract(new BigDecimal(calculatePrice)).multiply(new BigDecimal(mPropertyPresenter.getModel().getString("ContractSize"))).multiply(new BigDecimal(amount)).divide(new BigDecimal(mPropertyPresenter.getOriginalMarginValue(mSymbolModel)), 4);
                winMinAmount = new BigDecimal(calculatePrice).subtract(new BigDecimal(mRangeModel.maxRangeWin)).multiply(new BigDecimal(mPropertyPresenter.getModel().getString("ContractSize"))).multiply(new BigDecimal(amount)).divide(new BigDecimal(mPropertyPresenter.getOriginalMarginValue(mSymbolModel)), 4);
                winMaxAmount = new BigDecimal(calculatePrice).subtract(new BigDecimal(mRangeModel.minRangeWin)).multiply(new BigDecimal(mPropertyPresenter.getModel().getString("ContractSize"))).multiply(new BigDecimal(amount)).divide(new BigDecimal(mPropertyPresenter.getOriginalMarginValue(mSymbolModel)), 4);
            }
            // Zone 2 converts and rounds the amounts; other zones keep them at the divide's scale.
            // The rounding is directed so the rounded range stays inside the exact one: minimums
            // round toward positive infinity and maximums toward zero, to mDigit places. With USD
            // as ProfitCurrency, only this rounding is applied.
            if (mTickModel.getInt("Zone") == 2){
                String BaseCurrency = mPropertyPresenter.getModel().getString("BaseCurrency");
                if (mPropertyPresenter.getModel().getString("ProfitCurrency").equals("USD")){
                    lossMinAmount = lossMinAmount.setScale(mRangeModel.mDigit, BigDecimal.ROUND_CEILING);
                    lossMaxAmount = lossMaxAmount.setScale(mRangeModel.mDigit, BigDecimal.ROUND_DOWN);
                    winMinAmount = winMinAmount.setScale(mRangeModel.mDigit, BigDecimal.ROUND_CEILING);
                    winMaxAmount = winMaxAmount.setScale(mRangeModel.mDigit, BigDecimal.ROUND_DOWN);
                }
                else if(BaseCurrency.equals("USD")){
                    //除以对应的止损止盈价格换算成美元
                    if (mTradeDir == 1){
                        // With a USD base currency, each amount is divided by the stop price it
                        // was measured to, at mDigit places, before the directed rounding.
                        // Example: 100.0000 ÷ 1.1990 at 4 places is 83.4028.
                        lossMinAmount = lossMinAmount.divide(new BigDecimal(mRangeModel.maxRangeLoss), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).setScale(mRangeModel.mDigit, BigDecimal.ROUND_CEILING);
                        lossMaxAmount = lossMaxAmount.divide(new BigDecimal(mRangeModel.minRangeLoss), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).setScale(mRangeModel.mDigit, BigDecimal.ROUND_DOWN);
                        winMinAmount = winMinAmount.divide(new BigDecimal(mRangeModel.minRangeWin), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).setScale(mRangeModel.mDigit, BigDecimal.ROUND_CEILING);
                        winMaxAmount = winMaxAmount.divide(new BigDecimal(mRangeModel.maxRangeWin), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).setScale(mRangeModel.mDigit, BigDecimal.ROUND_DOWN);
                    }
                    else {
                        lossMinAmount = lossMinAmount.divide(new BigDecimal(mRangeModel.minRangeLoss), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).setScale(mRangeModel.mDigit, BigDecimal.ROUND_CEILING);
                        lossMaxAmount = lossMaxAmount.divide(new BigDecimal(mRangeModel.maxRangeLoss), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).setScale(mRangeModel.mDigit, BigDecimal.ROUND_DOWN);
                        winMinAmount = winMinAmount.divide(new BigDecimal(mRangeModel.maxRangeWin), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).setScale(mRangeModel.mDigit, BigDecimal.ROUND_CEILING);
                        winMaxAmount = winMaxAmount.divide(new BigDecimal(mRangeModel.minRangeWin), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).setScale(mRangeModel.mDigit, BigDecimal.ROUND_DOWN);
                    }
                }
                else {
                    //通过中间货币对的价格换算成美元
                    int codeMiddle = mTickModel.getInt("CodeMiddle");
                    // Otherwise the tick's CodeMiddle identifies a linking symbol fetched from
                    // DataManager: a buy uses its SellPrice and a sell its BuyPrice. A CodeMiddle
                    // of 0 skips both conversion and rounding and leaves the raw amounts.
                    if (codeMiddle != 0){
                        DataItemDetail mMiddleTickModel = DataManager.instance().getTickModel(codeMiddle);
                        String price = null;
                        if (mTradeDir == 1){
                            price = mMiddleTickModel.getString("SellPrice");
                        }
                        else {
                            price = mMiddleTickModel.getString("BuyPrice");
                        }
                        BigDecimal mMiddlePrice = new BigDecimal(price);
                        String mName = mMiddleTickModel.getString("SubSymbolName");//找到USD字符
                        // If the middle symbol's SubSymbolName does not start with USD, the
                        // amounts are multiplied by its price; otherwise they are divided, and an
                        // empty name also takes the divide branch. Example: 100 with middle price
                        // 1.3000 becomes 130 in the first case and about 76.92 in the second.
                        if (!TextUtils.isEmpty(mName) && !mName.startsWith("USD")){
                            lossMinAmount = lossMinAmount.multiply(mMiddlePrice).setScale(mRangeModel.mDigit, BigDecimal.ROUND_CEILING);
                            lossMaxAmount = lossMaxAmount.multiply(mMiddlePrice).setScale(mRangeModel.mDigit, BigDecimal.ROUND_DOWN);
                            winMinAmount = winMinAmount.multiply(mMiddlePrice).setScale(mRangeModel.mDigit, BigDecimal.ROUND_CEILING);
                            winMaxAmount = winMaxAmount.multiply(mMiddlePrice).setScale(mRangeModel.mDigit, BigDecimal.ROUND_DOWN);
                        }
                        else {
                            lossMinAmount = lossMinAmount.divide(mMiddlePrice, mRangeModel.mDigit, BigDecimal.ROUND_CEILING);
                            lossMaxAmount = lossMaxAmount.divide(mMiddlePrice, mRangeModel.mDigit, BigDecimal.ROUND_DOWN);
                            winMinAmount = winMinAmount.divide(mMiddlePrice, mRangeModel.mDigit, BigDecimal.ROUND_CEILING);
                            winMaxAmount = winMaxAmount.divide(mMiddlePrice, mRangeModel.mDigit, BigDecimal.ROUND_DOWN);
                        }
                    }
                }
            }
            mTradeAmountBean.lossMinAmount = lossMinAmount;
            mTradeAmountBean.lossMaxAmount = lossMaxAmount;
            mTradeAmountBean.winMinAmount = winMinAmount;
            mTradeAmountBean.winMaxAmount = winMaxAmount;
        }catch (Exception e){
            e.printStackTrace();
        }
        return mTradeAmountBean;
    }

    /***
     * 输入额度计算出价格（市价单计算止损）
     * @param lotValue
     * @param lossAmount
     * @param mTickModel
     * @param mSymbolModel
     * @param mPropertyPresenter
     * @param mRangeModel
     * @return
     */
    public static String getMarketOrderLossPriceByAmount(String lotValue, String lossAmount, DataItemDetail mTickModel, DataItemDetail mSymbolModel, PropertyPresenter mPropertyPresenter, TradeRangeModel mRangeModel){
        // The reference price for a market stop-loss is BuyPrice for a buy range model and
        // SellPrice otherwise. On failure null is passed on. When lot and amount are both filled,
        // that null then throws from getTradeLossPriceByAmount, which has no catch.
        String mCalculatePrice;
        try {
            if (mRangeModel.mTradeDir == 1){
                mCalculatePrice = mTickModel.getString("BuyPrice");
            }
            else {
                mCalculatePrice = mTickModel.getString("SellPrice");
            }
        }catch (Exception e){
            e.printStackTrace();
            mCalculatePrice =null;
        }
        return getTradeLossPriceByAmount(lotValue,lossAmount,mCalculatePrice,mTickModel,mSymbolModel,mPropertyPresenter,mRangeModel);
    }

    /**
     * Pending variant: the typed openPrice is the reference, with the current BuyPrice or
     * SellPrice used when it is empty.
     */
    public static String getPendingOrderLossPriceByAmount(String lotValue, String lossAmount, String openPrice,DataItemDetail mTickModel, DataItemDetail mSymbolModel, PropertyPresenter mPropertyPresenter, TradeRangeModel mRangeModel){
        String mCalculatePrice;
        try {
            if(TextUtils.isEmpty(openPrice)){
                if (mRangeModel.mTradeDir == 1){
                    mCalculatePrice = mTickModel.getString("BuyPrice");
                }
                else {
                    mCalculatePrice = mTickModel.getString("SellPrice");
                }
            }
            else{
                mCalculatePrice = openPrice;
            }
        }catch (Exception e){
            e.printStackTrace();
            mCalculatePrice =null;
        }
        return getTradeLossPriceByAmount(lotValue,lossAmount,mCalculatePrice,mTickModel,mSymbolModel,mPropertyPresenter,mRangeModel);
    }
    /***
     * 输入额度计算出价格
     * @param lotValue
     * @param lossAmount 止损额度
     * @param mCalculatePrice
     * @param mTickModel
     * @param mSymbolModel
     * @param mPropertyPresenter
     * @param mRangeModel
     * @return
     */
    private static String getTradeLossPriceByAmount(String lotValue, String lossAmount, String mCalculatePrice, DataItemDetail mTickModel, DataItemDetail mSymbolModel, PropertyPresenter mPropertyPresenter, TradeRangeModel mRangeModel){
        // Inverse of getTradeAmountBean for stop-loss: finds the stop price whose loss equals
        // lossAmount. It returns "0.0" when lot or amount is empty, and also when zone 2 needs a
        // middle symbol but CodeMiddle is 0. There is no try/catch, so non-numeric input, a zero
        // original margin or a zero divisor throws to the caller.
        String mPrice = "0.0";
        if (!TextUtils.isEmpty(lotValue) && !TextUtils.isEmpty(lossAmount)){//计算完整的字段
            //合约价值 合约 * 手数 / 原始保证金
            BigDecimal lotWorth = new BigDecimal(mPropertyPresenter.getModel().getString("ContractSize")).multiply(new BigDecimal(lotValue)).divide(new BigDecimal(mPropertyPresenter.getOriginalMarginValue(mSymbolModel)), 4, BigDecimal.ROUND_HALF_UP);
            if (mTickModel.getInt("Zone") == 2){
                String BaseCurrency = mPropertyPresenter.getModel().getString("BaseCurrency");
                // With USD as the profit currency, the price distance is amount ÷ lotWorth at
                // mDigit places; buy stops sit below the reference and sell stops above. Example:
                // amount 20, lotWorth 10000, mDigit 4 give 0.0020, so a buy at 1.2000 gets 1.1980.
                if (mPropertyPresenter.getModel().getString("ProfitCurrency").equals("USD")){
                    //金额差价 = 额度 / 合约价值
                    if (mRangeModel.mTradeDir == 1){
                        //计算公式：计算价-金额差价
                        mPrice = new BigDecimal(mCalculatePrice).subtract(new BigDecimal(lossAmount).divide(lotWorth, mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP)).setScale(mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).toString();
                    }
                    else {
                        //计算公式：计算价+金额差价
                        mPrice = new BigDecimal(mCalculatePrice).add(new BigDecimal(lossAmount).divide(lotWorth, mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP)).setScale(mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).toString();
                    }
                }
                else if(BaseCurrency.equals("USD")){
                    // With a USD base currency, the formula inverts amount = distance × lotWorth ÷
                    // stop. For a buy, amount = (P − L)·W/L gives L = P·W/(W + amount). For a
                    // sell, amount = (L − P)·W/L gives L = P·W/(W − amount). Example: P 1.2000, W
                    // 10000, amount 20, mDigit 4 give a buy stop of 1.1976 and a sell stop of
                    // 1.2024. A sell amount equal to lotWorth divides by zero.
                    if (mRangeModel.mTradeDir == 1){
                        //计算公式：计算价 * 合约价值 / (合约价值 + 额度)
                        mPrice = new BigDecimal(mCalculatePrice).multiply(lotWorth).divide(new BigDecimal(lossAmount).add(lotWorth), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).toString();
                    }
                    else {
                        //计算公式：计算价 * 合约价值 / (合约价值 - 额度)
                        mPrice = new BigDecimal(mCalculatePrice).multiply(lotWorth).divide(lotWorth.subtract(new BigDecimal(lossAmount)), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).toString();
                    }
                }
                else {
                    //通过中间货币对的价格换算
                    int codeMiddle = mTickModel.getInt("CodeMiddle");
                    // Through the middle symbol, money per price unit is lotWorth × middle price
                    // when the name does not start with USD, and otherwise lotWorth ÷ middle price
                    // (rounded to mDigit first). A buy uses the middle SellPrice and subtracts the
                    // distance; a sell uses BuyPrice and adds it. These results are not rescaled
                    // after the addition or subtraction.
                    if (codeMiddle != 0){
                        DataItemDetail mMiddleTickModel = DataManager.instance().getTickModel(codeMiddle);
                        String mName = mMiddleTickModel.getString("SubSymbolName");//找到USD字符
                        if (!TextUtils.isEmpty(mName) && !mName.startsWith("USD")){
                            if (mRangeModel.mTradeDir == 1){
                                String mMiddlePrice = mMiddleTickModel.getString("SellPrice");
                                mPrice = new BigDecimal(mCalculatePrice).subtract(new BigDecimal(lossAmount).divide(lotWorth.multiply(new BigDecimal(mMiddlePrice)), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP)).toString();
                            }
                            else {
                                String mMiddlePrice = mMiddleTickModel.getString("BuyPrice");
                                mPrice = new BigDecimal(mCalculatePrice).add(new BigDecimal(lossAmount).divide(lotWorth.multiply(new BigDecimal(mMiddlePrice)), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP)).toString();
                            }
                        }
                        else {
                            if (mRangeModel.mTradeDir == 1){
                                String mMiddlePrice = mMiddleTickModel.getString("SellPrice");
                                mPrice = new BigDecimal(mCalculatePrice).subtract(new BigDecimal(lossAmount).divide(lotWorth.divide(new BigDecimal(mMiddlePrice), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP)).toString();
                            }
                            else {
                                String mMiddlePrice = mMiddleTickModel.getString("BuyPrice");
                                mPrice = new BigDecimal(mCalculatePrice).add(new BigDecimal(lossAmount).divide(lotWorth.divide(new BigDecimal(mMiddlePrice), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP)).toString();
                            }
                        }
                    }
                }
            }
            else {
                //金额差价 = 额度 / 合约价值
                BigDecimal out = new BigDecimal(lossAmount).divide(lotWorth, mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP);
                if (mRangeModel.mTradeDir == 1){
                    mPrice = new BigDecimal(mCalculatePrice).subtract(out).setScale(mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).toString();
                }
                else {
                    mPrice = new BigDecimal(mCalculatePrice).add(out).setScale(mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).toString();
                }
            }
        }
        return mPrice;
    }

    /***
     * 输入额度计算出价格（市价单计算止盈）
     * @param lotValue
     * @param winAmount
     * @param mTickModel
     * @param mSymbolModel
     * @param mPropertyPresenter
     * @param mRangeModel
     * @return
     */
    public static String getMarketOrderWinPriceByAmount(String lotValue, String winAmount, DataItemDetail mTickModel, DataItemDetail mSymbolModel, PropertyPresenter mPropertyPresenter, TradeRangeModel mRangeModel){
        // Sets the reference for a market take-profit, with the same null hand-off as
        // getMarketOrderLossPriceByAmount.
        String mCalculatePrice;
        try {
            if (mRangeModel.mTradeDir == 1){
                mCalculatePrice = mTickModel.getString("BuyPrice");
            }
            else {
                mCalculatePrice = mTickModel.getString("SellPrice");
            }
        }catch (Exception e){
            e.printStackTrace();
            mCalculatePrice =null;
        }
        return getTradeWinPriceByAmount(lotValue,winAmount,mCalculatePrice,mTickModel,mSymbolModel,mPropertyPresenter,mRangeModel);
    }

    /**
     * Pending take-profit: the typed openPrice comes first, with the current BuyPrice or SellPrice
     * used when it is empty.
     */
    public static String getPendingOrderWinPriceByAmount(String lotValue, String winAmount, String openPrice,DataItemDetail mTickModel, DataItemDetail mSymbolModel, PropertyPresenter mPropertyPresenter, TradeRangeModel mRangeModel){
        String mCalculatePrice;
        try {
            if (TextUtils.isEmpty(openPrice)){
                if (mRangeModel.mTradeDir == 1){
                    mCalculatePrice = mTickModel.getString("BuyPrice");
                }
                else {
                    mCalculatePrice = mTickModel.getString("SellPrice");
                }
            }else{
                mCalculatePrice = openPrice;
            }
        }catch (Exception e){
            e.printStackTrace();
            mCalculatePrice =null;
        }
        return getTradeWinPriceByAmount(lotValue,winAmount,mCalculatePrice,mTickModel,mSymbolModel,mPropertyPresenter,mRangeModel);
    }


    /**
     * 输入止盈额度计算出价格
     * @param lotValue
     * @param winAmount
     * @param mCalculatePrice
     * @param mTickModel
     * @param mSymbolModel
     * @param mPropertyPresenter
     * @param mRangeModel
     * @return
     */
    private static String getTradeWinPriceByAmount(String lotValue, String winAmount, String mCalculatePrice, DataItemDetail mTickModel, DataItemDetail mSymbolModel, PropertyPresenter mPropertyPresenter, TradeRangeModel mRangeModel){
        // Take-profit mirror of getTradeLossPriceByAmount. It uses the same lotWorth and the same
        // zone and currency branches, with signs flipped so buy targets sit above the reference
        // and sell targets below. It returns "0.0" for an empty lot or amount and, like the loss
        // version, lets exceptions reach the caller.
        String mPrice = "0.0";

        if (!TextUtils.isEmpty(lotValue) && !TextUtils.isEmpty(winAmount)){//计算完整的字段
            //合约价值 合约 * 手数 / 原始保证金
            BigDecimal lotWorth = new BigDecimal(mPropertyPresenter.getModel().getString("ContractSize")).multiply(new BigDecimal(lotValue)).divide(new BigDecimal(mPropertyPresenter.getOriginalMarginValue(mSymbolModel)), 4, BigDecimal.ROUND_HALF_UP);

            if (mTickModel.getInt("Zone") == 2){
                String BaseCurrency = mPropertyPresenter.getModel().getString("BaseCurrency");
                if (mPropertyPresenter.getModel().getString("ProfitCurrency").equals("USD")){
                    // Example: amount 30, lotWorth 10000, mDigit 4, reference 1.2000 give a
                    // distance of 0.0030, a buy target of 1.2030 and a sell target of 1.1970.
                    if (!TextUtils.isEmpty(winAmount)){
                        //止盈计算公式 买入为+
                        if (mRangeModel.mTradeDir == 1){
                            //计算公式：计算价 + 金额差价
                            mPrice = new BigDecimal(mCalculatePrice).add(new BigDecimal(winAmount).divide(lotWorth, mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP)).setScale(mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).toString();
                        }
                        else {
                            //计算公式：计算价 - 金额差价
                            mPrice = new BigDecimal(mCalculatePrice).subtract(new BigDecimal(winAmount).divide(lotWorth, mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP)).setScale(mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).toString();
                        }
                    }
                }
                else if(BaseCurrency.equals("USD")){
                    // With a USD base currency, for a buy, amount = (L − P)·W/L gives L = P·W/(W −
                    // amount). For a sell, amount = (P − L)·W/L gives L = P·W/(W + amount).
                    // Example: P 1.2000, W 10000, amount 30 give 1.2036 for a buy and 1.1964 for a
                    // sell.
                    if (mRangeModel.mTradeDir == 1){
                        //计算公式：计算价 * 合约价值 / （合约价值 - 额度）
                        mPrice = new BigDecimal(mCalculatePrice).multiply(lotWorth).divide(lotWorth.subtract(new BigDecimal(winAmount)), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).toString();
                    }
                    else {
                        //计算公式：计算价 * 合约价值 / （合约价值 + 额度)
                        mPrice = new BigDecimal(mCalculatePrice).multiply(lotWorth).divide(new BigDecimal(winAmount).add(lotWorth), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).toString();
                    }
                }
                else {
                    //通过中间货币对的价格换算
                    int codeMiddle = mTickModel.getInt("CodeMiddle");
                    // The middle-symbol branch works as in the loss version, with a buy adding and
                    // a sell subtracting the converted distance; CodeMiddle 0 leaves "0.0".
                    if (codeMiddle != 0){
                        DataItemDetail mMiddleTickModel = DataManager.instance().getTickModel(codeMiddle);
                        String mName = mMiddleTickModel.getString("SubSymbolName");//找到USD字符
                        if (!TextUtils.isEmpty(mName) && !mName.startsWith("USD")){
                            if (mRangeModel.mTradeDir == 1){
                                String mMiddlePrice = mMiddleTickModel.getString("SellPrice");
                                mPrice = new BigDecimal(mCalculatePrice).add(new BigDecimal(winAmount).divide(lotWorth.multiply(new BigDecimal(mMiddlePrice)), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP)).toString();
                            }
                            else {
                                String mMiddlePrice = mMiddleTickModel.getString("BuyPrice");
                                mPrice = new BigDecimal(mCalculatePrice).subtract(new BigDecimal(winAmount).divide(lotWorth.multiply(new BigDecimal(mMiddlePrice)), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP)).toString();
                            }
                        }
                        else {
                            if (mRangeModel.mTradeDir == 1){
                                String mMiddlePrice = mMiddleTickModel.getString("SellPrice");
                                if (!TextUtils.isEmpty(winAmount)){
                                    mPrice = new BigDecimal(mCalculatePrice).add(new BigDecimal(winAmount).divide(lotWorth.divide(new BigDecimal(mMiddlePrice), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP)).toString();
                                }
                            }
                            else {
                                String mMiddlePrice = mMiddleTickModel.getString("BuyPrice");
                                mPrice = new BigDecimal(mCalculatePrice).subtract(new BigDecimal(winAmount).divide(lotWorth.divide(new BigDecimal(mMiddlePrice), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP), mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP)).toString();
                            }
                        }
                    }
                }
            }
            else {
                //金额差价 = 额度 / 合约价值
                BigDecimal out = new BigDecimal(winAmount).divide(lotWorth, mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP);
                //止盈计算公式 买入为+
                if (mRangeModel.mTradeDir == 1){
                    if (!TextUtils.isEmpty(winAmount)){
                        //计算公式：计算价 + 金额差价
                        mPrice = new BigDecimal(mCalculatePrice).add(out).setScale(mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).toString();
                    }
                }
                else {
                    mPrice = new BigDecimal(mCalculatePrice).subtract(out).setScale(mRangeModel.mDigit, BigDecimal.ROUND_HALF_UP).toString();
                }
            }
        }
        return mPrice;
    }

    /***
     * 计算当前 手数，止损止盈金额
     * @param lotValue
     * @param calculateLossPrice
     * @param calculateWinPrice
     * @param openPrice
     * @param mTickModel
     * @param mSymbolModel
     * @param mPropertyPresenter
     * @param mRangeModel
     * @return
     */
    public static TradeLossProfitBean getTradeLossAndProfitBean(String lotValue,String calculateLossPrice,String calculateWinPrice,String openPrice, DataItemDetail mTickModel,DataItemDetail mSymbolModel,PropertyPresenter mPropertyPresenter,TradeRangeModel mRangeModel){
        // Works in the reverse direction, from stop prices back to money. The reference is
        // openPrice when typed; otherwise it is the current SellPrice for mTradeDir 2 and BuyPrice
        // for any other value. Each amount is (stop − reference) × lotWorth, negated for direction
        // 2, so a stop on the losing side yields a negative loss. An empty stop price gives 0.0,
        // and any exception leaves the bean's strings at their defaults.
        TradeLossProfitBean mTradeLossProfitBean = new TradeLossProfitBean();
        try {
            String mCalculatePrice;
            if (!TextUtils.isEmpty(openPrice)){//前台输入
                mCalculatePrice = openPrice;
            }
            else {//最新价格
                if (mRangeModel.mTradeDir == 2){
                    mCalculatePrice = mTickModel.getString("SellPrice");
                }
                else {
                    mCalculatePrice = mTickModel.getString("BuyPrice");
                }
            }

            //合约价值 合约 * 手数 / 原始保证金
            BigDecimal lotWorth = new BigDecimal(mPropertyPresenter.getModel().getString("ContractSize")).multiply(new BigDecimal(lotValue)).divide(new BigDecimal(mPropertyPresenter.getOriginalMarginValue(mSymbolModel)), 4, BigDecimal.ROUND_HALF_UP);
            BigDecimal lossAmount;
            if (!TextUtils.isEmpty(calculateLossPrice)){
                // Example: buy, reference 1.2000, lotWorth 10000, stop 1.1980 give (1.1980 −
                // 1.2000) × 10000 = −20.0000, and a take-profit of 1.2030 gives 30.0000.
                lossAmount =(new BigDecimal(calculateLossPrice)).subtract(new BigDecimal(mCalculatePrice)).multiply(lotWorth);
                if (mRangeModel.mTradeDir == 2){//卖出取反计算盈亏
                    lossAmount = lossAmount.multiply(new BigDecimal(-1));
                }
            }
            else {
                lossAmount = new BigDecimal("0.0");
            }
            BigDecimal profitAmount;
            if (!TextUtils.isEmpty(calculateWinPrice)){
                profitAmount = (new BigDecimal(calculateWinPrice)).subtract(new BigDecimal(mCalculatePrice)).multiply(lotWorth);
                if (mRangeModel.mTradeDir == 2){
                    profitAmount = profitAmount.multiply(new BigDecimal(-1));
                }
            }
            else {
                profitAmount = new BigDecimal("0.0");
            }
            if (mTickModel.getInt("Zone") == 2){
                String BaseCurrency = mPropertyPresenter.getModel().getString("BaseCurrency");
                if (mPropertyPresenter.getModel().getString("ProfitCurrency").equals("USD")){
                    // With USD as the profit currency, both amounts round to cents. The loss
                    // rounds toward positive infinity, which moves a negative loss toward zero;
                    // the profit rounds toward zero.
                    lossAmount = lossAmount.setScale(2, BigDecimal.ROUND_CEILING );// 向正无限大方向舍入
                    profitAmount = profitAmount.setScale(2, BigDecimal.ROUND_DOWN);// 向零方向舍入
                }
                else if(BaseCurrency.equals("USD")){
                    //除以对应的止损止盈价格换算成美元
                    if (TextUtils.isEmpty(calculateLossPrice) || new BigDecimal(calculateLossPrice).compareTo(new BigDecimal(0)) == 0){
                        lossAmount = new BigDecimal("0.0");
                    }
                    else {
                        lossAmount = lossAmount.divide(new BigDecimal(calculateLossPrice), 4, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_CEILING );
                    }

                    if (TextUtils.isEmpty(calculateWinPrice) || new BigDecimal(calculateWinPrice).compareTo(new BigDecimal(0)) == 0){
                        profitAmount = new BigDecimal("0.0");
                    }
                    else {
                        profitAmount = profitAmount.divide(new BigDecimal(calculateWinPrice), 4, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_DOWN);
                    }
                }
                else {
                    //通过中间货币对的价格换算成美元
                    int codeMiddle = mTickModel.getInt("CodeMiddle");
                    // The middle-symbol conversion uses BuyPrice for direction 2 and SellPrice
                    // otherwise. It multiplies when SubSymbolName does not start with USD and
                    // divides otherwise, with the loss rounded toward positive infinity and the
                    // profit toward zero, to 2 places. CodeMiddle 0 leaves the amounts
                    // unconverted.
                    if (codeMiddle != 0){
                        DataItemDetail mMiddleTickModel = DataManager.instance().getTickModel(codeMiddle);
                        String price = null;
                        if (mRangeModel.mTradeDir == 2){
                            price = mMiddleTickModel.getString("BuyPrice");
                        }
                        else {
                            price = mMiddleTickModel.getString("SellPrice");
                        }
                        BigDecimal mMiddlePrice = new BigDecimal(price);
                        String mName = mMiddleTickModel.getString("SubSymbolName");//找到USD字符
                        if (!TextUtils.isEmpty(mName) && !mName.startsWith("USD")){
                            lossAmount = lossAmount.multiply(mMiddlePrice).setScale(2, BigDecimal.ROUND_CEILING);
                            profitAmount = profitAmount.multiply(mMiddlePrice).setScale(2, BigDecimal.ROUND_DOWN);
                        }
                        else {
                            lossAmount = lossAmount.divide(mMiddlePrice, 2, BigDecimal.ROUND_CEILING);
                            profitAmount = profitAmount.divide(mMiddlePrice, 2, BigDecimal.ROUND_DOWN);
                        }
                    }
                }
            }
            // Both amounts get a final scale of 2, half-down. Values already at two decimals are
            // unchanged, and others (a zone other than 2, or CodeMiddle 0) are rounded here.
            // BigDecimal.toString at scale 2 always prints plain digits, for example "-20.00".
            mTradeLossProfitBean.lossAmount = lossAmount.setScale(2, BigDecimal.ROUND_HALF_DOWN) + "";
            mTradeLossProfitBean.winAmount = profitAmount.setScale(2, BigDecimal.ROUND_HALF_DOWN) + "";

        }catch (Exception e){
            e.printStackTrace();
        }

        return mTradeLossProfitBean;
    }

}
