// Stand-in for the app's device-info collector (COLLECT_DEVICE_INFO_URL): keeps every report
// (android_id, type, os_version, network_type, pkg, channel, ...) and answers with the count kept.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DeviceInfo {
    public static final List<Map<String, String>> reports = new ArrayList<>();

    static void routes() {
        StubServer.on("/collectDeviceInfoUrl", req -> {
            if (req.param("android_id").isEmpty()) throw new StubServer.Status(400, "android_id missing");
            synchronized (reports) {
                reports.add(new LinkedHashMap<>(req.params));
                return "{\"code\":200,\"ch_msg\":" + reports.size() + "}";
            }
        });
    }
}
