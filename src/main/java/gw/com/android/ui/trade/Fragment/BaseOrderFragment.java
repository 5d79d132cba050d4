/*
 * Shared base for order-entry fragments: it holds the order state (symbol, direction, tick,
 * position and symbol models) and the bound price views. It drives the common order flow through
 * the subclass hooks hasPostData and requestData. ButterKnife binds the views in initLayoutView,
 * which then picks lot or amount mode and builds the bottom hint dialog. A click on a bound trade
 * control runs submitTrade, then commitOrder, then requestData. Failure notices are matched
 * against mSeq before mStatusListener hears of them. The fragment also refreshes mSymbolModel from
 * terminal JSON, colours digits in labels and guards the jump to the chart screen.
 */
package gw.com.android.ui.trade.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.presenter.TradePresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.trade.TradeRangeModel;
import gw.com.android.ui.views.TradeNumericEdit;
import gw.com.android.ui.views.dialog.BottomCommonPointValueDialog;
import gw.com.android.utils.AppsFlyerUtil;
import gw.com.android.utils.ServerConnnectUtil;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.NumberInput;
import www.com.library.view.PriceTextView;

public abstract class BaseOrderFragment extends PushMsgTabFragment implements View.OnFocusChangeListener{

    public Activity mContext;
    public int zoneId;
    public JSONObject jsonData;
    public int cmd;
    /**
     * 1 means buy; commitOrder treats any other value as sell only when it equals 2, while
     * isTradeBuy is true only for 1.
     */
    public int mTradeDir = 1;
    public String mSymbol;
    public OnOrderStatusListener mStatusListener;
    public String mCurLot = "";
    public String mCurPointValue = "";
    public String mCurPointLoss = "";
    public String mCurPointWin = "";
    public TradeRangeModel mRangeModel;
    public DataItemDetail mTickModel = null;
    public DataItemDetail mPositionModel = null;
    public DataItemDetail mSymbolModel = new DataItemDetail();
    protected TradeMode mTradeMode = TradeMode.LOT;
    public int mUiCode;
    /**
     * Sequence of the latest request; onOrderFailNotify ignores notices whose id differs from it.
     */
    public int mSeq = 0;
    /**
     * Reused result holder: failure codes are written into it and the same instance is passed to
     * the listener.
     */
    public DataItemDetail mDetail = new DataItemDetail();

    TextView current_bid_price_title = null;
    TextView current_ask_price_title = null;
    View m_sellLayout = null;
    View m_buyLayout = null;
    PriceTextView m_buypriceView = null;
    PriceTextView m_sellpriceView = null;
    TextView mSpreadPrice;
    TextView m_ConfirmButton;
    View mContentLayout;
    private BottomCommonPointValueDialog mBottomCommonDialog;


    View createBottomLayout;
    TextView createBottomPriceTitle;
    PriceTextView createBottomPrice;

    public static enum TradeMode {
        LOT(0, R.string.order_trade_lot_unit),
        AMOUNT(1, R.string.trade_order_amount);

        private int id;
        private int stringId;

        TradeMode(int id, int stringId) {
            this.id = id;
            this.stringId = stringId;
        }

        public int getId() {
            return id;
        }

        public int getStringId() {
            return stringId;
        }

        /**
         * Maps stored ints to modes: 0 gives LOT, 1 gives AMOUNT, and any other value, such as -1
         * or 2, falls back to LOT.
         */
        public static TradeMode valueOf(int mode) {
            switch (mode) {
                case 0:
                    return LOT;
                case 1:
                    return AMOUNT;
                default:
                    return LOT;
            }
        }
    }

    public interface OnOrderStatusListener {
        public void onShowView();

        public void onBegin();

        public void onSuc(DataItemDetail result);

        public void onFail(DataItemDetail result);

        public void onError(String errorCode);

        public void onFail();
    }

    public interface OnSwitchProductListener {
        void onProductClick();
    }

    public void setOrderStatusListener(OnOrderStatusListener listener) {
        mStatusListener = listener;
    }

    protected void correctRightInputAmount(TradeNumericEdit mAmountEditView, TradePresenter mPresenter, NumberInput.OnTextChangedListener mTextChangedListener) {

    }

    public void switchMode() {
        // Reads the mode from GTConfig rather than from the value saveMode writes.
        mTradeMode = GTConfig.getTradeMode();
        showViewMode();
    }

