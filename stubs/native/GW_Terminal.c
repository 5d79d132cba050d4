/*
 * Stand-in for the native trading-terminal library GW_Terminal (the trading server's client),
 * which can't be had. A thin JNI layer: every native method of GTSTerminal is registered here and
 * hands its arguments (boxed, in an Object[]) to the Java stand-in
 * gw.com.jni.library.terminal.TerminalServer.call(name, args) in stubs/java, which does the work.
 * A null result becomes the neutral value of the return type (0, false, "").
 */
#include <jni.h>
#include <stdarg.h>

static jclass server, objectClass, integerClass, longClass, booleanClass, numberClass;
static jmethodID callId, intOf, longOf, boolOf, intValue, boolValue;

static jobject call(JNIEnv *e, const char *name, int n, ...) {
    jobjectArray args = (*e)->NewObjectArray(e, n, objectClass, NULL);
    va_list ap;
    va_start(ap, n);
    for (int i = 0; i < n; i++) {
        (*e)->SetObjectArrayElement(e, args, i, va_arg(ap, jobject));
    }
    va_end(ap);
    jstring jname = (*e)->NewStringUTF(e, name);
    jobject r = (*e)->CallStaticObjectMethod(e, server, callId, jname, args);
    (*e)->DeleteLocalRef(e, jname);
    (*e)->DeleteLocalRef(e, args);
    return r;
}

static jobject box_I(JNIEnv *e, jint v) { return (*e)->CallStaticObjectMethod(e, integerClass, intOf, v); }
static jobject box_J(JNIEnv *e, jlong v) { return (*e)->CallStaticObjectMethod(e, longClass, longOf, v); }
static jobject box_Z(JNIEnv *e, jboolean v) { return (*e)->CallStaticObjectMethod(e, booleanClass, boolOf, v); }
static jint ret_int(JNIEnv *e, jobject r) { return r == NULL || (*e)->ExceptionCheck(e) ? 0 : (*e)->CallIntMethod(e, r, intValue); }
static jboolean ret_bool(JNIEnv *e, jobject r) { return r == NULL || (*e)->ExceptionCheck(e) ? JNI_FALSE : (*e)->CallBooleanMethod(e, r, boolValue); }
static jstring ret_str(JNIEnv *e, jobject r) { return r == NULL && !(*e)->ExceptionCheck(e) ? (*e)->NewStringUTF(e, "") : (jstring) r; }

