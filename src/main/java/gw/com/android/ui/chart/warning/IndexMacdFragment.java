/*
 * Shows a form to create or edit one indicator alert (MACD, BOLL, or another type that falls back
 * to RSI) on a single product, and submits it over the network. newInstance packs the arguments
 * and onCreate reads them back; a non-empty uuid switches to edit mode, which locks the product
 * row and sends "update" instead of "create". initLayoutView binds the views, loads the cycle,
 * expiry and trigger option lists, and fills either defaults or the edited alert's values. RxBus
 * subscriptions then keep the product name and live price current. Every click goes through
 * openProductView. The chosen option keys live in mCycleValue, mTriggerValue and mExpireValue
 * until addWraning sends them.
 */
package gw.com.android.ui.chart.warning;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import butterknife.ButterKnife;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.model.DataManager;
import gw.com.android.net.NetUtil;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.dialog.IndexSelectPopWindow;
import gw.com.android.ui.dialog.PriceWarningDialog;
import gw.com.android.ui.trade.TradeRingStatusView;
import gw.com.android.utils.ColorThemeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BtnClickListener;
import www.com.library.view.LoadingDialog;

public class IndexMacdFragment extends PushMsgTabFragment {

    TradeRingStatusView mRingStatus;
    ImageView mItemValue;
    TextView mTvMacdName;
    TextView mTvCurrentPriceValue;
    TextView mTvQuoteChangeValue;
    RelativeLayout mRlMacdProduct;
    TextView mTvIndexCycle;
    ImageView mIvCycleRight;
    TextView mTvCycleValue;
    RelativeLayout mRlMacdCycle;
    TextView mTvIndexTrigger;
    ImageView mIvTriggerRight;
    TextView mTvTriggerValue;
    RelativeLayout mRlMacdTrigger;
    ImageView mIvExpiryRight;
    TextView mTvExpriryValue;
    RelativeLayout mRlMacdExpriry;
    TextView mTvIndexFrequency;
    TextView mTvFrequencyValue;
    RelativeLayout mRlMacdFrequency;
    TextView mTvMacdCreate;
    TextView mTvIndexFeature;

    private ConfigTypesDeal mTypesDeal;//业务处理类
    private DataItemResult mCycleItemResult;
    private DataItemResult mExpireItemResult;
    private DataItemResult mTriggerItemResult;

    private DataItemDetail mItem;
    private int mUiCode;
    private String mUiType;//指标类型

    private String mIndexType;//指标名称
    private String mCycleValue;//周期类型
    private String mTriggerValue;//触发类型
    private String mExpireValue;//到期失效类型
    private boolean isOpenNotify;
    private boolean isProductClick;
    private String mSetWarningType;//创建或编辑
    private String mUuid;

    /**
     * The constructor's defaults describe create mode: MACD, expiry key "0", product row
     * selectable, empty uuid. onCreate overrides them from the arguments.
     */
    public IndexMacdFragment() {
        mUiType = "macd";
        mIndexType = "macd";
        mExpireValue = "0";
        isOpenNotify = false;
        isProductClick = true;
        mSetWarningType = "create";
        mUuid = "";
    }

