/*
 * Static pass-throughs to View's own alpha, pivot, scale and horizontal translation setters, so
 * callers can apply view transforms through one class.
 */
package gw.com.android.utils;

import android.view.View;

/**
 * 视图变换的静态入口（侧滑菜单动画用）
 */
public final class ViewHelper {
    /**
     * Not instantiable, since every member is static.
     */
    private ViewHelper() {
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void setPivotX(View view, float pivotX) {
        view.setPivotX(pivotX);
    }

    public static void setPivotY(View view, float pivotY) {
        view.setPivotY(pivotY);
    }

    public static void setScaleX(View view, float scaleX) {
        view.setScaleX(scaleX);
    }

    public static void setScaleY(View view, float scaleY) {
        view.setScaleY(scaleY);
    }

    public static void setTranslationX(View view, float translationX) {
        view.setTranslationX(translationX);
    }
}
