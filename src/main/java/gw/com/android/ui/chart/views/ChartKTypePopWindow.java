/*
 * Shows a drop-down window for picking the chart style (candle, bar or line) and switching four
 * price lines on or off, and reports each tap as a ChartTypeData.ChartMenu to the consumer set
 * through onMenuClick. Callers chain setLoggedIn, setChartType, toggleLines and setTheme and then
 * call show, which copies that state onto the views through adjustUI just before display.
 * adjustTheme builds the day or night backgrounds and icons in the constructor, and again only
 * when setTheme changes the mode; adjustUI just hands those cached drawables to the views. A tap
 * does not change the window's own state: the window closes, and the caller must update the
 * setters before the next show.
 */
package gw.com.android.ui.chart.views;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

import com.velvino.chart.output.utils.ChartRendererFactory;

import fx.com.android.R;

import gw.com.android.ui.chart.ChartTypeData;
import gw.com.android.utils.DrawableBuilder;

import java.util.Objects;

import www.com.library.dialog.BasePopWindow;
import www.com.library.util.CommonUtils;
import www.com.library.view.TintTextView;

public final class ChartKTypePopWindow extends BasePopWindow implements View.OnClickListener {
    /**
     * Used only to size the window: adjustHeight casts it to ViewGroup, so it must be one and must
     * contain the anchor view.
     */
    private View parentView;

    private boolean isLoggedIn;
    private boolean isNight;
    private ChartRendererFactory.ChartRendererType chartType;
    private boolean hasHollow;
    private boolean hasMaxMin;
    private boolean hasNow;
    private boolean hasOpen;

    private ConstraintLayout layout;
    private LinearLayout buttonGroup;
    private Button buttonCandle;
    private Button buttonBar;
    private Button buttonLine;
    private TintTextView textHollowLine;
    private TintTextView textMaxMinLine;
    private TintTextView textNewLine;
    private TintTextView textOpenLine;

    /**
     * Built by adjustTheme for the current day or night mode and read by adjustUI on every show.
     */
    private Drawable empty;
    private Drawable selectedBackgroundLeft;
    private Drawable selectedBackgroundMiddle;
    private Drawable selectedBackgroundRight;
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;

    /**
     * A no-op by default, so taps made before onMenuClick is called are dropped instead of
     * failing.
     */
    private Consumer<ChartTypeData.ChartMenu> menuClick = menu -> {
    };

    /**
     * adjustTheme writes to layout and buttonGroup, so those views must already be bound when it
     * runs here. It also fills the drawables that adjustUI needs, so the window is usable without
     * a call to setTheme.
     */
    public ChartKTypePopWindow(Activity activity, View view, boolean isNight, View parentView) {
        this.parentView = parentView;
        initPopWindow(activity, view, R.layout.dialog_chart_k_type, null);
        // The height covers the space from the anchor's bottom edge to the parent's bottom edge
        // (see adjustHeight).
        popWindow.setHeight(adjustHeight(view));
        this.isNight = isNight;
        adjustTheme(isNight);
    }

