/*
 * Shows the result screen for a failed order, driven by a DataItemDetail supplied through
 * setArguments or setData. initViewData first resets every view to its default state, then picks
 * the title from the item's "mCurrentTag", fetches the error text for its "failCode" from the
 * error config, and shows the "mSymbol" value. One failCode adds a deposit button, plus a
 * balance-renew flow that may offer a rating link. That link opens the app's store page, and the
 * completed state appears when onResume runs after the user returns. The view fields must be bound
 * in initLayoutView before initViewData or setData runs, since both use them directly.
 */
package gw.com.android.ui.trade.Fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.ui.dialog.LoginDialog;
import gw.com.android.ui.trade.BalanceRenew;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.GAUtil;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.view.BtnClickListener;
import www.com.library.view.TintTextView;

public class OrderFailFragment extends PushMsgTabFragment {
    TextView toolbarTitleView;
    TextView title;
    TextView proName;
    TextView contentText;
    TintTextView leftBtn;
    TintTextView rightBtn;
    View btnDivider;
    TextView donateContent;
    TextView tvRate;
    LinearLayout rlShadow;
    LinearLayout llRateContainer;
    TextView tvRateResult;

    /**
     * Starts empty and is replaced by the parcel from setArguments or by the item passed to
     * setData.
     */
    private DataItemDetail mDetail = new DataItemDetail();
    private int failCode = 0;
    /**
     * Overwritten from mDetail on every render; initViewData uses it to choose the title and to
     * gate the balance-renew flow.
     */
    private String mCurTag = "create_order";
    private DataItemDetail mDepositDetail;
    private ConfigSettingDeal mSettingDeal;
    /**
     * Set when the store page is launched; onResume reads it to show the completed-rating state
     * once the user comes back.
     */
    private boolean rated = false;

