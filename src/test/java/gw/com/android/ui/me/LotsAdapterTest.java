/*
 * Robolectric test that puts two enabled lot presets into a LotsAdapter, shows them in a
 * RecyclerView on a bare activity, edits the rows' input fields and switch, and then reads the
 * results back through getLots().
 */
package gw.com.android.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fx.com.android.R;
import gw.com.android.AppRun;

@RunWith(RobolectricTestRunner.class)
public class LotsAdapterTest {
    /** Custom lot rows write edits into their presets: a lone "." keeps no lot, the switch turns a preset off. */
    @Test
    public void rowEditsUpdateThePresets() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener ignores both callbacks, because the test checks only the adapter's own
        // list; the second constructor argument is null.
        LotsAdapter adapter = new LotsAdapter(new OnLotSettingChangeListener() {
            public void onLotItemValueChanged() { }
            public void onKeyboardClose(int position) { }
        }, null);
        adapter.setLots(new ArrayList<>(Arrays.asList(new LotHolder.Lots(true, 1, "0.01"), new LotHolder.Lots(true, 2, "0.1"))));
        RecyclerView list = new RecyclerView(act);
        list.setLayoutManager(new LinearLayoutManager(act));
        list.setAdapter(adapter);
        // Setting the list as the content view with a fixed 480×800 size gives it room to lay out
        // both rows before they are looked up.
        act.setContentView(list, new FrameLayout.LayoutParams(480, 800));
        // Row 1 is kept because its switch and title are used after its text changes.
        View row = AppRun.row(list, 1);
        ((LotsEditText) row.findViewById(R.id.lot_input)).setText("0.5");
        ((LotsEditText) AppRun.row(list, 0).findViewById(R.id.lot_input)).setText(".");
        ((CheckBox) row.findViewById(R.id.lot_switch)).setChecked(false);

        assertEquals("0.5", adapter.getLots().get(1).getLot());
        assertEquals("", adapter.getLots().get(0).getLot());
        assertFalse(adapter.getLots().get(1).isEnable());
        // The expected title is the format string filled with 2, for the second row.
        assertEquals(act.getString(R.string.custom_lots_title_format, 2), ((TextView) row.findViewById(R.id.lot_title)).getText().toString());
    }
}
