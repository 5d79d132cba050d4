package gw.com.android.ui.trade.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import www.com.library.model.DataItemResult;

/**
 * Preset amount chips of the one-tap order screen: the currency sign before each item's "volume".
 */
public class OrderCreateAmountFastInputAdapter extends OrderCreateLotFastInputAdapter {

    public OrderCreateAmountFastInputAdapter(Context context, RecyclerView view, DataItemResult list, String unit) {
        super(context, view, list, unit);
    }

    @Override
    protected String getLabel(String volume) {
        return mUnit + volume;
    }
}
