/*
 * Builds a row of equal-width lot-size buttons inside a given LinearLayout and tracks which one is
 * selected. setLotList replaces all children with one TextView per value, each with margins only
 * toward its neighbours. A click restyles every child through toggleSelectStyle, stores the
 * clicked position in selectedIndex, then passes the button text to the registered callback.
 * selectedIndex is a child position in parent, so it matches a button only while parent holds just
 * these views.
 */
package gw.com.android.ui.trade.Fragment;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import fx.com.android.R;

import java.util.List;

import www.com.library.util.DeviceUtil;

final class LotFastInputAdapter {

    /**
     * -1 means no button is selected.
     */
    private int selectedIndex = -1;

    private final LinearLayout parent;

    private final int margin;

    /**
     * A no-op default lets clicks run before setOnLotClick is called without a null check.
     */
    private Consumer<String> onLotClick = s -> {
    };

    LotFastInputAdapter(LinearLayout parent) {
        this.parent = parent;
        // The 2dp gap is converted to pixels once and reused for every inner edge.
        margin = DeviceUtil.instance().dip2px(2.0F, parent.getContext());
    }

    /**
     * 设置点击手数事件
     */
    void setOnLotClick(Consumer<String> click) {
        if (click != null) onLotClick = click;
    }

    /**
     * 添加手数列表
     * 该操作会清空先前所有手数
     */
    void setLotList(List<String> lotValues) {
        // A null or empty list returns early, keeping the existing buttons and selection.
        if (lotValues == null || lotValues.isEmpty()) return;
        final Context context = parent.getContext();
        parent.removeAllViews();
        // Old positions no longer match the new children, so the selection is cleared.
        selectedIndex = -1;

        int index = 0;
        final int size = lotValues.size();
        for (String degree : lotValues) {
            TextView textView = createTextView(context, calculateMargin(index++, size));
            textView.setText(degree);
            textView.setOnClickListener(v -> {
                toggleSelectStyle(textView);
                onLotClick.accept(textView.getText().toString());
            });
            parent.addView(textView);
        }
    }

    /*
        取消手数选中状态
     */
    void unselectPrevious() {
        // Only the style is reset; selectedIndex keeps its value.
        if (selectedIndex < 0) return;

        final Context context = parent.getContext();
        final TextView old = (TextView) parent.getChildAt(selectedIndex);
        old.setSelected(false);
        old.setTextColor(context.getColor(R.color.color_666666));
        old.setBackgroundResource(R.drawable.bg_trade_item_normal);
    }

    private Rect calculateMargin(int index, int total) {
        // With 3 items and gap m: index 0 gets (0, m), index 1 gets (m, m), index 2 gets (m, 0); a
        // single item gets no margins.
        int left = index == 0 ? 0 : margin;
        int right = index == total - 1 ? 0 : margin;
        return new Rect(left, 0, right, 0);
    }

    private TextView createTextView(Context context, Rect margin) {
        final TextView view = new TextView(context);
        // Zero width with weight 1 splits the row width equally among the buttons.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        params.setMargins(margin.left, margin.top, margin.right, margin.bottom);
        view.setLayoutParams(params);
        view.setTextColor(context.getColor(R.color.color_666666));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.bg_trade_item_normal);
        return view;
    }

    private void toggleSelectStyle(TextView textView) {
        final Context context = parent.getContext();

        for (int i = 0; i < parent.getChildCount(); i++) {
            final TextView view = (TextView) parent.getChildAt(i);
            final boolean isSelect = textView == view;
            if (isSelect) selectedIndex = i;

            view.setSelected(isSelect);
            view.setTextColor(context.getColor(isSelect ? R.color.color_333333 : R.color.color_666666));
            view.setBackgroundResource(isSelect ? R.drawable.bg_trade_item_selected : R.drawable.bg_trade_item_normal);
        }
    }
}
