/*
 * Drives the bottom bar of an order panel on the chart. Two bubbles switch stop loss and take
 * profit on or off and show their prices. A discard action resets the panel. A confirmation dialog
 * summarises the order and sends it through AppTerminal.reqOrder. State lives in fields shared
 * with the parent and subclasses: the on/off flags, loss and profit points and amounts,
 * mInputPrice and jsonData. setLotVolume takes lot or amount changes, updates that state and posts
 * message 5006, so the handler refreshes the dynamic views and rechecks errors through the
 * abstract hooks.
 */
package gw.com.android.ui.chart.mapping;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.presenter.PropertyPresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.chart.ChartMappingActivity;
import gw.com.android.ui.dialog.BaseDialog;
import gw.com.android.ui.dialog.DialogDismissedListener;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.dialog.PopupDoubleBtnDialog;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.GAUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.util.DoubleConverter;
import www.com.library.util.StringUtils;
import www.com.library.view.BtnClickListener;

/**
 * Desc:    挂单订单页数据
 */
abstract class MappingOrderBottomBarFragment extends MappingOrderFragment {

    /**
     * Toggled by the loss bubble in onClickBottomDiscard and cleared by doResetTrade; while false
     * the bottom label shows the placeholder text in grey instead of a price.
     */
    boolean isNeedSetLoss;//是否设置止损
    /**
     * Profit counterpart of isNeedSetLoss, toggled by the profit bubble.
     */
    boolean isNeedSetProfit;//是否设置止赢

    //止损
    @BindView(R.id.order_loss_bottom_price)
    TextView mOrderLossBottomPrice;
    //止盈
    @BindView(R.id.order_profit_bottom_price)
    TextView mOrderProfitBottomPrice;

    /**
     * Pending kind used for the dialog prefix: 2 adds the limit-pending label, 4 the stop-pending
     * label, any other value none. checkErrorPendingModifyOrder overwrites it from the order's
     * OrderType.
     */
    int priceType = 2;
    /**
     * Summary text up to and including the "@", captured before the price and stop lines are
     * appended; null until doRequestDataCreateOrder first runs.
     */
    String mOrderSuccessNeedString;
    /**
     * Used with compareTo rather than equals, so "0" and "0.00" both count as zero.
     */
    BigDecimal zeroBigDecimal = new BigDecimal(0);

    /**
     * Price the order is calculated at. doCalculateData overwrites it with the tick or order price
     * when no moved price applies, and doResetTrade puts it back to "0".
     */
    String mInputPrice = "0";

    BaseOrderFragment.TradeMode mTradeMode;
    PropertyPresenter mPropertyPresenter;

    /**
     * Reused for every confirmation and cleared at the start of doRequestDataCreateOrder, so text
     * from an earlier order does not remain.
     */
    SpannableStringBuilder mOrderSpannableStringBuilder = new SpannableStringBuilder();

