/*
 * Fetches pages of strategy articles from a URL read from the config and turns the JSON response
 * into ArticleData objects. getLast asks for page 1 with a size of 1 and passes on only the first
 * item; getList resets to page 1 and fetches pageSize items; nextPage moves the page counter
 * forward. Every parse stores totalRecords in totalSize, which hasNextPage compares with
 * currentPage, so paging depends on a successful getList first. Callbacks get null when the
 * response is empty, cannot be parsed or holds no articles.
 */
package gw.com.android.presenter;

import android.text.TextUtils;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.net.beans.TradeStrategyRequest;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.RequestManager;

public class StrategyRequest {
    /**
     * Computed lazily on first use and then kept for the life of the instance, so the cutoff does
     * not move forward at midnight.
     */
    private Calendar sevenDayAgo;

    /**
     * One article; date is the parsed publishStartDate, or the time of parsing when that field is
     * empty or unparsable.
     */
    public class ArticleData {
        public String title;
        public Date date;
        public String authorName;
        public String content;
        public String iconUrl;
        public String id;
        public String publishStartDate;
    }


    private int currentPage;
    private int pageSize = 10;
    /**
     * -1 until a response carries totalRecords; a later response without that field sets it back
     * to -1.
     */
    private int totalSize = -1;

    /**
     * While true, hasNextPage returns false; getList clears it.
     */
    private boolean overSevenDayLimit = false;

    private DateFormat sourceFormat;

    public void getLast(final ReqCallBack<ArticleData> callBack) {
        // Leaves currentPage untouched, but its parse still overwrites totalSize with this
        // request's totalRecords.
        sendRequest(1, 1,  new ReqCallBack(){

            @Override
            public void onReqSuccess(Object result) {
                List<ArticleData> list = parse(result.toString());
                ArticleData last = null;
                if(list != null && !list.isEmpty()){
                    last = list.get(0);
                }
                if(callBack != null){
                    callBack.onReqSuccess(last);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(callBack != null){
                    callBack.onReqFailed(errorMsg);
                }
            }
        });

    }



    public void getList(final ReqCallBack<List<ArticleData>> callBack) {
        // Reset before the request, so hasNextPage reflects page 1 even while the response is
        // pending.
        currentPage = 1;
        overSevenDayLimit = false;
        sendRequest(1, pageSize, new ReqCallBack(){

            @Override
            public void onReqSuccess(Object result) {
                List<ArticleData> list = parse(result.toString());
                if(callBack != null){
                    callBack.onReqSuccess(list);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(callBack != null){
                    callBack.onReqFailed(errorMsg);
                }
            }
        });

    }

    public boolean hasNextPage() {
        if(overSevenDayLimit){
            return false;
        }
        // E.g. totalSize 25 with pageSize 10: (25 - 1) / 10 = 2, so it is true on pages 1 and 2
        // and false on page 3, giving three pages.
        return totalSize > 0 && (totalSize - 1) / pageSize > currentPage -1;
    }

    public void nextPage( final ReqCallBack<List<ArticleData>> callBack) {

        // Incremented before sending and rolled back when the request fails.
        currentPage++;
        sendRequest(currentPage, pageSize, new ReqCallBack(){

            @Override
            public void onReqSuccess(Object result) {
                List<ArticleData> list = parse(result.toString());
                if(callBack != null){
                    callBack.onReqSuccess(list);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                currentPage--;
                if(callBack != null){
                    callBack.onReqFailed(errorMsg);
                }
            }
        });
    }

    /**
     * Sets totalSize as a side effect even when the list ends up null; entries that are not JSON
     * objects are skipped.
     */
    private List<ArticleData> parse(String result) {
        if(TextUtils.isEmpty(result)){
            return null;
        }
        try {
            JSONObject root = new JSONObject(result);
            totalSize = root.optInt("totalRecords", -1);
            JSONArray ch_msg = root.optJSONArray("ch_msg");
            if (ch_msg == null || ch_msg.length() <= 0){
                return null;
            }
            List<ArticleData> list = new ArrayList<ArticleData>();
            for (int i = 0; i < ch_msg.length(); i++) {
                JSONObject msg = ch_msg.optJSONObject(i);
                if(msg != null){
                    ArticleData data = new ArticleData();
                    data.authorName = msg.optString("authorName");
                    data.iconUrl = msg.optString("avatar");
                    data.content = msg.optString("content");
                    data.title = msg.optString("title");
                    data.publishStartDate = msg.optString("publishStartDate");
                    data.id = msg.optString("id");
                    data.date = formatCreateDate(data.publishStartDate);
                    list.add(data);
                }
            }
            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /*
     * Whether the date lies before midnight seven days ago
     */
    private boolean overSevenDayLimit(Date createDate){
        if(sevenDayAgo == null){
            sevenDayAgo = Calendar.getInstance();
            int year = sevenDayAgo.get(Calendar.YEAR);
            int month = sevenDayAgo.get(Calendar.MONTH);
            int date = sevenDayAgo.get(Calendar.DATE);
            // Subtracting 7 from the day relies on Calendar's lenient rollover, e.g. the 3rd of a
            // month becomes a day late in the previous month at 00:00:00.
            sevenDayAgo.set(year, month, date - 7, 0, 0, 0);
        }
        return sevenDayAgo.getTimeInMillis() > createDate.getTime();
    }

    /*
     * Parses a UTC date of the form 'yyyy-MM-dd'T'HH:mm:ss.SSS'Z''; falls back to now
     */
    private Date formatCreateDate(String createDateString){
        if(!TextUtils.isEmpty(createDateString)) {
            try {
                if (sourceFormat == null) {
                    String source = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
                    // The 'Z' is a quoted literal, not a zone pattern, so UTC must be set
                    // explicitly; the formatter is created once and reused.
                    sourceFormat = new SimpleDateFormat(source, Locale.getDefault());
                    sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                }

                return sourceFormat.parse(createDateString);
            } catch (ParseException ignored) {
            }
        }

        return new Date();
    }

    /**
     * Only the page number and size go out, through TradeStrategyRequest's parameters, as an
     * asynchronous GET; RequestManager calls back with the raw result.
     */
    private void sendRequest(final int page, int size, final ReqCallBack callBack) {
        JSONObject orderBy = new JSONObject();
        try {
            orderBy.put("publishStartDate", "desc");
        } catch (JSONException ignored) {
        }

        TradeStrategyRequest request = new TradeStrategyRequest();
        request.setPageNo(page);
        request.setPageSize(size);
        RequestManager.getInstance(AppMain.getApp())
                .requestGetByAsyn(ConfigUtil.instance().getUrlPath(ConfigType.HOME_STRATEGY_URL_TAG), request.getParamegers(), callBack);
    }



}
