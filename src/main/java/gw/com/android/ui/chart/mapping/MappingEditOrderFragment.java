package gw.com.android.ui.chart.mapping;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.velvino.chart.output.utils.ChartConfig;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.presenter.PropertyPresenter;
import gw.com.android.presenter.TradePresenter;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.TradeAmountBean;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.ui.trade.TradeLossProfitBean;
import gw.com.android.ui.trade.TradeOrderActivity;
import gw.com.android.ui.trade.TradeRangeModel;
import gw.com.android.utils.GAUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;

public class MappingEditOrderFragment extends MappingOrderFragment {

    View root_view;
    TextView mMappingMarketDiscard;
    //底部子单盈损和价格
    //止损
    @BindView(R.id.order_loss_bottom_price)
    TextView mOrderLossBottomPrice;
    @BindView(R.id.order_loss_bottom_price_parent)
    LinearLayout mOrderLossBottomPriceParent;
    //止盈
    @BindView(R.id.order_profit_bottom_price)
    TextView mOrderProfitBottomPrice;
    @BindView(R.id.order_profit_bottom_price_parent)
    LinearLayout mOrderProfitBottomPriceParent;

    private boolean isNeedSetLoss;//是否设置止损
    private boolean isNeedSetProfit;//是否设置止赢
    private BaseOrderFragment.TradeMode mTradeMode;
    private boolean isTouch;//是否在盘面上发生滑动
    public enum NotifyType { ALL, PRICE, LOSS, PROFIT }
    private boolean isFromSubmitBtn;//是否是从提交订单按钮触发的更改价格
    private PropertyPresenter mPropertyPresenter;
    private TradeAmountBean tradeAmountBean;
    private double minAmount;
    private double maxAmount;
    private double stepsAmount;
    private Boolean isNight;//夜间模式
    private String mOrderSuccessNeedString;
    private int expireType = 2;
    private int priceType = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // orderDir defaults to 1. If the tick model is missing, the activity is finished and
        // neither product info nor the RxBus registration is set up.
        if(args != null) {
            zoneId = args.getInt("zoneType");
            mUiCode = args.getInt("uiCode");
            mTickModel = DataManager.instance().getTickModel(mUiCode);
            mTradeDir = args.getInt("orderDir", 1);
            if(mTickModel == null){
                if(getActivity() != null) {
                    getActivity().finish();
                }
                Logger.e("mTickModel对象为空，出现异常");
                return;
            }
            setProductInfo();
            registerRxBus();
        }
    }

    private void setProductInfo() {
        // The presenter is reused unless it is absent or holds uiCode 0.
        if (mPropertyPresenter == null || mPropertyPresenter.getUiCode() == 0){
            mPropertyPresenter = new PropertyPresenter(mUiCode, zoneId);
        }else{
            mPropertyPresenter.setData(mUiCode, zoneId);
        }
        mPropertyPresenter.getPropertyData();
        if (mPresenter != null) {
            mPresenter.setMarginLevel(mUiCode);
        }
        // Fresh range models are created before anything below fills them.
        mPositionModel = new DataItemDetail();
        setRangeModelCurrentDirectionMarket(new TradeRangeModel());
        setRangeModelMarket(new TradeRangeModel());
        setRangeModelStopType(new TradeRangeModel());
        setRangeModelLimitPrice(new TradeRangeModel());
        try {
            mSymbol = DataManager.instance().getPrdName(mTickModel);
            mSubName = DataManager.instance().getSubName(mTickModel);
            // mUiCode and zoneId are re-read from the tick model and override the values from the
            // arguments.
            mUiCode = mTickModel.getInt("CodeId");
            zoneId = mTickModel.getInt("Zone");
            updateSymbolModel();
            doRefreshRangeModel();
            // The saved lot for this product is used, falling back to the symbol's Defaultlot.
            mCurLot = GTConfig.instance().getProductOrderLot(mUiCode, mSymbolModel.getString("Defaultlot"));
            // The margin amount is derived from the lot and direction and kept as a string.
            mCurAmount = TradeBusiness.getMarginDoubleValue(DoubleConverter.toFloatData(mCurLot), mTradeDir, mPresenter, mSymbolModel) + "";
            mCurLossPoint = "0";
            mCurProfitPoint = "0";
            mCurLossAmount = "0";
            mCurProfitAmount = "0";
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void doRefreshRangeModel() {
        String inputPrice = "";
        if(mOrderData != null){
            // Order types 2 and 4 keep their price in OrderPrice. Every other type uses OpenPrice.
            if ((mOrderData.getInt("OrderType") == 2) || (mOrderData.getInt("OrderType") == 4)) {
                inputPrice = mOrderData.getString("OrderPrice");
            } else {
                inputPrice = mOrderData.getString("OpenPrice");
            }
        }else if(mTradeDir == 1){
            // With no order, direction 1 takes BuyPrice and any other direction takes SellPrice. A
            // missing tick model leaves the price empty.
            inputPrice = mTickModel != null ? mTickModel.getString("BuyPrice") : "";
        }else{
            inputPrice = mTickModel != null ? mTickModel.getString("SellPrice") : "";
        }
        // mInputPrice must be set before the range models below, because the pending calculations
        // read it.
        mInputPrice = inputPrice;
        doRefreshMarketRangeModel();
        TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, getRangeModelStopType(), mInputPrice, mTradeDir,  4);
        TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, getRangeModelLimitPrice(),mInputPrice,  mTradeDir,  2);
    }

    private void doRefreshMarketRangeModel() {
        //获取交易属性，包括止盈止损范围、精度、开仓获平仓价格
        if(mOrderData != null && (mOrderData.getInt("OrderType") == 1 || mOrderData.getInt("OrderType") == 0)){
            TradeBusiness.calLossAndWin2(mTickModel, mSymbolModel, getRangeModelMarket(), mTradeDir);
        }else{
            TradeBusiness.calLossAndWin(mTickModel, mSymbolModel, getRangeModelMarket(), mTradeDir);
        }
        TradeBusiness.calLossAndWin(mTickModel, mSymbolModel, getRangeModelCurrentDirectionMarket(), mTradeDir);
    }

    @Override
    public void changeProduct(DataItemDetail tickModel) {
        if (tickModel != null) {
            // The tick model is replaced before setProductInfo, which reads it.
            this.mTickModel = tickModel;
            setProductInfo();
            initViewData();
            JSONObject properties = new JSONObject();
            try {
                properties.put("source", "交易图表");
                properties.put("product_name", mTickModel.getString("SubSymbolName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GAUtil.trackEvent(GAUtil.EventAction.CLICK_PRODUCT.getValue(), properties);
        }
    }

    /**
     * 界面被滑动事件
     * @param isMove
     */
    public void onOrderViewTouch(boolean isMove) {
        isTouch = isMove;
    }

    public DataItemDetail getOrderData() {
        return mOrderData;
    }

    public void setOrderData(DataItemDetail model) {
        // Clearing resets the loss and profit state and the bottom text only when an order was
        // previously shown. The order reference is always dropped.
        if (model == null) {
            if (mOrderData != null) {
                isNeedSetProfit = false;
                isNeedSetLoss = false;
                mCurProfitPoint = "0";
                mCurLossPoint = "0";
                mCurLossAmount = "0";
                mCurProfitAmount = "0";
                mOnOrderStatusListener.onLossNeedSetChanged(false);
                mOnOrderStatusListener.onProfitNeedSetChanged(false);
                doSetBottomText();
            }
            this.mOrderData = null;
            return;
        }

        // The order also becomes the position model, as the same object. Direction is taken from
        // the order before doRefreshRangeModel, which reads both mTradeDir and mOrderData.
        this.mOrderData = model;
        this.mPositionModel = model;
        mTradeDir = this.mOrderData.getInt("Direction");
        doRefreshRangeModel();
        if (mOrderData != null) {
            mCurLot = mOrderData.getString("Volume");
            mCurAmount = TradeBusiness.getMarginDoubleValue(DoubleConverter.toFloatData(mCurLot), mTradeDir, mPresenter, mSymbolModel) + "";
            // A missing or empty stop value is passed to the bean as "0".
            String stopLoss = mOrderData.hasKey("StopLoss") ? mOrderData.getString("StopLoss") : "0";
            stopLoss = TextUtils.isEmpty(stopLoss) ? "0" : stopLoss;
            String stopProfit = mOrderData.hasKey("StopProfit") ? mOrderData.getString("StopProfit") : "0";
            stopProfit = TextUtils.isEmpty(stopProfit) ? "0" : stopProfit;
            TradeLossProfitBean tradeLossAndProfitBean = TradeBusiness.getTradeLossAndProfitBean(mCurAmount, stopLoss, stopProfit, mInputPrice, mTickModel,
                    mSymbolModel, mPropertyPresenter, getRangeModelStopType());
            // A stop counts as set only when it is non-empty and not the exact string "0". Because
            // this is a string comparison, "0.0" counts as set.
            if (mOrderData.getString("StopLoss") != null && mOrderData.getString("StopLoss").length() > 0 && !mOrderData.getString("StopLoss").equals("0")) {
                isNeedSetLoss = true;
                if ((mOrderData.getInt("OrderType") == 2) || (mOrderData.getInt("OrderType") == 4)) {
                    // Types 2 and 4 convert through the stop-type range. Other types convert
                    // through the market range.
                    mCurLossPoint = TradeBusiness.lossPriceToPoint(mOrderData.getString("StopLoss"), getRangeModelStopType());
                } else {
                    mCurLossPoint = TradeBusiness.lossPriceToPoint(mOrderData.getString("StopLoss"), getRangeModelMarket());
                }
                // compareTo ignores scale, so "0.00" is treated as zero and stored as "0".
                if(!TextUtils.isEmpty(tradeLossAndProfitBean.lossAmount) && new BigDecimal(tradeLossAndProfitBean.lossAmount).compareTo(zeroBigDecimal) != 0){
                    mCurLossAmount = tradeLossAndProfitBean.lossAmount;
                }else{
                    mCurLossAmount = "0";
                }
            } else {
                isNeedSetLoss = false;
                mCurLossPoint = "0";
            }
            if(mOnOrderStatusListener != null){
                mOnOrderStatusListener.onLossNeedSetChanged(isNeedSetLoss);
            }
            if (mOrderData.getString("StopProfit") != null && mOrderData.getString("StopProfit").length() > 0 && !mOrderData.getString("StopProfit").equals("0")) {
                isNeedSetProfit = true;
                if (( mOrderData.getInt("OrderType") == 2) || (mOrderData.getInt("OrderType") == 4)) {
                    mCurProfitPoint = TradeBusiness.profitPriceToPoint(mOrderData.getString("StopProfit"), getRangeModelStopType());
                } else {
                    mCurProfitPoint = TradeBusiness.profitPriceToPoint(mOrderData.getString("StopProfit"), getRangeModelMarket());
                }
                if(tradeLossAndProfitBean != null && !TextUtils.isEmpty(tradeLossAndProfitBean.winAmount) && new BigDecimal(tradeLossAndProfitBean.winAmount).compareTo(zeroBigDecimal) != 0){
                    mCurProfitAmount = tradeLossAndProfitBean.winAmount;
                }else{
                    mCurProfitAmount = "0";
                }
            } else {
                isNeedSetProfit = false;
                mCurProfitPoint = "";
            }
            if(mOnOrderStatusListener != null){
                mOnOrderStatusListener.onProfitNeedSetChanged(isNeedSetProfit);
            }
            doSetBottomText();
        }
    }

    /**
     * 执行平仓操作
     *
     * @param model
     */
    public void onOrderCloseOrder(DataItemDetail model) {
        isFromSubmitBtn = false;
        this.mPositionModel = model;
        // mOrderData must already be set. Types 2 and 4 go through pending-order cancellation;
        // others close at market.
        if ((mOrderData.getInt("OrderType") == 2)||(mOrderData.getInt("OrderType") == 4)) {
            doHasPostDataPendingCancelOrder();
        } else {
            // The close request is sent only when the post data check succeeds. The listener is
            // told onBegin before the request starts.
            if(doHasPostDataMarketCloseOrder())
            {
                if(mOnOrderStatusListener!=null)
                {
                    mOnOrderStatusListener.onBegin();
                }
                doRequestDataMarketCloseOrder();
            }

        }
    }

    public void changePendingPriceByChart(float openPrice, float priceHandler, float priceHandler2, boolean needClearPrice, boolean hasMoveOpenPrice) {
        this.hasMoveOpenPrice = hasMoveOpenPrice;
        // 根据精度保留价格
        mInputPrice = new BigDecimal(openPrice).setScale(getRangeModelLimitPrice().mDigit, 1).toString();
        // Both pending models depend on mInputPrice, so they must be recomputed after it changes.
        // The last argument selects the model kind: 4 for the stop-type model, 2 for the
        // limit-price model.
        TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, getRangeModelStopType(), mInputPrice, mTradeDir, 4);
        TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, getRangeModelLimitPrice(), mInputPrice, mTradeDir, 2);
        // Only the fields of the active mode are reset: points in LOT mode, amounts otherwise.
        if (needClearPrice) {
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                mCurLossPoint = "0";
                mCurProfitPoint = "0";
            } else {
                mCurLossAmount = "0";
                mCurProfitAmount = "0";
            }
        }
        doNotifyListener(false, NotifyType.PRICE);
        checkError(false);//更改挂单价格时，隐藏错误提示对话框
    }

    public void changePendingLossPointByChart(float lossPointPrice) {
        if (!isNeedSetLoss) { // 没有设置止损就直接返回，不作处理
            return;
        }
        float lossPrice = new BigDecimal(lossPointPrice).setScale(getRangeModel().mDigit, RoundingMode.DOWN).floatValue();

        if (isNeedSetLoss) {
            mOrderLossBottomPrice.setText(String.valueOf(lossPrice));
        } else {
            mOrderLossBottomPrice.setText(AppMain.getAppString(R.string.trade_order_loss_price));
        }

        if (mTradeMode == BaseOrderFragment.TradeMode.LOT) { // 手数
            String lossPoint = TradeBusiness.lossPriceToPoint(String.valueOf(lossPrice), getRangeModel());
            BigDecimal bgLossPoint = new BigDecimal(lossPoint);
            float lossPricePoint = bgLossPoint.floatValue();
            Logger.d("PathMarketOrderGenerator", "PathMarketOrderGenerator.lossPoint=" + lossPoint);
            // A non-positive point becomes "0". Otherwise the point is clamped into [minPips,
            // maxPips], e.g. with min "10" and max "500", 800 becomes "500" and 3 becomes "10".
            // lossPoint must be a numeric string or the BigDecimal constructor throws.
            if (lossPricePoint <= 0) {
                mCurLossPoint = "0";
            } else {
                mCurLossPoint = lossPoint;
                if (bgLossPoint.compareTo(new BigDecimal(getRangeModel().maxPips)) > 0) {
                    mCurLossPoint = getRangeModel().maxPips;
                } else if (bgLossPoint.compareTo(new BigDecimal(getRangeModel().minPips)) < 0) {
                    mCurLossPoint = getRangeModel().minPips;
                } else {
                    mCurLossPoint = lossPoint;
                }
            }
        } else { // 金额模式改变止损金额
            // Passing "0" as the profit price makes the bean compute only the loss side. An empty
            // or zero amount is stored as "0".
            TradeLossProfitBean tradeLossProfitBean = TradeBusiness.getTradeLossAndProfitBean(mCurAmount, String.valueOf(lossPrice), "0", mInputPrice, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModel());
            if (!TextUtils.isEmpty(tradeLossProfitBean.lossAmount) && new BigDecimal(tradeLossProfitBean.lossAmount).compareTo(zeroBigDecimal) != 0) {
                mCurLossAmount = tradeLossProfitBean.lossAmount;
            } else {
                mCurLossAmount = "0";
            }
        }
        doNotifyListener(false, NotifyType.LOSS);
        checkError(false);//更改止损订单价格时，隐藏错误提示对话框
    }

    /**
     * 通过图表挂单时移动止赢线价格
     *
     * @param profitPointPrice
     */
    public void changePendingProfitPointByChart(float profitPointPrice) {
        if (!isNeedSetProfit) { // 没有设置止盈就直接返回，不作处理
            return;
        }
        float profitPrice = new BigDecimal(profitPointPrice).setScale(getRangeModel().mDigit, RoundingMode.DOWN).floatValue();
        if (isNeedSetProfit) {
            mOrderProfitBottomPrice.setText(String.valueOf(profitPrice));
        } else {
            mOrderProfitBottomPrice.setText(AppMain.getAppString(R.string.trade_order_win_price));
        }
        if (mTradeMode == BaseOrderFragment.TradeMode.LOT) { // 手数
            String profitPoint = TradeBusiness.profitPriceToPoint(String.valueOf(profitPrice), getRangeModel());
            BigDecimal bgProfitPoint = new BigDecimal(profitPoint);
            float lossPricePoint = bgProfitPoint.floatValue();
            Logger.d("PathMarketOrderGenerator", "PathMarketOrderGenerator.changePendingProfitPointByChart.profitPoint=" + profitPoint);
            Logger.d("PathMarketOrderGenerator", "PathMarketOrderGenerator.changePendingProfitPointByChart.profitPrice=" + profitPrice);

            // Same clamping as the stop-loss point: non-positive gives "0", otherwise the value is
            // bounded by minPips and maxPips.
            if (lossPricePoint <= 0) {
                mCurProfitPoint = "0";
            } else if (bgProfitPoint.compareTo(new BigDecimal(getRangeModel().maxPips)) > 0) {
                mCurProfitPoint = getRangeModel().maxPips;
            } else if (bgProfitPoint.compareTo(new BigDecimal(getRangeModel().minPips)) < 0) {
                mCurProfitPoint = getRangeModel().minPips;
            } else {
                mCurProfitPoint = profitPoint;
            }
        } else {// 金额模式改变止盈金额
            // Passing "0" as the loss price makes the bean compute only the win side.
            TradeLossProfitBean tradeLossProfitBean = TradeBusiness.getTradeLossAndProfitBean(mCurAmount, "0", String.valueOf(profitPrice), mInputPrice, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModel());
            if (!TextUtils.isEmpty(tradeLossProfitBean.winAmount) && new BigDecimal(tradeLossProfitBean.winAmount).compareTo(zeroBigDecimal) != 0) {
                mCurProfitAmount = tradeLossProfitBean.winAmount;
            } else {
                mCurProfitAmount = "0";
            }
        }
        doNotifyListener(false, NotifyType.PROFIT);
        checkError(false);//更改止赢订单价格时，隐藏错误提示对话框
    }

    @Override
    protected void initLayoutView() {
        ButterKnife.bind(this, mRootView);
        switchMode();
        mPresenter = new TradePresenter(mUiCode);
        // An empty click listener makes the root clickable, so taps on empty space are consumed
        // here instead of reaching views underneath.
        root_view.setOnClickListener(v -> {
        });

        doVerifySubmitText();
    }

    protected void showViewMode() {
        // Amount mode is shown only when it is both selected and enabled by configuration.
        // Otherwise lot mode is used.
        if ((mTradeMode == BaseOrderFragment.TradeMode.AMOUNT) && ConfigUtil.instance().hasAmountTradeFunction()) {
            showAmountMode();
        } else {
            showLotMode();
        }
    }

    public void switchMode() {
        mTradeMode = GTConfig.getTradeMode();
    }

    private void doVerifySubmitText() {
        if (mappingMarketSubmit == null) {
            return;
        }
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // Stop flags are reset on every initViewData call, including after changeProduct.
        isNeedSetProfit = false; // 默认为空
        isNeedSetLoss = false; // 默认为空
        if(mPropertyPresenter == null || mPropertyPresenter.getUiCode() == 0){
            mPropertyPresenter = new PropertyPresenter(mUiCode, zoneId);
        }else{
            mPropertyPresenter.setData(mUiCode, zoneId);
        }
        mPropertyPresenter.getPropertyData();
        if (mPresenter != null) {
            mPresenter.setMarginLevel(mUiCode);
        }
        doRefreshRangeModel();
        setLotSetting();
        mCurLot = GTConfig.instance().getProductOrderLot(mUiCode, mSymbolModel.getString("Defaultlot"));
        mCurAmount = TradeBusiness.getMarginDoubleValue(DoubleConverter.toFloatData(mCurLot), mTradeDir, mPresenter, mSymbolModel) + "";
        onConfigDynamicViews(true, false);
        isNight = ChartConfig.instance().isNightOn();
        //夜间模式背景
        if (isNight) {
            root_view.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
        }
    }

    /**
     * 读取手数设置的范围
     */
    private void setLotSetting() {
        DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMin_"));
        DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMax_"));
        DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesStep_"));
    }

    @Override
    public void changeTradeDir(int curTradeDir) {
        mTradeDir = curTradeDir;
        // The new direction is copied into the activity instance so both sides keep the same
        // value.
        if (TradeOrderActivity.mInstance != null) {
            TradeOrderActivity.mInstance.mTradeDir = curTradeDir;
        }
        doRefreshMarketRangeModel();
        TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, getRangeModelStopType(), mInputPrice, mTradeDir, 4);
        TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, getRangeModelLimitPrice(), mInputPrice, mTradeDir, 2);
        onConfigDynamicViews(false, true);
        doVerifySubmitText();
        doSetBottomText();
    }

    /**
     * 收到当前产品的行情推送时刷新范围数据
     * @param tickModel
     */
    @Override
    public void onSymbolNotify(DataItemDetail tickModel) {
        if (tickModel != null) {
            // Ticks for other products are ignored.
            if(mUiCode == tickModel.getInt("CodeId")){
                this.mTickModel = tickModel;
                if(getRangeModelLimitPrice() != null){
                    doRefreshMarketRangeModel();
                    TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, getRangeModelStopType(), mInputPrice, mTradeDir, 4);
                    TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, getRangeModelLimitPrice(), mInputPrice, mTradeDir, 2);
                    if(HandlerCallback != null) {
                        // Removing before sending coalesces a burst of ticks into one pending
                        // refresh message.
                        HandlerCallback.removeMessages(5006);
                        HandlerCallback.sendEmptyMessage(5006);
                    }
                }
            }
        }
    }

    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();
        updateSymbolModel();
        if(HandlerCallback != null) {
            // Same coalescing as the tick refresh: at most one message of this code is queued at a
            // time.
            HandlerCallback.removeMessages(5002);
            HandlerCallback.sendEmptyMessage(5002);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     */
    private Handler HandlerCallback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5006:
                    try {
                        onConfigDynamicViews(false, true);
                        checkError(false);// 通过盘口价格更新计算的时候隐藏errorToast
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    private SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
    private BigDecimal lossSymbolBigDecimal = new BigDecimal(-1);
    /**
     * Compared with compareTo, so values of any scale that equal zero match.
     */
    private BigDecimal zeroBigDecimal = new BigDecimal(0);
    /**
     * Stays "0" until doRefreshRangeModel or a chart drag sets a price.
     */
    private String mInputPrice = "0";
    private SpannableStringBuilder mOrderSpannableStringBuilder = new SpannableStringBuilder();

}