static void n_initTerminal(JNIEnv *e, jobject self, jobject a0, jobject a1, jobject a2, jobject a3) { call(e, "initTerminal", 4, a0, a1, a2, a3); }
static jint n_registerKLineObersver(JNIEnv *e, jobject self, jint a0) { return ret_int(e, call(e, "registerKLineObersver", 1, box_I(e, a0))); }
static jint n_unRegisterKLineObersver(JNIEnv *e, jobject self, jint a0) { return ret_int(e, call(e, "unRegisterKLineObersver", 1, box_I(e, a0))); }
static jint n_getKLineDataList(JNIEnv *e, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4, jobject a5) { return ret_int(e, call(e, "getKLineDataList", 6, box_I(e, a0), box_I(e, a1), box_I(e, a2), box_I(e, a3), box_I(e, a4), a5)); }
static jint n_getKLineDataLatest(JNIEnv *e, jobject self, jint a0, jint a1, jint a2, jobject a3) { return ret_int(e, call(e, "getKLineDataLatest", 4, box_I(e, a0), box_I(e, a1), box_I(e, a2), a3)); }
static jint n_registerUptrendObersver(JNIEnv *e, jobject self, jint a0) { return ret_int(e, call(e, "registerUptrendObersver", 1, box_I(e, a0))); }
static jint n_unRegisterUptrendObersver(JNIEnv *e, jobject self, jint a0) { return ret_int(e, call(e, "unRegisterUptrendObersver", 1, box_I(e, a0))); }
static jint n_getUptrendDataList(JNIEnv *e, jobject self, jint a0, jint a1, jobject a2) { return ret_int(e, call(e, "getUptrendDataList", 3, box_I(e, a0), box_I(e, a1), a2)); }
static jint n_getUptrendDataLatest(JNIEnv *e, jobject self, jint a0, jobject a1) { return ret_int(e, call(e, "getUptrendDataLatest", 2, box_I(e, a0), a1)); }
static jint n_getZoneType(JNIEnv *e, jobject self) { return ret_int(e, call(e, "getZoneType", 0)); }
static void n_setZoneType(JNIEnv *e, jobject self, jint a0) { call(e, "setZoneType", 1, box_I(e, a0)); }
static void n_requestKData(JNIEnv *e, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5, jint a6) { call(e, "requestKData", 7, box_I(e, a0), box_I(e, a1), box_I(e, a2), box_I(e, a3), box_I(e, a4), box_I(e, a5), box_I(e, a6)); }
static void n_requestTimeData(JNIEnv *e, jobject self, jint a0, jint a1, jlong a2, jint a3, jint a4) { call(e, "requestTimeData", 5, box_I(e, a0), box_I(e, a1), box_J(e, a2), box_I(e, a3), box_I(e, a4)); }
static void n_clearAllChartCache(JNIEnv *e, jobject self) { call(e, "clearAllChartCache", 0); }
static void n_queryMutiKLineData(JNIEnv *e, jobject self, jobject a0) { call(e, "queryMutiKLineData", 1, a0); }
static void n_getKIndicatorsDataList(JNIEnv *e, jobject self, jobject a0) { call(e, "getKIndicatorsDataList", 1, a0); }
static void n_getKIndicatorsDataListEx(JNIEnv *e, jobject self, jobject a0) { call(e, "getKIndicatorsDataListEx", 1, a0); }
static void n_asyncCalcIndicator(JNIEnv *e, jobject self, jint a0) { call(e, "asyncCalcIndicator", 1, box_I(e, a0)); }
static jstring n_getAllProductHistory(JNIEnv *e, jobject self) { return ret_str(e, call(e, "getAllProductHistory", 0)); }
static jint n_addProductToHistory(JNIEnv *e, jobject self, jint a0) { return ret_int(e, call(e, "addProductToHistory", 1, box_I(e, a0))); }
static jint n_removeAllProductHistory(JNIEnv *e, jobject self) { return ret_int(e, call(e, "removeAllProductHistory", 0)); }
static void n_getFormularContent(JNIEnv *e, jobject self, jobject a0, jobject a1, jint a2) { call(e, "getFormularContent", 3, a0, a1, box_I(e, a2)); }
static void n_asyncSaveFormularContent(JNIEnv *e, jobject self, jobject a0, jint a1) { call(e, "asyncSaveFormularContent", 2, a0, box_I(e, a1)); }
static void n_setFormularDefalut(JNIEnv *e, jobject self, jobject a0, jobject a1, jint a2) { call(e, "setFormularDefalut", 3, a0, a1, box_I(e, a2)); }
static jint n_reqOrder(JNIEnv *e, jobject self, jint a0, jobject a1) { return ret_int(e, call(e, "reqOrder", 2, box_I(e, a0), a1)); }
static void n_reqOrderCancel(JNIEnv *e, jobject self, jint a0, jint a1) { call(e, "reqOrderCancel", 2, box_I(e, a0), box_I(e, a1)); }
static void n_exitApp(JNIEnv *e, jobject self) { call(e, "exitApp", 0); }
static void n_onDisconnect(JNIEnv *e, jobject self, jint a0) { call(e, "onDisconnect", 1, box_I(e, a0)); }
static void n_setNetWorkState(JNIEnv *e, jobject self, jint a0, jboolean a1) { call(e, "setNetWorkState", 2, box_I(e, a0), box_Z(e, a1)); }
static void n_setBackRunState(JNIEnv *e, jobject self, jboolean a0) { call(e, "setBackRunState", 1, box_Z(e, a0)); }
static jint n_NormalReqConfigSvr(JNIEnv *e, jobject self, jobject a0, jobject a1, jint a2) { return ret_int(e, call(e, "NormalReqConfigSvr", 3, a0, a1, box_I(e, a2))); }
static jstring n_getNotifyMsgInfo(JNIEnv *e, jobject self, jint a0) { return ret_str(e, call(e, "getNotifyMsgInfo", 1, box_I(e, a0))); }
static jstring n_getNewsInfo(JNIEnv *e, jobject self) { return ret_str(e, call(e, "getNewsInfo", 0)); }
static void n_addGTSDataListener(JNIEnv *e, jobject self, jobject a0) { call(e, "addGTSDataListener", 1, a0); }
static jstring n_getHotProductList(JNIEnv *e, jobject self, jint a0) { return ret_str(e, call(e, "getHotProductList", 1, box_I(e, a0))); }
static jstring n_searchProductList(JNIEnv *e, jobject self, jobject a0) { return ret_str(e, call(e, "searchProductList", 1, a0)); }
static void n_sendQuoteSubscribe(JNIEnv *e, jobject self, jobject a0) { call(e, "sendQuoteSubscribe", 1, a0); }
static void n_addSelectStock(JNIEnv *e, jobject self, jint a0) { call(e, "addSelectStock", 1, box_I(e, a0)); }
static void n_delSelectStock(JNIEnv *e, jobject self, jint a0) { call(e, "delSelectStock", 1, box_I(e, a0)); }
static jstring n_getProtertyModel(JNIEnv *e, jobject self, jint a0) { return ret_str(e, call(e, "getProtertyModel", 1, box_I(e, a0))); }
static jstring n_getTradeParamModel(JNIEnv *e, jobject self, jint a0, jint a1) { return ret_str(e, call(e, "getTradeParamModel", 2, box_I(e, a0), box_I(e, a1))); }
static jstring n_getMarginLevel(JNIEnv *e, jobject self, jint a0) { return ret_str(e, call(e, "getMarginLevel", 1, box_I(e, a0))); }
static jstring n_CaclLimitExpectProfit(JNIEnv *e, jobject self, jobject a0) { return ret_str(e, call(e, "CaclLimitExpectProfit", 1, a0)); }
static void n_setLoginView(JNIEnv *e, jobject self, jint a0) { call(e, "setLoginView", 1, box_I(e, a0)); }
static void n_setLogEnable(JNIEnv *e, jobject self, jint a0) { call(e, "setLogEnable", 1, box_I(e, a0)); }
static void n_setLogLevel(JNIEnv *e, jobject self, jint a0) { call(e, "setLogLevel", 1, box_I(e, a0)); }
static void n_getBulletinList(JNIEnv *e, jobject self, jint a0, jint a1, jint a2) { call(e, "getBulletinList", 3, box_I(e, a0), box_I(e, a1), box_I(e, a2)); }
static void n_getBulletinDetail(JNIEnv *e, jobject self, jint a0, jobject a1, jint a2) { call(e, "getBulletinDetail", 3, box_I(e, a0), a1, box_I(e, a2)); }
static void n_getMobileNumber(JNIEnv *e, jobject self) { call(e, "getMobileNumber", 0); }
static jint n_loginFun(JNIEnv *e, jobject self, jobject a0) { return ret_int(e, call(e, "loginFun", 1, a0)); }
static void n_setLanguage(JNIEnv *e, jobject self, jobject a0) { call(e, "setLanguage", 1, a0); }
static void n_resetPassword(JNIEnv *e, jobject self, jobject a0, jobject a1) { call(e, "resetPassword", 2, a0, a1); }
static void n_updatePassword(JNIEnv *e, jobject self, jobject a0, jobject a1) { call(e, "updatePassword", 2, a0, a1); }
static void n_getSSOURL(JNIEnv *e, jobject self, jint a0, jint a1) { call(e, "getSSOURL", 2, box_I(e, a0), box_I(e, a1)); }
static void n_getReportSSOURL(JNIEnv *e, jobject self, jint a0, jint a1, jobject a2, jobject a3) { call(e, "getReportSSOURL", 4, box_I(e, a0), box_I(e, a1), a2, a3); }
static void n_saveCustomer(JNIEnv *e, jobject self, jobject a0) { call(e, "saveCustomer", 1, a0); }
static void n_getNewsList(JNIEnv *e, jobject self, jobject a0, jint a1, jint a2) { call(e, "getNewsList", 3, a0, box_I(e, a1), box_I(e, a2)); }
static jboolean n_resetOneNewsInfo(JNIEnv *e, jobject self, jobject a0) { return ret_bool(e, call(e, "resetOneNewsInfo", 1, a0)); }
static jboolean n_getNewsMarkRead(JNIEnv *e, jobject self, jint a0, jobject a1, jint a2) { return ret_bool(e, call(e, "getNewsMarkRead", 3, box_I(e, a0), a1, box_I(e, a2))); }
static jboolean n_getNewInfo(JNIEnv *e, jobject self, jobject a0) { return ret_bool(e, call(e, "getNewInfo", 1, a0)); }
static void n_saveNewsInfo(JNIEnv *e, jobject self, jobject a0, jobject a1) { call(e, "saveNewsInfo", 2, a0, a1); }
static void n_getNewsMarkReads(JNIEnv *e, jobject self, jint a0, jobject a1, jobject a2) { call(e, "getNewsMarkReads", 3, box_I(e, a0), a1, a2); }
static void n_setViewState(JNIEnv *e, jobject self, jboolean a0) { call(e, "setViewState", 1, box_Z(e, a0)); }
static void n_getUpdateVersionEx(JNIEnv *e, jobject self, jobject a0) { call(e, "getUpdateVersionEx", 1, a0); }
static void n_getUpdateVersion(JNIEnv *e, jobject self) { call(e, "getUpdateVersion", 0); }
static void n_setUpdateVersionFinish(JNIEnv *e, jobject self, jobject a0, jobject a1) { call(e, "setUpdateVersionFinish", 2, a0, a1); }
static void n_nofityOrder(JNIEnv *e, jobject self, jint a0) { call(e, "nofityOrder", 1, box_I(e, a0)); }
static void n_setNewsMarkRead(JNIEnv *e, jobject self, jint a0, jobject a1, jint a2) { call(e, "setNewsMarkRead", 3, box_I(e, a0), a1, box_I(e, a2)); }
static void n_ClearAllCacheData(JNIEnv *e, jobject self) { call(e, "ClearAllCacheData", 0); }
static void n_setReConnect(JNIEnv *e, jobject self, jint a0) { call(e, "setReConnect", 1, box_I(e, a0)); }
static void n_Logout(JNIEnv *e, jobject self, jint a0, jint a1) { call(e, "Logout", 2, box_I(e, a0), box_I(e, a1)); }

