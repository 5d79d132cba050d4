/*
 * Maps a trade's numeric calculation type to one of three order kinds, each carrying a string
 * resource for its label, and provides an adapter that lists all three by their localized names.
 */
package gw.com.android.ui.trade.Fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fx.com.android.R;

import java.util.Objects;

public enum OrderType {
    MARKET(R.string.order_create_market), PENDING_LIMIT(R.string.order_trade_limit),
    PENDING_STOP(R.string.order_trade_stop);

    /**
     * values() returns a new array on each call, so it is read once here and also serves as the
     * adapter's backing array.
     */
    private static final OrderType[] CACHES = values();
    private final int resId;

    OrderType(int resId) {
        this.resId = resId;
    }

    public String getName(Context context) {
        return context.getString(resId);
    }

    /**
     * Only calculateType decides the result: 2 gives PENDING_LIMIT, 4 gives PENDING_STOP, and any
     * other value, such as 0, gives MARKET.
     */
    public static OrderType get(int dir, int calculateType) {
        if (calculateType != 2
                && calculateType != 4) {
            return MARKET;
        }

        if (calculateType == 2) {
            return PENDING_LIMIT;
        } else {
            return PENDING_STOP;
        }
    }

    public static class Adapter extends ArrayAdapter<OrderType> {

        public Adapter(Context context) {
            super(context, android.R.layout.simple_list_item_1, CACHES);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The superclass fills the row with the item's toString(), the enum constant name, so
            // the text is replaced with the localized label.
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setText(Objects.requireNonNull(getItem(position)).getName(getContext()));
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Dropdown rows reuse the same localized rendering as the closed view.
            return getView(position, convertView, parent);
        }
    };
}
