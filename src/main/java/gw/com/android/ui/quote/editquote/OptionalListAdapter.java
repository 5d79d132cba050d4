/*
 * Adapter for editing a list of chosen quote items, filled from DataManager's self tick list into
 * a working list. Each row shows a product name, a checkbox, a drag handle and a move-to-top
 * button. Selection is stored on each item as its "isSelected" boolean; the position map checkMap
 * is only filled in init or replaced by setMap. Moves by drag or to-top write the whole list back
 * with saveSelfData, call saveOptionalForAccount and post "REPLY_QUOTE_SELF" on RxBus. Removals
 * and additions only change the working list until saveSelfData is called.
 */
package gw.com.android.ui.quote.editquote;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.model.DataManager;
import gw.com.android.net.OkgoUtils;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.quote.widget.ItemTouchHelperAdapter;
import gw.com.android.ui.quote.widget.OnStartDragListener;
import gw.com.android.utils.ColorThemeUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.TintImageView;

public class OptionalListAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

    private LayoutInflater mInflater = null;
    /**
     * Keyed by position; set to false for every index in init, and changed here only by setMap.
     */
    public HashMap<Integer, Boolean> checkMap;
    private ItemClickListener mItemClickListener;
    private final OnStartDragListener mDragStartListener;
    private BaseActivity mOwnerAct;

    /**
     * Working list that all edits change; it is pushed back to DataManager only by saveSelfData.
     */
    private DataItemResult mTickList;

    public OptionalListAdapter(Activity mActivity, OnStartDragListener dragStartListener) {
        mOwnerAct = (BaseActivity) mActivity;
        mInflater = mActivity.getLayoutInflater();
        mDragStartListener = dragStartListener;
        checkMap = new HashMap<Integer, Boolean>();
        mTickList = new DataItemResult();
        mTickList.appendItems(DataManager.instance().getSelfTickList());
        Logger.e("mTick2 size = " + mTickList.getDataCount());
        init();
    }

    /**
     * Clears every item's flag and maps each index to false; for example, three items give keys 0,
     * 1 and 2, all false.
     */
    private void init() {
        if (mTickList != null && mTickList.getDataCount() > 0) {
            int mSize = mTickList.getDataCount();
            for (int i = 0; i < mSize; i++) {
                mTickList.getItem(i).setBooleanValue("isSelected", false);
                checkMap.put(i, false);
            }
        }
    }

    /**
     * Returns null for an out-of-range position instead of throwing, and onBindViewHolder checks
     * for that.
     */
    public DataItemDetail getItem(int mPosition) {
        if (mTickList != null && mPosition >= 0 && mPosition < mTickList.getDataCount()) {
            return mTickList.getItem(mPosition);
        }
        return null;
    }

    /**
     * Unlike the constructor, this does not call init, so flags on the reloaded items are left as
     * they are and checkMap is not resized.
     */
    public void refreshData() {
        mTickList.clear();
        mTickList.appendItems(DataManager.instance().getSelfTickList());
        notifyDataSetChanged();
    }

    /**
     * Passes the whole working list, in its current order, to DataManager.
     */
    public void saveSelfData() {
        DataManager.instance().addSelfTickList(mTickList);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contactView = mInflater.inflate(R.layout.optional_item_layout, parent, false);
        return new ItemViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder menuHolder = (ItemViewHolder) holder;
        DataItemDetail model = getItem(position);
        if (model != null){
            String prdName = DataManager.instance().getPrdName(model);
            if (prdName != null){
                // The checkbox handler reads this tag to find which item to toggle.
                menuHolder.itemView.setTag(model);
                menuHolder.name.setText(prdName);
            }
        }

        // On ACTION_DOWN, and only with a network, this asks the drag listener to start dragging
        // this row. It returns false, so the touch is never consumed.
        menuHolder.editsort.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!NetworkMonitor.hasNetWork()) return false;
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(menuHolder);
                }
                return false;
            }
        });

        menuHolder.to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkMonitor.hasNetWork()) return;
                // The listener is set at bind time, so the live position is read on each click;
                // NO_POSITION while a layout update is pending means the click is ignored.
                int currentPos = menuHolder.getAdapterPosition();
                if (currentPos == RecyclerView.NO_POSITION) return;
                // Example: to-top on index 3 of 5 removes that item and inserts it at 0, shifting
                // the old items 0 to 2 down by one.
                DataItemDetail item = mTickList.getDataList().remove(currentPos);
                mTickList.addItem(0, item);
                saveSelfData();
                OkgoUtils.getInstance().saveOptionalForAccount(mOwnerAct);
                RxBus.getInstance().post("REPLY_QUOTE_SELF", new DataItemDetail());
                // A full refresh is used because every row up to the old position has changed
                // index.
                notifyDataSetChanged();
            }
        });

        if (model != null) {
            // A selected item gets the chosen icon tinted color_k; an unselected one gets the
            // unchosen icon tinted color_c.
            if (model.getBoolean("isSelected")) {
                menuHolder.checkBox.setImageResource(R.mipmap.a_quote_editchoose);
                menuHolder.checkBox.setColorValue(ColorThemeUtil.instance().color_k, ColorThemeUtil.instance().color_k);
            } else {
                menuHolder.checkBox.setImageResource(R.mipmap.a_quote_editunchoose);
                menuHolder.checkBox.setColorValue(ColorThemeUtil.instance().color_c, ColorThemeUtil.instance().color_c);
            }
        }

    }

    /**
     * Counts keys whose value is true; for example, {0:true, 1:false, 2:true} gives 2.
     */
    private int selected(HashMap<Integer, Boolean> map) {
        int num = 0;
        Set<Integer> set = map.keySet();
        for (Integer i : set) {
            if (map.get(i)) {
                num = num + 1;
            }
        }
        return num;
    }

    /**
     * Selects or clears every item at once, then redraws all checkboxes.
     */
    public void setTickSelected(boolean selected) {
        int mSize = mTickList.getDataCount();
        for (int i = 0; i < mSize; i++) {
            mTickList.getItem(i).setBooleanValue("isSelected", selected);
        }
        notifyDataSetChanged();
    }

    /**
     * Counts items whose "isSelected" is true, giving 0 for an empty list.
     */
    public int TickListSelected() {
        if (mTickList != null && mTickList.getDataCount() > 0) {
            int selectNum = 0;
            int mSize = mTickList.getDataCount();
            for (int i = 0; i < mSize; i++) {
                DataItemDetail model = getItem(i);
                if (model.getBoolean("isSelected")) {
                    selectNum = selectNum + 1;
                }
            }
            return selectNum;
        }
        return 0;
    }

    public void OnTickListRemove() {
        if (mTickList != null && mTickList.getDataCount() > 0) {
            // Removes through the iterator so the list can shrink during the loop without a
            // ConcurrentModificationException.
            Iterator<DataItemDetail> it = mTickList.getDataList().iterator();
            while (it.hasNext()) {
                DataItemDetail tick = it.next();
                if (tick != null && tick.getBoolean("isSelected")) {
                    it.remove();
                }
            }
            // Several positions may shift at once, so the whole list is refreshed.
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        if (mTickList != null) {
            return mTickList.getDataCount();
        }
        return 0;
    }

    public HashMap<Integer, Boolean> getMap() {

        return checkMap;
    }

    public void setMap(HashMap<Integer, Boolean> map) {

        this.checkMap = map;
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes whenever it moves.
        return position;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Moves the item by adjacent swaps, so the others shift by one. For example, moving from 1 to
     * 4 swaps (1,2), (2,3) and (3,4), leaving the item at 4 and old items 2 to 4 at 1 to 3. It
     * then notifies, persists, posts the refresh event and returns true to accept the move.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Logger.e("OptionalListAdapter onItemMove form = " + fromPosition + ", to = " + toPosition);
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mTickList.getDataList(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mTickList.getDataList(), i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        saveSelfData();
        OkgoUtils.getInstance().saveOptionalForAccount(mOwnerAct);
        RxBus.getInstance().post("REPLY_QUOTE_SELF", new DataItemDetail());
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        Logger.e("OptionalListAdapter onItemDismiss position = " + position + ", " + mTickList.getDataCount());
        // Out-of-range positions are ignored. After a removal, the rows from that position to the
        // end are rebound because each moved up by one.
        if (position >= 0 && position < mTickList.getDataCount()) {
            mTickList.removeByIndex(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mTickList.getDataCount() - position);
        }
    }

    /**
     * Linear search by "CodeId"; only the first match is removed, and nothing happens if none
     * matches.
     */
    public void removeQuoteItem(int codeId) {
        for (int i = 0; i < getItemCount(); i++) {
            DataItemDetail item = getItem(i);
            if (item != null) {
                int mFindCode = item.getInt("CodeId");
                if (mFindCode == codeId) {
                    onItemDismiss(i);
                    break;
                }
            }
        }
    }

    public void addQuoteItem(DataItemDetail itemDetailInfo) {
        // Changes the passed item itself so that it joins the list unselected, at the end.
        itemDetailInfo.setBooleanValue("isSelected", false);
        mTickList.addItem(itemDetailInfo);
        notifyDataSetChanged();
    }


    public interface ItemClickListener {
        /**
         * Receives the number of selected items after a checkbox toggle.
         */
        void onItemClick(int count);

        void onItemLongClick(RecyclerView.ViewHolder view, int position);
    }


    /**
     * A non-static inner class, so it can reach the adapter's list, listener and notify methods.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkbox)
        TintImageView checkBox;
        @BindView(R.id.product_name)
        TextView name;
        @BindView(R.id.editsort)
        ImageView editsort;
        @BindView(R.id.to_top)
        ImageView to_top;

        public ItemViewHolder(View convertView) {
            super(convertView);
            // ButterKnife runs the generated binder, which fills the four fields and wires the
            // checkbox click.
            ButterKnife.bind(this, convertView);
        }

        @OnClick(R.id.checkbox)
        void OnCheckboxClick(View view) {
            // Flips the tagged item's flag, reports the new selected count and redraws all rows.
            // mItemClickListener must be set before any click.
            DataItemDetail tick = (DataItemDetail) itemView.getTag();
            if (tick.getBoolean("isSelected")) {
                tick.setBooleanValue("isSelected", false);
                mItemClickListener.onItemClick(TickListSelected());
            } else {
                tick.setBooleanValue("isSelected", true);
                mItemClickListener.onItemClick(TickListSelected());
            }
            notifyDataSetChanged();
        }
    }
}
