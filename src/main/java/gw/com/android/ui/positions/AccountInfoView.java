/*
 * A RelativeLayout that inflates the position-screen account card and fills it with figures from
 * DataManager.instance().mAccount. It adds an eye toggle that masks the figures, a fold arrow for
 * the bottom area, and tappable rows that open web pages, dialogs or the order screen.
 * Construction inflates the layout, binds it through ButterKnife and then calls updateData;
 * updateData is public and can be called again to refresh. The shown/masked choice is stored in
 * GTConfig under "KeepAssetsshow" and read on every updateData, and onEyeView flips it before
 * redrawing. Click handlers arrive through AccountInfoView$$ViewBinder, and each returns early
 * when CommonUtils.isFastDoubleClick() reports true.
 */
package gw.com.android.ui.positions;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.ui.AccountSwitchView;
import gw.com.android.ui.dialog.LoginDialog;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.views.dialog.BottomCommonNounDialog;
import gw.com.android.utils.AppsFlyerUtil;
import gw.com.android.utils.ColorThemeUtil;

import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;

public class AccountInfoView extends RelativeLayout {

    private LayoutInflater inflater;
    /**
     * With attachToRoot true, inflate returns the root passed in, so this holds this view itself,
     * not the inner layout.
     */
    private View layout;

    RelativeLayout mRlTradeTop;

    LinearLayout mLlAccountCard;

    TextView mTvMoneySum;

    ImageView mIvMeMainEye;

    LinearLayout mLlAccountMoney;

    TextView mTvAccountContent;

    ImageView mIvArrawUp;

    TextView mTvProfitLoss;

    TextView mTvAvailable;

    TextView mTvBalance;

    TextView mTvNetWorth;

    TextView mTvOccupationMargin;

    TextView mTvDepositLevel;

    TextView mTvForcedPoint;

    RelativeLayout mRlBottomAd;

    /**
     * Exposed through getAccountSwitchView; updateData also calls its updateUI on every non-null
     * account refresh.
     */
    AccountSwitchView mAccountSwitchView;

    View vUserDeposit;

    /**
     * Snapshot of DataManager.instance().mAccount taken by the last updateData; showBalance reads
     * this copy instead of fetching again.
     */
    private DataItemDetail mAccountInfo;

    private Context mContext;

    /**
     * Optional; when null, deposit clicks still record the tracking event but notify no one.
     */
    private DepositListener depositListener;

    public AccountInfoView(Context context) {
        super(context);
        initView(context);
    }

    public AccountInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AccountInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AccountSwitchView getAccountSwitchView() {
        return mAccountSwitchView;
    }

    /**
     * All three constructors end here. In the layout editor, edit mode skips inflating and
     * binding, so every bound field stays null and updateData is not run.
     */
    private void initView(Context context) {
        this.mContext = context;
        if (!isInEditMode()) {
            inflater = LayoutInflater.from(context);
            layout = inflater.inflate(R.layout.position_account_info_view, this, true);
            // Binding must come before the next two lines, since both use fields that ButterKnife
            // fills.
            ButterKnife.bind(this, layout);
            // Starts the arrow unselected, the same state onFoldView sets when it hides
            // mRlBottomAd.
            mIvArrawUp.setSelected(false);
            updateData();
        }
    }

