/*
 * Keeps a process-wide registry, per activity, of fragments by tag and of the fragment currently
 * shown. Both maps are weakly keyed on the activity. The first time an activity is seen, a
 * lifecycle observer is added that drops its entries on destroy. fragments() creates an activity's
 * tag map lazily, so reads for an unknown activity see an empty map rather than null.
 */
package www.com.library.app;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps each activity's tab fragments by tag, so a tab shown again reuses its fragment, and the
 * fragment the activity shows now.
 */
public class FragmentsManagerUtil {

    private static final FragmentsManagerUtil mInstance = new FragmentsManagerUtil();

    private final Map<FragmentActivity, Map<String, Fragment>> mFragments = new WeakHashMap<>();
    private final Map<FragmentActivity, Fragment> mCurrent = new WeakHashMap<>();

    public static FragmentsManagerUtil instance() {
        return mInstance;
    }

    private Map<String, Fragment> fragments(FragmentActivity activity) {
        Map<String, Fragment> map = mFragments.get(activity);
        if (map == null) {
            // watch must run before the put, because watch skips activities already present in
            // either map. In the reverse order the observer would never be registered.
            watch(activity);
            map = new HashMap<>();
            mFragments.put(activity, map);
        }
        return map;
    }

    private void watch(FragmentActivity activity) {
        // Prevents a second observer when an activity first appears through setCurrentFragment and
        // later through fragments(), or the other way round.
        if (mFragments.containsKey(activity) || mCurrent.containsKey(activity)) {
            return;
        }
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removing the entries on ON_DESTROY releases the fragments at once instead of
                    // waiting for the weak keys to be collected.
                    mFragments.remove(source);
                    mCurrent.remove(source);
                }
            }
        });
    }

    public void addPushMsgTabFragment(FragmentActivity activity, Fragment fragment, String tag) {
        fragments(activity).put(tag, fragment);
    }

    /**
     * Returns null when no fragment was added under tag. The lookup still creates the activity's
     * empty map and its observer.
     */
    public Fragment getFragmentbyTag(FragmentActivity activity, String tag) {
        return fragments(activity).get(tag);
    }

    public void removeFragmentbyTag(FragmentActivity activity, String tag) {
        fragments(activity).remove(tag);
    }

    public void setCurrentFragment(FragmentActivity activity, Fragment fragment) {
        watch(activity);
        mCurrent.put(activity, fragment);
    }
}
