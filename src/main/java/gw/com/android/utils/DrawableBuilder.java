/*
 * Fluent builder that records corner, border, background and icon settings and turns them into a
 * Drawable in build(). Each setter stores values and returns the same builder, so calls can be
 * chained in any order. The resource-ID overloads resolve dimensions, colors and drawables through
 * the given Context, then delegate to the raw-value overloads. build() stacks up to three layers
 * from bottom to top: a rounded PaintDrawable background, a stroked RoundRectShape border and the
 * icon, with one radii array from getRadii shared by both shapes. A color of 0 disables its layer,
 * so a fully transparent color can't be drawn.
 */
package gw.com.android.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Dynamically create {@link Drawable}
 * <p>
 * Add rounded corner, border, and background etc.
 */
public final class DrawableBuilder {

    /**
     * Selects which corners getRadii rounds; NONE gives square corners.
     */
    public enum Corner {
        NONE, ALL, LEFT, TOP, RIGHT, BOTTOM, TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT,
    }

    private Corner corner;
    private float cornerSize;
    private int borderSize;
    private int borderColor;
    private int backgroundColor;
    private int backgroundWidth;
    private int backgroundHeight;
    private Drawable icon;

    /**
     * With these defaults and no icon, build() finds no layers and returns null.
     */
    public DrawableBuilder() {
        this.corner = Corner.NONE;
        this.cornerSize = 0;
        this.borderSize = 0;
        this.borderColor = 0;
        this.backgroundColor = 0;
        this.backgroundWidth = 0;
        this.backgroundHeight = 0;
    }

    /** Round corner */

    public  DrawableBuilder roundCorner(Corner corner, Context context, int dimenResId) {
        // getDimension returns a float, so a fractional radius is kept, while the border overloads
        // round to whole pixels with getDimensionPixelSize.
        return roundCorner(corner, context.getResources().getDimension(dimenResId));
    }

    public  DrawableBuilder roundCorner(Corner corner, float size) {
        this.corner = corner;
        this.cornerSize = size;
        return this;
    }

    /** Border */

    public DrawableBuilder border(Context context, int sizeDimenResId, int colorResId) {
        return border(context.getResources().getDimensionPixelSize(sizeDimenResId),
                ContextCompat.getColor(context, colorResId));
    }

    /**
     * Despite the parameter names, colorSize is the stroke width in pixels and colorRes is an
     * already resolved color value, not a resource ID.
     */
    public DrawableBuilder border(int colorSize, int colorRes) {
        this.borderSize = colorSize;
        this.borderColor = colorRes;
        return this;
    }

    /** Background */

    public DrawableBuilder background(Context context, int colorResId) {
        return background(ContextCompat.getColor(context, colorResId), 0 , 0);
    }

    /**
     * A dimension ID of 0 is not looked up and means no size, so build() leaves that intrinsic
     * dimension unset.
     */
    public DrawableBuilder background(Context context, int colorResId, int widthDimenResId,
                                            int heightDimenResId) {
        return background(ContextCompat.getColor(context, colorResId),
                (widthDimenResId == 0 ? 0 : context.getResources().getDimensionPixelSize(widthDimenResId)),
                (heightDimenResId == 0 ? 0 : context.getResources().getDimensionPixelSize(heightDimenResId)));
    }

    public DrawableBuilder background(int from) {
        return background(from, 0, 0);
    }

    public DrawableBuilder background(int from, int width, int height) {
        this.backgroundColor = from;
        this.backgroundWidth = width;
        this.backgroundHeight = height;
        return this;
    }

    /** Icon */

    public DrawableBuilder icon(Context context, int dimenResId) {
        // dimenResId is passed to getDrawable, so it must name a drawable resource; if that
        // returns null, build() adds no icon layer.
        return icon(ContextCompat.getDrawable(context, dimenResId));
    }

    public DrawableBuilder icon(Drawable drawable) {
        this.icon = drawable;
        return this;
    }

    /** Create */

