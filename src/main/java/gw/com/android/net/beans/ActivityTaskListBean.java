/*
 * A read-only group. The name, description and list are returned as stored, and any field never
 * filled is null.
 */
package gw.com.android.net.beans;

import java.util.List;

/**
 * 活动任务分组：分组名、分组说明和组内活动
 */
public class ActivityTaskListBean {
    private String typeName;
    private String typeDesc;
    private List<ActivityTaskItemBean> activityList;

    public String getTypeName() {
        return typeName;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public List<ActivityTaskItemBean> getActivityList() {
        return activityList;
    }
}
