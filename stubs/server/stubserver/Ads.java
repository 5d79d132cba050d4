// Stand-in for the app's ads server (AD_URL_TAG): keeps ads by display position and answers
// /ads/list with those of the requested positions ("1|2|3"; empty asks for all) as
// {"code":200,"ch_msg":{"<position>":[ad, ...]}}.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Ads {
    private static final Map<Integer, JsonArray> byPosition = new TreeMap<>();

    /** Adds an ad (title, content, imgUrl, linkUrl) at a display position. */
    public static synchronized void add(int position, String title, String content, String imgUrl, String linkUrl) {
        JsonObject ad = new JsonObject();
        ad.addProperty("title", title);
        ad.addProperty("content", content);
        ad.addProperty("imgUrl", imgUrl);
        ad.addProperty("linkUrl", linkUrl);
        byPosition.computeIfAbsent(position, p -> new JsonArray()).add(ad);
    }

    public static synchronized void remove(int position) {
        byPosition.remove(position);
    }

    static void routes() {
        // An ad image: a 1x1 BMP whose bytes are all below 128, so the text reply carries it unchanged.
        StubServer.on("/ads/image", req -> {
            StringBuilder b = new StringBuilder("BM:\0\0\0\0\0\0\0" + "6\0\0\0(\0\0\0");
            for (int c : new int[]{1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 24, 0, 0, 0, 0, 0, 4}) b.append((char) c);
            return b.append("\0".repeat(19)).append(" @`\0").toString();
        });
        StubServer.on("/ads/list", req -> {
            List<String> wanted = Arrays.asList(req.param("adPosition").split("\\|"));
            JsonObject msg = new JsonObject();
            synchronized (Ads.class) {
                for (Map.Entry<Integer, JsonArray> e : byPosition.entrySet()) {
                    String key = String.valueOf(e.getKey());
                    if (req.param("adPosition").isEmpty() || wanted.contains(key)) msg.add(key, e.getValue().deepCopy());
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.add("ch_msg", msg);
            return reply.toString();
        });
    }
}
