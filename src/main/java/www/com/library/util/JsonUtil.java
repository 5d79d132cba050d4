/*
 * Copies JSON data into DataItemDetail and DataItemResult models as string values, and also has
 * two text checks. Values are turned into strings: booleans become "1" or "0", and numbers become
 * their decimal text. The Detail/Result pair flattens nested objects into the same item by
 * recursing. The "Once" pair keeps only the top level and stores nested objects and arrays as
 * their JSON text. Each Result method treats an array as a list of items and wraps a single object
 * as a list of one.
 */
package www.com.library.util;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

public class JsonUtil 
{

    /**
     * Checks only the outer brackets, not the syntax. "{x}" returns true, while " {}" with a
     * leading space and the empty string return false.
     */
    public static boolean isJsonData(String text)
    {
        if(text == null)
            return false;
        if(text.length() < 1)
            return false;
        if(text.startsWith("{") && text.endsWith("}"))
            return true;
        if(text.startsWith("[") && text.endsWith("]"))
            return true;
        else
            return false;
    }
    
    public static boolean isNumeric(String str)
    { 
        // The star also matches nothing, so "" counts as numeric. "12" is true, while "-1" and
        // "1.5" are false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        
        if(!isNum.matches())
            return false;
        return true;
    }
    
    /**
     * Recurses into nested objects and writes their keys into the same item without any prefix.
     * For example, {"a":1,"o":{"b":true}} sets a="1" and b="1". Array values and JSON nulls match
     * no branch and are skipped.
     */
    public static void toDataItemDetail(DataItemDetail itemDetail, JSONObject json)
    {
        @SuppressWarnings("rawtypes")
        Iterator keys = json.keys();
        
        while(keys.hasNext()) {
            
            String key = (String)keys.next();
            Object obj = json.opt(key);
            
            if(obj instanceof String) {
                itemDetail.setStringValue(key, (String)obj);
            }
            else if(obj instanceof Integer) {
                itemDetail.setStringValue(key, String.valueOf((Integer)obj));
            }
            else if(obj instanceof Long) {
                itemDetail.setStringValue(key, String.valueOf((Long)obj));
            }
            else if(obj instanceof Boolean) {
                itemDetail.setStringValue(key, ((Boolean)obj) ? "1" : "0");
            }
            else if(obj instanceof Double) {
                itemDetail.setStringValue(key, String.valueOf((Double)obj));
            }
            else if(obj instanceof JSONObject) {
                toDataItemDetail(itemDetail, (JSONObject)obj);
            }
        }
    }
    
    /**
     * A null jsonData adds nothing. An array gives one item per element, a single object becomes
     * one item, and any other type becomes an empty array and also adds nothing.
     */
    public static void toDataItemResult(DataItemResult itemResult, Object jsonData)
    {
        JSONArray jsonArray = null;
        
        if(jsonData != null) {
            if(jsonData instanceof JSONArray) {
                jsonArray = (JSONArray)jsonData;
            }
            else if(jsonData instanceof JSONObject) {
                jsonArray = new JSONArray();
                jsonArray.put(jsonData);
            }
            else {
                jsonArray = new JSONArray();
            }
        }
        
        if(jsonArray == null) {
            return;
        }
        
        int count;
        
        count = jsonArray.length();
        
        Object obj;
        DataItemDetail itemDetail;
        
        for(int i = 0; i < count; ++i)
        {
            obj = jsonArray.opt(i);
            
            if(obj == null)
            {
                // Only elements for which opt returns null are skipped.
                continue;
            }
            
            // Every other element still gets an item, so an element that matches no branch below,
            // such as a nested array, is added as an empty DataItemDetail.
            itemDetail = new DataItemDetail();
            
            if(obj instanceof String)
            {
                // Plain values in the array go into the item text, not into a keyed value.
                itemDetail.setItemText((String)obj);
            }
            else if(obj instanceof Integer)
            {
                itemDetail.setItemText(String.valueOf((Integer)obj));
            }
            else if(obj instanceof Long)
            {
                itemDetail.setItemText(String.valueOf((Long)obj));
            }
            else if(obj instanceof Boolean)
            {
                itemDetail.setItemText(((Boolean)obj) ? "1" : "0");
            }
            else if(obj instanceof Double)
            {
                itemDetail.setItemText(String.valueOf((Double)obj));
            }
            else if(obj instanceof JSONObject)
            {
                // Object elements are flattened recursively, as toDataItemDetail does.
                toDataItemDetail(itemDetail, (JSONObject)obj);
            }
            
            itemResult.addItem(itemDetail);
        }
    }
    
