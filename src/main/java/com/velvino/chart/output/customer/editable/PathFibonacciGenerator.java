/*
 * Draws an editable Fibonacci retracement tool on a chart: two anchor points, stored as chart
 * values, become horizontal level lines at 0%, 23.6%, 38.2%, 50%, 61.8%, 80.9% and 100% of their
 * pixel height, each labeled with its value. Every draw or layout pass converts the stored points
 * to pixels in mLineBuffer and rebuilds the hit paths pathStart, pathEnd and pathLine. It paints
 * only when a Canvas is given, so initPathInfo can prepare hit areas with a null canvas. Hit tests
 * set the isSelected flags. These flags pick the paint, gate the dashed diagonal and frame, and
 * decide in doMoveRefresh whether a drag moves only the end point or the whole drawing.
 */
package com.velvino.chart.output.customer.editable;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

public class PathFibonacciGenerator extends PathGeneratorBase {

    /**
     * Reused scratch path: each drawing pass ends with it holding the closed frame around the
     * drawing, and that frame is the area doCheckPath tests for a whole-tool hit.
     */
    public GeneratorPathInfo pathLine = new GeneratorPathInfo();
    /**
     * Hit area of the delete handle at the start point, filled by doDrawPathLineCircle; a hit here
     * sets isSelectedStart, which is not part of the move selection.
     */
    public GeneratorPathInfo pathStart = new GeneratorPathInfo();
    /**
     * Hit area of the direction handle at the end point; a hit here makes drags move only the end
     * point.
     */
    public GeneratorPathInfo pathEnd = new GeneratorPathInfo();
    public GeneratorPathInfo pathParallel = new GeneratorPathInfo();
    /**
     * Selection flags set by the hit tests; doMoveRefresh checks isSelectedEnd before
     * isSelectedLine, so an end-handle hit takes precedence.
     */
    public boolean isSelectedLine = false;
    public boolean isSelectedStart = false;
    public boolean isSelectedEnd = false;

    // 画斐波那契线对应的点
    public PathPoint startPoint = new PathPoint();
    /**
     * Both points hold chart values, not pixels: x and y come from pixelsToValue and go back to
     * pixels in calculatePointValueArray.
     */
    public PathPoint endPoint = new PathPoint();

    // 画斐波那契线上一点到下一点间需要偏移的高度百分比，起触点为0%，终触点为100%
    public static final float START_LINE_OFFSET = 0.0f;
    /**
     * Percentages of the start-to-end pixel height; each is concatenated into its label as a
     * float, so 23.6f shows as "(23.6%)" and 50.0f as "(50.0%)".
     */
    public static final float LINE_OFFSET1 = 23.6f;
    public static final float LINE_OFFSET2 = 38.2f;
    public static final float LINE_OFFSET3 = 50.0f;
    public static final float LINE_OFFSET4 = 61.8f;
    public static final float LINE_OFFSET5 = 80.9f;
    public static final float END_LINE_OFFSET = 100.0f;

    /**
     * Label font size, 12dp converted to pixels; also the extra height the frame adds above the
     * topmost line, so the label drawn there falls inside the hit area.
     */
    private int textSize;

    public PathFibonacciGenerator(float startX, float startY, float endX, float endY) {
        init(startX, startY, endX, endY);
    }

    public PathFibonacciGenerator(Point startPoint, Point endPoint) {
        init(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
    }

    /**
     * Takes screen pixel coordinates and loads them into mLineBuffer as startX, startY, endX,
     * endY. It converts the buffer in place to chart values before storing them; x values then
     * pass through verifyPointXValue, while y values are stored as converted.
     */
    private void init(float startX, float startY, float endX, float endY) {
        textSize = (int) Utils.convertDpToPixel(12);
        mPathType = PathType.CHART_FIBONACCI;
        mLineBuffer = new float[4];
        mLineBuffer[0] = startX;
        mLineBuffer[1] = startY;
        mLineBuffer[2] = endX;
        mLineBuffer[3] = endY;
        PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);
        this.startPoint.x = mLineBuffer[0];
        verifyPointXValue(this.startPoint);
        this.startPoint.y = mLineBuffer[1];
        this.endPoint.x = mLineBuffer[2];
        verifyPointXValue(this.endPoint);
        this.endPoint.y = mLineBuffer[3];
    }