    public android.graphics.drawable.Drawable build() {
        // round corner radii
        float[] radii = getRadii(cornerSize, corner);

        // collection layers
        List<Drawable> drawables = new ArrayList<>();

        // background is the bottom layer
        if (this.backgroundColor != 0) {
            // Reached only for a nonzero backgroundColor. Width or height 0 leaves the intrinsic
            // size unset, and the drawable then takes whatever bounds it is given.
            PaintDrawable backgroundDrawable = new PaintDrawable(backgroundColor);
            backgroundDrawable.setCornerRadii(radii);
            if (backgroundWidth > 0) {
                backgroundDrawable.setIntrinsicWidth(backgroundWidth);
            }
            if (backgroundHeight > 0) {
                backgroundDrawable.setIntrinsicHeight(backgroundHeight);
            }
            drawables.add(backgroundDrawable);
        }

        // border above the background
        ShapeDrawable borderDrawable = null;
        // Needs both a positive width and a nonzero color. A RoundRectShape with no inset or inner
        // radii is a filled rounded rectangle, and the STROKE style turns it into an outline.
        if (borderSize > 0 && borderColor != 0) {
            borderDrawable = new ShapeDrawable(
                    new RoundRectShape(radii, null, null));
            Paint paint = borderDrawable.getPaint();
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderSize);
            drawables.add(borderDrawable);
        }

        // icon on top
        if (icon != null) {
            drawables.add(icon);
        }

        // several layers are combined, a single one is returned as is
        if (drawables.size() > 1) {
            // Layers are drawn in list order, so the background, border and icon order set above
            // is the z-order.
            LayerDrawable layerDrawable = new LayerDrawable(drawables.toArray(new Drawable[0]));
            if (borderDrawable != null) {
                // A stroke is centered on the shape's edge, so half of it would fall outside the
                // bounds. Insetting the border layer by half the width keeps the whole stroke
                // visible; borderSize 5 gives an inset of 2 after integer division.
                int halfBorder = borderSize / 2;
                layerDrawable.setLayerInset(drawables.indexOf(borderDrawable),
                        halfBorder, halfBorder, halfBorder, halfBorder);
            }
            return layerDrawable;
        } else if (drawables.size() == 1) {
            // A single layer is returned unwrapped; the border inset above applies only when
            // layers are combined.
            return drawables.get(0);
        }

        return null;
    }

    /**
     * In {@link RoundRectShape}, the outer radii:
     * 0 to 3: top left(x&y), top right, bottom right, bottom left
     */
    private static float[] getRadii(float radius, Corner corner) {
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left. Each rounded corner gets radius in both slots; for example, TOP with radius
        // 8 gives {8,8,8,8,0,0,0,0}.
        switch (corner) {
            case ALL:
                return new float[] {
                        radius, radius, radius, radius,
                        radius, radius, radius, radius };
            case LEFT:
                return new float[] {
                        radius, radius, 0, 0,
                        0, 0, radius, radius };
            case TOP:
                return new float[] {
                        radius, radius, radius, radius,
                        0, 0, 0, 0 };
            case RIGHT:
                return new float[] {
                        0, 0, radius, radius,
                        radius, radius, 0, 0 };
            case BOTTOM:
                return new float[] {
                        0, 0, 0, 0,
                        radius, radius, radius, radius };
            case TOP_LEFT:
                return new float[] {
                        radius, radius, 0, 0,
                        0, 0, 0, 0 };
            case TOP_RIGHT:
                return new float[] {
                        0, 0, radius, radius,
                        0, 0, 0, 0 };
            case BOTTOM_RIGHT:
                return new float[] {
                        0, 0, 0, 0,
                        radius, radius, 0, 0 };
            case BOTTOM_LEFT:
                return new float[] {
                        0, 0, 0, 0,
                        0, 0, radius, radius };
            case NONE:
            default:
                return new float[] {
                        0, 0, 0, 0,
                        0, 0, 0, 0 };
        }
    }

}
