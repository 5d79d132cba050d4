package gw.com.android.firebase;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lzy.okgo.model.Response;

import gw.com.android.net.OkgoUtils;
import gw.com.android.net.callback.JsonCallback;
import gw.com.android.net.gsonbean.SaveGoogleTokenResult;

import java.util.List;

import www.com.library.app.Logger;

/**
 * Static helpers for the FCM token and for topic subscriptions.
 */
public class FirebaseUtil {

    private static final String TAG = "FirebaseUtil";

    /**
     * 保存googleToken , 并订阅主题
     */
    public static void saveGoogleToken(Context context) {
        OkgoUtils.getInstance().saveGoogleToken(context, new JsonCallback<SaveGoogleTokenResult>() {
            @Override
            public void onSuccess(Response<SaveGoogleTokenResult> response) {
                SaveGoogleTokenResult saveGoogleTokenResult = response.body();
                // With no body or no result, no topic is subscribed or unsubscribed, so current
                // subscriptions stay as they are.
                if (saveGoogleTokenResult == null || saveGoogleTokenResult.getResult() == null) {
                    return;
                }
                Logger.e(TAG, " saveGoogleToken 成功!");
                // Every topic in allTopics is dropped first and only subTopics are then added, so
                // topics missing from subTopics end up unsubscribed.
                List<String> allTopics = saveGoogleTokenResult.getResult().getAllTopics();
                List<String> subTopics = saveGoogleTokenResult.getResult().getSubTopics();
                if (allTopics != null && allTopics.size() > 0) {
                    allTopics.forEach(topic -> {
                        unsubscribeTopic(topic);
                    });
                }
                if (subTopics != null && subTopics.size() > 0) {
                    subTopics.forEach(topic -> {
                        subscribeTopic(topic);
                    });
                }
            }

            @Override
            public void onError(Response<SaveGoogleTokenResult> response) {
                super.onError(response);
                Logger.e(TAG, " saveGoogleToken 失败!");
            }
        });
    }

    /**
     * Fire-and-forget: the outcome is only logged and a failed subscription is not retried.
     */
    private static void subscribeTopic(String topic) {
        Logger.d(TAG, "subscribe topic:" + topic);
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(task -> {
                    String msg = task.isSuccessful() ? "subscribe success!" : "subscribe failed!";
                    Logger.d(TAG, msg);
                });
    }

    private static void unsubscribeTopic(String topic) {
        Logger.d(TAG, "unsubscribe topic:" + topic);
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                .addOnCompleteListener(task -> {
                    String msg = task.isSuccessful() ? "unsubscribe success!" : "unsubscribe failed!";
                    Logger.d(TAG, msg);
                });
    }

    /**
     * Only logs the current token; onNewToken in MyFirebaseMessagingService is what stores it.
     */
    public static void getToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // Log the token
                        Logger.d(TAG, token);
                    }
                });
    }
}