    /**
     * Any exception while drawing is printed and swallowed, so one failed frame does not propagate
     * to the caller's draw loop.
     */
    @Override
    public void onDrawPath(Canvas canvas) {
        try {
            drawPathBean(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the whole layout with a null canvas; every draw call is guarded, so this only rebuilds
     * pathStart, pathEnd and pathLine for hit testing.
     */
    @Override
    public void initPathInfo() {
        drawPathBean(null);
    }

    @Override
    public void resetSelectedState() {
        isSelectedStart = false;
        isSelectedLine = false;
        isSelectedEnd = false;
    }

    /**
     * Tests the end handle first and returns at once on a hit, leaving isSelectedLine as it was;
     * otherwise the frame area decides. A start-handle hit is not checked here, because it belongs
     * to isDeleteSelected.
     */
    @Override
    public boolean isPathSelected(Point point) {

        isSelectedEnd = PathCalculateUtils.pointInPath(pathEnd, point);
        if (isSelectedEnd) {
            return true;
        }

        doCheckPath(point);
        return getPathSelectedValue();
    }

    /**
     * True for a hit on the frame or on the end handle; this value picks the highlighted paint and
     * gates the dashed diagonal and the frame outline.
     */
    @Override
    public boolean getPathSelectedValue() {
        return isSelectedLine || isSelectedEnd;
    }

    /**
     * Only the start handle acts as the delete control; the result is also kept in isSelectedStart
     * for getDeleteSelectedValue.
     */
    @Override
    public boolean isDeleteSelected(Point point) {

        isSelectedStart = PathCalculateUtils.pointInPath(pathStart, point);
        if (isSelectedStart) {
            return true;
        }
        return false;
    }

    @Override
    public boolean getDeleteSelectedValue() {
        return isSelectedStart;
    }

    /**
     * The end handle doubles as the direction control, so a hit here also sets isSelectedEnd and
     * makes a later drag move only the end point.
     */
    @Override
    public boolean isDirectionSelected(Point point) {

        isSelectedEnd = PathCalculateUtils.pointInPath(pathEnd, point);
        return isSelectedEnd;
    }

    @Override
    public boolean getDirectionSelectedValue() {
        return isSelectedEnd;
    }

    private void doCheckPath(Point point) {

        isSelectedLine = PathCalculateUtils.pointInPath(pathLine, point);
    }

    /**
     * Converts the stored points to pixels, adds the drag offset to both, and converts back to
     * values; applying the offset in pixel space moves both points the same distance on screen.
     * The flags decide which points take the new values: the end point alone, or both for a frame
     * hit. With neither flag set, nothing changes. x passes through verifyPointXValue only when
     * isFromActionUp is true, so that happens once when the finger lifts, not on every move.
     */
    @Override
    protected void doMoveRefresh(float translateX, float translateY, boolean isFromActionUp) {

        // If the stored points can't be placed in pixels, the drag is ignored.
        if (!calculatePointValueArray()) return;
        mLineBuffer[0] += translateX;
        mLineBuffer[1] += translateY;
        mLineBuffer[2] += translateX;
        mLineBuffer[3] += translateY;
        PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);

        if (isSelectedEnd) {
            endPoint.x = mLineBuffer[2];
            if (isFromActionUp) {
                verifyPointXValue(endPoint);
            }
            endPoint.y = mLineBuffer[3];
        } else if (isSelectedLine) {
            startPoint.x = mLineBuffer[0];
            if (isFromActionUp) {
                verifyPointXValue(startPoint);
            }
            startPoint.y = mLineBuffer[1];
            endPoint.x = mLineBuffer[2];
            if (isFromActionUp) {
                verifyPointXValue(endPoint);
            }
            endPoint.y = mLineBuffer[3];
        }
    }

    /**
     * Loads startPoint and endPoint into mLineBuffer and converts the buffer in place to pixels,
     * leaving startX, startY, endX, endY in screen coordinates. It returns false as soon as either
     * point fails calculatePixelValueByXValue; the buffer may then be only partly updated, so
     * callers stop drawing or moving.
     */
    @Override
    public boolean calculatePointValueArray() {

        // 将需要画直线的轴坐标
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

        PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);
        return true;
    }

    /**
     * Hit paths are cleared before the pixel check, so when the points can't be placed the drawing
     * has no hit areas and nothing is painted.
     */
    private void drawPathBean(Canvas canvas) {

        pathStart.reset();
        pathLine.reset();
        pathEnd.reset();

        if (!calculatePointValueArray()) {
            return;
        }

        // Line work comes before the handles: pathLine ends up holding the frame, and the handles
        // write into their own paths.
        doDrawPathLine(canvas);
        doDrawPathLineCircle(canvas);
    }

    /**
     * Draws in a fixed order: the dashed diagonal (only while selected), the Fibonacci levels, a
     * solid line at the end point's y from start x to end x, then the frame. The frame is built
     * last so pathLine keeps it for hit testing after each pass.
     */
    private void doDrawPathLine(Canvas canvas) {

        // 从起点画至终点
        pathLine.reset();
        pathLine.moveTo(mLineBuffer[0], mLineBuffer[1]);
        pathLine.lineTo(mLineBuffer[2], mLineBuffer[3]);
        // The paint is copied before dash, style and width are set, so the paint from getLinePaint
        // is not changed here; the dash is 10px on, 10px off.
        Paint paint = new Paint(getLinePaint(getPathSelectedValue()));
        paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(FRAME_STROKE_WIDTH);
        if (getPathSelectedValue() && canvas != null) {
            canvas.drawPath(pathLine, paint);
        }

        doDrawFibonacciLine(canvas);

        // 画高度直接连线
        pathLine.reset();
        pathLine.moveTo(mLineBuffer[0], mLineBuffer[3]);
        pathLine.lineTo(mLineBuffer[2], mLineBuffer[3]);
        Paint paint2 = new Paint(getLinePaint(getPathSelectedValue()));
        // A null path effect keeps this line solid.
        paint2.setPathEffect(null);
        if (canvas != null) {
            canvas.drawPath(pathLine, paint2);
        }

        // 画框
        doDrawPathLineFrame(canvas);
    }

    /**
     * Which side a label is anchored to. LEFT starts the label just right of the line's left end
     * and runs toward the content's right edge. RIGHT runs from the content's left edge and ends
     * just left of the line's right end.
     */
    public enum TextOffsetDirection {
        RIGHT,
        LEFT
    }

    // 绘制斐波那契线
    private void doDrawFibonacciLine(Canvas canvas) {

        // 斐波那契线画笔
        Paint paint = getLinePaint(getPathSelectedValue());
        // Level lines use a shorter dash, 5px on and 5px off, than the 10px diagonal.
        paint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));

