/*
 * Holds the app's in-memory market and trading state in one lazily created singleton: quote items
 * keyed two ways, the self-selected code list, the account record, and the position,
 * pending-order, deal and close lists. JSON strings from the terminal are parsed into
 * DataItemDetail objects by the add* methods. Later update* calls overwrite fields on those same
 * objects rather than replacing them, so every list or map that holds an item sees the new prices.
 * Read methods build fresh DataItemResult lists by filtering mTickMap on TradeState and Zone,
 * dropping config-listed products, and sorting by name or percent, and some also slice a page.
 * Subscription helpers merge quote, position and order codes and compare them with the last set
 * kept in mCodes, so an identical set yields null; reset drops the singleton and empties its
 * collections.
 */
package gw.com.android.model;

import android.text.TextUtils;

import gw.com.android.app.GTConfig;
import gw.com.android.net.gsonbean.OptiGetResult;
import gw.com.android.terminal.AppTerminal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;
import www.com.library.util.StringUtils;

/**
 * 后台数据处理中心
 * 
 */
public class DataManager {

    /**
     * Created by the first instance() call and set back to null by reset(), after which the next
     * instance() call builds a fresh object with new, empty collections.
     */
    private static DataManager instance = null;
    /**
     * Keys are the decimal string of CodeId, so code 1234 is stored under "1234". addAllTickList
     * puts the same DataItemDetail object here and in mTickMapSubSymbolName, so an in-place update
     * through either map is visible in both.
     */
    public ConcurrentHashMap<String,DataItemDetail> mTickMap;// 品种id key CodeId
    public ConcurrentHashMap<String,DataItemDetail> mTickMapSubSymbolName;// 品种id key SubSymbolName
    /**
     * Keys are quote type strings. getFilterQuoteType tests only whether a key is present, while
     * getLoadDataState reads the stored flag and returns false for an absent key.
     */
    private ConcurrentHashMap<String,Boolean> mLoadDataStateMap;
    /**
     * Account fields from the last setAccount JSON; hasAccount, hasMargin and isCNY read from it,
     * and both subscription helpers call isCNY.
     */
    public DataItemDetail mAccount;
    /**
     * Open positions, newest first when added one at a time; mPositionNumMap has to be kept in
     * step with every add or remove here for getPositionNum to stay right.
     */
    public DataItemResult mPositionInfoList;
    public DataItemResult mOrderInfoList;
    public DataItemResult mDealInfoList;
    public DataItemResult mCloseList;

    /**
     * Holds the code set last returned by a subscription helper or set through setQuoteCodes; a
     * new set equal to it, ignoring order, makes those helpers return null.
     */
    private ArrayList<Integer> mCodes;// 当前订阅列表

    /**
     * Self-selected codes in display order. The field is public and getSelfCodes hands out this
     * same list, so outside edits change this state. Duplicates are possible because addSelfTick
     * appends without checking.
     */
    public ArrayList<Integer> mSelfCode;
    /**
     * Per-CodeId counts keyed by the code's decimal string: this map counts positions and
     * mOrderNumMap counts pending orders, and getPositionNum adds the two.
     */
    private ConcurrentHashMap<String,Integer> mPositionNumMap;
    private ConcurrentHashMap<String,Integer> mOrderNumMap;

    /**
     * Used by removeFilterHotProduct through compareTo, which ignores scale, so a price of "0.00"
     * counts as zero.
     */
    private static final BigDecimal ZERO_BIG_DECIMAL = new BigDecimal(0);

    /**
     * Synchronized so two threads calling at once cannot both see null and build two instances;
     * init fills the collections before the reference is returned.
     */
    public static synchronized DataManager instance() {
        if (instance == null) {
            instance = new DataManager();
            instance.init();
        }

        return instance;
    }

    /**
     * Allocates each collection field; most methods dereference these fields without a null check,
     * so the object is usable only between init and reset.
     */
    private void init() {
        mLoadDataStateMap = new ConcurrentHashMap<>();
        mAccount = new DataItemDetail();
        mTickMap = new ConcurrentHashMap<>();
        mTickMapSubSymbolName = new ConcurrentHashMap<>();
        mPositionInfoList = new DataItemResult();
        mOrderInfoList = new DataItemResult();
        mDealInfoList = new DataItemResult();
        mCloseList = new DataItemResult();
        mCodes = new ArrayList<>();
        mSelfCode = new ArrayList<>();
        mPositionNumMap = new ConcurrentHashMap<>();
        mOrderNumMap = new ConcurrentHashMap<>();
    }

    /**
     * Each collection is cleared before its reference is dropped, so a caller still holding one of
     * them, such as the list from getSelfCodes, also sees it empty. Afterwards this object's
     * fields are null and most of its methods will throw, so callers must go back through
     * instance(), which then builds a new object.
     */
    public void reset() {
        if (instance != null) {
            instance = null;
        }
        if (mLoadDataStateMap != null) {
            mLoadDataStateMap.clear();
            mLoadDataStateMap = null;
        }
        if (mAccount != null) {
            mAccount.clear();
            mAccount = null;
        }
        if (mTickMap != null) {
            mTickMap.clear();
            mTickMap = null;
        }
        if (mTickMapSubSymbolName != null) {
            mTickMapSubSymbolName.clear();
            mTickMapSubSymbolName = null;
        }
        if (mOrderInfoList != null) {
            mOrderInfoList.clear();
            mOrderInfoList = null;
        }
        if (mPositionInfoList != null) {
            mPositionInfoList.clear();
            mPositionInfoList = null;
        }
        if (mDealInfoList != null) {
            mDealInfoList.clear();
            mDealInfoList = null;
        }
        if (mCloseList != null) {
            mCloseList.clear();
            mCloseList = null;
        }
        if (mCodes != null) {
            mCodes.clear();
            mCodes = null;
        }
        if (mSelfCode != null) {
            mSelfCode.clear();
            mSelfCode = null;
        }
        if(mPositionNumMap != null){
        	mPositionNumMap.clear();
        	mPositionNumMap = null;
        }        
        if(mOrderNumMap != null){
        	mOrderNumMap.clear();
        	mOrderNumMap = null;
        }
    }

    /**
     * 清理订阅缓存列表（当登录时，第一次发送的订阅产品）
     */
    public void clearCodes(){
        // Emptying mCodes makes the next subscription helper return its set instead of null,
        // unless that set is also empty.
        Logger.e("gw.com.android", "订阅产品: 清理code避免下次发送相同的产品");
        if(mCodes != null){
            mCodes.clear();
        }
    }

