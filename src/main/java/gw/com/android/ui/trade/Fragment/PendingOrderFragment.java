/*
 * Builds the entry screen for a pending limit or stop order on one product, covering price, lots,
 * expiry, direction and stop levels, then submits the order and handles the reply. setArguments
 * resolves the product's tick model and stored defaults, initLayoutView wires inputs and
 * listeners, and initViewData fills the inputs, spinner and direction. Ticks and text edits post
 * handlerCallback messages that refresh prices, the bottom stop view, margin and error colours on
 * the main thread. Before those refreshes, the allowed range in mRangeModel is recomputed by
 * TradeBusiness.calPendingLossAndWin. Submission needs hasPostData, which validates and fills
 * jsonData and mDetail, before requestData sends them; replies are matched by mSeq. The static
 * TradeOrderActivity.mInstance is both read and written to share product, direction and lot
 * changes.
 */
package gw.com.android.ui.trade.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvino.android.rxbus.RxBus;
import com.velvino.chart.output.customer.MyLightningLineChart;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.presenter.PropertyPresenter;
import gw.com.android.presenter.TradePresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.me.LotHolder;
import gw.com.android.ui.me.LotsSettingsActivity;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.ui.trade.TradeOrderActivity;
import gw.com.android.ui.trade.TradeRangeModel;
import gw.com.android.ui.views.NumericEdit;
import gw.com.android.ui.views.OrderBottomView;
import gw.com.android.ui.views.TitleRangeSingleView;
import gw.com.android.ui.views.dialog.BottomCommonDepositDialog;
import gw.com.android.ui.views.dialog.BottomCommonLotDialog;
import gw.com.android.ui.views.dialog.BottomCommonNounDialog;
import gw.com.android.ui.views.dialog.BottomContractDialog;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.DateUtil;
import gw.com.android.utils.GAUtil;
import gw.com.android.utils.LightningChartUtil;
import gw.com.android.utils.TransactionLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;
import www.com.library.util.StringUtils;
import www.com.library.view.NumberInput;

public class PendingOrderFragment extends BaseOrderFragment {
    /**
     * These view fields are package-private so the view binder can assign and null them. They are
     * null before binding and after unbind.
     */
    TextView  tvCreateTitle;
    TextView  productNameText;
    OrderBottomView bottomView;
    LinearLayout lotValueFastLayout;
    RadioGroup expiryGroup;
    TextView   marginText;
    TextView freeMarginText;
    View buyPriceLayout;
    View sellPriceLayout;
    View orderTypeLayout;
    Spinner  orderTypeSpinner;
    NumericEdit priceEditView;//挂单名义价格
    TitleRangeSingleView priceRange;
    NumericEdit lotEditView = null;
    TitleRangeSingleView lotRange;
    MyLightningLineChart createPendingLineChart;

    /**
     * Starts empty and changes only in the price text listener. Each range recompute through
     * calPendingLossAndWin receives it together with direction and price type.
     */
    private String mInputPrice = "";//挂单输入价格
    /**
     * Margin text derived from the lot input by calculateAmountByLot. In amount mode hasPostData
     * turns it back into a volume, and it is also copied into mDetail and the analytics record.
     */
    private String mCurAmount = "";
    /**
     * The values used are 2 for limit and 4 for stop, as changeOrderType assigns them. It goes
     * into the request as OrderType and picks the delegate label.
     */
    private int priceType = 2;//挂单类型，限价 or 止损
    /**
     * The default of 2 matches the week option. The value is sent unchanged as ExpireType and
     * mapped to a day or week label in mDetail and the analytics record.
     */
    private int expireType = 2;

    private int buyColor;
    private int sellColor;

    /**
     * Tint for the bottom price area, recomputed from mTradeDir whenever the direction changes so
     * it follows the selected side.
     */
    private int selectTradeColor;
    private int unselectTradeColor;
    private String mSubName;
    /**
     * Stays null when the bundle's origin code is none of the values setArguments knows; it is
     * only read into the analytics record.
     */
    private String orderUrl;
    JSONObject analyticsJson = new JSONObject();
    private DataItemResult mPropertyListData;
    private BottomCommonDepositDialog marginBottomCommonDialog;
    private BottomCommonLotDialog lotBottomCommonDialog;
    private LotFastInputAdapter mLotAdapter;
    /**
     * The same list instance is cleared and refilled in place, then handed to mLotAdapter on each
     * refresh.
     */
    private List<String> mLotValueFastList;
    private int mFromType;
    /**
     * Must stay consistent with mTradeDir and priceType. Its ordinal doubles as the spinner
     * position, so OrderType.Adapter has to list entries in declaration order.
     */
    private OrderType orderType = OrderType.PENDING_LIMIT;
    /**
     * Created in initLayoutView. Bus handlers check it for null so that events handled before then
     * do not use it.
     */
    private TradePresenter mPresenter;
    private PropertyPresenter mPropertyPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_create_apply;
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            // The origin code maps to a screen label for analytics; for example, 2 selects the
            // positions-screen label. A bundle without the key yields 0 and so the first label,
            // while codes other than 0 to 4 and 14 leave orderUrl unchanged.
            mFromType = bundle.getInt("order_url");
            if (mFromType == 0) {
                orderUrl = "行情界面";
            } else if (mFromType == 1) {
                orderUrl = "图表界面";
            } else if (mFromType == 2) {
                orderUrl = "持仓界面";
            } else if (mFromType == 3) {
                orderUrl = "搜索界面";
            } else if (mFromType == 4) {
                orderUrl = "首页";
            }else if (mFromType == 14) {
                orderUrl = "消息中心界面";
            }
            // getInt yields 0 when the key is absent, and the product is looked up by this code
            // just below.
            mUiCode = bundle.getInt("uiCode");
            //买 卖
            mTradeDir = bundle.getInt("orderDir", 1);
            //挂单类型  限价  止损
            priceType = bundle.getInt("orderType", 2);
            // Derived from both direction and price type, which default to 1 and 2 when the bundle
            // lacks them, so the spinner opens on the matching entry.
            orderType = OrderType.get(mTradeDir, priceType);