        // 画文字画笔
        Paint textPaint = new Paint(getLinePaint(getPathSelectedValue()));
        // Fill style and zero stroke width make the labels render as solid glyphs, in the same
        // color as the lines.
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(0);
        // 斐波那契线开启抗锯齿
        paint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        // 不需要字体变粗
        textPaint.setFakeBoldText(false);

        // 计算开止点连线的高度
        float lineHeight = Math.abs(mLineBuffer[3] - mLineBuffer[1]);

        // 改线所应该在的位置的偏移高度
        float lineOffsetHeight1 = (lineHeight * LINE_OFFSET1) / 100;
        // Each offset is its level's percentage of the pixel height. For a start at y=100 and an
        // end at y=300, the height of 200 gives offsets of 47.2, 76.4, 100, 123.6 and 161.8.
        float lineOffsetHeight2 = (lineHeight * LINE_OFFSET2) / 100;
        float lineOffsetHeight3 = (lineHeight * LINE_OFFSET3) / 100;
        float lineOffsetHeight4 = (lineHeight * LINE_OFFSET4) / 100;
        float lineOffsetHeight5 = (lineHeight * LINE_OFFSET5) / 100;

        // Holds five x,y pairs, each using the start x, which are converted together to chart
        // values; only the odd slots, the y values, are read for the labels.
        float[] lineOffSetValue = new float[10];

