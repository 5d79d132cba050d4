// Stand-in for the GetApps install-referrer library (com.miui.referrer), which no registry serves.
// AppsFlyer's SDK implements this listener, so the JVM needs the type to load the SDK; with no
// GetAppsReferrerClient present the SDK skips that referrer, as on a device without the library.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
