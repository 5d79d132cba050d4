/*
 * Shows each preset's volume with no unit, passing an empty unit to the parent and overriding its
 * label. On the night theme, unselected chips get light text and a night background after the
 * parent bind, and the selected chip keeps the parent's highlight.
 */
package gw.com.android.ui.trade.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import www.com.library.model.DataItemResult;

/**
 * Lot chips of the trade-from-chart panels: the bare volume, with light text on the night theme.
 */
public class OrderCreateMappingLotFastInputAdapter extends OrderCreateLotFastInputAdapter {
    private boolean mNight;

    public OrderCreateMappingLotFastInputAdapter(Context context, RecyclerView view, DataItemResult list) {
        super(context, view, list, "");
    }

    public void setNight(boolean night) {
        mNight = night;
    }

    /**
     * Overrides the parent's "volume unit" format, which with the empty unit would leave a
     * trailing space.
     */
    @Override
    protected String getLabel(String volume) {
        return volume;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Relies on the selected state set by the parent bind, so it must follow super.
        if (mNight && !holder.itemView.isSelected()) {
            ((TextView) holder.itemView).setTextColor(holder.itemView.getContext().getColor(R.color.color_f0f0f0));
            holder.itemView.setBackgroundResource(R.drawable.bg_shape_mapping_fast_input_night);
        }
    }
}
