/*
 * Base for editable chart drawing paths. It keeps normal and selected paint pairs, draws the
 * direction, rotate and delete control icons, and builds circular hit areas for them. It also
 * converts a point's x index to and from a time label through the minute helper from
 * PathCalculateUtils. doMove clears needResetPixelValue while a drag is under way and sets it when
 * the drag ends, so calculatePixelValueByXValue re-derives x from the stored time label only
 * outside a drag. onDraw stores the formatter before handing drawing to onDrawPath.
 */
package com.velvino.chart.output.customer.editable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.io.Serializable;
import java.text.DecimalFormat;

public abstract class PathGeneratorBase implements Serializable, PathDrawer {
    public PathType mPathType;
    /**
     * False during a drag and true after initPaintInfo or when a move finishes;
     * calculatePixelValueByXValue re-maps x from the time label only while this is true.
     */
    protected boolean needResetPixelValue;
    /**
     * Replaced on each onDraw call so onDrawPath and the code it reaches can format values with
     * the caller's formatter.
     */
    protected DecimalFormat mDecimalFormat;
    /* 各种尺寸定义 */
    public static float RADIUS_WIDTH = 20;
    public static float FRAME_TEXT_PADDING = 15;
    public static float FRAME_HALF_WIDTH = 25;
    /**
     * 控制点边框宽度
     */
    public static float FRAME_STROKE_WIDTH = 2;
    /**
     * 线宽
     */
    public static float LINE_STROKE_WIDTH = RADIUS_WIDTH * 0.25f;
    public static float LINE_WIDTH = 3;
    public static float TEXT_PENDING = 10;
    public static int TOUCH_CHECK_HALF_WIDTH = 20;
    /**
     * Holds 40, twice TOUCH_CHECK_HALF_WIDTH, but the two are separate fields, so changing one
     * does not update the other.
     */
    public static int TOUCH_CHECK_WIDTH = 40;
    /**
     * Each paint kind is kept as a normal/selected pair; until the matching setter runs, both stay
     * null and the getters return null.
     */
    private GeneratorPaintInfo mStrokePaintSelected = null;
    private GeneratorPaintInfo mStrokePaintNormal = null;
    private GeneratorPaintInfo mLinePaintSelected = null;
    private GeneratorPaintInfo mLinePaintNormal = null;
    private GeneratorPaintInfo mContentPaintSelected = null;
    private GeneratorPaintInfo mContentPaintNormal = null;
    /* 实际绘制使用的数组 */
    protected float[] mLineBuffer;

    public void setStrokePaint(GeneratorPaintInfo normalPaint, GeneratorPaintInfo selectedPaint) {
        mStrokePaintNormal = normalPaint;
        mStrokePaintSelected = selectedPaint;
    }

    public void setLinePaint(GeneratorPaintInfo normalPaint, GeneratorPaintInfo selectedPaint) {
        mLinePaintNormal = normalPaint;
        mLinePaintSelected = selectedPaint;
    }

    public void setContentPaint(GeneratorPaintInfo normalPaint, GeneratorPaintInfo selectedPaint) {
        mContentPaintNormal = normalPaint;
        mContentPaintSelected = selectedPaint;
    }

    public GeneratorPaintInfo getStrokePaintSelected() {
        return mStrokePaintSelected;
    }

    public GeneratorPaintInfo getStrokePaintNormal() {
        return mStrokePaintNormal;
    }

    public GeneratorPaintInfo getLinePaintSelected() {
        return mLinePaintSelected;
    }

    public GeneratorPaintInfo getLinePaintNormal() {
        return mLinePaintNormal;
    }

    public GeneratorPaintInfo getContentPaintSelected() {
        return mContentPaintSelected;
    }

    public GeneratorPaintInfo getContentPaintNormal() {
        return mContentPaintNormal;
    }

    public PathType getPathType() {
        return mPathType;
    }

    /**
     * The flag is cleared before the subclass refresh so calculations during the drag keep the
     * moved pixel x. It is set only on the final event, when upFlag is true, so later calculations
     * re-map from time labels.
     */
    public void doMove(float offsetX, float offsetY, boolean upFlag) {
        needResetPixelValue = false;
        doMoveRefresh(offsetX, offsetY, upFlag);
        if (upFlag) {
            needResetPixelValue = true;
        }
    }

    /**
     * Receives the drag offset; upFlag marks the final event of the move, after which doMove
     * allows pixel values to be recomputed.
     */
    abstract protected void doMoveRefresh(float offsetX, float offsetY, boolean upFlag);


    abstract public boolean calculatePointValueArray();