    /**
     * 设置用户信息
     * 
     * @param json
     */
    public void setAccount(String json) {
        // The JSONObject is parsed before mAccount is cleared, so malformed JSON throws first and
        // leaves the previous account intact. mCurName is filled from Name only while it is the
        // empty string, so an existing name is kept.
        try {
            JSONObject j = new JSONObject(json);
            mAccount.clear();
            JsonUtil.toDataItemDetail(mAccount, j);
            if("".equals(GTConfig.instance().mCurName)){
            	GTConfig.instance().mCurName = mAccount.getString("Name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
		}
    }

    public void updateMarginOff(int off) {
        // Only 1 turns margin on; 0 or any other value stores false.
        mAccount.setBooleanValue("MarginONOFF", off == 1);
    }

    /**
     * 用户有无保证金
     * @return
     */
    public boolean hasMargin() {
        return mAccount.getBoolean("MarginONOFF");
    }

    /**
     * 有无用户
     * @return
     */
    public boolean hasAccount(){
        // Counts stored fields, so an empty detail or one holding a single field is treated as
        // having no account.
        return mAccount.getCount() > 1;
    }

    /**
     * 判断是否CNY帐号
     * 
     * @return
     */
    public boolean isCNY() {
        // Exact, case-sensitive comparison, so only the string "CNY" returns true.
        String t = mAccount.getString("Type");

        if (t.equals("CNY")) {
            return true;
        }

        return false;
    }

    /**
     * 过滤掉不需要的类型列表
     */
    public DataItemResult getFilterQuoteType(DataItemResult tmpList){
    	// Keeps items whose type tag is a key in mLoadDataStateMap, whatever its stored flag, plus
    	// type "14" items. The input list is left unchanged and a new list is returned.
    	DataItemResult tmpItemList = new DataItemResult(); 
		for(int i=0; i<tmpList.getDataCount(); i++){
			String zone = tmpList.getItem(i).getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
			if(mLoadDataStateMap.containsKey(""+zone) || zone.equals("14")){
				tmpItemList.addItem(tmpList.getItem(i));
			}
		}
		
		return tmpItemList;
    }
    
    /**
     * 添加品种列表
     * 
     * @param json
     */
    public void addAllTickList(String json) {
        // The array is parsed before the maps are cleared, so malformed JSON leaves the old quote
        // items in place. A JSONException while reading an element ends the loop, leaving the maps
        // partly filled and skipping addVnNameToItem. When two items share a SubSymbolName, the
        // later one stays in mTickMapSubSymbolName.
        try {
            JSONArray list = new JSONArray(json);

            mTickMap.clear();
            mTickMapSubSymbolName.clear();
            for (int i = 0; i < list.length(); i++) {
                JSONObject j = list.getJSONObject(i);
                DataItemDetail item = new DataItemDetail();
                JsonUtil.toDataItemDetail(item, j);

                Logger.e("QCMD_RES_PERTICK第一口行情报价name3 = "+item.getString("SymbolNameGB")+", sell = "+item.getString("SellPrice")+", "+item.getString("SellPriceState")+", buy = "+item.getString("BuyPrice")+", "+item.getString("BuyPriceState")+", "+item.getString("ZoomRule"));

                mTickMap.put("" + item.getInt("CodeId"), item);
                mTickMapSubSymbolName.put(item.getString("SubSymbolName"),item);
            }
            Logger.e("gw.com.android", "addAllTickList = " + mTickMap.size());
            Logger.e("gw.com.android", "addAllTickList = " + mTickMapSubSymbolName.size());
            // Runs after both maps are filled so each new item gets its SymbolNameVN; items added
            // later through updateSymbolList do not get this field.
            addVnNameToItem();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 将品种名称设为VN
     */
    private void addVnNameToItem() {
        // Looks the name up by the map key, which is the CodeId string, and writes it onto the
        // shared item, so both maps see it.
        Iterator it = mTickMap.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            DataItemDetail item = mTickMap.get(key);
            String pdNameVN = ConfigUtil.instance().getPdNameVN(key + "");
            if (item != null) {
                item.setStringValue("SymbolNameVN", pdNameVN);
            }
        }
    }

    /**
     * 设置自选列表 数据结构新版
     * @param optiGetResult
     */
    public void addSelfTickListNew(OptiGetResult optiGetResult){
    	// Replaces the whole list with the server's codes in the server's order, then re-marks
    	// IsSelf on every quote item to match.
    	List<OptiGetResult.ResultDTO> tmpList = optiGetResult.getResult();
    	int len = tmpList.size();
    	mSelfCode.clear();
    	for(int i=0; i<len; i++){
    		int codeId = Integer.valueOf(tmpList.get(i).getiCodeId());
    		mSelfCode.add(codeId);
    	}
    	setSelfSelect();
    	Logger.e("gw.com.android", "addSelfTickListNew 后台获取"+len+", "+mSelfCode.toString());
    }
    
    /**
     * 添加自选列表
     * 
     * @param list
     */
    public void addSelfTickList(DataItemResult list) {
        // Works like addSelfTickListNew but takes the codes from the CodeId fields of an edited
        // list, whose order becomes the self-selected order.
        mSelfCode.clear();
        for (int j = 0; j < list.getDataCount(); j++) {
            DataItemDetail item = list.getItem(j);
            mSelfCode.add(item.getInt("CodeId"));
        }
        setSelfSelect();
        Logger.e("gw.com.android", "addSelfTickListNew 自选编辑 " + mSelfCode.size() + ", " + mSelfCode.toString());
    }

    /**
     * 替换列表品种为自选
     */
    private void setSelfSelect() {
        // For each quote item this scans mSelfCode linearly, so the cost is items times codes.
        // Items whose code is not listed get IsSelf 0, which clears flags left from an earlier
        // list.
        Iterator it = mTickMap.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            DataItemDetail item = mTickMap.get(key);
            if (item == null) {
                continue;
            }
            boolean isSelf = false;
            for (int i = 0; i < mSelfCode.size(); i++) {
                if (item.getInt("CodeId") == mSelfCode.get(i)) {
                    isSelf = true;
                    break;
                }
            }
            if (isSelf) {
                item.setIntValue("IsSelf", 1);
            } else {
                item.setIntValue("IsSelf", 0);
            }
        }
    }
    
    /**
     * 判断是否为自选产品
     * @param codeId
     * @return
     */
    public boolean isSelfPro(int codeId){
    	// codeId is a primitive int, so == against the Integer element unboxes it and compares
    	// values. The scan is linear in the size of mSelfCode.
    	boolean isSelf = false;
		for (int i = 0; i < mSelfCode.size(); i++) {
			if (codeId == mSelfCode.get(i)) {
				isSelf = true;
				break;
			}
		}
		
		return isSelf;
    }
    
    public DataItemResult getAllTickList() {
        // Iteration follows ConcurrentHashMap order, and the result is returned unsorted, so its
        // order can differ between calls.
        DataItemResult tmpList = new DataItemResult();
        DataItemDetail item;
        Iterator it = mTickMap.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            item = mTickMap.get(key);
            if (item != null && item.getInt("TradeState") != 0 && item.getInt("Zone") != 3) { // 去除不可交易产品和分类3的产品
                tmpList.addItem(item);
            }
        }

        removeNeedFilterProduct(tmpList);
        return tmpList;
    }
    
    /**
     * 获取标签列表
     * 
     * @param type 查询类别
     * @return
     */
    public DataItemResult getTickList(final String type) {
        // type is compared with the Zone number as a string, and "15" matches every zone. Only
        // TradeState 0 is excluded, so any other state passes, unlike getAllTradeTickList.
        Logger.e("gw.com.android", "getTickList type "+type);
        DataItemResult tmpList = new DataItemResult();
        DataItemDetail item;
        Iterator it = mTickMap.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            item = mTickMap.get(key);
            if (item != null && item.getInt("TradeState") != 0
                    && (type.equals("" + item.getInt("Zone")) || type.equals("15"))) { // 去除不可交易产品
                tmpList.addItem(item);
            }
        }
        
        removeNeedFilterProduct(tmpList);

        // For type "2" names containing CNH sort first, then names containing USD, then the rest,
        // and each group is ordered by StringUtils.sortPro with its arguments swapped (o2, o1).
        // CNH is tested first, so "USDCNH" falls in the CNH group: EURUSD, USDCNH and GBPJPY end
        // up as USDCNH, EURUSD, GBPJPY. Other types use the swapped sortPro call alone.
        Collections.sort(tmpList.getDataList(), new Comparator<DataItemDetail>() {

            @Override
            public int compare(DataItemDetail o1, DataItemDetail o2) {
                if (o1 == null || o2 == null) {
                    return 0;
                } else {
                    if(type.equals("2")){
                        if(o2.getString("SubSymbolName").contains("CNH")){
                            if(o1.getString("SubSymbolName").contains("CNH")){
                                return StringUtils.sortPro(o2.getString("SubSymbolName"),o1.getString("SubSymbolName"));
                            }else{
                                return 1;
                            }
                        }else if(o2.getString("SubSymbolName").contains("USD")){
                            if(o1.getString("SubSymbolName").contains("CNH")){
                                return -1;
                            }else if(o1.getString("SubSymbolName").contains("USD")){
                                return StringUtils.sortPro(o2.getString("SubSymbolName"),o1.getString("SubSymbolName"));
                            }else{
                                return 1;
                            }
                        }else{
                            if(o1.getString("SubSymbolName").contains("CNH")){
                                return -1;
                            }else if(o1.getString("SubSymbolName").contains("USD")){
                                return -1;
                            }else{
                                return StringUtils.sortPro(o2.getString("SubSymbolName"),o1.getString("SubSymbolName"));
                            }
                        }
                    }else{
                        return StringUtils.sortPro(o2.getString("SubSymbolName"),o1.getString("SubSymbolName"));
                    }
                }
            }
        });
        return tmpList;
    }
    
    /**
     * 获取标签列表
     * 
     * @param sortType 排序类型
     * @param type 查询类别
     * @param cursorIndex 分页起始索引
     * @return
     */
    public DataItemResult getTickList(int sortType,final String type,int cursorIndex) {
        // Builds the same filtered, name-sorted list as getTickList(type), then applies the
        // percent sort and returns one page.
        Logger.e("gw.com.android", "getTickList type "+type);
        DataItemResult tmpList = new DataItemResult();
        DataItemDetail item;
        Iterator it = mTickMap.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            item = mTickMap.get(key);
            if (item != null && item.getInt("TradeState") != 0
                    && (type.equals("" + item.getInt("Zone")) || type.equals("15"))) { // 去除不可交易产品
                tmpList.addItem(item);
            }
        }
        
        removeNeedFilterProduct(tmpList);

        // This is the same grouping as in getTickList(type). Collections.sort is stable, so the
        // percent sort that follows keeps this name order among equal percents.
        Collections.sort(tmpList.getDataList(), new Comparator<DataItemDetail>() {

            @Override
            public int compare(DataItemDetail o1, DataItemDetail o2) {
                if (o1 == null || o2 == null) {
                    return 0;
                } else {
                    if(type.equals("2")){
                        if(o2.getString("SubSymbolName").contains("CNH")){
                            if(o1.getString("SubSymbolName").contains("CNH")){
                                return StringUtils.sortPro(o2.getString("SubSymbolName"),o1.getString("SubSymbolName"));
                            }else{
                                return 1;
                            }
                        }else if(o2.getString("SubSymbolName").contains("USD")){
                            if(o1.getString("SubSymbolName").contains("CNH")){
                                return -1;
                            }else if(o1.getString("SubSymbolName").contains("USD")){
                                return StringUtils.sortPro(o2.getString("SubSymbolName"),o1.getString("SubSymbolName"));
                            }else{
                                return 1;
                            }
                        }else{
                            if(o1.getString("SubSymbolName").contains("CNH")){
                                return -1;
                            }else if(o1.getString("SubSymbolName").contains("USD")){
                                return -1;
                            }else{
                                return StringUtils.sortPro(o2.getString("SubSymbolName"),o1.getString("SubSymbolName"));
                            }
                        }
                    }else{
                        return StringUtils.sortPro(o2.getString("SubSymbolName"),o1.getString("SubSymbolName"));
                    }
                }
            }
        });

