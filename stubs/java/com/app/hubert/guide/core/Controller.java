// Stand-in for NewbieGuide's Controller: shows a guide's pages one after another as an overlay on the
// activity, a tap moving on; each show is counted in the "NewbieGuide" preferences under the label.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;

import java.util.Map;

public class Controller {
    private final Builder builder;
    private final ViewGroup content;
    private GuideLayout current;
    private int pageIndex;

    Controller(Builder builder) {
        this.builder = builder;
        content = builder.activity.findViewById(android.R.id.content);
    }

    void show() {
        SharedPreferences prefs = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        int count = prefs.getInt(builder.label, 0);
        if (count >= builder.showCounts || builder.pages.isEmpty()) return;
        prefs.edit().putInt(builder.label, count + 1).apply();
        showPage(0);
        if (builder.listener != null) builder.listener.onShowed(this);
    }

    private void showPage(int index) {
        pageIndex = index;
        current = new GuideLayout(builder.activity, builder.pages.get(index));
        content.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes the overlay down and tells the listener. */
    public void remove() {
        if (current == null) return;
        content.removeView(current);
        current = null;
        if (builder.listener != null) builder.listener.onRemoved(this);
    }

    private void next() {
        if (pageIndex + 1 < builder.pages.size()) {
            content.removeView(current);
            showPage(pageIndex + 1);
        } else {
            remove();
        }
    }

    @SuppressLint("ViewConstructor")
    private class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (page.layoutRes != 0) LayoutInflater.from(context).inflate(page.layoutRes, this, true);
            for (Map.Entry<View, HighlightOptions> e : page.highlights.entrySet()) {
                if (e.getValue().relativeGuide != null) {
                    View tip = e.getValue().relativeGuide.inflate(this);
                    tip.setTag(e.getKey());
                    addView(tip);
                }
            }
        }

        /** Where a highlighted view lies in this layout's coordinates. */
        private Rect area(View target) {
            int[] mine = new int[2], its = new int[2];
            getLocationInWindow(mine);
            target.getLocationInWindow(its);
            int left = its[0] - mine[0], top = its[1] - mine[1];
            return new Rect(left, top, left + target.getWidth(), top + target.getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            for (int i = 0; i < getChildCount(); i++) {
                View tip = getChildAt(i);
                if (!(tip.getTag() instanceof View)) continue;
                HighlightOptions options = page.highlights.get(tip.getTag());
                Rect area = area((View) tip.getTag());
                int top = options.relativeGuide.gravity == Gravity.TOP
                        ? area.top - options.relativeGuide.padding - tip.getMeasuredHeight()
                        : area.bottom + options.relativeGuide.padding;
                tip.layout(0, top, tip.getMeasuredWidth(), top + tip.getMeasuredHeight());
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(page.backgroundColor);
            for (View target : page.highlights.keySet()) {
                // Each highlight is cut out as a plain rectangle over the view's bounds, whereas
                // the NewbieGuide library draws highlights in the shape they were added with, such
                // as a circle or rounded rectangle.
                canvas.drawRect(new RectF(area(target)), clear);
            }
            canvas.restoreToCount(layer);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() != MotionEvent.ACTION_UP) return true;
            for (Map.Entry<View, HighlightOptions> e : page.highlights.entrySet()) {
                if (e.getValue().onClickListener != null && area(e.getKey()).contains((int) event.getX(), (int) event.getY())) {
                    e.getValue().onClickListener.onClick(e.getKey());
                }
            }
            next();
            return true;
        }
    }
}