    /**
     * Empty by default; subclasses that react to chart scaling override it.
     */
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    /**
     * Strict comparisons keep the control point inside the content area; a point on or outside the
     * edge is neither drawn nor given a new hit path, so the path keeps its previous shape.
     */
    protected void doDrawDirectionPoint(Canvas canvas, float x, float y, GeneratorPathInfo directionSelectPath) {
        if (x > PathCalculateUtils.getViewPortHandler().contentLeft() && x < PathCalculateUtils.getViewPortHandler().contentRight()) {
            if (y > PathCalculateUtils.getViewPortHandler().contentTop() && y < PathCalculateUtils.getViewPortHandler().contentBottom()) {
                doDrawNoLimitDirectionPoint(canvas, x, y, directionSelectPath);
            }
        }
    }

    protected void doDrawNoLimitDirectionPoint(Canvas canvas, float x, float y, GeneratorPathInfo directionSelectPath) {
        directionSelectPath.reset();
        directionSelectPath.moveTo(x, y);
        float radius = RADIUS_WIDTH;
        // With a null canvas nothing is drawn, but the hit circle below is still rebuilt, so this
        // can refresh the touch area alone.
        if (canvas != null) {
            boolean selected = getPathSelectedValue();
            if (selected) {
                // The icon is scaled into a square of side 2 * RADIUS_WIDTH centred on the point,
                // for example 40 pixels with the default radius; the int casts truncate the float
                // coordinates.
                canvas.drawBitmap(PathCalculateUtils.getDirectionBitmap(), null
                        , new Rect((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius))
                        , null);
            }
        }
        // The hit area is a circle of RADIUS_WIDTH around the point, built whether or not the icon
        // was drawn.
        directionSelectPath.reset();
        directionSelectPath.addCircle(x, y, radius, Path.Direction.CW);
        directionSelectPath.close();
    }

    /**
     * Unlike the direction and delete icons, the rotate icon has no bounded variant here, so this
     * draws at any coordinates.
     */
    protected void doDrawNoLimitRotatePoint(Canvas canvas, float x, float y, GeneratorPathInfo rotationSelectPath) {
        rotationSelectPath.reset();
        rotationSelectPath.moveTo(x, y);
        float radius = RADIUS_WIDTH;
        if (canvas != null) {
            boolean selected = getPathSelectedValue();
            if (selected) {
                canvas.drawBitmap(PathCalculateUtils.getRotateBitmap(), null
                        , new Rect((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius))
                        , null);
            }
        }
        rotationSelectPath.reset();
        rotationSelectPath.addCircle(x, y, radius, Path.Direction.CW);
        rotationSelectPath.close();
    }

    protected void doDrawDeletePoint(Canvas canvas, float x, float y, GeneratorPathInfo deleteSelectPath) {
        doDrawDeletePoint(canvas, x, y, deleteSelectPath, false);
    }

    /**
     * @param needShow 是否强制显示的标志
     */
    protected void doDrawDeletePoint(Canvas canvas, float x, float y, GeneratorPathInfo deleteSelectPath, boolean needShow) {
        // Same strict content-area check as for the direction point; outside it, the delete hit
        // path is left unchanged.
        if (x > PathCalculateUtils.getViewPortHandler().contentLeft() && x < PathCalculateUtils.getViewPortHandler().contentRight()) {
            if (y > PathCalculateUtils.getViewPortHandler().contentTop() && y < PathCalculateUtils.getViewPortHandler().contentBottom()) {
                doDrawNoLimitDeletePoint(canvas, x, y, deleteSelectPath, needShow);
            }
        }
    }

    protected void doDrawNoLimitDeletePoint(Canvas canvas, float x, float y, GeneratorPathInfo deleteSelectPath) {
        doDrawNoLimitDeletePoint(canvas, x, y, deleteSelectPath, false);
    }

    protected void doDrawNoLimitDeletePoint(Canvas canvas, float x, float y, GeneratorPathInfo deleteSelectPath, boolean needShow) {
        deleteSelectPath.reset();
        deleteSelectPath.moveTo(x, y);
        float radius = RADIUS_WIDTH;
        if (canvas != null) {
            // Non-short-circuit OR: the delete icon shows when forced by needShow or when the path
            // is selected, and getPathSelectedValue is still called either way.
            boolean selected = needShow | getPathSelectedValue();
            if (selected) {
                canvas.drawBitmap(PathCalculateUtils.getDeleteBitmap(), null
                        , new Rect((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius))
                        , null);
            }
        }
        deleteSelectPath.reset();
        deleteSelectPath.addCircle(x, y, radius, Path.Direction.CW);
        deleteSelectPath.close();
    }

    /**
     * Picks the selected or normal member of the pair; the result is null if setLinePaint was
     * never called.
     */
    protected Paint getLinePaint(boolean selected) {
        if (selected) {
            return getLinePaintSelected();
        } else {
            return getLinePaintNormal();
        }
    }

