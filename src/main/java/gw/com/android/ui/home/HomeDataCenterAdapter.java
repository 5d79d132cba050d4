/*
 * Fills each row with a symbol name, its buy and sell ratios as whole percentages, and a progress
 * bar showing the buy share. A tap on the row looks up the symbol's quote entry. If the entry is
 * found, it opens that symbol's chart and sends an analytics event naming the product.
 */
package gw.com.android.ui.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.model.DataManager;
import gw.com.android.net.beans.HomeDataCenterBean;
import gw.com.android.ui.views.progressbar.MagicProgressBar;
import gw.com.android.utils.GAUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

public class HomeDataCenterAdapter extends BaseQuickAdapter<HomeDataCenterBean, BaseViewHolder> {

    public HomeDataCenterAdapter(List<HomeDataCenterBean> data) {
        super(R.layout.list_item_home_data_center, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeDataCenterBean mItem) {
        helper.setText(R.id.tv_data_title, mItem.getSymbol());
        String sellRatiosString = mItem.getSellRatios();
        String buyRatiosString = mItem.getBuyRatios();
        // Ratios arrive as fraction strings: "0.634" becomes 63.4, and "%.0f" turns that into
        // "63%". Float.valueOf throws on a null or non-numeric string.
        float sellRatios = Float.valueOf(sellRatiosString) * 100;
        float buyRatios = Float.valueOf(buyRatiosString) * 100;
        helper.setText(R.id.tv_buy_ratios, String.format("%.0f", buyRatios) + "%");
        helper.setText(R.id.tv_sell_ratios, String.format("%.0f", sellRatios) + "%");
        MagicProgressBar magicProgressBar = helper.getView(R.id.progressbar);
        // The bar gets the unscaled fraction (0.634), not the percentage.
        magicProgressBar.setSmoothPercent(Float.valueOf(buyRatiosString));
        // A new listener is attached on each bind and captures the current item, so a recycled row
        // opens its current symbol.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //数据中心：item cell点击
                String symbolName = mItem.getSymbol();
                if (TextUtils.isEmpty(symbolName)) {
                    return;
                }
                // The lookup returns null while quote data is not yet available. In that case the
                // tap only logs.
                DataItemDetail detail = DataManager.instance().getTickModelBySubSymbolName(symbolName);
                if (detail != null) {
                    // Casting mContext requires the adapter to be attached through an Activity
                    // context. The arguments are the quote's code id, its zone and 0.
                    ActivityManager.showChartActivity((Activity) mContext, detail.getInt("CodeId"), detail.getInt("Zone"), 0);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // If put fails, the event is still sent with whatever fields were already
                        // added.
                        jsonObject.put("source", "市场情绪");
                        jsonObject.put("product_name", detail.getString("SubSymbolName"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GAUtil.trackEvent(GAUtil.EventAction.CLICK_PRODUCT.getValue(), jsonObject);
                } else {
                    Logger.e("行情数据正在加载中。。。 ");
                }
            }
        });
    }
}
