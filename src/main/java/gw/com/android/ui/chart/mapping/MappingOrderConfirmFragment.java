/*
 * Builds the confirmation dialogs for changing an order or closing a position from the chart, and
 * fills the analytics JSON used when a position is closed. requestData chooses a pending-order
 * edit, a market-order edit or order creation, based on mOrderData and its OrderType. Each dialog
 * path clears and refills the shared mOrderSpannableStringBuilder before showing a two-button
 * dialog. Confirming sends jsonData through AppTerminal.reqOrder with cmd, and a non-zero result
 * reports failure and shows an error prompt from the error config. mContext is cast to
 * BaseActivity to hide the loading indicator when a dialog is cancelled or dismissed, so it must
 * be one.
 */
package gw.com.android.ui.chart.mapping;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.dialog.BaseDialog;
import gw.com.android.ui.dialog.DialogDismissedListener;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.dialog.PopupDoubleBtnDialog;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.DateUtil;
import gw.com.android.utils.GAUtil;
import gw.com.android.utils.TransactionLogUtil;

import org.json.JSONException;

import www.com.library.util.DoubleConverter;
import www.com.library.util.StringUtils;
import www.com.library.view.BtnClickListener;

abstract class MappingOrderConfirmFragment extends MappingOrderBottomBarFragment {

    /**
     * Set in requestData before any dialog is built; no method here sets it back to false.
     */
    boolean isFromSubmitBtn;//是否是从提交订单按钮触发的更改价格

    /**
     * Analytics上传数据
     * 平仓订单
     */
    void initAnalyticsDataMarketCloseOrder() {
        // A single catch covers every put below, so if one step throws, later keys are never
        // written but the earlier ones remain in analyticsJson.
        try {
            analyticsJson.put("close_order_url", "\u56fe\u8868\u5e73\u4ed3");// 		平仓订单来源 *
            analyticsJson.put("close_order_time", DateUtil.getCurrDateAndTime());// 	平仓订单时间 *
            analyticsJson.put("product_name", mSymbol);// 合约名字（code）
            analyticsJson.put("trade_direction", AppMain.getAppString(R.string.order_trade_type_sale_rcn));// 	交易方向 *
            // Direction 1 selects the first escaped label and any other value selects the second;
            // no check is made for values outside 0 and 1.
            if (mPositionModel.getInt("Direction")==1){ // 开仓订单部分 买入还是卖出
                analyticsJson.put("open_order_direction", "\u4e70\u5165");// 开仓方向
            }else {
                analyticsJson.put("open_order_direction", "\u5356\u51fa");// 开仓方向
            }
            String tradeType;
            // A trade mode id of 0 means lots; any other id falls to the amount label. The same
            // string fills both trade_type and close_trade_type.
            if(mTradeMode.getId() == 0){
                tradeType = AppMain.getAppString(R.string.trade_order_lots_rcn);
            } else {
                tradeType =AppMain.getAppString(R.string.trade_order_amount_rcn);
            }
            analyticsJson.put("trade_type", tradeType);// 交易模式 *
            analyticsJson.put("close_trade_type", tradeType); // 	平仓交易模式 *
            analyticsJson.put("closeType","\u624b\u52a8\u5e73\u4ed3");// 	平仓方式 *
            // The quoted price depends on mTradeDir, not on the position's Direction: 1 reads
            // BuyPrice, anything else reads SellPrice.
            if(mTradeDir == 1){
                analyticsJson.put("symbol_price", mPositionModel.getString("BuyPrice"));// 		到价 *
            } else {
                analyticsJson.put("symbol_price", mPositionModel.getString("SellPrice"));// 		到价 *
            }
            // Open and close prices come straight from the position's BuyPrice and SellPrice
            // fields, whatever the direction.
            analyticsJson.put("open_order_price", mPositionModel.getString("BuyPrice"));//   开仓到价*
            analyticsJson.put("close_order_price", mPositionModel.getString("SellPrice"));//   平仓到价  *
            analyticsJson.put("order_lot", mPositionModel.getString("Volume"));//    手数
            analyticsJson.put("close_order_lots", mPositionModel.getString("Volume"));// 	平仓手数（平仓订单字段）
            analyticsJson.put("order_amount", mCurAmount);// 	金额
            analyticsJson.put("close_order_amount", mCurAmount);// 	平仓金额（平仓订单字段）
            // Float.parseFloat throws NumberFormatException on an empty or non-numeric Volume. The
            // catch below swallows it, so order_margin and float_profit_loss are then left out.
            analyticsJson.put("order_margin",mPresenter.calLevelMarginAnalytics(
                    Float.parseFloat(mPositionModel.getString("Volume")),// 	手数 *
                    DoubleConverter.toFloatData(mSymbolModel.getString("MarginInitial_")),       // 	保证金 *
                    mTradeDir));// 	保证金 *
            // Profit is stored as the raw string from the position model, with no parsing or
            // formatting.
            String profit = mPositionModel.getString("Profit");
            analyticsJson.put("float_profit_loss", profit);   // 浮动盈亏 (原值）
        }catch (Exception  e){
            e.printStackTrace();
        }
    }

