/*
 * Holds one activity and exposes it through getters only. getStatus compares the current clock
 * with the start and end times each time it is called.
 */
package gw.com.android.net.beans;

/**
 * 活动：一条活动记录，状态由起止时间(毫秒)与当前时间得出
 */
public class ActivityBean {

    public enum STATUS {NOT_START, IN_PROGRESS, ENDED}

    private String name;
    private String title;
    private String imgUrl;
    private String linkUrl;
    private long startTime;
    private long endTime;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public STATUS getStatus() {
        long now = System.currentTimeMillis();
        // Both boundaries count as in progress. With start 1000 and end 2000, a now of 2000 gives
        // IN_PROGRESS and a now of 2001 gives ENDED.
        if (now < startTime) return STATUS.NOT_START;
        return now > endTime ? STATUS.ENDED : STATUS.IN_PROGRESS;
    }
}
