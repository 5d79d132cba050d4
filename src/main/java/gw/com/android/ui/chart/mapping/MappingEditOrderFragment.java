/*
 * Drives a chart-linked order-editing panel: it loads a product's tick and symbol data, derives
 * price and stop ranges from them, and reports those ranges and values to an order-status
 * listener. setArguments, or a REPLY_REFRESH_PRODUCT bus event through changeProduct, loads the
 * product via setProductInfo, which resets the range models and seeds lot, margin amount and
 * zeroed stop values; initViewData then recomputes everything and calls onConfigDynamicViews.
 * setOrderData switches between a new order (null) and an existing order whose direction, volume
 * and stop prices override those defaults. Chart drags arrive through the changePending...ByChart
 * methods, which truncate the price, update the input price or stop values, and push
 * doNotifyListener. Market pushes refresh the range models and post coalesced handler messages,
 * and onDestroy drops the handler so later pushes post nothing.
 */
package gw.com.android.ui.chart.mapping;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.presenter.PropertyPresenter;
import gw.com.android.presenter.TradePresenter;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.ui.trade.TradeLossProfitBean;
import gw.com.android.ui.trade.TradeOrderActivity;
import gw.com.android.ui.trade.TradeRangeModel;
import gw.com.android.utils.GAUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;

public class MappingEditOrderFragment extends MappingOrderCalculateCheckFragment {

    View root_view;
    TextView mMappingMarketDiscard;
    //底部子单盈损和价格
    @BindView(R.id.order_loss_bottom_price_parent)
    LinearLayout mOrderLossBottomPriceParent;
    @BindView(R.id.order_profit_bottom_price_parent)
    LinearLayout mOrderProfitBottomPriceParent;

    /**
     * Boxed flag read from the chart configuration in initViewData; it stays null until then.
     */
    private Boolean isNight;//夜间模式

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads product code, zone and direction (default 1) from the bundle. If no tick is known for
     * that code, the host activity is closed and neither product setup nor bus registration
     * happens; a null bundle also loads nothing.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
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

    /**
     * Reuses the property presenter unless none exists or it has no code yet. It then replaces the
     * position model and all four range models with empty ones before recomputing them, so no
     * range from a previous product survives. An exception during recomputation is printed, and
     * the lot, amount and stop fields keep whatever they held before.
     */
    private void setProductInfo() {
        if (mPropertyPresenter == null || mPropertyPresenter.getUiCode() == 0){
            mPropertyPresenter = new PropertyPresenter(mUiCode, zoneId);
        }else{
            mPropertyPresenter.setData(mUiCode, zoneId);
        }
        mPropertyPresenter.getPropertyData();
        if (mPresenter != null) {
            mPresenter.setMarginLevel(mUiCode);
        }
        mPositionModel = new DataItemDetail();
        setRangeModelCurrentDirectionMarket(new TradeRangeModel());
        setRangeModelMarket(new TradeRangeModel());
        setRangeModelStopType(new TradeRangeModel());
        setRangeModelLimitPrice(new TradeRangeModel());
        try {
            mSymbol = DataManager.instance().getPrdName(mTickModel);
            mSubName = DataManager.instance().getSubName(mTickModel);
            // Code and zone are re-read from the tick itself, overriding the values taken from the
            // arguments.
            mUiCode = mTickModel.getInt("CodeId");
            zoneId = mTickModel.getInt("Zone");
            updateSymbolModel();
            doRefreshRangeModel();
            // Uses the lot stored for this product, falling back to the symbol's Defaultlot; the
            // margin amount is then derived from that lot and the current direction.
            mCurLot = GTConfig.instance().getProductOrderLot(mUiCode, mSymbolModel.getString("Defaultlot"));
            mCurAmount = TradeBusiness.getMarginDoubleValue(DoubleConverter.toFloatData(mCurLot), mTradeDir, mPresenter, mSymbolModel) + "";
            // A freshly loaded product starts with no stop-loss or take-profit points or amounts.
            mCurLossPoint = "0";
            mCurProfitPoint = "0";
            mCurLossAmount = "0";
            mCurProfitAmount = "0";
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the reference price before the ranges are computed. An existing order of type 2 or 4
     * supplies its OrderPrice, and any other existing order its OpenPrice. With no order, the
     * tick's BuyPrice is used when the direction is 1 and SellPrice otherwise, or an empty string
     * without a tick.
     */
    private void doRefreshRangeModel() {
        String inputPrice = "";
        if(mOrderData != null){
            if ((mOrderData.getInt("OrderType") == 2) || (mOrderData.getInt("OrderType") == 4)) {
                inputPrice = mOrderData.getString("OrderPrice");
            } else {
                inputPrice = mOrderData.getString("OpenPrice");
            }
        }else if(mTradeDir == 1){
            inputPrice = mTickModel != null ? mTickModel.getString("BuyPrice") : "";
        }else{
            inputPrice = mTickModel != null ? mTickModel.getString("SellPrice") : "";
        }
        mInputPrice = inputPrice;
        doRefreshMarketRangeModel();
        // The stop-type model is computed with type code 4 and the limit model with 2. Both read
        // mInputPrice, so it must be assigned before these calls.
        TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, getRangeModelStopType(), mInputPrice, mTradeDir,  4);
        TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, getRangeModelLimitPrice(),mInputPrice,  mTradeDir,  2);
    }

