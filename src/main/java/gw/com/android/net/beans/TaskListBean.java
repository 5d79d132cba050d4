/*
 * A read-only record in which every field is a string. A check for an ended activity therefore
 * compares status with the text "0", and taskContent still has to be parsed into tasks.
 */
package gw.com.android.net.beans;

/**
 * 任务列表：taskContent 为任务数组的 JSON 文本，channel 为逗号分隔的渠道，status "0" 表示活动已结束
 */
public class TaskListBean {
    private String taskContent;
    private String status;
    private String channel;
    private String activeDescribe;

    public String getTaskContent() {
        return taskContent;
    }

    public String getStatus() {
        return status;
    }

    public String getChannel() {
        return channel;
    }

    public String getActiveDescribe() {
        return activeDescribe;
    }
}