        // 终点在起点右下方(屏幕坐标),文字靠左
        if (mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] > 0) {

            // End below and right of the start on screen: levels step down from the start y, so
            // with the numbers above the 23.6% line sits at y=147.2, and labels are left-aligned
            // from the start x. If the two points share an x or a y, no branch runs and no levels
            // or labels are drawn.
            textPaint.setTextAlign(Paint.Align.LEFT);
            float lineOffset1 = mLineBuffer[1] + lineOffsetHeight1;
            float lineOffset2 = mLineBuffer[1] + lineOffsetHeight2;
            float lineOffset3 = mLineBuffer[1] + lineOffsetHeight3;
            float lineOffset4 = mLineBuffer[1] + lineOffsetHeight4;
            float lineOffset5 = mLineBuffer[1] + lineOffsetHeight5;

            lineOffSetValue[0] = mLineBuffer[0];
            lineOffSetValue[1] = lineOffset1;
            lineOffSetValue[2] = mLineBuffer[0];
            lineOffSetValue[3] = lineOffset2;
            lineOffSetValue[4] = mLineBuffer[0];
            lineOffSetValue[5] = lineOffset3;
            lineOffSetValue[6] = mLineBuffer[0];
            lineOffSetValue[7] = lineOffset4;
            lineOffSetValue[8] = mLineBuffer[0];
            lineOffSetValue[9] = lineOffset5;

            // 将像素的起止値转为值的起止值
            PathCalculateUtils.getTransformer().pixelsToValue(lineOffSetValue);

            // 各文字显示坐标
            String x0Text = mDecimalFormat.format(startPoint.y) + "(0%)";
            // Middle labels show the converted level values; the 0% and 100% labels use the stored
            // start and end y values directly.
            String x1Text = mDecimalFormat.format(lineOffSetValue[1]) + "(" + LINE_OFFSET1 + "%)";
            String x2Text = mDecimalFormat.format(lineOffSetValue[3]) + "(" + LINE_OFFSET2 + "%)";
            String x3Text = mDecimalFormat.format(lineOffSetValue[5]) + "(" + LINE_OFFSET3 + "%)";
            String x4Text = mDecimalFormat.format(lineOffSetValue[7]) + "(" + LINE_OFFSET4 + "%)";
            String x5Text = mDecimalFormat.format(lineOffSetValue[9]) + "(" + LINE_OFFSET5 + "%)";
            String x6Text = mDecimalFormat.format(endPoint.y) + "(100%)";

            // 以像素为单位绘制线
            doDrawLineAndText(mLineBuffer[0], mLineBuffer[1], mLineBuffer[2], mLineBuffer[1], canvas, paint, textPaint, x0Text, TextOffsetDirection.LEFT);
            doDrawLineAndText(mLineBuffer[0], lineOffset1, mLineBuffer[2], lineOffset1, canvas, paint, textPaint, x1Text, TextOffsetDirection.LEFT);
            doDrawLineAndText(mLineBuffer[0], lineOffset2, mLineBuffer[2], lineOffset2, canvas, paint, textPaint, x2Text, TextOffsetDirection.LEFT);
            doDrawLineAndText(mLineBuffer[0], lineOffset3, mLineBuffer[2], lineOffset3, canvas, paint, textPaint, x3Text, TextOffsetDirection.LEFT);
            doDrawLineAndText(mLineBuffer[0], lineOffset4, mLineBuffer[2], lineOffset4, canvas, paint, textPaint, x4Text, TextOffsetDirection.LEFT);
            doDrawLineAndText(mLineBuffer[0], lineOffset5, mLineBuffer[2], lineOffset5, canvas, paint, textPaint, x5Text, TextOffsetDirection.LEFT);
            // The 100% entry passes drawLine false, so only its label is drawn here; the line
            // itself comes from doDrawPathLine.
            doDrawLineAndText(mLineBuffer[0], mLineBuffer[3], mLineBuffer[2], mLineBuffer[3], canvas, paint, textPaint, x6Text, TextOffsetDirection.LEFT, false);

            // 终点在起点右上方(屏幕坐标),文字靠左
        } else if (mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] > 0) {

            // End above and right of the start: levels step up, so a start at y=300 with an end at
            // y=100 puts the 23.6% line at y=252.8.
            textPaint.setTextAlign(Paint.Align.LEFT);
            float lineOffset1 = mLineBuffer[1] - lineOffsetHeight1;
            float lineOffset2 = mLineBuffer[1] - lineOffsetHeight2;
            float lineOffset3 = mLineBuffer[1] - lineOffsetHeight3;
            float lineOffset4 = mLineBuffer[1] - lineOffsetHeight4;
            float lineOffset5 = mLineBuffer[1] - lineOffsetHeight5;

            lineOffSetValue[0] = mLineBuffer[0];
            lineOffSetValue[1] = lineOffset1;
            lineOffSetValue[2] = mLineBuffer[0];
            lineOffSetValue[3] = lineOffset2;
            lineOffSetValue[4] = mLineBuffer[0];
            lineOffSetValue[5] = lineOffset3;
            lineOffSetValue[6] = mLineBuffer[0];
            lineOffSetValue[7] = lineOffset4;
            lineOffSetValue[8] = mLineBuffer[0];
            lineOffSetValue[9] = lineOffset5;

            // 将像素的起止値转为值的起止值
            PathCalculateUtils.getTransformer().pixelsToValue(lineOffSetValue);

            // 各文字显示坐标
            String x0Text = mDecimalFormat.format(startPoint.y) + "(0%)";
            String x1Text = mDecimalFormat.format(lineOffSetValue[1]) + "(" + LINE_OFFSET1 + "%)";
            String x2Text = mDecimalFormat.format(lineOffSetValue[3]) + "(" + LINE_OFFSET2 + "%)";
            String x3Text = mDecimalFormat.format(lineOffSetValue[5]) + "(" + LINE_OFFSET3 + "%)";
            String x4Text = mDecimalFormat.format(lineOffSetValue[7]) + "(" + LINE_OFFSET4 + "%)";
            String x5Text = mDecimalFormat.format(lineOffSetValue[9]) + "(" + LINE_OFFSET5 + "%)";
            String x6Text = mDecimalFormat.format(endPoint.y) + "(100%)";

            doDrawLineAndText(mLineBuffer[0], mLineBuffer[1], mLineBuffer[2], mLineBuffer[1], canvas, paint, textPaint, x0Text, TextOffsetDirection.LEFT);
            doDrawLineAndText(mLineBuffer[0], lineOffset1, mLineBuffer[2], lineOffset1, canvas, paint, textPaint, x1Text, TextOffsetDirection.LEFT);
            doDrawLineAndText(mLineBuffer[0], lineOffset2, mLineBuffer[2], lineOffset2, canvas, paint, textPaint, x2Text, TextOffsetDirection.LEFT);
            doDrawLineAndText(mLineBuffer[0], lineOffset3, mLineBuffer[2], lineOffset3, canvas, paint, textPaint, x3Text, TextOffsetDirection.LEFT);
            doDrawLineAndText(mLineBuffer[0], lineOffset4, mLineBuffer[2], lineOffset4, canvas, paint, textPaint, x4Text, TextOffsetDirection.LEFT);
            doDrawLineAndText(mLineBuffer[0], lineOffset5, mLineBuffer[2], lineOffset5, canvas, paint, textPaint, x5Text, TextOffsetDirection.LEFT);
            doDrawLineAndText(mLineBuffer[0], mLineBuffer[3], mLineBuffer[2], mLineBuffer[3], canvas, paint, textPaint, x6Text, TextOffsetDirection.LEFT, false);

            // 终点在起点左下方(屏幕坐标),文字靠右
        } else if (mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] < 0) {

            // End below and left of the start: offsets go down as in the first case, but labels
            // are right-aligned and end just left of the start x.
            textPaint.setTextAlign(Paint.Align.RIGHT);
            float lineOffset1 = mLineBuffer[1] + lineOffsetHeight1;
            float lineOffset2 = mLineBuffer[1] + lineOffsetHeight2;
            float lineOffset3 = mLineBuffer[1] + lineOffsetHeight3;
            float lineOffset4 = mLineBuffer[1] + lineOffsetHeight4;
            float lineOffset5 = mLineBuffer[1] + lineOffsetHeight5;

            lineOffSetValue[0] = mLineBuffer[0];
            lineOffSetValue[1] = lineOffset1;
            lineOffSetValue[2] = mLineBuffer[0];
            lineOffSetValue[3] = lineOffset2;
            lineOffSetValue[4] = mLineBuffer[0];
            lineOffSetValue[5] = lineOffset3;
            lineOffSetValue[6] = mLineBuffer[0];
            lineOffSetValue[7] = lineOffset4;
            lineOffSetValue[8] = mLineBuffer[0];
            lineOffSetValue[9] = lineOffset5;

            // 将像素的起止値转为值的起止值
            PathCalculateUtils.getTransformer().pixelsToValue(lineOffSetValue);

            // 各文字显示坐标
            String x0Text = mDecimalFormat.format(startPoint.y) + "(0%)";
            String x1Text = mDecimalFormat.format(lineOffSetValue[1]) + "(" + LINE_OFFSET1 + "%)";
            String x2Text = mDecimalFormat.format(lineOffSetValue[3]) + "(" + LINE_OFFSET2 + "%)";
            String x3Text = mDecimalFormat.format(lineOffSetValue[5]) + "(" + LINE_OFFSET3 + "%)";
            String x4Text = mDecimalFormat.format(lineOffSetValue[7]) + "(" + LINE_OFFSET4 + "%)";
            String x5Text = mDecimalFormat.format(lineOffSetValue[9]) + "(" + LINE_OFFSET5 + "%)";
            String x6Text = mDecimalFormat.format(endPoint.y) + "(100%)";

            // The end x is passed as X1 and the start x as X2, so every line still runs from its
            // left end to its right end, and X2 is the start x that the label ends against.
            doDrawLineAndText(mLineBuffer[2], mLineBuffer[1], mLineBuffer[0], mLineBuffer[1], canvas, paint, textPaint, x0Text, TextOffsetDirection.RIGHT);
            doDrawLineAndText(mLineBuffer[2], lineOffset1, mLineBuffer[0], lineOffset1, canvas, paint, textPaint, x1Text, TextOffsetDirection.RIGHT);
            doDrawLineAndText(mLineBuffer[2], lineOffset2, mLineBuffer[0], lineOffset2, canvas, paint, textPaint, x2Text, TextOffsetDirection.RIGHT);
            doDrawLineAndText(mLineBuffer[2], lineOffset3, mLineBuffer[0], lineOffset3, canvas, paint, textPaint, x3Text, TextOffsetDirection.RIGHT);
            doDrawLineAndText(mLineBuffer[2], lineOffset4, mLineBuffer[0], lineOffset4, canvas, paint, textPaint, x4Text, TextOffsetDirection.RIGHT);
            doDrawLineAndText(mLineBuffer[2], lineOffset5, mLineBuffer[0], lineOffset5, canvas, paint, textPaint, x5Text, TextOffsetDirection.RIGHT);
            doDrawLineAndText(mLineBuffer[2], mLineBuffer[3], mLineBuffer[0], mLineBuffer[3], canvas, paint, textPaint, x6Text, TextOffsetDirection.RIGHT, false);

            // 终点在起点左上方(屏幕坐标),文字靠右
        } else if (mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] < 0) {

            // End above and left of the start: offsets go up, and labels are right-aligned as in
            // the previous case.
            textPaint.setTextAlign(Paint.Align.RIGHT);
            float lineOffset1 = mLineBuffer[1] - lineOffsetHeight1;
            float lineOffset2 = mLineBuffer[1] - lineOffsetHeight2;
            float lineOffset3 = mLineBuffer[1] - lineOffsetHeight3;
            float lineOffset4 = mLineBuffer[1] - lineOffsetHeight4;
            float lineOffset5 = mLineBuffer[1] - lineOffsetHeight5;

            lineOffSetValue[0] = mLineBuffer[0];
            lineOffSetValue[1] = lineOffset1;
            lineOffSetValue[2] = mLineBuffer[0];
            lineOffSetValue[3] = lineOffset2;
            lineOffSetValue[4] = mLineBuffer[0];
            lineOffSetValue[5] = lineOffset3;
            lineOffSetValue[6] = mLineBuffer[0];
            lineOffSetValue[7] = lineOffset4;
            lineOffSetValue[8] = mLineBuffer[0];
            lineOffSetValue[9] = lineOffset5;

            // 将像素的起止値转为值的起止值
            PathCalculateUtils.getTransformer().pixelsToValue(lineOffSetValue);

            // 各文字显示坐标
            String x0Text = mDecimalFormat.format(startPoint.y) + "(0%)";
            String x1Text = mDecimalFormat.format(lineOffSetValue[1]) + "(" + LINE_OFFSET1 + "%)";
            String x2Text = mDecimalFormat.format(lineOffSetValue[3]) + "(" + LINE_OFFSET2 + "%)";
            String x3Text = mDecimalFormat.format(lineOffSetValue[5]) + "(" + LINE_OFFSET3 + "%)";
            String x4Text = mDecimalFormat.format(lineOffSetValue[7]) + "(" + LINE_OFFSET4 + "%)";
            String x5Text = mDecimalFormat.format(lineOffSetValue[9]) + "(" + LINE_OFFSET5 + "%)";
            String x6Text = mDecimalFormat.format(endPoint.y) + "(100%)";

            doDrawLineAndText(mLineBuffer[2], mLineBuffer[1], mLineBuffer[0], mLineBuffer[1], canvas, paint, textPaint, x0Text, TextOffsetDirection.RIGHT);
            doDrawLineAndText(mLineBuffer[2], lineOffset1, mLineBuffer[0], lineOffset1, canvas, paint, textPaint, x1Text, TextOffsetDirection.RIGHT);
            doDrawLineAndText(mLineBuffer[2], lineOffset2, mLineBuffer[0], lineOffset2, canvas, paint, textPaint, x2Text, TextOffsetDirection.RIGHT);
            doDrawLineAndText(mLineBuffer[2], lineOffset3, mLineBuffer[0], lineOffset3, canvas, paint, textPaint, x3Text, TextOffsetDirection.RIGHT);
            doDrawLineAndText(mLineBuffer[2], lineOffset4, mLineBuffer[0], lineOffset4, canvas, paint, textPaint, x4Text, TextOffsetDirection.RIGHT);
            doDrawLineAndText(mLineBuffer[2], lineOffset5, mLineBuffer[0], lineOffset5, canvas, paint, textPaint, x5Text, TextOffsetDirection.RIGHT);
            doDrawLineAndText(mLineBuffer[2], mLineBuffer[3], mLineBuffer[0], mLineBuffer[3], canvas, paint, textPaint, x6Text, TextOffsetDirection.RIGHT, false);

        }
    }

    /**
     * 画线
     *
     * @param X1        画线的第一个坐标点的X轴
     * @param Y1        画线的第一个坐标点的Y轴
     * @param X2        画线的第二个坐标点的X轴
     * @param Y2        画线的第二个坐标点的Y轴
     * @param canvas    画布
     * @param textPaint 文字画笔
     * @param text      画文字
     * @param lr        画左的文字还是右的文字
     */
    private void doDrawLineAndText(float X1, float Y1, float X2, float Y2, Canvas canvas, Paint paint, Paint textPaint, String text, TextOffsetDirection lr) {

        // Shorthand that draws both the line and its label.
        doDrawLineAndText(X1, Y1, X2, Y2, canvas, paint, textPaint, text, lr, true);
    }

    /**
     * 画线
     *
     * @param X1        画线的第一个坐标点的X轴
     * @param Y1        画线的第一个坐标点的Y轴
     * @param X2        画线的第二个坐标点的X轴
     * @param Y2        画线的第二个坐标点的Y轴
     * @param canvas    画布
     * @param textPaint 文字画笔
     * @param text      画文字
     * @param lr        画左的文字还是右的文字
     * @param drawLine  是否需要画线
     */
    private void doDrawLineAndText(float X1, float Y1, float X2, float Y2, Canvas canvas, Paint paint, Paint textPaint, String text, TextOffsetDirection lr, boolean drawLine) {

        // With a null canvas nothing is drawn and pathLine is not touched.
        if (canvas != null) {

            // pathLine is borrowed as scratch here; doDrawPathLineFrame rebuilds it afterwards, so
            // the hit area does not end up as a level line.
            pathLine.reset();
            pathLine.moveTo(X1, Y1);
            pathLine.lineTo(X2, Y2);

            if (drawLine) {
                canvas.drawPath(pathLine, paint);
            }

            // 画文字
            pathLine.reset();

            // The negative vertical offset places each label 4px above its line instead of across
            // it.
            final int defaultYOffset = -4;

            if (lr == TextOffsetDirection.LEFT) {
                // 右边界
                float right = PathCalculateUtils.getViewPortHandler().contentRight();

                // The text path starts RADIUS_WIDTH right of the line's left end, clearing the
                // start point, and ends at the content's right edge; with left alignment the label
                // begins at the path's start.
                pathLine.moveTo(X1 + RADIUS_WIDTH, Y1);
                pathLine.lineTo(right, Y2);
                canvas.drawTextOnPath(text, pathLine, 0, defaultYOffset, textPaint);
            } else if (lr == TextOffsetDirection.RIGHT) {

                // 左边界
                float left = PathCalculateUtils.getViewPortHandler().contentLeft();

                // Mirror image of the left case: the path runs from the content's left edge to
                // RADIUS_WIDTH short of the start x, and right alignment puts the label's end
                // there.
                pathLine.moveTo(left, Y1);
                pathLine.lineTo(X2 - RADIUS_WIDTH, Y2);
                canvas.drawTextOnPath(text, pathLine, 0, defaultYOffset, textPaint);
            }
        }
    }

    /**
     * Reloads pixel coordinates into mLineBuffer, then places the delete handle at the start point
     * and the direction handle at the end point, filling pathStart and pathEnd for the hit tests.
     */
    private void doDrawPathLineCircle(Canvas canvas) {
        calculatePointValueArray();
        doDrawNoLimitDeletePoint(canvas, mLineBuffer[0], mLineBuffer[1], pathStart);
        doDrawNoLimitDirectionPoint(canvas, mLineBuffer[2], mLineBuffer[3], pathEnd);
    }

    /**
     * Builds a closed outline around the box spanned by the two points. It is padded by
     * FRAME_HALF_WIDTH on every side and by textSize more above the topmost line, where that
     * line's label sits.
     */
    private void doDrawPathLineFrame(Canvas canvas) {
        pathLine.reset();

        // End below-right: the top edge is the start y minus FRAME_HALF_WIDTH and textSize. For
        // example, start (100,100) and end (300,300) give a top edge at 100 minus both and a
        // bottom edge at 300 plus FRAME_HALF_WIDTH.
        if (mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] > 0) {
            pathLine.moveTo(mLineBuffer[0] - FRAME_HALF_WIDTH, mLineBuffer[1] - FRAME_HALF_WIDTH - textSize);
            pathLine.lineTo(mLineBuffer[0] - FRAME_HALF_WIDTH, mLineBuffer[3] + FRAME_HALF_WIDTH);
            pathLine.lineTo(mLineBuffer[2] + FRAME_HALF_WIDTH, mLineBuffer[3] + FRAME_HALF_WIDTH);
            pathLine.lineTo(mLineBuffer[2] + FRAME_HALF_WIDTH, mLineBuffer[1] - FRAME_HALF_WIDTH - textSize);
        } else if (mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] > 0) {
            // End above-right: the end y is now topmost, so textSize is added past it instead.
            pathLine.moveTo(mLineBuffer[0] - FRAME_HALF_WIDTH, mLineBuffer[1] + FRAME_HALF_WIDTH);
            pathLine.lineTo(mLineBuffer[0] - FRAME_HALF_WIDTH, mLineBuffer[3] - FRAME_HALF_WIDTH - textSize);
            pathLine.lineTo(mLineBuffer[2] + FRAME_HALF_WIDTH, mLineBuffer[3] - FRAME_HALF_WIDTH - textSize);
            pathLine.lineTo(mLineBuffer[2] + FRAME_HALF_WIDTH, mLineBuffer[1] + FRAME_HALF_WIDTH);
        } else if (mLineBuffer[3] - mLineBuffer[1] < 0 && mLineBuffer[2] - mLineBuffer[0] < 0) {
            // End above-left: the x padding is mirrored because the start is now the right edge.
            pathLine.moveTo(mLineBuffer[0] + FRAME_HALF_WIDTH, mLineBuffer[1] + FRAME_HALF_WIDTH);
            pathLine.lineTo(mLineBuffer[0] + FRAME_HALF_WIDTH, mLineBuffer[3] - FRAME_HALF_WIDTH - textSize);
            pathLine.lineTo(mLineBuffer[2] - FRAME_HALF_WIDTH, mLineBuffer[3] - FRAME_HALF_WIDTH - textSize);
            pathLine.lineTo(mLineBuffer[2] - FRAME_HALF_WIDTH, mLineBuffer[1] + FRAME_HALF_WIDTH);
        } else if (mLineBuffer[3] - mLineBuffer[1] > 0 && mLineBuffer[2] - mLineBuffer[0] < 0) {
            // End below-left: the start y is topmost again, with the x padding mirrored.
            pathLine.moveTo(mLineBuffer[0] + FRAME_HALF_WIDTH, mLineBuffer[1] - FRAME_HALF_WIDTH - textSize);
            pathLine.lineTo(mLineBuffer[0] + FRAME_HALF_WIDTH, mLineBuffer[3] + FRAME_HALF_WIDTH);
            pathLine.lineTo(mLineBuffer[2] - FRAME_HALF_WIDTH, mLineBuffer[3] + FRAME_HALF_WIDTH);
            pathLine.lineTo(mLineBuffer[2] - FRAME_HALF_WIDTH, mLineBuffer[1] - FRAME_HALF_WIDTH - textSize);
        }

        // If the points share an x or a y, no branch runs and the path stays empty, leaving no
        // frame hit area.
        pathLine.close();
        // The outline is visible only while selected, but it is built on every pass because
        // doCheckPath tests against it.
        if (getPathSelectedValue() && canvas != null) {
            canvas.drawPath(pathLine, getStrokePaint(getPathSelectedValue()));
        }
    }
}
