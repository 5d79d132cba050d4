/*
 * Shows a bottom-anchored, full-width dialog for entering an order size, either as a lot count or
 * as a dollar amount, depending on the trade mode read from GTConfig when the dialog is built.
 * Only the input section for that mode is made visible. Callers set the presenter and trade
 * direction, then call setSymbolModel, which applies the symbol's lot limits and converts them
 * into dollar limits through TradeBusiness. show() rebuilds the quick-pick lists. Each edit
 * recomputes the margin line and checks the value against those limits. Submitting checks again
 * with a toast, then hands the trimmed text of the active field to OnFinishListener and dismisses.
 */
package gw.com.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.presenter.PropertyPresenter;
import gw.com.android.presenter.TradePresenter;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.ui.trade.adapter.OrderCreateMappingAmountFastInputAdapter;
import gw.com.android.ui.trade.adapter.OrderCreateMappingLotFastInputAdapter;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.OnNoDoubleClickListener;
import gw.com.android.utils.SpacesItemDecoration;

import www.com.library.dialog.ToastPopWindow;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;
import www.com.library.view.NumberInput;
import www.com.library.view.RecyclerClickListener;

public class OrderVolumeEditDialog extends Dialog implements View.OnClickListener {

    // 交易方向
    public int mTradeDir = 1;
    /**
     * Dollar value of one lot step; set only by refreshProduct, and used both as the amount
     * validation step and in the step hint.
     */
    protected double stepsAmount;
    private Context mContext;
    /**
     * Fixed at construction; it decides which input is shown, validated, used for the margin line
     * and returned on submit. Later config changes are not picked up.
     */
    private BaseOrderFragment.TradeMode mTradeMode;

    private TextView mBtnCustomTips;
    private TextView mOrderInputAmountStepText;
    private TextView mAmountMappingMarketLotText;
    private LinearLayout mOrderInputLotFastListParent;
    private LinearLayout mAmountOrderInputLotFastListParent;
    private TextView mLotTitleView;
    private NumberInput mLotEditView;
    private TextView mAmountTitleView;
    private NumberInput mAmountEditView;
    private TextView mMappingMarketSubmit;

    private RecyclerView mOrderInputLotFastList;
    private DataItemResult mLotValueFastList;
    private OrderCreateMappingLotFastInputAdapter mLotValueFastListAdapter;

    private RecyclerView mOrderAmountValueFastList;
    private DataItemResult mAmountValueFastList;
    private OrderCreateMappingAmountFastInputAdapter mAmountValueFastListAdapter;

    //数据

    private DataItemDetail mSymbolModel;
    private TradePresenter mPresenter;
    private OnFinishListener mFinishListener;

    /**
     * Together with mZoneType, kept only to build the PropertyPresenter lazily in getMarginValue.
     */
    private int mUiCode;
    private int mZoneType;
    private PropertyPresenter mPropertyPresenter;

    //美元金额限制
    private double maxAmount;
    /**
     * Both stay 0 until refreshProduct runs. checkError skips amount validation entirely while
     * minAmount is 0.
     */
    private double minAmount;

    /**
     * Builds the views and wires the listeners but fills in no values. The public constructor
     * picks the visible section, and setSymbolModel supplies the limits.
     */
    private OrderVolumeEditDialog(Context context, int defStyle) {
        super(context, defStyle);
        this.mContext = context;
        mTradeMode = GTConfig.getTradeMode();

        View mainView = View.inflate(context, R.layout.dialog_order_volume, null);

        mBtnCustomTips = (TextView) mainView.findViewById(R.id.btn_custom_tips);
        mOrderInputAmountStepText = mainView.findViewById(R.id.morder_input_amount_step_text);
        mAmountMappingMarketLotText = mainView.findViewById(R.id.amount_mapping_market_lot_text);
        mAmountMappingMarketLotText.setText(AppMain.getAppString(R.string.trade_order_amount) + "($)");

        mOrderInputLotFastListParent = mainView.findViewById(R.id.morder_lot_ll);
        mAmountOrderInputLotFastListParent = mainView.findViewById(R.id.morder_amount_ll);
        mLotTitleView = (TextView) mainView.findViewById(R.id.morder_title_lot);
        mLotEditView = (NumberInput) mainView.findViewById(R.id.mapping_market_lot);
        mAmountTitleView = mainView.findViewById(R.id.morder_title_amount);
        mAmountEditView = mainView.findViewById(R.id.amount_mapping_market_lot);
        mMappingMarketSubmit = mainView.findViewById(R.id.mapping_market_submit);

        mMappingMarketSubmit.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // checkError(true) shows the message as a toast. It also returns true when
                // validation throws, for example with no symbol model in lot mode, so the dialog
                // then stays open.
                boolean isError = checkError(true);
                if (isError) return;
                String modeStr = AppMain.getAppString(mTradeMode.getStringId());
                String text = "";
                // Only the field matching the mode is returned; the hidden field's text is
                // ignored.
                if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                    text = mLotEditView.getText().toString().trim();
                } else {
                    text = mAmountEditView.getText().toString().trim();
                }

