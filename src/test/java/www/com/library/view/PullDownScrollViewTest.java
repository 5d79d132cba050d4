/*
 * Wraps a ScrollView in a PullDownScrollView with a PullDownElasticImp header, drags it with
 * XRecyclerViewTest.drag and counts the refresh callbacks. A second test reads the text of the
 * popup that ToastPopWindow shows.
 */
package www.com.library.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import www.com.library.dialog.ToastPopWindow;

@RunWith(RobolectricTestRunner.class)
public class PullDownScrollViewTest {

    /**
     * Kept as a field because the listener lambda cannot change a local variable; JUnit builds a
     * new instance for each test, so the count starts at 0.
     */
    private int refreshes;

    @Test
    public void pullPastHeaderRefreshesAndFinishCloses() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        PullDownScrollView view = new PullDownScrollView(act);
        ScrollView content = new ScrollView(act);
        content.addView(new TextView(act));
        view.addView(content);
        view.setPullDownElastic(new PullDownElasticImp(act));
        view.setRefreshListener(v -> refreshes++);
        act.setContentView(view);
        // Idling once lets the pending layout pass run before any drag.
        shadowOf(Looper.getMainLooper()).idle();

        // A 40-pixel pull stays short of the header and must not refresh.
        XRecyclerViewTest.drag(view, 0, 40);
        assertEquals(0, refreshes);
        // A 600-pixel pull, sent as moves every 20 px, goes past the header and must refresh
        // exactly once.
        XRecyclerViewTest.drag(view, 0, 600);
        assertEquals(1, refreshes);
        view.finishRefresh("");
        // finishRefresh must bring the first child back to height 0, closing the area the pull
        // opened.
        assertEquals(0, view.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void toastShowsItsTextInAPopup() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ToastPopWindow.showToast(act, "saved");
        // Robolectric keeps the latest PopupWindow on the application's shadow, and its content
        // view is expected to be the TextView itself.
        TextView text = (TextView) shadowOf(act.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("saved", text.getText().toString());
    }
}
