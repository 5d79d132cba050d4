// Stand-in for the home and news servers: news articles and flash news paged by "ctime", the
// economic calendar by day, home strategies with likes, strategy articles, the topic of the day
// with votes, buy/sell sentiment, other customers' trades, the daily task card, and the web pages
// for news detail, topic and sentiment. Items are made from the clock; likes and votes are kept
// per account and counted in the answers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Serves home and news data computed from the clock. page lists items backward from EPOCH,
 * filtered by ctime, and calendar builds up to four events a day. The like and vote routes write
 * the likes and votes maps under the class lock, and strategies, topic and task read them.
 */
public final class HomeNews {
    private static final long HOUR = 3600_000L;
    /**
     * Rounded down to the hour when the class loads, so item times and ids stay the same between
     * requests for as long as the server runs.
     */
    private static final long EPOCH = System.currentTimeMillis() / HOUR * HOUR;
    private static final String[] SYMBOLS = {"EURUSD", "GBPUSD", "USDJPY", "XAUUSD"};
    private static final String[] COUNTRIES = {"United States", "Euro zone", "Japan", "United Kingdom"};
    /** Liked strategy ids and the topic vote ("1" support, "2" oppose), by account. */
    private static final Map<String, Boolean> likes = new LinkedHashMap<>();
    private static final Map<String, String> votes = new LinkedHashMap<>();

    static void routes() {
        StubServer.on("/getArticleAllListTwo", req -> reply("code", 0, "data", page(req, 25, 10, HOUR, (o, i, t) -> {
            o.addProperty("articleId", String.valueOf(100 + i));
            o.addProperty("title", "Market news " + (i + 1));
            o.addProperty("imgUrl", StubServer.BASE + "/img/news" + i + ".png");
        })));
        StubServer.on("/news/flashlist", req -> reply("code", 200, "ch_msg", page(req, 60, 20, HOUR / 3, (o, i, t) ->
                o.addProperty("title", "Flash " + (i + 1) + ": " + SYMBOLS[i % SYMBOLS.length] + " moves"))));
        // The app asks for a day by 23:00 of the day before (DateUtil.getDateZeroTime).
        StubServer.on("/getFinances", req -> reply("code", 0, "data", calendar(Long.parseLong(req.param("time")) + HOUR, 1, 99)));
        StubServer.on("/getHomeFinances", req -> reply("code", 0, "data",
                calendar(Long.parseLong(req.param("time")), 7, Integer.parseInt(req.param("limit")))));
        StubServer.on("/homeStrategyNewUrl", req -> reply("code", 0, "result", strategies(req.param("accountNo"), Integer.parseInt(req.param("pageSize")))));
        StubServer.on("/homeStrategyLikeUrl", req -> {
            synchronized (HomeNews.class) {
                likes.put(req.param("accountNo") + ":" + req.param("id"), "1".equals(req.param("count")));
            }
            return "{\"code\":0}";
        });
        StubServer.on("/homeStrategyUrl", req -> articles(Integer.parseInt(req.param("pageNo")), Integer.parseInt(req.param("pageSize"))));
        StubServer.on("/homeTopicUrl", req -> reply("code", 0, "result", topic(req.param("customerNo"))));
        StubServer.on("/homeTopicVoteUrl", req -> {
            synchronized (HomeNews.class) {
                // Only the first vote of an account on a topic counts; later votes are ignored.
                votes.putIfAbsent(req.param("customerNo") + ":" + req.param("topicId"), req.param("opType"));
            }
            return "{\"code\":0,\"result\":null}";
        });
        StubServer.on("/dataCenterUrl", req -> reply("code", "200", "data", sentiment()));
        StubServer.on("/getCustomerTrade", req -> reply("code", 0, "result", trades()));
        for (int i = 0; i < 25; i++) {
            String title = "Market news " + (i + 1);
            StubServer.on("/web/news/" + (100 + i), req -> html(title, "Lang: " + req.param("lang")));
        }
        StubServer.on("/web/topic", req -> html("Topic " + req.param("id"), "Votes so far: " + votes.size()));
        StubServer.on("/web/homeTopicMoreUrl", req -> html("Past topics", ""));
        StubServer.on("/web/dataCenterDetailUrl", req -> html("Sentiment", sentiment().toString()));
        StubServer.on("/getTaskLimit", req -> reply("code", 0, "result", task(req.param("customerNumber"))));
    }

