/*
 * Plain holder for one customer trade record shown on the home screen, with one getter and setter
 * per field and no logic.
 */
package gw.com.android.net.beans;

public class HomeCustomerTradeBean {

    private String customerNo;
    /**
     * A boxed Long, so an absent trade time stays null; unboxing it to a long would throw
     * NullPointerException.
     */
    private Long tradeTime;
    /**
     * Volume, direction and profit are kept as unparsed strings.
     */
    private String tradeVolume;
    private String displayName;
    private String closeDirection;
    private String profit;

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public Long getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(Long tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getTradeVolume() {
        return tradeVolume;
    }

    public void setTradeVolume(String tradeVolume) {
        this.tradeVolume = tradeVolume;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCloseDirection() {
        return closeDirection;
    }

    public void setCloseDirection(String closeDirection) {
        this.closeDirection = closeDirection;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }
}
