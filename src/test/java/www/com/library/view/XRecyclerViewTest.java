/*
 * Builds XRecyclerView lists over a plain adapter of fixed-height text rows. It drives them with
 * smooth scrolls and synthetic drags on Robolectric's paused main looper and counts the refresh
 * and load-more callbacks. The static drag helper is shared with PullDownScrollViewTest.
 */
package www.com.library.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewTest {

    /**
     * Filled by the listener set in list(). JUnit creates a new instance for each test, so both
     * counts start at 0.
     */
    private int refreshes, loads;

    /**
     * Each call builds its own activity. The exact 480×800 size with 100-pixel rows means about 8
     * rows fill the screen.
     */
    private XRecyclerView list(int rows) {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        XRecyclerView list = new XRecyclerView(act);
        list.setLayoutManager(new LinearLayoutManager(act));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
                TextView v = new TextView(parent.getContext());
                // The fixed height makes what is visible and how far a scroll goes depend only on
                // the row count.
                v.setHeight(100);
                return new RecyclerView.ViewHolder(v) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
                ((TextView) h.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        });
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() { refreshes++; }
            public void onLoadMore() { loads++; }
        });
        act.setContentView(list, new FrameLayout.LayoutParams(480, 800));
        // Runs the pending layout pass so that rows exist before the tests look them up.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private void scrollToEnd(XRecyclerView list) {
        // Targets the last adapter position. The idle advances 5 s of looper time so the smooth
        // scroll can finish and any load callback can run.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
    }

    @Test
    public void reachingTheEndLoadsMoreUntilNoMore() {
        XRecyclerView list = list(30);
        // Position 1 holds data row 0, so the list places one view ahead of the data rows.
        View first = list.getLayoutManager().findViewByPosition(1);
        assertEquals("row 0", ((TextView) first).getText().toString());
        scrollToEnd(list);
        assertEquals(1, loads);
        // A second arrival at the end while the first load is still open must not fire another
        // load.
        scrollToEnd(list);
        assertEquals(1, loads);
        // loadMoreComplete closes the load and setNoMore(true) marks the end, so the next arrival
        // at the end still adds no load.
        list.loadMoreComplete();
        list.setNoMore(true);
        // Scrolling back to the top first makes the next trip to the end a fresh arrival.
        list.smoothScrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        scrollToEnd(list);
        assertEquals(1, loads);
        // Once resetNoMore has run, arriving at the end loads again, taking loads to 2.
        list.resetNoMore(false);
        list.smoothScrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        scrollToEnd(list);
        assertEquals(2, loads);
    }

    @Test
    public void pullingTheTopDownRefreshesOnceUntilComplete() {
        // Three 100-pixel rows fit inside the 800-pixel view, so the list rests at its top and a
        // downward drag pulls the header.
        XRecyclerView list = list(3);
        drag(list, 0, 600);
        assertEquals(1, refreshes);
        // While the first refresh is still open, a second long pull must not refresh again.
        drag(list, 0, 600);
        assertEquals(1, refreshes);
        list.refreshComplete();
        // After refreshComplete, a 40-pixel pull is too short to start a refresh.
        drag(list, 0, 40);
        assertEquals(1, refreshes);
        // Calling setRefreshing(true) from code is expected to call onRefresh as well, taking the
        // count to 2.
        list.setRefreshing(true);
        assertEquals(2, refreshes);
    }

    /**
     * Sends one gesture at x 100 with a single time t: a down at from, a move every 20 px up to
     * and including to, then an up at to. From 0 to 600 this gives 31 moves.
     */
    static void drag(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (float y = from; y <= to; y += 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, to, 0));
        // Idling afterwards lets work posted during the gesture, such as callbacks, run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
