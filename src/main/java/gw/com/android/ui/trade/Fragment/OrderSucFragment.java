/*
 * Shows the result of a trade action (opening, pending, modifying, modifying a pending order, or
 * closing) as a header plus a list of labelled values. The order's details arrive as a
 * DataItemDetail through setArguments or setSucData. initViewData reads its "mCurrentTag" and uses
 * it twice: first to set the title, button labels and symbol/quantity strip, then to pick one
 * update method that rebuilds dataList. DataAdapter renders dataList and reads some
 * stop-loss/take-profit values straight from mDetail. The two buttons then either call a listener
 * set by setSucClickListener or switch MainActivity's trade tab and finish the host activity;
 * views must be bound in initLayoutView before initViewData runs.
 */
package gw.com.android.ui.trade.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.model.ConfigType;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.views.dialog.BottomCommonDialog;
import gw.com.android.utils.AppsFlyerUtil;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.OnNoDoubleClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;
import www.com.library.view.BtnClickListener;
import www.com.library.view.TintTextView;

public class OrderSucFragment extends PushMsgTabFragment {

    /**
     * Adapter over dataList; it is created in initLayoutView and refreshed once at the end of
     * initViewData.
     */
    private DataAdapter mAdapter;
    TextView toolbarTitleView;
    TintTextView leftBtn;
    View divider_operation;

    TintTextView rightBtn;

    LinearLayout res_num_parent;
    TextView res_num_sub_name;

    TextView res_num_lot_or_amount;

    RecyclerView mListView;
    ScrollView scroll_order;
    /**
     * Order details that every label and row is read from; it must be set before initViewData
     * runs, or that method fails on its first call.
     */
    private DataItemDetail mDetail;
    private String mSymbol;
    private String mSubName;
    /**
     * When set, the left button reports to it instead of navigating and finishing.
     */
    private BtnClickListener mListener;
    /**
     * Status title, looked up by id because it has no binding of its own.
     */
    private TextView title;
    /**
     * FAST_CREATE_ORDER hides the symbol/quantity strip and trims the create_order rows;
     * setArguments may overwrite this default.
     */
    private FromType mFromType = FromType.NORMAL;
    /**
     * Rows shown by DataAdapter; each update method clears and refills it, so only the rows for
     * the latest tag remain.
     */
    private final List<DataItemDetail> dataList = new ArrayList<>();
    /**
     * Shared note dialog shown from any row's note icon, created once in initLayoutView.
     */
    private BottomCommonDialog mBottomCommonDialog;
    /**
     * Selects the labels, rows and button actions; initViewData replaces it with mDetail's
     * "mCurrentTag".
     */
    private String mCurTag = "create_order";

