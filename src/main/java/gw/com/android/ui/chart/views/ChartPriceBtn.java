/*
 * Sell and buy price buttons with the spread between them, shown under a chart. setTickData stores
 * the quote and refreshes the three texts. A click passes a double-click guard and checkTradeAble,
 * which checks network, quote, login and a pre-order check in that order. It then opens either a
 * fast order dialog or the full order screen, depending on GTConfig. The casts to FragmentActivity
 * mean this view must sit in a FragmentActivity context. Night mode repaints the container and
 * swaps the layouts' tagged rise/drop backgrounds.
 */
package gw.com.android.ui.chart.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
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

public class ChartPriceBtn extends RelativeLayout {
    View container;

    LinearLayout mSaleLayout;

    LinearLayout mBuyLayout;

    PriceTextView mSaleV;

    PriceTextView mBuyV;

    TextView mSpreadPrice;

    /**
     * Context passed to initView; the click and check paths use getContext() instead.
     */
    private Context mContext;

    /**
     * Quote used by the click handlers; it stays null until the first non-null setTickData, and
     * checkTradeAble rejects clicks until then.
     */
    private DataItemDetail mTickModel;

    private boolean isNight = false;

    public ChartPriceBtn(Context context) {
        super(context);
        initView(context);
    }

    public ChartPriceBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChartPriceBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context act) {
        mContext = act;
        ButterKnife.bind(this, LayoutInflater.from(act).inflate(R.layout.chart_price_btn, this, true));
        // Must run after bind, because it reads the bound layouts.
        refreshBackground();
    }

    public void refreshBackground() {
        // Tinting keeps each layout's background drawable and only recolours it. Code 1 is used
        // for buy and 2 for sell, the same side codes passed to the order screens.
        mBuyLayout.setBackgroundTintList(ColorStateList.valueOf(ColorThemeUtil.instance().getMarketOrderPriceColorResource(1)));
        mSaleLayout.setBackgroundTintList(ColorStateList.valueOf(ColorThemeUtil.instance().getMarketOrderPriceColorResource(2)));
    }

    public void setTickData(DataItemDetail model) {
        if (model == null) {
            return;
        }
        mTickModel = model;
        // ZoomRule is passed along with each price so PriceTextView can lay the price out for that
        // product.
        mSaleV.updateWithPrice(model.getString("SellPrice"), mTickModel.getString("ZoomRule"), false);
        mBuyV.updateWithPrice(mTickModel.getString("BuyPrice"), mTickModel.getString("ZoomRule"), false);

        mSpreadPrice.setText(mTickModel.getString("Diff"));
    }

    void clickSaleBtn(final View v) {
        // A second guard against repeat taps, on top of the binder's debouncing listener.
        if (CommonUtils.isFastDoubleClick()) return;
        if (!checkTradeAble()) return;
        GAUtil.trackEventOpenOrder(mTickModel, "卖出");
        // 2: sell, 1: market order
        if (GTConfig.instance().isFastCreateMarketOrder()) {
            ActivityManager.showFastOrderCreateDialogActivity((FragmentActivity) getContext(), mTickModel, 2, 1);
        } else {
            ActivityManager.showOrderActivity((FragmentActivity) getContext(), mTickModel, 2, 1);
        }
    }

    void clickBuyBtn(View v) {
        if (CommonUtils.isFastDoubleClick()) return;
        if (!checkTradeAble()) return;
        GAUtil.trackEventOpenOrder(mTickModel, "买入");
        // 1: buy, 1: market order
        if (GTConfig.instance().isFastCreateMarketOrder()) {
            ActivityManager.showFastOrderCreateDialogActivity((FragmentActivity) getContext(), mTickModel, 1, 1);
        } else {
            ActivityManager.showOrderActivity((FragmentActivity) getContext(), mTickModel, 1, 1);
        }
    }

    /**
     * The checks are ordered, and the first failure ends the check. Without a network it fails
     * silently. A missing quote shows the 1021 error popup, a guest account gets the login dialog
     * with the 1013 message, and last, TradeBusiness.PreOrderCheck rules on the quote's Zone and
     * TradeState.
     */
    private boolean checkTradeAble() {
        if (!NetworkMonitor.hasNetWork()) {
            return false;
        }
        if (mTickModel == null) {
            Logger.i("行情数据对象为空！！！");
            showErrorMsg(ConfigType.SERVER_ERROR_1021);
            return false;
        }
        // account type 0: not logged in
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            LoginDialog.showLoginDialog((FragmentActivity) getContext(), ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1013));
            return false;
        }
        if (!TradeBusiness.PreOrderCheck((FragmentActivity) getContext(), mTickModel.getInt("Zone"), mTickModel.getInt("TradeState"), true)) return false;
        return true;
    }

    private void showErrorMsg(String errorCode) {
        PopupConfirmDialog.newInstance((FragmentActivity) getContext(), "", ConfigUtil.instance().getErrorConfigObject().optString(errorCode)).show();
    }


    public void onNightMode(boolean isNightMode) {
        isNight = isNightMode;
        if (isNightMode) {
            container.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
        } else {
            container.setBackgroundColor(getResources().getColor(R.color.color_a));
        }
        changeNightMode(mBuyLayout, isNight);
        changeNightMode(mSaleLayout, isNight);
    }

    /**
     * Relies on the view's tag holding the drawable id of its current background, and only the
     * four rise/drop ids are handled. With isNight true and the tag price_rise_bg, the background
     * and tag both become price_rise_bg_night. A repeat call then matches no branch, and a missing
     * or other tag changes nothing.
     */
    private void changeNightMode(View v, boolean isNight) {
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            int tagId = (int) tag;
            if (isNight && tagId == R.drawable.price_drop_bg) {
                v.setBackgroundResource(R.drawable.price_drop_bg_night);
                v.setTag(R.drawable.price_drop_bg_night);
            } else if (isNight && tagId == R.drawable.price_rise_bg) {
                v.setBackgroundResource(R.drawable.price_rise_bg_night);
                v.setTag(R.drawable.price_rise_bg_night);
            } else if (!isNight && tagId == R.drawable.price_drop_bg_night) {
                v.setBackgroundResource(R.drawable.price_drop_bg);
                v.setTag(R.drawable.price_drop_bg);
            } else if (!isNight && tagId == R.drawable.price_rise_bg_night) {
                v.setBackgroundResource(R.drawable.price_rise_bg);
                v.setTag(R.drawable.price_rise_bg);
            }
        }
    }
}
