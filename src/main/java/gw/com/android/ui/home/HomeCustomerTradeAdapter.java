/*
 * Binds one row per customer trade: the trade time, customer number, a buy or sell badge, product
 * name, volume with a lot unit, and a signed profit coloured by its sign. Every value comes from
 * the bound bean, so rows share no state.
 */
package gw.com.android.ui.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.net.beans.HomeCustomerTradeBean;

import java.util.List;

import www.com.library.util.StringFormatter;

public class HomeCustomerTradeAdapter extends BaseQuickAdapter<HomeCustomerTradeBean, BaseViewHolder> {

    public HomeCustomerTradeAdapter(List<HomeCustomerTradeBean> data) {
        super(R.layout.list_item_home_customer_trade, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCustomerTradeBean item) {
        //交易时间
        if (item.getTradeTime() != null) {
            // The bean gives milliseconds, and the formatter takes whole seconds as an int, so
            // 5000 ms becomes 5. A null time leaves the text unchanged.
            long tradeTime = item.getTradeTime();//毫秒
            helper.setText(R.id.tv_trade_time, StringFormatter.instance().secSimpleDate((int) (tradeTime / 1000)));
        }
        //客户号
        helper.setText(R.id.tv_customer_number, item.getCustomerNo());
        //交易方向：buy/sell
        helper.setText(R.id.tv_close_direction, item.getCloseDirection());
        //交易方向  背景
        if ("buy".equalsIgnoreCase(item.getCloseDirection())) {
            // Only a case-insensitive "buy" gets the buy background. Any other value, null
            // included, gets the sell background.
            helper.setBackgroundRes(R.id.tv_close_direction, R.drawable.home_customer_trade_direction_buy_bg);
        } else {
            helper.setBackgroundRes(R.id.tv_close_direction, R.drawable.home_customer_trade_direction_sell_bg);
        }
        //商品显示名称
        helper.setText(R.id.tv_display_name, item.getDisplayName());
        //交易手数
        helper.setText(R.id.tv_trade_volume, item.getTradeVolume() + " " + AppMain.getAppString(R.string.home_customer_trade_lot));
        //交易盈亏
        String profit = null;
        if (item.getProfit() != null) {
            // A minus sign gets "$" inserted after it, e.g. "-12.5" shows red as "-$12.5", while
            // "12.5" shows green as "+$12.5". A null profit shows no text.
            if (item.getProfit().contains("-")) {
                profit = item.getProfit().replace("-", "-$");
                // Context.getColor(int) needs API level 23 or later. The text colour is left
                // unchanged when profit is null.
                helper.setTextColor(R.id.tv_profit, mContext.getColor(R.color.color_FB605A));
            } else {
                profit = "+$" + item.getProfit();
                helper.setTextColor(R.id.tv_profit, mContext.getColor(R.color.color_4AC158));
            }
        }
        // Always runs, so a null profit sets null text instead of leaving an older value in place.
        helper.setText(R.id.tv_profit, profit);
    }
}