static const JNINativeMethod methods[] = {
    {"initTerminal", "(Ljava/lang/String;Ljava/lang/String;Landroid/content/res/AssetManager;Ljava/lang/String;)V", (void *) n_initTerminal},
    {"registerKLineObersver", "(I)I", (void *) n_registerKLineObersver},
    {"unRegisterKLineObersver", "(I)I", (void *) n_unRegisterKLineObersver},
    {"getKLineDataList", "(IIIIILjava/util/ArrayList;)I", (void *) n_getKLineDataList},
    {"getKLineDataLatest", "(IIILjava/lang/Object;)I", (void *) n_getKLineDataLatest},
    {"registerUptrendObersver", "(I)I", (void *) n_registerUptrendObersver},
    {"unRegisterUptrendObersver", "(I)I", (void *) n_unRegisterUptrendObersver},
    {"getUptrendDataList", "(IILjava/util/ArrayList;)I", (void *) n_getUptrendDataList},
    {"getUptrendDataLatest", "(ILjava/lang/Object;)I", (void *) n_getUptrendDataLatest},
    {"getZoneType", "()I", (void *) n_getZoneType},
    {"setZoneType", "(I)V", (void *) n_setZoneType},
    {"requestKData", "(IIIIIII)V", (void *) n_requestKData},
    {"requestTimeData", "(IIJII)V", (void *) n_requestTimeData},
    {"clearAllChartCache", "()V", (void *) n_clearAllChartCache},
    {"queryMutiKLineData", "(Ljava/lang/String;)V", (void *) n_queryMutiKLineData},
    {"getKIndicatorsDataList", "(Ljava/lang/Object;)V", (void *) n_getKIndicatorsDataList},
    {"getKIndicatorsDataListEx", "(Ljava/lang/Object;)V", (void *) n_getKIndicatorsDataListEx},
    {"asyncCalcIndicator", "(I)V", (void *) n_asyncCalcIndicator},
    {"getAllProductHistory", "()Ljava/lang/String;", (void *) n_getAllProductHistory},
    {"addProductToHistory", "(I)I", (void *) n_addProductToHistory},
    {"removeAllProductHistory", "()I", (void *) n_removeAllProductHistory},
    {"getFormularContent", "(Ljava/lang/String;Ljava/lang/Object;I)V", (void *) n_getFormularContent},
    {"asyncSaveFormularContent", "(Ljava/lang/Object;I)V", (void *) n_asyncSaveFormularContent},
    {"setFormularDefalut", "(Ljava/lang/String;Ljava/lang/Object;I)V", (void *) n_setFormularDefalut},
    {"reqOrder", "(ILjava/lang/String;)I", (void *) n_reqOrder},
    {"reqOrderCancel", "(II)V", (void *) n_reqOrderCancel},
    {"exitApp", "()V", (void *) n_exitApp},
    {"onDisconnect", "(I)V", (void *) n_onDisconnect},
    {"setNetWorkState", "(IZ)V", (void *) n_setNetWorkState},
    {"setBackRunState", "(Z)V", (void *) n_setBackRunState},
    {"NormalReqConfigSvr", "(Ljava/lang/String;Ljava/lang/String;I)I", (void *) n_NormalReqConfigSvr},
    {"getNotifyMsgInfo", "(I)Ljava/lang/String;", (void *) n_getNotifyMsgInfo},
    {"getNewsInfo", "()Ljava/lang/String;", (void *) n_getNewsInfo},
    {"addGTSDataListener", "(Lgw/com/jni/library/terminal/DataListener;)V", (void *) n_addGTSDataListener},
    {"getHotProductList", "(I)Ljava/lang/String;", (void *) n_getHotProductList},
    {"searchProductList", "(Ljava/lang/String;)Ljava/lang/String;", (void *) n_searchProductList},
    {"sendQuoteSubscribe", "(Ljava/util/ArrayList;)V", (void *) n_sendQuoteSubscribe},
    {"addSelectStock", "(I)V", (void *) n_addSelectStock},
    {"delSelectStock", "(I)V", (void *) n_delSelectStock},
    {"getProtertyModel", "(I)Ljava/lang/String;", (void *) n_getProtertyModel},
    {"getTradeParamModel", "(II)Ljava/lang/String;", (void *) n_getTradeParamModel},
    {"getMarginLevel", "(I)Ljava/lang/String;", (void *) n_getMarginLevel},
    {"CaclLimitExpectProfit", "(Ljava/lang/String;)Ljava/lang/String;", (void *) n_CaclLimitExpectProfit},
    {"setLoginView", "(I)V", (void *) n_setLoginView},
    {"setLogEnable", "(I)V", (void *) n_setLogEnable},
    {"setLogLevel", "(I)V", (void *) n_setLogLevel},
    {"getBulletinList", "(III)V", (void *) n_getBulletinList},
    {"getBulletinDetail", "(ILjava/lang/String;I)V", (void *) n_getBulletinDetail},
    {"getMobileNumber", "()V", (void *) n_getMobileNumber},
    {"loginFun", "(Ljava/lang/String;)I", (void *) n_loginFun},
    {"setLanguage", "(Ljava/lang/String;)V", (void *) n_setLanguage},
    {"resetPassword", "(Ljava/lang/String;Ljava/lang/String;)V", (void *) n_resetPassword},
    {"updatePassword", "(Ljava/lang/String;Ljava/lang/String;)V", (void *) n_updatePassword},
    {"getSSOURL", "(II)V", (void *) n_getSSOURL},
    {"getReportSSOURL", "(IILjava/lang/String;Ljava/lang/String;)V", (void *) n_getReportSSOURL},
    {"saveCustomer", "(Ljava/util/ArrayList;)V", (void *) n_saveCustomer},
    {"getNewsList", "(Ljava/lang/String;II)V", (void *) n_getNewsList},
    {"resetOneNewsInfo", "(Ljava/lang/String;)Z", (void *) n_resetOneNewsInfo},
    {"getNewsMarkRead", "(ILjava/lang/String;I)Z", (void *) n_getNewsMarkRead},
    {"getNewInfo", "(Ljava/lang/String;)Z", (void *) n_getNewInfo},
    {"saveNewsInfo", "(Ljava/lang/String;Ljava/lang/String;)V", (void *) n_saveNewsInfo},
    {"getNewsMarkReads", "(ILjava/lang/String;Ljava/util/ArrayList;)V", (void *) n_getNewsMarkReads},
    {"setViewState", "(Z)V", (void *) n_setViewState},
    {"getUpdateVersionEx", "(Ljava/lang/String;)V", (void *) n_getUpdateVersionEx},
    {"getUpdateVersion", "()V", (void *) n_getUpdateVersion},
    {"setUpdateVersionFinish", "(Ljava/lang/String;Ljava/lang/String;)V", (void *) n_setUpdateVersionFinish},
    {"nofityOrder", "(I)V", (void *) n_nofityOrder},
    {"setNewsMarkRead", "(ILjava/lang/String;I)V", (void *) n_setNewsMarkRead},
    {"ClearAllCacheData", "()V", (void *) n_ClearAllCacheData},
    {"setReConnect", "(I)V", (void *) n_setReConnect},
    {"Logout", "(II)V", (void *) n_Logout},
};

