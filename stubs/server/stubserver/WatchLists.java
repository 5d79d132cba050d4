// Stand-in for the watch-list server (GET_OPTI_BY_ACCOUNT, SAVE_OPTI_FOR_ACCOUNT): keeps each
// account's list as saved ([{symbol, iCodeId}, ...] in "optionalParam") and answers
// {"code":0,"message":"OK","result":[{symbol, iCodeId}, ...]}, empty for an account that saved none.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public final class WatchLists {
    private static final Map<String, JsonArray> lists = new HashMap<>();

    static void routes() {
        StubServer.on("/getOptiByAccount", req -> {
            JsonArray result = new JsonArray();
            synchronized (WatchLists.class) {
                for (JsonElement e : lists.getOrDefault(req.param("accountNo"), new JsonArray())) {
                    JsonObject item = new JsonObject();
                    item.addProperty("symbol", e.getAsJsonObject().get("symbol").getAsString());
                    item.addProperty("iCodeId", e.getAsJsonObject().get("iCodeId").getAsString());
                    result.add(item);
                }
            }
            return reply(result);
        });
        StubServer.on("/saveOptiForAccount", req -> {
            JsonArray list;
            try {
                list = JsonParser.parseString(req.param("optionalParam").isEmpty() ? "[]" : req.param("optionalParam")).getAsJsonArray();
                for (JsonElement e : list) e.getAsJsonObject().get("iCodeId").getAsInt();
            } catch (RuntimeException e) {
                throw new StubServer.Status(400, "optionalParam is not a list of {symbol, iCodeId}");
            }
            synchronized (WatchLists.class) {
                lists.put(req.param("accountNo"), list);
            }
            return reply(null);
        });
    }

    private static String reply(JsonArray result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", "OK");
        if (result != null) reply.add("result", result);
        return reply.toString();
    }
}
