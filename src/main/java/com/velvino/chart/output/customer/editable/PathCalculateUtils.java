/*
 * Static helpers and shared state for editable chart overlays. The init overloads copy the
 * right-axis Transformer, ViewPortHandler and DataParse from a combined or line chart, decode the
 * handle bitmaps and read the touch slop, so the getters return null until one of them has run.
 * Each later init overwrites this state, so the chart initialized last is the one that counts. The
 * geometry routines convert chart values to pixels and back, hit-test points against paths,
 * intersect lines, take signed angles and perpendicular feet, and test a segment against a
 * rectangle; they also hold the label strings and colors for orders.
 */
package com.velvino.chart.output.customer.editable;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import androidx.core.view.ViewConfigurationCompat;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.velvino.chart.R;
import com.velvino.chart.output.bean.DataParse;
import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.customer.MyLineChart;

import java.util.Arrays;
import java.util.List;

import www.com.library.app.Logger;

public class PathCalculateUtils {
    private Paint paint;
    /**
     * Static fields are shared by every caller in the process, not per chart.
     */
    private static ViewPortHandler mViewPortHandler;
    private static Transformer mTransformer;
    private static Bitmap mDeleteBitmap;
    private static Bitmap mDirectionBitmap;
    private static Bitmap mRotateBitmap;

    private static DataParse minuteHelper;
    /**
     * Starts at 10 and is replaced by the scaled paging touch slop when initBitmap runs.
     */
    public static int MIN_SLOP_DISTANCE = 10;
    public static String sellString = "Sell";
    public static String buyString = "Buy";
    //做多1 做空2
    public static final int TRADE_TYPE_BUY = 1;
    public static final int TRADE_TYPE_SALE = 2;
    //"Stop","Limit"
    private static String stopTypeString = "Stop";
    private static String limitTypeString = "Limit";
    //委托区域颜色
    public static int lossColor = PathGeneratorUtils.COLOR_LOSS;
    /**
     * Both colors can be replaced at runtime by setLossProfitColor.
     */
    public static int profitColor = PathGeneratorUtils.COLOR_PROFIT;

    public static DataParse getMinuteHelper() {
        return minuteHelper;
    }

    public static void setMinuteHelper(DataParse minuteHelper) {
        PathCalculateUtils.minuteHelper = minuteHelper;
    }

    public static Transformer getTransformer() {
        return mTransformer;
    }

    public static void setTransformer(Transformer transformer) {
        // Logs the transformer being replaced, before the assignment.
        Logger.e("PathMarketOrderGenerator", "PathMarketOrderGenerator.doDrawPriceLine.setTransformer.mTransformer=" + mTransformer);
        PathCalculateUtils.mTransformer = transformer;
    }

    public static ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public static void setViewPortHandler(ViewPortHandler mViewPortHandler) {
        PathCalculateUtils.mViewPortHandler = mViewPortHandler;
    }


    public static float getTextViewLength(Paint textPaint, String text) {
        return textPaint.measureText(text);
    }

    /**
     * Converts the buffer in place from chart values to pixels; it holds x,y pairs, so its length
     * should be even.
     */
    public static void calculatePoint(Transformer mTransformer, float[] mLineBuffer) {
        Logger.d("doRefreshData", "PathLineGenerator/mLineBuffer=" + Arrays.toString(mLineBuffer));
        mTransformer.pointValuesToPixel(mLineBuffer);
        Logger.d("doRefreshData", "PathLineGenerator/mLineBuffer=" + Arrays.toString(mLineBuffer));
    }

    /**
     * Does the reverse of calculatePoint, turning pixel pairs back into chart values in place.
     */
    public static void calculateValue(Transformer mTransformer, float[] mLineBuffer) {
        Logger.d("doRefreshData", "PathLineGenerator/mLineBuffer=" + Arrays.toString(mLineBuffer));
        mTransformer.pixelsToValue(mLineBuffer);
        Logger.d("doRefreshData", "PathLineGenerator/mLineBuffer=" + Arrays.toString(mLineBuffer));
    }