                if (mFinishListener != null) {
                    mFinishListener.onFinish(text, modeStr, mTradeMode);
                }
                dismiss();
            }
        });

        mLotEditView.setAfterTextChangedListener(new NumberInput.OnTextChangedListener() {
            @Override
            public void onTextChanged(EditText view, Editable e) {
                // Margin is refreshed before validation so the margin line follows every
                // keystroke, even while the value is out of range.
                setMarginView();
                checkError(false);
            }

            @Override
            public void beforeTextChanged(EditText view, CharSequence s, int start, int count, int after) {

            }
        });
        mAmountEditView.setAfterTextChangedListener(new NumberInput.OnTextChangedListener() {
            @Override
            public void onTextChanged(EditText view, Editable e) {
                setMarginView();
                checkError(false);
            }

            @Override
            public void beforeTextChanged(EditText view, CharSequence s, int start, int count, int after) {

            }
        });

        //lot
        mOrderInputLotFastList = (RecyclerView) mainView.findViewById(R.id.morder_input_lot_fast_list);
        mLotValueFastList = new DataItemResult();
        // The adapter is given the same DataItemResult that refreshLotValueFastList later clears
        // and refills, so refreshing only needs notifyDataSetChanged.
        mLotValueFastListAdapter = new OrderCreateMappingLotFastInputAdapter(context, mOrderInputLotFastList, mLotValueFastList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mOrderInputLotFastList.addItemDecoration(new SpacesItemDecoration(20, 0));
        mOrderInputLotFastList.setLayoutManager(linearLayoutManager);
        mOrderInputLotFastList.setAdapter(mLotValueFastListAdapter);
        mLotValueFastListAdapter.setClickListener(new RecyclerClickListener() {
            @Override
            public void onClick(int position, DataItemDetail result) {
                OrderVolumeEditDialog.this.setLotSelectPosition(position, result);
            }
        });

        //amount
        mOrderAmountValueFastList = (RecyclerView) mainView.findViewById(R.id.amount_morder_input_lot_fast_list);
        mAmountValueFastList = new DataItemResult();
        // Items are margin strings from TradeBusiness, and the adapter is given a dollar sign to
        // show with them.
        mAmountValueFastListAdapter = new OrderCreateMappingAmountFastInputAdapter(context, mOrderAmountValueFastList, mAmountValueFastList, "$");
        LinearLayoutManager linearLayoutManagerAmount = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        mOrderAmountValueFastList.addItemDecoration(new SpacesItemDecoration(20, 0));
        mOrderAmountValueFastList.setLayoutManager(linearLayoutManagerAmount);
        mOrderAmountValueFastList.setAdapter(mAmountValueFastListAdapter);

        mAmountValueFastListAdapter.setClickListener(new RecyclerClickListener() {
            @Override
            public void onClick(int position, DataItemDetail result) {
                OrderVolumeEditDialog.this.setAmountSelectPosition(position, result);
            }
        });


        // Must precede setContentView, because window features can no longer be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(mainView);
    }

    /**
     * The lot argument is placed in whichever field the mode selects, so in amount mode it is
     * treated as a dollar amount. The text listeners are already attached, so this can trigger
     * setMarginView and checkError before any symbol model exists; both catch their own
     * exceptions.
     */
    public OrderVolumeEditDialog(Context context, String lot) {
        this(context, R.style.quick_option_dialog);
        if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
            mLotEditView.setText(lot);
            mLotEditView.setSelection(mLotEditView.getText().length());
            mOrderInputLotFastListParent.setVisibility(View.VISIBLE);
            mAmountOrderInputLotFastListParent.setVisibility(View.GONE);

        } else {
            mAmountEditView.setText(lot);
            mAmountEditView.setSelection(mAmountEditView.getText().length());
            mOrderInputLotFastListParent.setVisibility(View.GONE);
            mAmountOrderInputLotFastListParent.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Applies the symbol's min, max and step to the lot input and writes the range title. It
     * repeats the lot half of refreshProduct, but wraps it so any exception, such as a null symbol
     * model, is printed and swallowed.
     */
    private void setLotSetting() {
        try {
            double min = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMin_"));
            double max = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMax_"));
            double step = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesStep_"));
            mLotEditView.setMin(min);
            mLotEditView.setMax(max);
            mLotEditView.setMinSteps(step);
            mLotEditView.setDigits(mSymbolModel.getString("VolumesMax_"));
            String lotRange = AppMain.getAppString(R.string.order_create_pending_lot_range) + "  "
                    + AppMain.getAppString(R.string.order_range_tips2, AppMain.getAppString(R.string.order_hint_lot, String.valueOf(min)),
                    AppMain.getAppString(R.string.order_hint_lot, String.valueOf(max)));
            mLotTitleView.setText(lotRange);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 设置宽度全屏
         */
        Window bottomWindow = getWindow();
        // Together with setting the width to the display width below, this makes the dialog a
        // full-width sheet at the bottom of the screen.
        bottomWindow.setGravity(Gravity.BOTTOM);

        WindowManager m = bottomWindow.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        WindowManager.LayoutParams p = bottomWindow.getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();
        bottomWindow.setAttributes(p);

    }

    /**
     * Mirrors the constructor: in amount mode the value is written to the dollar field. The cursor
     * is moved to the end so further typing appends.
     */
    public void setText(String lot) {
        if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
            mLotEditView.setText(lot);
            mLotEditView.setSelection(mLotEditView.getText().length());
        } else {
            mAmountEditView.setText(lot);
            mAmountEditView.setSelection(mAmountEditView.getText().length());
        }
    }

    /**
     * Requires a non-null model, because refreshProduct dereferences it without checking. Set the
     * presenter and direction first, since refreshProduct passes them as they stand into the
     * dollar conversions.
     */
    public void setSymbolModel(int uiCode, int zoneType, DataItemDetail result) {
        this.mUiCode = uiCode;
        this.mZoneType = zoneType;
        mSymbolModel = result;
        refreshProduct();
    }

    /**
     * @param direction 交易方向
     */
    public void setTradeDirection(int direction) {
        // Only stored here. The dollar limits and the amount quick picks use it the next time
        // refreshProduct or show runs.
        this.mTradeDir = direction;

    }

    public void setTradePresenter(TradePresenter presenter) {
        this.mPresenter = presenter;
    }

    public void setOnFinishListener(OnFinishListener lis) {
        this.mFinishListener = lis;
    }

    /**
     * 设置多档参考量
     */
    private void refreshLotValueFastList() {
        // The symbol's VolumesList is split on semicolons, each entry becoming one item under
        // "volume"; "0.01;0.1;1" gives three buttons. With no symbol model the old items stay, but
        // the adapter is still refreshed.
        if (mSymbolModel != null) {
            final String mLotsList = mSymbolModel.getString("VolumesList");
            String[] split = mLotsList.split(";");
            mLotValueFastList.clear();
            for (int i = 0; i < split.length; i++) {
                String lot = split[i];
                DataItemDetail data = new DataItemDetail();
                data.setStringValue("volume", lot);
                mLotValueFastList.addItem(data);
            }
        }
        mLotValueFastListAdapter.setNight(false);
        mLotValueFastListAdapter.notifyDataSetChanged();
    }

    /**
     * 设置多档参考量
     */
    private void refreshAmountValueFastList() {
        try {
            // Without a presenter the amount list cannot be converted, so it is left as it was.
            if (mSymbolModel == null || mPresenter == null) return;
            if (mSymbolModel != null) {
                final String mLotsList = mSymbolModel.getString("VolumesList");
                String[] split = mLotsList.split(";");
                mAmountValueFastList.clear();
                for (int i = 0; i < split.length; i++) {
                    String lot = split[i];
                    DataItemDetail data = new DataItemDetail();
                    // Each lot entry is turned into its margin string for the current direction. A
                    // non-numeric entry throws out of the loop, leaving the items added so far and
                    // skipping the adapter refresh.
                    String volume = TradeBusiness.getMarginStringValue(Double.parseDouble(lot), mTradeDir, mPresenter, mSymbolModel);
                    data.setStringValue("volume", volume);
                    mAmountValueFastList.addItem(data);

                }
            }
            mAmountValueFastListAdapter.setNight(false);
            mAmountValueFastListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置手
     *
     * @param position
     * @param data
     */
    private void setLotSelectPosition(int position, DataItemDetail data) {
        // Empty values are ignored. Setting the text fires the edit listener, so margin and
        // validation update as if the user had typed the value.
        String lot = data.getString(ConfigType.CONFIG_TYPE_VOLUME_TAG);
        if (!TextUtils.isEmpty(lot)) {
            mLotEditView.setText(lot);  //设置
            mLotEditView.setSelection(mLotEditView.length());
            mLotValueFastListAdapter.setSelectedItemText(lot);
            mLotValueFastListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置Amount
     *
     * @param position
     * @param data
     */
    private void setAmountSelectPosition(int position, DataItemDetail data) {
        try {
            String lot = data.getString(ConfigType.CONFIG_TYPE_VOLUME_TAG);
            if (!TextUtils.isEmpty(lot)) {
                // Here the highlight is updated before the text, the reverse of the lot handler.
                // The try/catch also covers the cursor call, which measures getTextValue() rather
                // than the editable text.
                mAmountValueFastListAdapter.setSelectedItemText(lot);
                mAmountValueFastListAdapter.notifyDataSetChanged();
                mAmountEditView.setText(lot);  //设置
                mAmountEditView.setSelection(mAmountEditView.getTextValue().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Both lists are rebuilt on every show, so they reflect the current symbol, presenter and
        // direction even if the dialog is reused.
        refreshLotValueFastList();
        refreshAmountValueFastList();
        super.show();
    }

    /**
     * Called at most once per submit, only after validation passes and just before dismiss.
     */
    public interface OnFinishListener {

        /**
         * @param lotValue 手数
         * @param modeStr  下单模式名称
         * @param mode     下单模式
         */
        void onFinish(String lotValue, String modeStr, BaseOrderFragment.TradeMode mode);
    }

    /**
     * Returns true when the active value is invalid, and also when validation itself throws. The
     * active field's title turns red on error and back to the normal color otherwise. With
     * showToast false, only the color changes.
     */
    private boolean checkError(boolean showToast) {
        try {
            String errorMsg = "";
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                String value = mLotEditView.getStrValue();
                errorMsg = TradeBusiness.getLotErrorMsg(mSymbolModel.getString("VolumesMin_"), mSymbolModel.getString("VolumesMax_"), mSymbolModel.getString("VolumesStep_"), value);
                if (!"".equals(errorMsg)) {
                    mLotTitleView.setTextColor(ColorThemeUtil.instance().color_red);
                } else {
                    mLotTitleView.setTextColor(ColorThemeUtil.instance().color_h);
                    errorMsg = "";
                }
            } else {
                String value = mAmountEditView.getStrValue();
                // A minAmount of 0 means the dollar limits were never computed, or came out as 0.
                // The amount is then accepted without any check.
                if (minAmount != 0 ) {
                    errorMsg = TradeBusiness.getAmountErrorMsg(minAmount, maxAmount, stepsAmount, value);
                }
                if (!"".equals(errorMsg)) {
                    mAmountTitleView.setTextColor(ColorThemeUtil.instance().color_red);
                } else {
                    mAmountTitleView.setTextColor(ColorThemeUtil.instance().color_h);
                    errorMsg = "";
                }

            }
            if (!"".equals(errorMsg)) {
                if (showToast) {
                    ToastPopWindow.showToast(mContext, errorMsg);
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 更新商品
     */
    private void refreshProduct() {
        // The three limits are parsed from the symbol model's string fields and reused for both
        // the lot input and the dollar conversion below.
        double min = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMin_"));
        double max = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesMax_"));
        double step = DoubleConverter.toDoubleData(mSymbolModel.getString("VolumesStep_"));

        if (mLotEditView != null) {
            mLotEditView.setMin(min);
            mLotEditView.setMax(max);
            mLotEditView.setMinSteps(step);
            mLotEditView.setDigits(mSymbolModel.getString("VolumesMax_"));

            String lotRange = AppMain.getAppString(R.string.order_create_pending_lot_range) + "  "
                    + AppMain.getAppString(R.string.order_range_tips2, AppMain.getAppString(R.string.order_hint_lot, String.valueOf(min)),
                    AppMain.getAppString(R.string.order_hint_lot, String.valueOf(max)));
            mLotTitleView.setText(lotRange);

            //美元
            stepsAmount = TradeBusiness.getMarginDoubleValue(step, mTradeDir, mPresenter, mSymbolModel);
            minAmount = TradeBusiness.getMarginDoubleValue(min, mTradeDir, mPresenter, mSymbolModel);
            maxAmount = TradeBusiness.getMarginDoubleValue(max, mTradeDir, mPresenter, mSymbolModel);
            // The dollar field gets a fixed digits pattern instead of one taken from the symbol.
            mAmountEditView.setDigits("100000000.00");

            String countRange = AppMain.getAppString(R.string.order_create_pending_amount_range) + "  "
                    + AppMain.getAppString(R.string.order_range_tips2, AppMain.getAppString(R.string.order_hint_amount, String.valueOf(minAmount)), AppMain.getAppString(R.string.order_hint_amount, String.valueOf(maxAmount)));
            mAmountTitleView.setText(countRange);
            // The hint shows stepsAmount using String.valueOf, so it appears unrounded.
            mOrderInputAmountStepText.setText(AppMain.getAppString(R.string.amount_input_tips, String.valueOf(stepsAmount)));
        }
    }

    /**
     * 设置margin
     */
    private void setMarginView() {
        try {
            // Fetched before the null checks so that any exception it raises, for instance with no
            // symbol model, is caught below instead of crashing the text listener.
            SpannableString mMarginSpan = getMarginValue();

            // The margin line is written only once the symbol and presenter are both set. Before
            // that, the tips text is left unchanged.
            if (mBtnCustomTips != null && mSymbolModel != null && mPresenter != null) {
                //"保证金：$mMarginSpan
                SpannableStringBuilder mMarginStr = new SpannableStringBuilder();

                mMarginStr.append(AppMain.getAppString(R.string.order_title_margin));

                SpannableString mFlag = new SpannableString(" $");
                ForegroundColorSpan mFlagFSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999));
                mFlag.setSpan(mFlagFSpan, 0, mFlag.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mMarginStr.append(mFlag);

                mMarginStr.append(mMarginSpan);
                mBtnCustomTips.setText(mMarginStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SpannableString getMarginValue() {
        // Created lazily on first use from the stored ui code and zone type, then reused.
        // getPropertyData is requested again on every call.
        if (mPropertyPresenter == null) {
            mPropertyPresenter = new PropertyPresenter(mUiCode, mZoneType);
        }
        mPropertyPresenter.getPropertyData();
        String mMargin = "0";
        // In lot mode the margin is calculated from the typed lots, the symbol's MarginInitial_
        // and the trade direction. In amount mode the typed dollar amount is itself shown as the
        // margin.
        if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
            float lots = mLotEditView.getFloatValue();
            float marginInitial = DoubleConverter.toFloatData(mSymbolModel.getString("MarginInitial_"));
            mMargin = mPresenter.calLevelMargin(lots, marginInitial, mTradeDir);
        } else {
            mMargin = mAmountEditView.getValueString();
        }

        // The value is grey, matching the dollar sign added by setMarginView.
        SpannableString mMarginSpan = new SpannableString(mMargin);
        ForegroundColorSpan mMarginFSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999));
        mMarginSpan.setSpan(mMarginFSpan, 0, mMarginSpan.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mMarginSpan;

    }

}
