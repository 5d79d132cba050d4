package gw.com.android.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickImageViewTest {

    /** Feedback photos stop at the limit; empty paths don't count and the add tile shows "3/3" and takes no more taps. */
    @Test
    public void picksUpToTheLimit() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        PickImageView piv = new PickImageView(act);
        piv.add(Arrays.asList("/a.jpg", "", "/b.jpg", "/c.jpg", "/d.jpg"));
        assertEquals(4, piv.getChildCount());
        FrameLayout camera = (FrameLayout) piv.getChildAt(3);
        assertEquals("3/3", ((TextView) camera.getChildAt(1)).getText().toString());
        assertFalse(camera.isClickable());
    }
}
