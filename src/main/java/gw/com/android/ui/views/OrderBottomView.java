/*
 * Lays out and drives a stop-loss/take-profit input block: two signed numeric fields, range
 * titles, estimated-result lines, a price/point switch and fold arrows. Callers first supply
 * product and range data through setProductInfo or updateProduct, which store it and redraw. Each
 * later edit recomputes the estimates in updateCalcuWinAndLoss and posts message 5006, whose
 * handler calls the error-check listener and redraws through onDisplayOpenRanges. The trade mode
 * decides what the fields hold: amounts in AMOUNT mode, otherwise prices or points according to
 * mLotType. switchMode and onChangeTypeView carry the current values across a mode change, then
 * reapply the input limits and redraw; the getters and checkError read the same shared fields.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.presenter.PropertyPresenter;
import gw.com.android.presenter.TradePresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.TradeAmountBean;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.ui.trade.TradeLossProfitBean;
import gw.com.android.ui.trade.TradeRangeModel;
import gw.com.android.ui.views.dialog.BottomCommonDialog;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.OnNoDoubleClickListener;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.view.NumberNegativeInput;

public class OrderBottomView extends LinearLayout {

    /**
     * Package-private so the ViewBinder can assign them; they stay null until ButterKnife.bind
     * runs in initView.
     */
    TitleRangeSingleView mOrderTitleLoss;
    TitleRangeSingleView mOrderTitleWin;
    TextView mTvEstimatedSL;
    TextView mTvEstimatedPL;

    NumericNegativeEdit mLossEditView = null;
    NumericNegativeEdit mWinEditView = null;
    ImageView mArrowTP;
    ImageView mArrowSL;

    TextView mOrderChangeTypePoint;
    View mPricePointContainer;
    TextView mOrderChangeTypePrice;
    TextView mPriceView;

    View mLossLayout;
    View mWinLayout;

    View mTradeSLTPText;
    View mOrderContainerTPSL;

    private BottomCommonDialog mBottomCommonDialog;

    private PropertyPresenter mPropertyPresenter;

    private TradePresenter mPresenter;
    /**
     * 是否显示止损止盈标题，默认显示
     */
    private boolean enableSwitch;

    public static final int LAYOUT_TYPE_CLASSIC = 0; //经典样式
    public static final int LAYOUT_TYPE_NEW_VERTICAL = 1; //新的样式（垂直流布局）
    public static final int LAYOUT_TYPE_NEW_HORIZONTAL = 2; //新的样式（水平流布局）

    /**
     * Height in pixels from attribute index 1; 0 means none was given, and the edits keep their
     * layout height.
     */
    private int numericEditHeight;
    /**
     * Null, empty, "0" and "0.0" all mean no open price. The money conversions and
     * setLossValue/setWinValue then use market-order logic, while the price and point estimates
     * send mRangeModel.mSysPrice only when this is null or empty.
     */
    private String openPrice;
    private String lossPrice;
    private String winPrice;
    /**
     * The meaning depends on the mode. In AMOUNT mode these hold prices derived from the entered
     * amounts; otherwise they hold the estimated results returned by CaclLimitExpectProfit. Mode
     * switches read them as the values to carry over.
     */
    private String expect_loss;
    private String expect_win;
    /**
     * The display strings last built by onDisplayOpenRanges. getLossAmount and getWinAmount return
     * them unchanged outside AMOUNT mode.
     */
    private String expectLossStr;
    private String expectWinStr;
    private DataItemDetail mSymbolModel;
    private DataItemDetail mTickModel;
    private TradeRangeModel mRangeModel;
    private String curLots;
    private String curAmount;
    /**
     * Amounts parsed from the fields in AMOUNT mode. The loss is stored with its sign flipped, so
     * an entered -25 is kept as 25.
     */
    private BigDecimal lossAmountContent;

    private BigDecimal winAmountContent;

    private double stepsAmount;

    /**
     * Set by doCalculateMoneyRangeData to lossMaxAmount minus lossMinAmount, with the win pair set
     * the same way next to the minimums.
     */
    private BigDecimal rangeAmountLossDivider;

    private BigDecimal rangeAmountLossMin;

    private BigDecimal rangeAmountWinDivider;
    private BigDecimal rangeAmountWinMin;

    /**
     * PRICE means the fields hold prices and POINT means they hold points; this applies only
     * outside AMOUNT mode.
     */
    public enum LotType {PRICE, POINT}

    /**
     * Stored by setFromType and read only in setMoneySetting.
     */
    public enum FromType {COMMON, MARKET_ORDER_MODIFY}

    private FromType mFromType = FromType.COMMON; // 修改止损止盈弹窗 、普通模式弹窗
    public onClearFocusLisenter mLisenter;
    public OnErrorCheckListener mErrorCheckListener;

    /**
     * Both constructors read the XML attributes before initView, which depends on
     * numericEditHeight, mLayoutType and enableSwitch.
     */
    public OrderBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainAttributeSet(context, attrs);
        initView(context);
    }

    public OrderBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainAttributeSet(context, attrs);
        initView(context);
    }

    private void obtainAttributeSet(Context c, AttributeSet attrs) {
        TypedArray typedArray = c.obtainStyledAttributes(attrs, R.styleable.OrderBottomView);
        // Attributes are read by index: 0 is the layout type, 1 the edit height and 2 whether the
        // title shows, with defaults of classic, 0 and true.
        numericEditHeight = typedArray.getDimensionPixelSize(1, 0);
        mLayoutType = typedArray.getInt(0, LAYOUT_TYPE_CLASSIC);
        enableSwitch = typedArray.getBoolean(2, true);

        typedArray.recycle();
    }

    public void setFromType(FromType type) {
        mFromType = type;
    }


    /**
     * Declared below its first use, but field initializers run before any constructor body, so the
     * value set in obtainAttributeSet is kept.
     */
    private int mLayoutType = LAYOUT_TYPE_CLASSIC;


    // 5006：输入校验消息
    public Handler handlerCallback = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only 5006 is handled. The redraw here passes false so it does not post 5006 again,
            // which would otherwise repeat without end.
            switch (msg.what) {
                case 5006:
                    if (mErrorCheckListener != null)
                        mErrorCheckListener.onErrorCheck();
                    onDisplayOpenRanges(false);
                    break;
            }
        }
    };

    private void initView(final Context context) {
        // The layout must be inflated into this view before bind, because every binding looks up
        // ids inside it.
        inflate(context, R.layout.order_bottom_view_new, this);
        setOrientation(LinearLayout.VERTICAL);
        ButterKnife.bind(this, this);

        // Shows or hides the title that opens the stop-loss/take-profit dialog, according to
        // attribute index 2.
        setTitleShow(enableSwitch);

        mLossEditView.getNumericInput().setHint(R.string.order_title_empty);
        mWinEditView.getNumericInput().setHint(R.string.order_title_empty);
        // Both listeners recompute first, then replace any pending 5006 with a single new one. A
        // burst of keystrokes therefore yields one validation pass once the current callback
        // returns. The null check guards against a missing handler.
        mLossEditView.setAfterTextChangedListener(new NumberNegativeInput.OnTextChangedListener() {
            @Override
            public void onTextChanged(EditText edit, Editable s) {
                updateCalcuWinAndLoss();
                if (handlerCallback != null) {
                    handlerCallback.removeMessages(5006);
                    handlerCallback.sendEmptyMessage(5006);
                }
            }

            @Override
            public void beforeTextChanged(EditText edit, CharSequence s, int start, int count, int after) {
            }
        });
        mWinEditView.setAfterTextChangedListener(new NumberNegativeInput.OnTextChangedListener() {
            @Override
            public void onTextChanged(EditText edit, Editable s) {
                updateCalcuWinAndLoss();
                if (handlerCallback != null) {
                    handlerCallback.removeMessages(5006);
                    handlerCallback.sendEmptyMessage(5006);
                }
            }

            @Override
            public void beforeTextChanged(EditText edit, CharSequence s, int start, int count, int after) {
            }
        });

        // Gives the range model a non-null value before the first updateProduct, because later
        // code reads its fields directly.
        mRangeModel = new TradeRangeModel();
        /*止损止盈弹窗*/
        mBottomCommonDialog = new BottomCommonDialog(context, R.layout.dialog_order_loss_win, true, true);

        mTradeSLTPText.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                mBottomCommonDialog.show();
            }
        });

        // Runs last because it edits the layout params of views bound above.
        initNumericEditHeight();
    }


    private void initNumericEditHeight() {
        // Only non-classic layouts with a given height are resized. The params are cast to
        // LinearLayout.LayoutParams, so each edit's parent must be a LinearLayout or the cast
        // throws. The existing params object is changed in place.
        if (numericEditHeight != 0 && mLayoutType != LAYOUT_TYPE_CLASSIC) {
            LayoutParams layoutParams = (LayoutParams) mLossEditView.getLayoutParams();
            layoutParams.height = numericEditHeight;
            layoutParams = (LayoutParams) mWinEditView.getLayoutParams();
            layoutParams.height = numericEditHeight;
        }
    }

    private void updateCalcuWinAndLoss() {
        // AMOUNT mode takes precedence, so mLotType is ignored while money is being entered.
        if (isMoneyType()) {
            getCalculateMoneyData();
        } else if (mLotType == LotType.PRICE) {
            getCalculatePriceData();
        } else {
            getCalculatePointData();
        }
    }

    private LotType mLotType = LotType.PRICE;

    void onChangeTypeView(View view) {
        // A tap on the option that is already selected returns early, so the fields are not
        // converted twice. The new input limits are set before setLotTypeView converts the text.
        if (view.getId() == R.id.order_change_type_price) {
            if (mLotType == LotType.PRICE) {
                return;
            }
            mLotType = LotType.PRICE;
            setPriceSetting();
            setLotTypeView();
        } else if (view.getId() == R.id.order_change_type_point) {
            if (mLotType == LotType.POINT) {
                return;
            }
            mLotType = LotType.POINT;
            setPointSetting();
            setLotTypeView();
        }
    }

    private void setLotTypeView() {
        // Gives one option the selected look and the other the normal look, then rewrites both
        // fields in the new unit from their old contents.
        if (mLotType == LotType.PRICE) {
            mOrderChangeTypePrice.setSelected(true);
            mOrderChangeTypePrice.setTextColor(getContext().getColor(R.color.color_333333));

            mOrderChangeTypePrice.setBackgroundResource(R.drawable.bg_trade_item_selected);
            mOrderChangeTypePoint.setSelected(false);

            mOrderChangeTypePoint.setTextColor(getContext().getColor(R.color.color_666666));
            mOrderChangeTypePoint.setBackgroundResource(R.drawable.bg_trade_item_normal);
            mLotType = LotType.PRICE;
            changePointToPrice();
        } else if (mLotType == LotType.POINT) {
            mOrderChangeTypePrice.setSelected(false);
            mOrderChangeTypePrice.setTextColor(getContext().getColor(R.color.color_666666));

            mOrderChangeTypePrice.setBackgroundResource(R.drawable.bg_trade_item_normal);
            mOrderChangeTypePoint.setSelected(true);

            mOrderChangeTypePoint.setTextColor(getContext().getColor(R.color.color_333333));
            mOrderChangeTypePoint.setBackgroundResource(R.drawable.bg_trade_item_selected);
            mLotType = LotType.POINT;
            changePriceToPoint();
        }
        // Focus is cleared and the error listener is called at once. refreshViewByMode then posts
        // 5006, so the error listener runs a second time when the handler processes that message.
        clearAllFocus();
        //通知外部清除焦点
        if (mLisenter != null) mLisenter.onClearFocus();
        //手动触发错误提示
        if (mErrorCheckListener != null) mErrorCheckListener.onErrorCheck();

        refreshViewByMode();
    }

    void onFoldViewTP(View view) {
        // Toggles the section: a gone layout becomes visible, and a visible one becomes gone.
        boolean isVisible = mWinLayout.getVisibility() == GONE;
        setFoldViewTP(isVisible);
    }

    void onFoldViewSL(View view) {
        boolean isVisible = mLossLayout.getVisibility() == GONE;
        setFoldViewSL(isVisible);
    }

    /**
     * Applies the same state to both sections; each call also clears its field.
     */
    public void setFoldView(boolean visible) {
        setFoldViewTP(visible);
        setFoldViewSL(visible);
    }

    public void setFoldViewTP(boolean visible) {
        // The field is emptied on every fold or unfold, so reopening a section never shows an old
        // value.
        mWinEditView.setText("");
        if (visible) {
            mArrowTP.setImageResource(R.mipmap.a_trade_on);
            setViewVisibility(mWinLayout, true);
        } else {
            mArrowTP.setImageResource(R.mipmap.a_trade_off);
            setViewVisibility(mWinLayout, false);
        }
    }

    public void setFoldViewSL(boolean visible) {
        mLossEditView.setText("");
        if (visible) {
            mArrowSL.setImageResource(R.mipmap.a_trade_on);
            setViewVisibility(mLossLayout, true);
        } else {
            mArrowSL.setImageResource(R.mipmap.a_trade_off);
            setViewVisibility(mLossLayout, false);
        }
    }

    /**
     * The price/point switch shows only while the loss section is open and the mode is LOT; the
     * state of the win section is not checked.
     */
    public void checkFoldView() {
        if (mLossLayout.getVisibility() == GONE) {
            mOrderChangeTypePrice.setVisibility(GONE);
            mOrderChangeTypePoint.setVisibility(GONE);
        } else {
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                mOrderChangeTypePrice.setVisibility(VISIBLE);
                mOrderChangeTypePoint.setVisibility(VISIBLE);
            } else {
                mOrderChangeTypePrice.setVisibility(GONE);
                mOrderChangeTypePoint.setVisibility(GONE);
            }
        }
    }


    /**
     * Reports the loss section only; the win section's state cannot be read through this method.
     */
    public int getFoldViewVisibility() {
        return mLossLayout.getVisibility();
    }

    private BaseOrderFragment.TradeMode mTradeMode = BaseOrderFragment.TradeMode.LOT;
    private TradeAmountBean tradeAmountBean;

    public void setProductInfo(TradeRangeModel model, String lots, String amount, DataItemDetail symbolModel, DataItemDetail tickModel, PropertyPresenter propertyPresenter, TradePresenter presenter) {
        setProductInfo(model, lots, amount, symbolModel, null, tickModel, propertyPresenter, presenter);
    }

    public void setProductInfo(TradeRangeModel model, String lots, String amount, DataItemDetail symbolModel, String openPrice, DataItemDetail tickModel, PropertyPresenter propertyPresenter, TradePresenter presenter) {
        // A null model skips the update, but both fields are still cleared.
        if (model != null) {
            updateProduct(model, lots, amount, symbolModel, openPrice, tickModel, propertyPresenter, presenter);
        }
        resetLossAndWin();
    }

    public void updateProduct(TradeRangeModel model, String lots, String amount, DataItemDetail symbolModel, DataItemDetail tickModel, PropertyPresenter propertyPresenter, TradePresenter presenter) {
        updateProduct(model, lots, amount, symbolModel, null, tickModel, propertyPresenter, presenter);
    }

    /**
     * A null openPrice, as passed by the shorter overloads, marks a market order. A non-empty one
     * other than "0" or "0.0" makes the money conversions use the pending-order formulas. A null model leaves all stored
     * state untouched.
     */
    public void updateProduct(TradeRangeModel model, String lots, String amount, DataItemDetail symbolModel, String openPrice, DataItemDetail tickModel, PropertyPresenter propertyPresenter, TradePresenter presenter) {
        if (model != null) {
            this.openPrice = openPrice;
            mSymbolModel = symbolModel;
            mRangeModel = model;
            curLots = lots;
            curAmount = amount;
            mTickModel = tickModel;
            mPropertyPresenter = propertyPresenter;
            mPresenter = presenter;
            Logger.e("updateProduct", "updateProduct.curLots=" + curLots + ",curAmount=" + curAmount);
            // Passes false, so loading data refreshes the text without posting 5006 or calling the
            // error listener.
            onDisplayOpenRanges(false);
        }
    }

    private final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

    /**
     * 刷新界面数据
     *
     * @param needHandleMessage 是否发送输入校验消息
     */
    private void onDisplayOpenRanges(boolean needHandleMessage) {

        // Recomputes expect_loss and expect_win first, because the strings built below are made
        // from them.
        updateCalcuWinAndLoss();
        String orderTypeLoss;
        String orderTypeWin;
        if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
            // In LOT mode the estimates are money: "-12.5" becomes "-$12.5" and "12.5" becomes
            // "$12.5". Outside LOT they are prices, so only a leading space is added and the
            // labels switch to price wording.
            expectLossStr = ((!TextUtils.isEmpty(expect_loss) && Double.parseDouble(expect_loss) < 0) ? ("-$" + expect_loss.replace("-", "")) : ("$" + expect_loss));
            expectWinStr = ((!TextUtils.isEmpty(expect_win) && Double.parseDouble(expect_win) < 0) ? ("-$" + expect_win.replace("-", "")) : ("$" + expect_win));
            orderTypeLoss = getContext().getString(R.string.order_type_loss_key) + ":";
            orderTypeWin = getContext().getString(R.string.order_type_win_key) + ":";
        } else {
            expectLossStr = " " + expect_loss;
            expectWinStr = " " + expect_win;
            orderTypeLoss = getContext().getString(R.string.trade_order_loss_price) + ":";
            orderTypeWin = getContext().getString(R.string.trade_order_win_price) + ":";
        }
        // In point mode both titles show the same minPips~maxPips range; in price mode each title
        // shows its own loss or win price range.
        if (mLotType == LotType.POINT) {
            //显示loss
            stringBuilder.clear();
            stringBuilder.append(getContext().getString(R.string.order_type_modify_point_range)).append(": ").append(mRangeModel.minPips).append("~").append(mRangeModel.maxPips).append(" ").append(getContext().getString(R.string.order_type_modify_point));
            mOrderTitleLoss.setRangeViewText(stringBuilder);

            //显示预期亏损金额
            SpannableString amountSS = new SpannableString(expectLossStr);
            // The loss estimate is colored with getPriceColor(-1) and the win estimate with
            // getPriceColor(1).
            amountSS.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceColor(-1)), 0, amountSS.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.clear();
            stringBuilder.append(orderTypeLoss).append(amountSS);
            mTvEstimatedSL.setText(stringBuilder);


            //显示win
            stringBuilder.clear();
            stringBuilder.append(getContext().getString(R.string.order_type_modify_point_range)).append(": ").append(mRangeModel.minPips).append("~").append(mRangeModel.maxPips).append(" ").append(getContext().getString(R.string.order_type_modify_point));
            mOrderTitleWin.setRangeViewText(stringBuilder);

            //设置预期赢利金额
            amountSS = new SpannableString(expectWinStr);
            amountSS.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceColor(1)), 0, amountSS.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            stringBuilder.clear();
            stringBuilder.append(orderTypeWin).append(amountSS);
            mTvEstimatedPL.setText(stringBuilder);

            //设置点数输入属性
            if (isMoneyType()) setMoneySetting(); else setPointSetting();
        } else {

            //显示止损价格范围
            stringBuilder.clear();
            stringBuilder.append(getContext().getString(R.string.order_type_modify_price_range)).append(": ").append(mRangeModel.minRangeLoss).append("~").append(mRangeModel.maxRangeLoss);
            mOrderTitleLoss.setRangeViewText(stringBuilder);

            //显示预期亏损金额
            SpannableString amountSS = new SpannableString(expectLossStr);
            amountSS.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceColor(-1)), 0, amountSS.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            stringBuilder.clear();
            stringBuilder.append(orderTypeLoss).append(amountSS);
            mTvEstimatedSL.setText(stringBuilder);


            //显示止盈价格范围
            stringBuilder.clear();
            stringBuilder.append(getContext().getString(R.string.order_type_modify_price_range)).append(": ").append(mRangeModel.minRangeWin).append("~").append(mRangeModel.maxRangeWin);
            mOrderTitleWin.setRangeViewText(stringBuilder);

            //设置预期赢利金额
            amountSS = new SpannableString(expectWinStr);
            amountSS.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceColor(1)), 0, amountSS.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.clear();

            stringBuilder.append(orderTypeWin).append(amountSS);
            mTvEstimatedPL.setText(stringBuilder);

            //设置价格输入属性
            if (isMoneyType()) setMoneySetting(); else setPriceSetting();
        }

        // Only refreshViewByMode passes true; updateProduct and the handler's own redraw pass
        // false.
        if (needHandleMessage && handlerCallback != null) {
            handlerCallback.removeMessages(5006);
            handlerCallback.sendEmptyMessage(5006);
        }
    }

    /**
     * 设置金额模式属性
     */
    private void setMoneySetting() {
        try {
            String volumesStep = mSymbolModel.getString("VolumesStep_");
            DoubleConverter.toDoubleData(volumesStep);

            // Amount fields step by 0.01 and keep 2 decimals after rounding half-up.
            mLossEditView.setMinSteps(0.01);
            mWinEditView.setMinSteps(0.01);

            if (mFromType == FromType.MARKET_ORDER_MODIFY) {
                // The loss bounds are the negated amount range. With lossMinAmount 10 and
                // lossMaxAmount 50, the field accepts -50.00 to -10.00 and defaults to -10.00.
                mLossEditView.setMin(tradeAmountBean.lossMaxAmount.multiply(lossSymbolBigDecimal).setScale(2, RoundingMode.HALF_UP).doubleValue());
                mLossEditView.setMax(tradeAmountBean.lossMinAmount.multiply(lossSymbolBigDecimal).setScale(2, RoundingMode.HALF_UP).doubleValue());
            } else {
                mLossEditView.setMin(tradeAmountBean.lossMaxAmount.multiply(lossSymbolBigDecimal).setScale(2, RoundingMode.HALF_UP).doubleValue());
                mLossEditView.setMax(tradeAmountBean.lossMinAmount.multiply(lossSymbolBigDecimal).setScale(2, RoundingMode.HALF_UP).doubleValue());

            }

            // The win bounds are used as given, rounded half-up to 2 decimals, and the default is
            // the minimum.
            mWinEditView.setMin(tradeAmountBean.winMinAmount.setScale(2, RoundingMode.HALF_UP).doubleValue());
            mWinEditView.setMax(tradeAmountBean.winMaxAmount.setScale(2, RoundingMode.HALF_UP).doubleValue());

            mLossEditView.setDigits(12, 10, 2);
            mWinEditView.setDigits(12, 10, 2);

            mLossEditView.setDefaultValue(tradeAmountBean.lossMinAmount.multiply(lossSymbolBigDecimal).setScale(2, RoundingMode.HALF_UP).toString());
            mWinEditView.setDefaultValue(tradeAmountBean.winMinAmount.setScale(2, RoundingMode.HALF_UP).toString());
        } catch (Exception e) {
            // Any failure, such as mSymbolModel or tradeAmountBean still being null, is caught and
            // leaves the limits not yet reached as they were.
            e.printStackTrace();
        }
    }

    /**
     * 设置价格模式属性
     */
    private void setPriceSetting() {
        // Price mode steps by mRangeModel.pointToPrice and defaults to
        // defalutLossPrice/defalutWinPrice. Range errors come from minRangeLoss..maxRangeLoss and
        // minRangeWin..maxRangeWin in the error-message methods.
        mLossEditView.setMinSteps(mRangeModel.pointToPrice);
        mWinEditView.setMinSteps(mRangeModel.pointToPrice);
        mLossEditView.setMin(Double.MIN_VALUE);
        mLossEditView.setMax(Double.MAX_VALUE);
        mWinEditView.setMin(Double.MIN_VALUE);
        mWinEditView.setMax(Double.MAX_VALUE);
        // With mDigit 5 this passes (10, 4, 5).
        mLossEditView.setDigits(10, 9 - mRangeModel.mDigit, mRangeModel.mDigit);
        mWinEditView.setDigits(10, 9 - mRangeModel.mDigit, mRangeModel.mDigit);
        mLossEditView.setDefaultValue(mRangeModel.defalutLossPrice);
        mWinEditView.setDefaultValue(mRangeModel.defalutWinPrice);
    }

    /**
     * 设置点数模式属性
     */
    private void setPointSetting() {
        // Points step in whole units, and both fields are bounded by minPips and maxPips.
        mLossEditView.setMinSteps(1.0);
        mWinEditView.setMinSteps(1.0);
        mLossEditView.setMin(DoubleConverter.toDoubleData(mRangeModel.minPips));
        mLossEditView.setMax(DoubleConverter.toDoubleData(mRangeModel.maxPips));
        mWinEditView.setMin(DoubleConverter.toDoubleData(mRangeModel.minPips));
        mWinEditView.setMax(DoubleConverter.toDoubleData(mRangeModel.maxPips));
        // The three setDigits arguments follow the text of maxPips: its length, the digits before
        // the dot and the digits after it. "500.5" has its dot at index 3, giving 1 decimal and 3
        // integer digits, so setDigits(5, 3, 1); "500" gives setDigits(3, 3, 0). maxPips must not
        // be null.
        if (mRangeModel.maxPips.contains(".")) {
            int decimalDigits = mRangeModel.maxPips.length() - mRangeModel.maxPips.indexOf(".") - 1;
            int integerDigits = mRangeModel.maxPips.length() - decimalDigits - 1;
            mLossEditView.setDigits(mRangeModel.maxPips.length(), integerDigits, decimalDigits);
            mWinEditView.setDigits(mRangeModel.maxPips.length(), integerDigits, decimalDigits);
        } else {
            mLossEditView.setDigits(mRangeModel.maxPips.length(), mRangeModel.maxPips.length(), 0);
            mWinEditView.setDigits(mRangeModel.maxPips.length(), mRangeModel.maxPips.length(), 0);
        }
        mLossEditView.setDefaultValue(mRangeModel.defalutLossPoint);
        mWinEditView.setDefaultValue(mRangeModel.defalutWinPoint);
    }

    /**
     * One JSON object is reused across calls; each estimate overwrites the same six keys before
     * the object is sent.
     */
    private final JSONObject mCalProfitJson = new JSONObject();

    /**
     * In money mode the loss field is negative, so it is negated before conversion: "-25.00"
     * becomes 25.00. An empty field counts as zero. Any other unparsable field throws inside
     * BigDecimal and is caught, leaving expect_loss and expect_win as they were.
     */
    private void getCalculateMoneyData() {
        try {
            // Recomputes tradeAmountBean first so the amount range matches the current curAmount
            // and openPrice.
            doCalculateMoneyRangeData();
            lossAmountContent = mLossEditView.isEmpty() ? zeroBigDecimal : new BigDecimal(mLossEditView.getValueString()).multiply(lossSymbolBigDecimal);
            winAmountContent = mWinEditView.isEmpty() ? zeroBigDecimal : new BigDecimal(mWinEditView.getValueString());

            // A null, empty, "0" or "0.0" openPrice selects the market-order conversions. Any other
            // value selects the pending-order conversions, which use openPrice.
            if (TextUtils.isEmpty(openPrice) || openPrice.equals("0") || openPrice.equals("0.0")) {
                // A zero amount gives "0.0" without calling TradeBusiness.
                if (lossAmountContent.compareTo(zeroBigDecimal) == 0) {
                    expect_loss = "0.0";
                } else {
                    expect_loss = TradeBusiness.getMarketOrderLossPriceByAmount(curAmount, lossAmountContent.toString(), mTickModel, mSymbolModel, mPropertyPresenter, mRangeModel);
                }
                if (winAmountContent.compareTo(zeroBigDecimal) == 0) {
                    expect_win = "0.0";
                } else {
                    expect_win = TradeBusiness.getMarketOrderWinPriceByAmount(curAmount, winAmountContent.toString(), mTickModel, mSymbolModel, mPropertyPresenter, mRangeModel);
                }
            } else {
                if (lossAmountContent.compareTo(zeroBigDecimal) == 0) {
                    expect_loss = "0.0";
                } else {
                    expect_loss = TradeBusiness.getPendingOrderLossPriceByAmount(curAmount, lossAmountContent.toString(), openPrice, mTickModel, mSymbolModel, mPropertyPresenter, mRangeModel);
                }
                if (winAmountContent.compareTo(zeroBigDecimal) == 0) {
                    expect_win = "0.0";
                } else {
                    expect_win = TradeBusiness.getPendingOrderWinPriceByAmount(curAmount, winAmountContent.toString(), openPrice, mTickModel, mSymbolModel, mPropertyPresenter, mRangeModel);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses the market or pending amount range with the same openPrice test as
     * getCalculateMoneyData. With lossMinAmount 10 and lossMaxAmount 50 it stores 10 as the
     * minimum and 40 as the divider. Exceptions are caught, leaving any field not yet reached with
     * its earlier value.
     */
    private void doCalculateMoneyRangeData() {
        try {
            if (TextUtils.isEmpty(openPrice) || openPrice.equals("0") || openPrice.equals("0.0")) {
                tradeAmountBean = TradeBusiness.getMarketTradeAmountBean(curAmount, mRangeModel.mTradeDir, mTickModel, mSymbolModel, mPropertyPresenter, mRangeModel);
            } else {
                tradeAmountBean = TradeBusiness.getPendingTradeAmountBean(openPrice, curAmount, mRangeModel.mTradeDir, mTickModel, mSymbolModel, mPropertyPresenter, mRangeModel);
            }
            Logger.e("updateProduct", "updateProduct.tradeAmountBean.lossMinAmount=" + tradeAmountBean.lossMinAmount.toString() + ",tradeAmountBean.lossMaxAmount=" + tradeAmountBean.lossMaxAmount.toString());
            rangeAmountLossMin = tradeAmountBean.lossMinAmount;
            rangeAmountLossDivider = tradeAmountBean.lossMaxAmount.subtract(rangeAmountLossMin);
            rangeAmountWinMin = tradeAmountBean.winMinAmount;
            rangeAmountWinDivider = tradeAmountBean.winMaxAmount.subtract(rangeAmountWinMin);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getCalculatePointData() {
        try {
            String tempLossPoint = mLossEditView.getValueString();
            String tempWinPoint = mWinEditView.getValueString();
            // Points are converted to prices before the estimate, because the request carries
            // StopLoss and StopProfit as prices.
            lossPrice = TradeBusiness.lossPointToPrice(tempLossPoint, mRangeModel);
            winPrice = TradeBusiness.profitPointToPrice(tempWinPoint, mRangeModel);
            // The estimate runs only while the loss edit is visible. Otherwise lossPrice and
            // winPrice still update, but expect_loss and expect_win keep their old values.
            if (mLossEditView.getVisibility() == VISIBLE) {
                mCalProfitJson.put("Direction", mRangeModel.mTradeDir);
                // mCode must parse as a long. If it does not, the exception is caught and the
                // estimates stay unchanged.
                mCalProfitJson.put("CodeId", Long.parseLong(mRangeModel.mCode));
                // Only a null or empty openPrice falls back to mSysPrice; unlike the money path,
                // "0" is sent as it is.
                if (TextUtils.isEmpty(openPrice)) {
                    mCalProfitJson.put("OpenPrice", mRangeModel.mSysPrice);
                } else {
                    mCalProfitJson.put("OpenPrice", openPrice);
                }
                mCalProfitJson.put("Volume", curLots);
                mCalProfitJson.put("StopLoss", lossPrice);
                mCalProfitJson.put("StopProfit", winPrice);
                String profit = AppTerminal.instance().CaclLimitExpectProfit(mCalProfitJson.toString());
                // Keys missing from the reply keep their previous estimate; an empty reply sets
                // both estimates to "0.0".
                if (!TextUtils.isEmpty(profit)) {
                    JSONObject result = new JSONObject(profit);
                    if (result.has("expect_loss")) {
                        expect_loss = result.getString("expect_loss");
                    }
                    if (result.has("expect_win")) {
                        expect_win = result.getString("expect_win");
                    }
                } else {
                    //计算结果为空时，预期盈亏归0
                    expect_loss = "0.0";
                    expect_win = "0.0";
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCalculatePriceData() {
        try {
            // Price mode sends the field text unchanged as StopLoss and StopProfit.
            lossPrice = mLossEditView.getValueString();
            winPrice = mWinEditView.getValueString();
            if (mLossEditView.getVisibility() == VISIBLE) {
                mCalProfitJson.put("Direction", mRangeModel.mTradeDir);
                mCalProfitJson.put("CodeId", Long.parseLong(mRangeModel.mCode));
                if (TextUtils.isEmpty(openPrice)) {
                    mCalProfitJson.put("OpenPrice", mRangeModel.mSysPrice);
                } else {
                    mCalProfitJson.put("OpenPrice", openPrice);
                }

                mCalProfitJson.put("Volume", curLots);
                mCalProfitJson.put("StopLoss", lossPrice);
                mCalProfitJson.put("StopProfit", winPrice);
                Logger.d("calculateLossAndWin", "getCalculatePriceData.before.mCalProfitJson=" + mCalProfitJson.toString());
                String profit = AppTerminal.instance().CaclLimitExpectProfit(mCalProfitJson.toString());
                Logger.d("calculateLossAndWin", "getCalculatePriceData.after.profit=" + profit);
                if (!TextUtils.isEmpty(profit)) {
                    JSONObject result = new JSONObject(profit);
                    if (result.has("expect_loss")) {
                        expect_loss = result.getString("expect_loss");
                    }
                    if (result.has("expect_win")) {
                        expect_win = result.getString("expect_win");
                    }
                } else {
                    //计算结果为空时，预期盈亏归0
                    expect_loss = "0.0";
                    expect_win = "0.0";


                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passed as the argument to every isEmptyOrZero call in this class.
     */
    private int mDigits = 8;

    private void changePointToPrice() {
        // Empty or zero fields are cleared instead of converted. Any other field is read first and
        // then overwritten with its converted value.
        if (mLossEditView.isEmpty() || mLossEditView.isEmptyOrZero(mDigits))
            mLossEditView.setText("");
        else
            mLossEditView.setText("" + TradeBusiness.lossPointToPrice(mLossEditView.getValueString(), mRangeModel));
        if (mWinEditView.isEmpty() || mWinEditView.isEmptyOrZero(mDigits))
            mWinEditView.setText("");
        else
            mWinEditView.setText("" + TradeBusiness.profitPointToPrice(mWinEditView.getValueString(), mRangeModel));
    }

    /**
     * The reverse of changePointToPrice, using lossPriceToPoint and profitPriceToPoint with the
     * same empty-or-zero rule.
     */
    private void changePriceToPoint() {
        if (mLossEditView.isEmpty() || mLossEditView.isEmptyOrZero(mDigits)) {
            mLossEditView.setText("");
        } else {
            mLossEditView.setText("" + TradeBusiness.lossPriceToPoint(mLossEditView.getValueString(), mRangeModel));
        }
        if (mWinEditView.isEmpty() || mWinEditView.isEmptyOrZero(mDigits)) {
            mWinEditView.setText("");
        } else {
            mWinEditView.setText("" + TradeBusiness.profitPriceToPoint(mWinEditView.getValueString(), mRangeModel));
        }
    }

    public void setPriceType(boolean price_point) {
        // true shows the price label and hides both switch options; false does the opposite.
        if (price_point) {
            setViewVisibility(mPriceView, true);
            setViewVisibility(mOrderChangeTypePrice, false);
            setViewVisibility(mOrderChangeTypePoint, false);
        } else {
            setViewVisibility(mPriceView, false);
            setViewVisibility(mOrderChangeTypePrice, true);
            setViewVisibility(mOrderChangeTypePoint, true);
        }
    }

    public void setTitleShow(boolean orderEnable) {
        setViewVisibility(mTradeSLTPText, orderEnable);
    }

    public void setLossValue(String priceValue, String openPrice) {
        // Does nothing without a usable open price; the rule is the same null, empty, "0" and
        // "0.0" test used elsewhere.
        if (!TextUtils.isEmpty(openPrice) && !openPrice.equals("0") && !openPrice.equals("0.0")) {
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                mLossEditView.setText(priceValue);
            } else {
                // In money mode the price becomes an amount: it is passed as the loss price with
                // "0" for the win price, and only bean.lossAmount is used.
                TradeLossProfitBean bean = TradeBusiness.getTradeLossAndProfitBean(curAmount, priceValue, "0", openPrice, mTickModel, mSymbolModel, mPropertyPresenter, mRangeModel);
                mLossEditView.setText(bean.lossAmount);
            }
        }

    }

    public void setWinValue(String priceValue, String openPrice) {
        if (!TextUtils.isEmpty(openPrice) && !openPrice.equals("0") && !openPrice.equals("0.0")) {
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                mWinEditView.setText(priceValue);
            } else {
                // The mirror of setLossValue: priceValue is the win price with "0" for the loss
                // price, and only bean.winAmount is used.
                TradeLossProfitBean bean = TradeBusiness.getTradeLossAndProfitBean(curAmount, "0", priceValue, openPrice, mTickModel, mSymbolModel, mPropertyPresenter, mRangeModel);
                mWinEditView.setText(bean.winAmount);
            }
        }
    }

    public String getLossPrice() {
        // In AMOUNT mode expect_loss holds the price derived from the entered amount, so it is
        // returned in place of the field text.
        if (isMoneyType()) return expect_loss;

        if (mLotType == LotType.POINT) {
            // An empty or zero point value is returned without conversion.
            if (mLossEditView.isEmpty() || mLossEditView.isEmptyOrZero(mDigits))
                return mLossEditView.getValueString();
            return "" + TradeBusiness.lossPointToPrice(mLossEditView.getValueString(), mRangeModel);
        } else {
            return mLossEditView.getValueString();
        }
    }

    public String getLossPoint() {
        // Point mode returns the field text; any other case converts the field text with
        // lossPriceToPoint.
        if (mLotType == LotType.POINT) {
            return mLossEditView.getValueString();
        } else {
            return TradeBusiness.lossPriceToPoint(mLossEditView.getValueString(), mRangeModel);
        }
    }

    public String getWinPrice() {
        if (isMoneyType()) return expect_win;

        if (mLotType == LotType.POINT) {
            if (mWinEditView.isEmpty() || mWinEditView.isEmptyOrZero(mDigits))
                return mWinEditView.getValueString();
            return "" + TradeBusiness.profitPointToPrice(mWinEditView.getValueString(), mRangeModel);
        } else {
            return mWinEditView.getValueString();
        }
    }


    /**
     * A multiplier that flips the sign of loss amounts between the negative field values and the
     * amount bean.
     */
    private final BigDecimal lossSymbolBigDecimal = new BigDecimal(-1);
    private final BigDecimal zeroBigDecimal = new BigDecimal(0);

    public String getLossAmount() {

        // Formats the field text with 2 decimals, rounded half-up: "-25" gives "-$25.00" and "25"
        // gives "$25.00". Any value not above zero, 0 included, gets "-$". Empty text gives
        // "$0.0". Text that BigDecimal cannot parse throws here, uncaught.
        if (isMoneyType()) {
            String value = "$0.0";
            String text = mLossEditView.getText();
            if (!TextUtils.isEmpty(text)) {
                BigDecimal amountBigDecimal = new BigDecimal(text);
                if (amountBigDecimal.compareTo(zeroBigDecimal) > 0) {
                    value = "$" + amountBigDecimal.abs().setScale(2, RoundingMode.HALF_UP).toString();

                } else {
                    value = "-$" + amountBigDecimal.abs().setScale(2, RoundingMode.HALF_UP).toString();
                }

            }
            return value;
        }

        // Outside AMOUNT mode this is the string built by the last onDisplayOpenRanges, so it is
        // null before the first redraw.
        return expectLossStr;
    }

    public String getWinAmount() {

        // Applies the same formatting as getLossAmount to the win field.
        if (isMoneyType()) {
            String value = "$0.0";
            String text = mWinEditView.getText();
            if (!TextUtils.isEmpty(text)) {
                BigDecimal amountBigDecimal = new BigDecimal(text);
                if (amountBigDecimal.compareTo(zeroBigDecimal) > 0) {
                    value = "$" + amountBigDecimal.abs().setScale(2, RoundingMode.HALF_UP).toString();

                } else {
                    value = "-$" + amountBigDecimal.abs().setScale(2, RoundingMode.HALF_UP).toString();
                }

            }
            return value;
        }

        return expectWinStr;
    }

    public String getWinPoint() {
        if (mLotType == LotType.POINT) {
            return mWinEditView.getValueString();
        } else {
            return TradeBusiness.profitPriceToPoint(mWinEditView.getValueString(), mRangeModel);
        }
    }

    private void setViewVisibility(View view, boolean visible) {
        view.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Empty or zero fields count as valid and get default colors. Each field is colored by its own
     * result, but the method returns the loss error if there is one, otherwise the win error,
     * otherwise "".
     */
    public String checkError() {
        String errorMsg = "";
        if (mLossEditView.isEmpty() || mLossEditView.isEmptyOrZero(mDigits)) {
            mOrderTitleLoss.setDefaultColor();
            mLossEditView.setErrorColor(false);
        } else {
            errorMsg = getLossErrorMsg();
            if (!"".equals(errorMsg)) {
                mOrderTitleLoss.setErrorColor();
                mLossEditView.setErrorColor(true);
            } else {
                mOrderTitleLoss.setDefaultColor();
                mLossEditView.setErrorColor(false);
                errorMsg = "";
            }
        }
        if (mWinEditView.isEmpty() || mWinEditView.isEmptyOrZero(mDigits)) {
            mOrderTitleWin.setDefaultColor();
            mWinEditView.setErrorColor(false);
        } else {
            String winErrorMsg = getWinErrorMsg();
            if (!"".equals(winErrorMsg)) {
                mOrderTitleWin.setErrorColor();
                mWinEditView.setErrorColor(true);
                if ("".equals(errorMsg)) {
                    errorMsg = winErrorMsg;
                }
            } else {
                mOrderTitleWin.setDefaultColor();
                mWinEditView.setErrorColor(false);
            }
        }
        return errorMsg;
    }

    private String getLossErrorMsg() {
        if (isMoneyType()) {

            // Money-mode loss bounds are the negated range, as in setMoneySetting: lossMinAmount
            // 10 and lossMaxAmount 50 are checked as -50.00 to -10.00.
            return TradeBusiness.getAmountErrorMsg(tradeAmountBean.lossMaxAmount.multiply(lossSymbolBigDecimal).setScale(2, RoundingMode.HALF_UP).doubleValue(), tradeAmountBean.lossMinAmount.multiply(lossSymbolBigDecimal).setScale(2, RoundingMode.HALF_UP).doubleValue(), stepsAmount, mLossEditView.getValueString());
        }

        if (mLotType == LotType.POINT) {
            return TradeBusiness.getLossPointErrorMsg(mRangeModel.minPips, mRangeModel.maxPips, mLossEditView.getValueString());
        } else {
            return TradeBusiness.getLossPriceErrorMsg(mRangeModel.minRangeLoss, mRangeModel.maxRangeLoss, mLossEditView.getValueString());
        }
    }

    private String getWinErrorMsg() {
        if (isMoneyType()) {

            // Win bounds run from winMinAmount to winMaxAmount, rounded half-up to 2 decimals.
            return TradeBusiness.getAmountErrorMsg(tradeAmountBean.winMinAmount.setScale(2, RoundingMode.HALF_UP).doubleValue(), tradeAmountBean.winMaxAmount.setScale(2, RoundingMode.HALF_UP).doubleValue(), stepsAmount, mWinEditView.getValueString());
        }
        if (mLotType == LotType.POINT) {
            // Point mode checks both fields against minPips/maxPips; price mode uses the separate
            // loss and win price ranges.
            return TradeBusiness.getWinPointErrorMsg(mRangeModel.minPips, mRangeModel.maxPips, mWinEditView.getValueString());
        } else {
            return TradeBusiness.getWinPriceErrorMsg(mRangeModel.minRangeWin, mRangeModel.maxRangeWin, mWinEditView.getValueString());
        }
    }

    public void setFocusChange(OnFocusChangeListener l) {
        // One listener is shared by both inputs, and onFocusChanged tells them apart by reference.
        mLossEditView.getNumericInput().setOnFocusChangeListener(l);
        mWinEditView.getNumericInput().setOnFocusChangeListener(l);
    }

    public void resetLossAndWin() {
        // Clears both fields and leaves the mode and limits as they are.
        mLossEditView.setText("");
        mWinEditView.setText("");
    }

    public NumberNegativeInput getLossInput() {
        return mLossEditView.getNumericInput();
    }

    public NumberNegativeInput getWinInput() {
        return mWinEditView.getNumericInput();
    }


    public void onFocusChanged(View v, boolean hasFocus) {
        // Compares by reference with the inner inputs, so v must be one of the objects that
        // getLossInput or getWinInput returns. The text is rewritten only when getPointType
        // returns true.
        if (v == getLossInput()) {
            if (getPointType()) getLossInput().setText(getLossInput().getTextValue());
        } else if (v == getWinInput()) {
            if (getPointType()) getWinInput().setText(getWinInput().getTextValue());
        }
    }

    public void clearAllFocus() {
        getLossInput().clearFocus();
        getWinInput().clearFocus();
    }

    public boolean getPointType() {
        return false;
    }

    public void setErrorCheckLisenter(OnErrorCheckListener lisenter) {
        mErrorCheckListener = lisenter;
    }

    public void setClearFocusLisenter(onClearFocusLisenter lisenter) {
        mLisenter = lisenter;
    }


    /**
     * Drops any pending 5006. The handler is kept so validation works again after the view is
     * attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handlerCallback.removeCallbacksAndMessages(null);
    }

    public abstract interface onClearFocusLisenter {
        void onClearFocus();
    }


    public abstract interface OnErrorCheckListener {
        void onErrorCheck();
    }

    public boolean isMoneyType() {
        // AMOUNT means the fields hold money amounts; this check overrides mLotType in every
        // calculation and getter.
        return mTradeMode == BaseOrderFragment.TradeMode.AMOUNT;
    }

    public LotType getCurLotType() {
        return mLotType;
    }

    public void switchMode(BaseOrderFragment.TradeMode tradeMode) {
        // The same mode returns at once, with no conversion or redraw. The new mode is stored
        // before converting, so checkFoldView inside the converters sees it.
        if (mTradeMode == tradeMode) return;
        mTradeMode = tradeMode;
        // Entering AMOUNT converts from the current lot type. Leaving it converts only into LOT;
        // any other mode is just stored before the redraw.
        if (tradeMode == BaseOrderFragment.TradeMode.AMOUNT) {
            if (mLotType == LotType.PRICE) {
                changePriceToAmount();
            } else {
                changePointToAmount();
            }
        } else {
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                if (mLotType == LotType.PRICE) {
                    changeAmountToPrice();
                } else {
                    changeAmountToPoint();
                }
            }

        }
        refreshViewByMode();

    }

    private void changeAmountToPrice() {
        try {
            checkFoldView();
            // In AMOUNT mode expect_loss and expect_win hold the prices derived from the amounts,
            // so they become the new price text. A zero value clears the field.
            String tempLossPrice = expect_loss;
            String tempWinPrice = expect_win;


            // The limits switch to price mode before the text is written.
            setPriceSetting();

            if (new BigDecimal(tempLossPrice).compareTo(zeroBigDecimal) != 0) {
                mLossEditView.setText(tempLossPrice);
            } else {
                mLossEditView.setText("");
            }
            if (new BigDecimal(tempWinPrice).compareTo(zeroBigDecimal) != 0) {

                mWinEditView.setText(tempWinPrice);
            } else {
                mWinEditView.setText("");
            }
        } catch (Exception ex) {
            // A null or unparsable estimate throws in BigDecimal and is caught, leaving any field
            // not yet written as it was.
            ex.printStackTrace();
        }
    }

    private void changeAmountToPoint() {
        try {
            checkFoldView();
            // The derived prices are converted to points first and written only after the point
            // limits are applied.
            String tempLossPoint = TradeBusiness.lossPriceToPoint(expect_loss, mRangeModel);
            String tempWinPoint = TradeBusiness.profitPriceToPoint(expect_win, mRangeModel);


            setPointSetting();

            if (new BigDecimal(tempLossPoint).compareTo(zeroBigDecimal) != 0) {

                mLossEditView.setText(tempLossPoint);
            } else {
                mLossEditView.setText("");
            }
            if (new BigDecimal(tempWinPoint).compareTo(zeroBigDecimal) != 0) {

                mWinEditView.setText(tempWinPoint);
            } else {
                mWinEditView.setText("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void changePriceToAmount() {
        try {
            checkFoldView();
            // In LOT mode the estimates are the money results of CaclLimitExpectProfit, so they
            // carry over as amounts. An expect_loss of "-30.5" is written as -30.5 into the loss
            // field, which holds negative values in money mode.
            String tempLossAmount = expect_loss;
            String tempWinAmount = expect_win;
            // The amount range is computed before setMoneySetting, because that method reads
            // tradeAmountBean.
            doCalculateMoneyRangeData();


            setMoneySetting();

            if (new BigDecimal(tempLossAmount).compareTo(zeroBigDecimal) != 0) {

                mLossEditView.setText(tempLossAmount);
            } else {
                mLossEditView.setText("");
            }
            if (new BigDecimal(tempWinAmount).compareTo(zeroBigDecimal) != 0) {
                mWinEditView.setText(tempWinAmount);
            } else {
                mWinEditView.setText("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void changePointToAmount() {
        try {
            checkFoldView();
            // The same carry-over as changePriceToAmount, because point mode also stores money
            // estimates in expect_loss and expect_win.
            String tempLossAmount = expect_loss;
            String tempWinAmount = expect_win;
            doCalculateMoneyRangeData();


            setMoneySetting();

            if (new BigDecimal(tempLossAmount).compareTo(zeroBigDecimal) != 0) {
                mLossEditView.setText(tempLossAmount);
            } else {
                mLossEditView.setText("");
            }
            if (new BigDecimal(tempWinAmount).compareTo(zeroBigDecimal) != 0) {
                mWinEditView.setText(tempWinAmount);
            } else {
                mWinEditView.setText("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void refreshViewByMode() {
        // Unlike updateProduct, this passes true, so 5006 is posted and the error listener runs
        // again from the handler.
        onDisplayOpenRanges(true);
    }

}