    public static boolean pointInPath(Path path, Point point) {
        // Uses the shared touch tolerance from PathGeneratorBase.
        return pointInPath(path, point, PathGeneratorBase.TOUCH_CHECK_WIDTH);
    }

    /**
     * Builds a region from the path clipped to its int-truncated bounds, then intersects it with a
     * square of side 2*check_width centred on the point; a non-empty result means a hit. For
     * example, point (50,50) with width 10 tests the rect (40,40)-(60,60).
     */
    public static boolean pointInPath(Path path, Point point, int check_width) {
        boolean isOnPath = false;
        Region mRegion = new Region();
        RectF mRectF = new RectF();
        path.computeBounds(mRectF, true);
        mRegion.setPath(path, new Region((int) mRectF.left, (int) mRectF.top, (int) mRectF.right, (int) mRectF.bottom));
        Rect mRect = new Rect(point.x - check_width, point.y - check_width, point.x + check_width, point.y + check_width);
        // op replaces mRegion with the intersection and returns true when that region is not
        // empty.
        isOnPath = mRegion.op(mRect, Region.Op.INTERSECT);
        Logger.d("pointInPath", "pointInPath.isOnPath=" + isOnPath);
        return isOnPath;
    }

    public static boolean isLineIntersectRectangle(Point linePointStart, Point linePointEnd, Point rectangleLeftTop, Point rectangleRightBottom) {
        return isLineIntersectRectangle(linePointStart.x, linePointStart.y, linePointEnd.x, linePointEnd.y, rectangleLeftTop.x, rectangleLeftTop.y, rectangleRightBottom.x, rectangleRightBottom.y);
    }

    public static Point getPointByPathPoint(PathPoint startPoint) {
        return new Point((int) startPoint.x, (int) startPoint.y);
    }

    /**
     * Overwrites entries 0 and 1 of the caller's buffer, so it needs a length of at least 2; pixel
     * coordinates are truncated toward zero.
     */
    public static Point getPoint(PathPoint point, float[] mLineBuffer, Transformer mTransformer) {
        mLineBuffer[0] = point.x;
        mLineBuffer[1] = point.y;
        mTransformer.pointValuesToPixel(mLineBuffer);

        return new Point((int) mLineBuffer[0], (int) mLineBuffer[1]);
    }


    /**
     * Only the y value is converted; the x pixel comes from mainLeftDistance, and whatever sits in
     * mLineBuffer[0] is transformed too but ignored.
     */
    public static Point getMarketPoint(float mainLeftDistance, PathPoint point, float[] mLineBuffer, Transformer mTransformer) {
        mLineBuffer[1] = point.y;
        mTransformer.pointValuesToPixel(mLineBuffer);

        return new Point((int) mainLeftDistance, (int) mLineBuffer[1]);
    }

    /**
     * @param start1 直线1开始点
     * @param end1   直线1结束点
     * @param start2 直线2开始点
     * @param end2   直线2结束点
     * @return 通过两直线的开始点和结束点计算交点
     */
    public static Point getCrossPoint(Point start1, Point end1, Point start2, Point end2) {

        return getCrossPoint(start1.x, start1.y, end1.x, end1.y, start2.x, start2.y, end2.x, end2.y);
    }

    public static Point getCrossPoint(int x1, int y1, int x2, int y2, Point start2, Point end2) {

        return getCrossPoint(x1, y1, x2, y2, start2.x, start2.y, end2.x, end2.y);
    }

