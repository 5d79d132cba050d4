/*
 * Robolectric tests that drive the chart screens the way a user does: they open the chart, switch
 * periods, page back through K-line bars, pick indicators and chart styles, use the settings
 * screens and move to the trade-from-chart screen in portrait and in landscape. The static
 * controllers shown and land hold whichever chart activity is live, so helpers such as open,
 * relaunch, mapping and landscape can replace it and close() can tear it down after each test.
 * Bars are read from the shared GTTKDataManager cache and the chart settings from the ChartConfig
 * singleton, so close() clears the "chart" preferences and rereads them, and the next test starts
 * again on intraday defaults in portrait.
 */
package gw.com.android.ui.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTKDataManager;

import fx.com.android.R;

import gw.com.android.AppRun;
import gw.com.android.app.ActivityManager;
import gw.com.android.ui.trade.TradeKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChartJobsTest {
    private static org.robolectric.android.controller.ActivityController<ChartActivity> shown;
    private static org.robolectric.android.controller.ActivityController<ChartMappingLandscapeActivity> land;

    /** Closed as the user leaves it: the chart's cached bars and its listeners go with it. */
    @org.junit.After
    public void close() {
        // finish() is called before the lifecycle is run down, so the activity sees itself
        // finishing as it does when the user leaves, and not merely stopped.
        if (shown != null) shown.get().finish();
        if (shown != null) shown.pause().stop().destroy();
        shown = null;
        if (land != null) land.get().finish();
        if (land != null) land.pause().stop().destroy();
        land = null;
        // landscape() switches the qualifiers to "+land"; setting them back here keeps later tests
        // from building portrait screens with landscape resources.
        RuntimeEnvironment.setQualifiers("+port");
        RuntimeEnvironment.getApplication().getSharedPreferences("chart", 0).edit().clear().commit();
        // Rereading the just-cleared preferences resets the ChartConfig singleton, which otherwise
        // carries periods, indicators and the number of sub-charts over into the next test.
        ChartConfig.instance().readPrefrence(RuntimeEnvironment.getApplication(), "");
    }

    /** The chart of EURUSD, as a guest or logged in, on fresh chart settings (intraday first). */
    private static ChartActivity open(String account) throws Exception {
        return open(account, 101, 2);
    }

    private static ChartActivity open(String account, int code, int zone) throws Exception {
        // Login comes before the chart is built: a null account logs in as guest (kind 0), any
        // other string logs in that account (kind 1). The preferences are reread so settings saved
        // by a test before calling open, such as the sub-chart count, are picked up.
        AppRun.start();
        TradeKit.login(account == null ? 0 : 1, account);
        ChartConfig.instance().readPrefrence(RuntimeEnvironment.getApplication(), "");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.showChartActivity(home, code, zone, 0);
        // The controller is kept in the static field, not only the activity, so relaunch and
        // close() can later pause, stop and destroy this chart.
        shown = Robolectric.buildActivity(ChartActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup();
        TradeKit.settle(10);
        return shown.get();
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is fetched through AppRun.row by adapter index, so rows beyond the
            // visible ones are checked too; the trimmed text must match the whole label, so "H1"
            // does not match "H12".
            View v = AppRun.row(list, i);
            if (AppRun.texts(v).trim().equals(text)) return v;
        }
        // The failure message lists all the list's texts, which shows at once which labels the
        // list did hold.
        throw new AssertionError(text + " not in " + AppRun.texts(list));
    }

    private static void drag(View v, float x0, float x1, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, y, 0));
        // Ten ACTION_MOVE events, 20 ms apart, step the finger evenly from x0 to x1; for drag(v,
        // 10, 310, 50) each step is 30 px, at 40, 70, up to 310, and the lift comes at 220 ms.
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, x1, y, 0));
    }

    @Test
    public void kLineWithTwoSubIndicatorsPagesBackAndShowsTheCrosshairBar() throws Exception {
        ChartConfig.instance().readPrefrence(RuntimeEnvironment.getApplication(), "");
        // The count is saved after the preferences are read, so it is in the stored settings when
        // open() rereads them; that is what gives the K chart its two sub-charts.
        ChartConfig.instance().saveNumberOfSubChart(2);
        ChartActivity act = open(null);
        AppRun.tap(row(act.findViewById(R.id.id_tab_list), "H1").findViewById(R.id.tv_chart_tab));
        java.util.List<com.velvino.chart.output.utils.GTTKDataModel> bars = GTTKDataManager.instance().mCacheList;
        // The cache list is captured once and polled; 400 is the size of the first page of H1
        // bars.
        AppRun.waitFor(() -> bars.size() == 400);
        TradeKit.settle(5);
        ChartKFragment k = AppRun.frag(act, ChartKFragment.class);
        assertTrue(k.mMainTitleView.getText() + "", k.mMainTitleView.getText().toString().contains("MA5:1.0"));
        assertTrue(k.mSecondTitleView.getText().toString().contains("MACD:"));
        assertTrue(k.mThirdTitleView.getText().toString().contains("RSI3:"));
        int first = bars.get(0).priceTime;
        // Each drag moves right by 300 px, scrolling back in time, and it repeats at most 30 times
        // while the left edge of the view is still past bar 0, so the chart ends up at its oldest
        // loaded bar.
        for (int i = 0; i < 30 && k.mKChartView.getLowestVisibleX() > 0; i++) drag(k.mKChartView, 10, 310, 50);
        Thread.sleep(2100); // one page a 2 s
        drag(k.mKChartView, 10, 100, 50);
        AppRun.waitFor(() -> bars.size() == 800);
        // The second page doubles the cache to 800 bars and puts older ones in front: 400 one-hour
        // bars are 400 × 3600 = 1,440,000 seconds, so the new first bar starts that much earlier.
        assertEquals(first - 400 * 3600, bars.get(0).priceTime);
        TradeKit.settle(5);
        long t = android.os.SystemClock.uptimeMillis();
        k.mKChartView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 50, 0));
        k.mKChartView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 100, 50, 0));
        // A tap (down and up at x = 100) sets the crosshair, and drawing into a 320 × 200 bitmap
        // lets the chart work out the highlight before it is read.
        k.mKChartView.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 200, android.graphics.Bitmap.Config.ARGB_8888)));
        TradeKit.settle(3);
        float x = k.mKChartView.getHighlighted()[0].getX();
        // The two sub-charts must highlight exactly the same x as the main chart, so the crosshair
        // stays lined up across all three.
        assertEquals(x, k.mViceChartView.getHighlighted()[0].getX(), 0f);
        assertEquals(x, k.mViceChartView2.getHighlighted()[0].getX(), 0f);
        // The highlighted x is used as an index into the bars, so the price bar's "Open" text must
        // be that bar's open price to five decimals.
        assertEquals(String.format("Open %.5f", bars.get((int) x).openPrice), ((TextView) act.findViewById(R.id.price_open)).getText().toString());
    }

    @Test
    public void intradayLineThenDetailTabListsTheTicks() throws Exception {
        ChartActivity act = open(null);
        com.velvino.chart.output.customer.MyLineChart line = act.findViewById(R.id.line_chart_time_chart);
        // The intraday line loads on its own after open, so the test waits for at least one entry
        // before it reads the data set.
        AppRun.waitFor(() -> line.getData() != null && line.getData().getEntryCount() > 0);
        com.github.mikephil.charting.interfaces.datasets.ILineDataSet points = line.getData().getDataSetByIndex(0);
        com.github.mikephil.charting.components.YAxis y = line.getAxisRight(); // the price axis of the line
        assertTrue(points.getYMin() + ".." + points.getYMax() + " in " + y.getAxisMinimum() + ".." + y.getAxisMaximum(),
                points.getYMin() >= y.getAxisMinimum() && points.getYMax() <= y.getAxisMaximum()); // the line lies inside the drawn range
        RecyclerView tabs = act.findViewById(R.id.id_tab_list);
        AppRun.tap(row(tabs, "M15").findViewById(R.id.tv_chart_tab));
        // Picking M15 opens a bottom-sheet dialog; its sheet view is found through the material
        // library's design_bottom_sheet id.
        View sheet = ShadowDialog.getLatestDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        com.google.android.material.bottomsheet.BottomSheetBehavior.from(sheet).setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED); // dragged up to its lower rows
        AppRun.tap(row(sheet.findViewById(R.id.recycler_chart_period), "Detail"));
        RecyclerView list = act.findViewById(R.id.rv_chart_detail);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() > 1);
        // The detail list is read as one text, split by line: the second line must be the current
        // price shown in the price bar, and the first line must sort at or after the fourth line
        // as a string.
        String[] rows = AppRun.texts(list).split("\n");
        assertEquals(((TextView) act.findViewById(R.id.price_new)).getText().toString(), rows[1]);
        assertTrue(rows[0].compareTo(rows[3]) >= 0);
    }

    /** The K chart on H1 with its 400 bars, and the settings sheet opened from it. */
    private static ChartKFragment kChart(ChartActivity act) throws Exception {
        // H1 is picked before the settings tap, so the sheet opens over a K chart that has its
        // full first page of 400 bars.
        AppRun.tap(row(act.findViewById(R.id.id_tab_list), "H1").findViewById(R.id.tv_chart_tab));
        AppRun.waitFor(() -> GTTKDataManager.instance().mCacheList.size() == 400);
        TradeKit.settle(5);
        AppRun.tap(act.findViewById(R.id.chart_setting_layout));
        return AppRun.frag(act, ChartKFragment.class);
    }

    private static View child(Dialog d, int group, String text) {
        android.view.ViewGroup g = d.findViewById(group);
        // Every child of the group is cast to TextView, so this works only on groups made of text
        // views; a label not found fails with the label as the message.
        for (int i = 0; i < g.getChildCount(); i++) if (((TextView) g.getChildAt(i)).getText().toString().equals(text)) return g.getChildAt(i);
        throw new AssertionError(text);
    }

    @Test
    public void mainAndSubIndicatorPickedInTheSheetRedrawTheChart() throws Exception {
        ChartActivity act = open(null);
        ChartKFragment k = kChart(act);
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppRun.tap(child(sheet, R.id.layout_main_indicator, "BOLL"));
        AppRun.tap(child(sheet, R.id.layout_sub_indicator, "KDJ"));
        // Tapping BOLL must leave its own option selected; the redraw is checked later through the
        // titles, once the sheet is closed.
        assertTrue(child(sheet, R.id.layout_main_indicator, "BOLL").isSelected());
        sheet.dismiss();
        Thread.sleep(600); // a live bar (a tick each 500 ms) is asked for with the new picks before the close is handled
        AppRun.waitFor(() -> k.mMainTitleView.getText().toString().contains("BOLL:") && k.mSecondTitleView.getText().toString().contains(")  K:"));
        // The main chart's line data must hold a data set labelled "UB", which only appears once
        // BOLL has replaced the default main indicator.
        assertTrue(k.mKChartView.getData().getLineData().getDataSetByLabel("UB", true) != null);
    }

    @Test
    public void indicatorParametersAreSavedRedrawnAndReset() throws Exception {
        ChartActivity act = open(null);
        ChartKFragment k = kChart(act);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_indicator_set));
        // Each screen in the chain, indicator list then parameter editor, is built from the intent
        // the previous one started, as in the app.
        ChartFormularActivity list = Robolectric.buildActivity(ChartFormularActivity.class, shadowOf(act).getNextStartedActivityForResult().intent).setup().get();
        AppRun.tap(row(list.findViewById(R.id.rv_chart_formular), "MA").findViewById(R.id.iv_item_formular_right2));
        Intent it = shadowOf(list).getNextStartedActivityForResult().intent;
        ChartSetActivity set = Robolectric.buildActivity(ChartSetActivity.class, it).setup().get();
        android.view.ViewGroup params = set.findViewById(R.id.layout_formular_params);
        ((TextView) params.getChildAt(0).findViewById(R.id.et_param_value)).setText("7");
        AppRun.tap(set.findViewById(R.id.btn_formular_save));
        assertTrue(set.isFinishing());
        // The main title lists the indicator's parameters in order, so a first value of 7 followed
        // by the untouched 10, 20, 30 and 60 shows that only the first parameter changed.
        AppRun.waitFor(() -> k.mMainTitleView.getText().toString().startsWith("(7,10,20,30,60)"));
        // A fresh editor from the same intent must show the saved 7, proving the value was stored
        // and not only applied; reset then brings back 5.
        set = Robolectric.buildActivity(ChartSetActivity.class, it).setup().get();
        assertEquals("7", ((TextView) ((android.view.ViewGroup) set.findViewById(R.id.layout_formular_params)).getChildAt(0).findViewById(R.id.et_param_value)).getText().toString());
        AppRun.tap(set.findViewById(R.id.btn_formular_reset));
        assertEquals("5", ((TextView) ((android.view.ViewGroup) set.findViewById(R.id.layout_formular_params)).getChildAt(0).findViewById(R.id.et_param_value)).getText().toString());
    }

    @Test
    public void candleBarOrLineFromTheSheet() throws Exception {
        ChartActivity act = open(null);
        ChartKFragment k = kChart(act);
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppRun.tap(sheet.findViewById(R.id.button_bar));
        assertTrue(sheet.findViewById(R.id.button_bar).isSelected());
        // Bar style removes the candle data and puts stick data in its place; the cast to
        // CustomCombinedData is needed because only that type exposes getStickData.
        assertTrue(k.mKChartView.getData().getCandleData() == null && ((com.github.mikephil.charting.data.CustomCombinedData) k.mKChartView.getData()).getStickData() != null);
        AppRun.tap(sheet.findViewById(R.id.button_line));
        assertTrue(k.mKChartView.getData().getCandleData() == null && k.mKChartView.getData().getLineData().getDataSetByLabel("KLine", true) != null);
        AppRun.tap(sheet.findViewById(R.id.button_candle));
        // Back on candles, all 400 bars must be candles again, none lost in the switches.
        assertEquals(400, k.mKChartView.getData().getCandleData().getEntryCount());
    }

    /** The chart as it starts itself again, the old one gone. */
    private static ChartActivity relaunch(android.app.Activity from) throws Exception {
        // The old chart starts its replacement, which must be ChartActivity again; the old
        // controller is then destroyed and the new one stored in shown, so shown must be non-null
        // on entry.
        Intent it = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(ChartActivity.class.getName(), it.getComponent().getClassName());
        shown.pause().stop().destroy();
        shown = Robolectric.buildActivity(ChartActivity.class, it).setup();
        TradeKit.settle(5);
        return shown.get();
    }

    /** The price bar's "Open" label reads on the bar (contrast 4.5:1 or more). */
    private static void labelReads(ChartActivity a) throws Exception {
        TextView open = a.findViewById(R.id.price_open);
        AppRun.waitFor(() -> open.getText() instanceof android.text.Spanned);
        // The colour is taken from the first ForegroundColorSpan over the first character of the
        // text, so the "Open" label must start with such a span; the bar's background must be a
        // plain ColorDrawable.
        int label = ((android.text.Spanned) open.getText()).getSpans(0, 1, android.text.style.ForegroundColorSpan.class)[0].getForegroundColor();
        int bar = ((android.graphics.drawable.ColorDrawable) a.findViewById(R.id.chart_price_bar_root).getBackground()).getColor();
        // 4.5 is the contrast ratio the check demands between label and bar, in day and in night
        // colours alike.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(label, bar) >= 4.5);
    }

    @Test
    public void nightFromTheMenuAndRedUpFromTheSettingsRelaunchTheChart() throws Exception {
        ChartActivity act = open(null);
        labelReads(act);
        AppRun.tap(act.findViewById(R.id.title_right_btn));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_night));
        // Turning night mode on restarts the chart, so the old activity must be finishing and a
        // new one is built from the intent it started.
        assertTrue(act.isFinishing());
        ChartActivity night = relaunch(act);
        assertTrue(night.isNight());
        labelReads(night);
        assertEquals(night.getColor(R.color.color_night_bg), ((android.graphics.drawable.ColorDrawable) night.findViewById(R.id.layout_chart).getBackground()).getColor());
        ActivityManager.showChartSetFullScreenActivity(night, true, 101);
        ChartSetFullScreenActivity set = Robolectric.buildActivity(ChartSetFullScreenActivity.class, shadowOf(night).getNextStartedActivityForResult().intent).setup().get();
        AppRun.tap(set.findViewById(R.id.super_switch_redup));
        // Pausing and resuming the chart stands in for coming back to it from the settings screen,
        // which is when the red-up change makes it start itself again.
        shown.pause().resume();
        ChartActivity red = relaunch(night);
        ChartKFragment k = kChart(red);
        // With red up the rising candle colour must be core_day_rise; the settings screen stays
        // open, so its green-up switch is tapped next and must swap the theme's rise colour to
        // core_day_fall.
        assertEquals(red.getColor(R.color.core_day_rise), ((com.github.mikephil.charting.data.CandleDataSet) k.mKChartView.getData().getCandleData().getDataSetByIndex(0)).getIncreasingColor());
        AppRun.tap(set.findViewById(R.id.super_switch_greenup));
        assertEquals(red.getColor(R.color.core_day_fall), com.velvino.chart.output.utils.ChartThemeUtil.instance().RiseColor);
    }

    /** Clear drawings in the chart settings clears this product's drawings on the current period, and keeps the others. */
    @Test
    public void clearDrawingsClearsOnlyThisProductAndPeriod() throws Exception {
        ChartActivity act = open("60000001");
        kChart(act);
        String period = ChartConfig.instance().getChartPeriodicity().name();
        android.content.SharedPreferences saved = gw.com.android.app.GTConfig.instance().readChartGraphPreference();
        // Saved drawings are keyed by "KLINE_MAPPING_SAVE_KEY:" plus the product code plus the
        // period name; one key for this product (101) and one for another (102) are written on the
        // current period.
        saved.edit().putString("KLINE_MAPPING_SAVE_KEY:101" + period, "x").putString("KLINE_MAPPING_SAVE_KEY:102" + period, "y").commit();
        ActivityManager.showChartSetFullScreenActivity(act, true, 101);
        org.robolectric.android.controller.ActivityController<ChartSetFullScreenActivity> set = Robolectric.buildActivity(ChartSetFullScreenActivity.class, shadowOf(act).getNextStartedActivityForResult().intent).setup();
        AppRun.tap(set.get().findViewById(R.id.super_cb_clear_mapping_data));
        // After clearing, only the other product's key may be left; the shared preferences are
        // then emptied so no drawings leak into later tests.
        assertEquals("[KLINE_MAPPING_SAVE_KEY:102" + period + "]", saved.getAll().keySet().toString());
        set.pause().stop().destroy();
        saved.edit().clear().commit();
    }

    @Test
    public void buyFromTheChartOpensTheOrderScreenAndTheStarTogglesTheWatchList() throws Exception {
        ChartActivity act = open("60000001");
        AppRun.tap(act.findViewById(R.id.buy_price_layout));
        Intent order = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(gw.com.android.ui.trade.OrderCreateActivity.class.getName(), order.getComponent().getClassName());
        // The order screen gets its parameters in a "params" bundle; buying sends orderDir 1 and
        // the chart's product code 101.
        assertEquals(1, order.getBundleExtra("params").getInt("orderDir"));
        assertEquals(101, order.getBundleExtra("params").getInt("uiCode"));
        AppRun.tap(act.findViewById(R.id.title_right_btn3));
        assertTrue(gw.com.android.model.DataManager.instance().isSelfPro(101));
        // The star both changes the watch list in DataManager and shows a popup whose text is
        // checked; a second tap must undo both.
        assertEquals("Added to watch list\n", AppRun.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
        AppRun.tap(act.findViewById(R.id.title_right_btn3));
        assertTrue(!gw.com.android.model.DataManager.instance().isSelfPro(101));
        assertEquals("Removed from watch list\n", AppRun.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
    }

    @Test
    public void productPickedInTheSideDrawerReopensTheChartOnIt() throws Exception {
        ChartActivity act = open(null);
        AppRun.tap(act.findViewById(R.id.title_left_secondary_title));
        androidx.drawerlayout.widget.DrawerLayout drawer = act.findViewById(R.id.id_drawerlayout);
        // Opening the drawer is animated, so computeScroll is called on each poll to let it reach
        // its open state before the row is tapped.
        assertTrue(AppRun.until(() -> { // the drawer slides in as frames are drawn
            drawer.computeScroll();
            return drawer.isDrawerOpen(android.view.Gravity.START);
        }));
        AppRun.tap(row(act.findViewById(R.id.left_menu_list), "GBPUSD").findViewById(R.id.item_select_type));
        ChartActivity gbp = relaunch(act);
        // Picking a product restarts the chart on it; the title must name GBPUSD with the guest
        // mark and the price must start with "1.2".
        assertTrue(AppRun.texts(gbp.findViewById(R.id.common_title_bar)).contains("GBPUSD(Guest)"));
        assertTrue(((TextView) gbp.findViewById(R.id.price_new)).getText().toString().startsWith("1.2"));
    }

    /** The first-visit guides over the screen show the tips in turn, a tap on each moving on, until none is left. */
    static void guidesInTurn(android.app.Activity act, String... tips) {
        guidesInTurn(act, (tip, guide) -> { }, tips);
    }

    /** As above, each guide also checked before the tap. */
    static void guidesInTurn(android.app.Activity act, java.util.function.BiConsumer<String, View> check, String... tips) {
        android.view.ViewGroup content = act.findViewById(android.R.id.content);
        for (String tip : tips) {
            // Each guide is added as the last child of the content view, so the top one is always
            // the last child.
            View guide = content.getChildAt(content.getChildCount() - 1);
            assertEquals(tip, AppRun.texts(guide));
            check.accept(tip, guide);
            long t = android.os.SystemClock.uptimeMillis();
            // A lone ACTION_UP at (1, 1) is the tap each guide reacts to in order to move on.
            guide.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        }
        // Once every tip has been tapped away, only the screen's own layout may be left in the
        // content view.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void guidesShowOnceInTurnAndTheExpiryTipExplainsTheContract() throws Exception {
        // Product 301 in zone 5 is the one used for an expiring contract, which brings both the
        // guides and the expiry message.
        ChartActivity act = open(null, 301, 5);
        guidesInTurn(act, "Tap for night mode\n", "Tap for full screen\n", "Sell here\nBuy here\n");
        org.robolectric.android.controller.ActivityController<ChartActivity> again = Robolectric.buildActivity(ChartActivity.class, act.getIntent()).setup();
        // A second chart on the same intent must show no guides at all, since they were already
        // seen once.
        assertEquals(1, ((android.view.ViewGroup) again.get().findViewById(android.R.id.content)).getChildCount());
        again.get().finish();
        again.pause().stop().destroy();
        assertTrue(((TextView) act.findViewById(R.id.tv_contract_msg)).getText().toString().startsWith("Contract expires:"));
        AppRun.tap(act.findViewById(R.id.tv_contract_tips));
        // The tip dialog's whole text must be the closing rule, its title and the "View" button,
        // in that order.
        assertEquals("Positions of an expiring contract are closed at expiry.\nContract expiry\nView\n", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void periodPickedInTheSheetReloadsTheKLineInThatPeriod() throws Exception {
        ChartActivity act = open(null);
        RecyclerView tabs = act.findViewById(R.id.id_tab_list);
        AppRun.tap(row(tabs, "M15").findViewById(R.id.tv_chart_tab));
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppRun.tap(row(sheet.findViewById(R.id.recycler_chart_period), "H4"));
        // Picking H4 in the sheet reloads the K line; waiting for at least two bars lets the bar
        // spacing be measured.
        AppRun.waitFor(() -> GTTKDataManager.instance().mCacheList.size() > 1);
        row(tabs, "H4");
        assertTrue(AppRun.frag(act, ChartKFragment.class).isVisible());
        java.util.List<com.velvino.chart.output.utils.GTTKDataModel> bars = GTTKDataManager.instance().mCacheList;
        // H4 bars are 4 × 3600 = 14400 seconds apart; after moving to H1 the spacing must drop to
        // 3600.
        assertEquals(14400, bars.get(1).priceTime - bars.get(0).priceTime);
        AppRun.tap(row(tabs, "H1").findViewById(R.id.tv_chart_tab)); // from one K period to another
        AppRun.waitFor(() -> bars.size() > 1 && bars.get(1).priceTime - bars.get(0).priceTime == 3600);
    }

    /** The texts the chart draws: prices on its axis and markers. */
    private static java.util.List<String> drawn(View chart) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // A Canvas subclass records every string passed to either drawText overload, so the list
        // holds the axis and marker texts the chart draws; the chart must already have a size, as
        // a bitmap cannot be 0 × 0.
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                out.add(text);
            }
            @Override
            public void drawText(CharSequence text, int i, int n, float x, float y, android.graphics.Paint paint) {
                out.add(text.subSequence(i, n).toString());
            }
        });
        return out;
    }

    private static int icon(TextView row) {
        // Index 2 of the relative compound drawables is the end drawable; the shadow reports the
        // resource it was made from, so the icon can be compared by id.
        return shadowOf(row.getCompoundDrawablesRelative()[2]).getCreatedFromResId();
    }

    /** The chart on H1 and the trade-from-chart screen opened from it, the chart kept behind or gone. */
    private static org.robolectric.android.controller.ActivityController<ChartMappingActivity> mapping(boolean keep) throws Exception {
        ChartActivity act = open("60000001");
        AppRun.tap(row(act.findViewById(R.id.id_tab_list), "H1").findViewById(R.id.tv_chart_tab));
        AppRun.tap(act.findViewById(R.id.iv_go_mapping));
        // The chart is paused and stopped as if left behind; when keep is false it is also
        // destroyed and shown cleared, so close() does not touch it again.
        shown.pause().stop(); // behind, as the user left it
        if (!keep) shown.destroy(); // it takes no ticks
        if (!keep) shown = null;
        return Robolectric.buildActivity(ChartMappingActivity.class, shadowOf(act).getNextStartedActivityForResult().intent).setup();
    }

    /** With the chart behind on H1, H4 then H1 picked in the trade-from-chart tool bar retitle its K chart with the indicator's parameters and new values, live bars too. */
    @Test
    public void periodsPickedOverTheChartRetitleTheIndicator() throws Exception {
        org.robolectric.android.controller.ActivityController<ChartMappingActivity> port = mapping(true);
        TextView title = AppRun.frag(port.get(), ChartMappingKFragment.class).mMainTitleView;
        java.util.List<com.velvino.chart.output.utils.GTTKDataModel> bars = GTTKDataManager.instance().mCacheList;
        AppRun.waitFor(() -> title.getText().length() > 0);
        // Each pair is the position in the period list and the expected bar length in seconds:
        // entry 7 is H4 at 14400, entry 5 is H1 at 3600.
        for (int[] period : new int[][]{{7, 14400}, {5, 3600}}) { // H4, H1: the list entry, the bar length
            String before = title.getText().toString();
            AppRun.tap(port.get().findViewById(R.id.tv_bottom_action_minutechart));
            AppRun.tap(((RecyclerView) port.get().findViewById(R.id.rv_minutechart_choose)).getChildAt(period[0]));
            AppRun.tap(port.get().findViewById(R.id.iv_bottom_action_confirm));
            AppRun.waitFor(() -> bars.size() == 400 && bars.get(1).priceTime - bars.get(0).priceTime == period[1]);
            TradeKit.settle(10); // live bars
            // After the live bars settle, the title must keep the default MA parameters but show
            // values different from those before the switch, so a title left unchanged fails.
            assertTrue(before + " then " + title.getText(), title.getText().toString().startsWith("(5,10,20,30,60)  MA1:") && !title.getText().toString().equals(before));
        }
        port.pause().stop().destroy();
    }

    /** That screen turned to landscape, the portrait one gone. */
    private static ChartMappingLandscapeActivity landscape() throws Exception {
        org.robolectric.android.controller.ActivityController<ChartMappingActivity> port = mapping(false);
        AppRun.tap(port.get().findViewById(R.id.chart_btn));
        assertTrue(port.get().isFinishing());
        // The qualifiers change to landscape before the landscape screen is built, so it inflates
        // with landscape resources; it is kept in land for close().
        RuntimeEnvironment.setQualifiers("+land");
        land = Robolectric.buildActivity(ChartMappingLandscapeActivity.class, shadowOf(port.get()).getNextStartedActivityForResult().intent).setup();
        port.pause().stop().destroy();
        return land.get();
    }

    @Test
    public void landscapeChartAndItsFullScreenSettingsFromTheChartAndBack() throws Exception {
        ChartMappingLandscapeActivity l = landscape();
        ChartMappingKFragment k = AppRun.frag(l, ChartMappingKFragment.class);
        AppRun.waitFor(() -> k.mKChartView.getCandleData() != null && k.mKChartView.getCandleData().getEntryCount() == 400);
        // The landscape price bar shows the label and value on two lines, so the text starts with
        // "Open\n1.0".
        assertTrue(((TextView) l.findViewById(R.id.price_open)).getText().toString().startsWith("Open\n1.0"));
        // The texts drawn with the high and low labels on are recorded for comparison after the
        // switch is turned off.
        java.util.List<String> marked = drawn(k.mKChartView);
        AppRun.tap(l.findViewById(R.id.iv_bottom_action_setting));
        Intent it = shadowOf(l).getNextStartedActivityForResult().intent;
        assertEquals(ChartSetFullScreenLandscapeActivity.class.getName(), it.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<ChartSetFullScreenLandscapeActivity> sc = Robolectric.buildActivity(ChartSetFullScreenLandscapeActivity.class, it).setup();
        ChartSetFullScreenActivity set = sc.get();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, set.getRequestedOrientation());
        // Only the end of the window text is checked, the settings title then every option in its
        // order on screen.
        assertTrue(AppRun.texts(set.getWindow().getDecorView()).endsWith("Chart settings\nReset\nCandle\nBar\nLine\nRed up, green down\nGreen up, red down\n"
                + "Position price line\nCurrent price line\nHigh/low price\nNight mode\nClear drawings\n"));
        assertEquals(R.mipmap.a_chart_selection, icon(set.findViewById(R.id.super_cb_tv)));
        assertEquals(R.mipmap.a_toggle_on, icon(set.findViewById(R.id.super_cb_high_low_price)));
        AppRun.tap(set.findViewById(R.id.super_cb_high_low_price));
        assertEquals(R.mipmap.a_toggle_off, icon(set.findViewById(R.id.super_cb_high_low_price)));
        AppRun.tap(set.findViewById(R.id.title_left_btn));
        assertTrue(set.isFinishing());
        sc.pause().stop().destroy();
        // Resuming the landscape chart is when it rereads the settings changed on the screen above
        // it.
        land.pause().resume();
        // Turning off high/low price must remove exactly two drawn texts, the high label and the
        // low label.
        assertEquals(marked.size() - 2, drawn(k.mKChartView).size()); // no high and low labels
        // The switch's stored key is removed so later tests start with high/low prices at their
        // default.
        gw.com.android.app.GTConfig.instance().getSysPreferences().edit().remove("keepmaxminpriceshow").commit();
        AppRun.tap(l.findViewById(R.id.chart_btn));
        assertEquals(ChartMappingActivity.class.getName(), shadowOf(l).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(l.isFinishing());
    }

    @Test
    public void hollowCandlesAndPriceLinesFromTheSheet() throws Exception {
        ChartKFragment k = kChart(open("60000001"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The local list shadows the static field of the same name; the texts drawn with every
        // marker on come first.
        java.util.List<String> shown = drawn(k.mKChartView); // prices on the axis, the current price, the high and the low
        AppRun.tap(sheet.findViewById(R.id.text_hollow_line));
        assertEquals(android.graphics.Paint.Style.STROKE, ((com.github.mikephil.charting.data.CandleDataSet) k.mKChartView.getData().getCandleData().getDataSetByIndex(0)).getIncreasingPaintStyle());
        AppRun.tap(sheet.findViewById(R.id.text_maxmin_line));
        AppRun.tap(sheet.findViewById(R.id.text_new_line));
        assertTrue(!sheet.findViewById(R.id.text_new_line).isSelected() && !sheet.findViewById(R.id.text_maxmin_line).isSelected());
        assertEquals(10, shown.size());
        // Ten texts before and seven after: turning off the current price line and the high/low
        // line removes three labels.
        assertEquals(7, drawn(k.mKChartView).size());
        // These three display switches are stored outside the "chart" preferences that close()
        // clears, so they are removed here.
        for (String key : new String[]{"keephollowklineshow", "keepmaxminpriceshow", "keepcurrentklineshow"}) gw.com.android.app.GTConfig.instance().getSysPreferences().edit().remove(key).commit();
    }

    @Test
    public void contractFromTheMenuShowsTradingHoursAndSwaps() throws Exception {
        ChartActivity act = open("60000001");
        AppRun.tap(act.findViewById(R.id.title_right_btn));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_spec));
        PropertyActivity p = Robolectric.buildActivity(PropertyActivity.class, shadowOf(act).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = p.findViewById(R.id.list_view);
        String shown = AppRun.texts(p.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Contract details\nEURUSD"));
        StringBuilder rows = new StringBuilder(); // scrolled through as a user reads them
        // The rows are fetched by adapter position, not only the visible children, so all fields
        // of the contract can be checked in one string.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.append(AppRun.texts(AppRun.row(list, i)));
        assertTrue(rows.toString(), rows.toString().contains("Holiday margin\n1000 USD\nHedged margin\n50%\nOvernight interest\n-0.5%/0.2%\nTriple swap day\nWednesday\n"
                + "Trading hours (GMT+0)\nMonday:00:00-24:00\nTuesday:00:00-24:00\n"));
    }

    @Test
    public void landscapeIndicatorListPicksTheMainIndicatorShownOnTheChartOnReturn() throws Exception {
        ChartMappingLandscapeActivity l = landscape();
        AppRun.tap(l.findViewById(R.id.iv_bottom_action_more));
        // The landscape chart is paused while the indicator list is on top, as it would be under a
        // real screen.
        land.pause(); // under the list, it takes no ticks
        Intent it = shadowOf(l).getNextStartedActivityForResult().intent;
        assertEquals(ChartFormularLandscapeActivity.class.getName(), it.getComponent().getClassName());
        // The list's intent is kept, since it is later reused as the request being answered when
        // the list returns to the chart.
        Intent toList = it;
        ChartFormularActivity list = Robolectric.buildActivity(ChartFormularLandscapeActivity.class, it).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_chart_formular);
        AppRun.tap(row(rows, "BOLL"));
        assertEquals("BOLL", ChartConfig.instance().getMainKType());
        // The landscape list offers only main indicators, so its rows must be exactly MA and BOLL.
        assertEquals("MA\nBOLL\n", AppRun.texts(rows)); // main indicators only
        assertEquals(R.mipmap.a_formular_selete_p, shadowOf(((android.widget.ImageView) row(rows, "BOLL").findViewById(R.id.iv_item_formular_right)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.a_formular_selete, shadowOf(((android.widget.ImageView) row(rows, "MA").findViewById(R.id.iv_item_formular_right)).getDrawable()).getCreatedFromResId());
        AppRun.tap(row(rows, "BOLL").findViewById(R.id.iv_item_formular_right2));
        it = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(ChartSetLandscapeActivity.class.getName(), it.getComponent().getClassName());
        // The BOLL editor must end with its two parameters, N at 20 and P at 2, followed by the
        // reset and save buttons.
        assertTrue(AppRun.texts(Robolectric.buildActivity(ChartSetLandscapeActivity.class, it).setup().get().getWindow().getDecorView()).endsWith("BOLL\nN\n20\nP\n2\nReset\nSave\n"));
        // Cancelling the list's request and resuming the chart is the way back; the chart must
        // then title its K chart with BOLL, picked in the list.
        shadowOf(l).receiveResult(toList, android.app.Activity.RESULT_CANCELED, null); // back to the chart
        land.resume();
        ChartMappingKFragment k = AppRun.frag(l, ChartMappingKFragment.class);
        AppRun.waitFor(() -> k.mMainTitleView.getText().toString().contains("BOLL:"));
    }

    @Test
    public void settingsFromThePortraitToolBarResetToTheDefaultLook() throws Exception {
        org.robolectric.android.controller.ActivityController<ChartMappingActivity> port = mapping(false);
        AppRun.tap(port.get().findViewById(R.id.iv_bottom_action_setting));
        port.pause();
        ChartSetFullScreenActivity set = Robolectric.buildActivity(ChartSetFullScreenActivity.class, shadowOf(port.get()).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, set.getRequestedOrientation());
        // Candle style 3, red up and night are switched first, then the title's right text; the
        // checks below find the candle option, green up, night off and high/low off, so that last
        // tap must undo the first three.
        for (int id : new int[]{R.id.super_cb_tv3, R.id.super_switch_redup, R.id.super_cb_night, R.id.title_right_text}) AppRun.tap(set.findViewById(id));
        assertEquals(R.mipmap.a_chart_selection, icon(set.findViewById(R.id.super_cb_tv)));
        assertEquals(R.mipmap.a_chart_selection, icon(set.findViewById(R.id.super_switch_greenup)));
        assertEquals(R.mipmap.a_toggle_off, icon(set.findViewById(R.id.super_cb_night)));
        assertEquals(R.mipmap.a_toggle_off, icon(set.findViewById(R.id.super_cb_high_low_price)));
        // The stored colour setting must be back to "greenRed" and night mode off in ChartConfig,
        // not only on the screen.
        assertTrue(!ChartConfig.instance().isNightOn() && "greenRed".equals(gw.com.android.app.GTConfig.instance().getPrefColorConfig()));
        port.resume();
        // Resuming the trade-from-chart screen after the reset must start it again.
        assertEquals(ChartMappingActivity.class.getName(), shadowOf(port.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
        port.pause().stop().destroy();
        for (String key : new String[]{"keepCurrentKlineOpenShow", "keepmaxminpriceshow", "keepcurrentklineshow"}) gw.com.android.app.GTConfig.instance().getSysPreferences().edit().remove(key).commit();
    }

    @Test
    public void theExpiryTipOpensInChineseToo() throws Exception {
        ChartActivity act = open(null, 301, 5);
        android.view.ViewGroup content = act.findViewById(android.R.id.content);
        // Guides are tapped away, at most five times, until only the screen's layout remains, so
        // they cannot cover the tip.
        for (int i = 0; i < 5 && content.getChildCount() > 1; i++) {
            long t = android.os.SystemClock.uptimeMillis();
            content.getChildAt(content.getChildCount() - 1).dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        }
        java.util.Locale before = java.util.Locale.getDefault();
        // The language is saved and applied as the app does, and a new chart is built so it
        // inflates in Chinese.
        gw.com.android.app.GTConfig.instance().saveLanguage("zh_CN"); // as the language list does
        gw.com.android.app.GTConfig.instance().configureLanguage(act);
        org.robolectric.android.controller.ActivityController<ChartActivity> zh = Robolectric.buildActivity(ChartActivity.class, act.getIntent()).setup();
        try {
            AppRun.tap(zh.get().findViewById(R.id.tv_contract_tips));
            // Only the first line of the dialog is compared: the closing rule in Chinese.
            assertEquals("到期合约的持仓将在到期时平仓。", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).split("\n")[0]);
        } finally {
            zh.get().finish();
            zh.pause().stop().destroy();
            gw.com.android.app.GTConfig.instance().saveLanguage("en_US");
            gw.com.android.app.GTConfig.instance().configureLanguage(act);
            java.util.Locale.setDefault(before);
        }
    }
}
