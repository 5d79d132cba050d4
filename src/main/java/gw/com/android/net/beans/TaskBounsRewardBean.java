/*
 * A read-only reward record. amount and createDate arrive as strings, so callers parse them before
 * doing arithmetic or formatting.
 */
package gw.com.android.net.beans;

/**
 * 奖金记录：任务名、金额、创建时间(毫秒)
 */
public class TaskBounsRewardBean {
    private String taskName;
    private String amount;
    private String createDate;

    public String getTaskName() {
        return taskName;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateDate() {
        return createDate;
    }
}
