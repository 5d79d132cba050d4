/*
 * Backs the list of today's deals. On construction and on each refreshData it copies DataManager's
 * mDealInfoList, ordered by getSortOrderList, into its own DataItemResult, and then signals the
 * change. Each row is filled from that copy. The position-based updateViews stores the item in the
 * mItem field, and the private updateViews reads it back. The row title and the lot line are both
 * built in the inherited m_spannableTitle builder, so rows are filled one at a time.
 */
package gw.com.android.ui.positions;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;

import java.util.List;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.StringFormatter;

/**
 * 功能描述: 当日成交列表的Adapter
 */
public class DealAdapter extends RecylerListAdapter {

    /**
     * This is the row holder. ButterKnife.bind in its constructor fills the six view fields from
     * itemView, so those fields are set once construction returns.
     */
    public class ListItemView extends RecyclerView.ViewHolder {
        public TextView prdnameV;
        public TextView dirV;
        public TextView orderIdV;
        public TextView typeV;
        public TextView lotV;
        public TextView timeV;

        public ListItemView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * 定义存放数据项的List
     */
    private DataItemResult mList = new DataItemResult();

    public DealAdapter(Context context, RecyclerView recyclerView
    ) {
        super(context, recyclerView);
        // The adapter starts from a sorted copy of the deal list rather than from the live list
        // itself.
        mList.appendItems(DataManager.instance().getSortOrderList(DataManager.instance().mDealInfoList));
        notifyDataChanged();
    }

    @Override
    public void refreshData() {
        // Clearing first keeps a refresh from appending the same deals a second time.
        mList.clear();
        mList.appendItems(DataManager.instance().getSortOrderList(DataManager.instance().mDealInfoList));
        notifyDataChanged();
    }

    @Override
    public int getLayoutID() {
        return R.layout.list_item_deal;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        return new ListItemView(view);
    }

    @Override
    public void updateViews(RecyclerView.ViewHolder holder, List payloads) {

    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.getDataCount();
        }
        return 0;
    }

    public DataItemDetail getItem(int pos) {
        // Out-of-range positions and null entries give null; for example, pos 5 in a five-item
        // list returns null.
        if (pos < 0 || pos >= mList.getDataCount() || mList == null || mList.getItem(pos) == null) {
            return null;
        }
        return mList.getItem(pos);
    }

    /**
     * This holds the deal being bound. The position-based updateViews sets it and the private one
     * reads it, so it is only meaningful during a single bind.
     */
    private DataItemDetail mItem;


    @Override
    public void updateViews(RecyclerView.ViewHolder holder, int position) {
        mItem = getItem(position);
        ListItemView mItemVier = (ListItemView) holder;
        // A null item leaves the holder showing whatever text it held before.
        if (mItem != null) {
            updateViews(mItemVier);
        }
    }

    private void updateViews(ListItemView mItemView) {
        mItemView.prdnameV.setText(DataManager.instance().getPrdName(mItem));
        mItemView.timeV.setText(StringFormatter.instance().secToTime(mItem.getInt("Time")));
        mItemView.orderIdV.setText("#" + mItem.getString("Id"));
        // The builder is also used for the lot line below, so it is reset before each use.
        m_spannableTitle.reset();
        // DealType 1, 2 or 4 takes the opening text, and any other value takes the closing text.
        // In both branches, Direction 1 appends the buy word and every other Direction appends the
        // sell word. For example, DealType 2 with Direction 2 gives the opening text, a space,
        // then the sell text.
        if (mItem.getInt("DealType") == 1 || mItem.getInt("DealType") == 2
                || mItem.getInt("DealType") == 4) {
            // 买入/卖出 建仓
            m_spannableTitle.append(AppMain.getAppString(R.string.order_type_create));
            if (mItem.getInt("Direction") == 1) {
                m_spannableTitle.append(" " + AppMain.getAppString(R.string.order_trade_type_buy_lower));
            } else {
                m_spannableTitle.append(" " + AppMain.getAppString(R.string.order_trade_type_sale));
            }
        } else {
            //  平仓
            m_spannableTitle.append(AppMain.getAppString(R.string.order_type_close_market));
            if (mItem.getInt("Direction") == 1) {
                m_spannableTitle.append(" " + AppMain.getAppString(R.string.order_trade_type_buy_lower));
            } else {
                m_spannableTitle.append(" " + AppMain.getAppString(R.string.order_trade_type_sale));
            }
        }
        mItemView.dirV.setText(m_spannableTitle.getBuilder());

        // 按成交类型显示成交原因
        if (mItem.getInt("DealType") == 1 || mItem.getInt("DealType") == 8
                || mItem.getInt("DealType") == 128) {
            // DealType 1, 8, 128 and any unlisted value all share reason1. DealType 2 gives
            // reason2, 4 gives reason3, 64 or 160 gives reason4, 16 gives reason5, and 32 gives
            // reason6.
            mItemView.typeV.setText(AppMain.getAppString(R.string.order_trade_reason1));
        } else if (mItem.getInt("DealType") == 2) {
            mItemView.typeV.setText(AppMain.getAppString(R.string.order_trade_reason2));
        } else if (mItem.getInt("DealType") == 32) {
            mItemView.typeV.setText(AppMain.getAppString(R.string.order_trade_reason6));
        } else if (mItem.getInt("DealType") == 4) {
            mItemView.typeV.setText(AppMain.getAppString(R.string.order_trade_reason3));
        } else if (mItem.getInt("DealType") == 16) {
            mItemView.typeV.setText(AppMain.getAppString(R.string.order_trade_reason5));
        } else if (mItem.getInt("DealType") == 64 || mItem.getInt("DealType") == 160) {
            mItemView.typeV.setText(AppMain.getAppString(R.string.order_trade_reason4));
        } else {
            mItemView.typeV.setText(AppMain.getAppString(R.string.order_trade_reason1));
        }

        m_spannableTitle.reset();
        // The lot line is the order_trade_lot text formatted with Volume, then "@" and DealPrice;
        // a price of 1.2345 ends the line with @1.2345.
        m_spannableTitle.append(AppMain.getAppString(R.string.order_trade_lot, mItem.getString("Volume")));
        m_spannableTitle.append("@" + mItem.getString("DealPrice"));
        mItemView.lotV.setText(m_spannableTitle.getBuilder());
    }

}