    /**
     * 发起确认数据请求
     */
    @Override
    public void requestData() {
        // Set before the branch so every path, including creation, sees the submit-button origin.
        isFromSubmitBtn = true;
        // A non-null mOrderData means an existing order is being edited. OrderType 2 or 4 goes to
        // the pending-order dialog and any other type to the market-order dialog. Null means a new
        // order.
        if (mOrderData != null) { // 修改订单
            if (mOrderData.getInt("OrderType")==2 || mOrderData.getInt("OrderType")==4){ // 挂单修改
                doRequestDataPendingModifyOrder();
            }else{ //市价修改
                doRequestDataMarketModifyOrder();
            }
        } else {
            doRequestDataCreateOrder();
        }
    }

    /**
     * 挂单修改订单
     */
    private void doRequestDataPendingModifyOrder() {
        // If any getString throws inside this try, the builder keeps only what was appended so
        // far, and the dialog below still shows that partial text.
        try {
            // The builder is shared across all dialog paths, so clearing it first keeps text from
            // a previous dialog out of this one.
            mOrderSpannableStringBuilder.clear();
            String num = "";
            // priceType 2 adds the limit-pending label and 4 adds the stop-pending label, each
            // with a trailing space; any other value leaves the prefix empty.
            if(priceType == 2){
                num =  AppMain.getAppString(R.string.order_type_create_limit_pending) + " ";
            }else if(priceType == 4){
                num =  AppMain.getAppString(R.string.order_type_create_stop_pending) + " ";
            }

            String text = num;
            if (mPositionModel.getInt("Direction") == 1) { // 买入
                // The prefix and the new Volume from jsonData form one format argument. For
                // example, priceType 4 and Volume "0.5" pass the stop label, a space and "0.5" to
                // the buy-lots string.
                text = AppMain.getAppString(R.string.quote_position_buy_lots, text + jsonData.getString("Volume"));
            } else { // 卖出
                text = AppMain.getAppString(R.string.quote_position_sell_lots, text + jsonData.getString("Volume"));
            }
            mOrderSpannableStringBuilder.append(text);
            mOrderSpannableStringBuilder.append(" ");
            mOrderSpannableStringBuilder.append(mSubName);
            mOrderSpannableStringBuilder.append("\n");

            // The order-price line shows the previous price from mDetail, then "-->", then the new
            // OrderPrice from jsonData.
            mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_price2)).append("\uff1a");
            //价格
            mOrderSpannableStringBuilder.append(mDetail.getString("mPrePrice"))
                    .append("-->")
                    .append(jsonData.optString("OrderPrice"));
            mOrderSpannableStringBuilder.append("\n");
            //止盈价
            mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.confirm_take_profit)).append("\uff1a");

            // The old take-profit comes from mDetail. An empty value shows the not-set text
            // instead of a blank.
            if (TextUtils.isEmpty(mDetail.getString("mPreWin"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                mOrderSpannableStringBuilder.append(mDetail.getString("mPreWin"));
            }
            mOrderSpannableStringBuilder.append("-->");
            // The new take-profit is checked with StringUtils.isValueNotSet rather than an empty
            // test, so whatever that helper treats as unset also shows the not-set text.
            if (StringUtils.isValueNotSet(jsonData.optString("StopProfit"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                SpannableString spannableString = new SpannableString(jsonData.optString("StopProfit"));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorThemeUtil.instance().RiseColor);
                // INCLUSIVE_EXCLUSIVE keeps the span from growing over text appended after it, so
                // only the price gets the rise color.
                spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mOrderSpannableStringBuilder.append(spannableString);
            }
            mOrderSpannableStringBuilder.append("\n");
            //止损价
            mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.confirm_stop_loss)).append("\uff1a");

            // The stop-loss line mirrors the take-profit line, using the fall color for the new
            // value.
            if (TextUtils.isEmpty(mDetail.getString("mPreLoss"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                mOrderSpannableStringBuilder.append(mDetail.getString("mPreLoss"));
            }
            mOrderSpannableStringBuilder.append("-->");
            if (StringUtils.isValueNotSet(jsonData.optString("StopLoss"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                SpannableString spannableString = new SpannableString(jsonData.optString("StopLoss"));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorThemeUtil.instance().FallColor);
                spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mOrderSpannableStringBuilder.append(spannableString);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog shows the builder itself, not a copy, so it depends on nothing else changing
        // the builder while the dialog is open.
        PopupDoubleBtnDialog.newInstance(mContext,
                AppMain.getAppString(R.string.pending_modify_order_confirm_title),
                mOrderSpannableStringBuilder,
                new BtnClickListener() {
                    @Override
                    public void onBtnClick(int viewID) {
                        if (viewID == R.id.action_btn_pos) {
                            // jsonData is serialized at click time, so the request carries its
                            // state when the user confirms.
                            int code = AppTerminal.instance().reqOrder(cmd, jsonData.toString());
                            // Any non-zero code counts as failure. The failure listener runs and,
                            // only when a listener is set, a failed entry is written to the
                            // transaction log.
                            if (code != 0) {
                                if (mOnOrderStatusListener != null) {
                                    mOnOrderStatusListener.onFail();
                                    //交易记录
                                    try {
                                        analyticsJson.put("is_success",false);
                                        analyticsJson.put("log_event_type","open_order");
                                        TransactionLogUtil.saveAction(analyticsJson,getActivity());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                // Code 97 shows the message configured under SERVER_ERROR_1016;
                                // every other non-zero code shows the message under key "1068".
                                if (code == 97) {
                                    PopupConfirmDialog.NotifyPrompt(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
                                } else {
                                    PopupConfirmDialog.NotifyPrompt(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString("1068"));
                                }
                            }
                        } else if (viewID == R.id.action_btn_neg) {
                            ((BaseActivity) mContext).hideLoading();
                        }
                    }
                }
        ).setContentGravity(Gravity.LEFT)
                .setOnDismissedListener(new DialogDismissedListener() {
                    // The dismiss listener hides loading too, so the indicator also clears when
                    // the dialog closes after a positive click.
                    @Override
                    public void onDismissed(BaseDialog dialog) {
                        ((BaseActivity) mContext).hideLoading();
                    }
                })
                .show();
    }

    /**
     * 市价修改订单
     */
    private void doRequestDataMarketModifyOrder() {
        // Same layout as the pending edit, except the first line uses the position's Volume and
        // adds its OpenPrice after "@", and no price-change line is shown.
        try {
            mOrderSpannableStringBuilder.clear();
            String text = "";
            if (mPositionModel.getInt("Direction") == 1) { // 买入
                text = AppMain.getAppString(R.string.quote_position_buy_lots, mPositionModel.getString("Volume"));
            } else { // 卖出
                text = AppMain.getAppString(R.string.quote_position_sell_lots, mPositionModel.getString("Volume"));
            }
            mOrderSpannableStringBuilder.append(text);
            mOrderSpannableStringBuilder.append(" ");
            mOrderSpannableStringBuilder.append(mSubName);
            mOrderSpannableStringBuilder.append(" ");
            mOrderSpannableStringBuilder.append("@");
            mOrderSpannableStringBuilder.append(mPositionModel.getString("OpenPrice"));
            mOrderSpannableStringBuilder.append("\n");
            //止盈价
            mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.confirm_take_profit)).append("\uff1a");

            if (TextUtils.isEmpty(mDetail.getString("mPreWin"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                mOrderSpannableStringBuilder.append(mDetail.getString("mPreWin"));
            }
            mOrderSpannableStringBuilder.append("-->");
            if (StringUtils.isValueNotSet(jsonData.optString("StopProfit"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                SpannableString spannableString = new SpannableString(jsonData.optString("StopProfit"));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorThemeUtil.instance().RiseColor);
                spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mOrderSpannableStringBuilder.append(spannableString);
            }
            mOrderSpannableStringBuilder.append("\n");
            //止损价
            mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.confirm_stop_loss)).append("\uff1a");

            if (TextUtils.isEmpty(mDetail.getString("mPreLoss"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                mOrderSpannableStringBuilder.append(mDetail.getString("mPreLoss"));
            }
            mOrderSpannableStringBuilder.append("-->");
            if (StringUtils.isValueNotSet(jsonData.optString("StopLoss"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                SpannableString spannableString = new SpannableString(jsonData.optString("StopLoss"));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorThemeUtil.instance().FallColor);
                spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mOrderSpannableStringBuilder.append(spannableString);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        PopupDoubleBtnDialog.newInstance(mContext,
                AppMain.getAppString(R.string.market_modify_order_confirm_title),
                mOrderSpannableStringBuilder,
                new BtnClickListener() {
                    @Override
                    public void onBtnClick(int viewID) {
                        if (viewID == R.id.action_btn_pos) {
                            // The market edit uses the same error-code mapping as the pending edit
                            // but writes no transaction log on failure.
                            int code = AppTerminal.instance().reqOrder(cmd, jsonData.toString());
                            if (code != 0) {
                                if (mOnOrderStatusListener != null) {
                                    mOnOrderStatusListener.onFail();
                                }
                                if (code == 97) {
                                    PopupConfirmDialog.NotifyPrompt(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
                                } else {
                                    PopupConfirmDialog.NotifyPrompt(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString("1068"));
                                }
                            }
                        } else if (viewID == R.id.action_btn_neg) {
                            ((BaseActivity) mContext).hideLoading();
                        }
                    }
                }
        ).setContentGravity(Gravity.LEFT)
                .setOnDismissedListener(new DialogDismissedListener() {
                    @Override
                    public void onDismissed(BaseDialog dialog) {
                        ((BaseActivity) mContext).hideLoading();
                    }
                })
                .show();
    }

    /**
     * Builds the close-position prompt from jsonData's Id, then sends an opposite-direction order
     * priced from the position's current quotes.
     */
    void doRequestDataMarketCloseOrder() {
        try {
            mOrderSpannableStringBuilder.clear();
            // 组装成交单号

            mOrderSpannableStringBuilder.append("\u3010#")
                    .append(jsonData.getString("Id"))
                    .append("\u3011");
            // Captured before the prefix is inserted, so mOrderSuccessNeedString holds only the
            // bracketed order id, without the confirmation wording.
            mOrderSuccessNeedString = mOrderSpannableStringBuilder.toString();
            // Inserting at index 0 puts the confirmation text before the id that was already
            // built.
            mOrderSpannableStringBuilder.insert(0, AppMain.getAppString(R.string.confirm_close_this_position));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        PopupDoubleBtnDialog.newInstance(mContext,
                AppMain.getAppString(R.string.confirm_close_this_position_title),
                mOrderSpannableStringBuilder,
                new BtnClickListener() {
                    @Override
                    public void onBtnClick(int viewID) {
                        if (viewID == R.id.action_btn_pos) {
                            try {//买入订单 平仓订单要卖出 卖出订单要平仓需要买入
                                // A buy (Direction 1) closes with a sell, so oppositeOrder is 0
                                // and OrderPrice takes SellPrice. Any other direction gives 1 and
                                // takes BuyPrice.
                                int dir = mPositionModel.getInt("Direction");
                                int oppositeOrder = (dir == 1) ? 0 : 1;
                                if(oppositeOrder == 1){
                                    jsonData.put("OrderPrice",mPositionModel.getString("BuyPrice"));
                                }else {
                                    jsonData.put("OrderPrice",mPositionModel.getString("SellPrice"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The analytics event is sent before reqOrder, so it is recorded
                            // whether or not the request succeeds.
                            GAUtil.trackEvent(GAUtil.EventAction.REQUERY_CLOSE_ORDER.getValue(), analyticsJson);
                            int code = AppTerminal.instance().reqOrder(cmd, jsonData.toString());
                            if (code != 0) {
                                if (mOnOrderStatusListener != null) {
                                    mOnOrderStatusListener.onFail();
                                }
                                // Unlike the edit paths, every non-zero close code shows the
                                // SERVER_ERROR_1016 message, and the prompt is shown on mContext
                                // rather than getActivity().
                                PopupConfirmDialog.NotifyPrompt(mContext, ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
                            }
                        } else if (viewID == R.id.action_btn_neg) {
                            ((BaseActivity) mContext).hideLoading();
                        }
                    }
                }
        ).setContentGravity(Gravity.LEFT)
                .setOnDismissedListener(new DialogDismissedListener() {
                    // As in the other dialogs, dismissal hides loading on both the confirm and the
                    // cancel path.
                    @Override
                    public void onDismissed(BaseDialog dialog) {
                        ((BaseActivity) mContext).hideLoading();
                    }
                })
                .show();
    }
}
