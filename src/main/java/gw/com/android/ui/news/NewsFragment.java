/*
 * Shows a paged, pull-to-refresh news list of one type, whose type, title and key come from the
 * arguments. onRefresh and onLoadMore set currentLoadingType and call loadData, which requests the
 * list with a time cursor: 0 for the first page, otherwise the ctime of the last loaded item.
 * loadFinish replaces or appends the adapter data and decides from the returned count whether more
 * pages exist. onFail closes the spinner and, for a first-page failure, swaps the list for the
 * error view; errorClick swaps it back. Tapping an item marks it read and opens its detail screen.
 */
package gw.com.android.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.net.NetUtil;
import gw.com.android.terminal.AppTerminal;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.RecycleViewDivider;
import www.com.library.view.RecyclerClickListener;
import www.com.library.view.XRecyclerView;

public class NewsFragment extends PushMsgTabFragment implements XRecyclerView.LoadingListener
{
	/**
	 * A response with fewer items than this counts as the last page: 7 items sets no-more, while
	 * 10 leaves loading more enabled.
	 */
	private final static int ONE_PAGE_DATA_SIZE = 10;
	private String mType;
	private String mTitle;
	private String key;
	TextView mEmptyView;
	View mErrorView;
	XRecyclerView mListView;
	private NewsItemAdapter mAdapter;
	private int defalutPage = 0;
	/**
	 * Reset to defalutPage on refresh and raised by one per full page; onFail compares it with
	 * defalutPage to tell a first-page failure from a load-more failure.
	 */
	private int mCurPage = 0;
	private boolean enablePullDown = true;
	private boolean enablePullUp = true;
	// 最新

	private int currentLoadingType = 1;

	public static NewsFragment newInstance(String type, String title, String key)
	{
		NewsFragment fragment = new NewsFragment();
		Bundle args = new Bundle();
		args.putString("type", type);
		args.putString("title", title);
		args.putString("key", key);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			mType = getArguments().getString("type");
			mTitle = getArguments().getString("title");
			key = getArguments().getString("key");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		return mRootView;
	}

	@Override
	protected void initLayoutView()
	{
		ButterKnife.bind(this, mRootView);
		mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mListView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
		setEnablePull(enablePullUp, enablePullDown);
	}

	/**
	 * Stores both flags, but the list changes here only when pull-up is off, by disabling
	 * load-more and hiding the footer; the pull-down flag takes effect in onRefresh.
	 */
	public void setEnablePull(boolean enablePullUp, boolean enablePullDown)
	{
		this.enablePullUp = enablePullUp;
		this.enablePullDown = enablePullDown;
		if (mListView != null && !enablePullUp)
		{
			mListView.setLoadingMoreEnabled(false);
			mListView.hideFooter();
		}
	}

	@Override
	protected void initViewData()
	{
		mAdapter = new NewsItemAdapter(getActivity(), mType, false, new RecyclerClickListener()
		{
			@Override
			public void onClick(int position, DataItemDetail item)
			{
				// The item is reread from the adapter by position rather than taken from the
				// callback argument.
				item = mAdapter.getItem(position);
				// 设置为已读资讯
				AppTerminal.instance().setNewsMarkRead(1, mType, item.getInt("id"));
				mAdapter.addMark(item.getInt("id"));
				// For type "0" the detail title comes from the item's own key; other types stamp
				// this list's key onto the item and keep the list title.
				if (mType.equals("0"))
				{ // 即时资讯
					if (item.getString("key").equals(ConfigType.INSTANT_NEWS_TYPE))
					{
						mTitle = AppMain.getAppString(R.string.instantNewsType);
					}
					else
					{
						mTitle = AppMain.getAppString(R.string.professionalType);
					}
				}
				else
				{
					item.setStringValue("key", key);
				}
				ActivityManager.showNewsDetailActivity(getActivity(), mTitle, item);

			}
		});
		mListView.setAdapter(mAdapter);
		mListView.setLoadingListener(this);
		mListView.setRefreshing(true);
		mListView.hideFooter();
	}

	private void loadData(long time)
	{
		NetUtil net = new NetUtil();
		net.getNewsList(getActivity(), time, new ReqCallBack()
		{
			@Override
			public void onReqSuccess(Object result)
			{
				DataItemResult resultData = (DataItemResult) result;
				if (resultData != null)
				{
					NewsFragment.this.loadFinish(resultData);
				}
				else
				{
					Logger.e("资讯列表 ：" + resultData);
				}
			}

			@Override
			public void onReqFailed(String errorMsg)
			{
				// A toast is wanted only if the fragment is resumed, the message is non-empty and
				// a network exists; otherwise only the spinner matching currentLoadingType is
				// closed.
				if (isResumed() && !"".equals(errorMsg) && NetworkMonitor.hasNetWork())
				{
					onFail(errorMsg);
				}
				else if (currentLoadingType == 1)
				{
					mListView.refreshComplete();
				}
				else
				{
					mListView.loadMoreComplete();
				}

			}
		});
	}

