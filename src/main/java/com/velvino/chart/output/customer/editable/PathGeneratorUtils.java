/*
 * Builds ready-to-draw chart annotation objects and saves or loads serialized objects through
 * SharedPreferences. Each factory first constructs one PathGeneratorBase subclass from points, a
 * text or order strings. It then creates fresh GeneratorPaintInfo objects in primary and ghost
 * pairs and attaches them with setStrokePaint, setLinePaint and, for the order objects,
 * setContentPaint. Caller-chosen color, width and dash pass through getLineColor, getLineWidth and
 * setPathEffect before they reach a paint. Any exception inside a factory is printed and turned
 * into a null result. The persistence helpers turn an object into a Base64 string of Java
 * serialization bytes, store it under a key with a synchronous commit, and reverse those steps
 * when reading.
 */
package com.velvino.chart.output.customer.editable;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Base64;

import com.github.mikephil.charting.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Every member is static and no field changes after class initialization, so calls share no
 * mutable state and each factory call returns a generator whose paints belong to it alone.
 */
public class PathGeneratorUtils {
    /**
     * Preference key strings, each ending in a colon, for callers of the save and load helpers at
     * the end of this class.
     */
    public static final String KLINE_MAPPING_SAVE_KEY = "KLINE_MAPPING_SAVE_KEY:";
    public static final String TIME_LINE_MAPPING_SAVE_KEY = "TIME_LINE_MAPPING_SAVE_KEY:";
    /**
     * Alpha 0xe5 is 229 of 255, so this white is slightly see-through.
     */
    public static final int COLOR_BACKGROUND = Color.argb(0xe5, 0xff, 0xff, 0xff);
    public static final int COLOR_PROFIT = Color.rgb(239, 163, 78);
    public static final int COLOR_LOSS = Color.rgb(128, 188, 234);
    public static final int COLOR_RIGHT_TYPE = Color.rgb(153, 153, 153);
    public static final int COLOR_RIGHT_PRICE = Color.rgb(255, 255, 255);
    public static final int COLOR_RIGHT_PENDING_TYPE = Color.rgb(240, 125, 0);
    /**
     * Same RGB as COLOR_STROKE but with alpha 0x4c, which is 76 of 255. The order factories fill
     * their content area with it, so shapes underneath stay visible.
     */
    public static final int COLOR_CONTENT = Color.argb(0x4c, 204, 204, 204);
    /**
     * Frame color used by the stroke paint pair of every factory in this class.
     */
    public static final int COLOR_STROKE = Color.rgb(204, 204, 204);
    /**
     * Default line color that getLineColor substitutes when a caller passes 0.
     */
    public static final int COLOR_LINE = Color.rgb(255, 0, 0);
    /**
     * STROKE_WIDTH_THIN and STROKE_WIDTH_THICK are the lower and upper bounds that getLineWidth
     * clamps every user line width to.
     */
    public static final float STROKE_WIDTH_THIN = 2;
    public static final float STROKE_WIDTH_MIDDLE = 5;
    public static final float STROKE_WIDTH_THICK = 8;

    public static final float MIN_TEXT_SIZE = 8;
    /**
     * In dp. getPathTextGenerator converts it to pixels before it becomes the text size of both
     * text paints.
     */
    public static final float DEFAULT_TEXT_SIZE = 12;

