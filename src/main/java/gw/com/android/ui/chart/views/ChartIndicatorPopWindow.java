/*
 * Builds and runs a bottom-sheet chart settings panel. The caller sets chart type, login state and
 * line flags through chained setters. show() then paints every selection from those fields and
 * from ChartConfig and GTConfig. Style buttons and line toggles update a local field and are
 * reported through the menu consumer. Indicator rows record a pending pick and are reported
 * through mainClick or subClick, while the hide-main toggle writes GTConfig at once. Each tap ends
 * by repainting the whole panel, and dismiss() writes out pending picks and clears them.
 */
package gw.com.android.ui.chart.views;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartRendererFactory;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.GTConfig;
import gw.com.android.ui.chart.ChartTypeData;

import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

/**
 * 图表设置：K线样式（蜡烛、美国线、折线）、价格线开关、主图指标与副图指标选择、隐藏主图指标、指标参数入口。
 * Indicator choices are saved in ChartConfig when the sheet closes, where the caller recalculates: till then
 * the chart's live bars keep the indicators it shows.
 */
public final class ChartIndicatorPopWindow extends BottomSheetDialog implements View.OnClickListener {
    private final Activity activity;
    private final RecyclerClickListener mainClick, subClick;
    private final View buttonCandle, buttonBar, buttonLine;
    private final TextView textHollow, textMaxMin, textNew, textOpen, textHideMain;
    private final LinearLayout mainGroup, subGroup;
    /**
     * A no-op default lets onClick call accept without a null check when onMenuClick was never
     * called.
     */
    private Consumer<ChartTypeData.ChartMenu> menuClick = menu -> {
    };
    private boolean isLoggedIn;
    /**
     * Null until setChartType runs; while null, none of the three style buttons is shown selected.
     */
    private ChartRendererFactory.ChartRendererType chartType;
    private boolean hasHollow, hasMaxMin, hasNow, hasOpen;
    /**
     * Names tapped since the last dismiss. Null means no pick, so the highlight falls back to the
     * value stored in ChartConfig.
     */
    private String pickedMain, pickedSub;

    public ChartIndicatorPopWindow(Activity activity, RecyclerClickListener mainClick, RecyclerClickListener subClick) {
        super(activity, R.style.BottomAnimDialogStyle);
        this.activity = activity;
        this.mainClick = mainClick;
        this.subClick = subClick;
        setContentView(R.layout.dialog_chart_indicator);
        buttonCandle = findViewById(R.id.button_candle);
        buttonBar = findViewById(R.id.button_bar);
        buttonLine = findViewById(R.id.button_line);
        textHollow = findViewById(R.id.text_hollow_line);
        textMaxMin = findViewById(R.id.text_maxmin_line);
        textNew = findViewById(R.id.text_new_line);
        textOpen = findViewById(R.id.text_open_line);
        textHideMain = findViewById(R.id.text_hide_main);
        mainGroup = findViewById(R.id.layout_main_indicator);
        subGroup = findViewById(R.id.layout_sub_indicator);
        // The settings entry is not kept as a field. All nine views route to the one onClick
        // below, which tells them apart by id.
        for (View v : new View[]{buttonCandle, buttonBar, buttonLine, textHollow, textMaxMin, textNew, textOpen, textHideMain,
                findViewById(R.id.text_indicator_set)}) {
            v.setOnClickListener(this);
        }
    }

    /**
     * Replaces rather than adds, so only the last consumer given is notified. It returns this for
     * chaining, like the other setters.
     */
    public ChartIndicatorPopWindow onMenuClick(Consumer<ChartTypeData.ChartMenu> click) {
        menuClick = click;
        return this;
    }

    public ChartIndicatorPopWindow setLoggedIn(boolean loggedIn) {
        isLoggedIn = loggedIn;
        return this;
    }

    public ChartIndicatorPopWindow setChartType(ChartRendererFactory.ChartRendererType type) {
        chartType = type;
        return this;
    }

    /** Checked states of the hollow, max/min, current and open price lines, shown on the next show(). */
    public ChartIndicatorPopWindow toggleLines(boolean hollow, boolean maxMin, boolean now, boolean open) {
        hasHollow = hollow;
        hasMaxMin = maxMin;
        hasNow = now;
        hasOpen = open;
        return this;
    }

    @Override
    public void show() {
        // States are applied before super.show() so the sheet never appears with the previous
        // session's selections.
        adjustUI();
        super.show();
    }

    private void adjustUI() {
        buttonCandle.setSelected(chartType == ChartRendererFactory.ChartRendererType.CANDLE_STICK);
        buttonBar.setSelected(chartType == ChartRendererFactory.ChartRendererType.BAR_CHART);
        buttonLine.setSelected(chartType == ChartRendererFactory.ChartRendererType.LINE_CHART);
        textHollow.setSelected(hasHollow);
        textMaxMin.setSelected(hasMaxMin);
        textNew.setSelected(hasNow);
        textOpen.setSelected(hasOpen);
        // The open-price (position) line is offered only to logged-in users.
        textOpen.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        textHideMain.setSelected(GTConfig.instance().isHideMainIndicator());
        // A pending pick wins over the saved type. With "MA" saved and "BOLL" just tapped, BOLL is
        // highlighted although ChartConfig still holds MA until dismiss.
        fillIndicators(mainGroup, ChartTypeData.instance().getChartSupIndicator(), pickedMain != null ? pickedMain : ChartConfig.instance().getMainKType(), true);
        fillIndicators(subGroup, ChartTypeData.instance().getChartInfIndicator(), pickedSub != null ? pickedSub : ChartConfig.instance().getSecondKType(), false);
    }

