/*
 * Market order entry screen: the user picks buy or sell, enters a volume as lots or as a dollar
 * amount, and sets an offset range and stop levels through OrderBottomView. setArguments loads the
 * product from DataManager and subscribes to bus events; initLayoutView builds the presenters,
 * inputs and quick-pick grids; initViewData fills values from the symbol model. The lot and amount
 * inputs mirror each other through mTextChangedListener, and price, margin and error display are
 * refreshed through HandlerCallback messages 5002 and 5006. hasPostData validates and fills
 * jsonData with a fresh sequence number, requestData sends it, and the success and failure
 * callbacks act only when that number matches. Direction and product are shared through
 * TradeOrderActivity.mInstance so sibling screens stay in step.
 */
package gw.com.android.ui.trade.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.android.rxbus.RxBus;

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
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.ui.trade.TradeOrderActivity;
import gw.com.android.ui.trade.TradeRangeModel;
import gw.com.android.ui.trade.adapter.OrderCreateAmountFastInputAdapter;
import gw.com.android.ui.trade.adapter.OrderCreateLotFastInputAdapter;
import gw.com.android.ui.views.OrderBottomView;
import gw.com.android.ui.views.TitleRangeSingleView;
import gw.com.android.ui.views.TradeNumericEdit;
import gw.com.android.ui.views.dialog.BottomCommonAmountDialog;
import gw.com.android.ui.views.dialog.BottomCommonDepositDialog;
import gw.com.android.ui.views.dialog.BottomCommonLotDialog;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.DateUtil;
import gw.com.android.utils.GAUtil;
import gw.com.android.utils.GridSpaceItemDecoration;
import gw.com.android.utils.TransactionLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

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
import www.com.library.view.RecyclerClickListener;

/**
 * Abstract, so only subclasses are instantiated. The view fields have no access modifier so the
 * binder in the same package can assign and clear them.
 */
public abstract class MarketOrderFragmentOld extends BaseOrderFragment {
    /**
     * Used only in amount mode, where it shows the margin and the lot count derived from the typed
     * amount. It is bound as optional.
     */
    TextView mOrderInputAmountLotText;//交易手数
    OrderBottomView mBottomview;
    /**
     * Despite the names, morder_simplify_ll is the amount-mode container and morder_standard_ll
     * the lot-mode one. showLotMode and showAmountMode always set them to opposite visibility.
     */
    LinearLayout morder_simplify_ll;
    LinearLayout morder_standard_ll;
    TitleRangeSingleView mLotTitleView;
    TitleRangeSingleView mAmountTitleView;
    TradeNumericEdit mLotEditView = null;
    TradeNumericEdit mAmountEditView = null;
    TextView btn_custom_tips;
    TextView morder_input_amount_step_text;/**金额交易界面的 金额步长*/

    TextView mOrderInputLotStepText;/**手数界面的 手数提示*/

    TextView order_create_bottom_margin;
    ImageView btn_custom_tips_image;

    LinearLayout morder_input_offset_parent;
    TextView fragment_morder_input_offset;

    View buy_price_layout;
    View sell_price_layout;

    View morder_input_offset_edit_parent;
    ImageView fragment_morder_input_offset_iv;
    SeekBar trade_offset_seek;

    RecyclerView morder_lot_value_fast_list;
    RecyclerView morder_amount_value_fast_list;

    /**
     * Created in initLayoutView. The bus handlers and margin refreshes check it for null because
     * registerRxBus runs earlier, in setArguments.
     */
    protected TradePresenter mPresenter;
    /**
     * Rebuilt by setProductInfo whenever the product changes. It supplies the property list shown
     * by the info dialogs.
     */
    private PropertyPresenter mPropertyPresenter;

    /**
     * Source-screen code read from the "order_url" argument. order_url holds the label it maps to,
     * which is sent with analytics.
     */
    private int mFromType;
    private String order_url;
    /**
     * 分析下单来源 json
     */
    JSONObject analyticsJson = new JSONObject();

    /**
     * Backing list for the lot quick-pick grid, refilled by refreshLotValueFastList from
     * VolumesList. The adapter was given this same object, so the list is cleared and refilled,
     * never replaced.
     */
    private DataItemResult mLotValueFastList;
    private OrderCreateLotFastInputAdapter mLotValueFastListAdapter;

    /**
     * Backing list for the amount grid; it holds the margin of each VolumesList lot and is
     * likewise cleared and refilled in place.
     */
    private DataItemResult mAmountValueFastList;
    private OrderCreateAmountFastInputAdapter mAmountValueFastListAdapter;

    private double mCurPrice = 0;// 下单时的品种当时报价
    /**
     * Default offset as a string. setDataValue parses it with Integer.parseInt on first init, so
     * it must hold an integer.
     */
    private String mCurRange = "";// 品种最大偏离值

    /**
     * Last non-null property list. The info dialogs open only once it is set, and a fetch that
     * returns null keeps the previous list.
     */
    private DataItemResult mPropertyListData;

    /**
     * 金额下单时的最小和最大金额 金额步长
     **/
    protected double stepsAmount;
    /**
     * Amount-mode limits: the margins of the symbol's minimum and maximum lots, computed in
     * refreshProduct and checked by checkError together with stepsAmount.
     */
    private double minAmount;
    private double maxAmount;

    //弹出框
    private BottomCommonDepositDialog depositBottomCommonDialog;
    /**
     * All three bottom dialogs are built in initDialog from mSymbol and mSubName. They are rebuilt
     * each time initViewData runs again after a product change.
     */
    private BottomCommonLotDialog lotBottomCommonDialog;
    private BottomCommonAmountDialog amountBottomCommonDialog;
    /**
     * Product sub-name from DataManager, set in setProductInfo, passed to the dialogs and copied
     * into mDetail on success.
     */
    private String mSubName;

