/*
 * Implements the "all" tab, which asks for valid activities (isValid true). It keeps only beans
 * that are in progress or not started before the base refresh shows them.
 */
package gw.com.android.ui.activity;

import gw.com.android.net.beans.ActivityBean;

import java.util.ArrayList;

/**
 * A single shared instance. A getInstance call with a different listener replaces the shared
 * instance with one bound to that listener.
 */
public class AllListFragment extends ActivityListFragment {
    private static AllListFragment sInstance;
    private static OnPushRefreshListener sListener;

    public AllListFragment(OnPushRefreshListener mListener) {
        super(mListener);
    }

    public static AllListFragment getInstance(OnPushRefreshListener mListener) {
        // The listener is compared by reference, so any other listener object, such as a new
        // activity, gets a new fragment with a counter starting again from 0.
        if (sInstance == null || sListener != mListener) {
            sInstance = new AllListFragment(mListener);
            sListener = mListener;
        }
        return sInstance;
    }

    @Override
    public void refresh(ArrayList<ActivityBean> mArray) {
        ArrayList<ActivityBean> openList = new ArrayList<ActivityBean>();
        // mArray must not be null here, unlike in the base refresh. ActivityListActivity always
        // passes a list.
        for (ActivityBean bean : mArray) {
            if (bean.getStatus() == ActivityBean.STATUS.IN_PROGRESS || bean.getStatus() == ActivityBean.STATUS.NOT_START) {
                openList.add(bean);
            }
        }
        // When no bean passes the filter, the base method shows the empty view.
        super.refresh(openList);
    }

    @Override
    public boolean getValidity() {
        return true;
    }
}
