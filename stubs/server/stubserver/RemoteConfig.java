// Stand-in for the app's remote-config servers (CONFIG_URL_TAG1..3): keeps each published config by
// version number; /config/version gives the latest number, /config/content?version=N its JSON.
package stubserver;

import java.util.TreeMap;

public final class RemoteConfig {
    private static final TreeMap<Integer, String> versions = new TreeMap<>();

    /** Publishes a new config and returns its version number. */
    public static synchronized int publish(String json) {
        int version = versions.isEmpty() ? 1 : versions.lastKey() + 1;
        versions.put(version, json);
        return version;
    }

    static void routes() {
        StubServer.on("/config/version", req -> {
            synchronized (RemoteConfig.class) {
                if (versions.isEmpty()) throw new StubServer.Status(404, "no config published");
                return String.valueOf(versions.lastKey());
            }
        });
        StubServer.on("/config/content", req -> {
            String json;
            try {
                synchronized (RemoteConfig.class) {
                    json = versions.get(Integer.valueOf(req.param("version")));
                }
            } catch (NumberFormatException e) {
                throw new StubServer.Status(400, "bad version");
            }
            if (json == null) throw new StubServer.Status(404, "no such version");
            return json;
        });
    }
}
