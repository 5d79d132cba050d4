/*
 * Callbacks a host implements to receive task row taps, reward requests and end checks, each with
 * the row position and item.
 */
package gw.com.android.ui.task;

import gw.com.android.net.beans.ActivityTaskItemBean;
import gw.com.android.net.beans.TaskItemsBean;

public   interface TaskAdapterListener{

    void  onClick(int position,TaskItemsBean item,Boolean isNeed);

    void onReward(int position,ActivityTaskItemBean item,Boolean isNeed);

    void onWhetherEnd(int position,TaskItemsBean item);
}
