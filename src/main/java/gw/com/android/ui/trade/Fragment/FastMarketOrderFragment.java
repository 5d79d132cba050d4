/*
 * Fast-trade order form built on MarketOrderFragmentOld with its own layout, smaller input text, a
 * cancel button that backs out, and a direction bar that submits. A tap on the bar goes through
 * submitTrade, which checks the network, then through commitOrder, which in amount mode rejects
 * amounts that are not whole multiples of stepsAmount, and then to the parent commit. Price
 * updates show only the side chosen by mTradeDir and colour the controls by direction.
 * setMarginView writes the margin and balance texts for either lot or amount mode.
 */
package gw.com.android.ui.trade.Fragment;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.ui.trade.TradeBusiness;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.OnNoDoubleClickListener;

import java.math.BigDecimal;

import www.com.library.app.Logger;
import www.com.library.util.NetworkMonitor;

/**
 * 内容：闪电交易入口
 */
public class FastMarketOrderFragment extends MarketOrderFragmentOld {

    /**
     * Both fields are filled by optional lookups, but initLayoutView sets listeners on them
     * without checks, so this layout has to contain both views.
     */
    TextView mBtnCustomCancel;
    LinearLayout mLlTradeDirection;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_fast_create_market;
    }

    @Override
    protected void initLayoutView() {
        super.initLayoutView();         //必须最初调用

        // 修改手数字体
        mLotTitleView.setTextSize(11);
        mAmountTitleView.setTextSize(10);
        morder_input_amount_step_text.setTextSize(10);

        btn_custom_tips_image.setVisibility(View.GONE);

        // Cancel leaves the form the same way as the back key does.
        mBtnCustomCancel.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mContext.onBackPressed();
            }
        });

        mLlTradeDirection.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                submitTrade();
            }
        });
    }

    @Override
    protected void updateBackgroundWithPrice() {
        // A value of 1 selects the buy label and buy price; any other value selects sell.
        if (mTradeDir == 1) {
            m_ConfirmButton.setText(AppMain.getAppString(R.string.order_trade_type_buy));
            buy_price_layout.setVisibility(View.VISIBLE);
            sell_price_layout.setVisibility(View.GONE);
        } else {
            m_ConfirmButton.setText(AppMain.getAppString(R.string.order_trade_type_sale));
            buy_price_layout.setVisibility(View.GONE);
            sell_price_layout.setVisibility(View.VISIBLE);
        }

        // Both colour calls pass 1 for buy and -1 otherwise, so the button and the bar always
        // share one price colour.
        if(mLlTradeDirection!=null) {
            // 按买卖方向设置背景色
            m_ConfirmButton.setBackgroundColor(ColorThemeUtil.instance().getPriceColor((mTradeDir == 1) ? 1 : -1));
            mLlTradeDirection.setBackgroundColor(ColorThemeUtil.instance().getPriceColor((mTradeDir != 1) ? -1 : 1));
        }
    }

    @Override
    public void updateWithPrice() {
        // Without a tick, neither the prices nor the direction display change.
        if (mTickModel != null) {
            m_buypriceView.updateWithPrice(mTickModel.getString("BuyPrice"), mTickModel.getString("ZoomRule"),
                    true);
            m_sellpriceView.updateWithPrice(mTickModel.getString("SellPrice"), mTickModel.getString("ZoomRule"),
                    true);
            updateBackgroundWithPrice();
        }
    }

    @Override
    protected void setMarginView() {
        // The margin value is computed before the null checks, so it is computed even when the
        // method then returns early.
        String mMarginValue = getMarginValue();
        if (order_create_bottom_margin == null || mSymbolModel == null || mPresenter == null ){
            return;
        }
        String titleMargin = "";
        // In lot mode, the tip shows the current lot count and margin. In amount mode, it shows
        // the margin and the lot equivalent of the entered amount, plus a step hint that starts
        // with a comma.
        if (mTradeMode ==TradeMode.LOT) {
            // 交易手数
            if (mOrderInputLotStepText != null) {
                SpannableStringBuilder ssLot = setNumColor(AppMain.getAppString(R.string.lot_edit_text_tips,
                        String.valueOf(mLotEditView.getFloatValue()), mMarginValue));
                mOrderInputLotStepText.setText(ssLot);
            }
            titleMargin = AppMain.getAppString(R.string.order_title_margin);
        } else {
            // 交易金额
            String amountStepText = ","+AppMain.getAppString(R.string.amount_input_tips, String.valueOf(stepsAmount));
            SpannableStringBuilder ss = setNumColor(AppMain.getAppString(R.string.amount_edit_text_tips, mMarginValue, TradeBusiness.getLotValueByAmount(mAmountEditView.getValueString(), mPresenter, mSymbolModel)));
                mOrderInputAmountLotText.setText(ss);
            morder_input_amount_step_text.setText(amountStepText);
            titleMargin = AppMain.getAppString(R.string.order_investment_amount);
        }

        String margin = titleMargin + " $" + mMarginValue;
        btn_custom_tips.setText(margin);

        // 维持保证金
        if (GTConfig.instance().getBooleanValue("KeepAssetsshow", true)) {
            order_create_bottom_margin.setText(AppMain.getAppString(R.string.order_title_margin_balance)
                    + " " + (getBalance()));
        } else {
            order_create_bottom_margin.setText(AppMain.getAppString(R.string.order_title_margin_balance)
                    + "* * * *");
        }
    }

    @Override
    protected void commitOrder() {
        // 必须是整数倍
        boolean dataError=false;
        if(mTradeMode == TradeMode.AMOUNT) {
            String amount = mAmountEditView.getValueString();
            // A step of 0 skips the check, which also avoids dividing by zero.
            if (stepsAmount != 0) {
                // The amount 250 with step 100 leaves a remainder of 50 and is rejected, while 300
                // leaves 0 and passes. A non-numeric amount string makes the BigDecimal
                // constructor throw NumberFormatException.
                BigDecimal[] results = new BigDecimal(amount).divideAndRemainder(new BigDecimal(stepsAmount));
                if (results[1].compareTo(new BigDecimal(0)) != 0) {
                    dataError=true;
                }
            }
        }
        // A rejected amount returns silently, with no message to the user.
        if(!dataError) {
            super.commitOrder();
        }
    }

    void submitTrade(){
        Logger.i("下单响应按钮事件");
        // Without a network connection, the tap is ignored silently.
        if(!NetworkMonitor.hasNetWork()){
            return;
        }
        commitOrder();
    }

}
