/*
 * Shows a bottom-anchored result dialog after a trade action, filled from a DataItemDetail passed
 * in through setData. onStart reads an action tag from that data and uses it to choose the title,
 * lot, price, net profit and take-profit/stop-loss texts, and which buttons are visible. The same
 * tag then decides, in the two click handlers, which trade sub-tab of the main screen opens and
 * whether the host activity is finished. setData must be called before show, because the views are
 * only filled in onStart. Helper methods turn raw string fields into display text and color
 * amounts through ColorThemeUtil.
 */
package gw.com.android.ui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.model.ConfigType;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.MainActivity;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.OnNoDoubleClickListener;

import java.math.BigDecimal;

import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;

/**
 * 交易成功弹窗
 */
public class OrderSuccDialog extends Dialog {

    /**
     * Order result supplied by setData. While it is null, onStart leaves the layout's own texts in
     * place and the tag keeps its default.
     */
    private DataItemDetail contractData;

    private TextView tvDlgTitle;
    private TextView tvProductName;
    private TextView tvLotNum;
    private TextView tvPrice;
    private TextView tvNetPL;
    private TextView tvTP;
    private TextView tvSL;
    private TextView dlgBtnOne;
    private TextView dlgBtnTwo;
    /**
     * Action tag that drives both the displayed fields and the button behavior. It starts as
     * create_order, so buttons clicked without data act as after a market order; onStart replaces
     * it with the data's mCurrentTag.
     */
    private String mCurTag = "create_order";
    /**
     * Host activity, kept so the span builders can read string resources.
     */
    private Activity mActivity = null;

