/*
 * Compound view that shows the current account type and a collapsible row for switching to the
 * other type. Construction inflates the layout, binds its views and runs initData(false), which
 * sets the labels and row visibility from GTConfig's account type. refreshView reapplies the
 * labels but keeps the user's expanded state, then syncs the arrow. Clicking the second row
 * toggles the first. Clicking the first row asks the callback to switch accounts and logs a
 * tracking event.
 */
package gw.com.android.ui.quote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.utils.AppsFlyerUtil;

import www.com.library.util.CommonUtils;
import www.com.library.view.TintImageView;


public class AccountChangeView extends LinearLayout {

    @BindView(R.id.one_layout)
    LinearLayout mOneLayout;
    @BindView(R.id.two_layout)
    LinearLayout mTwoLayout;
    @BindView(R.id.tv_up)
    TextView mUpView;
    @BindView(R.id.tv_down)
    TextView mDownView;
    @BindView(R.id.arrow_up)
    TintImageView mArrowup;
    private FragmentActivity mOwnerAct;
    private UserInfoHBar.AccountChangeViewClickListener mCallback;

    public AccountChangeView(Context context) {
        super(context);
        initView(context);
    }

    public AccountChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AccountChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The context must be a FragmentActivity, or this cast throws.
        mOwnerAct = (FragmentActivity) context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.account_change_view, this, true);
        ButterKnife.bind(this, view);
        initData(false);
    }

    /**
     * A guest sees only the first row, with the tourist label. A demo account shows "real" above
     * and "demo" below; any other type shows the reverse. With isFromRefreshData true, the text is
     * updated but row visibility is left as the user set it.
     */
    public void initData(boolean isFromRefreshData) {
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            mUpView.setText(mOwnerAct.getString(R.string.quote_title_tourist));
            if (!isFromRefreshData) {
                mOneLayout.setVisibility(VISIBLE);
                mTwoLayout.setVisibility(GONE);
            }
        } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
            mDownView.setText(mOwnerAct.getString(R.string.quote_title_demo));
            mUpView.setText(mOwnerAct.getString(R.string.quote_title_real));
            if (!isFromRefreshData) {
                mOneLayout.setVisibility(GONE);
                mTwoLayout.setVisibility(VISIBLE);
            }
        } else {
            mDownView.setText(mOwnerAct.getString(R.string.quote_title_real));
            mUpView.setText(mOwnerAct.getString(R.string.quote_title_demo));
            if (!isFromRefreshData) {
                mOneLayout.setVisibility(GONE);
                mTwoLayout.setVisibility(VISIBLE);
            }
        }
        // When this check is false, the second row is disabled and gets no clicks, so the first
        // row can never be expanded.
        if (AppMain.getApp().isVietnamPhone()) {
            mArrowup.setVisibility(VISIBLE);
            mTwoLayout.setEnabled(true);
        } else {
            mArrowup.setVisibility(GONE);
            mTwoLayout.setEnabled(false);
        }
    }

    public void refreshView() {
        initData(true);
        // The arrow points down while the first row is expanded and up while it is collapsed.
        mArrowup.setImageResource(mOneLayout.getVisibility() == View.VISIBLE
                ? R.mipmap.a_small_developdown : R.mipmap.a_small_developup);
    }

    @OnClick(R.id.one_layout)
    void onGuestClick(View view) {
        // Guards against rapid repeat taps on top of the debounced listener.
        if (CommonUtils.isFastDoubleClick()) return;
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            return;
        }
        // Code 1 is sent from demo, with the change-to-real event; code 2 is sent otherwise, with
        // the change-to-demo event. mCallback must be set before a click.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
            mCallback.onViewClick(1);

            AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKCHANGETOREAL.getValue(),AppsFlyerUtil.EventCategory.MARKETS.getValue());
        } else {
            mCallback.onViewClick(2);

            AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKCHANGETODEMO.getValue(),AppsFlyerUtil.EventCategory.MARKETS.getValue());
        }
    }

    @OnClick(R.id.two_layout)
    void onRealClick(View view) {
        if (CommonUtils.isFastDoubleClick()) return;

        // Only the first row toggles; the second stays visible in both branches, and the arrow
        // follows the new state.
        if (mOneLayout.getVisibility() == View.GONE) {
            mOneLayout.setVisibility(View.VISIBLE);
            mTwoLayout.setVisibility(VISIBLE);
            mArrowup.setImageResource(R.mipmap.a_small_developdown);

        } else {
            mOneLayout.setVisibility(View.GONE);
            mTwoLayout.setVisibility(VISIBLE);
            mArrowup.setImageResource(R.mipmap.a_small_developup);
        }
    }

    public void setAccountChangeViewClickListener(UserInfoHBar.AccountChangeViewClickListener mCallback) {
        this.mCallback = mCallback;
    }
}
