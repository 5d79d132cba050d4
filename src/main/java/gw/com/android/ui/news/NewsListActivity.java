/*
 * Screen that hides its title bar and shows a MainNewsFragment as its only content. That fragment
 * opens on selection 0, because newInstance adds no arguments.
 */
package gw.com.android.ui.news;

import android.view.View;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.ui.BaseActivity;

public class NewsListActivity extends BaseActivity {

	private MainNewsFragment mFragment = null;

	@Override
	protected void initLayoutView() {
		mTitleBar.setAppTitle(AppMain.getAppString(R.string.main_menu_item_new));
		mTitleBar.setLeftResource(R.string.btn_back);
		mTitleBar.setVisibility(View.GONE);
		mFragment = MainNewsFragment.newInstance();
		showFragment(mFragment);
	}

	@Override
	protected int getLayoutView() {
		return R.layout.activity_bulletin_list;
	}

	@Override
	protected void initViewData() {

	}
}