    /**
     * 获取斐波拉契扩展对象
     *
     * @param startPoint 开始节点
     * @param endPoint   结束节点
     * @param lineColor  线条颜色
     * @param lineWidth  线条宽度
     * @param dashLine   虚线
     * @return
     */
    public static PathGeneratorBase getPathFibonacciExpandGenerator(Point startPoint, Point endPoint, int lineColor, float lineWidth, boolean dashLine) {
        // The catch covers the constructor and every paint call below, so any failure yields null
        // and callers must check for it.
        try {
            // The generator is built before any paint. If its constructor throws, no paints are
            // created and the method returns null.
            PathGeneratorBase pathGenerator = new PathFibonacciExpandGenerator(startPoint, endPoint);
            // First pair, the frame paints. They use the shared frame color and
            // PathGeneratorBase.FRAME_STROKE_WIDTH and ignore the caller's color and width, so
            // frames look the same for every shape.
            GeneratorPaintInfo circleStroke = getNewGeneratorPaintInfo();
            circleStroke.setColor(COLOR_STROKE);
            circleStroke.setStyle(Paint.Style.STROKE);
            circleStroke.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            // The ghost is a second, separately created paint with the same settings.
            // setStrokePaint receives two objects, so later changes to one do not affect the
            // other.
            GeneratorPaintInfo circleStrokeGhost = getNewGeneratorPaintInfo();
            circleStrokeGhost.setColor(COLOR_STROKE);
            circleStrokeGhost.setStyle(Paint.Style.STROKE);
            circleStrokeGhost.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            // Second pair, the shape's own lines. Color 0 falls back to COLOR_LINE, and the width
            // is clamped to the range 2 to 8.
            GeneratorPaintInfo linePaint = getNewGeneratorPaintInfo();
            linePaint.setColor(getLineColor(lineColor));
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(getLineWidth(lineWidth));
            // The dash effect is set on each paint of the pair on its own, because they are
            // distinct objects.
            setPathEffect(linePaint, dashLine);
            GeneratorPaintInfo lineGhostPaint = getNewGeneratorPaintInfo();
            lineGhostPaint.setColor(getLineColor(lineColor));
            lineGhostPaint.setStyle(Paint.Style.STROKE);
            lineGhostPaint.setStrokeWidth(getLineWidth(lineWidth));
            setPathEffect(lineGhostPaint, dashLine);
            // Both setters take the primary paint first and the ghost second. Swapping the
            // arguments would swap which paint draws which state.
            pathGenerator.setStrokePaint(circleStroke, circleStrokeGhost);
            pathGenerator.setLinePaint(linePaint, lineGhostPaint);
            return pathGenerator;
        } catch (Exception e) {
            // The stack trace is only printed. The caller just sees the null result below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取斐波拉契对象
     *
     * @param startPoint 开始节点
     * @param endPoint   结束节点
     * @param lineColor  线条颜色
     * @param lineWidth  线条宽度
     * @param dashLine   虚线
     * @return
     */
    public static PathGeneratorBase getPathFibonacciGenerator(Point startPoint, Point endPoint, int lineColor, float lineWidth, boolean dashLine) {
        try {
            // Same paint setup as the expanded Fibonacci factory. Only the constructed generator
            // class differs.
            PathGeneratorBase pathGenerator = new PathFibonacciGenerator(startPoint, endPoint);
            GeneratorPaintInfo circleStroke = getNewGeneratorPaintInfo();
            circleStroke.setColor(COLOR_STROKE);
            circleStroke.setStyle(Paint.Style.STROKE);
            circleStroke.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            GeneratorPaintInfo circleStrokeGhost = getNewGeneratorPaintInfo();
            circleStrokeGhost.setColor(COLOR_STROKE);
            circleStrokeGhost.setStyle(Paint.Style.STROKE);
            circleStrokeGhost.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            GeneratorPaintInfo linePaint = getNewGeneratorPaintInfo();
            linePaint.setColor(getLineColor(lineColor));
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(getLineWidth(lineWidth));
            setPathEffect(linePaint, dashLine);
            GeneratorPaintInfo lineGhostPaint = getNewGeneratorPaintInfo();
            lineGhostPaint.setColor(getLineColor(lineColor));
            lineGhostPaint.setStyle(Paint.Style.STROKE);
            lineGhostPaint.setStrokeWidth(getLineWidth(lineWidth));
            setPathEffect(lineGhostPaint, dashLine);
            pathGenerator.setStrokePaint(circleStroke, circleStrokeGhost);
            pathGenerator.setLinePaint(linePaint, lineGhostPaint);
            return pathGenerator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取长方形对象
     *
     * @param startPoint 开始节点
     * @param endPoint   结束节点
     * @param lineColor  线条颜色
     * @param lineWidth  线条宽度
     * @param dashLine   虚线
     * @return
     */
    public static PathGeneratorBase getPathRectangleGenerator(Point startPoint, Point endPoint, int lineColor, float lineWidth, boolean dashLine) {
        try {
            // The paint setup matches the Fibonacci factories. The shape comes from
            // PathRectangleGenerator2 built on the two given corner points.
            PathGeneratorBase pathGenerator = new PathRectangleGenerator2(startPoint, endPoint);
            GeneratorPaintInfo circleStroke = getNewGeneratorPaintInfo();
            circleStroke.setColor(COLOR_STROKE);
            circleStroke.setStyle(Paint.Style.STROKE);
            circleStroke.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            GeneratorPaintInfo circleStrokeGhost = getNewGeneratorPaintInfo();
            circleStrokeGhost.setColor(COLOR_STROKE);
            circleStrokeGhost.setStyle(Paint.Style.STROKE);
            circleStrokeGhost.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            GeneratorPaintInfo linePaint = getNewGeneratorPaintInfo();
            linePaint.setColor(getLineColor(lineColor));
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(getLineWidth(lineWidth));
            setPathEffect(linePaint, dashLine);
            GeneratorPaintInfo lineGhostPaint = getNewGeneratorPaintInfo();
            lineGhostPaint.setColor(getLineColor(lineColor));
            lineGhostPaint.setStyle(Paint.Style.STROKE);
            lineGhostPaint.setStrokeWidth(getLineWidth(lineWidth));
            setPathEffect(lineGhostPaint, dashLine);
            pathGenerator.setStrokePaint(circleStroke, circleStrokeGhost);
            pathGenerator.setLinePaint(linePaint, lineGhostPaint);
            return pathGenerator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取文字对象
     *
     * @param text      显示文字
     * @param lineColor 线条颜色
     * @param lineWidth 线条宽度
     * @return
     */
    public static PathGeneratorBase getPathTextGenerator(String text, int lineColor, float lineWidth) {
        try {
            // DEFAULT_TEXT_SIZE dp are converted to pixels and truncated to int. The int value is
            // used both as the paint text size and, halved with integer division, for the point
            // offsets below.
            int textSize = (int) Utils.convertDpToPixel(DEFAULT_TEXT_SIZE);
            GeneratorPaintInfo circleStroke = getNewGeneratorPaintInfo();
            circleStroke.setColor(COLOR_STROKE);
            circleStroke.setStyle(Paint.Style.STROKE);
            circleStroke.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            GeneratorPaintInfo circleStrokeGhost = getNewGeneratorPaintInfo();
            circleStrokeGhost.setColor(COLOR_STROKE);
            circleStrokeGhost.setStyle(Paint.Style.STROKE);
            circleStrokeGhost.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            // The text paints get centered alignment and the converted text size and take no dash
            // effect. Text is measured and drawn with the primary paint, so both paints need the
            // same size.
            GeneratorPaintInfo linePaint = getNewGeneratorPaintInfo();
            linePaint.setColor(getLineColor(lineColor));
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(getLineWidth(lineWidth));
            linePaint.setTextAlign(Paint.Align.CENTER);
            linePaint.setTextSize(textSize);
            GeneratorPaintInfo lineGhostPaint = getNewGeneratorPaintInfo();
            lineGhostPaint.setColor(getLineColor(lineColor));
            lineGhostPaint.setStyle(Paint.Style.STROKE);
            lineGhostPaint.setStrokeWidth(getLineWidth(lineWidth));
            lineGhostPaint.setTextAlign(Paint.Align.CENTER);
            lineGhostPaint.setTextSize(textSize);
            // Half the rendered width of the text, measured with the fully configured line paint.
            // It must be measured after setTextSize, or the width would use the paint's previous
            // size.
            float textLength = PathCalculateUtils.getTextViewLength(linePaint, text) / 2;
            // Horizontal middle of the chart content area. For example, contentLeft 0 and
            // contentRight 1000 give centerX 500.
            int centerX = (int) ((PathCalculateUtils.getViewPortHandler().contentLeft() +
                    PathCalculateUtils.getViewPortHandler().contentRight()) / 2);
            // Vertical middle of the content area. With contentTop 0 and contentBottom 600,
            // centerY is 300.
            int centerY = (int) ((PathCalculateUtils.getViewPortHandler().contentTop() +
                    PathCalculateUtils.getViewPortHandler().contentBottom()) / 2);
            // Left end of the text box. With centerX 500, a text 80 px wide (textLength 40) and
            // padding p, x is 500 - 40 - p. y is centerY plus half the text size plus p; a text
            // size of 36 gives 300 + 18 + p.
            Point startPoint = new Point((int) (centerX - textLength - PathGeneratorBase.FRAME_TEXT_PADDING),
                    (int) (centerY + textSize / 2 + PathGeneratorBase.FRAME_TEXT_PADDING));
            // Right end, mirrored: x is 500 + 40 + p. y equals the start point's y, so the two
            // points span the text's width on one horizontal line.
            Point endPoint = new Point((int) (centerX + textLength + PathGeneratorBase.FRAME_TEXT_PADDING),
                    (int) (centerY + textSize / 2 + PathGeneratorBase.FRAME_TEXT_PADDING));
            // Unlike the other factories, this one constructs its generator after the paints,
            // because the start and end points depend on measuring the text with linePaint.
            PathGeneratorBase pathGenerator = new PathTextGenerator(text, startPoint, endPoint, textSize);
            pathGenerator.setStrokePaint(circleStroke, circleStrokeGhost);
            // Once the paints are attached, the cast on the next line is to the class constructed
            // just above, and the new text object is marked selected when it is returned.
            pathGenerator.setLinePaint(linePaint, lineGhostPaint);
            ((PathTextGenerator) pathGenerator).setSelected(true);
            return pathGenerator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取箭头对象
     *
     * @param startPoint 开始节点
     * @param endPoint   结束节点
     * @param lineColor  线条颜色
     * @param lineWidth  线条宽度
     * @param dashLine   虚线
     * @return
     */
    public static PathGeneratorBase getPathArrowGenerator(Point startPoint, Point endPoint, int lineColor, float lineWidth, boolean dashLine) {
        try {
            // The arrow generator receives the same frame paints as the other shapes, but its line
            // paints are set up differently below.
            PathGeneratorBase pathGenerator = new PathArrowGenerator(startPoint, endPoint);
            GeneratorPaintInfo circleStroke = getNewGeneratorPaintInfo();
            circleStroke.setColor(COLOR_STROKE);
            circleStroke.setStyle(Paint.Style.STROKE);
            circleStroke.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            GeneratorPaintInfo circleStrokeGhost = getNewGeneratorPaintInfo();
            circleStrokeGhost.setColor(COLOR_STROKE);
            circleStrokeGhost.setStyle(Paint.Style.STROKE);
            circleStrokeGhost.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            GeneratorPaintInfo linePaint = getNewGeneratorPaintInfo();
            linePaint.setColor(getLineColor(lineColor));
            // FILL_AND_STROKE means any closed part of the arrow path is filled as well as
            // outlined in the line color. No dash effect is set on this pair.
            linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            linePaint.setStrokeWidth(getLineWidth(lineWidth));
            GeneratorPaintInfo lineGhostPaint = getNewGeneratorPaintInfo();
            lineGhostPaint.setColor(getLineColor(lineColor));
            lineGhostPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            lineGhostPaint.setStrokeWidth(getLineWidth(lineWidth));
            pathGenerator.setStrokePaint(circleStroke, circleStrokeGhost);
            pathGenerator.setLinePaint(linePaint, lineGhostPaint);
            return pathGenerator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取平行线对象
     *
     * @param startPoint 开始节点
     * @param endPoint   结束节点
     * @param lineColor  线条颜色
     * @param lineWidth  线条宽度
     * @param dashLine   虚线
     * @return
     */
    public static PathGeneratorBase getPathParallelGenerator(Point startPoint, Point endPoint, int lineColor, float lineWidth, boolean dashLine) {
        try {
            // The paint setup matches the segment-style factories. The generator is built on the
            // two given points.
            PathGeneratorBase pathGenerator = new PathParallelGenerator(startPoint, endPoint);
            GeneratorPaintInfo circleStroke = getNewGeneratorPaintInfo();
            circleStroke.setColor(COLOR_STROKE);
            circleStroke.setStyle(Paint.Style.STROKE);
            circleStroke.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            GeneratorPaintInfo circleStrokeGhost = getNewGeneratorPaintInfo();
            circleStrokeGhost.setColor(COLOR_STROKE);
            circleStrokeGhost.setStyle(Paint.Style.STROKE);
            circleStrokeGhost.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            GeneratorPaintInfo linePaint = getNewGeneratorPaintInfo();
            linePaint.setColor(getLineColor(lineColor));
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(getLineWidth(lineWidth));
            setPathEffect(linePaint, dashLine);
            GeneratorPaintInfo lineGhostPaint = getNewGeneratorPaintInfo();
            lineGhostPaint.setColor(getLineColor(lineColor));
            lineGhostPaint.setStyle(Paint.Style.STROKE);
            lineGhostPaint.setStrokeWidth(getLineWidth(lineWidth));
            setPathEffect(lineGhostPaint, dashLine);
            pathGenerator.setStrokePaint(circleStroke, circleStrokeGhost);
            pathGenerator.setLinePaint(linePaint, lineGhostPaint);
            return pathGenerator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取线段\射线\延长线对象
     *
     * @param startPoint      开始节点
     * @param endPoint        结束节点
     * @param lineSegmentType 线条类型
     * @param lineColor       线条颜色
     * @param lineWidth       线条宽度
     * @param dashLine        虚线
     * @return
     */
    public static PathGeneratorBase getPathLineGenerator(Point startPoint, Point endPoint, LineSegmentType lineSegmentType, int lineColor, float lineWidth, boolean dashLine) {
        // The Point overload reads x and y before reaching the try block, so a null point throws
        // NullPointerException to the caller instead of returning null. The int coordinates widen
        // to float.
        return getPathLineGenerator(startPoint.x, startPoint.y, endPoint.x, endPoint.y, lineSegmentType, lineColor, lineWidth, dashLine);
    }

    /**
     * 获取线段\射线\延长线对象
     *
     * @param startX          开始节点x
     * @param startY          开始节点y
     * @param endX            结束节点x
     * @param endY            结束节点y
     * @param lineSegmentType 线条类型
     * @param lineColor       线条颜色
     * @param lineWidth       线条宽度
     * @param dashLine        虚线
     * @return
     */
    public static PathGeneratorBase getPathLineGenerator(float startX, float startY, float endX, float endY, LineSegmentType lineSegmentType, int lineColor, float lineWidth, boolean dashLine) {
        try {
            // Every variant uses PathType.LINE_SEGMENT. The lineSegmentType argument is what
            // selects among segment, ray and extended line.
            PathGeneratorBase pathGenerator = new PathLineGenerator(startX, startY, endX, endY, PathType.LINE_SEGMENT, lineSegmentType);
            GeneratorPaintInfo circleStroke = getNewGeneratorPaintInfo();
            circleStroke.setColor(COLOR_STROKE);
            circleStroke.setStyle(Paint.Style.STROKE);
            circleStroke.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            GeneratorPaintInfo circleStrokeGhost = getNewGeneratorPaintInfo();
            circleStrokeGhost.setColor(COLOR_STROKE);
            circleStrokeGhost.setStyle(Paint.Style.STROKE);
            circleStrokeGhost.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            GeneratorPaintInfo linePaint = getNewGeneratorPaintInfo();
            linePaint.setColor(getLineColor(lineColor));
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(getLineWidth(lineWidth));
            setPathEffect(linePaint, dashLine);
            GeneratorPaintInfo lineGhostPaint = getNewGeneratorPaintInfo();
            lineGhostPaint.setColor(getLineColor(lineColor));
            lineGhostPaint.setStyle(Paint.Style.STROKE);
            lineGhostPaint.setStrokeWidth(getLineWidth(lineWidth));
            setPathEffect(lineGhostPaint, dashLine);
            pathGenerator.setStrokePaint(circleStroke, circleStrokeGhost);
            pathGenerator.setLinePaint(linePaint, lineGhostPaint);
            return pathGenerator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取竖线对象
     *
     * @param point     开始节点
     * @param lineColor 线条颜色
     * @param lineWidth 线条宽度
     * @param dashLine  虚线
     * @return
     */
    public static PathGeneratorBase getPathVerticalLineGenerator(Point point, int lineColor, float lineWidth, boolean dashLine) {
        // Only one anchor point is needed. As with the other Point overloads, a null point throws
        // before the try block.
        return getPathVerticalLineGenerator(point.x, point.y, lineColor, lineWidth, dashLine);
    }

    /**
     * 获取竖线对象
     *
     * @param startX    开始节点x
     * @param startY    开始节点y
     * @param lineColor 线条颜色
     * @param lineWidth 线条宽度
     * @param dashLine  虚线
     * @return
     */
    public static PathGeneratorBase getPathVerticalLineGenerator(float startX, float startY, int lineColor, float lineWidth, boolean dashLine) {
        try {
            // The single point and PathType.LINE_VERTICAL are passed to the same PathLineGenerator
            // class that the segment factory uses. The paint setup below is identical.
            PathGeneratorBase pathGenerator = new PathLineGenerator(startX, startY, PathType.LINE_VERTICAL);
            GeneratorPaintInfo circleStroke = getNewGeneratorPaintInfo();
            circleStroke.setColor(COLOR_STROKE);
            circleStroke.setStyle(Paint.Style.STROKE);
            circleStroke.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            GeneratorPaintInfo circleStrokeGhost = getNewGeneratorPaintInfo();
            circleStrokeGhost.setColor(COLOR_STROKE);
            circleStrokeGhost.setStyle(Paint.Style.STROKE);
            circleStrokeGhost.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            GeneratorPaintInfo linePaint = getNewGeneratorPaintInfo();
            linePaint.setColor(getLineColor(lineColor));
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(getLineWidth(lineWidth));
            setPathEffect(linePaint, dashLine);
            GeneratorPaintInfo lineGhostPaint = getNewGeneratorPaintInfo();
            lineGhostPaint.setColor(getLineColor(lineColor));
            lineGhostPaint.setStyle(Paint.Style.STROKE);
            lineGhostPaint.setStrokeWidth(getLineWidth(lineWidth));
            setPathEffect(lineGhostPaint, dashLine);
            pathGenerator.setStrokePaint(circleStroke, circleStrokeGhost);
            pathGenerator.setLinePaint(linePaint, lineGhostPaint);
            return pathGenerator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取水平线对象
     *
     * @param point     开始节点
     * @param lineColor 线条颜色
     * @param lineWidth 线条宽度
     * @param dashLine  虚线
     * @return
     */
    public static PathGeneratorBase getPathHorizontalLineGenerator(Point point, int lineColor, float lineWidth, boolean dashLine) {
        // Delegates to the float overload. A null point throws NullPointerException here rather
        // than producing null.
        return getPathHorizontalLineGenerator(point.x, point.y, lineColor, lineWidth, dashLine);
    }

    /**
     * 获取水平线对象
     *
     * @param startX    开始节点x
     * @param startY    开始节点y
     * @param lineColor 线条颜色
     * @param lineWidth 线条宽度
     * @param dashLine  虚线
     * @return
     */
    public static PathGeneratorBase getPathHorizontalLineGenerator(float startX, float startY, int lineColor, float lineWidth, boolean dashLine) {
        try {
            // Same construction as the vertical line, but with PathType.LINE_HORIZONTAL.
            PathGeneratorBase pathGenerator = new PathLineGenerator(startX, startY, PathType.LINE_HORIZONTAL);
            GeneratorPaintInfo circleStroke = getNewGeneratorPaintInfo();
            circleStroke.setColor(COLOR_STROKE);
            circleStroke.setStyle(Paint.Style.STROKE);
            circleStroke.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            GeneratorPaintInfo circleStrokeGhost = getNewGeneratorPaintInfo();
            circleStrokeGhost.setColor(COLOR_STROKE);
            circleStrokeGhost.setStyle(Paint.Style.STROKE);
            circleStrokeGhost.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            GeneratorPaintInfo linePaint = getNewGeneratorPaintInfo();
            linePaint.setColor(getLineColor(lineColor));
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(getLineWidth(lineWidth));
            setPathEffect(linePaint, dashLine);
            GeneratorPaintInfo lineGhostPaint = getNewGeneratorPaintInfo();
            lineGhostPaint.setColor(getLineColor(lineColor));
            lineGhostPaint.setStyle(Paint.Style.STROKE);
            lineGhostPaint.setStrokeWidth(getLineWidth(lineWidth));
            setPathEffect(lineGhostPaint, dashLine);
            pathGenerator.setStrokePaint(circleStroke, circleStrokeGhost);
            pathGenerator.setLinePaint(linePaint, lineGhostPaint);
            return pathGenerator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取椭圆对象
     *
     * @param startPoint 开始节点
     * @param endPoint   结束节点
     * @param lineColor  线条颜色
     * @param lineWidth  线条宽度
     * @param dashLine   虚线
     * @return
     */
    public static PathGeneratorBase getPathOvalGenerator(Point startPoint, Point endPoint, int lineColor, float lineWidth, boolean dashLine) {
        // Passes the two corner points on as floats. A null point throws before the try block.
        return getPathOvalGenerator(startPoint.x, startPoint.y, endPoint.x, endPoint.y, lineColor, lineWidth, dashLine);
    }

    /**
     * 获取椭圆对象
     *
     * @param startX    开始节点x
     * @param startY    开始节点y
     * @param endX      结束节点x
     * @param endY      结束节点y
     * @param lineColor 线条颜色
     * @param lineWidth 线条宽度
     * @param dashLine  虚线
     * @return
     */
    public static PathGeneratorBase getPathOvalGenerator(float startX, float startY, float endX, float endY, int lineColor, float lineWidth, boolean dashLine) {
        try {
            // The oval is defined by the two corner coordinates. The paint setup matches the other
            // shape factories.
            PathGeneratorBase pathGenerator = new PathOvalGenerator(startX, startY, endX, endY);
            GeneratorPaintInfo circleStroke = getNewGeneratorPaintInfo();
            circleStroke.setColor(COLOR_STROKE);
            circleStroke.setStyle(Paint.Style.STROKE);
            circleStroke.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            GeneratorPaintInfo circleStrokeGhost = getNewGeneratorPaintInfo();
            circleStrokeGhost.setColor(COLOR_STROKE);
            circleStrokeGhost.setStyle(Paint.Style.STROKE);
            circleStrokeGhost.setStrokeWidth(PathGeneratorBase.FRAME_STROKE_WIDTH);
            GeneratorPaintInfo linePaint = getNewGeneratorPaintInfo();
            linePaint.setColor(getLineColor(lineColor));
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(getLineWidth(lineWidth));
            setPathEffect(linePaint, dashLine);
            GeneratorPaintInfo lineGhostPaint = getNewGeneratorPaintInfo();
            lineGhostPaint.setColor(getLineColor(lineColor));
            lineGhostPaint.setStyle(Paint.Style.STROKE);
            lineGhostPaint.setStrokeWidth(getLineWidth(lineWidth));
            setPathEffect(lineGhostPaint, dashLine);
            pathGenerator.setStrokePaint(circleStroke, circleStrokeGhost);
            pathGenerator.setLinePaint(linePaint, lineGhostPaint);
            return pathGenerator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取市价委托对象
     *
     * @param stopLossPointType   止损点类型
     * @param stopProfitPointType 止盈点类型
     * @param stopValuePoint      最小变动值
     * @return
     */
    public static PathMarketOrderGenerator getPathMarketOrderGenerator(String stopLossPointType, String stopProfitPointType, String stopValuePoint) {
        try {
            // Order objects take no caller color, width or dash settings. Every paint below is
            // fixed, and all of them use PathGeneratorBase.LINE_STROKE_WIDTH directly instead of
            // going through the getLineWidth clamp.
            PathMarketOrderGenerator pathGenerator = new PathMarketOrderGenerator(stopLossPointType, stopProfitPointType, stopValuePoint);
            GeneratorPaintInfo circleStroke = getNewGeneratorPaintInfo();
            circleStroke.setColor(COLOR_STROKE);
            circleStroke.setStyle(Paint.Style.STROKE);
            circleStroke.setStrokeWidth(PathGeneratorBase.LINE_STROKE_WIDTH);
            // Unlike the shape factories, the frame paints of order objects are always dashed.
            setPathEffect(circleStroke, true);
            GeneratorPaintInfo circleStrokeGhost = getNewGeneratorPaintInfo();
            circleStrokeGhost.setColor(COLOR_STROKE);
            circleStrokeGhost.setStyle(Paint.Style.STROKE);
            circleStrokeGhost.setStrokeWidth(PathGeneratorBase.LINE_STROKE_WIDTH);
            setPathEffect(circleStrokeGhost, true);
            GeneratorPaintInfo linePaint = getNewGeneratorPaintInfo();
            // The primary line paint is Color.RED and the ghost is Color.YELLOW, both dashed. This
            // is the only place where a pair uses two different colors.
            linePaint.setColor(Color.RED);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(PathGeneratorBase.LINE_STROKE_WIDTH);
            setPathEffect(linePaint, true);
            GeneratorPaintInfo lineGhostPaint = getNewGeneratorPaintInfo();
            lineGhostPaint.setColor(Color.YELLOW);
            lineGhostPaint.setStyle(Paint.Style.STROKE);
            lineGhostPaint.setStrokeWidth(PathGeneratorBase.LINE_STROKE_WIDTH);
            setPathEffect(lineGhostPaint, true);
            // Third pair, only built by the three order factories. It fills the object's area with
            // translucent COLOR_CONTENT.
            GeneratorPaintInfo contentPaint = getNewGeneratorPaintInfo();
            contentPaint.setColor(COLOR_CONTENT);
            contentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            contentPaint.setStrokeWidth(PathGeneratorBase.LINE_STROKE_WIDTH);
            GeneratorPaintInfo contentGhostPaint = getNewGeneratorPaintInfo();
            contentGhostPaint.setColor(COLOR_CONTENT);
            contentGhostPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            contentGhostPaint.setStrokeWidth(PathGeneratorBase.LINE_STROKE_WIDTH);
            pathGenerator.setStrokePaint(circleStroke, circleStrokeGhost);
            pathGenerator.setLinePaint(linePaint, lineGhostPaint);
            // setContentPaint is called on the concrete order type. That is why these factories
            // declare their concrete class instead of PathGeneratorBase.
            pathGenerator.setContentPaint(contentPaint, contentGhostPaint);
            return pathGenerator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取委托订单对象
     *
     * @param marketType          买卖类型
     * @param priceType           价格类型
     * @param stopLossPointType   止损点类型
     * @param stopProfitPointType 止盈点类型
     * @param stopValuePoint      最小变动值
     * @param moreStr             更多
     * @return
     */
    public static PathPendingOrderGenerator getPathPendingOrderGenerator(String marketType, String priceType, String stopLossPointType, String stopProfitPointType, String stopValuePoint, String moreStr) {
        try {
            // All six strings go straight to the constructor. Paints are configured exactly as in
            // the market order factory.
            PathPendingOrderGenerator pathGenerator = new PathPendingOrderGenerator(marketType, priceType, stopLossPointType, stopProfitPointType, stopValuePoint, moreStr);
            GeneratorPaintInfo circleStroke = getNewGeneratorPaintInfo();
            circleStroke.setColor(COLOR_STROKE);
            circleStroke.setStyle(Paint.Style.STROKE);
            circleStroke.setStrokeWidth(PathGeneratorBase.LINE_STROKE_WIDTH);
            setPathEffect(circleStroke, true);
            GeneratorPaintInfo circleStrokeGhost = getNewGeneratorPaintInfo();
            circleStrokeGhost.setColor(COLOR_STROKE);
            circleStrokeGhost.setStyle(Paint.Style.STROKE);
            circleStrokeGhost.setStrokeWidth(PathGeneratorBase.LINE_STROKE_WIDTH);
            setPathEffect(circleStrokeGhost, true);
            GeneratorPaintInfo linePaint = getNewGeneratorPaintInfo();
            linePaint.setColor(Color.RED);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(PathGeneratorBase.LINE_STROKE_WIDTH);
            setPathEffect(linePaint, true);
            GeneratorPaintInfo lineGhostPaint = getNewGeneratorPaintInfo();
            lineGhostPaint.setColor(Color.YELLOW);
            lineGhostPaint.setStyle(Paint.Style.STROKE);
            lineGhostPaint.setStrokeWidth(PathGeneratorBase.LINE_STROKE_WIDTH);
            setPathEffect(lineGhostPaint, true);
            GeneratorPaintInfo contentPaint = getNewGeneratorPaintInfo();
            contentPaint.setColor(COLOR_CONTENT);
            contentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            contentPaint.setStrokeWidth(PathGeneratorBase.LINE_STROKE_WIDTH);
            GeneratorPaintInfo contentGhostPaint = getNewGeneratorPaintInfo();
            contentGhostPaint.setColor(COLOR_CONTENT);
            contentGhostPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            contentGhostPaint.setStrokeWidth(PathGeneratorBase.LINE_STROKE_WIDTH);
            pathGenerator.setStrokePaint(circleStroke, circleStrokeGhost);
            pathGenerator.setLinePaint(linePaint, lineGhostPaint);
            pathGenerator.setContentPaint(contentPaint, contentGhostPaint);
            return pathGenerator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取下单线对象
     *
     * @param stopLossPointType   止损点类型
     * @param stopProfitPointType 止盈点类型
     * @param stopValuePoint      最小变动值
     * @return
     */
    public static PathOrderLineGenerator getPathCreateOrderLineGenerator(String stopLossPointType, String stopProfitPointType, String stopValuePoint) {
        try {
            // Same three paint pairs as the other order factories. Only the constructed class,
            // PathOrderLineGenerator, differs.
            PathOrderLineGenerator pathGenerator = new PathOrderLineGenerator(stopLossPointType, stopProfitPointType, stopValuePoint);
            GeneratorPaintInfo circleStroke = getNewGeneratorPaintInfo();
            circleStroke.setColor(COLOR_STROKE);
            circleStroke.setStyle(Paint.Style.STROKE);
            circleStroke.setStrokeWidth(PathGeneratorBase.LINE_STROKE_WIDTH);
            setPathEffect(circleStroke, true);
            GeneratorPaintInfo circleStrokeGhost = getNewGeneratorPaintInfo();
            circleStrokeGhost.setColor(COLOR_STROKE);
            circleStrokeGhost.setStyle(Paint.Style.STROKE);
            circleStrokeGhost.setStrokeWidth(PathGeneratorBase.LINE_STROKE_WIDTH);
            setPathEffect(circleStrokeGhost, true);
            GeneratorPaintInfo linePaint = getNewGeneratorPaintInfo();
            linePaint.setColor(Color.RED);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(PathGeneratorBase.LINE_STROKE_WIDTH);
            setPathEffect(linePaint, true);
            GeneratorPaintInfo lineGhostPaint = getNewGeneratorPaintInfo();
            lineGhostPaint.setColor(Color.YELLOW);
            lineGhostPaint.setStyle(Paint.Style.STROKE);
            lineGhostPaint.setStrokeWidth(PathGeneratorBase.LINE_STROKE_WIDTH);
            setPathEffect(lineGhostPaint, true);
            GeneratorPaintInfo contentPaint = getNewGeneratorPaintInfo();
            contentPaint.setColor(COLOR_CONTENT);
            contentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            contentPaint.setStrokeWidth(PathGeneratorBase.LINE_STROKE_WIDTH);
            GeneratorPaintInfo contentGhostPaint = getNewGeneratorPaintInfo();
            contentGhostPaint.setColor(COLOR_CONTENT);
            contentGhostPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            contentGhostPaint.setStrokeWidth(PathGeneratorBase.LINE_STROKE_WIDTH);
            pathGenerator.setStrokePaint(circleStroke, circleStrokeGhost);
            pathGenerator.setLinePaint(linePaint, lineGhostPaint);
            pathGenerator.setContentPaint(contentPaint, contentGhostPaint);
            return pathGenerator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置线条类型
     *
     * @param paint    画笔
     * @param dashLine 线条类别，实线/虚线
     */
    private static void setPathEffect(GeneratorPaintInfo paint, boolean dashLine) {
        // Both branches call setDashPathEffect, so a paint reused with dashLine false is
        // explicitly set back to a solid line.
        if (dashLine) {
            // Intervals alternate on and off lengths. This draws 10 units, skips 5, and starts at
            // phase 0.
            paint.setDashPathEffect(new float[]{10f, 5.0f}, 0f);
        } else {
            // A null interval array is passed when dashLine is false, meaning a solid line.
            paint.setDashPathEffect(null, 0f);
        }
    }

    /**
     * 获取线条颜色（有传就走自定义颜色）
     *
     * @param lineColor 线条颜色
     * @return
     */
    private static int getLineColor(int lineColor) {
        // Zero means no color was chosen. A caller cannot request the int value 0, which is fully
        // transparent black, because it always becomes COLOR_LINE.
        return lineColor == 0 ? COLOR_LINE : lineColor;
    }

    /**
     * 获取线条粗细（有传就走自定义粗细）
     */
    private static float getLineWidth(float lineWidth) {
        // Clamps to [2, 8]. For example, 1 becomes 2, 5 stays 5 and 12 becomes 8. NaN fails both
        // comparisons and passes through unchanged.
        return lineWidth < STROKE_WIDTH_THIN ? STROKE_WIDTH_THIN : lineWidth > STROKE_WIDTH_THICK ? STROKE_WIDTH_THICK : lineWidth;
    }

    /**
     * 初始化画笔信息
     *
     * @return
     */
    private static GeneratorPaintInfo getNewGeneratorPaintInfo() {
        // A new instance on every call keeps the primary and ghost paints, and paints of different
        // generators, from sharing state. Dithering and antialiasing are on before any
        // factory-specific settings.
        GeneratorPaintInfo generatorPaintInfo = new GeneratorPaintInfo();
        generatorPaintInfo.setDither(true);
        generatorPaintInfo.setAntiAlias(true);
        return generatorPaintInfo;
    }

    /**
     * 清除指定key关联的保存对象
     */
    public static boolean clearObjectFromSharedPreferences(SharedPreferences sp, String key) {
        try {
            // commit writes synchronously and returns whether the write succeeded. An exception,
            // such as a null sp, yields false.
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            return editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 清除所有保存对象
     */
    public static boolean clearAllObjectFromSharedPreferences(SharedPreferences sp) {
        try {
            SharedPreferences.Editor editor = sp.edit();
            // clear removes every key in this SharedPreferences file, including keys that were not
            // written by these helpers.
            editor.clear();
            return editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存对象
     */
    public static boolean saveObjectToSharedPreferences(SharedPreferences sp, String key, Object object) {
        try {
            // Saving null deletes the key, so a later get returns null, the same as a key that was
            // never saved.
            if (object == null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.remove(key);
                return editor.commit();
            }
            String encoded;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = null;
            try {
                // writeObject needs the object and everything it references to be Serializable.
                // Otherwise it throws an IOException, caught just below, and the save returns
                // false before anything is stored.
                oos = new ObjectOutputStream(baos);
                oos.writeObject(object);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // Serialized bytes become a text string because SharedPreferences can only store
            // strings and primitives. Base64.DEFAULT may insert line breaks; decoding with the
            // same flag accepts them.
            encoded = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            // The encoded string already exists, so a failure while closing is only printed and
            // does not stop the save.
            try {
                baos.close();
                oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, encoded);
            // The method's result is the commit result, so true means the string is on disk.
            return editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取对象
     */
    public static Object getObjectFromSharedPreferences(SharedPreferences sp, String key) {
        try {
            // A missing key yields the default empty string, which the next line turns into null.
            String encoded = sp.getString(key, "");
            // An empty stored string returns null without attempting to decode it.
            if (encoded.equals("")) return null;
            // The same Base64.DEFAULT flag used when saving. Text that is not valid Base64 throws
            // here and ends in the catch.
            byte[] decode = Base64.decode(encoded.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(decode);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // Returns the object as Object, so callers must cast it. A class that cannot be found
            // or a corrupt stream throws and ends in the catch.
            Object object = ois.readObject();
            bais.close();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means the key is missing, the stored value is empty, or reading failed. Callers
        // cannot tell these cases apart.
        return null;
    }
}
