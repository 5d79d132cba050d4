/*
 * Draws an editable arrow on a chart and answers touch tests for it. The two end points are kept
 * in chart value coordinates, and calculatePointValueArray turns them into pixels in mLineBuffer;
 * every draw, line hit test and drag starts from that conversion. drawPathBean rebuilds pathLine
 * (shaft and head as one closed outline), pathStart and pathEnd. With a null canvas it only builds
 * them, which is how initPathInfo prepares geometry for the hit tests. The hit-test methods set
 * the selection flags that doMoveRefresh then reads to move either the end point alone or the
 * whole arrow.
 */
package com.velvino.chart.output.customer.editable;

import android.graphics.Canvas;
import android.graphics.Point;

/**
 * @Description: 画箭头
 */

public class PathArrowGenerator extends PathGeneratorBase {
    /**
     * Distance in pixels from the tip back to the head base, measured along the line.
     */
    public final static float ARROW_WIDTH = 30f;
    /**
     * Perpendicular distance in pixels from the line to each barb corner of the head.
     */
    public final static float ARROW_HEIGHT = 20f;
    /**
     * Closed outline of shaft and head; while the arrow is selected it briefly holds the selection
     * frame before being reset.
     */
    public GeneratorPathInfo pathLine = new GeneratorPathInfo();
    /**
     * Geometry of the start handle, which isDeleteSelected tests; it is reset at the start of each
     * draw.
     */
    public GeneratorPathInfo pathStart = new GeneratorPathInfo();
    /**
     * Geometry of the end handle, which both isPathSelected and isDirectionSelected test.
     */
    public GeneratorPathInfo pathEnd = new GeneratorPathInfo();
    /**
     * Set by doCheckSegment; while isSelectedEnd is false, it makes doMoveRefresh move both
     * points.
     */
    public boolean isSelectedLine = false; //是否选中整条线
    /**
     * Set only by isDeleteSelected, and never read by doMoveRefresh.
     */
    public boolean isSelectedStart = false;
    /**
     * Takes priority over isSelectedLine in doMoveRefresh, so that only the end point moves.
     */
    public boolean isSelectedEnd = false;
    /**
     * Held in chart value coordinates, not pixels, and converted back to pixels on each draw.
     */
    public PathPoint startPoint = new PathPoint();
    public PathPoint endPoint = new PathPoint();

    /**
     * Takes the pixel coordinates of the start and the tip.
     */
    public PathArrowGenerator(float startX, float startY, float stopX, float stopY) {
        super();
        init(startX, startY, stopX, stopY);
    }

    public PathArrowGenerator(Point startPoint, Point endPoint) {
        init(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
    }

    /**
     * Loads the buffer as [startX, startY, stopX, stopY], converts it in place from pixels to
     * values, and copies it into the two points; each x is passed to verifyPointXValue before that
     * point's y is assigned.
     */
    private void init(float startX, float startY, float stopX, float stopY) {
        mPathType = PathType.CHART_ARROW;
        mLineBuffer = new float[4];
        mLineBuffer[0] = startX;
        mLineBuffer[1] = startY;
        mLineBuffer[2] = stopX;
        mLineBuffer[3] = stopY;
        // After this call mLineBuffer holds values, not pixels, until calculatePointValueArray
        // refills it.
        PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);
        this.startPoint.x = mLineBuffer[0];
        verifyPointXValue(this.startPoint);
        this.startPoint.y = mLineBuffer[1];
        this.endPoint.x = mLineBuffer[2];
        verifyPointXValue(this.endPoint);
        this.endPoint.y = mLineBuffer[3];
    }

    @Override
    public boolean isPathLinePaintDashEnabled() {
        // The arrow outline is always stroked with a solid line.
        return false;
    }