    /**
     * An existing order of type 0 or 1 fills the market model with calLossAndWin2, while every
     * other case, including no order, uses calLossAndWin. The current-direction model is always
     * filled with calLossAndWin.
     */
    private void doRefreshMarketRangeModel() {
        //获取交易属性，包括止盈止损范围、精度、开仓获平仓价格
        if(mOrderData != null && (mOrderData.getInt("OrderType") == 1 || mOrderData.getInt("OrderType") == 0)){
            TradeBusiness.calLossAndWin2(mTickModel, mSymbolModel, getRangeModelMarket(), mTradeDir);
        }else{
            TradeBusiness.calLossAndWin(mTickModel, mSymbolModel, getRangeModelMarket(), mTradeDir);
        }
        TradeBusiness.calLossAndWin(mTickModel, mSymbolModel, getRangeModelCurrentDirectionMarket(), mTradeDir);
    }

    /**
     * A null tick is ignored. Otherwise the product is reloaded and the view data rebuilt, which
     * also re-picks the input price when no order is attached. An analytics click event is then
     * sent with the new product's SubSymbolName.
     */
    @Override
    public void changeProduct(DataItemDetail tickModel) {
        if (tickModel != null) {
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

    /**
     * Attaches an existing order, or detaches it when given null. Detaching clears stop flags,
     * points and amounts, tells the listener and refreshes the bottom text only if an order was
     * attached before, so repeated nulls just keep mOrderData null.
     */
    public void setOrderData(DataItemDetail model) {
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

        // The order serves as both order and position model. Its Direction replaces the current
        // direction before the ranges are recomputed, because doRefreshRangeModel reads mOrderData
        // to choose the reference price.
        this.mOrderData = model;
        this.mPositionModel = model;
        mTradeDir = this.mOrderData.getInt("Direction");
        doRefreshRangeModel();
        if (mOrderData != null) {
            // The lot comes from the order's Volume, and the margin amount is recomputed from that
            // lot.
            mCurLot = mOrderData.getString("Volume");
            mCurAmount = TradeBusiness.getMarginDoubleValue(DoubleConverter.toFloatData(mCurLot), mTradeDir, mPresenter, mSymbolModel) + "";
            // Missing or empty stop prices become "0", so the bean calculation always receives a
            // number string.
            String stopLoss = mOrderData.hasKey("StopLoss") ? mOrderData.getString("StopLoss") : "0";
            stopLoss = TextUtils.isEmpty(stopLoss) ? "0" : stopLoss;
            String stopProfit = mOrderData.hasKey("StopProfit") ? mOrderData.getString("StopProfit") : "0";
            stopProfit = TextUtils.isEmpty(stopProfit) ? "0" : stopProfit;
            // A single bean, computed against the stop-type model, supplies both the loss and the
            // win amounts used below.
            TradeLossProfitBean tradeLossAndProfitBean = TradeBusiness.getTradeLossAndProfitBean(mCurAmount, stopLoss, stopProfit, mInputPrice, mTickModel,
                    mSymbolModel, mPropertyPresenter, getRangeModelStopType());
            // Only a non-empty StopLoss that is not exactly the string "0" counts as set. Points
            // are measured against the stop-type model for types 2 and 4 and against the market
            // model otherwise. A zero or empty bean amount is stored as "0".
            if (mOrderData.getString("StopLoss") != null && mOrderData.getString("StopLoss").length() > 0 && !mOrderData.getString("StopLoss").equals("0")) {
                isNeedSetLoss = true;
                if ((mOrderData.getInt("OrderType") == 2) || (mOrderData.getInt("OrderType") == 4)) {
                    mCurLossPoint = TradeBusiness.lossPriceToPoint(mOrderData.getString("StopLoss"), getRangeModelStopType());
                } else {
                    mCurLossPoint = TradeBusiness.lossPriceToPoint(mOrderData.getString("StopLoss"), getRangeModelMarket());
                }
                if(!TextUtils.isEmpty(tradeLossAndProfitBean.lossAmount) && new BigDecimal(tradeLossAndProfitBean.lossAmount).compareTo(zeroBigDecimal) != 0){
                    mCurLossAmount = tradeLossAndProfitBean.lossAmount;
                }else{
                    mCurLossAmount = "0";
                }
            } else {
                // With no stop-loss, the point resets to "0" while mCurLossAmount keeps its
                // earlier value.
                isNeedSetLoss = false;
                mCurLossPoint = "0";
            }
            if(mOnOrderStatusListener != null){
                mOnOrderStatusListener.onLossNeedSetChanged(isNeedSetLoss);
            }
            // The take-profit follows the same rule. When it is not set, its point becomes an
            // empty string rather than "0", and mCurProfitAmount keeps its earlier value.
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
            // The bottom text is refreshed last, so it reflects the flags and values just stored.
            doSetBottomText();
        }
    }

    /**
     * 执行平仓操作
     *
     * @param model
     */
    public void onOrderCloseOrder(DataItemDetail model) {
        // mOrderData must be set, since its OrderType is read directly. Types 2 and 4 go to the
        // pending-cancel path. Other types check the market close data first and only then signal
        // onBegin and send the request, so a failed check sends nothing.
        isFromSubmitBtn = false;
        this.mPositionModel = model;
        if ((mOrderData.getInt("OrderType") == 2)||(mOrderData.getInt("OrderType") == 4)) {
            doHasPostDataPendingCancelOrder();
        } else {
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

    /**
     * Takes the open price dragged on the chart and truncates it to the limit model's digits,
     * since legacy rounding mode 1 is ROUND_DOWN; for example, 1.23456 at 3 digits gives "1.234".
     * Both pending ranges are then recomputed around the new price.
     */
    public void changePendingPriceByChart(float openPrice, float priceHandler, float priceHandler2, boolean needClearPrice, boolean hasMoveOpenPrice) {
        // When this is set and no order is attached, doCalculateMoneyRangeData builds a
        // pending-range bean instead of a market one.
        this.hasMoveOpenPrice = hasMoveOpenPrice;
        // 根据精度保留价格
        mInputPrice = new BigDecimal(openPrice).setScale(getRangeModelLimitPrice().mDigit, 1).toString();
        TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, getRangeModelStopType(), mInputPrice, mTradeDir, 4);
        TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, getRangeModelLimitPrice(), mInputPrice, mTradeDir, 2);
        // Clearing is mode-specific: LOT mode clears the stop points and amount mode clears the
        // stop amounts, leaving the other pair as it was.
        if (needClearPrice) {
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                mCurLossPoint = "0";
                mCurProfitPoint = "0";
            } else {
                mCurLossAmount = "0";
                mCurProfitAmount = "0";
            }
        }
        // The notification carries type PRICE and does not ask the listener to reset its price.
        doNotifyListener(false, NotifyType.PRICE);
        checkError(false);//更改挂单价格时，隐藏错误提示对话框
    }

    /**
     * Handles a stop-loss line dragged on the chart and does nothing unless a stop-loss is set.
     * The dragged price is shown in the bottom label after truncation.
     */
    public void changePendingLossPointByChart(float lossPointPrice) {
        if (!isNeedSetLoss) { // 没有设置止损就直接返回，不作处理
            return;
        }
        // RoundingMode.DOWN truncates rather than rounds; for example, 1.23456 at 4 digits becomes
        // 1.2345.
        float lossPrice = new BigDecimal(lossPointPrice).setScale(getRangeModel().mDigit, RoundingMode.DOWN).floatValue();

        if (isNeedSetLoss) {
            mOrderLossBottomPrice.setText(String.valueOf(lossPrice));
        } else {
            mOrderLossBottomPrice.setText(AppMain.getAppString(R.string.trade_order_loss_price));
        }

        // LOT mode converts the price to points and clamps the result into the range from minPips
        // to maxPips, and a non-positive result becomes "0". For example, with minPips "10" and
        // maxPips "500", 600 points becomes "500", 5 becomes "10" and 120 stays "120".
        if (mTradeMode == BaseOrderFragment.TradeMode.LOT) { // 手数
            String lossPoint = TradeBusiness.lossPriceToPoint(String.valueOf(lossPrice), getRangeModel());
            BigDecimal bgLossPoint = new BigDecimal(lossPoint);
            float lossPricePoint = bgLossPoint.floatValue();
            Logger.d("PathMarketOrderGenerator", "PathMarketOrderGenerator.lossPoint=" + lossPoint);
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
            // Amount mode prices the loss with a take-profit of "0"; a zero or empty resulting
            // amount is stored as "0".
            TradeLossProfitBean tradeLossProfitBean = TradeBusiness.getTradeLossAndProfitBean(mCurAmount, String.valueOf(lossPrice), "0", mInputPrice, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModel());
            if (!TextUtils.isEmpty(tradeLossProfitBean.lossAmount) && new BigDecimal(tradeLossProfitBean.lossAmount).compareTo(zeroBigDecimal) != 0) {
                mCurLossAmount = tradeLossProfitBean.lossAmount;
            } else {
                mCurLossAmount = "0";
            }
        }
        // Notifies with type LOSS, so the listener knows which value moved.
        doNotifyListener(false, NotifyType.LOSS);
        checkError(false);//更改止损订单价格时，隐藏错误提示对话框
    }

    /**
     * 通过图表挂单时移动止赢线价格
     *
     * @param profitPointPrice
     */
    public void changePendingProfitPointByChart(float profitPointPrice) {
        // Mirrors the stop-loss drag: nothing happens unless a take-profit is set, and the price
        // is truncated to getRangeModel()'s digits before being shown in the bottom label.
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

            // Uses the same clamp as the loss path: non-positive points become "0", and any other
            // value is bounded by maxPips above and minPips below.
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
            // Amount mode prices only the win side, passing "0" as the stop-loss price.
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

    /**
     * Binds views onto mRootView, reads the trade mode and creates the trade presenter for the
     * current code. setProductInfo and initViewData set the margin level only when this presenter
     * already exists. The empty click listener makes the root clickable, so taps on its blank area
     * are consumed there.
     */
    @Override
    protected void initLayoutView() {
        ButterKnife.bind(this, mRootView);
        switchMode();
        mPresenter = new TradePresenter(mUiCode);
        root_view.setOnClickListener(v -> {
        });

        doVerifySubmitText();
    }

    /**
     * Amount mode is shown only when it is selected and the configuration offers amount trading.
     * In every other case the view falls back to LOT, and LOT is written back into mTradeMode.
     */
    protected void showViewMode() {
        if ((mTradeMode == BaseOrderFragment.TradeMode.AMOUNT) && ConfigUtil.instance().hasAmountTradeFunction()) {
            showAmountMode();
        } else {
            mTradeMode = BaseOrderFragment.TradeMode.LOT;
            showLotMode();
        }
    }

    /**
     * Only reads the mode from the saved configuration; showViewMode is what switches the views.
     */
    public void switchMode() {
        mTradeMode = GTConfig.getTradeMode();
    }

    private void doVerifySubmitText() {
        if (mappingMarketSubmit == null) {
            return;
        }
    }

    /**
     * Rebuilds the panel for the current product after the parent's setup. Stop flags start unset,
     * both presenters are pointed at the current code, and ranges, lot and margin amount are
     * recomputed. onConfigDynamicViews then runs as a first call without a price reset. Night mode
     * only applies the dark background and leaves it untouched otherwise.
     */
    @Override
    protected void initViewData() {
        super.initViewData();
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

    /**
     * Switches the order direction and copies it into the open TradeOrderActivity, if there is
     * one. Ranges are recomputed against the existing mInputPrice without re-picking it. The
     * non-first call to onConfigDynamicViews asks the listener to reset its price.
     */
    @Override
    public void changeTradeDir(int curTradeDir) {
        mTradeDir = curTradeDir;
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
        // Ignores pushes for other products. Ranges are recomputed from the new tick against the
        // unchanged mInputPrice. Message 5006 is removed before being resent, so a burst of pushes
        // leaves at most one such refresh queued.
        if (tickModel != null) {
            if(mUiCode == tickModel.getInt("CodeId")){
                this.mTickModel = tickModel;
                if(getRangeModelLimitPrice() != null){
                    doRefreshMarketRangeModel();
                    TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, getRangeModelStopType(), mInputPrice, mTradeDir, 4);
                    TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, getRangeModelLimitPrice(), mInputPrice, mTradeDir, 2);
                    if(HandlerCallback != null) {
                        HandlerCallback.removeMessages(5006);
                        HandlerCallback.sendEmptyMessage(5006);
                    }
                }
            }
        }
    }

    @Override
    public void onSymbolNotify() {
        // Parent handling runs first, then the symbol model is refreshed and message 5002 is
        // queued using the same remove-then-send coalescing.
        super.onSymbolNotify();
        updateSymbolModel();
        if(HandlerCallback != null) {
            HandlerCallback.removeMessages(5002);
            HandlerCallback.sendEmptyMessage(5002);
        }
    }

    /**
     * Reused buffer for the range texts built in doCalculateMoneyRangeData; it is cleared before
     * each use.
     */
    private SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

    /**
     * Adds two main-thread subscriptions to the parent's. REPLY_REFRESH_PRODUCT delivers a tick
     * that reloads the product through changeProduct. Bus key 13000 delivers a Bundle whose
     * iNotification value goes to onMarginNotify, and a null Bundle is ignored. Exceptions in
     * either handler are caught, so a failing event does not reach RxJava's error path and end the
     * subscription.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();

        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_REFRESH_PRODUCT", DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataItemDetail>() {
            @Override
            public void accept(DataItemDetail tickModel) throws Exception {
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

    /**
     * Removes every pending handler message and drops the handler, so later market pushes find it
     * null and queue nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (HandlerCallback != null) {
            HandlerCallback.removeCallbacksAndMessages(null);
            HandlerCallback = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only a first call with no attached order resets mInputPrice from the tick, using BuyPrice
     * for direction 1 and SellPrice otherwise. The symbol's minimum, maximum and step volumes are
     * then converted to margin amounts for the amount controls. Finally the money ranges are
     * recalculated and the listener is notified of everything. Any exception, such as a missing
     * tick or symbol model, is printed and skips the rest of the update.
     */
    void onConfigDynamicViews(boolean isFirst, boolean needResetPrice) {
        try {
            if (mOrderData == null && isFirst) {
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

            doCalculateMoneyRangeData();
            doNotifyListener(needResetPrice,NotifyType.ALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides which pending range the input price falls into, then computes tradeAmountBean from
     * it. An empty error message means the price lies inside that model's min and max range price.
     * The stop-type range is checked first and is also the fallback when neither range fits.
     */
    private void doCalculateMoneyRangeData(){
        try {
            String volumeString = mCurAmount;
            String orderPrice = mInputPrice;
            /*获取下单范围model*/
            TradeRangeModel tradeRangeModel=null;
            String limit_error=TradeBusiness.getApplyPriceErrorMsg(getRangeModelLimitPrice().minRangePrice, getRangeModelLimitPrice().maxRangePrice, orderPrice);
            String stop_error=TradeBusiness.getApplyPriceErrorMsg(getRangeModelStopType().minRangePrice, getRangeModelStopType().maxRangePrice, orderPrice);
            if("".equals(stop_error)){
                tradeRangeModel = getRangeModelStopType();
            }else if("".equals(limit_error)){
                tradeRangeModel = getRangeModelLimitPrice();
            }else {
                tradeRangeModel = getRangeModelStopType();
            }
            // An attached order uses its own Direction, with the chosen pending range for types 2
            // and 4 and the market range otherwise. Without an order, the pending range is used
            // only after the open price has been moved on the chart; otherwise a market bean is
            // built from the market range.
            if(mOrderData != null){
                if (mOrderData.getInt("OrderType") == 2 ||
                        mOrderData.getInt("OrderType") == 4) {
                    tradeAmountBean = TradeBusiness.getPendingTradeAmountBean(mInputPrice, volumeString,
                            mOrderData.getInt("Direction"), mTickModel, mSymbolModel, mPropertyPresenter, tradeRangeModel);
                } else {
                    tradeAmountBean = TradeBusiness.getPendingTradeAmountBean(mInputPrice, volumeString,
                            mOrderData.getInt("Direction"), mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelMarket());
                }
            }else {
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
                    BigDecimal tempMin = tradeAmountBean.lossMinAmount.multiply(lossSymbolBigDecimal);
                    if (tempMin.compareTo(zeroBigDecimal) > 0) {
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

    /**
     * After the parent stores the flag, a full recalculation is pushed. doNotifyListener checks
     * isNeedNotify itself, so turning notification off sends nothing.
     */
    @Override
    public void setNeedNotify(boolean bNeedNotify) {
        super.setNeedNotify(bNeedNotify);
        doNotifyListener(false,NotifyType.ALL);
    }

    /**
     * Does nothing without a listener or while notification is off. Otherwise doCalculateData runs
     * first, then the eight loss and win bounds of the stop-type and limit ranges are parsed, with
     * an empty bound counted as 0.
     */
    void doNotifyListener(boolean isNeedResetPrice,NotifyType notifyType){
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

            // maxStep is the limit model's maxPips divided by 20 using integer division, then kept
            // within 1 to 100. For example, "500" gives 25, "10" gives 0 and so 1, and "5000"
            // gives 250 and so 100.
            int maxStep = TextUtils.isEmpty(getRangeModelLimitPrice().maxPips) ? 1 : (new BigDecimal(getRangeModelLimitPrice().maxPips).intValue() / 20);
            maxStep = maxStep == 0 ? 1 : (maxStep > 100 ? 100 : maxStep);// 边界兼容

            // The reported span runs from the smallest bound minus maxStep price steps to the
            // largest bound plus the same, where one step is 10 to the power of minus stepPrice.
            // With stepPrice 2 and maxStep 25 the padding is 0.25, so bounds from 1.10 to 1.30
            // become 0.85 to 1.55.
            double tempMinSwitch = Math.min(Math.min(Math.min(Math.min(Math.min(Math.min(Math.min(tempMinLossStop, tempMaxLossStop), tempMinWinStop), tempMaxWinStop),tempMinLossLimit),tempMaxLossLimit),tempMinWinLimit),tempMaxWinLimit);
            double switchPriceStep = Math.pow(10, -getRangeModelLimitPrice().stepPrice);
            float tempMaxSwitch = (float)(Math.max(Math.max(Math.max(Math.max(Math.max(Math.max(Math.max(tempMinLossStop, tempMaxLossStop), tempMinWinStop), tempMaxWinStop),tempMinLossLimit),tempMaxLossLimit),tempMinWinLimit),tempMaxWinLimit) + Math.pow(10, -getRangeModelLimitPrice().stepPrice)*maxStep);

            mOnOrderStatusListener.onParamsChanged(chartDataItemDetail, (float) (tempMinSwitch-switchPriceStep*maxStep), tempMaxSwitch, isNeedResetPrice);
        }
    }
}