    @Override
    public void createPopWindow(View contentView) {
        layout = contentView.findViewById(R.id.dialog_layout);
        buttonGroup = contentView.findViewById(R.id.button_group);
        buttonCandle = contentView.findViewById(R.id.button_candle);
        buttonBar = contentView.findViewById(R.id.button_bar);
        buttonLine = contentView.findViewById(R.id.button_line);
        textHollowLine = contentView.findViewById(R.id.text_hollow_line);
        textMaxMinLine = contentView.findViewById(R.id.text_maxmin_line);
        textNewLine = contentView.findViewById(R.id.text_new_line);
        textOpenLine = contentView.findViewById(R.id.text_open_line);

        contentView.setOnClickListener(this);
        buttonCandle.setOnClickListener(this);
        buttonBar.setOnClickListener(this);
        buttonLine.setOnClickListener(this);
        textHollowLine.setOnClickListener(this);
        textMaxMinLine.setOnClickListener(this);
        textNewLine.setOnClickListener(this);
        textOpenLine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap that comes too soon after the previous one is ignored entirely: it neither closes
        // the window nor reports a choice.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        // Every registered view except layout closes the window before the consumer runs, so the
        // consumer sees it already hidden. Views that match no branch below, such as the content
        // root, report nothing.
        if (v != layout) {
            hidden();
        }

        if (v == buttonCandle) {
            menuClick.accept(ChartTypeData.ChartMenu.CHART_TYPE_CANDLE);
        } else if (v == buttonBar) {
            menuClick.accept(ChartTypeData.ChartMenu.CHART_TYPE_BAR);
        } else if (v == buttonLine) {
            menuClick.accept(ChartTypeData.ChartMenu.CHART_TYPE_LINE);
        } else if (v == textHollowLine) {
            menuClick.accept(ChartTypeData.ChartMenu.LINE_HOLLOW);
        } else if (v == textMaxMinLine) {
            menuClick.accept(ChartTypeData.ChartMenu.LINE_MAX_MIN_PRICE);
        } else if (v == textNewLine) {
            menuClick.accept(ChartTypeData.ChartMenu.LINE_NEW_PRICE);
        } else if (v == textOpenLine) {
            menuClick.accept(ChartTypeData.ChartMenu.LINE_OPEN_PRICE);
        }
    }

    public ChartKTypePopWindow setLoggedIn(boolean loggedIn) {
        isLoggedIn = loggedIn;
        return this;
    }

    /**
     * Drawables are rebuilt only on a real mode change. The layout and group backgrounds change at
     * once, but the button and icon drawables reach the views only when adjustUI runs on the next
     * show.
     */
    public ChartKTypePopWindow setTheme(boolean isNight) {
        if (this.isNight != isNight) {
            this.isNight = isNight;
            adjustTheme(isNight);
        }
        return this;
    }

    /**
     * Must be set to a non-null type before show: adjustUI switches on it, and a switch on a null
     * enum throws NullPointerException.
     */
    public ChartKTypePopWindow setChartType(ChartRendererFactory.ChartRendererType type) {
        chartType = type;
        return this;
    }

    /**
     * Each flag picks the checked or unchecked icon for one line option. The views keep their old
     * icons until the next show.
     */
    public ChartKTypePopWindow toggleLines(boolean hollow, boolean maxMin, boolean now, boolean open) {
        hasHollow = hollow;
        hasMaxMin = maxMin;
        hasNow = now;
        hasOpen = open;
        return this;
    }

    public ChartKTypePopWindow onMenuClick(Consumer<ChartTypeData.ChartMenu> click) {
        menuClick = click;
        return this;
    }

    @Override
    public void show() {
        // If the window is already visible this returns without refreshing, so setter changes made
        // while it is shown do not appear.
        if (hasShowing()) {
            return;
        }

        // Nothing is shown over a finishing activity. A null anchor falls back to the activity
        // window's decor view.
        if (!activity.isFinishing()) {
            if (view == null) {
                view = activity.getWindow().getDecorView();
            }
            adjustUI();

            popWindow.showAsDropDown(view);
        }
    }

    /**
     * Set initial state.
     */
    private void adjustUI() {
        // All three buttons are cleared first so that only the current type ends up highlighted. A
        // type that matches no case leaves all three unhighlighted.
        buttonCandle.setBackground(empty);
        buttonBar.setBackground(empty);
        buttonLine.setBackground(empty);

        switch (chartType) {
            case CANDLE_STICK:
                buttonCandle.setBackground(selectedBackgroundLeft);
                break;

            case BAR_CHART:
                buttonBar.setBackground(selectedBackgroundMiddle);
                break;

            case LINE_CHART:
                buttonLine.setBackground(selectedBackgroundRight);
                break;

            default:
                break;
        }

        // setCompoundDrawables draws with each drawable's own bounds, which adjustTheme fixed to
        // an iconSize square. The same two drawable instances are shared by all four texts.
        textHollowLine.setCompoundDrawables(hasHollow ? checkedDrawable : uncheckedDrawable, null, null, null);
        textMaxMinLine.setCompoundDrawables(hasMaxMin ? checkedDrawable : uncheckedDrawable, null, null, null);
        textNewLine.setCompoundDrawables(hasNow ? checkedDrawable : uncheckedDrawable, null, null, null);
        textOpenLine.setCompoundDrawables(hasOpen ? checkedDrawable : uncheckedDrawable, null, null, null);
        // The open-price option is shown only to logged-in users. Its checked or unchecked icon is
        // still set while it is hidden.
        textOpenLine.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
    }

