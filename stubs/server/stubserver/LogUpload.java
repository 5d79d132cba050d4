// Stand-in for the trade-action log collection (GET_UPLOAD_LOG_STATU_URL, UPLOAD_LOG_FILE_URL):
// support asks for a customer's log; the status query answers {"code":200,"data":{"status":1}}
// while that request is open; a multipart upload (customerNo, zipFile) stores the file and closes it.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class LogUpload {
    private static final Set<String> asked = new HashSet<>();
    public static final Map<String, byte[]> received = new HashMap<>();

    /** Support asks this customer to upload the log. */
    public static synchronized void ask(String customerNo) {
        asked.add(customerNo);
    }

    static void routes() {
        StubServer.on("/getUploadLogStatuUrl", req -> {
            synchronized (LogUpload.class) {
                return "{\"code\":200,\"data\":{\"status\":" + (asked.contains(req.param("customerNo")) ? 1 : 0) + "}}";
            }
        });
        StubServer.on("/uploadLogFileUrl", req -> {
            String type = req.exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || !type.contains("boundary=")) throw new StubServer.Status(400, "multipart expected");
            byte[] body = req.exchange.getRequestBody().readAllBytes();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String customer = null, file = null;
            for (String part : text.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                if (part.substring(0, head).contains("name=\"customerNo\"")) customer = value;
                if (part.substring(0, head).contains("name=\"zipFile\"")) file = value;
            }
            if (customer == null || file == null) throw new StubServer.Status(400, "customerNo and zipFile expected");
            synchronized (LogUpload.class) {
                asked.remove(customer);
                received.put(customer, file.getBytes(StandardCharsets.ISO_8859_1));
            }
            return "{\"code\":200}";
        });
    }
}
