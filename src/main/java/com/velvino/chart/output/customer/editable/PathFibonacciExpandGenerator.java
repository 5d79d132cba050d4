/*
 * Draws and edits a Fibonacci expansion tool on a chart from three points (start, end and expand),
 * which are kept as chart values and projected into pixel coordinates in mLineBuffer on every draw
 * or move. drawPathBean clears the four hit paths, projects the points, draws the dashed level
 * lines with their labels, the solid guide lines and the three handles, and leaves pathLine,
 * pathStart, pathEnd and pathExpand holding the shapes used for hit testing. The hit-test methods
 * set the shared isSelected flags from a touch point. doMoveRefresh later reads those flags to
 * decide which points a drag moves, so hit tests see the shapes from the latest draw and moves
 * follow the latest hit test.
 */
package com.velvino.chart.output.customer.editable;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

/**
 * 描述：斐波那契扩展
 */

public class PathFibonacciExpandGenerator extends PathGeneratorBase {
    /**
     * The 0% level, first entry of LINE_OFFSET, which puts the first level line at the expand
     * point's own height.
     */
    public static final float START_LINE_OFFSET = 0f;
    //fibonacci_expand基础值:扩展
    public static final float[] LINE_OFFSET={START_LINE_OFFSET, 61.8f, 100f, 161.8f};
    /**
     * Holds an (x, y) pair per level: first the pixel position of each level at the expand point's
     * x, then converted in place to chart values, so each odd entry is the value printed in that
     * level's label.
     */
    private float linePrice[];
    /**
     * Pixel distance of each level from the expand point, which is LINE_OFFSET[i] percent of the
     * vertical start-to-end span.
     */
    private float lineOffset[];
    /**
     * Pixel y of each level line, kept in pixels because linePrice is converted to values.
     */
    private float calculateLineY[];
    /**
     * Rebuilt only when a quadrant branch in doDrawFibonacciLine matches, so it keeps older text
     * otherwise.
     */
    private String[] lineOffsetText;
    /**
     * 12dp converted to pixels in init; sizes the labels and pads the frame above the higher
     * point.
     */
    private int textSize;
    //线路，起始点，结束点，扩展点，四个点
    public GeneratorPathInfo pathLine = new GeneratorPathInfo();
    /**
     * Handle shapes filled by doDrawPathLineCircle: start is the delete handle, end the direction
     * handle, expand the rotate handle.
     */
    public GeneratorPathInfo pathStart = new GeneratorPathInfo();
    public GeneratorPathInfo pathEnd = new GeneratorPathInfo();
    public GeneratorPathInfo pathExpand = new GeneratorPathInfo();
    /**
     * Shared between the hit tests and doMoveRefresh; several can be true at once, for example
     * when end and expand overlap, as they do right after init.
     */
    public boolean  isSelectedLine=false,isSelectedStart=false,isSelectedEnd=false,isSelectedExpand=false;
    /**
     * These hold chart values, not pixels; calculatePointValueArray projects them into
     * mLineBuffer.
     */
    public PathPoint startPoint=new PathPoint();
    public PathPoint endPoint=new PathPoint();
    public PathPoint expandPoint=new PathPoint();
    public enum TextOffsetDirection{RIGHT,LEFT};

    /**
     * Arrays are sized from LINE_OFFSET, so four levels give linePrice eight slots (one x, y pair
     * per level).
     */
    public PathFibonacciExpandGenerator(float x1,float y1,float x2,float y2){
        linePrice=new float[LINE_OFFSET.length*2];
        lineOffset=new float[LINE_OFFSET.length];
        calculateLineY=new float[LINE_OFFSET.length];
        lineOffsetText=new String[LINE_OFFSET.length];
        init(x1,y1,x2,y2);
    }
    /**
     * Same as the float constructor, taking the two pixel positions from Point objects.
     */
    public PathFibonacciExpandGenerator(Point first, Point second){
        linePrice=new float[LINE_OFFSET.length*2];
        lineOffset=new float[LINE_OFFSET.length];
        calculateLineY=new float[LINE_OFFSET.length];
        lineOffsetText=new String[LINE_OFFSET.length];
        float x1=first.x;
        float y1=first.y;
        float x2=second.x;
        float y2=second.y;
        init(x1, y1, x2, y2);
    }
    /**
     * The buffer keeps a fixed layout everywhere: indexes 0–1 start, 2–3 end, 4–5 expand. Expand
     * starts on top of end, and the pixel coordinates are converted in place to values before they
     * are stored in the points.
     */
    private void init(float x1,float y1,float x2,float y2){
        textSize= (int) Utils.convertDpToPixel(12f);
        mPathType=PathType.CHART_FIBONACCI_EXPAND;
        mLineBuffer=new float[6];
        mLineBuffer[0]=x1;
        mLineBuffer[1]=y1;
        mLineBuffer[2]=x2;
        mLineBuffer[3]=y2;
        mLineBuffer[4]=x2;
        mLineBuffer[5]=y2;
        PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);