            // Without a tick model the hosting activity is finished and product setup is skipped,
            // so mSymbol, mSymbolModel and the presenters stay unset.
            mTickModel = DataManager.instance().getTickModel(mUiCode);
            if (mTickModel == null) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                Logger.e("mTickModel对象为空，出现异常");
                return;
            }
            setProductInfo();
        }
    }

    @Override
    protected void initLayoutView() {
        super.initLayoutView();
        // Long press is disabled on both inputs. Both share mTextChangedListener, which tells them
        // apart by EditText, and both report focus to onFocusChange.
        priceEditView.setLongClickable(false);
        priceEditView.setAfterTextChangedListener(mTextChangedListener);
        priceEditView.getNumericInput().setOnFocusChangeListener(this);
        lotEditView.setLongClickable(false);
        lotEditView.setAfterTextChangedListener(mTextChangedListener);
        lotEditView.getNumericInput().setOnFocusChangeListener(this);
        bottomView.setPriceType(false);
        bottomView.setFoldView(false);
        bottomView.setFocusChange(this);
        // Lets the bottom view trigger the same validation that colours the price and lot inputs.
        bottomView.setErrorCheckLisenter(() -> checkError());
        mPositionModel = new DataItemDetail();
        // Command code handed to reqOrder and registered with each sequence number in hasPostData.
        cmd = 11;
        // Filled by TradeBusiness.calPendingLossAndWin with the allowed price range, default
        // price, step and digits that configure the price input.
        mRangeModel = new TradeRangeModel();
        mPresenter = new TradePresenter(mUiCode);
        mLotValueFastList = new ArrayList<>();
        mLotAdapter = new LotFastInputAdapter(lotValueFastLayout);
        // Tapping a quick-lot entry writes that lot into the lot input through
        // setLotSelectPosition.
        mLotAdapter.setOnLotClick(lot -> setLotSelectPosition(lot));
        // 按周有效为2，按天有效为1
        expiryGroup.setOnCheckedChangeListener((group, checkedId) -> expireType = checkedId == R.id.order_expiry_week ? 2 : 1);
        buyColor = ColorThemeUtil.instance().RiseColor;
        sellColor = ColorThemeUtil.instance().FallColor;
        // isTradeBuy reads mTradeDir, which setArguments has already taken from the bundle.
        selectTradeColor = isTradeBuy() ? buyColor : sellColor;
        unselectTradeColor = requireContext().getColor(R.color.color_e);
    }

    @Override
    protected void initViewData() {
        // The steps run in order: the range is recomputed before onConfigDynamicViews uses it, and
        // the price input is configured before its default text is set. changeProduct runs this
        // whole method again, so every step rebuilds from the current product: adapter, listener
        // and dialogs are replaced, not added.
        productNameText.setText(mSymbol);
        TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModel, mInputPrice, mTradeDir, priceType);
        updateWithPrice();
        onConfigDynamicViews(true);
        priceEditView.setText(mRangeModel.defalutPrice);
        bottomView.setProductInfo(mRangeModel, lotEditView.getValueString(), mCurAmount, mSymbolModel, priceEditView.getValueString(), mTickModel, mPropertyPresenter, mPresenter);
        orderTypeLayout.setOnClickListener(v -> orderTypeSpinner.performClick());
        OrderType.Adapter adapter = new OrderType.Adapter(requireContext());
        orderTypeSpinner.setAdapter(adapter);
        // The selection is set before the listener is attached. If the spinner later reports this
        // same entry, changeOrderType returns early because the type has not changed.
        orderTypeSpinner.setSelection(orderType.ordinal(), false);
        orderTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Adapter items are OrderType values; requireNonNull throws rather than passing
                // null into changeOrderType.
                changeOrderType(Objects.requireNonNull((OrderType) adapter.getItem(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Dialogs are rebuilt on every call so they carry the current symbol and sub-name after a
        // product change.
        initDialog();
        setLotSetting();
        // The lot loaded in setProductInfo is written with two decimals. changeTradeType then
        // recomputes the range and resets the price to its default.
        String text = DoubleConverter.toStringData(mCurLot, 2);
        lotEditView.setText(text);
        changeTradeType(mTradeDir, priceType);
        refreshProduct();
        refreshTitle();
    }

    private void setLotSetting() {
        // Lot bounds and step come from the symbol model's volume strings. refreshProduct applies
        // the same bounds again and also labels the range.
        double minLot = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMin_"));
        double maxLot = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMax_"));
        double stepLot = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesStep_"));
        lotEditView.setMin(minLot);
        lotEditView.setMax(maxLot);
        lotEditView.setMinSteps(stepLot);
        lotEditView.setDigits(mSymbolModel.getString("VolumesMax_"));
    }

    private void initDialog() {
        marginBottomCommonDialog = new BottomCommonDepositDialog(mContext, mSymbol, mSubName);
        lotBottomCommonDialog = new BottomCommonLotDialog(mContext, mSymbol, mSubName);
    }

    private void setProductInfo() {
        // Writes the product into the shared activity instance so other code reading it follows
        // this choice. The activity's tick model is fetched again from DataManager by CodeId.
        if (TradeOrderActivity.mInstance != null) {
            TradeOrderActivity.mInstance.mUiCode = mTickModel.getInt("CodeId");
            TradeOrderActivity.mInstance.mTickModel = DataManager.instance().getTickModel(mTickModel.getInt("CodeId"));
        }
        mSymbol = DataManager.instance().getPrdName(mTickModel);
        mSubName = DataManager.instance().getSubName(mTickModel);
        // mUiCode is taken from the tick model, so a tick model passed in by changeProduct
        // switches the product code too.
        mUiCode = mTickModel.getInt("CodeId");
        zoneId = mTickModel.getInt("Zone");
        mPropertyPresenter = new PropertyPresenter(mUiCode, zoneId);
        // The symbol model is refreshed before the default-lot lookup below reads it.
        updateSymbolModel();
        String lot = mSymbolModel.getString("Defaultlot");
        // The saved per-product lot falls back to the symbol's Defaultlot; the point value, loss
        // and win fall back to "0".
        mCurLot = GTConfig.instance().getProductOrderLot(mUiCode, lot);
        mCurPointValue = GTConfig.instance().getProductOrderPointValue(mUiCode, "0");
        mCurPointLoss = GTConfig.instance().getProductOrderPointLoss(mUiCode, "0");
        mCurPointWin = GTConfig.instance().getProductOrderPointWin(mUiCode, "0");
    }


    private void refreshProduct() {
        double minLot = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMin_"));
        double maxLot = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMax_"));
        double stepLot = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesStep_"));
        if (lotEditView != null) {
            lotEditView.setMin(minLot);
            lotEditView.setMax(maxLot);
            lotEditView.setMinSteps(stepLot);
            lotEditView.setDigits(mSymbolModel.getString("VolumesMax_"));
            // The range label shows both bounds through String.valueOf(double), so a maximum
            // parsed as 50 appears as 50.0.
            lotRange.setRangeViewNoBracket(AppMain.getAppString(R.string.order_create_pending_amount_range),
                    String.valueOf(minLot), getString(R.string.order_hint_lot, String.valueOf(maxLot)));
        }
        if (mPropertyPresenter == null) {
            mPropertyPresenter = new PropertyPresenter(mUiCode, zoneId);
        }
        // May be null. The lot and margin label clicks then do nothing, while the contract dialog
        // receives the null as is.
        mPropertyListData = mPropertyPresenter.getPropertyData();
    }

    private void refreshTitle() {
        // A real account labels the title as live trading, and anything else as demo.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            tvCreateTitle.setText(String.format("%s(%s)", AppMain.getAppString(R.string.order_create_title), AppMain.getAppString(R.string.login_account_switch_live_trading)));
        } else {
            tvCreateTitle.setText(String.format("%s(%s)", AppMain.getAppString(R.string.order_create_title), AppMain.getAppString(R.string.login_account_switch_demo_trading)));
        }
    }

    @Override
    public void registerRxBus() {
        // Every handler observes on the main thread because each one updates views, and each
        // subscription goes through bindSubscription. The "13000" event carries a margin
        // notification key in its bundle.
        bindSubscription(RxBus.getInstance().register("13000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data != null) {
                        try {
                            // Bundle.getInt returns 0 for a missing key. Any exception in the
                            // handler is printed and the event is dropped.
                            int key = data.getInt("iNotification");
                            onMarginNotify(key);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The null check skips margin updates until initLayoutView has created the
                    // presenter.
                    if(mPresenter != null) {
                        setMarginView();
                    }
                }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky("6002", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    try {
                        if(mPresenter != null) {
                            setMarginView();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }));


        // A product delivered on this event rebuilds the whole screen through changeProduct.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_REFRESH_PRODUCT", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    try {
                        changeProduct(data);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }));
    }

    private void changeProduct(DataItemDetail dataItemDetail) {
        if (dataItemDetail != null) {
            // Order matters. The new tick model is set first, and setProductInfo then derives the
            // product code from it. Only then are the margin level and margin view refreshed for
            // that code, before initViewData rebuilds the inputs.
            mTickModel = dataItemDetail;
            updateSymbolModel();
            setProductInfo();
            if (mPresenter != null) {
                mPresenter.setMarginLevel(mUiCode);
                setMarginView();
            }
            initViewData();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("source", "交易图表");
                jsonObject.put("product_name", mTickModel.getString("SubSymbolName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reports the product switch with its sub-symbol name and a fixed source label.
            GAUtil.trackEvent(GAUtil.EventAction.CLICK_PRODUCT.getValue(), jsonObject);

            // Clears the shared chart helper once the screen has been rebuilt for the new product.
            LightningChartUtil.getInstance(getActivity()).clear();
        }
    }

    private void onConfigDynamicViews(boolean isFirst) {
        if (mSymbolModel == null) {
            return;
        }
        try {
            // The range label and the price input are both driven by mRangeModel, so this has to
            // run after each range recompute whose result should reach the input.
            priceRange.setRangeViewNoBracket(AppMain.getAppString(R.string.order_create_pending_amount_range), mRangeModel.minRangePrice, mRangeModel.maxRangePrice);
            priceEditView.setMinSteps(mRangeModel.pointToPrice);
            // The bounds passed span all positive doubles, since Double.MIN_VALUE is the smallest
            // positive double. The real range check against minRangePrice and maxRangePrice
            // happens in checkError.
            priceEditView.setMin(Double.MIN_VALUE);
            priceEditView.setMax(Double.MAX_VALUE);
            // The arguments are computed from the product digits; for example, mDigit 5 gives
            // setDigits(10, 4, 5).
            priceEditView.setDigits(10, 9 - mRangeModel.mDigit, mRangeModel.mDigit);
            priceEditView.setDefaultValue(mRangeModel.defalutPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setMarginView() {
        // Margin text gets a " $" prefix. Free margin is shown unless the KeepAssetsshow setting,
        // true by default, is off, in which case it is masked.
        String marginValue = getMarginValue();
        if(mSymbolModel != null && mPresenter != null) {
            String marginInfo = " $" + marginValue;
            marginText.setText(marginInfo);
            if (GTConfig.instance().getBooleanValue("KeepAssetsshow",true)) {
                freeMarginText.setText(getBalance());
            } else {
                freeMarginText.setText("* * * *");
            }
        }
    }

    private String getMarginValue() {
        float value = lotEditView.getFloatValue();
        // Lots are read as a float from the input, and the presenter combines them with the
        // symbol's MarginInitial_ and the direction.
        return mPresenter.calLevelMarginValue(value, DoubleConverter.toFloatData(mSymbolModel.getString("MarginInitial_")), mTradeDir);
    }

    private String getBalance() {
        // The available balance is formatted as US currency, so "1234.5" becomes "$1,234.50". Text
        // that does not parse is returned with a plain "$" prefix, and a null value gives "$null".
        String value = DataManager.instance().mAccount.getString("Available");
        try {
            double fValue = Double.parseDouble(value);
            NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.US);
            return formatter.format(fValue);
        }catch (Throwable exception) {
            return "$" + value;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the fragment re-syncs with the shared activity. It reloads the lot if
        // flagged and switches product if the code differs, then re-checks direction, validation
        // and the spinner.
        if (!hidden) {
            if (TradeOrderActivity.mInstance != null && TradeOrderActivity.mInstance.hasChangeLot) {
                // When the activity's hasChangeLot flag is set, the saved per-product lot replaces
                // whatever the input held.
                mCurLot = GTConfig.instance().getProductOrderLot(mUiCode, mSymbolModel.getString("Defaultlot"));
                if (lotEditView != null) {
                    lotEditView.setText(DoubleConverter.toStringData(mCurLot, 2));
                }
            }
            if (TradeOrderActivity.mInstance != null && mUiCode != TradeOrderActivity.mInstance.mUiCode) {
                mUiCode = TradeOrderActivity.mInstance.mUiCode;
                mTickModel = DataManager.instance().getTickModel(mUiCode);
                // changeProduct rebuilds the whole screen for the activity's product, including a
                // fresh setProductInfo.
                changeProduct(DataManager.instance().getTickModel(mUiCode));
            }
            refreshTradePair();
            checkError();

            // The listener stays attached for this call. For the current limit or stop type
            // changeOrderType returns early, so only a spinner left on another entry such as
            // MARKET is pulled back.
            orderTypeSpinner.setSelection(orderType.ordinal());
        }
    }

    @Override
    public String getTradeModeKey() {
        return "TRADE_MODE_KEY_CREATE";
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity's direction is compared on every resume, and the quick-lot entries are
        // reloaded from settings.
        refreshTradePair();
        refreshLotValueFastList();
    }

    private void refreshTradePair() {
        // Only the direction follows the activity; the price type stays as it is.
        if (TradeOrderActivity.mInstance != null && mTradeDir != TradeOrderActivity.mInstance.mTradeDir) {
            changeTradeType(TradeOrderActivity.mInstance.mTradeDir, priceType);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The bottom view handles its own focus state first, then all inputs are validated again.
        bottomView.onFocusChanged(v, hasFocus);
        checkError();
    }

    private String checkError() {
        // Returns the first error by priority (price, then lot, then bottom view) while colouring
        // price and lot independently. For example, a price outside the range plus an invalid lot
        // returns the price message with both inputs marked. An empty string means valid, and any
        // exception also yields an empty string.
        try {
            String errorMsg = "";
            String checkPrice = priceEditView.getText();
            if (!"".equals(errorMsg = TradeBusiness.getApplyPriceErrorMsg(mRangeModel.minRangePrice, mRangeModel.maxRangePrice, checkPrice))) {
                priceEditView.setErrorColor(true);
                priceRange.setErrorColor();
            } else {
                priceEditView.setErrorColor(false);
                priceRange.setDefaultColor();
                errorMsg = "";
            }

            String lot = lotEditView.getText();
            String lotErrorMsg;
            // The lot is checked against the symbol's VolumesMin_, VolumesMax_ and VolumesStep_
            // strings.
            if (!"".equals((lotErrorMsg = TradeBusiness.getLotErrorMsg(mSymbolModel.getString("VolumesMin_"), mSymbolModel.getString("VolumesMax_"), mSymbolModel.getString("VolumesStep_"), lot)))) {
                lotRange.setErrorColor();
                lotEditView.setErrorColor(true);
                if ("".equals(errorMsg)) {
                    errorMsg = lotErrorMsg;
                }
            } else {
                lotRange.setDefaultColor();
                lotEditView.setErrorColor(false);
            }

            String bottomViewErrorMsg = bottomView.checkError();
            if (!"".equals(bottomViewErrorMsg) && "".equals(errorMsg)) {
                errorMsg = bottomViewErrorMsg;
            }
            return errorMsg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setProductSwitchListener(OnSwitchProductListener listener) {
        // The listener is asked to handle product-title taps; with none set, the tap does nothing.
        switchProductListener = listener;
    }

    private OnSwitchProductListener switchProductListener;

    void onLeftTitleClick(View view) {
        requireActivity().onBackPressed();
    }

    void onProductTitleClick(View view) {
        if (switchProductListener != null) {
            switchProductListener.onProductClick();
        }
    }

    void onNounLabelClick(View view) {
        // One handler serves six views and branches on view id. The lot and margin dialogs open
        // only when property data has been loaded.
        if (view.getId() == R.id.create_title_right_btn) {
            BottomContractDialog bottomContractDialog = new BottomContractDialog(requireActivity(), mSymbol);
            bottomContractDialog.setData(mPropertyListData).show();
        }else if (view.getId() == R.id.create_title_right_btn_two) {
            toChart();
        } else if (view.getId() == R.id.order_lot_label) {
            if (mPropertyListData != null) {
                lotBottomCommonDialog.setData(mPropertyListData, mSymbolModel);
                lotBottomCommonDialog.show();
            }
        } else if (view.getId() == R.id.order_expiry_label) {
            new BottomCommonNounDialog(requireContext())
                    .title(getString(R.string.order_expire)).content(getString(R.string.order_expire_tip)).show();
        } else if (view.getId() == R.id.order_margin_label) {
            if (mPropertyListData != null) {
                marginBottomCommonDialog.setData(mPropertyListData);
                marginBottomCommonDialog.show();
            }
        } else if (view.getId() == R.id.order_free_margin_label) {
            new BottomCommonNounDialog(requireContext())
                    .title(getString(R.string.trade_info_avail_margin)).content(getString(R.string.trade_info_avail_margin_remind)).show();
        }
    }

    void changeSellDir(View view) {
        // Direction codes are 1 for buy and 2 for sell; the current price type is kept.
        changeTradeType(2, priceType);
    }

    void changeBuyDir(View view) {
        changeTradeType(1, priceType);
    }

    void onDepositClick(View view) {
        // The deposit page address comes from the DEPOSIT_TAG config entry.
        ActivityManager.showWebPageActivity(getActivity(), new ConfigSettingDeal().getItemValue(ConfigType.DEPOSIT_TAG), getString(R.string.btn_back));
    }

    private void changeOrderType(OrderType orderType) {
        // MARKET leaves this fragment's state and the spinner untouched and only posts
        // REPLY_TRADE_TYPE on the bus. Limit and stop update orderType and map to price types 2
        // and 4.
        if (orderType != OrderType.MARKET) {
            orderTypeSpinner.setSelection(orderType.ordinal(), false);
            // setSelection can call the selection listener back with the same type, and this early
            // return ends that loop. It also skips reselecting the current type.
            if (this.orderType == orderType) return;
            this.orderType = orderType;
        }
        switch (orderType) {
            case MARKET:
                RxBus.getInstance().post("REPLY_TRADE_TYPE", OrderType.MARKET);
                break;
            case PENDING_LIMIT:
                changeTradeType(mTradeDir, 2);
                break;
            case PENDING_STOP:
                changeTradeType(mTradeDir, 4);
                break;
        }
    }

    private void changeTradeType(int tradeDir, int priceType) {
        // The fields are set before anything else because the colours, tints, range and shared
        // activity below all read them.
        mTradeDir = tradeDir;
        this.priceType = priceType;
        selectTradeColor = isTradeBuy() ? buyColor : sellColor;
        if (TradeOrderActivity.mInstance != null) {
            TradeOrderActivity.mInstance.mTradeDir = tradeDir;
        }
        // Direction 2 marks the sell area selected in the sell colour and greys the buy area; any
        // other value selects buy.
        if (mTradeDir == 2) {
            buyPriceLayout.setSelected(false);
            buyPriceLayout.setForegroundTintList(null);
            buyPriceLayout.setBackgroundTintList(ColorStateList.valueOf(unselectTradeColor));
            sellPriceLayout.setSelected(true);
            sellPriceLayout.setForegroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            sellPriceLayout.setBackgroundTintList(ColorStateList.valueOf(sellColor));
        } else {
            buyPriceLayout.setSelected(true);
            buyPriceLayout.setForegroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            buyPriceLayout.setBackgroundTintList(ColorStateList.valueOf(buyColor));
            sellPriceLayout.setSelected(false);
            sellPriceLayout.setForegroundTintList(null);
            sellPriceLayout.setBackgroundTintList(ColorStateList.valueOf(unselectTradeColor));
        }
        // After the range is recomputed with the new direction and type, the price text is reset
        // to the new default. A typed price is therefore replaced each time direction or type
        // changes.
        TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModel, mInputPrice, mTradeDir, priceType);
        onConfigDynamicViews(false);
        priceEditView.setText(mRangeModel.defalutPrice);
        bottomView.setProductInfo(mRangeModel, lotEditView.getValueString(), mCurAmount, mSymbolModel, priceEditView.getValueString(), mTickModel, mPropertyPresenter,
                mPresenter);
        setMarginView();
        updateWithPrice();
    }

    @Override
    public boolean hasPostData() {
        // Validation comes first: the first error is shown in a dialog and nothing is prepared.
        // The market state is checked next, and only then are jsonData and mDetail filled.
        Logger.e("挂单价范围 ： " + mRangeModel.minRangePrice + "," + mRangeModel.maxRangePrice + "," + priceEditView.getText());
        String errorMsg = checkError();
        if (!StringUtils.isEmpty(errorMsg)) {
            PopupConfirmDialog.newInstance(requireActivity(),
                    errorMsg).show();
            return false;
        }
        //市场状态检查
        if (!TradeBusiness.PreOrderCheck(getActivity(), mTickModel.getInt("Zone"), mTickModel.getInt("TradeState"), true)) {
            return false;
        }
        try {
            jsonData.put("CodeId", mUiCode);
            jsonData.put("OrderPrice", priceEditView.getText());
            jsonData.put("Direction", mTradeDir);
            // Sequence numbers come from a shared static counter, so each attempt gets a new one,
            // registered with the command. onOrderSuccessNotify and onOrderFailNotify act only on
            // a matching mSeq.
            mSeq = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList(mSeq + "", cmd + "");
            Logger.e("挂单下单的seq == " + mSeq);
            String volume;
            String stopLoss, stopProfit, stopLossAmount, stopProfitAmount;
            // Lot mode sends the lot input with two decimals, while amount mode converts
            // mCurAmount to lots. Stop fields are read from the bottom view the same way in both
            // modes.
            if (mTradeMode == TradeMode.LOT) {
                volume = DoubleConverter.toStringData(lotEditView.getText(), 2);
                stopLoss = bottomView.getLossPrice();
                stopProfit = bottomView.getWinPrice();
                stopLossAmount = bottomView.getLossAmount();
                stopProfitAmount = bottomView.getWinAmount();
            } else {
                volume = TradeBusiness.getLotValueByAmount(mCurAmount, mPresenter, mSymbolModel);
                stopLoss = bottomView.getLossPrice();
                stopProfit = bottomView.getWinPrice();
                stopLossAmount = bottomView.getLossAmount();
                stopProfitAmount = bottomView.getWinAmount();
            }
            jsonData.put("Volume", volume);
            jsonData.put("StopLoss", stopLoss);
            jsonData.put("StopProfit", stopProfit);
            jsonData.put("ExpireType", expireType);
            jsonData.put("Range", mSymbolModel.getString("Range"));
            jsonData.put("OrderType",priceType);
            jsonData.put("UseDip",0);
            jsonData.put("Seq", mSeq);
            // A stop loss that parses as zero is stored as an empty display value in mDetail; the
            // same rule applies to stop profit just below.
            if (DoubleConverter.isZero(DoubleConverter.toFloatData(jsonData.optString("StopLoss")))) {
                mDetail.setStringValue("mLoss", "");
            } else {

                mDetail.setStringValue("mLoss", jsonData.optString("StopLoss"));
            }
            if (DoubleConverter.isZero(DoubleConverter.toFloatData(jsonData.optString("StopProfit")))) {
                mDetail.setStringValue("mWin", "");
            } else {

                mDetail.setStringValue("mWin", jsonData.optString("StopProfit"));
            }

            mDetail.setBooleanValue("orderPointType", bottomView.getPointType());
            mDetail.setIntValue("orderMode", mTradeMode.getId());
            mDetail.setStringValue("StopLoss", stopLoss);
            mDetail.setStringValue("StopProfit", stopProfit);
            mDetail.setStringValue("StopLossAmount", stopLossAmount);
            mDetail.setStringValue("StopProfitAmount", stopProfitAmount);
            mDetail.setStringValue("mCurrentTag", "pending_order");
            mDetail.setStringValue("mSymbol", mSymbol);
            mDetail.setIntValue("mPrdCode", mUiCode);
            mDetail.setIntValue("mTradeDir", mTradeDir);
            mDetail.setStringValue("mCurLot", jsonData.optString("Volume"));
            mDetail.setStringValue("mCurAmount", mCurAmount);
            mDetail.setStringValue("mCurTime", String.valueOf(System.currentTimeMillis()));
            // The price stored in mDetail is reformatted to the product's Digits_.
            mDetail.setStringValue("mPrice", DoubleConverter.toStringData(jsonData.optString("OrderPrice"), mSymbolModel.getInt("Digits_")));
            String expireTypeStr = expireType == 1 ? getString(R.string.order_price_wraning_expiry_day): getString(R.string.order_price_wraning_expiry_week);
            mDetail.setStringValue("effective_date", expireTypeStr);
            String delegateTypeStr = priceType == 2 ? getString(R.string.order_limit_price) : getString(R.string.order_stop_price);
            mDetail.setStringValue("delegate_type", delegateTypeStr);

            // Runs last, after the volume is settled, so the analytics record holds the volume
            // actually sent.
            initAnalyticsData(volume);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return true;
    }

    /**
     * Writes into the analyticsJson field. Keys from an earlier submission are overwritten here,
     * but order_id, added only after success, stays until replaced. Each success sets or removes
     * set_loss_price and set_profit_price.
     */
    private void initAnalyticsData(String volume) {
        try {
            //分析
            analyticsJson.put("order_url", orderUrl);
            // Local time of the attempt; a successful reply overwrites it with the server's order
            // time.
            analyticsJson.put("open_order_time", DateUtil.getCurrDateAndTime());
            analyticsJson.put("order_type",  getString(R.string.order_create_pending_rcn));
            analyticsJson.put("product_name", mSymbol);
            String delegateType = priceType == 2 ? getString(R.string.order_limit_price_rcn) : getString(R.string.order_stop_price_rcn);
            analyticsJson.put("delegate_type", delegateType);
            String tradeType = mTradeDir == 2 ? getString(R.string.order_trade_type_sale_rcn) : getString(R.string.order_trade_type_buy_rcn);

            String tradeTypeLot;
            if (mTradeMode == TradeMode.LOT) {
                tradeTypeLot = getString(R.string.trade_order_lots_rcn);
            } else {
                tradeTypeLot = getString(R.string.trade_order_amount_rcn);
            }

            analyticsJson.put("trade_direction", tradeType);
            analyticsJson.put("trade_type", tradeTypeLot);
            analyticsJson.put("symbol_price", priceEditView.getText());
            analyticsJson.put("order_lot", volume);
            analyticsJson.put("order_amount", mCurAmount);

            String expireTypeStr = expireType == 1 ? getString(R.string.order_item_trade_expiry_day_rcn) : getString(R.string.order_item_trade_expiry_week_rcn);
            analyticsJson.put("effective_date", expireTypeStr);
            if (bottomView.getFoldViewVisibility() == View.VISIBLE) {
                analyticsJson.put("set_profit_loss", getString(R.string.order_title_loss_and_profit_rcn));
            } else {
                // org.json's put with a null value removes the key, so a hidden stop section
                // leaves no set_profit_loss entry.
                analyticsJson.put("set_profit_loss", null);
            }
            analyticsJson.put("set_profit_loss_type", tradeTypeLot);
            // Lot mode records whether stops were given by price or by points; amount mode always
            // records amount.
            if (mTradeMode == TradeMode.LOT) {
                if (bottomView.getCurLotType() == OrderBottomView.LotType.PRICE) {
                    analyticsJson.put("profit_loss_type", "价格");
                } else {
                    analyticsJson.put("profit_loss_type", "点数");
                }
            } else {
                analyticsJson.put("profit_loss_type", "金额");
            }
            // Margin is recomputed from the current lot input rather than read from the displayed
            // text.
            analyticsJson.put("order_margin", getMarginValue());
            analyticsJson.put("source", "下单页面");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestData() {
        // Must follow a true hasPostData, since it sends jsonData as that method filled it. A
        // nonzero result from reqOrder is treated as failure: the status listener is told and the
        // configured server error is shown.
        GAUtil.trackEvent(GAUtil.EventAction.REQUERY_ORDER.getValue(), analyticsJson);
        //下单
        if (AppTerminal.instance().reqOrder(cmd, jsonData.toString()) != 0) {
            if (mStatusListener != null) {
                mStatusListener.onFail();
            }
            PopupConfirmDialog.NotifyPrompt(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));

        }
    }


    @Override
    public void onSymbolNotify(DataItemDetail data) {
        // Updates for this product replace the tick model and recompute the range at once, then
        // post a refresh. Updates for other products only refresh the margin view.
        super.onSymbolNotify(data);
        if (data != null) {
            if (mUiCode == data.getInt("CodeId")) {
                mTickModel = data;
                if (mRangeModel != null) {
                    TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModel, mInputPrice, mTradeDir, priceType);
                    if (handlerCallback != null) {
                        // Removing a pending 5006 before sending collapses a burst of ticks into
                        // one refresh on the main thread.
                        handlerCallback.removeMessages(5006);
                        handlerCallback.sendEmptyMessage(5006);
                    }
                }
            } else {
                if(mPresenter != null) {
                    setMarginView();
                }
            }
        }
    }

    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();
        // Refreshes the symbol model, then posts 5002 so the margin and bottom view are redrawn
        // once.
        updateSymbolModel();
        if (handlerCallback != null) {
            handlerCallback.removeMessages(5002);
            handlerCallback.sendEmptyMessage(5002);
        }
    }

    @Override
    public void onMarginNotify(int mSwitch) {
        if(mPresenter != null) {
            // The margin level is recomputed for the current product before the margin text is
            // redrawn.
            mPresenter.setMarginLevel(mUiCode);
            setMarginView();
        }
    }

    @Override
    public void onOrderSuccessNotify(int seq, int orderId, DataItemDetail data) {
        // Replies for other sequence numbers, or without data, are ignored. mDetail is refreshed
        // from the server reply, whose price, time and stops override the values stored before
        // sending.
        if (mSeq == seq) {
            Logger.e("挂单下单成功后  orderId = " + orderId + " mSeq == " + mSeq);
            if (data != null) {
                mDetail.setIntValue("mOrderID",orderId);
                mDetail.setStringValue("mSymbol", mSymbol);
                mDetail.setStringValue("mSubName", mSubName);
                mDetail.setStringValue("Commission", data.getString("Commission"));
                mDetail.setStringValue("mPrice", DoubleConverter.toStringData(data.getString("OrderPrice"), mSymbolModel.getInt("Digits_")));
                mDetail.setIntValue("mType", data.getInt("OrderType"));
                mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(data.getInt("Time")));

                if (DoubleConverter.isZero(DoubleConverter.toFloatData(data.getString("StopLoss")))) {
                    mDetail.setStringValue("mLoss", "");
                } else {

                    mDetail.setStringValue("mLoss", data.getString("StopLoss"));
                }
                if (DoubleConverter.isZero(DoubleConverter.toFloatData(data.getString("StopProfit")))) {
                    mDetail.setStringValue("mWin", "");
                } else {

                    mDetail.setStringValue("mWin", data.getString("StopProfit"));
                }
                if (mStatusListener != null) {
                    Logger.e("onOrderSuccessNotify mStatusListener 挂单下单成功后  orderId = " + orderId);
                    mStatusListener.onSuc(mDetail);
                }

                try {
                    // The success record reuses the fields set before sending and adds the
                    // server's time, price, order id and stop values.
                    analyticsJson.put("is_success", true);
                    analyticsJson.put("trade_status", "开仓成功");
                    analyticsJson.put("open_order_time",  StringFormatter.instance().secToDateTime(data.getInt("Time")));
                    analyticsJson.put("symbol_price", DoubleConverter.toStringData(data.getString("OrderPrice"), mSymbolModel.getInt("Digits_")));
                    analyticsJson.put("order_id", data.getInt("Id") + "");

                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(data.getString("StopLoss")))) {
                        analyticsJson.put("set_loss_price", data.getString("StopLoss"));
                    } else {
                        analyticsJson.remove("set_loss_price");
                    }
                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(data.getString("StopProfit")))) {
                        analyticsJson.put("set_profit_price ", data.getString("StopProfit"));
                    } else {
                        analyticsJson.remove("set_profit_price ");
                    }

                    analyticsJson.put("log_event_type", GAUtil.EventAction.OPEN_ORDER.getValue());
                    TransactionLogUtil.saveAction(analyticsJson, getActivity());//保存操作
                    GAUtil.trackEvent(GAUtil.EventAction.ORDER_SUCCESS.getValue(), analyticsJson);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onOrderFailNotify(int seq, int errorCode) {
        // The base class handles every failure notification first; only the attempt matching mSeq
        // is then logged as failed here.
        super.onOrderFailNotify(seq, errorCode);
        if (mSeq != seq) {
            return;
        }
        try {
            analyticsJson.put("is_success", false);
            analyticsJson.put("trade_status", "开仓失败");
            analyticsJson.put("log_event_type", GAUtil.EventAction.OPEN_ORDER.getValue());
            TransactionLogUtil.saveAction(analyticsJson, getActivity());//保存操作
            GAUtil.trackEvent(GAUtil.EventAction.ORDER_SUCCESS.getValue(), analyticsJson);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped and the handler nulled so no refresh touches views after
        // destruction; the notify paths check handlerCallback for null. The chart helper is also
        // cleared.
        handlerCallback.removeCallbacksAndMessages(null);
        handlerCallback = null;
        LightningChartUtil.getInstance(getActivity()).clear();
    }

    @Override
    public void switchMode() {
        // The bottom view receives the new trade mode after the base has switched it.
        super.switchMode();
        if(bottomView != null) {
            bottomView.switchMode(mTradeMode);
        }
    }

    private void calculateAmountByLot() {
        try {
            // Empty or unparsable lot text makes parseDouble throw; the exception is printed and
            // mCurAmount keeps its old value.
            mCurAmount = TradeBusiness.getMarginStringValue(Double.parseDouble(lotEditView.getValueString()), mTradeDir, mPresenter, mSymbolModel);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateWithPrice() {
        // Without a tick model nothing is drawn. Bid, ask and spread come straight from the tick
        // model, followed by the side highlight and the chart.
        if (mTickModel != null) {
            m_buypriceView.updateWithPrice(mTickModel.getString("BuyPrice"), mTickModel.getString("ZoomRule"), false);
            m_sellpriceView.updateWithPrice(mTickModel.getString("SellPrice"), mTickModel.getString("ZoomRule"), false);
            mSpreadPrice.setText(mTickModel.getString("Diff"));
            // 更改背景中价格颜色
            updateBackgroundWithPrice();

            //实时更新图表
            LightningChartUtil.getInstance(getActivity()).updateLightningCharts(createPendingLineChart,  mTickModel.getString("BuyPrice"), mTickModel.getString("SellPrice"));
        }
    }

    protected void updateBackgroundWithPrice(){
        // Reads mTickModel without a null check; its caller here checks first. Direction 1 shows
        // the buy price in the bottom area and highlights the buy views; any other direction does
        // the same for sell.
        createBottomLayout.setBackgroundTintList(ColorStateList.valueOf(selectTradeColor));
        if (mTradeDir == 1) {
            createBottomPriceTitle.setText(R.string.quote_menu_buy);
            createBottomPrice.updateWithPrice(mTickModel.getString("BuyPrice"), mTickModel.getString("ZoomRule"), false);
            current_bid_price_title.setTextColor(requireContext().getColor(R.color.color_e));
            m_buypriceView.setTextColor(requireContext().getColor(R.color.color_e));
            current_ask_price_title.setTextColor(requireContext().getColor(R.color.color_666666));
            m_sellpriceView.setTextColor(requireContext().getColor(R.color.color_666666));
        } else {
            createBottomPriceTitle.setText(R.string.quote_menu_sell);
            createBottomPrice.updateWithPrice(mTickModel.getString("SellPrice"), mTickModel.getString("ZoomRule"), false);
            current_bid_price_title.setTextColor(requireContext().getColor(R.color.color_666666));
            m_buypriceView.setTextColor(requireContext().getColor(R.color.color_666666));
            current_ask_price_title.setTextColor(requireContext().getColor(R.color.color_e));
            m_sellpriceView.setTextColor(requireContext().getColor(R.color.color_e));
        }
    }

    private void setLotSelectPosition(String lot) {
        try {
            if (!TextUtils.isEmpty(lot)) {
                // The text listener is detached while the chosen lot is written, so the listener's
                // unselectPrevious does not clear the chip just picked. The cursor is then moved
                // to the end and the listener restored before the amount is recomputed.
                lotEditView.setAfterTextChangedListener(null);
                lotEditView.setText(lot);
                lotEditView.getNumericInput().setSelection(lotEditView.getNumericInput().getTextValue().length());
                lotEditView.setAfterTextChangedListener(mTextChangedListener);
                calculateAmountByLot();
                if(handlerCallback != null) {
                    handlerCallback.removeMessages(5006);
                    handlerCallback.sendEmptyMessage(5006);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    void lotSettings(View view) {
        // The settings screen's result arrives in onActivityResult under the same request code.
        startActivityForResult(new Intent(getActivity(),LotsSettingsActivity.class), LotsSettingsActivity.REQUEST_LOT_SETTING);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_LOT_SETTING is the request code used by lotSettings.
        if (requestCode == LotsSettingsActivity.REQUEST_LOT_SETTING && resultCode == Activity.RESULT_OK) {
            refreshLotValueFastList();
        }
    }

    public void refreshLotValueFastList() {

        // With custom lots enabled, only the entries marked enabled in the JSON stored in settings
        // are shown, and a null parse result leaves the list as it was. Otherwise the symbol's
        // VolumesList is split on ";", so "0.01;0.1;1" gives three entries. The adapter receives
        // the list in both cases.
        if (GTConfig.instance().getBooleanValue("settingCustomLotsIsEnable")) {
            String dataString = GTConfig.instance().getStringValue("settingCustomLotsData");
            List<LotHolder.Lots> listData = new Gson().fromJson(dataString,
                    new TypeToken<List<LotHolder.Lots>>() {

                    }.getType());

            if (listData != null) {
                mLotValueFastList.clear();
                for (LotHolder.Lots lot : listData) {
                    if (lot.isEnable()) {
                        mLotValueFastList.add(lot.getLot());
                    }
                }
            }
        } else {
            if (mSymbolModel != null) {
                // An empty VolumesList still yields one empty entry, because String.split returns
                // the whole string when there is no separator.
                String[] defalutLotValue = mSymbolModel.getString("VolumesList").split(";");
                mLotValueFastList.clear();
                mLotValueFastList.addAll(Arrays.asList(defalutLotValue));
            }
        }
        mLotAdapter.setLotList(mLotValueFastList);
    }

    private final NumberInput.OnTextChangedListener mTextChangedListener = new NumberInput.OnTextChangedListener() {
        @Override
        public void onTextChanged(EditText edit, Editable editable) {

            // Price edits store the value and post 6, which recomputes the range. Lot edits drop
            // the chip selection if text remains, then recompute amount and margin. Both paths
            // then post 5006 and validate, and since the queue runs first in, first out, a price
            // edit's range recompute runs before the 5006 refresh.
            if(edit == priceEditView.getNumericInput()) {
                mInputPrice = priceEditView.getValueString();
                if (handlerCallback != null) {
                    handlerCallback.removeMessages(6);
                    handlerCallback.sendEmptyMessage(6);
                }
            } else if (edit == lotEditView.getNumericInput()) {
                if(!TextUtils.isEmpty(lotEditView.getNumericInput().getTextValue())) {
                    mLotAdapter.unselectPrevious();
                }
                calculateAmountByLot();
                setMarginView();
            }
            if (handlerCallback != null) {
                handlerCallback.removeMessages(5006);
                handlerCallback.sendEmptyMessage(5006);
            }
            checkError();
        }
    };


    /**
     * Runs on the main looper, and every sender removes pending copies first, so each message kind
     * is queued at most once. 5006 redraws prices, the price input, bottom view, margin and
     * errors; 5002 redraws margin and bottom view; 6 recomputes the range before updating the
     * bottom view. Each case prints and swallows its own exceptions.
     */
    private Handler handlerCallback = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5006:
                    try {
                        updateWithPrice();
                        // 5006 does not recompute the range. The senders that need it, the tick
                        // path and the price edit path, do so before posting.
                        onConfigDynamicViews(false);
                        bottomView.updateProduct(mRangeModel,
                                lotEditView.getValueString(), mCurAmount, mSymbolModel, priceEditView.getValueString(), mTickModel, mPropertyPresenter, mPresenter);
                        setMarginView();
                        checkError();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5002:
                    try {
                        setMarginView();
                        bottomView.updateProduct(mRangeModel,
                                lotEditView.getValueString(), mCurAmount, mSymbolModel, priceEditView.getValueString(), mTickModel, mPropertyPresenter, mPresenter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 6: // 挂单价格变化
                    try {
                        TradeBusiness.calPendingLossAndWin(mTickModel, mSymbolModel, mRangeModel, mInputPrice, mTradeDir, priceType);
                        bottomView.updateProduct(mRangeModel,
                                lotEditView.getValueString(), mCurAmount, mSymbolModel, priceEditView.getValueString(), mTickModel, mPropertyPresenter, mPresenter);
                        checkError();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };



}
