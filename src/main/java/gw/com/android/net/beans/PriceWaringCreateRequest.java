/*
 * Carries the settings of a price alert and writes all of them into the request map: customer,
 * product, symbol, base and current price, trigger condition, expiry and chart indicator options.
 * Getters and setters are plain field access; writeParamegers is the only place the values leave
 * the object.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

public class PriceWaringCreateRequest  extends BaseRequest{
    /**
     * Nothing is filtered, so every key is always written. String fields start as "", so unset
     * ones go out as empty strings rather than null unless a setter stored null.
     */
    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("op",op);
        paramaters.put("customer",customer);//客户端账号
        paramaters.put("prdName",prdName);//品种的名称
        paramaters.put("basePrice",basePrice);//基准价格
        paramaters.put("symbol",symbol);
        // The int fields are converted with String.valueOf, so an unset triggerCond or expire goes
        // out as "0".
        paramaters.put("triggerCond",String.valueOf(triggerCond));//提醒条件
        paramaters.put("price",price);//当前价格
        paramaters.put("expire",String.valueOf(expire));//时间
        paramaters.put("appKey",appKey);//appKey
        // uuid and codeid are forwarded unchanged; nothing here generates them.
        paramaters.put("uuid",uuid);
        paramaters.put("codeid",codeid);//codeid
        // The indicator options kType, targetType, macdType, bollType and rsiType are all sent
        // even when empty, so the receiver sees blank values for options that were not chosen.
        paramaters.put("kType",kType);//k线类型
        paramaters.put("targetType",targetType);//指标类型
        paramaters.put("macdType",macdType);//macd更多类型
        paramaters.put("bollType",bollType);//boll指标选项
        paramaters.put("rsiType",rsiType);//rsi指标选项
        paramaters.put("lang",lang);//语言
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCodeid() {
        return codeid;
    }

    public void setCodeid(String codeid) {
        this.codeid = codeid;
    }

    /**
     * op is sent under the "op" key exactly as set; its allowed values are not checked here.
     */
    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getTriggerCond() {
        return triggerCond;
    }

    public void setTriggerCond(int triggerCond) {
        this.triggerCond = triggerCond;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getkType() {
        return kType;
    }

    public void setkType(String kType) {
        this.kType = kType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getMacdType() {
        return macdType;
    }

    public void setMacdType(String macdType) {
        this.macdType = macdType;
    }

    public String getBollType() {
        return bollType;
    }

    public void setBollType(String bollType) {
        this.bollType = bollType;
    }

    public String getRsiType() {
        return rsiType;
    }

    public void setRsiType(String rsiType) {
        this.rsiType = rsiType;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * Every String field defaults to "", which is what writeParamegers sends for any value that
     * was never set.
     */
    private String op = "";
    private String  customer = "";//客户端账号
    private String  uuid = "";
    private String  codeid = "";
    private String    prdName = "";//品种的名称
    private String  symbol = "";
    private String  basePrice = "";//基准价格
    private String  price = "";//当前价格

    /**
     * These have no initializer, so both ints stay 0 until set.
     */
    private int  triggerCond;//提醒条件
    private int  expire;//时间
    private String  appKey = "";
    private String kType = "";//k线类型
    private String targetType ="";//指标类型
    private String macdType ="";//macd更多类型
    private String bollType ="";//boll指标选项
    private String rsiType  ="";//rsi指标选项
    private String lang = "";
}
