/*
 * Screen for manually closing an open position at market price. setArguments loads the position,
 * tick and symbol models from the order id and product code. If one is missing it finishes the
 * activity; otherwise it sets the trade direction opposite to the position's. initViewData fills
 * the views, the lot limits and the offset seek bar, and each lot edit recomputes the margin
 * amount. hasPostData validates the lot and builds the order JSON and the result detail, then
 * requestData sends them. Result notifications are matched by the sequence number in mSeq, and
 * price and symbol updates reach the views through a main-thread handler. An analytics JSON is
 * filled along the way and logged at request time and again on the result.
 */
package gw.com.android.ui.trade.Fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvino.android.rxbus.RxBus;
import com.velvino.chart.output.customer.MyLightningLineChart;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.presenter.TradePresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.ui.trade.TradeRangeModel;
import gw.com.android.ui.views.NumericEdit;
import gw.com.android.ui.views.dialog.BottomCommonNounDialog;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.DateUtil;
import gw.com.android.utils.GAUtil;
import gw.com.android.utils.LightningChartUtil;
import gw.com.android.utils.TransactionLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;
import www.com.library.view.NumberInput;

/**
 * 市价平仓
 */
public class MarketOrderCloseFragment extends BaseOrderFragment {

    /**
     * Filled by initAnalyticsData and extended in the success and fail callbacks; it is one object
     * sent several times, so its keys accumulate.
     */
    JSONObject analyticsJson = new JSONObject();
    /**
     * This and the view fields below are assigned by the view binder and set to null again on
     * unbind.
     */
    SeekBar seekBarOffset;
    TextView tvOffset;
    TextView tvProductName;
    TextView tvDirection;
    TextView tvLot;
    TextView tvOrderId;
    TextView tvOpenPrice;
    TextView tvCurrentPrice;
    TextView tvProfitLoss;
    TextView tvCloseLot;
    NumericEdit etLot;
    ImageView ivOffset;
    MyLightningLineChart closeLineChart;

    private TradePresenter mPresenter;

    /**
     * Position id from the arguments; used to look up the position model and to reload it when
     * prices change.
     */
    private int mOrderID = 0;
    /**
     * Initial seek-bar offset; setOffset parses it with Integer.parseInt, so a non-integer value
     * throws there and is caught in onConfigDynamicViews.
     */
    private String mCurRange = "0"; // RANGEPRICE