        startPoint.x= mLineBuffer[0];
        verifyPointXValue(startPoint);
        startPoint.y=mLineBuffer[1];
        endPoint.x=mLineBuffer[2];
        verifyPointXValue(endPoint);
        endPoint.y=mLineBuffer[3];
        expandPoint.x=mLineBuffer[4];
        verifyPointXValue(expandPoint);
        expandPoint.y=mLineBuffer[5];
    }

    /**
     * Exceptions from drawing are caught and printed, so a failed draw does not reach the caller.
     */
    @Override
    public void onDrawPath(Canvas canvas) {
        try{
            drawPathBean(canvas);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * With a null canvas every drawing call in this file is skipped by its null check, so this
     * only rebuilds the hit paths.
     */
    @Override
    public void initPathInfo() {

        drawPathBean(null);
    }

    @Override
    public void resetSelectedState() {
        isSelectedStart=false;
        isSelectedLine=false;
        isSelectedEnd=false;
        isSelectedExpand=false;

    }

    /**
     * Checks the end and expand handles first and tests the line only when neither is hit. The
     * start handle is not checked here because it is the delete handle, and isSelectedLine keeps
     * its old value when a handle is hit.
     */
    @Override
    public boolean isPathSelected(Point point) {
        isSelectedEnd = PathCalculateUtils.pointInPath(pathEnd, point);
        isSelectedExpand = PathCalculateUtils.pointInPath(pathExpand, point);
        //看看是否是结束点或者扩展点，如果不是，再去检测是否为线路点
        if(!isSelectedEnd&&!isSelectedExpand){
            doCheckPath(point);
            return  getPathSelectedValue();
        }
        return true;
    }


    @Override
    public boolean getPathSelectedValue() {
        return isSelectedLine||isSelectedEnd||isSelectedExpand;
    }

    /**
     * A hit on the start handle means delete; it also sets isSelectedStart, which doMoveRefresh
     * reads.
     */
    @Override
    public boolean isDeleteSelected(Point point) {
        isSelectedStart=PathCalculateUtils.pointInPath(pathStart,point);
        return isSelectedStart;
    }

    @Override
    public boolean getDeleteSelectedValue() {
        return isSelectedStart;
    }

    /**
     * Sets all three handle flags, but only end or expand make the result true.
     */
    @Override
    public boolean isDirectionSelected(Point point) {
        isSelectedStart=PathCalculateUtils.pointInPath(pathStart,point);
        isSelectedEnd=PathCalculateUtils.pointInPath(pathEnd,point);
        isSelectedExpand=PathCalculateUtils.pointInPath(pathExpand,point);
        return isSelectedEnd||isSelectedExpand;
    }

    @Override
    public boolean getDirectionSelectedValue() {
        return isSelectedEnd||isSelectedExpand;
    }
    private void doCheckPath(Point point){
        isSelectedLine=PathCalculateUtils.pointInPath(pathLine,point);

    }

    /**
     * Projects the stored values to pixels first, so the offsets are applied in pixels; if any
     * point cannot be projected, nothing moves. All six coordinates are shifted and converted
     * back, but only the selected points take the new values. verifyPointXValue runs only on
     * action up, so x moves freely during a drag.
     */
    @Override
    protected void doMoveRefresh(float offsetX, float offsetY,boolean isFromActionUp) {
        if (!calculatePointValueArray()) return;
        //按移动距离平移各点的像素坐标
        mLineBuffer[0]=mLineBuffer[0]+offsetX;//初始点的X
        mLineBuffer[1]=mLineBuffer[1]+offsetY;//初始点的Y
        mLineBuffer[2]=mLineBuffer[2]+offsetX;//结束点的X
        mLineBuffer[3]=mLineBuffer[3]+offsetY;//结束点的Y
        mLineBuffer[4]=mLineBuffer[4]+offsetX;//扩展点的X
        mLineBuffer[5]=mLineBuffer[5]+offsetY;//扩展点的Y
        PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);
        // With end hit: if start and expand are also hit, end and expand move; during a drag with
        // expand hit and start not, only expand moves; on action up with expand hit, end and
        // expand move; otherwise only end moves.
        if(isSelectedEnd){
            if(isSelectedStart&&isSelectedExpand) {
                endPoint.x = mLineBuffer[2];
                if(isFromActionUp) {
                    verifyPointXValue(endPoint);
                }
                endPoint.y = mLineBuffer[3];
                expandPoint.x=mLineBuffer[4];
                if(isFromActionUp) {
                   verifyPointXValue(expandPoint);
                }
                expandPoint.y = mLineBuffer[5];
            }else if(!isFromActionUp&&!isSelectedStart&&isSelectedExpand){
                expandPoint.x=mLineBuffer[4];
                if(isFromActionUp) {
                    verifyPointXValue(expandPoint);
                }
                expandPoint.y = mLineBuffer[5];
            }else if(isFromActionUp&&isSelectedExpand){
                endPoint.x=mLineBuffer[2];
                if(isFromActionUp) {
                    verifyPointXValue(endPoint);
                }
                endPoint.y = mLineBuffer[3];
                expandPoint.x=mLineBuffer[4];
                if(isFromActionUp) {
                    verifyPointXValue(expandPoint);
                }
                expandPoint.y = mLineBuffer[5];
            }else{
                endPoint.x=mLineBuffer[2];
                if(isFromActionUp) {
                    verifyPointXValue(endPoint);
                }
                endPoint.y = mLineBuffer[3];
            }
        }else if(isSelectedExpand){
            expandPoint.x=mLineBuffer[4];
            if(isFromActionUp) {
                verifyPointXValue(expandPoint);
            }
            expandPoint.y = mLineBuffer[5];
        }else if(isSelectedLine){
            startPoint.x= mLineBuffer[0];
            if(isFromActionUp) {
                verifyPointXValue(startPoint);
            }
            startPoint.y=mLineBuffer[1];
            endPoint.x=mLineBuffer[2];
            if(isFromActionUp) {
                verifyPointXValue(endPoint);
            }
            endPoint.y=mLineBuffer[3];
            expandPoint.x=mLineBuffer[4];
            if(isFromActionUp) {
                verifyPointXValue(expandPoint);
            }
            expandPoint.y = mLineBuffer[5];
        }
    }
    /**
     * Stops with false at the first point that calculatePixelValueByXValue rejects, leaving the
     * earlier buffer slots overwritten with raw values. On success mLineBuffer holds pixel
     * coordinates in the fixed start/end/expand layout.
     */
    @Override
    public boolean calculatePointValueArray() {
      //根据当前内容重新计算坐标
        if(!calculatePixelValueByXValue(startPoint)){
            return false;
        }
        mLineBuffer[0]=startPoint.x;
        mLineBuffer[1]= startPoint.y;
        if(!calculatePixelValueByXValue(endPoint)){
            return false;
        }
        mLineBuffer[2]=endPoint.x;
        mLineBuffer[3]= endPoint.y;
        if(!calculatePixelValueByXValue(expandPoint)){
            return false;
        }
        mLineBuffer[4]=expandPoint.x;
        mLineBuffer[5]= expandPoint.y;
        PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);
        return true;
    }

    /**
     * The hit paths are cleared before projecting, so if projection fails they stay empty and no
     * stale shape can be selected.
     */
    private void drawPathBean(Canvas canvas){
        pathStart.reset();
        pathLine.reset();
        pathEnd.reset();
        pathExpand.reset();
        if(!calculatePointValueArray()){
            return;
        }
        doDrawPathLine(canvas);
        doDrawPathLineCircle(canvas);
    }

    /**
     * The level lines are drawn first because doDrawLineAndText overwrites pathLine; rebuilding
     * the polyline last is what leaves it ready for the line hit test.
     */
    private void doDrawPathLine(Canvas canvas){
        //绘制斐波那契线及穿过扩展点的线路
        doDrawFibonacciLine(canvas);
        pathLine.reset();
        // Example: start (100,100), end (200,300), expand (250,150) give offsets 100 and 200, so
        // this line runs from (250,350) to (350,350).
        float offSetX=mLineBuffer[2]-mLineBuffer[0];
        float offSetY=mLineBuffer[3]-mLineBuffer[1];
        pathLine.moveTo(mLineBuffer[4],mLineBuffer[5]+offSetY);
        pathLine.lineTo(mLineBuffer[4]+offSetX,mLineBuffer[5]+offSetY);
        // doDrawFibonacciLine sets a dash effect on the paint returned by getLinePaint, so this
        // copy clears the effect to draw a solid line.
        Paint dashLine=new Paint(getLinePaint(getPathSelectedValue()));
        dashLine.setPathEffect(null);
        if(canvas!=null) {
            canvas.drawPath(pathLine, dashLine);
        }
        pathLine.reset();
        pathLine.moveTo(mLineBuffer[0],mLineBuffer[1]);
        pathLine.lineTo(mLineBuffer[2],mLineBuffer[3]);
        pathLine.lineTo(mLineBuffer[4],mLineBuffer[5]);
        Paint pathPaint=new Paint(getLinePaint(getPathSelectedValue()));
        pathPaint.setPathEffect(null);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(FRAME_STROKE_WIDTH);
        if(canvas!=null) {
            canvas.drawPath(pathLine, pathPaint);
        }
    }
