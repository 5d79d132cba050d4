/*
 * Plain holder for one activity task entry. The only constructor takes typeDesc and typeName, so
 * every instance starts with those two set. All other fields stay null until their setters run,
 * and nothing here checks or converts any value.
 */
package gw.com.android.net.beans;

/**
 * <p>
 * Title : ActivityTaskItemBean<br>
 * Description : 活动任务<br>
 */
public class ActivityTaskItemBean {

    /**
     * Status, amount and end time are all kept as raw strings; no parsing happens in this class.
     */
    private String achieveStatus;
    private String activityDesc;
    private String activityName;
    private String effectiveEndTime;
    private String rewardAmount;
    private String taskActivityId;
    /**
     * These empty defaults are always replaced by the only constructor, so passing null there
     * leaves these fields null.
     */
    private String typeDesc = "";
    private String typeName = "";

    /**
     * Three jump-related strings, stored and returned unchanged; nothing here checks that jumpType
     * agrees with jumpApp or jumpWeb.
     */
    private String jumpApp;
    private String jumpType;
    private String jumpWeb;

    /**
     * Assigns exactly the two type fields; the setters below can replace them later.
     */
    public ActivityTaskItemBean(String typeDesc, String typeName) {
        this.typeDesc = typeDesc;
        this.typeName = typeName;
    }

    public String getAchieveStatus() {
        return achieveStatus;
    }

    public void setAchieveStatus(String achieveStatus) {
        this.achieveStatus = achieveStatus;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getEffectiveEndTime() {
        return effectiveEndTime;
    }

    public void setEffectiveEndTime(String effectiveEndTime) {
        this.effectiveEndTime = effectiveEndTime;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getTaskActivityId() {
        return taskActivityId;
    }

    public void setTaskActivityId(String taskActivityId) {
        this.taskActivityId = taskActivityId;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getJumpApp() {
        return jumpApp;
    }

    public void setJumpApp(String jumpApp) {
        this.jumpApp = jumpApp;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpWeb() {
        return jumpWeb;
    }

    public void setJumpWeb(String jumpWeb) {
        this.jumpWeb = jumpWeb;
    }
}