    public OrderSuccDialog(final Activity activity) {
        super(activity, R.style.BottomAnimDialogStyle);
        // The content view is set inside the constructor so the findViewById calls below resolve
        // at once and the listeners can be attached before the dialog is ever shown.
        setContentView(R.layout.dialog_order_succ);
        mActivity = activity;

        tvDlgTitle = findViewById(R.id.dlg_title);
        tvProductName = findViewById(R.id.dlg_product_name);
        tvLotNum = findViewById(R.id.dlg_lot_num);
        tvPrice = findViewById(R.id.dlg_price);


        tvNetPL = findViewById(R.id.dlg_net_pl);
        tvTP = findViewById(R.id.dlg_tp);
        tvSL = findViewById(R.id.dlg_sl);
        dlgBtnOne = findViewById(R.id.dlg_btn_one);
        dlgBtnTwo = findViewById(R.id.dlg_btn_two);
        dlgBtnOne.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The main screen is looked up in ObjectSessionStore under its simple class name
                // plus GTSDataListener.mainNum. Each branch null-checks it, so a missing entry
                // only skips the tab switch.
                MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
                // "pending_modify_order" switches to the pending tab like "pending_order", then
                // falls through to dismiss and finish.
                if (mCurTag.equals("create_order")) {//创建订单跳转至持仓
                    if (mainActivity != null) {
                        mainActivity.setTabFragment(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_POSITION_TYPE);
                    }
                } else if (mCurTag.equals("pending_order") || mCurTag.equals("pending_modify_order")) {//创建挂单跳转至挂单
                    if (mainActivity != null) {
                        mainActivity.setTabFragment(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_PENDING_TYPE);
                    }
                } else if (mCurTag.equals("close_order") || mCurTag.equals("close_order_quick")) {//平仓成功跳转至历史
                    if (mainActivity != null) {
                        mainActivity.setTabFragment(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_PROFIT_TYPE);
                    }
                } else if (mCurTag.equals("modify_order")) {//修改跳转至持仓
                    if (mainActivity != null) {
                        mainActivity.setTabFragment(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_POSITION_TYPE);
                    }
                }
                OrderSuccDialog.this.dismiss();
                // The caller receives result code 200. close_order_quick keeps the host activity
                // open; every other tag finishes it.
                if (activity != null) {
                    activity.setResult(200);
                    if (!mCurTag.equals("close_order_quick")) {
                        activity.finish();
                    }
                    // The event is posted with false for every tag, close_order_quick included, as
                    // long as an activity was given.
                    RxBus.getInstance().post("REPLY_FULL_RESULT", false);
                }
            }
        });
        dlgBtnTwo.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // 点击后消失弹窗 继续下单
                OrderSuccDialog.this.dismiss();
                // For opening, pending and unknown tags this button only dismisses. Only the two
                // close tags also jump to the positions tab and report result 200.
                if (mCurTag.equals("close_order") || mCurTag.equals("close_order_quick")) {
                    MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
                    if (mainActivity != null) {
                        mainActivity.setTabFragment(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_POSITION_TYPE);
                    }
                    if (activity != null) {
                        activity.setResult(200);
                        if (!mCurTag.equals("close_order_quick")) {
                            activity.finish();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);//点击外部可以dismiss
        setCanceledOnTouchOutside(true);
        Window mWindow = getWindow();
        // Anchored to the bottom at full screen width and content height.
        mWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, so data replaced through setData between shows is rendered again
        // before the window appears.
        if (contractData != null) {
            mCurTag = contractData.getString("mCurrentTag");
            if (mCurTag.equals("create_order")) {//市价交易弹窗
                // The title is a resource string followed by " #" and the order id, for example
                // "... #123" when mOrderID is 123.
                tvDlgTitle.setText(getContext().getString(R.string.order_market_operation) + " #" + contractData.getString("mOrderID"));
                tvProductName.setText(contractData.getString("mSymbol"));
                tvLotNum.setText(getDirection() + " " + getLotAndAmountByData());
                tvPrice.setText(getContext().getString(R.string.chart_config_trading_price) + " " + contractData.getString("mPrice"));
                dlgBtnOne.setText(R.string.order_result_to_order);
                dlgBtnTwo.setText(R.string.order_result_order_continue);
            } else if (mCurTag.equals("pending_order")) {//挂单操作弹窗
                tvDlgTitle.setText(getContext().getString(R.string.order_operation) + " #" + contractData.getString("mOrderID"));
                tvProductName.setText(contractData.getString("mSymbol"));
                tvLotNum.setText(getDirection() + " " + getLotAndAmountByData());
                tvPrice.setText(getContext().getString(R.string.order_pending_price) + " " + contractData.getString("mPrice"));
                dlgBtnOne.setText(R.string.order_result_to_pending);
                dlgBtnTwo.setText(R.string.order_result_order_continue);
            } else if (mCurTag.equals("close_order") || mCurTag.equals("close_order_quick")) {//平仓操作弹窗
                tvDlgTitle.setText(getContext().getString(R.string.order_close_operation) + " #" + contractData.getString("mOrderID"));
                tvProductName.setText(contractData.getString("mSymbol"));
                // Closing reports the side opposite to the original trade, so a position with
                // mTradeDir 1 is shown as a sale.
                tvLotNum.setText(getContraryDirection() + " " + getLotAndAmountByData());
                tvPrice.setText(getContext().getString(R.string.simplify_order_price) + " " + contractData.getString("mPrice"));
                dlgBtnOne.setText(R.string.order_result_profit);
                dlgBtnTwo.setText(R.string.order_result_to_order);
                tvNetPL.setVisibility(View.VISIBLE);
                // Only the close modes reveal the net profit line.
                tvNetPL.setText(getNetPLStr(contractData));
            } else if (mCurTag.equals("pending_modify_order")) {//挂单修改弹窗
                tvDlgTitle.setText(getContext().getString(R.string.order_pending_modify_operation) + " #" + contractData.getString("mOrderID"));
                tvProductName.setText(contractData.getString("mSymbol"));
                tvLotNum.setText(getDirection() + " " + getLotAndAmountByData());
                tvPrice.setText(getContext().getString(R.string.order_pending_price) + " " + contractData.getString("mPrice"));
                dlgBtnOne.setText(R.string.task_content_see);
                // A modify result has a single button, so the second is hidden, and take-profit
                // and stop-loss lines replace the net result.
                dlgBtnTwo.setVisibility(View.GONE);
                tvTP.setVisibility(View.VISIBLE);
                tvSL.setVisibility(View.VISIBLE);
                tvTP.setText(getProfitDataStr(contractData));
                tvSL.setText(getLossDataStr(contractData));
            } else if (mCurTag.equals("modify_order")) {//持仓修改弹窗
                tvDlgTitle.setText(getContext().getString(R.string.order_pending_modify_operation) + " #" + contractData.getString("mOrderID"));
                tvProductName.setText(contractData.getString("mSymbol"));
                tvLotNum.setText(getDirection() + " " + getLotAndAmountByData());
                // Position modify reuses the pending-modify title but hides the price line.
                tvPrice.setVisibility(View.GONE);
                dlgBtnOne.setText(R.string.task_content_see);
                dlgBtnTwo.setVisibility(View.GONE);
                tvTP.setVisibility(View.VISIBLE);
                tvSL.setVisibility(View.VISIBLE);
                tvTP.setText(getProfitDataStr(contractData));
                tvSL.setText(getLossDataStr(contractData));
            }
        }
    }

    /**
     * 把数据对象传递进来
     *
     * @return
     */
    public OrderSuccDialog setData(DataItemDetail data) {
        this.contractData = data;
        // Returns this so the call chains, as in new
        // OrderSuccDialog(activity).setData(data).show().
        return this;
    }

    @Override
    public void show() {
        // Skips a second show while the dialog is already visible.
        if (isShowing()) return;
        super.show();
    }

    /**
     * 获取手数和交易价值 eg:50手($3.0)
     *
     * @return
     */
    private String getLotAndAmountByData() {
        // Example: mCurLot "2" with mCurAmount "1.5" gives the formatted lot text plus "($1.5)".
        // Empty, "0" or "0.00" gives the lot text alone. A non-numeric amount makes the BigDecimal
        // constructor throw NumberFormatException.
        String amount = contractData.getString("mCurAmount");
        if (!TextUtils.isEmpty(amount)) {
            if (new BigDecimal(amount).compareTo(new BigDecimal(0)) > 0) {
                return getLotByData(contractData) + "(" + getAmountByData(contractData) + ")";
            }
        }
        return getLotByData(contractData);
    }

    /**
     * 根据数据获取手数
     *
     * @param mDetail
     * @return eg : 50手
     */
    private String getLotByData(DataItemDetail mDetail) {
        String lot = mDetail.getString("mCurLot");
        if (TextUtils.isEmpty(lot)) {
            // When mCurLot is empty, the Volume field is used as the lot value instead.
            lot = mDetail.getString("Volume");
        }
        return getContext().getString(R.string.order_trade_lot, lot);
    }

    /**
     * 根据数据获取价格 eg: $12.1
     *
     * @param mDetail
     * @return
     */
    private String getAmountByData(DataItemDetail mDetail) {
        String amount = mDetail.getString("mCurAmount");
        if (TextUtils.isEmpty(amount)) {
            // Empty input falls back to "$0.0". getLotAndAmountByData only reaches this method
            // when the amount is positive, so that caller never gets the fallback.
            amount = "0.0";
        }
        return "$" + amount;
    }

    /**
     * 获取当前交易方向eg:买入/卖出
     *
     * @return
     */
    public String getDirection() {
        // Only the value 1 reads as buy; 0, 2 or any other integer is shown as sale.
        if (contractData.getInt("mTradeDir") == 1) {
            return getContext().getString(R.string.order_trade_type_buy);
        } else {
            return getContext().getString(R.string.order_trade_type_sale);
        }
    }

    /**
     * 获取当前交易反向方向eg:买入/卖出
     * 1是多
     *
     * @return
     */
    public String getContraryDirection() {
        // Mirror of getDirection, used by the close modes: 1 becomes sale and every other value
        // becomes buy.
        if (contractData.getInt("mTradeDir") == 1) {
            return getContext().getString(R.string.order_trade_type_sale);
        } else {
            return getContext().getString(R.string.order_trade_type_buy);
        }
    }

    /**
     * 平仓净损益
     *
     * @return
     */
    private SpannableStringBuilder getNetPLStr(DataItemDetail detail) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Net result is Profit + Interest + Commission, rounded to two decimals. For example,
        // 10.5, -0.2 and -1 give 9.3. All three fields must hold numbers: null or empty text makes
        // Double.parseDouble throw.
        String netPL = DoubleConverter.to2Decimal(DoubleConverter.add(DoubleConverter.add(Double.parseDouble(detail.getString("Profit")),
                Double.parseDouble(detail.getString("Interest"))), Double.parseDouble(detail.getString("Commission"))));
        builder.append(mActivity.getString(R.string.simplify_order_surplus_profit)).append(" ");
        SpannableString netPLSS = new SpannableString("$" + netPL);
        int dir = 1;
        // Only a leading minus selects direction -1, so zero is colored like a gain.
        if (netPL.startsWith("-")) {
            dir = -1;
        }
        // The color span covers the whole "$" + value text, including the dollar sign.
        netPLSS.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceColor(dir)), 0, netPLSS.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(netPLSS);
        return builder;
    }

    /**
     * 止损
     */
    private SpannableStringBuilder getLossDataStr(DataItemDetail detail) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String stopLoss = detail.getString("StopLoss");
        String amount = detail.getString("StopLossAmount");
        // A stop loss that is empty or numerically zero counts as not set, and both the price and
        // the amount show "--".
        if (isValueNotSet(stopLoss)) {
            builder.append(mActivity.getString(R.string.simplify_order_point_loss_value)).append(" ").append("--").append(",")
                    .append(mActivity.getString(R.string.order_type_loss_key)).append(" ")
                    .append("--");
        } else {
            builder.append(mActivity.getString(R.string.simplify_order_point_loss_value)).append(" ").append(stopLoss).append(",")
                    .append(mActivity.getString(R.string.order_type_loss_key)).append(" ");
            SpannableString stopLossAmountSS = new SpannableString(amount);
            // The amount always gets the direction -1 color, the same color getNetPLStr uses for a
            // negative result, without checking its own sign.
            stopLossAmountSS.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceColor(-1)), 0, stopLossAmountSS.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(stopLossAmountSS);
        }
        return builder;
    }

    /**
     * Builds the take-profit line the same way getLossDataStr builds the stop-loss line: the
     * trigger price, a comma, then the amount. When StopProfit is empty or zero, both parts show
     * "--"; otherwise the amount is colored with direction 1, the color a non-negative net result
     * gets.
     */
    private SpannableStringBuilder getProfitDataStr(DataItemDetail detail) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String requestProfitPrice = detail.getString("StopProfit");
        String profitAmount = detail.getString("StopProfitAmount");
        //对止盈数据的设置检测
        if (isValueNotSet(requestProfitPrice)) {
            builder.append(mActivity.getString(R.string.simplify_order_point_win_value)).append(" ").append("--").append(",")
                    .append(mActivity.getString(R.string.order_type_win_key)).append(" ")
                    .append("--");
        } else {
            builder.append(mActivity.getString(R.string.simplify_order_point_win_value)).append(" ").append(requestProfitPrice).append(",")
                    .append(mActivity.getString(R.string.order_type_win_key)).append(" ");
            SpannableString ss = new SpannableString(profitAmount);
            ss.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceColor(1)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(ss);
        }
        return builder;
    }

    /**
     * 对数据的判空处理
     * @param value
     * @return
     */
    private boolean isValueNotSet(String value) {
        // compareTo is used instead of equals so that differently scaled zeros such as "0", "0.0"
        // and "0.00" all count as not set; BigDecimal.equals would treat "0.00" as different from
        // 0.
        return TextUtils.isEmpty(value) || new BigDecimal(value).compareTo(new BigDecimal(0)) == 0;
    }
}
