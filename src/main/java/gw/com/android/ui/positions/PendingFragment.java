/*
 * Hosts the pending-order list as a sub-fragment. It creates a PendingAdapter on the inherited
 * list view, reloads the whole list when a 4001 bus event arrives and passes 4005 price
 * notifications to the adapter. Price updates are dropped while the user is touching or scrolling
 * the list.
 */
package gw.com.android.ui.positions;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;

public class PendingFragment extends SubFragment
{
    /**
     * The arguments bundle is empty and is attached so that getArguments returns a bundle.
     */
    public static PendingFragment newInstance()
    {
        PendingFragment fragment = new PendingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected void initViewData()
    {
        // The tag marks this sub-fragment as the pending tab. The adapter loads its rows from
        // DataManager when it is constructed.
        mCurrentTag = ConfigType.TAB_PENDING_TYPE;
        mAdapter = new PendingAdapter(getActivity(), mListView);
        mListView.setAdapter(mAdapter);
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // The 4001 subscription uses the sticky registration, unlike 4005, and any event triggers
        // a full reload through refreshViewData.
        bindSubscription(RxBus.getInstance()
                .registertoObservableSticky("4001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        Logger.i("挂单列表刷新MainActivity 挂单列表回包接收到回调");
                        refreshViewData();
                    }
                }));


        bindSubscription(RxBus.getInstance().register("4005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        if (bundle != null) {
                            // Skips the redraw while the list is touched or scrolling. A later
                            // notification for the same product redraws its rows.
                            if (mListView != null && !mListView.mIsOnTouch) {
                                if (!mListView.mIsScrolling) {
                                    if (mAdapter != null) {
                                        mAdapter.refreshPrice(bundle.getInt("iNotification"));
                                    }
                                }
                            }
                        }
                    }
                }));


    }

    /**
     * The empty state shows the order_pending_no_date string and hides the new-order button.
     */
    @Override
    public void setEmptyView()
    {
        mEmptyView.setText(AppMain.getAppString(R.string.order_pending_no_date));
        mTvNewOrder.setVisibility(View.GONE);
    }
}
