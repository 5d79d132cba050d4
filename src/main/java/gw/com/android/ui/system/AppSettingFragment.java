/*
 * Shows one settings menu chosen by tag. refreshData has ConfigSettingDeal fill a group list and
 * return one child list per group, then builds a SystemSettingAdapter over them, expands every
 * group, and hands the list and title to the adapter for tap handling. Tag and title are stored
 * both in fields and in the arguments, and initViewData reloads them from the arguments, because
 * fields set in newInstance are lost when the system recreates the fragment.
 */
package gw.com.android.ui.system;

import android.os.Bundle;
import android.widget.ExpandableListView;

import fx.com.android.R;

import gw.com.android.model.ConfigSettingDeal;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemResult;

/**
 * 设置页面：按mTag从配置读取菜单列表并显示
 */
public class AppSettingFragment extends PushMsgTabFragment {
    private String mTag;
    private String mTitle;
    private ExpandableListView mListView;

    public static AppSettingFragment newInstance(String tag, String title) {
        AppSettingFragment fragment = new AppSettingFragment();
        fragment.mTag = tag;
        fragment.mTitle = title;
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_me;
    }

    @Override
    protected void initLayoutView() {
        mListView = mRootView.findViewById(R.id.list_view);
        mListView.setGroupIndicator(null);
        // Returning true consumes group clicks, so a group cannot be collapsed.
        mListView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
    }

    @Override
    protected void initViewData() {
        Bundle args = getArguments();
        if (args != null) {
            mTag = args.getString("tag");
            mTitle = args.getString("title");
        }
        refreshData();
    }

    /** Reloads the menu from config, e.g. after a sub page changed a value it shows. */
    public void refreshData() {
        ConfigSettingDeal settingDeal = new ConfigSettingDeal();
        DataItemResult group = new DataItemResult();
        // A new adapter and deal are built on each refresh. getSettingList fills the empty group
        // list passed to it, which the expand loop below then counts.
        SystemSettingAdapter adapter = new SystemSettingAdapter(group, settingDeal.getSettingList(group, mTag), getActivity(), this, settingDeal);
        mListView.setAdapter(adapter);
        // Groups are expanded after setAdapter, because expandGroup acts on the adapter that is
        // currently set.
        for (int i = 0; i < group.getDataCount(); i++) {
            mListView.expandGroup(i);
        }
        adapter.setListView(mListView, mTitle);
    }
}
