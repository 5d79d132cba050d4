package gw.com.android.ui.views;

import static gw.com.android.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fx.com.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopSwitchViewTest {

    /** The switch pop-up marks the current kind (demo here) and hands the tapped kind to the caller. */
    @Test
    public void marksCurrentKindAndReportsTap() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // as the account switch does: the pop-up takes the width of its laid-out anchor and drops below it
        TextView anchor = new TextView(act);
        anchor.setText(R.string.login_account_switch_demo_trading);
        act.addContentView(anchor, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        View[] tapped = new View[1];
        PopSwitchView pop = new PopSwitchView(act, anchor, false, v -> tapped[0] = v);
        pop.showAsDropDown(anchor, 0, 0, Gravity.BOTTOM);
        View root = pop.getContentView();
        int select = act.getColor(R.color.color_acc_switch_popup_select);
        assertEquals(select, ((TextView) root.findViewById(R.id.tv_demo)).getCurrentTextColor());
        assertEquals(act.getColor(R.color.color_acc_switch_popup_not_select), ((TextView) root.findViewById(R.id.tv_real)).getCurrentTextColor());
        tap(pop.getRealView());
        assertSame(pop.getRealView(), tapped[0]);
    }
}
