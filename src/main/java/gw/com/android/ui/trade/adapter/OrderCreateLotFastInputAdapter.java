/*
 * Builds one centred 14sp TextView per preset in the caller's list and labels it through getLabel,
 * which subclasses override to change the format. A chip is selected when its raw volume string
 * equals the text given to setSelectedItemText, and that decides its colour and background.
 * Neither setter refreshes the list, so the caller must notify the adapter afterwards.
 */
package gw.com.android.ui.trade.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import gw.com.android.model.ConfigType;

import www.com.library.model.DataItemResult;
import www.com.library.view.RecyclerClickListener;

/**
 * Preset lot chips of the one-tap order screen: each item's "volume" followed by the unit. The chip whose
 * value equals the selected text is highlighted; a tap hands the item to the click listener.
 */
public class OrderCreateLotFastInputAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * The adapter reads the caller's list directly, so changes to it show after a notify.
     */
    private final DataItemResult mList;
    protected final String mUnit;
    private String mSelectedText;
    private RecyclerClickListener mListener;

    /**
     * The RecyclerView argument is not kept.
     */
    public OrderCreateLotFastInputAdapter(Context context, RecyclerView view, DataItemResult list, String unit) {
        mContext = context;
        mList = list;
        mUnit = unit;
    }

    public void setClickListener(RecyclerClickListener listener) {
        mListener = listener;
    }

    public void setSelectedItemText(String text) {
        mSelectedText = text;
    }

    /**
     * Default label, for example volume "0.1" with unit "lots" gives "0.1 lots".
     */
    protected String getLabel(String volume) {
        return volume + " " + mUnit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(mContext);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        String volume = mList.getItem(position).getString(ConfigType.CONFIG_TYPE_VOLUME_TAG);
        // Compared against the raw volume, not the label; a null selected text selects no chip.
        boolean selected = volume.equals(mSelectedText);
        view.setText(getLabel(volume));
        view.setSelected(selected);
        view.setTextColor(mContext.getColor(selected ? R.color.color_333333 : R.color.color_666666));
        view.setBackgroundResource(selected ? R.drawable.bg_trade_item_selected : R.drawable.bg_trade_item_normal);
        // A tap whose position is NO_POSITION, as while the row is being removed, is not reported.
        view.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (mListener != null && pos != RecyclerView.NO_POSITION) mListener.onClick(pos, mList.getItem(pos));
        });
    }

    @Override
    public int getItemCount() {
        return mList.getDataCount();
    }
}