    /**
     * @param x1 直线1开始点x
     * @param y1 直线1开始点y
     * @param x2 直线1结束点x
     * @param y2 直线1结束点y
     * @param x3 直线2开始点x
     * @param y3 直线2开始点y
     * @param x4 直线2结束点x
     * @param y4 直线2结束点y
     * @return Point 直线的交点，直线平行时返回(0,0)
     */
    public static Point getCrossPoint(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        // Writes each line as a*x + b*y = c and solves with Cramer's rule. For example,
        // (0,0)-(10,10) and (0,10)-(10,0) give a=10, b=-10, c=0, d=-10, e=-10, f=-100, denominator
        // -200, so x = -1000/-200 = 5 and y = 5.
        Point result = new Point();
        float a, b, c, d, e, f;
        a = y2 - y1;
        b = x1 - x2;
        c = x1 * y2 - x2 * y1;
        d = y4 - y3;
        e = x3 - x4;
        f = x3 * y4 - x4 * y3;

        float denominator = a * e - b * d;
        // A zero denominator means the lines are parallel or coincident, and the default Point
        // (0,0) is returned.
        if (denominator == 0) {
            return result;
        }
        // The division result is truncated toward zero, not rounded.
        result.x = (int) ((c * e - b * f) / denominator);
        result.y = (int) ((a * f - c * d) / denominator);
        return result;
    }


    /**
     * @param first  第一个点
     * @param second 第二个点
     * @param center 中心点
     * @return 以center为顶点，从first到second的有向夹角（度）
     */
    public static int getAngle(Point first, Point second, Point center) {

        return getAngle(first.x, first.y, second.x, second.y, center.x, center.y);
    }

    /**
     * @param firstX  第一个点x
     * @param firstY  第一个点y
     * @param secondX 第二个点x
     * @param secondY 第二个点y
     * @param centerX 中心点x
     * @param centerY 中心点y
     * @return int 以center为顶点的有向夹角（度）
     */
    public static int getAngle(float firstX, float firstY, float secondX, float secondY, float centerX, float centerY) {
        // Vectors from the centre to each point, plus the vector between the points, feed the law
        // of cosines below.
        float distance1X = firstX - centerX;
        float distance1Y = firstY - centerY;
        float distance2X = secondX - centerX;
        float distance2Y = secondY - centerY;

        float distance3X = secondX - firstX;
        float distance3Y = secondY - firstY;

        float distance1Pow2 = distance1X * distance1X + distance1Y * distance1Y;
        float distance2pow2 = distance2X * distance2X + distance2Y * distance2Y;

        float distance3pow2 = distance3X * distance3X + distance3Y * distance3Y;

        //象限
        int anglezone = 0;
        // The sign of the 2D cross product gives the turn direction from first to second; zero,
        // meaning collinear, falls into the negative branch.
        if (distance1X * distance2Y - distance1Y * distance2X > 0)//象限I、II
        {
            anglezone = 1;
        } else {
            anglezone = 0;
        }

        double value = 0;
        // cos = (|d1|² + |d2|² - |d3|²) / (2|d1||d2|). For first (1,0), second (0,1) and centre
        // (0,0): cross = 1 > 0, cos = (1+1-2)/2 = 0, so the result is 90. If either point equals
        // the centre, the value is NaN; acos keeps it NaN and the int cast yields 0.
        value = (distance1Pow2 + distance2pow2 - distance3pow2) / (Math.sqrt(distance1Pow2) * 2.0 * Math.sqrt(distance2pow2));
        // The clamp keeps float rounding from pushing acos outside its domain.
        if (value > 1) {
            value = 1;
        } else if (value < -1) {
            value = -1;
        }
        value = Math.toDegrees(Math.acos(value));

        if (anglezone == 0)//象限III和IV：
        {
            // Opposite points such as (1,0) and (-1,0) around the origin give cos = -1 and so
            // -180, since a zero cross product lands here.
            return (int) (-value);
        } else//I II象限
        {

            return (int) (value);
        }
    }

    /**
     * @param P1 直线起始点
     * @param P2 直线结束点
     * @param P0 要求点外一点
     * @return 根据直线的起始点坐标和一外点的坐标求该点在直线上的垂足
     */
    public static Point getFootOnLine(Point P1, Point P2, Point P0) {


        return getFootOnLine(P1.x, P1.y, P2.x, P2.y, P0.x, P0.y);
    }