    protected void showViewMode() {
        // AMOUNT is shown only when the mode asks for it and the config enables amount trading;
        // otherwise lot mode is shown even when mTradeMode is AMOUNT.
        if (mTradeMode == BaseOrderFragment.TradeMode.AMOUNT && ConfigUtil.instance().hasAmountTradeFunction()) {
            showAmountMode();
        } else {
            showLotMode();
        }
    }

    protected void showLotMode() {

    }

    protected void showAmountMode() {

    }

    public void saveMode() {
        // Stores true for LOT and false for AMOUNT.
        SPUtils.getInstance().put("MODE_TRADE_LOT", mTradeMode == TradeMode.LOT);
    }

    public abstract String getTradeModeKey();

    public DataItemDetail getItemDetail() {
        return mDetail;
    }

    public void onSymbolNotify(DataItemDetail obj) {
        updateSymbolModel();
    }

    public void updateSymbolModel() {
        try {
            // Parameters depend on both mUiCode and mTradeDir, so a change of direction calls for
            // a refresh.
            String json = AppTerminal.instance().getTradeParamModel(mUiCode, mTradeDir);
            // Non-JSON output leaves the previous mSymbolModel contents in place.
            if (JsonUtil.isJsonData(json)) {
                JSONObject obj = new JSONObject(json);
                // opt() returns null when "CF_1_standard" is absent, so the refresh still runs.
                Logger.e("CF_1_standard == " + obj.opt("CF_1_standard"));
                // Clearing before refilling drops keys absent from the new JSON; if the JSONObject
                // constructor throws, this line is never reached.
                mSymbolModel.clear();
                JsonUtil.toDataItemDetail(mSymbolModel, obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public abstract void onOrderSuccessNotify(int notifyId, int orderResult, DataItemDetail info);


    /**
     * 更新买卖价和点差
     *
     */
    public void updateWithPrice() {
        // With no tick yet this does nothing; once a tick exists, the three price views must have
        // been bound.
        if (mTickModel != null) {
            m_buypriceView.updateWithPrice(mTickModel.getString("BuyPrice"), mTickModel.getString("ZoomRule"), false);
            m_sellpriceView.updateWithPrice(mTickModel.getString("SellPrice"), mTickModel.getString("ZoomRule"), false);
            mSpreadPrice.setText(mTickModel.getString("Diff"));
        }
    }

    public void onMarginNotify(int marginTradeFlag) {

    }

    public abstract boolean hasPostData();

    public abstract void requestData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh empty JSONObject on each create, so post data never carries over from a previous
        // instance.
        jsonData = new JSONObject();
        // mContext must be set here, before initLayoutView uses it to build the dialog.
        mContext = getActivity();
    }

    @Override
    protected void initLayoutView() {
        // Binding must come first: the null check and showViewMode below rely on the fields being
        // filled.
        ButterKnife.bind(this,mRootView);
        if (mContentLayout != null) {
            // The content area is kept at least one screen tall less fixed chrome; the layout may
            // omit it, hence the check.
            mContentLayout.setMinimumHeight(minHeight());
        }

        showViewMode();

        // Built last, so showCommonDialog returns silently if called before layout initialisation.
        mBottomCommonDialog = new BottomCommonPointValueDialog(mContext,true,true);
    }

    public int minHeight() {
        //屏幕高度减去状态栏高度、height_a和space_b
        int minHeight = (int) (getActivity().getResources().getDimension(R.dimen.height_a) +
                getActivity().getResources().getDimension(R.dimen.space_b)
                );
        // The dimensions are summed before truncation: with a 1920 px screen, a 60 px status bar
        // and dimensions of 100.6 and 49.9, this gives 150 and returns 1710.
        return DeviceUtil.instance().getScreenPixelsHeight(getActivity()) - DeviceUtil.instance().getStatusBarHeight(getActivity()) - minHeight;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {


    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStatusListener != null) {
            mStatusListener.onShowView();
        }
    }

    void submitTrade(View view) {
        // Both checks fail silently: a rapid repeat tap or an offline tap gives the user no
        // message.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        Logger.i("下单响应按钮事件");
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }
        commitOrder();
    }

    protected void commitOrder() {
        // Subclasses veto submission through hasPostData, for example when input is incomplete; in
        // that case neither the listener nor tracking is notified.
        if (!hasPostData()) {
            return;
        }
        if (mStatusListener != null) {
            // onBegin fires before requestData, so the listener sees the start before any reply
            // can arrive.
            mStatusListener.onBegin();
        }
        requestData();

        // Tracking runs after the request is issued and does not depend on its outcome.
        if (mTradeDir == 2) {
            AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKSELL.getValue(),
                    AppsFlyerUtil.EventCategory.TRADE.getValue());
        } else {
            AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKBUY.getValue(),
                    AppsFlyerUtil.EventCategory.TRADE.getValue());
        }
    }

