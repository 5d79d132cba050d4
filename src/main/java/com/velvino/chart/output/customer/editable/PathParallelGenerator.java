/*
 * Implements an editable chart drawing: a line from a start point to an end point, plus a second
 * line parallel to it at a pixel distance, with handles to delete the drawing, drag the end and
 * drag the gap. The three points are kept as chart values in startPoint, endPoint and
 * parallelPoint. calculatePointValueArray turns them into pixels in the six-float mLineBuffer
 * before every draw or move; moves are applied in pixels and converted back with pixelsToValue.
 * Drawing fills the GeneratorPathInfo shapes that the selection methods later hit-test, so a draw
 * or initPathInfo must run before selection can succeed. parallelWidth, in pixels, links the two
 * lines and is recomputed from the parallel point's distance to the main line.
 */
package com.velvino.chart.output.customer.editable;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import java.util.Arrays;

import www.com.library.app.Logger;

public class PathParallelGenerator extends PathGeneratorBase {

    // 平行线的宽度
    public static final float PARALLEL_DEFAULT_WIDTH = 90f;

    /**
     * These are android Path objects, since canvas.drawPath accepts them. After a draw, pathLine
     * holds the closed frame built by doDrawPathLineFrame and is what isSelectedLine tests.
     * pathStart is the delete handle, pathEnd the end handle, and pathParallel the handle at the
     * parallel line's midpoint.
     */
    public GeneratorPathInfo pathLine = new GeneratorPathInfo();
    public GeneratorPathInfo pathStart = new GeneratorPathInfo();
    public GeneratorPathInfo pathEnd = new GeneratorPathInfo();
    public GeneratorPathInfo pathParallel = new GeneratorPathInfo();

    /**
     * Set by the hit tests and cleared by resetSelectedState. doMoveRefresh checks end, then
     * parallel, then line, so each move applies one kind of drag.
     */
    public boolean isSelectedLine = false;
    public boolean isSelectedStart = false;
    public boolean isSelectedEnd = false;
    public boolean isSelectedParallel = false;

    // 起点数值
    public PathPoint startPoint = new PathPoint();
    // 终点数值
    public PathPoint endPoint = new PathPoint();
    // X边线数值
    public PathPoint parallelPoint = new PathPoint();

    // 平行线的宽度
    private float parallelWidth = PARALLEL_DEFAULT_WIDTH;

    /**
     * Takes pixel coordinates; init converts them and places the parallel point itself.
     */
    public PathParallelGenerator(float startX,float startY,float endX,float endY){
        init(startX,startY,endX,endY);
    }
    public PathParallelGenerator(Point pointStart,Point pointEnd){
        init(pointStart.x,pointStart.y,pointEnd.x,pointEnd.y);
    }

