/*
 * Keeps an oval as two chart-value points and converts them to pixels on each draw and move. init
 * turns touch pixels into values, and calculatePointValueArray turns them back into mLineBuffer
 * for drawPathBean and doMoveRefresh to read. drawPathBean both paints and rebuilds the hit-test
 * paths, so initPathInfo calls it with a null canvas. The hit-test methods set the selection flags
 * that doMoveRefresh reads, so a hit test must come before a move.
 */
package com.velvino.chart.output.customer.editable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;

public class PathOvalGenerator extends PathGeneratorBase {


    /**
     * pathOval holds the oval outline after each draw and is what isPathSelected tests; pathStart
     * and pathEnd are given to the handle drawing calls and then hit-tested.
     */
    public GeneratorPathInfo pathOval = new GeneratorPathInfo();
    public GeneratorPathInfo pathStart = new GeneratorPathInfo();
    public GeneratorPathInfo pathEnd = new GeneratorPathInfo();


    public boolean isSelectedOval = false;
    public boolean isSelectedStart = false;
    public boolean isSelectedEnd = false;


    /**
     * Start is the oval centre and end a corner of its bounding box; both hold chart values, and
     * pixels are recomputed from them on every draw.
     */
    public PathPoint startPoint = new PathPoint();
    public PathPoint endPoint = new PathPoint();

    public PathOvalGenerator(float startX, float startY, float stopX, float stopY) {
        super();
        this.mPathType = PathType.CHART_OVAL;
        init(startX, startY, stopX, stopY);
    }

    public void init(float startX, float startY, float stopX, float stopY) {
        // Layout is [startX, startY, stopX, stopY]; the array is converted in place between pixels
        // and values, so its units depend on the last conversion.
        mLineBuffer = new float[4];
        mLineBuffer[0] = startX;
        mLineBuffer[1] = startY;
        mLineBuffer[2] = stopX;
        mLineBuffer[3] = stopY;
        //将像素估值变为数值估值
        PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);
        //获取原点的x和y
        startPoint.x = mLineBuffer[0];
        verifyPointXValue(startPoint);
        startPoint.y = mLineBuffer[1];
        //获取终点的x和y
        endPoint.x = mLineBuffer[2];
        verifyPointXValue(endPoint);
        endPoint.y = mLineBuffer[3];
    }

    @Override
    public void onDrawPath(Canvas canvas) {
        try {
            drawPathBean(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initPathInfo() {
        drawPathBean(null);
    }

    private void drawPathBean(Canvas canvas) {
        if (!calculatePointValueArray()) {
            return;
        }
        //绘制椭圆
        int width = (int) Math.abs(mLineBuffer[0] - mLineBuffer[2]);

        int height = (int) Math.abs(mLineBuffer[1] - mLineBuffer[3]);


        RectF rectF = new RectF(mLineBuffer[0] - width, mLineBuffer[1] - height,
                mLineBuffer[0] + width, mLineBuffer[1] + height);

        // Below Lollipop nothing is drawn and the hit-test paths are not rebuilt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getPathSelectedValue()) {
                // The selection guide runs from (centreX, endY) to the end point, then to (endX,
                // centreY); pathOval is reset right after, so hit tests only see the oval.
                pathOval.reset();
                pathOval.moveTo(mLineBuffer[0], mLineBuffer[3]);
                pathOval.lineTo(mLineBuffer[2], mLineBuffer[3]);
                pathOval.lineTo(mLineBuffer[2], mLineBuffer[1]);
                if (null != canvas) {
                    canvas.drawPath(pathOval, getStrokePaint(isSelectedEnd));
                }
            }

            pathOval.reset();
            pathOval.addOval(rectF, Path.Direction.CW);
            if (null != canvas) {
                canvas.drawPath(pathOval, getLinePaint(isSelectedOval));
            }
            //画删除点
            doDrawNoLimitDeletePoint(canvas, mLineBuffer[0], mLineBuffer[1], pathStart);
            //画方向点
            doDrawNoLimitDirectionPoint(canvas, mLineBuffer[2], mLineBuffer[3], pathEnd);
        }
    }

    @Override
    public boolean calculatePointValueArray() {
        // Returns false when calculatePixelValueByXValue rejects either point, and mLineBuffer may
        // then be only partly updated; callers skip drawing or moving.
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
        //将数值估值变为像素估值
        PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);
        return true;
    }


    @Override
    public void resetSelectedState() {
        isSelectedStart = false;
        isSelectedEnd = false;
        isSelectedOval = false;
    }

    @Override
    public boolean isPathSelected(Point point) {
        //Ovalline 移动是根据最后一个点的移动距离确定的
        if (isSelectedEnd = PathCalculateUtils.pointInPath(pathEnd, point)) {
            return true;
        }
        if (isSelectedOval = PathCalculateUtils.pointInPath(pathOval, point)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean getPathSelectedValue() {
        return isSelectedEnd || isSelectedOval;
    }

    @Override
    public boolean isDeleteSelected(Point point) {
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
        //Ovalline 移动是根据最后一个点的移动距离确定的
        if (isSelectedEnd = PathCalculateUtils.pointInPath(pathEnd, point)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean getDirectionSelectedValue() {
        return isSelectedEnd;
    }

    @Override
    protected void doMoveRefresh(float pixelMoveX, float pixelMoveY, boolean isFromActionUp) {
        //重新计算mLineBuffer的估值
        if (!calculatePointValueArray()) return;
        //移动该点
        mLineBuffer[0] = mLineBuffer[0] + pixelMoveX;
        mLineBuffer[1] = mLineBuffer[1] + pixelMoveY;
        mLineBuffer[2] = mLineBuffer[2] + pixelMoveX;
        mLineBuffer[3] = mLineBuffer[3] + pixelMoveY;
        //把当前像素保存一份
        float[] pixelBuffer = mLineBuffer.clone();
        //将移动后的估值点更新到mLineBuffer
        PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);

        //判断选中的部分
        if (isSelectedEnd) {
            //都在矩形外时，不再移动
            //横坐标移动
            if (pixelBuffer[2] > PathCalculateUtils.getViewPortHandler().contentLeft()
                    && pixelBuffer[2] < PathCalculateUtils.getViewPortHandler().contentRight()) {
                endPoint.x = mLineBuffer[2];
                if (isFromActionUp) {
                    verifyPointXValue(endPoint);
                }
            }
            //纵坐标移动
            if (pixelBuffer[3] > PathCalculateUtils.getViewPortHandler().contentTop()
                    && pixelBuffer[3] < PathCalculateUtils.getViewPortHandler().contentBottom()) {
                endPoint.y = mLineBuffer[3];
            }
        } else if (isSelectedOval) {
            //整体移动起点和终点
            //横坐标移动
            startPoint.x = mLineBuffer[0];
            if (isFromActionUp) {
                verifyPointXValue(startPoint);
            }
            //纵坐标移动

            startPoint.y = mLineBuffer[1];

            //横坐标移动
            endPoint.x = mLineBuffer[2];
            if (isFromActionUp) {
                verifyPointXValue(endPoint);
            }
            //纵坐标移动
            endPoint.y = mLineBuffer[3];
        }
    }
}
