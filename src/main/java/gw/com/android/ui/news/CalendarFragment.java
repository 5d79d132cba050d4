/*
 * Shows one day of finance-calendar entries. requestCalendar fetches them through NetUtil for the
 * day held in mArgs, and refreshUi stores the result in mDatas and hands it to CalendarAdapter.
 * Filtering is done locally: the head view's onFilter passes a CalendarArgs, filterData copies the
 * matching entries out of mDatas, and only the adapter sees the filtered list. Clearing the filter
 * therefore restores the full day without a new request. A date change stores the new day and sets
 * the list refreshing, and the list's onRefresh listener calls requestCalendar.
 */
package gw.com.android.ui.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.net.CalendarDataParse.CalendarData;
import gw.com.android.net.NetUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.view.XRecyclerView;

public class CalendarFragment extends PushMsgTabFragment {

    private RelativeLayout rlEmpty;
    private RelativeLayout rlEmptyFilter;

    private CalendarHeadViewHolder mHeadViewHolder;
    private CalendarAdapter mAdapter;
    protected XRecyclerView mListView;

    private TextView mTvFilter;
    private ImageView mIvFilter;

    private List<CalendarData> mDatas;

    /**
     * Used here for the requested day; filter choices arrive separately through onFilter and are
     * not stored in it.
     */
    private CalendarArgs mArgs = new CalendarArgs();

    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    @Override
    protected void initLayoutView() {
        rlEmpty = (RelativeLayout) mRootView.findViewById(R.id.rl_empty);
        rlEmptyFilter = (RelativeLayout) mRootView.findViewById(R.id.rl_empty_filter);

        mTvFilter = (TextView) mRootView.findViewById(R.id.tv_filter);
        mIvFilter = (ImageView) mRootView.findViewById(R.id.iv_filter);

        View mHeadView = mRootView.findViewById(R.id.rl_head);
        View mCalendarView = mRootView.findViewById(R.id.view_calendar);
        mHeadViewHolder = new CalendarHeadViewHolder(this, mHeadView, mCalendarView);

        mListView = (XRecyclerView) mRootView.findViewById(R.id.rv_content);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CalendarAdapter(getActivity());
        mListView.setLoadingMoreEnabled(false);
        mListView.setAdapter(mAdapter);
        mListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestCalendar();
            }

