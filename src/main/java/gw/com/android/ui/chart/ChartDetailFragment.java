/*
 * Keeps up to MAX_ROWS ticks for one product, newest at index 0, and shows them in a RecyclerView.
 * The product code comes from the "uiCode" argument or from changeProduct. initViewData seeds the
 * list with DataManager's current tick, and later pushes arrive through onRefreshPrice, which
 * drops ticks of other products and repeats of the top row. The adapter colours the sell column by
 * each row's direction and formats prices with mDigits at bind time.
 */
package gw.com.android.ui.chart;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import gw.com.android.model.DataManager;
import gw.com.android.utils.ColorThemeUtil;

import java.util.ArrayList;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;

/**
 * 明细：逐笔列出本商品收到的报价（时间、卖价、买价），最新的在上
 */
public class ChartDetailFragment extends PushMsgTabFragment {
    /** Rows kept; older ticks drop off the bottom. */
    static final int MAX_ROWS = 100;

    /**
     * Newest first; each row holds Time, SellPrice, BuyPrice and State.
     */
    private final ArrayList<DataItemDetail> mTicks = new ArrayList<>();
    private final DetailAdapter mAdapter = new DetailAdapter();
    private int mUiCode;
    private int mDigits;
    /**
     * Sell price of the last accepted tick, compared with the next one to set its State.
     */
    private double mLastPrice;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must be non-null; a missing key selects product code 0.
        mUiCode = args.getInt("uiCode", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_detail;
    }

    @Override
    protected void initLayoutView() {
        RecyclerView list = mRootView.findViewById(R.id.rv_chart_detail);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(mAdapter);
    }

    @Override
    protected void initViewData() {
        DataItemDetail tick = DataManager.instance().getTickModel(mUiCode);
        // With no cached tick, the list stays empty until the first push arrives.
        if (tick != null) {
            setPrecision(tick);
            onRefreshPrice(tick);
        }
    }

    public void setPrecision(DataItemDetail tick) {
        mDigits = tick.getInt("Digits_");
        // Rows format prices at bind time, so a change of digits needs every row rebound.
        mAdapter.notifyDataSetChanged();
    }

    /** Static symbol data changed: only the precision can matter here. */
    public void onRefreshSymbol(DataItemDetail tick) {
        setPrecision(tick);
    }

    /** A new tick of this product goes on top; a repeat of the newest tick is not added again. */
    public void onRefreshPrice(DataItemDetail tick) {
        if (tick.getInt("CodeId") != mUiCode) {
            return;
        }
        if (!mTicks.isEmpty()) {
            DataItemDetail top = mTicks.get(0);
            // Time and both price strings must all match exactly; a new time with unchanged prices
            // is still added.
            if (top.getInt("Time") == tick.getInt("Time") && top.getString("SellPrice").equals(tick.getString("SellPrice"))
                    && top.getString("BuyPrice").equals(tick.getString("BuyPrice"))) {
                return;
            }
        }
        DataItemDetail row = new DataItemDetail();
        row.setIntValue("Time", tick.getInt("Time"));
        row.setStringValue("SellPrice", tick.getString("SellPrice"));
        row.setStringValue("BuyPrice", tick.getString("BuyPrice"));
        // Example: a previous sell of 1.2345 and a new one of 1.2350 give Double.compare 1, so the
        // row is drawn in RiseColor.
        double price = DoubleConverter.toDoubleData(tick.getString("SellPrice"));
        // Direction against the previous tick: 1 up, -1 down, 0 unchanged or first.
        row.setIntValue("State", mTicks.isEmpty() ? 0 : Double.compare(price, mLastPrice));
        mLastPrice = price;
        mTicks.add(0, row);
        // At most one row is over the cap after each insert; with 101 rows, index 100, the oldest,
        // is removed.
        if (mTicks.size() > MAX_ROWS) {
            mTicks.remove(MAX_ROWS);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void clearData() {
        mTicks.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void changeProduct(int uiCode, int zoneType) {
        mUiCode = uiCode;
        // Clearing first gives the new product's first row State 0 and keeps the duplicate check
        // from comparing against the old product's top row.
        clearData();
        initViewData();
    }

    private class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_chart_detail, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DataItemDetail row = mTicks.get(position);
            View v = holder.itemView;
            ((TextView) v.findViewById(R.id.tv_detail_time)).setText(StringFormatter.instance().secToTime(row.getInt("Time")));
            TextView sell = v.findViewById(R.id.tv_detail_sell);
            sell.setText(DoubleConverter.toStringData(row.getString("SellPrice"), mDigits));
            int state = row.getInt("State");
            // The layout's own colours are saved on first bind, so a recycled view that showed a
            // rise or fall colour gets them back for a State 0 row.
            if (sell.getTag() == null) {
                sell.setTag(sell.getTextColors());
            }
            if (state != 0) {
                sell.setTextColor(state > 0 ? ColorThemeUtil.instance().RiseColor : ColorThemeUtil.instance().FallColor);
            } else {
                sell.setTextColor((ColorStateList) sell.getTag());
            }
            ((TextView) v.findViewById(R.id.tv_detail_buy)).setText(DoubleConverter.toStringData(row.getString("BuyPrice"), mDigits));
        }

        @Override
        public int getItemCount() {
            return mTicks.size();
        }
    }
}
