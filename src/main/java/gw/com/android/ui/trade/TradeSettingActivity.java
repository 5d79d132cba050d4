/*
 * A settings screen for choosing lot-based or amount-based trading and for two one-tap switches:
 * closing a position at once, and placing a market order at once. The mode choice is written to
 * SPUtils and announced on RxBus. A switch that is on is turned off directly, while turning one on
 * first needs the positive button of a confirmation dialog. freshData reloads the mode and both
 * switches from GTConfig into the icons and the two cached flags. onViewClicked uses those flags
 * to decide which way a tap goes.
 */
package gw.com.android.ui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.dialog.PopupDoubleBtnDialog;

import www.com.library.view.BtnClickListener;

public class TradeSettingActivity extends BaseActivity {

    ImageView mIvLots;
    ImageView mIvAmount;
    TextView orderCloseImmediatelyTitle;
    TextView orderCloseImmediatelyContent;
    RelativeLayout orderCloseImmediatelyRl;
    ImageView mIvOderCloseImmediately;
    TextView orderCreateImmediatelyTitle;
    TextView orderCreateImmediatelyContent;
    RelativeLayout orderCreateImmediatelyRl;
    ImageView mIvOderCreateImmediately;

    //平仓即时生效 或者使用防误操作弹窗
    private boolean isOrderCloseOneKey;
    //下单即时生效 或者使用防误操作弹窗
    private boolean isOrderCreateOneKey;
    /**
     * Both dialogs are built once in initLayoutView and shown again on each tap that would turn a
     * switch on.
     */
    private PopupDoubleBtnDialog mCloseDialog;
    private PopupDoubleBtnDialog mCreateDialog;

    @Override
    protected void initLayoutView() {
        mTitleBar.setAppTitle(this.getString(R.string.trande_mode_setting));
        mTitleBar.setLeftResource("");

        mCloseDialog = PopupDoubleBtnDialog.newInstance(mContext, AppMain.getAppString(R.string.trade_close_set_dialog_title), AppMain.getAppString(R.string.trade_close_set_dialog_content), new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                // Only the positive button turns the switch on; any other button leaves the
                // setting and the icon unchanged.
                if (viewID == R.id.action_btn_pos) {
                    GTConfig.instance().setOrderCloseOneKey(true);
                    // The value is read back from GTConfig, so the cached flag and the icon
                    // reflect what was actually stored.
                    isOrderCloseOneKey = GTConfig.instance().isOrderCloseOneKey();
                    setOrderCloseSelected(isOrderCloseOneKey);
                    // A sticky post, so a subscriber that registers later still receives the last
                    // "2001" event. Only changes to the close switch are posted this way.
                    RxBus.getInstance().postSticky("2001", new Bundle());
                }
            }
        });
        mCreateDialog = PopupDoubleBtnDialog.newInstance(mContext, AppMain.getAppString(R.string.place_oders_set_dialog_title), AppMain.getAppString(R.string.place_oders_set_dialog_content), new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                if (viewID == R.id.action_btn_pos) {
                    // This dialog is shown only while the flag is false, so !isOrderCreateOneKey
                    // writes true here.
                    GTConfig.instance().setFastCreateMarketOrder(!isOrderCreateOneKey);
                    isOrderCreateOneKey = GTConfig.instance().isFastCreateMarketOrder();
                    setOrderCreateSelected(isOrderCreateOneKey);
                }
            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_trande_mode;
    }

    /**
     * The lot row stores true and the amount row stores false. Any other id stores nothing but
     * still posts and refreshes.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_trande_lot:
                SPUtils.getInstance().put("MODE_TRADE_LOT", true);
                break;
            case R.id.rl_trande_amount:
                SPUtils.getInstance().put("MODE_TRADE_LOT", false);
                break;
        }
        // Listeners are told the mode may have changed; the payload is always true, not the chosen
        // mode.
        RxBus.getInstance().post("REPLY_TRADE_MODE", true);
        // Redraws the radio icons from GTConfig.isLotTradeMode and resyncs both switch flags.
        freshData();
    }

    @Override
    protected void initViewData() {
        freshData();
    }

    private void freshData() {
        // The "_p" icon marks the chosen option; exactly one of the two rows shows it.
        if (GTConfig.isLotTradeMode()) {
            mIvLots.setImageResource(R.mipmap.a_formular_selete_p);
            mIvAmount.setImageResource(R.mipmap.a_formular_selete);
        } else {
            mIvLots.setImageResource(R.mipmap.a_formular_selete);
            mIvAmount.setImageResource(R.mipmap.a_formular_selete_p);
        }

        // These cached flags are what onViewClicked reads, so they must be refreshed here whenever
        // the screen reloads.
        isOrderCloseOneKey = GTConfig.instance().isOrderCloseOneKey();
        isOrderCreateOneKey = GTConfig.instance().isFastCreateMarketOrder();
        setOrderCloseSelected(isOrderCloseOneKey);
        setOrderCreateSelected(isOrderCreateOneKey);
    }

    private void setOrderCloseSelected(boolean isSelected) {
        if (isSelected) {
            mIvOderCloseImmediately.setImageResource(R.mipmap.a_trade_on);
        } else {
            mIvOderCloseImmediately.setImageResource(R.mipmap.a_trade_off);
        }
    }

    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.order_close_immediately_rl:
                // On goes straight to off. Off only opens the dialog, and the switch changes in
                // the dialog callback.
                if (isOrderCloseOneKey) {
                    GTConfig.instance().setOrderCloseOneKey(false);
                    isOrderCloseOneKey = GTConfig.instance().isOrderCloseOneKey();
                    setOrderCloseSelected(isOrderCloseOneKey);
                    RxBus.getInstance().postSticky("2001", new Bundle());
                } else {
                    //弹窗确认后开启 平仓即时生效
                    mCloseDialog.show();
                }
                break;
            case R.id.order_create_immediately_rl:
                if (isOrderCreateOneKey) {
                    // The flag is true in this branch, so this writes false.
                    GTConfig.instance().setFastCreateMarketOrder(!isOrderCreateOneKey);
                    isOrderCreateOneKey = GTConfig.instance().isFastCreateMarketOrder();
                    setOrderCreateSelected(isOrderCreateOneKey);
                } else {
                    //弹窗确认后开启 下单即时生效
                    mCreateDialog.show();
                }
                break;
        }

    }

    private void setOrderCreateSelected(boolean isSelected) {
        if (isSelected) {
            mIvOderCreateImmediately.setImageResource(R.mipmap.a_trade_on);
        } else {
            mIvOderCreateImmediately.setImageResource(R.mipmap.a_trade_off);
        }
    }

}
