/*
 * Supplies LotHolder rows for a RecyclerView. It inflates the item layout and binds each Lots to
 * its holder, and every holder gets the same listener and input method manager.
 */
package gw.com.android.ui.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import java.util.ArrayList;
import java.util.List;

public class LotsAdapter extends RecyclerView.Adapter<LotHolder> {
    /**
     * getLots returns this same list, so edits that holders write into each Lots are visible to
     * the caller.
     */
    private List<LotHolder.Lots> lots = new ArrayList<>();
    private InputMethodManager imm;
    private OnLotSettingChangeListener listener;

    public LotsAdapter(OnLotSettingChangeListener listener, InputMethodManager imm) {
        this.listener = listener;
        this.imm = imm;
    }

    @Override
    public LotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_custom_lot_item, parent, false);
        return new LotHolder(view, parent.getContext(), imm);
    }

    @Override
    public void onBindViewHolder(LotHolder holder, int position) {
        // Throws if position is beyond a list swapped in through setLots without a refresh.
        holder.onBind(position,lots.get(position),listener);
    }

    @Override
    public int getItemCount() {
        return lots.size();
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the view.
     */
    public void setLots(List<LotHolder.Lots> lots) {
        this.lots = lots;
    }

    public List<LotHolder.Lots> getLots() {
        return lots;
    }
}
