/*
 * Base for position-list tabs. It binds the shared trade-list layout, then keeps the list, the
 * empty title and the loading spinner in step with the adapter and the load state for mCurrentTag.
 * mAdapter and mCurrentTag are not set in this class, and refreshViewData does nothing until
 * mAdapter, mProgress, mEmptyView and mListView are all non-null. Resuming or a show/hide change
 * triggers a full refresh. Price and order pushes reach the adapter only while the tab is resumed,
 * visible and not being touched or scrolled. Tapping the new-order view opens an order screen for
 * the current trade tick model, or shows a server error dialog.
 */
package gw.com.android.ui.positions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.utils.ServerConnnectUtil;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.EfficientRecyclerView;
import www.com.library.view.LoadingProgress;
import www.com.library.view.TintImageView;

public abstract class SubFragment extends PushMsgTabFragment {
    protected LoadingProgress mProgress;
    protected LinearLayout mLlEmptyTitle;
    protected TextView mEmptyView;
    protected TextView mTvNewOrder;
    protected RelativeLayout mRlBottomAd;
    protected TintImageView mPositionAdImg;
    protected TintImageView mPositionAdClose;

    protected EfficientRecyclerView mListView;

    /**
     * Stays null in this class, which is why every refresh method checks it before use.
     */
    protected RecylerListAdapter mAdapter;

    /**
     * Key passed to DataManager.getLoadDataState to ask whether this tab's data has finished
     * loading.
     */
    protected String mCurrentTag;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_trade_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Returns the parent's mRootView; nothing is inflated in this override.
        return mRootView;
    }

    @Override
    protected void initLayoutView() {
        // Binding must run first, because the listener and layout-manager lines below use the
        // bound fields.
        ButterKnife.bind(this, mRootView);
        // An empty listener makes the spinner consume taps while it is shown.
        mProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consume clicks so they don't reach the views underneath
            }
        });
        // The subclass hook runs after binding, so it can use mEmptyView. The empty title is then
        // hidden until a refresh decides whether to show it.
        setEmptyView();
        mLlEmptyTitle.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(manager);
    }

    public abstract void setEmptyView();

    @Override
    public void onResume() {
        super.onResume();
        refreshViewData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshViewData();
    }

    protected void refreshViewData() {
        if (mAdapter != null && mProgress != null && mEmptyView != null && mListView != null) {
            // The adapter is not reloaded while the user touches or scrolls the list, but the
            // visibility steps below still run.
            if (!mListView.mIsOnTouch && !mListView.mIsScrolling) {
                mAdapter.refreshData();
            }
            // Once loaded, the spinner hides and the item count picks the view. For example, 0
            // items hides the list and shows the empty title, while 3 items shows the list.
            if (DataManager.instance().getLoadDataState(mCurrentTag)) {
                mProgress.setVisibility(View.GONE);
                if (mAdapter.getItemCount() < 1) {
                    mListView.setVisibility(View.GONE);
                    mLlEmptyTitle.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mLlEmptyTitle.setVisibility(View.GONE);
                }
            } else {
                mListView.setVisibility(View.GONE);
                mLlEmptyTitle.setVisibility(View.GONE);
                // When the data is not loaded yet, the spinner shows only if there is a network
                // and no reconnect is in progress. Otherwise all three views stay hidden.
                if (NetworkMonitor.hasNetWork() && !ServerConnnectUtil.instance().isReconnect) {
                    mProgress.setVisibility(View.VISIBLE);
                }else {
                    mProgress.setVisibility(View.GONE);
                }

            }

        }
    }

    public void onProgressVisible(boolean visible) {
        if (mProgress != null) {
            if (visible) {
                // A request to show the spinner is ignored once the data for mCurrentTag has
                // loaded.
                if (DataManager.instance().getLoadDataState(mCurrentTag)) {
                    mProgress.setVisibility(View.GONE);
                } else {
                    mProgress.setVisibility(View.VISIBLE);
                }
            } else {
                mProgress.setVisibility(View.GONE);
            }
        }
    }

    public void refreshPrice(int code) {
        // Skipped when the tab is paused or hidden, the list is unbound or busy with a touch or
        // scroll, or there is no adapter. refreshOrder uses the same guard.
        if (isResumed() && !isHidden() && mListView != null && !mListView.mIsOnTouch && !mListView.mIsScrolling && mAdapter != null) {
            mAdapter.refreshPrice(code);
        }
    }
    public void refreshOrder(int orderId){
        if (isResumed() && !isHidden() && mListView != null && !mListView.mIsOnTouch && !mListView.mIsScrolling && mAdapter != null) {
            mAdapter.refreshOrder(orderId);
        }
    }

    void onNewsOrderView(View view) {
        // Ignores rapid repeat taps as well as the click debouncing.
        if(CommonUtils.isFastDoubleClick()){
            return;
        }
        ConfigTypesDeal deal = new ConfigTypesDeal();
        deal.getQuoteTypeList();
        DataItemDetail model = DataManager.instance().getTradeTickModel();
        // With a tick model, the order screen opens for it. Without one, the dialog shows the
        // SERVER_ERROR_1021 text from the error config.
        if (model != null) {
            ActivityManager.showOrderActivity(mContext, model, 1, 2);
        } else {
            PopupConfirmDialog.newInstance(mContext, "", ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1021)).show();
        }
    }
}