    @Override
    public void onOrderFailNotify(int notifyId, int nResultCode) {
        Logger.e("onOrderFailNotify 下单失败处理逻辑 notifyId = " + notifyId + ", resultCode = " + nResultCode);
        // The notice is dropped when it belongs to another request or when no listener is set.
        if (mSeq == notifyId && mStatusListener != null) {
            // Code 0 is not reported at all.
            if (nResultCode != 0) {
                if (nResultCode == 1) {
                    // Code 1 is replaced by the configured SERVER_ERROR_1016 value converted to an
                    // int; any other non-zero code is reported as is, for example 5 gives failCode
                    // 5.
                    mDetail.setIntValue("failCode", DoubleConverter.toIntData(ConfigType.SERVER_ERROR_1016));
                } else {
                    mDetail.setIntValue("failCode", nResultCode);
                }
                mStatusListener.onFail(mDetail);
            }
        }
    }

    /**
     * 显示弹窗
     */
    public void showPointValueDialog() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableString1 = new SpannableString(AppMain.getAppString(R.string.simplify_order_point_value_desc1));
        // The first line uses 15 dip text and the second uses 12 dip with color_v; both are joined
        // as the dialog's third text.
        spannableString1.setSpan(new AbsoluteSizeSpan(15, true), 0, spannableString1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString spannableString2 = new SpannableString(AppMain.getAppString(R.string.simplify_order_point_value_desc2));
        spannableString2.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableString2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_v)), 0, spannableString2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.append(spannableString1);
        spannableStringBuilder.append(spannableString2);
        showCommonDialog(AppMain.getAppString(R.string.simplify_order_point_value), AppMain.getAppString(R.string.simplify_order_point_value_content), spannableStringBuilder);
    }

    /**
     * 显示弹窗
     */
    public void showPointProfitDialog() {
        showCommonDialog(AppMain.getAppString(R.string.simplify_order_point_profit), AppMain.getAppString(R.string.simplify_order_point_profit_content), AppMain.getAppString(R.string.simplify_order_point_profit_desc));
    }

    public void showPointProfitPendingOrderModifyDialog() {
        showCommonDialog(AppMain.getAppString(R.string.order_title_loss_and_profit2), AppMain.getAppString(R.string.simplify_pending_order_content), AppMain.getAppString(R.string.simplify_pending_order_desc));
    }


    public void showCommonDialog(CharSequence title, CharSequence desc1, CharSequence desc2) {
        if (mBottomCommonDialog == null) {
            return;
        }
        // While the dialog is already open, a new request is ignored rather than replacing its
        // text.
        if (!mBottomCommonDialog.isShowing()) {
            mBottomCommonDialog.setCommonTitleLot(title,desc1,desc2);
            mBottomCommonDialog.show();
        }
    }

    //标签text中，所有的数字都使用另一颜色显示
    public SpannableStringBuilder setNumColor(String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // Colours each ASCII digit with its own one-character span, so "Lot 0.01" gets spans on 0,
        // 0 and 1 but not on the dot. An empty string returns an empty builder.
        for (int i = 0 ; i < text.length(); i++){
            char c = text.charAt(i);
            if (c >= '0' && c <= '9'){
                spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_k)),i,i+1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }

    protected boolean isTradeBuy() {
        return mTradeDir == 1;
    }

    protected boolean isPositionBuy() {
        // mPositionModel must be set before calling, since it is read without a null check.
        return mPositionModel.getInt("Direction") == 1;
    }

    public void toChart() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        Logger.i("chart按钮点击了");
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }
        // Both the trade and the quote connections are required; if either is down, the user is
        // offered a reconnect instead.
        if (!ServerConnnectUtil.instance().isTradeConnect || !ServerConnnectUtil.instance().isQuoteConnect) {
            ServerConnnectUtil.instance().reConnectServerConfirm(getActivity());
            return;
        }
        if (mTickModel == null) {
            Logger.i("产品数据对象为空！！！");
            // The toast text comes from the configured error object under SERVER_ERROR_1021.
            showToastPopWindow(ConfigUtil.instance().getErrorConfigObject().
                    optString(ConfigType.SERVER_ERROR_1021));
            return;
        }
        // The chart opens for the tick's CodeId and Zone.
        ActivityManager.showChartActivity(getActivity(), mTickModel.getInt("CodeId"), mTickModel.getInt("Zone"),2);
    }

}
