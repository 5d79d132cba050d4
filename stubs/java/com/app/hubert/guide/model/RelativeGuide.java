// Stand-in for NewbieGuide's RelativeGuide: a tip layout placed above (Gravity.TOP) or below (Gravity.BOTTOM)
// a highlighted view, padding pixels away from it.
package com.app.hubert.guide.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class RelativeGuide {
    public final int gravity, padding;
    private final int layout;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Lets the caller fill the inflated tip. */
    protected void onLayoutInflated(View view) {
    }

    public View inflate(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        onLayoutInflated(view);
        return view;
    }
}
