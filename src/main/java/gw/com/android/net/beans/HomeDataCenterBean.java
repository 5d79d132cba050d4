/*
 * Holds one home-screen data-center entry: an id, symbol, name and type, plus sell and buy ratio
 * and lot figures. Every field is a string with one getter and setter and no validation or
 * conversion.
 */
package gw.com.android.net.beans;

public class HomeDataCenterBean {

    private String id;
    private String symbol;
    /**
     * Each ratio is an unparsed string, and nothing in this class relates the buy values to the
     * sell values.
     */
    private String sellRatios;
    private String buyRatios;
    private String reliableRatios;
    private String recSellRatios;
    private String recBuyRatios;
    /**
     * Lots are strings as well; declaring them in a different order than the accessors has no
     * effect.
     */
    private String sellLot;
    private String buyLot;
    private String name;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getSellRatios() {
        return sellRatios;
    }

    public void setSellRatios(String sellRatios) {
        this.sellRatios = sellRatios;
    }

    public String getBuyRatios() {
        return buyRatios;
    }

    public void setBuyRatios(String buyRatios) {
        this.buyRatios = buyRatios;
    }

    public String getReliableRatios() {
        return reliableRatios;
    }

    public void setReliableRatios(String reliableRatios) {
        this.reliableRatios = reliableRatios;
    }

    public String getRecSellRatios() {
        return recSellRatios;
    }

    public void setRecSellRatios(String recSellRatios) {
        this.recSellRatios = recSellRatios;
    }

    public String getRecBuyRatios() {
        return recBuyRatios;
    }

    public void setRecBuyRatios(String recBuyRatios) {
        this.recBuyRatios = recBuyRatios;
    }

    public String getBuyLot() {
        return buyLot;
    }

    public void setBuyLot(String buyLot) {
        this.buyLot = buyLot;
    }

    public String getSellLot() {
        return sellLot;
    }

    public void setSellLot(String sellLot) {
        this.sellLot = sellLot;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
