/*
 * Holds one user-drawn chart line of three kinds: a horizontal line, a vertical line, or a
 * two-anchor line whose LineSegmentType makes it a finite segment, a ray from the start anchor, or
 * a line across the whole content area. The two anchors are kept in chart value space in
 * startPoint and endPoint. The shared four-slot mLineBuffer is turned back into pixels by
 * calculatePointValueArray before drawing and before a move. drawPathBean rebuilds pathLine,
 * pathStart and pathEnd from those pixels, with or without a canvas, and the hit-test methods read
 * those paths or the anchors to set the isSelected flags. doMoveRefresh reads the flags to decide
 * which anchor a drag changes, so a hit test has to run before the move that depends on it.
 */
package com.velvino.chart.output.customer.editable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.Log;

import java.util.Arrays;

import www.com.library.app.Logger;

public class PathLineGenerator extends PathGeneratorBase {
    /**
     * Null when built with the three-argument constructor; doCalculateWide then skips extension,
     * isPathSelected runs no line check, and doDrawPathLineCircle takes its non-STRAIGHT branch.
     */
    public LineSegmentType mLineSegmentType;
    /**
     * After drawPathBean this holds the frame polygon around the drawn, possibly extended, line
     * for LINE_SEGMENT, which doCheckStraight hit-tests, and the bare full-width or full-height
     * line for horizontal and vertical types.
     */
    public GeneratorPathInfo pathLine = new GeneratorPathInfo();
    /**
     * Outline of the delete handle, filled by the delete-point helpers and tested only in
     * isDeleteSelected.
     */
    public GeneratorPathInfo pathStart = new GeneratorPathInfo();
    /**
     * Outline of the direction handle at the end anchor, tested in isPathSelected and
     * isDirectionSelected.
     */
    public GeneratorPathInfo pathEnd = new GeneratorPathInfo();
    /**
     * Set by the doCheck methods; together with isSelectedEnd it decides whether doMoveRefresh
     * moves the whole segment.
     */
    public boolean isSelectedLine = false;
    /**
     * True after isDeleteSelected hits pathStart; it never counts toward getPathSelectedValue.
     */
    public boolean isSelectedStart = false;
    /**
     * True after a hit on pathEnd; doMoveRefresh checks it first and then moves only the end
     * anchor.
     */
    public boolean isSelectedEnd = false;
    /**
     * Anchors in chart value space, written from mLineBuffer after pixelsToValue;
     * calculatePointValueArray maps them back to pixels.
     */
    public PathPoint startPoint = new PathPoint();
    public PathPoint endPoint = new PathPoint();

    public PathLineGenerator(float startX, float startY, float stopX, float stopY, PathType pathType, LineSegmentType lineSegmentType) {
        init(startX, startY, stopX, stopY, pathType, lineSegmentType);
    }

    /**
     * Horizontal and vertical lines need only one anchor, so the stop slots are passed as 0 and
     * the segment type as null.
     */
    public PathLineGenerator(float startX, float startY, PathType pathType) {
        init(startX, startY, 0, 0, pathType, null);
    }

