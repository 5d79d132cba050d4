/*
 * Builds and edits a rectangle drawn on a chart from a diagonal (start to end) and a control point
 * that sets how far the parallel side lies from that diagonal. The three points are stored in
 * chart values, and each draw or move converts them through mLineBuffer into pixels with the
 * shared transformer, does the geometry in pixels, and converts back. Drawing rebuilds the
 * hit-test paths that isPathSelected, isDeleteSelected and isDirectionSelected read, so a draw or
 * initPathInfo must run before those tests mean anything. The selection flags set by those tests
 * then decide which branch doMoveRefresh takes.
 */
package com.velvino.chart.output.customer.editable;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

/**
 * 针对矩形的画笔轨迹生成器
 */
public class PathRectangleGenerator2 extends PathGeneratorBase {
    /**
     * Hit-test regions rebuilt on each draw: pathLine for the body, pathStart for the delete
     * handle, pathEnd for the rotate handle, and pathParallel for the parallel handle.
     */
    public GeneratorPathInfo pathLine = new GeneratorPathInfo();
    public GeneratorPathInfo pathStart = new GeneratorPathInfo();
    public GeneratorPathInfo pathEnd = new GeneratorPathInfo();
    public GeneratorPathInfo pathParallel = new GeneratorPathInfo();

    /**
     * Set as side effects of the hit tests below, cleared together by resetSelectedState, and read
     * by doMoveRefresh to choose what a drag moves.
     */
    public boolean isSelectedLine = false;
    public boolean isSelectedStart = false;
    public boolean isSelectedEnd = false;
    public boolean isSelectedParallel = false;

    /**
     * Stored in chart values, not pixels; calculatePointValueArray turns them back into pixels in
     * mLineBuffer.
     */
    public PathPoint startPoint = new PathPoint();
    public PathPoint endPoint = new PathPoint();
    public PathPoint parallelPoint = new PathPoint();

    // 绘制边框时，距离对角线的平行线的默认距离
    public static final float PARALLEL_DEFAULT_WIDTH = 90F;

    /**
     * 对角线的平行线距离。
     */
    private float parallelWidth = PARALLEL_DEFAULT_WIDTH;

    /**
     * Pixel coordinates of the diagonal's two ends; the parallel control point is derived from
     * them in init.
     */
    public PathRectangleGenerator2(float x1, float y1, float x2, float y2) {
        init(x1, y1, x2, y2);
    }

    /**
     * The int coordinates of Point are widened to float before use.
     */
    public PathRectangleGenerator2(Point startPoint, Point stopPoint) {
        init(startPoint.x, startPoint.y, stopPoint.x, stopPoint.y);
    }

    /**
     * Takes pixel coordinates and leaves the three stored points in chart values.
     */
    private void init(float x1, float y1, float x2, float y2) {
        mPathType = PathType.CHART_PARALLEL;

        // 依次为起点、终点和平行线控制点。
        mLineBuffer = new float[6];
        mLineBuffer[0] = x1;
        mLineBuffer[1] = y1;
        mLineBuffer[2] = x2;
        mLineBuffer[3] = y2;
        mLineBuffer[4] = x2;
        // The control point starts parallelWidth pixels straight above the end point; the first
        // draw measures its distance to the diagonal and resets parallelWidth to that value.
        mLineBuffer[5] = y2 - parallelWidth;

        // Converts all six entries in place, so from here on the buffer holds chart values, not
        // pixels.
        PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);