    interface Item {
        void fill(JsonObject o, int index, long time);
    }

    /** Items one step apart back from the start, newest first: those older than "ctime" (0: the newest). */
    private static JsonArray page(StubServer.Request req, int count, int size, long step, Item item) {
        long before = req.param("ctime").isEmpty() ? 0 : Long.parseLong(req.param("ctime"));
        JsonArray list = new JsonArray();
        for (int i = 0; i < count && list.size() < size; i++) {
            long t = EPOCH - i * step;
            // Example with a one-hour step: ctime = EPOCH - 2h skips i = 0, 1 and 2, so the page
            // starts at EPOCH - 3h and holds up to size items.
            if (before > 0 && t >= before) continue;
            JsonObject o = new JsonObject();
            o.addProperty("ctime", String.valueOf(t));
            item.fill(o, i, t);
            list.add(o);
        }
        return list;
    }

    /** Events of the days from the given day's midnight: data at 8, 10 and 14 h, a speech at 16 h; none on Sundays. */
    private static JsonArray calendar(long time, int days, int limit) {
        JsonArray list = new JsonArray();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (int d = 0; d < days && list.size() < limit; d++, day.add(Calendar.DATE, 1)) {
            if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) continue;
            int[] hours = {8, 10, 14, 16};
            for (int i = 0; i < hours.length && list.size() < limit; i++) {
                long t = day.getTimeInMillis() + hours[i] * HOUR;
                // Over several days, events earlier than the given time are left out; for a single
                // day the whole day is listed.
                if (days > 1 && t < time) continue;
                boolean data = i < 3;
                JsonObject o = new JsonObject();
                o.addProperty("id", day.get(Calendar.DAY_OF_YEAR) + "-" + i);
                o.addProperty("type", data ? "3" : "1");
                o.addProperty("ctime", String.valueOf(t));
                o.addProperty("time", String.valueOf(t));
                o.addProperty("country", COUNTRIES[i]);
                o.addProperty("currency", SYMBOLS[i].substring(0, 3));
                o.addProperty("importance", String.valueOf(i % 3 + 1));
                o.addProperty("event", data ? COUNTRIES[i] + " index" : "Central bank speech");
                o.addProperty("previous", data ? "1." + i : "");
                o.addProperty("forecast", data ? "1." + (i + 1) : "");
                o.addProperty("actual", data && t <= System.currentTimeMillis() ? "1." + (i + 2) : "");
                list.add(o);
            }
        }
        return list;
    }

    private static synchronized JsonArray strategies(String account, int size) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(size, SYMBOLS.length); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("title", SYMBOLS[i] + (i % 2 == 0 ? " holds support" : " meets resistance"));
            o.addProperty("productCode", SYMBOLS[i]);
            o.addProperty("tendency", i % 2);
            o.addProperty("publishDate", "09:0" + i);
            o.addProperty("totalLikes", likeCount(i + 1));
            o.addProperty("like", Boolean.TRUE.equals(likes.get(account + ":" + (i + 1))));
            list.add(o);
        }
        return list;
    }

    private static int likeCount(int id) {
        int n = 0;
        for (Map.Entry<String, Boolean> e : likes.entrySet()) {
            // A like sent with a count other than 1 stays in the map as false and is not counted.
            if (e.getValue() && e.getKey().endsWith(":" + id)) n++;
        }
        return n;
    }

    /** Strategy articles, newest first, a day apart: {"totalRecords": n, "ch_msg": [...]}. */
    private static String articles(int pageNo, int pageSize) {
        int total = 15;
        JsonArray list = new JsonArray();
        java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (int i = (pageNo - 1) * pageSize; i < Math.min(total, pageNo * pageSize); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(500 + i));
            o.addProperty("title", "Strategy " + (i + 1));
            o.addProperty("authorName", "Analyst " + (i % 3 + 1));
            o.addProperty("avatar", StubServer.BASE + "/img/analyst" + (i % 3) + ".png");
            o.addProperty("content", "<p>" + SYMBOLS[i % SYMBOLS.length] + ": buy near support, stop below.</p>");
            o.addProperty("publishStartDate", utc.format(new java.util.Date(EPOCH - i * 24 * HOUR)));
            list.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("totalRecords", total);
        r.add("ch_msg", list);
        return r.toString();
    }

    private static synchronized JsonObject topic(String customer) {
        int support = 0, all = 0;
        for (Map.Entry<String, String> e : votes.entrySet()) {
            all++;
            if ("1".equals(e.getValue())) support++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("topicId", "1");
        o.addProperty("title", "Will gold close the week higher?");
        o.addProperty("topicAbstract", "Vote and see what other traders think.");
        o.addProperty("topicNumber", String.valueOf(all));
        o.addProperty("supportCopy", "Higher");
        o.addProperty("oppositionCopy", "Lower");
        String mine = votes.get(customer + ":1");
        o.addProperty("opType", mine == null ? "0" : mine);
        o.addProperty("topicStatus", 0);
        o.addProperty("voteCount", all);
        o.addProperty("supportCount", support);
        JsonArray list = new JsonArray();
        list.add(o);
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    private static JsonArray sentiment() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < SYMBOLS.length; i++) {
            double buy = 0.35 + 0.1 * i;
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(i + 1));
            o.addProperty("symbol", SYMBOLS[i]);
            o.addProperty("name", SYMBOLS[i]);
            o.addProperty("buyRatios", String.format(java.util.Locale.US, "%.2f", buy));
            o.addProperty("sellRatios", String.format(java.util.Locale.US, "%.2f", 1 - buy));
            list.add(o);
        }
        return list;
    }

    /** The ten latest trades, one every 30 s, so each refresh brings a new one. */
    private static JsonArray trades() {
        long now = System.currentTimeMillis() / 30_000 * 30_000;
        JsonArray list = new JsonArray();
        for (int i = 0; i < 10; i++) {
            long n = now / 30_000 - i;
            JsonObject o = new JsonObject();
            o.addProperty("customerNo", "8" + String.format("%03d", n % 1000) + "****");
            o.addProperty("tradeTime", n * 30_000);
            o.addProperty("displayName", SYMBOLS[(int) (n % SYMBOLS.length)]);
            o.addProperty("closeDirection", n % 2 == 0 ? "buy" : "sell");
            o.addProperty("tradeVolume", String.valueOf(n % 5 + 1));
            if (n % 4 != 0) o.addProperty("profit", (n % 3 == 0 ? "-" : "") + (n % 90 + 10) + ".00"); // some trades come without a profit
            list.add(o);
        }
        return list;
    }

    /** Daily task: like a strategy and vote on the topic (progress counts what the account did); then complete its details. */
    private static synchronized JsonObject task(String customer) {
        // Progress reaches at most 2: one for a vote on topic 1, and one if any strategy is liked.
        int done = votes.containsKey(customer + ":1") ? 1 : 0;
        for (Map.Entry<String, Boolean> e : likes.entrySet()) {
            if (e.getValue() && e.getKey().startsWith(customer + ":")) {
                done++;
                break;
            }
        }
        JsonObject progress = new JsonObject();
        progress.addProperty("progress", customer.isEmpty() ? 0 : done);
        progress.addProperty("total", 2);
        JsonObject daily = new JsonObject();
        daily.add("dailyProgress", progress);
        JsonObject other = new JsonObject();
        other.addProperty("typeId", 6);
        other.addProperty("title", "Complete your details");
        other.addProperty("quantity", 50);
        JsonObject result = new JsonObject();
        result.add("dailyTask", daily);
        result.add("otherTask", other);
        return result;
    }

    private static String html(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
    }

    private static String reply(String codeKey, Object code, String key, com.google.gson.JsonElement value) {
        JsonObject r = new JsonObject();
        if (code instanceof Number) r.addProperty(codeKey, (Number) code); else r.addProperty(codeKey, (String) code);
        r.add(key, value);
        return r.toString();
    }
}
