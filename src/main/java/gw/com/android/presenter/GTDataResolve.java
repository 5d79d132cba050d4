/*
 * Turns server response bodies into DataItemResult lists or single DataItemDetail records, through
 * one lazily created shared instance. The parsing methods call toString on their argument and
 * build a JSONObject. Except for dealPhoneLoginData, they check a success marker ("result" equal
 * to "0", or "code" equal to "OK") before copying fields out. On a failure marker or a
 * JSONException they store the server's message or the configured SERVER_ERROR_1012 text instead
 * of throwing. Both trade parsers pass each array element through dealTrade, which flattens it
 * into string values.
 */
package gw.com.android.presenter;

import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.JsonUtil;
import www.com.library.util.RequestManager;

public class GTDataResolve {
    /**
     * Volatile so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile GTDataResolve mInstance = null;

    public static GTDataResolve getInstance() {
        if (mInstance == null) {
            // The lock is taken only while the instance is still null; the second null check stops
            // two threads that both passed the first check from each creating one.
            synchronized (RequestManager.class) {
                if (mInstance == null) {
                    mInstance = new GTDataResolve();
                }
            }
        }
        return mInstance;
    }

    /**
     * The argument must not be null, since toString is called before any check; a body that is not
     * JSON skips parsing and gets the default error message.
     */
    public DataItemResult dealShowTradeList(Object result) {
        DataItemResult resultData = new DataItemResult();
        try {
            if (JsonUtil.isJsonData(result.toString())) {
                JSONObject jsonObject = new JSONObject(result.toString());
                if ("0".equals(jsonObject.getString("result")) && jsonObject.has("data")) {
                    JSONArray dataJsonArray = jsonObject.optJSONArray("data");
                    // getInt throws when totalRecords or pageSize is missing or not numeric, which
                    // lands in the catch and gives the default message with no items.
                    int totalRecords = jsonObject.getInt("totalRecords");
                    int pageSize = jsonObject.getInt("pageSize");
                    // Rounds up so a partial last page counts: 45 records at pageSize 20 give
                    // 2.25, so 3 pages; 0 records give 0 pages.
                    int totalPage = (int) Math.ceil((double) totalRecords / (double) pageSize);
                    resultData.totalPage = totalPage;
                    if (dataJsonArray != null) {
                        for (int i = 0, length = dataJsonArray.length(); i < length; i++) {
                            JSONObject childJobj = dataJsonArray.optJSONObject(i);
                            // Array elements that are not objects are skipped rather than added as
                            // empty items.
                            if (childJobj != null) {
                                DataItemDetail itemDetail = new DataItemDetail();
                                dealTrade(childJobj, itemDetail);
                                resultData.addItem(itemDetail);
                            }
                        }
                    }
                } else {
                    if (jsonObject.has("msg")) {
                        resultData.message = jsonObject.getString("msg");
                    } else {
                        resultData.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                    }

                }

            } else {
                resultData.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            resultData.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        }
        return resultData;
    }

    /**
     * Same parsing as dealShowTradeList, without the page count and without the isJsonData
     * pre-check, so a body that is not JSON reaches the JSONObject constructor and ends in the
     * catch with the default message.
     */
    public DataItemResult dealShowTrade(Object result) {
        DataItemResult resultData = new DataItemResult();
        try {
            JSONObject jsonObject = new JSONObject(result.toString());
            if ("0".equals(jsonObject.getString("result")) && jsonObject.has("data")) {
                JSONArray dataJsonArray = jsonObject.optJSONArray("data");
                if (dataJsonArray != null) {
                    for (int i = 0, length = dataJsonArray.length(); i < length; i++) {
                        JSONObject childJobj = dataJsonArray.optJSONObject(i);
                        if (childJobj != null) {
                            DataItemDetail itemDetail = new DataItemDetail();
                            dealTrade(childJobj, itemDetail);
                            resultData.addItem(itemDetail);
                        }
                    }
                }
            } else {
                if (jsonObject.has("msg")) {
                    resultData.message = jsonObject.getString("msg");
                } else {
                    resultData.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            resultData.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        }
        return resultData;
    }

    /**
     * Copies each top-level field as a string: numbers go through String.valueOf, so 12 becomes
     * "12" and 1.5 becomes "1.5", and booleans become "1" or "0". Arrays, JSON null and nested
     * objects are dropped, except a "user" or "boUser" object, whose avatar, userNo and userName
     * are lifted to top-level keys. If both objects exist, the one iterated last wins, and lifted
     * values and same-named top-level fields overwrite each other in iteration order.
     */
    private void dealTrade(JSONObject resultObj, DataItemDetail itemDetail) {
        Iterator<String> it = resultObj.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object oj = resultObj.opt(key);
            if (oj instanceof String) {
                itemDetail.setStringValue(key, (String) oj);
            } else if (oj instanceof Integer) {
                itemDetail.setStringValue(key, String.valueOf((Integer) oj));
            } else if (oj instanceof Long) {
                itemDetail.setStringValue(key, String.valueOf((Long) oj));
            } else if (oj instanceof Boolean) {
                boolean value = (boolean) oj;
                itemDetail.setStringValue(key, value ? "1" : "0");
            } else if (oj instanceof Double) {
                itemDetail.setStringValue(key, String.valueOf((Double) oj));
            } else if (oj instanceof JSONObject) {
                if (key.equals("user") || key.equals("boUser")) {
                    JSONObject userInfo = (JSONObject) oj;
                    // optString does not throw on a missing sub-field, so all three keys are
                    // written whenever the user object is present.
                    itemDetail.setStringValue("avatar", userInfo.optString("avatar"));
                    itemDetail.setStringValue("userNo", userInfo.optString("userNo"));
                    itemDetail.setStringValue("userName", userInfo.optString("userName"));
                }

            }
        }
    }

    public DataItemDetail dealTradePraise(Object result) {
        DataItemDetail resultData = new DataItemDetail();
        return resultData;
    }

    /**
     * Success needs "data" to be an array; getJSONArray throws otherwise, and the catch gives the
     * default message. Failure text comes from "errmsg" here, not "msg" as in the trade parsers.
     * An empty array leaves the result with no items and no message.
     */
    public DataItemResult dealUploadFile(Object result) {
        DataItemResult resultData = new DataItemResult();
        try {
            JSONObject jsonObject = new JSONObject(result.toString());
            if ("0".equals(jsonObject.getString("result")) && jsonObject.has("data")) {
                JSONArray dataJsonArray = jsonObject.getJSONArray("data");
                if (dataJsonArray != null && dataJsonArray.length() > 0) {
                    JsonUtil.toDataItemResult(resultData, dataJsonArray);
                }
            } else {
                if (jsonObject.has("errmsg")) {
                    resultData.message = jsonObject.getString("errmsg");
                } else {
                    resultData.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            resultData.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        }
        return resultData;
    }

    /**
     * Reads a customer list from the "context" object: dataType 2 selects demoCustomerList and 1
     * selects realCustomerList. Any other dataType, or no list for the chosen type, gives the
     * default error message; a missing "context" throws and reaches the catch. No success marker
     * is checked.
     */
    public DataItemResult dealPhoneLoginData(Object result, int dataType) {
        DataItemResult resultData = new DataItemResult();
        try {
            JSONObject jsonObject = new JSONObject(result.toString());
            JSONObject jsonContext = jsonObject.getJSONObject("context");
            if (dataType == 2 && jsonContext.has("demoCustomerList")) {
                JSONArray dataJsonArray = jsonContext.getJSONArray("demoCustomerList");
                if (dataJsonArray != null && dataJsonArray.length() > 0) {
                    JsonUtil.toDataItemResult(resultData, dataJsonArray);
                }
            } else if (dataType == 1 && jsonContext.has("realCustomerList")) {
                JSONArray dataJsonArray = jsonContext.getJSONArray("realCustomerList");
                if (dataJsonArray != null && dataJsonArray.length() > 0) {
                    JsonUtil.toDataItemResult(resultData, dataJsonArray);
                }
            } else {
                resultData.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            resultData.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        }
        return resultData;
    }

    /**
     * Returns one record instead of a list, so failure is signalled in the record itself: isOK
     * false plus a msg taken from the server or the default text. On success isOK is not set here;
     * only the data fields are copied.
     */
    public DataItemDetail dealAddTrade(Object result) {
        DataItemDetail resultData = new DataItemDetail();
        try {
            JSONObject jsonObject = new JSONObject(result.toString());
            if ("0".equals(jsonObject.getString("result")) && jsonObject.has("data")) {
                JSONObject jsonData = jsonObject.getJSONObject("data");
                if (jsonData != null) {
                    JsonUtil.toDataItemDetail(resultData, jsonData);
                }
            } else {
                resultData.setBooleanValue("isOK", false);
                if (jsonObject.has("msg")) {
                    resultData.setStringValue("msg", jsonObject.getString("msg"));
                } else {
                    resultData.setStringValue("msg", ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            resultData.setBooleanValue("isOK", false);
            resultData.setStringValue("msg", ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
        }
        return resultData;
    }

    /**
     * openDemoAccount relies on isOK here: it is set true only when code is "OK" and a context
     * object exists, and it is set before the context fields are copied in. Any other code gives
     * isOK false with the default text, never a server message.
     */
    public DataItemDetail dealcfOpenDemo(Object result) {
        DataItemDetail resultData = new DataItemDetail();
        try {
            JSONObject jsonObject = new JSONObject(result.toString());
            if ("OK".equals(jsonObject.getString("code")) && jsonObject.has("context")) {
                JSONObject jsonData = jsonObject.getJSONObject("context");
                if (jsonData != null) {
                    resultData.setBooleanValue("isOK", true);
                    JsonUtil.toDataItemDetail(resultData, jsonData);
                }
            } else {
                resultData.setBooleanValue("isOK", false);
                resultData.setStringValue("msg", ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            resultData.setBooleanValue("isOK", false);
            resultData.setStringValue("msg", ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
        }
        return resultData;
    }


}
