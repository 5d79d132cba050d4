/*
 * Computes the margin an order of a given lot size needs. The margin is either a flat
 * lot-times-rate figure or, when margin tiers are set up for the symbol, the increase in tiered
 * margin the new lots add on top of the existing same-direction position. setMarginLevel, also run
 * by the constructor, loads the tier list for the current symbol code. Each calLevelMargin* call
 * then refreshes the exchange rate from a tick model, reloads the symbol's positions into
 * mPositionList and hands both to the private tier helpers. calculateLotByAmount runs the flat
 * case in reverse, turning a money amount into lots with the first-tier margin and the rate those
 * calls last stored.
 */
package gw.com.android.presenter;

import android.text.TextUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;

public class TradePresenter extends BasePresenter {

    /**
     * Tier list parsed from the terminal's margin-level JSON. Each item carries VolumesMax_ (the
     * tier's upper lot bound) and MarginInitial_ (margin per lot inside it).
     */
    public DataItemResult mMarginList;
    public boolean isMargin = false;
    public boolean isCNY = false;
    private int mUiCode;
    /**
     * Stays 0.0 until a calLevelMargin* call finds the tick model. Until then CNY results come out
     * as zero, and calculateLotByAmount's CNY branch divides by zero, which BigDecimal rejects
     * with ArithmeticException.
     */
    public double rate = 0.0;
    public int rateDigit = 0;
    /**
     * Refetched by each tiered calLevelMargin* call before the rate helpers run;
     * getPositionMarginRate reads it, so those helpers rely on being reached through such a call.
     */
    private DataItemResult mPositionList;

    public TradePresenter(int uiCode) {
        mUiCode = uiCode;
        mMarginList = new DataItemResult();
        isCNY = DataManager.instance().isCNY();
        // isCNY is read only here, so a currency switch needs a new presenter.
        setMarginLevel(mUiCode);
    }

