/*
 * Hosts one news tab child fragment inside its content container. Layout setup reads the "mCurTag"
 * argument and passes it to showNewsTabFragment. That method either creates the tab fragment with
 * that selection in its arguments, or, if one is already registered under the news tab tag, asks
 * it to select that item. showFragment adds the child through the child fragment manager when
 * absent, hides the fragment shown before, shows the new one and records it as current in the
 * shared fragment registry. The activity bar is set non-transparent on layout and each time the
 * fragment becomes visible again.
 */
package gw.com.android.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.AppContances;
import gw.com.android.ui.BaseActivity;

import www.com.library.app.FragmentsManagerUtil;
import www.com.library.app.PushMsgTabFragment;

public class MainNewsFragment extends PushMsgTabFragment
{
	private MainNewsTabFragment mNewsTabFragment;

	/**
	 * Fragment last shown by showFragment; it is hidden on the next switch and is null before the
	 * first.
	 */
	private PushMsgTabFragment mCurrentFragment = null;
	private String mCurrentTag = AppContances.TAB_NEWS_TAB_TAG;
	private int selectPosition = 0;
	private int fromTag = 0;

	public static MainNewsFragment newInstance()
	{
		MainNewsFragment fragment = new MainNewsFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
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
		BaseActivity activity = (BaseActivity) getActivity();
		if (activity != null)
		{
			activity.setTransparentBar(false);
		}
		initTitleBar();
	}

	private void initTitleBar()
	{
		// Both values default to 0 when absent, and newInstance puts neither, so a caller must add
		// "mCurTag" to the arguments before layout to open on another selection.
		selectPosition = getArguments().getInt("mCurTag");
		fromTag = getArguments().getInt("mFromTag");
		showNewsTabFragment(selectPosition);
	}

	@Override
	protected void initViewData()
	{

	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_main_news;
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		if (!hidden)
		{
			BaseActivity activity = (BaseActivity) getActivity();
			if (activity != null)
			{
				activity.setTransparentBar(false);
			}
		}

	}

	public void showNewsTabFragment(int tagSelect)
	{
		mCurrentTag = AppContances.TAB_NEWS_TAB_TAG;
		// The lookup goes through the activity-wide registry, not the child manager, so a tab
		// fragment kept from earlier is reused and only re-targeted.
		mNewsTabFragment = (MainNewsTabFragment) FragmentsManagerUtil.instance().getFragmentbyTag(getActivity(), mCurrentTag);
		if (mNewsTabFragment == null)
		{
			mNewsTabFragment = MainNewsTabFragment.newInstance();
			// The selection is stored in the Bundle that the tab fragment's newInstance set, so
			// the new fragment opens on it.
			Bundle mBundle = mNewsTabFragment.getArguments();
			mBundle.putInt("mCurTag", tagSelect);
			mNewsTabFragment.setArguments(mBundle);

			FragmentsManagerUtil.instance().addPushMsgTabFragment(getActivity(), mNewsTabFragment, mCurrentTag);

		}
		else
		{
			mNewsTabFragment.showSelectItem(tagSelect);
		}
		showFragment(mNewsTabFragment);
	}

	public void showFragment(PushMsgTabFragment mBaseFragment)
	{
		if (null == mFragmentManager)
		{
			mFragmentManager = getChildFragmentManager();
		}
		mFragmentTransaction = mFragmentManager.beginTransaction();

		// Adding only when the child manager does not know the tag keeps repeated calls from
		// stacking a second copy in the container.
		if (null == mFragmentManager.findFragmentByTag(mCurrentTag))
		{
			mFragmentTransaction.add(R.id.contentFragment, mBaseFragment, mCurrentTag);
		}

		if (mCurrentFragment != null)
		{
			mFragmentTransaction.hide(mCurrentFragment);
		}
		mFragmentTransaction.show(mBaseFragment);
		// Committing while allowing state loss avoids an exception when switching after state is
		// saved, but the change may then be missing after a restore.
		mFragmentTransaction.commitAllowingStateLoss();
		mCurrentFragment = mBaseFragment;
		FragmentsManagerUtil.instance().setCurrentFragment(getActivity(), mCurrentFragment);
	}
}
