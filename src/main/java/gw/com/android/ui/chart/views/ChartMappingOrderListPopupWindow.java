/*
 * Shows a wrap-content list of order rows at a touched point and reports the tapped row. The
 * constructor stores the orders and point before calling initPopWindow. createPopWindow sets up a
 * RecyclerView whose adapter reads mOrders on every bind, so refreshData only swaps the fields and
 * notifies it. Row text comes from label. A tap hides the window before passing the row's current
 * position and item to the callback.
 */
package gw.com.android.ui.chart.views;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import www.com.library.dialog.BasePopWindow;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.view.RecyclerClickListener;

/**
 * Lists the positions and orders whose lines overlap where the chart was touched; a tap hands the
 * chosen one to the listener.
 */
public class ChartMappingOrderListPopupWindow extends BasePopWindow {
    /**
     * Not final, because refreshData replaces it. The adapter reads it on each bind, so a swap
     * takes effect on the next notify.
     */
    private DataItemResult mOrders;
    private Point mPoint;

    public ChartMappingOrderListPopupWindow(Activity activity, View anchor, int backgroundResId, DataItemResult orders,
                                            Point touchedPoint, RecyclerClickListener callback) {
        mOrders = orders;
        mPoint = touchedPoint;
        initPopWindow(activity, anchor, R.layout.view_chart_order_list_pop, callback,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogView.setBackgroundResource(backgroundResId);
    }

    public void refreshData(DataItemResult orders, Point touchedPoint) {
        mOrders = orders;
        mPoint = touchedPoint;
        // Relies on modeListAdapter having been set by createPopWindow. The list redraws, but a
        // window already showing is not moved to the new point here.
        modeListAdapter.notifyDataSetChanged();
    }

    /** One line per order: id, direction, volume and its price (the order price of a pending one). */
    String label(DataItemDetail order) {
        int type = order.getInt("OrderType");
        // Types 2 and 4 take OrderPrice; every other type takes OpenPrice.
        String price = type == 2 || type == 4 ? order.getString("OrderPrice") : order.getString("OpenPrice");
        String dir = activity.getString(order.getInt("Direction") == 1 ? R.string.quote_menu_buy : R.string.quote_menu_sell);
        // E.g. Id 17, Direction 1, Volume 0.10, type 1 and OpenPrice 1.2345 give "#17 " + the buy
        // string + " 0.10 @1.2345". Any Direction other than 1 uses the sell string.
        return "#" + order.getString("Id") + " " + dir + " " + order.getString("Volume") + " @" + price;
    }

    @Override
    public void createPopWindow(View contentView) {
        popListView = contentView.findViewById(R.id.rv_chart_order_list);
        popListView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        modeListAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // setPadding takes pixels, so the row's spacing changes with screen density.
                row.setPadding(24, 16, 24, 16);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(label(mOrders.getItem(position)));
                holder.itemView.setOnClickListener(v -> {
                    // The position is read at tap time, not captured at bind, because a refresh
                    // can shift rows. NO_POSITION, for a row no longer bound, drops the tap after
                    // hiding.
                    int pos = holder.getAdapterPosition();
                    hidden();
                    if (callback != null && pos != RecyclerView.NO_POSITION) callback.onClick(pos, mOrders.getItem(pos));
                });
            }

            @Override
            public int getItemCount() {
                return mOrders == null ? 0 : mOrders.getDataCount();
            }
        };
        popListView.setAdapter(modeListAdapter);
    }

    @Override
    public void show() {
        if (hasShowing() || modeListAdapter.getItemCount() < 1 || activity.isFinishing()) return;
        // Placed by its top-left corner at the touched point; a null point puts it at 0,0.
        popWindow.showAtLocation(view, Gravity.TOP | Gravity.START, mPoint == null ? 0 : mPoint.x, mPoint == null ? 0 : mPoint.y);
    }
}