    /**
     * Offsets an empty Rect from the view's coordinates into parentView's, so frame.top becomes
     * the view's top inside parentView. For example, a parent 1000 px high with the view's top at
     * 200 and a view height of 80 gives 1000 - 200 - 80 = 720, the space below the anchor.
     * offsetDescendantRectToMyCoords throws IllegalArgumentException if view is not a descendant
     * of parentView, and both heights read 0 before layout.
     */
    private int adjustHeight(View view) {
        int height = parentView.getHeight();
        Rect frame = new Rect();
        ((ViewGroup) parentView).offsetDescendantRectToMyCoords(view, frame);
        return height - frame.top - view.getHeight();
    }

    private void adjustTheme(boolean isNight) {
        layout.setBackground(new DrawableBuilder().roundCorner(DrawableBuilder.Corner.BOTTOM, activity, R.dimen.space_m)
                .background(activity, isNight ? R.color.color_17191e : R.color.color_f).build());

        // One corner radius is shared by the group outline and the end buttons' selected
        // backgrounds.
        final float corner = activity.getResources().getDimension(R.dimen.round_b);
        buttonGroup.setBackground(new DrawableBuilder().roundCorner(DrawableBuilder.Corner.ALL, corner)
                .border(activity, R.dimen.space_f, isNight ? R.color.color_606266 : R.color.color_f0f1f0)
                .background(activity, isNight ? R.color.color_2e333f : R.color.color_f)
                .build());
        buttonGroup.setDividerDrawable(new DrawableBuilder()
                .background(activity, isNight ? R.color.color_606266 : R.color.color_f0f1f0, R.dimen.space_f, 0)
                .build());

        // One builder carries the shared border and fill for all three selected backgrounds. Each
        // of them differs only in the roundCorner call made just before its build.
        DrawableBuilder selectedBuilder = new DrawableBuilder()
                .border(activity, R.dimen.space_f, !isNight ? R.color.color_f0f1f0 : R.color.color_606266)
                .background(activity, !isNight ? R.color.color_f1f3f2 : R.color.color_17191e);

        empty = new ColorDrawable(activity.getResources().getColor(R.color.transparent));
        selectedBackgroundLeft = selectedBuilder.roundCorner(DrawableBuilder.Corner.LEFT, corner).build();
        selectedBackgroundMiddle = selectedBuilder.roundCorner(DrawableBuilder.Corner.NONE, 0.0f).build();
        selectedBackgroundRight = selectedBuilder.roundCorner(DrawableBuilder.Corner.RIGHT, corner).build();

        // Bounds are set by hand because adjustUI uses setCompoundDrawables, which takes each
        // drawable's existing bounds. requireNonNull makes a missing icon resource fail here
        // rather than later. The checked icon is the same in both modes.
        final int iconSize = activity.getResources().getDimensionPixelSize(R.dimen.icon_size_a);
        checkedDrawable = ContextCompat.getDrawable(activity, R.mipmap.a_chartmenu_presentprice_p);
        uncheckedDrawable = ContextCompat.getDrawable(activity, isNight ? R.mipmap.a_chartmenu_presentprice_night : R.mipmap.a_chartmenu_presentprice);
        Objects.requireNonNull(checkedDrawable).setBounds(0, 0, iconSize, iconSize);
        Objects.requireNonNull(uncheckedDrawable).setBounds(0, 0, iconSize, iconSize);
    }
}
