package gw.com.android.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import fx.com.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopSwitchViewTest {

    /** Job 7: the switch pop-up marks the current kind (demo here) and hands the tapped kind to the caller. */
    @Test
    public void marksCurrentKindAndReportsTap() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        View[] tapped = new View[1];
        PopSwitchView pop = new PopSwitchView(act, new View(act), false, v -> tapped[0] = v);
        View root = pop.getContentView();
        int select = act.getColor(R.color.color_acc_switch_popup_select);
        assertEquals(select, ((TextView) root.findViewById(R.id.tv_demo)).getCurrentTextColor());
        assertEquals(act.getColor(R.color.color_acc_switch_popup_not_select), ((TextView) root.findViewById(R.id.tv_real)).getCurrentTextColor());
        pop.getRealView().performClick();
        assertSame(pop.getRealView(), tapped[0]);
    }
}
