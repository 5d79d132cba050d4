/*
 * Screen for placing a market order for one product, built from its quote (mTickModel) and symbol
 * settings (mSymbolModel). The user picks buy or sell, a lot size, a maximum slippage (offset) and
 * stop-loss or take-profit through bottomView, and the screen shows the required margin and free
 * funds. setArguments loads the product before initLayoutView builds presenters and listeners,
 * initViewData then fills the views, and changeProduct reruns that setup for another product.
 * Quote and symbol notifications, lot edits and quick-lot taps all funnel into handlerCallback
 * messages 5002 and 5006, which redraw prices, margin and errors on the main thread. hasPostData
 * validates and fills jsonData and mDetail, requestData sends them under a sequence number, and
 * the success and fail callbacks act only on that number. Direction and product code are mirrored
 * into TradeOrderActivity.mInstance so the activity and this fragment stay in step.
 */
package gw.com.android.ui.trade.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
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

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;
import www.com.library.util.StringUtils;
import www.com.library.view.NumberInput;

/**
 * 创建订单
 */
public class MarketOrderFragment extends BaseOrderFragment {
    //标题
    TextView tvCreateTitle;
    //产品名称
    TextView productNameText;
    //买入价格layout
    View buyPriceLayout;
    View sellPriceLayout;
    //手数layout
    View lotLayout;
    TitleRangeSingleView lotRange;
    View orderTypeLayout;
    Spinner orderTypeSpinner;
    //创建订单手数输入框
    NumericEdit lotEditView;
    //创建订单选择手数数值滑动列表
    LinearLayout lotValueFastLayout;
    //创建订单止盈止损
    OrderBottomView bottomView;
    //创建订单自动滑点
    View offsetParent;
    TextView offsetInput;
    ImageView offsetImage;
    SeekBar offsetSeekBar;
    //创建订单保证金
    TextView marginText;
    //创建订单可用金额
    TextView freeMarginText;
    //创建订单当前报价
    MyLightningLineChart createMarketLineChart;

    private OnSwitchProductListener switchProductListener;//切换商品
    protected TradePresenter mPresenter;

    private BottomCommonDepositDialog marginBottomCommonDialog;
    private BottomCommonLotDialog lotBottomCommonDialog;
    private DataItemResult mPropertyListData;
    private PropertyPresenter mPropertyPresenter;
    private BottomCommonNounDialog offsetDialog;
    private String mSubName;
    private String orderUrl;
    private LotFastInputAdapter mLotAdapter;
    /**
     * Quick-pick lot values shown by mLotAdapter. refreshLotValueFastList refills this list in
     * place, either from the user's enabled custom lots or from the symbol's VolumesList.
     */
    private List<String> mLotValueFastList;
    /**
     * Source screen code read from the order_url argument. It is used only to derive orderUrl.
     */
    private int mFromType;
    private int buyColor;
    private int sellColor;
    /**
     * Tint of the chosen direction, used by the bottom bar. It must be recomputed whenever
     * mTradeDir changes, as changeTradeDir does.
     */
    private int selectTradeColor;
    private int unselectTradeColor;
    /**
     * Analytics payload filled in hasPostData and reused by requestData and by the success and
     * fail callbacks. Keys from a previous order persist unless they are overwritten or removed.
     */
    JSONObject analyticsJson = new JSONObject();
    /**
     * Slippage kept as a string and parsed to int in onConfigDynamicViews. An empty or non-numeric
     * value makes that parse throw, and the seek bar then keeps its old state.
     */
    private String mCurOffset = "";

    /**
     * Runs before the view exists, so it only loads product state: source label, product code,
     * quote model and direction (default 1, buy). If no quote exists for uiCode, the host activity
     * is finished and setProductInfo is skipped, which leaves mSymbol and the presenters unset.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            args.getInt("zoneType");
            mFromType = args.getInt("order_url");
            // Codes 0-4 and 14 map to a source label for analytics. Any other code leaves orderUrl
            // as it was, which is null on first use.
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
            } else if (mFromType == 14) {
                orderUrl = "消息中心界面";
            }
            mUiCode = args.getInt("uiCode");
            mTickModel = DataManager.instance().getTickModel(mUiCode);
            mTradeDir = args.getInt("orderDir", 1);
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

    /**
     * Wires listeners and creates the per-screen models. mPresenter is built from mUiCode, so
     * setArguments must already have loaded the product.
     */
    @Override
    protected void initLayoutView() {
        super.initLayoutView();
        // Long-press is off for the lot field. Every text change goes to mTextChangedListener and
        // every focus change to onFocusChange.
        lotEditView.setLongClickable(false);
        lotEditView.setAfterTextChangedListener(this.mTextChangedListener);
        lotEditView.getNumericInput().setOnFocusChangeListener(this);
        bottomView.setPriceType(false);
        bottomView.setFoldView(false);
        bottomView.setFocusChange(this);
        // bottomView requests a recheck when its own inputs change, so lot errors and stop errors
        // are recolored together.
        bottomView.setErrorCheckLisenter(() -> {
            checkError();
        });
        mPositionModel = new DataItemDetail();
        // Command code used both when registering the sequence number in hasPostData and when
        // sending the order in requestData.
        cmd = 10;
        mRangeModel = new TradeRangeModel();
        mPresenter = new TradePresenter(mUiCode);

        mLotValueFastList = new ArrayList<>();
        mLotAdapter = new LotFastInputAdapter(lotValueFastLayout);
        // A quick-lot tap goes to setLotSelectPosition, which writes the value without triggering
        // the text listener.
        mLotAdapter.setOnLotClick(lotValue -> setLotSelectPosition(lotValue));

        offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // offsetInput mirrors the slider and is what hasPostData sends as Range, so it
                // always holds a whole number from 0 to the slider max.
                offsetInput.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        buyColor = ColorThemeUtil.instance().RiseColor;
        sellColor = ColorThemeUtil.instance().FallColor;
        // Starts from the direction loaded in setArguments; changeTradeDir refreshes this tint
        // later.
        selectTradeColor = isTradeBuy() ? buyColor : sellColor;
        unselectTradeColor = requireContext().getColor(R.color.color_e);

    }