    protected Paint getStrokePaint(boolean selected) {
        if (selected) {
            return getStrokePaintSelected();
        } else {
            return getStrokePaintNormal();
        }
    }

    protected Paint getContentPaint(boolean selected) {
        if (selected) {
            return getContentPaintSelected();
        } else {
            return getContentPaintNormal();
        }
    }

    protected Paint getPointMaskPaint(boolean selected) {
        // The Paint copy constructor is used so that changing style and alpha does not alter the
        // shared stroke paint.
        Paint paint = new Paint(getStrokePaint(selected));
        paint.setStyle(Paint.Style.FILL);
        // 102 out of 255 gives about 40 percent opacity for the translucent fill.
        paint.setAlpha(102);
        return paint;
    }

    protected Paint getContentMaskPaint(boolean selected) {
        Paint paint = new Paint(getContentPaint(selected));
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(102);
        return paint;
    }

    @Override
    public void initPaintInfo() {
        // Setting the flag first lets the next calculation re-map every point from its time label.
        needResetPixelValue = true;
        initPathInfo();
        // Pairs that were never set are skipped; each non-null paint info is re-initialized.
        if (mStrokePaintSelected != null)
            mStrokePaintSelected.initPaint();
        if (mStrokePaintNormal != null)
            mStrokePaintNormal.initPaint();
        if (mLinePaintSelected != null)
            mLinePaintSelected.initPaint();
        if (mLinePaintNormal != null)
            mLinePaintNormal.initPaint();
        if (mContentPaintSelected != null)
            mContentPaintSelected.initPaint();
        if (mContentPaintNormal != null)
            mContentPaintNormal.initPaint();
    }

    public void onDraw(Canvas canvas, DecimalFormat df) {
        // Must be stored before onDrawPath runs, since drawing code reads mDecimalFormat.
        mDecimalFormat = df;
        onDrawPath(canvas);
    }

    public boolean isPathLinePaintDashEnabled() {
        // Default is dashed; subclasses override this to draw solid lines.
        return true;
    }

    abstract public void resetSelectedState();

    abstract public boolean isPathSelected(Point touch);

    abstract public boolean getPathSelectedValue();

    abstract public boolean isDirectionSelected(Point touch);

    abstract public boolean getDirectionSelectedValue();

    abstract public boolean isDeleteSelected(Point touch);

    abstract public boolean getDeleteSelectedValue();

    /**
     * Fills in the time label for a point's index. If the index has no label (outside the loaded
     * data), the last time is kept as a reference together with an offset from the last index. With 100
     * entries, x = 105 gives offset 6, and x = -3 gives -102. Other indices with no label leave
     * the reference fields as they were. Without a minute helper the point is left unchanged.
     */
    protected void verifyPointXValue(PathPoint point) {
        // The helper is fetched again on each call rather than cached.
        if (point == null || PathCalculateUtils.getMinuteHelper() == null) return;
        // The cast truncates the x value, so 3.7 looks up index 3.
        int origIndex = (int) point.x;
        point.xValue = PathCalculateUtils.getMinuteHelper().getTimeByIndex(origIndex);
        // An empty label means the index has no time within the loaded data.
        if (TextUtils.isEmpty(point.xValue)) {
            if (PathCalculateUtils.getMinuteHelper() != null) {
                int dataCount = PathCalculateUtils.getMinuteHelper().getSize();
                if (dataCount > 0) {
                    point.tempReferenceValue = PathCalculateUtils.getMinuteHelper().getLastTime();
                    if (point.x >= dataCount) {
                        point.tempReferenceIndex = (int) point.x - (dataCount - 1);
                    } else if (point.x < 0) {
                        point.tempReferenceIndex = (int) point.x - (dataCount - 1);
                    }
                }
            }
        }
    }

    protected boolean calculatePixelValueByXValue(PathPoint point) {
        // A null point counts as success so callers do not treat it as a failed mapping.
        if (point == null) return true;
        // Without a helper, or during a drag, x is left as it is and the method reports success.
        if (PathCalculateUtils.getMinuteHelper() != null && needResetPixelValue) {
            float xNewValue = PathCalculateUtils.getMinuteHelper().getIndexByTime(point.xValue);
            // getIndexByTime returns -1 when the label is not found, so the reference time plus
            // offset is tried next.
            if (xNewValue != -1) {
                point.x = xNewValue;
            } else {
                xNewValue = PathCalculateUtils.getMinuteHelper().getIndexByTime(point.tempReferenceValue);
                if (xNewValue != -1) {
                    // If the reference time maps to index 99 and the stored offset is 6, x becomes
                    // 105, which restores a point placed beyond the last entry.
                    point.x = xNewValue + point.tempReferenceIndex;
                } else {
                    // Neither the label nor the reference time could be found, so x is left
                    // unchanged and failure is reported.
                    return false;
                }
            }
        }
        return true;
    }
}
