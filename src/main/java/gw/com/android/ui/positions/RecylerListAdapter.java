/*
 * Shared base for the trade-tab RecyclerView adapters. Rows are inflated from the subclass's
 * layout and wrapped by getViewHolder. A bind with no payload goes to the position form of
 * updateViews, and any payload goes to the list form. notifyDataChanged raises mIsRefreshing
 * before redrawing and clears it in a Runnable posted to the list, so the flag stays up until the
 * queued layout has run. The price and order hooks do nothing here; subclasses override the ones
 * they need.
 */
package gw.com.android.ui.positions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import gw.com.android.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import www.com.library.view.UISpannableStringBuilder;

/**
 * Base of the trade-tab lists: inflates getLayoutID() per row and binds it through updateViews,
 * the payload overload when a row is redrawn with its new item.
 */
public abstract class RecylerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected BaseActivity mOwnerAct;
    protected RecyclerView mListV;
    protected UISpannableStringBuilder m_spannableTitle = new UISpannableStringBuilder();
    /** True from a full refresh until the list has laid it out; row updates wait for it. */
    protected boolean mIsRefreshing;
    protected boolean isClick;

    public RecylerListAdapter(Context context, RecyclerView listV) {
        // The context must be a BaseActivity; any other Context throws ClassCastException here.
        mOwnerAct = (BaseActivity) context;
        mListV = listV;
    }

    public abstract void refreshData();

    public abstract int getLayoutID();

    public abstract RecyclerView.ViewHolder getViewHolder(View view, int viewType);

    public abstract void updateViews(RecyclerView.ViewHolder holder, int position);

    public abstract void updateViews(RecyclerView.ViewHolder holder, List payloads);

    public void refreshPrice(int codeId) {
    }

    public void refreshPrice(ArrayList<Integer> codeIds) {
    }

    public void refreshOrder(int orderId) {
    }

    public void notifyDataChanged() {
        mIsRefreshing = true;
        notifyDataSetChanged();
        // With no list to post to, the flag is cleared at once so it cannot stay stuck on true.
        if (mListV == null) {
            mIsRefreshing = false;
        } else {
            mListV.post(() -> mIsRefreshing = false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating from the owner activity rather than the parent's context gives rows the
        // activity's theme.
        return getViewHolder(LayoutInflater.from(mOwnerAct).inflate(getLayoutID(), parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        updateViews(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty list means a full rebind, for example notifyItemChanged(pos) with no payload.
        // The payload overload gets no position, so it must work from the payloads alone.
        if (payloads.isEmpty()) {
            updateViews(holder, position);
        } else {
            updateViews(holder, payloads);
        }
    }
}
