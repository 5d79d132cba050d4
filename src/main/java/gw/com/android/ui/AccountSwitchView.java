/*
 * Shows a label for the current account type and, when tapped, opens a popup for switching between
 * the real and demo accounts. Inflating the view binds the label and click handler, so updateUI is
 * only usable after inflation. init must be called before the popup is tapped, because the tap
 * handler uses the stored presenter and listener. A tap on the popup builds a
 * SwitchAccountPresenter, may ask it to switch, and always passes it to the listener before
 * closing the popup.
 */
package gw.com.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.presenter.PresenterImpl;
import gw.com.android.presenter.SwitchAccountPresenter;
import gw.com.android.ui.views.PopSwitchView;
import gw.com.android.utils.AppsFlyerUtil;

import www.com.library.app.AppActivities;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;

public class AccountSwitchView extends LinearLayout {
    private TextView tvUserType;
    private PopSwitchView mPopSwitchView;

    private OnNewSwitchPresenterListener newSwitchListener;

    private PresenterImpl presenterImpl;

    public AccountSwitchView(Context context) {
        super(context);
    }

    public AccountSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateUI() {
        updateUI( GTConfig.instance().getAccountType());
    }

    /**
     * Type 1 shows the live-trading text, 0 hides the whole view, and any other value shows the
     * demo-trading text.
     */
    public void updateUI(int accountType) {
        if (accountType == 1){
            setVisibility(VISIBLE);
            tvUserType.setText( AppMain.getAppString(R.string.login_account_switch_live_trading));
        }else if (accountType == 0){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            tvUserType.setText( AppMain.getAppString(R.string.login_account_switch_demo_trading));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tvUserType = findViewById(R.id.tv_account_switch_user_type);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPopSwitchView();
            }
        });
    }

    public void init(PresenterImpl presenterImpl, OnNewSwitchPresenterListener listener) {
        this.presenterImpl = presenterImpl;
        this.newSwitchListener = listener;
    }


    private void ShowPopSwitchView() {
        // The third argument tells the popup whether the current account is the real one. Its
        // click handler runs for each tapped view.
        mPopSwitchView = new PopSwitchView(AppActivities.getSingleton().currentActivity(), AccountSwitchView.this,  GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL, v -> {
            // With no network or on a fast repeat tap, the tap is ignored and the popup stays
            // open.
            if (!NetworkMonitor.hasNetWork()) {
                return;
            }else {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                SwitchAccountPresenter presenter;
                presenter = new SwitchAccountPresenter(AppActivities.getSingleton().currentActivity(), presenterImpl);
                // A switch is requested only when the tapped view is the other account type;
                // tapping the current type requests nothing.
                if ( GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                    if (v == mPopSwitchView.getDemoView()) {
                        presenter.AccAccountSwitch(2, "from_quote");
                    }
                } else {
                    if (v == mPopSwitchView.getRealView()) {
                        presenter.AccAccountSwitch(1, "from_quote");
                    }
                }
                // The listener gets the presenter even when no switch was requested. A null
                // listener here means init was never called.
                newSwitchListener.onNewSwitchPresenter(presenter);

                if (mPopSwitchView != null) {
                    mPopSwitchView.dismiss();
                }

                AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKSWITCH.getValue(), AppsFlyerUtil.EventCategory.ACCOUNT.getValue());
            }
        });
        mPopSwitchView.showAsDropDown(AccountSwitchView.this, 0, 0, Gravity.BOTTOM);
    }

    public interface OnNewSwitchPresenterListener {
        void onNewSwitchPresenter(SwitchAccountPresenter mSwitchAccountPresenter);
    }
}