    /**
     * Optional; when absent, goBack finishes the host activity instead.
     */
    private BtnClickListener mListener;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mDetail = args.getParcelable("mDetail");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_result_failure;
    }

    @Override
    protected void initLayoutView() {
        ButterKnife.bind(this, mRootView);
    }


    /**
     * Replaces the detail with item.Copy() and redraws the whole screen at once, so views must
     * already be bound.
     */
    public void setData(DataItemDetail item) {
        mDetail = item.Copy();
        initViewData();
    }

    @Override
    protected void initViewData() {
        // The deposit config is fetched on every render; it supplies the right button's text and
        // the page that onViewOperate opens.
        mSettingDeal = new ConfigSettingDeal();
        mDepositDetail = mSettingDeal.getItemValue(ConfigType.DEPOSIT_TAG);

        mDetail.Dump();
        mCurTag = mDetail.getString("mCurrentTag");
        failCode = mDetail.getInt("failCode");

        // This reset runs before any case-specific change, so a second render does not keep the
        // deposit button, the rating link or the donate text from an earlier failCode.
        leftBtn.setBackgroundResource(R.drawable.trade_back_btn_full_bg);
        leftBtn.setColorValue(ColorThemeUtil.instance().color_e, ColorThemeUtil.instance().color_e);
        rightBtn.setVisibility(View.GONE);
        btnDivider.setVisibility(View.GONE);
        rlShadow.setVisibility(View.VISIBLE);
        tvRate.setVisibility(View.GONE);
        llRateContainer.setVisibility(View.GONE);
        donateContent.setText("");
        // A tag matching none of these branches leaves the title as it was.
        if (mCurTag.equals("create_order")) {
            title.setText(getString(R.string.order_result_failure, getString(R.string.order_type_create_market) + " "));
        } else if (mCurTag.equals("pending_order")) {
            title.setText(getString(R.string.order_result_failure, getString(R.string.order_type_create_pending_fail)));
        } else if (mCurTag.equals("close_order")) {
            title.setText(getString(R.string.order_result_failure, getString(R.string.order_type_close_market)));
        } else if (mCurTag.equals("pending_modify_order")) {
            title.setText(getString(R.string.order_result_failure, getString(R.string.order_type_modity_pending)));
        } else if (mCurTag.equals("modify_order")) {
            title.setText(getString(R.string.order_result_failure, getString(R.string.order_type_modify_market)));
        }

        // The key is the code in decimal text, for example failCode 39 looks up "39".
        String msg = ConfigUtil.instance().getErrorConfigObject().optString("" + failCode);

        if (failCode == 89) {
            // The looked-up text has its %s placeholder filled with 0.01.
            msg = ConfigUtil.instance().getErrorConfigObject().optString("" + failCode).replace("%s", "0.01");
        } else if (failCode == 39) {
            rightBtn.setText(mDepositDetail.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));

            // Only a real account gets the deposit button beside back. Other types keep back alone
            // with a different background.
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                rightBtn.setVisibility(View.VISIBLE);
                btnDivider.setVisibility(View.VISIBLE);
                leftBtn.setBackgroundResource(R.drawable.trade_back_btn_bg);
                leftBtn.setColorValue(ColorThemeUtil.instance().color_e, ColorThemeUtil.instance().color_e);
            } else {
                leftBtn.setBackgroundResource(R.drawable.common_big_btn_bg);
                leftBtn.setColorValue(ColorThemeUtil.instance().color_e, ColorThemeUtil.instance().color_e);
            }
            // For example, getCount() of 1 gives currentCnt 2. If isLastTime(2), the underlined
            // rating link is shown without renewing; otherwise renew(2) runs. In both cases the
            // donate text for 2 is shown.
            if (mCurTag.equals("create_order") && BalanceRenew.isEnable()) {
                int cnt = BalanceRenew.getCount();
                int currentCnt = cnt + 1;
                // On the last renewal, offer the rating link instead of renewing
                if (BalanceRenew.isLastTime(currentCnt)) {
                    tvRate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tvRate.setVisibility(View.VISIBLE);
                } else {
                    BalanceRenew.renew(currentCnt);
                }

                donateContent.setText(BalanceRenew.getDonateText(currentCnt));
            }
        }
        // An empty message leaves contentText as the layout or an earlier render set it.
        if (!"".equals(msg)) {
            contentText.setText(msg);
        }
        // The same symbol goes to both the toolbar title and the product name line.
        String symbol = mDetail.getString("mSymbol");
        toolbarTitleView.setText(symbol);
        proName.setText(symbol);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rated) {
            // The flag is cleared before completing, so a later resume does not run onRateComplete
            // again.
            rated = false;
            onRateComplete();
        }
    }

    public void setBtnClickListener(BtnClickListener listener) {
        mListener = listener;
    }

    @SuppressWarnings("unused")
    void toRate(View v) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // The flag is set before launching, so returning from the store page triggers
        // onRateComplete in onResume; if the launch throws, completion runs at once instead.
        rated = true;
        try {
            String uri = "market://details?id=" +getActivity().getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        } catch (Exception e) {
            Logger.e("BalanceRenew", e);
            onRateComplete();
        }
    }

    private void onRateComplete() {
        // The shadow block is swapped for the completed-rating block, and the back button's label
        // changes to the continue text.
        rlShadow.setVisibility(View.GONE);
        llRateContainer.setVisibility(View.VISIBLE);
        tvRateResult.setText(BalanceRenew.getRateResultText());
        leftBtn.setText(R.string.order_result_order_continue);
        // Records a fixed count of 3 with BalanceRenew, whatever the current count is.
        BalanceRenew.renew(3);
    }

    /**
     * Runs after each goBack, so a reused fragment shows the shadow block again with the rating
     * link and completed state hidden.
     */
    private void resetRateUI() {
        rated = false;
        if (rlShadow.getVisibility() == View.GONE) {
            rlShadow.setVisibility(View.VISIBLE);
        }
        if (llRateContainer.getVisibility() == View.VISIBLE) {
            llRateContainer.setVisibility(View.GONE);
        }
        tvRate.setVisibility(View.GONE);
    }

    @SuppressWarnings("unused")
    void goBack(View v) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // The listener receives the clicked view's id, so the host can tell btn_custom_left from
        // left_nav_btn.
        if (mListener != null) {
            mListener.onBtnClick(v.getId());
        } else if (getActivity() != null) {
            getActivity().finish();
        }
        resetRateUI();
    }


    @SuppressWarnings("unused")
    void onViewOperate(View v) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Non-real accounts see a login dialog with the 1014 error text instead of the deposit
        // page.
        if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL) {
            LoginDialog.showLoginDialog(getActivity(),
                    ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
            return;
        }
        // The event is tracked first, then the deposit page from mDepositDetail opens with the
        // back label.
        GAUtil.trackEvent(GAUtil.EventAction.CLICK_DEPOSIT.getValue(), "开仓");
        ActivityManager.showWebPageActivity(getActivity(), mDepositDetail, getString(R.string.btn_back));
    }
}