        startPoint.x = mLineBuffer[0];
        // Each x is checked right after it is set and before the matching y, so verifyPointXValue
        // sees the new x.
        verifyPointXValue(startPoint);
        startPoint.y = mLineBuffer[1];
        endPoint.x = mLineBuffer[2];
        verifyPointXValue(endPoint);
        endPoint.y = mLineBuffer[3];
        parallelPoint.x = mLineBuffer[4];
        verifyPointXValue(parallelPoint);
        parallelPoint.y = mLineBuffer[5];
    }


    @Override
    public void onDrawPath(Canvas canvas) {
        // Any exception from the geometry or drawing is printed and swallowed, so one bad frame
        // does not escape onDrawPath.
        try {
            drawPathBean(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initPathInfo() {
        // A null canvas makes the steps guarded by canvas != null skip drawing while the hit-test
        // paths are still rebuilt.
        drawPathBean(null);
    }

    @Override
    public void resetSelectedState() {
        isSelectedStart = false;
        isSelectedLine = false;
        isSelectedEnd = false;
        isSelectedParallel = false;
    }

    @Override
    public boolean isPathSelected(Point point) {
        // The tests run in order end handle, parallel handle, then body, and stop at the first
        // hit, so flags for later regions keep whatever value they had before.
        if (isSelectedEnd = PathCalculateUtils.pointInPath(pathEnd, point)) {
            return true;
        }

        if (isSelectedParallel = PathCalculateUtils.pointInPath(pathParallel, point)) {
            return true;
        }
        // Only reached when neither handle was hit; it sets isSelectedLine from the body path.
        doCheckPath(point);

        return getPathSelectedValue();
    }

    @Override
    public boolean getPathSelectedValue() {
        // isSelectedStart is left out because the start handle is the delete handle and has its
        // own getter.
        return isSelectedLine || isSelectedEnd || isSelectedParallel;
    }

    @Override
    public boolean isDeleteSelected(Point point) {
        // Sets isSelectedStart as a side effect, which getDeleteSelectedValue then reports.
        if (isSelectedStart = PathCalculateUtils.pointInPath(pathStart, point)) {
            return true;
        }

        return false;
    }

    @Override
    public boolean getDeleteSelectedValue() {
        return isSelectedStart;
    }

    @Override
    public boolean isDirectionSelected(Point point) {
        // Uses the same pathEnd region as the first check in isPathSelected.
        return isSelectedEnd = PathCalculateUtils.pointInPath(pathEnd, point);
    }

    @Override
    public boolean getDirectionSelectedValue() {
        return isSelectedEnd;
    }

    /**
     * pathLine at this point holds whatever the last doDrawPathLine left in it.
     */
    private void doCheckPath(Point point) {
        isSelectedLine = PathCalculateUtils.pointInPath(pathLine, point);
    }

    /**
     * 此处在ACTION_MOVE和ACTION_UP两个阶段使用时，mLineBuffer中的值均为像素。
     */
    @Override
    protected void doMoveRefresh(float moveX, float moveY, boolean isFromActionUp) {
        // The buffer is reloaded as pixels from the stored points before the move deltas are
        // added; the move is skipped if that fails.
        if (!calculatePointValueArray()) return;
        // The end handle wins over the parallel handle, which wins over the body, matching the
        // order of checks in isPathSelected.
        if (isSelectedEnd) {
            mLineBuffer[2] = mLineBuffer[2] + moveX;
            mLineBuffer[3] = mLineBuffer[3] + moveY;

            // The clone keeps a pixel copy, because the next line converts mLineBuffer to chart
            // values in place.
            float[] tempLineBuffer = mLineBuffer.clone();

            PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);

            // The new end x is kept only while its pixel position lies strictly inside the chart
            // content area; otherwise endPoint.x keeps its old value.
            boolean flag = tempLineBuffer[2] > PathCalculateUtils.getViewPortHandler().contentLeft() && tempLineBuffer[2] < PathCalculateUtils
                    .getViewPortHandler().contentRight();

            if (flag) {
                endPoint.x = mLineBuffer[2];
                if (isFromActionUp) {
                    verifyPointXValue(endPoint);
                }
            } else {
                // Undoing the delta in the pixel copy makes the parallel point below follow the
                // end point that was actually kept, not the rejected one.
                tempLineBuffer[2] = tempLineBuffer[2] - moveX;
            }

            flag = tempLineBuffer[3] > PathCalculateUtils.getViewPortHandler().contentTop() && tempLineBuffer[3] < PathCalculateUtils
                    .getViewPortHandler().contentBottom();

            if (flag) {
                endPoint.y = mLineBuffer[3];
            } else {
                tempLineBuffer[3] = tempLineBuffer[3] - moveY;
            }


            // Re-places the parallel control point at the current parallelWidth from the possibly
            // moved diagonal, so the rectangle keeps its width while the end rotates around the
            // start.
            doCalculateParallelPoint(tempLineBuffer, isFromActionUp);

        } else if (isSelectedParallel) {
            // mLineBuffer is still in pixels here, as doCalculateParallelWidth and
            // doCalculateParallelPoint require.
            mLineBuffer[4] = mLineBuffer[4] + moveX;
            mLineBuffer[5] = mLineBuffer[5] + moveY;

            doMoveParallel(mLineBuffer, isFromActionUp);
        } else if (isSelectedLine) {
            // Moving the body shifts all three points by the same pixel delta, with no
            // content-area bounds check.
            mLineBuffer[0] = mLineBuffer[0] + moveX;
            mLineBuffer[1] = mLineBuffer[1] + moveY;
            mLineBuffer[2] = mLineBuffer[2] + moveX;
            mLineBuffer[3] = mLineBuffer[3] + moveY;
            mLineBuffer[4] = mLineBuffer[4] + moveX;
            mLineBuffer[5] = mLineBuffer[5] + moveY;

            PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);

            startPoint.x = mLineBuffer[0];
            if (isFromActionUp) verifyPointXValue(startPoint);
            startPoint.y = mLineBuffer[1];
            endPoint.x = mLineBuffer[2];
            if (isFromActionUp) verifyPointXValue(endPoint);
            endPoint.y = mLineBuffer[3];
            parallelPoint.x = mLineBuffer[4];
            if (isFromActionUp) verifyPointXValue(parallelPoint);
            parallelPoint.y = mLineBuffer[5];
        }
    }

    /**
     * 根据平行线距离计算平行线中点坐标。
     *
     * @param lineBuffer         必须为像素值
     */
    private void doCalculateParallelPoint(float[] lineBuffer, boolean isFromActionUp) {
        // Start and end in the same place give no direction, so nothing is changed and
        // parallelPoint keeps its old value.
        if (lineBuffer[0] != lineBuffer[2] || lineBuffer[1] != lineBuffer[3]) {
            float endX = 0;
            float endY = 0;
            float startX = 0;
            float startY = 0;

            // Absolute deltas of the diagonal; their signs are handled by the case chain below.
            float offsetX = Math.abs(lineBuffer[2] - lineBuffer[0]);
            float offsetY = Math.abs(lineBuffer[3] - lineBuffer[1]);

            // Gives (x, y) of length parallelWidth with y / x = offsetX / offsetY, which is
            // perpendicular to the diagonal. For start (0,0), end (30,40) and width 90: ratio
            // 0.75, x = sqrt(8100 / 1.5625) = 72, y = 54, and 72² + 54² = 90².
            double dx = Math.sqrt(Math.pow(parallelWidth, 2) / (1 + Math.pow(offsetX / offsetY, 2)));
            float x = (float) dx;

            float y = offsetX / offsetY * x;
            // When offsetY is 0 the float ratio is infinite, so x becomes 0 and y becomes NaN; y
            // is replaced by the full width, which pushes the side straight up or down.
            if (offsetY == 0) {
                y = parallelWidth;
            }

            // The direction of the diagonal alone picks which side the parallel line lies on. In
            // the example above (both deltas positive) the parallel line runs from (72,-54) to
            // (102,-14).
            if (lineBuffer[3] - lineBuffer[1] > 0 && lineBuffer[2] - lineBuffer[0] > 0) {
                startX = lineBuffer[0] + x;
                startY = lineBuffer[1] - y;
                endX = lineBuffer[2] + x;
                endY = lineBuffer[3] - y;

            } else if (lineBuffer[3] - lineBuffer[1] < 0 && lineBuffer[2] - lineBuffer[0] > 0) {
                startX = lineBuffer[0] - x;
                startY = lineBuffer[1] - y;
                endX = lineBuffer[2] - x;
                endY = lineBuffer[3] - y;

            } else if (lineBuffer[3] - lineBuffer[1] < 0 && lineBuffer[2] - lineBuffer[0] < 0) {
                startX = lineBuffer[0] - x;
                startY = lineBuffer[1] + y;
                endX = lineBuffer[2] - x;
                endY = lineBuffer[3] + y;

            } else if (lineBuffer[3] - lineBuffer[1] > 0 && lineBuffer[2] - lineBuffer[0] < 0) {
                startX = lineBuffer[0] + x;
                startY = lineBuffer[1] + y;
                endX = lineBuffer[2] + x;
                endY = lineBuffer[3] + y;

            } else if (lineBuffer[3] - lineBuffer[1] > 0 && lineBuffer[2] - lineBuffer[0] == 0) {
                startX = lineBuffer[0] + x;
                startY = lineBuffer[1];
                endX = lineBuffer[2] + x;
                endY = lineBuffer[3];

            } else if (lineBuffer[3] - lineBuffer[1] == 0 && lineBuffer[2] - lineBuffer[0] > 0) {
                startX = lineBuffer[0];
                startY = lineBuffer[1] - y;
                endX = lineBuffer[2];
                endY = lineBuffer[3] - y;

            } else if (lineBuffer[3] - lineBuffer[1] < 0 && lineBuffer[2] - lineBuffer[0] == 0) {
                startX = lineBuffer[0] - x;
                startY = lineBuffer[1];
                endX = lineBuffer[2] - x;
                endY = lineBuffer[3];

            } else if (lineBuffer[3] - lineBuffer[1] == 0 && lineBuffer[2] - lineBuffer[0] < 0) {
                startX = lineBuffer[0];
                startY = lineBuffer[1] + y;
                endX = lineBuffer[2];
                endY = lineBuffer[3] + y;
            }

            // The control point is the midpoint of the parallel side, (87,-34) in the example
            // above.
            lineBuffer[4] = (startX + endX) / 2;
            lineBuffer[5] = (startY + endY) / 2;

            // Converts the whole buffer in place, so the caller's array holds chart values
            // afterwards; only entries 4 and 5 are read from it here.
            PathCalculateUtils.getTransformer().pixelsToValue(lineBuffer);

            parallelPoint.x = lineBuffer[4];
            if (isFromActionUp) verifyPointXValue(parallelPoint);
            parallelPoint.y = lineBuffer[5];
        }
    }

    /**
     * 移动平行线。
     */
    private void doMoveParallel(float[] lineBuffer, boolean isFromActionUp) {
        // 实时调整轨迹线线宽
        doCalculateParallelWidth(lineBuffer);

        doCalculateParallelPoint(lineBuffer, isFromActionUp);
    }

    /**
     * 通过平行线点值修改平行线距离。
     *
     * @param pixelLineBuffer: 必须为像素值
     */
    private void doCalculateParallelWidth(float[] pixelLineBuffer) {
        // With a zero-length diagonal parallelWidth keeps its previous value.
        if (pixelLineBuffer[0] != pixelLineBuffer[2] || pixelLineBuffer[1] != pixelLineBuffer[3]) {
            // ab is the diagonal, ac and bc are the distances from its ends to the control point.
            double ab = Math.sqrt(Math.pow(pixelLineBuffer[2] - pixelLineBuffer[0], 2) + Math.pow(pixelLineBuffer[3] - pixelLineBuffer[1], 2));
            double ac = Math.sqrt(Math.pow(pixelLineBuffer[4] - pixelLineBuffer[0], 2) + Math.pow(pixelLineBuffer[5] - pixelLineBuffer[1], 2));
            double bc = Math.sqrt(Math.pow(pixelLineBuffer[4] - pixelLineBuffer[2], 2) + Math.pow(pixelLineBuffer[5] - pixelLineBuffer[3], 2));

            double p = (ab + ac + bc) / 2;
            // Heron's formula gives the triangle's area, and s is twice that area. Math.max(0,
            // ...) stops a slightly negative product, from rounding when the point is nearly on
            // the line, turning into NaN.
            double s = Math.abs(Math.sqrt(Math.max(0, p * (p - ab) * (p - ac) * (p - bc))) * 2);

            // Twice the area divided by the base is the height, which is the control point's
            // distance to the diagonal. Example: diagonal (0,0)-(30,40), point (72,-54): area
            // 2250, s 4500, distance 4500 / 50 = 90.
            double distance = s / ab;

            // 平行线宽度小于边框矩形宽的两倍时，赋值为最小值
            if (distance < FRAME_HALF_WIDTH * 2) {
                parallelWidth = FRAME_HALF_WIDTH * 2;
            } else {
                parallelWidth = (float) distance;
            }
        }
    }

    /**
     * Fills mLineBuffer with the pixel positions of start, end and control point. It returns false
     * as soon as one point fails calculatePixelValueByXValue, leaving the buffer partly filled.
     */
    @Override
    public boolean calculatePointValueArray() {
        if (!calculatePixelValueByXValue(startPoint)) return false;
        mLineBuffer[0] = startPoint.x;
        mLineBuffer[1] = startPoint.y;

        if (!calculatePixelValueByXValue(endPoint)) return false;
        mLineBuffer[2] = endPoint.x;
        mLineBuffer[3] = endPoint.y;

        if (!calculatePixelValueByXValue(parallelPoint)) return false;
        mLineBuffer[4] = parallelPoint.x;
        mLineBuffer[5] = parallelPoint.y;

        // The conversion runs only after all three points have passed, so a true result always
        // means all six entries are pixels.
        PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);

        return true;
    }

    /**
     * Clears the paths, reloads pixels, then draws the body before the handles.
     */
    private void drawPathBean(Canvas canvas) {
        pathStart.reset();
        pathLine.reset();
        pathEnd.reset();
        // pathParallel is cleared only while nothing is selected, matching that its handle is
        // drawn only while selected.
        if (!getPathSelectedValue()) pathParallel.reset();

        // If any point cannot be mapped to pixels, the drawing is skipped and the cleared paths
        // stay empty, so no hit test can succeed.
        if (!calculatePointValueArray()) return;

        doDrawPathLine(canvas);
        doDrawPathLineCircle(canvas);
    }


    /**
     * Fills the rectangle inset from its edges, then rebuilds pathLine as the outline and, while
     * selected, strokes that outline and draws the parallel handle.
     */
    private void doDrawPathLine(Canvas canvas) {
        // 实时调整轨迹线线宽
        doCalculateParallelWidth(mLineBuffer);

        pathLine.reset();
        float[] frameBuffer = new float[8];

        float startX = 0;
        float endX = 0;
        float startY = 0;
        float endY = 0;

        if (mLineBuffer[0] != mLineBuffer[2] || mLineBuffer[1] != mLineBuffer[3]) {
            float offsetX = Math.abs(mLineBuffer[2] - mLineBuffer[0]);
            float offsetY = Math.abs(mLineBuffer[3] - mLineBuffer[1]);

            // (x, y) is the perpendicular offset to the parallel side and (xFrame, yFrame) is the
            // same direction scaled to FRAME_HALF_WIDTH, as traced in doCalculateParallelPoint.
            double dx = Math.sqrt(Math.pow(parallelWidth, 2) / (1 + Math.pow(offsetX / offsetY, 2)));
            float x = (float) dx;

            float y = offsetX / offsetY * x;
            if (offsetY == 0) {
                y = parallelWidth;
            }

            dx = Math.sqrt(Math.pow(FRAME_HALF_WIDTH, 2) / (1 + Math.pow(offsetX / offsetY, 2)));
            float xFrame = (float) dx;

            float yFrame = offsetX / offsetY * xFrame;
            if (offsetY == 0) {
                yFrame = FRAME_HALF_WIDTH;
            }

            if (mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] > 0) {
                startX = mLineBuffer[0] + x;
                startY = mLineBuffer[1] - y;
                endX = mLineBuffer[2] + x;
                endY = mLineBuffer[3] - y;

                // 求四个角的点
                offsetX = (Math.abs(startX - mLineBuffer[0]));
                // offsetX and offsetY are reused as the absolute perpendicular offset, so the
                // ratio below is x / y.
                offsetY = (Math.abs(startY - mLineBuffer[1]));

                // (w, h) has length FRAME_HALF_WIDTH and points along the diagonal, because
                // swapping the perpendicular's components turns it back to the diagonal's
                // direction.
                dx = Math.sqrt(Math.pow(FRAME_HALF_WIDTH, 2) / (1 + Math.pow(offsetX / offsetY, 2)));
                float w = (float) dx;

                float h = offsetX / offsetY * w;
                if (offsetY == 0) {
                    h = FRAME_HALF_WIDTH;
                }

                // Each corner moves FRAME_HALF_WIDTH inward from both the diagonal's ends and the
                // long sides, so frameBuffer holds the corners of a rectangle inset from the drawn
                // one.
                frameBuffer[0] = mLineBuffer[0] + xFrame + w;
                frameBuffer[1] = mLineBuffer[1] - yFrame + h;
                frameBuffer[2] = mLineBuffer[2] + xFrame - w;
                frameBuffer[3] = mLineBuffer[3] - yFrame - h;

                frameBuffer[4] = startX - xFrame + w;
                frameBuffer[5] = startY + yFrame + h;
                frameBuffer[6] = endX - xFrame - w;
                frameBuffer[7] = endY + yFrame - h;

            } else if (mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] > 0) {
                startX = mLineBuffer[0] - x;
                startY = mLineBuffer[1] - y;
                endX = mLineBuffer[2] - x;
                endY = mLineBuffer[3] - y;

                // 求四个角的点
                offsetX = (Math.abs(startX - mLineBuffer[0]));
                offsetY = (Math.abs(startY - mLineBuffer[1]));

                dx = Math.sqrt(Math.pow(FRAME_HALF_WIDTH, 2) / (1 + Math.pow(offsetX / offsetY, 2)));
                float w = (float) dx;

                float h = offsetX / offsetY * w;

                frameBuffer[0] = mLineBuffer[0] - xFrame + w;
                frameBuffer[1] = mLineBuffer[1] - yFrame - h;

                frameBuffer[2] = mLineBuffer[2] - xFrame - w;
                frameBuffer[3] = mLineBuffer[3] - yFrame + h;

                frameBuffer[4] = startX + xFrame + w;
                frameBuffer[5] = startY + yFrame - h;

                frameBuffer[6] = endX + xFrame - w;
                frameBuffer[7] = endY + yFrame + h;

            } else if (mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] < 0) {
                startX = mLineBuffer[0] - x;
                startY = mLineBuffer[1] + y;
                endX = mLineBuffer[2] - x;
                endY = mLineBuffer[3] + y;

                // 求四个角的点
                offsetX = (Math.abs(startX - mLineBuffer[0]));
                offsetY = (Math.abs(startY - mLineBuffer[1]));

                dx = Math.sqrt(Math.pow(FRAME_HALF_WIDTH, 2) / (1 + Math.pow(offsetX / offsetY, 2)));
                float w = (float) dx;

                float h = offsetX / offsetY * w;

                frameBuffer[0] = mLineBuffer[0] - xFrame - w;
                frameBuffer[1] = mLineBuffer[1] + yFrame - h;

                frameBuffer[2] = mLineBuffer[2] - xFrame + w;
                frameBuffer[3] = mLineBuffer[3] + yFrame + h;

                frameBuffer[4] = startX + xFrame - w;
                frameBuffer[5] = startY - yFrame - h;

                frameBuffer[6] = endX + xFrame + w;
                frameBuffer[7] = endY - yFrame + h;

            } else if (mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] < 0) {
                startX = mLineBuffer[0] + x;
                startY = mLineBuffer[1] + y;
                endX = mLineBuffer[2] + x;
                endY = mLineBuffer[3] + y;

                // 求四个角的点
                offsetX = (Math.abs(startX - mLineBuffer[0]));
                offsetY = (Math.abs(startY - mLineBuffer[1]));

                dx = Math.sqrt(Math.pow(FRAME_HALF_WIDTH, 2) / (1 + Math.pow(offsetX / offsetY, 2)));
                float w = (float) dx;

                float h = offsetX / offsetY * w;

                frameBuffer[0] = mLineBuffer[0] + xFrame - w;
                frameBuffer[1] = mLineBuffer[1] + yFrame + h;

                frameBuffer[2] = mLineBuffer[2] + xFrame + w;
                frameBuffer[3] = mLineBuffer[3] + yFrame - h;

                frameBuffer[4] = startX - xFrame - w;
                frameBuffer[5] = startY - yFrame + h;

                frameBuffer[6] = endX - xFrame + w;
                frameBuffer[7] = endY - yFrame - h;

            } else if (mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] == 0) {
                // For axis-aligned diagonals the inward steps are just FRAME_HALF_WIDTH added or
                // subtracted on x and y, without the ratio.
                startX = mLineBuffer[0] + x;
                startY = mLineBuffer[1];
                endX = mLineBuffer[2] + x;
                endY = mLineBuffer[3];

                // 求四个角的点
                frameBuffer[0] = mLineBuffer[0] + FRAME_HALF_WIDTH;
                frameBuffer[1] = mLineBuffer[1] + FRAME_HALF_WIDTH;

                frameBuffer[2] = mLineBuffer[2] + FRAME_HALF_WIDTH;
                frameBuffer[3] = mLineBuffer[3] - FRAME_HALF_WIDTH;

                frameBuffer[4] = startX - FRAME_HALF_WIDTH;
                frameBuffer[5] = startY + FRAME_HALF_WIDTH;

                frameBuffer[6] = endX - FRAME_HALF_WIDTH;
                frameBuffer[7] = endY - FRAME_HALF_WIDTH;

            } else if (mLineBuffer[3] - mLineBuffer[1] == 0 && mLineBuffer[2] - mLineBuffer[0] > 0) {
                startX = mLineBuffer[0];
                startY = mLineBuffer[1] + y;
                endX = mLineBuffer[2];
                endY = mLineBuffer[3] + y;

                // 求四个角的点
                frameBuffer[0] = mLineBuffer[0] + FRAME_HALF_WIDTH;
                frameBuffer[1] = mLineBuffer[1] - FRAME_HALF_WIDTH;

                frameBuffer[2] = mLineBuffer[2] - FRAME_HALF_WIDTH;
                frameBuffer[3] = mLineBuffer[3] - FRAME_HALF_WIDTH;

                frameBuffer[4] = startX + FRAME_HALF_WIDTH;
                frameBuffer[5] = startY + FRAME_HALF_WIDTH;

                frameBuffer[6] = endX - FRAME_HALF_WIDTH;
                frameBuffer[7] = endY + FRAME_HALF_WIDTH;

            } else if (mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] == 0) {
                startX = mLineBuffer[0] - x;
                startY = mLineBuffer[1];
                endX = mLineBuffer[2] - x;
                endY = mLineBuffer[3];

                // 求四个角的点
                frameBuffer[0] = mLineBuffer[0] - FRAME_HALF_WIDTH;
                frameBuffer[1] = mLineBuffer[1] - FRAME_HALF_WIDTH;

                frameBuffer[2] = mLineBuffer[2] - FRAME_HALF_WIDTH;
                frameBuffer[3] = mLineBuffer[3] + FRAME_HALF_WIDTH;

                frameBuffer[4] = startX + FRAME_HALF_WIDTH;
                frameBuffer[5] = startY - FRAME_HALF_WIDTH;

                frameBuffer[6] = endX + FRAME_HALF_WIDTH;
                frameBuffer[7] = endY + FRAME_HALF_WIDTH;

            } else if (mLineBuffer[3] - mLineBuffer[1] == 0 && mLineBuffer[2] - mLineBuffer[0] < 0) {
                startX = mLineBuffer[0];
                startY = mLineBuffer[1] - y;
                endX = mLineBuffer[2];
                endY = mLineBuffer[3] - y;

                // 求四个角的点
                frameBuffer[0] = mLineBuffer[0] - FRAME_HALF_WIDTH;
                frameBuffer[1] = mLineBuffer[1] + FRAME_HALF_WIDTH;

                frameBuffer[2] = mLineBuffer[2] + FRAME_HALF_WIDTH;
                frameBuffer[3] = mLineBuffer[3] + FRAME_HALF_WIDTH;

                frameBuffer[4] = startX - FRAME_HALF_WIDTH;
                frameBuffer[5] = startY - FRAME_HALF_WIDTH;

                frameBuffer[6] = endX + FRAME_HALF_WIDTH;
                frameBuffer[7] = endY - FRAME_HALF_WIDTH;

            }

            // The corner order 0, 2, 6, 4 walks the inset rectangle around its edge instead of
            // crossing it.
            pathLine.reset();
            pathLine.moveTo(frameBuffer[0], frameBuffer[1]);
            pathLine.lineTo(frameBuffer[2], frameBuffer[3]);
            pathLine.lineTo(frameBuffer[6], frameBuffer[7]);
            pathLine.lineTo(frameBuffer[4], frameBuffer[5]);
            pathLine.close();

            // The midpoint of the parallel side becomes mLineBuffer[4..5] in pixels, which is
            // where the parallel handle is drawn below.
            frameBuffer[0] = (startX + endX) / 2;
            frameBuffer[1] = (startY + endY) / 2;

            mLineBuffer[4] = frameBuffer[0];
            mLineBuffer[5] = frameBuffer[1];

        }

        if (canvas != null) {
            canvas.drawPath(pathLine, getLinePaint(isSelectedLine));
        }

        // pathLine is reused: after the fill it is cleared and rebuilt as the outline, and that
        // outline is what doCheckPath later tests against.
        pathLine.reset();

        // All four values stay 0 only when start equals end, so in that case no outline is built.
        if (startX != 0 || startY != 0 || endX != 0 || endY != 0) {
            doDrawPathLineFrame(startX, startY, endX, endY);
        }

        // The outline is stroked only while the drawing is selected.
        if (getPathSelectedValue() && canvas != null) {
            canvas.drawPath(pathLine, getStrokePaint(getPathSelectedValue()));
        }

        // 绘制平行线中心点箭头
        if (getPathSelectedValue() && canvas != null) {
            // The handle is built at the side's midpoint and fills pathParallel, which
            // isPathSelected tests against.
            doDrawNoLimitDirectionPoint(canvas, mLineBuffer[4], mLineBuffer[5], pathParallel);
        }
    }


    private void doDrawPathLineCircle(Canvas canvas) {
        // Reloads pixels from the stored points because doDrawPathLine replaced entries 4 and 5
        // with the computed midpoint; the return value is ignored, since drawPathBean already
        // checked it.
        calculatePointValueArray();

        // The delete handle sits on the start point and the rotate handle on the end point,
        // filling pathStart and pathEnd for the hit tests.
        doDrawNoLimitDeletePoint(canvas, mLineBuffer[0], mLineBuffer[1], pathStart);
        doDrawNoLimitRotatePoint(canvas, mLineBuffer[2], mLineBuffer[3], pathEnd);
    }

    /**
     * Traces the outer rectangle as start, end, end of the parallel side, start of the parallel
     * side, then closes it back to start.
     */
    private void doDrawPathLineFrame(float startX, float startY, float endX, float endY) {
        pathLine.moveTo(mLineBuffer[0], mLineBuffer[1]);
        pathLine.lineTo(mLineBuffer[2], mLineBuffer[3]);
        pathLine.lineTo(endX, endY);
        pathLine.lineTo(startX, startY);
        pathLine.close();
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        // Adds no behaviour; scaling is handled entirely by the base class.
        super.onChartScale(me, scaleX, scaleY);
    }


}