    /**
     * Product setup happens here rather than during view creation. If DataManager has no tick
     * model for the uiCode, the host activity is finished and neither setProductInfo nor
     * registerRxBus runs. mTradeDir defaults to 1 (buy) when orderDir is absent.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            args.getInt("zoneType");
            // The values 0 to 4 and 14 each select a fixed source label. Any other value leaves
            // order_url as it was, which is null on a fresh fragment.
            mFromType = args.getInt("order_url");
            if (mFromType == 0) {
                order_url = "行情界面";
            } else if (mFromType == 1) {
                order_url = "图表界面";
            } else if (mFromType == 2) {
                order_url = "持仓界面";
            } else if (mFromType == 3) {
                order_url = "搜索界面";
            } else if (mFromType == 4) {
                order_url = "首页";
            } else if (mFromType == 14) {
                order_url = "消息中心界面";
            }
            mUiCode = args.getInt("uiCode");
            mTickModel = DataManager.instance().getTickModel(mUiCode);

            mTradeDir = args.getInt("orderDir", 1);

            if (mTickModel == null) {
                if (getActivity() != null)
                    getActivity().finish();
                Logger.e( "mTickModel对象为空，出现异常");
                return;
            }
            setProductInfo();
            registerRxBus();
        }
    }

    @Override
    protected void initLayoutView() {
        super.initLayoutView();
        mAmountTitleView.setTextSize(9);
        morder_input_amount_step_text.setTextSize(9);

        // Direction 1 marks the buy side selected; any other value marks sell, the same rule
        // changeTradeDir applies.
        if (mTradeDir == 1) {
            m_buyLayout.setSelected(true);
            m_sellLayout.setSelected(false);
        } else {
            m_buyLayout.setSelected(false);
            m_sellLayout.setSelected(true);
        }

        mLotEditView.setLongClickable(false);
        // Both inputs share one listener, which tells them apart by comparing the EditText it
        // receives against each input's numeric field.
        mLotEditView.setAfterTextChangedListener(mTextChangedListener);
        mLotEditView.getNumericInput().setOnFocusChangeListener(this);
        mLotEditView.getInputTitleText().setVisibility(View.VISIBLE);
        //手数设置默认字体居左
        mLotEditView.getNumericInput().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        mAmountEditView.setLongClickable(false);
        mAmountEditView.setAfterTextChangedListener(mTextChangedListener);
        mAmountEditView.getNumericInput().setOnFocusChangeListener(this);
        mAmountEditView.getInputTitleText().setVisibility(View.VISIBLE);
        mAmountEditView.getInputTitleText().setText(AppMain.getAppString(R.string.USD));

        //金额设置默认字体居左
        mAmountEditView.getNumericInput().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        if (mBottomview != null) {
            mBottomview.switchMode(mTradeMode);
        }
        mBottomview.setPriceType(false);
        mBottomview.setFoldView(false);
        mBottomview.setFocusChange(this);
        mBottomview.setErrorCheckLisenter(new OrderBottomView.OnErrorCheckListener() {
            @Override
            public void onErrorCheck() {
                checkError();
            }
        });
        // Later steps read these values. cmd is used for sequence registration in hasPostData and
        // for reqOrder in requestData. mRangeModel is filled by calLossAndWin before the bottom
        // view reads it. mPresenter must exist before any margin text can be drawn.
        mPositionModel = new DataItemDetail();

        cmd = 10;
        mRangeModel = new TradeRangeModel();
        mPresenter = new TradePresenter(mUiCode);
        btn_custom_tips.setVisibility(View.VISIBLE);
        btn_custom_tips_image.setVisibility(View.VISIBLE);

        // 现价市价单手数界面构建
        mLotValueFastList = new DataItemResult();
        mLotValueFastListAdapter = new OrderCreateLotFastInputAdapter(mContext, morder_lot_value_fast_list, mLotValueFastList, AppMain.getAppString(R.string.order_trade_lot_unit));

        GridLayoutManager lotManager = new GridLayoutManager(mContext, 3);
        morder_lot_value_fast_list.addItemDecoration(new GridSpaceItemDecoration(8, 20, 3));
        morder_lot_value_fast_list.setLayoutManager(lotManager);
        morder_lot_value_fast_list.setAdapter(mLotValueFastListAdapter);
        // Picking a lot chip writes that lot into the input and derives the amount; see
        // setLotSelectPosition.
        mLotValueFastListAdapter.setClickListener(new RecyclerClickListener() {//选中手数了
            @Override
            public void onClick(int position, DataItemDetail itemDetail) {
                setLotSelectPosition(position, itemDetail);
            }
        });

        // 现价市价单金额界面构建
        mAmountValueFastList = new DataItemResult();
        // The amount grid labels its entries with a dollar sign. Its entries are margins computed
        // from the same VolumesList lots as the lot grid.
        mAmountValueFastListAdapter = new OrderCreateAmountFastInputAdapter(mContext, morder_amount_value_fast_list, mAmountValueFastList, "$");
        GridLayoutManager amountManager = new GridLayoutManager(mContext, 3);
        morder_amount_value_fast_list.addItemDecoration(new GridSpaceItemDecoration(8, 20, 3));
        morder_amount_value_fast_list.setLayoutManager(amountManager);
        morder_amount_value_fast_list.setAdapter(mAmountValueFastListAdapter);
        mAmountValueFastListAdapter.setClickListener(new RecyclerClickListener() {//选中金额了
            @Override
            public void onClick(int position, DataItemDetail itemDetail) {
                setAmountSelectPosition(position, itemDetail);
            }
        });
    }

    /**
     * The order matters. calLossAndWin fills mRangeModel before the bottom view reads it.
     * setLotSetting sets the minimum, maximum and step before the default lot is written. The
     * amount is derived from that lot before refreshProduct computes the amount range.
     * changeProduct calls this again, so every step here must tolerate repeated calls.
     */
    @Override
    protected void initViewData() {
        TradeBusiness.calLossAndWin(mTickModel, mSymbolModel, mRangeModel, mTradeDir);
        updateWithPrice();
        mBottomview.setProductInfo(mRangeModel, mLotEditView.getValueString(), mAmountEditView.getValueString(),
                mSymbolModel, mTickModel, mPropertyPresenter, mPresenter);

        initDialog();//弹出框

        onConfigDynamicViews(true);

        setLotSetting();
        // The amount below is derived from this same formatted lot string, so both inputs start on
        // the same position size.
        String lotNums = DoubleConverter.toStringData(mCurLot, 2);//手数带俩小数点

        mLotEditView.setText(lotNums);

        double currAmount = TradeBusiness.getMarginDoubleValue(DoubleConverter.toFloatData(lotNums), mTradeDir,
                mPresenter, mSymbolModel);//当前手数对应的金额
        mAmountEditView.setText(currAmount + "");//当前金额

        refreshProduct();

        refreshLotValueFastList();

        refreshAmountValueFastList();
    }

    /**
     * 设置输入框头部参数  品种最小 最大 和步长
     */
    private void setLotSetting() {
        // Limits come from the symbol model's VolumesMin_, VolumesMax_ and VolumesStep_ strings.
        // refreshProduct applies the same values again and also draws the range titles.
        double VolumeMinVal = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMin_"));
        double VolumeMaxVal = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMax_"));
        double VolumeStepVal = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesStep_"));//单位步长
        mLotEditView.setMin(VolumeMinVal);
        mLotEditView.setMax(VolumeMaxVal);
        mLotEditView.setMinSteps(VolumeStepVal);//步长
        mLotEditView.setDigits(mSymbolModel.getString("VolumesMax_"));//位数
    }

    /**
     * 初始化偏移量滑动条和弹出框
     */
    private void initDialog() {
        // The seek listener only mirrors progress into the offset text. hasPostData later reads
        // that text, not the seek bar, as the order range.
        trade_offset_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fragment_morder_input_offset.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        depositBottomCommonDialog = new BottomCommonDepositDialog(mContext, mSymbol, mSubName);
        lotBottomCommonDialog = new BottomCommonLotDialog(mContext, mSymbol, mSubName);
        amountBottomCommonDialog = new BottomCommonAmountDialog(mContext, mSymbol, mSubName);
    }