static jclass global(JNIEnv *e, const char *name) {
    jclass c = (*e)->FindClass(e, name);
    return c == NULL ? NULL : (*e)->NewGlobalRef(e, c);
}

JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *e;
    if ((*vm)->GetEnv(vm, (void **) &e, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    server = global(e, "gw/com/jni/library/terminal/TerminalServer");
    objectClass = global(e, "java/lang/Object");
    integerClass = global(e, "java/lang/Integer");
    longClass = global(e, "java/lang/Long");
    booleanClass = global(e, "java/lang/Boolean");
    numberClass = global(e, "java/lang/Number");
    jclass terminal = (*e)->FindClass(e, "gw/com/jni/library/terminal/GTSTerminal");
    if (server == NULL || terminal == NULL) return JNI_ERR;
    callId = (*e)->GetStaticMethodID(e, server, "call", "(Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;");
    intOf = (*e)->GetStaticMethodID(e, integerClass, "valueOf", "(I)Ljava/lang/Integer;");
    longOf = (*e)->GetStaticMethodID(e, longClass, "valueOf", "(J)Ljava/lang/Long;");
    boolOf = (*e)->GetStaticMethodID(e, booleanClass, "valueOf", "(Z)Ljava/lang/Boolean;");
    intValue = (*e)->GetMethodID(e, numberClass, "intValue", "()I");
    boolValue = (*e)->GetMethodID(e, booleanClass, "booleanValue", "()Z");
    if ((*e)->RegisterNatives(e, terminal, methods, sizeof(methods) / sizeof(methods[0])) != 0) return JNI_ERR;
    return JNI_VERSION_1_6;
}
