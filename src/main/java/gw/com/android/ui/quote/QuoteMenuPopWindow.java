/*
 * Fills the menu items in the constructor, then builds the window through initPopWindow.
 * createPopWindow attaches MenuAdapter, which renders mMenus by position and reports taps with the
 * item. Watch-list membership comes from DataManager.isSelfPro on the row's "CodeId". Positions 0
 * to 2 are always buy, sell and details, but position 3 is either remove or add, so callers should
 * tell items apart by their title id rather than by position.
 */
package gw.com.android.ui.quote;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import gw.com.android.model.DataManager;

import www.com.library.dialog.BasePopWindow;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.view.RecyclerClickListener;

/**
 * Long-press menu of a quote row: buy, sell, contract details, then add to the watch list, or
 * remove from it and edit it when the product is already there. Each item's "title" is its string
 * resource id; a tap closes the menu and hands the item to the callback.
 */
public class QuoteMenuPopWindow extends BasePopWindow {
    private DataItemResult mMenus;

    public QuoteMenuPopWindow(Activity activity, DataItemDetail tickModel, RecyclerClickListener callback) {
        mMenus = new DataItemResult();
        addMenu(R.string.quote_menu_buy);
        addMenu(R.string.quote_menu_sell);
        addMenu(R.string.quote_menu_property);
        // A null tick model counts as not in the watch list and gives four items; a watched
        // product gives five.
        if (tickModel != null && DataManager.instance().isSelfPro(tickModel.getInt("CodeId"))) {
            addMenu(R.string.quote_menu_self_cancel);
            addMenu(R.string.main_menu_item_edit_product);
        } else {
            addMenu(R.string.quote_menu_self_add);
        }
        initPopWindow(activity, null, R.layout.view_quote_menu_pop, callback,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void addMenu(int title) {
        DataItemDetail item = new DataItemDetail();
        item.setIntValue("title", title);
        mMenus.addItem(item);
    }

    @Override
    public void createPopWindow(View contentView) {
        // popListView and modeListAdapter are fields of the base window. Here they hold the menu
        // list and the inner MenuAdapter over mMenus.
        popListView = contentView.findViewById(R.id.rv_quote_menu);
        popListView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        modeListAdapter = new MenuAdapter();
        popListView.setAdapter(modeListAdapter);
    }

    /** Shows the menu below the row that was pressed. */
    public void showPopup(View anchor) {
        // The anchor is stored even when the method then returns without showing.
        view = anchor;
        // Does nothing while the menu is already showing or the activity is finishing.
        if (hasShowing() || activity.isFinishing()) return;
        // Offset from the anchor's bottom-left corner: a row 300 px wide and 120 px tall puts the
        // menu 100 px to the right and 60 px up, over the row's lower half.
        popWindow.showAsDropDown(anchor, anchor.getWidth() / 3, -anchor.getHeight() / 2);
    }

    private class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass is enough to wrap the
            // inflated text view.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_quote_menu, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mMenus.getItem(position).getInt("title"));
            holder.itemView.setOnClickListener(v -> {
                // The menu closes before the callback runs, so the callback can open another
                // window or screen.
                hidden();
                // The position is read at tap time. NO_POSITION (-1) for a row no longer in the
                // adapter is skipped by the check below.
                int pos = holder.getAdapterPosition();
                if (callback != null && pos >= 0) callback.onClick(pos, mMenus.getItem(pos));
            });
        }

        @Override
        public int getItemCount() {
            return mMenus.getDataCount();
        }
    }
}