    public void setMarginLevel(int uiCode) {
        mUiCode = uiCode;
        isMargin = DataManager.instance().hasMargin();
        // With tiers off, calls use the flat oldMargin. For a guest with tiers on, isMargin stays
        // true but the list is emptied, so calLevelMargin* reports a zero margin.
        if (!isMargin || GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            mMarginList.clear();
            return;
        }
        String marginJson = AppTerminal.instance().getMarginLevel(mUiCode);
        Logger.e("jsonStr2 == " + marginJson);
        try {
            // Anything JsonUtil does not recognise as JSON empties the list.
            if (JsonUtil.isJsonData(marginJson)) {
                JSONArray array = new JSONArray(marginJson);
                // Cleared only after parsing succeeds: if new JSONArray throws, the catch leaves
                // the previous tier list in place.
                mMarginList.clear();
                JsonUtil.toDataItemResult(mMarginList, array);
            } else {
                mMarginList.clear();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @param lot         手数
     * @param oldMargin   初始保证金
     * @param mTradeDir   多空向
     */
    public String calLevelMargin(double lot, float oldMargin, int mTradeDir) {
        // When the tick model is missing, rate and rateDigit keep whatever an earlier call stored.
        DataItemDetail m_EsignModel = DataManager.instance().getTickModel(3224113);
        if (m_EsignModel != null) {
            rateDigit = m_EsignModel.getInt("Digits_");
            rate = DoubleConverter.toDouble(rateDigit, DoubleConverter.toDoubleData(m_EsignModel.getString("CurPrice")));
        }
        Logger.e("保证金 rate == " + rate + ", rateDigit =" + rateDigit);
        if (!isMargin) {
            return calMargin(lot, oldMargin);
        }
        // Tiers enabled but none loaded: calMargin with a 0 per-lot margin yields zero.
        if (mMarginList.getDataCount() < 1) {
            return calMargin(lot, 0.0f);
        }
        mPositionList = DataManager.instance().getPositionByCodeId(mUiCode);
        double positionLot;
        // Direction 2 means sell; any other value uses the buy total, matching the split in
        // getPositionMarginRate.
        if (mTradeDir == 2)
            positionLot = DoubleConverter.toFloatData(mPositionList.detailInfo.getString("position_total_sell_lots"));
        else
            positionLot = DoubleConverter.toFloatData(mPositionList.detailInfo.getString("position_total_buy_lots"));
        // Both counts are rounded to two decimals before the tier lookup, so for example 10.004
        // lots compares as 10.00 against a VolumesMax_ of 10.
        lot = DoubleConverter.toDoubleData(DoubleConverter.to2Decimal(lot));
        positionLot = DoubleConverter.toDoubleData(DoubleConverter.to2Decimal(positionLot));
        if (isCNY) {
            double MarginInitial = getItemLevelLockMoneyCNY(positionLot, lot, mTradeDir, rate);
            Logger.e("保证金人民币最终结果 getItemLevelLockMoneyCNY MarginInitial == " + MarginInitial);
            // Nudges the result up before two-decimal formatting so a sum left a hair below its
            // value by floating-point error does not drop a cent.
            return DoubleConverter.toStringData(MarginInitial + 0.0001, 2) + AppMain.getAppString(R.string.CNH);
        } else {
            double MarginInitial = getItemLevelLockMoney(positionLot, lot);
            Logger.e("保证金美元最终结果 getItemLevelLockMoney MarginInitial == " + MarginInitial);
            return DoubleConverter.toStringData(MarginInitial + 0.0001, 2) + AppMain.getAppString(R.string.USD);
        }
    }

    /**
     * @param lot        手数
     * @param oldMargin  初始保证金
     * @param mTradeDir  多空向
     */
    public String calLevelMarginValue(double lot, float oldMargin, int mTradeDir) {
        DataItemDetail m_EsignModel = DataManager.instance().getTickModel(3224113);
        if (m_EsignModel != null) {
            rateDigit = m_EsignModel.getInt("Digits_");
            rate = DoubleConverter.toDouble(rateDigit, DoubleConverter.toDoubleData(m_EsignModel.getString("CurPrice")));
        }
        Logger.e("保证金 rate == " + rate + ", rateDigit =" + rateDigit);

        if (!isMargin) {
            return calMarginAnalytics(lot, oldMargin);
        }
        if (mMarginList.getDataCount() < 1) {
            return calMarginAnalytics(lot, 0.0f);
        }
        mPositionList = DataManager.instance().getPositionByCodeId(mUiCode);
        double positionLot;
        if (mTradeDir == 2)
            positionLot = DoubleConverter.toFloatData(mPositionList.detailInfo.getString("position_total_sell_lots"));
        else
            positionLot = DoubleConverter.toFloatData(mPositionList.detailInfo.getString("position_total_buy_lots"));
        lot = DoubleConverter.toDoubleData(DoubleConverter.to2Decimal(lot));
        positionLot = DoubleConverter.toDoubleData(DoubleConverter.to2Decimal(positionLot));
        if (isCNY) {
            double MarginInitial = getItemLevelLockMoneyCNY(positionLot, lot, mTradeDir, rate);
            Logger.e("保证金人民币最终结果 getItemLevelLockMoneyCNY MarginInitial == " + MarginInitial);
            return DoubleConverter.toStringData(MarginInitial + 0.0001, 2);
        } else {
            double MarginInitial = getItemLevelLockMoney(positionLot, lot);
            Logger.e("保证金美元最终结果 getItemLevelLockMoney MarginInitial == " + MarginInitial);
            return DoubleConverter.toStringData(MarginInitial + 0.0001, 2);
        }
    }

    /**
     * @param lot        手数
     * @param oldMargin  初始保证金
     * @param mTradeDir  多空向
     * @return 保证金数值
     */
    public String calLevelMarginAnalytics(double lot, float oldMargin, int mTradeDir) {
        DataItemDetail m_EsignModel = DataManager.instance().getTickModel(3224113);
        if (m_EsignModel != null) {
            rateDigit = m_EsignModel.getInt("Digits_");
            rate = DoubleConverter.toDouble(rateDigit, DoubleConverter.toDoubleData(m_EsignModel.getString("CurPrice")));
        }
        if (!isMargin) {
            return calMarginAnalytics(lot, oldMargin);
        }
        if (mMarginList.getDataCount() < 1) {
            return calMarginAnalytics(lot, 0.0f);
        }
        mPositionList = DataManager.instance().getPositionByCodeId(mUiCode);
        double positionLot;
        if (mTradeDir == 2)
            positionLot = DoubleConverter.toFloatData(mPositionList.detailInfo.getString("position_total_sell_lots"));
        else
            positionLot = DoubleConverter.toFloatData(mPositionList.detailInfo.getString("position_total_buy_lots"));
        lot = DoubleConverter.toDoubleData(DoubleConverter.to2Decimal(lot));
        positionLot = DoubleConverter.toDoubleData(DoubleConverter.to2Decimal(positionLot));
        if (isCNY) {
            double MarginInitial = getItemLevelLockMoneyCNY(positionLot, lot, mTradeDir, rate);
            return DoubleConverter.toStringData(MarginInitial + 0.0001, 2);
        } else {
            double MarginInitial = getItemLevelLockMoney(positionLot, lot);
            return DoubleConverter.toStringData(MarginInitial + 0.0001, 2);
        }
    }

    /**
     * Flat margin is lot times per-lot margin, multiplied by rate for CNY and put into a
     * currency-specific string resource. Example: 2 lots at 500 gives 1000 USD, or 7000 CNY at a
     * rate of 7.
     */
    private String calMargin(double lot, float oldMargin) {
        double margin = lot * oldMargin;
        if (isCNY) {
            return AppMain.getAppString(R.string.order_title_CNY, margin * rate);
        } else {
            return AppMain.getAppString(R.string.order_title_USD, margin);
        }
    }

    private String calMarginAnalytics(double lot, float oldMargin) {
        double margin = lot * oldMargin;
        if (isCNY) {
            // new BigDecimal(double) keeps the double's exact binary value, so HALF_UP rounds that
            // value; a product meant as 1.005 but held slightly lower becomes 1.00.
            return new BigDecimal(margin * rate).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } else {
            return new BigDecimal(margin).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    /**
     * Amount ÷ per-lot margin (× rate for CNY), rounded half-up to two decimals. Example: "1000"
     * with a 500 margin gives 2.00; in CNY at rate 7, 1000 ÷ 3500 gives 0.29. An empty amount or
     * null model returns "0", and a non-numeric amount or margin string makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    public String calculateLotByAmount(String amount, DataItemDetail symbolModel) {
        if (!TextUtils.isEmpty(amount) && symbolModel != null) {
            BigDecimal marginInitial = new BigDecimal(getOriginalMarginValue(symbolModel));
            if (isCNY) {
                BigDecimal result = new BigDecimal(amount).divide(marginInitial.multiply(BigDecimal.valueOf(rate)), 2, BigDecimal.ROUND_HALF_UP);
                return result.toString();
            } else {
                BigDecimal result = new BigDecimal(amount).divide(marginInitial, 2, BigDecimal.ROUND_HALF_UP);
                return result.toString();
            }
        }
        return "0";
    }

    /**
     * @param lot    持仓手数
     * @param newLot 委托手数
     * @return 新增委托手数所需的层级保证金
     */
    private double getItemLevelLockMoney(double lot, double newLot) {
        double levelLockMoney1 = getLevelLockMoney(newLot + lot);
        double levelLockMoney2 = getLevelLockMoney(lot);
        return levelLockMoney1 - levelLockMoney2;
    }

    /**
     * @param lot           持仓手数
     * @param newLot        委托手数
     * @param mTradeDir     多空向
     * @param exchange_rate 框架汇率
     * @return 新增委托手数所需的层级保证金(按加权汇率换算)
     */
    private double getItemLevelLockMoneyCNY(double lot, double newLot, int mTradeDir, double exchange_rate) {
        // The post-order total is converted at the lot-weighted rate that includes the new lots at
        // exchange_rate; the current total uses the existing positions' average rate. With no
        // position the second term is 0.
        return getLevelLockMoney(lot + newLot) * getItemLevelOpenRate(lot, newLot, mTradeDir, exchange_rate) - getLevelLockMoney(lot) * getItemLevelOpenRateByTradeDir(lot, mTradeDir);
    }

    /**
     * @param lot           持仓手数
     * @param newLot        委托手数
     * @param mTradeDir     多空向
     * @param exchange_rate 框架汇率
     * @return 加权汇率
     */
    private double getItemLevelOpenRate(double lot, double newLot, int mTradeDir, double exchange_rate) {
        double OpenRate = 0.0;      //加权汇率
        double openTotalLot = lot + newLot;
        // Weighted rate = (Σ OpenMarginRate×Volume of same-direction positions +
        // exchange_rate×newLot) ÷ total lots. For example, 2 lots opened at 7.0 plus 1 new at 7.3
        // gives (14 + 7.3) ÷ 3 = 7.1, and zero total lots leaves 0.
        if (openTotalLot != 0)
            OpenRate = (getPositionMarginRate(mTradeDir) + exchange_rate * newLot) / (openTotalLot);
        // With no existing position the rate is passed through the same rateDigit conversion
        // applied to the quoted rate.
        if (DoubleConverter.isEqual(lot, 0.0, 2)) {
            OpenRate = DoubleConverter.toDouble(rateDigit, OpenRate);
        }
        Logger.e("保证金加权汇率 getItemLevelOpenRate OpenRate == " + OpenRate);
        return OpenRate;
    }

    /**
     * @param lot           持仓手数
     * @param mTradeDir     多空向
     * @return 同向持仓单加权汇率
     */
    private double getItemLevelOpenRateByTradeDir(double lot, int mTradeDir) {
        double tradeRate = 0.0;
        // lot is the position total from the list's detail info, while the sum uses each item's
        // Volume; zero lots returns 0.
        if (lot != 0)
            tradeRate = getPositionMarginRate(mTradeDir) / lot;
        Logger.e("保证金持仓单加权汇率 getItemLevelOpenRateByTradeDir OpenRate == " + tradeRate);
        return tradeRate;
    }

    /**
     * @param mTradeDir 多空向
     * @return 同向持仓单开仓汇率与手数乘积之和
     */
    private double getPositionMarginRate(int mTradeDir) {
        // Sums OpenMarginRate × Volume over positions whose Direction is 2 for a sell order, or 1
        // for any other mTradeDir. Null items are skipped.
        double Money = 0.0;
        if (mPositionList.getDataCount() > 0)
            for (int j = 0; j < mPositionList.getDataCount(); j++) {
                DataItemDetail item = mPositionList.getItem(j);
                if (mTradeDir == 2) {  //1买入,2卖出
                    if (item != null && item.getInt("Direction") == 2) {       //持仓单是卖的
                        double mValue = DoubleConverter.toDoubleData(item.getString("OpenMarginRate"));
                        double mValueLot = DoubleConverter.toDoubleData(item.getString("Volume"));
                        Money += mValue * mValueLot;
                    }
                } else {//买
                    if (item != null && item.getInt("Direction") == 1) {       //持仓单是买的
                        double mValue = DoubleConverter.toDoubleData(item.getString("OpenMarginRate"));
                        double mValueLot = DoubleConverter.toDoubleData(item.getString("Volume"));
                        Money += mValue * mValueLot;
                    }
                }
            }
        return Money;
    }

    /**
     * @param lot 手数
     * @return 按层级计算的保证金总数
     */
    public double getLevelLockMoney(double lot) {
        // level counts the tiers whose VolumesMax_ lies below lot, plus one, which maps to a tier
        // index only when the list is sorted by ascending VolumesMax_. A lot exactly on a bound
        // stays in the lower tier; beyond every bound, level is capped to the last tier. An empty
        // list caps level to 0 and returns 0.
        int level = 1;
        for (int j = 0; j < mMarginList.getDataCount(); j++) {
            double volumesMax = DoubleConverter.toDoubleData(mMarginList.getItem(j).getString("VolumesMax_"));
            if (lot > volumesMax) {
                level++;
            }
        }
        if (level > mMarginList.getDataCount())
            level = mMarginList.getDataCount();
        double MarginInitial = 0.0;
        // Tier 0 is charged up to its bound (or the whole lot when level is 1). Middle tiers get
        // the width between bounds, and the last reached tier the remainder above the previous
        // bound. With tiers (10 @100, 20 @200, 50 @300), 60 lots gives 10×100 + 10×200 + 40×300 =
        // 15000, so lots past the final bound pay the final tier's rate.
        for (int i = 0; i < level; i++) {
            DataItemDetail item = mMarginList.getItem(i);
            if (i == 0) {               //在第一层时
                if (level == 1)
                    MarginInitial += lot * DoubleConverter.toDoubleData(item.getString("MarginInitial_"));
                else {
                    double mValue = DoubleConverter.toDoubleData(item.getString("VolumesMax_"));
                    double mMarginInitial = DoubleConverter.toDoubleData(item.getString("MarginInitial_"));
                    MarginInitial += mValue * mMarginInitial;
                }
            } else if (i >= level - 1) {  //最后一层时
                double mValue = Math.abs(lot - DoubleConverter.toDoubleData(mMarginList.getItem(i - 1).getString("VolumesMax_")));
                double mMarginInitial = DoubleConverter.toDoubleData(item.getString("MarginInitial_"));
                MarginInitial += mValue * mMarginInitial;
            } else {
                double mValue = DoubleConverter.toDoubleData(item.getString("VolumesMax_")) - DoubleConverter.toDoubleData(mMarginList.getItem(i - 1).getString("VolumesMax_"));
                double mMarginInitial = DoubleConverter.toDoubleData(item.getString("MarginInitial_"));
                MarginInitial += mValue * mMarginInitial;
            }
        }
        Logger.e("保证金层级计算结果 MarginInitial == " + MarginInitial);
        return MarginInitial;
    }

    /**
     * Takes the first tier's MarginInitial_, falling back to the symbol's own when that is empty
     * or no tiers are loaded; symbolModel is read only in the fallback.
     */
    public String getOriginalMarginValue(DataItemDetail symbolModel) {
        String marginVal = "";
        if (mMarginList.getDataCount() > 0) {
            marginVal = mMarginList.getItem(0).getString("MarginInitial_");
            if (TextUtils.isEmpty(marginVal)) {
                marginVal = symbolModel.getString("MarginInitial_");
            }
        } else {
            marginVal = symbolModel.getString("MarginInitial_");
        }
        return marginVal;
    }
}