    public enum FromType {
        FAST_CREATE_ORDER,//快速下单
        NORMAL,//非快速下单
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // Args are read only when non-null, otherwise mDetail and the NORMAL default stay as they
        // were; a bundle without "mFromType" sets mFromType to null, which every check below
        // treats like NORMAL.
        if (args != null) {
            mDetail = args.getParcelable("mDetail");
            mFromType = (FromType) args.getSerializable("mFromType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_result_suc;
    }

    @Override
    protected void initLayoutView() {
        // Must run first: it fills every annotated view field, and the lines below dereference
        // mListView and scroll_order.
        ButterKnife.bind(this, mRootView);
        title = (TextView) mRootView.findViewById(R.id.res_status_title);
        // A vertical LinearLayoutManager is set before the adapter so that the rows have a layout
        // as soon as data arrives.
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DataAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mBottomCommonDialog = new BottomCommonDialog(mContext, R.layout.dialog_order_loss_win, true, true);
        //布局完成后滚动回顶部
        scroll_order.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scroll_order.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Reloads the screen for another order; views must already be bound because initViewData
     * writes to them directly.
     */
    public void setSucData(DataItemDetail mSucDetail) {
        this.mDetail = mSucDetail;
        initViewData();
    }

    @Override
    protected void initViewData() {
        mDetail.Dump();
        mCurTag = mDetail.getString("mCurrentTag");
        Logger.e("下单成功tag == " + mCurTag);
        // mSymbol is also read by the row builders, so they depend on this method having set it
        // first.
        mSymbol = mDetail.getString("mSymbol");
        mSubName = mDetail.getString("mSubName");
        toolbarTitleView.setText(mSymbol);
        // Read here for the header quantity; each row builder reads the mode again on its own.
        BaseOrderFragment.TradeMode mTradeMode = BaseOrderFragment.TradeMode.valueOf(mDetail.getInt("orderMode"));
        // First chain: sets the header. The three open/close tags show the res_num strip with the
        // sub-name and the quantity in either amount or lots.
        if (mCurTag.equals("create_order")) {//下单
            title.setText(getString(R.string.order_market_operation));
            leftBtn.setText(getString(R.string.order_result_order_continue));
            rightBtn.setText(getString(R.string.order_result_to_order));
            // Only create_order honours FAST_CREATE_ORDER; the other tags always show the strip.
            if (mFromType == FromType.FAST_CREATE_ORDER) {
                res_num_parent.setVisibility(View.GONE);
            } else {
                res_num_parent.setVisibility(View.VISIBLE);
            }
            // Falls back to the symbol when no sub-name was supplied, e.g. an empty mSubName shows
            // mSymbol.
            if (TextUtils.isEmpty(mSubName)) {
                res_num_sub_name.setText(mSymbol);
            } else {
                res_num_sub_name.setText(mSubName);
            }
            // AMOUNT mode shows "$" plus mCurAmount; every other mode shows the formatted lot
            // text.
            if (mTradeMode == BaseOrderFragment.TradeMode.AMOUNT) {
                res_num_lot_or_amount.setText(getAmountByData(mDetail));
            } else {
                res_num_lot_or_amount.setText(getLotByData(mDetail));
            }

        } else if (mCurTag.equals("pending_order")) {//挂单
            title.setText(getString(R.string.order_pending_operation));
            leftBtn.setText(getString(R.string.order_result_order_continue));
            rightBtn.setText(getString(R.string.order_result_to_pending));
            res_num_parent.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mSubName)) {
                res_num_sub_name.setText(mSymbol);
            } else {
                res_num_sub_name.setText(mSubName);
            }
            if (mTradeMode == BaseOrderFragment.TradeMode.AMOUNT) {
                res_num_lot_or_amount.setText(getAmountByData(mDetail));
            } else {
                res_num_lot_or_amount.setText(getLotByData(mDetail));
            }

        } else if (mCurTag.equals("close_order")) {//平仓
            title.setText(getString(R.string.order_close_operation));
            leftBtn.setText(getString(R.string.order_result_to_order));
            rightBtn.setText(getString(R.string.order_result_profit));
            res_num_parent.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mSubName)) {
                res_num_sub_name.setText(mSymbol);
            } else {
                res_num_sub_name.setText(mSubName);
            }
            if (mTradeMode == BaseOrderFragment.TradeMode.AMOUNT) {
                res_num_lot_or_amount.setText(getAmountByData(mDetail));
            } else {
                res_num_lot_or_amount.setText(getLotByData(mDetail));
            }

        } else if (mCurTag.equals("pending_modify_order")) {//改挂单
            // The two modify tags keep only the right button: the left one is hidden with its
            // divider, and res_num_parent keeps whatever visibility it already had.
            title.setText(getString(R.string.order_pending_modify_operation));
            rightBtn.setText(getString(R.string.order_result_to_pending));
            leftBtn.setVisibility(View.GONE);
            divider_operation.setVisibility(View.GONE);

        } else if (mCurTag.equals("modify_order")) {//改单
            title.setText(getString(R.string.order_market_modify_operation));
            rightBtn.setText(getString(R.string.order_result_to_order));
            leftBtn.setVisibility(View.GONE);
            divider_operation.setVisibility(View.GONE);
        }
        // Second chain: picks the row builder. An unknown tag leaves dataList as it was, but the
        // adapter is still refreshed.
        if (mCurTag.equals("create_order")) {//下单
            updateMarketOrderOpen(mDetail);
        } else if (mCurTag.equals("pending_order")) {//挂单
            updatePendingOrderOpen(mDetail);
        } else if (mCurTag.equals("modify_order")) {//改单
            updateOrderUpdate(mDetail);
        } else if (mCurTag.equals("close_order")) {//平仓
            updateOrderClose(mDetail);
        } else if (mCurTag.equals("pending_modify_order")) {//改挂单
            updateOrderModify();
        }
        // A single notify after the rebuild; the builders never notify on their own.
        mAdapter.notifyDataSetChanged();
    }

    private void updateOrderUpdate(DataItemDetail mDetail) {
        // Rows for a modified market order: symbol, direction, stop rows, expiry and an id
        // prefixed with "#". Any exception while reading mDetail, such as a non-numeric stop
        // value, ends the try with the rows added so far left in place.
        try {
            dataList.clear();
            dataList.add(getDataDetail(getString(R.string.simplify_market_order_syml), mSymbol));
            dataList.add(getDataDetail(getString(R.string.simplify_market_order_direction), getDirection()));
            addLossAndWinData(dataList, mDetail);
            dataList.add(getDataDetail(getString(R.string.simplify_order_expire), mDetail.getString("effective_date")));
            dataList.add(getDataDetail(getString(R.string.simplify_order_id), "#" + String.valueOf(mDetail.getInt("mOrderID"))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateOrderModify() {
        // Rows for a modified pending order: symbol, direction, order type, price, quantity, stop
        // rows, expiry, modify time and id.
        try {
            dataList.clear();

            dataList.add(getDataDetail(getString(R.string.simplify_pending_order_syml), mSymbol));
            dataList.add(getDataDetail(getString(R.string.simplify_pending_order_direction), getDirection()));
            dataList.add(getDataDetail(getString(R.string.simplify_pending_order_type), mDetail.getString("delegate_type")));
            dataList.add(getDataDetail(getString(R.string.simplify_pending_order_price), mDetail.getString("mPrice")));

            // AMOUNT mode leads with the amount and puts the lots in brackets; other modes lead
            // with the lots and add the amount only when it is positive.
            BaseOrderFragment.TradeMode mTradeMode = BaseOrderFragment.TradeMode.valueOf(mDetail.getInt("orderMode"));
            if (mTradeMode == BaseOrderFragment.TradeMode.AMOUNT) {
                dataList.add(getDataDetail(getString(R.string.order_result_pending_amount), getAmountAndLotByData()));
            } else {
                dataList.add(getDataDetail(getString(R.string.simplify_pending_order_lot), getLotAndAmountByData()));
            }
            addLossAndWinData(dataList, mDetail);
            dataList.add(getDataDetail(getString(R.string.simplify_order_expire), mDetail.getString("effective_date")));
            // The modify time comes from "mCurTime" in milliseconds, formatted by milToDateTime.
            dataList.add(getDataDetail(getString(R.string.order_result_pending_modify_time), StringFormatter.instance().milToDateTime(mDetail.getLong("mCurTime"))));
            dataList.add(getDataDetail(getString(R.string.simplify_pending_order_id), "#" + String.valueOf(mDetail.getInt("mOrderID"))));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updateMarketOrderOpen(DataItemDetail mDetail) {

        // Rows for a new market order; FAST_CREATE_ORDER keeps only direction, price and quantity,
        // and drops the symbol, stop rows, open time and id.
        try {
            dataList.clear();
            if (mFromType != FromType.FAST_CREATE_ORDER) {
                dataList.add(getDataDetail(getString(R.string.simplify_market_order_syml), mSymbol));
            }
            dataList.add(getDataDetail(getString(R.string.simplify_market_order_direction), getDirection()));
            dataList.add(getDataDetail(getString(R.string.simplify_market_order_price), mDetail.getString("mPrice")));

            BaseOrderFragment.TradeMode mTradeMode = BaseOrderFragment.TradeMode.valueOf(mDetail.getInt("orderMode"));
            if (mTradeMode == BaseOrderFragment.TradeMode.AMOUNT) {//金额模式
                dataList.add(getDataDetail(getString(R.string.order_result_position_amount), getAmountAndLotByData()));
            } else {
                dataList.add(getDataDetail(getString(R.string.simplify_market_order_lot), getLotAndAmountByData()));
            }
            if (mFromType != FromType.FAST_CREATE_ORDER) {
                addLossAndWinData(dataList, mDetail);
                // The open time uses milToDateTimeMil, while the other builders use milToDateTime.
                dataList.add(getDataDetail(getString(R.string.order_result_open_time), StringFormatter.instance().milToDateTimeMil(mDetail.getLong("mCurTime"))));
                dataList.add(getDataDetail(getString(R.string.simplify_order_id), "#" + String.valueOf(mDetail.getInt("mOrderID"))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updatePendingOrderOpen(DataItemDetail mDetail) {

        // Rows for a new pending order, in the same order as updateOrderModify except for the
        // label of the time row.
        try {
            dataList.clear();

            dataList.add(getDataDetail(getString(R.string.simplify_pending_order_syml), mSymbol));
            dataList.add(getDataDetail(getString(R.string.simplify_pending_order_direction), getDirection()));
            dataList.add(getDataDetail(getString(R.string.simplify_pending_order_type), mDetail.getString("delegate_type")));
            dataList.add(getDataDetail(getString(R.string.simplify_pending_order_price), mDetail.getString("mPrice")));

            BaseOrderFragment.TradeMode mTradeMode = BaseOrderFragment.TradeMode.valueOf(mDetail.getInt("orderMode"));
            if (mTradeMode == BaseOrderFragment.TradeMode.AMOUNT) {//金额模式
                dataList.add(getDataDetail(getString(R.string.order_result_pending_amount), getAmountAndLotByData()));
            } else {
                dataList.add(getDataDetail(getString(R.string.simplify_pending_order_lot), getLotAndAmountByData()));
            }
            addLossAndWinData(dataList, mDetail);
            dataList.add(getDataDetail(getString(R.string.simplify_order_expire), mDetail.getString("effective_date")));
            dataList.add(getDataDetail(getString(R.string.order_result_pending_open_time), StringFormatter.instance().milToDateTime(mDetail.getLong("mCurTime"))));
            dataList.add(getDataDetail(getString(R.string.simplify_pending_order_id), "#" + String.valueOf(mDetail.getInt("mOrderID"))));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String getLotAndAmountByData() {
        // Lots come first, with the amount in brackets only when mCurAmount parses above zero:
        // "250" gives the lot text plus "($250)", while "0", "-5" or an empty string give the lot
        // text alone. A non-numeric amount makes BigDecimal throw NumberFormatException.
        String mCurAmount = mDetail.getString("mCurAmount");
        if (!TextUtils.isEmpty(mCurAmount)) {
            BigDecimal bigDecimal = new BigDecimal(mCurAmount);
            if (bigDecimal.compareTo(new BigDecimal(0)) > 0) {
                return getLotByData(mDetail) + "(" + getAmountByData(mDetail) + ")";
            } else {
                return getLotByData(mDetail);
            }
        } else {
            return getLotByData(mDetail);
        }
    }

    private String getAmountAndLotByData() {
        // Always brackets the lots, e.g. "$250(" plus the lot text plus ")"; an empty amount shows
        // as "$0.0".
        return getAmountByData(mDetail) + "(" + getLotByData(mDetail) + ")";
    }

    private void updateOrderClose(DataItemDetail mDetail) {
        // Rows for a closed order. The direction row shows the opposite of mTradeDir through
        // getContraryDirection, and the money rows carry a "$" prefix.
        try {
            dataList.clear();

            dataList.add(getDataDetail(getString(R.string.simplify_order_syml), mSymbol));
            dataList.add(getDataDetail(getString(R.string.simplify_order_direction), getContraryDirection()));
            BaseOrderFragment.TradeMode mTradeMode = BaseOrderFragment.TradeMode.valueOf(mDetail.getInt("orderMode"));
            if (mTradeMode == BaseOrderFragment.TradeMode.AMOUNT) {//金额模式
                dataList.add(getDataDetail(getString(R.string.market_order_close_amount), getAmountAndLotByData()));
            } else {
                dataList.add(getDataDetail(getString(R.string.property_close_lots), getLotAndAmountByData()));
            }
            dataList.add(getDataDetail(getString(R.string.simplify_order_price), mDetail.getString("mPrice")));
            // The profit row sums Profit and Interest: Profit "12.5" and Interest "-0.3" give
            // 12.2, formatted by to2Decimal. A missing or non-numeric value makes parseDouble
            // throw, and the catch below keeps the rows added before it.
            double profit = DoubleConverter.add(Double.parseDouble(mDetail.getString("Profit")), Double.parseDouble(mDetail.getString("Interest")));
            String profitStr = DoubleConverter.to2Decimal(profit);
            dataList.add(getDataDetail(getString(R.string.simplify_order_profit), "$" + profitStr));
            dataList.add(getDataDetail(getString(R.string.simplify_order_rollovers), "$" + mDetail.getString("Interest")));//过夜利息
            dataList.add(getDataDetail(getString(R.string.simplify_order_commission), "$" + mDetail.getString("Commission")));
            // Surplus is the summed profit plus Commission; continuing the example, Commission
            // "-1.5" gives 10.7. The interest and commission rows above show the raw strings.
            String surplusProfit = DoubleConverter.to2Decimal(DoubleConverter.add(profit, Double.parseDouble(mDetail.getString("Commission"))));
            dataList.add(getDataDetail(getString(R.string.simplify_order_surplus_profit), "$" + surplusProfit));
            dataList.add(getDataDetail(getString(R.string.order_result_close_time), StringFormatter.instance().milToDateTime(mDetail.getLong("mCurTime"))));
            dataList.add(getDataDetail(getString(R.string.simplify_order_id), "#" + String.valueOf(mDetail.getInt("mOrderID"))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //添加止盈、止损以及止损金额/止盈金额的数据项
    private void addLossAndWinData(List<DataItemDetail> dataList, DataItemDetail mDetail) {
        BaseOrderFragment.TradeMode.valueOf(mDetail.getInt("orderMode"));
        // Appends take-profit, then stop-loss, then a combined amount row. orderPointType true
        // uses the point labels with requestWinPoint/requestLossPoint; false uses the price labels
        // with StopProfit/StopLoss.
        boolean orderPointType = mDetail.getBoolean("orderPointType");

        String requestWinPoint = mDetail.getString("requestWinPoint");
        String mWinPrice = mDetail.getString("StopProfit");
        String stopProfit = mDetail.getString("StopProfitAmount");
        if (orderPointType) {
            // An unset side also replaces that side's amount with the not-set text, so the
            // combined row never shows an amount for an unset stop.
            if (isValueNotSet(requestWinPoint)) {
                dataList.add(getDataDetail(getString(R.string.simplify_order_point_win_profit), getString(R.string.order_result_title_not_set)));
                stopProfit = getString(R.string.order_result_title_not_set);
            } else {
                dataList.add(getDataDetail(getString(R.string.simplify_order_point_win_profit), requestWinPoint));
            }
        } else {
            if (isValueNotSet(mWinPrice)) {
                dataList.add(getDataDetail(getString(R.string.simplify_order_point_win_value), getString(R.string.order_result_title_not_set)));
                stopProfit = getString(R.string.order_result_title_not_set);
            } else {
                dataList.add(getDataDetail(getString(R.string.simplify_order_point_win_value), mWinPrice));
            }
        }

        String requestLossPoint = mDetail.getString("requestLossPoint");
        String mLossPrice = mDetail.getString("StopLoss");
        String stopLoss = mDetail.getString("StopLossAmount");// 止损金额
        if (orderPointType) {
            if (isValueNotSet(requestLossPoint)) {
                dataList.add(getDataDetail(getString(R.string.simplify_order_point_loss_profit), getString(R.string.order_result_title_not_set)));
                stopLoss = getString(R.string.order_result_title_not_set);
            } else {
                dataList.add(getDataDetail(getString(R.string.simplify_order_point_loss_profit), requestLossPoint));
            }
        } else {
            if (isValueNotSet(mLossPrice)) {
                dataList.add(getDataDetail(getString(R.string.simplify_order_point_loss_value), getString(R.string.order_result_title_not_set)));
                stopLoss = getString(R.string.order_result_title_not_set);
            } else {
                dataList.add(getDataDetail(getString(R.string.simplify_order_point_loss_value), mLossPrice));
            }
        }

        //止损金额/止盈金额
        String value = stopLoss + "/" + stopProfit;
        // The value is "stopLoss/stopProfit", e.g. "$5/$8", or "$5/" followed by the not-set text;
        // needSpan true sends it to the coloured rendering path, which swaps the two sides.
        dataList.add(getDataDetail(getString(R.string.order_type_profit_key), value, true));

    }

    private DataItemDetail getDataDetail(String title, String value) {
        return getDataDetail(title, value, false);
    }

    /**
     * Rows are DataItemDetail maps under the keys "title", "value" and "needSpan", which
     * onBindViewHolder reads back.
     */
    private DataItemDetail getDataDetail(String title, String value, boolean needSpan) {
        DataItemDetail itemDetail = new DataItemDetail();
        itemDetail.setStringValue("title", title);
        itemDetail.setStringValue("value", value);
        itemDetail.setBooleanValue("needSpan", needSpan);
        return itemDetail;
    }

    private String getLotByData(DataItemDetail mDetail) {
        // Falls back to "Volume" when "mCurLot" is empty, then formats the number through the
        // order_trade_lot string.
        String mCurLot = mDetail.getString("mCurLot");
        return getString(R.string.order_trade_lot, TextUtils.isEmpty(mCurLot) ? mDetail.getString("Volume") : mCurLot);
    }

    private String getAmountByData(DataItemDetail mDetail) {
        String mCurAmount = mDetail.getString("mCurAmount");
        // An empty amount shows as "$0.0".
        return "$" + (TextUtils.isEmpty(mCurAmount) ? "0.0" : mCurAmount);
    }

    /**
     * 判断值是否未设置（为空或为0）
     */
    private boolean isValueNotSet(String value) {
        // BigDecimal.compareTo ignores scale, so "0", "0.0" and "0.000" all count as not set; a
        // non-numeric string throws NumberFormatException.
        return TextUtils.isEmpty(value) || new BigDecimal(value).compareTo(new BigDecimal(0)) == 0;
    }

    private String getCutAndPrice() {
        String amount = getDirection() + getString(R.string.order_trade_lot, mDetail.getString("mCurLot"));
        amount += "@" + mDetail.getString("mPrice");
        return amount;
    }

    public void setSucClickListener(BtnClickListener mListener) {
        this.mListener = mListener;
    }

    public String getDirection() {
        // A mTradeDir of 1 means buy; any other value means sell.
        if (mDetail.getInt("mTradeDir") == 1) {
            return getString(R.string.order_trade_type_buy);
        } else {
            return getString(R.string.order_trade_type_sale);
        }
    }

    public String getContraryDirection() {
        // Mirror of getDirection, used for the row on closed orders.
        if (mDetail.getInt("mTradeDir") == 1) {
            return getString(R.string.order_trade_type_sale);
        } else {
            return getString(R.string.order_trade_type_buy);
        }
    }

    void onLeftClick(final View view) {
        // Reached from both leftBtn and left_nav_btn. Only create_order and pending_order log an
        // analytics event. With a listener set, the method only reports btn_custom_left and leaves
        // navigation and finishing to the listener.
        if (CommonUtils.isFastDoubleClick())
            return;
        /**
         * 下单成功的时候，点击返回到交易
         */
        if (mCurTag.equals("create_order")) {//下单
            AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKSUCCBACKTOTRADE.getValue(), AppsFlyerUtil.EventCategory.TRADE.getValue());
        } else if (mCurTag.equals("pending_order")) {//挂单
            AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKSUCCBACKTOTRADE.getValue(), AppsFlyerUtil.EventCategory.TRADE.getValue());
        }
        if (mListener != null)
            mListener.onBtnClick(R.id.btn_custom_left);
        else {
            // Without a listener, close_order first switches MainActivity to the position tab; the
            // host activity then finishes with result code 200 for every tag.
            if (mCurTag.equals("close_order")) {//平仓 -> 跳转到持仓
                // MainActivity is kept in ObjectSessionStore under its simple class name plus
                // GTSDataListener.mainNum; when nothing is stored the tab switch is skipped.
                MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
                if (mainActivity != null) {
                    mainActivity.setTabFragment(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_POSITION_TYPE);
                }
            }
            // getActivity is null once the fragment is detached, and then nothing is finished.
            if (getActivity() != null) {
                getActivity().setResult(200);
                getActivity().finish();
            }
        }
    }

    void onRightClick(final View view) {
        // Ignores mListener. create_order and modify_order go to the position tab, the pending
        // tags go to the pending tab and close_order goes to the profit tab; only create_order and
        // pending_order log analytics.
        if (CommonUtils.isFastDoubleClick())
            return;
        // Looked up once for all tags. pending_modify_order switches to the pending tab like
        // pending_order.
        MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);

        if (mCurTag.equals("create_order")) {//下单
            if (mainActivity != null) {
                mainActivity.setTabFragment(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_POSITION_TYPE);
            }
            AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKSUCCVIEWPOSITIONS.getValue(), AppsFlyerUtil.EventCategory.TRADE.getValue());
        } else if (mCurTag.equals("pending_modify_order")) {//改挂单
            if (mainActivity != null) {
                mainActivity.setTabFragment(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_PENDING_TYPE);
            }
        } else if (mCurTag.equals("pending_order")) {//挂单
            if (mainActivity != null) {
                mainActivity.setTabFragment(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_PENDING_TYPE);
            }
            AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKSUCCVIEWPOSITIONS.getValue(), AppsFlyerUtil.EventCategory.TRADE.getValue());
        } else if (mCurTag.equals("close_order")) {//平仓 -> 跳转到盈亏
            if (mainActivity != null) {
                mainActivity.setTabFragment(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_PROFIT_TYPE);
            }
        } else if (mCurTag.equals("modify_order")) {//改单 -> 跳转到持仓
            if (mainActivity != null) {
                mainActivity.setTabFragment(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_POSITION_TYPE);
            }
        }
        if (getActivity() != null) {
            getActivity().setResult(200);
            getActivity().finish();
            // Posted only when there was an activity to finish, after finish has been requested.
            RxBus.getInstance().post("REPLY_FULL_RESULT", false);
        }
    }

    /**
     * Inner class so that it reads the fragment's dataList, mDetail and mBottomCommonDialog
     * directly.
     */
    public class DataAdapter extends RecyclerView.Adapter {

        private LayoutInflater mInflater;

        public DataAdapter(Activity act) {
            mInflater = LayoutInflater.from(act);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public DataItemDetail getItem(int position) {
            // Returns null for an out-of-range position instead of throwing; onBindViewHolder then
            // leaves the row's texts as they were.
            if (position < 0 || position >= dataList.size()) {
                return null;
            }
            return dataList.get(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.list_item_order_success, parent, false);
            return new ItemView(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemView itemView = (ItemView) holder;
            // Even rows get color_a and odd rows get resource 0, which clears the background; both
            // are set because holders are recycled.
            if (position % 2 == 0) {
                itemView.itemView.setBackgroundResource(R.color.color_a);
            } else {
                itemView.itemView.setBackgroundResource(0);
            }

            DataItemDetail detail = getItem(position);
            if (detail != null) {
                String titleStr = detail.getString("title");
                boolean needSpan = detail.getBoolean("needSpan");

                // Point rows are recognised by comparing titles with the label strings, and their
                // values come from mDetail rather than from the row: point plus unit in
                // mValuePoint, price in mValuePrice. Price-mode labels differ, so those rows fall
                // through to plain text.
                if (titleStr.equals(getString(R.string.simplify_order_point_loss_profit))) {
                    String requestPoint = mDetail.getString("requestLossPoint");//显示点数
                    String stopPrice = mDetail.getString("StopLoss");//显示价格

                    // Visibility is set in both branches so that a recycled holder does not keep
                    // the other layout.
                    if (isValueNotSet(requestPoint)) {
                        itemView.mValueView.setVisibility(View.VISIBLE);
                        itemView.mValueView2.setVisibility(View.GONE);
                        itemView.mValueView.setText(getString(R.string.order_result_title_not_set));
                    } else {
                        itemView.mValueView.setVisibility(View.GONE);
                        itemView.mValueView2.setVisibility(View.VISIBLE);
                        itemView.mValuePoint.setText(String.format("%s%s", requestPoint, getString(R.string.order_type_modify_point)));
                        // Clears any background the layout gives mValuePoint.
                        itemView.mValuePoint.setBackground(null);
                        itemView.mValuePrice.setText(stopPrice);
                    }

                } else if (titleStr.equals(getString(R.string.simplify_order_point_win_profit))) {
                    String requestPoint = mDetail.getString("requestWinPoint");//显示点数
                    String stopPrice = mDetail.getString("StopProfit");//显示价格

                    if (isValueNotSet(requestPoint)) {
                        itemView.mValueView.setVisibility(View.VISIBLE);
                        itemView.mValueView2.setVisibility(View.GONE);
                        itemView.mValueView.setText(getString(R.string.order_result_title_not_set));
                    } else {
                        itemView.mValueView.setVisibility(View.GONE);
                        itemView.mValueView2.setVisibility(View.VISIBLE);
                        itemView.mValuePoint.setText(String.format("%s%s", requestPoint, getString(R.string.order_type_modify_point)));
                        itemView.mValuePoint.setBackground(null);
                        itemView.mValuePrice.setText(stopPrice);
                    }
                } else {

                    // needSpan values hold "loss/profit" and are drawn profit first in
                    // getPriceColor(1), then loss in getPriceColor(-1), so "$5/$8" shows as
                    // "$8/$5". The not-set text stays uncoloured, and a value without "/" is shown
                    // raw.
                    if (needSpan) {

                        itemView.mValueView.setVisibility(View.VISIBLE);
                        itemView.mValueView2.setVisibility(View.GONE);

                        String valueStr = detail.getString("value");

                        String[] valueArr = valueStr.split("/");
                        if (valueArr.length > 1) {
                            SpannableStringBuilder spannableString = new SpannableStringBuilder();
                            //止盈金额
                            if (valueArr[1].equals(getString(R.string.order_result_title_not_set))) {
                                spannableString.append(valueArr[1]);
                            } else {
                                SpannableString price = new SpannableString(valueArr[1]);
                                price.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceColor(1)),
                                        0, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                spannableString.append(price);

                            }
                            spannableString.append("/");
                            //止损金额
                            if (valueArr[0].equals(getString(R.string.order_result_title_not_set))) {
                                spannableString.append(valueArr[0]);
                            } else {
                                SpannableString price = new SpannableString(valueArr[0]);
                                price.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceColor(-1)),
                                        0, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                spannableString.append(price);

                            }
                            itemView.mValueView.setText(spannableString);

                        } else {
                            itemView.mValueView.setText(valueStr);
                        }

                    } else {
                        itemView.mValueView.setVisibility(View.VISIBLE);
                        itemView.mValueView2.setVisibility(View.GONE);

                        itemView.mValueView.setText(detail.getString("value"));
                    }
                }
                itemView.mView.setText(titleStr);

            }

            // The listener is replaced on every bind, even when detail is null; it shows the
            // shared dialog unless that dialog is already showing.
            itemView.mValueNote.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (mBottomCommonDialog != null) {
                        if (!mBottomCommonDialog.isShowing()) {
                            mBottomCommonDialog.show();
                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // dataList is final and initialised at construction, so this returns its size.
            return dataList != null ? dataList.size() : 0;
        }

        /**
         * mValueView shows plain text, while the mValueView2 container shows the point/price pair;
         * the fields are filled through ButterKnife.bind in the constructor.
         */
        class ItemView extends RecyclerView.ViewHolder {
            TextView mView;

            TextView mValueView;

            LinearLayout mValueView2;

            TextView mValuePrice;//显示价格

            TextView mValuePoint;//显示点数

            ImageView mValueNote;
            public ItemView(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