    /**
     * Runs after the field initializers, so parallelWidth already holds PARALLEL_DEFAULT_WIDTH
     * here. The buffer is laid out as start x,y, end x,y, parallel x,y in pixels. The parallel
     * point starts parallelWidth pixels above the end, e.g. end (300,500) gives (300,410).
     */
    private void init(float startX,float startY,float endX,float endY){
        mPathType = PathType.CHART_PARALLEL;
        mLineBuffer = new float[6];
        mLineBuffer[0] = startX;
        mLineBuffer[1] = startY;
        mLineBuffer[2] = endX;
        mLineBuffer[3] = endY;
        mLineBuffer[4] = endX;
        mLineBuffer[5] = endY - parallelWidth;
        // Converts all three pixel pairs to chart values in place; each x is passed to
        // verifyPointXValue after it is stored and before its y is set.
        PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);
        startPoint.x = mLineBuffer[0];
        verifyPointXValue(startPoint);
        startPoint.y = mLineBuffer[1];
        endPoint.x = mLineBuffer[2];
        verifyPointXValue(endPoint);
        endPoint.y = mLineBuffer[3];
        parallelPoint.x = mLineBuffer[4];
        verifyPointXValue(parallelPoint);
        parallelPoint.y = mLineBuffer[5];
    }

    @Override public void onDrawPath(Canvas canvas) {
        // Prints and swallows any drawing exception, so a failed frame does not propagate out of
        // the draw call.
        try{
            drawPathBean(canvas);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initPathInfo() {
        // A null canvas still rebuilds the hit shapes; doDrawPathLine skips its canvas calls when
        // the canvas is null.
        drawPathBean(null);
    }

    @Override public void resetSelectedState() {
        isSelectedStart = false;
        isSelectedLine = false;
        isSelectedEnd = false;
        isSelectedParallel = false;
    }

    @Override public boolean isPathSelected(Point point) {
        // Handles take precedence: the end handle is tested first, then the parallel handle, and
        // only if both miss is the frame tested. An early handle hit returns without updating
        // isSelectedLine.
        isSelectedEnd = PathCalculateUtils.pointInPath(pathEnd,point);
        if(isSelectedEnd){
            return true;
        }

        isSelectedParallel = PathCalculateUtils.pointInPath(pathParallel,point);
        if(isSelectedParallel){
            return true;
        }
        doCheckPath(point);
        return getPathSelectedValue();
    }

    @Override public boolean getPathSelectedValue() {
        // The start handle is left out because it is the delete handle, reported by
        // getDeleteSelectedValue instead.
        return isSelectedLine || isSelectedEnd || isSelectedParallel;
    }

    @Override
    public boolean isDeleteSelected(Point point) {
        // pathStart is drawn by doDrawNoLimitDeletePoint at the start point, so a touch there
        // means delete rather than move.
        isSelectedStart = PathCalculateUtils.pointInPath(pathStart,point);
        if(isSelectedStart){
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
        // Uses the same pathEnd shape as isPathSelected, the handle placed by
        // doDrawNoLimitRotatePoint at the end point.
        isSelectedEnd = PathCalculateUtils.pointInPath(pathEnd,point);
        return isSelectedEnd;
    }

    @Override
    public boolean getDirectionSelectedValue() {
        return isSelectedEnd;
    }

    private void doCheckPath(Point point){
        // pathLine holds the closed frame around both lines, so touches within FRAME_HALF_WIDTH of
        // either line select the body.
        isSelectedLine = PathCalculateUtils.pointInPath(pathLine,point);
    }

    @Override
    protected void doMoveRefresh(float moveX,float moveY,boolean isFromActionUp) {
        // moveX and moveY are pixel deltas. The stored values are first turned back into pixels so
        // the deltas can be added. If any point cannot be resolved, the move is dropped.
        if (!calculatePointValueArray()) return;
        if(isSelectedEnd){
            mLineBuffer[2] = mLineBuffer[2] + moveX;
            mLineBuffer[3] = mLineBuffer[3] + moveY;
            // Keeps a pixel copy because the next line converts mLineBuffer to values in place,
            // and the parallel point has to be recomputed in pixels.
            float[] mTempLineBuffer = mLineBuffer.clone();
            PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);
            // The new end x is accepted only while it stays strictly inside the content area.
            // Otherwise the copy is moved back by moveX, so the parallel point is computed from
            // the end's unchanged x.
            if(mTempLineBuffer[2] > PathCalculateUtils.getViewPortHandler().contentLeft() && mTempLineBuffer[2] < PathCalculateUtils.getViewPortHandler().contentRight()){
                endPoint.x = mLineBuffer[2];
                if(isFromActionUp){
                    verifyPointXValue(endPoint);
                }
            }else{
                mTempLineBuffer[2] = mTempLineBuffer[2] - moveX;
            }
            // Same rule for y against the content top and bottom.
            if(mTempLineBuffer[3] > PathCalculateUtils.getViewPortHandler().contentTop() && mTempLineBuffer[3] < PathCalculateUtils.getViewPortHandler().contentBottom()){
                endPoint.y = mLineBuffer[3];
            }else{
                mTempLineBuffer[3] = mTempLineBuffer[3] - moveY;
            }
            Logger.e("doCalculateParallelPoint","doCalculateParallelPoint.endPoint="+endPoint);
            Logger.e("doCalculateParallelPoint","doCalculateParallelPoint.mTempLineBuffer="+Arrays.toString(mTempLineBuffer)+",moveX="+moveX+",moveY="+moveY);
            // Recomputes the parallel point from the moved line at the current parallelWidth, so
            // dragging the end keeps the gap fixed.
            doCalculateParallelPoint(mTempLineBuffer,isFromActionUp);
        }else if(isSelectedParallel){
            // Dragging the parallel handle changes the gap, not the main line.
            mLineBuffer[4] = mLineBuffer[4] + moveX;
            mLineBuffer[5] = mLineBuffer[5] + moveY;
            doMoveParallel(mLineBuffer,isFromActionUp);
        }else if(isSelectedLine){
            // A body drag shifts all three points by the same delta, so the shape translates
            // without changing its width. Unlike the end drag, it has no content-area limit.
            mLineBuffer[0] = mLineBuffer[0] + moveX;
            mLineBuffer[1] = mLineBuffer[1] + moveY;
            mLineBuffer[2] = mLineBuffer[2] + moveX;
            mLineBuffer[3] = mLineBuffer[3] + moveY;
            mLineBuffer[4] = mLineBuffer[4] + moveX;
            mLineBuffer[5] = mLineBuffer[5] + moveY;
            PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);
            startPoint.x = mLineBuffer[0];
            // verifyPointXValue runs only when the gesture ends, so intermediate moves keep the
            // raw converted x.
            if(isFromActionUp){
                verifyPointXValue(startPoint);
            }
            startPoint.y = mLineBuffer[1];
            endPoint.x = mLineBuffer[2];
            if(isFromActionUp){
                verifyPointXValue(endPoint);
            }
            endPoint.y = mLineBuffer[3];
            parallelPoint.x = mLineBuffer[4];
            if(isFromActionUp){
                verifyPointXValue(parallelPoint);
            }
            parallelPoint.y = mLineBuffer[5];
        }

    }

    /**
     * Places the parallel point at the main line's midpoint, shifted perpendicular by
     * parallelWidth pixels, then converts the array to values in place. The parameter shadows the
     * field: it is the pixel copy during an end drag and the field itself during a parallel drag.
     * Nothing changes when start and end coincide.
     */
    private void doCalculateParallelPoint(float[] mLineBuffer,boolean isFromActionUp){
        float A1X = 0,A1Y = 0,A2X = 0,A2Y = 0;
        if(mLineBuffer[0] != mLineBuffer[2] || mLineBuffer[1] != mLineBuffer[3]){
            // dz2_2 works out to width*dy/length and dxy to width*dx/length, the two legs of a
            // perpendicular whose length is the width. Example: dx=3, dy=4, width 90 gives
            // (3/4)^2+1=1.5625, 8100/1.5625=5184, dz2_2=72, dxy=0.75*72=54, and 72^2+54^2=90^2.
            float dx = Math.abs(mLineBuffer[2] - mLineBuffer[0]);
            float dy = Math.abs(mLineBuffer[3] - mLineBuffer[1]);
            double dz2 = Math.pow(parallelWidth,2);
            float dz2_2 = (float)Math.sqrt(dz2/(Math.pow((dx/dy),2) + 1));
            float dxy = 0f;
            // For a horizontal line, float division makes dx/dy infinite, so dz2_2 becomes 0 and
            // the full width goes to dxy. For a vertical line dx/dy is 0, giving dz2_2 equal to
            // the width and dxy equal to 0.
            if(dy == 0){
                dxy = parallelWidth;
            }else{
                dxy = (dx/dy)*dz2_2;
            }
            // Each case picks signs that keep the offset on the same side of the start-to-end
            // direction. For example, down-right (3,4) gets (+72,-54) and up-right (3,-4) gets
            // (-72,-54), both perpendicular since 3*72-4*54=0.
            if(mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] > 0){//方向向右下角
                A1X = mLineBuffer[0] + dz2_2;
                A1Y = mLineBuffer[1] - dxy;
                A2X = mLineBuffer[2] + dz2_2;
                A2Y = mLineBuffer[3] - dxy;
            }else if(mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] > 0){//方向向右上角
                A1X = mLineBuffer[0] - dz2_2;
                A1Y = mLineBuffer[1] - dxy;
                A2X = mLineBuffer[2] - dz2_2;
                A2Y = mLineBuffer[3] - dxy;
            }else if(mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] < 0){//方向向左上角
                A1X = mLineBuffer[0] - dz2_2;
                A1Y = mLineBuffer[1] + dxy;
                A2X = mLineBuffer[2] - dz2_2;
                A2Y = mLineBuffer[3] + dxy;
            }else if(mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] < 0){//方向向左下角
                A1X = mLineBuffer[0] + dz2_2;
                A1Y = mLineBuffer[1] + dxy;
                A2X = mLineBuffer[2] + dz2_2;
                A2Y = mLineBuffer[3] + dxy;
            }else if(mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] == 0){//垂直向下
                A1X = mLineBuffer[0] + dz2_2;
                A1Y = mLineBuffer[1];
                A2X = mLineBuffer[2] + dz2_2;
                A2Y = mLineBuffer[3];
                Logger.e("doCalculateParallelPoint","doCalculateParallelPoint.offsetX="+dz2_2+",offsetY="+dxy+",parallelWidth="+parallelWidth);
                Logger.e("doCalculateParallelPoint","doCalculateParallelPoint."+"垂直向下"+".endX="+mLineBuffer[2]+",endY="+mLineBuffer[3]);
            }else if(mLineBuffer[3] - mLineBuffer[1] == 0 && mLineBuffer[2] - mLineBuffer[0] > 0){//水平向右
                A1X = mLineBuffer[0];
                A1Y = mLineBuffer[1] - parallelWidth;
                A2X = mLineBuffer[2];
                A2Y = mLineBuffer[3] - parallelWidth;
            }else if(mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] == 0){//垂直向上
                A1X = mLineBuffer[0] - dz2_2;
                A1Y = mLineBuffer[1];
                A2X = mLineBuffer[2] - dz2_2;
                A2Y = mLineBuffer[3];
            }else if(mLineBuffer[3] - mLineBuffer[1] == 0 && mLineBuffer[2] - mLineBuffer[0] < 0){//水平向左
                A1X = mLineBuffer[0];
                A1Y = mLineBuffer[1] + dxy;
                A2X = mLineBuffer[2];
                A2Y = mLineBuffer[3] + dxy;
            }
            // The handle is the midpoint of the shifted segment, which equals the line's midpoint
            // plus the offset.
            mLineBuffer[4] = (A1X + A2X)/2f;
            mLineBuffer[5] = (A1Y + A2Y)/2f;
            PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);
            parallelPoint.x = mLineBuffer[4];
            if(isFromActionUp){
                verifyPointXValue(parallelPoint);
            }
            parallelPoint.y = mLineBuffer[5];
        }
    }

    /**
     * 平移平行线
     */
    private void doMoveParallel(float[] mLineBuffer,boolean isFromActionUp){
        // The width is taken first from the dragged point's distance to the line, then the point
        // is re-placed through the midpoint. The handle therefore snaps onto the perpendicular and
        // onto the fixed side, whichever side it was dragged to.
        doCalculateParallelWidth(mLineBuffer);
        doCalculateParallelPoint(mLineBuffer,isFromActionUp);
    }

    /**
     * 根据平行点计算平行宽度
     */
    private void doCalculateParallelWidth(float[] mLineBuffer){
        // Skipped when start and end coincide, keeping the old width, because the base length
        // would be zero.
        if(mLineBuffer[0] != mLineBuffer[2] || mLineBuffer[1] != mLineBuffer[3]){
            // Heron's formula: dA is the start-end base, and dB and dC are the sides to the
            // parallel point. Twice the area divided by dA is the point's distance from the line.
            // Example: start (0,0), end (4,0) and point (2,3) give dA=4, dB=dC≈3.606, area 6 and
            // width 3.
            double dA = Math.sqrt(Math.pow(mLineBuffer[2] - mLineBuffer[0],2) + Math.pow(mLineBuffer[3] - mLineBuffer[1],2));
            double dB = Math.sqrt(Math.pow(mLineBuffer[4] - mLineBuffer[0],2) + Math.pow(mLineBuffer[5] - mLineBuffer[1],2));
            double dC = Math.sqrt(Math.pow(mLineBuffer[4] - mLineBuffer[2],2) + Math.pow(mLineBuffer[5] - mLineBuffer[3],2));
            double dPer = (dA + dB + dC)/2.0;
            // Math.max clamps a small negative product that rounding can give for a nearly
            // collinear point; otherwise sqrt would return NaN.
            double dSquare = Math.sqrt(Math.max(0, dPer*(dPer - dA)*(dPer - dB)*(dPer - dC)));
            // The result is never negative, so parallelWidth does not record which side the
            // parallel line is on.
            parallelWidth = (float)Math.abs(dSquare * 2.0/dA);
        }
    }

    @Override
    public boolean calculatePointValueArray() {
        // Each point goes through calculatePixelValueByXValue before its x,y are copied. A false
        // result returns false at once, leaving mLineBuffer partly overwritten and not converted
        // to pixels.
        boolean resolved = calculatePixelValueByXValue(startPoint);
        if(!resolved){
            return false;
        }
        mLineBuffer[0] = startPoint.x;
        mLineBuffer[1] = startPoint.y;
        resolved = calculatePixelValueByXValue(endPoint);
        if(!resolved){
            return false;
        }
        mLineBuffer[2] = endPoint.x;
        mLineBuffer[3] = endPoint.y;
        resolved = calculatePixelValueByXValue(parallelPoint);
        if(!resolved){
            return false;
        }
        mLineBuffer[4] = parallelPoint.x;
        mLineBuffer[5] = parallelPoint.y;
        // Only after all three points resolve is the whole buffer converted to pixels, in one
        // call.
        PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);
        return true;
    }

    /**
     * 绘制
     */
    private void drawPathBean(Canvas canvas) {
        // Hit shapes are cleared on every draw so stale handles cannot be hit. pathParallel is
        // kept while the drawing is selected, because it is only refilled when selected with a
        // non-null canvas, and initPathInfo passes null.
        pathStart.reset();
        pathLine.reset();
        pathEnd.reset();
        if (!getPathSelectedValue()) pathParallel.reset();
        boolean isOK = calculatePointValueArray();
        // If any point cannot be placed, nothing is drawn and the cleared shapes cannot be hit.
        if(!isOK){
            return;
        }
        // Order matters: doDrawPathLine reuses mLineBuffer slots 4 and 5 for the handle position,
        // and doDrawPathLineCircle restores the buffer before placing its handles.
        doDrawPathLine(canvas);
        doDrawPathLineCircle(canvas);
    }

    /**
     * 绘制按路线路径
     */
    private void doDrawPathLine(Canvas canvas){
        // Recomputed on every draw because the points are stored as chart values, so after zooming
        // or scrolling the pixel gap differs from the last one.
        doCalculateParallelWidth(mLineBuffer);
        pathLine.reset();
        float startOffsetX = 0f,endOffsetX  = 0f,startOffsetY = 0f,endOffsetY  = 0f;
        // Coincident start and end leave all offsets at 0 and add no segments to pathLine.
        if(mLineBuffer[0] == mLineBuffer[2] && mLineBuffer[1] == mLineBuffer[3]){
            // 起始点相同时不绘制平行
            startOffsetX = startOffsetY = endOffsetX = endOffsetY = 0f;
        }else{
            float dx = Math.abs(mLineBuffer[2] - mLineBuffer[0]);
            float dy = Math.abs(mLineBuffer[3] - mLineBuffer[1]);
            float dz = (float)Math.sqrt(Math.pow(dx,2) + Math.pow(dy,2));
            double dz2 = Math.pow(parallelWidth,2);
            // Same perpendicular legs as in doCalculateParallelPoint.
            float dz2_2 = (float)Math.sqrt(dz2/(Math.pow((dx/dy),2) + 1));
            float dxy = 0f;
            if(dy == 0){
                dxy = parallelWidth;
            }else{
                dxy = (dx/dy)*dz2_2;
            }

            if(mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] > 0){//方向向右下角
                // parallelWidth is never negative, so the else branches run only for a zero width.
                // Both offset ends then collapse onto the start point.
                if(parallelWidth > 0){
                    startOffsetX = mLineBuffer[0] + dz2_2;
                    startOffsetY = mLineBuffer[1] - dxy;
                    endOffsetX = mLineBuffer[2] + dz2_2;
                    endOffsetY = mLineBuffer[3] - dxy;
                }else{
                    startOffsetX = mLineBuffer[0] - dz2_2;
                    startOffsetY = mLineBuffer[1] + dxy;
                    endOffsetX = mLineBuffer[0] - dz2_2;
                    endOffsetY = mLineBuffer[1] + dxy;
                }
            }else if(mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] > 0){//方向向右上角
                if(parallelWidth > 0){
                    startOffsetX = mLineBuffer[0] - dz2_2;
                    startOffsetY = mLineBuffer[1] - dxy;
                    endOffsetX = mLineBuffer[2] - dz2_2;
                    endOffsetY = mLineBuffer[3] - dxy;
                }else{
                    startOffsetX = mLineBuffer[0] + dz2_2;
                    startOffsetY = mLineBuffer[1] + dxy;
                    endOffsetX = mLineBuffer[0] + dz2_2;
                    endOffsetY = mLineBuffer[1] + dxy;
                }
            }else if(mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] < 0){//方向向左上角
                if(parallelWidth > 0){
                    startOffsetX = mLineBuffer[0] - dz2_2;
                    startOffsetY = mLineBuffer[1] + dxy;
                    endOffsetX = mLineBuffer[2] - dz2_2;
                    endOffsetY = mLineBuffer[3] + dxy;
                }else{
                    startOffsetX = mLineBuffer[0] + dz2_2;
                    startOffsetY = mLineBuffer[1] - dxy;
                    endOffsetX = mLineBuffer[0] + dz2_2;
                    endOffsetY = mLineBuffer[1] - dxy;
                }
            }else if(mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] < 0){//方向向左下角
                if(parallelWidth > 0){
                    startOffsetX = mLineBuffer[0] + dz2_2;
                    startOffsetY = mLineBuffer[1] + dxy;
                    endOffsetX = mLineBuffer[2] + dz2_2;
                    endOffsetY = mLineBuffer[3] + dxy;
                }else{
                    startOffsetX = mLineBuffer[0] - dz2_2;
                    startOffsetY = mLineBuffer[1] - dxy;
                    endOffsetX = mLineBuffer[0] - dz2_2;
                    endOffsetY = mLineBuffer[1] - dxy;
                }
            }else if(mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] == 0){//垂直向下
                if(parallelWidth > 0){
                    startOffsetX = mLineBuffer[0] + dz2_2;
                    startOffsetY = mLineBuffer[1];
                    endOffsetX = mLineBuffer[2] + dz2_2;
                    endOffsetY = mLineBuffer[3];
                }else{
                    startOffsetX = mLineBuffer[0] - dz2_2;
                    startOffsetY = mLineBuffer[1];
                    endOffsetX = mLineBuffer[0] - dz2_2;
                    endOffsetY = mLineBuffer[1];
                }
            }else if(mLineBuffer[3] - mLineBuffer[1] == 0 && mLineBuffer[2] - mLineBuffer[0] > 0){//水平向右
                if(parallelWidth > 0){
                    startOffsetX = mLineBuffer[0];
                    startOffsetY = mLineBuffer[1] + dxy;
                    endOffsetX = mLineBuffer[2];
                    endOffsetY = mLineBuffer[3] + dxy;
                }else{
                    startOffsetX = mLineBuffer[0];
                    startOffsetY = mLineBuffer[1] - dxy;
                    endOffsetX = mLineBuffer[0];
                    endOffsetY = mLineBuffer[1] - dxy;
                }
            }else if(mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] == 0){//垂直向上
                if(parallelWidth > 0){
                    startOffsetX = mLineBuffer[0] - dz2_2;
                    startOffsetY = mLineBuffer[1];
                    endOffsetX = mLineBuffer[2] - dz2_2;
                    endOffsetY = mLineBuffer[3];
                }else{
                    startOffsetX = mLineBuffer[0] + dz2_2;
                    startOffsetY = mLineBuffer[1];
                    endOffsetX = mLineBuffer[0] + dz2_2;
                    endOffsetY = mLineBuffer[1];
                }

            }else if(mLineBuffer[3] - mLineBuffer[1] == 0 && mLineBuffer[2] - mLineBuffer[0] < 0){//水平向左
                if(parallelWidth > 0){
                    startOffsetX = mLineBuffer[0];
                    startOffsetY = mLineBuffer[1] - dxy;
                    endOffsetX = mLineBuffer[2];
                    endOffsetY = mLineBuffer[3] - dxy;
                    pathLine.moveTo(mLineBuffer[0], mLineBuffer[1] - dxy);
                    pathLine.lineTo(mLineBuffer[2], mLineBuffer[3] - dxy);
                }else{
                    startOffsetX = mLineBuffer[0];
                    startOffsetY = mLineBuffer[1] + dxy;
                    endOffsetX = mLineBuffer[0];
                    endOffsetY = mLineBuffer[1] + dxy;
                }
            }
            // The main line and the parallel line become two subpaths of one Path, drawn in a
            // single drawPath call.
            pathLine.moveTo(mLineBuffer[0], mLineBuffer[1]);
            pathLine.lineTo(mLineBuffer[2], mLineBuffer[3]);
            pathLine.moveTo(startOffsetX, startOffsetY);
            pathLine.lineTo(endOffsetX, endOffsetY);
            // Overwrites the buffer's parallel slots with the shifted segment's midpoint, where
            // the parallel handle is drawn below.
            float[] centerPoint = new float[]{(startOffsetX + endOffsetX)/2f,(startOffsetY + endOffsetY)/2f};
            mLineBuffer[4] = centerPoint[0];
            mLineBuffer[5] = centerPoint[1];
        }
        if(canvas != null){
            canvas.drawPath(pathLine,getLinePaint(isSelectedLine));
        }
        // Reset after drawing so pathLine can be refilled with the frame, which is what
        // isSelectedLine later hit-tests.
        pathLine.reset();
        doDrawPathLineFrame(startOffsetX,startOffsetY,endOffsetX,endOffsetY);
        // The frame outline and the parallel handle appear only while some part is selected, and
        // pathParallel is passed to the handle drawing.
        if(getPathSelectedValue() && canvas != null){
            canvas.drawPath(pathLine,getStrokePaint(getPathSelectedValue()));
        }
        if(getPathSelectedValue() && canvas != null){
            doDrawNoLimitDirectionPoint(canvas,mLineBuffer[4],mLineBuffer[5],pathParallel);
        }
    }

    /**
     * 绘制按路线点
     */
    private void doDrawPathLineCircle(Canvas canvas){
        // Restores mLineBuffer from the stored values, since doDrawPathLine replaced slots 4 and 5
        // with the drawn midpoint.
        calculatePointValueArray();
        // The start carries the delete handle in pathStart and the end the rotate handle in
        // pathEnd, matching isDeleteSelected and isDirectionSelected.
        doDrawNoLimitDeletePoint(canvas,mLineBuffer[0],mLineBuffer[1],pathStart);
        doDrawNoLimitRotatePoint(canvas,mLineBuffer[2],mLineBuffer[3],pathEnd);
    }
    /**
     * 绘制外框
     */
    private void doDrawPathLineFrame(float startOffsetX,float startOffsetY,float endOffsetX,float endOffsetY){
        // Same perpendicular split as in doDrawPathLine, but using FRAME_HALF_WIDTH as the length.
        float dx = Math.abs(mLineBuffer[2] - mLineBuffer[0]);
        float dy = Math.abs(mLineBuffer[3] - mLineBuffer[1]);
        double dz2 = Math.pow(FRAME_HALF_WIDTH,2);
        float dz2_2 = (float)Math.sqrt(dz2/(Math.pow((dx/dy),2) + 1));
        float dxy;
        if(dy == 0){
            // 水平线时 dx/dy 为无穷大，直接使用外框半宽
            dxy = FRAME_HALF_WIDTH;
        }else{
            dxy = (dx/dy)*dz2_2;
        }
        // Builds a quad whose corners run start, end, end offset, start offset, so its edges do
        // not cross. In the diagonal and vertical cases, the main edge moves away from the
        // parallel line and the parallel edge moves further out, enclosing both lines with a
        // margin.
        if(mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] > 0){//方向向右下角
            pathLine.moveTo(mLineBuffer[0] - dz2_2,mLineBuffer[1] + dxy);
            pathLine.lineTo(mLineBuffer[2] - dz2_2,mLineBuffer[3] + dxy);
            pathLine.lineTo(endOffsetX + dz2_2,endOffsetY - dxy);
            pathLine.lineTo(startOffsetX + dz2_2,startOffsetY - dxy);
        }else if(mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] > 0){//方向向右上角
            pathLine.moveTo(mLineBuffer[0] + dz2_2,mLineBuffer[1] + dxy);
            pathLine.lineTo(mLineBuffer[2] + dz2_2,mLineBuffer[3] + dxy);
            pathLine.lineTo(endOffsetX - dz2_2,endOffsetY - dxy);
            pathLine.lineTo(startOffsetX - dz2_2,startOffsetY - dxy);
        }else if(mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] < 0){//方向向左上角
            pathLine.moveTo(mLineBuffer[0] + dz2_2,mLineBuffer[1] - dxy);
            pathLine.lineTo(mLineBuffer[2] + dz2_2,mLineBuffer[3] - dxy);
            pathLine.lineTo(endOffsetX - dz2_2,endOffsetY + dxy);
            pathLine.lineTo(startOffsetX - dz2_2,startOffsetY + dxy);
        }else if(mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] < 0){//方向向左下角
            pathLine.moveTo(mLineBuffer[0] - dz2_2,mLineBuffer[1] - dxy);
            pathLine.lineTo(mLineBuffer[2] - dz2_2,mLineBuffer[3] - dxy);
            pathLine.lineTo(endOffsetX + dz2_2,endOffsetY + dxy);
            pathLine.lineTo(startOffsetX + dz2_2,startOffsetY + dxy);
        }else if(mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] == 0){//垂直向下
            pathLine.moveTo(mLineBuffer[0] - dz2_2,mLineBuffer[1]);
            pathLine.lineTo(mLineBuffer[2] - dz2_2,mLineBuffer[3]);
            pathLine.lineTo(endOffsetX + dz2_2,endOffsetY);
            pathLine.lineTo(startOffsetX + dz2_2,startOffsetY);
        }else if(mLineBuffer[3] - mLineBuffer[1] == 0 && mLineBuffer[2] - mLineBuffer[0] > 0){//水平向右
            pathLine.moveTo(mLineBuffer[0],mLineBuffer[1] + dxy);
            pathLine.lineTo(mLineBuffer[2],mLineBuffer[3] + dxy);
            pathLine.lineTo(endOffsetX,endOffsetY - dxy);
            pathLine.lineTo(startOffsetX,startOffsetY - dxy);
        }else if(mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] == 0){//垂直向上
            pathLine.moveTo(mLineBuffer[0] + dz2_2,mLineBuffer[1]);
            pathLine.lineTo(mLineBuffer[2] + dz2_2,mLineBuffer[3]);
            pathLine.lineTo(endOffsetX - dz2_2,endOffsetY);
            pathLine.lineTo(startOffsetX - dz2_2,startOffsetY);
        }else if(mLineBuffer[3] - mLineBuffer[1] == 0 && mLineBuffer[2] - mLineBuffer[0] < 0){//水平向左
            pathLine.moveTo(mLineBuffer[0],mLineBuffer[1] - dxy);
            pathLine.lineTo(mLineBuffer[2],mLineBuffer[3] - dxy);
            pathLine.lineTo(endOffsetX,endOffsetY + dxy);
            pathLine.lineTo(startOffsetX,startOffsetY + dxy);
        }
        // When start and end coincide, no case matches and the path holds nothing but this close.
        pathLine.close();
    }

    @Override
    public void onChartScale(MotionEvent event,float scaleX, float scaleY) {
        // Only delegates to the base class; the next draw recalculates pixels and width from the
        // stored values.
        super.onChartScale(event,scaleX, scaleY);
    }
}