    @Override
    public void onDrawPath(Canvas canvas) {
        // Any exception while drawing is printed and dropped, so the caller's draw goes on.
        try {
            drawPathBean(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initPathInfo() {
        // A null canvas makes drawPathBean build pathLine, pathStart and pathEnd without painting,
        // giving the hit tests current geometry.
        drawPathBean(null);
    }

    @Override
    public void resetSelectedState() {
        isSelectedStart = false;
        isSelectedLine = false;
        isSelectedEnd = false;
    }

    @Override
    public boolean isPathSelected(Point p) {
        // The end handle is tested first; on a hit the method returns before doCheckSegment, so
        // isSelectedLine keeps whatever value an earlier call left.
        isSelectedEnd = PathCalculateUtils.pointInPath(pathEnd, p);
        if (isSelectedEnd == true) {
            return true;
        }
        doCheckSegment(p);
        return getPathSelectedValue();
    }

    @Override
    public boolean getPathSelectedValue() {
        // A hit on the start handle is left out here; it is reported through the delete methods
        // instead.
        return isSelectedLine || isSelectedEnd;
    }

    @Override
    public boolean isDeleteSelected(Point p) {
        // The start handle serves as the delete point.
        isSelectedStart = PathCalculateUtils.pointInPath(pathStart, p);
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
    public boolean isDirectionSelected(Point p) {
        // Writes the same flag that isPathSelected sets, so either call can arm an end-point drag.
        isSelectedEnd = PathCalculateUtils.pointInPath(pathEnd, p);
        return isSelectedEnd;
    }

    @Override
    public boolean getDirectionSelectedValue() {
        return isSelectedEnd;
    }

    private void doCheckSegment(Point touchPoint) {
        // The pixel positions of both points are tested against a square of side 2 *
        // TOUCH_CHECK_WIDTH centred on the touch; with a touch at (100, 100) and a width w, its
        // corners are (100 - w, 100 - w) and (100 + w, 100 + w).
        isSelectedLine = PathCalculateUtils.isLineIntersectRectangle(PathCalculateUtils.getPoint(startPoint, mLineBuffer, PathCalculateUtils.getTransformer()),
                PathCalculateUtils.getPoint(endPoint, mLineBuffer, PathCalculateUtils.getTransformer()),
                new Point(touchPoint.x - TOUCH_CHECK_WIDTH, touchPoint.y - TOUCH_CHECK_WIDTH),
                new Point(touchPoint.x + TOUCH_CHECK_WIDTH, touchPoint.y + TOUCH_CHECK_WIDTH));
    }

    @Override
    protected void doMoveRefresh(float disX, float disY, boolean isActionUp) {
        if (!this.calculatePointValueArray()) {
            return;
        }
        // All four entries shift, although the end-only branch below never uses the start entries.
        mLineBuffer[0] += disX;
        mLineBuffer[1] += disY;
        mLineBuffer[2] += disX;
        mLineBuffer[3] += disY;
        // The pixel copy is kept for the viewport checks below, because the next call turns
        // mLineBuffer into values.
        float[] source = mLineBuffer.clone();
        PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);
        if (isSelectedEnd) {
            // Each axis is checked on its own against the content area, with the bounds excluded.
            // If the new tip x is outside while its y is inside, only y changes, so a drag past a
            // side edge slides the tip along that edge.
            if (source[2] > PathCalculateUtils.getViewPortHandler().contentLeft() && source[2] < PathCalculateUtils.getViewPortHandler().contentRight()) {
                this.endPoint.x = mLineBuffer[2];
                // x is checked by verifyPointXValue only when the finger lifts, so during the drag
                // it follows the touch unchecked.
                if (isActionUp) {
                    verifyPointXValue(this.endPoint);
                }
            }
            if (source[3] > PathCalculateUtils.getViewPortHandler().contentTop() && source[3] < PathCalculateUtils.getViewPortHandler().contentBottom()) {
                this.endPoint.y = mLineBuffer[3];
            }
        } else if (isSelectedLine) {
            this.startPoint.x = mLineBuffer[0];
            if (isActionUp) {
                verifyPointXValue(this.startPoint);
            }
            this.startPoint.y = mLineBuffer[1];
            this.endPoint.x = mLineBuffer[2];
            if (isActionUp) {
                verifyPointXValue(this.endPoint);
            }
            this.endPoint.y = mLineBuffer[3];
        }
    }

    @Override
    public boolean calculatePointValueArray() {
        // Each point goes through calculatePixelValueByXValue before its values enter the buffer.
        // A false result returns at once, leaving mLineBuffer partly refilled. On success the four
        // values are converted to pixels in place, which all drawing and doMoveRefresh rely on.
        boolean calStart = calculatePixelValueByXValue(this.startPoint);
        if (!calStart) {
            return false;
        }
        mLineBuffer[0] = this.startPoint.x;
        mLineBuffer[1] = this.startPoint.y;
        boolean calEnd = calculatePixelValueByXValue(this.endPoint);
        if (!calEnd) {
            return false;
        }
        mLineBuffer[2] = this.endPoint.x;
        mLineBuffer[3] = this.endPoint.y;
        PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);
        return true;
    }

    private void drawPathBean(Canvas canvas) {
        // All three paths are cleared before the conversion, so a failed conversion leaves them
        // empty and every hit test on them misses.
        pathStart.reset();
        pathLine.reset();
        pathEnd.reset();
        boolean calculate = calculatePointValueArray();
        if (!calculate) {
            return;
        }
        doDrawPathLine(canvas);
        doDrawPathLineCircle(canvas);
    }

    private void doDrawPathLine(Canvas canvas) {
        //虚线
        if (getPathSelectedValue() && canvas != null) {
            pathLine.reset();
            doDrawPathLineFrame();
            canvas.drawPath(pathLine, getStrokePaint(getPathSelectedValue()));
        }

        //实线
        pathLine.reset();
        // Coincident points skip the outline, and an empty path is drawn.
        if (mLineBuffer[0] != mLineBuffer[2] || mLineBuffer[1] != mLineBuffer[3]) {
            // The lengths are taken unsigned; each branch below restores the signs for its own
            // direction.
            float monXOne = Math.abs(mLineBuffer[2] - mLineBuffer[0]);
            float monYOne = Math.abs(mLineBuffer[3] - mLineBuffer[1]);
            // baseDistance is the distance from the start to the head base.
            double lineLength = Math.sqrt(Math.pow(monXOne, 2) + Math.pow(monYOne, 2));  //开方;
            double baseDistance = lineLength - ARROW_WIDTH;
            double arrowHeightSquare = Math.pow(ARROW_HEIGHT, 2);
            // (x, y) is a perpendicular offset of length ARROW_HEIGHT, and (x1, y1) is one of
            // length 10 for the shaft. When monYOne is 0 the ratio is infinite, so x becomes 0 and
            // y is set explicitly. Example: start (0,0), end (30,40) gives length 50, baseDistance
            // 20, base (12,16), x 16, y 12, x1 8, y1 6.
            float x = (float) Math.sqrt(arrowHeightSquare / (Math.pow(monXOne / monYOne, 2) + 1)); // 箭头底点在X轴上的偏移
            float y = Float.valueOf(monYOne == 0 ? ARROW_HEIGHT : (monXOne / monYOne) * x);  // 箭头底点在Y轴上的偏移
            float x1 = (float) Math.sqrt(Math.pow(10, 2) / (Math.pow(monXOne / monYOne, 2) + 1)); // 箭头底点在X轴上的偏移
            float y1 = Float.valueOf(monYOne == 0 ? 10 : (monXOne / monYOne) * x1);// 箭头底点在Y轴上的偏移

            // 右下
            if (mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] > 0) {
                // (o1, p1) is the head base, baseDistance along the line from the start. A segment
                // shorter than ARROW_WIDTH gives a negative baseDistance, which puts the base behind
                // the start.
                float o1 = (float) (mLineBuffer[0] + (monXOne * baseDistance) / lineLength); // 箭头后底点X值
                float p1 = (float) (mLineBuffer[1] + (monYOne * baseDistance) / lineLength); // 箭头后底点Y值
                // The outline runs start, shaft corner, barb corner, tip, other barb corner, other
                // shaft corner, then closes to the start. The shaft therefore tapers from 10 px on
                // each side at the base to a point at the start. With start (0,0) and end (30,40)
                // the vertices are (0,0), (4,22), (-4,28), (30,40), (28,4), (20,10).
                pathLine.moveTo(mLineBuffer[0], mLineBuffer[1]);
                pathLine.lineTo(o1 - x1, p1 + y1);
                pathLine.lineTo(o1 - x, p1 + y);
                pathLine.lineTo(mLineBuffer[2], mLineBuffer[3]);
                pathLine.lineTo(x + o1, p1 - y);
                pathLine.lineTo(o1 + x1, p1 - y1);
            } else if (mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] > 0) {//右上
                // With the end above the start, p1 is stepped upward from the start and the offset
                // signs flip, so the corners stay on the perpendicular.
                float o1 = (float) (mLineBuffer[0] + (monXOne * baseDistance) / lineLength); // 箭头后底点X值
                float p1 = (float) (mLineBuffer[1] - (monYOne * baseDistance) / lineLength); // 箭头后底点Y值
                pathLine.moveTo(mLineBuffer[0], mLineBuffer[1]);
                pathLine.lineTo(o1 + x1, p1 + y1);
                pathLine.lineTo(o1 + x, p1 + y);
                pathLine.lineTo(mLineBuffer[2], mLineBuffer[3]);
                pathLine.lineTo(o1 - x, p1 - y);
                pathLine.lineTo(o1 - x1, p1 - y1);
            } else if (mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] < 0) {  //左上角
                // Both deltas are negative here, so the base is stepped back left and up from the
                // start.
                float o1 = (float) (mLineBuffer[0] - (monXOne * baseDistance) / lineLength);// 箭头后底点X值
                float p1 = (float) (mLineBuffer[1] - (monYOne * baseDistance) / lineLength);// 箭头后底点Y值
                pathLine.moveTo(mLineBuffer[0], mLineBuffer[1]);
                pathLine.lineTo(o1 + x1, p1 - y1);
                pathLine.lineTo(o1 + x, p1 - y);
                pathLine.lineTo(mLineBuffer[2], mLineBuffer[3]);
                pathLine.lineTo(o1 - x, p1 + y);
                pathLine.lineTo(o1 - x1, p1 + y1);
            } else if (mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] < 0) { //左下角
                float o1 = (float) (mLineBuffer[0] - (monXOne * baseDistance) / lineLength);// 箭头后底点X值
                float p1 = (float) (mLineBuffer[1] + (monYOne * baseDistance) / lineLength);// 箭头后底点Y值
                pathLine.moveTo(mLineBuffer[0], mLineBuffer[1]);
                pathLine.lineTo(o1 - x1, p1 - y1);
                pathLine.lineTo(o1 - x, p1 - y);
                pathLine.lineTo(mLineBuffer[2], mLineBuffer[3]);
                pathLine.lineTo(x + o1, p1 + y);
                pathLine.lineTo(o1 + x1, p1 + y1);
            } else if (mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] == 0) {  //垂直正向
                // The axis-aligned cases place the base directly ARROW_WIDTH from the tip. For a
                // vertical line monXOne is 0, so x is ARROW_HEIGHT, x1 is 10 and y, y1 are 0,
                // which makes the offsets purely horizontal.
                float o1 = mLineBuffer[2];// 箭头后底点X值
                float p1 = mLineBuffer[3] - ARROW_WIDTH;// 箭头后底点Y值
                pathLine.moveTo(mLineBuffer[0], mLineBuffer[1]);
                pathLine.lineTo(o1 - x1, p1);
                pathLine.lineTo(o1 - x, p1);
                pathLine.lineTo(mLineBuffer[2], mLineBuffer[3]);
                pathLine.lineTo(x + o1, p1);
                pathLine.lineTo(o1 + x1, p1);
            } else if (mLineBuffer[3] - mLineBuffer[1] == 0 && mLineBuffer[2] - mLineBuffer[0] > 0) { //水平正向
                // For a horizontal line x and x1 are 0, while y and y1 were set explicitly to
                // ARROW_HEIGHT and 10, so only the y offsets are used.
                float o1 = mLineBuffer[2] - ARROW_WIDTH;// 箭头后底点X值
                float p1 = mLineBuffer[3];// 箭头后底点Y值
                pathLine.moveTo(mLineBuffer[0], mLineBuffer[1]);
                pathLine.lineTo(o1, p1 + y1);
                pathLine.lineTo(o1, p1 + y);
                pathLine.lineTo(mLineBuffer[2], mLineBuffer[3]);
                pathLine.lineTo(o1, p1 - y);
                pathLine.lineTo(o1, p1 - y1);
            } else if (mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] == 0) { //垂直负向
                float o1 = mLineBuffer[2];// 箭头后底点X值
                float p1 = mLineBuffer[3] + ARROW_WIDTH;// 箭头后底点Y值
                pathLine.moveTo(mLineBuffer[0], mLineBuffer[1]);
                pathLine.lineTo(o1 + x1, p1);
                pathLine.lineTo(o1 + x, p1);
                pathLine.lineTo(mLineBuffer[2], mLineBuffer[3]);
                pathLine.lineTo(o1 - x, p1);
                pathLine.lineTo(o1 - x1, p1);
            } else if (mLineBuffer[3] - mLineBuffer[1] == 0 && mLineBuffer[2] - mLineBuffer[0] < 0) { //水平负向
                float o1 = mLineBuffer[2] + ARROW_WIDTH;// 箭头后底点X值
                float p1 = mLineBuffer[3];// 箭头后底点Y值
                pathLine.moveTo(mLineBuffer[0], mLineBuffer[1]);
                pathLine.lineTo(o1, p1 - y1);
                pathLine.lineTo(o1, p1 - y);
                pathLine.lineTo(mLineBuffer[2], mLineBuffer[3]);
                pathLine.lineTo(o1, p1 + y);
                pathLine.lineTo(o1, p1 + y1);
            }
            // Closing joins the last shaft corner back to the start point.
            pathLine.close();
        }
        if (canvas != null) {
            // The line paint depends on isSelectedLine alone, while the frame above also shows for
            // an end-handle selection.
            canvas.drawPath(pathLine, getLinePaint(isSelectedLine));
        }
    }

    /**
     * 绘制起点（删除点）和终点（方向点）
     *
     * @param canvas
     */
    private void doDrawPathLineCircle(Canvas canvas) {
        // The start gets the delete handle kept in pathStart and the tip gets the direction handle
        // kept in pathEnd, both at the pixel positions from the refreshed buffer.
        this.calculatePointValueArray();
        doDrawNoLimitDeletePoint(canvas, mLineBuffer[0], mLineBuffer[1], pathStart);
        doDrawNoLimitDirectionPoint(canvas, mLineBuffer[2], mLineBuffer[3], pathEnd);
    }

    /**
     * 绘制虚线部分
     */
    private void doDrawPathLineFrame() {
        // Builds a rectangle around the segment that extends FRAME_HALF_WIDTH to each side and
        // sits flush with both ends, using the same perpendicular formula as the arrow head.
        float monXOne = Math.abs(mLineBuffer[2] - mLineBuffer[0]);
        float monYOne = Math.abs(mLineBuffer[3] - mLineBuffer[1]);
        // Holds the squared half width, not a length.
        double lineLength = Math.pow(FRAME_HALF_WIDTH, 2);//平方
        float xPx = (float) Math.sqrt(lineLength / (Math.pow(monXOne / monYOne, 2) + 1)); // 矩形顶点在X轴上的偏移
        // For a vertical segment xPx comes out as FRAME_HALF_WIDTH and yPx as 0; for a horizontal
        // one xPx is 0 and yPx is set explicitly.
        float yPx = monYOne == 0 ? (float) FRAME_HALF_WIDTH : (monXOne / monYOne) * xPx;// 矩形顶点在Y轴上的偏移

        // 右下
        if (mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] > 0) {
            // The corners go start minus offset, end minus offset, end plus offset, start plus
            // offset, which gives a rectangle whose sides do not cross.
            pathLine.moveTo(mLineBuffer[0] - xPx, mLineBuffer[1] + yPx);
            pathLine.lineTo(mLineBuffer[2] - xPx, mLineBuffer[3] + yPx);
            pathLine.lineTo(mLineBuffer[2] + xPx, mLineBuffer[3] - yPx);
            pathLine.lineTo(mLineBuffer[0] + xPx, mLineBuffer[1] - yPx);
        } else if (mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] > 0) {//右上
            pathLine.moveTo(mLineBuffer[0] + xPx, mLineBuffer[1] + yPx);
            pathLine.lineTo(mLineBuffer[2] + xPx, mLineBuffer[3] + yPx);
            pathLine.lineTo(mLineBuffer[2] - xPx, mLineBuffer[3] - yPx);
            pathLine.lineTo(mLineBuffer[0] - xPx, mLineBuffer[1] - yPx);
        } else if (mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] < 0) {  //左上角
        {
            pathLine.moveTo(mLineBuffer[0] + xPx, mLineBuffer[1] - yPx);
            pathLine.lineTo(mLineBuffer[2] + xPx, mLineBuffer[3] - yPx);
            pathLine.lineTo(mLineBuffer[2] - xPx, mLineBuffer[3] + yPx);
            pathLine.lineTo(mLineBuffer[0] - xPx, mLineBuffer[1] + yPx);
        }
        } else if (mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] < 0) { //左下角
            pathLine.moveTo(mLineBuffer[0] - xPx, mLineBuffer[1] - yPx);
            pathLine.lineTo(mLineBuffer[2] - xPx, mLineBuffer[3] - yPx);
            pathLine.lineTo(mLineBuffer[2] + xPx, mLineBuffer[3] + yPx);
            pathLine.lineTo(mLineBuffer[0] + xPx, mLineBuffer[1] + yPx);
        } else if (mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] == 0) {  //垂直正向
            pathLine.moveTo(mLineBuffer[0] - xPx, mLineBuffer[1]);
            pathLine.lineTo(mLineBuffer[2] - xPx, mLineBuffer[3]);
            pathLine.lineTo(mLineBuffer[2] + xPx, mLineBuffer[3]);
            pathLine.lineTo(mLineBuffer[0] + xPx, mLineBuffer[1]);
        } else if (mLineBuffer[3] - mLineBuffer[1] == 0 && mLineBuffer[2] - mLineBuffer[0] > 0) { //水平正向
            pathLine.moveTo(mLineBuffer[0], mLineBuffer[1] + yPx);
            pathLine.lineTo(mLineBuffer[2], mLineBuffer[3] + yPx);
            pathLine.lineTo(mLineBuffer[2], mLineBuffer[3] - yPx);
            pathLine.lineTo(mLineBuffer[0], mLineBuffer[1] - yPx);
        } else if (mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] == 0) { //垂直负向
            pathLine.moveTo(mLineBuffer[0] + xPx, mLineBuffer[1]);
            pathLine.lineTo(mLineBuffer[2] + xPx, mLineBuffer[3]);
            pathLine.lineTo(mLineBuffer[2] - xPx, mLineBuffer[3]);
            pathLine.lineTo(mLineBuffer[0] - xPx, mLineBuffer[1]);
        } else if (mLineBuffer[3] - mLineBuffer[1] == 0 && mLineBuffer[2] - mLineBuffer[0] < 0) { //水平负向
            pathLine.moveTo(mLineBuffer[0], mLineBuffer[1] - yPx);
            pathLine.lineTo(mLineBuffer[2], mLineBuffer[3] - yPx);
            pathLine.lineTo(mLineBuffer[2], mLineBuffer[3] + yPx);
            pathLine.lineTo(mLineBuffer[0], mLineBuffer[1] + yPx);
        }
        // When start and end coincide, no branch matches and the frame holds no lines.
        pathLine.close();
    }
}