    public void init(float startX, float startY, float stopX, float stopY, PathType pathType, LineSegmentType lineSegmentType) {
        this.mPathType = pathType;
        this.mLineSegmentType = lineSegmentType;

        // A fresh buffer on each init: slots 0 and 1 are the start, 2 and 3 the end, in pixels
        // until the conversion below turns them into chart values.
        mLineBuffer = new float[4];
        if (pathType == PathType.LINE_SEGMENT) {
            mLineBuffer[0] = startX;
            mLineBuffer[1] = startY;
            if ((this.mLineSegmentType == LineSegmentType.STRAIGHT) || (this.mLineSegmentType == LineSegmentType.RADIAL)) {
                mLineBuffer[2] = stopX;
            } else {
                mLineBuffer[2] = stopX;
            }
            mLineBuffer[3] = stopY;
            // Converts all four slots in place from pixels to chart values.
            PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);
        } else if (pathType == PathType.LINE_HORIZONTAL) {
            mLineBuffer[0] = startX;
            mLineBuffer[1] = startY;
            // For horizontal and vertical types slots 2 and 3 are still 0 here, so endPoint
            // receives whatever pixel (0, 0) converts to.
            PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);
        } else if (pathType == PathType.LINE_VERTICAL) {
            mLineBuffer[0] = startX;
            mLineBuffer[1] = startY;
            PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);
        }
        startPoint.x = mLineBuffer[0];
        verifyPointXValue(startPoint);
        startPoint.y = mLineBuffer[1];
        endPoint.x = mLineBuffer[2];
        verifyPointXValue(endPoint);
        endPoint.y = mLineBuffer[3];

    }

    @Override
    public String toString() {
        return "PathLineGenerator{" +
                "pathLine=" + pathLine +
                ", pathStart=" + pathStart +
                ", pathEnd=" + pathEnd +
                ", isSelectedLine=" + isSelectedLine +
                ", isSelectedStart=" + isSelectedStart +
                ", isSelectedEnd=" + isSelectedEnd +
                ", startPoint=" + startPoint +
                ", endPoint=" + endPoint +
                ", mPathType=" + mPathType +
                '}';
    }

    @Override
    public void onDrawPath(Canvas drawCanvas) {
        // Exceptions from building or painting are printed and swallowed, so the caller's draw
        // pass goes on; the paths may then be only partly built.
        try {
            drawPathBean(drawCanvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initPathInfo() {
        // A null canvas makes drawPathBean compute the pixel buffer and the three hit-test paths
        // without painting, so hit tests have shapes to work on before the first onDrawPath.
        drawPathBean(null);
    }

    @Override
    public void resetSelectedState() {
        isSelectedStart = false;
        isSelectedLine = false;
        isSelectedEnd = false;
    }

    @Override
    public boolean isPathSelected(Point pixelPoint) {
        // The end handle is tested first and a hit returns at once, so a touch on the handle
        // selects the handle rather than the line, and isSelectedLine keeps its earlier value.
        if (this.getPathType() == PathType.LINE_SEGMENT) {
            isSelectedEnd = PathCalculateUtils.pointInPath(pathEnd, pixelPoint);
            if (isSelectedEnd) {
                return true;
            }
            // A null segment type matches no branch and leaves isSelectedLine unchanged.
            if (this.mLineSegmentType == LineSegmentType.STRAIGHT) {
                doCheckStraight(pixelPoint);
            } else if (this.mLineSegmentType == LineSegmentType.SEGMENT) {
                doCheckSegment(pixelPoint);
            } else if (this.mLineSegmentType == LineSegmentType.RADIAL) {
                doCheckRadial(pixelPoint);
            }
        } else if (this.getPathType() == PathType.LINE_VERTICAL) {
            doCheckVerticalLine(pixelPoint);
        } else if (this.getPathType() == PathType.LINE_HORIZONTAL) {
            doCheckHorizontalLine(pixelPoint);
        }

        return getPathSelectedValue();
    }

    @Override
    public boolean getPathSelectedValue() {
        // For segments a hit on the line or on the end handle counts; any path type other than the
        // three listed gives false.
        if (this.getPathType() == PathType.LINE_SEGMENT) {
            if (isSelectedLine || isSelectedEnd) {
                return true;
            }
        } else if (this.getPathType() == PathType.LINE_VERTICAL) {
            return isSelectedLine;
        } else if (this.getPathType() == PathType.LINE_HORIZONTAL) {
            return isSelectedLine;
        }
        return false;
    }

    @Override
    public boolean isDeleteSelected(Point pixelPoint) {
        // Only the delete handle is tested; the result is also kept in isSelectedStart for
        // getDeleteSelectedValue.
        isSelectedStart = PathCalculateUtils.pointInPath(pathStart, pixelPoint);
        if (isSelectedStart) {
            return true;
        }
        return false;
    }

    @Override
    public boolean getDeleteSelectedValue() {
        return isSelectedStart;
    }

    @Override
    public boolean isDirectionSelected(Point pixelPoint) {
        // Horizontal and vertical lines have no direction handle, so they give false and leave
        // isSelectedEnd as it was.
        if (this.mPathType == PathType.LINE_SEGMENT) {
            isSelectedEnd = PathCalculateUtils.pointInPath(pathEnd, pixelPoint);
            if (isSelectedEnd) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean getDirectionSelectedValue() {
        return isSelectedEnd;
    }

    /**
     * Builds a line at the start anchor's pixel y from the left to the right content edge and
     * tests it against a square of side 2 × TOUCH_CHECK_WIDTH centred on the touch; for a touch at
     * (100, 200) the square runs from (100 − w, 200 − w) to (100 + w, 200 + w).
     */
    private void doCheckHorizontalLine(Point pixelPoint) {
        final Point mPointStart = PathCalculateUtils.getPoint(startPoint, mLineBuffer, PathCalculateUtils.getTransformer());
        int y = mPointStart.y;
        isSelectedLine = PathCalculateUtils.isLineIntersectRectangle(new Point((int) PathCalculateUtils.getViewPortHandler().contentLeft(), y),
                new Point((int) PathCalculateUtils.getViewPortHandler().contentRight(), y),
                new Point(pixelPoint.x - TOUCH_CHECK_WIDTH, pixelPoint.y - TOUCH_CHECK_WIDTH),
                new Point(pixelPoint.x + TOUCH_CHECK_WIDTH, pixelPoint.y + TOUCH_CHECK_WIDTH));
    }

    /**
     * Same test as the horizontal check, with a vertical line at the start anchor's pixel x
     * running from the content top to the content bottom.
     */
    private void doCheckVerticalLine(Point pixelPoint) {
        final Point mPointStart = PathCalculateUtils.getPoint(startPoint, mLineBuffer, PathCalculateUtils.getTransformer());
        int x = mPointStart.x;
        isSelectedLine = PathCalculateUtils.isLineIntersectRectangle(new Point(x, (int) PathCalculateUtils.getViewPortHandler().contentTop()),
                new Point(x, (int) PathCalculateUtils.getViewPortHandler().contentBottom()),
                new Point(pixelPoint.x - TOUCH_CHECK_WIDTH, pixelPoint.y - TOUCH_CHECK_WIDTH),
                new Point(pixelPoint.x + TOUCH_CHECK_WIDTH, pixelPoint.y + TOUCH_CHECK_WIDTH));
    }

    /**
     * Tests a ray from the start anchor's pixel to a content edge, chosen by comparing the two
     * anchors in chart value space; the branches cover equal x values, equal y values and the
     * sloped case.
     */
    private void doCheckRadial(Point pixelPoint) {
        final Point mPointStart = PathCalculateUtils.getPoint(startPoint, mLineBuffer, PathCalculateUtils.getTransformer());
        // Equal x values: the ray is vertical and runs to the content top when the start's y value
        // is smaller, otherwise to the content bottom.
        if ((startPoint.x == endPoint.x)) {
            if (startPoint.y < endPoint.y) {
                isSelectedLine = PathCalculateUtils.isLineIntersectRectangle(new Point(mPointStart.x, (int) PathCalculateUtils.getViewPortHandler().contentTop()),
                        mPointStart,
                        new Point(pixelPoint.x - TOUCH_CHECK_WIDTH, pixelPoint.y - TOUCH_CHECK_WIDTH),
                        new Point(pixelPoint.x + TOUCH_CHECK_WIDTH, pixelPoint.y + TOUCH_CHECK_WIDTH));
            } else {
                isSelectedLine = PathCalculateUtils.isLineIntersectRectangle(new Point(mPointStart.x, (int) PathCalculateUtils.getViewPortHandler().contentBottom()),
                        mPointStart,
                        new Point(pixelPoint.x - TOUCH_CHECK_WIDTH, pixelPoint.y - TOUCH_CHECK_WIDTH),
                        new Point(pixelPoint.x + TOUCH_CHECK_WIDTH, pixelPoint.y + TOUCH_CHECK_WIDTH));
            }
        } else if ((startPoint.y == endPoint.y)) {
            // Equal y values: the ray runs to the left content edge when the start's x value is
            // greater, otherwise to the right edge.
            if (startPoint.x > endPoint.x) {
                isSelectedLine = PathCalculateUtils.isLineIntersectRectangle(new Point((int) PathCalculateUtils.getViewPortHandler().contentLeft(), mPointStart.y),
                        mPointStart,
                        new Point(pixelPoint.x - TOUCH_CHECK_WIDTH, pixelPoint.y - TOUCH_CHECK_WIDTH),
                        new Point(pixelPoint.x + TOUCH_CHECK_WIDTH, pixelPoint.y + TOUCH_CHECK_WIDTH));
            } else {
                isSelectedLine = PathCalculateUtils.isLineIntersectRectangle(new Point((int) PathCalculateUtils.getViewPortHandler().contentRight(), mPointStart.y),
                        mPointStart,
                        new Point(pixelPoint.x - TOUCH_CHECK_WIDTH, pixelPoint.y - TOUCH_CHECK_WIDTH),
                        new Point(pixelPoint.x + TOUCH_CHECK_WIDTH, pixelPoint.y + TOUCH_CHECK_WIDTH));
            }
        } else {
            // Sloped case: getCrossPoint gives where the line through both anchor pixels meets the
            // bottom content edge when the start's y value is greater, or the top edge otherwise,
            // and the tested segment runs from the start pixel to that point.
            final Point mPointStart1 = PathCalculateUtils.getPoint(startPoint, mLineBuffer, PathCalculateUtils.getTransformer());
            final Point mPointStop1 = PathCalculateUtils.getPoint(endPoint, mLineBuffer, PathCalculateUtils.getTransformer());
            if (startPoint.y > endPoint.y) {
                isSelectedLine = PathCalculateUtils.isLineIntersectRectangle(mPointStart,
                        PathCalculateUtils.getCrossPoint((int) PathCalculateUtils.getViewPortHandler().contentLeft(),
                                (int) PathCalculateUtils.getViewPortHandler().contentBottom(),
                                (int) PathCalculateUtils.getViewPortHandler().contentRight(),
                                (int) PathCalculateUtils.getViewPortHandler().contentBottom(),
                                mPointStart1, mPointStop1),
                        new Point(pixelPoint.x - TOUCH_CHECK_WIDTH, pixelPoint.y - TOUCH_CHECK_WIDTH),
                        new Point(pixelPoint.x + TOUCH_CHECK_WIDTH, pixelPoint.y + TOUCH_CHECK_WIDTH));
            } else {
                isSelectedLine = PathCalculateUtils.isLineIntersectRectangle(PathCalculateUtils.getCrossPoint((int) PathCalculateUtils.getViewPortHandler().contentLeft(),
                                (int) PathCalculateUtils.getViewPortHandler().contentTop(),
                                (int) PathCalculateUtils.getViewPortHandler().contentRight(),
                                (int) PathCalculateUtils.getViewPortHandler().contentTop(),
                                mPointStart1, mPointStop1), mPointStart,
                        new Point(pixelPoint.x - TOUCH_CHECK_WIDTH, pixelPoint.y - TOUCH_CHECK_WIDTH),
                        new Point(pixelPoint.x + TOUCH_CHECK_WIDTH, pixelPoint.y + TOUCH_CHECK_WIDTH));
            }
        }
    }

    /**
     * A finite segment between the two anchor pixels, tested with the same square touch box as the
     * other checks.
     */
    private void doCheckSegment(Point pixelPoint) {
        isSelectedLine = PathCalculateUtils.isLineIntersectRectangle(PathCalculateUtils.getPoint(startPoint, mLineBuffer, PathCalculateUtils.getTransformer()),
                PathCalculateUtils.getPoint(endPoint, mLineBuffer, PathCalculateUtils.getTransformer()),
                new Point(pixelPoint.x - TOUCH_CHECK_WIDTH, pixelPoint.y - TOUCH_CHECK_WIDTH),
                new Point(pixelPoint.x + TOUCH_CHECK_WIDTH, pixelPoint.y + TOUCH_CHECK_WIDTH));
    }

    /**
     * Tests against the frame polygon left in pathLine by the last drawPathBean, widened by
     * TOUCH_CHECK_HALF_WIDTH, so the result reflects the anchors as they stood at that build.
     */
    private void doCheckStraight(Point pixelPoint) {
        isSelectedLine = PathCalculateUtils.pointInPath(pathLine, pixelPoint, TOUCH_CHECK_HALF_WIDTH);
    }

    @Override
    protected void doMoveRefresh(float moveX, float moveY, boolean isActionUp) {
        // The move deltas are in pixels, so the buffer is first refreshed from the stored chart
        // values into pixels; the move is skipped if that fails.
        if (!calculatePointValueArray()) return;
        // All four slots move by the same pixel delta whatever is selected; the branches below
        // decide which of them are copied back into the anchors.
        mLineBuffer[0] = mLineBuffer[0] + moveX;
        mLineBuffer[1] = mLineBuffer[1] + moveY;
        mLineBuffer[2] = mLineBuffer[2] + moveX;
        mLineBuffer[3] = mLineBuffer[3] + moveY;
        // The pixel copy is kept so the bounds tests below can still run after the buffer has been
        // turned into chart values.
        float[] oldPixels = mLineBuffer.clone();
        PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);
        if (this.mPathType == PathType.LINE_HORIZONTAL) {
            // A horizontal line follows the drag only while its new pixel y is strictly inside the
            // content area; beyond it the anchor keeps its old value and the line stays at the
            // edge.
            if ((oldPixels[1] > PathCalculateUtils.getViewPortHandler().contentTop()) && (oldPixels[1] < PathCalculateUtils.getViewPortHandler().contentBottom())) {
                startPoint.y = mLineBuffer[1];
                verifyPointXValue(startPoint);
            }
        } else if (this.mPathType == PathType.LINE_VERTICAL) {
            // Vertical lines likewise follow only between the left and right content edges, and
            // verifyPointXValue runs only on the final move when isActionUp is true.
            if ((oldPixels[0] > PathCalculateUtils.getViewPortHandler().contentLeft()) && (oldPixels[0] < PathCalculateUtils.getViewPortHandler().contentRight())) {
                startPoint.x = mLineBuffer[0];
                if (isActionUp) {
                    verifyPointXValue(startPoint);
                }
            }
        } else {
            if (isSelectedEnd) {//被选中的是结束点
                // x and y are checked separately, so when the finger goes past the right edge the
                // end's x stays put while its y keeps following.
                if ((oldPixels[2] > PathCalculateUtils.getViewPortHandler().contentLeft()) && (oldPixels[2] < PathCalculateUtils.getViewPortHandler().contentRight())) {
                    endPoint.x = mLineBuffer[2];
                    if (isActionUp) {
                        verifyPointXValue(endPoint);
                    }
                }
                if ((oldPixels[3] > PathCalculateUtils.getViewPortHandler().contentTop()) && (oldPixels[3] < PathCalculateUtils.getViewPortHandler().contentBottom())) {
                    endPoint.y = mLineBuffer[3];
                }
            } else if (isSelectedLine) {//被选中的是整条线
                // The whole line moves with no bounds check; when neither isSelectedEnd nor
                // isSelectedLine is set, no anchor changes.
                startPoint.x = mLineBuffer[0];
                if (isActionUp) {
                    verifyPointXValue(startPoint);
                }
                startPoint.y = mLineBuffer[1];
                endPoint.x = mLineBuffer[2];
                if (isActionUp) {
                    verifyPointXValue(endPoint);
                }
                endPoint.y = mLineBuffer[3];
            }
        }
    }

    @Override
    public boolean calculatePointValueArray() {
        // If either anchor fails calculatePixelValueByXValue the method returns false before
        // pointValuesToPixel, and when the end fails slots 0 and 1 are left holding the start's
        // chart values; drawPathBean and doMoveRefresh stop on false.
        if (!calculatePixelValueByXValue(startPoint)) {
            return false;
        }
        mLineBuffer[0] = startPoint.x;
        mLineBuffer[1] = startPoint.y;
        if (!calculatePixelValueByXValue(endPoint)) {
            return false;
        }
        mLineBuffer[2] = endPoint.x;
        mLineBuffer[3] = endPoint.y;
        // After this in-place conversion every slot holds pixels, which is the space that drawing,
        // frame building and doMoveRefresh's deltas work in.
        PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);
        Logger.e("Dev", "PathLineGenerator.calculatePointValueArray.mLineBuffer=" + Arrays.toString(mLineBuffer));
        return true;
    }

    private void drawPathBean(Canvas drawCanvas) {
        // Paths are cleared first, so when the conversion fails they stay empty instead of keeping
        // shapes from an earlier position.
        pathStart.reset();
        pathLine.reset();
        pathEnd.reset();

        if (!calculatePointValueArray()) {
            return;
        }
        if (this.getPathType() == PathType.LINE_HORIZONTAL) {
            doDrawPathVerticalAndHorizontal(drawCanvas);
        } else if (this.getPathType() == PathType.LINE_VERTICAL) {
            doDrawPathVerticalAndHorizontal(drawCanvas);
        } else if (this.getPathType() == PathType.LINE_SEGMENT) {
            // doCalculateWide overwrites the buffer with edge points before the line is drawn;
            // doDrawPathLineCircle recomputes the anchors afterwards so the handles are placed on
            // them.
            doCalculateWide();
            doDrawPathLine(drawCanvas);
            doDrawPathLineCircle(drawCanvas);
        }
    }

    private void doCalculateWide() {
        // A finite segment or a null type keeps the anchor pixels as they are.
        if ((this.mLineSegmentType == null) || (this.mLineSegmentType == LineSegmentType.SEGMENT)) {
            return;
        }
        final float left = PathCalculateUtils.getViewPortHandler().contentLeft();
        final float top = PathCalculateUtils.getViewPortHandler().contentTop();
        final float right = PathCalculateUtils.getViewPortHandler().contentRight();
        final float bottom = PathCalculateUtils.getViewPortHandler().contentBottom();
        // Equal pixel rows: a radial line extends its end to the right or left content edge,
        // whichever side the end already lies on, while a straight line spans from the left edge
        // to the right edge.
        if ((mLineBuffer[3] - mLineBuffer[1]) == 0) {
            if (this.mLineSegmentType == LineSegmentType.RADIAL) {
                if ((mLineBuffer[2] - mLineBuffer[0]) > 0) {
                    mLineBuffer[2] = right;
                } else {
                    mLineBuffer[2] = left;
                }
            } else if (this.mLineSegmentType == LineSegmentType.STRAIGHT) {
                mLineBuffer[0] = left;
                mLineBuffer[2] = right;
            }
        } else if ((mLineBuffer[2] - mLineBuffer[0]) == 0) {
            // Equal pixel columns: a radial line goes to the bottom edge when its end lies lower
            // on screen (pixel y grows downward) and to the top otherwise, while a straight line
            // spans top to bottom.
            if (this.mLineSegmentType == LineSegmentType.RADIAL) {
                if ((mLineBuffer[3] - mLineBuffer[1]) > 0) {
                    mLineBuffer[3] = bottom;
                } else {
                    mLineBuffer[3] = top;
                }
            } else if (this.mLineSegmentType == LineSegmentType.STRAIGHT) {
                mLineBuffer[1] = top;
                mLineBuffer[3] = bottom;
            }
        } else {
            // Both pixel differences are nonzero in this branch, so the slope is finite and
            // nonzero and the divisions by it below are defined.
            float slope = (mLineBuffer[1] - mLineBuffer[3]) / (mLineBuffer[0] - mLineBuffer[2]);//斜率
            Log.d("doCalculateWide", "doCalculateWide.slope=" + slope + "，left=" + left + "，top=" + top + "，right=" + right + "，bottom=" + bottom);
            float x1, y1, x2, y2;//与原图表四边的交点坐标
            // y of the line at the left edge, clamped to top..bottom; x1 is then recomputed from
            // the clamped y, so (x1, y1) is where the line enters the content area on its left
            // side, for buffer (100, 100, 200, 200) in a content area 0, 0, 400, 300: slope 1 and
            // yTmp1 0, giving (0, 0).
            float yTmp1 = (left - mLineBuffer[2]) * slope + mLineBuffer[3];
            if (yTmp1 < top) {
                y1 = top;
            } else if (yTmp1 > bottom) {
                y1 = bottom;
            } else {
                y1 = yTmp1;
            }
            x1 = (y1 - mLineBuffer[3]) / slope + mLineBuffer[2];

            // The same at the right edge; in that example yTmp2 is 400, clamps to 300, and x2
            // becomes (300 − 200) / 1 + 200 = 300, giving (300, 300).
            float yTmp2 = (right - mLineBuffer[2]) * slope + mLineBuffer[3];
            if (yTmp2 < top) {
                y2 = top;
            } else if (yTmp2 > bottom) {
                y2 = bottom;
            } else {
                y2 = yTmp2;
            }
            x2 = (y2 - mLineBuffer[3]) / slope + mLineBuffer[2];
            // A radial line keeps its start and takes the crossing on the end's side: in the
            // example both coordinates grow from start to end, so the end becomes (max x, max y) =
            // (300, 300).
            if (this.mLineSegmentType == LineSegmentType.RADIAL) {
                if ((mLineBuffer[0] < mLineBuffer[2]) && (mLineBuffer[1] < mLineBuffer[3])) {
                    mLineBuffer[2] = Math.max(x1, x2);
                    mLineBuffer[3] = Math.max(y1, y2);
                } else if ((mLineBuffer[0] > mLineBuffer[2]) && (mLineBuffer[1] > mLineBuffer[3])) {
                    mLineBuffer[2] = Math.min(x1, x2);
                    mLineBuffer[3] = Math.min(y1, y2);
                } else if ((mLineBuffer[0] < mLineBuffer[2]) && (mLineBuffer[1] > mLineBuffer[3])) {
                    mLineBuffer[2] = Math.max(x1, x2);
                    mLineBuffer[3] = Math.min(y1, y2);
                } else if ((mLineBuffer[0] > mLineBuffer[2]) && (mLineBuffer[1] < mLineBuffer[3])) {
                    mLineBuffer[2] = Math.min(x1, x2);
                    mLineBuffer[3] = Math.max(y1, y2);
                }
            } else if (this.mLineSegmentType == LineSegmentType.STRAIGHT) {
                // A straight line replaces both ends, spanning (0, 0) to (300, 300) in the
                // example.
                mLineBuffer[0] = x1;
                mLineBuffer[1] = y1;
                mLineBuffer[2] = x2;
                mLineBuffer[3] = y2;
            }
        }
    }

    private void doDrawPathVerticalAndHorizontal(Canvas drawCanvas) {
        RectF bigRect;
        // The selection band, FRAME_HALF_WIDTH either side of the line across the full content
        // width or height, is only painted with a canvas; it is built in pathLine and then
        // discarded.
        if (getPathSelectedValue()) {
            if (drawCanvas != null) {
                pathLine.reset();
                if (mPathType == PathType.LINE_HORIZONTAL) {
                    bigRect = new RectF(PathCalculateUtils.getViewPortHandler().contentLeft(),
                            mLineBuffer[1] - FRAME_HALF_WIDTH,
                            PathCalculateUtils.getViewPortHandler().contentRight(),
                            mLineBuffer[1] + FRAME_HALF_WIDTH);
                } else {
                    bigRect = new RectF(mLineBuffer[0] - FRAME_HALF_WIDTH,
                            PathCalculateUtils.getViewPortHandler().contentTop(),
                            mLineBuffer[0] + FRAME_HALF_WIDTH,
                            PathCalculateUtils.getViewPortHandler().contentBottom());
                }
                pathLine.addRect(bigRect, Path.Direction.CW);
                drawCanvas.drawPath(pathLine, getStrokePaint(getPathSelectedValue()));
            }
        }
        // pathLine is rebuilt as the bare line even without a canvas, and this is what it holds
        // afterwards.
        pathLine.reset();
        pathLine.setFillType(Path.FillType.WINDING);
        if (mPathType == PathType.LINE_HORIZONTAL) {
            pathLine.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[1]);
            pathLine.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[1]);
        } else if (mPathType == PathType.LINE_VERTICAL) {
            pathLine.moveTo(mLineBuffer[0], PathCalculateUtils.getViewPortHandler().contentTop());
            pathLine.lineTo(mLineBuffer[0], PathCalculateUtils.getViewPortHandler().contentBottom());
        }
        if (drawCanvas != null) {
            drawCanvas.drawPath(pathLine, getLinePaint(isSelectedLine));
        }

        if (getPathSelectedValue()) {
            // The delete handle is placed only while the line lies strictly inside the content
            // area on its moving axis; otherwise pathStart keeps the empty state from
            // drawPathBean.
            boolean isDraw = (mLineBuffer[0] > PathCalculateUtils.getViewPortHandler().contentLeft()) && (mLineBuffer[0] < PathCalculateUtils.getViewPortHandler().contentRight()) && (mPathType == PathType.LINE_VERTICAL);
            isDraw = isDraw || ((mLineBuffer[1] > PathCalculateUtils.getViewPortHandler().contentTop()) && (mLineBuffer[1] < PathCalculateUtils.getViewPortHandler().contentBottom()) && (mPathType == PathType.LINE_HORIZONTAL));
            if (isDraw) {
                float drawDeletePointX;
                float drawDeletePointY;
                if (mPathType == PathType.LINE_HORIZONTAL) {
                    // Mid-way along the line, so a content area from x 0 to x 400 puts the handle
                    // at x 200.
                    drawDeletePointX = (PathCalculateUtils.getViewPortHandler().contentLeft() + PathCalculateUtils.getViewPortHandler().contentRight()) / 2;
                    drawDeletePointY = mLineBuffer[1];
                    doDrawNoLimitDeletePoint(drawCanvas, drawDeletePointX, drawDeletePointY, pathStart);
                } else if (mPathType == PathType.LINE_VERTICAL) {
                    drawDeletePointX = mLineBuffer[0];
                    drawDeletePointY = (PathCalculateUtils.getViewPortHandler().contentTop() + PathCalculateUtils.getViewPortHandler().contentBottom()) / 2;
                    doDrawNoLimitDeletePoint(drawCanvas, drawDeletePointX, drawDeletePointY, pathStart);
                }
            }
        }
    }

    private void doDrawPathLine(Canvas drawCanvas) {
        // The line between the possibly extended buffer points is painted first; pathLine is then
        // reused for the frame.
        pathLine.reset();
        pathLine.moveTo(mLineBuffer[0], mLineBuffer[1]);
        pathLine.lineTo(mLineBuffer[2], mLineBuffer[3]);
        if (drawCanvas != null) {
            drawCanvas.drawPath(pathLine, getLinePaint(isSelectedLine));
        }

        pathLine.reset();
        // The frame is built even when nothing is selected and no canvas is given, so
        // doCheckStraight has a shape to test; it is painted only while selected.
        doDrawPathLineFrame();
        if (getPathSelectedValue()) {
            if (drawCanvas != null) {
                drawCanvas.drawPath(pathLine, getStrokePaint(getPathSelectedValue()));
            }
        }
    }

    private void doDrawPathLineCircle(Canvas drawCanvas) {
        // The buffer still holds the edge points from doCalculateWide; recomputing puts the anchor
        // pixels back so the handles sit on the anchors.
        calculatePointValueArray();//重新计算控制点坐标
        // STRAIGHT draws its delete handle with doDrawDeletePoint, the other types with the
        // NoLimit variant; both fill pathStart and pathEnd, which the delete and direction hit
        // tests read.
        if (mLineSegmentType == LineSegmentType.STRAIGHT) {
            doDrawDeletePoint(drawCanvas, mLineBuffer[0], mLineBuffer[1], pathStart);
            doDrawNoLimitDirectionPoint(drawCanvas, mLineBuffer[2], mLineBuffer[3], pathEnd);
        } else {//start和end删除锚点均在锚点所在线条的两端
            doDrawNoLimitDeletePoint(drawCanvas, mLineBuffer[0], mLineBuffer[1], pathStart);
            doDrawNoLimitDirectionPoint(drawCanvas, mLineBuffer[2], mLineBuffer[3], pathEnd);
        }
    }

    private void doDrawPathLineFrame() {
        // eX and eY make an offset at right angles to the line of length FRAME_HALF_WIDTH: with
        // |dx| 3, |dy| 4 and a half-width of 10, x / y is 0.75, eX is sqrt(100 / 1.5625) = 8 and
        // eY is 6, a length of 10 square to (3, 4) once signed as (8, −6).
        float x = Math.abs(mLineBuffer[2] - mLineBuffer[0]);
        float y = Math.abs(mLineBuffer[3] - mLineBuffer[1]);
        float eX, eY;
        eX = (y == 0) ? 0 : (float) Math.sqrt(Math.pow(FRAME_HALF_WIDTH, 2) / (Math.pow((x / y), 2) + 1));
        // A horizontal line (y 0) gives eX 0 and eY FRAME_HALF_WIDTH, while a vertical one gives
        // eX FRAME_HALF_WIDTH and eY 0 through the general formula.
        eY = (y == 0) ? FRAME_HALF_WIDTH : ((x / y) * eX);
        // The eight branches choose the offset's signs by direction so the four corners trace a
        // band of width 2 × FRAME_HALF_WIDTH around the line; when both ends coincide no branch
        // matches and the path receives only the close.
        if (mLineBuffer[3] - mLineBuffer[1] > 0 && (mLineBuffer[2] - mLineBuffer[0]) > 0) {//向右下
            pathLine.moveTo(mLineBuffer[0] - eX, mLineBuffer[1] + eY);
            pathLine.lineTo(mLineBuffer[2] - eX, mLineBuffer[3] + eY);
            pathLine.lineTo(mLineBuffer[2] + eX, mLineBuffer[3] - eY);
            pathLine.lineTo(mLineBuffer[0] + eX, mLineBuffer[1] - eY);
        } else if (mLineBuffer[3] - mLineBuffer[1] < 0 && (mLineBuffer[2] - mLineBuffer[0]) > 0) { //向右上
            pathLine.moveTo(mLineBuffer[0] + eX, mLineBuffer[1] + eY);
            pathLine.lineTo(mLineBuffer[2] + eX, mLineBuffer[3] + eY);
            pathLine.lineTo(mLineBuffer[2] - eX, mLineBuffer[3] - eY);
            pathLine.lineTo(mLineBuffer[0] - eX, mLineBuffer[1] - eY);
        } else if (mLineBuffer[3] - mLineBuffer[1] < 0 && (mLineBuffer[2] - mLineBuffer[0]) < 0) { //向左上
            pathLine.moveTo(mLineBuffer[0] + eX, mLineBuffer[1] - eY);
            pathLine.lineTo(mLineBuffer[2] + eX, mLineBuffer[3] - eY);
            pathLine.lineTo(mLineBuffer[2] - eX, mLineBuffer[3] + eY);
            pathLine.lineTo(mLineBuffer[0] - eX, mLineBuffer[1] + eY);
        } else if (mLineBuffer[3] - mLineBuffer[1] > 0 && (mLineBuffer[2] - mLineBuffer[0]) < 0) {//向左下
            pathLine.moveTo(mLineBuffer[0] - eX, mLineBuffer[1] - eY);
            pathLine.lineTo(mLineBuffer[2] - eX, mLineBuffer[3] - eY);
            pathLine.lineTo(mLineBuffer[2] + eX, mLineBuffer[3] + eY);
            pathLine.lineTo(mLineBuffer[0] + eX, mLineBuffer[1] + eY);
        } else if (mLineBuffer[3] - mLineBuffer[1] > 0 && (mLineBuffer[2] - mLineBuffer[0]) == 0) {//向下
            pathLine.moveTo(mLineBuffer[0] - eX, mLineBuffer[1]);
            pathLine.lineTo(mLineBuffer[2] - eX, mLineBuffer[3]);
            pathLine.lineTo(mLineBuffer[2] + eX, mLineBuffer[3]);
            pathLine.lineTo(mLineBuffer[0] + eX, mLineBuffer[1]);
        } else if (mLineBuffer[3] - mLineBuffer[1] == 0 && (mLineBuffer[2] - mLineBuffer[0]) > 0) {//向右
            pathLine.moveTo(mLineBuffer[0], mLineBuffer[1] + eY);
            pathLine.lineTo(mLineBuffer[2], mLineBuffer[3] + eY);
            pathLine.lineTo(mLineBuffer[2], mLineBuffer[3] - eY);
            pathLine.lineTo(mLineBuffer[0], mLineBuffer[1] - eY);
        } else if (mLineBuffer[3] - mLineBuffer[1] < 0 && (mLineBuffer[2] - mLineBuffer[0]) == 0) {//向上
            pathLine.moveTo(mLineBuffer[0] + eX, mLineBuffer[1]);
            pathLine.lineTo(mLineBuffer[2] + eX, mLineBuffer[3]);
            pathLine.lineTo(mLineBuffer[2] - eX, mLineBuffer[3]);
            pathLine.lineTo(mLineBuffer[0] - eX, mLineBuffer[1]);
        } else if (mLineBuffer[3] - mLineBuffer[1] == 0 && (mLineBuffer[2] - mLineBuffer[0]) < 0) {//向左
            pathLine.moveTo(mLineBuffer[0], mLineBuffer[1] - eY);
            pathLine.lineTo(mLineBuffer[2], mLineBuffer[3] - eY);
            pathLine.lineTo(mLineBuffer[2], mLineBuffer[3] + eY);
            pathLine.lineTo(mLineBuffer[0], mLineBuffer[1] + eY);
        }
        pathLine.close();
    }
}
