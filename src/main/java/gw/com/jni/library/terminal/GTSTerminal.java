/*
 * Declares the Java entry points into the native GW_Terminal library. Every method except
 * instance() is native, so its body lives in the shared libraries loaded by the static
 * initializer. The Java class holds no state besides the singleton reference, and callers reach
 * the methods through instance(). The methods cover market K-line and trend data, chart requests
 * and indicators, orders, connection and app-state notices, product search and watchlists, login,
 * bulletins and news, version checks and logout. Many return an int or String, and some take a
 * caller-supplied ArrayList or Object that is handed to native code by reference.
 */
package gw.com.jni.library.terminal;

import android.content.res.AssetManager;

import java.util.ArrayList;

public class GTSTerminal {

    /**
     * Holds the one object handed out by instance(); it is null until the first call there.
     */
    private static GTSTerminal instance;//实例

    static {
        // Runs once, when the class is first initialised and before any native method can be
        // bound. iconv is loaded ahead of GW_Terminal, and a missing library makes loadLibrary
        // throw UnsatisfiedLinkError, so the class cannot be used at all.
        System.loadLibrary("iconv");
        System.loadLibrary("GW_Terminal");
    }

    //App启动时调用的方法，初始化相关变量
    public native void initTerminal(String publicPath, String tempPath, AssetManager assetMgr, String language);
    //市场合约公共方法
    public native int registerKLineObersver(int marketId);
    public native int unRegisterKLineObersver(int marketId);
    /**
     * The ArrayList argument is the caller's own list object, passed to native code as a reference
     * rather than a copy, so the caller still holds the same instance when the call returns.
     */
    public native int getKLineDataList(int requestType, int period, int marketId, int productId, int count, ArrayList oHqK);
    /**
     * The parameter is declared as Object, so the Java compiler checks nothing about the type
     * handed to native code here or in the other Object-taking methods.
     */
    public native int getKLineDataLatest(int period, int marketId, int productId, Object object);
    public native int registerUptrendObersver(int marketId);
    public native int unRegisterUptrendObersver(int marketId);
    public native int getUptrendDataList(int marketId, int productId, ArrayList oHqK);
    public native int getUptrendDataLatest(int marketId, Object object);
    public native int getZoneType();
    public native void setZoneType(int timeZone);

    //图表页公共方法
    public native void requestKData(int tradeType, int handleType,  int marketId, int productId, int startIndex, int count, int period);
    public native void requestTimeData(int marketId, int productId, long beforeDays, int before, int after);
    public native void clearAllChartCache();
    public native void queryMutiKLineData(String requeryData);
    public native void getKIndicatorsDataList(Object object);
    public native void getKIndicatorsDataListEx(Object object);
    public native void asyncCalcIndicator(int indicatorId);
    public native String getAllProductHistory();
    public native int addProductToHistory(int productId);
    public native int removeAllProductHistory();
    public native void getFormularContent(String deviceName, Object object, int accountId);
    public native void asyncSaveFormularContent(Object object, int accountId);
    public native void setFormularDefalut(String deviceName, Object object, int accountId);

    //以下为交易下单接口函数
    public native int reqOrder(int accountId, String pOrder);
    public native void reqOrderCancel(int OrderId, int accountId);
    //以下为全局的接口
    public native void exitApp();
    public native void onDisconnect(int cmdid);
    public native void setNetWorkState(int netState, boolean netEffective);
    public native void setBackRunState(boolean appBackRun);
    public native int NormalReqConfigSvr(String pDiptype, String PNodedesc, int region);
    public native String getNotifyMsgInfo(int notifyId);
    public native String getNewsInfo();

    //行情服务即时推送单个商品信息需要添加行情监听器
    public native void addGTSDataListener(DataListener listener);

    public native String getHotProductList(int count);
    public native String searchProductList(String keyWord);
    /**
     * As with the other raw ArrayList parameters, the element type is not checked on the Java
     * side.
     */
    public native void sendQuoteSubscribe(ArrayList subscribeList);
    //自选商品
    public native void addSelectStock(int productId);
    public native void delSelectStock(int productId);

    public native String getProtertyModel(int AccId);//账户属性
    public native String getTradeParamModel(int AccId, int Symbol);// 交易参数
    public native String getMarginLevel(int MoneyId);//保证金等级
    //计算盈亏
    public native String CaclLimitExpectProfit(String params);

    public native void setLoginView(int temp);
    //设置日志输出
    public native void setLogEnable(int enableState);
    public native void setLogLevel(int logLevel);
    public native void getBulletinList(int type,int CurrPage,int pageCount);
    // 公告详情查询
    public native void getBulletinDetail(int userID,String newsID,int catid);
    public native void getMobileNumber();
    /**
     * 用户登录  *
     */
    public native int loginFun(String requestStr);
    public native void setLanguage(String lang);
    public native void resetPassword(String userInfo, String mobile);//重置密码
    public native void updatePassword(String userInfo, String password);//修改密码
    public native void getSSOURL(int type, int orderid); //获取SSO跳转链接
    public native void getReportSSOURL(int type,int orderid,String username,String password); //获取SSO跳转链接


    /**
     * 消息中心
     */
    public native void saveCustomer(ArrayList M1); // 客户端将推送的检测内容设置给倚天

    public native void getNewsList(String newsType, int PageIndex, int PageSize);
    public native boolean resetOneNewsInfo(String ID);
    //获取单条消息已读状态
    public native boolean getNewsMarkRead(int branchID,String newsID,int markType); // TRUE 已读
    public native boolean getNewInfo(String ID);
    // 客户端将一条消息存入到倚天
    public native void saveNewsInfo(String saveID,String saveStr);
    /**
     * This list is typed as ArrayList<Integer>, but generics are erased at run time, so native
     * code receives a plain ArrayList.
     */
    public native void getNewsMarkReads(int branchID,String newsID, ArrayList<Integer> pOutBoxList);
    public native void setViewState(boolean pInForeground);

    //增加应用程序版本检查方法
    public native void getUpdateVersionEx(String plat_type);
    public native void getUpdateVersion();
    public native void setUpdateVersionFinish(String plat_type, String packageName);
    public native void nofityOrder(int type);
    public native void setNewsMarkRead(int branchID, String newsID, int markType);

    public native void ClearAllCacheData();

    /**
     * The first call constructs the object and stores it in the static field, and each later call
     * returns that same stored object.
     */
    public static GTSTerminal instance() {
        if (instance == null) {
            instance = new GTSTerminal();
        }
        return instance;
    }

    //网络连接/断开之后要运行的函数
    public native void setReConnect(int IsConnected);

    /**
     * 退出登陆。
     */
    public native void Logout(int branchId, int  nLogoutType);


}