    /**
     * Runs after each edit. Only edits of the lot input update mCurLot, the close-lot label and
     * mCurAmount, while checkError runs for any edit.
     */
    private final NumberInput.OnTextChangedListener mTextChangedListener = new NumberInput.OnTextChangedListener() {

        @Override
        public void onTextChanged(EditText edit, Editable s) {
            // Compared by reference against the inner input of etLot, because the listener
            // receives the raw EditText.
            if (edit == etLot.getNumericInput()) {
                mCurLot = etLot.getValueString();
                tvCloseLot.setText(mCurLot);
                calculateAmountByLot();
            }
            checkError();
        }
    };
    /**
     * Read in setArguments, where a missing value becomes 2; initAnalyticsData turns it into the
     * close_order_url label.
     */
    private int mFromType;//是那种跳进来的的 1==表示从图表跳转进来 2==表示从交易持仓列表里面跳转进来的 其他==其他。
    private String orderLot;
    private String orderAmount;
    private String mCurAmount;
    private String mSubName;
    /**
     * Lot bounds: minLot and stepsLot come from the symbol and maxLot is the position's volume;
     * refreshProduct sets them and checkError reads them.
     */
    private double minLot;
    private double maxLot;
    private double stepsLot;
    /**
     * Bound to the main looper so that updates posted from notification callbacks touch the views
     * on the UI thread. Message 2005 refreshes profit and prices, 5002 reapplies the offset limit
     * and rechecks the lot, and 5006 only rechecks. onDestroy sets the handler to null.
     */
    public Handler handlerCallback = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2005:
                    updateProfit();
                    break;
                case 5002:
                    onConfigDynamicViews(false);
                    checkError();
                    break;
                case 5006:
                    checkError();
                    break;
            }
        }
    };

    @Override
    public String getTradeModeKey() {
        return "TRADE_MODE_KEY_CLOSE";
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // A missing fromType counts as 2.
            mFromType = args.getInt("fromType", 2);
            mOrderID = args.getInt("id");
            mUiCode = (args.getInt("uiCode"));
            mPositionModel = DataManager.instance().getPositionModel(mOrderID);
            mTickModel = DataManager.instance().getTickModel(mUiCode);
            // Zone is read only when a tick exists; otherwise zoneId keeps its previous value.
            if (mTickModel != null) {
                zoneId = mTickModel.getInt("Zone");
            }
            updateSymbolModel();
            // The screen cannot work without these, so the hosting activity is finished; when the
            // fragment has no activity yet, the current activity is finished instead.
            if (mPositionModel == null || mUiCode == 0 || mSymbolModel == null) {
                Logger.e("平仓mPositionModel对象为空，出现异常" + mUiCode);
                if (getActivity() != null) {
                    getActivity().finish();
                } else {
                    AppActivities.getSingleton().currentActivity().finish();
                }
                return;
            }
            mSymbol = DataManager.instance().getPrdName(mPositionModel);
            mSubName = DataManager.instance().getSubName(mPositionModel);
            // Falls back to the tick model's sub name when the position has none.
            if (TextUtils.isEmpty(mSubName)) {
                mSubName = DataManager.instance().getSubName(mTickModel);
            }
            // 平仓方向与持仓方向相反
            int direction = mPositionModel.getInt("Direction");
            // Example: a position with Direction 1 is closed with mTradeDir 2, and any other
            // Direction gives 1.
            if (direction == 1) {
                mTradeDir = 2;
            } else {
                mTradeDir = 1;
            }
            mCurRange = GTConfig.instance().getProductRange(mUiCode, "" + mSymbolModel.getInt("Range"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_close_market;
    }

    @Override
    protected void initLayoutView() {
        super.initLayoutView();
        // cmd is passed to reqOrder and registered with mSeq in hasPostData.
        mRangeModel = new TradeRangeModel();
        cmd = 12;

        // Presenter for this product; it supplies margin amounts and the margin level.
        mPresenter = new TradePresenter(mUiCode);
        etLot.setLongClickable(false);
        // Focus changes on the inner input reach onFocusChange, which reruns checkError.
        etLot.getNumericInput().setOnFocusChangeListener(this);
    }

    @Override
    protected void initViewData() {
        tvProductName.setText(mSymbol);
        tvOpenPrice.setText(mPositionModel.getString("OpenPrice"));//开仓价格
        tvOrderId.setText(StringFormatter.instance().secToDateTime(mPositionModel.getInt("Time")));//开仓时间

        // The dialog must exist before onOffsetLabelClick can show it.
        initDialog();
        updateProfit();
        // true makes the seek bar start at mCurRange instead of its current progress.
        onConfigDynamicViews(true);
        tvDirection.setText(getString(isPositionBuy() ? R.string.quote_menu_buy : R.string.quote_menu_sell));
        tvDirection.setBackgroundTintList(ColorStateList.valueOf(ColorThemeUtil.instance().getPriceColor(isPositionBuy() ? 1 : -1)));
        orderLot = mPositionModel.getString("Volume");//开仓手数
        // Margin amount for the full position volume, kept for analytics as order_amount;
        // Double.parseDouble throws if Volume is not numeric.
        orderAmount = TradeBusiness.getMarginStringValue(Double.parseDouble(orderLot), mTradeDir, mPresenter, mSymbolModel);
        tvLot.setText(orderLot);
        tvCloseLot.setText(orderLot);
        // Posted, so it runs on a later pass of the UI thread, after the text listener below has
        // been attached.
        etLot.post(() -> etLot.setText(orderLot));
        // Needs orderLot, which is set just above.
        refreshProduct();

        etLot.setAfterTextChangedListener(mTextChangedListener);
        // Only mirrors the seek-bar value into tvOffset; hasPostData reads the offset back from
        // that text.
        seekBarOffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvOffset.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private BottomCommonNounDialog offsetDialog;

    /**
     * Built once here; onOffsetLabelClick only shows it.
     */
    private void initDialog() {
        offsetDialog = new BottomCommonNounDialog(requireContext())
                .title(getString(R.string.order_title_offset_max))
                .content(getString(R.string.order_title_offset_max_tips));
    }

    /**
     * 更新平仓的价格信息
     */
    private void updateProfit() {
        //本单盈利
        String profit = mPositionModel.getString("Profit");
        // Only state 1 gets an explicit plus sign, e.g. "12.5" shows as "+12.5". States -1 and 0
        // show the raw text, and any other state leaves the previous text in place.
        int profitState = mPositionModel.getInt("ProfitState");

        switch (profitState) {
            case -1:
            case 0:
                tvProfitLoss.setText(profit);
                break;
            case 1:
                tvProfitLoss.setText(String.format("+%s", profit));
                break;
        }
        tvProfitLoss.setTextColor(ColorThemeUtil.instance().getPriceColor(profitState));
        // Shows the price for the closing side: BuyPrice when the close is a buy, which happens
        // for a sell position.
        tvCurrentPrice.setText(mPositionModel.getString(isTradeBuy() ? "BuyPrice" : "SellPrice"));//当前价格
        tvCurrentPrice.setTextColor(ColorThemeUtil.instance().getPriceColor(mPositionModel.getInt(isTradeBuy() ? "BuyPriceState" : "SellPriceState")));


        //开始设置图表的加载数据
        LightningChartUtil.getInstance(getActivity()).updateLightningCharts(closeLineChart, mPositionModel.getString("BuyPrice"), mPositionModel.getString("SellPrice"));
    }

    void onToolbarNavClick() {
        requireActivity().onBackPressed();
    }

    private void refreshProduct() {
        // Example: VolumesMin_ 0.1 and a 0.05-lot position give maxLot ≤ minLot, so both bounds
        // become 0.05 with no step and digits follow orderLot, allowing only that exact volume.
        minLot = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMin_"));
        maxLot = DoubleConverter.toDoubleData(orderLot);
        stepsLot = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesStep_"));

        if (maxLot <= minLot) {
            etLot.setMax(maxLot);
            minLot = maxLot;
            etLot.setMin(minLot);
            etLot.setMinSteps(0);
            etLot.setDigits(orderLot);
        } else {
            // 设置下单手数规则
            etLot.setMax(maxLot);
            etLot.setMin(minLot);
            etLot.setMinSteps(stepsLot);
            // Normal case: the bounds run from VolumesMin_ to the position volume, stepped by
            // VolumesStep_. The digit arguments come from orderLot's text length, e.g. "2.00"
            // gives 7, 4, 2.
            etLot.setDigits(orderLot.length() + 3, orderLot.length(), 2);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Revalidates only when the fragment becomes visible again.
        if (!hidden) {
            checkError();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        checkError();
    }

    // 检查各项输入错误
    private boolean checkError() {
        // Returns true when TradeBusiness reports a non-empty error for the lot against minLot,
        // maxLot and stepsLot; the message itself is not shown here.
        String tradeLot = etLot.getText();
        String tradeError = TradeBusiness.getLotErrorMsg(
                DoubleConverter.toStringData(minLot),
                DoubleConverter.toStringData(maxLot),
                DoubleConverter.toStringData(stepsLot),
                tradeLot);

        return !"".equals(tradeError);
    }

    private void onConfigDynamicViews(boolean isFirst) {
        try {
            // Converts the symbol's Range string to an int. A failure here or inside setOffset is
            // caught and leaves the seek bar as it was.
            int maxOffset = DoubleConverter.toIntData(mSymbolModel.getString("Range"));
            setOffset(maxOffset, isFirst, mCurRange);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the first call the progress comes from curRange. Later calls clamp the current progress
     * to the new max, e.g. progress 30 with max 20 becomes 20.
     */
    public void setOffset(int maxValue, boolean isFirst, String curRange) {
        seekBarOffset.setMax(maxValue);
        if (isFirst) {
            seekBarOffset.setProgress(Integer.parseInt(curRange));
            tvOffset.setText(curRange);
        } else {
            int step = seekBarOffset.getProgress();

            step = (step > maxValue) ? maxValue : step;

            seekBarOffset.setProgress(step);
            tvOffset.setText(String.valueOf(step));
        }
    }

    @Override
    public boolean hasPostData() {
        // Normalizes the lot to two decimals before validating, so the checked text matches what
        // is sent as Volume.
        if (!"".equals(etLot.getText())) {
            etLot.setText(DoubleConverter.toStringData(etLot.getText(), 2));
        }
        // 检查各项输入错误
        if (checkError()) {
            return false;
        }

        // Checks the position's zone and trade state; false stops the submission.
        if (!TradeBusiness.PreOrderCheck(getActivity(), mPositionModel.getInt("Zone"), mPositionModel.getInt("TradeState"), false)) {
            return false;
        }

        try {
            jsonData.put("Id", mPositionModel.getInt("Id"));
            jsonData.put("CodeId", mPositionModel.getInt("CodeId"));
            jsonData.put("Direction", mTradeDir);
            jsonData.put("ExpireType", 1);
            // 统一使用OrderPrice作为价格字段
            if (mTradeDir == 1) {
                jsonData.put("OrderPrice", mPositionModel.getString("BuyPrice"));
            } else {
                jsonData.put("OrderPrice", mPositionModel.getString("SellPrice"));
            }
            // Takes the shared sequence number and advances it; the notify callbacks compare their
            // id to mSeq to recognize this order's result.
            mSeq = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList(String.valueOf(mSeq), String.valueOf(cmd));
            Logger.e("平仓下单的seq == " + mSeq);
            jsonData.put("Volume", DoubleConverter.toStringData(etLot.getText(), 2));
            // Range is the seek-bar value shown in tvOffset, not mCurRange.
            jsonData.put("Range", tvOffset.getText().toString());
            jsonData.put("OrderType", 8);
            jsonData.put("Seq", mSeq);

            // mDetail is handed to mStatusListener.onSuc on success, after onOrderSuccessNotify
            // adds the fill details.
            mDetail.setStringValue("mCurrentTag", "close_order");

            mDetail.setIntValue("mPrdCode", mUiCode);
            // parseInt on the offset text, which holds integer seek-bar progress or the initial
            // range.
            mDetail.setIntValue("rangePrice", Integer.parseInt(tvOffset.getText().toString()));
            mDetail.setStringValue("mSymbol", mSymbol);
            mDetail.setIntValue("mTradeDir", mTradeDir);
            mDetail.setStringValue("mCurLot", etLot.getValueString());
            mDetail.setIntValue("orderMode", mTradeMode.getId());
            mDetail.setStringValue("mCurAmount", mCurAmount);
            mDetail.setStringValue("mCurTime", String.valueOf(System.currentTimeMillis()));
            mDetail.setStringValue("mOpenPrice", mPositionModel.getString("OpenPrice"));//开仓价格
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initAnalyticsData();
        return true;
    }

    private void initAnalyticsData() {
        try {
            String closeUrl = "其他";
            // fromType 1 maps to the chart position list and 2 to the trade position list; any
            // other value keeps the "other" label.
            if (mFromType == 1) {
                closeUrl = "图表持仓列表";
            } else if (mFromType == 2) {
                closeUrl = "交易持仓列表";
            }
            analyticsJson.put("close_order_url", closeUrl);//平仓页面的url
            analyticsJson.put("close_order_time", DateUtil.getCurrDateAndTime());//平仓时间、
            analyticsJson.put("product_name", mSymbol);//产品名称
            String tradeDirection = getString(R.string.order_trade_type_sale_rcn);//交易方向(平仓的交易方向只能为卖出)
            analyticsJson.put("trade_direction", tradeDirection);//交易方向
            if (mPositionModel.getInt("Direction") == 1) {
                //如果是买入开仓平仓 则平仓相当于是卖出操作
                analyticsJson.put("open_order_direction", "买入");//订单方向(订单开仓方向)
            } else {
                //如果是卖出平仓 则平仓相当于是买入操作
                analyticsJson.put("open_order_direction", "卖出");
            }
            String tradeType;//交易方式(用户选择的交易方式)
            // Mode id 0 means trading by lots; any other id means trading by amount.
            if (mTradeMode.getId() == 0) {
                tradeType = getString(R.string.trade_order_lots_rcn);
            } else {
                tradeType = getString(R.string.trade_order_amount_rcn);
            }
            analyticsJson.put("trade_type", tradeType);//交易方式(用户选择的交易方式)
            analyticsJson.put("close_trade_type", tradeType);//平仓交易方式(用户选择的交易方式)

            analyticsJson.put("closeType", "手动平仓");

            //symbol_price  产品价格
            if (mTradeDir == 1) {
                analyticsJson.put("symbol_price", mPositionModel.getString("BuyPrice"));
            } else {
                analyticsJson.put("symbol_price", mPositionModel.getString("SellPrice"));
            }
            analyticsJson.put("open_order_price", mPositionModel.getString("OpenPrice"));//开仓价格
            analyticsJson.put("close_order_price", mPositionModel.getString("SellPrice"));//平仓价格(卖出 手数价格)
            analyticsJson.put("order_lot", orderLot);//开仓手数（用户选择你的交易手数)
            analyticsJson.put("close_order_lots", etLot.getText());//平仓手数(用户选择你的交易手数)
            analyticsJson.put("order_amount", orderAmount);//订单金额(用户交易的订单金额)
            analyticsJson.put("close_order_amount", mCurAmount);//平仓订单金额（用户交易的订单金额)


            //本地计算订单的保证金
            analyticsJson.put("order_margin", mPresenter.calLevelMarginAnalytics(etLot.getFloatValue(), DoubleConverter.toFloatData(mSymbolModel.getString("MarginInitial_")), mTradeDir));
            String profit = mPositionModel.getString("Profit");//平仓浮动盈亏(平仓点的浮动盈亏)
            analyticsJson.put("float_profit_loss", profit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestData() {

        // The analytics event is sent before the request, whatever its outcome.
        GAUtil.trackEvent(GAUtil.EventAction.REQUERY_CLOSE_ORDER.getValue(), analyticsJson);
        int nRet = AppTerminal.instance().reqOrder(cmd, jsonData.toString());

        // A nonzero return means immediate failure: the listener is told and a prompt is shown.
        // Code 97 uses the SERVER_ERROR_1016 message, and any other code uses the 1068 message.
        if (nRet != 0) {
            if (mStatusListener != null) {
                mStatusListener.onFail();
            }
            if (nRet == 97) {
                PopupConfirmDialog.NotifyPrompt(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
            } else {
                PopupConfirmDialog.NotifyPrompt(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString("1068"));
            }
        }
    }

    @Override
    public void registerRxBus() {
        // Listens for event 2005, which carries product codes. When this product is among them, it
        // reloads the position by mOrderID and, if the position still exists, posts 2005 to the
        // handler to refresh profit and prices.
        bindSubscription(RxBus.getInstance().register("2005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        if (bundle != null && bundle.getIntegerArrayList("object") != null) {
                            ArrayList<Integer> list = bundle.getIntegerArrayList("object");
                            for (int i = 0; i < list.size(); i++) {
                                int productCode = list.get(i);
                                if (mUiCode == productCode) {
                                    DataItemDetail model = DataManager.instance().getPositionModel(mOrderID);
                                    if (model != null) {
                                        mPositionModel = model;
                                        handlerCallback.sendEmptyMessage(2005);
                                    }
                                    // Stops at the first matching code, whether or not the
                                    // position was found.
                                    break;
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void onSymbolNotify(DataItemDetail model) {
        super.onSymbolNotify(model);
        if (model == null) {
            return;
        }
        // Only ticks for this product matter; pending 5006 messages are removed first, so a burst
        // of ticks leads to one check.
        if (mUiCode == model.getInt("CodeId")) {
            mTickModel = model;
            if (handlerCallback != null) {
                handlerCallback.removeMessages(5006);
                handlerCallback.sendEmptyMessage(5006);
            }
        }
    }

    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();
        // Reloads the symbol before the handler reapplies the offset limit from it; removing
        // pending 5002 messages collapses repeated notifications.
        updateSymbolModel();
        if (handlerCallback != null) {
            handlerCallback.removeMessages(5002);
            handlerCallback.sendEmptyMessage(5002);
        }
    }

    @Override
    public void onMarginNotify(int zoneID) {
        // mPresenter stays null until initLayoutView runs.
        if (mPresenter != null) {
            mPresenter.setMarginLevel(mUiCode);
        }
    }

    @Override
    public void onOrderSuccessNotify(int notifyId, int orderId, DataItemDetail model) {
        Logger.e("平仓成功后  orderId = " + orderId + " notifyId == " + notifyId);
        // Results of other requests arrive here too; only the one whose id equals mSeq is handled.
        if (mSeq == notifyId) {
            if (model != null) {
                mDetail.setIntValue("mOrderID", mOrderID);
                mDetail.setStringValue("mSymbol", mSymbol);
                mDetail.setStringValue("mSubName", mSubName);
                mDetail.setStringValue("Commission", model.getString("Commission"));
                mDetail.setStringValue("mPrice", model.getString("ClosePrice"));
                mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(model.getInt("CloseTime_")));
                mDetail.setStringValue("Profit", model.getString("Profit"));
                mDetail.setStringValue("Interest", model.getString("Interest"));
                mDetail.setIntValue("ProfitState", model.getInt("ProfitState"));
            }

            if (mStatusListener != null) {
                Logger.e("onFragmentDealUpdate mStatusListener 平仓成功后  orderId = " + orderId);
                mStatusListener.onSuc(mDetail);
            }
            try {
                analyticsJson.put("is_success", true);
                analyticsJson.put("trade_status", "平仓成功");
                if (model != null) {
                    analyticsJson.put("symbol_price", DoubleConverter.toStringData(model.getString("ClosePrice"), mSymbolModel.getInt("Digits_")));
                    analyticsJson.put("order_id", model.getInt("Id")+"");//订单号
                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                        analyticsJson.put("set_loss_price", model.getString("StopLoss"));
                    }
                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                        analyticsJson.put("set_profit_price ", model.getString("StopProfit"));
                    }
                }

                analyticsJson.put("log_event_type", GAUtil.EventAction.CLICK_CLOSE_ORDER.getValue());//事件类型

                // Example: Profit 10.00, Interest -0.50 and Commission -1.20 give 8.3 before
                // two-decimal formatting. Any unparseable value throws, and the catch below skips
                // the rest of the logging.
                if (model != null) {
                    // 实际盈亏 = 盈亏 + 利息 + 手续费
                    String mShowProfitPrice = DoubleConverter.to2Decimal(DoubleConverter.add(DoubleConverter.add(Double.parseDouble(mDetail.getString("Profit")),
                            Double.parseDouble(mDetail.getString("Interest"))),
                            Double.parseDouble(mDetail.getString("Commission"))));

                    analyticsJson.put("real_profit_loss", mShowProfitPrice);//重复性(用户设置了止损价，在平仓后显示的盈亏/用户手动平仓后实际盈亏(单位元)
                }

                GAUtil.trackEvent(GAUtil.EventAction.CLOSE_ORDER_SUCCESS.getValue(), analyticsJson);
                TransactionLogUtil.saveAction(analyticsJson, getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onOrderFailNotify(int status, int rspCode) {
        super.onOrderFailNotify(status, rspCode);
        // Here status carries the sequence id and is matched against mSeq, as notifyId is on
        // success.
        if (mSeq != status) {
            return;
        }
        try {
            analyticsJson.put("is_success", false);
            analyticsJson.put("trade_status", "平仓失败");
            analyticsJson.put("log_event_type", GAUtil.EventAction.CLICK_CLOSE_ORDER.getValue());//事件类型

            GAUtil.trackEvent(GAUtil.EventAction.CLOSE_ORDER_SUCCESS.getValue(), analyticsJson);
            TransactionLogUtil.saveAction(analyticsJson, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onOffsetLabelClick(View view) {
        // Avoids showing the dialog a second time while it is already open.
        if (!this.offsetDialog.isShowing()) {
            this.offsetDialog.show();
        }
    }

    void offsetChanged(View view) {
        // Toggles the seek bar's visibility and swaps the icon to match.
        if (seekBarOffset.getVisibility() == View.VISIBLE) {
            seekBarOffset.setVisibility(View.GONE);
            ivOffset.setImageResource(R.mipmap.a_chart_open);
        } else {
            seekBarOffset.setVisibility(View.VISIBLE);
            ivOffset.setImageResource(R.mipmap.a_chart_open_p);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued updates so none run after destroy; onSymbolNotify checks the handler for
        // null before using it.
        handlerCallback.removeCallbacksAndMessages(null);
        handlerCallback = null;
        LightningChartUtil.getInstance(getActivity()).clear();
    }

    private void calculateAmountByLot() {
        // Margin amount for the current lot; etLot's value is parsed with Double.parseDouble, so
        // it must be numeric.
        mCurAmount = TradeBusiness.getMarginStringValue(Double.parseDouble(etLot.getValueString()), mTradeDir, mPresenter,
                mSymbolModel);
    }
}
