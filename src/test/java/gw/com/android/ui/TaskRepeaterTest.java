package gw.com.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRepeaterTest {

    /** The trade feed refreshes now and every 30 s, and no more once the home tab is hidden. */
    @Test
    public void repeatsEveryIntervalUntilStopped() {
        int[] runs = {0};
        TaskRepeater repeater = new TaskRepeater(() -> runs[0]++);
        repeater.forceStartUpdates();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(2, runs[0]);
        repeater.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, runs[0]);
    }
}
