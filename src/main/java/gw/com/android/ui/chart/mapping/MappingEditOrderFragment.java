package gw.com.android.ui.chart.mapping;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.velvino.android.rxbus.RxBus;
import com.velvino.chart.output.utils.ChartConfig;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.presenter.PropertyPresenter;
import gw.com.android.presenter.TradePresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.chart.ChartMappingActivity;
import gw.com.android.ui.dialog.BaseDialog;
import gw.com.android.ui.dialog.DialogDismissedListener;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.dialog.PopupDoubleBtnDialog;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.TradeAmountBean;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.ui.trade.TradeLossProfitBean;
import gw.com.android.ui.trade.TradeOrderActivity;
import gw.com.android.ui.trade.TradeRangeModel;
import gw.com.android.ui.trade.TradeSimplifyRequestBean;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.DateUtil;
import gw.com.android.utils.GAUtil;
import gw.com.android.utils.TransactionLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;
import www.com.library.util.StringUtils;
import www.com.library.view.BtnClickListener;

/**
 * Chart-side order panel used both to create an order and to modify an existing one (mOrderData
 * non-null). doCalculateData fills chartDataItemDetail for display and checkError validates the
 * input. Each works in lot mode or amount mode, chosen by mTradeMode.
 *
 * Edits an existing order or places a new one from the chart mapping view. Order type and
 * hasMoveOpenPrice choose between the pending and market paths.
 *
 * Builds order requests from the chart screen. It covers pending order creation (cmd 11), pending
 * order cancel (seq tagged "15") and market close (cmd 12). Each request fills jsonData, mDetail
 * and analyticsJson.
 *
 * Confirms changes to an existing order, or closes a position, from the chart mapping screen. It
 * builds a summary in a reused builder and sends the request only after the positive button of a
 * two-button dialog.
 *
 * Desc:    挂单订单页数据
 */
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
            mTradeMode = BaseOrderFragment.TradeMode.LOT;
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

    /**
     * While true, doCalculateData leaves lossPrice and profitPrice out of the detail.
     */
    private boolean isTouch = false;

    /**
     *
     * @param isNeedResetPrice 配合修改订单时是否需要重置止盈止损的开关
     **/
    public void doCalculateData(boolean isNeedResetPrice, NotifyType notifyType) {
        try {

            // Modifying order type 2 or 4, or creating an order whose open price has been moved,
            // uses the stop-type range model. Everything else uses the market range. checkError
            // branches on the same conditions, so keep the two in step.
            TradeRangeModel tradeRangeModel;
            if (mOrderData != null) { // 修改订单
                if (mOrderData.getInt("OrderType") == 2 || mOrderData.getInt("OrderType") == 4) {
                    tradeRangeModel = getRangeModelStopType();
                } else {
                    tradeRangeModel = getRangeModelMarket();
                }
            } else {
                if (hasMoveOpenPrice) {
                    tradeRangeModel = getRangeModelStopType();
                } else {
                    tradeRangeModel = getRangeModelMarket();
                }
            }

            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {

                //手数模式

                String openPrice;
                String mCurLossPoint = this.mCurLossPoint;
                String mCurProfitPoint = this.mCurProfitPoint;
                String lossPrice;
                String profitPrice;
                if (mOrderData != null) { // 修改订单
                    if (mOrderData.getInt("OrderType") == 2 || mOrderData.getInt("OrderType") == 4) {
                        // An empty or zero input price counts as "not entered". It falls back to
                        // the order's OrderPrice and stores that back, so the range filters and
                        // checkErrorPendingModifyOrder see a real price.
                        if (!TextUtils.isEmpty(mInputPrice) && new BigDecimal(mInputPrice).compareTo(zeroBigDecimal) != 0) {
                            openPrice = mInputPrice;
                        } else {
                            openPrice = mOrderData.getString("OrderPrice");
                            mInputPrice = openPrice;
                        }
                    } else {
                        // For other order types the open price is fixed to the order's OpenPrice,
                        // and mInputPrice is synced to it.
                        openPrice = mOrderData.getString("OpenPrice");
                        mInputPrice = openPrice;
                    }
                    lossPrice = TradeBusiness.lossPointToPrice(mCurLossPoint, tradeRangeModel);
                    profitPrice = TradeBusiness.profitPointToPrice(mCurProfitPoint, tradeRangeModel);
                } else {
                    if (!hasMoveOpenPrice) {

                        lossPrice = TradeBusiness.lossPointToPrice(mCurLossPoint, tradeRangeModel);
                        profitPrice = TradeBusiness.profitPointToPrice(mCurProfitPoint, tradeRangeModel);
                        // A new order whose price was not moved follows the live tick: direction 1
                        // takes BuyPrice, any other direction SellPrice.
                        if (mTradeDir == 1) {
                            openPrice = mTickModel.getString("BuyPrice");
                        } else {
                            openPrice = mTickModel.getString("SellPrice");
                        }
                        mInputPrice = openPrice;

                    } else {
                        openPrice = mInputPrice;
                        lossPrice = TradeBusiness.lossPointToPrice(mCurLossPoint, tradeRangeModel);
                        profitPrice = TradeBusiness.profitPointToPrice(mCurProfitPoint, tradeRangeModel);
                    }

                }
                String mCurLot = this.mCurLot;
                this.mCalProfitJson = new JSONObject();
                this.mCalProfitJson.put("Direction", tradeRangeModel.mTradeDir); //=> 交易方向
                // mCode must parse as a long. Otherwise the exception is caught below before
                // clear(), so the previous detail values stay on screen.
                this.mCalProfitJson.put("CodeId", Long.parseLong(tradeRangeModel.mCode)); //交易代码
                this.mCalProfitJson.put("OpenPrice", openPrice); //开仓价格
                this.mCalProfitJson.put("Volume", mCurLot); //手数
                this.mCalProfitJson.put("StopLoss", lossPrice); //止损价格
                this.mCalProfitJson.put("StopProfit", profitPrice);
                Logger.d("calculateLossAndWin", "getCalculatePriceData.before.mCalProfitJson=" + this.mCalProfitJson.toString());
                //cmd 调用库查询预计盈亏值
                String profit = AppTerminal.instance().CaclLimitExpectProfit(this.mCalProfitJson.toString());
                Logger.d("calculateLossAndWin", "getCalculatePriceData.after.profit=" + profit);
                // An empty result resets both expectations to "0.0". A result missing one key
                // keeps that field's previous value.
                if (!TextUtils.isEmpty(profit)) {
                    JSONObject json = new JSONObject(profit);
                    if (json.has("expect_loss")) {
                        expect_loss = json.getString("expect_loss");
                    }
                    if (json.has("expect_win")) {
                        expect_win = json.getString("expect_win");
                    }
                } else {
                    expect_loss = "0.0";
                    expect_win = "0.0";
                }

                // The detail is cleared before refilling, so keys skipped below (range prices the
                // filter rejects, loss/profit prices while the price is moved) are absent, not
                // left from the last call.
                chartDataItemDetail.clear();
                chartDataItemDetail.setStringValue("price", openPrice);
                chartDataItemDetail.setStringValue("lot", mCurLot);
                chartDataItemDetail.setStringValue("lossPoint", mCurLossPoint);
                if (mOrderData != null) {
                    //修改订单时，窗口当中显示范围价格区间内容
                    chartDataItemDetail.setStringValue("lossMinPrice", tradeRangeModel.minRangeLoss);
                    chartDataItemDetail.setStringValue("lossMaxPrice", tradeRangeModel.maxRangeLoss);
                } else if (!TextUtils.isEmpty(mInputPrice)) {
                    if (!TextUtils.isEmpty(tradeRangeModel.minRangeLoss) && !TextUtils.isEmpty(tradeRangeModel.maxRangeLoss)) {
                        // A loss range is shown only when both bounds lie on the loss side of the
                        // entry price. For direction 1 both must be <= price; for direction 2 both
                        // must be >=. Example: direction 1 at 1.2000 with range 1.1900–1.1980 is
                        // shown, but a max of 1.2010 hides both keys.
                        if ((mTradeDir == 1 && Double.parseDouble(tradeRangeModel.minRangeLoss) <= Double.parseDouble(mInputPrice) && Double.parseDouble(tradeRangeModel.maxRangeLoss) <= Double.parseDouble(mInputPrice)) || (mTradeDir == 2 && Double.parseDouble(tradeRangeModel.minRangeLoss) >= Double.parseDouble(mInputPrice) && Double.parseDouble(tradeRangeModel.maxRangeLoss) >= Double.parseDouble(mInputPrice))) {
                            chartDataItemDetail.setStringValue("lossMinPrice", tradeRangeModel.minRangeLoss);
                            chartDataItemDetail.setStringValue("lossMaxPrice", tradeRangeModel.maxRangeLoss);
                        }
                    }
                }

                if (!isTouch) {//面板上不是触摸导致
                    // Once the user has moved the open price, lossPrice and profitPrice are
                    // written only when a reset is requested. isTouch being true suppresses them
                    // in every case.
                    if (isNeedResetPrice || !hasMoveOpenPrice) {
                        chartDataItemDetail.setStringValue("lossPrice", lossPrice);
                        chartDataItemDetail.setStringValue("profitPrice", profitPrice);
                    }
                }
                chartDataItemDetail.setStringValue("profitPoint", mCurProfitPoint);
                if (mOrderData != null) {
                    //修改订单时，窗口当中显示范围价格区间内容
                    chartDataItemDetail.setStringValue("profitMinPrice", tradeRangeModel.minRangeWin);
                    chartDataItemDetail.setStringValue("profitMaxPrice", tradeRangeModel.maxRangeWin);
                } else if (!TextUtils.isEmpty(mInputPrice)) {
                    if (!TextUtils.isEmpty(tradeRangeModel.minRangeWin) && !TextUtils.isEmpty(tradeRangeModel.maxRangeWin)) {
                        // Mirror of the loss filter: for direction 1 both profit bounds must be >=
                        // the entry price, and for direction 2 both must be <=.
                        if ((mTradeDir == 1 && Double.parseDouble(tradeRangeModel.minRangeWin) >= Double.parseDouble(mInputPrice) && Double.parseDouble(tradeRangeModel.maxRangeWin) >= Double.parseDouble(mInputPrice)) || (mTradeDir == 2 && Double.parseDouble(tradeRangeModel.minRangeWin) <= Double.parseDouble(mInputPrice) && Double.parseDouble(tradeRangeModel.maxRangeWin) <= Double.parseDouble(mInputPrice))) {
                            chartDataItemDetail.setStringValue("profitMinPrice", tradeRangeModel.minRangeWin);
                            chartDataItemDetail.setStringValue("profitMaxPrice", tradeRangeModel.maxRangeWin);
                        }
                    }
                }
                chartDataItemDetail.setStringValue("expect_loss", expect_loss);
                chartDataItemDetail.setStringValue("expect_profit", expect_win);
                // Stop-type and limit-price bounds are published on every call, whatever the order
                // type.
                chartDataItemDetail.setStringValue("stopTypeMinPrice", getRangeModelStopType().minRangePrice);
                chartDataItemDetail.setStringValue("stopTypeMaxPrice", getRangeModelStopType().maxRangePrice);
                chartDataItemDetail.setStringValue("limitPriceMinPrice", getRangeModelLimitPrice().minRangePrice);
                chartDataItemDetail.setStringValue("limitPriceMaxPrice", getRangeModelLimitPrice().maxRangePrice);
            } else {

                //金额模式

                String lossPrice;
                String profitPrice;

                String mCurLossAmount = this.mCurLossAmount;
                String lossAmount;
                if (TextUtils.isEmpty(mCurLossAmount)) {
                    lossAmount = "0";
                } else {
                    //止损金额乘以-1
                    lossAmount = new BigDecimal(mCurLossAmount).multiply(lossSymbolBigDecimal).toString();
                }
                String mCurProfitAmount = this.mCurProfitAmount;
                String mCurAmount = this.mCurAmount;
                String openPrice;
                if (mOrderData != null) { // 修改订单
                    if (mOrderData.getInt("OrderType") == 2 || mOrderData.getInt("OrderType") == 4) {
                        if (!TextUtils.isEmpty(mInputPrice) && new BigDecimal(mInputPrice).compareTo(zeroBigDecimal) != 0) {
                            openPrice = mInputPrice;
                        } else {
                            openPrice = mOrderData.getString("OrderPrice");
                            mInputPrice = openPrice;
                        }
                    } else {
                        openPrice = mOrderData.getString("OpenPrice");
                        mInputPrice = openPrice;
                    }

                } else {
                    if (!hasMoveOpenPrice) {
                        if (mTradeDir == 1) {
                            openPrice = mTickModel.getString("BuyPrice");
                        } else {
                            openPrice = mTickModel.getString("SellPrice");
                        }
                        mInputPrice = openPrice;
                    } else {
                        openPrice = mInputPrice;
                    }
                }
                // Amount mode works backwards from lot mode: prices are derived from the amounts,
                // and points from those prices.
                lossPrice = TradeBusiness.getPendingOrderLossPriceByAmount(mCurAmount, lossAmount, openPrice, mTickModel, mSymbolModel, mPropertyPresenter, tradeRangeModel);
                profitPrice = TradeBusiness.getPendingOrderWinPriceByAmount(mCurAmount, mCurProfitAmount, openPrice, mTickModel, mSymbolModel, mPropertyPresenter, tradeRangeModel);

                String lot = TradeBusiness.getLotValueByAmount(mCurAmount, mPresenter, mSymbolModel);
                String mCurLossPoint = TradeBusiness.lossPriceToPoint(lossPrice, tradeRangeModel);
                String mCurProfitPoint = TradeBusiness.profitPriceToPoint(profitPrice, tradeRangeModel);


                chartDataItemDetail.clear();
                chartDataItemDetail.setStringValue("price", openPrice);
                chartDataItemDetail.setStringValue("lot", lot);
                chartDataItemDetail.setStringValue("lossPoint", mCurLossPoint);


                if (mOrderData != null) {
                    //修改订单时，窗口当中显示范围价格区间内容
                    chartDataItemDetail.setStringValue("lossMinPrice", tradeRangeModel.minRangeLoss);
                    chartDataItemDetail.setStringValue("lossMaxPrice", tradeRangeModel.maxRangeLoss);
                } else if (!TextUtils.isEmpty(mInputPrice)) {
                    if (!TextUtils.isEmpty(tradeRangeModel.minRangeLoss) && !TextUtils.isEmpty(tradeRangeModel.maxRangeLoss)) {
                        if ((mTradeDir == 1 && Double.parseDouble(tradeRangeModel.minRangeLoss) <= Double.parseDouble(mInputPrice) && Double.parseDouble(tradeRangeModel.maxRangeLoss) <= Double.parseDouble(mInputPrice)) || (mTradeDir == 2 && Double.parseDouble(tradeRangeModel.minRangeLoss) >= Double.parseDouble(mInputPrice) && Double.parseDouble(tradeRangeModel.maxRangeLoss) >= Double.parseDouble(mInputPrice))) {
                            chartDataItemDetail.setStringValue("lossMinPrice", tradeRangeModel.minRangeLoss);
                            chartDataItemDetail.setStringValue("lossMaxPrice", tradeRangeModel.maxRangeLoss);
                        }
                    }
                }

                if (!isTouch) {//面板上不是触摸导致
                    if (isNeedResetPrice || !hasMoveOpenPrice) {
                        chartDataItemDetail.setStringValue("lossPrice", lossPrice);
                        chartDataItemDetail.setStringValue("profitPrice", profitPrice);
                    }
                }
                chartDataItemDetail.setStringValue("profitPoint", mCurProfitPoint);
                if (mOrderData != null) {
                    //修改订单时，窗口当中显示范围价格区间内容
                    chartDataItemDetail.setStringValue("profitMinPrice", tradeRangeModel.minRangeWin);
                    chartDataItemDetail.setStringValue("profitMaxPrice", tradeRangeModel.maxRangeWin);
                } else if (!TextUtils.isEmpty(mInputPrice)) {
                    if (!TextUtils.isEmpty(tradeRangeModel.minRangeWin) && !TextUtils.isEmpty(tradeRangeModel.maxRangeWin)) {
                        if ((mTradeDir == 1 && Double.parseDouble(tradeRangeModel.minRangeWin) >= Double.parseDouble(mInputPrice) && Double.parseDouble(tradeRangeModel.maxRangeWin) >= Double.parseDouble(mInputPrice)) || (mTradeDir == 2 && Double.parseDouble(tradeRangeModel.minRangeWin) <= Double.parseDouble(mInputPrice) && Double.parseDouble(tradeRangeModel.maxRangeWin) <= Double.parseDouble(mInputPrice))) {
                            chartDataItemDetail.setStringValue("profitMinPrice", tradeRangeModel.minRangeWin);
                            chartDataItemDetail.setStringValue("profitMaxPrice", tradeRangeModel.maxRangeWin);
                        }
                    }

                }
                // Here the expected values are the entered amounts as typed; the loss is not
                // negated for display.
                chartDataItemDetail.setStringValue("expect_loss", mCurLossAmount);
                chartDataItemDetail.setStringValue("expect_profit", mCurProfitAmount);

                chartDataItemDetail.setStringValue("stopTypeMinPrice", getRangeModelStopType().minRangePrice);
                chartDataItemDetail.setStringValue("stopTypeMaxPrice", getRangeModelStopType().maxRangePrice);
                chartDataItemDetail.setStringValue("limitPriceMinPrice", getRangeModelLimitPrice().minRangePrice);
                chartDataItemDetail.setStringValue("limitPriceMaxPrice", getRangeModelLimitPrice().maxRangePrice);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the input has an error. It routes to the same four cases that pick the
     * range model in doCalculateData.
     */
    private boolean checkError(boolean needToast) {
        if (mOrderData != null) {
            if (mOrderData.getInt("OrderType") == 2 || mOrderData.getInt("OrderType") == 4) {
                return checkErrorPendingModifyOrder(needToast);
            } else {
                return checkErrorMarketModifyOrder(needToast);
            }
        } else {
            if (hasMoveOpenPrice) {
                return checkErrorPendingCreateOrder(needToast);
            } else {
                return checkErrorMarketCreateOrder(needToast);
            }
        }
    }

    /**
     * Only reached with mOrderData set. The first non-empty message wins, checked in order: price,
     * volume or amount, loss, profit. Any exception yields true.
     */
    private boolean checkErrorPendingModifyOrder(boolean needToast) {
        try {
            String errorMsgStop = "";
            String errorMsgLoss = "";
            String errorMsgWin = "";
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {

                //手数模式

                String openPrice = mInputPrice;//的委托价格
                String lossPoint = mCurLossPoint;//止损点数
                String profitPoint = mCurProfitPoint;//止盈点数
                String lots = mCurLot;//手数
                if (mOrderData.getInt("OrderType") == 2) {
                    errorMsgStop = TradeBusiness.getApplyPriceErrorMsg(getRangeModelLimitPrice().minRangePrice,
                            getRangeModelLimitPrice().maxRangePrice, openPrice);
                    priceType = 2;
                } else if (mOrderData.getInt("OrderType") == 4) {
                    errorMsgStop = TradeBusiness.getApplyPriceErrorMsg(getRangeModelStopType().minRangePrice,
                            getRangeModelStopType().maxRangePrice, openPrice);
                    priceType = 4;
                }
                String min_volume = mSymbolModel.getString("VolumesMin_");
                String max_volume = mSymbolModel.getString("VolumesMax_");
                String volume_step = mSymbolModel.getString("VolumesStep_");
                String errorMsgGroup = TradeBusiness.getLotErrorMsg(min_volume, max_volume, volume_step, lots);
                if (!"".equals(errorMsgGroup) && "".equals(errorMsgStop)) {
                    errorMsgStop = errorMsgGroup;
                }
                if (isNeedSetLoss) {
                    // Both loss and profit points are checked against the limit-price model's
                    // pips, for type 4 as well as type 2.
                    errorMsgLoss = TradeBusiness.getPointProfitErrorMsg(getRangeModelLimitPrice().minPips,
                            getRangeModelLimitPrice().maxPips, lossPoint);
                    if (!"".equals(errorMsgLoss) && "".equals(errorMsgStop)) {
                        errorMsgStop = errorMsgLoss;
                    }
                }
                if (isNeedSetProfit) {
                    errorMsgWin = TradeBusiness.getPointProfitErrorMsg(getRangeModelLimitPrice().minPips,
                            getRangeModelLimitPrice().maxPips, profitPoint);
                    if (!"".equals(errorMsgWin) && "".equals(errorMsgStop)) {
                        errorMsgStop = errorMsgWin;
                    }
                }
            } else {

                //金额模式

                String openPrice = mInputPrice;//的委托价格
                String lossAmount = mCurLossAmount;//止损金额
                String profitAmount = mCurProfitAmount;//止盈金额
                String amount = mCurAmount;//投资额度

                //修改订单
                if (mOrderData.getInt("OrderType") == 2) {
                    errorMsgStop = TradeBusiness.getApplyPriceErrorMsg(getRangeModelLimitPrice().minRangePrice,
                            getRangeModelLimitPrice().maxRangePrice, openPrice);
                    priceType = 2;
                } else if (mOrderData.getInt("OrderType") == 4) {
                    errorMsgStop = TradeBusiness.getApplyPriceErrorMsg(getRangeModelStopType().minRangePrice,
                            getRangeModelStopType().maxRangePrice, openPrice);
                    priceType = 4;
                }

                // Amount bounds reuse the lot validator. The doubles become strings such as
                // "100.0".
                String errorMsgGroup = TradeBusiness.getLotErrorMsg(String.valueOf(minAmount), String.valueOf(maxAmount),
                        String.valueOf(stepsAmount), amount);
                if (!"".equals(errorMsgGroup) && "".equals(errorMsgStop)) {
                    errorMsgStop = errorMsgGroup;
                }
                if (isNeedSetLoss) {
                    if (!TextUtils.isEmpty(lossAmount)) {
                        // A loss amount must carry a leading "-", otherwise error "1408" from the
                        // error config is used. The sign is then stripped ("-50" to "50") before
                        // the range check. An empty loss amount raises no loss error.
                        if (!lossAmount.startsWith("-")) {
                            errorMsgLoss = ConfigUtil.instance().getErrorConfigObject().optString("1408");
                        } else {
                            errorMsgLoss = TradeBusiness.getAmountLossErrorMsg(tradeAmountBean.lossMinAmount.toString(),
                                    tradeAmountBean.lossMaxAmount.toString(), lossAmount.replace("-", ""));
                        }
                    }
                    if (!"".equals(errorMsgLoss) && "".equals(errorMsgStop)) {
                        errorMsgStop = errorMsgLoss;
                    }
                }
                if (isNeedSetProfit) {
                    errorMsgWin = TradeBusiness.getAmountLossErrorMsg(tradeAmountBean.winMinAmount.toString(), tradeAmountBean.winMaxAmount.toString(), profitAmount);
                    if (!"".equals(errorMsgWin) && "".equals(errorMsgStop)) {
                        errorMsgStop = errorMsgWin;
                    }
                }
            }
            // The listener is told only while the fragment is visible. It also receives "" when
            // there is no error.
            if (isVisible() && mOnOrderStatusListener != null) {
                mOnOrderStatusListener.onError(errorMsgStop);
            }
            if (!"".equals(errorMsgStop)) {
                if (needToast) {
                    showToastPopWindow(errorMsgStop);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    private String getLossErrorMsg() {
        String result;
        if (mTradeMode == BaseOrderFragment.TradeMode.AMOUNT) {
            // Loss bounds are negated and swapped so the first argument is the lower one. Example:
            // lossMaxAmount 120.456 gives -120.46 and lossMinAmount 10 gives -10.00, both rounded
            // HALF_UP to 2 places.
            result = TradeBusiness.getLossAndProfitAmountErrorMsg(
                    tradeAmountBean.lossMaxAmount.multiply(lossSymbolBigDecimal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(),
                    tradeAmountBean.lossMinAmount.multiply(lossSymbolBigDecimal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(),
                    mCurLossAmount);
        } else {
            result = TradeBusiness.getLossPointErrorMsg(getRangeModelMarket().minPips, getRangeModelMarket().maxPips, mCurLossPoint);
        }
        return result;
    }

    private String getWinErrorMsg() {
        String result;
        if (mTradeMode == BaseOrderFragment.TradeMode.AMOUNT) {
            // Profit bounds keep their sign and are rounded HALF_UP to 2 places, min first.
            result = TradeBusiness.getLossAndProfitAmountErrorMsg(
                    tradeAmountBean.winMinAmount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(),
                    tradeAmountBean.winMaxAmount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(),
                    mCurProfitAmount);
        } else {
            result = TradeBusiness.getWinPointErrorMsg(getRangeModelMarket().minPips, getRangeModelMarket().maxPips, mCurProfitPoint);
        }
        return result;
    }

    /**
     * Market-order modify: the loss error takes priority over the profit error. The listener and
     * toast handling match the pending case.
     */
    private boolean checkErrorMarketModifyOrder(boolean needToast) {
        try {
            String errorMsgStop = "";
            String errorMsgWin = "";
            if (isNeedSetLoss) {
                errorMsgStop = getLossErrorMsg();
            }

            if (isNeedSetProfit) {
                errorMsgWin = getWinErrorMsg();
                if (!"".equals(errorMsgWin) && "".equals(errorMsgStop)) {
                    errorMsgStop = errorMsgWin;
                }
            }
            if (isVisible() && mOnOrderStatusListener != null) {
                mOnOrderStatusListener.onError(errorMsgStop);
            }
            if (!"".equals(errorMsgStop)) {
                if (needToast) {
                    showToastPopWindow(errorMsgStop);
                }
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * 判断市价下的单中的入参
     */
    private boolean checkErrorMarketCreateOrder(boolean isNeedToast) {
        try {
            String lotErrorMsg = "";
            String resultErrorMsg = "";
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                //校验手数合法性
                String finalLossErrorMsg;
                lotErrorMsg = TradeBusiness.getLotErrorMsg(mSymbolModel.getString("VolumesMin_"),
                        mSymbolModel.getString("VolumesMax_"),
                        mSymbolModel.getString("VolumesStep_"),
                        mCurLot);

                if ("".equals(lotErrorMsg)) {
                    lotErrorMsg = "";
                }

                //止损点数
                if (!TextUtils.isEmpty(mCurLossPoint) && !"0".equals(mCurLossPoint)) {
                    finalLossErrorMsg = TradeBusiness.getPointLossErrorMsg(getRangeModelMarket()
                                    .minPips,
                            getRangeModelMarket().maxPips, mCurLossPoint);
                } else {
                    finalLossErrorMsg = "";
                }

                if (!"".equals(finalLossErrorMsg) && ("").equals(lotErrorMsg)) {
                    lotErrorMsg = finalLossErrorMsg;
                }

                //止赢点数
                String finalProfitErrorMsg;
                if (!TextUtils.isEmpty(mCurProfitPoint) && !"0".equals(mCurProfitPoint)) {
                    finalProfitErrorMsg = TradeBusiness.getPointProfitErrorMsg
                            (getRangeModelMarket().minPips,
                                    getRangeModelMarket().maxPips, mCurProfitPoint);
                } else {
                    finalProfitErrorMsg = "";
                }

                if (!"".equals(finalProfitErrorMsg) && ("").equals(lotErrorMsg)) {
                    lotErrorMsg = finalProfitErrorMsg;
                }

            } else {
                // Amount mode reuses the volume checker with this fragment's own amount limits,
                // turned into text, e.g. 10.0 becomes "10.0".
                String amountErrorMsg = TradeBusiness.getLotErrorMsg(String.valueOf(minAmount), String.valueOf(maxAmount),
                        String.valueOf(stepsAmount),
                        mCurAmount);
                if ("".equals(amountErrorMsg)) {
                    amountErrorMsg = "";
                }

                if (!TextUtils.isEmpty(mCurLossAmount) && !"0".equals(mCurLossAmount)) {
                    // A loss amount has to be entered as a negative value. The sign is removed
                    // before the range check, so the range is compared against the absolute
                    // amount, e.g. "-50" is checked as "50".
                    if (!mCurLossAmount.startsWith("-")) {
                        //校验是否填了负号，如果没有填负号提示错误
                        resultErrorMsg = ConfigUtil.instance().getErrorConfigObject()
                                .optString("1408");
                    } else {
                        //校验金额是否在区间内
                        resultErrorMsg = TradeBusiness.getAmountLossErrorMsg
                                (tradeAmountBean.lossMinAmount.toString(), tradeAmountBean.lossMaxAmount.toString(), mCurLossAmount.replace
                                        ("-", ""));
                    }
                } else {
                    resultErrorMsg = "";
                }

                if (!"".equals(resultErrorMsg) && ("").equals(amountErrorMsg)) {
                    amountErrorMsg = resultErrorMsg;
                }

                // Profit amounts are checked as typed, with no sign handling. Empty or "0" means
                // no take profit is set and is skipped.
                if (!TextUtils.isEmpty(mCurProfitAmount) && !"0".equals(mCurProfitAmount)) {
                    resultErrorMsg = TradeBusiness.getAmountLossErrorMsg
                            (tradeAmountBean.winMinAmount.toString(), tradeAmountBean.winMaxAmount.toString(), mCurProfitAmount);
                } else {
                    resultErrorMsg = "";
                }

                if (!"".equals(resultErrorMsg) && ("").equals(amountErrorMsg)) {
                    amountErrorMsg = resultErrorMsg;
                }

                lotErrorMsg = amountErrorMsg;
            }

            // The listener is called even with an empty message, so a now-valid input clears an
            // error shown earlier. This only happens while the fragment is visible.
            if (isVisible() && mOnOrderStatusListener != null) {
                mOnOrderStatusListener.onError(lotErrorMsg);
            }

            if (!"".equals(lotErrorMsg)) {
                if (isNeedToast) {
                    showToastPopWindow(lotErrorMsg);
                }
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Any exception thrown above, such as a null tradeAmountBean in amount mode, falls through
        // to here, so a check that cannot finish counts as a failed check and the order is
        // blocked.
        return true;
    }

    /**
     * 判断挂单下的单中的入参
     */
    private boolean checkErrorPendingCreateOrder(boolean isNeedToast) {

        try {
            String lotErrorMsg = "";
            //手数
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                String limitLimitPrice = mInputPrice; // 限价挂单价格
                String lotErrorMsgLimitPrice = TradeBusiness.getApplyPriceErrorMsg
                        (getRangeModelLimitPrice().minRangePrice,
                                getRangeModelLimitPrice().maxRangePrice,
                                limitLimitPrice);

                String limitStopTypePrice = mInputPrice; // 停损停盈挂单价格
                String lotErrorMsgStopTypePrice = TradeBusiness.getApplyPriceErrorMsg
                        (getRangeModelStopType().minRangePrice,
                                getRangeModelStopType().maxRangePrice,
                                limitStopTypePrice);

                //只有限价和停损停盈
                //处理 限价和停损停盈挂单 挂单 tab
                String applyPriceErrorMsg;
                // The pending price only has to fit one of the two ranges, limit or stop.
                // priceType is changed here as a side effect: 2 when the limit range accepts the
                // price (limit wins if both do), 4 when only the stop range does. If neither
                // accepts it, the limit-range message is the one reported.
                if ("".equals(lotErrorMsgLimitPrice) || "".equals(lotErrorMsgStopTypePrice)) {
                    if ("".equals(lotErrorMsgLimitPrice)) {
                        priceType = 2;
                    } else {
                        priceType = 4;
                    }
                    lotErrorMsg = "";
                } else {
                    lotErrorMsg = lotErrorMsgLimitPrice;
                }

                //止损点数
                if (isNeedSetLoss) {
                    applyPriceErrorMsg = mCurLossPoint;
                    String finalLossErrorMsg = TradeBusiness.getPointProfitErrorMsg
                            (getRangeModelLimitPrice().minPips,
                                    getRangeModelLimitPrice().maxPips, applyPriceErrorMsg);
                    if (!"".equals(finalLossErrorMsg) && (("").equals(lotErrorMsg))) {
                        lotErrorMsg = finalLossErrorMsg;
                    }
                }

                //止盈点数
                if (isNeedSetProfit) {
                    applyPriceErrorMsg = mCurProfitPoint;
                    String finalProfitErrorMsg = TradeBusiness.getPointProfitErrorMsg
                            (getRangeModelLimitPrice().minPips, getRangeModelLimitPrice()
                                    .maxPips, applyPriceErrorMsg);

                    if (!"".equals(finalProfitErrorMsg) && (("").equals(lotErrorMsg))) {
                        lotErrorMsg = finalProfitErrorMsg;
                    }
                }

            } else {
                //判断金额
                String amountErrorMsg = "";
                String pendingInputPrice = mInputPrice;
                String limitLimitPrice = pendingInputPrice; // 限价挂单价格
                String lotErrorMsgLimitPrice = TradeBusiness.getApplyPriceErrorMsg
                        (getRangeModelLimitPrice().minRangePrice, getRangeModelLimitPrice().maxRangePrice, limitLimitPrice);

                String limitStopTypePrice = pendingInputPrice; // 停损停盈挂单价格
                String lotErrorMsgStopTypePrice = TradeBusiness.getApplyPriceErrorMsg
                        (getRangeModelStopType().minRangePrice, getRangeModelStopType().maxRangePrice, limitStopTypePrice);

                //只有限价和停损停盈
                //处理 限价和停损停盈挂单 挂单 tab
                if ("".equals(lotErrorMsgLimitPrice) || "".equals(lotErrorMsgStopTypePrice)) {
                    if ("".equals(lotErrorMsgLimitPrice)) {
                        priceType = 2;
                    } else {
                        priceType = 4;
                    }
                    amountErrorMsg = "";
                } else {
                    amountErrorMsg = lotErrorMsgLimitPrice;
                }

                if (isNeedSetLoss) {
                    // An empty loss amount counts as valid here even when isNeedSetLoss is set. A
                    // non-empty amount must start with "-" and is then range-checked without the
                    // sign.
                    if (!TextUtils.isEmpty(mCurLossAmount)) {
                        if (!mCurLossAmount.startsWith("-")) {
                            //校验是否填了负号，如果没有填负号提示错误
                            lotErrorMsg = ConfigUtil.instance().getErrorConfigObject()
                                    .optString("1408");
                        } else {
                            //校验金额是否在区间内
                            lotErrorMsg = TradeBusiness.getAmountLossErrorMsg
                                    (tradeAmountBean.lossMinAmount.toString(), tradeAmountBean.lossMaxAmount.toString(), mCurLossAmount.replace
                                            ("-", ""));
                        }
                    } else {
                        lotErrorMsg = "";
                    }

                    if (!"".equals(lotErrorMsg) && ("").equals(amountErrorMsg)) {
                        amountErrorMsg = lotErrorMsg;
                    }
                }

                //金额止盈
                if (isNeedSetProfit) {
                    lotErrorMsg = TradeBusiness.getAmountLossErrorMsg
                            (tradeAmountBean.winMinAmount.toString(), tradeAmountBean.winMaxAmount.toString(), mCurProfitAmount);
                    if (!"".equals(lotErrorMsg) && ("").equals(amountErrorMsg)) {
                        amountErrorMsg = lotErrorMsg;
                    }
                }
                lotErrorMsg = amountErrorMsg;
            }

            if (isVisible() && mOnOrderStatusListener != null) {
                mOnOrderStatusListener.onError(lotErrorMsg);
            }

            if (!"".equals(lotErrorMsg)) {
                if (isNeedToast) {
                    showToastPopWindow(lotErrorMsg);
                }
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // As in the market check, an exception anywhere above is treated as a validation error and
        // blocks the order.
        return true;
    }


    @Override
    public void onOrderSuccessNotify(int seq, int orderId, DataItemDetail model) {
        // A non-null mOrderData means an existing order or position is being acted on. Null means
        // a new order was placed, and hasMoveOpenPrice picks the pending or market success path.
        if (mOrderData != null) {

            if (mContext != null && mContext instanceof ChartMappingActivity) {
                ((ChartMappingActivity) mContext).onOrderPathSuccessNotify(mOrderData);
            }

            // 订单类型 2 和 4 为挂单
            if (mOrderData.getInt("OrderType") == 2 || mOrderData.getInt("OrderType") == 4) {
                // isFromSubmitBtn separates a modify (submit button) from a cancel or close on the
                // same order.
                if (isFromSubmitBtn) {
                    doPendingModifyOrderSuccessNotify(seq, orderId, model);
                } else {
                    doPendingCancelOrderSuccessNotify(seq, orderId, model);
                }

            } else {
                if (isFromSubmitBtn) {
                    doMarketModifyOrderSuccessNotify(seq, orderId, model);
                } else {
                    doMarketCloseOrderSuccessNotify(seq, orderId, model);
                }
            }

        } else {
            if (hasMoveOpenPrice) {
                doPendingCreateOrderSuccessNotify(seq, orderId, model);
            } else {
                doMarketCreateOrderSuccessNotify(seq, orderId, model);
            }

        }

        // The trade state is reset after every success notification, whichever branch handled it.
        doResetTrade();
    }

    /**
     * 挂单修改 成功后
     */
    private void doPendingModifyOrderSuccessNotify(int seq, int orderId, DataItemDetail model) {
        // Only the reply to this fragment's own request (matching sequence number) updates mDetail
        // and the listener. Replies with other sequence numbers are ignored.
        if (mSeq == seq) {
            Logger.e("改单  orderId == " + orderId);
            if (model != null) {
                mDetail.setIntValue("mOrderID", orderId);
                mDetail.setStringValue("mSymbol", mSymbol);
                mDetail.setStringValue("mSubName", mSubName);
                mDetail.setStringValue("Commission", model.getString("Commission"));
                mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(model.getInt("Time")));
                mDetail.setStringValue("mPrice", DoubleConverter.toStringData(model.getString("OrderPrice"), mSymbolModel
                        .getInt("Digits_")));
                // A zero stop loss or take profit from the server means none is set, so a blank
                // value is stored instead of "0".
                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                    mDetail.setStringValue("mLoss", model.getString("StopLoss"));
                } else {
                    mDetail.setStringValue("mLoss", "");
                }

                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                    mDetail.setStringValue("mWin", model.getString("StopProfit"));
                } else {
                    mDetail.setStringValue("mWin", "");
                }

            }

            if (mOnOrderStatusListener != null) {
                Logger.e("onFragmentOrderUpdate 改单 mStatusListener ");
                mOnOrderStatusListener.onSuc(mDetail);
            }

            // model is used here outside the null check. If it is null, the resulting exception is
            // caught and no log entry is saved, but the listener has already been called.
            try {
                analyticsJson.put("is_success", true);
                analyticsJson.put("modify_time", StringFormatter.instance().secToDateTime(model.getInt("Time")));
                analyticsJson.put("symbol_price", DoubleConverter.toStringData(model.getString("OrderPrice"),
                        mSymbolModel.getInt("Digits_")));
                analyticsJson.put("order_id", "" + model.getInt("Id"));

                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                    analyticsJson.put("set_loss_price", model.getString("StopLoss"));
                }

                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                    // The key has a trailing space. Anything reading these logs has to use exactly
                    // this spelling.
                    analyticsJson.put("set_profit_price ", model.getString("StopProfit"));
                }

                analyticsJson.put("log_event_type", "open_order");
                TransactionLogUtil.saveAction(analyticsJson, getActivity());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 设置止损止盈 成功后
     */
    private void doMarketModifyOrderSuccessNotify(int seq, int orderId, DataItemDetail model) {
        if (mSeq == seq) {
            Logger.e("设置止损止盈成功 orderId = " + orderId + " notifyId == " + seq);
            if (model != null) {
                mDetail.setIntValue("mOrderID", orderId);
                mDetail.setStringValue("mSymbol", mSymbol);
                mDetail.setStringValue("mSubName", mSubName);
                mDetail.setStringValue("Commission", model.getString("Commission"));
                mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(model.getInt("Pos_Update_Time")));

                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                    mDetail.setStringValue("mLoss", model.getString("StopLoss"));
                } else {
                    mDetail.setStringValue("mLoss", "");
                }

                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                    mDetail.setStringValue("mWin", model.getString("StopProfit"));
                } else {
                    mDetail.setStringValue("mWin", "");
                }

                if (mOnOrderStatusListener != null) {
                    Logger.e("onFragmentPositionUpdate 设置止损止盈成功 mStatusListener ");
                    mOnOrderStatusListener.onSuc(mDetail);
                }

                try {

                    analyticsJson.put("is_success", true);

                    analyticsJson.put("open_order_time", StringFormatter.instance().secToDateTime(model.getInt("Time")));

                    analyticsJson.put("symbol_price", DoubleConverter.toStringData(model.getString("OpenPrice"),
                            mSymbolModel.getInt("Digits_")));

                    analyticsJson.put("order_id", "" + model.getInt("Id"));

                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                        analyticsJson.put("set_loss_price", model.getString("StopLoss"));
                    }

                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                        analyticsJson.put("set_profit_price ", model.getString("StopProfit"));
                    }

                    analyticsJson.put("log_event_type", GAUtil.EventAction.SET_PROFIT_LOSS.getValue());
                    TransactionLogUtil.saveAction(analyticsJson, getActivity());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * 挂单平仓 (取消平仓)成功后
     */
    private void doPendingCancelOrderSuccessNotify(int seq, int orderId, DataItemDetail model) {
        // This path does not compare seq. It prefixes the order label and appends the cancel text
        // to whatever mOrderSuccessNeedString already holds.
        mOrderSuccessNeedString = AppMain.getAppString(R.string.order_id) + mOrderSuccessNeedString + " " + AppMain.getAppString(R.string
                .pending_close_order_canceled);
        //挂平仓
        if (mOnOrderStatusListener != null) {
            mOnOrderStatusListener.onSuc(mDetail);
        }

        // Clearing mOrderData sends later success notifications down the new-order path.
        mOrderData = null;

    }

    /**
     * 市价平仓
     */
    private void doMarketCloseOrderSuccessNotify(int seq, int orderId, DataItemDetail model) {
        if (mSeq == seq) {
            //市价平仓
            if (model != null) {
                // The close text is built as label + earlier text + close message + " " + close
                // price, e.g. "... 1.2345".
                mOrderSuccessNeedString = AppMain.getAppString(R.string.order_id) + mOrderSuccessNeedString + AppMain.getAppString(R.string
                        .market_order_is_closed) + " " + model.getString("ClosePrice");

                mDetail.setIntValue("mOrderID", orderId);
                mDetail.setStringValue("mSymbol", mSymbol);
                mDetail.setStringValue("mSubName", mSubName);
                mDetail.setStringValue("Commission", model.getString("Commission"));
                mDetail.setStringValue("mPrice", model.getString("ClosePrice"));
                mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(model.getInt("CloseTime_")));

                mDetail.setStringValue("Profit", model.getString("Profit"));
                mDetail.setStringValue("Interest", model.getString("Interest"));

                mDetail.setIntValue("ProfitState", model.getInt("ProfitState"));

            }

            if (mOnOrderStatusListener != null) { //市价平仓
                Logger.e("onFragmentDealUpdate mStatusListener 平仓成功后  orderId = " + orderId);
                mOnOrderStatusListener.onSuc(mDetail);
            }

            try {
                analyticsJson.put("is_success", true);
                analyticsJson.put("trade_status", "平仓成功");

                analyticsJson.put("symbol_price", DoubleConverter.toStringData(model.getString("ClosePrice"),
                        mSymbolModel.getInt("Digits_")));

                analyticsJson.put("order_id", "" + model.getInt("Id"));

                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                    analyticsJson.put("set_loss_price", model.getString("StopLoss"));
                }

                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                    analyticsJson.put("set_profit_price ", model.getString("StopProfit"));
                }

                analyticsJson.put("log_event_type", "close_order");

                //利润=平仓利润+利息+手续费
                double profitVal = DoubleConverter.add(Double.valueOf(mDetail.getString("Profit")),
                        Double.valueOf(mDetail.getString("Interest")));

                profitVal =
                        DoubleConverter.add(profitVal, Double.valueOf(mDetail.getString("Commission")));

                String profit = DoubleConverter.to2Decimal(profitVal);
                analyticsJson.put("real_profit_loss", profit);

                GAUtil.trackEvent(GAUtil.EventAction.CLOSE_ORDER_SUCCESS.getValue(), analyticsJson);

                TransactionLogUtil.saveAction(analyticsJson, getActivity());

                // mOrderData is cleared only when all logging above completes. An exception before
                // this line leaves it set.
                mOrderData = null;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 市价下单
     */
    private void doMarketCreateOrderSuccessNotify(int seq, int orderId, DataItemDetail model) {
        if (mSeq == seq) { //市价下单
            Logger.e("下单成功后  orderId = " + orderId + " mSeq == " + mSeq);

            if (model != null) {
                // The text is label + "【#" + order id + "】" + earlier text (which ends at "@") + open
                // price + " " + open message. For example, order 1234 opened at 1.2345 gives
                // "…【#1234】…@1.2345 …".
                mOrderSuccessNeedString = AppMain.getAppString(R.string.order_id) + "【#" + orderId + "】" + mOrderSuccessNeedString +
                        model
                        .getString("OpenPrice") + " " + AppMain.getAppString(R.string.market_order_is_open);

                mDetail.setIntValue("mOrderID", orderId);
                mDetail.setStringValue("mSymbol", mSymbol);
                mDetail.setStringValue("mSubName", mSubName);
                mDetail.setStringValue("Commission", model.getString("Commission"));
                mDetail.setStringValue("mPrice", DoubleConverter.toStringData(model.getString("OpenPrice"), mSymbolModel
                        .getInt("Digits_")));
                mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(model.getInt("Time")));

                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                    mDetail.setStringValue("mLoss", model.getString("StopLoss"));
                } else {
                    mDetail.setStringValue("mLoss", "");
                }

                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                    mDetail.setStringValue("mWin", model.getString("StopProfit"));
                } else {
                    mDetail.setStringValue("mWin", "");
                }

                // Unlike the modify path, the listener is told only when model is non-null.
                if (mOnOrderStatusListener != null) {
                    Logger.e("onOrderSuccessNotify mStatusListener 下单成功后  orderId = " + orderId);
                    mOnOrderStatusListener.onSuc(mDetail);
                }

                try {
                    analyticsJson.put("is_success", true);
                    analyticsJson.put("trade_status", "开仓成功");

                    analyticsJson.put("open_order_time", StringFormatter.instance().secToDateTime(model.getInt("Time")));

                    analyticsJson.put("symbol_price", DoubleConverter.toStringData(model.getString("OpenPrice"),
                            mSymbolModel.getInt("Digits_")));

                    analyticsJson.put("order_id", "" + model.getInt("Id"));

                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                        analyticsJson.put("set_loss_price", model.getString("StopLoss"));
                    }

                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                        analyticsJson.put("set_profit_price ", model.getString("StopProfit"));
                    }

                    GAUtil.trackEvent(GAUtil.EventAction.ORDER_SUCCESS.getValue(), analyticsJson);

                    TransactionLogUtil.saveAction(analyticsJson, getActivity());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    private void doPendingCreateOrderSuccessNotify(int notifyId, int itemId, DataItemDetail model) {
        if (mSeq == notifyId) {  //下单回包
            Logger.e("挂单下单成功后  orderId = " + itemId + " mSeq == " + mSeq);
            if (null != model) {
                // If no summary was built before sending, string concatenation inserts the text
                // "null".
                mOrderSuccessNeedString = AppMain.getAppString(R.string.order_id) + "【#" + itemId + "】"
                        + mOrderSuccessNeedString + model.getString("OrderPrice") + " " + AppMain.getAppString(R.string.pending_order_is_pending);
                mDetail.setIntValue("mOrderID", itemId);
                mDetail.setStringValue("mSymbol", mSymbol);
                mDetail.setStringValue("mSubName", mSubName);
                mDetail.setStringValue("Commission", model.getString("Commission"));
                mDetail.setStringValue("mPrice", DoubleConverter.toStringData(model.getString("OrderPrice"), mSymbolModel.getInt("Digits_")));
                mDetail.setIntValue("mType", model.getInt("OrderType"));
                mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(model.getInt("Time")));
                // A zero stop means none, so it is stored as an empty string.
                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                    mDetail.setStringValue("mLoss", model.getString("StopLoss"));
                } else {
                    mDetail.setStringValue("mLoss", "");
                }
                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                    mDetail.setStringValue("mWin", model.getString("StopProfit"));
                } else {
                    mDetail.setStringValue("mWin", "");
                }

                // The listener is notified before the analytics block, so an analytics exception
                // cannot stop the callback.
                if (mOnOrderStatusListener != null) {
                    Logger.e("onOrderSuccessNotify mStatusListener 挂单下单成功后  orderId = " + itemId);
                    mOnOrderStatusListener.onSuc(mDetail);
                }

                try {
                    analyticsJson.put("is_success", true);
                    analyticsJson.put("trade_status", "开仓成功");
                    analyticsJson.put("open_order_time", StringFormatter.instance().secToDateTime(model.getInt("Time")));
                    analyticsJson.put("symbol_price", DoubleConverter.toStringData(model.getString("OrderPrice"), mSymbolModel.getInt("Digits_")));
                    analyticsJson.put("order_id", model.getInt("Id") + "");
                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                        analyticsJson.put("set_loss_price", model.getString("StopLoss"));
                    }
                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                        analyticsJson.put("set_profit_price ", model.getString("StopProfit"));
                    }
                    analyticsJson.put("log_event_type", GAUtil.EventAction.OPEN_ORDER.getValue());
                    TransactionLogUtil.saveAction(analyticsJson, getActivity());
                    GAUtil.trackEvent(GAUtil.EventAction.ORDER_SUCCESS.getValue(), analyticsJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onOrderFailNotify(int notifyId, int errorId) {
        super.onOrderFailNotify(notifyId, errorId);
        //处理修改类型
        if (null != mOrderData) {
            // Types 2 and 4 take the pending path. hasPostData uses the same test, so keep both in
            // step.
            if (mOrderData.getInt("OrderType") == 2 || mOrderData.getInt("OrderType") == 4) {
                // A submit-button action is a modify. Otherwise the failure belongs to a cancel
                // (pending) or close (market).
                if (isFromSubmitBtn) {
                    doPendingModifyOrderFailNotify(notifyId, errorId);
                } else {
                    doPendingCancelOrderFailNotify(notifyId, errorId);
                }
            } else {
                if (isFromSubmitBtn) {
                    doMarketModifyOrderFailNotify(notifyId, errorId);
                } else {
                    doMarketCloseOrderFailNotify(notifyId, errorId);
                }
            }

        } else if (hasMoveOpenPrice) {
            doPendingCreateOrderFailNotify(notifyId, errorId);
        } else {
            doMarketCreateOrderFailNotify(notifyId, errorId);
        }
    }

    private void doMarketModifyOrderFailNotify(int notifyId, int errorId) {
        try {
            analyticsJson.put("is_success", false);
            analyticsJson.put("log_event_type", GAUtil.EventAction.SET_PROFIT_LOSS.getValue());
            // A failed market modify is only saved through TransactionLogUtil and is not sent as a
            // tracked event.
            TransactionLogUtil.saveAction(analyticsJson, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doMarketCloseOrderFailNotify(int notifyId, int errorId) {
        try {
            analyticsJson.put("is_success", false);
            analyticsJson.put("trade_status", "平仓失败");
            analyticsJson.put("log_event_type", "close_order");
            // The success event name is reused for failures. The is_success flag set to false
            // tells them apart.
            GAUtil.trackEvent(GAUtil.EventAction.CLOSE_ORDER_SUCCESS.getValue(), analyticsJson);
            TransactionLogUtil.saveAction(analyticsJson, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doMarketCreateOrderFailNotify(int notifyId, int errorId) {
        try {
            analyticsJson.put("is_success", false);
            analyticsJson.put("trade_status", "开仓失败");
            analyticsJson.put("log_event_type", "open_order");
            TransactionLogUtil.saveAction(analyticsJson, getActivity());
            GAUtil.trackEvent(GAUtil.EventAction.ORDER_SUCCESS.getValue(), analyticsJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doPendingCreateOrderFailNotify(int notifyId, int errorId) {
        try {
            analyticsJson.put("is_success", false);
            analyticsJson.put("trade_status", "开仓失败");
            analyticsJson.put("log_event_type", GAUtil.EventAction.OPEN_ORDER.getValue());
            TransactionLogUtil.saveAction(analyticsJson, getActivity());
            GAUtil.trackEvent(GAUtil.EventAction.ORDER_SUCCESS.getValue(), analyticsJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasPostData() {
        if (null != mOrderData) {
            if (mOrderData.getInt("OrderType") == 2 || mOrderData.getInt("OrderType") == 4) {
                return doHasPostDataPendingModifyOrder();
            } else {
                return doHasPostDataMarketModifyOrder();
            }
        } else if (hasMoveOpenPrice) {
            return doHasPostDataPendingCreateOrder();
        } else {
            return doHasPostDataMarketCreateOrder();
        }
    }

    /**
     * Prepares a modify request for an existing pending order in jsonData and mDetail. Returns
     * false without sending if the checks fail or nothing changed. On true,
     * mOrderSuccessNeedString holds the change summary.
     */
    private boolean doHasPostDataPendingModifyOrder() {
        /**
         * 点击后重新判断端错误  如果有错误 则直接返回
         */
        if (checkError(true)) {
            return false;
        }

        // Zone and TradeState of the order are checked before anything is built. A false result
        // aborts without a request.
        if (!TradeBusiness.PreOrderCheck(getActivity(), mPositionModel.getInt("Zone"),
                mPositionModel.getInt("TradeState"), true)) {
            return false;
        }
        try {
            jsonData = new JSONObject();
            // Cleared first so keys from an earlier attempt cannot feed the comparisons below.
            mDetail.clear();
            cmd = 13;
            // The seq is taken and registered with cmd 13 before the request is built. Replies are
            // matched against mSeq, so others are ignored.
            mSeq = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList(mSeq + "", cmd + "");
            Logger.e("改单下单的seq == " + mSeq);
            jsonData.put("Id", mPositionModel.getInt("Id"));
            jsonData.put("CodeId", mPositionModel.getInt("CodeId"));
            jsonData.put("Direction", mPositionModel.getInt("Direction"));
            jsonData.put("Volume", mPositionModel.getString("Volume"));

            // mInputPrice starts as "0" until a price is entered.
            jsonData.put("OrderPrice", mInputPrice);
            jsonData.put("OrderType", mPositionModel.getInt("OrderType"));

            String mCurLossPrice = "0";
            String mCurProfitPrice = "0";

            String mCurLossPrice1 = "";
            String mCurProfitPrice1 = "";

            mDetail.setStringValue("mPrePrice", mPositionModel.getString("OrderPrice"));
            // The previous stop is recorded only when it is positive. A zero or empty stored stop
            // means none was set.
            if (null != mPositionModel.getString("StopLoss")
                    && !mPositionModel.getString("StopLoss").isEmpty() && DoubleConverter.toFloatData(mPositionModel.getString("StopLoss")) > 0) {
                mDetail.setStringValue("mPreLoss", mPositionModel.getString("StopLoss"));
            }

            if (null != mPositionModel.getString("StopProfit")
                    && !mPositionModel.getString("StopProfit").isEmpty() && DoubleConverter.toFloatData(mPositionModel.getString("StopProfit")) > 0) {
                mDetail.setStringValue("mPreWin", mPositionModel.getString("StopProfit"));
            }
            // The stop prices are derived from the newly entered price, not the order's stored
            // price.
            String mPrePrice = mInputPrice;
            TradeSimplifyRequestBean requestBean = null;
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                requestBean = TradeBusiness.getSimplifyRequestBean(mSymbolModel, mCurLossPoint, mCurProfitPoint, mPrePrice, mTradeDir);
                mCurLossPrice = requestBean.requestLossPrice;
                mCurProfitPrice = requestBean.requestWinPrice;
                // Formats the expected result with its sign, e.g. "-12.5" gives "-$12.5" and "7"
                // gives "+$7". An empty value gives "+$". Only JSONException is caught below, so a
                // non-numeric value is not handled here.
                if (!TextUtils.isEmpty(expect_loss) && Double.parseDouble(expect_loss) < 0) {
                    mCurLossPrice1 = "-$" + expect_loss.replace("-", "");
                } else {
                    mCurLossPrice1 = "+$" + expect_loss;
                }
                if (!TextUtils.isEmpty(expect_win) && Double.parseDouble(expect_win) < 0) {
                    mCurProfitPrice1 = "-$" + expect_win.replace("-", "");
                } else {
                    mCurProfitPrice1 = "+$" + expect_win;
                }
            } else {
                // The loss amount may arrive negative, so the sign is stripped before pricing.
                // Empty becomes "0", e.g. "-15" gives "15" and "" gives "0".
                String tempLoss = mCurLossAmount;
                if (TextUtils.isEmpty(tempLoss)) {
                    tempLoss = "0";
                } else {
                    tempLoss = tempLoss.replace("-", "");
                }
                String tempAmount = mCurAmount;
                String tempPrice = mPrePrice;

                // compareTo ignores scale, so "0.00" counts as zero where BigDecimal.equals would
                // not. A zero loss leaves the price at "0".
                if (new BigDecimal(tempLoss).compareTo(zeroBigDecimal) != 0) {
                    mCurLossPrice = TradeBusiness.getPendingOrderLossPriceByAmount(tempAmount, tempLoss, tempPrice, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelStopType());
                }
                // Unlike the loss, the profit amount is not defaulted. It must already be a
                // numeric string here.
                if (new BigDecimal(mCurProfitAmount).compareTo(zeroBigDecimal) != 0) {
                    mCurProfitPrice = TradeBusiness.getPendingOrderWinPriceByAmount(tempAmount, mCurProfitAmount, tempPrice, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelStopType());
                }
                if (!TextUtils.isEmpty(mCurLossAmount) && Double.parseDouble(mCurLossAmount) < 0) {
                    mCurLossPrice1 = "-$" + mCurLossAmount.replace("-", "");
                } else {
                    mCurLossPrice1 = "+$" + mCurLossAmount;
                }
                if (!TextUtils.isEmpty(mCurProfitAmount) && Double.parseDouble(mCurProfitAmount) < 0) {
                    mCurProfitPrice1 = "-$" + mCurProfitAmount.replace("-", "");
                } else {
                    mCurProfitPrice1 = "+$" + mCurProfitAmount;
                }
            }

            // Stops are sent only when requested. Otherwise the request carries no StopLoss or
            // StopProfit key.
            if (isNeedSetLoss) {
                jsonData.put("StopLoss", mCurLossPrice);
                mDetail.setStringValue("StopLossAmount", mCurLossPrice1);
            }
            if (isNeedSetProfit) {
                jsonData.put("StopProfit", mCurProfitPrice);
                mDetail.setStringValue("StopProfitAmount", mCurProfitPrice1);

            }

            // 编辑单也有这个字段
            jsonData.put("ExpireType", mPositionModel.getInt("ExpireType"));

            jsonData.put("Range", mSymbolModel.getString("Range"));
            jsonData.put("UseDip", 0);

            // optString gives "" when StopLoss was not put because isNeedSetLoss was false. Such a
            // stop is recorded as empty, like a zero one.
            if (!DoubleConverter.isZero(DoubleConverter.toFloatData(jsonData.optString("StopLoss")))) {
                mDetail.setStringValue("mLoss", jsonData.optString("StopLoss"));
            } else {
                mDetail.setStringValue("mLoss", "");
            }
            if (!DoubleConverter.isZero(DoubleConverter.toFloatData(jsonData.optString("StopProfit")))) {
                mDetail.setStringValue("mWin", jsonData.optString("StopProfit"));
            } else {
                mDetail.setStringValue("mWin", "");
            }
            jsonData.put("Seq", mSeq);
            mDetail.setBooleanValue("orderPointType", (mTradeMode == BaseOrderFragment.TradeMode.LOT));//分为 手和金额  true表示手 false表示金额
            mDetail.setIntValue("orderMode", mTradeMode.getId());
            mDetail.setStringValue("StopLoss", mCurLossPrice);
            mDetail.setStringValue("StopProfit", mCurProfitPrice);
            mDetail.setStringValue("Volume", mPositionModel.getString("Volume"));
            // expireType 1 shows the one-day text, and any other value shows the one-week text.
            String expireStr = expireType == 1 ? AppMain.getAppString(R.string.order_price_wraning_expiry_day) : AppMain.getAppString(R.string.order_price_wraning_expiry_week);
            mDetail.setStringValue("effective_date", expireStr);
            // priceType 2 shows the limit text, and any other value shows the stop text.
            String delegateStr = priceType == 2 ? AppMain.getAppString(R.string.order_limit_price) : AppMain.getAppString(R.string.order_stop_price);
            mDetail.setStringValue("delegate_type", delegateStr);
            mDetail.setStringValue("mCurrentTag", "pending_modify_order");
            mDetail.setStringValue("mSymbol", mSymbol);
            mDetail.setIntValue("mPositionID", mPositionModel.getInt("Id"));
            mDetail.setIntValue("mPrdCode", mUiCode);
            mDetail.setIntValue("mTradeDir", mTradeDir);
            mDetail.setIntValue("mType", mPositionModel.getInt("OrderType"));
            mDetail.setStringValue("mPrice", jsonData.optString("OrderPrice"));
            mDetail.setIntValue("orderMode", mTradeMode.getId());
            mDetail.setStringValue("mCurAmount", mCurAmount);
            mDetail.setStringValue("mCurTime", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Prices and stops are compared at the symbol's Digits_ precision, so float noise below
        // that does not count as a change.
        boolean isEqualPrice =
                DoubleConverter.isEqual(DoubleConverter.toFloatData(mDetail.getString("mPrePrice")), DoubleConverter.toFloatData(mDetail.getString("mPrice")), mSymbolModel.getInt("Digits_"));

        boolean isEqualLoss = DoubleConverter.isEqual(DoubleConverter.toFloatData(mDetail.getString("mPreLoss")), DoubleConverter.toFloatData(mDetail.getString("mLoss")), mSymbolModel.getInt("Digits_"));

        boolean isEqualWin = DoubleConverter.isEqual(DoubleConverter.toFloatData(mDetail.getString("mPreWin")), DoubleConverter.toFloatData(mDetail.getString("mWin")), mSymbolModel.getInt("Digits_"));

        // Nothing differs at Digits_ precision, so no request is sent and the configured error
        // text is shown instead.
        if (isEqualPrice && isEqualLoss && isEqualWin) {
            showToastPopWindow(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1029));
            return false;
        }
        if (!isEqualPrice && !isEqualLoss && !isEqualWin) {
            mOrderSuccessNeedString = AppMain.getAppString(R.string.order_price_updated_to) + " ";
            mOrderSuccessNeedString += mDetail.getString("mPrice");
            mOrderSuccessNeedString += "\n";
            mOrderSuccessNeedString += AppMain.getAppString(R.string.order_loss_price_updated_to) + " ";
            mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mLoss")) ? AppMain.getAppString(R.string.order_result_title_not_set) : mDetail.getString("mLoss");
            mOrderSuccessNeedString += "\n";
            mOrderSuccessNeedString += AppMain.getAppString(R.string.order_profit_price_updated_to) + " ";
            mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mWin")) ? AppMain.getAppString(R.string.order_result_title_not_set) : mDetail.getString("mWin");

        } else if (!isEqualPrice && isEqualLoss && !isEqualWin) {
            mOrderSuccessNeedString = AppMain.getAppString(R.string.order_price_updated_to) + " ";
            mOrderSuccessNeedString += mDetail.getString("mPrice");
            mOrderSuccessNeedString += "\n";
            mOrderSuccessNeedString += AppMain.getAppString(R.string.order_profit_price_updated_to) + " ";
            mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mWin")) ? AppMain.getAppString(R.string.order_result_title_not_set) : mDetail.getString("mWin");
        } else if (!isEqualPrice && !isEqualLoss) {
            mOrderSuccessNeedString = AppMain.getAppString(R.string.order_price_updated_to) + " ";
            mOrderSuccessNeedString += mDetail.getString("mPrice");
            mOrderSuccessNeedString += "\n";
            mOrderSuccessNeedString += AppMain.getAppString(R.string.order_loss_price_updated_to) + " ";
            mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mLoss")) ? AppMain.getAppString(R.string.order_result_title_not_set) : mDetail.getString("mLoss");
        } else if (isEqualPrice && !isEqualLoss && !isEqualWin) {
            mOrderSuccessNeedString = AppMain.getAppString(R.string.order_loss_price_updated_to) + " ";
            mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mLoss")) ? AppMain.getAppString(R.string.order_result_title_not_set) : mDetail.getString("mLoss");
            mOrderSuccessNeedString += "\n";
            mOrderSuccessNeedString += AppMain.getAppString(R.string.order_profit_price_updated_to) + " ";
            mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mWin")) ? AppMain.getAppString(R.string.order_result_title_not_set) : mDetail.getString("mWin");
        } else if (isEqualPrice && isEqualLoss) {
            mOrderSuccessNeedString = AppMain.getAppString(R.string.order_profit_price_updated_to) + " ";
            mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mWin")) ? AppMain.getAppString(R.string.order_result_title_not_set) : mDetail.getString("mWin");
        } else if (isEqualPrice) {
            mOrderSuccessNeedString = AppMain.getAppString(R.string.order_loss_price_updated_to) + " ";
            mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mLoss")) ? AppMain.getAppString(R.string.order_result_title_not_set) : mDetail.getString("mLoss");
        } else if (!isEqualPrice) {
            mOrderSuccessNeedString = AppMain.getAppString(R.string.order_price_updated_to) + " ";
            mOrderSuccessNeedString += mDetail.getString("mPrice");
        }
        // Analytics are prepared only once a real change will be sent.
        initAnalyticsDataPendingModifyOrder(mPositionModel.getString("Volume"));

        return true;
    }


    /**
     * Fills analyticsJson for a pending-order modify. Errors are only logged, so a failure leaves
     * the earlier keys in place.
     */
    private void initAnalyticsDataPendingModifyOrder(String requestLot) {
        
        try {
            analyticsJson.put("open_order_time", DateUtil.getCurrDateAndTime());
            analyticsJson.put("order_type", AppMain.getAppString(R.string.order_type_modity_pending_rcn));
            analyticsJson.put("product_name", mSymbol);

            int orderType =  mPositionModel.getInt("OrderType");
            String delegate_type = "";
            String string_one;
            // Order types other than 2 and 4 leave delegate_type empty.
            if (orderType == 2) { // order_type_limit_price
                delegate_type = AppMain.getAppString(R.string.order_limit_price_rcn);
            } else if (orderType == 4) { // order_type_stop_price
                delegate_type = AppMain.getAppString(R.string.order_stop_price_rcn);
            }
            analyticsJson.put("delegate_type", delegate_type);

            int tradeDir =  mPositionModel.getInt("Direction");

            string_one = tradeDir == 2 ? AppMain.getAppString(R.string.order_trade_type_sale_rcn) : AppMain.getAppString(R.string.order_trade_type_buy_rcn);
            analyticsJson.put("trade_type", string_one);

            analyticsJson.put("symbol_price", mInputPrice);
            analyticsJson.put("order_lot", requestLot);

            int expireType = mPositionModel.getInt("ExpireType");
            String effective_date;
            // Any expire type other than 1 is reported as weekly.
            if (expireType == 1) {
                effective_date = AppMain.getAppString(R.string.order_item_trade_expiry_day_rcn);
            } else {
                effective_date = AppMain.getAppString(R.string.order_item_trade_expiry_week_rcn);
            }
            analyticsJson.put("effective_date", effective_date);

            // When neither flag is set this stays null. org.json removes the key on put with a
            // null value instead of storing it.
            String set_profit_loss = null;
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                if (isNeedSetLoss || isNeedSetProfit) {
                    if (isNeedSetLoss && !isNeedSetProfit) {
                        set_profit_loss = AppMain.getAppString(R.string.order_title_loss_rcn);
                    } else if(!isNeedSetLoss && isNeedSetProfit) {
                        set_profit_loss = AppMain.getAppString(R.string.order_title_profit_rcn);
                    } else if(isNeedSetLoss && isNeedSetProfit) {
                        set_profit_loss = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                    }
                }
                analyticsJson.put("set_profit_loss", set_profit_loss);

                // The type is written only when a loss or profit label was chosen.
                if (!TextUtils.isEmpty(set_profit_loss)) {
                    String set_profit_loss_type = AppMain.getAppString(R.string.order_title_point_rcn);
                    analyticsJson.put("set_profit_loss_type", set_profit_loss_type);
                }
            } else {
                analyticsJson.put("set_profit_loss", AppMain.getAppString(R.string.order_title_loss_and_profit_rcn));
                analyticsJson.put("set_profit_loss_type", AppMain.getAppString(R.string.order_title_point_rcn));
            }

            analyticsJson.put("order_margin", getMarginValue().toString());
            analyticsJson.put("trade_mode", mTradeMode == BaseOrderFragment.TradeMode.LOT ? AppMain.getAppString(R.string.simplify_order_standard_log) : AppMain.getAppString(R.string.simplify_order_simplify2_log));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills analyticsJson for a stop loss and take profit edit. Unlike the pending variant, it
     * records no price, lot or margin.
     */
    private void initAnalyticsDataMarketModifyOrder() {
        try {
            analyticsJson.put("set_time", DateUtil.getCurrDateAndTime());
            analyticsJson.put("product_name", mSymbol);
            String set_profit_loss = null;
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                if (isNeedSetLoss || isNeedSetProfit) {
                    if (isNeedSetLoss && !isNeedSetProfit) {
                        set_profit_loss = AppMain.getAppString(R.string.order_title_loss_rcn);
                    } else if(!isNeedSetLoss && isNeedSetProfit) {
                        set_profit_loss = AppMain.getAppString(R.string.order_title_profit_rcn);
                    } else if(isNeedSetLoss && isNeedSetProfit) {
                        set_profit_loss = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                    }
                }
                analyticsJson.put("set_profit_loss", set_profit_loss);

                if (!TextUtils.isEmpty(set_profit_loss)) {
                    String set_profit_loss_type = AppMain.getAppString(R.string.order_title_point_rcn);
                    analyticsJson.put("set_profit_loss_type", set_profit_loss_type);
                }
            } else {
                analyticsJson.put("set_profit_loss", AppMain.getAppString(R.string.order_title_loss_and_profit_rcn));
                analyticsJson.put("set_profit_loss_type", AppMain.getAppString(R.string.order_title_point_rcn));
            }

            analyticsJson.put("trade_mode", mTradeMode == BaseOrderFragment.TradeMode.LOT ? AppMain.getAppString(R.string.simplify_order_standard_log) : AppMain.getAppString(R.string.simplify_order_simplify2_log));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the modify (cmd 14) request for an existing position's stop loss and take profit,
     * plus the mDetail data used by the result page. Returns false when a check fails or nothing
     * changed.
     */
    private boolean doHasPostDataMarketModifyOrder() {

        // Validation and the trade-state check run before a seq is taken, so a rejected edit never
        // uses up a sequence number.
        if (checkError(true)) {
            return false;
        }

        // The zone and trade state are read from the position being edited. The create path reads
        // them from the tick and passes true.
        boolean isEnable = TradeBusiness.PreOrderCheck(getActivity(),
                mPositionModel.getInt("Zone"),
                mPositionModel.getInt("TradeState"),
                false);
        if(!isEnable) {
            return false;
        }

        try {
            jsonData = new JSONObject();
            mDetail.clear();
            cmd = 14;
            
            // The current shared counter value becomes this request's seq and the counter moves
            // on. It is registered together with cmd, so cmd has to be assigned before this line,
            // and the same mSeq is sent as "Seq" further down.
            mSeq = GTSDataListener.curSeq ++;
            GTSDataListener.instance().addSeqList(mSeq +"", cmd +"");
            Logger.e("设置止损止盈的seq == " + mSeq);
            
            String requestLossPrice = null, requestWinPrice = null;
            String stopLossAmount, stopProfitAmount;
            jsonData.put("Id", mPositionModel.getInt("Id"));
            jsonData.put("CodeId", mPositionModel.getInt("CodeId"));
            jsonData.put("Direction", mPositionModel.getInt("Direction"));
            // A modify always sends ExpireType 2, whatever the position's own expiry type is. This
            // matches the week expiry text stored below.
            jsonData.put("ExpireType", 2);
            // The order price is the position's open price, not the current tick.
            jsonData.put("OrderPrice", mPositionModel.getString("OpenPrice"));
            jsonData.put("OrderType", mPositionModel.getInt("OrderType"));


            //止盈止损之前的值，用来在成功页面判断是否修改成功
            if(mPositionModel.getString("StopLoss") != null && !mPositionModel.getString("StopLoss").isEmpty() && DoubleConverter.toFloatData(mPositionModel.getString("StopLoss")) > 0){
                mDetail.setStringValue("mPreLoss", mPositionModel.getString("StopLoss"));
            }
            if(mPositionModel.getString("StopProfit") != null && !mPositionModel.getString("StopProfit").isEmpty() && DoubleConverter.toFloatData(mPositionModel.getString("StopProfit")) > 0 ){
                mDetail.setStringValue("mPreWin", mPositionModel.getString("StopProfit"));
            }

            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {    //手数
                TradeBusiness.getSimplifyRequestBean(mSymbolModel, mCurLossPoint, mCurProfitPoint, mInputPrice, mTradeDir);

                requestLossPrice = TradeBusiness.lossPointToPrice(mCurLossPoint, getRangeModel());   //设置的止损价格

                requestWinPrice = TradeBusiness.profitPointToPrice(mCurProfitPoint, getRangeModel()); //设置的止盈价格

                // Each amount is shown with an explicit sign: "-12.5" becomes "-$12.5" and "12.5"
                // becomes "+$12.5". An empty value skips the parse and gives "+$".
                if (!TextUtils.isEmpty(expect_loss) && Double.parseDouble(expect_loss) < 0.00) {
                    stopLossAmount = "-$" +  expect_loss.replace("-", "");  //原本有负号，这里把负号拿见，并手动添加负号
                } else { //原本没有负号，这里手动加上一个“+”
                    stopLossAmount = "+$" + expect_loss;
                }

                if (!TextUtils.isEmpty(expect_win) && Double.parseDouble(expect_win) < 0.00) {
                    stopProfitAmount = "-$" + expect_win.replace("-", "");  //原本有负号，这里把负号拿见，并手动添加负号
                } else { //原本没有负号，这里手动加上一个“+”
                    stopProfitAmount = "+$" + expect_win;
                }
            } else { //金额
                String lossAmount;
                if (!TextUtils.isEmpty(mCurLossAmount)) {
                    BigDecimal curLossBigD = new BigDecimal(mCurLossAmount);
                    // The loss amount's sign is flipped before the pending-order helper gets it
                    // ("25" becomes "-25", "-25" becomes "25"), and zero is kept as "0". The
                    // create path strips the minus sign instead, so the two helpers get different
                    // sign conventions.
                    if (curLossBigD.compareTo(new BigDecimal(0)) == 0) {
                        lossAmount = "0";
                    } else {
                        lossAmount = curLossBigD.multiply(lossSymbolBigDecimal).toString();
                    }

                } else {
                    lossAmount = "0";
                }
                String profitAmount = mCurProfitAmount;
                String amount = mCurAmount;
                String price = mInputPrice;

                // A zero amount sends "0" as the stop price rather than asking the helper to
                // convert it.
                if (new BigDecimal(lossAmount).compareTo(zeroBigDecimal) == 0) {
                    requestLossPrice = "0";
                } else {
                    requestLossPrice = TradeBusiness.getPendingOrderLossPriceByAmount(amount, lossAmount, price, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelStopType());
                }

                if (new BigDecimal(profitAmount).compareTo(zeroBigDecimal) == 0) {
                    requestWinPrice = "0";
                } else {
                    requestWinPrice = TradeBusiness.getPendingOrderWinPriceByAmount(amount, profitAmount, price, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelStopType());
                }


                if (!TextUtils.isEmpty(mCurLossAmount) && Double.parseDouble(mCurLossAmount) < 0.00) {
                    stopLossAmount = "-$" + mCurLossAmount.replace("-", "");  //原本有负号，这里把负号拿见，并手动添加负号
                } else { //原本没有负号，这里手动加上一个“+”
                    stopLossAmount = "+$" + mCurLossAmount;
                }

                if (!TextUtils.isEmpty(profitAmount) && Double.parseDouble(profitAmount) < 0.00) {
                    stopProfitAmount = "-$" + profitAmount.replace("-", "");  //原本有负号，这里把负号拿见，并手动添加负号
                } else { //原本没有负号，这里手动加上一个“+”
                    stopProfitAmount = "+$" + profitAmount;
                }
            }


            if (isNeedSetLoss) {
                jsonData.put("StopLoss", requestLossPrice);
            }

            if (isNeedSetProfit) {
                jsonData.put("StopProfit", requestWinPrice);
            }

            jsonData.put("Seq", mSeq);

            // If StopLoss was not put (isNeedSetLoss false), optString gives an empty string. A
            // sent value that is zero is also stored as an empty mLoss, which the result text
            // shows as "not set".
            if(!DoubleConverter.isZero(DoubleConverter.toFloatData(jsonData.optString("StopLoss")))){
                mDetail.setStringValue("mLoss", jsonData.optString("StopLoss"));
            }else{
                mDetail.setStringValue("mLoss", "");
            }

            if(!DoubleConverter.isZero(DoubleConverter.toFloatData(jsonData.optString("StopProfit")))){
                mDetail.setStringValue("mWin", jsonData.optString("StopProfit"));
            }else{
                mDetail.setStringValue("mWin", "");
            }

            //对一下更新之后的止盈止损是否和原始相等，如果都相等，提示价格无修改。
            if(DoubleConverter.isEqual(DoubleConverter.toFloatData(mDetail.getString("mPreLoss")), DoubleConverter.toFloatData(mDetail.getString("mLoss")), mSymbolModel.getInt("Digits_")) &&
                    DoubleConverter.isEqual(DoubleConverter.toFloatData(mDetail.getString("mPreWin")), DoubleConverter.toFloatData(mDetail.getString("mWin")), mSymbolModel.getInt("Digits_"))){
                String msg = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1029);
                showToastPopWindow(msg);
                return false;
            } else if(!DoubleConverter.isEqual(DoubleConverter.toFloatData(mDetail.getString("mPreLoss")), DoubleConverter.toFloatData(mDetail.getString("mLoss")), mSymbolModel.getInt("Digits_")) &&
                    !DoubleConverter.isEqual(DoubleConverter.toFloatData(mDetail.getString("mPreWin")), DoubleConverter.toFloatData(mDetail.getString("mWin")), mSymbolModel.getInt("Digits_"))){
                mOrderSuccessNeedString = AppMain.getAppString(R.string.order_loss_price_updated_to) + " ";
                mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mLoss"))?AppMain.getAppString(R.string.order_result_title_not_set): mDetail.getString("mLoss"); //停损价
                mOrderSuccessNeedString += "\n";
                mOrderSuccessNeedString += AppMain.getAppString(R.string.order_profit_price_updated_to) + " ";
                mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mWin"))?AppMain.getAppString(R.string.order_result_title_not_set): mDetail.getString("mWin");// 停赢价
            } else if(!DoubleConverter.isEqual(DoubleConverter.toFloatData(mDetail.getString("mPreLoss")), DoubleConverter.toFloatData(mDetail.getString("mLoss")), mSymbolModel.getInt("Digits_"))){
                mOrderSuccessNeedString = AppMain.getAppString(R.string.order_loss_price_updated_to) + " ";
                mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mLoss"))?AppMain.getAppString(R.string.order_result_title_not_set): mDetail.getString("mLoss"); //停损价
            } else {
                mOrderSuccessNeedString = AppMain.getAppString(R.string.order_profit_price_updated_to) + " ";
                mOrderSuccessNeedString += TextUtils.isEmpty(mDetail.getString("mWin"))?AppMain.getAppString(R.string.order_result_title_not_set): mDetail.getString("mWin");// 停赢价
            }

            mDetail.setBooleanValue("orderPointType", mTradeMode == BaseOrderFragment.TradeMode.LOT);
            mDetail.setIntValue("orderMode", mTradeMode.getId());

            mDetail.setStringValue("StopLoss", requestLossPrice);
            mDetail.setStringValue("StopProfit", requestWinPrice);

            mDetail.setStringValue("StopLossAmount",  stopLossAmount);
            mDetail.setStringValue("StopProfitAmount",  stopProfitAmount);

            mDetail.setStringValue("Volume", mPositionModel.getString("Volume"));
            mDetail.setStringValue("effective_date", AppMain.getAppString(R.string.order_price_wraning_expiry_week));


            mDetail.setStringValue("mCurrentTag", "modify_order");

            mDetail.setIntValue("mPrdCode", mUiCode);
            mDetail.setIntValue("mPositionID", mPositionModel.getInt("Id"));
            mDetail.setStringValue("mSymbol", mSymbol);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when building the request failed with a JSONException.
        initAnalyticsDataMarketModifyOrder();


        return true;
    }

    /**
     * Builds a market open (cmd 10) request from the current tick together with the mDetail data
     * used by the result page. Returns false only when a check fails.
     */
    private boolean doHasPostDataMarketCreateOrder () {

        if (checkError(true)) {
            return false;
        }
        boolean isEnable = TradeBusiness.PreOrderCheck(getActivity(),
                mTickModel.getInt("Zone"),
                mTickModel.getInt("TradeState"),
                true);
        if(!isEnable) {
            return false;
        }


        try {
            jsonData = new JSONObject();
            mDetail.clear();
            cmd = 10;
            jsonData.put("CodeId", mUiCode);
            jsonData.put("Direction", mTradeDir);

            String requestLot, requestLossPrice = null, requestWinPrice = null;
            String requestSymbolLossPrice = null, requestSymbolWinPrice = null;
            String stopLossAmount, stopProfitAmount;


            String requestAmount = null;//金额

            // This local variable shadows the field of the same name and holds the same value,
            // zero.
            BigDecimal zeroBigDecimal = new BigDecimal(0);

            // Direction 1 opens at the buy price and any other direction opens at the sell price.
            if (mTradeDir == 1) { //买
                jsonData.put("OrderPrice", mTickModel.getString("BuyPrice"));
            } else {
                jsonData.put("OrderPrice", mTickModel.getString("SellPrice"));
            }
            
            mSeq = GTSDataListener.curSeq ++;
            GTSDataListener.instance().addSeqList(mSeq +"", cmd +"");
            Logger.e("市价开仓下单的seq == " + mSeq);
            
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {   //手数

                // The lot is formatted to two decimals before it is sent as Volume.
                requestLot = DoubleConverter.toStringData(mCurLot, 2);
                TradeBusiness.getSimplifyRequestBean(mSymbolModel, mCurLossPoint, mCurProfitPoint, jsonData.getString("OrderPrice"), mTradeDir);
                // In lot mode the stop prices come from the bottom labels. If a label still shows
                // its placeholder text, the stop is sent as "0".
                requestLossPrice = mOrderLossBottomPrice.getText().toString();  //设置的止损价格
                if (AppMain.getAppString(R.string.trade_order_loss_price).equals(requestLossPrice)) {
                    requestLossPrice = "0";
                }
                requestWinPrice = mOrderProfitBottomPrice.getText().toString();  //设置的止盈价格
                if (AppMain.getAppString(R.string.trade_order_win_price).equals(requestWinPrice)) {
                    requestWinPrice = "0";
                }

                requestSymbolLossPrice = mCurLossPoint;

                requestSymbolWinPrice = mCurProfitPoint;



                if (!TextUtils.isEmpty(expect_loss) && Double.parseDouble(expect_loss) < 0.00) {
                    stopLossAmount = "-$" +  expect_loss.replace("-", "");  //原本有负号，这里把负号拿见，并手动添加负号
                } else { //原本没有负号，这里手动加上一个“+”
                    stopLossAmount = "+$" + expect_loss;
                }

                if (!TextUtils.isEmpty(expect_win) && Double.parseDouble(expect_win) < 0.00) {
                    stopProfitAmount = "-$" + expect_win.replace("-", "");  //原本有负号，这里把负号拿见，并手动添加负号
                } else { //原本没有负号，这里手动加上一个“+”
                    stopProfitAmount = "+$" + expect_win;
                }


                // Points entered with a trailing dot get a zero added, so "12." becomes "12.0".
                if (!TextUtils.isEmpty(requestSymbolLossPrice) && requestSymbolLossPrice.endsWith(".")) {  //需求去掉小数点 制定规则 如果小数点结尾说明去掉小数点后面是0 一下代码为补0
                    requestSymbolLossPrice += "0";
                }
                if (!TextUtils.isEmpty(requestSymbolWinPrice) && requestSymbolWinPrice.endsWith(".")) {
                    requestSymbolWinPrice += "0";
                }

                mDetail.setStringValue("requestLossPoint",  requestSymbolLossPrice);
                mDetail.setStringValue("requestWinPoint", requestSymbolWinPrice);


            } else {  //金额
                String lossAmount = null;
                if (!TextUtils.isEmpty(mCurLossAmount)) {  //止损
                    lossAmount = mCurLossAmount.replace("-", "");
                } else {
                    lossAmount = "0";
                }

                String profitAmount = mCurProfitAmount;
                requestAmount = mCurAmount;

                if (new BigDecimal(lossAmount).compareTo(zeroBigDecimal) == 0) {  //止损
                    requestLossPrice = "0";
                } else {
                    requestLossPrice = TradeBusiness.getMarketOrderLossPriceByAmount(requestAmount, lossAmount, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelMarket());
                }

                if (new BigDecimal(profitAmount).compareTo(zeroBigDecimal) == 0) { // 止盈
                    requestWinPrice = "0";
                } else {
                    requestWinPrice = TradeBusiness.getMarketOrderWinPriceByAmount(requestAmount, profitAmount, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelMarket());
                }
                requestLot = TradeBusiness.getLotValueByAmount(requestAmount, mPresenter, mSymbolModel);

                requestLossPrice = mOrderLossBottomPrice.getText().toString();
                if (AppMain.getAppString(R.string.trade_order_loss_price).equals(requestLossPrice)) {
                    requestLossPrice = "0";
                }
                requestWinPrice = mOrderProfitBottomPrice.getText().toString();
                if (AppMain.getAppString(R.string.trade_order_win_price).equals(requestWinPrice)) {
                    requestWinPrice = "0";
                }


                if (!TextUtils.isEmpty(mCurLossAmount) && Double.parseDouble(mCurLossAmount) < 0.00) {
                    stopLossAmount = "-$" + mCurLossAmount.replace("-", "");  //原本有负号，这里把负号拿见，并手动添加负号
                } else { //原本没有负号，这里手动加上一个“+”
                    stopLossAmount = "+$" + mCurLossAmount;
                }

                if (!TextUtils.isEmpty(profitAmount) && Double.parseDouble(profitAmount) < 0.00) {
                    stopProfitAmount = "-$" + profitAmount.replace("-", "");  //原本有负号，这里把负号拿见，并手动添加负号
                } else { //原本没有负号，这里手动加上一个“+”
                    stopProfitAmount = "+$" + profitAmount;
                }

            }



            jsonData.put("Volume", requestLot);
            if (isNeedSetLoss) {
                jsonData.put("StopLoss", requestLossPrice);
            }

            if (isNeedSetProfit) {
                jsonData.put("StopProfit", requestWinPrice);
            }

            // A market create always sends ExpireType 1, OrderType 1 and UseDip 0, plus the
            // symbol's Range.
            jsonData.put("ExpireType", 1);
            jsonData.put("Range", mSymbolModel.getString("Range"));
            jsonData.put("OrderType", 1);
            jsonData.put("UseDip", 0);
            jsonData.put("Seq", mSeq);

            mDetail.setBooleanValue("orderPointType", mTradeMode == BaseOrderFragment.TradeMode.LOT);
            mDetail.setIntValue("orderMode", mTradeMode.getId());

            // Stop prices and amounts are recorded for the result page only when they were
            // actually requested. The modify path records them every time.
            if (isNeedSetLoss) {
                mDetail.setStringValue("StopLoss", requestLossPrice);
                mDetail.setStringValue("StopLossAmount",  stopLossAmount);
            }
            if (isNeedSetProfit) {
                mDetail.setStringValue("StopProfit", requestWinPrice);
                mDetail.setStringValue("StopProfitAmount",  stopProfitAmount);
            }


            mDetail.setStringValue("mCurrentTag", "create_order");

            mDetail.setStringValue("mSymbol", mSymbol);
            mDetail.setIntValue("mPrdCode", mUiCode);
            mDetail.setIntValue("mTradeDir", mTradeDir);
            // Range must parse as an integer. Otherwise the NumberFormatException is caught by the
            // generic handler below.
            mDetail.setIntValue("rangePrice",Integer.parseInt(mSymbolModel.getString("Range")));
            mDetail.setStringValue("mCurLot", jsonData.optString("Volume"));
            mDetail.setStringValue("mCurTime", System.currentTimeMillis()+"");

            mDetail.setStringValue("mPrice", DoubleConverter.toStringData(jsonData.optString("OrderPrice"), mSymbolModel.getInt("Digits_")));
            mDetail.setStringValue("mCurAmount", requestAmount);

            initAnalyticsDataMarketCreateOrder(requestLot, requestAmount, requestSymbolLossPrice, requestSymbolWinPrice, stopLossAmount, stopProfitAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return true;
    }

    /**
     * 上报埋点数据的
     */
    private void initAnalyticsDataMarketCreateOrder(String requestLot, String requestAmount, String requestLossPoint, String requestWinPoint,
                                                    String requestLossAmount, String requestWinAmount) {
        try {
            analyticsJson.put("open_order_time", DateUtil.getCurrDateAndTime());
            analyticsJson.put("order_type", AppMain.getAppString(R.string.order_create_market_rcn));
            analyticsJson.put("product_name", mSymbol);
            // In org.json, putting null removes the key. Any earlier "delegate_type" is dropped
            // for market orders.
            analyticsJson.put("delegate_type", null);
            // 2 maps to the sell label, and any other value maps to buy.
            String tradeDir = mTradeDir == 2 ? AppMain.getAppString(R.string.order_trade_type_sale_rcn) : AppMain.getAppString(R.string.order_trade_type_buy_rcn);
            analyticsJson.put("trade_direction", tradeDir);
            String tradeType = mTradeMode.getId() == 0 ? AppMain.getAppString(R.string.trade_order_lots_rcn) : AppMain.getAppString(R.string.trade_order_amount_rcn);
            analyticsJson.put("trade_type", tradeType);
            String price;
            // Direction 1 reports BuyPrice, and any other value reports SellPrice.
            if (mTradeDir == 1) {
                price = mTickModel.getString("BuyPrice");
            } else {
                price = mTickModel.getString("SellPrice");
            }
            analyticsJson.put("symbol_price", price);

            analyticsJson.put("order_lot", requestLot);
            analyticsJson.put("order_amount", requestAmount);
            // Putting null removes "effective_date", because market orders have no expiry.
            analyticsJson.put("effective_date", null);
            String setPoint = null;

            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                // The loss and win inputs count as set only when non-empty and not "0". If neither
                // is set, setPoint stays null, and "set_profit_loss" is removed when put.
                if ((!TextUtils.isEmpty(requestLossPoint) && !requestLossPoint.equals("0")) || (!TextUtils.isEmpty(requestWinPoint) && !requestWinPoint.equals("0"))) {
                    if ((!TextUtils.isEmpty(requestLossPoint) && !requestLossPoint.equals("0")) && (TextUtils.isEmpty(requestWinPoint) || requestWinPoint.equals("0"))) {
                        setPoint = AppMain.getAppString(R.string.order_title_loss_rcn);
                    } else if ((TextUtils.isEmpty(requestLossPoint) || requestLossPoint.equals("0")) && (!TextUtils.isEmpty(requestWinPoint) && !requestWinPoint.equals("0"))) {
                        setPoint = AppMain.getAppString(R.string.order_title_profit_rcn);
                    } else if ((!TextUtils.isEmpty(requestLossPoint) && !requestLossPoint.equals("0")) && (!TextUtils.isEmpty(requestWinPoint) && !requestWinPoint.equals("0"))) {
                        setPoint = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                    } else {
                        setPoint = "";
                    }
                }
            } else {
                if ((!TextUtils.isEmpty(requestLossAmount) && !requestLossAmount.equals("0")) || (!TextUtils.isEmpty(requestWinAmount) && !requestWinAmount.equals("0"))) {
                    if ((!TextUtils.isEmpty(requestLossAmount) && !requestLossAmount.equals("0")) && (TextUtils.isEmpty(requestWinAmount) || requestWinAmount.equals("0"))) {
                        setPoint = AppMain.getAppString(R.string.order_title_loss_rcn);
                    } else if ((TextUtils.isEmpty(requestLossAmount) || requestLossAmount.equals("0")) && (!TextUtils.isEmpty(requestWinAmount) && !requestWinAmount.equals("0"))) {
                        setPoint = AppMain.getAppString(R.string.order_title_profit_rcn);
                    } else if ((!TextUtils.isEmpty(requestLossAmount) && !requestLossAmount.equals("0")) && (!TextUtils.isEmpty(requestWinAmount) && !requestWinAmount.equals("0"))) {
                        setPoint = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                    } else {
                        setPoint = "";
                    }
                }
            }

            analyticsJson.put("set_profit_loss", setPoint);
            // The type is written only when a loss or profit label was chosen.
            if (!TextUtils.isEmpty(setPoint)) {
                analyticsJson.put("set_profit_loss_type", AppMain.getAppString(R.string.order_title_point_rcn));
            }

            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                analyticsJson.put("profit_loss_type", "点数");
            } else {
                analyticsJson.put("profit_loss_type", "金额");
            }

            analyticsJson.put("order_margin", getMarginValue());

            analyticsJson.put("source", "图表下单页面");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a pending order request in lot or amount mode. It returns false when checkError or
     * PreOrderCheck rejects the order, or when building the request fails.
     */
    private boolean doHasPostDataPendingCreateOrder() {
        // checkError returning true means the input is invalid. Nothing is built or sent in that
        // case.
        if (checkError(true)) {
            return false;
        }
        // The tick model is loaded on demand because PreOrderCheck below reads its Zone and
        // TradeState.
        if (mTickModel == null) {
            mTickModel = DataManager.instance().getTickModel(mUiCode);
        }
        //预下单检查
        if (!TradeBusiness.PreOrderCheck(getActivity(), mTickModel.getInt("Zone"), mTickModel.getInt("TradeState"), true)) {
            return false;
        }
        try {
            jsonData = new JSONObject();
            mDetail.clear();
            cmd = 11;
            jsonData.put("CodeId", mUiCode);
            jsonData.put("Direction", mTradeDir);
            // The shared counter is read and then advanced. The seq is registered with its cmd so
            // the reply can be matched to this request type. Both steps must stay before jsonData
            // gets "Seq".
            mSeq = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList("" + mSeq, "" + cmd);
            Logger.e("挂单下单的seq == " + mSeq);

            String requestLossPoint = null;
            String requestWinPoint = null;
            String requestLossPrice = null;
            String requestWinPrice = null;
            String requestLot = null;
            String lossAmountString = null;
            String winAmountString = null;
            String requestPrice = null;
            String requestAmount = null;
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                // Lot mode sends the lot at two decimals. Stop prices come from the point
                // distances relative to the typed price.
                requestPrice = mInputPrice;
                requestLot = DoubleConverter.toStringData(mCurLot, 2);
                TradeSimplifyRequestBean simplifyRequestBean = TradeBusiness.getSimplifyRequestBean(mSymbolModel, mCurLossPoint, mCurProfitPoint, mInputPrice, mTradeDir);
                requestLossPrice = simplifyRequestBean.requestLossPrice;
                requestWinPrice = simplifyRequestBean.requestWinPrice;
                requestLossPoint = mCurLossPoint;
                requestWinPoint = mCurProfitPoint;

                // Builds the display amount. "-12.5" becomes "-$12.5", "3" becomes "+$3", and an
                // empty value falls through to "+$".
                lossAmountString = !TextUtils.isEmpty(expect_loss) && Double.parseDouble(expect_loss) < 0 ? "-$" + expect_loss.replace("-", "") : "+$" + expect_loss;
                winAmountString = !TextUtils.isEmpty(expect_win) && Double.parseDouble(expect_win) < 0 ? "-$" + expect_win.replace("-", "") : "+$" + expect_win;
                // A point typed as "15." is sent as "15.0".
                if (!TextUtils.isEmpty(requestLossPoint) && requestLossPoint.endsWith(".")) {
                    requestLossPoint = requestLossPoint + "0";
                }
                if (!TextUtils.isEmpty(requestWinPoint) && requestWinPoint.endsWith(".")) {
                    requestWinPoint = requestWinPoint + "0";
                }
                mDetail.setStringValue("requestLossPoint", requestLossPoint);
                mDetail.setStringValue("requestWinPoint", requestWinPoint);
            } else {
                requestPrice = mInputPrice;
                String stopLoss = mCurLossAmount;
                // The sign is stripped, and an empty loss becomes "0", so the BigDecimal below
                // always gets digits.
                if (!TextUtils.isEmpty(stopLoss)) {
                    stopLoss = stopLoss.replace("-", "");
                } else
                    stopLoss = "0";
                String stopProfit = mCurProfitAmount;
                requestAmount = mCurAmount;
                String orderPrice = mInputPrice;
                // compareTo ignores scale, so "0.00" counts as zero here, where equals would not.
                // A zero amount yields a stop price of "0" instead of calling the pricing helper.
                if (new BigDecimal(stopLoss).compareTo(zeroBigDecimal) != 0) {
                    requestLossPrice = TradeBusiness.getPendingOrderLossPriceByAmount(requestAmount, stopLoss, orderPrice, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelStopType());
                } else {
                    requestLossPrice = "0";
                }
                if (!TextUtils.isEmpty(stopProfit) && new BigDecimal(stopProfit).compareTo(zeroBigDecimal) != 0) {
                    requestWinPrice = TradeBusiness.getPendingOrderWinPriceByAmount(requestAmount, stopProfit, orderPrice, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelStopType());
                } else {
                    requestWinPrice = "0";
                }
                // In amount mode the lot is derived from the amount, and stop prices are derived
                // from the loss and profit amounts.
                requestLot = TradeBusiness.getLotValueByAmount(requestAmount, mPresenter, mSymbolModel);

                lossAmountString = !TextUtils.isEmpty(mCurLossAmount) && Double.parseDouble(mCurLossAmount) < 0 ? "-$" + mCurLossAmount.replace("-", "") : "+$" + mCurLossAmount;
                winAmountString = !TextUtils.isEmpty(mCurProfitAmount) && Double.parseDouble(mCurProfitAmount) < 0 ? "-$" + mCurProfitAmount.replace("-", "") : "+$" + mCurProfitAmount;
            }

            jsonData.put("OrderPrice", requestPrice);
            jsonData.put("Volume", requestLot);
            // The stop fields are put only when the flag is set. Otherwise the request carries no
            // StopLoss key at all.
            if (isNeedSetLoss) {
                jsonData.put("StopLoss", requestLossPrice);
            }
            if (isNeedSetProfit) {
                jsonData.put("StopProfit", requestWinPrice);
            }
            jsonData.put("ExpireType", expireType);
            jsonData.put("Range", mSymbolModel.getString("Range"));
            jsonData.put("OrderType", priceType);
            jsonData.put("UseDip", 0);
            jsonData.put("Seq", mSeq);

            // When StopLoss was never put, optString returns "". In that case, or when the stop
            // parses to zero, mLoss is left blank.
            if (!DoubleConverter.isZero(DoubleConverter.toFloatData(jsonData.optString("StopLoss")))) {
                mDetail.setStringValue("mLoss", jsonData.optString("StopLoss"));
            } else {
                mDetail.setStringValue("mLoss", "");
            }
            if (!DoubleConverter.isZero(DoubleConverter.toFloatData(jsonData.optString("StopProfit")))) {
                mDetail.setStringValue("mWin", jsonData.optString("StopProfit"));
            } else {
                mDetail.setStringValue("mWin", "");
            }
            mDetail.setBooleanValue("orderPointType", mTradeMode == BaseOrderFragment.TradeMode.LOT);
            mDetail.setIntValue("orderMode", mTradeMode.getId());
            if (isNeedSetLoss) {
                mDetail.setStringValue("StopLoss", requestLossPrice);
                mDetail.setStringValue("StopLossAmount", lossAmountString);
            }
            if (isNeedSetProfit) {
                mDetail.setStringValue("StopProfit", requestWinPrice);
                mDetail.setStringValue("StopProfitAmount", winAmountString);
            }

            mDetail.setStringValue("mCurrentTag", "pending_order");
            mDetail.setStringValue("mSymbol", mSymbol);
            mDetail.setIntValue("mPrdCode", mUiCode);
            mDetail.setIntValue("mTradeDir", mTradeDir);
            mDetail.setStringValue("mCurLot", jsonData.optString("Volume"));
            mDetail.setStringValue("mCurTime", String.valueOf(System.currentTimeMillis()));

            // The price is rounded to the symbol's Digits_ for display.
            mDetail.setStringValue("mPrice", DoubleConverter.toStringData(jsonData.optString("OrderPrice"), mSymbolModel.getInt("Digits_")));

            // This mirrors the expireType rule: 1 shows the day label, and anything else shows the
            // week label.
            String expireTypeStr = expireType == 1 ? AppMain.getAppString(R.string.order_price_wraning_expiry_day) : AppMain.getAppString(R.string.order_price_wraning_expiry_week);
            mDetail.setStringValue("effective_date", expireTypeStr);
            //委托类型 2：限价委托，其他：止损委托
            String orderType = priceType == 2 ? AppMain.getAppString(R.string.order_limit_price) : AppMain.getAppString(R.string.order_stop_price);
            mDetail.setStringValue("delegate_type", orderType);
            mDetail.setStringValue("mCurAmount", requestAmount);

            initAnalyticsDataPendingCreateOrder(requestPrice, requestLot, requestAmount, requestLossPoint, requestWinPoint, lossAmountString, winAmountString);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Reaching here means jsonData and mDetail were built completely.
        return true;
    }

    /**
     * 上报埋点数据的
     */
    private void initAnalyticsDataPendingCreateOrder(String requestPrice, String requestLot, String requestAmount, String requestLossPoint, String requestWinPoint,
                                                     String requestLossAmount, String requestWinAmount) {
        try {
            analyticsJson.put("open_order_time", DateUtil.getCurrDateAndTime());
            analyticsJson.put("order_type", AppMain.getAppString(R.string.order_create_pending_rcn));
            analyticsJson.put("product_name", mSymbol);
            String priceTypeStr = priceType == 2 ? AppMain.getAppString(R.string.order_limit_price_rcn) : AppMain.getAppString(R.string.order_stop_price_rcn);
            analyticsJson.put("delegate_type", priceTypeStr);
            String tradeDir = mTradeDir == 2 ? AppMain.getAppString(R.string.order_trade_type_sale_rcn) : AppMain.getAppString(R.string.order_trade_type_buy_rcn);
            analyticsJson.put("trade_direction", tradeDir);
            String tradeType = mTradeMode.getId() == 0 ? AppMain.getAppString(R.string.trade_order_lots_rcn) : AppMain.getAppString(R.string.trade_order_amount_rcn);
            analyticsJson.put("trade_type", tradeType);

            analyticsJson.put("symbol_price", requestPrice);
            analyticsJson.put("order_lot", requestLot);
            analyticsJson.put("order_amount", requestAmount);
            String extendTime = expireType == 1 ? AppMain.getAppString(R.string.order_item_trade_expiry_day_rcn) : AppMain.getAppString(R.string.order_item_trade_expiry_week_rcn);
            analyticsJson.put("effective_date", extendTime);
            String setPoint = "";
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                // This gives the same outcome as the market version: loss only, profit only, both,
                // or null (key removed) when neither is set.
                if ((!TextUtils.isEmpty(requestLossPoint) && !requestLossPoint.equals("0")) || (!TextUtils.isEmpty(requestWinPoint) && !requestWinPoint.equals("0"))) {
                    if ((!TextUtils.isEmpty(requestLossPoint) && !requestLossPoint.equals("0")) && (TextUtils.isEmpty(requestWinPoint) || requestWinPoint.equals("0"))) {
                        setPoint = AppMain.getAppString(R.string.order_title_loss_rcn);
                    } else if ((!TextUtils.isEmpty(requestLossPoint) && !requestLossPoint.equals("0")) || (TextUtils.isEmpty(requestWinPoint) || requestWinPoint.equals("0"))) {
                        if ((!TextUtils.isEmpty(requestLossPoint) && !requestLossPoint.equals("0")) && (!TextUtils.isEmpty(requestWinPoint) && !requestWinPoint.equals("0"))) {
                            setPoint = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                        } else {
                            setPoint = "";
                        }
                    } else {
                        setPoint = AppMain.getAppString(R.string.order_title_profit_rcn);
                    }
                } else {
                    setPoint = null;
                }
            } else {
                if ((!TextUtils.isEmpty(requestLossAmount) && !requestLossAmount.equals("0")) || (!TextUtils.isEmpty(requestWinAmount) && !requestWinAmount.equals("0"))) {
                    if ((!TextUtils.isEmpty(requestLossAmount) && !requestLossAmount.equals("0")) && (TextUtils.isEmpty(requestWinAmount) || requestWinAmount.equals("0"))) {
                        setPoint = AppMain.getAppString(R.string.order_title_loss_rcn);
                    } else if ((!TextUtils.isEmpty(requestLossAmount) && !requestLossAmount.equals("0")) || (TextUtils.isEmpty(requestWinAmount) || requestWinAmount.equals("0"))) {
                        if ((!TextUtils.isEmpty(requestLossAmount) && !requestLossAmount.equals("0")) && (!TextUtils.isEmpty(requestWinAmount) && !requestWinAmount.equals("0"))) {
                            setPoint = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                        } else {
                            setPoint = "";
                        }
                    } else {
                        setPoint = AppMain.getAppString(R.string.order_title_profit_rcn);
                    }
                } else {
                    setPoint = null;
                }
            }

            analyticsJson.put("set_profit_loss", setPoint);
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                analyticsJson.put("profit_loss_type", "点数");
            } else {
                analyticsJson.put("profit_loss_type", "金额");
            }
            analyticsJson.put("order_margin", getMarginValue());
            analyticsJson.put("source", "图表下单页面");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before cancelling a pending order. The cancel is sent only on the
     * positive button. Both the negative button and dismissal hide the loading view.
     */
    private boolean doHasPostDataPendingCancelOrder() {
        if (!TradeBusiness.PreOrderCheck(getActivity(), mPositionModel.getInt("Zone"), mPositionModel.getInt("TradeState"), false)) {
            return false;
        }
        try {
            mOrderSpannableStringBuilder.clear();
            mOrderSpannableStringBuilder.append("【#");
            mOrderSpannableStringBuilder.append("" + mPositionModel.getInt("Id"));
            mOrderSpannableStringBuilder.append("】");
            mOrderSuccessNeedString = mOrderSpannableStringBuilder.toString();

            // mOrderSuccessNeedString is taken before the prompt text is inserted, so it holds
            // only the tag. For example, Id 1024 gives "【#1024】", while the dialog shows the
            // prompt followed by "【#1024】".
            mOrderSpannableStringBuilder.insert(0, AppMain.getAppString(R.string.confirm_close_this_pending));

        } catch (Exception e) {
            e.printStackTrace();
        }

        PopupDoubleBtnDialog.newInstance(mContext
                , AppMain.getAppString(R.string.confirm_close_this_pending_title)
                , mOrderSpannableStringBuilder
                , new BtnClickListener() {
                    @Override
                    public void onBtnClick(int viewID) {
                        if (viewID == R.id.action_btn_pos) {
                            // The seq is registered with the fixed tag "15" before reqOrderCancel,
                            // so the reply can be matched to a cancel.
                            int seq = GTSDataListener.curSeq++;
                            GTSDataListener.instance().addSeqList("" + seq, "15");

                            AppTerminal.instance().reqOrderCancel(mPositionModel.getInt("Id"), seq);
                        } else if (viewID == R.id.action_btn_neg) {
                            ((BaseActivity) mContext).hideLoading();
                        }
                    }
                }
        ).setContentGravity(3).setOnDismissedListener(new DialogDismissedListener() {
            @Override
            public void onDismissed(BaseDialog dialog) {
                ((BaseActivity) mContext).hideLoading();
            }
        }).show();
        return true;
    }

    /**
     * 组装平仓下单数据，上报埋点数据
     */
    private boolean doHasPostDataMarketCloseOrder() {
        //预下单检查
        if (!TradeBusiness.PreOrderCheck(getActivity(), mPositionModel.getInt("Zone"), mPositionModel.getInt("TradeState"), false)) {
            return false;
        }
        try {
            jsonData = new JSONObject();
            mDetail.clear();
            cmd = 12;
            int dir;
            // The close goes in the opposite direction to the position: 1 becomes 2, and anything
            // else becomes 1.
            if (mPositionModel.getInt("Direction") == 1) {
                dir = 2;
            } else {
                dir = 1;
            }
            jsonData.put("Id", mPositionModel.getInt("Id"));
            jsonData.put("CodeId", mPositionModel.getInt("CodeId"));
            jsonData.put("Direction", dir);
            jsonData.put("ExpireType", 1);
            if (dir == 1) {
                //平空
                jsonData.put("OrderPrice", mPositionModel.getString("BuyPrice"));
            } else {
                //平多
                jsonData.put("OrderPrice", mPositionModel.getString("SellPrice"));
            }
            mSeq = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList("" + mSeq, "" + cmd);
            Logger.e("平仓下单的seq == " + mSeq);
            // The position volume is closed in full, formatted to two decimals.
            String close_lot = DoubleConverter.toStringData(mPositionModel.getString("Volume"), 2);
            jsonData.put("Volume", close_lot);
            jsonData.put("Range", mSymbolModel.getString("Range"));
            jsonData.put("OrderType", 8);
            jsonData.put("Seq", mSeq);
            // 记录下类型
            mDetail.setStringValue("mCurrentTag", "close_order");
            mDetail.setIntValue("mPrdCode", mUiCode);
            // Range must parse as an integer. If it does not, the exception skips the remaining
            // mDetail fields, but analytics is still reported and true is returned.
            mDetail.setIntValue("rangePrice", Integer.parseInt(mSymbolModel.getString("Range")));
            mDetail.setStringValue("mSymbol", mSymbol);
            mDetail.setIntValue("mTradeDir", dir);
            mDetail.setStringValue("mCurLot", close_lot);
            mDetail.setIntValue("orderMode", mTradeMode.getId());
            mDetail.setStringValue("mCurAmount", mCurAmount);
            mDetail.setStringValue("mCurTime", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initAnalyticsDataMarketCloseOrder();
        return true;
    }

    /**
     * Analytics上传数据
     * 平仓订单
     */
    private void initAnalyticsDataMarketCloseOrder() {
        // Any failure is printed and stops the remaining puts, so a bad field leaves the later
        // keys out of analyticsJson.
        try {
            analyticsJson.put("close_order_url", "\u56fe\u8868\u5e73\u4ed3");// 		平仓订单来源 *
            analyticsJson.put("close_order_time", DateUtil.getCurrDateAndTime());// 	平仓订单时间 *
            analyticsJson.put("product_name", mSymbol);// 合约名字（code）
            analyticsJson.put("trade_direction", AppMain.getAppString(R.string.order_trade_type_sale_rcn));// 	交易方向 *
            // Direction 1 records one direction literal and every other value records the other.
            if (mPositionModel.getInt("Direction")==1){ // 开仓订单部分 买入还是卖出
                analyticsJson.put("open_order_direction", "\u4e70\u5165");// 开仓方向
            }else {
                analyticsJson.put("open_order_direction", "\u5356\u51fa");// 开仓方向
            }
            String tradeType;
            // Trade mode id 0 is recorded as lots; every other id is recorded as amount.
            if(mTradeMode.getId() == 0){
                tradeType = AppMain.getAppString(R.string.trade_order_lots_rcn);
            } else {
                tradeType =AppMain.getAppString(R.string.trade_order_amount_rcn);
            }
            analyticsJson.put("trade_type", tradeType);// 交易模式 *
            analyticsJson.put("close_trade_type", tradeType); // 	平仓交易模式 *
            analyticsJson.put("closeType","\u624b\u52a8\u5e73\u4ed3");// 	平仓方式 *
            // mTradeDir 1 takes BuyPrice; any other value takes SellPrice.
            if(mTradeDir == 1){
                analyticsJson.put("symbol_price", mPositionModel.getString("BuyPrice"));// 		到价 *
            } else {
                analyticsJson.put("symbol_price", mPositionModel.getString("SellPrice"));// 		到价 *
            }
            analyticsJson.put("open_order_price", mPositionModel.getString("BuyPrice"));//   开仓到价*
            analyticsJson.put("close_order_price", mPositionModel.getString("SellPrice"));//   平仓到价  *
            analyticsJson.put("order_lot", mPositionModel.getString("Volume"));//    手数
            analyticsJson.put("close_order_lots", mPositionModel.getString("Volume"));// 	平仓手数（平仓订单字段）
            analyticsJson.put("order_amount", mCurAmount);// 	金额
            analyticsJson.put("close_order_amount", mCurAmount);// 	平仓金额（平仓订单字段）
            // Volume is parsed with Float.parseFloat, so a non-numeric Volume throws here and
            // float_profit_loss is never put.
            analyticsJson.put("order_margin",mPresenter.calLevelMarginAnalytics(
                    Float.parseFloat(mPositionModel.getString("Volume")),// 	手数 *
                    DoubleConverter.toFloatData(mSymbolModel.getString("MarginInitial_")),       // 	保证金 *
                    mTradeDir));// 	保证金 *
            String profit = mPositionModel.getString("Profit");
            analyticsJson.put("float_profit_loss", profit);   // 浮动盈亏 (原值）
        }catch (Exception  e){
            e.printStackTrace();
        }
    }

    /**
     * 发起确认数据请求
     */
    @Override
    public void requestData() {
        // Set before dispatching so later handling can tell a submit-button request from other
        // callers.
        isFromSubmitBtn = true;
        if (mOrderData != null) { // 修改订单
            // OrderType 2 or 4 takes the pending path; every other type on an existing order takes
            // the market modify path.
            if (mOrderData.getInt("OrderType")==2 || mOrderData.getInt("OrderType")==4){ // 挂单修改
                doRequestDataPendingModifyOrder();
            }else{ //市价修改
                doRequestDataMarketModifyOrder();
            }
        } else {
            // A null mOrderData means there is no existing order, so a new order is created
            // instead.
            doRequestDataCreateOrder();
        }
    }

    /**
     * 挂单修改订单
     */
    private void doRequestDataPendingModifyOrder() {
        try {
            // The builder is a reused field; clearing it keeps text from an earlier dialog out of
            // this one.
            mOrderSpannableStringBuilder.clear();
            String num = "";
            // priceType 2 selects the limit label and 4 the stop label; any other value leaves the
            // prefix empty and only the volume is shown.
            if(priceType == 2){
                num =  AppMain.getAppString(R.string.order_type_create_limit_pending) + " ";
            }else if(priceType == 4){
                num =  AppMain.getAppString(R.string.order_type_create_stop_pending) + " ";
            }

            String text = num;
            if (mPositionModel.getInt("Direction") == 1) { // 买入
                // The limit/stop label and the volume are passed as one format argument. The
                // volume here is the requested one from jsonData, while the market path shows the
                // position's Volume.
                text = AppMain.getAppString(R.string.quote_position_buy_lots, text + jsonData.getString("Volume"));
            } else { // 卖出
                text = AppMain.getAppString(R.string.quote_position_sell_lots, text + jsonData.getString("Volume"));
            }
            mOrderSpannableStringBuilder.append(text);
            mOrderSpannableStringBuilder.append(" ");
            mOrderSpannableStringBuilder.append(mSubName);
            mOrderSpannableStringBuilder.append("\n");

            mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_price2)).append("\uff1a");
            //价格
            mOrderSpannableStringBuilder.append(mDetail.getString("mPrePrice"))
                    .append("-->")
                    .append(jsonData.optString("OrderPrice"));
            mOrderSpannableStringBuilder.append("\n");
            //止盈价
            mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.confirm_take_profit)).append("\uff1a");

            // An empty previous value shows the not-set label instead of an empty gap before the
            // arrow.
            if (TextUtils.isEmpty(mDetail.getString("mPreWin"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                mOrderSpannableStringBuilder.append(mDetail.getString("mPreWin"));
            }
            mOrderSpannableStringBuilder.append("-->");
            // The new value goes through isValueNotSet rather than an empty check, so whatever
            // that helper counts as unset also shows the not-set label.
            if (StringUtils.isValueNotSet(jsonData.optString("StopProfit"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                SpannableString spannableString = new SpannableString(jsonData.optString("StopProfit"));
                // A set take-profit is shown in the rise color and a set stop-loss in the fall
                // color, across the whole value.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorThemeUtil.instance().RiseColor);
                spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mOrderSpannableStringBuilder.append(spannableString);
            }
            mOrderSpannableStringBuilder.append("\n");
            //止损价
            mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.confirm_stop_loss)).append("\uff1a");

            if (TextUtils.isEmpty(mDetail.getString("mPreLoss"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                mOrderSpannableStringBuilder.append(mDetail.getString("mPreLoss"));
            }
            mOrderSpannableStringBuilder.append("-->");
            if (StringUtils.isValueNotSet(jsonData.optString("StopLoss"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                SpannableString spannableString = new SpannableString(jsonData.optString("StopLoss"));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorThemeUtil.instance().FallColor);
                spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mOrderSpannableStringBuilder.append(spannableString);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        PopupDoubleBtnDialog.newInstance(mContext,
                AppMain.getAppString(R.string.pending_modify_order_confirm_title),
                mOrderSpannableStringBuilder,
                new BtnClickListener() {
                    @Override
                    public void onBtnClick(int viewID) {
                        if (viewID == R.id.action_btn_pos) {
                            int code = AppTerminal.instance().reqOrder(cmd, jsonData.toString());
                            // Any nonzero return from reqOrder counts as a failed submission.
                            if (code != 0) {
                                if (mOnOrderStatusListener != null) {
                                    mOnOrderStatusListener.onFail();
                                    //交易记录
                                    try {
                                        analyticsJson.put("is_success",false);
                                        analyticsJson.put("log_event_type","open_order");
                                        TransactionLogUtil.saveAction(analyticsJson,getActivity());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                // Code 97 shows the SERVER_ERROR_1016 message; any other nonzero
                                // code shows the message under key "1068".
                                if (code == 97) {
                                    PopupConfirmDialog.NotifyPrompt(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
                                } else {
                                    PopupConfirmDialog.NotifyPrompt(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString("1068"));
                                }
                            }
                        } else if (viewID == R.id.action_btn_neg) {
                            ((BaseActivity) mContext).hideLoading();
                        }
                    }
                }
        ).setContentGravity(Gravity.LEFT)
                .setOnDismissedListener(new DialogDismissedListener() {
                    // Loading is hidden whenever the dialog is dismissed; the negative button also
                    // hides it directly.
                    @Override
                    public void onDismissed(BaseDialog dialog) {
                        ((BaseActivity) mContext).hideLoading();
                    }
                })
                .show();
    }

    /**
     * 市价修改订单
     */
    private void doRequestDataMarketModifyOrder() {
        try {
            mOrderSpannableStringBuilder.clear();
            String text = "";
            if (mPositionModel.getInt("Direction") == 1) { // 买入
                text = AppMain.getAppString(R.string.quote_position_buy_lots, mPositionModel.getString("Volume"));
            } else { // 卖出
                text = AppMain.getAppString(R.string.quote_position_sell_lots, mPositionModel.getString("Volume"));
            }
            mOrderSpannableStringBuilder.append(text);
            mOrderSpannableStringBuilder.append(" ");
            mOrderSpannableStringBuilder.append(mSubName);
            mOrderSpannableStringBuilder.append(" ");
            mOrderSpannableStringBuilder.append("@");
            // The market summary shows the position's volume and open price, not values from the
            // request.
            mOrderSpannableStringBuilder.append(mPositionModel.getString("OpenPrice"));
            mOrderSpannableStringBuilder.append("\n");
            //止盈价
            mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.confirm_take_profit)).append("\uff1a");

            if (TextUtils.isEmpty(mDetail.getString("mPreWin"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                mOrderSpannableStringBuilder.append(mDetail.getString("mPreWin"));
            }
            mOrderSpannableStringBuilder.append("-->");
            if (StringUtils.isValueNotSet(jsonData.optString("StopProfit"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                SpannableString spannableString = new SpannableString(jsonData.optString("StopProfit"));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorThemeUtil.instance().RiseColor);
                spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mOrderSpannableStringBuilder.append(spannableString);
            }
            mOrderSpannableStringBuilder.append("\n");
            //止损价
            mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.confirm_stop_loss)).append("\uff1a");

            if (TextUtils.isEmpty(mDetail.getString("mPreLoss"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                mOrderSpannableStringBuilder.append(mDetail.getString("mPreLoss"));
            }
            mOrderSpannableStringBuilder.append("-->");
            if (StringUtils.isValueNotSet(jsonData.optString("StopLoss"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                SpannableString spannableString = new SpannableString(jsonData.optString("StopLoss"));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorThemeUtil.instance().FallColor);
                spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mOrderSpannableStringBuilder.append(spannableString);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        PopupDoubleBtnDialog.newInstance(mContext,
                AppMain.getAppString(R.string.market_modify_order_confirm_title),
                mOrderSpannableStringBuilder,
                new BtnClickListener() {
                    @Override
                    public void onBtnClick(int viewID) {
                        if (viewID == R.id.action_btn_pos) {
                            int code = AppTerminal.instance().reqOrder(cmd, jsonData.toString());
                            if (code != 0) {
                                if (mOnOrderStatusListener != null) {
                                    mOnOrderStatusListener.onFail();
                                }
                                if (code == 97) {
                                    PopupConfirmDialog.NotifyPrompt(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
                                } else {
                                    PopupConfirmDialog.NotifyPrompt(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString("1068"));
                                }
                            }
                        } else if (viewID == R.id.action_btn_neg) {
                            ((BaseActivity) mContext).hideLoading();
                        }
                    }
                }
        ).setContentGravity(Gravity.LEFT)
                .setOnDismissedListener(new DialogDismissedListener() {
                    @Override
                    public void onDismissed(BaseDialog dialog) {
                        ((BaseActivity) mContext).hideLoading();
                    }
                })
                .show();
    }

    /**
     * Builds the close-position prompt and, on confirm, prices the request on the side opposite to
     * the open position.
     */
    private void doRequestDataMarketCloseOrder() {
        try {
            mOrderSpannableStringBuilder.clear();
            // 组装成交单号

            mOrderSpannableStringBuilder.append("\u3010#")
                    .append(jsonData.getString("Id"))
                    .append("\u3011");
            // Taken before the confirmation prefix is inserted at index 0, so this string holds
            // only the Id fragment.
            mOrderSuccessNeedString = mOrderSpannableStringBuilder.toString();
            mOrderSpannableStringBuilder.insert(0, AppMain.getAppString(R.string.confirm_close_this_position));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        PopupDoubleBtnDialog.newInstance(mContext,
                AppMain.getAppString(R.string.confirm_close_this_position_title),
                mOrderSpannableStringBuilder,
                new BtnClickListener() {
                    @Override
                    public void onBtnClick(int viewID) {
                        if (viewID == R.id.action_btn_pos) {
                            try {//买入订单 平仓订单要卖出 卖出订单要平仓需要买入
                                int dir = mPositionModel.getInt("Direction");
                                // A position with Direction 1 is closed by selling, so it is
                                // priced at SellPrice; any other Direction closes by buying at
                                // BuyPrice.
                                int oppositeOrder = (dir == 1) ? 0 : 1;
                                if(oppositeOrder == 1){
                                    jsonData.put("OrderPrice",mPositionModel.getString("BuyPrice"));
                                }else {
                                    jsonData.put("OrderPrice",mPositionModel.getString("SellPrice"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The event is tracked before reqOrder, so it is recorded even when
                            // the request then fails.
                            GAUtil.trackEvent(GAUtil.EventAction.REQUERY_CLOSE_ORDER.getValue(), analyticsJson);
                            int code = AppTerminal.instance().reqOrder(cmd, jsonData.toString());
                            if (code != 0) {
                                if (mOnOrderStatusListener != null) {
                                    mOnOrderStatusListener.onFail();
                                }
                                // Every nonzero code on this path shows the SERVER_ERROR_1016
                                // message; the modify paths separate code 97 from the rest.
                                PopupConfirmDialog.NotifyPrompt(mContext, ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
                            }
                        } else if (viewID == R.id.action_btn_neg) {
                            ((BaseActivity) mContext).hideLoading();
                        }
                    }
                }
        ).setContentGravity(Gravity.LEFT)
                .setOnDismissedListener(new DialogDismissedListener() {
                    @Override
                    public void onDismissed(BaseDialog dialog) {
                        ((BaseActivity) mContext).hideLoading();
                    }
                })
                .show();
    }

    /**
     * Created with the looper of the thread that builds the fragment, so refreshes run on that
     * thread.
     */
    private Handler HandlerCallback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                // refresh the dynamic views after the lot or amount changed
                case 5006:
                    try {
                        onConfigDynamicViews(false, true);
                        checkError(false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    };

    private void doRequestDataCreateOrder() {
        String tradeDirText;
        try {
            mOrderSpannableStringBuilder.clear();
            String prefixStr = "";
            // The limit or stop prefix is added only when the open price was moved; a market order
            // gets none.
            if (hasMoveOpenPrice) {
                if (priceType == 2) {
                    prefixStr = AppMain.getAppString(R.string.order_type_create_limit_pending) + " ";
                } else if (priceType == 4) {
                    prefixStr = AppMain.getAppString(R.string.order_type_create_stop_pending) + " ";
                }
            }
            if (mTradeDir == 1) {
                tradeDirText = AppMain.getAppString(R.string.quote_position_buy_lots, prefixStr + jsonData.getString("Volume"));
            } else {
                tradeDirText = AppMain.getAppString(R.string.quote_position_sell_lots, prefixStr + jsonData.getString("Volume"));
            }

            mOrderSpannableStringBuilder.append(tradeDirText);
            mOrderSpannableStringBuilder.append(" ");
            mOrderSpannableStringBuilder.append(mSubName);
            mOrderSpannableStringBuilder.append("@");

            // Captured before the price is appended, so this text always ends at "@" and holds no
            // price, take-profit, stop-loss, margin or account lines.
            mOrderSuccessNeedString = mOrderSpannableStringBuilder.toString();


            if (hasMoveOpenPrice) {
                mOrderSpannableStringBuilder.append(jsonData.optString("OrderPrice"));
            } else {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.confirm_market_price));
            }
            mOrderSpannableStringBuilder.append("\n");
            mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.confirm_take_profit));
            mOrderSpannableStringBuilder.append("\uff1a");
            // Take-profit counts as not set when the key is absent or its value is reported unset.
            if (!jsonData.has("StopProfit") || StringUtils.isValueNotSet(jsonData.optString("StopProfit"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                String caluResult = chartDataItemDetail.getString("expect_profit");
                String expectProfit = "";
                // A negative result keeps one minus in front of the dollar sign, e.g. "-12.5"
                // becomes "-$12.5". Anything else, including empty, gets "+$" in front.
                if (!TextUtils.isEmpty(caluResult) && Double.parseDouble(caluResult) < 0) {
                    expectProfit = "-$" + caluResult.replace("-", "");
                } else {
                    expectProfit = "+$" + caluResult;
                }
                SpannableString spannableString = new SpannableString(jsonData.optString("StopProfit") + "(" + expectProfit + ")");
                spannableString.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().RiseColor),
                        0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mOrderSpannableStringBuilder.append(spannableString);
            }
            mOrderSpannableStringBuilder.append("\n");
            mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.confirm_stop_loss));
            mOrderSpannableStringBuilder.append("\uff1a");
            if (!jsonData.has("StopLoss") || StringUtils.isValueNotSet(jsonData.optString("StopLoss"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                String caluResult = chartDataItemDetail.getString("expect_loss");
                String lossResult = "";
                // Same sign formatting as the take-profit line, e.g. "-8" becomes "-$8".
                if (!TextUtils.isEmpty(caluResult) && Double.parseDouble(caluResult) < 0) {
                    lossResult = "-$" + caluResult.replace("-", "");
                } else {
                    lossResult = "+$" + caluResult;
                }
                SpannableString spannableString = new SpannableString(jsonData.optString("StopLoss") + "(" + lossResult + ")");
                spannableString.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().FallColor),
                        0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mOrderSpannableStringBuilder.append(spannableString);
            }
            mOrderSpannableStringBuilder.append("\n");
            mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.confirm_margin_expected));
            mOrderSpannableStringBuilder.append("\uff1a");
            // Without a symbol model or presenter, the margin label is shown with no value after
            // it.
            if (mSymbolModel != null && mPresenter != null) {
                String caluResult = "$" + getMarginValue().toString();
                SpannableString spannableString = new SpannableString(caluResult);
                spannableString.setSpan(new ForegroundColorSpan(Color.BLACK),
                        0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mOrderSpannableStringBuilder.append(spannableString);
            }
            mOrderSpannableStringBuilder.append("\n");
            mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.me_top_account));
            String accountTypeString = "";
            // Account type 1 shows the real label and 2 the demo label; any other value leaves it
            // empty.
            if (GTConfig.instance().getAccountType() == 1) {
                accountTypeString = AppMain.getAppString(R.string.login_open_real_trade);
            } else if (GTConfig.instance().getAccountType() == 2) {
                accountTypeString = AppMain.getAppString(R.string.login_open_demo_trade);
            }
            SpannableString spannableString = new SpannableString(accountTypeString);

            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK),
                    0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mOrderSpannableStringBuilder.append(spannableString);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Loading is hidden both on the negative button and on dismissal, so closing the dialog by
        // any route clears it.
        PopupDoubleBtnDialog.newInstance(mContext,
                AppMain.getAppString(R.string.confirm_your_order),
                mOrderSpannableStringBuilder, new BtnClickListener() {
                    @Override
                    public void onBtnClick(int viewID) {
                        if (viewID == R.id.action_btn_pos) {
                            try {
                                // A market order has no OrderPrice until the user confirms; it is
                                // filled from the tick at that moment, the ask (BuyPrice) for a
                                // buy and the bid (SellPrice) for a sell.
                                if (!hasMoveOpenPrice) {
                                    if (mTradeDir == 1) {
                                        jsonData.put("OrderPrice", mTickModel.getString("BuyPrice"));
                                    } else {
                                        jsonData.put("OrderPrice", mTickModel.getString("SellPrice"));
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            GAUtil.trackEvent(GAUtil.EventAction.REQUERY_ORDER.getValue(), analyticsJson);

                            // Any non-zero return means the request was not accepted; the listener
                            // hears onFail and the 1016 server error text is shown.
                            if (AppTerminal.instance().reqOrder(cmd, jsonData.toString()) != 0) {
                                if (mOnOrderStatusListener != null) {
                                    mOnOrderStatusListener.onFail();
                                }
                                PopupConfirmDialog.NotifyPrompt(mContext, ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
                            }
                        } else if (viewID == R.id.action_btn_neg) {
                            ((BaseActivity) mContext).hideLoading();
                        }
                    }
                }).setContentGravity(Gravity.LEFT).setOnDismissedListener(new DialogDismissedListener() {
            @Override
            public void onDismissed(BaseDialog dialog) {
                ((BaseActivity) mContext).hideLoading();
            }
        }).show();

    }

    public void onMarginNotify(int mSwitch) {
        if (mPresenter != null) {
            mPresenter.setMarginLevel(mUiCode);
        }
    }

    private SpannableString getMarginValue() {
        float volume;
        String marginValue;
        SpannableString spannableString;
        // In lot mode the margin is computed from the lot and MarginInitial_. Otherwise the
        // current amount string is shown as the margin.
        if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
            volume = Float.parseFloat(mCurLot);
            marginValue = mPresenter.calLevelMargin(volume, DoubleConverter.toFloatData(mSymbolModel.getString("MarginInitial_")), mTradeDir);
        } else {
            marginValue = mCurAmount;
        }
        spannableString = new SpannableString(marginValue);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)),
                0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Recomputes the expected loss and profit for the current stop amounts and stores them back
     * into mCurLossAmount and mCurProfitAmount.
     */
    private void doCalculateLossAndProfitEditText(String currentAmountStep, boolean isLossNeedMinus) {
        try {
            String openPrice = mInputPrice;
            String lossAmount = mCurLossAmount;
            // The loss amount is sent without its sign, e.g. "-25.00" becomes "25.00"; null or
            // empty is passed through as is.
            String tempCallLossAmount = TextUtils.isEmpty(lossAmount) ? lossAmount : lossAmount.replace("-", "");
            String profitAmount = mCurProfitAmount;

            String lossPrice = TradeBusiness.getPendingOrderLossPriceByAmount(mCurAmount, tempCallLossAmount, openPrice, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelStopType());
            String winPrice = TradeBusiness.getPendingOrderWinPriceByAmount(mCurAmount, profitAmount, openPrice, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelStopType());
            String currentLotVolume = TradeBusiness.getLotValueByAmount(currentAmountStep, mPresenter, mSymbolModel);
            // Direction, code and system price come from the stop-type range model, not from
            // mTradeDir.
            mCalProfitJson.put("Direction", getRangeModelStopType().mTradeDir);
            mCalProfitJson.put("CodeId", Long.parseLong(getRangeModelStopType().mCode));
            // mInputPrice starts as "0", not empty, so the system price is used only when it has
            // been set to an empty string.
            if (TextUtils.isEmpty(openPrice)) {
                mCalProfitJson.put("OpenPrice", getRangeModelStopType().mSysPrice);
            } else {
                mCalProfitJson.put("OpenPrice", openPrice);
            }
            mCalProfitJson.put("Volume", currentLotVolume);
            mCalProfitJson.put("StopLoss", lossPrice);
            mCalProfitJson.put("StopProfit", winPrice);

            // An empty result, or a missing expect_loss or expect_win key, yields "" and
            // overwrites the current amount below.
            String caluResult = AppTerminal.instance().CaclLimitExpectProfit(mCalProfitJson.toString());
            String lossResult = "";
            String winResult = "";
            if (!TextUtils.isEmpty(caluResult)) {
                JSONObject object = new JSONObject(caluResult);
                String loss = object.has("expect_loss") ? object.getString("expect_loss") : "";
                lossResult = loss;
                String win = object.has("expect_win") ? object.getString("expect_win") : "";
                winResult = win;

            }

            mCurLossAmount = lossResult;
            mCurProfitAmount = winResult;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lot mode only stores the lot. Amount mode also recomputes expected loss and profit. Empty
     * input is ignored in both modes.
     */
    public void setLotVolume(String currentAmountStep, BaseOrderFragment.TradeMode tradeMode) {
        try {
            if (tradeMode == BaseOrderFragment.TradeMode.LOT) {
                if (!TextUtils.isEmpty(currentAmountStep)) {
                    mCurLot = currentAmountStep;
                    if (HandlerCallback != null) {
                        // Dropping any pending 5006 first makes rapid changes collapse into a
                        // single refresh.
                        HandlerCallback.removeMessages(5006);
                        HandlerCallback.sendEmptyMessage(5006);
                    }
                }

            } else {
                if (!TextUtils.isEmpty(currentAmountStep)) {

                    // Runs before mCurAmount is replaced, so the stop prices are derived from the
                    // previous amount while Volume is derived from the new step.
                    doCalculateLossAndProfitEditText(currentAmountStep, false);

                    mCurAmount = currentAmountStep;
                    if (HandlerCallback != null) {
                        HandlerCallback.removeMessages(5006);
                        HandlerCallback.sendEmptyMessage(5006);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles taps on the loss bubble, the profit bubble and the discard button, each identified
     * by its view id.
     */
    public void onClickBottomDiscard(View view) {
        PopupDoubleBtnDialog mPopupDialog;
        switch (view.getId()) {
            case R.id.order_loss_bottom_price_parent://通过气泡view的id来进行判断是哪个气泡
                // The flag flips before the range model check, so it stays toggled even when the
                // method returns early.
                isNeedSetLoss = !isNeedSetLoss;
                if (getRangeModel() == null) {
                    return;
                }
                if (mOnOrderStatusListener != null) {
                    mOnOrderStatusListener.onLossNeedSetChanged(isNeedSetLoss);

                    String mCurLoss = mCurLossPoint;
                    // With no loss point yet, it is seeded with the range's minPips. The price
                    // comes from the bottom-button range model and the amount from the regular
                    // range model.
                    if (TextUtils.isEmpty(mCurLoss) || new BigDecimal(mCurLoss).compareTo(zeroBigDecimal) == 0) {
                        mCurLossPoint = getRangeModel().minPips;
                        String currentLossPrice = TradeBusiness.lossPointToPrice(mCurLossPoint, getBottomBtnRangeModel());
                        mCurLossAmount = TradeBusiness.getTradeLossAndProfitBean(mCurAmount, currentLossPrice, "0", mInputPrice, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModel()).lossAmount;
                        doNotifyListener(true, NotifyType.LOSS);
                        checkError(false);
                    }
                    doSetBottomLossText();
                }
                break;
            case R.id.order_profit_bottom_price_parent:
                isNeedSetProfit = !isNeedSetProfit;
                if (getRangeModel() == null) {
                    return;
                }
                if (mOnOrderStatusListener != null) {
                    mOnOrderStatusListener.onProfitNeedSetChanged(isNeedSetProfit);
                    String mCurProfit = mCurProfitPoint;
                    // Same seeding as for the loss bubble, using minPips converted through the
                    // profit side.
                    if (TextUtils.isEmpty(mCurProfit) || new BigDecimal(mCurProfit).compareTo(zeroBigDecimal) == 0) {
                        mCurProfitPoint = getRangeModel().minPips;
                        String currentWinPrice = TradeBusiness.profitPointToPrice(mCurProfitPoint, getBottomBtnRangeModel());
                        mCurProfitAmount = TradeBusiness.getTradeLossAndProfitBean(mCurAmount, "0", currentWinPrice, mInputPrice, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModel()).winAmount;
                        doNotifyListener(true, NotifyType.PROFIT);
                        checkError(false);
                    }
                    doSetBottomProfitText();
                }
                break;
            case R.id.mapping_market_discard:
                // Confirming discards the pending setup through doResetTrade; cancelling only
                // hides loading.
                mPopupDialog = PopupDoubleBtnDialog.newInstance(mContext,
                        AppMain.getAppString(R.string.confirm_close_this_pending_title),
                        new BtnClickListener() {
                            @Override
                            public void onBtnClick(int viewID) {
                                if (viewID == R.id.action_btn_pos) {
                                    doResetTrade();
                                } else if (viewID == R.id.action_btn_neg) {
                                    ((BaseActivity) mContext).hideLoading();
                                }
                            }
                        });
                mPopupDialog.show();
                break;
        }
    }

    /**
     * Clears the moved open price, both enable flags and all points and amounts, then tells the
     * listener and redraws the bottom texts.
     */
    public void doResetTrade() {
        try {
            hasMoveOpenPrice = false;
            isNeedSetLoss = false;
            isNeedSetProfit = false;

            // The "0" strings are what the bottom texts read as "no point set", so the next toggle
            // reseeds from minPips.
            mInputPrice = "0";
            mCurLossPoint = "0";
            mCurProfitPoint = "0";
            mCurLossAmount = "0";
            mCurProfitAmount = "0";
            mOnOrderStatusListener.onHasMoveOpenPriceChanged(hasMoveOpenPrice);
            mOnOrderStatusListener.onLossNeedSetChanged(false);
            mOnOrderStatusListener.onProfitNeedSetChanged(false);
            doSetBottomText();

            // Only a ChartMappingActivity host has its trade panel hidden, trade view enabled and
            // chart touch turned off.
            if (mContext instanceof ChartMappingActivity) {
                ((ChartMappingActivity) mContext).doSetTradeParentVisible(false);
                ((ChartMappingActivity) mContext).doSetTradeViewEnable(true);
                ((ChartMappingActivity) mContext).doSetChartCanTouch(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doSetBottomText() {
        doSetBottomLossText();
        doSetBottomProfitText();
    }

    private void doSetBottomLossText() {
        try {
            String lossNoSet = AppMain.getAppString(R.string.trade_order_loss_price);
            String lossContent = "";

            String mCurLoss = mCurLossPoint;
            if (!TextUtils.isEmpty(mCurLoss) && new BigDecimal(mCurLoss).compareTo(zeroBigDecimal) != 0) {
                lossContent = TradeBusiness.lossPointToPrice(mCurLossPoint, getRangeModel());
            } else {
                // With no point set, the loss falls back to a range bound: maxRangeLoss for a buy
                // and minRangeLoss for a sell.
                lossContent = mTradeDir == 1 ? getRangeModel().maxRangeLoss : getRangeModel().minRangeLoss;
            }
            // While loss is not enabled, the placeholder label and grey colour are shown whatever
            // lossContent holds.
            if (!isNeedSetLoss) {
                mOrderLossBottomPrice.setText(AppMain.getAppString(R.string.trade_order_loss_price));
                mOrderLossBottomPrice.setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                mOrderLossBottomPrice.setText(lossContent);
                mOrderLossBottomPrice.setTextColor(ColorThemeUtil.instance().FallColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doSetBottomProfitText() {
        try {
            String profitNoSet = AppMain.getAppString(R.string.trade_order_win_price);
            String profitContent = "";
            String mCurProfit = mCurProfitPoint;
            if (!TextUtils.isEmpty(mCurProfit) && new BigDecimal(mCurProfit).compareTo(zeroBigDecimal) != 0) {
                profitContent = TradeBusiness.profitPointToPrice(mCurProfitPoint, getRangeModel());
            } else {
                // Profit fallback is mirrored: minRangeWin for a buy and maxRangeWin for a sell.
                profitContent = mTradeDir == 1 ? getRangeModel().minRangeWin : getRangeModel().maxRangeWin;
            }
            // While profit is not enabled, the placeholder label and grey colour are shown
            // whatever profitContent holds.
            if (!isNeedSetProfit) {
                mOrderProfitBottomPrice.setText(AppMain.getAppString(R.string.trade_order_win_price));
                mOrderProfitBottomPrice.setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                mOrderProfitBottomPrice.setText(profitContent);
                mOrderProfitBottomPrice.setTextColor(ColorThemeUtil.instance().RiseColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doPendingCancelOrderFailNotify(int errNo, int errInfo) {

    }

    private void doPendingModifyOrderFailNotify(int errNo, int errinfo) {

    }

    /**
     * Returns the text up to "@" from the last confirm dialog, or null if none has been built yet.
     */
    public String getOrderSuccessNeedString() {
        return mOrderSuccessNeedString;
    }


    @Override
    public void resetTradeParams() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mapping_create_order;
    }

    /**
     * The given prices are shown only for sides that are enabled; the others keep their
     * placeholder label.
     */
    public void setOrderLossAndProfitValue(String profitPriceStr, String lossPriceStr) {
        if (isNeedSetProfit) {
            mOrderProfitBottomPrice.setText(profitPriceStr);
        } else {
            mOrderProfitBottomPrice.setText(AppMain.getAppString(R.string.trade_order_win_price));
        }

        if (isNeedSetLoss) {
            mOrderLossBottomPrice.setText(lossPriceStr);
        } else {
            mOrderLossBottomPrice.setText(AppMain.getAppString(R.string.trade_order_loss_price));
        }
    }

    protected void showLotMode() {

    }

    protected void showAmountMode() {

    }

}
