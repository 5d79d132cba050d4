package gw.com.android.ui.activity;

import gw.com.android.net.beans.ActivityBean;

public interface OnActivityClickListener {
    /**
     * Reports the position of the clicked row and the bean shown in it.
     */
    void onItemClicked(int position, ActivityBean datas);
}
