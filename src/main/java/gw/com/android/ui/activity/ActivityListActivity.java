/*
 * Shows activities in two tabs, all and ended, inside a pager, with one ActivityListFragment per
 * tab. Each fragment calls back into this activity as its OnPushRefreshListener. loadData fetches
 * a record count through NetUtil and parses the array under key "50" of the response's "result"
 * object into ActivityBean objects with Gson. It then hands the list to the tab that isValid
 * selects. The initial load for each tab starts once the pager and tabs are set up.
 */
package gw.com.android.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.net.NetUtil;
import gw.com.android.net.beans.ActivityBean;
import gw.com.android.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.CustomViewPager;

public class ActivityListActivity extends BaseActivity implements OnPushRefreshListener {

    /**
     * Holds the two titles, which also give the pager its page count.
     */
    private List<String> mTabTitles = new ArrayList<>();

    private CustomViewPager mViewPager;
    private SlidingTabLayout mTabLayout;
    /**
     * Index 0 is the all tab and index 1 the ended tab, matching the title order. The list is
     * filled in initViewData before the adapter is attached.
     */
    private List<ActivityListFragment> mFragmentList = new ArrayList<>();
    private FragmentStatePagerAdapter pagerAdapter;
    private AllListFragment allListFragment;
    private EndedListFragment endListFragment;
    private NetUtil net = new NetUtil();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_activity_list_item;
    }

    @Override
    protected void initLayoutView() {
        mViewPager = (CustomViewPager) findViewById(R.id.viewpager);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tabs_self);
        mTitleBar.setAppTitle(AppMain.getAppString(R.string.system_hot_activity));
        mTitleBar.setLeftResource("");
        mTitleBar.setBtnClickListener(viewID -> {
            if (viewID == R.id.title_left_btn) {
                finish();
            }
        });
        mTabTitles.add(AppMain.getAppString(R.string.activity_tab_all));
        mTabTitles.add(AppMain.getAppString(R.string.activity_tab_past));

        // getItem reads mFragmentList, so the adapter must not be attached before initViewData
        // fills that list.
        pagerAdapter = new FragmentStatePagerAdapter(mFragmentManager) {
            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles.get(position);
            }

            @Override
            public int getCount() {
                return mTabTitles.size();
            }

            @Override
            public Fragment getItem(final int position) {
                Logger.e("MainNewsFragment getItem " + position);
                return getFragment(position);
            }
        };
        mViewPager.setNoScroll(true);
    }

    /**
     * Positions come from the adapter, whose count is the two titles, and these match the two
     * fragments added in initViewData.
     */
    private PushMsgTabFragment getFragment(final int position) {
        if (mFragmentList.size() >= position) {
            return mFragmentList.get(position);
        }
        return null;
    }

    @Override
    protected void initViewData() {
        allListFragment = AllListFragment.getInstance(this);
        endListFragment = EndedListFragment.getInstance(this);
        mFragmentList.clear();
        mFragmentList.add(allListFragment);
        mFragmentList.add(endListFragment);
        // The adapter is attached only after mFragmentList holds both fragments, and the tab
        // layout is linked after that.
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        mTabLayout.setViewPager(mViewPager);
        // Each nextRecordsCount call adds 10, so a fresh fragment requests 10 records. A new
        // activity is a new listener, so it gets new fragments whose counters start again.
        loadData(true, false, endListFragment.nextRecordsCount());
        loadData(true, true, allListFragment.nextRecordsCount());

    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    @Override
    public void loadData(boolean pushToLoadMore, final boolean isValid, int length) {
        net.getActivityList(mContext, pushToLoadMore, isValid, length, new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                ArrayList<ActivityBean> mArray = new ArrayList<>();
                // A result that is not a String is ignored, and neither tab is refreshed.
                if (result instanceof String) {
                    JSONObject resultJson;
                    try {
                        resultJson = new JSONObject((String) result).getJSONObject("result");
                        // getJSONArray throws when "result" or "50" is missing. The exception is
                        // caught, and the finally block still runs.
                        JSONArray jsArray = resultJson.getJSONArray("50");
                        if (jsArray != null) {
                            for (int i = 0; i < jsArray.length(); i++) {
                                Gson gson = new Gson();
                                ActivityBean bean = gson.fromJson(jsArray.get(i).toString(), ActivityBean.class);
                                mArray.add(bean);
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        loadFinish(mArray, isValid);
                    }
                }
            }

            @Override
            public void onReqFailed(String errMsg) {
                // Failures are dropped while the activity is not resumed. onFail runs only for a
                // non-empty message while a network is present.
                if (!isResumed) return;
                if (!"".equals(errMsg) && NetworkMonitor.hasNetWork()) {
                    onFail();
                }
            }
        });
    }

    private void loadFinish(ArrayList<ActivityBean> result, boolean isValid) {
        // The ended tab takes the list as it is, while the all tab filters it further in its own
        // refresh.
        if (!isValid) {
            endListFragment.refresh(result);
        } else {
            allListFragment.refresh(result);
        }
    }

    @Override
    public void onFail() {
    }
}
