/*
 * Drives the chart-side market-order form, which can open a position sized either by lots or by a
 * dollar amount, and keeps the chart's stop-loss and take-profit lines in step with it. Product
 * data comes in through setArguments or changeProduct, and initViewData then fills the range
 * model, the bounds of each input and the quick-pick chips. Each edit goes through doTextChanged,
 * which does three things: it posts a coalesced refresh to HandlerCallback, pushes the stop/profit
 * levels to the chart through doNotifyListener, and revalidates with checkError. Dragging a line
 * on the chart comes back through changeMarketLossPointByChart and changeMarketProfitPointByChart.
 * Submission is hasPostData followed by requestData, and onOrderSuccessNotify matches the reply by
 * sequence number.
 */
package gw.com.android.ui.chart.mapping;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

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
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment.TradeMode;
import gw.com.android.ui.trade.TradeAmountBean;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.ui.trade.TradeLossProfitBean;
import gw.com.android.ui.trade.TradeOrderActivity;
import gw.com.android.ui.trade.TradeRangeModel;
import gw.com.android.ui.trade.TradeSimplifyRequestBean;
import gw.com.android.ui.trade.adapter.OrderCreateMappingAmountFastInputAdapter;
import gw.com.android.ui.trade.adapter.OrderCreateMappingLotFastInputAdapter;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.DateUtil;
import gw.com.android.utils.GAUtil;
import gw.com.android.utils.SpacesItemDecoration;
import gw.com.android.utils.TransactionLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;
import www.com.library.view.NumberInput;
import www.com.library.view.NumberNegativeInput;
import www.com.library.view.RecyclerClickListener;

public class MappingMarketOrderFragment extends MappingOrderFragment {

    /**
     * Labels that show the current buy or sell price, one on the lot panel and one on the amount
     * panel; both get the same text in onConfigDynamicViews.
     */
    TextView amount_mappingMarketPrice, mappingMarketPrice;
    /**
     * Lot-mode inputs (lot, stop-loss points, take-profit points) and amount-mode inputs (order
     * amount, take-profit amount). They are found outside ButterKnife, so they must be assigned
     * before initLayoutView runs.
     */
    NumberInput mappingMarketLot, mappingMarketLoss, mappingMarketProfit, mAmountEditView, amount_mappingMarketProfit;
    /**
     * Amount-mode stop-loss input. It accepts a leading minus, and checkError requires a non-empty
     * value to start with "-".
     */
    NumberNegativeInput amount_mappingMarketLoss;
    /**
     * Root container plus the two panels: morder_simplify_ll is shown in amount mode and
     * morder_standard_ll in lot mode.
     */
    LinearLayout root_view, morder_simplify_ll, morder_standard_ll;

    /**
     * Backgrounds behind the two quick-pick lists; setIndecatorColor swaps them between day and
     * night drawables.
     */
    RelativeLayout morder_input_lot_fast_list_parent, amount_morder_input_lot_fast_list_parent;

    TextView tv_market_price;
    TextView amount_tv_market_price;
    private int mDigits = 8;
    /**
     * Shows the margin line built by setMarginView; it is hidden in amount mode.
     */
    TextView btn_custom_tips;
    @BindView(R.id.mapping_trade_indicator_lot)
    ImageView mapping_trade_indicator_lot;

    @BindView(R.id.amount_mapping_trade_indicator_lot)
    ImageView amount_mapping_trade_indicator_lot;

    @BindView(R.id.mapping_market_lot_text)
    TextView mapping_market_lot_text;
    @BindView(R.id.mapping_market_loss_text)
    TextView mapping_market_loss_text;
    @BindView(R.id.mapping_market_profit_text)
    TextView mapping_market_profit_text;

    @BindView(R.id.amount_mapping_market_lot_text)
    TextView amount_mapping_market_lot_text;
    @BindView(R.id.amount_mapping_market_loss_text)
    TextView amount_mapping_market_loss_text;
    @BindView(R.id.amount_mapping_market_profit_text)
    TextView amount_mapping_market_profit_text;

    /**
     * Shows the amount step tip, filled from stepsAmount in onConfigDynamicViews.
     */
    TextView morder_input_amount_step_text;

    /**
     * Horizontal quick-pick lists. The first holds lot chips and the second the matching margin
     * amounts, both built from the symbol's VolumesList.
     */
    RecyclerView morder_input_lot_fast_list;
    RecyclerView morder_amount_value_fast_list;

    /**
     * Night-theme flag read from ChartConfig in initViewData. checkError, setIndecatorColor and
     * the fast-list refreshes unbox it, so it has to be set before any of them run.
     */
    private Boolean isNight;

    /**
     * Current sizing mode. showViewMode forces it to LOT when amount trading is not available, so
     * the other methods can branch on LOT versus anything else.
     */
    private TradeMode mTradeMode;

    /**
     * Adapters for the two quick-pick lists. setSelectedItemText(null) clears the highlighted chip
     * once the user types a value by hand.
     */
    private OrderCreateMappingLotFastInputAdapter mLotValueFastListAdapter;
    private OrderCreateMappingAmountFastInputAdapter mAmountValueFastListAdapter;

    /**
     * Item lists behind the two quick-pick adapters, cleared and refilled in place by
     * refreshLotValueFastList and refreshAmountValueFastList.
     */
    private DataItemResult mLotValueFastList;
    private DataItemResult mAmountValueFastList;

    /**
     * Loss and win amount bounds for the current order amount, recomputed in
     * doCalculateMoneyRangeData. checkError reads its fields in amount mode.
     */
    private TradeAmountBean tradeAmountBean;
    /**
     * Price and pip ranges for the current product and direction, filled by
     * TradeBusiness.calLossAndWin. The point conversions, the input bounds and the chart range all
     * read it.
     */
    public TradeRangeModel mRangeModel;
    /**
     * Created lazily in initViewData or getMarginValue, and asked for fresh property data each
     * time before amount and margin calculations.
     */
    private PropertyPresenter mPropertyPresenter;

    /**
     * 上一次筹码
     */
    private String lastAmount;

    /**
     * Shared listener for every positive-only input. It records the previous amount before an edit
     * so that a change of amount can rescale the loss and profit fields.
     */
    private final NumberInput.OnTextChangedListener mTextChangedListener = new NumberInput.OnTextChangedListener() {
        @Override
        public void onTextChanged(EditText edit, Editable s) {
            doTextChanged(edit, s);
        }

        // Fires before the edit lands, so lastAmount holds the amount as it was.
        // doCalculateLossAndProfitEditText needs that old value to find the stop prices the
        // current loss and profit amounts stand for.
        @Override
        public void beforeTextChanged(EditText edit, CharSequence s, int start,
                                      int count, int after) {
            if (edit == mAmountEditView) {
                lastAmount = mAmountEditView.getText().toString().trim();
            }
        }
    };

    /**
     * Same behaviour as mTextChangedListener, but typed for NumberNegativeInput; it is attached
     * only to the amount-mode stop-loss field.
     */
    private final NumberNegativeInput.OnTextChangedListener mNegativeTextChangedListener = new NumberNegativeInput.OnTextChangedListener() {
        @Override
        public void onTextChanged(EditText edit, Editable s) {
            doTextChanged(edit, s);
        }

        @Override
        public void beforeTextChanged(EditText edit, CharSequence s, int start, int count, int after) {
            if (edit == mAmountEditView) {
                lastAmount = mAmountEditView.getText().toString().trim();
            }
        }
    };

