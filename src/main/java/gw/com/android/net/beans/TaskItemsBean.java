/*
 * Holds a task's texts in two languages and its reward, read through getters. status is the only
 * field with a setter, so a caller can move a task between states locally, for example from 1 to
 * 2.
 */
package gw.com.android.net.beans;

/**
 * 通用任务：任务编号、中越文标题与说明、状态(-1 无效,0 未完成,1 待领取,2 已领取)、奖励
 */
public class TaskItemsBean {
    private String task;
    private String title;
    private String titleVn;
    private String describe;
    private String describeVn;
    /**
     * An int field, so it reads 0 when never filled, which is the not-done state.
     */
    private int status;
    private String rewardValue;

    public String getTask() {
        return task;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleVn() {
        return titleVn;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDescribeVn() {
        return describeVn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRewardValue() {
        return rewardValue;
    }
}
