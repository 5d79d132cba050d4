/*
 * A tab that lists closed orders through ProfitAdapter. It keeps the superclass subscriptions and
 * adds a sticky 3004 subscription, which rebuilds the list through refreshViewData when a bundle
 * arrives.
 */
package gw.com.android.ui.positions;

import android.os.Bundle;
import android.view.View;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;

public class ProfitFragment extends SubFragment {

	public static ProfitFragment newInstance() {
		ProfitFragment fragment = new ProfitFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
	}

	@Override
	protected void initViewData() {
		mCurrentTag = ConfigType.TAB_PROFIT_TYPE;
		mAdapter = new ProfitAdapter(getActivity(), mListView);
		mListView.setAdapter(mAdapter);
		mListView.setVisibility(View.VISIBLE);
	}

	@Override
	public void registerRxBus() {
		// The superclass subscriptions are registered first, so they stay active alongside this
		// one.
		super.registerRxBus();
		//订阅当日平仓列表
		bindSubscription(RxBus.getInstance().registertoObservableSticky("3004", Bundle.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Bundle>() {
					@Override
					public void accept(Bundle mObj) throws Exception {
						Logger.i("当日盈亏列表刷新MainActivity 当日盈亏列表回包接收到回调");
						// The bundle content is ignored, because the adapter rereads mCloseList
						// itself.
						refreshViewData();
					}
				}));
	}

	@Override
	public void setEmptyView() {
		mEmptyView.setText(AppMain.getAppString(R.string.order_profit_no_date));
		// The new-order button is hidden here, unlike on the positions tab.
		mTvNewOrder.setVisibility(View.GONE);
	}
}