    /**
     * The bundle keys written here must match the ones read in onCreate. uuid selects edit mode
     * when it is non-empty.
     */
    public static synchronized IndexMacdFragment newInstance(int uiCode, DataItemDetail item, String optionType, String uuid) {
        IndexMacdFragment mIndexFragment = new IndexMacdFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("mItem", item);
        bundle.putInt("uiCode", uiCode);
        bundle.putString("type", optionType);
        bundle.putString("uuid", uuid);
        mIndexFragment.setArguments(bundle);
        return mIndexFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_macd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mItem = getArguments().getParcelable("mItem");
            mUuid = getArguments().getString("uuid");
            // A non-empty uuid means an existing alert is being edited. The product is fixed, and
            // the request is sent with the "update" mode instead of "create".
            if(!TextUtils.isEmpty(mUuid)){
                isProductClick = false;
                mSetWarningType = "update";
            }
            mUiCode = getArguments().getInt("uiCode", 0);
            // This replaces the "macd" default and decides which hint text, trigger list, help
            // layout and request type the screen uses.
            mUiType = getArguments().getString("type");
        }
    }

    @Override
    protected void initLayoutView() {
        // Binding must come before any view field is used. addDataList must also run before
        // initIndexWraning, because create-mode defaults read the lists it loads.
        ButterKnife.bind(this, mRootView);
        if (!isProductClick) {
            mRlMacdProduct.setEnabled(false);
            mTvMacdCreate.setText(AppMain.getAppString(R.string.price_sure_update_wraning));
        }

        addDataList();
        initIndexWraning();
    }

    /**
     * Sends the initial quote subscription for the product passed in through the arguments.
     */
    @Override
    protected void initViewData() {
        postProductCodeId();
        this.onSendQuote();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The notification state is re-read on every resume, because the user may have toggled it
        // in system settings. Below API 19 it keeps its previous value, false by default. It only
        // chooses which success dialog addWraning shows.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!isNotificationEnabled(AppMain.getApp())) {
                isOpenNotify = false;
            }else{
                isOpenNotify = true;
            }
        }
      if(mRingStatus!=null){
         mRingStatus.updateData();
      }
    }

    private boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    /**
     * Fills the name, price and change rows from mItem. The sign prefix of Percent picks the color
     * state: "-0.35" gives -1, "+0.12" gives 1, and an unsigned "0.00" gives 0.
     */
    private void initView() {
        if (mItem != null) {
            mTvMacdName.setText(mItem.getString("SubSymbolName"));
            mTvCurrentPriceValue.setText(mItem.getString("CurPrice"));
            mTvCurrentPriceValue.setTextColor(ColorThemeUtil.instance().getPriceColor(mItem.getInt("SellPriceState")));
            int state = 0;
            if (mItem.getString("Percent").startsWith("-")) {
                state = -1;
            } else if (mItem.getString("Percent").startsWith("+")) {
                state = 1;
            }
            mTvQuoteChangeValue.setText(mItem.getString("Percent") + "%");
            mTvQuoteChangeValue.setTextColor(ColorThemeUtil.instance().getPriceColor(state));
        }
    }

    /**
     * Builds the hint line for the current indicator type and, in edit mode, turns the stored
     * alert keys into display labels.
     */
    private void initIndexWraning() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String indexOccasion, indexDefault;
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.qmui_config_color_red));
        if (mUiType.equals("macd")) {
            indexOccasion = AppMain.getAppString(R.string.index_wraning_macd_occasion);
            indexDefault = AppMain.getAppString(R.string.index_wraning_macd_occasion_default);
        } else if (mUiType.equals("boll")) {
            indexOccasion = AppMain.getAppString(R.string.index_wraning_boll_occasion);
            indexDefault = AppMain.getAppString(R.string.index_wraning_boll_occasion_default);
        } else {
            indexOccasion = AppMain.getAppString(R.string.index_wraning_rsi_occasion);
            indexDefault = AppMain.getAppString(R.string.index_wraning_rsi_occasion_default);
        }
        builder.append(indexOccasion);
        builder.append(indexDefault);
        // The red span covers exactly the appended default text. With a 10-character occasion and
        // a 4-character default, characters 10 to 14 are red.
        builder.setSpan(redSpan, indexOccasion.length(), indexOccasion.length() + indexDefault.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvIndexFeature.setText(builder);

        //编辑
        if (mItem != null && !TextUtils.isEmpty(mUuid)) {
            String type = mItem.getString("targetType");
            if (type.equals("macd")) {
                mTriggerValue = mItem.getString("macdType");
                // MACD trigger keys map to four labels. An unknown key shows an empty label but
                // still keeps the raw key in mTriggerValue.
                switch (mTriggerValue) {
                    case "add":
                        mTvTriggerValue.setText(AppMain.getAppString(R.string.index_wraning_macd_positive));
                        break;
                    case "sub":
                        mTvTriggerValue.setText(AppMain.getAppString(R.string.index_wraning_macd_negative));
                        break;
                    case "jc":
                        mTvTriggerValue.setText(AppMain.getAppString(R.string.index_wraning_gold_fork));
                        break;
                    case "sc":
                        mTvTriggerValue.setText(AppMain.getAppString(R.string.index_wraning_dead_fork));
                        break;
                    default:
                        mTvTriggerValue.setText("");
                        break;
                }
            } else if (type.equals("boll")) {
                mTriggerValue = mItem.getString("bollType");
                // For BOLL and RSI, only "1" maps to the positive or buy label; any other value,
                // null included, shows the negative or sell label.
                if("1".equals(mTriggerValue)){
                    mTvTriggerValue.setText(AppMain.getAppString(R.string.index_wraning_boll_positive));
                }else{
                    mTvTriggerValue.setText(AppMain.getAppString(R.string.index_wraning_boll_negative));
                }
            } else {
                 mTriggerValue = mItem.getString("rsiType");
                 if("1".equals(mTriggerValue)){
                     mTvTriggerValue.setText(AppMain.getAppString(R.string.index_wraning_rsi_buy));
                 }else{
                     mTvTriggerValue.setText(AppMain.getAppString(R.string.index_wraning_rsi_sell));
                 }
            }
            // Cycle keys map to seven labels from one minute to one day. Any other key shows an
            // empty label while keeping the raw key.
            mCycleValue = mItem.getString("kType");
            switch (mCycleValue) {
                case "one_min":
                    mTvCycleValue.setText(AppMain.getAppString(R.string.index_wraning_one_minutes));
                    break;
                case "five_min":
                    mTvCycleValue.setText(AppMain.getAppString(R.string.index_wraning_five_minutes));
                    break;
                case "fifteen_min":
                    mTvCycleValue.setText(AppMain.getAppString(R.string.index_wraning_fifteen_minutes));
                    break;
                case "half_hour":
                    mTvCycleValue.setText(AppMain.getAppString(R.string.index_wraning_thirty_minutes));
                    break;
                case "one_hour":
                    mTvCycleValue.setText(AppMain.getAppString(R.string.index_wraning_one_hours));
                    break;
                case "four_hour":
                    mTvCycleValue.setText(AppMain.getAppString(R.string.index_wraning_four_hours));
                    break;
                case "day":
                    mTvCycleValue.setText(AppMain.getAppString(R.string.index_wraning_one_days));
                    break;
                default:
                    mTvCycleValue.setText("");
                    break;
            }
            mExpireValue = mItem.getString("expire");
            // Expiry "0" shows the one-day label; every other value shows the one-week label.
            if("0".equals(mExpireValue)){
                mTvExpriryValue.setText(AppMain.getAppString(R.string.price_wraning_me_effective_day));
            }else{
                mTvExpriryValue.setText(AppMain.getAppString(R.string.price_wraning_me_effective_week));
            }
            mTvMacdName.setText(mItem.getString("SubSymbolName"));
        } else {
            // In create mode the first entry of each list becomes the default label and key. If a
            // list is empty, its field keeps the constructor value: "0" for expiry, null for cycle
            // and trigger.
            if (mCycleItemResult.getDataList().size() > 0) {
                mTvCycleValue.setText(mCycleItemResult.getItem(0).getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                mCycleValue = mCycleItemResult.getItem(0).getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
            }
            if (mExpireItemResult.getDataList().size() > 0) {
                mTvExpriryValue.setText(mExpireItemResult.getItem(0).getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                mExpireValue = mExpireItemResult.getItem(0).getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
            }
            if (mTriggerItemResult.getDataList().size() > 0) {
                mTvTriggerValue.setText(mTriggerItemResult.getItem(0).getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                mTriggerValue = mTriggerItemResult.getItem(0).getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
            }
        }
    }

    /**
     * Loads the three option lists. The trigger list depends on mUiType, so onCreate must have set
     * the type before this runs.
     */
    private void addDataList() {
        mTypesDeal = new ConfigTypesDeal();
        mCycleItemResult = mTypesDeal.getIndexWraningDataList(ConfigType.INDEX_WARNING_CYCLE);
        mExpireItemResult = mTypesDeal.getIndexWraningDataList(ConfigType.INDEX_WARNING_EXPIRE);
        if (mUiType.equals("macd")) {
            mTriggerItemResult = mTypesDeal.getIndexWraningDataList(ConfigType.INDEX_WARNING_MACD_TYPE);
        } else if (mUiType.equals("boll")) {
            mTriggerItemResult = mTypesDeal.getIndexWraningDataList(ConfigType.INDEX_WARNING_BOLL_TYPE);
        } else {
            mTriggerItemResult = mTypesDeal.getIndexWraningDataList(ConfigType.INDEX_WARNING_RSI_TYPE);
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //注册选中品种的监听
        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_REFRESH_PRODUCT_INDEX", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail tickModel) throws Exception {
                        Logger.d("wraning", "changeProduct =========");
                        try {
                            mItem = tickModel;
                            if (mItem != null) {
                                mUiCode = mItem.getInt("CodeId");
                            }
                            postProductCodeId();
                            initView();
                            // The quote subscription is re-sent here so live price updates match
                            // the newly selected product.
                            IndexMacdFragment.this.onSendQuote();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // On this event the latest tick for mUiCode is fetched from DataManager; onSymbolNotify
        // ignores a null result.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("5005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        Logger.d("wraning", "quoteAllRegister =========");
                        DataItemDetail model = DataManager.instance().getTickModel(mUiCode);
                        onSymbolNotify(model);
                    }
                }));

        // Quote events "5002" and "5006" arrive for every product; only the one whose CodeId
        // equals mUiCode updates the screen.
        bindSubscription(RxBus.getInstance().register("5002", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail model) throws Exception {
                        Logger.d("wraning", "quoteUpdateRegister =========");
                        if (model.getInt("CodeId") == mUiCode) {
                            if (model != null) {
                                onSymbolNotify(model);
                            }
                        }
                    }
                }));

        bindSubscription(RxBus.getInstance().register("5006", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail model) throws Exception {
                        Logger.d("wraning", "quoteTickRegister =========");
                        if (model.getInt("CodeId") == mUiCode) {
                            if (model != null) {
                                onSymbolNotify(model);
                            }
                        }
                    }
                }));
    }

    @Override
    public void onSendQuote() {
        super.onSendQuote();
        // No subscription is sent while the hosting activity is not in the foreground.
        if (!BaseActivity.isForeground(mContext)) {
            return;
        }

        // Builds the code list from mUiCode and CodeMiddle. If mUiCode has no list and CodeMiddle
        // 7 gives [7, 8], mUiCode 5 is appended to give [7, 8, 5]. If mUiCode gives [5, 9] and
        // CodeMiddle is 7, the result is [5, 9, 7]. Duplicates are skipped with contains checks.
        ArrayList<Integer> codeIdLists = DataManager.instance().getQuoteSubscribeCode(mUiCode);
        if (null == codeIdLists || codeIdLists.size() == 0) {
            if (null != mItem) {
                int codeMiddle = mItem.getInt("CodeMiddle");
                if (codeMiddle != 0) {
                    codeIdLists = DataManager.instance().getQuoteSubscribeCode(codeMiddle);
                    if (null != codeIdLists && codeIdLists.size() > 0) {
                        if (!codeIdLists.contains(mUiCode)) {
                            codeIdLists.add(mUiCode);
                        }
                    }
                }
            }
        } else {
            if (null != mItem) {
                int codeMiddle = mItem.getInt("CodeMiddle");
                if (codeMiddle != 0 && !codeIdLists.contains(codeMiddle)) {
                    codeIdLists.add(codeMiddle);
                }
            }
            if (!codeIdLists.contains(mUiCode)) {
                codeIdLists.add(mUiCode);
            }
        }
        AppTerminal.instance().sendQuoteSubscribe(codeIdLists);
    }

    /**
     * Replaces mItem with the latest tick, so its price fields feed initView and addWraning.
     */
    public void onSymbolNotify(DataItemDetail model) {
        if (model != null) {
            mItem = model;
            initView();
        }
    }

    //点击事件处理
    void openProductView(View view) {
        // Dispatches by view id. The product row casts the host to IndexWarningActivity, so the
        // fragment must be hosted by that activity.
        switch (view.getId()) {
            case R.id.iv_cycle_remind:
                showCycleDialog();
                break;
            case R.id.iv_trigger_remind:
                showTriggerDialog();
                break;
            case R.id.iv_expiry_remind:
                showExpiryDialog();
                break;
            case R.id.rl_macd_product:        //品种
                ((IndexWarningActivity) getActivity()).OpenLeftMenu();
                break;
            case R.id.rl_macd_cycle:        //K线周期
                // The current label is passed so the selector can mark the option that is already
                // chosen.
                showSelectDialog(mCycleItemResult, mTvCycleValue.getText().toString());
                break;
            case R.id.rl_macd_trigger:    //触发类型
                showSelectDialog(mTriggerItemResult, mTvTriggerValue.getText().toString());
                break;
            case R.id.rl_macd_expriry:    //到期失效
                showSelectDialog(mExpireItemResult, mTvExpriryValue.getText().toString());
                break;
            case R.id.tv_macd_create:        //创建按钮
                addWraning();
                break;

        }
    }

    /**
     * Checks network, then requires a selected product (non-zero mUiCode and non-null mItem)
     * before sending.
     */
    private void addWraning() {
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            showToastPopWindow(AppMain.getAppString(R.string.network_error));
            return;
        }
        if (mUiCode == 0 || mItem == null) {
            showToastPopWindow(AppMain.getAppString(R.string.price_wraning_enter_please_add));
        } else {
            if (mUiType.equals("macd")) {
                mIndexType = "macd";
            } else if (mUiType.equals("boll")) {
                mIndexType = "boll";
            } else {
                mIndexType = "rsi";
            }
            LoadingDialog.showLoading(mContext);
            // The CodeId comes from mItem, not from mUiCode. Integer.valueOf requires mExpireValue
            // to be a decimal integer string, as the default "0" is.
            new NetUtil().createIndexWaring(getActivity(), mSetWarningType, mItem.getInt("CodeId") + "", mUuid, mItem.getString("SubSymbolName"), mItem.getString("SubSymbolName"), mCycleValue,
                    mUiType, mTriggerValue, Integer.valueOf(mExpireValue), new ReqCallBack() {
                        @Override
                        public void onReqSuccess(Object result) {
                            LoadingDialog.hideLoading();
                            // The only difference between the two dialogs is the notification
                            // flag. In edit mode the dialog button closes the activity; in create
                            // mode the form stays open for another alert.
                            if (isOpenNotify) {
                                PriceWarningDialog.setPriceWarningSuccess(getActivity(), true, new BtnClickListener() {
                                    @Override
                                    public void onBtnClick(int viewID) {
                                        if(!isProductClick){
                                            getActivity().finish();
                                        }
                                    }
                                }).show();
                            }else{
                                PriceWarningDialog.setPriceWarningSuccess(getActivity(), false, new BtnClickListener() {
                                    @Override
                                    public void onBtnClick(int viewID) {
                                        if(!isProductClick){
                                            getActivity().finish();
                                        }
                                    }
                                }).show();
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            // The loading dialog is hidden on both outcomes before any result
                            // dialog is shown.
                            LoadingDialog.hideLoading();
                            PriceWarningDialog.setPriceWarningFail(getActivity(), errorMsg).show();
                        }
                    });
        }
    }

    /**
     * Shows a help dialog explaining the K-line cycle; its "see" button only dismisses it.
     */
    private void showCycleDialog() {
        View cycleDialog = View.inflate(getActivity(), R.layout.dialog_index_cycle, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.dialog_loading_bar_no_frame).create();
        dialog.setView(cycleDialog);
        dialog.setCancelable(true);
        // The second setView call replaces the first and removes the padding around the custom
        // view.
        dialog.setView(cycleDialog, 0, 0, 0, 0);
        dialog.show();

        TextView tvSee = (TextView) cycleDialog.findViewById(R.id.tv_see);
        TextView tvCycleContent = (TextView) cycleDialog.findViewById(R.id.tv_cycle_content);
        String cycleK = AppMain.getAppString(R.string.index_wraning_cycle_remind_k);
        String cycleExample = AppMain.getAppString(R.string.index_wraning_cycle_remind_example);
        SpannableString sp = new SpannableString(cycleK + cycleExample);
        AbsoluteSizeSpan size = new AbsoluteSizeSpan(getActivity().getResources().getDimensionPixelSize(R.dimen.font_e_px), true);
        // Both spans start at the end of cycleK and run to the end of the text, so only the
        // example part turns grey and changes size.
        sp.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_999999)), cycleK.length(), sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(size, cycleK.length(), sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCycleContent.setText(sp);

        tvSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Any type other than "macd" or "boll" falls back to the RSI help layout.
     */
    private void showTriggerDialog() {
        int res = R.layout.dialog_index_trigger_rsi;
        if (mUiType.equals("macd")) {
            res = R.layout.dialog_index_trigger_macd;
        } else if (mUiType.equals("boll")) {
            res = R.layout.dialog_index_trigger_boll;
        }
        View triggerDialog = View.inflate(getActivity(), res, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.dialog_loading_bar_no_frame).create();
        dialog.setView(triggerDialog);
        dialog.setCancelable(true);
        dialog.setView(triggerDialog, 0, 0, 0, 0);
        dialog.show();

        TextView tvSee = (TextView) triggerDialog.findViewById(R.id.tv_see);

        tvSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showExpiryDialog() {
        View expiryDialog = View.inflate(getActivity(), R.layout.dialog_index_trigger_expiry, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.dialog_loading_bar_no_frame).create();
        dialog.setView(expiryDialog);
        dialog.setCancelable(true);
        dialog.setView(expiryDialog, 0, 0, 0, 0);
        dialog.show();

        TextView tvSee = (TextView) expiryDialog.findViewById(R.id.tv_see);

        tvSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The selected item's value tag decides which field it updates: the cycle tag and the expire
     * tag update their own fields, and anything else is treated as a trigger.
     */
    private void showSelectDialog(DataItemResult itemResult, String str) {
        IndexSelectPopWindow mSelectPopWindow = new IndexSelectPopWindow(getActivity(), getActivity().getWindow().getDecorView(), itemResult, str);
        mSelectPopWindow.setOnItemClickListener(new IndexSelectPopWindow.OnItemClickListener() {
            @Override
            public void onSelectClick(int position, DataItemDetail item) {
                String type = item.getString(ConfigType.CONFIG_TYPE_VALUE_TAG);
                if (ConfigType.INDEX_WARNING_CYCLE.equals(type)) {
                    mTvCycleValue.setText(item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                    mCycleValue = item.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                } else if (ConfigType.INDEX_WARNING_EXPIRE.equals(type)) {
                    mTvExpriryValue.setText(item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                    mExpireValue = item.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                } else {
                    mTvTriggerValue.setText(item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                    mTriggerValue = item.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mSelectPopWindow.show();
    }

    private void postProductCodeId() {
    }
}
