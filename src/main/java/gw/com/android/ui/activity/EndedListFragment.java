package gw.com.android.ui.activity;

import gw.com.android.net.beans.ActivityBean;

import java.util.ArrayList;

/**
 * Shows only the activities whose status is ENDED; the filtering happens here before the base list
 * sees the data.
 */
public class EndedListFragment extends ActivityListFragment {

    private static EndedListFragment instance;

    private static OnPushRefreshListener instanceListener;

    public EndedListFragment(OnPushRefreshListener mOnPushRefreshListener) {
        super(mOnPushRefreshListener);
    }

    /**
     * Later calls with the same listener return the same instance; a different listener gets a new
     * instance.
     */
    public static EndedListFragment getInstance(OnPushRefreshListener mOnPushRefreshListener) {
        if (instance == null || instanceListener != mOnPushRefreshListener) {
            instance = new EndedListFragment(mOnPushRefreshListener);
            instanceListener = mOnPushRefreshListener;
        }
        return instance;
    }

    @Override
    public void refresh(ArrayList<ActivityBean> datas) {
        ArrayList<ActivityBean> currentDatas = new ArrayList<>();
        // Builds a new list, so the caller's list is left unchanged. An empty input gives an empty
        // list.
        for (ActivityBean singleData : datas) {
            if (singleData.getStatus() == ActivityBean.STATUS.ENDED)
                currentDatas.add(singleData);
        }
        super.refresh(currentDatas);
    }

    @Override
    public boolean getValidity() {
        return false;
    }
}
