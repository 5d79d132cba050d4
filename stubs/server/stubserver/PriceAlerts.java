// Stand-in for the alert server (GET_PRICE_And_Index_WARING_LIST, SET_PRICE_WARING, SET_INDEX_WARING):
// keeps each account's price and indicator alerts (op=create|update|delete) and lists them with the
// product's quote and its name in the language the alert was sent with (lang), as
// {"code":200,"ch_msg":[...]}, or {"code":400,"code_desc":...}. Price alerts are handed to the
// terminal stand-in, which fires 9001 when the price is reached; fired or ended ones leave the list.
// updateTime is the alert's end (ms): today's or this week's.
package stubserver;

import gw.com.jni.library.terminal.TerminalServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class PriceAlerts {
    private static final String[] PRICE = {"customer", "codeid", "prdName", "symbol", "basePrice", "triggerCond", "price", "expire"},
            INDEX = {"customer", "codeid", "prdName", "symbol", "kType", "targetType", "macdType", "bollType", "rsiType", "expire"};
    private static final Map<String, JsonObject> alerts = new LinkedHashMap<>();

    static void routes() {
        StubServer.on("/getPriceAndIndexWaringList", req -> {
            JsonArray list = new JsonArray();
            synchronized (PriceAlerts.class) {
                for (JsonObject a : alerts.values()) {
                    boolean live = "0".equals(str(a, "targetType")) ? TerminalServer.watching(str(a, "uuid"))
                            : a.get("updateTime").getAsLong() >= System.currentTimeMillis();
                    if (!live || !str(a, "customer").equals(req.param("customer"))) continue;
                    JsonObject item = JsonParser.parseString(TerminalServer.product(a.get("codeid").getAsInt())).getAsJsonObject();
                    for (String k : a.keySet()) item.add(k, a.get(k));
                    list.add(item);
                }
            }
            return reply(list);
        });
        StubServer.on("/setPriceWaring", req -> set(req, true));
        StubServer.on("/setIndexWaring", req -> set(req, false));
    }

    private static synchronized String set(StubServer.Request req, boolean price) throws StubServer.Status {
        String op = req.param("op"), uuid = req.param("uuid");
        JsonObject old = alerts.get(uuid);
        if (!"create".equals(op) && (old == null || !str(old, "codeid").equals(req.param("codeid"))))
            return error("no such alert");
        if ("delete".equals(op)) {
            alerts.remove(uuid);
            TerminalServer.watchPrice(uuid, null, 0, null, false, null, 0);
            return reply(new JsonArray());
        }
        if (!"create".equals(op) && !"update".equals(op)) return error("unknown op");
        JsonObject a = new JsonObject();
        a.addProperty("uuid", "create".equals(op) ? UUID.randomUUID().toString() : uuid);
        a.addProperty("targetType", "0");
        for (String k : price ? PRICE : INDEX) a.addProperty(k, req.param(k));
        String codeid = req.param("codeid"), expire = req.param("expire");
        if (!codeid.matches("\\d+") || TerminalServer.product(Integer.parseInt(codeid)) == null) return error("unknown product");
        JsonObject product = JsonParser.parseString(TerminalServer.product(Integer.parseInt(codeid))).getAsJsonObject();
        String lang = req.param("lang"); // the product's name in the language sent, as the quotes give it
        a.addProperty("prdName", str(product, "zh_CN".equals(lang) ? "SymbolNameGB" : "zh_TW".equals(lang) ? "SymbolNameBIG" : "SubSymbolName"));
        if (!expire.matches("[01]")) return error("expire must be 0 (today) or 1 (this week)");
        LocalDate end = "0".equals(expire) ? LocalDate.now().plusDays(1) : LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        long until = end.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1;
        a.addProperty("updateTime", until);
        if (price) {
            if (!str(a, "basePrice").matches("bid|ask") || !str(a, "triggerCond").matches("[01]")
                    || !str(a, "price").matches("\\d+(\\.\\d+)?")) return error("basePrice, triggerCond or price is wrong");
            TerminalServer.watchPrice(str(a, "uuid"), str(a, "customer"), Integer.parseInt(codeid), str(a, "basePrice"),
                    "0".equals(str(a, "triggerCond")), str(a, "price"), until);
        } else if (!str(a, "targetType").matches("macd|boll|rsi") || str(a, "kType").isEmpty()) {
            return error("targetType or kType is wrong");
        }
        alerts.put(str(a, "uuid"), a);
        JsonArray created = new JsonArray();
        created.add(a);
        return reply(created);
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static String reply(JsonArray list) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 200);
        r.add("ch_msg", list);
        return r.toString();
    }

    private static String error(String text) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 400);
        r.addProperty("code_desc", text);
        return r.toString();
    }
}