        // getSortTickList sorts tmpList in place, so its return value is not needed; sortType 0
        // keeps the name order.
        instance().getSortTickList(tmpList,sortType);
        DataItemResult page=new DataItemResult();
        // The page covers indices cursorIndex through cursorIndex + 9. With 25 items and
        // cursorIndex 20 the page holds items 20 to 24. A cursorIndex at or past the size yields
        // an empty page, and a negative one shortens the first page.
        int len = 10;
        if(tmpList.getDataList() != null && tmpList.getDataList().size() > 0){
            int size = tmpList.getDataList().size();

            for (int i = 0; i < size; i++) {
                if(i >= cursorIndex && i < cursorIndex+len){
                    page.addItem(tmpList.getDataList().get(i));
                }
            }
        }

        return page;
    }


    /**
     * 获取标签列表
     *
     * @return
     */
    public DataItemResult getAllTradeTickList() {
        // Stricter than getTickList: only TradeState exactly 1 passes, and every zone is included.
        // The result is sorted by the swapped sortPro call alone.
        Logger.e("gw.com.android", "getAllTradeTickList type ");
        DataItemResult tmpList = new DataItemResult();
        DataItemDetail item;
        Iterator it = mTickMap.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            item = mTickMap.get(key);
            if (item != null && item.getInt("TradeState") == 1) { // 去除不可交易产品
                tmpList.addItem(item);
            }
        }

        removeNeedFilterProduct(tmpList);

        Collections.sort(tmpList.getDataList(), new Comparator<DataItemDetail>() {

            @Override
            public int compare(DataItemDetail o1, DataItemDetail o2) {
                if (o1 == null || o2 == null) {
                    return 0;
                } else {
                    return StringUtils.sortPro(o2.getString("SubSymbolName"),o1.getString("SubSymbolName"));
                }
            }
        });
        return tmpList;
    }

    /**
     * 获取标签列表排序后
     *
     * @param
     * @param sortType 排序类型
     * @return
     */
    public DataItemResult getSortTickList(DataItemResult list,final int sortType) {
        // Sorts the given list in place and returns that same object; a null or empty list is
        // returned untouched.
        if(list != null && list.getDataCount() > 0){
            Logger.e("排序类型 == "+sortType);
            if(sortType == 0){                                                      // 不排序
                return list;
            }
            Collections.sort(list.getDataList(), new Comparator<DataItemDetail>() {

                @Override
                public int compare(DataItemDetail o1, DataItemDetail o2) {
                    if (o1 == null || o2 == null) {
                        return 0;
                    } else {
                        // Compares BigDecimal absolute values, largest first, so Percent values
                        // -3.2, 1.5 and 0.4 sort to -3.2, 1.5, 0.4. A Percent string that
                        // BigDecimal cannot parse throws NumberFormatException out of
                        // Collections.sort.
                        if(sortType == 3){       // 按涨跌幅绝对值由大到小排序
                            BigDecimal bigDecimal01 = new BigDecimal(o1.getString("Percent")).abs();
                            BigDecimal bigDecimal02 = new BigDecimal(o2.getString("Percent")).abs();
                            return bigDecimal02.compareTo(bigDecimal01);
                        }else{
                            // Sort type 1 is ascending and 2 is descending by the float value of
                            // Percent: the same -3.2, 1.5, 0.4 give -3.2, 0.4, 1.5 for type 1 and
                            // 1.5, 0.4, -3.2 for type 2. Any other sortType returns 0 for every
                            // pair, and because the sort is stable the order is unchanged.
                            if(DoubleConverter.toFloatData(o1.getString("Percent"))> DoubleConverter.toFloatData(o2.getString("Percent"))){
                                if(sortType == 1){
                                    return 1;
                                }else if(sortType == 2){
                                    return -1;
                                }else{
                                    return 0;
                                }
                            }else if(DoubleConverter.toFloatData(o1.getString("Percent"))== DoubleConverter.toFloatData(o2.getString("Percent"))){
                                return 0;
                            }else{
                                if(sortType == 1){
                                    return -1;
                                }else if(sortType == 2){
                                    return 1;
                                }else{
                                    return 0;
                                }
                            }
                        }
                    }
                }
            });
        }
        return list;
    }

    /**
     * 获得自选列表
     * 
     * @return
     */
    public DataItemResult getSelfTickList() {
        // Walks mSelfCode in order, so the result keeps the self-selected order. Reading also
        // prunes: codes with no quote item or with TradeState 0 are removed from mSelfCode and
        // passed to AppTerminal.delSelectStock, so this getter changes both local and terminal
        // state.
        DataItemResult tmpList = new DataItemResult();
        int size = mSelfCode.size();
        DataItemDetail item;
        String key = "";
        ArrayList<Integer> mTmpSelf = new ArrayList<Integer>();
        for (int i = 0; i < size; i++) {
            key = mSelfCode.get(i).toString();
            item = mTickMap.get(key);
            if (item != null && item.getInt("TradeState") != 0) { // 去除不可交易产品
                tmpList.addItem(item);
            } else {
                mTmpSelf.add(i);
            }
        }
        if (mTmpSelf.size() > 0) {
            // 从后往前移除，避免前面的移除使后面的索引错位
            for (int i = mTmpSelf.size() - 1; i >= 0; i--) {
                int removeindex = mTmpSelf.get(i);
                if (removeindex >= 0 && removeindex < mSelfCode.size()) {
                    int codeId = mSelfCode.get(removeindex);
                    AppTerminal.instance().delSelectStock(codeId);// 移除自选
                    mSelfCode.remove(removeindex);
                }
            }
        }
        // The config filter runs after pruning, so codes it hides stay in mSelfCode.
        removeNeedFilterProduct(tmpList);
        return tmpList;
    }
    
    /**
     * 获得自选列表
     * 
     * @param sortType 排序类型
     * @param cursorIndex 分页起始索引
     * @return
     */
    public DataItemResult getSelfTickList(int sortType, int cursorIndex) {
        // Prunes mSelfCode the same way as getSelfTickList(), then applies the percent sort and
        // returns one page.
        DataItemResult tmpList = new DataItemResult();
        DataItemDetail item;
        String key = "";
        ArrayList<Integer> mTmpSelf = new ArrayList<Integer>();
        for (int i = 0; i < mSelfCode.size(); i++) {
            key = mSelfCode.get(i).toString();
            item = mTickMap.get(key);
            if (item != null && item.getInt("TradeState") != 0) { // 去除不可交易产品
                tmpList.addItem(item);
            } else {
                mTmpSelf.add(i);// 记录需要移除的自选索引
            }
        }
        if (mTmpSelf.size() > 0) {
            // 从后往前移除，避免前面的移除使后面的索引错位
            for (int i = mTmpSelf.size() - 1; i >= 0; i--) {
                int removeindex = mTmpSelf.get(i);
                if (removeindex >= 0 && removeindex < mSelfCode.size()) {
                    int codeId = mSelfCode.get(removeindex);
                    AppTerminal.instance().delSelectStock(codeId);// 移除自选
                    mSelfCode.remove(removeindex);
                }

            }
        }
        instance().getSortTickList(tmpList,sortType);
        DataItemResult page=new DataItemResult();
        // With <= the page spans cursorIndex through cursorIndex + 9 inclusive, up to ten items,
        // so cursorIndex 10 gives items 10 to 19.
        int len = 9;
        if(tmpList.getDataList() != null && tmpList.getDataList().size() > 0){
            int size = tmpList.getDataList().size();

            for (int i = 0; i < size; i++) {
                if(i >= cursorIndex && i <= cursorIndex+len){
                    page.addItem(tmpList.getDataList().get(i));
                }
            }
        }

        // The config filter runs on the page after slicing, so a page can hold fewer than ten
        // items even when more follow.
        removeNeedFilterProduct(page);
        return page;
    }


    /**
     * 自选产品处理
     * @param isDelOriginalSelf 原自选是否需要全部移除
     */
    public void dealSelfProduct(boolean isDelOriginalSelf){
        // getSelfTickList prunes non-tradeable codes first. Each remaining listed item then goes
        // through removeSelfTick, which clears its IsSelf flag and drops one occurrence of its
        // code.
        if(isDelOriginalSelf){              // 原自选是否需要全部移除
            DataItemResult originalSelfList = getSelfTickList();
            System.out.println("原自选数据条数："+originalSelfList.getDataCount());
            if(originalSelfList.getDataCount() > 0){        // 移除原有自选数据
                List<DataItemDetail> list = originalSelfList.getDataList();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    removeSelfTick(list.get(i));
                }
            }
        }

        // 虚拟货币板块添加自选
        DataItemResult listAll = getTickList(String.valueOf(4));
        System.out.println("虚拟货币板块数据条数："+listAll.getDataCount());
        if(listAll.getDataCount() > 0){
            List<DataItemDetail> list = listAll.getDataList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                DataItemDetail itemDetail = list.get(i);
                String pdCodeId = itemDetail.getString("CodeId");
                // The code must appear inside the pipe-joined literal, and String.contains tests
                // for a substring rather than a whole id. The IsSelf check keeps addSelfTick,
                // which appends without checking, from adding a code twice.
                if(itemDetail != null && itemDetail.getInt("IsSelf") != 1
                    && !TextUtils.isEmpty(pdCodeId)
                    && "3551284|3616820|3485748|3682356".contains(pdCodeId)){
                    System.out.println("添加一条自选数据："+pdCodeId+" "+itemDetail.getInt("IsSelf"));
                    addSelfTick(itemDetail);
                }
            }
        }

    }

    /**
     * 更新品种模型
     * 
     * @param model
     */
    public DataItemDetail updateTickList(int codeId, JSONObject model) {
        // Returns null for a null model or an unknown code. Otherwise it returns the shared item
        // itself, now holding the new fields, so lists that already contain it see the change.
        if (model == null) {
            return null;
        }
        if (mTickMap.containsKey("" + codeId)) {
            DataItemDetail oldItem = mTickMap.get("" + codeId);
            updateTickItem(oldItem, model); // 更新品种，节约内存缓存，不要每次更新都去new一个对象，造成内存膨胀

            return oldItem;
        } else {

            return null;
        }
    }

    /**
     * Works like updateTickList, except that an unknown code gets a new item built from the model.
     */
    public DataItemDetail updateSymbolList(int codeId, JSONObject model) {
        if (model == null) {
            return null;
        }
        if (mTickMap.containsKey("" + codeId)) {
            DataItemDetail oldItem = mTickMap.get("" + codeId);
            updateTickItem(oldItem, model); // 更新品种，节约内存缓存，不要每次更新都去new一个对象，造成内存膨胀

            return oldItem;
        } else {
            // The new item goes into mTickMap only, so getTickModelBySubSymbolName does not find
            // it, and it has no SymbolNameVN until addAllTickList runs again.
            DataItemDetail item = new DataItemDetail();
            JsonUtil.toDataItemDetail(item, model);
            mTickMap.put("" + codeId, item);
            return item;
        }
    }

    /**
     * 更新列表品种单元格值
     * 
     * @param oldItem
     * @param newItem
     */
    public void updateTickItem(DataItemDetail oldItem, JSONObject newItem) {
    	// A price state is copied only when the update carries a non-zero value, so a zero keeps
    	// the last state. The matching Arraw flag records which case happened: 0 when a new state
    	// arrived and 1 when it did not. CurPriceState 2 stores 2 and sets CurPriceArraw to 0,
    	// while 0 keeps the old state and sets CurPriceArraw to 1.
    	if(newItem.optInt("CurPriceState") != 0){
    		oldItem.setIntValue("CurPriceState", newItem.optInt("CurPriceState"));
    		oldItem.setIntValue("CurPriceArraw", 0);
    	}else{
    		oldItem.setIntValue("CurPriceArraw", 1);
    	}
    	// Unlike CurPriceState, the background state is always overwritten, including with 0.
    	oldItem.setIntValue("CurPriceBgState", newItem.optInt("CurPriceState"));
    	
        if (newItem.optInt("OpenPriceState") != 0) {
            oldItem.setIntValue("OpenPriceState", newItem.optInt("OpenPriceState"));
        }

        if (newItem.optInt("CloseState") != 0) {
            oldItem.setIntValue("CloseState", newItem.optInt("CloseState"));
        }

        if (newItem.optInt("HighPriceState") != 0) {
            oldItem.setIntValue("HighPriceState", newItem.optInt("HighPriceState"));
        }

        if (newItem.optInt("LowPriceState") != 0) {
            oldItem.setIntValue("LowPriceState", newItem.optInt("LowPriceState"));
        }

        if (newItem.optInt("BuyPriceState") != 0) {
            oldItem.setIntValue("BuyPriceState", newItem.optInt("BuyPriceState"));
            oldItem.setIntValue("BuyPriceArraw", 0);
        }else{
        	oldItem.setIntValue("BuyPriceArraw", 1);
        }

        if (newItem.optInt("SellPriceState") != 0) {
            oldItem.setIntValue("SellPriceState", newItem.optInt("SellPriceState"));
            oldItem.setIntValue("SellPriceArraw", 0);
        }else{
        	oldItem.setIntValue("SellPriceArraw", 1);
        }

        // These fields are copied without conditions. org.json's optString returns an empty string
        // and optInt returns 0 for an absent key, so an update that lacks a field blanks it.
        oldItem.setStringValue("CurPrice", newItem.optString("CurPrice"));
        oldItem.setStringValue("OpenPrice", newItem.optString("OpenPrice"));
        oldItem.setStringValue("ClosePrice", newItem.optString("ClosePrice"));
        oldItem.setStringValue("HighPrice", newItem.optString("HighPrice"));
        oldItem.setStringValue("LowPrice", newItem.optString("LowPrice"));
        oldItem.setStringValue("BuyPrice", newItem.optString("BuyPrice"));
        oldItem.setStringValue("SellPrice", newItem.optString("SellPrice"));
        oldItem.setStringValue("ZoomRule", newItem.optString("ZoomRule"));
        oldItem.setStringValue("Diff", newItem.optString("Diff"));
        oldItem.setStringValue("Rise", newItem.optString("Rise"));
        oldItem.setStringValue("Percent", newItem.optString("Percent"));
        oldItem.setStringValue("CurPrice_Map", newItem.optString("CurPrice_Map"));
        oldItem.setIntValue("Time", newItem.optInt("Time"));
        oldItem.setIntValue("asPosition", newItem.optInt("asPosition"));
        oldItem.setIntValue("StartTime", newItem.optInt("StartTime"));
        oldItem.setIntValue("Digits_", newItem.optInt("Digits_"));
        oldItem.setIntValue("TradeState", newItem.optInt("TradeState"));
        // Clearing IsSelf leaves mSelfCode alone; the next getSelfTickList call drops the code
        // because its TradeState is now 0.
        if (newItem.optInt("TradeState") == 0) {
            oldItem.setIntValue("IsSelf", 0);
        }
    }

    /**
     * 更新自选列表状态
     * 
     * @param codeId
     */
    private void updateSelectTickList(int isSelf, int codeId) {
        // Codes with no quote item are ignored, so only the flag on an existing item ever changes.
        if (mTickMap.containsKey("" + codeId)) {
            DataItemDetail oldItem = mTickMap.get("" + codeId);
            oldItem.setIntValue("IsSelf", isSelf);
        }
    }

    /**
     * 添加自选
     * 
     * @param model
     */
    public void addSelfTick(DataItemDetail model) {
        // Marks the item and appends its code without a duplicate check, so calling this twice
        // lists the code twice.
        updateSelectTickList(1, model.getInt("CodeId"));
        mSelfCode.add(model.getInt("CodeId"));
    }

    /**
     * 移除自选
     * 
     * @param model
     */
    public void removeSelfTick(DataItemDetail model) {
        // Codes are compared as strings and only the first occurrence is removed, so a code listed
        // twice stays listed once.
        updateSelectTickList(0, model.getInt("CodeId"));
        for (int i = 0; i < mSelfCode.size(); i++) {
            if (mSelfCode.get(i).toString().equals("" + model.getInt("CodeId"))) {
                mSelfCode.remove(i);
                return;
            }
        }
    }

    /**
     * 获取过滤标签列表
     * 
     * @param type 查询类别
     * @return
     */
    public DataItemResult getFilterTickList(String type) {
        // Leaves out items flagged IsSelf 1 as well as TradeState 0, and "15" matches every zone.
        // This list does not go through removeNeedFilterProduct.
        DataItemResult tmpList = new DataItemResult();
        DataItemDetail item;
        Iterator it = mTickMap.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            item = mTickMap.get(key);
            if (item != null && item.getInt("TradeState") != 0 && item.getInt("IsSelf") != 1
                    && (type.equals("" + item.getInt("Zone")) || type.equals("15"))) { // 去除不可交易产品
                tmpList.addItem(item);
            }
        }

        Collections.sort(tmpList.getDataList(), new Comparator<DataItemDetail>() {

            @Override
            public int compare(DataItemDetail o1, DataItemDetail o2) {
                if (o1 == null || o2 == null) {
                    return 0;
                } else {
                    return StringUtils.sortPro(o2.getString("SubSymbolName"),o1.getString("SubSymbolName"));
                }
            }
        });
        return tmpList;
    }

    /**
     * 获取可交易的标签单元，优先取品种3289648
     *
     * @return
     */
    public DataItemDetail getTradeTickModel() {
        // getAllTradeTickList keeps only items with TradeState 1, so it is empty when nothing is
        // currently in that state.
        DataItemResult listAll = getAllTradeTickList();
        if(listAll.getDataCount() < 1){
            listAll = getTickList("15");        // 此处当交易时间全部品种都结束交易时，仍然取值以免报错
        }

        if(listAll.getDataCount() > 0){
            List<DataItemDetail> list = listAll.getDataList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                DataItemDetail cur = list.get(i);
                // Uses two passes. The first returns code 3289648 if it has TradeState 1, and the
                // second returns the first item with TradeState 1. When no item has TradeState 1,
                // which can happen after falling back to getTickList("15") since that list only
                // excludes state 0, the first item is returned.
                if(cur.getInt("TradeState") == 1 && "3289648".equals(cur.getString("CodeId"))){
                    return cur;
                }
            }
            for (int i = 0; i < size; i++) {
                DataItemDetail cur = list.get(i);
                if(cur.getInt("TradeState") == 1 ){
                    return cur;
                }
            }
            return list.get(0);
        }

        // Null when both lists are empty, so callers must handle the absence of a model.
        return null;
    }

    /**
     * 获得单个标签单元
     * 
     * @param codeId
     * @return
     */
    public DataItemDetail getTickModel(int codeId) {
        // An absent code returns null.
        if (mTickMap.containsKey("" + codeId)) {
            return mTickMap.get("" + codeId);
        } else {
            return null;
        }
    }

    public DataItemDetail getTickModelBySubSymbolName(String subSymbolName) {
        // ConcurrentHashMap rejects null keys, so a null name throws NullPointerException here
        // instead of returning null.
        if (mTickMapSubSymbolName.containsKey(subSymbolName)) {
            return mTickMapSubSymbolName.get(subSymbolName);
        } else {
            return null;
        }
    }
    
    /**
     * 获取行情分类持仓订阅
     * 
     * @return
     */
    public ArrayList getQuoteSubscribeCodes(String type) {
        // A HashSet gathers the codes, so a code shared by quote items, positions and orders is
        // listed once. Its iteration order is arbitrary, so the returned list has no set order.
        HashSet<Integer> t = new HashSet<>();

        // Type "14" draws from the self-selected codes, copied first so the loop walks a snapshot
        // of mSelfCode. Other types draw from quote items by zone, with "15" taking every zone and
        // a CodeId of 0 skipped. Both paths skip TradeState 0.
        if(type.equals("14")){
            Logger.e("订阅产品：自选产品数量" + mSelfCode.size());
            ArrayList<Integer> mTmpSelfCode = new ArrayList<Integer>();
            mTmpSelfCode.addAll(mSelfCode);
            for (int i = 0; i < mTmpSelfCode.size(); i++) {
                DataItemDetail tmpitem = mTickMap.get(mTmpSelfCode.get(i).toString());
                if (tmpitem != null && tmpitem.getInt("TradeState") != 0) { // 去除不可交易产品
                    t.add(DoubleConverter.toIntData(mTmpSelfCode.get(i).toString()));
                }
            }
        }else{
            DataItemDetail item;
            Iterator it = mTickMap.keySet().iterator();
            while (it.hasNext()) {
                Object key = it.next();
                item = mTickMap.get(key);
                if (item != null && (type.equals("" + item.getInt("Zone")) || type.equals("15"))
                        && item.getInt("TradeState") != 0 && item.getInt("CodeId") != 0) {
                    t.add(item.getInt("CodeId"));         // 一旦非交易时间，不再订阅
                }

            }
        }


        // 追加持仓的
        DataItemResult tmpList = mPositionInfoList;
        DataItemDetail position;
        // Position codes are added regardless of the quote type, and CodeMiddle is added too when
        // it is non-zero; a zero CodeId is skipped.
        for (int i = 0; i < tmpList.getDataCount(); i++) {
            position = tmpList.getItem(i);            //当前产品品种
            if(position != null && position.getInt("CodeId") != 0){

                t.add(position.getInt("CodeId"));
                if (position.getInt("CodeMiddle") != 0) {

                    t.add(position.getInt("CodeMiddle"));
                }
            }
        }

        // 追加挂单的
        tmpList = mOrderInfoList;
        DataItemDetail order;
        for (int i = 0; i < tmpList.getDataCount(); i++) {
            order = tmpList.getItem(i);
            if(order != null && order.getInt("CodeId") != 0){

                t.add(order.getInt("CodeId"));
            }
        }

        // The fixed code is added only for accounts whose Type is CNY.
        if (isCNY()) {
            t.add(3224113);
        }

        ArrayList tmpCodes = new ArrayList<Integer>();
        tmpCodes.addAll(t);
        // The two containsAll checks compare the sets while ignoring order. With mCodes [1, 2], a
        // new set {2, 1} returns null and leaves mCodes as it was, while {1, 2, 5} replaces mCodes
        // and is returned. Callers must treat null as nothing to send.
        if(tmpCodes.containsAll(mCodes) && mCodes.containsAll(tmpCodes)){
        	Logger.e("订阅产品：产品重复了,不发送订阅！！！");
        	return null;
        }
        mCodes.clear();
        mCodes.addAll(tmpCodes);
        return tmpCodes;
    }

    /**
     * 获取行情分类持仓订阅
     *
     * @return
     */
    public ArrayList<Integer> getQuoteSubscribeCode(int codeId) {
        // Performs the same merge as getQuoteSubscribeCodes but starts from a single code. A
        // codeId of 0 adds no quote code, leaving only position, order and CNY codes. The same
        // comparison with mCodes decides between null and a new list.
        HashSet<Integer> t = new HashSet<>();

        if(codeId != 0){
            t.add(codeId);
        }

        // 追加持仓的
        DataItemResult tmpList = mPositionInfoList;
        DataItemDetail position;
        for (int i = 0; i < tmpList.getDataCount(); i++) {
            position = tmpList.getItem(i);
            if(position != null && position.getInt("CodeId") != 0){

                t.add(position.getInt("CodeId"));
                if (position.getInt("CodeMiddle") != 0) {

                    t.add(position.getInt("CodeMiddle"));
                }
            }
        }

        // 追加挂单的
        tmpList = mOrderInfoList;
        DataItemDetail order;
        for (int i = 0; i < tmpList.getDataCount(); i++) {
            order = tmpList.getItem(i);
            if(order != null && order.getInt("CodeId") != 0){

                t.add(order.getInt("CodeId"));
            }
        }

        if (isCNY()) {
            t.add(3224113);
        }

        ArrayList<Integer> tmpCodes = new ArrayList<Integer>();
        tmpCodes.addAll(t);
        if(tmpCodes.containsAll(mCodes) && mCodes.containsAll(tmpCodes)){
            Logger.e("订阅产品：产品重复了,不发送订阅！！！");
            return null;
        }
        mCodes.clear();
        mCodes.addAll(tmpCodes);
        return tmpCodes;
    }

    /**
     * Overwrites the last-sent set without any comparison, so the next helper call compares
     * against this list.
     */
    public void setQuoteCodes(ArrayList list){
        mCodes.clear();
        mCodes.addAll(list);
    }

    /**
     * 获取自选产品ID列表
     * 
     * @return
     */
    public ArrayList<Integer> getSelfCodes() {
        // Returns the live list rather than a copy.
        return mSelfCode;
    }

    /**
     * Goes through getSelfTickList, so it prunes non-tradeable codes as a side effect. Each entry
     * holds symbol and iCodeId, and a JSONException on one entry skips only that entry.
     */
    public JSONArray getSelfListToJSONArray(){
        JSONArray infos = new JSONArray();
        DataItemResult selectProductList = getSelfTickList();
        if(selectProductList.getDataCount() > 0){
            List<DataItemDetail> list = selectProductList.getDataList();
            int size = list.size();
            DataItemDetail selectProductItem;
            for (int i = 0; i < size; i++) {
                selectProductItem = list.get(i);
                try {
                    JSONObject symbolInfo = new JSONObject();
                    symbolInfo.put("symbol",selectProductItem.getString("SubSymbolName"));
                    symbolInfo.put("iCodeId",selectProductItem.getInt("CodeId"));
                    infos.put(symbolInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return infos;
    }
    /**
     * 添加持仓列表
     * 
     * @param json
     */
    public void addPositionList(String json) {
        // The list and the counts are both cleared before parsing, so malformed JSON leaves no
        // positions at all. Counts are then rebuilt per CodeId: positions with codes 7, 7 and 9
        // give {"7": 2, "9": 1}.
        try {
        	mPositionInfoList.clear();
        	mPositionNumMap.clear();
            JSONArray positionList = new JSONArray(json);
            JsonUtil.toDataItemResult(mPositionInfoList, positionList);
            for(int i=0; i<mPositionInfoList.getDataCount(); i++){
            	int codeId = mPositionInfoList.getItem(i).getInt("CodeId");
            	int num = 0;
            	if(mPositionNumMap.containsKey(codeId+"")){
            		num = mPositionNumMap.get(codeId+"");
            	}
            	mPositionNumMap.put(codeId+"", num+1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更行持仓列表
     * 
     * @param json
     */
    public ArrayList<Integer> updatePositionList(int firstCodeId, String json) {
        // Returns firstCodeId plus the codes of positions matched by Id, as a set so duplicates
        // collapse. Updates whose Id matches no stored position are ignored rather than added.
        // getInt throws JSONException when Id or CodeId is missing, which ends the loop, but the
        // codes collected so far are still returned.
        HashSet<Integer> t = new HashSet<>();
        t.add(firstCodeId);
        try {
            JSONArray positionList = new JSONArray(json);
            for (int i = 0; i < positionList.length(); i++) {
                JSONObject j = positionList.getJSONObject(i);
                for (int k = 0; k < mPositionInfoList.getDataCount(); k++) {
                    if (j.getInt("Id") == mPositionInfoList.getItem(k).getInt("Id")) {

                        t.add(j.getInt("CodeId"));
                        updatePositionItem(mPositionInfoList.getItem(k), j);
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList tmpCodes = new ArrayList<Integer>();
        tmpCodes.addAll(t);
        return tmpCodes;
    }

    public void updateOnePosition(String json) {
        // Uses optInt, so a missing Id reads as 0 and matches only a position whose Id is 0. The
        // first match is updated in place.
        try {
            JSONObject j = new JSONObject(json);
            for (int k = 0; k < mPositionInfoList.getDataCount(); k++) {
                if (j.optInt("Id") == mPositionInfoList.getItem(k).getInt("Id")) {

                    updatePositionItem(mPositionInfoList.getItem(k), j);
                    Logger.e("updateOnePosition = " + mPositionInfoList.getItem(k).getInt("Id") + ", "
                                    + mPositionInfoList.getItem(k).getString("OrderPrice") + ", "
                                    + mPositionInfoList.getItem(k).getString("StopLoss") + ", "
                                    + mPositionInfoList.getItem(k).getString("StopProfit"));
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by positions and pending orders. BuyPrice and SellPrice states follow the same rule
     * as in updateTickItem, and every other field is overwritten, so keys absent from the update
     * become an empty string or 0.
     */
    private void updatePositionItem(DataItemDetail oldItem, JSONObject newItem) {
    	
        if (newItem.optInt("BuyPriceState") != 0) {
            oldItem.setIntValue("BuyPriceState", newItem.optInt("BuyPriceState"));
            oldItem.setIntValue("BuyPriceArraw", 0);
        }else{
        	oldItem.setIntValue("BuyPriceArraw", 1);
        }
        
        if (newItem.optInt("SellPriceState") != 0) {
            oldItem.setIntValue("SellPriceState", newItem.optInt("SellPriceState"));
            oldItem.setIntValue("SellPriceArraw", 0);
        }else{
        	oldItem.setIntValue("SellPriceArraw", 1);
        }
        
        oldItem.setStringValue("OpenPrice", newItem.optString("OpenPrice"));
        oldItem.setStringValue("BuyPrice", newItem.optString("BuyPrice"));
        oldItem.setStringValue("SellPrice", newItem.optString("SellPrice"));
        oldItem.setStringValue("ZoomRule", newItem.optString("ZoomRule"));
        oldItem.setStringValue("Interest", newItem.optString("Interest"));
        oldItem.setStringValue("Commission", newItem.optString("Commission"));
        oldItem.setStringValue("OrderPrice", newItem.optString("OrderPrice"));
        oldItem.setStringValue("StopLoss", newItem.optString("StopLoss"));
        oldItem.setStringValue("StopProfit", newItem.optString("StopProfit"));
        oldItem.setStringValue("Profit", newItem.optString("Profit"));
        oldItem.setIntValue("UseDip", newItem.optInt("UseDip"));
        oldItem.setIntValue("ExpireType", newItem.optInt("ExpireType"));
        oldItem.setIntValue("ProfitState", newItem.optInt("ProfitState"));
        oldItem.setIntValue("StopLossState", newItem.optInt("StopLossState"));
        oldItem.setIntValue("StopProfitState", newItem.optInt("StopProfitState"));
        oldItem.setIntValue("OrderPriceState", newItem.optInt("OrderPriceState"));
        oldItem.setIntValue("Time", newItem.optInt("Time"));
        oldItem.setIntValue("Pos_Update_Time", newItem.optInt("Pos_Update_Time"));
        oldItem.setIntValue("OrderType", newItem.optInt("OrderType"));
        oldItem.setIntValue("Direction", newItem.optInt("Direction"));
        oldItem.setStringValue("Volume", newItem.optString("Volume"));
        oldItem.setIntValue("TradeState", newItem.optInt("TradeState"));
        oldItem.setIntValue("Digits_", newItem.optInt("Digits_"));
    }

    /**
     * 添加单个持仓列表（集合最上面）
     * 
     * @param json
     */
    public void addOnePositionList(String json) {
        // The new position takes its price states and arrow flags from the live quote item, when
        // one exists, so it shows the same direction as the quote list until its own update
        // arrives. It is inserted at index 0 of a non-empty list, so the newest position comes
        // first, and its code's count is then raised by one.
        try {
            JSONObject j = new JSONObject(json);
            DataItemDetail positionItem = new DataItemDetail();
            JsonUtil.toDataItemDetail(positionItem, j);
            DataItemDetail currentItem = mTickMap.get(""+positionItem.getInt("CodeId"));
            if(currentItem != null) {
                positionItem.setIntValue("BuyPriceState", currentItem.getInt("BuyPriceState"));
                positionItem.setIntValue("SellPriceState", currentItem.getInt("SellPriceState"));
                positionItem.setIntValue("BuyPriceArraw", currentItem.getInt("BuyPriceArraw"));
                positionItem.setIntValue("SellPriceArraw", currentItem.getInt("SellPriceArraw"));
            }
            if (mPositionInfoList.getDataCount() > 0) {
                mPositionInfoList.addItem(0, positionItem);
            } else {
                mPositionInfoList.addItem(positionItem);
            }
            int codeId = positionItem.getInt("CodeId");
            int num = 0;
        	if(mPositionNumMap.containsKey(codeId+"")){
        		num = mPositionNumMap.get(codeId+"");
        	}
        	mPositionNumMap.put(codeId+"", num+1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除单个持仓
     *
     */
    public void removePosition(int id) {
        // Removes the first position with this Id and lowers its code's count, floored at 0, so a
        // missing or zero count stays 0 and the key remains in the map. An unknown Id changes
        // nothing.
        for(int i=0; i<mPositionInfoList.getDataCount(); i++){
        	DataItemDetail tmpItem = mPositionInfoList.getItem(i);
        	if(tmpItem.getInt("Id") == id){
        		Logger.e("removePosition id is "+id);
        		mPositionInfoList.removeByIndex(i);
        		
        		// tmpItem was fetched before removeByIndex, so its CodeId can still be read after
        		// the removal.
        		int codeId = tmpItem.getInt("CodeId");
                int num = 0;
            	if(mPositionNumMap.containsKey(codeId+"")){
            		num = mPositionNumMap.get(codeId+"");
            	}
            	if(num > 0){
            		num = num-1;
            	}
            	mPositionNumMap.put(codeId+"", num);
    			break;
    		}
        }
    }

    /**
     * Returns the total of positions and pending orders for the code: 2 positions and 1 order give
     * 3, and an unknown code gives 0.
     */
    public int getPositionNum(int codeId){
    	int num = 0;
    	int orderCount = 0;
    	// One read each: the terminal's thread may clear a map between a check and a read
    	Integer positions = mPositionNumMap.get(codeId+""), orders = mOrderNumMap.get(codeId+"");
    	if(positions != null){
    		num = positions;
    	}
    	if(orders != null){
    		orderCount = orders;
    	}
    	num += orderCount;
    	
    	return num;
    }
    
    /**
     * 获得单个持仓模型
     * 
     * @param id
     * @return
     */
    public DataItemDetail getPositionModel(int id) {
        // Linear search by Id that returns the stored object itself, so edits to it change the
        // cached position.
        Logger.e("getPositionModel = " + id);
        for (int i = 0; i < mPositionInfoList.getDataCount(); i++) {
            Logger.e("getPositionModel = " + i + " ," + mPositionInfoList.getItem(i).getInt("Id"));
            if (id == mPositionInfoList.getItem(i).getInt("Id")) {
                Logger.e("getPositionModel = " + mPositionInfoList.getItem(i).getInt("Id") + ", "
                        + mPositionInfoList.getItem(i).getString("OrderPrice") + ", "
                        + mPositionInfoList.getItem(i).getString("StopLoss") + ", "
                        + mPositionInfoList.getItem(i).getString("StopProfit"));
                return mPositionInfoList.getItem(i);
            }
        }

        return null;
    }

    /**
     * 获得持仓模型（品种ID匹配）
     * 
     * @param codeId
     * @return
     */
    public DataItemResult getPositionByCodeId(int codeId) {
        DataItemResult tmpList = new DataItemResult();
        // Returns an empty list when mPositionInfoList is null, as it is after reset.
        if (mPositionInfoList == null) {
            return tmpList;
        }
        for (int i = 0; i < mPositionInfoList.getDataCount(); i++) {
            if (mPositionInfoList.getItem(i).getInt("CodeId") == codeId) {
                tmpList.addItem(mPositionInfoList.getItem(i));
            }
        }
        double position_total_profits = 0.0d;
        double position_total_buy_lots = 0.0d;
        double position_total_buy_profits = 0.0d;
        double position_total_sell_lots = 0.0d;
        double position_total_sell_profits = 0.0d;
        // Totals are written into detailInfo as strings. Direction 1 counts as buy and any other
        // value as sell. A buy of 1.0 lot with profit 5 and a sell of 0.5 lot with profit -2 give
        // total profit 3, buy lots 1.0 and sell lots 0.5.
        for (int i = 0; i < tmpList.getDataCount(); i++) {
            DataItemDetail position = tmpList.getItem(i);
            double volume = DoubleConverter.toDoubleData(position.getString("Volume"));
            double profit = DoubleConverter.toDoubleData(position.getString("Profit"));
            position_total_profits += profit;
            if (position.getInt("Direction") == 1) {
                position_total_buy_lots += volume;
                position_total_buy_profits += profit;
            } else {
                position_total_sell_lots += volume;
                position_total_sell_profits += profit;
            }
        }
        tmpList.detailInfo.setStringValue("position_total_profits", DoubleConverter.toStringData(position_total_profits));
        tmpList.detailInfo.setStringValue("position_total_buy_lots", DoubleConverter.toStringData(position_total_buy_lots));
        tmpList.detailInfo.setStringValue("position_total_buy_profits", DoubleConverter.toStringData(position_total_buy_profits));
        tmpList.detailInfo.setStringValue("position_total_sell_lots", DoubleConverter.toStringData(position_total_sell_lots));
        tmpList.detailInfo.setStringValue("position_total_sell_profits", DoubleConverter.toStringData(position_total_sell_profits));
        return tmpList;

    }

    /**
     * 获得挂单模型（品种ID匹配）
     * 
     * @param codeId
     * @return
     */
    public DataItemResult getPendingListByCodeId(int codeId) {
        DataItemResult tmpList = new DataItemResult();
        if (mOrderInfoList == null) {
            return tmpList;
        }
        for (int i = 0; i < mOrderInfoList.getDataCount(); i++) {
            if (mOrderInfoList.getItem(i).getInt("CodeId") == codeId) {
                tmpList.addItem(mOrderInfoList.getItem(i));
            }
        }

        return tmpList;

    }

    /**
     * 获得已开仓线数据（品种ID匹配）
     * 
     * @param codeId
     * @return
     */
    public DataItemResult getOpenedLineDataByCodeId(int codeId) {
        // Positions come first, then pending orders, both filtered by code; either list is skipped
        // when null.
        DataItemResult tmpList = new DataItemResult();
        if (mPositionInfoList != null) {
            for (int i = 0; i < mPositionInfoList.getDataCount(); i++) {
                if (mPositionInfoList.getItem(i).getInt("CodeId") == codeId) {
                    tmpList.addItem(mPositionInfoList.getItem(i));
                }
            }
        }
        if (mOrderInfoList != null) {
            for (int i = 0; i < mOrderInfoList.getDataCount(); i++) {
                if (mOrderInfoList.getItem(i).getInt("CodeId") == codeId) {
                    tmpList.addItem(mOrderInfoList.getItem(i));
                }
            }
        }

        return tmpList;
    }

    /**
     * 添加挂单列表
     * 
     * @param json
     */
    public void addOrderList(String json) {
        try {
        	// Mirrors addPositionList for pending orders and mOrderNumMap: both are cleared before
        	// parsing, then the orders are counted per CodeId.
        	mOrderInfoList.clear();
            mOrderNumMap.clear();
            JSONArray orderList = new JSONArray(json);
            JsonUtil.toDataItemResult(mOrderInfoList, orderList);
            for(int i=0; i<mOrderInfoList.getDataCount(); i++){
            	int codeId = mOrderInfoList.getItem(i).getInt("CodeId");
            	int num = 0;
            	if(mOrderNumMap.containsKey(codeId+"")){
            		num = mOrderNumMap.get(codeId+"");
            	}
            	mOrderNumMap.put(codeId+"", num+1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 挂单列表排序
     */
    public DataItemResult getSortOrderList(DataItemResult list) {
        // Sorts a copy, so the caller's list keeps its order, although the items themselves are
        // shared.
        if (list == null) {
            return null;
        }
        DataItemResult tmpList  = new DataItemResult();
        tmpList.appendItems(list);
        try {
            if(tmpList.getDataCount() > 0){
                Collections.sort(tmpList.getDataList(), new Comparator<DataItemDetail>() {

                    @Override
                    public int compare(DataItemDetail o1, DataItemDetail o2) {
                        if (o1 == null || o2 == null) {
                            return 0;
                        } else {

                            // Newest Time comes first, and equal Times put the larger Id first.
                            // Time 100 Id 5, Time 90 Id 9 and Time 100 Id 8 sort to Id 8, Id 5, Id
                            // 9.
                            if (o1.getInt("Time") > o2.getInt("Time")) {
                                return -1;
                            } else if (o1.getInt("Time") == o2.getInt("Time")) {
                                if (o2.getInt("Id") > o1.getInt("Id")) {
                                    return 1;
                                } else if (o2.getInt("Id") == o1.getInt("Id")) {
                                    return 0;
                                } else {
                                    return -1;
                                }
                            } else {
                                return 1;
                            }
                        }
                    }
                });
            }

        } catch (Exception e) {
            // An exception from the sort is printed and the copy is still returned.
            e.printStackTrace();
        }
        return tmpList;
    }

    /**
     * 更行挂单列表
     * 
     * @param json
     */
    public void updateOrderList(String json) {
        try {
            // Applies each update to the first pending order with the same Id through
            // updatePositionItem. Unknown Ids are ignored, and optInt makes a missing Id read as
            // 0.
            JSONArray positionList = new JSONArray(json);
            for (int i = 0; i < positionList.length(); i++) {
                JSONObject j = positionList.getJSONObject(i);
                for (int k = 0; k < mOrderInfoList.getDataCount(); k++) {
                    if (j.optInt("Id") == mOrderInfoList.getItem(k).getInt("Id")) {

                        updatePositionItem(mOrderInfoList.getItem(k), j);
                        break;

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updateOneOrderList(String json) {
        try {
            // Single-object form of updateOrderList: only the first order with a matching Id is
            // updated.
            JSONObject j = new JSONObject(json);
            for (int k = 0; k < mOrderInfoList.getDataCount(); k++) {
                if (j.optInt("Id") == mOrderInfoList.getItem(k).getInt("Id")) {

                    updatePositionItem(mOrderInfoList.getItem(k), j);
                    Logger.e("updateOneOrderList = " + mOrderInfoList.getItem(k).getInt("Id") + ", "
                                    + mOrderInfoList.getItem(k).getString("OrderPrice") + ", "
                                    + mOrderInfoList.getItem(k).getString("StopLoss") + ", "
                                    + mOrderInfoList.getItem(k).getString("StopProfit"));
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得单个挂单模型
     * 
     * @param id
     * @return
     */
    public DataItemDetail getOrderModel(int id) {
        Logger.e("getOrderModel = " + id);
        // Linear search by Id that returns the stored order object itself, or null.
        for (int i = 0; i < mOrderInfoList.getDataCount(); i++) {
            Logger.e("getOrderModel = " + i + " ," + mOrderInfoList.getItem(i).getInt("Id"));
            if (id == mOrderInfoList.getItem(i).getInt("Id")) {
                Logger.e("getOrderModel = " + mOrderInfoList.getItem(i).getInt("Id") + ", "
                        + mOrderInfoList.getItem(i).getString("OrderPrice") + ", "
                        + mOrderInfoList.getItem(i).getString("StopLoss") + ", "
                        + mOrderInfoList.getItem(i).getString("StopProfit"));
                return mOrderInfoList.getItem(i);
            }

        }

        return null;
    }

    /**
     * 添加单个挂单列表（集合最上面）
     * 
     * @param json
     */
    public void addOneOrderList(String json) {
        try {
            JSONObject j = new JSONObject(json);
            DataItemDetail orderItem = new DataItemDetail();
            JsonUtil.toDataItemDetail(orderItem, j);

            // Follows the same steps as addOnePositionList, on the order list and mOrderNumMap.
            DataItemDetail currentItem = mTickMap.get(""+orderItem.getInt("CodeId"));
            if(currentItem != null) {
                orderItem.setIntValue("BuyPriceState", currentItem.getInt("BuyPriceState"));
                orderItem.setIntValue("SellPriceState", currentItem.getInt("SellPriceState"));
                orderItem.setIntValue("BuyPriceArraw", currentItem.getInt("BuyPriceArraw"));
                orderItem.setIntValue("SellPriceArraw", currentItem.getInt("SellPriceArraw"));
            }

            if (mOrderInfoList.getDataCount() > 0) {
                mOrderInfoList.addItem(0, orderItem);
            } else {
                mOrderInfoList.addItem(orderItem);
            }
            int codeId = orderItem.getInt("CodeId");
            int num = 0;
        	if(mOrderNumMap.containsKey(codeId+"")){
        		num = mOrderNumMap.get(codeId+"");
        	}
        	mOrderNumMap.put(codeId+"", num+1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除单个挂单
     *
     */
    public void removeOrder(int id) {
        // Removes the first order with this Id and lowers its code's count, floored at 0; an
        // unknown Id changes nothing.
        for(int i=0; i<mOrderInfoList.getDataCount(); i++){
        	DataItemDetail tmpItem = mOrderInfoList.getItem(i);
        	if(tmpItem.getInt("Id") == id){
        		Logger.e("removeOrder id is "+id);
        		mOrderInfoList.removeByIndex(i);
        		
        		int codeId = tmpItem.getInt("CodeId");
                int num = 0;
            	if(mOrderNumMap.containsKey(codeId+"")){
            		num = mOrderNumMap.get(codeId+"");
            	}
            	if(num > 0){
            		num = num-1;
            	}
            	mOrderNumMap.put(codeId+"", num);
    			break;
    		}
        }
    }
    
    /**
     * 添加成交列表
     * 
     * @param json
     */
    public void addDealList(String json) {
        try {
            // Cleared before parsing, so malformed JSON leaves the deal list empty.
            mDealInfoList.clear();
            JSONArray dealList = new JSONArray(json);
            JsonUtil.toDataItemResult(mDealInfoList, dealList);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * 添加单个成交列表
     * 
     * @param item
     */
    public void addOneDealList(DataItemDetail item) {
        // Inserts at index 0 of a non-empty list, so the newest deal comes first.
        if (mDealInfoList.getDataCount() > 0) {
            mDealInfoList.addItem(0, item);
        } else {
            mDealInfoList.addItem(item);
        }
    }

    /**
     * 获得单个成交模型
     * 
     * @param id
     * @return
     */
    public DataItemDetail getDealModel(int id) {

        // Returns the first deal with this Id, or null.
        for (int i = 0; i < mDealInfoList.getDataCount(); i++) {
            if (id == mDealInfoList.getItem(i).getInt("Id")) {
                return mDealInfoList.getItem(i);
            }

        }

        return null;
    }

    /**
     * 添加平仓列表
     * 
     * @param json
     */
    public void addCloseList(String json) {
        try {
            // Cleared before parsing, so malformed JSON leaves the close list empty.
            mCloseList.clear();
            JSONArray dealList = new JSONArray(json);
            JsonUtil.toDataItemResult(mCloseList, dealList);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * 添加单个平仓列表
     * 
     * @param json
     */
    public void addOneCloseList(String json) {
        try {
            // Parses the JSON and inserts the new item at the front; malformed JSON adds nothing.
            JSONObject j = new JSONObject(json);
            DataItemDetail closeItem = new DataItemDetail();
            JsonUtil.toDataItemDetail(closeItem, j);
            if (mCloseList.getDataCount() > 0) {
                mCloseList.addItem(0, closeItem);
            } else {
                mCloseList.addItem(closeItem);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * 获得单个平仓模型
     * 
     * @param id
     * @return
     */
    public DataItemDetail getCloseModel(int id) {
        Logger.e("getCloseModel = " + id);
        // Linear search by Id that returns the stored close item itself, or null.
        for (int i = 0; i < mCloseList.getDataCount(); i++) {
            Logger.e("getCloseModel = " + i + " ," + mCloseList.getItem(i).getInt("Id"));
            if (id == mCloseList.getItem(i).getInt("Id")) {
                Logger.e("getCloseModel = " + mCloseList.getItem(i).getInt("Id") + ", "
                        + mCloseList.getItem(i).getString("OrderPrice") + ", "
                        + mCloseList.getItem(i).getString("ClosePrice"));
                return mCloseList.getItem(i);
            }
        }

        return null;
    }

    /**
     * 获得品种名
     * @param item
     * @return
     */
    public String getPrdName(DataItemDetail item){
        // Returns an empty string for a null item; getPrdName and getSubName both read
        // SubSymbolName.
        if (item == null) {
            return "";
        }
    	return item.getString("SubSymbolName");
    }
    
    /**
     * 获得品种名称
     * 
     * @param item
     * @return
     */
    public String getSubName(DataItemDetail item) {
        if (item == null) {
            return "";
        }
        return item.getString("SubSymbolName");
    }

    public void setLoadDataState(String type,boolean isLoad){
    	// A stored false still counts in getFilterQuoteType, which checks only for the key.
    	mLoadDataStateMap.put(type, isLoad);
    }
    
    public boolean getLoadDataState(String type){
    	// Returns false for a type that was never set.
    	boolean isLoad = false;
    	if(mLoadDataStateMap.containsKey(type)){
    		isLoad = mLoadDataStateMap.get(type);
    	}
    	return isLoad;
    }
    
    /**
     * 去除一些需要过滤的产品
     * @param mList
     */
    public void removeNeedFilterProduct(DataItemResult mList){
    	try {
    		// Matches are collected first and removed in one removeAll after both loops, so
    		// indices stay valid while scanning. An item whose zone and code both match is
    		// collected twice, which removeAll absorbs. Any exception while reading the config or
    		// scanning is printed, and since removeAll has not run, nothing is removed.
    		List<DataItemDetail> needRemoveList = new ArrayList<DataItemDetail>();
    		String[] needFilterType = getNeedFilterType();
    		if(needFilterType != null && needFilterType.length > 0){
    			for(int i=0; i<mList.getDataCount(); i++){
    				DataItemDetail item = mList.getItem(i);
    				if(item != null){
    					String type = item.getString("Zone");
    					if(!TextUtils.isEmpty(type)){
    						for(String string : needFilterType){
    							// Zones are compared as strings, and empty config entries are
    							// skipped so they never match.
    							if(!TextUtils.isEmpty(string) && type.equals(string)){
    								needRemoveList.add(item);
    							}
    						}
                        }
    				}
    			}
    		}
    		
    		int[] needFilterCodeID = getNeedFilterCodeID();
    		if(needFilterCodeID != null && needFilterCodeID.length > 0){
    			for(int i=0; i<mList.getDataCount(); i++){
    				DataItemDetail item = mList.getItem(i);
    				if(item != null){
    					int codeID = item.getInt("CodeId");
                		if(codeID > 0){
                			for(int id : needFilterCodeID){
                				// Only positive ids are used, so a 0 from a non-numeric config
                				// entry never matches.
                				if(id > 0 && codeID == id){
                					needRemoveList.add(item);
                				}
                			}
                		}
    				}
    			}
    		}
    		
    		mList.getDataList().removeAll(needRemoveList);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * 去除现价为0及分类7的产品
     * @param mList
     */
    public static void removeFilterHotProduct(DataItemResult mList) {
        try {
            // Drops items whose CurPrice is numerically zero, so "0" and "0.00" both match, and
            // items in Zone 7. A CurPrice that BigDecimal cannot parse, such as an empty string,
            // throws NumberFormatException. The catch then skips removeAll, leaving the list
            // unchanged.
            List<DataItemDetail> needRemoveList = new ArrayList<DataItemDetail>();
            for(int i=0; i<mList.getDataCount(); i++){
                DataItemDetail item = mList.getItem(i);
                if(item != null){
                    BigDecimal bigDecimal = new BigDecimal(item.getString("CurPrice"));
                    if(bigDecimal.compareTo(ZERO_BIG_DECIMAL) == 0){
                        needRemoveList.add(item);
                    }
                    if(item.getInt("Zone") == 7){
                        needRemoveList.add(item);
                    }
                }
            }

            mList.getDataList().removeAll(needRemoveList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private String[] getNeedFilterType(){
    	// Returns null, not an empty array, when the config array is absent or empty;
    	// removeNeedFilterProduct checks for both.
    	String[] types = null;
    	JSONArray obj = ConfigUtil.instance().mConfigObject.optJSONObject(ConfigType.NEED_FILTER_PRODUCT).optJSONArray(ConfigType.NEED_FILTER_TYPE);
    	if(obj != null && obj.length() > 0){
    		types = new String[obj.length()];
        	for(int i=0; i<obj.length(); i++){
    			types[i] = obj.optString(i);
    		}
    	}
    	
    	return types;
    }
    
    private int[] getNeedFilterCodeID(){
    	// optInt turns a non-numeric entry into 0, which removeNeedFilterProduct then ignores.
    	int[] ids = null;
    	JSONArray obj = ConfigUtil.instance().mConfigObject.optJSONObject(ConfigType.NEED_FILTER_PRODUCT).optJSONArray(ConfigType.NEED_FILTER_CODE_ID);
    	if(obj != null && obj.length() > 0){
    		ids = new int[obj.length()];
        	for(int i=0; i<obj.length(); i++){
    			ids[i] = obj.optInt(i);
    		}
    	}
    	
    	return ids;
    }

    /**
     * 获取品种ID列表
     * @param mList
     * @return
     */
    public static JSONArray getProductIdList(DataItemResult mList){
        // Collects CodeIds in list order; an exception stops the loop, and the ids collected so
        // far are returned.
        JSONArray ids = new JSONArray();
        try {
            int size = mList.getDataCount();
            for (int i = 0; i < size; i++) {
                ids.put(mList.getItem(i).getInt("CodeId"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return ids;
    }
    
}
