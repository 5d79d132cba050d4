/*
 * Shows a compact account strip with a label for the current account type and balance and
 * available-margin figures read from the shared DataManager account record. It also has a deposit
 * button and a button that opens NewUserInfoDialog for the full figures. Every constructor
 * inflates the layout, binds the views, reads the deposit config once and fills in the text.
 * Callers refresh it later through refreshView or initData. The host context must be a
 * FragmentActivity, because it is cast and kept for strings, the dialog and the deposit page.
 */
package gw.com.android.ui.quote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.DataManager;

import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.view.BtnClickListener;

public class NewUserInfoBar extends RelativeLayout {

    TextView mTvUserType;
    TextView mTvUsedMargin;
    TextView mTvFreeMargin;
    ImageView mIvDeposit;
    ImageView mIvOpenDlg;

    private FragmentActivity mOwnerAct;
    private DataItemDetail mDepositDetail;
    private BtnClickListener mBtnClickListener;

    //用户信息，动态数据
    private DataItemDetail mUsrInfo;

    public NewUserInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewUserInfoBar(Context context) {
        super(context);
        initView(context);
    }

    public NewUserInfoBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Throws ClassCastException when the view is created with any other Context type.
        mOwnerAct = (FragmentActivity) context;
        View layout = LayoutInflater.from(context).inflate(R.layout.account_info_view, this, true);
        // Binding must come before initData, which writes to the bound TextViews.
        ButterKnife.bind(this, layout);
        //获取存款地址
        ConfigSettingDeal deal = new ConfigSettingDeal();
        mDepositDetail = deal.getItemValue(ConfigType.DEPOSIT_TAG);
        initData();
    }

    //刷新数据接口
    public void initData() {
        mUsrInfo = DataManager.instance().mAccount;
        // Guests get only the type label. setValue is skipped for them, so the two figures keep
        // whatever text they already had.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            mTvUserType.setText(mOwnerAct.getString(R.string.quote_title_tourist));
        } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
            mTvUserType.setText(mOwnerAct.getString(R.string.quote_title_demo));
            setValue();
        } else {
            mTvUserType.setText(mOwnerAct.getString(R.string.quote_title_real));
            setValue();
        }
    }

    private void setValue() {
        // With no account record yet, both figures are left unchanged.
        if (mUsrInfo == null) {
            return;
        }
        String Balance = "---";
        // The view bound to tv_used_margin shows the Balance entry, or --- when DataManager
        // reports no account.
        if (DataManager.instance().hasAccount()) {
            Balance = mUsrInfo.getString("Balance");
        }
        mTvUsedMargin.setText(Balance);
        // Available is shown only once the position data load state is set; otherwise the
        // free-margin view shows ---.
        if (DataManager.instance().getLoadDataState(ConfigType.TAB_POSITION_TYPE)) {
            String Available = mUsrInfo.getString("Available");
            mTvFreeMargin.setText(Available);
        } else {
            mTvFreeMargin.setText("---");
        }
    }

    public void refreshView() {
        initData();
    }

    //弹出对话框
    void onOpenDlgClick(View v) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        NewUserInfoDialog dlg = new NewUserInfoDialog(mOwnerAct);
        dlg.show();
    }

    void onDepositClick(View v) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Real accounts open the configured deposit page. Other non-guest accounts pass
        // btn_to_deposit to the listener, which must be set through setBtnClickListener by then.
        // Guests get no action.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            ActivityManager.showWebPageActivity(mOwnerAct, mDepositDetail, AppMain.getAppString(R.string.btn_back));
        } else if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
            mBtnClickListener.onBtnClick(R.id.btn_to_deposit);
        }
    }

    public void setBtnClickListener(BtnClickListener btnClickListener) {
        mBtnClickListener = btnClickListener;
    }
}