    /**
     * Fills the views for the current product. changeProduct calls this again, so each step
     * overwrites rather than appends. calLossAndWin runs before prices and bottomView are drawn
     * because bottomView reads mRangeModel.
     */
    @Override
    protected void initViewData() {
        productNameText.setText(mSymbol);
        //刷新价格
        TradeBusiness.calLossAndWin(mTickModel, mSymbolModel, mRangeModel, mTradeDir);
        updateWithPrice();
        bottomView.setProductInfo(mRangeModel, lotEditView.getValueString(), mCurAmount, mSymbolModel, mTickModel, mPropertyPresenter, mPresenter);
        initDialog();
        // true makes the saved slippage replace the slider position instead of being clamped.
        onConfigDynamicViews(true);

        /*    创建订单 order type
         */
        orderTypeLayout.setOnClickListener(v -> orderTypeSpinner.performClick());
        OrderType.Adapter adapter = new OrderType.Adapter(requireContext());
        orderTypeSpinner.setAdapter(adapter);
        // The selection is set before the listener is attached. changeOrderType ignores the market
        // entry anyway, so an initial market callback posts nothing.
        orderTypeSpinner.setSelection(0, false);
        orderTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                changeOrderType((OrderType) adapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Bounds are set before the text so the default lot is checked against this product's min,
        // max and step.
        setLotSetting();
        // Default lot from setProductInfo, formatted to two decimals.
        String lotValueText = DoubleConverter.toStringData(mCurLot, 2);
        lotEditView.setText(lotValueText);
        // Applies button tints, margin and prices for the loaded direction.
        changeTradeDir(mTradeDir);
        refreshProduct();
        refreshTitle();

    }

    /**
     * Limits the lot field to the symbol's VolumesMin_, VolumesMax_ and VolumesStep_.
     * refreshProduct repeats these calls and also updates the range caption.
     */
    private void setLotSetting() {
        double min = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMin_"));
        double max = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMax_"));
        double step = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesStep_"));
        lotEditView.setMin(min);
        lotEditView.setMax(max);
        lotEditView.setMinSteps(step);
        lotEditView.setDigits(mSymbolModel.getString("VolumesMax_"));

    }

    /**
     * Builds the explanation dialogs for the current product; the deposit and lot dialogs take the
     * product name and sub-name. initViewData runs this again after each product change.
     */
    private void initDialog() {
        marginBottomCommonDialog = new BottomCommonDepositDialog(mContext, mSymbol, mSubName);
        lotBottomCommonDialog = new BottomCommonLotDialog(mContext, mSymbol, mSubName);
        offsetDialog = new BottomCommonNounDialog(requireActivity())
                .title(getString(R.string.order_title_offset_max))
                .content(getString(R.string.order_title_offset_max_tips));

    }


    /**
     * Derives every product-dependent value from mTickModel. updateSymbolModel has to run before
     * the reads of Defaultlot and Range below, which are passed to GTConfig as defaults for this
     * product code.
     */
    private void setProductInfo() {
        // Writes the product into the activity's shared instance, so onHiddenChanged later sees no
        // code mismatch for this product.
        if (TradeOrderActivity.mInstance != null) {
            TradeOrderActivity.mInstance.mUiCode = mTickModel.getInt("CodeId");
            TradeOrderActivity.mInstance.mTickModel = DataManager.instance().getTickModel(TradeOrderActivity.mInstance.mUiCode);
        }
        //生成数据
        mSymbol = DataManager.instance().getPrdName(mTickModel);
        //获取品种副名称
        mSubName = DataManager.instance().getSubName(mTickModel);
        mUiCode = mTickModel.getInt("CodeId");
        // zoneId must be set before the PropertyPresenter is built from it.
        zoneId = mTickModel.getInt("Zone");
        mPropertyPresenter = new PropertyPresenter(mUiCode, zoneId);
        updateSymbolModel();
        mCurLot = GTConfig.instance().getProductOrderLot(mUiCode, mSymbolModel.getString("Defaultlot"));
        mCurOffset = GTConfig.instance().getProductRange(mUiCode, mSymbolModel.getString("Range"));
        mCurPointValue = GTConfig.instance().getProductOrderPointValue(mUiCode, "0");
        mCurPointLoss = GTConfig.instance().getProductOrderPointLoss(mUiCode, "0");
        mCurPointWin = GTConfig.instance().getProductOrderPointWin(mUiCode, "0");
    }

    //刷新手数范围以及合约属性
    private void refreshProduct() {
        // lotEditView is checked because the view may not be bound yet; in that case only the
        // property data is loaded. The range caption shows min and, through order_hint_lot, max.
        double min = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMin_"));
        double max = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMax_"));
        double step = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesStep_"));
        if (lotEditView != null) {
            lotEditView.setMin(min);
            lotEditView.setMax(max);
            lotEditView.setMinSteps(step);
            lotEditView.setDigits(mSymbolModel.getString("VolumesMax_"));
            lotRange.setRangeViewNoBracket(AppMain.getAppString(R.string.order_create_pending_amount_range),
                    String.valueOf(min), getString(R.string.order_hint_lot, String.valueOf(max)));
        }
        if (mPropertyPresenter == null) {
            mPropertyPresenter = new PropertyPresenter(mUiCode, zoneId);
        }
        // Property data feeds the contract, lot and margin dialogs. Until it is loaded, taps on
        // those labels do nothing.
        mPropertyListData = mPropertyPresenter.getPropertyData();
    }

    //根据账户类型刷新标题
    private void refreshTitle() {
        // A real account is labelled live and anything else demo.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            tvCreateTitle.setText(String.format("%s(%s)", AppMain.getAppString(R.string.order_create_title),
                    AppMain.getAppString(R.string.login_account_switch_live_trading)));
        } else {
            tvCreateTitle.setText(String.format("%s(%s)", AppMain.getAppString(R.string.order_create_title),
                    AppMain.getAppString(R.string.login_account_switch_demo_trading)));
        }
    }

    /**
     * Each subscription is tied to the fragment through bindSubscription and delivers on the main
     * thread. Handlers catch their own exceptions because an exception thrown inside subscribe
     * would end that stream and lose later events.
     */
    @Override
    public void registerRxBus() {
        //保证金通知
        bindSubscription(RxBus.getInstance()
                .register("13000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bundle -> {
                    if (null != bundle) {
                        try {
                            onMarginNotify(bundle.getInt("iNotification"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        // Events 2001 and 6002 carry nothing used here. Either one only refreshes margin and free
        // funds, and only once mPresenter exists.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bundle -> {
                    try {
                        if (mPresenter != null) {
                            setMarginView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }));
        bindSubscription(RxBus.getInstance().registertoObservableSticky("6002", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bundle -> {
                    try {
                        if (mPresenter != null) {
                            setMarginView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }));
        // A product chosen elsewhere; changeProduct rebuilds the screen for it.
        bindSubscription(RxBus.getInstance()
                .register("REPLY_REFRESH_PRODUCT", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    try {
                        changeProduct(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }));
    }



    /**
     * Switches the whole screen to another product. Order matters: symbol model and product info
     * are refreshed first, then the margin level, then initViewData redraws with the new bounds,
     * and only then is the quick-lot list rebuilt from the new VolumesList. Null input leaves the
     * current product untouched.
     */
    private void changeProduct(DataItemDetail obj) {
        if (obj == null) {
            return;
        }
        mTickModel = obj;
        updateSymbolModel();//更新 品种信息Model
        setProductInfo();//更新数据
        if (mPresenter != null) {
            mPresenter.setMarginLevel(mUiCode);
            setMarginView();
        }

        initViewData();
        refreshLotValueFastList();

        // Logs the switch as a product click carrying the new SubSymbolName.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("source", "交易图表");
            jsonObject.put("product_name", mTickModel.getString("SubSymbolName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GAUtil.trackEvent(GAUtil.EventAction.CLICK_PRODUCT.getValue(), jsonObject);
        //刷新数据后，清空当前图表
        LightningChartUtil.getInstance(getActivity()).clear();
    }



    //刷新滑点设置
    private void onConfigDynamicViews(boolean isFirstRequest) {
        // The slider max comes from the symbol's Range and the value from mCurOffset. On a parse
        // failure, for example an empty mCurOffset, the exception is logged and the slider keeps
        // its state.
        try {
            setOffsetData(DoubleConverter.toIntData(mSymbolModel.getString("Range")), isFirstRequest
                    , Integer.parseInt(mCurOffset));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a first request the given value is applied as is. Otherwise the user's current position
     * is kept but clamped to the new max. For example, progress 30 with a new max of 20 shows 20,
     * while progress 10 stays 10.
     */
    public void setOffsetData(int maxValue, boolean isFirstRequest, int value) {
        offsetSeekBar.setMax(maxValue);
        if (isFirstRequest) {
            offsetSeekBar.setProgress(value);
            offsetInput.setText(String.valueOf(value));
        } else {
            int currentProgress = offsetSeekBar.getProgress();
            if (currentProgress > maxValue) {
                currentProgress = maxValue;
            }
            offsetSeekBar.setProgress(currentProgress);
            offsetInput.setText(String.valueOf(currentProgress));
        }

    }

    //刷新保证金以及可用额度
    protected void setMarginView() {
        // The margin is computed before the null check, so callers need mPresenter and
        // mSymbolModel set. Text is written only when both are present.
        String marginValue = getMarginValue();
        if (mSymbolModel != null && mPresenter != null) {
            marginText.setText(" $" + marginValue);
            // When the user hides assets (KeepAssetsshow false), free funds show as a mask. The
            // default is to show them.
            if (GTConfig.instance().getBooleanValue("KeepAssetsshow", true)) {
                freeMarginText.setText(getBalance());
            } else {
                freeMarginText.setText("* * * *");
            }
        }
    }

    //获取保证金数据
    protected String getMarginValue() {
        // Converts the current lot, the symbol's MarginInitial_ and the direction into a margin
        // string through the presenter. The result is shown with a $ prefix and also recorded in
        // analytics.
        float lot = lotEditView.getFloatValue();
        String marginValue = this.mPresenter.calLevelMarginValue(lot, DoubleConverter.toFloatData(mSymbolModel.getString("MarginInitial_")), mTradeDir);
        return marginValue;
    }

    //获取可用资金
    protected String getBalance() {
        // Formats the account's Available value as US currency, so 1234.5 becomes $1,234.50. Any
        // parse failure falls back to the raw string with a $ prefix.
        String Available = DataManager.instance().mAccount.getString("Available");
        try {
            double availableValue = Double.parseDouble(Available);
            NumberFormat mNumberFormat = NumberFormat.getCurrencyInstance(Locale.US);
            return mNumberFormat.format(availableValue);
        } catch (Throwable throwable) {
            return "$" + Available;
        }
    }


    //产品切换
    public void setProductSwitchListener(OnSwitchProductListener listener) {
        switchProductListener = listener;
    }


    /**
     * Runs each time the fragment is shown again, and pulls in changes made on the shared
     * TradeOrderActivity instance while it was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //手数更新
            if (TradeOrderActivity.mInstance != null && TradeOrderActivity.mInstance.hasChangeLot) {
                // A lot default changed elsewhere replaces the current input. The text listener
                // then recomputes amount and margin.
                mCurLot = GTConfig.instance().getProductOrderLot(mUiCode, mSymbolModel.getString("Defaultlot"));
                lotEditView.setText(DoubleConverter.toStringData(mCurLot, 2));
            }
            //波动更新
            if (TradeOrderActivity.mInstance != null && TradeOrderActivity.mInstance.hasChangeRange) {
                // The saved slippage is reapplied in first-request mode, so it overrides the
                // slider instead of being clamped.
                mCurOffset = GTConfig.instance().getProductRange(mUiCode, "" + mSymbolModel.getString("Range"));
                onConfigDynamicViews(true);
            }
            if (TradeOrderActivity.mInstance != null && mUiCode != TradeOrderActivity.mInstance.mUiCode) {
                // A different product code on the activity triggers a full changeProduct.
                mUiCode = TradeOrderActivity.mInstance.mUiCode;
                mTickModel = DataManager.instance().getTickModel(mUiCode);
                changeProduct(DataManager.instance().getTickModel(mUiCode));
            }
            refreshTradePair();
            checkError();

            // Resets the spinner to market. changeOrderType ignores that choice, so no
            // REPLY_TRADE_TYPE event is sent.
            orderTypeSpinner.setSelection(OrderType.MARKET.ordinal());
        }
    }

    //打开页面后修改方向的刷新，
    @Override
    public void onResume() {
        super.onResume();
        // Syncs direction and reloads the quick lots, which may have changed in the lot settings
        // screen.
        refreshTradePair();
        refreshLotValueFastList();
    }

    private void refreshTradePair() {
        // Calls changeTradeDir only when the activity's direction differs, which avoids a
        // redundant redraw.
        if (TradeOrderActivity.mInstance != null && mTradeDir != TradeOrderActivity.mInstance.mTradeDir) {
            changeTradeDir(TradeOrderActivity.mInstance.mTradeDir);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Lets bottomView react to focus before rechecking, so its error state is current.
        bottomView.onFocusChanged(v, hasFocus);
        checkError();
    }


    /**
     * Returns the first error to show, or an empty string when the input is valid. The lot is
     * checked against the symbol's min, max and step, and the lot views are recolored. A stop
     * error from bottomView is returned only when the lot is valid, so a lot error and a stop
     * error together yield the lot message. Any exception yields empty, which hasPostData treats
     * as no error.
     */
    private String checkError() {
        try {
            String lot = lotEditView.getText();
            //错误标签
            String errorTip = TradeBusiness.getLotErrorMsg(mSymbolModel.getString("VolumesMin_"), mSymbolModel.getString("VolumesMax_"),
                    mSymbolModel.getString("VolumesStep_"), lot);//检测手数
            if (!"".equals(errorTip)) {
                lotRange.setErrorColor();
                lotEditView.setErrorColor(true);
            } else {
                lotRange.setDefaultColor();
                lotEditView.setErrorColor(false);
                errorTip = "";
            }
            String focusError = bottomView.checkError();//检测止盈止损的 错误

            if (!"".equals(focusError) && "".equals(errorTip)) {
                errorTip = focusError;
            }
            return errorTip;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void changeOrderType(OrderType orderType) {
        // Market is this screen's own type, so it is ignored. Any other type is announced on
        // REPLY_TRADE_TYPE for its subscribers.
        if (orderType == OrderType.MARKET) {
            return;
        }
        RxBus.getInstance().post("REPLY_TRADE_TYPE", orderType);
    }

    void onLeftTitleClick(View v) {
        // Behaves the same as the system back action.
        requireActivity().onBackPressed();
    }

    void onProductTitleClick(View v) {
        // Without a listener the tap does nothing.
        if (switchProductListener != null) {
            switchProductListener.onProductClick();
        }
    }

    /**
     * Dispatches on view id. The lot and margin explanations need mPropertyListData from
     * refreshProduct; without it the tap is ignored.
     */
    void onNounLabelClick(View view) {
        if (view.getId() == R.id.create_title_right_btn) {//合约规则
            new BottomContractDialog(requireActivity(), mSymbol)
                    .setData(mPropertyListData)
                    .show();
        } else if (view.getId() == R.id.create_title_right_btn_two) {//图表
            toChart();
        } else if (view.getId() == R.id.order_lot_label) {
            if (mPropertyListData != null) {
                lotBottomCommonDialog.setData(mPropertyListData, mSymbolModel);
                lotBottomCommonDialog.show();
            }
        } else if (view.getId() == R.id.order_offset_label) {
            offsetDialog.show();
        } else if (view.getId() == R.id.order_margin_label) {
            if (mPropertyListData != null) {
                marginBottomCommonDialog.setData(mPropertyListData);
                marginBottomCommonDialog.show();
            }
        } else if (view.getId() == R.id.order_free_margin_label) {
            new BottomCommonNounDialog(requireContext())
                    .title(getString(R.string.trade_info_avail_margin))
                    .content(getString(R.string.trade_info_avail_margin_remind)).show();
        }
    }

    /**
     * Toggles the slippage slider and swaps the icon to match. offsetInput keeps its value either
     * way.
     */
    void offsetChanged(View v) {
        if (offsetSeekBar.getVisibility() == View.VISIBLE) {
            offsetSeekBar.setVisibility(View.GONE);
            offsetImage.setImageResource(R.mipmap.a_chart_open);
        } else {
            offsetSeekBar.setVisibility(View.VISIBLE);
            offsetImage.setImageResource(R.mipmap.a_chart_open_p);
        }
    }

    void changeSellDir(View view) {
        // 2 means sell throughout this class, and 1 means buy.
        changeTradeDir(2);
    }

    void changeBuyDir(View view) {
        changeTradeDir(1);
    }

    void onDepositClick(View view) {
        // Looks up the deposit page entry in ConfigSettingDeal and opens it as a web page with a
        // back label.
        ConfigSettingDeal dealObj = new ConfigSettingDeal();
        DataItemDetail url = dealObj.getItemValue(ConfigType.DEPOSIT_TAG);
        ActivityManager.showWebPageActivity(getActivity(), url, getString(R.string.btn_back));
    }

    /**
     * Sets the direction here and on the activity, so refreshTradePair does not flip it back
     * later. The chosen side gets its rise or fall tint and a transparent foreground tint. The
     * other side gets the color_e background and no foreground tint. Ranges are then recomputed
     * for the new side before bottomView, margin and prices redraw, since each of them depends on
     * direction.
     */
    private void changeTradeDir(int tradeDir) {
        mTradeDir = tradeDir;
        selectTradeColor = isTradeBuy() ? buyColor : sellColor;
        if (TradeOrderActivity.mInstance != null) {
            TradeOrderActivity.mInstance.mTradeDir = tradeDir;
        }
        if (mTradeDir == 2) {
            buyPriceLayout.setSelected(false);
            buyPriceLayout.setForegroundTintList(null);
            buyPriceLayout.setBackgroundTintList(ColorStateList.valueOf(unselectTradeColor));
            sellPriceLayout.setSelected(true);
            sellPriceLayout.setForegroundTintList(ColorStateList.valueOf(0));
            sellPriceLayout.setBackgroundTintList(ColorStateList.valueOf(sellColor));
        } else {
            buyPriceLayout.setSelected(true);
            buyPriceLayout.setForegroundTintList(ColorStateList.valueOf(0));
            buyPriceLayout.setBackgroundTintList(ColorStateList.valueOf(buyColor));
            sellPriceLayout.setSelected(false);
            sellPriceLayout.setForegroundTintList(null);
            sellPriceLayout.setBackgroundTintList(ColorStateList.valueOf(unselectTradeColor));
        }
        //刷新价格
        TradeBusiness.calLossAndWin(mTickModel, mSymbolModel, mRangeModel, mTradeDir);
        bottomView.setProductInfo(mRangeModel, lotEditView.getValueString(), mCurAmount, mSymbolModel, mTickModel, mPropertyPresenter, mPresenter);
        setMarginView();
        updateWithPrice();
    }

    /**
     * Validates the input, then fills jsonData for the request and mDetail for the result screen.
     * It returns false before writing anything when checkError finds a problem, which is shown in
     * a dialog, or when PreOrderCheck rejects the product's zone or trade state.
     */
    @Override
    public boolean hasPostData() {
        String errorMsg = checkError();
        if (!StringUtils.isEmpty(errorMsg)) {
            PopupConfirmDialog.newInstance(requireActivity(), errorMsg).show();
            return false;
        }
        if (!TradeBusiness.PreOrderCheck(getActivity(), mTickModel.getInt("Zone"), mTickModel.getInt("TradeState"), true))
            return false;
        try {
            jsonData.put("CodeId", mUiCode);
            jsonData.put("Direction", mTradeDir);
            //根据买卖方向设置开仓委托价
            if (mTradeDir == 1) {
                jsonData.put("OrderPrice", mTickModel.getString("BuyPrice"));
            } else {
                jsonData.put("OrderPrice", mTickModel.getString("SellPrice"));
            }
            // Takes the next global sequence number and registers it with the command so the reply
            // can be matched. The success and fail callbacks ignore any seq other than mSeq.
            mSeq = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList(mSeq + "",
                    cmd + "");
            Logger.e("市价开仓下单的seq == " + mSeq);

            String lot;
            String stopLoss;
            String stopWin;
            String stopLossMount;
            String stopWinMount;

            // Both modes take stop values from bottomView. They differ only in the lot: the typed
            // lot at two decimals, or mCurAmount converted to lots.
            if (mTradeMode == TradeMode.LOT) {//手数输入
                lot = DoubleConverter.toStringData(lotEditView.getText(), 2);
                stopLoss = bottomView.getLossPrice();
                stopWin = bottomView.getWinPrice();
                stopLossMount = bottomView.getLossAmount();
                stopWinMount = bottomView.getWinAmount();
            } else {//金额输入
                lot = TradeBusiness.getLotValueByAmount(mCurAmount, mPresenter, mSymbolModel);//获取金额转化成的手数
                stopLoss = bottomView.getLossPrice();
                stopWin = bottomView.getWinPrice();
                stopLossMount = bottomView.getLossAmount();
                stopWinMount = bottomView.getWinAmount();
            }
            jsonData.put("Volume", lot);
            jsonData.put("StopLoss", stopLoss);
            jsonData.put("StopProfit", stopWin);
            jsonData.put("ExpireType", 1);
            jsonData.put("Range", offsetInput.getText().toString());//滑点参数
            jsonData.put("OrderType", 1); //市价单
            jsonData.put("UseDip", 0);
            jsonData.put("Seq", mSeq);
            /**
             * mDetail保存了Model数据，用于成功下单后显示结果
             */
            mDetail.setBooleanValue("orderPointType", bottomView.getPointType());
            mDetail.setIntValue("orderMode", mTradeMode.getId());
            mDetail.setStringValue("StopLoss", stopLoss);
            mDetail.setStringValue("StopProfit", stopWin);
            mDetail.setStringValue("StopLossAmount", stopLossMount);
            mDetail.setStringValue("StopProfitAmount", stopWinMount);

            mDetail.setStringValue("mCurrentTag", "create_order");
            mDetail.setStringValue("mSymbol", mSymbol);//产品名称
            mDetail.setIntValue("mPrdCode", mUiCode);//产品code

            mDetail.setIntValue("mTradeDir", mTradeDir);//交易方向
            // offsetInput only ever holds the slider progress, so it parses as an int.
            mDetail.setIntValue("rangePrice", Integer.parseInt(offsetInput.getText().toString()));//波动范围
            mDetail.setStringValue("mCurLot", jsonData.optString("Volume"));//手数
            mDetail.setStringValue("mCurAmount", mCurAmount);//金额
            mDetail.setStringValue("mCurTime", String.valueOf(System.currentTimeMillis()));//时间
            // The order price is rounded to the symbol's Digits_ for display.
            mDetail.setStringValue("mPrice", DoubleConverter.toStringData(jsonData.optString("OrderPrice"), mSymbolModel.getInt("Digits_")));
            // Analytics are built last, once the lot is known.
            initAnalyticsData(lot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Adds the order's details to analyticsJson for requestData and the result callbacks. With
     * org.json, putting null removes the key, so delegate_type and effective_date are absent, and
     * set_profit_loss is present only while bottomView's fold view is visible.
     */
    private void initAnalyticsData(String lot) {
        try {
            analyticsJson.put("order_url", orderUrl);
            analyticsJson.put("open_order_time", DateUtil.getCurrDateAndTime());
            analyticsJson.put("order_type", getString(R.string.order_create_market_rcn));
            analyticsJson.put("product_name", mSymbol);//品种
            analyticsJson.put("delegate_type", null);
            String tradeDirection = mTradeDir == 2 ? getString(R.string.order_trade_type_sale_rcn) : getString(R.string.order_trade_type_buy_rcn);
            analyticsJson.put("trade_direction", tradeDirection);
            String tradeType = mTradeMode == TradeMode.LOT ? getString(R.string.trade_order_lots_rcn) : getString(R.string.trade_order_amount_rcn);
            analyticsJson.put("trade_type", tradeType);
            if (mTradeDir == 1) {
                analyticsJson.put("symbol_price", mTickModel.getString("BuyPrice"));
            } else {
                analyticsJson.put("symbol_price", mTickModel.getString("SellPrice"));
            }
            analyticsJson.put("order_lot", lot);
            analyticsJson.put("order_amount", mCurAmount);
            analyticsJson.put("effective_date", null);
            if (bottomView.getFoldViewVisibility() == View.VISIBLE) {
                String setProfitLossText = getString(R.string.order_title_loss_and_profit_rcn);
                analyticsJson.put("set_profit_loss", setProfitLossText);
            } else {
                analyticsJson.put("set_profit_loss", null);
            }
            analyticsJson.put("set_profit_loss_type", tradeType);
            // In lot mode the stop type follows bottomView's price or points mode. Amount mode
            // always reports the amount label.
            if (mTradeMode == TradeMode.LOT) {
                if (bottomView.getCurLotType() == OrderBottomView.LotType.PRICE) {
                    analyticsJson.put("profit_loss_type", "价格");
                } else {
                    analyticsJson.put("profit_loss_type", "点数");
                }
            } else {
                analyticsJson.put("profit_loss_type", "金额");
            }
            analyticsJson.put("order_margin", getMarginValue());
            analyticsJson.put("source", "下单页面");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestData() {
        // Logs the attempt, then sends jsonData under cmd. A non-zero return from reqOrder is a
        // send failure: the status listener is told and a server error prompt is shown. Acceptance
        // or rejection by the server arrives later through the notify callbacks.
        GAUtil.trackEvent(GAUtil.EventAction.REQUERY_ORDER.getValue(), analyticsJson);
        if (AppTerminal.instance().reqOrder(cmd, jsonData.toString()) != 0) {
            if (mStatusListener != null) {
                mStatusListener.onFail();
            }
            PopupConfirmDialog.NotifyPrompt(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
        }
    }

    //-------------------------------------------
    // 5002: 品种信息刷新，5006: 报价或手数刷新
    private Handler handlerCallback = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so view updates from background notifications are safe to apply
        // here.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5002:
                    try {
                        // 5002 refreshes margin first because the symbol settings that feed it
                        // have just been reloaded.
                        setMarginView();
                        bottomView.updateProduct(mRangeModel, lotEditView.getValueString(), mCurAmount, mSymbolModel, mTickModel, mPropertyPresenter, mPresenter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5006:
                    try {
                        // 5006 also re-clamps the slider to the current symbol Range and rechecks
                        // errors.
                        bottomView.updateProduct(mRangeModel, lotEditView.getValueString(), mCurAmount, mSymbolModel, mTickModel, mPropertyPresenter, mPresenter);
                        updateWithPrice();
                        onConfigDynamicViews(false);
                        setMarginView();
                        checkError();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Quote update for one product. For this product the quote replaces mTickModel and ranges are
     * recomputed before a 5006 redraw. For other products only margin and free funds refresh, when
     * a presenter exists. Null models are ignored.
     */
    @Override
    public void onSymbolNotify(DataItemDetail model) {
        super.onSymbolNotify(model);
        if (model != null) {
            if (mUiCode == model.getInt("CodeId")) {
                Log.i("showOrderActivity", "onSymbolNotify.参数是：mUiCode=" + mUiCode);
                mTickModel = model;
                //刷新界面金额
                if (mRangeModel != null) {
                    TradeBusiness.calLossAndWin(mTickModel, mSymbolModel, mRangeModel, mTradeDir);
                    if (handlerCallback != null) {
                        // Removing first keeps at most one pending 5006, so a burst of quotes
                        // results in a single redraw.
                        handlerCallback.removeMessages(5006);
                        handlerCallback.sendEmptyMessage(5006);
                    }
                }
            } else if (mPresenter != null) {
                setMarginView();
            }
        }
    }


    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();
        // Symbol settings changed: mSymbolModel is reloaded before the single pending 5002
        // refreshes margin and bottomView.
        updateSymbolModel();
        if (handlerCallback != null) {
            handlerCallback.removeMessages(5002);
            handlerCallback.sendEmptyMessage(5002);
        }
    }

    @Override
    public void onMarginNotify(int Switch) {
        // The Switch value is not used. Any margin notice recomputes the level for this product
        // and redraws.
        if (mPresenter != null) {
            mPresenter.setMarginLevel(mUiCode);
            setMarginView();
        }
    }


    //下单成功回调
    @Override
    public void onOrderSuccessNotify(int seq, int orderId, DataItemDetail model) {
        // Handles only the reply to this screen's last request, and only when the server model is
        // present; otherwise nothing reaches mStatusListener.
        if (mSeq == seq) {
            Logger.e("下单成功后  orderId = " + orderId + " mSeq == " + mSeq);
            if (model != null) {
                mDetail.setIntValue("mOrderID", orderId);
                mDetail.setStringValue("mSymbol", mSymbol);
                mDetail.setStringValue("mSubName", mSubName);
                mDetail.setStringValue("Commission", model.getString("Commission"));//佣金
                mDetail.setStringValue("mPrice", DoubleConverter.toStringData(model.getString("OpenPrice"), mSymbolModel.getInt("Digits_")));
                mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(model.getInt("Time")));
                // A zero stop loss or stop profit means none was set, so it is stored as empty and
                // the result screen shows a blank.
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
                if (mStatusListener != null) {
                    Logger.e("onOrderSuccessNotify mStatusListener 下单成功后  orderId = " + orderId);
                    mStatusListener.onSuc(mDetail);
                }
                try {
                    analyticsJson.put("is_success", true);
                    analyticsJson.put("trade_status", "开仓成功");
                    analyticsJson.put("open_order_time", StringFormatter.instance().secToDateTime(model.getInt("Time")));
                    analyticsJson.put("symbol_price", DoubleConverter.toStringData(model.getString("OpenPrice"), mSymbolModel.getInt("Digits_")));
                    analyticsJson.put("order_id", model.getInt("Id") + "");
                    // analyticsJson is reused across orders, so stop prices absent this time are
                    // removed rather than left over from an earlier order.
                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopLoss")))) {
                        analyticsJson.put("set_loss_price", model.getString("StopLoss"));
                    } else {
                        analyticsJson.remove("set_loss_price");
                    }
                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(model.getString("StopProfit")))) {
                        analyticsJson.put("set_profit_price ", model.getString("StopProfit"));
                    } else {
                        analyticsJson.remove("set_profit_price ");
                    }
                    analyticsJson.put("log_event_type", GAUtil.EventAction.OPEN_ORDER.getValue());
                    GAUtil.trackEvent(GAUtil.EventAction.ORDER_SUCCESS.getValue(), analyticsJson);
                    TransactionLogUtil.saveAction(analyticsJson, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onOrderFailNotify(int seq, int errCode) {
        // The base class sees every failure first. The analytics record is sent only when seq
        // matches this screen's request.
        super.onOrderFailNotify(seq, errCode);
        if (mSeq != seq) {
            return;
        }
        try {
            analyticsJson.put("is_success", false);
            analyticsJson.put("trade_status", "开仓失败");
            analyticsJson.put("log_event_type", GAUtil.EventAction.OPEN_ORDER.getValue());
            GAUtil.trackEvent(GAUtil.EventAction.ORDER_SUCCESS.getValue(), analyticsJson);
            TransactionLogUtil.saveAction(analyticsJson, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending redraws are dropped and the handler is nulled, so later notifications skip
        // posting.
        handlerCallback.removeCallbacksAndMessages(null);
        handlerCallback = null;
        LightningChartUtil.getInstance(getActivity()).clear();
    }

    @Override
    public void switchMode() {
        super.switchMode();
        // bottomView may not be bound when this runs, hence the check.
        if (bottomView != null) {
            bottomView.switchMode(mTradeMode);
        }
    }

    //当前手数对应的金额
    private String mCurAmount = "";

    //根据手数计算金额
    private void calculateAmountByLot() {
        try {
            // Converts the lot text, direction and symbol into the amount used by amount mode and
            // by bottomView. An empty or invalid lot throws in parseDouble, and the previous
            // amount is kept.
            mCurAmount = TradeBusiness.getMarginStringValue(Double.parseDouble(lotEditView.getValueString()), mTradeDir, mPresenter, mSymbolModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //刷新报价
    @Override
    public void updateWithPrice() {
        // Without a quote nothing is drawn. Otherwise the bid and ask go to the price views and
        // the spread to mSpreadPrice, followed by the bottom bar and the live chart.
        if (mTickModel != null) {
            m_buypriceView.updateWithPrice(mTickModel.getString("BuyPrice"), mTickModel.getString("ZoomRule"),
                    false);
            m_sellpriceView.updateWithPrice(mTickModel.getString("SellPrice"), mTickModel.getString("ZoomRule"),
                    false);
            mSpreadPrice.setText(mTickModel.getString("Diff"));
            //刷新底部价格
            updateBackgroundWithPrice();

            LightningChartUtil.getInstance(getActivity()).updateLightningCharts(createMarketLineChart, mTickModel.getString("BuyPrice"), mTickModel.getString("SellPrice"));
        }
    }

    //通过买卖方向切换背景色
    protected void updateBackgroundWithPrice() {
        // Assumes mTickModel is set, which updateWithPrice checks. The chosen side's price goes to
        // the bottom bar, and its header and price view turn color_e while the other side turns
        // color_666666.
        createBottomLayout.setBackgroundTintList(ColorStateList.valueOf(selectTradeColor));
        //买入方向显示买入价
        if (mTradeDir == 1) {
            createBottomPriceTitle.setText(R.string.quote_menu_buy);
            createBottomPrice.updateWithPrice(mTickModel.getString("BuyPrice"), mTickModel.getString("ZoomRule"), false);
            current_bid_price_title.setTextColor(requireContext().getColor(R.color.color_e));
            m_buypriceView.setTextColor(requireContext().getColor(R.color.color_e));
            current_ask_price_title.setTextColor(requireContext().getColor(R.color.color_666666));
            m_sellpriceView.setTextColor(requireContext().getColor(R.color.color_666666));
        } else {//否则显示卖出价
            createBottomPriceTitle.setText(R.string.quote_menu_sell);
            createBottomPrice.updateWithPrice(mTickModel.getString("SellPrice"), mTickModel.getString("ZoomRule"), false);
            current_bid_price_title.setTextColor(requireContext().getColor(R.color.color_666666));
            m_buypriceView.setTextColor(requireContext().getColor(R.color.color_666666));
            current_ask_price_title.setTextColor(requireContext().getColor(R.color.color_e));
            m_sellpriceView.setTextColor(requireContext().getColor(R.color.color_e));
        }
    }


    //------------------------  手数切换, 手数输入-------------------------------//

    /***
     * EditText输入框监听类
     */
    private final NumberInput.OnTextChangedListener mTextChangedListener = new NumberInput.OnTextChangedListener() {
        @Override
        public void onTextChanged(EditText edit, Editable s) {
            // Only lot edits recompute amount and margin. A non-empty typed lot clears the
            // highlighted quick-lot chip, since the value no longer came from it.
            if (edit == lotEditView.getNumericInput()) {
                if (!TextUtils.isEmpty(lotEditView.getNumericInput().getTextValue())) {
                    mLotAdapter.unselectPrevious();
                }
                calculateAmountByLot();
                setMarginView();
            }
            // Any change schedules a single 5006 refresh.
            if (handlerCallback != null) {
                handlerCallback.removeMessages(5006);
                handlerCallback.sendEmptyMessage(5006);
            }
            checkError();
        }
    };

    /**
     * 列表手数点击事件
     *
     * @param lotValue 手数
     */
    private void setLotSelectPosition(String lotValue) {
        // Detaches the text listener while writing the picked value, so unselectPrevious does not
        // clear the chip just chosen, then restores it. The amount is recomputed directly, and
        // 5006 updates margin, prices and errors.
        lotEditView.setAfterTextChangedListener(null);
        lotEditView.setText(lotValue);
        // Puts the cursor at the end so further typing appends.
        lotEditView.getNumericInput().setSelection(lotEditView.getNumericInput().getTextValue().length());
        lotEditView.setAfterTextChangedListener(mTextChangedListener);
        calculateAmountByLot();

        if (null != handlerCallback) {
            handlerCallback.removeMessages(5006);
            handlerCallback.sendEmptyMessage(5006);
        }
    }

    void lotSettings(View v) {
        Intent intent = new Intent(getActivity(), LotsSettingsActivity.class);
        // REQUEST_LOT_SETTING is the request code matched in onActivityResult.
        startActivityForResult(intent, LotsSettingsActivity.REQUEST_LOT_SETTING);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //设置返回
        if (requestCode == LotsSettingsActivity.REQUEST_LOT_SETTING && resultCode == Activity.RESULT_OK) {
            refreshLotValueFastList();
        }
    }

    /**
     * When custom lots are enabled, they come from the saved JSON list and only enabled entries
     * are kept; if the JSON parses to null, the old list stays. Otherwise the symbol's VolumesList
     * is split on semicolons, so 0.01;0.1;1 gives three chips. With custom lots off and no symbol
     * model the list is unchanged. The adapter is refreshed in every case.
     */
    public void refreshLotValueFastList() {
        if (GTConfig.instance().getBooleanValue("settingCustomLotsIsEnable")) {
            String customLotsData = GTConfig.instance().getStringValue("settingCustomLotsData");
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type so Gson builds LotHolder.Lots objects.
            Type type = new TypeToken<List<LotHolder.Lots>>() {
            }.getType();
            List<LotHolder.Lots> arrayList = gson.fromJson(customLotsData, type);
            if (arrayList != null) {
                mLotValueFastList.clear();
                for (LotHolder.Lots lot : arrayList) {
                    if (lot.isEnable()) {
                        mLotValueFastList.add(lot.getLot());
                    }
                }
            }
        } else if (mSymbolModel != null) {
            String lotList = mSymbolModel.getString("VolumesList");
            String[] split = lotList.split(";");
            mLotValueFastList.clear();
            mLotValueFastList.addAll(Arrays.asList(split));
        }
        mLotAdapter.setLotList(mLotValueFastList);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_create_market;
    }

    @Override
    public String getTradeModeKey() {
        return "TRADE_MODE_KEY_CREATE";
    }


}
