// Stand-in for the app's own HTTP servers (remote config, ads; later parts add theirs), which can't
// be had: a JDK HttpServer on 127.0.0.1:18080 with one handler per path. Answers come from what the
// request sends and from the state the handlers keep; the bundled config asset points the app here.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final int PORT = 18080;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    private static HttpServer server;
    /** A test holds the write lock to keep replies back until its screen has drawn, as a network would. */
    public static final java.util.concurrent.locks.ReadWriteLock HOLD = new java.util.concurrent.locks.ReentrantReadWriteLock();

    /** Answers one path: the returned text goes back with status 200; a Status gives another. */
    public interface Handler {
        String handle(Request req) throws Exception;
    }

    public static final class Status extends Exception {
        final int code;

        public Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final class Request {
        public final String method;
        /** Query parameters, then url-encoded form fields of the body. */
        public final Map<String, String> params = new LinkedHashMap<>();
        public final HttpExchange exchange;

        Request(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod();
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(read(ex.getRequestBody()));
        }

        private void parse(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        RemoteConfig.routes();
        Ads.routes();
        Customers.routes();
        AccountPages.routes();
        DeviceInfo.routes();
        PushStatus.routes();
        LogUpload.routes();
        HomeNews.routes();
        UserCenter.routes();
        AppServices.routes();
        WebPages.routes();
        WatchLists.routes();
        PriceAlerts.routes();
        Messages.routes();
        server.start();
    }

    public static void on(String path, Handler handler) {
        server.createContext(path, ex -> {
            int code = 200;
            String body;
            HOLD.readLock().lock();
            try {
                body = path.equals(ex.getRequestURI().getPath()) ? handler.handle(new Request(ex)) : null;
                if (body == null) throw new Status(404, "no such path");
            } catch (Status s) {
                code = s.code;
                body = s.getMessage();
            } catch (Exception e) {
                code = 500;
                body = String.valueOf(e);
            } finally {
                HOLD.readLock().unlock();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json; charset=utf-8"
                    : body.startsWith("<html") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8");
            ex.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        return buf.toString(StandardCharsets.UTF_8);
    }
}