    public void updateData() {
        // Defaults to true, so figures are shown until the user first taps the eye.
        boolean assetsShown = GTConfig.instance().getBooleanValue("KeepAssetsshow", true);
        if (assetsShown) {
            mIvMeMainEye.setBackgroundResource(R.mipmap.a_trade_account_eye_open);
        } else {
            mIvMeMainEye.setBackgroundResource(R.mipmap.a_trade_account_eye_close);
        }
        mAccountInfo = DataManager.instance().mAccount;

        // With no account, every figure shows "---" and the method returns early, which also skips
        // the masking step and mAccountSwitchView.updateUI().
        if (mAccountInfo == null) {
            this.mTvMoneySum.setText("---");
            this.mTvBalance.setText("---");
            this.mTvAvailable.setText("---");
            this.mTvDepositLevel.setText("---");
            this.mTvProfitLoss.setText("---");
            this.mTvOccupationMargin.setText("---");

            this.mTvNetWorth.setText("---");
            this.mTvForcedPoint.setText("---");
            return;
        } else {
            // Money sum, balance, used margin and forced level depend only on the account data
            // being valid. The four fields below also need the position tab loaded.
            if (!mAccountInfo.isValidDetailData()) {
                this.mTvMoneySum.setText("---");
                this.mTvBalance.setText("---");
                this.mTvOccupationMargin.setText("---");
                this.mTvForcedPoint.setText("---");
            } else {
                this.mTvMoneySum.setText(mAccountInfo.getString("Networth"));
                this.mTvBalance.setText(mAccountInfo.getString("Balance"));
                this.mTvOccupationMargin.setText(mAccountInfo.getString("Occupy"));
                this.mTvForcedPoint.setText(mAccountInfo.getString("ForceLevel"));
            }

            // Example: with valid data but getLoadDataState(TAB_POSITION_TYPE) false, balance
            // shows its value while net worth, available, margin level and profit show "---".
            if (!mAccountInfo.isValidDetailData() || !DataManager.instance().getLoadDataState(ConfigType.TAB_POSITION_TYPE)) {
                this.mTvNetWorth.setText("---");
                this.mTvAvailable.setText("---");
                this.mTvDepositLevel.setText("---");
                this.mTvProfitLoss.setText("---");
            } else {
                this.mTvNetWorth.setText(mAccountInfo.getString("Networth"));
                this.mTvAvailable.setText(mAccountInfo.getString("Available"));
                this.mTvDepositLevel.setText(mAccountInfo.getString("MarginLevel"));
                // A ProfitState of 0 sets the text and resets it to the fixed color resource.
                if (mAccountInfo.getInt("ProfitState") == 0) {
                    this.mTvProfitLoss.setText(mAccountInfo.getString("Profit"));
                    this.mTvProfitLoss.setTextColor(mContext.getResources().getColor(R.color.color_trande_333333));
                } else {
                    this.mTvProfitLoss.setText(mAccountInfo.getString("Profit"));
                    ColorThemeUtil.instance().setPriceColor(this.mTvProfitLoss, mAccountInfo.getInt("ProfitState"));
                }
                // Only a NetworthState of exactly -1 turns net worth red; every other value,
                // including positive ones, uses the fixed color.
                if (mAccountInfo.getInt("NetworthState") == -1) {
                    this.mTvNetWorth.setTextColor(ColorThemeUtil.instance().color_red);
                } else {
                    this.mTvNetWorth.setTextColor(mContext.getResources().getColor(R.color.color_trande_333333));
                }
            }
        }
        // When values are hidden this runs last, so its mask replaces what the branches above
        // wrote. What outlasts it from those branches is the profit and net worth colors.
        if (!assetsShown) {
            showBalance(assetsShown);
        }
        mAccountSwitchView.updateUI();
    }

    /**
     * Toggles on the current visibility of mRlBottomAd. Hidden or visible, the arrow's selected
     * state, image and the card background are switched together, so the three always agree.
     */
    void onFoldView(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (mRlBottomAd.getVisibility() == View.VISIBLE) {
            mRlBottomAd.setVisibility(View.GONE);
            mIvArrawUp.setSelected(false);
            mIvArrawUp.setImageResource(R.mipmap.trade_open);
            mLlAccountCard.setBackgroundResource(R.mipmap.trade_top_bg);
        } else {
            mRlBottomAd.setVisibility(View.VISIBLE);
            mIvArrawUp.setSelected(true);
            mIvArrawUp.setImageResource(R.mipmap.trade_previousstep);
            mLlAccountCard.setBackgroundResource(R.mipmap.trade_top_bg_p);
        }

    }