    private void fillIndicators(LinearLayout group, String[] names, String current, boolean isMain) {
        // Cleared first because adjustUI rebuilds both lists on every tap; without it, rows would
        // pile up. A null names array leaves the group empty.
        group.removeAllViews();
        if (names == null) return;
        for (int i = 0; i < names.length; i++) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_chart_indicator, group, false);
            item.setText(names[i]);
            // Exact string match; a null current selects no row, since equals(null) is false.
            item.setSelected(names[i].equals(current));
            // The loop index is copied into a final local so the click lambda can capture it.
            final int position = i;
            item.setOnClickListener(v -> selectIndicator(position, names[position], isMain));
            group.addView(item);
        }
    }

    private void selectIndicator(int position, String name, boolean isMain) {
        // The listener receives only a "name" key, plus the row's index in the names array as the
        // position.
        DataItemDetail item = new DataItemDetail();
        item.setStringValue("name", name);
        if (isMain) {
            pickedMain = name;
            mainClick.onClick(position, item);
        } else {
            pickedSub = name;
            subClick.onClick(position, item);
        }
        // Repaints after the callback so the highlight moves to the new pick at once.
        adjustUI();
    }

    @Override
    public void dismiss() {
        // Only lists the user touched are written, so an untouched list keeps its stored type.
        if (pickedMain != null) {
            ChartConfig.instance().setMainKType(pickedMain);
            ChartConfig.instance().saveMainKType();
        }
        if (pickedSub != null) {
            ChartConfig.instance().setSecondKType(pickedSub);
            ChartConfig.instance().saveSecondKType();
        }
        // Cleared so the next show() highlights from ChartConfig again rather than from a stale
        // pick.
        pickedMain = pickedSub = null;
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_hide_main) {
            // Hide-main bypasses menuClick and adjustUI. The flag is flipped in GTConfig and only
            // this view's selected state is refreshed.
            GTConfig.instance().setHideMainIndicator(!GTConfig.instance().isHideMainIndicator());
            v.setSelected(GTConfig.instance().isHideMainIndicator());
            return;
        }
        if (id == R.id.text_indicator_set) {
            // dismiss() runs first, so a pending main pick is already in ChartConfig when
            // getMainKType is read for the formula screen.
            dismiss();
            ActivityManager.showChartFormularActivity(activity, 0, ChartConfig.instance().getMainKType(),
                    ChartConfig.instance().isScreenPort(), false);
            return;
        }
        // Any id not matched maps to LINE_OPEN_PRICE. Of the registered views, only text_open_line
        // reaches that branch, since hide-main and the settings entry return above.
        ChartTypeData.ChartMenu menu = id == R.id.button_candle ? ChartTypeData.ChartMenu.CHART_TYPE_CANDLE
                : id == R.id.button_bar ? ChartTypeData.ChartMenu.CHART_TYPE_BAR
                : id == R.id.button_line ? ChartTypeData.ChartMenu.CHART_TYPE_LINE
                : id == R.id.text_hollow_line ? ChartTypeData.ChartMenu.LINE_HOLLOW
                : id == R.id.text_maxmin_line ? ChartTypeData.ChartMenu.LINE_MAX_MIN_PRICE
                : id == R.id.text_new_line ? ChartTypeData.ChartMenu.LINE_NEW_PRICE
                : ChartTypeData.ChartMenu.LINE_OPEN_PRICE;
        // Style choices are exclusive and overwrite chartType, while the four line flags flip. The
        // local copy is updated so the repaint below shows the tap even if the consumer does
        // nothing.
        switch (menu) {
            case CHART_TYPE_CANDLE:
                chartType = ChartRendererFactory.ChartRendererType.CANDLE_STICK;
                break;
            case CHART_TYPE_BAR:
                chartType = ChartRendererFactory.ChartRendererType.BAR_CHART;
                break;
            case CHART_TYPE_LINE:
                chartType = ChartRendererFactory.ChartRendererType.LINE_CHART;
                break;
            case LINE_HOLLOW:
                hasHollow = !hasHollow;
                break;
            case LINE_MAX_MIN_PRICE:
                hasMaxMin = !hasMaxMin;
                break;
            case LINE_NEW_PRICE:
                hasNow = !hasNow;
                break;
            default:
                hasOpen = !hasOpen;
                break;
        }
        menuClick.accept(menu);
        // Runs after the consumer, so any values it pushed back through the setters are what the
        // panel then shows.
        adjustUI();
    }
}
