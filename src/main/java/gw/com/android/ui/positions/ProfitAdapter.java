/*
 * Lists closed orders in a RecyclerView. The constructor and refreshData both copy DataManager's
 * mCloseList, after getSortOrderList sorts it, into mList and call notifyDataChanged. Binding a
 * row stores the row's item in mItem and then fills the ListItemView's text views, picking the
 * direction badge colours from the user's colour preference. ListItemView gets its views through
 * ButterKnife.
 */
package gw.com.android.ui.positions;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.utils.ColorThemeUtil;

import java.util.List;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.StringFormatter;

public class ProfitAdapter extends RecylerListAdapter {
    /**
     * Shared between the two updateViews overloads; it is set just before the private overload
     * runs and is only meaningful during that bind.
     */
    private DataItemDetail mItem;
    /**
     * A local copy of the sorted list; refreshData clears it first so rows are not duplicated.
     */
    private DataItemResult mList = new DataItemResult();

    public ProfitAdapter(Context context, RecyclerView mView){
        super(context,mView);
        mList.appendItems(DataManager.instance().getSortOrderList(DataManager.instance().mCloseList));
        notifyDataChanged();
    }

    @Override
    public void updateViews(RecyclerView.ViewHolder viewHolder, List payloads) {
    }

    @Override
    public void refreshData() {
        mList.clear();
        mList.appendItems(DataManager.instance().getSortOrderList(DataManager.instance().mCloseList));
        notifyDataChanged();
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.getDataCount(): 0;
    }

    public DataItemDetail getItem(int position) {
        // An out-of-range position yields null, and updateViews then leaves the holder showing its
        // previous text.
        if (position < 0 || position >= mList.getDataCount()) return null;
        return (mList != null && mList.getItem(position) != null)
                ? mList.getItem(position)
                : null;
    }

    @Override
    public void updateViews(RecyclerView.ViewHolder viewholder, int position ) {
        mItem = getItem(position);
        ListItemView mItemView = (ListItemView) viewholder;
        if (null != mItem) {
            updateViews(mItemView);
        }
    }

    private void updateViews(ListItemView mItemView) {
        // Under "greenRed", a buy (Direction 1) gets the green badge and a sell the other one; any
        // other preference swaps the two. Every Direction other than 1 is labelled as a sale.
        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
            if (mItem.getInt("Direction") == 1) {
                mItemView.dirV.setText(AppMain.getAppString(R.string.order_trade_type_buy));
                mItemView.dirV.setBackgroundResource(R.drawable.trade_position_text_green_bg);
            } else {
                mItemView.dirV.setText(AppMain.getAppString(R.string.order_trade_type_sale));
                mItemView.dirV.setBackgroundResource(R.drawable.trade_position_text_bg);
            }
        } else {
            if (mItem.getInt("Direction") == 1) {
                mItemView.dirV.setText(AppMain.getAppString(R.string.order_trade_type_buy));
                mItemView.dirV.setBackgroundResource(R.drawable.trade_position_text_bg);
            } else {
                mItemView.dirV.setText(AppMain.getAppString(R.string.order_trade_type_sale));
                mItemView.dirV.setBackgroundResource(R.drawable.trade_position_text_green_bg);
            }
        }
        mItemView.tvTradeDirection.setText(AppMain.getAppString(R.string.order_trade_lot, mItem.getString("Volume")));
        mItemView.prdnameV.setText(DataManager.instance().getPrdName(mItem));

        mItemView.donePrice.setText(mItem.getString("OpenPrice"));
        mItemView.closePrice.setText(mItem.getString("ClosePrice"));

        // CloseTime_ is in seconds and is shown as time text.
        mItemView.timeV.setText(StringFormatter.instance().secToTime(mItem.getInt("CloseTime_")));
        mItemView.swapV.setText(mItem.getString("Interest"));
        mItemView.commissionV.setText(mItem.getString("Commission"));
        mItemView.orderIdV.setText("#"+String.valueOf(mItem.getInt("Id")));

        m_spannableTitle.reset();
        mItemView.profitV.setText(mItem.getString("Profit"));
        // The profit text colour follows ProfitState, not the sign of the Profit string.
        ColorThemeUtil.instance().setPriceColor(mItemView.profitV, mItem.getInt("ProfitState"));
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View v, int type) {
        return new ListItemView(v);
    }

    @Override
    public int getLayoutID(){
        return R.layout.list_item_profit;
    }

    public class ListItemView extends RecyclerView.ViewHolder {
        public TextView prdnameV;
        public TextView timeV;
        public TextView dirV;
        public TextView tvTradeDirection;
        public TextView donePrice;
        public TextView closePrice;
        public TextView profitV;
        public TextView commissionV;
        public TextView swapV;
        public TextView orderIdV;


        public ListItemView(View itemView) {
            super(itemView);
            // Fills the public TextView fields through the matching $$ViewBinder, using the row
            // layout from getLayoutID.
            ButterKnife.bind(this, itemView);
        }
    }

}