    /**
     * 根据直线的起始点坐标和一外点的坐标求该点在直线上的垂足
     * 使用向量投影计算点到直线的投影点
     *
     * @param x1 直线1开始点x
     * @param y1 直线1开始点y
     * @param x2 直线1结束点x
     * @param y2 直线1结束点y
     * @param x  要求点外一点的x
     * @param yy 要求点外一点的y
     * @return Point 垂足
     */
    public static Point getFootOnLine(float x1, float y1, float x2, float y2, float x, float yy) {
        Point result = new Point();
        // u is the projection of (P0 - P1) onto the direction P1 - P2, divided by that direction's
        // squared length. For the line (0,0)-(10,0) and point (3,5): u = (3*(-10))/100 = -0.3, so
        // the foot is (0 + (-10)(-0.3), 0) = (3,0). If P1 equals P2, the division gives NaN and
        // the cast gives (0,0).
        float X1X2 = x1 - x2;
        float Y1Y2 = y1 - y2;
        float u = ((x - x1) * X1X2 + (yy - y1) * Y1Y2) / (X1X2 * X1X2 + Y1Y2 * Y1Y2);
        float resultX = x1 + X1X2 * u;
        float resultY = y1 + Y1Y2 * u;
        result.x = (int) resultX;
        result.y = (int) resultY;
        return result;
    }

    /**
     * 判断直线是否和矩形相交
     *
     * @param x1         线段1顶点1x坐标
     * @param y1         线段1顶点1y坐标
     * @param x2         线段1顶点2x坐标
     * @param y2         线段1顶点2y坐标
     * @param left_x1    矩形左上角UCS横坐标
     * @param left_y1    矩形左上角UCS纵坐标
     * @param right_x2   矩形右下角UCS横坐标
     * @param right_y2   矩形右下角UCS纵坐标
     * @return bool 是否相交
     */
    private static boolean isLineIntersectRectangle(int x1, int y1, int x2, int y2, int left_x1, int left_y1, int right_x2, int right_y2) {
        // The coefficients define fa*x + fb*y + fc = 0 through both segment endpoints; the sign of
        // this expression at a corner tells which side of the line that corner is on.
        int fa = y1 - y2;
        int fb = x2 - x1;
        int fc = x1 * y2 - x2 * y1;
        // 矩形两条对角线的端点都严格位于直线同侧时不相交
        if ((fa * left_x1 + fb * left_y1 + fc < 0 || fa * right_x2 + fb * right_y2 + fc > 0) &&
                (fa * left_x1 + fb * left_y1 + fc > 0 || fa * right_x2 + fb * right_y2 + fc < 0)) {
            // Checks the other diagonal, from (left_x1,right_y2) to (right_x2,left_y1); only when
            // both diagonals lie wholly on one side does the infinite line miss the rectangle.
            if ((fa * left_x1 + fb * right_y2 + fc < 0 || fa * right_x2 + fb * left_y1 + fc > 0) &&
                    (fa * left_x1 + fb * right_y2 + fc > 0 || fa * right_x2 + fb * left_y1 + fc < 0)) {
                return false;
            }
        }
        // Normalizes the corners so that left_x1 <= right_x2 and left_y1 holds the larger y,
        // whichever order they were passed in.
        if (left_x1 > right_x2) {
            int temp = right_x2;
            right_x2 = left_x1;
            left_x1 = temp;
        }
        if (left_y1 < right_y2) {
            int temp = right_y2;
            right_y2 = left_y1;
            left_y1 = temp;
        }
        // The line crosses the rectangle, so the segment now misses it only if both endpoints lie
        // beyond the same edge. For (0,0)-(10,10) against the corners (2,8) and (8,2), the corner
        // values are 60 and -60, no edge test holds, and the result is true.
        return (x1 < left_x1 && x2 < left_x1) ||
                (x1 > right_x2 && x2 > right_x2) ||
                (y1 > left_y1 && y2 > left_y1) ||
                (y1 < right_y2 && y2 < right_y2)
                ? false : true;
    }