    /**
     * Only message 5006 is handled. Senders remove any queued 5006 before sending, so a burst of
     * lot or amount changes leaves at most one pending refresh. It is built without an explicit
     * Looper, so it runs on the thread that creates the fragment.
     */
    Handler HandlerCallback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                // refresh the dynamic views after the lot or amount changed
                case 5006:
                    try {
                        // Views are rebuilt first and then validated; passing false reports errors
                        // without a toast.
                        onConfigDynamicViews(false, true);
                        checkError(false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Builds the order summary and shows it in a two-button dialog; only the positive button sends
     * the order. The lines are: direction with optional pending prefix and volume, then name and
     * "@" price or the market-price label; take profit; stop loss; expected margin; account type.
     * A JSONException stops the text partway, but the dialog still opens with what was built. The
     * expected figures are read from chartDataItemDetail.
     */
    void doRequestDataCreateOrder() {
        String tradeDirText;
        try {
            mOrderSpannableStringBuilder.clear();
            String prefixStr = "";
            if (hasMoveOpenPrice) {
                if (priceType == 2) {
                    prefixStr = AppMain.getAppString(R.string.order_type_create_limit_pending) + " ";
                } else if (priceType == 4) {
                    prefixStr = AppMain.getAppString(R.string.order_type_create_stop_pending) + " ";
                }
            }
            if (mTradeDir == 1) {
                tradeDirText = AppMain.getAppString(R.string.quote_position_buy_lots, prefixStr + jsonData.getString("Volume"));
            } else {
                tradeDirText = AppMain.getAppString(R.string.quote_position_sell_lots, prefixStr + jsonData.getString("Volume"));
            }

            mOrderSpannableStringBuilder.append(tradeDirText);
            mOrderSpannableStringBuilder.append(" ");
            mOrderSpannableStringBuilder.append(mSubName);
            mOrderSpannableStringBuilder.append("@");

            mOrderSuccessNeedString = mOrderSpannableStringBuilder.toString();


            if (hasMoveOpenPrice) {
                mOrderSpannableStringBuilder.append(jsonData.optString("OrderPrice"));
            } else {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.confirm_market_price));
            }
            mOrderSpannableStringBuilder.append("\n");
            mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.confirm_take_profit));
            mOrderSpannableStringBuilder.append("\uff1a");
            if (!jsonData.has("StopProfit") || StringUtils.isValueNotSet(jsonData.optString("StopProfit"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                // The expected profit gets a sign and a dollar: "-12.5" becomes "-$12.5", "3.2"
                // becomes "+$3.2", and an empty value gives "+$". The stop price plus that figure
                // is coloured with the rise colour.
                String caluResult = chartDataItemDetail.getString("expect_profit");
                String expectProfit = "";
                if (!TextUtils.isEmpty(caluResult) && Double.parseDouble(caluResult) < 0) {
                    expectProfit = "-$" + caluResult.replace("-", "");
                } else {
                    expectProfit = "+$" + caluResult;
                }
                SpannableString spannableString = new SpannableString(jsonData.optString("StopProfit") + "(" + expectProfit + ")");
                spannableString.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().RiseColor),
                        0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mOrderSpannableStringBuilder.append(spannableString);
            }
            mOrderSpannableStringBuilder.append("\n");
            mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.confirm_stop_loss));
            mOrderSpannableStringBuilder.append("\uff1a");
            if (!jsonData.has("StopLoss") || StringUtils.isValueNotSet(jsonData.optString("StopLoss"))) {
                mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                // Same formatting as the profit line but from expect_loss and in the fall colour;
                // a non-negative figure still gets "+$".
                String caluResult = chartDataItemDetail.getString("expect_loss");
                String lossResult = "";
                if (!TextUtils.isEmpty(caluResult) && Double.parseDouble(caluResult) < 0) {
                    lossResult = "-$" + caluResult.replace("-", "");
                } else {
                    lossResult = "+$" + caluResult;
                }
                SpannableString spannableString = new SpannableString(jsonData.optString("StopLoss") + "(" + lossResult + ")");
                spannableString.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().FallColor),
                        0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mOrderSpannableStringBuilder.append(spannableString);
            }
            mOrderSpannableStringBuilder.append("\n");
            mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.confirm_margin_expected));
            mOrderSpannableStringBuilder.append("\uff1a");
            // Margin is shown only when both symbol and presenter exist; otherwise the label
            // stands with no value.
            if (mSymbolModel != null && mPresenter != null) {
                // toString drops the grey span that getMarginValue attached, so the black span set
                // below is the one that applies.
                String caluResult = "$" + getMarginValue().toString();
                SpannableString spannableString = new SpannableString(caluResult);
                spannableString.setSpan(new ForegroundColorSpan(Color.BLACK),
                        0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mOrderSpannableStringBuilder.append(spannableString);
            }
            mOrderSpannableStringBuilder.append("\n");
            mOrderSpannableStringBuilder.append(AppMain.getAppString(R.string.me_top_account));
            String accountTypeString = "";
            // Accounts that are neither real nor demo get an empty string, so the line ends with
            // the bare label.
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                accountTypeString = AppMain.getAppString(R.string.login_open_real_trade);
            } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                accountTypeString = AppMain.getAppString(R.string.login_open_demo_trade);
            }
            SpannableString spannableString = new SpannableString(accountTypeString);

            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK),
                    0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mOrderSpannableStringBuilder.append(spannableString);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        PopupDoubleBtnDialog.newInstance(mContext,
                AppMain.getAppString(R.string.confirm_your_order),
                mOrderSpannableStringBuilder, new BtnClickListener() {
                    @Override
                    public void onBtnClick(int viewID) {
                        if (viewID == R.id.action_btn_pos) {
                            try {
                                // A market order has no price until confirmation, so the current
                                // tick is written in at click time: BuyPrice for direction 1,
                                // SellPrice otherwise.
                                if (!hasMoveOpenPrice) {
                                    if (mTradeDir == 1) {
                                        jsonData.put("OrderPrice", mTickModel.getString("BuyPrice"));
                                    } else {
                                        jsonData.put("OrderPrice", mTickModel.getString("SellPrice"));
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            GAUtil.trackEvent(GAUtil.EventAction.REQUERY_ORDER.getValue(), analyticsJson);

                            // A non-zero return is treated as failure: the listener gets onFail
                            // and the user sees the configured text for SERVER_ERROR_1016.
                            if (AppTerminal.instance().reqOrder(cmd, jsonData.toString()) != 0) {
                                if (mOnOrderStatusListener != null) {
                                    mOnOrderStatusListener.onFail();
                                }
                                PopupConfirmDialog.NotifyPrompt(mContext, ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
                            }
                        } else if (viewID == R.id.action_btn_neg) {
                            ((BaseActivity) mContext).hideLoading();
                        }
                    }
                }).setContentGravity(Gravity.LEFT).setOnDismissedListener(new DialogDismissedListener() {
            // Hiding the loading indicator on dismissal covers closes that do not come through the
            // negative button.
            @Override
            public void onDismissed(BaseDialog dialog) {
                ((BaseActivity) mContext).hideLoading();
            }
        }).show();

    }

    /**
     * Asks the presenter to update the margin level for mUiCode; nothing happens without a
     * presenter.
     */
    public void onMarginNotify(int mSwitch) {
        if (mPresenter != null) {
            mPresenter.setMarginLevel(mUiCode);
        }
    }

    /**
     * In lot mode, mCurLot is parsed as a float, so it must hold a number. The presenter then
     * computes the margin from it, the symbol's MarginInitial_ and the direction. In amount mode,
     * the invested amount in mCurAmount is shown as the margin directly. Either result is wrapped
     * in a grey span.
     */
    SpannableString getMarginValue() {
        float volume;
        String marginValue;
        SpannableString spannableString;
        if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
            volume = Float.parseFloat(mCurLot);
            marginValue = mPresenter.calLevelMargin(volume, DoubleConverter.toFloatData(mSymbolModel.getString("MarginInitial_")), mTradeDir);
        } else {
            marginValue = mCurAmount;
        }
        spannableString = new SpannableString(marginValue);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)),
                0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Runs when the amount changes. It derives stop prices from the current mCurAmount, which
     * setLotVolume has not replaced yet. CaclLimitExpectProfit then recomputes expected loss and
     * win for the volume of the new amount. So the stop price levels stay put while mCurLossAmount
     * and mCurProfitAmount follow the new size. An empty native result sets both to empty strings;
     * an exception leaves them unchanged.
     */
    private void doCalculateLossAndProfitEditText(String currentAmountStep, boolean isLossNeedMinus) {
        try {
            String openPrice = mInputPrice;
            String lossAmount = mCurLossAmount;
            // The stored loss amount may carry a minus sign; the price helper gets it unsigned.
            String tempCallLossAmount = TextUtils.isEmpty(lossAmount) ? lossAmount : lossAmount.replace("-", "");
            String profitAmount = mCurProfitAmount;

            String lossPrice = TradeBusiness.getPendingOrderLossPriceByAmount(mCurAmount, tempCallLossAmount, openPrice, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelStopType());
            String winPrice = TradeBusiness.getPendingOrderWinPriceByAmount(mCurAmount, profitAmount, openPrice, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModelStopType());
            String currentLotVolume = TradeBusiness.getLotValueByAmount(currentAmountStep, mPresenter, mSymbolModel);
            mCalProfitJson.put("Direction", getRangeModelStopType().mTradeDir);
            mCalProfitJson.put("CodeId", Long.parseLong(getRangeModelStopType().mCode));
            // With no typed price, the range model's system price is used as the open price.
            if (TextUtils.isEmpty(openPrice)) {
                mCalProfitJson.put("OpenPrice", getRangeModelStopType().mSysPrice);
            } else {
                mCalProfitJson.put("OpenPrice", openPrice);
            }
            mCalProfitJson.put("Volume", currentLotVolume);
            mCalProfitJson.put("StopLoss", lossPrice);
            mCalProfitJson.put("StopProfit", winPrice);

            String caluResult = AppTerminal.instance().CaclLimitExpectProfit(mCalProfitJson.toString());
            String lossResult = "";
            String winResult = "";
            if (!TextUtils.isEmpty(caluResult)) {
                JSONObject object = new JSONObject(caluResult);
                String loss = object.has("expect_loss") ? object.getString("expect_loss") : "";
                lossResult = loss;
                String win = object.has("expect_win") ? object.getString("expect_win") : "";
                winResult = win;

            }

            mCurLossAmount = lossResult;
            mCurProfitAmount = winResult;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty input is ignored. Lot mode just stores the new lot. Amount mode rescales the stop
     * amounts before storing the amount, because doCalculateLossAndProfitEditText must still see
     * the old mCurAmount. In both modes message 5006 is re-queued so the views refresh once.
     */
    public void setLotVolume(String currentAmountStep, BaseOrderFragment.TradeMode tradeMode) {
        try {
            if (tradeMode == BaseOrderFragment.TradeMode.LOT) {
                if (!TextUtils.isEmpty(currentAmountStep)) {
                    mCurLot = currentAmountStep;
                    if (HandlerCallback != null) {
                        HandlerCallback.removeMessages(5006);
                        HandlerCallback.sendEmptyMessage(5006);
                    }
                }

            } else {
                if (!TextUtils.isEmpty(currentAmountStep)) {

                    doCalculateLossAndProfitEditText(currentAmountStep, false);

                    mCurAmount = currentAmountStep;
                    if (HandlerCallback != null) {
                        HandlerCallback.removeMessages(5006);
                        HandlerCallback.sendEmptyMessage(5006);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClickBottomDiscard(View view) {
        PopupDoubleBtnDialog mPopupDialog;
        switch (view.getId()) {
            case R.id.order_loss_bottom_price_parent://通过气泡view的id来进行判断是哪个气泡
                // The flag flips before the range-model check, so a click with no range model
                // still toggles it but returns without notifying or redrawing.
                isNeedSetLoss = !isNeedSetLoss;
                if (getRangeModel() == null) {
                    return;
                }
                if (mOnOrderStatusListener != null) {
                    mOnOrderStatusListener.onLossNeedSetChanged(isNeedSetLoss);

                    String mCurLoss = mCurLossPoint;
                    // With no loss distance yet (empty or zero points), it is seeded with the
                    // range model's minimum pips. The matching loss amount is computed with a
                    // profit price of "0", then listeners and the error check run. This seeding
                    // happens whether the bubble is turned on or off.
                    if (TextUtils.isEmpty(mCurLoss) || new BigDecimal(mCurLoss).compareTo(zeroBigDecimal) == 0) {
                        mCurLossPoint = getRangeModel().minPips;
                        String currentLossPrice = TradeBusiness.lossPointToPrice(mCurLossPoint, getBottomBtnRangeModel());
                        mCurLossAmount = TradeBusiness.getTradeLossAndProfitBean(mCurAmount, currentLossPrice, "0", mInputPrice, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModel()).lossAmount;
                        doNotifyListener(true, NotifyType.LOSS);
                        checkError(false);
                    }
                    doSetBottomLossText();
                }
                break;
            case R.id.order_profit_bottom_price_parent:
                isNeedSetProfit = !isNeedSetProfit;
                if (getRangeModel() == null) {
                    return;
                }
                if (mOnOrderStatusListener != null) {
                    mOnOrderStatusListener.onProfitNeedSetChanged(isNeedSetProfit);
                    String mCurProfit = mCurProfitPoint;
                    // Same seeding for profit: minimum pips, price from the bottom-button range
                    // model, and the win amount computed with a loss price of "0".
                    if (TextUtils.isEmpty(mCurProfit) || new BigDecimal(mCurProfit).compareTo(zeroBigDecimal) == 0) {
                        mCurProfitPoint = getRangeModel().minPips;
                        String currentWinPrice = TradeBusiness.profitPointToPrice(mCurProfitPoint, getBottomBtnRangeModel());
                        mCurProfitAmount = TradeBusiness.getTradeLossAndProfitBean(mCurAmount, "0", currentWinPrice, mInputPrice, mTickModel, mSymbolModel, mPropertyPresenter, getRangeModel()).winAmount;
                        doNotifyListener(true, NotifyType.PROFIT);
                        checkError(false);
                    }
                    doSetBottomProfitText();
                }
                break;
            // Discard asks for confirmation; only the positive button resets the trade.
            case R.id.mapping_market_discard:
                mPopupDialog = PopupDoubleBtnDialog.newInstance(mContext,
                        AppMain.getAppString(R.string.confirm_close_this_pending_title),
                        new BtnClickListener() {
                            @Override
                            public void onBtnClick(int viewID) {
                                if (viewID == R.id.action_btn_pos) {
                                    doResetTrade();
                                } else if (viewID == R.id.action_btn_neg) {
                                    ((BaseActivity) mContext).hideLoading();
                                }
                            }
                        });
                mPopupDialog.show();
                break;
        }
    }

    /**
     * Returns the panel to a market order with no stops: flags off; price, points and amounts back
     * to "0"; listeners told; bottom labels redrawn. In ChartMappingActivity it also hides the
     * trade parent, enables the trade view and disables chart touch. mOnOrderStatusListener must
     * be set; otherwise the exception is caught and the later steps do not run.
     */
    public void doResetTrade() {
        try {
            hasMoveOpenPrice = false;
            isNeedSetLoss = false;
            isNeedSetProfit = false;

            mInputPrice = "0";
            mCurLossPoint = "0";
            mCurProfitPoint = "0";
            mCurLossAmount = "0";
            mCurProfitAmount = "0";
            mOnOrderStatusListener.onHasMoveOpenPriceChanged(hasMoveOpenPrice);
            mOnOrderStatusListener.onLossNeedSetChanged(false);
            mOnOrderStatusListener.onProfitNeedSetChanged(false);
            doSetBottomText();

            if (mContext instanceof ChartMappingActivity) {
                ((ChartMappingActivity) mContext).doSetTradeParentVisible(false);
                ((ChartMappingActivity) mContext).doSetTradeViewEnable(true);
                ((ChartMappingActivity) mContext).doSetChartCanTouch(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void doSetBottomText() {
        doSetBottomLossText();
        doSetBottomProfitText();
    }

    private void doSetBottomLossText() {
        try {
            String lossNoSet = AppMain.getAppString(R.string.trade_order_loss_price);
            String lossContent = "";

            String mCurLoss = mCurLossPoint;
            // With no loss points the range edge is used: maxRangeLoss for direction 1,
            // minRangeLoss otherwise. The value shows only while isNeedSetLoss is true, in the
            // fall colour.
            if (!TextUtils.isEmpty(mCurLoss) && new BigDecimal(mCurLoss).compareTo(zeroBigDecimal) != 0) {
                lossContent = TradeBusiness.lossPointToPrice(mCurLossPoint, getRangeModel());
            } else {
                lossContent = mTradeDir == 1 ? getRangeModel().maxRangeLoss : getRangeModel().minRangeLoss;
            }
            if (!isNeedSetLoss) {
                mOrderLossBottomPrice.setText(AppMain.getAppString(R.string.trade_order_loss_price));
                mOrderLossBottomPrice.setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                mOrderLossBottomPrice.setText(lossContent);
                mOrderLossBottomPrice.setTextColor(ColorThemeUtil.instance().FallColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doSetBottomProfitText() {
        try {
            String profitNoSet = AppMain.getAppString(R.string.trade_order_win_price);
            String profitContent = "";
            String mCurProfit = mCurProfitPoint;
            // Mirror of the loss text: with no points, minRangeWin for direction 1 and maxRangeWin
            // otherwise, shown in the rise colour when enabled.
            if (!TextUtils.isEmpty(mCurProfit) && new BigDecimal(mCurProfit).compareTo(zeroBigDecimal) != 0) {
                profitContent = TradeBusiness.profitPointToPrice(mCurProfitPoint, getRangeModel());
            } else {
                profitContent = mTradeDir == 1 ? getRangeModel().minRangeWin : getRangeModel().maxRangeWin;
            }
            if (!isNeedSetProfit) {
                mOrderProfitBottomPrice.setText(AppMain.getAppString(R.string.trade_order_win_price));
                mOrderProfitBottomPrice.setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                mOrderProfitBottomPrice.setText(profitContent);
                mOrderProfitBottomPrice.setTextColor(ColorThemeUtil.instance().RiseColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void doPendingCancelOrderFailNotify(int errNo, int errInfo) {

    }

    void doPendingModifyOrderFailNotify(int errNo, int errinfo) {

    }

    public String getOrderSuccessNeedString() {
        return mOrderSuccessNeedString;
    }


    @Override
    public void resetTradeParams() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mapping_create_order;
    }

    /**
     * Sets text only; colours stay as the last doSetBottomLossText or doSetBottomProfitText left
     * them, and a disabled side shows its placeholder label.
     */
    public void setOrderLossAndProfitValue(String profitPriceStr, String lossPriceStr) {
        if (isNeedSetProfit) {
            mOrderProfitBottomPrice.setText(profitPriceStr);
        } else {
            mOrderProfitBottomPrice.setText(AppMain.getAppString(R.string.trade_order_win_price));
        }

        if (isNeedSetLoss) {
            mOrderLossBottomPrice.setText(lossPriceStr);
        } else {
            mOrderLossBottomPrice.setText(AppMain.getAppString(R.string.trade_order_loss_price));
        }
    }

    protected void showLotMode() {

    }

    protected void showAmountMode() {

    }

    /**
     * Tells doNotifyListener which values changed; the bubble handlers pass LOSS or PROFIT.
     */
    public enum NotifyType { ALL, PRICE, LOSS, PROFIT }

    /**
     * Rebuilds views that depend on the lot or amount; the handler calls it with isFirst false and
     * needResetPrice true.
     */
    abstract void onConfigDynamicViews(boolean isFirst, boolean needResetPrice);

    abstract void doNotifyListener(boolean isNeedResetPrice, NotifyType notifyType);

    /**
     * Returns true when an error is found, and needToast decides whether it also appears as a
     * popup. The handler and the bubble handlers pass false.
     */
    abstract boolean checkError(boolean needToast);
}
