package www.com.library.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, newest last. BaseActivity adds itself on create and removes itself
 * on destroy.
 */
public class AppActivities {
    private static final AppActivities INSTANCE = new AppActivities();
    private final List<Activity> mActivities = new ArrayList<>();

    public static AppActivities getSingleton() {
        return INSTANCE;
    }

    public synchronized void pushActivity(Activity activity) {
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    public synchronized void popActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** The newest open activity, or null. */
    public synchronized Activity currentActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /** Finishes every open activity whose simple class name is not the one given. */
    public synchronized void popAllActivityExceptOne(String simpleName) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.getClass().getSimpleName().equals(simpleName)) {
                mActivities.remove(activity);
                activity.finish();
            }
        }
    }
}
