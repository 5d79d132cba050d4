/*
 * Supplies resource, view and click helpers to any implementer that can return a root view. Every
 * default method resolves its Context through getRootView, so that is the only method an
 * implementer must write. A null root view makes these helpers throw NullPointerException from
 * requireNonNull.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import gw.com.android.utils.OnNoDoubleClickListener;

import java.util.Objects;

import www.com.library.util.DeviceUtil;

public interface ViewHelper {
    default Context getContext() {
        return Objects.requireNonNull(getRootView()).getContext();
    }

    default <V extends View> V findViewById(int id) {
        return Objects.requireNonNull(getRootView()).findViewById(id);
    }

    default String getString(int id, Object... objs) {
        return getContext().getString(id, objs);
    }

    default Drawable getDrawable(int id) {
        return AppCompatResources.getDrawable(getContext(), id);
    }

    /**
     * Returns whole pixels, because getDimensionPixelSize converts the dimension and rounds it.
     */
    default int getDimen(int id) {
        return getContext().getResources().getDimensionPixelSize(id);
    }

    default int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    default ColorStateList createColorStateList(int color) {
        return ColorStateList.valueOf(getColor(color));
    }

    default ColorStateList getColorStateList(int id) {
        return ContextCompat.getColorStateList(getContext(), id);
    }

    default String[] getStringArray(int id) {
        return getContext().getResources().getStringArray(id);
    }

    default int[] getIntArray(int id) {
        return getContext().getResources().getIntArray(id);
    }

    /**
     * Must return a non-null view whenever a helper is used, since its Context backs all lookups.
     */
    View getRootView();

    default int px(int dip) {
        return DeviceUtil.instance().dip2px(dip, getContext());
    }

    default View.OnClickListener noFastClick(View.OnClickListener click) {
        // A null listener stays null, so callers can clear a click listener; otherwise the wrapper
        // forwards to the given listener only when OnNoDoubleClickListener calls onNoDoubleClick.
        if (click == null) {
            return null;
        }
        return new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                click.onClick(v);
            }
        };
    }
}
