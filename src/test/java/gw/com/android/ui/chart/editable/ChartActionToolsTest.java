/*
 * Exercises the chart's editing tool pages one at a time. Each test subscribes to an RxBus topic,
 * hosts one page in a bare activity, taps its rows or button, and compares what the bus delivered.
 * Line tools reply with their group and then the picked tool, the pen page's first row toggles
 * dotted, and the text page sends trimmed, non-blank text.
 */
package gw.com.android.ui.chart.editable;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.android.rxbus.RxBus;
import com.velvino.chart.output.utils.ChartConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import fx.com.android.R;

@RunWith(RobolectricTestRunner.class)
public class ChartActionToolsTest {

    /**
     * Chart preferences are read first because the pages build from ChartConfig; commitNow
     * attaches the fragment synchronously, so its view and list exist when this returns.
     */
    private RecyclerView show(Fragment page) {
        ChartConfig.instance().readPrefrence(RuntimeEnvironment.getApplication(), "");
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView().findViewById(R.id.rv_chart_action);
    }

    private void tap(RecyclerView list, int i) throws InterruptedException {
        gw.com.android.AppRun.tap(gw.com.android.AppRun.row(list, i));
    }

    @Test
    public void pickingALineToolTellsTheChartWhichToolToDraw() throws Exception {
        List<Object> seen = new ArrayList<>();
        // The subscription is made before the page is shown, so no reply is missed. Each reply's
        // whole data list is appended, which gives the group followed by the tool.
        RxBus.getInstance().register("REPLY_CHART_ACTION", ChartConfigArray.class).subscribe(a -> seen.addAll(a.getDatas()));
        RecyclerView list = show(ChartActionRVFragment.newInstance(ChartSettingConfig.LINE));
        // Seven line tools are listed, and row 3 is expected to reply LINE_TREND within the LINE
        // group.
        assertEquals(7, list.getAdapter().getItemCount());
        tap(list, 3);
        assertEquals(List.of(ChartSettingConfig.LINE, ChartSettingConfig.LINE_TREND), seen);
    }

    @Test
    public void theFirstPenItemTogglesDottedInsteadOfPickingAThickness() throws Exception {
        List<Object> seen = new ArrayList<>();
        // Both topics feed one list, so their relative order is checked. Two taps on row 0 give
        // true then false, and row 2 adds only the second datum, THICK_CENTER.
        RxBus.getInstance().register("REPLY_CHART_DOTTED", Boolean.class).subscribe(seen::add);
        RxBus.getInstance().register("REPLY_CHART_ACTION", ChartConfigArray.class).subscribe(a -> seen.add(a.getDatas().get(1)));
        RecyclerView list = show(ChartActionRVThickFragment.newInstance(ChartSettingConfig.THICK));
        tap(list, 0);
        tap(list, 0);
        tap(list, 2);
        assertEquals(List.of(true, false, ChartSettingConfig.THICK_CENTER), seen);
    }

    @Test
    public void typedTextIsPlacedOnceAndBlankTextIsIgnored() throws Exception {
        List<Object> seen = new ArrayList<>();
        RxBus.getInstance().register("REPLY_CHART_TEXT", String.class).subscribe(seen::add);
        ChartActionTextFragment page = ChartActionTextFragment.newInstance();
        show(page);
        android.widget.EditText input = page.getView().findViewById(R.id.et_chart_action_text);
        View add = page.getView().findViewById(R.id.tv_chart_action_text_add);
        // Whitespace-only text sends nothing, the padded word arrives trimmed, and the repeated
        // tap on add sends no second copy.
        input.setText("  ");
        gw.com.android.AppRun.tap(add);
        input.setText(" support ");
        gw.com.android.AppRun.tap(add);
        gw.com.android.AppRun.tap(add);
        assertEquals(List.of("support"), seen);
    }
}