    /**
     * Central reaction to any user edit. For the lot or amount field it first clears the
     * quick-pick highlight and updates the margin line. It then posts message 5006, which rebuilds
     * bounds and revalidates, and for any of the six order inputs it sends the chart a non-market
     * update. The message is removed before it is sent, so a burst of keystrokes leaves at most
     * one refresh pending.
     */
    private void doTextChanged(EditText edit, Editable s) {
        if (edit == mappingMarketLot) {
            if (!TextUtils.isEmpty(mappingMarketLot.getTextValue())) {
                mLotValueFastListAdapter.setSelectedItemText(null);
                mLotValueFastListAdapter.notifyDataSetChanged();
            }
            setMarginView();
        } else if (edit == mAmountEditView) {
            // A non-empty typed amount no longer matches a chip, so the selection is cleared
            // before the loss and profit amounts are rescaled to the new amount.
            if (!TextUtils.isEmpty(mAmountEditView.getTextValue())) {
                mAmountValueFastListAdapter.setSelectedItemText(null);
                mAmountValueFastListAdapter.notifyDataSetChanged();
            }
            // Passing true makes the rescale use lastAmount captured in beforeTextChanged. It
            // returns early if no previous amount was recorded.
            doCalculateLossAndProfitEditText(mAmountEditView.getText().toString().trim(), true);
            setMarginView();
        }
        if (HandlerCallback != null) {
            HandlerCallback.removeMessages(5006);
            HandlerCallback.sendEmptyMessage(5006);
        }
        if (edit == mappingMarketLot || edit == mappingMarketLoss || edit == mappingMarketProfit
                || edit == mAmountEditView || edit == amount_mappingMarketLoss || edit == amount_mappingMarketProfit) {
            // isMarketChange is false here, so doCalculateData leaves the lossPrice and
            // profitPrice keys out and the chart keeps the line positions it already has.
            doNotifyListener(true);
        }
        // Validation without a toast: it only recolours fields and reports the first message to
        // the listener.
        checkError(false);
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            bundle.getInt("zoneType");
            mUiCode = bundle.getInt("uiCode");
            mTickModel = DataManager.instance().getTickModel(mUiCode);
            mTradeDir = bundle.getInt("orderDir", 1);
            if (mTickModel == null) {
                if (getActivity() != null) {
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
     * Builds one tinted copy of the lot indicator vector and puts it on both indicator views. The
     * list backgrounds and the tint follow isNight, so isNight must already be set.
     */
    private void setIndecatorColor() {
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.chart_mapping_trade_lot_indicator, mContext.getTheme());
        if (isNight) {
            morder_input_lot_fast_list_parent.setBackgroundResource(R.drawable.bg_shape_mapping_fast_input_night);
            amount_morder_input_lot_fast_list_parent.setBackgroundResource(R.drawable.bg_shape_mapping_fast_input_night);
            vectorDrawableCompat.setTint(getResources().getColor(R.color.color_424756));
        } else {
            morder_input_lot_fast_list_parent.setBackgroundResource(R.drawable.bg_shape_mapping_fast_input);
            amount_morder_input_lot_fast_list_parent.setBackgroundResource(R.drawable.bg_shape_mapping_fast_input);
            vectorDrawableCompat.setTint(getResources().getColor(R.color.color_f0f0f0));
        }
        mapping_trade_indicator_lot.setImageDrawable(vectorDrawableCompat);
        amount_mapping_trade_indicator_lot.setImageDrawable(vectorDrawableCompat);
    }

    /**
     * Resets the per-product models, pulls name, code and zone from the tick model, and refreshes
     * mSymbolModel. Only then does it read the starting lot, which is the value GTConfig stores
     * for this product code, with the symbol's Defaultlot passed as the second argument.
     */
    private void setProductInfo() {
        mPositionModel = new DataItemDetail();
        mRangeModel = new TradeRangeModel();
        // 产品名称
        mSymbol = DataManager.instance().getPrdName(mTickModel);
        mSubName = DataManager.instance().getSubName(mTickModel);
        // 产品ID
        mUiCode = mTickModel.getInt("CodeId");
        // 产品zone
        zoneId = mTickModel.getInt("Zone");
        // mSymbolModel must be refreshed here because the next line reads Defaultlot from it.
        updateSymbolModel();
        mCurLot = GTConfig.instance().getProductOrderLot(mUiCode, mSymbolModel.getString("Defaultlot"));
    }

    @Override
    public void changeProduct(DataItemDetail tickModel) {
        if (tickModel != null) {
            mTickModel = tickModel;
            setProductInfo();
            if (mPresenter != null) {
                mPresenter.setMarginLevel(mUiCode);
            }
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

    @Override
    public void resetTradeParams() {
        if (mappingMarketLoss == null || mappingMarketProfit == null || amount_mappingMarketLoss == null || amount_mappingMarketProfit == null)
            return;
        mappingMarketLoss.setAfterTextChangedListener(null);
        mappingMarketProfit.setAfterTextChangedListener(null);
        amount_mappingMarketLoss.setAfterTextChangedListener(null);
        amount_mappingMarketProfit.setAfterTextChangedListener(null);

        mappingMarketLoss.setTextValue("");
        mappingMarketProfit.setTextValue("");
        amount_mappingMarketLoss.setTextValue("");
        amount_mappingMarketProfit.setTextValue("");

        mappingMarketLoss.setAfterTextChangedListener(mTextChangedListener);
        mappingMarketProfit.setAfterTextChangedListener(mTextChangedListener);
        // The amount-mode loss field takes the negative-number listener again; the other three go
        // back to the positive listener.
        amount_mappingMarketLoss.setAfterTextChangedListener(mNegativeTextChangedListener);
        amount_mappingMarketProfit.setAfterTextChangedListener(mTextChangedListener);
    }

    /**
     * Applies a stop-loss line dragged on the chart. In lot mode the price becomes a point
     * distance, and a result of zero or less clears the field. In amount mode the price becomes a
     * loss amount for the current order amount, with "0" passed as the profit price, and an empty
     * or zero amount clears the field. The listener is detached during the write so the chart is
     * not sent a market-change update for its own drag.
     */
    public void changeMarketLossPointByChart(float price) {
        if (mTradeMode == TradeMode.LOT) {
            mappingMarketLoss.setAfterTextChangedListener(null);
            String lossPoint = TradeBusiness.lossPriceToPoint(String.valueOf(price), mRangeModel);
            float fLossPoint = Float.parseFloat(lossPoint);
            Logger.d("PathMarketOrderGenerator", "PathMarketOrderGenerator.lossPoint=" + lossPoint);
            if (fLossPoint <= 0) {
                mappingMarketLoss.setTextValue("");
            } else {
                mappingMarketLoss.setTextValue(lossPoint);
            }
            // Sends the recalculated values with isMarketChange false, so the dragged line's price
            // is not pushed back to the chart.
            doNotifyListener(false);
            mappingMarketLoss.setAfterTextChangedListener(mTextChangedListener);
        } else {
            amount_mappingMarketLoss.setAfterTextChangedListener(null);
            String tradeAmount = mAmountEditView.getText().toString().trim();
            String bPrice = String.valueOf(price);
            // The second argument is the loss price and the third the profit price; only the loss
            // side is needed here.
            TradeLossProfitBean tradeLossProfitBean = TradeBusiness.getTradeLossAndProfitBean(tradeAmount, bPrice, "0", null, mTickModel, mSymbolModel, mPropertyPresenter, mRangeModel);
            // The empty and null checks come first so that new BigDecimal is reached only with a
            // non-empty string.
            if (tradeLossProfitBean == null || TextUtils.isEmpty(tradeLossProfitBean.lossAmount) || new BigDecimal(tradeLossProfitBean.lossAmount).compareTo(new BigDecimal(0)) == 0) {
                amount_mappingMarketLoss.setTextValue("");
            } else {
                amount_mappingMarketLoss.setTextValue(tradeLossProfitBean.lossAmount);
            }
            doNotifyListener(false);
            amount_mappingMarketLoss.setAfterTextChangedListener(mNegativeTextChangedListener);
        }
        checkError(false);
    }

    /**
     * Mirror of changeMarketLossPointByChart for the take-profit line. Lot mode converts the price
     * to points and clears the field at zero or below. Amount mode asks for the win amount with
     * "0" as the loss price and clears the field when the result is empty or zero.
     */
    public void changeMarketProfitPointByChart(float price) {
        if (mTradeMode == TradeMode.LOT) {
            mappingMarketProfit.setAfterTextChangedListener(null);
            String profitPoint = TradeBusiness.profitPriceToPoint(String.valueOf(price), mRangeModel);
            float fProfitPoint = Float.parseFloat(profitPoint);
            Logger.d("PathMarketOrderGenerator", "PathMarketOrderGenerator.profitPoint=" + profitPoint);
            if (fProfitPoint <= 0) {
                mappingMarketProfit.setTextValue("");
            } else {
                mappingMarketProfit.setTextValue(profitPoint);
            }
            doNotifyListener(false);
            mappingMarketProfit.setAfterTextChangedListener(mTextChangedListener);
        } else {
            amount_mappingMarketProfit.setAfterTextChangedListener(null);
            String tradeAmount = mAmountEditView.getText().toString().trim();
            String bPrice = String.valueOf(price);
            TradeLossProfitBean tradeLossProfitBean = TradeBusiness.getTradeLossAndProfitBean(tradeAmount, "0", bPrice, null, mTickModel, mSymbolModel, mPropertyPresenter, mRangeModel);
            if (tradeLossProfitBean == null || TextUtils.isEmpty(tradeLossProfitBean.winAmount) || new BigDecimal(tradeLossProfitBean.winAmount).compareTo(new BigDecimal(0)) == 0) {
                amount_mappingMarketProfit.setTextValue("");
            } else {
                amount_mappingMarketProfit.setTextValue(tradeLossProfitBean.winAmount);
            }
            doNotifyListener(false);
            amount_mappingMarketProfit.setAfterTextChangedListener(mTextChangedListener);
        }
        // Revalidation runs after either branch, so a dragged value outside the pip or amount
        // range turns the field red straight away.
        checkError(false);
    }

    @Override
    protected void initLayoutView() {
        ButterKnife.bind(this, mRootView);
        switchMode();
        // Order command code passed to GTSDataListener.addSeqList and AppTerminal.reqOrder when
        // the order is sent.
        cmd = 10;
        mPresenter = new TradePresenter(mUiCode);
        amount_mapping_market_loss_text.setText(AppMain.getAppString(R.string.order_title_loss) + "($)");
        amount_mapping_market_profit_text.setText(AppMain.getAppString(R.string.order_title_profit) + "($)");
        amount_mapping_market_lot_text.setText(AppMain.getAppString(R.string.trade_order_amount) + "($)");

        mappingMarketLot.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        mAmountEditView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        mappingMarketLoss.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        amount_mappingMarketLoss.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        mappingMarketProfit.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        amount_mappingMarketProfit.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        mappingMarketLot.setAfterTextChangedListener(mTextChangedListener);
        mAmountEditView.setAfterTextChangedListener(mTextChangedListener);
        mappingMarketLoss.setAfterTextChangedListener(mTextChangedListener);
        amount_mappingMarketLoss.setAfterTextChangedListener(mNegativeTextChangedListener);
        mappingMarketProfit.setAfterTextChangedListener(mTextChangedListener);
        amount_mappingMarketProfit.setAfterTextChangedListener(mTextChangedListener);
        // The empty click listener makes the root clickable, so taps on blank space are consumed
        // by the form and do not reach whatever lies beneath it.
        root_view.setOnClickListener(view -> {
        });
        // mappingMarketSubmit may not be bound yet; doVerifySubmitText simply returns in that
        // case.
        doVerifySubmitText();

        mLotValueFastList = new DataItemResult();
        mLotValueFastListAdapter = new OrderCreateMappingLotFastInputAdapter(mContext, morder_input_lot_fast_list, mLotValueFastList);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        // 20 is passed as the first argument and 0 as the second to SpacesItemDecoration; the same
        // decoration is used on the amount list below.
        morder_input_lot_fast_list.addItemDecoration(new SpacesItemDecoration(20, 0));
        morder_input_lot_fast_list.setLayoutManager(layoutManager1);
        morder_input_lot_fast_list.setAdapter(mLotValueFastListAdapter);
        mLotValueFastListAdapter.setClickListener(new RecyclerClickListener() {
            @Override
            public void onClick(int position, DataItemDetail itemDetail) {
                setLotSelectPosition(position, itemDetail);
            }
        });

        mAmountValueFastList = new DataItemResult();
        // The "$" argument is passed to the adapter along with the list, matching the dollar
        // labels of the amount panel.
        mAmountValueFastListAdapter = new OrderCreateMappingAmountFastInputAdapter(mContext, morder_amount_value_fast_list, mAmountValueFastList, "$");
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        morder_amount_value_fast_list.addItemDecoration(new SpacesItemDecoration(20, 0));
        morder_amount_value_fast_list.setLayoutManager(layoutManager2);
        morder_amount_value_fast_list.setAdapter(mAmountValueFastListAdapter);
        mAmountValueFastListAdapter.setClickListener(new RecyclerClickListener() {
            @Override
            public void onClick(int position, DataItemDetail itemDetail) {
                setAmountSelectPosition(position, itemDetail);
            }
        });
    }

    /**
     * Rereads the globally saved sizing mode and shows the matching panel. showViewMode may
     * downgrade the mode to LOT.
     */
    public void switchMode() {
        mTradeMode = GTConfig.getTradeMode();
        showViewMode();
    }

    /**
     * Amount mode is used only when both the saved mode asks for it and the configuration reports
     * the amount-trade function. Otherwise mTradeMode is overwritten with LOT, so every later
     * branch sees lot mode.
     */
    protected void showViewMode() {
        if (mTradeMode == TradeMode.AMOUNT && ConfigUtil.instance().hasAmountTradeFunction()) {
            showAmountMode();
        } else {
            mTradeMode = TradeMode.LOT;
            showLotMode();
        }
    }

    protected void showLotMode() {
        morder_simplify_ll.setVisibility(View.GONE);
        morder_standard_ll.setVisibility(View.VISIBLE);
        btn_custom_tips.setVisibility(View.VISIBLE);
    }

    protected void showAmountMode() {
        morder_simplify_ll.setVisibility(View.VISIBLE);
        morder_standard_ll.setVisibility(View.GONE);
        btn_custom_tips.setVisibility(View.GONE);
    }

    /**
     * Chooses the submit label from the account type and direction: 1 uses the buy string and 2
     * the sale string. Any other account type or direction leaves the label as it was.
     */
    private void doVerifySubmitText() {
        if (mappingMarketSubmit == null) {
            return;
        }
        if ((GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL)) {
            if (mTradeDir == 1) {
                mappingMarketSubmit.setText(AppMain.getAppString(R.string.real_submit_buy));
            } else if (mTradeDir == 2) {
                mappingMarketSubmit.setText(AppMain.getAppString(R.string.real_submit_sale));
            }
        } else if ((GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO)) {
            if (mTradeDir == 1) {
                mappingMarketSubmit.setText(AppMain.getAppString(R.string.demo_submit_buy));
            } else if (mTradeDir == 2) {
                mappingMarketSubmit.setText(AppMain.getAppString(R.string.demo_submit_sale));
            }
        }
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        if (mPropertyPresenter == null) {
            mPropertyPresenter = new PropertyPresenter(mUiCode, zoneId);
        }
        mPropertyPresenter.getPropertyData();
        TradeBusiness.calLossAndWin(mTickModel, mSymbolModel, mRangeModel, mTradeDir);
        setLotSetting();
        String curLot = DoubleConverter.toStringData(mCurLot, 2);
        mappingMarketLot.setText(curLot);
        // The amount field is the margin for the current lot, returned by getMarginDoubleValue and
        // turned into text by appending "".
        String amount = TradeBusiness.getMarginDoubleValue(DoubleConverter.toFloatData(curLot), mTradeDir, mPresenter, mSymbolModel) + "";
        mAmountEditView.setText(amount);
        // isMarketChange is false on this first fill, so the chart gets ranges and points but no
        // explicit line prices.
        onConfigDynamicViews(true, false);
        // isNight is read here, after the earlier steps, so it is set before setIndecatorColor and
        // the list refreshes use it.
        isNight = ChartConfig.instance().isNightOn();
        if (isNight) {
            root_view.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            tv_market_price.setTextColor(getResources().getColor(R.color.color_a));
            amount_tv_market_price.setTextColor(getResources().getColor(R.color.color_a));
            mappingMarketPrice.setTextColor(getResources().getColor(R.color.color_a));
            amount_mappingMarketPrice.setTextColor(getResources().getColor(R.color.color_a));
            mapping_market_lot_text.setTextColor(getResources().getColor(R.color.color_a));
            amount_mapping_market_lot_text.setTextColor(getResources().getColor(R.color.color_a));
            mapping_market_loss_text.setTextColor(getResources().getColor(R.color.color_a));
            amount_mapping_market_loss_text.setTextColor(getResources().getColor(R.color.color_a));
            mapping_market_profit_text.setTextColor(getResources().getColor(R.color.color_a));
            amount_mapping_market_profit_text.setTextColor(getResources().getColor(R.color.color_a));
            mappingMarketLot.setTextColor(getResources().getColor(R.color.color_a));
            mAmountEditView.setTextColor(getResources().getColor(R.color.color_a));
            mappingMarketLoss.setTextColor(getResources().getColor(R.color.color_a));
            amount_mappingMarketLoss.setTextColor(getResources().getColor(R.color.color_a));
            mappingMarketProfit.setTextColor(getResources().getColor(R.color.color_a));
            amount_mappingMarketProfit.setTextColor(getResources().getColor(R.color.color_a));
        }
        // The fast lists are rebuilt after the night flag is known because the adapters are given
        // it through setNight.
        setIndecatorColor();
        refreshLotValueFastList();
        refreshAmountValueFastList();
    }

    /**
     * Copies the symbol's lot minimum, maximum and step onto the lot input. The digits setting
     * takes the VolumesMax_ string as it stands, not a count. onConfigDynamicViews repeats these
     * calls on every refresh.
     */
    private void setLotSetting() {
        double lotMin = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMin_"));
        double lotMax = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMax_"));
        double lotStep = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesStep_"));
        mappingMarketLot.setMin(lotMin);
        mappingMarketLot.setMax(lotMax);
        mappingMarketLot.setMinSteps(lotStep);
        mappingMarketLot.setDigits(mSymbolModel.getString("VolumesMax_"));
    }

    @Override
    public void changeTradeDir(int dir) {
        mTradeDir = dir;
        if (TradeOrderActivity.mInstance != null) {
            TradeOrderActivity.mInstance.mTradeDir = dir;
        }
        TradeBusiness.calLossAndWin(mTickModel, mSymbolModel, mRangeModel, mTradeDir);
        onConfigDynamicViews(false, true);
        doVerifySubmitText();
    }

    @Override
    public void onSymbolNotify(DataItemDetail tickModel) {
        if (tickModel != null && mUiCode == tickModel.getInt("CodeId")) {
            mTickModel = tickModel;
            if (mRangeModel != null) {
                TradeBusiness.calLossAndWin(mTickModel, mSymbolModel, mRangeModel, mTradeDir);
                if (HandlerCallback != null) {
                    HandlerCallback.removeMessages(5006);
                    HandlerCallback.sendEmptyMessage(5006);
                }
            }
        }
    }

    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();
        updateSymbolModel();
        if (HandlerCallback != null) {
            HandlerCallback.removeMessages(5002);
            HandlerCallback.sendEmptyMessage(5002);
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //更新商品信息
        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_REFRESH_PRODUCT", DataItemDetail.class).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataItemDetail>() {
            @Override
            public void accept(DataItemDetail account) throws Exception {
                try {
                    changeProduct(account);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));
        //更新保证金
        bindSubscription(RxBus.getInstance().<Bundle>register("13000", Bundle.class).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) throws Exception {
                if (bundle != null) {
                    try {
                        int iNotification = bundle.getInt("iNotification");
                        onMarginNotify(iNotification);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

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
     * 设置保证金view
     */
    private void setMarginView() {
        // Assembles "<margin title> $<value>" with the currency and value in grey. It does nothing
        // unless the tips view, the symbol model and the presenter all exist.
        SpannableString marginSpan = getMarginValue();
        if (btn_custom_tips != null) {
            if (mSymbolModel != null && mPresenter != null) {
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
                spanBuilder.append(AppMain.getAppString(R.string.order_title_margin));
                SpannableString currencySpan = new SpannableString(" $");
                currencySpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), 0, currencySpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanBuilder.append(currencySpan);
                spanBuilder.append(marginSpan);
                btn_custom_tips.setText(spanBuilder);
            }
        }
    }

    /**
     * Rebuilds the price label and the bounds, digits and hints of every input from the tick,
     * symbol and range models, then recomputes the amount-mode loss and profit ranges and notifies
     * the chart. Any exception is printed and the rest of the refresh is skipped. If neither price
     * label is bound, the method returns before doing anything.
     */
    private void onConfigDynamicViews(boolean isFirst, boolean isMarketChange) {
        try {
            if (mappingMarketPrice == null || amount_mappingMarketPrice == null) {
                return;
            }
            String bPrice = "";
            // Direction 1 shows BuyPrice; every other value shows SellPrice.
            if (mTradeDir == 1) {
                bPrice = mTickModel.getString("BuyPrice");
            } else {
                bPrice = mTickModel.getString("SellPrice");
            }

            mappingMarketPrice.setText(TextUtils.isEmpty(bPrice) ? "" : bPrice);
            amount_mappingMarketPrice.setText(TextUtils.isEmpty(bPrice) ? "" : bPrice);
            double dLotMin = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMin_"));
            double dLotMax = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMax_"));
            double dLotStep = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesStep_"));
            mappingMarketLot.setMin(dLotMin);
            mappingMarketLot.setMax(dLotMax);
            mappingMarketLot.setMinSteps(dLotStep);
            mappingMarketLot.setDigits(mSymbolModel.getString("VolumesMax_"));
            // Hint format "(min~max<lot unit>)". For example, bounds 0.01 and 100 read
            // "(0.01~100.0" followed by the lot unit and ")", because the doubles are concatenated
            // directly.
            setHint(mappingMarketLot, "(" + dLotMin + "~" + dLotMax + AppMain.getAppString(R.string.order_trade_lot_unit) + ")");

            // Stop-loss and take-profit points move in steps of 1 between the pip range of
            // mRangeModel.
            mappingMarketLoss.setMinSteps(1);
            mappingMarketProfit.setMinSteps(1);

            mappingMarketLoss.setMin(DoubleConverter.toDoubleData(mRangeModel.minPips));
            mappingMarketLoss.setMax(DoubleConverter.toDoubleData(mRangeModel.maxPips));
            mappingMarketProfit.setMin(DoubleConverter.toDoubleData(mRangeModel.minPips));
            mappingMarketProfit.setMax(DoubleConverter.toDoubleData(mRangeModel.maxPips));
            // The digit limits come from the maxPips text. For "500.5" the decimals are 5-3-1 = 1
            // and the integer part is 5-1-1 = 3, so setDigits(5, 3, 1). For "500" it is
            // setDigits(3, 3, 0).
            if (mRangeModel.maxPips.contains(".")) {
                int digits = mRangeModel.maxPips.length() - mRangeModel.maxPips.indexOf(".") - 1;
                int maxLength = mRangeModel.maxPips.length() - digits - 1;
                mappingMarketLoss.setDigits(mRangeModel.maxPips.length(), maxLength, digits);
                mappingMarketProfit.setDigits(mRangeModel.maxPips.length(), maxLength, digits);
            } else {
                mappingMarketLoss.setDigits(mRangeModel.maxPips.length(), mRangeModel.maxPips.length(), 0);
                mappingMarketProfit.setDigits(mRangeModel.maxPips.length(), mRangeModel.maxPips.length(), 0);
            }
            setHint(mappingMarketLoss, "(" + DoubleConverter.toDoubleData(mRangeModel.minPips) + "~" + DoubleConverter.toDoubleData(mRangeModel.maxPips) + AppMain.getAppString(R.string.order_type_modify_point) + ")");
            setHint(mappingMarketProfit, "(" + DoubleConverter.toDoubleData(mRangeModel.minPips) + "~" + DoubleConverter.toDoubleData(mRangeModel.maxPips) + AppMain.getAppString(R.string.order_type_modify_point) + ")");

            // Amount-mode bounds are the margins of the lot step, minimum and maximum; checkError
            // later validates the typed amount against these three values.
            stepsAmount = TradeBusiness.getMarginDoubleValue(dLotStep, mTradeDir, mPresenter, mSymbolModel);
            minAmount = TradeBusiness.getMarginDoubleValue(dLotMin, mTradeDir, mPresenter, mSymbolModel);
            maxAmount = TradeBusiness.getMarginDoubleValue(dLotMax, mTradeDir, mPresenter, mSymbolModel);
            mAmountEditView.setDigits("100000000.00");
            setHint(mAmountEditView, "(" + minAmount + "~" + maxAmount + ")");
            morder_input_amount_step_text.setText(AppMain.getAppString(R.string.amount_input_tips, String.valueOf(stepsAmount)));
            // Loss and profit amount bounds depend on the amount just set up, so they are computed
            // after it.
            doCalculateMoneyRangeData();
            doNotifyListener(isMarketChange);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Margin equivalents of the symbol's lot step, minimum and maximum, set in
     * onConfigDynamicViews and used to validate the amount field.
     */
    protected double stepsAmount;
    private double minAmount, maxAmount;

    /**
     * Asks TradeBusiness for the loss and win amount ranges for the current amount and direction,
     * applies them as bounds on the amount-mode inputs, and writes both ranges into the hints.
     * Values are shown to two decimals with ROUND_HALF_DOWN, so 12.345 shows as 12.34 and 12.346
     * as 12.35. An exception leaves the bounds and hints as they were.
     */
    private void doCalculateMoneyRangeData() {
        try {
            tradeAmountBean = TradeBusiness.getMarketTradeAmountBean(mAmountEditView.getText().toString().trim(), mRangeModel.mTradeDir, mTickModel, mSymbolModel, mPropertyPresenter, mRangeModel);
            amount_mappingMarketLoss.setMin(tradeAmountBean.lossMinAmount.doubleValue());
            amount_mappingMarketLoss.setMax(tradeAmountBean.lossMaxAmount.doubleValue());
            amount_mappingMarketLoss.setDigits("100000000.00");

            amount_mappingMarketProfit.setMin(tradeAmountBean.winMinAmount.doubleValue());
            amount_mappingMarketProfit.setMax(tradeAmountBean.winMaxAmount.doubleValue());
            amount_mappingMarketProfit.setDigits("100000000.00");

            // stringBuilder is a shared field, so it is cleared before each hint is built.
            stringBuilder.clear();
            if (tradeAmountBean == null || tradeAmountBean.lossMinAmount == null || tradeAmountBean.lossMaxAmount == null) {
                stringBuilder.append("(" + 0.0 + "~" + 0.0);
            } else {
                stringBuilder.append("(");
                // The loss sign is shown flipped. The value is multiplied by -1: a bound of -50
                // gives 50 > 0 and shows "50.00", while a bound of 50 gives -50 and shows
                // "-50.00".
                String minLoss = tradeAmountBean == null || tradeAmountBean.lossMinAmount == null ? "0.0" : tradeAmountBean.lossMinAmount.multiply(lossSymbolBigDecimal).compareTo(zeroBigDecimal) > 0 ? tradeAmountBean.lossMinAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString() : "-" + tradeAmountBean.lossMinAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                String maxLoss = tradeAmountBean == null || tradeAmountBean.lossMaxAmount == null ? "0.0" : tradeAmountBean.lossMaxAmount.multiply(lossSymbolBigDecimal).compareTo(zeroBigDecimal) > 0 ? "" + tradeAmountBean.lossMaxAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString() : "-" + tradeAmountBean.lossMaxAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                stringBuilder.append(minLoss + "～" + maxLoss);
            }
            stringBuilder.append(")");
            setHint(amount_mappingMarketLoss, stringBuilder.toString());

            stringBuilder.clear();
            if (tradeAmountBean == null || tradeAmountBean.lossMinAmount == null || tradeAmountBean.lossMaxAmount == null) {
                stringBuilder.append("(" + 0.0 + "~" + 0.0);
            } else {
                stringBuilder.append("(");
                // Win bounds keep their own sign: values above zero show plainly, and zero or
                // below show "-" plus the absolute value, so zero reads "-0.00".
                String minWin = tradeAmountBean == null || tradeAmountBean.winMinAmount == null ? "0.0" : tradeAmountBean.winMinAmount.compareTo(zeroBigDecimal) > 0 ? "" + tradeAmountBean.winMinAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString() : "-" + tradeAmountBean.winMinAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                String maxWin = tradeAmountBean == null || tradeAmountBean.winMaxAmount == null ? "0.0" : tradeAmountBean.winMaxAmount.compareTo(zeroBigDecimal) > 0 ? "" + tradeAmountBean.winMaxAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString() : "-" + tradeAmountBean.winMaxAmount.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                stringBuilder.append(minWin + "～" + maxWin);
            }
            stringBuilder.append(")");
            setHint(amount_mappingMarketProfit, stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reusable builder for the two range hints.
     */
    private SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
    /**
     * Multiplier that flips the sign of loss bounds before they are compared with zero in
     * doCalculateMoneyRangeData.
     */
    private BigDecimal lossSymbolBigDecimal = new BigDecimal(-1);
    private BigDecimal zeroBigDecimal = new BigDecimal(0);

    @Override
    public void setNeedNotify(boolean needNotify) {
        super.setNeedNotify(needNotify);
        doNotifyListener(false);
    }

    /**
     * 把止损止盈依赖数值回调通知chart合单页面
     */
    private void doNotifyListener(boolean isMarketChange) {
        if (mOnOrderStatusListener != null && isNeedNotify()) {
            doCalculateData(isMarketChange);
            float sLoss = TextUtils.isEmpty(mRangeModel.minRangeLoss) ? 0 : Float.parseFloat(mRangeModel.minRangeLoss);
            float eLoss = TextUtils.isEmpty(mRangeModel.maxRangeLoss) ? 0 : Float.parseFloat(mRangeModel.maxRangeLoss);
            float sWin = TextUtils.isEmpty(mRangeModel.minRangeWin) ? 0 : Float.parseFloat(mRangeModel.minRangeWin);
            float eWin = TextUtils.isEmpty(mRangeModel.maxRangeWin) ? 0 : Float.parseFloat(mRangeModel.maxRangeWin);

            // The integer part of maxPips divided by 10. "2000" gives 200 and is capped at 100; an
            // empty value gives 1.
            int maxPips = TextUtils.isEmpty(mRangeModel.maxPips) ? 1 : new BigDecimal(mRangeModel.maxPips).intValue() / 10;
            maxPips = maxPips == 0 ? 1 : maxPips > 100 ? 100 : maxPips;

            double min = Math.min(Math.min(Math.min(sLoss, eLoss), sWin), eWin);
            min = min - Math.pow(10, -mRangeModel.stepPrice) * maxPips;
            float minRangePrice = (float) min;

            double max = Math.max(Math.max(Math.max(sLoss, eLoss), sWin), eWin);
            max = max + Math.pow(10, -mRangeModel.stepPrice) * maxPips;
            float maxRangePrice = (float) max;

            if (minRangePrice <= 0 || maxRangePrice <= 0) {
                return;
            }

            mOnOrderStatusListener.onParamsChanged(chartDataItemDetail, minRangePrice, maxRangePrice, isMarketChange);
        }
    }

    /**
     * 计算数据
     */
    public void doCalculateData(boolean isMarketChange) {
        try {
            if (mTradeMode == TradeMode.LOT) {
                String lossPoint = mappingMarketLoss.getValueString();
                String profitPoint = mappingMarketProfit.getValueString();
                // Point distances become absolute prices through mRangeModel before they go to the
                // terminal calculation.
                String lossPrice = TradeBusiness.lossPointToPrice(lossPoint, mRangeModel);
                String profitPrice = TradeBusiness.profitPointToPrice(profitPoint, mRangeModel);
                String openPrice = mappingMarketPrice.getText().toString();
                String lot = mappingMarketLot.getValueString();
                mCalProfitJson.put("Direction", mRangeModel.mTradeDir);
                mCalProfitJson.put("CodeId", Long.parseLong(mRangeModel.mCode));
                mCalProfitJson.put("OpenPrice", openPrice);
                mCalProfitJson.put("Volume", lot);
                mCalProfitJson.put("StopLoss", lossPrice);
                mCalProfitJson.put("StopProfit", profitPrice);
                Logger.d("calculateLossAndWin", "getCalculatePriceData.before.mCalProfitJson=" + mCalProfitJson.toString());
                // The terminal expects the JSON built above and returns JSON with optional
                // expect_loss and expect_win. An empty reply resets both to "0.0"; a reply missing
                // a key keeps that field's previous value.
                String profit = AppTerminal.instance().CaclLimitExpectProfit(mCalProfitJson.toString());
                Logger.d("calculateLossAndWin", "getCalculatePriceData.after.profit=" + profit);
                if (!TextUtils.isEmpty(profit)) {
                    JSONObject jsonSpotSymbol = new JSONObject(profit);
                    if (jsonSpotSymbol.has("expect_loss")) {
                        expect_loss = jsonSpotSymbol.getString("expect_loss");
                    }
                    if (jsonSpotSymbol.has("expect_win")) {
                        expect_win = jsonSpotSymbol.getString("expect_win");
                    }
                } else {
                    expect_loss = "0.0";
                    expect_win = "0.0";
                }

                chartDataItemDetail.clear();
                chartDataItemDetail.setStringValue("price", openPrice);
                chartDataItemDetail.setStringValue("lot", lot);

                chartDataItemDetail.setStringValue("lossPoint", lossPoint);
                chartDataItemDetail.setStringValue("lossMinPrice", mRangeModel.minRangeLoss);
                chartDataItemDetail.setStringValue("lossMaxPrice", mRangeModel.maxRangeLoss);
                // The line prices are included only for market changes; otherwise the chart keeps
                // positions the user may be dragging.
                if (isMarketChange) {
                    chartDataItemDetail.setStringValue("lossPrice", lossPrice);
                    chartDataItemDetail.setStringValue("profitPrice", profitPrice);
                }

                chartDataItemDetail.setStringValue("profitPoint", profitPoint);
                chartDataItemDetail.setStringValue("profitMinPrice", mRangeModel.minRangeWin);
                chartDataItemDetail.setStringValue("profitMaxPrice", mRangeModel.maxRangeWin);

                chartDataItemDetail.setStringValue("expect_loss", expect_loss);
                chartDataItemDetail.setStringValue("expect_profit", expect_win);
            } else {
                String temp_lossAmount = amount_mappingMarketLoss.getValueString();
                // The loss amount is used without its minus sign for the price conversion. An
                // empty field becomes "0".
                String lossAmount = !TextUtils.isEmpty(temp_lossAmount) ? temp_lossAmount.replace("-", "") : "0";
                String profitAmount = amount_mappingMarketProfit.getValueString();
                String amount = mAmountEditView.getValueString();
                String lossPrice = TradeBusiness.getMarketOrderLossPriceByAmount(amount, lossAmount, mTickModel, mSymbolModel, mPropertyPresenter, mRangeModel);
                String profitPrice = TradeBusiness.getMarketOrderWinPriceByAmount(amount, profitAmount, mTickModel, mSymbolModel, mPropertyPresenter, mRangeModel);
                String openPrice = amount_mappingMarketPrice.getText().toString();
                // The lot is derived from the amount and is the same lot the order will carry in
                // hasPostData.
                String lot = TradeBusiness.getLotValueByAmount(amount, mPresenter, mSymbolModel);
                String lossPoint = TradeBusiness.lossPriceToPoint(lossPrice, mRangeModel);
                String profitPoint = TradeBusiness.profitPriceToPoint(profitPrice, mRangeModel);

                chartDataItemDetail.clear();
                chartDataItemDetail.setStringValue("price", openPrice);
                chartDataItemDetail.setStringValue("lot", lot);
                chartDataItemDetail.setStringValue("lossPoint", lossPoint);
                chartDataItemDetail.setStringValue("lossMinPrice", mRangeModel.minRangeLoss);
                chartDataItemDetail.setStringValue("lossMaxPrice", mRangeModel.maxRangeLoss);
                if (isMarketChange) {
                    chartDataItemDetail.setStringValue("lossPrice", lossPrice);
                    chartDataItemDetail.setStringValue("profitPrice", profitPrice);
                }
                chartDataItemDetail.setStringValue("profitPoint", profitPoint);
                chartDataItemDetail.setStringValue("profitMinPrice", mRangeModel.minRangeWin);
                chartDataItemDetail.setStringValue("profitMaxPrice", mRangeModel.maxRangeWin);

                // In amount mode the expected loss and profit are the raw field texts, so the loss
                // keeps its leading "-".
                chartDataItemDetail.setStringValue("expect_loss", temp_lossAmount);
                chartDataItemDetail.setStringValue("expect_profit", profitAmount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mapping_market_order;
    }

    /**
     * Sets the input's hint at a fixed 12 dp: AbsoluteSizeSpan with dip set to true, spanning the
     * whole text.
     */
    private void setHint(NumberInput editText, String whs) {
        SpannableString s = new SpannableString(whs);
        int size = 12;
        s.setSpan(new AbsoluteSizeSpan(size, true), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(s));
    }

    /**
     * Same as the NumberInput overload, for the negative-capable field.
     */
    private void setHint(NumberNegativeInput editText, String whs) {
        SpannableString s = new SpannableString(whs);
        int size = 12;
        s.setSpan(new AbsoluteSizeSpan(size, true), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(s));
    }


    /**
     * 核查错误
     */
    private boolean checkError(boolean showToast) {
        try {
            String result = "";
            if (mTradeMode == TradeMode.LOT) {
                String curVolume = mappingMarketLot.getValueString();
                // getLotErrorMsg is given the symbol's min, max and step as strings plus the
                // current lot text; an empty return means the lot is valid.
                String lotError = TradeBusiness.getLotErrorMsg(mSymbolModel.getString("VolumesMin_"), mSymbolModel.getString
                        ("VolumesMax_"), mSymbolModel.getString("VolumesStep_"), curVolume);
                if (!"".equals(lotError)) {
                    mappingMarketLot.setTextColor(ColorThemeUtil.instance().color_red);
                    result = lotError;
                } else {
                    if ((isNight)) {
                        mappingMarketLot.setTextColor(getResources().getColor(R.color.color_a));
                    } else {
                        mappingMarketLot.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                }

                String curLoss = mappingMarketLoss.getStrValue();
                String lossError = TradeBusiness.getPointProfitErrorMsg(mRangeModel.minPips, mRangeModel.maxPips, curLoss);
                if (!"".equals(lossError)) {
                    mappingMarketLoss.setTextColor(ColorThemeUtil.instance().color_red);
                    // A later field only sets result when no earlier error was found, so the lot
                    // message takes priority over loss, and loss over profit.
                    result = "".equals(result) ? lossError : result;
                } else {
                    if ((isNight)) {
                        mappingMarketLoss.setTextColor(getResources().getColor(R.color.color_a));
                    } else {
                        mappingMarketLoss.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                }

                String curProfit = mappingMarketProfit.getStrValue();
                String profitError = TradeBusiness.getPointProfitErrorMsg(mRangeModel.minPips, mRangeModel.maxPips, curProfit);
                if (!"".equals(profitError)) {
                    mappingMarketProfit.setTextColor(ColorThemeUtil.instance().color_red);
                    result = "".equals(result) ? profitError : result;
                } else {
                    if ((isNight)) {
                        mappingMarketProfit.setTextColor(getResources().getColor(R.color.color_a));
                    } else {
                        mappingMarketProfit.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                }
            } else {
                String curAmount = mAmountEditView.getValueString();
                // The amount field reuses the lot check, with the margin-based min, max and step
                // converted to strings.
                String amountError = TradeBusiness.getLotErrorMsg(String.valueOf(minAmount), String.valueOf(maxAmount), String.valueOf(stepsAmount), curAmount);
                if (!"".equals(amountError)) {
                    mAmountEditView.setTextColor(ColorThemeUtil.instance().color_red);
                    result = amountError;
                } else {
                    if ((isNight)) {
                        mAmountEditView.setTextColor(getResources().getColor(R.color.color_a));
                    } else {
                        mAmountEditView.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                }

                String curLoss = amount_mappingMarketLoss.getStrValue();
                String lossError = "";
                // An empty loss amount is allowed and means no stop-loss. A non-empty one without
                // a leading "-" gets the configured error text for key "1408". Otherwise its
                // absolute value is checked against the loss range.
                if (!TextUtils.isEmpty(curLoss)) {
                    if (!curLoss.startsWith("-")) {
                        // 亏损只能输入“-”开头的数
                        lossError = ConfigUtil.instance().getErrorConfigObject().optString("1408");
                    } else {
                        lossError = TradeBusiness.getAmountLossErrorMsg(tradeAmountBean.lossMinAmount.toString(), tradeAmountBean.lossMaxAmount.toString(), curLoss.replace("-", ""));
                    }
                }
                if (!"".equals(lossError)) {
                    amount_mappingMarketLoss.setTextColor(ColorThemeUtil.instance().color_red);
                    result = "".equals(result) ? lossError : result;
                } else {
                    if ((isNight)) {
                        amount_mappingMarketLoss.setTextColor(getResources().getColor(R.color.color_a));
                    } else {
                        amount_mappingMarketLoss.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                }

                String curProfit = amount_mappingMarketProfit.getStrValue();
                String profitError = TradeBusiness.getAmountLossErrorMsg(tradeAmountBean.winMinAmount.toString(), tradeAmountBean.winMaxAmount.toString(), curProfit);
                if (!"".equals(profitError)) {
                    amount_mappingMarketProfit.setTextColor(ColorThemeUtil.instance().color_red);
                    result = "".equals(result) ? profitError : result;
                } else {
                    if ((isNight)) {
                        amount_mappingMarketProfit.setTextColor(getResources().getColor(R.color.color_a));
                    } else {
                        amount_mappingMarketProfit.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                }
            }
            // The listener is told only while the fragment is visible, so a hidden form does not
            // overwrite the chart's error state.
            if (isVisible() && mOnOrderStatusListener != null) {
                mOnOrderStatusListener.onError(result);
            }
            if (!"".equals(result)) {
                if (showToast) {
                    showToastPopWindow(result);
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onOrderSuccessNotify(int seq, int order, DataItemDetail dataItemDetail) {
        if (mSeq == seq) {
            Logger.e("下单成功后  orderId = " + order + " mSeq == " + mSeq);
            if (dataItemDetail != null) {
                mDetail.setIntValue("mOrderID", order);
                mDetail.setStringValue("mSymbol", mSymbol);
                mDetail.setStringValue("mSubName", mSubName);
                mDetail.setStringValue("Commission", dataItemDetail.getString("Commission"));
                mDetail.setStringValue("mPrice", DoubleConverter.toStringData(dataItemDetail.getString("OpenPrice"), mSymbolModel.getInt("Digits_")));
                mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(dataItemDetail.getInt("Time")));
                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(dataItemDetail.getString("StopLoss")))) {
                    mDetail.setStringValue("mLoss", dataItemDetail.getString("StopLoss"));
                } else {
                    mDetail.setStringValue("mLoss", "");
                }
                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(dataItemDetail.getString("StopProfit")))) {
                    mDetail.setStringValue("mWin", dataItemDetail.getString("StopProfit"));
                } else {
                    mDetail.setStringValue("mWin", "");
                }
                if (mOnOrderStatusListener != null) {
                    Logger.e("onOrderSuccessNotify mStatusListener 下单成功后  orderId = " + order);
                    mOnOrderStatusListener.onSuc(mDetail);
                }
                try {
                    analyticsJson.put("is_success", true);
                    analyticsJson.put("trade_status", "开仓成功");
                    analyticsJson.put("open_order_time", StringFormatter.instance().secToDateTime(dataItemDetail.getInt("Time")));
                    analyticsJson.put("symbol_price", DoubleConverter.toStringData(dataItemDetail.getString("OpenPrice"), mSymbolModel.getInt("Digits_")));
                    // The order id comes from the server detail's "Id" field, not from the order
                    // argument.
                    analyticsJson.put("order_id", dataItemDetail.getInt("Id") + "");
                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(dataItemDetail.getString("StopLoss")))) {
                        analyticsJson.put("set_loss_price", dataItemDetail.getString("StopLoss"));
                    }
                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(dataItemDetail.getString("StopProfit")))) {
                        analyticsJson.put("set_profit_price ", dataItemDetail.getString("StopProfit"));
                    }
                    GAUtil.trackEvent(GAUtil.EventAction.ORDER_SUCCESS.getValue(), analyticsJson);
                    TransactionLogUtil.saveAction(analyticsJson, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onOrderFailNotify(int seq, int result) {
        super.onOrderFailNotify(seq, result);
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
        // 核查是有存在错误
        boolean hasError = checkError(true);
        if (hasError) {
            return false;
        }
        // 判断交易时间
        boolean isTime = TradeBusiness.PreOrderCheck(getActivity(), mTickModel.getInt("Zone"),
                mTickModel.getInt("TradeState"), true);
        if (!isTime) {
            return false;
        }
        try {
            jsonData.put("CodeId", mUiCode);
            jsonData.put("Direction", mTradeDir);
            if (mTradeDir == 1) {
                jsonData.put("OrderPrice", mTickModel.getString("BuyPrice"));
            } else {
                jsonData.put("OrderPrice", mTickModel.getString("SellPrice"));
            }
            // GTSDataListener.curSeq is a static counter shared by all order screens, so each
            // order takes the next number. The sequence is registered with this command code.
            mSeq = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList(mSeq + "", cmd + "");
            Logger.e("市价开仓下单的seq == " + mSeq);
            String lossPrice, profitPrice, lossPoint, profitPoint, lossAmountValue, profitAmountValue, orderLot, lossAmount, profitAmount, amount;
            lossPrice = profitPrice = lossPoint = profitPoint = orderLot = lossAmount = profitAmount = amount = null;
            if (mTradeMode == TradeMode.LOT) {
                orderLot = DoubleConverter.toStringData(mappingMarketLot.getStrValue(), 2);
                // Lot mode converts the point distances into absolute stop prices relative to the
                // order price just placed in jsonData.
                TradeSimplifyRequestBean tradeSimplifyRequestBean = TradeBusiness.getSimplifyRequestBean(mSymbolModel, mappingMarketLoss.getValueString(), mappingMarketProfit.getValueString(), jsonData.getString("OrderPrice"), mTradeDir);
                lossPrice = tradeSimplifyRequestBean.requestLossPrice;
                profitPrice = tradeSimplifyRequestBean.requestWinPrice;

                lossPoint = mappingMarketLoss.getValueString();
                profitPoint = mappingMarketProfit.getValueString();
                // Display strings with an explicit sign: expect_loss "-12.5" becomes "-$12.5", and
                // "3" becomes "+$3".
                lossAmount = !TextUtils.isEmpty(expect_loss) && Double.parseDouble(expect_loss) < 0 ? "-$" + expect_loss.replace("-", "") : "+$" + expect_loss;
                profitAmount = !TextUtils.isEmpty(expect_win) && Double.parseDouble(expect_win) < 0 ? "-$" + expect_win.replace("-", "") : "+$" + expect_win;
                // A point value typed as "15." is sent as "15.0".
                lossPoint = !TextUtils.isEmpty(lossPoint) && lossPoint.endsWith(".") ? lossPoint + "0" : lossPoint;
                profitPoint = !TextUtils.isEmpty(profitPoint) && profitPoint.endsWith(".") ? profitPoint + "0" : profitPoint;

                mDetail.setStringValue("requestLossPoint", lossPoint);
                mDetail.setStringValue("requestWinPoint", profitPoint);
            } else {
                String temp_lossAmount = amount_mappingMarketLoss.getValueString();
                lossAmountValue = !TextUtils.isEmpty(temp_lossAmount) ? temp_lossAmount.replace("-", "") : "0";
                profitAmountValue = amount_mappingMarketProfit.getValueString();
                amount = mAmountEditView.getValueString();
                // A zero loss or profit amount becomes price "0" and is not converted. A non-zero
                // one becomes a stop price through the amount-to-price helpers.
                lossPrice = new BigDecimal(lossAmountValue).compareTo(zeroBigDecimal) != 0 ? TradeBusiness.getMarketOrderLossPriceByAmount(amount, lossAmountValue, mTickModel, mSymbolModel, mPropertyPresenter, mRangeModel) : "0";
                profitPrice = new BigDecimal(profitAmountValue).compareTo(zeroBigDecimal) != 0 ? TradeBusiness.getMarketOrderWinPriceByAmount(amount, profitAmountValue, mTickModel, mSymbolModel, mPropertyPresenter, mRangeModel) : "0";
                orderLot = TradeBusiness.getLotValueByAmount(amount, mPresenter, mSymbolModel);
                // The loss text keeps its typed sign: "-20" shows as "-$20", and an empty field
                // gives "+$" with an empty amount.
                lossAmount = !TextUtils.isEmpty(temp_lossAmount) && Double.parseDouble(temp_lossAmount) < 0 ? "-$" + temp_lossAmount.replace("-", "") : "+$" + temp_lossAmount;
                profitAmount = !TextUtils.isEmpty(profitAmountValue) && Double.parseDouble(profitAmountValue) < 0 ? "-$" + profitAmountValue.replace("-", "") : "+$" + profitAmountValue;
            }

            jsonData.put("Volume", orderLot);
            jsonData.put("StopLoss", lossPrice);
            jsonData.put("StopProfit", profitPrice);
            jsonData.put("ExpireType", 1);
            jsonData.put("Range", mSymbolModel.getString("Range"));
            jsonData.put("OrderType", 1);
            jsonData.put("UseDip", 0);
            jsonData.put("Seq", mSeq);

            // mDetail records which mode produced the order and both the prices and the signed
            // dollar texts, so confirmation screens can show either.
            mDetail.setBooleanValue("orderPointType", mTradeMode == TradeMode.LOT);
            mDetail.setIntValue("orderMode", mTradeMode.getId());
            mDetail.setStringValue("StopLoss", lossPrice);
            mDetail.setStringValue("StopProfit", profitPrice);
            mDetail.setStringValue("StopLossAmount", lossAmount);
            mDetail.setStringValue("StopProfitAmount", profitAmount);

            mDetail.setStringValue("mCurrentTag", "create_order");
            mDetail.setStringValue("mSymbol", mSymbol);
            mDetail.setIntValue("mPrdCode", mUiCode);
            mDetail.setIntValue("mTradeDir", mTradeDir);
            mDetail.setIntValue("rangePrice", Integer.parseInt(mSymbolModel.getString("Range")));
            mDetail.setStringValue("mCurLot", jsonData.optString("Volume"));
            mDetail.setStringValue("mCurTime", String.valueOf(System.currentTimeMillis()));
            mDetail.setStringValue("mPrice", DoubleConverter.toStringData(jsonData.optString("OrderPrice"), mSymbolModel.getInt("Digits_")));
            mDetail.setStringValue("mCurAmount", amount);

            // The analytics payload is filled last, after every order value is final.
            initAnalyticsData(orderLot, amount, lossPoint, profitPoint, lossAmount, profitAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Fills the shared analytics object with the order's product, direction, mode, price, size and
     * stop settings, plus the margin span. It is sent later by requestData and the result
     * callbacks. In each mode, a value counts as set when it is non-empty and not exactly "0". The
     * status is loss only, profit only, both, or "" otherwise. When neither value is set it stays
     * null.
     */
    private void initAnalyticsData(String orderLot, String orderAmount, String lossPoint, String profitPoint, String lossAmount, String profitAmount) {
        try {
            analyticsJson.put("open_order_time", DateUtil.getCurrDateAndTime());
            analyticsJson.put("order_type", AppMain.getAppString(R.string.order_create_market_rcn));
            analyticsJson.put("product_name", mSymbol);
            analyticsJson.put("delegate_type", null);
            analyticsJson.put("trade_direction", mTradeDir == 2 ? AppMain.getAppString(R.string.order_trade_type_sale_rcn) : AppMain.getAppString(R.string.order_trade_type_buy_rcn));
            // Mode id 0 is labelled as a lot order; any other id as an amount order.
            analyticsJson.put("trade_type", mTradeMode.getId() == 0 ? AppMain.getAppString(R.string.trade_order_lots_rcn) : AppMain.getAppString(R.string.trade_order_amount_rcn));
            analyticsJson.put("symbol_price", mTradeDir == 1 ? mTickModel.getString("BuyPrice") : mTickModel.getString("SellPrice"));
            analyticsJson.put("order_lot", orderLot);
            analyticsJson.put("order_amount", orderAmount);
            analyticsJson.put("effective_date", null);
            String profitLossStatus = null;
            if (mTradeMode == TradeMode.LOT) {
                if ((!TextUtils.isEmpty(lossPoint) && !lossPoint.equals("0")) || (!TextUtils.isEmpty(profitPoint) && !profitPoint.equals("0"))) {
                    if ((!TextUtils.isEmpty(lossPoint) && !lossPoint.equals("0")) && ((TextUtils.isEmpty(profitPoint) || profitPoint.equals("0")))) {
                        profitLossStatus = AppMain.getAppString(R.string.order_title_loss_rcn);//止损
                    } else if ((TextUtils.isEmpty(lossPoint) || lossPoint.equals("0")) && ((!TextUtils.isEmpty(profitPoint) && !profitPoint.equals("0")))) {
                        profitLossStatus = AppMain.getAppString(R.string.order_title_profit_rcn);//止盈
                    } else if ((!TextUtils.isEmpty(lossPoint) && !lossPoint.equals("0")) && ((!TextUtils.isEmpty(profitPoint) && !profitPoint.equals("0")))) {
                        profitLossStatus = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);//止损/止盈
                    } else {
                        profitLossStatus = "";
                    }
                }
            } else {
                if ((!TextUtils.isEmpty(lossAmount) && !lossAmount.equals("0")) || (!TextUtils.isEmpty(profitAmount) && !profitAmount.equals("0"))) {
                    if ((!TextUtils.isEmpty(lossAmount) && !lossAmount.equals("0")) && ((TextUtils.isEmpty(profitAmount) || profitAmount.equals("0")))) {
                        profitLossStatus = AppMain.getAppString(R.string.order_title_loss_rcn);//止损
                    } else if ((TextUtils.isEmpty(lossAmount) || lossAmount.equals("0")) && ((!TextUtils.isEmpty(profitAmount) && !profitAmount.equals("0")))) {
                        profitLossStatus = AppMain.getAppString(R.string.order_title_profit_rcn);//止盈
                    } else if ((!TextUtils.isEmpty(lossAmount) && !lossAmount.equals("0")) && ((!TextUtils.isEmpty(profitAmount) && !profitAmount.equals("0")))) {
                        profitLossStatus = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);//止损/止盈
                    } else {
                        profitLossStatus = "";
                    }
                }
            }
            analyticsJson.put("set_profit_loss", profitLossStatus);
            // The type field is added only when some stop or profit status was recorded.
            if (!TextUtils.isEmpty(profitLossStatus)) {
                analyticsJson.put("set_profit_loss_type", AppMain.getAppString(R.string.order_title_point_rcn));
            }
            if (mTradeMode == TradeMode.LOT) {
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

    @Override
    public void requestData() {
        GAUtil.trackEvent(GAUtil.EventAction.REQUERY_ORDER.getValue(), analyticsJson);
        int ret = AppTerminal.instance().reqOrder(cmd, jsonData.toString());
        if (ret != 0) {
            if (mOnOrderStatusListener != null) {
                mOnOrderStatusListener.onFail();
            }
            PopupConfirmDialog.NotifyPrompt(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString
                    (ConfigType.SERVER_ERROR_1016));
        }
    }

    /**
     * 保证金更新通知
     */
    public void onMarginNotify(int iNotification) {
        if (mPresenter != null) {
            mPresenter.setMarginLevel(mUiCode);
        }
    }

    /**
     * 获取保证金显示值
     */
    private SpannableString getMarginValue() {
        if (mPropertyPresenter == null) {
            mPropertyPresenter = new PropertyPresenter(mUiCode, zoneId);
        }
        mPropertyPresenter.getPropertyData();
        String strValue;
        if (mTradeMode == TradeMode.LOT) {
            float fLot = mappingMarketLot.getFloatValue();
            strValue = mPresenter.calLevelMargin(fLot, DoubleConverter.toFloatData(mSymbolModel.getString("MarginInitial_")), mTradeDir);
        } else {
            strValue = mAmountEditView.getValueString();
        }
        SpannableString marginSpan = new SpannableString(strValue);
        marginSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), 0, marginSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return marginSpan;
    }

    /**
     * 计算保证金
     */
    private String getMarginValueInit() {
        float fLot = mappingMarketLot.getFloatValue();
        String strValue = mPresenter.calLevelMarginValue(fLot, DoubleConverter.toFloatData(mSymbolModel.getString(
                "MarginInitial_")), mTradeDir);
        return strValue;
    }

    /**
     * Formats the account's available balance as US currency, for example 1234.5 as "$1,234.50".
     * If the value does not parse, "$" is placed in front of the raw text.
     */
    private SpannableString getBalance() {
        String balance = DataManager.instance().mAccount.getString("Available");
        try {
            double v1 = Double.valueOf(balance);
            NumberFormat instance = NumberFormat.getCurrencyInstance(Locale.US);
            balance = instance.format(v1);
        } catch (Throwable e) {
            balance = "$" + balance;
        }
        SpannableString span = new SpannableString(balance);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), 0, span
                .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Rebuilds the lot chips from the symbol's semicolon-separated VolumesList; "0.1;0.5;1"
     * becomes three items under key "volume". Without a symbol model the old items stay, but the
     * night flag and redraw are still applied.
     */
    private void refreshLotValueFastList() {
        if (mSymbolModel != null) {
            String temp = mSymbolModel.getString("VolumesList");
            String[] vs = temp.split(";");
            mLotValueFastList.clear();
            for (int i = 0; i < vs.length; i++) {
                String t = vs[i];
                DataItemDetail child = new DataItemDetail();
                child.setStringValue("volume", t);
                mLotValueFastList.addItem(child);
            }
        }
        mLotValueFastListAdapter.setNight(isNight);
        mLotValueFastListAdapter.notifyDataSetChanged();
    }

    /**
     * Like the lot list, but each lot is shown as its margin for the current direction. A
     * non-numeric entry throws, and the catch then skips both the remaining items and the redraw.
     */
    private void refreshAmountValueFastList() {
        try {
            if (mSymbolModel != null) {
                String temp = mSymbolModel.getString("VolumesList");
                String[] vs = temp.split(";");
                mAmountValueFastList.clear();
                for (int i = 0; i < vs.length; i++) {
                    String t = vs[i];
                    DataItemDetail child = new DataItemDetail();
                    child.setStringValue("volume", TradeBusiness.getMarginStringValue(Double.parseDouble(t), mTradeDir, mPresenter, mSymbolModel));
                    mAmountValueFastList.addItem(child);
                }
            }
            mAmountValueFastListAdapter.setNight(isNight);
            mAmountValueFastListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the chosen chip's volume into the lot field with the listener detached, so the
     * highlight is not cleared by doTextChanged. The cursor goes to the end, the chip is
     * highlighted, and the full refresh is posted as message 5006.
     */
    private void setLotSelectPosition(int position, DataItemDetail itemDetail) {
        String vol = itemDetail.getString(ConfigType.CONFIG_TYPE_VOLUME_TAG);
        if (!TextUtils.isEmpty(vol)) {
            mappingMarketLot.setAfterTextChangedListener(null);
            mappingMarketLot.setText(vol);
            mappingMarketLot.setSelection(mappingMarketLot.length());
            mLotValueFastListAdapter.setSelectedItemText(vol);
            mLotValueFastListAdapter.notifyDataSetChanged();
            mappingMarketLot.setAfterTextChangedListener(mTextChangedListener);
            if (HandlerCallback != null) {
                HandlerCallback.removeMessages(5006);
                HandlerCallback.sendEmptyMessage(5006);
            }
        }
    }

    /**
     * Amount chip click. The loss and profit amounts are rescaled before the field changes,
     * because with false the current field text is still the old amount. The new amount is then
     * written with the listener detached, the chip stays highlighted, and a refresh is posted.
     */
    private void setAmountSelectPosition(int position, DataItemDetail itemDetail) {
        try {
            String vol = itemDetail.getString(ConfigType.CONFIG_TYPE_VOLUME_TAG);
            if (!TextUtils.isEmpty(vol)) {
                mAmountValueFastListAdapter.setSelectedItemText(vol);
                mAmountValueFastListAdapter.notifyDataSetChanged();
                doCalculateLossAndProfitEditText(vol, false);
                mAmountEditView.setAfterTextChangedListener(null);
                mAmountEditView.setText(vol);
                mAmountEditView.setSelection(mAmountEditView.getTextValue().length());
                mAmountEditView.setAfterTextChangedListener(mTextChangedListener);
                if (HandlerCallback != null) {
                    HandlerCallback.removeMessages(5006);
                    HandlerCallback.sendEmptyMessage(5006);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the stop and profit price levels fixed while the order amount changes. The current
     * loss and profit amounts are turned into prices using the previous amount. The terminal then
     * computes the expected loss and win for the new amount's lot at those prices, and the results
     * are written back without triggering listeners. Example: doubling the amount at the same
     * prices roughly doubles both figures.
     */
    private void doCalculateLossAndProfitEditText(String amount, boolean isFromText) {
        try {
            String pendingPrice = amount_mappingMarketPrice.getText().toString().trim();
            String preAmount;
            if (isFromText) {
                // A typed change with no recorded previous amount is skipped, since the old stop
                // prices cannot be worked out.
                if (TextUtils.isEmpty(lastAmount)) {
                    return;
                }
                preAmount = lastAmount;
            } else {
                preAmount = mAmountEditView.getText().toString().trim();
            }
            String lossAmount = amount_mappingMarketLoss.getText().toString().trim();
            // An empty loss field stays empty; otherwise its minus sign is removed before the
            // price conversion.
            String curLossAmount = TextUtils.isEmpty(lossAmount) ? lossAmount : lossAmount.replace("-", "");
            String profitAmount = amount_mappingMarketProfit.getText().toString().trim();

            // 止损价格(停损)
            String lossPrice = TradeBusiness.getPendingOrderLossPriceByAmount(preAmount, curLossAmount, pendingPrice,
                    mTickModel, mSymbolModel, mPropertyPresenter, mRangeModel);
            // 止盈价格
            String profitPrice = TradeBusiness.getPendingOrderWinPriceByAmount(preAmount, profitAmount, pendingPrice,
                    mTickModel, mSymbolModel, mPropertyPresenter, mRangeModel);

            // 委托手数
            String orderLot = TradeBusiness.getLotValueByAmount(amount, mPresenter, mSymbolModel);
            // Locals that shadow the fields of the same name, so this rescale does not touch the
            // expected values used by hasPostData. If the terminal returns nothing, both fields
            // are set empty.
            String expect_loss = "";
            String expect_win = "";
            String profit = "";

            mCalProfitJson.put("Direction", mRangeModel.mTradeDir);//订单方向
            mCalProfitJson.put("CodeId", Long.parseLong(mRangeModel.mCode));//产品ID
            // With no price shown, the range model's system price is used as the open price.
            if (TextUtils.isEmpty(pendingPrice)) {// 委托价格
                mCalProfitJson.put("OpenPrice", mRangeModel.mSysPrice);//最新一口价
            } else {
                mCalProfitJson.put("OpenPrice", pendingPrice);//创建订单的委托价
            }
            mCalProfitJson.put("Volume", orderLot);//开仓手数
            mCalProfitJson.put("StopLoss", lossPrice);//止损价格（停损）
            mCalProfitJson.put("StopProfit", profitPrice);//止盈价格

            profit = AppTerminal.instance().CaclLimitExpectProfit(mCalProfitJson.toString());
            if (!TextUtils.isEmpty(profit)) {
                JSONObject jsonSpotSymbol = new JSONObject(profit);
                if (jsonSpotSymbol.has("expect_loss")) {
                    expect_loss = jsonSpotSymbol.getString("expect_loss");
                }
                if (jsonSpotSymbol.has("expect_win")) {
                    expect_win = jsonSpotSymbol.getString("expect_win");
                }
            }
            amount_mappingMarketLoss.setAfterTextChangedListener(null);
            amount_mappingMarketLoss.setTextValue(expect_loss);
            amount_mappingMarketLoss.setAfterTextChangedListener(mNegativeTextChangedListener);
            amount_mappingMarketProfit.setAfterTextChangedListener(null);
            amount_mappingMarketProfit.setTextValue(expect_win);
            amount_mappingMarketProfit.setAfterTextChangedListener(mTextChangedListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Main-thread refresh queue. Callers remove a code before sending it, so repeated requests
     * collapse into one run. Message 5002 refreshes the margin line and sends a market-change
     * notice to the chart. Message 5006 also rebuilds every bound and hint through
     * onConfigDynamicViews and then revalidates the inputs.
     */
    private Handler HandlerCallback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5002: {
                    try {
                        setMarginView();
                        doNotifyListener(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 5006: {
                    try {
                        setMarginView();
                        // isMarketChange is true, so the chart receives explicit stop and profit
                        // prices recomputed from the latest tick.
                        onConfigDynamicViews(false, true);
                        checkError(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    };
}