    /**
     * 设置品种信息
     */
    private void setProductInfo() {
        // Everything here is read from mTickModel, so it must run again after any change to it.
        // The product id and a fresh tick model are also pushed to TradeOrderActivity.mInstance so
        // other screens follow the switch. updateSymbolModel runs before the GTConfig reads
        // because they use mSymbolModel's Defaultlot and Range as fallbacks.
        if (TradeOrderActivity.mInstance != null) {
            TradeOrderActivity.mInstance.mUiCode = mTickModel.getInt("CodeId");
            TradeOrderActivity.mInstance.mTickModel = DataManager.instance().getTickModel(mTickModel.getInt("CodeId"));
        }

        mSymbol = DataManager.instance().getPrdName(mTickModel);
        mSubName = DataManager.instance().getSubName(mTickModel);

        mUiCode = mTickModel.getInt("CodeId");
        zoneId = mTickModel.getInt("Zone");
        mPropertyPresenter = new PropertyPresenter(mUiCode, zoneId);
        updateSymbolModel();

        mCurLot = GTConfig.instance().getProductOrderLot(mUiCode, mSymbolModel.getString("Defaultlot"));
        mCurRange = GTConfig.instance().getProductRange(mUiCode, mSymbolModel.getString("Range"));

        // Point value, loss and win fall back to "0" when nothing is saved for this product.
        mCurPointValue = GTConfig.instance().getProductOrderPointValue(mUiCode, "0");
        mCurPointLoss = GTConfig.instance().getProductOrderPointLoss(mUiCode, "0");
        mCurPointWin = GTConfig.instance().getProductOrderPointWin(mUiCode, "0");
    }

    /**
     * Turns the lot limits into amount limits by asking TradeBusiness.getMarginDoubleValue for the
     * margin of the step, minimum and maximum lots. The results depend on mTradeDir as it stands
     * when this runs.
     */
    private void refreshProduct() {
        double VolumeMinVal = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMin_"));
        double VolumeMaxVal = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMax_"));
        double VolumeStepVal = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesStep_"));
        if (mLotEditView != null) {
            mLotEditView.setMin(VolumeMinVal);
            mLotEditView.setMax(VolumeMaxVal);
            mLotEditView.setMinSteps(VolumeStepVal);
            mLotEditView.setDigits(mSymbolModel.getString("VolumesMax_"));
            mLotTitleView.setRangeViewNoBracket(AppMain.getAppString(R.string.order_create_pending_lot_range)
                    + " ", AppMain.getAppString(R.string.order_hint_lot, VolumeMinVal + ""),
                    AppMain.getAppString(R.string.order_hint_lot, VolumeMaxVal + ""));

            /**更新下金额步长*/
            stepsAmount = TradeBusiness.getMarginDoubleValue(VolumeStepVal, mTradeDir, mPresenter, mSymbolModel);
            /**更新下最小金额*/
            minAmount = TradeBusiness.getMarginDoubleValue(VolumeMinVal, mTradeDir, mPresenter, mSymbolModel);
            /**更新下最大金额*/
            maxAmount = TradeBusiness.getMarginDoubleValue(VolumeMaxVal, mTradeDir, mPresenter, mSymbolModel);

            // The amount input's digit pattern is a fixed value here, not one taken from the
            // symbol model.
            mAmountEditView.setDigits("100000000.00");
            mAmountTitleView.setRangeViewNoBracket(AppMain.getAppString(R.string.order_create_pending_amount_range),
                    AppMain.getAppString(R.string.order_hint_amount, minAmount + ""),
                    AppMain.getAppString(R.string.order_hint_amount, maxAmount + ""));
        }
        // The presenter is rebuilt if it is missing. A null property list leaves the previous
        // mPropertyListData in place.
        if (mPropertyPresenter == null) {
            mPropertyPresenter = new PropertyPresenter(mUiCode, zoneId);
        }
        DataItemResult itemResult = mPropertyPresenter.getPropertyData();
        if (itemResult != null) {
            mPropertyListData = itemResult;
        }
    }

