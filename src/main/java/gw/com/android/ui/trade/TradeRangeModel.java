/*
 * Holds the stop-loss, take-profit and price range settings for one instrument as public fields,
 * most defaulting to empty strings. setData fills the pip limits, digit count and price step from
 * a DataItemDetail, seeds the default stop points and derives the point/price conversion factors.
 * The other fields keep their defaults unless assigned directly.
 */
package gw.com.android.ui.trade;

import www.com.library.model.DataItemDetail;

public class TradeRangeModel {
    /** 买卖方向*/
    public int mTradeDir;
    /** 品种代码*/
    public String  mCode;
    /** 当前行情价 */
    public String  mSysPrice= "";
    /**点值 **/
    public double priceToPoint =0.0;
    /**
     * Inverse of priceToPoint; setData derives both from the same PriceStep value.
     */
    public double pointToPrice =0.0;

    /**默认止损 价位 ***/
    public String defalutLossPrice = "";
    /**默认止盈 价位 ***/
    public String defalutWinPrice = "";
    /**默认止损 点位 ***/
    public String defalutLossPoint = "";
    /**默认止盈 点位 ***/
    public String defalutWinPoint = "";
    /**最小止损范围***/
    public String minRangeLoss = "";
    /**最大止损范围***/
    public String maxRangeLoss = "";
    /**最小止盈范围***/
    public String minRangeWin = "";
    /**最大止盈范围***/
    public String maxRangeWin = "";
    /**最小止损PIPs范围***/
    public String minPips = "";
    /**最大止损PIPs范围***/
    public String maxPips = "";
    /**默认价格***/
    public String defalutPrice = "";
    /**最小价格范围***/
    public String minRangePrice = "";
    /**最大价格范围***/
    public String maxRangePrice = "";
    /** 精度***/
    public int mDigit;
    public void setData(DataItemDetail mItem){

        minPips  = mItem.getString("MinPIP");
        maxPips = mItem.getString("MaxPIP");
        mDigit = mItem.getInt("Digits_");
        stepPrice = mItem.getInt("PriceStep");

        // Default win and loss points both start at the minimum pips.
        defalutWinPoint = defalutLossPoint = minPips;
        // Example: PriceStep 2 gives pointToPrice 0.01 and priceToPoint 100, so 35 points times
        // 0.01 is a price distance of 0.35.
        pointToPrice = Math.pow(10, -mItem.getInt("PriceStep"));
        priceToPoint = Math.pow(10,mItem.getInt("PriceStep"));
    }
    /**
     * Raw PriceStep as read by setData; it stays 0 until setData runs.
     */
    public int stepPrice;
}