    public static Bitmap getDeleteBitmap() {
        return mDeleteBitmap;
    }

    public static Bitmap getDirectionBitmap() {
        return mDirectionBitmap;
    }

    public static Bitmap getRotateBitmap() {
        return mRotateBitmap;
    }

    /**
     * K线初始化静态变量
     */
    public static void init(MyCombinedChart mKChartView, FragmentActivity mContext) {
        // Both overloads take the transformer for the right Y axis, so value-to-pixel conversion
        // follows that axis.
        PathCalculateUtils.setMinuteHelper(mKChartView.getMinuteHelper());
        Logger.e("PathMarketOrderGenerator", "PathMarketOrderGenerator.doDrawPriceLine.setTransformer.mContext=" + mContext);
        PathCalculateUtils.setTransformer(mKChartView.getTransformer(YAxis.AxisDependency.RIGHT));
        PathCalculateUtils.setViewPortHandler(mKChartView.getViewPortHandler());
        initBitmap(mContext);

    }

    /**
     * 分时线初始化静态变量
     */

    public static void init(MyLineChart myLineChart, FragmentActivity mContext) {
        PathCalculateUtils.setMinuteHelper(myLineChart.getMinuteHelper());
        Logger.e("PathMarketOrderGenerator", "PathMarketOrderGenerator.doDrawPriceLine.setTransformer.mContext=" + mContext);
        PathCalculateUtils.setTransformer(myLineChart.getTransformer(YAxis.AxisDependency.RIGHT));
        PathCalculateUtils.setViewPortHandler(myLineChart.getViewPortHandler());
        initBitmap(mContext);

    }

    private static void initBitmap(FragmentActivity mContext) {
        // Each call decodes all three bitmaps again and replaces the earlier references.
        mDeleteBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.a_chart_delete_small);
        mDirectionBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.chart_zoom_small);
        mRotateBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.a_chart_delete_rotate);

        // The scaled value depends on screen density, so the slop tracks the display of the given
        // activity.
        MIN_SLOP_DISTANCE = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(mContext));

    }

    /**
     * 判断某个界面是否在前台，类名通过getLocalClassName取得
     *
     * @param context Activity
     * @return 是否在前台显示
     */
    public static boolean isForeground(Activity context) {
        return isForeground(context, context.getLocalClassName());
    }


    /**
     * 判断某个界面是否在前台
     *
     * @param context   Context
     * @param className 界面的类名，如果非Activity可采用类名
     * @return 是否在前台显示
     */
    public static boolean isForeground(Context context, String className) {
        // A null context or an empty class name returns false before any system service is
        // queried.
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is fetched, and its top activity's fully qualified class name is
        // compared exactly with className.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 设置订单委托类型字符串
     */
    public static void setOrderDirectionStr(String buy, String sell, String stop, String limit) {
        // Assigns the values unchecked; nulls are stored as given and later returned by the
        // getters.
        buyString = buy;
        sellString = sell;
        stopTypeString = stop;
        limitTypeString = limit;
    }

    /**
     * 设置委托区域颜色，任一为0时不修改
     */
    public static void setLossProfitColor(int lossC, int profitC) {
        if (lossC != 0 && profitC != 0) {
            lossColor = lossC;
            profitColor = profitC;
        }
    }

    /**
     * Every value other than TRADE_TYPE_BUY, including invalid ones, yields the sell label.
     */
    public static String getOrderDirectionStr(int directionType) {
        if (directionType == TRADE_TYPE_BUY) {
            return buyString;
        } else {
            return sellString;
        }
    }

    public static String getOrderStopTypeStr() {
        return stopTypeString;
    }

    public static String getOrderLimitTypeStr() {
        return limitTypeString;
    }


}
