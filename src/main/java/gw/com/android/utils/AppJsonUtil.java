/*
 * Turns server JSON text into DataItemResult lists for news, messages and configured ads. Each
 * public method checks the text with JsonUtil.isJsonData first. On bad input it returns an empty
 * result instead of null, and JSON errors are printed and swallowed, so callers always get an
 * object back. toIntData is the shared filter for numeric keys: news entries and ad groups sit
 * under digit-string keys. dealAds narrows ad JSON to its "ch_msg" object before getConfigAdsList
 * picks one position.
 */
package gw.com.android.utils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.JsonUtil;

public class AppJsonUtil {

    /**
     * Only values under all-digit keys become items, added in the order keys() yields them; for
     * {"1":{...},"total":5} just the "1" object is converted.
     */
    public static DataItemResult getNewsList(String data) {
        DataItemResult result = new DataItemResult();
        try {
            if (!JsonUtil.isJsonData(data)) {
                return result;
            }
            JSONObject obj = new JSONObject(data);
            Iterator it = obj.keys();
            String key;
            JSONObject objChild;
            while (it.hasNext()) {
                key = it.next().toString();
                if (toIntData(key) != -1) {
                    objChild = (JSONObject) obj.opt(key);
                    if (objChild != null) {
                        DataItemDetail dataItemDetail = new DataItemDetail();
                        JsonUtil.toDataItemDetail(dataItemDetail, objChild);
                        result.addItem(dataItemDetail);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns -1 for null, empty, signed or non-digit text and for digit strings beyond
     * Integer.MAX_VALUE such as "9999999999", so -1 means "not a numeric key"; "0" returns 0 and
     * is a valid key.
     */
    public static int toIntData(String value) {
        if (value == null || value.length() <= 0) {
            return -1;
        }

        if (value.matches("[0-9]+")) {
            try {
                return Integer.valueOf(value);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    public static DataItemResult getMessageList(String data) {
        DataItemResult result = new DataItemResult();
        try {
            JSONObject obj;
            if (!JsonUtil.isJsonData(data)) {
                return result;
            }
            obj = new JSONObject(data);
            // get throws when "data" is absent; the catch below then leaves the result empty.
            Object res1Data = obj.get("data");
            JsonUtil.toDataItemResult(result, res1Data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Yields the "ch_msg" object, or null when the text is not JSON, lacks that key, or ch_msg is
     * not an object.
     */
    private static JSONObject dealAds(String data) {
        if (!JsonUtil.isJsonData(data)) {
            return null;
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject(data);
            if (obj.has("ch_msg")) {
                obj = obj.optJSONObject("ch_msg");
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static DataItemResult getConfigAdsList(String data, int displayPosition) {
        DataItemResult result = new DataItemResult();
        JSONObject obj = dealAds(data);
        if (obj == null) {
            return result;
        }
        Iterator it = obj.keys();
        String key;
        JSONArray array;
        int keyPosition;
        while (it.hasNext()) {
            key = it.next().toString();
            keyPosition = toIntData(key);
            // Keys that are not numbers are skipped first, so a displayPosition of -1 never
            // matches anything.
            if (keyPosition == -1 || keyPosition != displayPosition) {
                continue;
            }
            array = obj.optJSONArray(key);
            if (array == null || array.length() <= 0) {
                continue;
            }
            // Each non-empty array under a matching key is appended into the same result.
            JsonUtil.toDataItemResult(result, array);
        }

        return result;
    }
}