    /**
     * Creates a new item and fills it from the top level of parentJson only.
     */
    public static DataItemDetail toDataItemDetailOnce(JSONObject parentJson)
    {
        DataItemDetail result;
        
        result = new DataItemDetail();
        
        toDataItemDetailOnce(result, parentJson);
        
        return result;
    }
    
    public static DataItemDetail toDataItemDetailOnce(String data) throws JSONException
    {
        // Text that does not look like JSON returns null instead of throwing. Text that passes the
        // check but does not parse as an object, such as "[1]", still throws JSONException from
        // the JSONObject constructor.
        if(!isJsonData(data)) {
            return null;
        }
        
        DataItemDetail result;
        JSONObject jsonData;
        
        result = new DataItemDetail();
        jsonData = new JSONObject(data);
        
        toDataItemDetailOnce(result, jsonData);
        
        return result;
    }
    
    // 只取出当前结点下的一层数据
    public static void toDataItemDetailOnce(DataItemDetail itemDetail, JSONObject json)
    {
        @SuppressWarnings("rawtypes")
        Iterator keys = json.keys();
        
        while(keys.hasNext()) {
            
            String key = (String)keys.next();
            Object obj = json.opt(key);
            
            if(obj instanceof String) {
                itemDetail.setStringValue(key, (String)obj);
            }
            else if(obj instanceof Integer) {
                itemDetail.setStringValue(key, String.valueOf((Integer)obj));
            }
            else if(obj instanceof Long) {
                itemDetail.setStringValue(key, String.valueOf((Long)obj));
            }
            else if(obj instanceof Boolean) {
                itemDetail.setStringValue(key, ((Boolean)obj) ? "1" : "0");
            }
            else if(obj instanceof Double) {
                itemDetail.setStringValue(key, String.valueOf((Double)obj));
            }
            else if(obj instanceof JSONObject) {
                // Nested objects are not entered. Their JSON text is stored instead, so
                // {"o":{"b":1}} sets o to {"b":1} as a string.
                itemDetail.setStringValue(key, json.optString(key));
            }
            else if(obj instanceof JSONArray) {
                // Arrays are stored as their JSON text, for example "[1,2]".
                itemDetail.setStringValue(key, json.optString(key));
            }
        }
    }
    
    /**
     * Works the same as toDataItemResult, except that each object element is mapped one level deep
     * through toDataItemDetailOnce.
     */
    public static void toDataItemResultOnce(DataItemResult itemResult, Object jsonData)
    {
        JSONArray jsonArray = null;
        
        if(jsonData != null) {
            if(jsonData instanceof JSONArray) {
                jsonArray = (JSONArray)jsonData;
            }
            else if(jsonData instanceof JSONObject) {
                jsonArray = new JSONArray();
                jsonArray.put(jsonData);
            }
            else {
                jsonArray = new JSONArray();
            }
        }
        
        if(jsonArray == null) {
            return;
        }
        
        int count;
        
        count = jsonArray.length();
        
        Object obj;
        DataItemDetail itemDetail;
        
        for(int i = 0; i < count; ++i)
        {
            obj = jsonArray.opt(i);
            
            if(obj == null)
            {
                continue;
            }
            
            itemDetail = new DataItemDetail();
            
            if(obj instanceof String)
            {
                itemDetail.setItemText((String)obj);
            }
            else if(obj instanceof Integer)
            {
                itemDetail.setItemText(String.valueOf((Integer)obj));
            }
            else if(obj instanceof Long)
            {
                itemDetail.setItemText(String.valueOf((Long)obj));
            }
            else if(obj instanceof Boolean)
            {
                itemDetail.setItemText(((Boolean)obj) ? "1" : "0");
            }
            else if(obj instanceof Double)
            {
                itemDetail.setItemText(String.valueOf((Double)obj));
            }
            else if(obj instanceof JSONObject)
            {
                toDataItemDetailOnce(itemDetail, (JSONObject)obj);
            }
            
            itemResult.addItem(itemDetail);
        }
    }
    
}
