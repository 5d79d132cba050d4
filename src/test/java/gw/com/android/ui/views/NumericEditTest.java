/*
 * Checks the press-and-hold repeat of the numeric field's plus button against Robolectric's paused
 * main looper. It sends a touch down, advances simulated time by 750 ms, sends the release, and
 * then reads the text.
 */
package gw.com.android.ui.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fx.com.android.R;

@RunWith(RobolectricTestRunner.class)
public class NumericEditTest {

    /** Holding "+" repeats the step after 0.5 s, every 0.1 s, until release; the release adds the tap's own step. */
    @Test
    public void holdingPlusRepeatsStepsUntilRelease() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        NumericEdit edit = new NumericEdit(act);
        // Minimum 0.01, maximum 50 and step 0.01 keep 1.04 well inside the range, so clamping
        // plays no part in the result.
        edit.setAdjustableType(NumericEdit.TYPE_FINE_STEP_ONLY);
        edit.setMin(0.01);
        edit.setMax(50);
        edit.setMinSteps(0.01);
        edit.setDigits("50.00");
        edit.setText("1.00");
        act.setContentView(edit);
        View plus = edit.findViewById(R.id.input_right_btn);
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, and the up event is stamped t + 750 to match the time
        // idled in between.
        plus.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Using the timing in the doc comment above, repeats fall at 500, 600 and 700 ms, taking
        // 1.00 to 1.03 before the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        plus.dispatchTouchEvent(MotionEvent.obtain(t, t + 750, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling 2 s after the release gives any repeat that was still pending time to fire, so
        // the assertion also shows that the repeats stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 1.04 is three repeats plus the release's own step of 0.01.
        assertEquals("1.04", edit.getText());
    }
}