    /**
     * Returns true when the caller should stop: on a fast repeat click, or when not logged in, in
     * which case the login dialog is shown. Login requires an account type other than guest and a
     * non-empty mCurName.
     */
    private boolean detectionLogin() {
        // Checked before the login test, so a fast repeat click returns true without showing the
        // login dialog.
        if (CommonUtils.isFastDoubleClick()) {
            return true;
        }

        Boolean ret = (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) && !TextUtils.isEmpty(GTConfig.instance().mCurName);
        if (!ret) {
            // Precondition: the view's context must be a FragmentActivity, or the cast throws
            // ClassCastException.
            LoginDialog.showLoginDialog(((FragmentActivity) getContext()),
                    ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1013));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the trade mode screen with no checks beyond the repeat-click guard.
     */
    void onTradeSettingView(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        ActivityManager.showTradeModeActivity(mContext);
    }

    /**
     * The tracking event is sent whether or not a listener is set, and after the listener has run.
     */
    void onDepositView(View view) {//充值
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (null != depositListener) {
            depositListener.onClickDeposit();
        }
        AppsFlyerUtil.trackEvent(
                AppsFlyerUtil.EventAction.CLICKDEPOSIT_TRADE.getValue(),
                AppsFlyerUtil.EventCategory.TRADE.getValue());
    }

    /**
     * Describes the target page as a DataItemDetail, with an icon name, a key, a localized title
     * and a URL type tag. showWebPageActivity opens it with a localized back label.
     */
    void onOrderRecord(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        //订单记录
        DataItemDetail detail = new DataItemDetail();
        detail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG, "a_trade_user_order");
        detail.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG, "orderRecord");
        detail.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.trade_order_record));
        detail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG);
        ActivityManager.showWebPageActivity(mContext, detail, AppMain.getAppString(R.string.btn_back));
    }

    /**
     * Same page setup as onOrderRecord, but the key is "creditRecord" and the balance-sheet title
     * is used.
     */
    void onBalanceView(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        //余额明细
        DataItemDetail detail = new DataItemDetail();
        detail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG, "user_center_detail");
        detail.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG, "creditRecord");
        detail.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.trade_info_blance_sheet));
        detail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG);
        ActivityManager.showWebPageActivity(mContext, detail, AppMain.getAppString(R.string.btn_back));
    }

    /**
     * The tracking event is sent before the tick model is checked, so it is recorded even when
     * only the error dialog appears.
     */
    void onNewsOrderView(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        AppsFlyerUtil.trackEvent(
                AppsFlyerUtil.EventAction.CLICKNEWORDER_1.getValue(),
                AppsFlyerUtil.EventCategory.TRADE.getValue());


        DataItemDetail mTradeTickModel = DataManager.instance().getTradeTickModel();
        if (mTradeTickModel != null) {
            // Precondition: mContext must be an Activity for this cast and the one in the else
            // branch.
            ActivityManager.showOrderActivity((Activity) mContext, mTradeTickModel, 1, 2);
        } else {
            // Without a trade tick model, a confirm dialog shows the SERVER_ERROR_1021 text from
            // the error config, with an empty title.
            PopupConfirmDialog.newInstance(((Activity) mContext), "",
                    ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1021)).show();
        }
    }

    /**
     * Unlike the other web-page handlers, this sets no icon URL; its key is
     * ConfigType.TRADE_MORE_TAG.
     */
    void onReportView(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        DataItemDetail detail = new DataItemDetail();
        detail.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG, ConfigType.TRADE_MORE_TAG);
        detail.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.main_menu_item_report));
        detail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG);
        ActivityManager.showWebPageActivity(mContext, detail, AppMain.getAppString(R.string.btn_back));
    }

    /**
     * Shows the term explanation dialog built by showNounDialog.
     */
    void onDirectionsView(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        showNounDialog();
    }

    void onDesc(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Balance texts are the defaults, so tv_balance_desc and any unmatched id both show them.
        int displayTitle = R.string.trade_info_balance;
        int displayContent = R.string.trade_info_balance_remind;
        switch (view.getId()) {
            case R.id.tv_balance_desc:
                break;
            // Example: tapping tv_free_margin_desc shows the trade_info_avail_margin title with
            // trade_info_avail_margin_remind as content.
            case R.id.tv_free_margin_desc:
                displayTitle = R.string.trade_info_avail_margin;
                displayContent = R.string.trade_info_avail_margin_remind;
                break;
            case R.id.tv_margin_level_desc:
                displayTitle = R.string.trade_info_margin_level_ratio;
                displayContent = R.string.trade_info_level_ratio_remind;
                break;
            case R.id.tv_used_margin_desc:
                displayTitle = R.string.trade_info_lock_money;
                displayContent = R.string.trade_info_money_remind;
                break;
            case R.id.tv_min_margin_desc:
                displayTitle = R.string.trade_info_stop_loss_ratio;
                displayContent = R.string.trade_info_loss_ratio_remind;
                break;
            default:
                break;
        }
        // A new dialog is built on every tap; the string ids are resolved through mContext at show
        // time.
        BottomCommonNounDialog bottomNounDialog = new BottomCommonNounDialog(mContext);
        bottomNounDialog.title(mContext.getString(displayTitle))
                .content(mContext.getString(displayContent))
                .show();
    }

    void onEyeView(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Without an account, the tap changes nothing: the stored flag and the display stay as
        // they are.
        if (!DataManager.instance().hasAccount()) {
            return;
        }

        boolean assetsShown = GTConfig.instance().getBooleanValue("KeepAssetsshow", true);

        // The inverted value is persisted first, then updateData redraws from it, so shown values
        // pass its validity checks and the choice survives later refreshes.
        GTConfig.instance().setBooleanValue("KeepAssetsshow", !assetsShown);
        updateData();

    }

    /**
     * 展示账户余额，净资产，保证金等
     *
     * @param show true 实际数值 false 显示****
     */
    private void showBalance(boolean show) {

        // With no account snapshot it returns before changing anything, including the eye icon.
        if (mAccountInfo == null) {
            return;
        }
        if (show) {
            mIvMeMainEye.setBackgroundResource(R.mipmap.a_trade_account_eye_open);
            // Each line checks hasAccount again, so a snapshot present while DataManager reports
            // no account shows "--" (two dashes), not the "---" used by updateData.
            mTvMoneySum.setText(DataManager.instance().hasAccount() ? mAccountInfo.getString("Networth") : "--");
            mTvOccupationMargin.setText(DataManager.instance().hasAccount() ? mAccountInfo.getString("Occupy") : "--");
            mTvProfitLoss.setText((!DataManager.instance().hasAccount()) ? "--" : mAccountInfo.getString("Profit"));
            mTvAvailable.setText(DataManager.instance().hasAccount() ? mAccountInfo.getString("Available") : "--");
            mTvBalance.setText(DataManager.instance().hasAccount() ? mAccountInfo.getString("Balance") : "--");
            mTvNetWorth.setText(DataManager.instance().hasAccount() ? mAccountInfo.getString("Networth") : "--");
            mTvDepositLevel.setText(DataManager.instance().hasAccount() ? mAccountInfo.getString("MarginLevel") : "--");
            mTvForcedPoint.setText(DataManager.instance().hasAccount() ? mAccountInfo.getString("ForceLevel") : "--");
        } else {
            mIvMeMainEye.setBackgroundResource(R.mipmap.a_trade_account_eye_close);
            // Masked text is "* * * *" for every field when an account exists, so masking also
            // hides the dash placeholders that updateData wrote for invalid data.
            mTvMoneySum.setText(DataManager.instance().hasAccount() ? "* * * *" : "--");
            mTvOccupationMargin.setText(DataManager.instance().hasAccount() ? "* * * *" : "--");
            mTvProfitLoss.setText(DataManager.instance().hasAccount() ? "* * * *" : "--");
            mTvAvailable.setText(DataManager.instance().hasAccount() ? "* * * *" : "--");
            mTvBalance.setText(DataManager.instance().hasAccount() ? "* * * *" : "--");
            mTvNetWorth.setText(DataManager.instance().hasAccount() ? "* * * *" : "--");
            mTvDepositLevel.setText(DataManager.instance().hasAccount() ? "* * * *" : "--");
            mTvForcedPoint.setText(DataManager.instance().hasAccount() ? "* * * *" : "--");
        }
    }

    /**
     * Inflates a fresh layout and dialog on each call, with no parent, and nothing keeps a
     * reference after it is dismissed.
     */
    private void showNounDialog() {
        View view = View.inflate(mContext, R.layout.dialog_trade_noun_description, null);
        //对话框
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.dialog_loading_bar_no_frame).create();
        dialog.setView(view);
        dialog.setCancelable(true);
        // Sets the same view again, this time with zero spacing on all four sides.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        // The view is looked up after show(); the dismiss button is the view with id tv_see, and a
        // cancelable dialog can also close on back.
        TextView tvSee = (TextView) view.findViewById(R.id.tv_see);
        tvSee.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public DepositListener getDepositListener() {
        return depositListener;
    }

    /**
     * Replaces any earlier listener, and null disables the callback; only one listener is held.
     */
    public void setDepositListener(DepositListener depositListener) {
        this.depositListener = depositListener;
    }

    /**
     * Callback fired by onDepositView after the repeat-click guard passes, from either deposit
     * view.
     */
    public interface DepositListener {
        public void onClickDeposit();
    }
}
