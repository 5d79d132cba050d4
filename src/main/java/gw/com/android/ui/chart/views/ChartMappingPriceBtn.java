/*
 * Shows a two-sided trade bar with the sell and buy prices, a direction arrow for each side and
 * the spread, all filled from a tick record by setTickData. Every constructor inflates the layout
 * and binds the fields through the ButterKnife binder before anything else runs. A tap on either
 * side marks that side's check arrow, tells the OnTradeBtnClickListener which side was chosen and
 * logs an analytics event, unless setBtnEnabled, setTradeEnable or the fast-double-click guard
 * blocks it. onNightMode and refreshBackground recolor the bar, while resetTradeOn and
 * setTradeEnable let the host clear or freeze the selection during a trade.
 */
package gw.com.android.ui.chart.views;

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

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.ui.dialog.LoginDialog;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.GAUtil;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.PriceTextView;

public class ChartMappingPriceBtn extends RelativeLayout {
    /**
     * These fields are package-private because the binder assigns them directly. They are null
     * before initView binds them and after an unbind.
     */
    View container;

    /**
     * 卖出按钮
     */
    RelativeLayout mSaleLayout;
    // 卖出标识箭头
    ImageView mSellPriceTitleCheck;
    /**
     * 买入按钮
     */
    RelativeLayout mBuyLayout;
    // 买入标识箭头
    ImageView mBuyPriceTitleCheck;

    TextView mSaleTitle;

    TextView mBuyTitle;

    PriceTextView mSaleV;

    PriceTextView mBuyV;

    TextView mSpreedPrice;

    /**
     * Holds the last non-null tick. The click handlers pass it to analytics, and checkTradable
     * reads it.
     */
    private DataItemDetail mTickModel;
    private boolean isNight = false;
    /**
     * Both click handlers check this gate first. Unlike setTradeEnable, it leaves the layouts
     * enabled and simply ignores their taps.
     */
    private boolean isClickEnable = true;