	@Override
	public void onRefresh()
	{
		Logger.e("onRefresh mType = " + mType);
		// Reset before the network check so that a failure here is handled by onFail as a
		// first-page failure.
		mCurPage = defalutPage;
		currentLoadingType = 1;
		if (!NetworkMonitor.hasNetWorkNoToast())
		{
			// An empty message makes onFail show the error view without a toast.
			onFail("");
			return;
		}
		// Clears an earlier no-more state so loading more can run again after a fresh first page.
		mListView.resetNoMore(false);
		loadData(0);
		// With pull-down disabled, this one refresh still runs and pulling is then turned off.
		if (!enablePullDown)
		{
			mListView.setPullRefreshEnabled(false);
		}
	}

	@Override
	public void onLoadMore()
	{
		currentLoadingType = 2;
		Logger.e("onLoadMore mType = " + mType);
		if (!NetworkMonitor.hasNetWork())
		{
			onFail("");
			return;
		}
		try
		{
			// The next page is requested from the last item's ctime. A null item skips the
			// request, and an exception, such as index -1 on an empty adapter, is only printed.
			DataItemDetail item = mAdapter.getItem(mAdapter.getItemCount() - 1);
			if (item != null)
			{
				loadData(item.getLong("ctime"));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void loadFinish(DataItemResult dataItemResult)
	{
		// Appends only when loading more into a non-empty list; a refresh, or a load-more on an
		// empty list, replaces all data.
		if (mAdapter.getItemCount() > 0 && currentLoadingType != 1)
		{
			mAdapter.addData(dataItemResult);
			mListView.loadMoreComplete();
			if (dataItemResult.getDataCount() < ONE_PAGE_DATA_SIZE)
			{
				mListView.setNoMore(true);
			}
			Logger.e("loadFinish onLoadMore end mType = " + mType + " mCurPage = " + mCurPage);
		}
		else
		{
			mAdapter.replaceData(dataItemResult);
			Logger.e("loadFinish onRefresh end mType = " + mType);
			mListView.refreshComplete();
			// 即时资讯
			if (mType.equals("0") && mAdapter.getItemCount() < 1)
			{
				mEmptyView.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}
		}

		// Applies after both branches: a full page of 10 clears no-more and raises mCurPage from 0
		// to 1, so later failures count as load-more failures.
		if (dataItemResult.getDataCount() < ONE_PAGE_DATA_SIZE)
		{
			mListView.setNoMore(true);
			// 没有更多数据
			mListView.setNoMore(true);
		}
		else
		{// 加载更多
			mListView.setNoMore(false);
			mCurPage++;
		}
	}

	/**
	 * 请求失败
	 */
	private void onFail(String message)
	{
		// mCurPage still equal to defalutPage means nothing loaded since the last refresh, so the
		// error view replaces the list.
		if (mCurPage == defalutPage)
		{
			Logger.e("onFail onRefresh end mType = " + mType);
			mListView.refreshComplete();
			mListView.setNoMore(false);
			mListView.setVisibility(View.GONE);
			if (mErrorView != null)
			{
				mErrorView.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			mListView.loadMoreComplete();
			mListView.setNoMore(true);
			Logger.e("onFail onLoadMore end mType = " + mType + " mCurPage = " + mCurPage);
		}
		// A toast needs a resumed, visible and attached fragment; an empty message means a silent
		// failure.
		if (isResumed() && isVisible() && getActivity() != null)
		{
			if (!"".equals(message))
			{
				showToastPopWindow(message);
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (mAdapter != null)
		{
			// Rebinds rows on return so that read marks added before opening a detail screen are
			// drawn.
			mAdapter.notifyDataSetChanged();
		}
		mListView.resetTimeZone();
	}

	public void errorClick(View v)
	{
		// Without a network the error view stays. Otherwise the list is shown again with its
		// refresh spinner on.
		if (!NetworkMonitor.hasNetWork())
		{
			return;
		}
		if (mErrorView != null)
		{
			mErrorView.setVisibility(View.GONE);
		}
		if (mListView != null)
		{
			mListView.setVisibility(View.VISIBLE);
			mListView.hideFooter();
			mListView.setRefreshing(true);
		}
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_news_item;
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		if (!hidden)
		{
			mListView.resetTimeZone();
		}
	}

}
