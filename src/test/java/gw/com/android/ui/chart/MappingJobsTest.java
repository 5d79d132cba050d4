package gw.com.android.ui.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvino.chart.output.utils.ChartConfig;

import fx.com.android.R;
import gw.com.android.AppRun;
import gw.com.android.app.ActivityManager;
import gw.com.android.ui.chart.mapping.MappingOrderResultActivity;


import www.com.library.model.DataItemDetail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MappingJobsTest {
    private ActivityController<ChartMappingActivity> shown;

    @After
    public void close() {
        if (shown != null) {
            shown.get().finish();
            shown.pause().stop().destroy();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("chart", 0).edit().clear().commit();
        ChartConfig.instance().readPrefrence(RuntimeEnvironment.getApplication(), "");
    }

    /** The screen started with the orientation of its manifest entry, which a device applies and Robolectric does not. */
    private static ActivityController<ChartMappingActivity> build(Intent it) throws Exception {
        ActivityController<ChartMappingActivity> c = Robolectric.buildActivity(ChartMappingActivity.class, it);
        c.get().setRequestedOrientation(c.get().getPackageManager().getActivityInfo(it.getComponent(), 0).screenOrientation);
        return c.setup();
    }

    private ChartMappingActivity open() throws Exception {
        AppRun.login(2, "80000001", "123456");
        ChartConfig.instance().readPrefrence(RuntimeEnvironment.getApplication(), "");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ChartMappingActivity.class).putExtra("proCode", 101).putExtra("zoneType", 2);
        shown = build(it);
        ChartMappingActivity act = shown.get();
        AppRun.until(() -> ((TextView) act.findViewById(R.id.buy_price)).getText().toString().startsWith("1.08"));
        return act;
    }

    private static String confirm() throws InterruptedException {
        Dialog d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(R.id.dialog_content_text)).getText().toString();
        AppRun.tap(d.findViewById(R.id.action_btn_pos));
        return text;
    }

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }


    /** Taps the first visit's guides away, as a user does before using the screen. */
    private static void guidesSeen(ChartMappingActivity act) {
        for (android.view.ViewGroup content = act.findViewById(android.R.id.content); content.getChildCount() > 1; ) {
            long t = android.os.SystemClock.uptimeMillis();
            content.getChildAt(content.getChildCount() - 1).dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        }
    }

    /** The guide's tool-bar tip reads on its background and stands over the button its words tell of. */
    private static void tipOver(ChartMappingActivity act, View guide, int button) {
        TextView tip = guide.findViewById(R.id.view_guide_bottom_left_text);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the guide's frames lay it out
        int bg = ((android.graphics.drawable.ColorDrawable) tip.getBackground()).getColor();
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(tip.getCurrentTextColor(), bg) >= 4.5);
        android.graphics.Rect at = new android.graphics.Rect(), under = new android.graphics.Rect();
        tip.getGlobalVisibleRect(at);
        act.findViewById(button).getGlobalVisibleRect(under);
        assertTrue(tip.getText() + " " + at + " over " + under, at.width() > 0 && at.left >= under.left && at.left < under.right);
    }

    /** On a first visit the landscape guide, then the period and crosshair tips show in turn, a tap moving on. */
    @Test
    public void firstVisitGuidesShowInTurn() throws Exception {
        ChartMappingActivity act = open();
        java.util.Map<String, Integer> over = java.util.Map.of("Tap to change the period\n", R.id.tv_bottom_action_minutechart, "Tap to show the crosshair\n", R.id.iv_bottom_action_xyline);
        ChartJobsTest.guidesInTurn(act, (words, guide) -> { if (over.containsKey(words)) tipOver(act, guide, over.get(words)); },
                "Turn for landscape\n", "Tap to change the period\n", "Tap to show the crosshair\n");
    }

    /** From the portrait screen the tool bar's indicator button opens the portrait indicator list. */
    @Test
    public void indicatorButtonOpensThePortraitList() throws Exception {
        ChartMappingActivity act = open();
        guidesSeen(act);
        AppRun.tap(act.findViewById(R.id.iv_bottom_action_more));
        assertEquals(ChartFormularActivity.class.getName(), shadowOf(act).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A buy limit picked on the chart and its price line dragged lower is changed (cmd 13) after the confirmation. */
    @Test
    public void pendingOrderPriceDraggedOnTheChartIsModified() throws Exception {
        ChartMappingActivity act = open();
        AppRun.tap(act.findViewById(R.id.buy_price_layout));
        act.onPendingOrderParamsChanged(1.07f, 0f, 0f, false, true);
        AppRun.tap(act.findViewById(R.id.mapping_market_submit));
        confirm();
        assertTrue(AppRun.until(() -> toast().endsWith("@1.07000 pending")));
        int id = Integer.parseInt(toast().replaceAll("(?s).*#(\\d+).*", "$1"));
        MappingOrderTest.pickLine(act);
        act.onPendingOrderParamsChanged(1.065f, 0f, 0f, false, true);
        AppRun.tap(act.findViewById(R.id.mapping_market_submit));
        assertTrue(confirm().startsWith("Buy Limit"));
        assertTrue(AppRun.until(() -> "1.06500".equals(gw.com.android.model.DataManager.instance().getOrderModel(id).getString("OrderPrice"))));
        MappingOrderTest.pickLine(act);
        act.onOrderCloseOrder(AppRun.frag(act, ChartMappingTimeFragment.class).getPathPendingOrderGenerator());
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        assertTrue(AppRun.until(() -> toast().endsWith(" cancelled")));
    }

    /** A lot quick pick in the volume dialog of a pending order's line sets the order's volume. */
    @Test
    public void volumeQuickPickSetsThePendingOrderVolume() throws Exception {
        ChartMappingActivity act = open();
        AppRun.tap(act.findViewById(R.id.buy_price_layout));
        act.onPendingOrderParamsChanged(1.07f, 0f, 0f, false, true);
        act.onOrderVolumeEdit(0.01, 1, AppRun.frag(act, ChartMappingTimeFragment.class).getPathPendingOrderGenerator());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView lots = d.findViewById(R.id.morder_input_lot_fast_list);
        assertEquals(6, lots.getAdapter().getItemCount());
        AppRun.tap(AppRun.row(lots, 2));
        assertEquals("0.5", ((TextView) d.findViewById(R.id.mapping_market_lot)).getText().toString());
        assertTrue(AppRun.texts(d.getWindow().getDecorView()).contains("$500.00 USD"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); // past the OK button's 1 s guard
        AppRun.tap(d.findViewById(R.id.mapping_market_submit));
        AppRun.tap(act.findViewById(R.id.mapping_market_submit));
        String c = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_text)).getText().toString();
        assertTrue(c, c.contains("0.50 lots EURUSD@1.07000") && c.contains("$500.00 USD")); // not confirmed: nothing is placed
    }

    /** The result screen shows a filled order, or the reason a rejected one failed. */
    @Test
    public void resultScreenShowsTheFillOrTheFailure() throws Exception {
        ChartMappingActivity act = open();
        DataItemDetail d = new DataItemDetail();
        d.setStringValue("mSymbol", "EURUSD");
        d.setStringValue("mCurrentTag", "create_order");
        d.setIntValue("mTradeDir", 1);
        d.setStringValue("Volume", "0.5");
        assertTrue(result(act, d, MappingOrderResultActivity.RESULT_TYPE_SUCCESS).contains("EURUSD\n0.5 lots\n"));
        d.setIntValue("failCode", 89);
        assertTrue(result(act, d, MappingOrderResultActivity.RESULT_TYPE_FAILED).contains("EURUSD\nThe lot size must be at least 0.01.\n"));
    }

    private static String result(ChartMappingActivity act, DataItemDetail d, String type) {
        ActivityManager.showMappingOrderResultActivity(act, d, Configuration.ORIENTATION_PORTRAIT, type);
        Intent it = shadowOf(act).getNextStartedActivityForResult().intent;
        return AppRun.texts(Robolectric.buildActivity(MappingOrderResultActivity.class, it).setup().get().getWindow().getDecorView());
    }

    /** The price buttons show the spread; a period picked in the tool bar reloads the K chart in it. */
    @Test
    public void spreadBetweenThePricesAndThePeriodPickedInTheToolBar() throws Exception {
        ChartMappingActivity act = open();
        assertEquals("12", ((TextView) act.findViewById(R.id.spreed_view)).getText().toString());
        AppRun.tap(act.findViewById(R.id.tv_bottom_action_minutechart));
        RecyclerView list = act.findViewById(R.id.rv_minutechart_choose);
        assertEquals("H4\n", AppRun.texts(AppRun.row(list, 7)));
        AppRun.tap(AppRun.row(list, 7));
        AppRun.tap(act.findViewById(R.id.iv_bottom_action_confirm));
        java.util.List<com.velvino.chart.output.utils.GTTKDataModel> bars = com.velvino.chart.output.utils.GTTKDataManager.instance().mCacheList;
        AppRun.waitFor(() -> AppRun.frag(act, ChartMappingKFragment.class) != null && bars.size() == 400);
        assertEquals(14400, bars.get(1).priceTime - bars.get(0).priceTime);
        period(act, 5); // H4 to H1 reloads too
        assertEquals(3600, bars.get(1).priceTime - bars.get(0).priceTime);
    }

    /** Two lines drawn on the EURUSD H1 K chart, each kept with one OK, are back when the screen opens again; not on H4 nor another product. */
    @Test
    public void drawingIsSavedPerProductAndPeriodAndComesBack() throws Exception {
        ChartMappingActivity act = open();
        ChartMappingKFragment k = period(act, 5);
        AppRun.tap(act.findViewById(R.id.iv_bottom_action_text));
        AppRun.tap(AppRun.row(act.findViewById(R.id.rv_chart_action), 0));
        touch(k, 100, 60);
        assertEquals(1, lines(k));
        AppRun.tap(act.findViewById(R.id.iv_bottom_action_confirm));
        assertTrue(act.findViewById(R.id.ll_action_choose).isShown()); // one OK brings the tool bar back
        AppRun.tap(act.findViewById(R.id.iv_bottom_action_text)); // a second line
        AppRun.tap(AppRun.row(act.findViewById(R.id.rv_chart_action), 0));
        touch(k, 200, 120);
        assertEquals(2, lines(k));
        AppRun.tap(act.findViewById(R.id.iv_bottom_action_confirm));
        close();
        assertEquals(2, lines(period(open(), 5)));
        close();
        assertEquals(0, lines(period(open(), 7)));
        close();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ChartMappingActivity.class).putExtra("proCode", 102).putExtra("zoneType", 2);
        shown = build(it);
        assertEquals(0, lines(period(shown.get(), 5)));
        gw.com.android.app.GTConfig.instance().readChartGraphPreference().edit().clear().commit();
    }

    /** A horizontal line drawn, then picked with a tap, is deleted with a tap on its delete mark and stays gone after OK and on the next opening. */
    @Test
    public void drawingDeletedWithItsMarkStaysGone() throws Exception {
        ChartMappingActivity act = open();
        ChartMappingKFragment k = period(act, 5);
        AppRun.tap(act.findViewById(R.id.iv_bottom_action_text));
        AppRun.tap(((RecyclerView) act.findViewById(R.id.rv_chart_action)).getChildAt(0)); // horizontal line
        touch(k, 100, 30);
        touch(k, 100, 30);
        // the frame that shows its mark, as a device draws after the tap (the mark's area is set there)
        k.mKChartView.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(k.mKChartView.getWidth(), k.mKChartView.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(1, lines(k));
        touch(k, (int) k.mKChartView.getViewPortHandler().getContentRect().centerX(), 30); // the mark, mid-line
        assertEquals(0, lines(k));
        AppRun.tap(act.findViewById(R.id.iv_bottom_action_confirm));
        assertEquals(0, lines(k));
        close();
        assertEquals(0, lines(period(open(), 5)));
    }

    private static void touch(ChartMappingKFragment k, int x, int y) {
        long t = android.os.SystemClock.uptimeMillis();
        k.mKChartView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        k.mKChartView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    private static long lines(ChartMappingKFragment k) {
        return k.mKChartView.getPathList().stream().filter(p -> p instanceof com.velvino.chart.output.customer.editable.PathLineGenerator).count();
    }

    /** The tool bar's period entry i picked and confirmed; the K chart once its bars are in. */
    private static ChartMappingKFragment period(ChartMappingActivity act, int i) throws Exception {
        // opened in drawing mode (the landscape guide seen), the screen leaves it through its confirm bar
        if (!act.findViewById(R.id.ll_action_choose).isShown()) AppRun.tap(act.findViewById(R.id.iv_bottom_action_confirm));
        AppRun.tap(act.findViewById(R.id.tv_bottom_action_minutechart));
        AppRun.tap(AppRun.row(act.findViewById(R.id.rv_minutechart_choose), i));
        AppRun.tap(act.findViewById(R.id.iv_bottom_action_confirm));
        java.util.List<com.velvino.chart.output.utils.GTTKDataModel> bars = com.velvino.chart.output.utils.GTTKDataManager.instance().mCacheList;
        AppRun.waitFor(() -> AppRun.frag(act, ChartMappingKFragment.class) != null && bars.size() == 400);
        return AppRun.frag(act, ChartMappingKFragment.class);
    }
}
