package gw.com.android.ui.chart.mapping;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.velvino.android.rxbus.RxBus;
import gw.com.android.presenter.PropertyPresenter;
import gw.com.android.ui.trade.TradeAmountBean;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.ui.trade.TradeRangeModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;

public class MappingEditOrderFragment extends MappingOrderFragment {

    private TradeAmountBean tradeAmountBean;

    private double minAmount;
    private double maxAmount;
    private double stepsAmount;

    /**
     * Holds "0" until the first configuration seeds it from the tick.
     */
    private String mInputPrice = "0";

    private Handler HandlerCallback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reconfigure without reseeding the price, while still asking listeners to reset it,
            // then refresh the error state.
            if (msg.what == 5006) {
                try {
                    onConfigDynamicViews(false, true);
                    checkError(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
    /*正负数标识*/
    private BigDecimal lossSymbolBigDecimal = new BigDecimal(-1);
    private BigDecimal zeroBigDecimal = new BigDecimal(0);
    private PropertyPresenter mPropertyPresenter;

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_REFRESH_PRODUCT", DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataItemDetail>() {
            @Override
            public void accept(DataItemDetail tickModel) throws Exception {
                // An exception thrown from an RxJava consumer would end the subscription. Catching
                // it keeps later product updates flowing.
                try {
                    changeProduct(tickModel);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }));
        /*监听保证金变更推送*/
        bindSubscription(RxBus.getInstance().register("13000", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) throws Exception {
                // A null bundle is ignored. A missing "iNotification" key reads as 0.
                if(bundle != null){
                    try {
                        onMarginNotify(bundle.getInt("iNotification"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    public enum NotifyType{
        ALL,
        PRICE,
        LOSS,
        PROFIT
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped so that none reaches the handler after the fragment is
        // destroyed.
        if (HandlerCallback != null) {
            HandlerCallback.removeCallbacksAndMessages(null);
            HandlerCallback = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void onConfigDynamicViews(boolean isFirst, boolean needResetPrice) {
        try {
            // The price is seeded from the tick only on the first configuration of a new order.
            // Later calls keep whatever mInputPrice already holds.
            if (mOrderData == null && isFirst) {
                // Direction 1 takes the buy price, and any other value takes the sell price.
                if (mTradeDir == 1) {
                    mInputPrice = mTickModel.getString("BuyPrice");
                } else {
                    mInputPrice = mTickModel.getString("SellPrice");
                }
            }
            double tempMin = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMin_"));
            double tempMax = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMax_"));
            // 手数标准转化
            stepsAmount = TradeBusiness.getMarginDoubleValue(DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesStep_")), mTradeDir, mPresenter,mSymbolModel);
            minAmount = TradeBusiness.getMarginDoubleValue(tempMin, mTradeDir, mPresenter,mSymbolModel);
            maxAmount = TradeBusiness.getMarginDoubleValue(tempMax, mTradeDir, mPresenter,mSymbolModel);
            // 价格精度位数
            int stepPrice = (getRangeModelLimitPrice().maxPips.length()
                    - (getRangeModelLimitPrice().maxPips.contains(".")?
                    getRangeModelLimitPrice().maxPips.indexOf("."):0) - 1);
            if(!getRangeModelLimitPrice().maxPips.contains(".")){
                stepPrice = getRangeModelLimitPrice().maxPips.length();
            }

            // The amount range must be recalculated before listeners are notified, so they see the
            // current figures.
            doCalculateMoneyRangeData();
            doNotifyListener(needResetPrice,NotifyType.ALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doCalculateMoneyRangeData(){
        try {
            String volumeString = mCurAmount;
            String orderPrice = mInputPrice;
            /*获取下单范围model*/
            TradeRangeModel tradeRangeModel=null;
            String limit_error=TradeBusiness.getApplyPriceErrorMsg(getRangeModelLimitPrice().minRangePrice, getRangeModelLimitPrice().maxRangePrice, orderPrice);
            String stop_error=TradeBusiness.getApplyPriceErrorMsg(getRangeModelStopType().minRangePrice, getRangeModelStopType().maxRangePrice, orderPrice);
            // An empty error message means the price lies in that range. The stop-type range wins
            // when it accepts the price, the limit range is next, and the stop-type range is the
            // fallback when neither accepts it.
            if("".equals(stop_error)){
                tradeRangeModel = getRangeModelStopType();
            }else if("".equals(limit_error)){
                tradeRangeModel = getRangeModelLimitPrice();
            }else {
                tradeRangeModel = getRangeModelStopType();
            }
            if(mOrderData != null){
                // Only these two order types use the range chosen above. Every other existing
                // order is priced against the market range.
                if (mOrderData.getInt("OrderType") == 2 ||
                        mOrderData.getInt("OrderType") == 4) {
                    tradeAmountBean = TradeBusiness.getPendingTradeAmountBean(mInputPrice, volumeString,
                            mOrderData.getInt("Direction"), mTickModel, mSymbolModel, mPropertyPresenter, tradeRangeModel);
                } else {
                    tradeAmountBean = TradeBusiness.getPendingTradeAmountBean(mInputPrice, volumeString,
                            mOrderData.getInt("Direction"), mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelMarket());
                }
            }else {
                // A new order is priced at the input price only once the open price has been
                // moved. Otherwise the market amounts are used.
                if (hasMoveOpenPrice) {
                    tradeAmountBean = TradeBusiness.getPendingTradeAmountBean(mInputPrice, volumeString,
                            mTradeDir,mTickModel, mSymbolModel, mPropertyPresenter, tradeRangeModel);
                } else {
                    tradeAmountBean = TradeBusiness.getMarketTradeAmountBean(volumeString,
                            mTradeDir, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelMarket());
                }
            }

            stringBuilder.clear();
            if (tradeAmountBean != null && tradeAmountBean.lossMinAmount != null && tradeAmountBean.lossMaxAmount != null) {
                stringBuilder.append("(");
                String tempMinFormatLoss ="";
                if (tradeAmountBean != null && tradeAmountBean.lossMinAmount != null) {
                    // Multiplying by -1 inverts the sign. A positive loss is shown with a leading
                    // "-", and a negative loss is shown without a sign.
                    BigDecimal tempMin = tradeAmountBean.lossMinAmount.multiply(lossSymbolBigDecimal);
                    if (tempMin.compareTo(zeroBigDecimal) > 0) {
                        // Two decimals with HALF_DOWN rounding. For example, 1.235 gives 1.23 and
                        // 1.236 gives 1.24.
                        tempMinFormatLoss = "" + tradeAmountBean.lossMinAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    } else {
                        tempMinFormatLoss = "-" + tradeAmountBean.lossMinAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    }
                }else {
                    tempMinFormatLoss = "0.0";
                }
                String tempMaxFormatLoss = "";
                if (tradeAmountBean != null && tradeAmountBean.lossMaxAmount != null) {
                    BigDecimal tempMax = tradeAmountBean.lossMaxAmount.multiply(lossSymbolBigDecimal);
                    if (tempMax.compareTo(zeroBigDecimal) > 0) {
                        tempMaxFormatLoss = "" + tradeAmountBean.lossMaxAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    } else {
                        tempMaxFormatLoss = "-" + tradeAmountBean.lossMaxAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    }
                }else {
                    tempMaxFormatLoss = "0.0";
                }
                stringBuilder.append(tempMinFormatLoss + "～" + tempMaxFormatLoss);
            } else {
                stringBuilder.append("(0.0" + "~" + "0.0");
            }
            stringBuilder.append(")");

            stringBuilder.clear();
            if (tradeAmountBean != null && tradeAmountBean.lossMinAmount != null && tradeAmountBean.lossMaxAmount != null) {
                stringBuilder.append("(");
                String tempMinFormatWin ="";
                if (tradeAmountBean != null && tradeAmountBean.winMinAmount != null) {
                    BigDecimal tempMin = tradeAmountBean.winMinAmount;
                    // Profit amounts keep their own sign, unlike the loss amounts above.
                    if (tempMin.compareTo(zeroBigDecimal) > 0) {
                        tempMinFormatWin = "" + tradeAmountBean.winMinAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    } else {
                        tempMinFormatWin = "-" + tradeAmountBean.winMinAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    }
                }else {
                    tempMinFormatWin = "0.0";
                }
                String tempMaxFormat = "";
                if (tradeAmountBean != null && tradeAmountBean.winMaxAmount != null) {
                    BigDecimal tempMax = tradeAmountBean.winMaxAmount;
                    if (tempMax.compareTo(zeroBigDecimal) > 0) {
                        tempMaxFormat = "" + tradeAmountBean.winMaxAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    } else {
                        tempMaxFormat = "-" + tradeAmountBean.winMaxAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    }
                }else {
                    tempMaxFormat = "$0.0";
                }
                stringBuilder.append(tempMinFormatWin + "～" + tempMaxFormat);
            } else {
                stringBuilder.append("(0.0" + "~" + "0.0");
            }
            stringBuilder.append(")");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setNeedNotify(boolean bNeedNotify) {
        super.setNeedNotify(bNeedNotify);
        // Re-sending on a flag change never resets the price.
        doNotifyListener(false,NotifyType.ALL);
    }

    private void doNotifyListener(boolean isNeedResetPrice,NotifyType notifyType){
        // Nothing is calculated or sent without a listener, or while notification is off.
        if (mOnOrderStatusListener != null && isNeedNotify()) {
            doCalculateData(isNeedResetPrice,notifyType);
            float tempMinLossStop = TextUtils.isEmpty(getRangeModelStopType().minRangeLoss) ? 0  : Float.parseFloat(getRangeModelStopType().minRangeLoss);
            float tempMaxLossStop = TextUtils.isEmpty(getRangeModelStopType().maxRangeLoss) ? 0 : Float.parseFloat(getRangeModelStopType().maxRangeLoss);
            float tempMinWinStop = TextUtils.isEmpty(getRangeModelStopType().minRangeWin) ? 0 : Float.parseFloat(getRangeModelStopType().minRangeWin);
            float tempMaxWinStop = TextUtils.isEmpty(getRangeModelStopType().maxRangeWin) ? 0 : Float.parseFloat(getRangeModelStopType().maxRangeWin);
            float tempMinLossLimit = TextUtils.isEmpty(getRangeModelLimitPrice().minRangeLoss) ? 0 : Float.parseFloat(getRangeModelLimitPrice().minRangeLoss);
            float tempMaxLossLimit = TextUtils.isEmpty(getRangeModelLimitPrice().maxRangeLoss) ? 0 : Float.parseFloat(getRangeModelLimitPrice().maxRangeLoss);
            float tempMinWinLimit = TextUtils.isEmpty(getRangeModelLimitPrice().minRangeWin) ? 0 : Float.parseFloat(getRangeModelLimitPrice().minRangeWin);
            float tempMaxWinLimit = TextUtils.isEmpty(getRangeModelLimitPrice().maxRangeWin) ? 0 : Float.parseFloat(getRangeModelLimitPrice().maxRangeWin);

            // The step is the integer part of maxPips divided by 20, and an empty maxPips gives 1.
            // For example, "150" gives 7.
            int maxStep = TextUtils.isEmpty(getRangeModelLimitPrice().maxPips) ? 1 : (new BigDecimal(getRangeModelLimitPrice().maxPips).intValue() / 20);
            // Clamp the step to 1..100. For example, "10" gives 0, which becomes 1, and "3000"
            // gives 150, which becomes 100.
            maxStep = maxStep == 0 ? 1 : (maxStep > 100 ? 100 : maxStep);// 边界兼容

            // This is the lowest of the eight stop and limit bounds. An empty bound counts as 0,
            // so 0 takes part whenever any bound is empty.
            double tempMinSwitch = Math.min(Math.min(Math.min(Math.min(Math.min(Math.min(Math.min(tempMinLossStop, tempMaxLossStop), tempMinWinStop), tempMaxWinStop),tempMinLossLimit),tempMaxLossLimit),tempMinWinLimit),tempMaxWinLimit);
            // One price tick at the limit model's precision. For example, a stepPrice of 2 gives
            // 0.01.
            double switchPriceStep = Math.pow(10, -getRangeModelLimitPrice().stepPrice);
            float tempMaxSwitch = (float)(Math.max(Math.max(Math.max(Math.max(Math.max(Math.max(Math.max(tempMinLossStop, tempMaxLossStop), tempMinWinStop), tempMaxWinStop),tempMinLossLimit),tempMaxLossLimit),tempMinWinLimit),tempMaxWinLimit) + Math.pow(10, -getRangeModelLimitPrice().stepPrice)*maxStep);

            // Both ends are widened by maxStep ticks. With stepPrice 2 and maxStep 7, the range is
            // the min minus 0.07 to the max plus 0.07.
            mOnOrderStatusListener.onParamsChanged(chartDataItemDetail, (float) (tempMinSwitch-switchPriceStep*maxStep), tempMaxSwitch, isNeedResetPrice);
        }
    }

}
