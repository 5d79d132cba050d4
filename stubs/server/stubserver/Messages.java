// Stand-in for the message-centre, promotion, task-centre and push-token servers: message groups and
// their messages paged newest first (a message pushed with push() joins them and the unread flag),
// promotions by validity, each customer's general and activity tasks with claimed rewards (claims come
// AES-encrypted as the app sends them), and the saved FCM token with the topics to follow.
package stubserver;

import www.com.library.util.AESCrypto;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Messages {
    private static final long HOUR = 3600_000L, DAY = 24 * HOUR, START = System.currentTimeMillis();
    /** USD to CNY for the bonus total. */
    private static final int CNY_PER_USD = 7;
    private static final String[][] GROUPS = {{"1", "Important notices"}, {"2", "Offers"}, {"3", "Quote reminders"}};
    /** {id, type, customer ("" everyone), title, time}. */
    private static final List<String[]> msgs = new ArrayList<>();
    /** Promotions: {name, start offset, end offset} from the server start. */
    private static final Object[][] PROMOS = {{"Deposit bonus", -10 * DAY, 10 * DAY}, {"Trading contest", -DAY, 30 * DAY},
            {"New-year draw", 2 * DAY, 9 * DAY}, {"Summer cashback", -40 * DAY, -20 * DAY}, {"Refer a friend", -60 * DAY, -DAY}};
    private static final Map<String, JsonArray> tasks = new LinkedHashMap<>(), activityTasks = new LinkedHashMap<>(), rewards = new LinkedHashMap<>();
    private static final Map<String, String> tokens = new LinkedHashMap<>();

    static {
        for (int i = 0; i < 14; i++) msgs.add(new String[]{String.valueOf(i + 1), GROUPS[i % 3][0], "", GROUPS[i % 3][1] + " " + (i / 3 + 1),
                String.valueOf(START - (14 - i) * 5 * HOUR)});
    }

    /** Adds a message of a group for a customer ("" everyone), now. */
    public static synchronized void push(String type, String customer, String title) {
        msgs.add(new String[]{String.valueOf(msgs.size() + 1), type, customer, title, String.valueOf(System.currentTimeMillis())});
        PushStatus.push(customer);
    }

    public static synchronized String token(String account) {
        return tokens.get(account);
    }

    static void routes() {
        StubServer.on("/getPushMsgTypeInfoForApp", req -> {
            JsonArray list = new JsonArray();
            for (String[] g : GROUPS) {
                List<String[]> m = messages(g[0], req.param("customer"));
                if (m.isEmpty()) continue;
                JsonObject o = message(m.get(0));
                o.addProperty("type", g[0]);
                o.addProperty("name", g[1]);
                o.addProperty("customer", req.param("customer"));
                o.addProperty("imgUrl", "");
                list.add(o);
            }
            return result(list);
        });
        StubServer.on("/getPushMsgInfolistForApp", req -> {
            List<String[]> m = messages(req.param("type"), req.param("customer"));
            int start = Integer.parseInt(req.param("start")), length = req.param("length").isEmpty() ? 10 : Integer.parseInt(req.param("length"));
            JsonArray list = new JsonArray();
            for (int i = start; i < m.size() && i < start + length; i++) list.add(message(m.get(i)));
            return result(list);
        });
        StubServer.on("/web/msg", req -> page("Message " + req.param("id")));
        StubServer.on("/activityListUrl", req -> {
            boolean current = "2".equals(req.param("validity"));
            long now = System.currentTimeMillis();
            JsonArray list = new JsonArray();
            for (int i = 0; i < PROMOS.length && list.size() < Integer.parseInt(req.param("length")); i++) {
                long start = START + (Long) PROMOS[i][1], end = START + (Long) PROMOS[i][2];
                if (current == end < now) continue;
                JsonObject o = new JsonObject();
                o.addProperty("name", (String) PROMOS[i][0]);
                o.addProperty("title", (String) PROMOS[i][0]);
                o.addProperty("imgUrl", "");
                o.addProperty("linkUrl", StubServer.BASE + "/web/promotion?id=" + i);
                o.addProperty("startTime", start);
                o.addProperty("endTime", end);
                list.add(o);
            }
            JsonObject r = new JsonObject();
            r.add("50", list);
            return reply("code", 0, "result", r);
        });
        StubServer.on("/web/promotion", req -> page((String) PROMOS[Integer.parseInt(req.param("id"))][0]));
        StubServer.on("/taskList", req -> {
            JsonObject d = new JsonObject();
            d.addProperty("taskContent", tasks(req.param("customerNo")).toString());
            d.addProperty("status", "1");
            d.addProperty("channel", "tt");
            d.addProperty("activeDescribe", "Finish a task, then claim its reward here.");
            return reply("code", "200", "data", d);
        });
        StubServer.on("/getTaskWhetherEnd", req -> "{\"code\":200,\"code_desc\":\"\"}");
        StubServer.on("/taskBonus", req -> {
            String[] p = AESCrypto.Decrypt(req.param("aes")).split(",");
            return claim(p[0], tasks(p[0]), "task", p[1], "status");
        });
        StubServer.on("/findByTaskList", req -> {
            JsonObject group = new JsonObject();
            group.addProperty("typeName", "Weekly trading");
            group.addProperty("typeDesc", "Trade this week to earn extra rewards.");
            group.add("activityList", activityTasks(req.param("customerNo")));
            JsonArray list = new JsonArray();
            list.add(group);
            return reply("code", "0", "data", list);
        });
        StubServer.on("/addTaskActivityReward", req -> {
            String[] p = AESCrypto.Decrypt(URLDecoder.decode(req.param("aes"), StandardCharsets.UTF_8)).split(",");
            return claim(p[0], activityTasks(p[0]), "taskActivityId", p[1], "achieveStatus");
        });
        StubServer.on("/getTotalBonus", req -> {
            int usd = 0;
            for (com.google.gson.JsonElement r : rewards(req.param("customerNo"))) usd += r.getAsJsonObject().get("amount").getAsInt();
            JsonObject d = new JsonObject();
            d.addProperty("amountUSD", String.valueOf(usd));
            d.addProperty("amountCNY", String.valueOf(usd * CNY_PER_USD));
            return reply("code", "0", "data", d);
        });
        StubServer.on("/getBonusList", req -> {
            JsonArray all = rewards(req.param("customerNo")), list = new JsonArray();
            int limit = Integer.parseInt(req.param("limit")), from = (Integer.parseInt(req.param("page")) - 1) * limit;
            for (int i = all.size() - 1 - from; i >= 0 && list.size() < limit; i--) list.add(all.get(i));
            return reply("code", "0", "data", list);
        });
        StubServer.on("/saveGoogleToken", req -> {
            String account = req.param("account");
            synchronized (Messages.class) {
                tokens.put(account, req.param("token"));
            }
            if (req.param("token").isEmpty()) return reply("code", 0, "result", null); // no device to subscribe
            JsonObject r = new Gson().fromJson("{\"allTopics\":[\"all\",\"guests\",\"customers\"]}", JsonObject.class);
            r.add("subTopics", new Gson().toJsonTree(new String[]{"all", account.isEmpty() ? "guests" : "customers"}));
            return reply("code", 0, "result", r);
        });
    }

    /** The group's messages the customer sees, newest first. */
    private static synchronized List<String[]> messages(String type, String customer) {
        List<String[]> list = new ArrayList<>();
        for (String[] m : msgs) if (m[1].equals(type) && (m[2].isEmpty() || m[2].equals(customer))) list.add(0, m);
        return list;
    }

    private static JsonObject message(String[] m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m[0]);
        o.addProperty("title", m[3]);
        o.addProperty("time", m[4]);
        o.addProperty("day", new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(m[4]))));
        o.addProperty("url", StubServer.BASE + "/web/msg?id=" + m[0]);
        return o;
    }

    /** General tasks: {task, title, status, reward}; 1 open an account, 2 trade, 3 fill in details, 4 deposit. */
    private static synchronized JsonArray tasks(String customer) {
        return tasks.computeIfAbsent(customer, c -> new Gson().fromJson("[{\"task\":\"1\",\"title\":\"Open a live account\",\"status\":1,\"rewardValue\":\"10\"},"
                + "{\"task\":\"2\",\"title\":\"Place a first trade\",\"status\":0,\"rewardValue\":\"5\"},"
                + "{\"task\":\"3\",\"title\":\"Complete your details\",\"status\":0,\"rewardValue\":\"3\"},"
                + "{\"task\":\"4\",\"title\":\"Make a first deposit\",\"status\":-1,\"rewardValue\":\"20\"}]", JsonArray.class));
    }

    private static synchronized JsonArray activityTasks(String customer) {
        JsonArray list = activityTasks.computeIfAbsent(customer, c -> new Gson().fromJson("[{\"taskActivityId\":\"a1\",\"activityName\":\"Trade 1 lot\",\"rewardAmount\":\"8\",\"achieveStatus\":\"1\"},"
                + "{\"taskActivityId\":\"a2\",\"activityName\":\"Read the weekly outlook\",\"rewardAmount\":\"2\",\"achieveStatus\":\"0\",\"jumpType\":\"2\",\"jumpWeb\":\"" + StubServer.BASE + "/web/promotion?id=1\"},"
                + "{\"taskActivityId\":\"a3\",\"activityName\":\"Trade 5 lots\",\"rewardAmount\":\"30\",\"achieveStatus\":\"0\",\"jumpType\":\"1\"}]", JsonArray.class));
        for (com.google.gson.JsonElement e : list) {
            JsonObject t = e.getAsJsonObject();
            if ("0".equals(t.get("achieveStatus").getAsString())) t.addProperty("effectiveEndTime", String.valueOf(START + 7 * DAY - System.currentTimeMillis()));
            else t.remove("effectiveEndTime");
        }
        return list;
    }

    private static synchronized JsonArray rewards(String customer) {
        return rewards.computeIfAbsent(customer, c -> new JsonArray());
    }

    /** Marks a claimable (1) task claimed (2) and records its reward. */
    private static synchronized String claim(String customer, JsonArray list, String idKey, String id, String statusKey) {
        for (com.google.gson.JsonElement e : list) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get(idKey).getAsString().equals(id)) continue;
            if (t.get(statusKey).getAsInt() != 1) break;
            if (t.get(statusKey).getAsJsonPrimitive().isString()) t.addProperty(statusKey, "2"); else t.addProperty(statusKey, 2);
            JsonObject r = new JsonObject();
            r.addProperty("taskName", t.has("title") ? t.get("title").getAsString() : t.get("activityName").getAsString());
            r.addProperty("amount", t.has("rewardValue") ? t.get("rewardValue").getAsString() : t.get("rewardAmount").getAsString());
            r.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            rewards(customer).add(r);
            return reply("code", 0, "data", new JsonArray());
        }
        return "{\"code\":1,\"msg\":\"Nothing to claim\"}";
    }

    private static String result(JsonArray list) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("message", "");
        r.add("result", list);
        return r.toString();
    }

    private static String page(String title) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
    }

    private static String reply(String codeKey, Object code, String key, com.google.gson.JsonElement value) {
        JsonObject r = new JsonObject();
        if (code instanceof Number) r.addProperty(codeKey, (Number) code); else r.addProperty(codeKey, (String) code);
        r.addProperty("msg", "");
        r.add(key, value);
        return r.toString();
    }
}
