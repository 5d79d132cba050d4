package www.com.library.app;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
            map = new HashMap<>();
            mFragments.put(activity, map);
        }
        return map;
    }

    public void addPushMsgTabFragment(FragmentActivity activity, Fragment fragment, String tag) {
        fragments(activity).put(tag, fragment);
    }

    public Fragment getFragmentbyTag(FragmentActivity activity, String tag) {
        return fragments(activity).get(tag);
    }

    public void removeFragmentbyTag(FragmentActivity activity, String tag) {
        fragments(activity).remove(tag);
    }

    public void setCurrentFragment(FragmentActivity activity, Fragment fragment) {
        mCurrent.put(activity, fragment);
    }
}