    public ChartMappingPriceBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ChartMappingPriceBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChartMappingPriceBtn(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every constructor calls this, so the bound views exist before any public method can run.
     * refreshBackground has to come after the bind because it touches the layouts.
     */
    public void initView(Context act) {
        View view = LayoutInflater.from(act).inflate(R.layout.chart_mapping_price_btn, this, true);
        ButterKnife.bind(this, view);
        mSaleTitle.setAlpha(0.6f);
        mBuyTitle.setAlpha(0.6f);
        refreshBackground();
    }

    public void refreshBackground() {
        // Argument 1 is used for the buy side and 2 for the sell side.
        mBuyLayout.setBackgroundColor(ColorThemeUtil.instance().getMarketOrderPriceColorResource(1));
        mSaleLayout.setBackgroundColor(ColorThemeUtil.instance().getMarketOrderPriceColorResource(2));
    }

    public void setTickData(DataItemDetail model) {
        // A null tick is ignored, and the previous prices stay on screen.
        if (model == null)
            return;
        mTickModel = model;

        /**
         * 卖出字段SellPrice；买入字段BuyPrice
         */
        mSaleV.setText(model.getString("SellPrice"));
        // The arrow goes in the right-hand compound slot of the title, and 0 in the other slots
        // means no drawable.
        mSaleTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, getArrawId(mSaleLayout, mTickModel.getInt("SellPriceState"), mTickModel.getInt("SellPriceArraw")), 0);
        mBuyV.setText(mTickModel.getString("BuyPrice"));
        mBuyTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, getArrawId(mBuyLayout, mTickModel.getInt("BuyPriceState"), mTickModel.getInt("BuyPriceArraw")), 0);
        mSpreedPrice.setText(mTickModel.getString("Diff"));
    }

    /**
     * 获取箭头图标
     */
    private int getArrawId(View view, int priceState, int arrowType) {
        // priceState 1 gives the up icon and -1 the down icon. 0 or any other value keeps the
        // standard icon, and arrowType 1 also keeps it in either direction.
        int resout = R.mipmap.a_price_standand;
        switch (priceState) {
            case 0:
                break;

            case 1:
                if (arrowType != 1)
                    resout = R.mipmap.a_price_white_up;
                // 判断是否为绿色涨
                if (ColorThemeUtil.instance().isGreenRise)
                    getPriceRiseBgColor();
                else
                    getPriceDropBgColor();
                break;

            case -1:
                if (arrowType != 1)
                    resout = R.mipmap.a_price_white_down;
                if (ColorThemeUtil.instance().isGreenRise)
                    getPriceDropBgColor();
                else
                    getPriceRiseBgColor();
                break;
        }

        return resout;
    }

    /**
     * The binder wires this to taps on the sell layout. The enable flag is checked before the
     * fast-double-click guard. The arrows and the listener change only when a listener is set, but
     * the analytics event fires either way.
     */
    void clickSaleBtn(View v) {
        if (!isClickEnable) {
            return;
        }

        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        if (mOnTradeBtnClickListener != null) {
            // Choosing sell gives the sell side the pressed arrow and resets the buy side, so only
            // one side looks chosen.
            mBuyPriceTitleCheck.setImageResource(R.mipmap.a_order_top_select);
            mSellPriceTitleCheck.setImageResource(R.mipmap.a_order_top_select_p);
            mOnTradeBtnClickListener.onSelect(ConfigType.CHART_MAPPING_TRADE_SELL);
        }

        GAUtil.trackEventOpenOrder(mTickModel, "卖出");
    }

    /**
     * Mirrors clickSaleBtn for the buy side, with the two arrows swapped.
     */
    void clickBuyBtn(View v) {
        if (!isClickEnable) {
            return;
        }

        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        if (mOnTradeBtnClickListener != null) {
            mSellPriceTitleCheck.setImageResource(R.mipmap.a_order_top_select);
            mBuyPriceTitleCheck.setImageResource(R.mipmap.a_order_top_select_p);
            mOnTradeBtnClickListener.onSelect(ConfigType.CHART_MAPPING_TRADE_BUY);
        }

        GAUtil.trackEventOpenOrder(mTickModel, "买入");
    }

    /**
     * 进行下单前检测
     */
    private boolean checkTradable() {
        // Checks stop at the first failure and return false. Only the missing-tick and guest
        // branches open a dialog from within this method.
        if (!NetworkMonitor.hasNetWork())    // 网络是否可用
            return false;

        if (mTickModel == null) {
            Logger.i("行情数据对象为空！！！");
            showErrorMsg(ConfigType.SERVER_ERROR_1021);
            return false;
        }

        // 判断是否为试玩账户
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            // Casting getContext() requires this view to live in a FragmentActivity; any other
            // context throws ClassCastException.
            LoginDialog.showLoginDialog((FragmentActivity) getContext()
                    , ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1013));
            return false;
        }

        if (!TradeBusiness.PreOrderCheck((FragmentActivity) getContext(), mTickModel.getInt("Zone"), mTickModel.getInt("TradeState"), true))
            return false;

        return true;
    }

    /**
     * The dialog title is empty, and the body text is looked up by error id in the error config.
     * An unknown id gives no message text rather than an exception.
     */
    private void showErrorMsg(String errorId) {
        PopupConfirmDialog dialog = PopupConfirmDialog.newInstance((FragmentActivity) getContext()
                , ""
                , ConfigUtil.instance().getErrorConfigObject().optString(errorId));
        dialog.show();

    }


    /**
     * 夜间模式变化
     */
    public void onNightMode(boolean nightMode) {
        // isNight is stored for the rise and drop color helpers, which choose between night and
        // day colors based on it.
        isNight = nightMode;

        if (nightMode) {
            mSpreedPrice.setBackgroundResource(R.drawable.price_spreed_bg_night);
            container.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
        } else {
            mSpreedPrice.setBackgroundResource(R.drawable.price_spreed_bg);
            container.setBackgroundColor(getResources().getColor(R.color.color_a));
        }
    }

    /**
     * Returns a color resource id, not a resolved color value.
     */
    private int getPriceDropBgColor(){
        return isNight?R.color.color_B54A42:R.color.color_chart_b;
    }

    private int getPriceRiseBgColor(){
        return isNight?R.color.color_148A45:R.color.color_chart_a;
    }

    public interface OnTradeBtnClickListener {
        void onSelect(String tradeType);
    }

    public OnTradeBtnClickListener getOnTradeBtnClickListener() {
        return mOnTradeBtnClickListener;
    }

    public void setOnTradeBtnClickListener(OnTradeBtnClickListener onTradeBtnClickListener) {
        this.mOnTradeBtnClickListener = onTradeBtnClickListener;
    }

    /**
     * This listener is null until setOnTradeBtnClickListener is called. While it is null, taps
     * leave the arrows unchanged.
     */
    private OnTradeBtnClickListener mOnTradeBtnClickListener;

    /**
     * Only false triggers the reset: both arrows return to unselected and both layouts are
     * re-enabled, which undoes setTradeEnable(false). Passing true leaves everything as it is.
     */
    public void resetTradeOn(boolean isClickBtn) {
        if (!isClickBtn) {
            mBuyPriceTitleCheck.setImageResource(R.mipmap.a_order_top_select);
            mSellPriceTitleCheck.setImageResource(R.mipmap.a_order_top_select);
            mSaleLayout.setEnabled(true);
            mBuyLayout.setEnabled(true);
        }
    }

    /**
     * 交易过程中，设置是否能选中
     */
    public void setTradeEnable(boolean isCheck) {
        // Disabled layouts receive no clicks, so the handlers never run. This is separate from
        // setBtnEnabled, which keeps the layouts clickable.
        mSaleLayout.setEnabled(isCheck);
        mBuyLayout.setEnabled(isCheck);
    }

    public void setBtnEnabled(boolean isEnabled) {
        isClickEnable = isEnabled;
    }

    /**
     * Takes a View visibility constant and applies it to both check arrows together.
     */
    public void setBtnVisibility(int visibility) {
        mSellPriceTitleCheck.setVisibility(visibility);
        mBuyPriceTitleCheck.setVisibility(visibility);
    }
}