//绘制用于通过扩展点的虚线
    private void doDrawFibonacciLine(Canvas canvas){
        Paint paint= getLinePaint(getPathSelectedValue());
        // The dash effect is set on getLinePaint's result itself, not on a copy.
        paint.setPathEffect(new DashPathEffect(new float[]{5f, 5f}, 0f));
        //绘制文本
        Paint textPaint = new Paint(getLinePaint(getPathSelectedValue()));
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(0f);
        paint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        textPaint.setFakeBoldText(false);
       // The branch is picked by the signs of the start-to-end offsets. Canvas y grows downward,
       // so a positive dy steps the levels down from expand. The sign of dx picks the side the
       // lines extend to and where the labels go. If dx or dy is zero, no branch matches and no
       // levels or labels are drawn.
       if((mLineBuffer[3]-mLineBuffer[1])>0f&&(mLineBuffer[2]-mLineBuffer[0])>0){
              textPaint.setTextAlign(Paint.Align.LEFT);
              calculateLineOffsetValue(true);
              calculateLineOffsetText();
              float offSetX=mLineBuffer[2]-mLineBuffer[0];
              float offSetY=mLineBuffer[3]-mLineBuffer[1];
              // Example: dy=200 and expand y=300 give level offsets 0, 123.6, 200 and 323.6, so
              // the lines sit at y 300, 423.6, 500 and 623.6, each running from expand x to expand
              // x + dx.
              for(int i=0;i<calculateLineY.length;i++){
                  doDrawLineAndText(mLineBuffer[4],calculateLineY[i],mLineBuffer[4]+offSetX,calculateLineY[i],canvas,paint,textPaint,lineOffsetText[i],TextOffsetDirection.LEFT);
              }
       }else if((mLineBuffer[3]-mLineBuffer[1])<0f&&(mLineBuffer[2]-mLineBuffer[0])>0){
            textPaint.setTextAlign(Paint.Align.LEFT);
            calculateLineOffsetValue(false);
            calculateLineOffsetText();
            float offSetX=mLineBuffer[2]-mLineBuffer[0];
            float offSetY=mLineBuffer[3]-mLineBuffer[1];
            for(int i=0;i<calculateLineY.length;i++){
                doDrawLineAndText(mLineBuffer[4],calculateLineY[i],mLineBuffer[4]+offSetX,calculateLineY[i],canvas,paint,textPaint,lineOffsetText[i],TextOffsetDirection.LEFT);
            }
       }else if((mLineBuffer[3]-mLineBuffer[1])>0f&&(mLineBuffer[2]-mLineBuffer[0])<0){
           textPaint.setTextAlign(Paint.Align.RIGHT);
           calculateLineOffsetValue(true);
           calculateLineOffsetText();
            float offSetX=mLineBuffer[2]-mLineBuffer[0];
            float offSetY=mLineBuffer[3]-mLineBuffer[1];
           for(int i=0;i<calculateLineY.length;i++){
               doDrawLineAndText(mLineBuffer[4]+offSetX,calculateLineY[i],mLineBuffer[4],calculateLineY[i],canvas,paint,textPaint,lineOffsetText[i],TextOffsetDirection.RIGHT);
           }
       }else if((mLineBuffer[3]-mLineBuffer[1])<0f&&(mLineBuffer[2]-mLineBuffer[0])<0){
           textPaint.setTextAlign(Paint.Align.RIGHT);
           calculateLineOffsetValue(false);
           calculateLineOffsetText();
           float offSetX=mLineBuffer[2]-mLineBuffer[0];
           float offSetY=mLineBuffer[3]-mLineBuffer[1];
           for(int i=0;i<calculateLineY.length;i++){
               doDrawLineAndText(mLineBuffer[4]+offSetX,calculateLineY[i],mLineBuffer[4],calculateLineY[i],canvas,paint,textPaint,lineOffsetText[i],TextOffsetDirection.RIGHT);
           }
       }
    }
    //计算线路偏移点值
    private void calculateLineOffsetValue(boolean isUp){
            // Uses only the vertical span, so the horizontal distance never changes the level
            // spacing. isUp chooses whether the levels are added below or subtracted above the
            // expand point.
            float distance=Math.abs( mLineBuffer[3]-mLineBuffer[1]);
            for(int i=0;i<LINE_OFFSET.length;i++){
                lineOffset[i]=(LINE_OFFSET[i]*distance)/100;
                linePrice[i*2]=mLineBuffer[4];
                if(isUp){
                    linePrice[(i*2)+1]= mLineBuffer[5]+lineOffset[i];
                    calculateLineY[i]= mLineBuffer[5]+lineOffset[i];
                }else{
                    linePrice[(i*2)+1]= mLineBuffer[5]-lineOffset[i];
                    calculateLineY[i]= mLineBuffer[5]-lineOffset[i];
                }
            }
            // Converts the pairs in place; the odd entries become the chart values shown in the
            // labels, while calculateLineY stays in pixels.
            PathCalculateUtils.getTransformer().pixelsToValue(linePrice);
    }
    //格式化偏移文本
    private void calculateLineOffsetText(){
        // Must run after calculateLineOffsetValue. LINE_OFFSET holds floats, so the suffixes read
        // like "(61.8%)" or "(100.0%)".
        for(int i=0;i<lineOffsetText.length;i++){
            lineOffsetText[i]=mDecimalFormat.format(linePrice[(i*2)+1])+"("+LINE_OFFSET[i]+"%)";
        }
    }
    //绘制不同的虚线和对应的百分比数据
    private void doDrawLineAndText(float x1, float y1, float x2, float y2, Canvas canvas, Paint paint, Paint textPaint, String text, TextOffsetDirection direct){
        // Convenience overload that always draws the line as well as its text.
        doDrawLineAndText(x1,y1,x2,y2,canvas,paint,textPaint,text,direct,true);
    }
    private void doDrawLineAndText(float x1, float y1, float x2, float y2, Canvas canvas, Paint paint, Paint textPaint, String text, TextOffsetDirection direct,boolean isDrawLine){
        // Nothing, not even the scratch path, is touched without a canvas.
        if(canvas!=null) {
            pathLine.reset();
            pathLine.moveTo(x1, y1);
            pathLine.lineTo( x2,  y2);
            if(isDrawLine) {
                canvas.drawPath(pathLine, paint);
            }
            pathLine.reset();
            // LEFT places the text on a path from RADIUS_WIDTH right of x1 to the right edge of
            // the content. RIGHT places it on a path from the content's left edge to RADIUS_WIDTH
            // short of x2, so right alignment ends the text there.
            if(direct== TextOffsetDirection.LEFT) {
                float contentRight = PathCalculateUtils.getViewPortHandler().contentRight();
                pathLine.moveTo(x1+RADIUS_WIDTH, y1);
                pathLine.lineTo(contentRight, y2);
                // A vertical offset of -4 lifts the text 4 pixels above the level line.
                canvas.drawTextOnPath(text, pathLine, 0, -4, textPaint);
            }else if(direct== TextOffsetDirection.RIGHT){
                float contentLeft=PathCalculateUtils.getViewPortHandler().contentLeft();
                pathLine.moveTo(contentLeft, y1);
                pathLine.lineTo(x2-RADIUS_WIDTH, y2);
                canvas.drawTextOnPath(text, pathLine, 0,  -4, textPaint);
            }
        }
    }

    /**
     * Fills the three handle hit paths used by the selection methods.
     */
    private void doDrawPathLineCircle(Canvas canvas){
        // The result is ignored; drawPathBean has already checked that the same projection
        // succeeds.
        calculatePointValueArray();
        doDrawNoLimitDeletePoint(canvas,mLineBuffer[0],mLineBuffer[1],pathStart);
        doDrawNoLimitDirectionPoint(canvas,mLineBuffer[2],mLineBuffer[3],pathEnd);
        doDrawNoLimitRotatePoint(canvas,mLineBuffer[4],mLineBuffer[5],pathExpand);
    }

    /**
     * Builds a closed rectangle around start and end, padded by FRAME_HALF_WIDTH and given
     * textSize of extra room above whichever point is higher. It is stroked only while the tool is
     * selected, and when dx or dy is zero the path is just closed while empty.
     */
    private void doDrawPathLineFrame(Canvas canvas){
        pathLine.reset();
        if(mLineBuffer[3]-mLineBuffer[1]>0&&mLineBuffer[2]-mLineBuffer[0]>0){
            pathLine.moveTo(mLineBuffer[ 0] - FRAME_HALF_WIDTH, mLineBuffer[1] - FRAME_HALF_WIDTH-textSize);
            pathLine.lineTo(mLineBuffer[0] - FRAME_HALF_WIDTH, mLineBuffer[3] + FRAME_HALF_WIDTH);
            pathLine.lineTo(mLineBuffer[2] + FRAME_HALF_WIDTH, mLineBuffer[3] + FRAME_HALF_WIDTH);
            pathLine.lineTo(mLineBuffer[2] + FRAME_HALF_WIDTH, mLineBuffer[1] - FRAME_HALF_WIDTH-textSize);
        }else if(mLineBuffer[3]-mLineBuffer[1]<0&&mLineBuffer[2]-mLineBuffer[0]>0){
            pathLine.moveTo(mLineBuffer[ 0] - FRAME_HALF_WIDTH, mLineBuffer[1] + FRAME_HALF_WIDTH);
            pathLine.lineTo(mLineBuffer[0] - FRAME_HALF_WIDTH, mLineBuffer[3] - FRAME_HALF_WIDTH-textSize);
            pathLine.lineTo(mLineBuffer[2] + FRAME_HALF_WIDTH, mLineBuffer[3] - FRAME_HALF_WIDTH-textSize);
            pathLine.lineTo(mLineBuffer[2] + FRAME_HALF_WIDTH, mLineBuffer[1] + FRAME_HALF_WIDTH);
        }else if(mLineBuffer[3]-mLineBuffer[1]<0&&mLineBuffer[2]-mLineBuffer[0]<0) {
            pathLine.moveTo(mLineBuffer[ 0] + FRAME_HALF_WIDTH, mLineBuffer[1] + FRAME_HALF_WIDTH);
            pathLine.lineTo(mLineBuffer[0] + FRAME_HALF_WIDTH, mLineBuffer[3] - FRAME_HALF_WIDTH-textSize);
            pathLine.lineTo(mLineBuffer[2] - FRAME_HALF_WIDTH, mLineBuffer[3] - FRAME_HALF_WIDTH-textSize);
            pathLine.lineTo(mLineBuffer[2] - FRAME_HALF_WIDTH, mLineBuffer[1] + FRAME_HALF_WIDTH);
        }else if(mLineBuffer[3]-mLineBuffer[1]>0&&mLineBuffer[2]-mLineBuffer[0]<0) {
            pathLine.moveTo(mLineBuffer[ 0] + FRAME_HALF_WIDTH, mLineBuffer[1] - FRAME_HALF_WIDTH-textSize);
            pathLine.lineTo(mLineBuffer[0] + FRAME_HALF_WIDTH, mLineBuffer[3] + FRAME_HALF_WIDTH);
            pathLine.lineTo(mLineBuffer[2] - FRAME_HALF_WIDTH, mLineBuffer[3] + FRAME_HALF_WIDTH);
            pathLine.lineTo(mLineBuffer[2] - FRAME_HALF_WIDTH, mLineBuffer[1] - FRAME_HALF_WIDTH-textSize);
        }
        pathLine.close();
        if(getPathSelectedValue()) {
            if(canvas!=null) {
                canvas.drawPath(pathLine, getStrokePaint(getPathSelectedValue()));
            }
        }
    }
}
