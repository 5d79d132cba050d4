// Stand-in for the app service servers: the version check (GET_APP_VERSION, /getAppVersion,
// {result:{isNew,versionName,content,contentVn,url}} against the latest version kept here) with
// its download (/download/app.apk), the feedback upload (FEEDBACK_TAG, /feedback, multipart
// content/phone/login/files, kept) and the share link (GET_CACHE_NEW_REP, /getCacheNewRep,
// oldRouting -> {data: a link with the account's invite code}).
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AppServices {
    /** The latest version offered; a client sending an older version code is told to update. */
    public static int latestCode = 1;
    public static String latestName = "1.0";
    /** Feedback received: content, phone, login and "files" = the images' names and sizes. */
    public static final List<Map<String, String>> feedback = new ArrayList<>();
    private static final Map<String, String> inviteCodes = new LinkedHashMap<>();
    static final int APK_SIZE = 64 * 1024;

    static void routes() {
        StubServer.on("/getAppVersion", req -> {
            int version = Integer.parseInt(req.param("version").isEmpty() ? "0" : req.param("version"));
            JsonObject result = new JsonObject();
            result.addProperty("isNew", version >= latestCode);
            result.addProperty("versionName", latestName);
            result.addProperty("content", "Version " + latestName + " is available.");
            result.addProperty("contentVn", "Phiên bản " + latestName + " đã có.");
            result.addProperty("url", StubServer.BASE + "/download/app.apk");
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            return reply.toString();
        });
        StubServer.on("/download/app.apk", req -> "PK" + "0".repeat(APK_SIZE - 2));
        StubServer.on("/feedback", req -> {
            Map<String, String> fields = multipart(req);
            if (fields.getOrDefault("content", "").isEmpty()) return "{\"code\":400}";
            synchronized (feedback) {
                feedback.add(fields);
            }
            return "{\"code\":200}";
        });
        StubServer.on("/getCacheNewRep", req -> {
            String key = req.param("accountNo");
            String code;
            synchronized (inviteCodes) {
                code = inviteCodes.computeIfAbsent(key, k -> "R" + (1000 + inviteCodes.size()));
            }
            return "{\"data\":\"" + req.param("oldRouting") + "?code=" + code + "\"}";
        });
    }

    /** Text parts by name; file parts are listed under "files" as name:size. */
    private static Map<String, String> multipart(StubServer.Request req) throws Exception {
        String type = req.exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(req.exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        if (type == null || !type.contains("boundary=")) return fields;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        List<String> files = new ArrayList<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) files.add(file + ":" + value.length());
            else if (name != null) fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        fields.put("files", String.join(",", files));
        return fields;
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }
}
