/*
 * Shows a contract's property details as a list of title and value rows. initViewData reads the
 * uiCode and zone extras, asks PropertyPresenter for the rows, fills the header from the name and
 * subName extras and attaches the adapter. The adapter draws each row. When the presenter reports
 * both isMargin and isMore, it turns the two margin rows into expandable rows, and each row's open
 * state is kept in its own data item.
 */
package gw.com.android.ui.chart;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.presenter.PropertyPresenter;
import gw.com.android.ui.BaseActivity;
import gw.com.android.utils.ColorThemeUtil;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.view.RecycleViewDivider;
import www.com.library.view.TintImageView;

/**
 * 合约详情
 */
public class PropertyActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in initLayoutView; package-private so the view binder can assign
     * them.
     */
    TextView mProView;
    RecyclerView mListView;

    private int mUiCode, mZone;

    private PropertyPresenter mPresenter;

    private DataItemResult mListData;

    private DataAdapter mAdapter;

    @Override
    protected void initLayoutView() {
        // Must run before mListView is used below, because the views are null until bound.
        ButterKnife.bind(this);
        mTitleBar.setAppTitle(R.string.property_title);
        mTitleBar.setLeftResource("");
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.addItemDecoration(new RecycleViewDivider(this, RecyclerView.VERTICAL));
    }

    @Override
    protected void initViewData() {
        mUiCode = getIntent().getIntExtra("uiCode", 0);
        mZone = getIntent().getIntExtra("zone", 2);
        mPresenter = new PropertyPresenter(mUiCode, mZone);
        // mListData must be set before the adapter is attached, because getItemCount reads it. A
        // null result simply gives an empty list.
        mListData = mPresenter.getPropertyData();
        mProView.setText(getString(R.string.property_proname_title,
                getIntent().getStringExtra("name"), getIntent().getStringExtra("subName")));
        // 设置适配器
        mAdapter = new DataAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_chart_property;
    }


    public class DataAdapter extends RecyclerView.Adapter {
        private LayoutInflater mInflater;

        public DataAdapter(Activity act) {
            mInflater = LayoutInflater.from(act);
        }

        /**
         * Returns null for any position outside 0 to count minus 1, and onBindViewHolder draws
         * nothing for such a position.
         */
        public DataItemDetail getItem(int position) {
            if (position < 0 || position >= mListData.getDataCount())
                return null;
            return mListData.getItem(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mInflater.inflate(R.layout.list_item_contract_property, viewGroup, false);
            return new ItemView(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemView viewHold = ((ItemView) viewHolder);
            // Odd rows get color_a and even rows color_d, so positions 0, 1 and 2 get d, a and d.
            if(position % 2 == 1) {
            	viewHold.itemView.setBackgroundResource(R.color.color_a);
            } else {
            	viewHold.itemView.setBackgroundResource(R.color.color_d);
            }
            final DataItemDetail item = getItem(position);

            if (item != null) {
                // Only the final row's title uses color_k; every other title uses color_c.
                if (getItemCount() - 1 == position) {
                    viewHold.mView.setTextColor(ColorThemeUtil.instance().color_k);
                } else {
                    viewHold.mView.setTextColor(ColorThemeUtil.instance().color_c);
                }
                viewHold.mView.setText(item.getString("title"));
                viewHold.mValueView.setText(item.getString("value"));
                viewHold.mImageView.setImageResource(0);

                // Holders are recycled, so each branch resets the image, second line and click
                // listener that a previous row may have set.
                if (mPresenter.isMargin && mPresenter.isMore) {
                    if (item.getString("title").equals(AppMain.getAppString(R.string.property_margin_over_city))
                            || item.getString("title").equals(AppMain.getAppString(R.string.property_margin_over_holiday))) {

                        viewHold.mTextView2.setText(item.getString("property_lots"));

                        // The over-city row shows property_margin and expands on
                        // property_up_margin. The holiday row shows property_holidaymargin and
                        // expands on property_up_holidaymargin.
                        if (item.getString("title").equals(AppMain.getAppString(R.string.property_margin_over_city))) {
                            viewHold.mValueView2.setText(item.getString("property_margin"));
                            setMarginLayout("property_up_margin", item, viewHold);

                        } else {
                            viewHold.mValueView2.setText(item.getString("property_holidaymargin"));
                            setMarginLayout("property_up_holidaymargin", item, viewHold);
                        }
                        viewHold.mValueView.setTextColor(ColorThemeUtil.instance().color_k);
                        viewHold.mImageView.setVisibility(View.VISIBLE);
                    } else {
                        viewHold.mValueView.setTextColor(ColorThemeUtil.instance().color_b);
                        viewHold.mImageView.setImageResource(0);
                        viewHold.mImageView.setVisibility(View.GONE);
                        viewHold.mLayout2.setVisibility(View.GONE);
                        viewHold.mLayout.setOnClickListener(null);
                    }
                } else {
                    viewHold.mImageView.setImageResource(0);
                    viewHold.mImageView.setVisibility(View.GONE);
                    viewHold.mLayout2.setVisibility(View.GONE);
                    viewHold.mLayout.setOnClickListener(null);
                }
            }
        }

        /**
         * Draws the arrow and the second line from the boolean stored under key, then installs a
         * listener that flips that boolean and the views together. Because the state lives in the
         * item, a row that scrolls away and is bound again opens in the state the user left it.
         */
        private void setMarginLayout(final String key, final DataItemDetail item, final ItemView viewHold) {
            if (item.getBoolean(key)) {
                viewHold.mImageView.setImageResource(R.mipmap.a_small_developup);
                viewHold.mLayout2.setVisibility(View.VISIBLE);
            } else {
                viewHold.mImageView.setImageResource(R.mipmap.a_small_developdown);
                viewHold.mLayout2.setVisibility(View.GONE);
            }

            viewHold.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that follows the previous one too quickly is ignored, so a double tap
                    // does not open and close the row at once.
                    if (CommonUtils.isFastDoubleClick()) return;
                    if (item.getBoolean(key)) {
                        item.setBooleanValue(key, false);
                        viewHold.mImageView.setImageResource(R.mipmap.a_small_developdown);
                        viewHold.mLayout2.setVisibility(View.GONE);
                    } else {
                        item.setBooleanValue(key, true);
                        viewHold.mImageView.setImageResource(R.mipmap.a_small_developup);
                        viewHold.mLayout2.setVisibility(View.VISIBLE);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows.
            return (mListData != null) ? mListData.getDataCount() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds one row's views; ButterKnife.bind in the constructor fills them through the
         * item-view binder.
         */
        class ItemView extends RecyclerView.ViewHolder {

            TextView mView;
            TextView mValueView;
            TintImageView mImageView;
            View mLayout;
            View mLayout2;
            TextView mTextView2;
            TextView mValueView2;

            public ItemView(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