            @Override
            public void onLoadMore() {

            }
        });

        mHeadViewHolder.setCallback(new CalendarHeadViewHolder.CalendarHeadViewCallback() {
            @Override
            public void onRefresh(Calendar calendar) {
                mArgs.setCalendar(calendar);
                mListView.setRefreshing(true);
                mTvFilter.setTextColor(getResources().getColor(R.color.color_v));
                mIvFilter.setImageResource(R.mipmap.a_calendar_screen_stateless);
            }

            @Override
            public void onFilter(CalendarArgs calendarArgs) {
                refreshFilterUi(calendarArgs);
            }
        });
    }

    /**
     * A null or empty args object shows the whole of mDatas again through refreshUi, which also
     * resets the filter popup. Otherwise the filtered list goes to the adapter while mDatas stays
     * whole. An empty result then shows the filter-specific empty view instead of the plain one.
     */
    private void refreshFilterUi(CalendarArgs calendarArgs) {
        if (calendarArgs == null || calendarArgs.isEmpty()) {
            mTvFilter.setTextColor(getResources().getColor(R.color.color_v));
            mIvFilter.setImageResource(R.mipmap.a_calendar_screen_stateless);
            refreshUi(mDatas);
        } else {
            mTvFilter.setTextColor(getResources().getColor(R.color.color_k));
            mIvFilter.setImageResource(R.mipmap.a_calendar_screen_focus);
            List<CalendarData> filterData = filterData(calendarArgs);
            mAdapter.updateData(filterData);
            if (mAdapter.getItemCount() <= 0) {
                rlEmpty.setVisibility(View.GONE);
                rlEmptyFilter.setVisibility(View.VISIBLE);
                mListView.setLoadingMoreEnabled(false);
                mListView.setNoMore(true);
            } else {
                rlEmpty.setVisibility(View.GONE);
                rlEmptyFilter.setVisibility(View.GONE);
                mListView.setLoadingMoreEnabled(true);
                mListView.setNoMore(true);
            }
        }
    }

    private void refreshUi(List<CalendarData> datas) {
        // Before initLayoutView has run there is no adapter, and the data is dropped without
        // touching mDatas.
        if (mAdapter == null) return;
        mDatas = datas;
        mAdapter.updateData(mDatas);
        mHeadViewHolder.resetFilterPopup();
        if (mAdapter.getItemCount() <= 0) {
            rlEmpty.setVisibility(View.VISIBLE);
            rlEmptyFilter.setVisibility(View.GONE);
            mListView.setLoadingMoreEnabled(false);
            mListView.setNoMore(true);
        } else {
            rlEmpty.setVisibility(View.GONE);
            rlEmptyFilter.setVisibility(View.GONE);
            mListView.setLoadingMoreEnabled(true);
            mListView.setNoMore(true);
        }
    }

    /**
     * Lets the head view handle back first; returns false before initLayoutView has run.
     */
    public boolean onBackPressed() {
        return mHeadViewHolder != null && mHeadViewHolder.onBackPressed();
    }

    @Override
    protected void initViewData() {
        mListView.setRefreshing(true);
    }

    public List<CalendarData> filterData(CalendarArgs calendarArgs) {
        // Returns null rather than an empty list when nothing is loaded; the adapter shows that as
        // zero rows.
        if (mDatas == null || mDatas.isEmpty()) return null;
        List<CalendarData> filtered = new ArrayList<>();
        for (CalendarData data : mDatas) {
            if (data == null) continue;
            // Each rule below drops an entry with continue, and a rule with no selection passes
            // every entry. Here the entry's country must be in the selected list.
            if (calendarArgs.countries != null && !calendarArgs.countries.isEmpty()
                    && !calendarArgs.countries.contains(data.country)) {
                continue;
            }
            // Status "0" keeps only finance data with an empty actual value, and "1" only finance
            // data that has one. Either status therefore drops all events and vacations; any other
            // status skips this rule.
            if (CalendarArgs.STATUS_PRIVATE.equals(calendarArgs.status)) {
                if (!data.isFinanceData() || !TextUtils.isEmpty(data.actual)) {
                    continue;
                }
            } else if (CalendarArgs.STATUS_PUBLIC.equals(calendarArgs.status)) {
                if (!data.isFinanceData() || TextUtils.isEmpty(data.actual)) {
                    continue;
                }
            }
            if (calendarArgs.level != null && !calendarArgs.level.isEmpty()) {
                // With level "3" selected, any importance above 3 passes, an importance of 3 or
                // below must itself be listed, and an empty importance fails. For example, levels
                // ["3"] keeps "5" and "3" but drops "2". Without "3" the importance must be listed
                // exactly, so levels ["1","2"] drops "5". Importance must parse as an integer
                // here.
                if (calendarArgs.level.contains("3")) {
                    if (TextUtils.isEmpty(data.importance)
                            || (Integer.parseInt(data.importance) <= 3
                            && !calendarArgs.level.contains(data.importance))) {
                        continue;
                    }
                } else {
                    if (!calendarArgs.level.contains(data.importance)) {
                        continue;
                    }
                }
            }
            if (calendarArgs.types != null && !calendarArgs.types.isEmpty()) {
                // An entry is dropped when the type code for its own kind is not selected, so
                // types ["1"] keeps only finance data. An entry of no known kind passes.
                if ((!calendarArgs.types.contains(CalendarArgs.TYPE_DATA) && data.isFinanceData())
                        || (!calendarArgs.types.contains(CalendarArgs.TYPE_EVENT) && data.isFinanceEvent())
                        || (!calendarArgs.types.contains(CalendarArgs.TYPE_VACATION) && data.isFinanceVacation())
                ) {
                    continue;
                }
            }
            filtered.add(data);
        }
        return filtered;
    }

    public CalendarArgs getFilterArgs() {
        // Builds args whose countries are the distinct, non-empty countries of the loaded data, in
        // order of first appearance: entries A, B, A give [A, B]. Returns null when nothing is
        // loaded.
        if (mDatas == null || mDatas.isEmpty()) return null;
        CalendarArgs args = new CalendarArgs();
        for (CalendarData data : mDatas) {
            if (data == null || TextUtils.isEmpty(data.country)) continue;
            if (args.countries != null && args.countries.contains(data.country)) {
                continue;
            }
            args.addCountry(data.country);
        }
        return args;
    }

    /**
     * 请求财经日历数据
     */
    private void requestCalendar() {
        NetUtil netUtil = new NetUtil();
        netUtil.getFinances(getActivity(), mArgs.getTimeInMillis(), new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                // Both callbacks end the pull-refresh state first. The result is cast unchecked
                // and must be a List of CalendarData; on failure, refreshUi(null) shows the plain
                // empty view.
                mListView.refreshComplete();
                List<CalendarData> datas = (List<CalendarData>) result;
                refreshUi(datas);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                mListView.refreshComplete();
                mListView.setNoMore(true);
                refreshUi(null);
            }
        });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The string payload is ignored. Every visible row is rebound on the main thread, which
        // recomputes its time text through DateUtil.stampToDate.
        bindSubscription(RxBus.getInstance().register("REPLY_CALENDAR_ZONE_UPDATE", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calendar;
    }
}
