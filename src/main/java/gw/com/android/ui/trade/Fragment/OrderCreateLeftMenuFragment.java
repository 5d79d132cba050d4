/*
 * Lists the tradable products from DataManager in a vertical RecyclerView and highlights the one
 * whose CodeId matches the selected code. initViewData loads the list, and it reloads whenever the
 * sticky bus event keyed "5005" arrives on the main thread. A tap stores the new code, redraws the
 * rows and posts the product's item on one of two bus keys. setIndexProduceChange chooses the key,
 * so it must be set before the user taps.
 */
package gw.com.android.ui.trade.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.model.DataManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.view.TintTextView;

/**
 * Left drawer of the order, chart and alert screens: the tradable products, the current one highlighted.
 * A tap posts the product on REPLY_REFRESH_PRODUCT, or on REPLY_REFRESH_PRODUCT_INDEX for the alert screens.
 */
public class OrderCreateLeftMenuFragment extends PushMsgTabFragment {
    /**
     * The fragment and its adapter share this list. It is created once and refilled in place, so
     * the adapter always reads the same object.
     */
    private final DataItemResult mTickList = new DataItemResult();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new ProductAdapter();
    /**
     * CodeId of the highlighted row. It is 0 until setSelectPosition is called, so no row is
     * highlighted unless a product has CodeId 0.
     */
    private int mSelectCode;
    private boolean mIndexProduceChange;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_left_menu;
    }

    @Override
    protected void initLayoutView() {
        RecyclerView list = mRootView.findViewById(R.id.left_menu_list);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(mAdapter);
    }

    @Override
    protected void initViewData() {
        // Clearing first keeps repeated reloads from appending duplicate rows.
        mTickList.clear();
        mTickList.appendItems(DataManager.instance().getAllTradeTickList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void registerRxBus() {
        // The subscription is sticky, so the last event posted on this key is replayed on
        // register. The list therefore refreshes even if the event came before the fragment
        // subscribed; the Bundle payload is ignored.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("5005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(b -> initViewData()));
    }

    /**
     * Redraws every row, because the old highlight must be cleared as well as the new one set.
     */
    public void setSelectPosition(int codeId) {
        mSelectCode = codeId;
        mAdapter.notifyDataSetChanged();
    }

    public void setIndexProduceChange(boolean indexProduceChange) {
        mIndexProduceChange = indexProduceChange;
    }

    private class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_select, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            DataItemDetail item = mTickList.getItem(position);
            TintTextView radio = holder.itemView.findViewById(R.id.item_select_type);
            radio.setText(DataManager.instance().getPrdName(item));
            radio.setSelected(item.getInt("CodeId") == mSelectCode);
            radio.setOnClickListener(v -> {
                // Reads the position at tap time rather than the bound position, which may be
                // stale after the list changed.
                DataItemDetail selected = mTickList.getItem(holder.getAdapterPosition());
                setSelectPosition(selected.getInt("CodeId"));
                // The row is highlighted before the post, so listeners see the drawer already
                // updated.
                RxBus.getInstance().post(mIndexProduceChange ? "REPLY_REFRESH_PRODUCT_INDEX" : "REPLY_REFRESH_PRODUCT", selected);
            });
        }

        @Override
        public int getItemCount() {
            return mTickList.getDataCount();
        }
    }
}
