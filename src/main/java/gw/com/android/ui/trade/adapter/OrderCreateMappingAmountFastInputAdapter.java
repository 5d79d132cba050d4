/*
 * Reuses the parent's amount label and selection styling. On the night theme it then repaints
 * every unselected chip with light text and a night background, while the selected chip keeps the
 * parent's highlight. setNight takes effect only on the next bind.
 */
package gw.com.android.ui.trade.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import www.com.library.model.DataItemResult;

/**
 * Amount chips of the trade-from-chart panels: the currency sign before the amount, light text on
 * the night theme.
 */
public class OrderCreateMappingAmountFastInputAdapter extends OrderCreateAmountFastInputAdapter {
    private boolean mNight;

    public OrderCreateMappingAmountFastInputAdapter(Context context, RecyclerView view, DataItemResult list, String unit) {
        super(context, view, list, unit);
    }

    public void setNight(boolean night) {
        mNight = night;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Reads the selected state the parent bind just set, so this must run after super.
        if (mNight && !holder.itemView.isSelected()) {
            ((TextView) holder.itemView).setTextColor(holder.itemView.getContext().getColor(R.color.color_f0f0f0));
            holder.itemView.setBackgroundResource(R.drawable.bg_shape_mapping_fast_input_night);
        }
    }
}