    /**
     * Every subscription goes through bindSubscription and is observed on the main thread, since
     * the handlers touch views. Each handler catches and prints its own exceptions; an exception
     * escaping an RxJava consumer would end that subscription.
     */
    @Override
    public void registerRxBus() {
        bindSubscription(RxBus.getInstance().register("13000", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) throws Exception {
                // The "13000" event carries a margin notification type in iNotification, which is
                // forwarded to onMarginNotify.
                if (bundle != null) {
                    try {
                        int type = bundle.getInt("iNotification");
                        onMarginNotify(type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
        // The "2001" and "6002" events only redraw the margin and balance text; their payloads are
        // not read.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("2001", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle account) throws Exception {
                try {
                    if (mPresenter != null) {
                        setMarginView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky("6002", DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataItemDetail>() {
            @Override
            public void accept(DataItemDetail account) throws Exception {
                try {
                    if (mPresenter != null) {
                        setMarginView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        // Product switch requests arrive as a tick model and go through changeProduct.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_REFRESH_PRODUCT", DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataItemDetail>() {
            @Override
            public void accept(DataItemDetail account) throws Exception {
                try {
                    if (mPresenter != null) {
                        changeProduct(account);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * 切换品种时候
     */
    private void changeProduct(DataItemDetail model) {
        // A null model is ignored. Otherwise the new tick model replaces the current one and the
        // product fields and presenters are rebuilt. The margin level is then reset for the new
        // code, and initViewData reloads inputs, limits and grids before an analytics event is
        // sent with the product name.
        if (model != null) {
            mTickModel = model;
            updateSymbolModel();
            setProductInfo();
            if (mPresenter != null) {
                mPresenter.setMarginLevel(mUiCode);
                setMarginView();
            }

            initViewData();
            //GA 切换品种
            JSONObject obj = new JSONObject();
            try {
                obj.put("source", "交易图表");
                obj.put("product_name", mTickModel.getString("SubSymbolName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GAUtil.trackEvent(GAUtil.EventAction.CLICK_PRODUCT.getValue(), obj);
        }
    }

    /**
     * 配置动态界面
     */
    private void onConfigDynamicViews(boolean isFirstInit) {
        // The symbol's Range becomes the seek bar's maximum. Any exception here is printed and the
        // seek bar is left as it was.
        try {
            int fOpenRangeLot = DoubleConverter.toIntData(mSymbolModel.getString("Range"));
            setDataValue(fOpenRangeLot, isFirstInit, mCurRange);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On first init, the saved range string sets both progress and text. Later calls keep the
     * user's progress but clamp it to the new maximum; for example, progress 8 with a new maxValue
     * of 5 becomes 5 and the text shows 5. A non-integer s makes Integer.parseInt throw into the
     * caller's catch.
     */
    public void setDataValue(int maxValue, boolean isFirstInit, String s) {
        if (trade_offset_seek != null) {
            trade_offset_seek.setMax(maxValue);
        }
        if (trade_offset_seek != null) {
            if (isFirstInit) {
                trade_offset_seek.setProgress(Integer.parseInt(s));
                fragment_morder_input_offset.setText(String.valueOf(s));
            } else {
                int progress = trade_offset_seek.getProgress();
                if (progress > maxValue) {//与上一次比较
                    progress = maxValue;
                }
                trade_offset_seek.setProgress(progress);
                fragment_morder_input_offset.setText(String.valueOf(progress));
            }

        }
    }

    /**
     * 界面显示
     */
    protected void setMarginView() {
        // Rebuilds the mode-specific hint line, the summary tip and the balance line from the
        // current inputs. Nothing is drawn until the margin text view, the symbol model and the
        // presenter all exist. The margin is computed once at the start, so the hint and the tip
        // show the same figure.
        String sMarginValue = getMarginValue();
        if (order_create_bottom_margin != null && mSymbolModel != null && mPresenter != null) {
            String tipsText = "";

            if (mTradeMode == TradeMode.LOT) {
                if (mOrderInputLotStepText != null) {
                    String product_input_lots_hint_content = AppMain.getAppString(R.string.lot_edit_text_tips, mLotEditView.getFloatValue() + "", sMarginValue);
                    SpannableStringBuilder style = setNumColor(product_input_lots_hint_content);
                    mOrderInputLotStepText.setText(style);
                }
                tipsText += AppMain.getAppString(R.string.order_title_margin);
            } else {

            //只有金额交易界面金额步长才显示
                String product_input_lots_hint_content = AppMain.getAppString(R.string.amount_input_tips, stepsAmount + "");
                // In amount mode the step hint becomes its own comma-prefixed line, and the lot
                // count shown beside the margin is derived from the typed amount.
                product_input_lots_hint_content = "," + product_input_lots_hint_content;
                String lotValue = TradeBusiness.getLotValueByAmount(mAmountEditView.getValueString(), mPresenter, mSymbolModel);
                String s = AppMain.getAppString(R.string.amount_edit_text_tips, sMarginValue, lotValue);

                SpannableStringBuilder style = setNumColor(s);

                //手数
                mOrderInputAmountLotText.setText(style);
                //步长
                morder_input_amount_step_text.setText(product_input_lots_hint_content);

                tipsText += AppMain.getAppString(R.string.order_investment_amount);
            }
            // The tip reads the mode title, then " $" and the margin; for example, margin 120.5
            // gives the title followed by " $120.5".
            tipsText = tipsText + " $" + sMarginValue;
            btn_custom_tips.setText(tipsText);
            // The balance is masked when the KeepAssetsshow preference is false; a missing
            // preference counts as shown.
            if (GTConfig.instance().getBooleanValue("KeepAssetsshow", true)) {
                order_create_bottom_margin.setText(AppMain.getAppString(R.string.order_title_margin_balance) + " " + getBalance());
            } else {
                order_create_bottom_margin.setText(AppMain.getAppString(R.string.order_title_margin_balance) + "* * * *");
            }
            // The confirm button colour follows direction: 1 passes 1 to getPriceColor, and any
            // other value passes -1.
            m_ConfirmButton.setBackgroundColor(ColorThemeUtil.instance().getPriceColor(mTradeDir == 1 ? 1 : -1));
        }
    }

    /**
     * 由于手数和金额输入转时 保证能够获取到手数相应的保证金
     */
    protected String getMarginValue() {
        // Amount mode returns the typed amount string directly as the margin. Lot mode passes the
        // lot value, the symbol's MarginInitial_ rate and the direction to the presenter, so both
        // modes report a margin figure.
        if (mTradeMode == TradeMode.AMOUNT) {//以金额交易 直接输入的是保证金
            return mAmountEditView.getValueString();
        } else {//以手数交易 要用手数进行计算
            float fInputLotsSize = mLotEditView.getFloatValue();
            float marginRate = DoubleConverter.toFloatData(mSymbolModel.getString("MarginInitial_"));
            return mPresenter.calLevelMarginValue(fInputLotsSize, marginRate, mTradeDir);
        }
    }

    /**
     * 获取可用余额
     */
    protected String getBalance() {
        // Formats the account's Available value as US currency; for example, 3382 gives $3,382.00.
        // If the value is null or not a number, catching Throwable covers both failures and the
        // raw string is returned prefixed with $.
        String sEquity = DataManager.instance().mAccount.getString("Available");
        try {
            double value = Double.valueOf(sEquity);
            NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.US);
            return nf.format(value);// 美元金额（$3,382.00）展示
        } catch (Throwable t) {
            return "$" + sEquity;
        }
    }

    /**
     * When the fragment is shown again, it picks up changes made while it was hidden. In order:
     * the saved lot if the activity flagged a lot change, the saved range if it flagged a range
     * change, the activity's product if it differs, then the activity's direction, and finally a
     * re-validation.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (TradeOrderActivity.mInstance != null && TradeOrderActivity.mInstance.hasChangeLot) {//如果在别的界面 有调整了参数 则切换到 切回现价单界面的时候更新下界面的展现
                mCurLot = GTConfig.instance().getProductOrderLot(mUiCode, mSymbolModel.getString("Defaultlot"));
                if (mLotEditView != null) {
                    mLotEditView.setText(DoubleConverter.toStringData(mCurLot, 2));
                }
            }
            if (TradeOrderActivity.mInstance != null && TradeOrderActivity.mInstance.hasChangeRange) {
                // Only mCurRange is updated here; the seek bar shows it the next time setDataValue
                // runs with isFirstInit true.
                mCurRange = GTConfig.instance().getProductRange(mUiCode, mSymbolModel.getString("Range") + "");
            }
            // changeProduct reruns the product setup only when the activity's product id differs
            // from this fragment's.
            if (TradeOrderActivity.mInstance != null && mUiCode != TradeOrderActivity.mInstance.mUiCode) {
                mUiCode = TradeOrderActivity.mInstance.mUiCode;
                mTickModel = DataManager.instance().getTickModel(mUiCode);
                changeProduct(DataManager.instance().getTickModel(mUiCode));
            }
            refreshTradePair();
            checkError();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTradePair();
    }

    /**
     * Adopts the direction stored on the activity when it differs from this fragment's, so a side
     * chosen on another screen carries over.
     */
    private void refreshTradePair() {
        if (TradeOrderActivity.mInstance != null && mTradeDir != TradeOrderActivity.mInstance.mTradeDir)
            changeTradeDir(TradeOrderActivity.mInstance.mTradeDir);
    }

    /**
     * Registered for both inputs and for the bottom view in initLayoutView. Any focus change is
     * forwarded to the bottom view and then re-validated.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        mBottomview.onFocusChanged(v, hasFocus);

        checkError();
    }

    /**
     * Returns true when there is an error, the reverse of the local bSuc. The current mode's input
     * is checked first, and the bottom view's error is used only when the input has none, so input
     * errors take precedence. The message goes to mStatusListener only while the fragment is
     * visible, and any exception counts as an error. Example: lot mode with a valid lot and a stop
     * error from the bottom view gives lotError set to that text, bSuc false, and a result of
     * true.
     */
    private boolean checkError() {
        boolean bSuc = false;
        try {
            String lotError = "";
            if (mTradeMode == TradeMode.LOT) {/**手数交易界面的时候**/
                String szValue = mLotEditView.getText();
                //品种最小手数  品种最大手数  品种最小步长
                lotError = TradeBusiness.getLotErrorMsg(mSymbolModel.getString("VolumesMin_"), mSymbolModel.getString("VolumesMax_"),
                        mSymbolModel.getString("VolumesStep_"), szValue);
                if (!"".equals(lotError)) {
                    mLotTitleView.setErrorColor();
                    mLotEditView.setErrorColor(true);
                } else {
                    mLotTitleView.setDefaultColor();
                    mLotEditView.setErrorColor(false);
                    lotError = "";
                }
            } else {/***金额界面交易的时候**/
                String lotError_amount = mAmountEditView.getText();
                //最小金额  最大金额  步长  当前金额输入框内的值
                lotError = TradeBusiness.getAmountErrorMsg(minAmount, maxAmount, stepsAmount, lotError_amount);
                if (!"".equals(lotError)) {
                    mAmountTitleView.setErrorColor();
                    mAmountEditView.setErrorColor(true);
                    // Amount errors also turn the step hint red; clearing the error restores
                    // color_h.
                    morder_input_amount_step_text.setTextColor(ColorThemeUtil.instance().color_red);
                } else {
                    mAmountTitleView.setDefaultColor();
                    mAmountEditView.setErrorColor(false);
                    morder_input_amount_step_text.setTextColor(ColorThemeUtil.instance().color_h);
                    lotError = "";
                }
            }
            String szError = mBottomview.checkError();
            if (!"".equals(szError) && "".equals(lotError))
                lotError = szError;

            if (isVisible() && mStatusListener != null) {
                mStatusListener.onError(lotError);
            }

            bSuc = "".equals(lotError);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        return !bSuc;
    }

    /**
     * Opens the deposit info dialog only when property data has already been loaded; unlike
     * amountLeftLayoutNote, it does not fetch.
     */
    void bottomBalanceNote(View v) {
        try {
            if (mPropertyListData != null) {
                depositBottomCommonDialog.setData(mPropertyListData);
                depositBottomCommonDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also relies on already loaded property data, and passes the symbol model so the dialog can
     * show the lot rules.
     */
    void lotLeftLayoutNote(View v) {
        try {
            if (mPropertyListData != null) {
                lotBottomCommonDialog.setData(mPropertyListData, mSymbolModel);
                lotBottomCommonDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches property data again before showing, so the amount dialog gets current values. The
     * dialog also receives the direction and the presenter to convert amounts.
     */
    void amountLeftLayoutNote(View v) {
        try {
            if (mPropertyPresenter == null) {
                mPropertyPresenter = new PropertyPresenter(mUiCode, zoneId);
            }
            DataItemResult itemResult = mPropertyPresenter.getPropertyData();
            if (itemResult != null) {
                mPropertyListData = itemResult;
            }
            if (mPropertyListData != null) {
                amountBottomCommonDialog.setData(mTradeDir, mPresenter, mPropertyListData, mSymbolModel);
                amountBottomCommonDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the offset editor and swaps the arrow icon to match the editor's new state.
     */
    void offsetChanged(View view) {
        try {
            if (morder_input_offset_edit_parent.getVisibility() == View.VISIBLE) {
                morder_input_offset_edit_parent.setVisibility(View.GONE);
                fragment_morder_input_offset_iv.setImageResource(R.mipmap.a_chart_open);
            } else {
                morder_input_offset_edit_parent.setVisibility(View.VISIBLE);
                fragment_morder_input_offset_iv.setImageResource(R.mipmap.a_chart_open_p);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void changeSellDir(View v) {
        changeTradeDir(2);
    }

    void changeBuyDir(View v) {
        changeTradeDir(1);
    }

    /**
     * Posts a pending-order request on the bus; this fragment does not switch any view itself.
     */
    void changeTradeTypePending(View v) {
        RxBus.getInstance().post("REPLY_TRADE_TYPE", "PENDING_ORDER");
    }


    /**
     * The direction is written to the activity's shared instance first, so refreshTradePair here
     * and on other screens sees the same value. Loss and win ranges are then recalculated for the
     * new side before the bottom view reads them, and the margin, prices and colours are redrawn.
     */
    private void changeTradeDir(int dir) {
        mTradeDir = dir;
        if (TradeOrderActivity.mInstance != null)
            TradeOrderActivity.mInstance.mTradeDir = dir;

        if (mTradeDir == 2) {
            m_buyLayout.setSelected(false);
            m_sellLayout.setSelected(true);
        } else {
            m_buyLayout.setSelected(true);
            m_sellLayout.setSelected(false);
        }

        TradeBusiness.calLossAndWin(mTickModel, mSymbolModel, mRangeModel, mTradeDir);
        mBottomview.setProductInfo(mRangeModel, mLotEditView.getValueString(), mAmountEditView.getValueString(),
                mSymbolModel, mTickModel, mPropertyPresenter, mPresenter);
        setMarginView();//设置保证金界面
        updateWithPrice();
    }

    /**
     * Returns false without touching jsonData if validation fails or TradeBusiness.PreOrderCheck
     * rejects the zone and trade state. Otherwise it fills jsonData for the request and mDetail
     * for the result screen, then returns true. A JSONException is printed, and true is still
     * returned.
     */
    @Override
    public boolean hasPostData() {
        if (checkError())
            return false;

        if (!TradeBusiness.PreOrderCheck(getActivity(), mTickModel.getInt("Zone"),
                mTickModel.getInt("TradeState"), true))
            return false;

        try {
            jsonData.put("CodeId", mUiCode);
            jsonData.put("Direction", mTradeDir);
            // Buying uses the current BuyPrice as the order price and selling uses the SellPrice.
            if (mTradeDir == 1)
                jsonData.put("OrderPrice", mTickModel.getString("BuyPrice"));
            else
                jsonData.put("OrderPrice", mTickModel.getString("SellPrice"));

            // Takes the next global sequence number and registers it with cmd. The success and
            // failure callbacks use mSeq to match replies to this order.
            mSeq = GTSDataListener.curSeq++;

            GTSDataListener.instance().addSeqList(mSeq + "", cmd + "");

            Logger.e("市价开仓下单的seq == " + mSeq);

            String szVolume, szStopLoss, szStopWin, szLossAmount, szWinAmount;

            // In amount mode the volume sent is the lot count derived from the typed amount, so
            // the request always carries lots. Stop values come from the bottom view in both
            // modes.
            if (mTradeMode == TradeMode.LOT) {//手数交易
                szVolume = DoubleConverter.toStringData(mLotEditView.getText(), 2);
                szStopLoss = mBottomview.getLossPrice();
                szStopWin = mBottomview.getWinPrice();
                szLossAmount = mBottomview.getLossAmount();
                szWinAmount = mBottomview.getWinAmount();
            } else {//金额交易
                //金额交易的时候传入金额  根据该金额计算该品种 该交易方向下的手数
                szVolume = TradeBusiness.getLotValueByAmount(mAmountEditView.getValueString(), mPresenter, mSymbolModel);
                szStopLoss = mBottomview.getLossPrice();
                szStopWin = mBottomview.getWinPrice();
                szLossAmount = mBottomview.getLossAmount();
                szWinAmount = mBottomview.getWinAmount();
            }
            jsonData.put("Volume", szVolume);
            jsonData.put("StopLoss", szStopLoss);
            jsonData.put("StopProfit", szStopWin);
            jsonData.put("ExpireType", 1);
            // The range is the offset text kept in sync by the seek listener; the same text is
            // parsed as an integer for rangePrice below.
            jsonData.put("Range", "" + fragment_morder_input_offset.getText().toString());
            jsonData.put("OrderType", 1);
            jsonData.put("UseDip", 0);

            jsonData.put("Seq", mSeq);

            mDetail.setBooleanValue("orderPointType", mBottomview.getPointType());
            mDetail.setIntValue("orderMode", mTradeMode.getId());
            mDetail.setStringValue("StopLoss", szStopLoss);
            mDetail.setStringValue("StopProfit", szStopWin);
            mDetail.setStringValue("StopLossAmount", szLossAmount);
            mDetail.setStringValue("StopProfitAmount", szWinAmount);
            mDetail.setStringValue("mCurrentTag", "create_order");
            mDetail.setStringValue("mSymbol", mSymbol);
            mDetail.setIntValue("mPrdCode", mUiCode);
            mDetail.setIntValue("mTradeDir", mTradeDir);
            mDetail.setIntValue("rangePrice", Integer.parseInt(fragment_morder_input_offset.getText().toString()));
            // mCurLot reuses the Volume just stored, so the result screen shows the lots actually
            // sent.
            mDetail.setStringValue("mCurLot", jsonData.optString("Volume"));
            mDetail.setStringValue("mCurAmount", mAmountEditView.getValueString());
            mDetail.setStringValue("mCurTime", System.currentTimeMillis() + "");
            // The order price is formatted with the symbol's Digits_ count.
            mDetail.setStringValue("mPrice", DoubleConverter.toStringData(jsonData.optString("OrderPrice"),
                    mSymbolModel.getInt("Digits_")));
            initAnalyticsData(szVolume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 初始化下单的分析数据
     *
     * @param szVolume 订单手数
     */
    private void initAnalyticsData(String szVolume) {
        // Fills analyticsJson for the event that requestData logs. delegate_type and
        // effective_date are put as null, which removes those keys in org.json. set_profit_loss is
        // present only while the bottom fold view is visible.
        try {
            analyticsJson.put("order_url", order_url);
            analyticsJson.put("open_order_time", DateUtil.getCurrDateAndTime());
            analyticsJson.put("order_type", AppMain.getAppString(R.string.order_create_market_rcn));
            analyticsJson.put("product_name", mSymbol);
            analyticsJson.put("delegate_type", null);

            String type;
            if (mTradeDir == 2) {
                type = AppMain.getAppString(R.string.order_trade_type_sale_rcn);
            } else {
                type = AppMain.getAppString(R.string.order_trade_type_buy_rcn);
            }
            analyticsJson.put("trade_direction", type);

            String tradeType;
            if (mTradeMode == TradeMode.LOT) {
                tradeType = AppMain.getAppString(R.string.trade_order_lots_rcn);
            } else {
                tradeType = AppMain.getAppString(R.string.trade_order_amount_rcn);
            }
            analyticsJson.put("trade_type", tradeType);
            String symPrice;
            if (mTradeDir == 1) {
                symPrice = mTickModel.getString("BuyPrice");
            } else {
                symPrice = mTickModel.getString("SellPrice");
            }
            analyticsJson.put("symbol_price", symPrice);
            analyticsJson.put("order_lot", szVolume);
            analyticsJson.put("order_amount", mAmountEditView.getValueString());

            analyticsJson.put("effective_date", null);

            if (mBottomview.getFoldViewVisibility() == View.VISIBLE) {
                analyticsJson.put("set_profit_loss", AppMain.getAppString(R.string.order_title_loss_and_profit_rcn));
            } else {
                analyticsJson.put("set_profit_loss", null);
            }
            analyticsJson.put("set_profit_loss_type", tradeType);

            // In lot mode, profit_loss_type follows the bottom view's lot type, either price or
            // points; amount mode always reports the amount label.
            if (mTradeMode == TradeMode.LOT) {
                if (mBottomview.getCurLotType() == OrderBottomView.LotType.PRICE) {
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

    /**
     * Logs the prepared analytics, then sends jsonData under cmd. Any nonzero return from reqOrder
     * counts as failure: it is reported to the listener and shown with the configured
     * SERVER_ERROR_1016 message.
     */
    @Override
    public void requestData() {
        GAUtil.trackEvent(GAUtil.EventAction.REQUERY_ORDER.getValue(), analyticsJson);

        if (AppTerminal.instance().reqOrder(cmd, jsonData.toString()) != 0) {
            if (mStatusListener != null) {
                mStatusListener.onFail();
            }
            PopupConfirmDialog.NotifyPrompt(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
        }
    }

    /**
     * A tick for this fragment's product replaces mTickModel, recalculates loss and win, and
     * queues one 5006 refresh. Removing any pending 5006 first collapses a burst of ticks into one
     * redraw. Ticks for other products only refresh the margin text.
     */
    @Override
    public void onSymbolNotify(DataItemDetail model) {
        super.onSymbolNotify(model);
        if (model != null) {
            if (mUiCode == model.getInt("CodeId")) {
                Log.i("showOrderActivity", "onSymbolNotify."+ "参数是：" + "mUiCode=" + mUiCode);
                mTickModel = model;

                // mRangeModel stays null until initLayoutView runs, so ticks that arrive earlier
                // only update the model.
                if (mRangeModel != null) {
                    TradeBusiness.calLossAndWin(mTickModel, mSymbolModel, mRangeModel, mTradeDir);
                    if (HandlerCallback != null) {
                        HandlerCallback.removeMessages(5006);
                        HandlerCallback.sendEmptyMessage(5006);
                    }
                }
            } else {
                if (mPresenter != null) {
                    setMarginView();//设置保证金界面
                }
            }
        }
    }

    /**
     * A symbol configuration change reloads mSymbolModel and queues one 5002 refresh, again
     * dropping any pending one first.
     */
    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();

        updateSymbolModel();
        if (HandlerCallback != null) {
            HandlerCallback.removeMessages(5002);
            HandlerCallback.sendEmptyMessage(5002);
        }
    }

    /**
     * Resets the presenter's margin level for this product before redrawing; does nothing until
     * mPresenter exists.
     */
    @Override
    public void onMarginNotify(int type) {
        if (mPresenter != null) {
            mPresenter.setMarginLevel(mUiCode);
            setMarginView();//设置保证金界面
        }
    }

    /**
     * Replies whose seq differs from the one assigned in hasPostData are ignored. For a match that
     * carries an order model, the server's open price, time, commission and stops are recorded in
     * mDetail and handed to the listener. analyticsJson is then updated with the server values and
     * saved.
     */
    @Override
    public void onOrderSuccessNotify(int seq, int orderID, DataItemDetail orderModel) {
        if (mSeq == seq) {
            Logger.e("下单成功后  orderId = " + orderID + " mSeq == " + mSeq);
            if (orderModel != null) {

                mDetail.setIntValue("mOrderID", orderID);
                mDetail.setStringValue("mSymbol", mSymbol);
                mDetail.setStringValue("mSubName", mSubName);
                mDetail.setStringValue("Commission", orderModel.getString("Commission"));
                mDetail.setStringValue("mPrice", DoubleConverter.toStringData(orderModel.getString("OpenPrice"),
                        mSymbolModel.getInt("Digits_")));
                mDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(orderModel.getInt("Time")));

                // A zero stop loss or stop profit means none was set, and it is stored as an empty
                // string.
                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(orderModel
                        .getString("StopLoss")))) {
                    mDetail.setStringValue("mLoss", orderModel.getString("StopLoss"));
                } else {
                    mDetail.setStringValue("mLoss", "");
                }

                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(orderModel
                        .getString("StopProfit")))) {
                    mDetail.setStringValue("mWin", orderModel.getString("StopProfit"));
                } else {
                    mDetail.setStringValue("mWin", "");
                }
                if (mStatusListener != null) {
                    Logger.e("onOrderSuccessNotify mStatusListener 下单成功后  orderId = " + orderID);
                    mStatusListener.onSuc(mDetail);
                }

                try {
                    analyticsJson.put("is_success", true);
                    analyticsJson.put("trade_status", "开仓成功");
                    analyticsJson.put("open_order_time", StringFormatter.instance().secToDateTime(orderModel.getInt("Time")));
                    analyticsJson.put("symbol_price", DoubleConverter.toStringData(orderModel.getString("OpenPrice"), mSymbolModel.getInt("Digits_")));


                    analyticsJson.put("order_id", orderModel.getInt("Id") + "");

                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(orderModel.getString("StopLoss")))) {
                        analyticsJson.put("set_loss_price", orderModel.getString("StopLoss"));
                    } else {
                        // Because analyticsJson is reused, the key is removed instead of left
                        // unset, which keeps a stop from an earlier order out of this record.
                        analyticsJson.remove("set_loss_price");
                    }

                    if (!DoubleConverter.isZero(DoubleConverter.toFloatData(orderModel.getString("StopProfit")))) {
                        analyticsJson.put("set_profit_price ", orderModel.getString("StopProfit"));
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

    /**
     * The base class handles the failure first. This override only logs analytics, and only for
     * its own seq.
     */
    @Override
    public void onOrderFailNotify(int seq, int errCode) {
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
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Pending messages are removed and the handler is nulled. Every sender in this class checks
     * HandlerCallback for null, so ticks or text changes after this do nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        HandlerCallback.removeCallbacksAndMessages(null);
        HandlerCallback = null;
    }

    /**
     * After the base switch, the bottom view is told the new mode so its stop inputs match it.
     */
    @Override
    public void switchMode() {
        super.switchMode();

        if (mBottomview != null) {
            mBottomview.switchMode(mTradeMode);
        }
    }

    /**
     * Converts the amount into lots before showing the lot layout, so switching keeps the same
     * position size. It then queues a 5002 refresh and re-validates.
     */
    @Override
    protected void showLotMode() {
        try {
            calculateLotByAmount();//根据金额计算手数

            if (HandlerCallback != null) {
                HandlerCallback.sendEmptyMessage(5002);
            }

            morder_simplify_ll.setVisibility(View.GONE);
            morder_standard_ll.setVisibility(View.VISIBLE);

            checkError();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTradeModeKey() {
        return "TRADE_MODE_KEY_CREATE";
    }

    /**
     * 由金额计算出手数  执行场景：先操作金额界面 再切换到手数界面
     */
    private void calculateLotByAmount() {
        // The text listener is detached while the lot is written. Otherwise the write would
        // trigger calculateAmountByLot and the two inputs would keep rewriting each other. The lot
        // chip highlight is cleared because the value no longer comes from a chip, and the cursor
        // moves to the end.
        try {
            String s = TradeBusiness.getLotValueByAmount(mAmountEditView.getValueString(), mPresenter, mSymbolModel);

            mLotValueFastListAdapter.setSelectedItemText(null);
            mLotValueFastListAdapter.notifyDataSetChanged();

            mLotEditView.setAfterTextChangedListener(null);
            mLotEditView.setText(s);
            mLotEditView.getNumericInput().setSelection(mLotEditView.getNumericInput().getTextValue().length());
            mLotEditView.setAfterTextChangedListener(mTextChangedListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showAmountMode() {
        try {
            calculateAmountByLot();
            if (HandlerCallback != null) {
                HandlerCallback.sendEmptyMessage(5002);
            }

            morder_simplify_ll.setVisibility(View.VISIBLE);
            morder_standard_ll.setVisibility(View.GONE);

            checkError();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 由手数计算出保证金  执行场景：先操作手数界面 再切换到金额界面
     */
    private void calculateAmountByLot() {
        // Mirror of calculateLotByAmount: it writes the margin for the current lot with the
        // listener detached. An empty or non-numeric lot makes Double.parseDouble throw, which is
        // caught and leaves the amount unchanged.
        try {
            String sMargin = TradeBusiness.getMarginStringValue(Double.parseDouble(mLotEditView.getValueString()), mTradeDir, mPresenter, mSymbolModel);

            mAmountValueFastListAdapter.setSelectedItemText(null);
            mAmountValueFastListAdapter.notifyDataSetChanged();

            mAmountEditView.setAfterTextChangedListener(null);
            mAmountEditView.setText(sMargin);
            mAmountEditView.getNumericInput().setSelection(mAmountEditView.getNumericInput().getTextValue().length());
            mAmountEditView.setAfterTextChangedListener(mTextChangedListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both inputs. A lot edit clears the lot chip highlight when text is present, then
     * rewrites the amount and the margin text. An amount edit first lets correctRightInputAmount
     * adjust the text, then does the same in the other direction. Both paths then queue one 5006
     * refresh and re-validate.
     */
    private final NumberInput.OnTextChangedListener mTextChangedListener = new NumberInput.OnTextChangedListener() {
        @Override
        public void beforeTextChanged(EditText edit, CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(EditText edit, Editable s) {
            if (edit == mLotEditView.getNumericInput()) {
                if (!TextUtils.isEmpty(mLotEditView.getNumericInput().getTextValue())) {
                    mLotValueFastListAdapter.setSelectedItemText(null);
                    mLotValueFastListAdapter.notifyDataSetChanged();
                }
                calculateAmountByLot();
                setMarginView();
            } else if (edit == mAmountEditView.getNumericInput()) {
                correctRightInputAmount(mAmountEditView, mPresenter, mTextChangedListener);
                if (!TextUtils.isEmpty(mAmountEditView.getNumericInput().getTextValue())) {
                    mAmountValueFastListAdapter.setSelectedItemText(null);
                    mAmountValueFastListAdapter.notifyDataSetChanged();
                }

                calculateLotByAmount();

                setMarginView();//设置保证金界面
            }
            if (HandlerCallback != null) {
                HandlerCallback.removeMessages(5006);
                HandlerCallback.sendEmptyMessage(5006);
            }
            checkError();
        }
    };

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. 5002 redraws the margin text and updates the bottom view; 5006 does the same
     * and also redraws prices, re-clamps the offset range and re-validates.
     */
    private Handler HandlerCallback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5002:
                    try {
                        if (mLotEditView != null) {
                            setMarginView();
                        }
                        mBottomview.updateProduct(mRangeModel, mLotEditView.getText().toString(), mAmountEditView.getValueString(),
                                mSymbolModel, mTickModel, mPropertyPresenter, mPresenter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5006:
                    try {
                        mBottomview.updateProduct(mRangeModel, mLotEditView.getValueString(), mAmountEditView.getValueString(),
                                mSymbolModel, mTickModel, mPropertyPresenter, mPresenter);

                        updateWithPrice();

                        // Passing false keeps the user's offset, clamped to the symbol's current
                        // Range.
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
     * Does nothing until a tick model exists; otherwise both price views are redrawn with the
     * tick's ZoomRule, and their colours follow the direction.
     */
    @Override
    public void updateWithPrice() {
        if (mTickModel != null) {
            m_buypriceView.updateWithPrice(mTickModel.getString("BuyPrice"),
                    mTickModel.getString("ZoomRule"), false);
            m_sellpriceView.updateWithPrice(mTickModel.getString("SellPrice"),
                    mTickModel.getString("ZoomRule"), false);
            updateBackgroundWithPrice();
        }
    }

    /**
     * Direction 1 labels the confirm button buy; any other value labels it sell and swaps the two
     * price-title colours. Each price view gets its state and arrow colours, and the last flag is
     * true only for the side being traded. The layout backgrounds follow the same rule.
     */
    protected void updateBackgroundWithPrice() {
        if (mTradeDir == 1) {
            m_ConfirmButton.setText(AppMain.getAppString(R.string.order_trade_type_buy));

            //价格标题颜色调整
            current_bid_price_title.setTextColor(getResources().getColor(R.color.color_666666));
            current_ask_price_title.setTextColor(getResources().getColor(R.color.color_e));

            ColorThemeUtil.instance().setTradePriceColor(m_buypriceView,
                    mTickModel.getInt("BuyPriceState"),
                    mTickModel.getInt("BuyPriceArraw"), true, true);
            ColorThemeUtil.instance().setTradePriceColor(m_sellpriceView,
                    mTickModel.getInt("SellPriceState"),
                    mTickModel.getInt("SellPriceArraw"), true, false);

        } else {
            m_ConfirmButton.setText(AppMain.getAppString(R.string.order_trade_type_sale));

            //价格标题颜色调整
            current_bid_price_title.setTextColor(getResources().getColor(R.color.color_e));
            current_ask_price_title.setTextColor(getResources().getColor(R.color.color_666666));
            ColorThemeUtil.instance().setTradePriceColor(m_buypriceView, mTickModel.getInt("BuyPriceState"),
                    mTickModel.getInt("BuyPriceArraw"), true, false);
            ColorThemeUtil.instance().setTradePriceColor(m_sellpriceView, mTickModel.getInt("SellPriceState"),
                    mTickModel.getInt("SellPriceArraw"), true, true);
        }

        buy_price_layout.setBackgroundResource(ColorThemeUtil.instance().getMarketOrderPriceBgResource2(1, mTradeDir == 1));
        sell_price_layout.setBackgroundResource(ColorThemeUtil.instance().getMarketOrderPriceBgResource2(2, mTradeDir == 2));
    }

    /**
     * Splits VolumesList on ";"; for example, "0.1;0.5;1" gives three chips holding those lot
     * strings in that order. With no symbol model the old list stays, but the adapter is still
     * notified.
     */
    private void refreshLotValueFastList() {
        if (mSymbolModel != null) {
            String volumesList = mSymbolModel.getString("VolumesList");
            String[] volumesArr = volumesList.split(";");
            String valueItem;
            mLotValueFastList.clear();
            for (int i = 0; i < volumesArr.length; i++) {
                valueItem = volumesArr[i];
                DataItemDetail itemDetail = new DataItemDetail();
                itemDetail.setStringValue("volume", valueItem);
                mLotValueFastList.addItem(itemDetail);
            }
        }
        mLotValueFastListAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the same lots as the lot grid, each converted to its margin for the current direction.
     * A non-numeric entry throws, which stops the loop and skips the notify, so the list stays
     * partial until the next refresh.
     */
    private void refreshAmountValueFastList() {
        try {
            if (mSymbolModel != null) {
                String volumesList = mSymbolModel.getString("VolumesList");
                String[] volumesArr = volumesList.split(";");
                String valueItem;
                mAmountValueFastList.clear();
                for (int i = 0; i < volumesArr.length; i++) {
                    valueItem = volumesArr[i];
                    valueItem = TradeBusiness.getMarginStringValue(Double.parseDouble(valueItem), mTradeDir, mPresenter, mSymbolModel);

                    DataItemDetail itemDetail = new DataItemDetail();
                    itemDetail.setStringValue("volume", valueItem);
                    mAmountValueFastList.addItem(itemDetail);
                }
            }
            mAmountValueFastListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty chip values are ignored. The chip is highlighted, then its value is written with the
     * listener detached, because the text handler would otherwise clear the highlight. The amount
     * is then derived, and one 5006 refresh is queued.
     */
    private void setLotSelectPosition(int position, DataItemDetail itemDetail) {
        try {
            String volume = itemDetail.getString(ConfigType.CONFIG_TYPE_VOLUME_TAG);
            if (!TextUtils.isEmpty(volume)) {
                mLotValueFastListAdapter.setSelectedItemText(volume);
                mLotValueFastListAdapter.notifyDataSetChanged();

                mLotEditView.setAfterTextChangedListener(null);
                mLotEditView.setText(volume);
                mLotEditView.getNumericInput().setSelection(mLotEditView.getNumericInput().getTextValue().length());
                mLotEditView.setAfterTextChangedListener(mTextChangedListener);

                calculateAmountByLot();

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
     * Amount counterpart of setLotSelectPosition: it highlights the chip, writes the amount with
     * the listener detached, derives the lots and queues the refresh. Because the listener is
     * detached, correctRightInputAmount does not run for chip values.
     */
    private void setAmountSelectPosition(int position, DataItemDetail itemDetail) {
        try {
            String volume = itemDetail.getString(ConfigType.CONFIG_TYPE_VOLUME_TAG);
            if (!TextUtils.isEmpty(volume)) {

                mAmountValueFastListAdapter.setSelectedItemText(volume);
                mAmountValueFastListAdapter.notifyDataSetChanged();
                mAmountEditView.setAfterTextChangedListener(null);
                mAmountEditView.setText(volume);
                mAmountEditView.getNumericInput().setSelection(mAmountEditView.getNumericInput().getTextValue().length());
                mAmountEditView.setAfterTextChangedListener(mTextChangedListener);

                calculateLotByAmount();

                if (HandlerCallback != null) {
                    HandlerCallback.removeMessages(5006);
                    HandlerCallback.sendEmptyMessage(5006);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
