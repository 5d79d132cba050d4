/*
 * Draws one order's price line on a chart: a horizontal line at the order price, a filled price
 * tag hanging off the content's right edge, and a text box near the left edge showing the trade
 * direction plus either the signed profit or a pending-order label. initData must run before any
 * draw, since it stores the order data and direction and fills the price, stop-loss and
 * take-profit points in chart value space, while setPrice later moves only their y prices. Each
 * draw or initPathInfo call turns the price into a pixel row through the shared transformer and
 * rebuilds the paths. A null canvas lays out the geometry without painting. The left text box
 * rectangle saved in that pass is what touch hit tests check.
 */
package com.velvino.chart.output.customer.editable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.github.mikephil.charting.utils.Utils;

import java.util.Arrays;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

/**
 * 订单报价线：报价线、右侧价格标签和左侧订单文字
 */
public class PathOrderLineGenerator extends PathBaseOrderLineGenerator {
    //是否选中了价格线
    public boolean isSelectedPriceLine = false;
    /**
     * Price line end points in chart value space: x comes from the content edges at initData time
     * and y is the order price; drawing reads only the left point's y.
     */
    public PathPoint priceLineLeftPoint = new PathPoint();
    public PathPoint priceLineRightPoint = new PathPoint();
    /**
     * Stop-loss and take-profit end points are set by initData and setPrice and exposed through
     * getters, but the draw pass here reads only the price line points.
     */
    public PathPoint lossLineLeftPoint = new PathPoint();
    public PathPoint lossLineRightPoint = new PathPoint();
    public PathPoint profitLineLeftPoint = new PathPoint();
    public PathPoint profitLineRightPoint = new PathPoint();
    //左侧文字标签的宽度，绘制时按文字测量
    public float POINT_WIDTH = 200f;
    /**
     * In dp; the constructor converts it to pixels for textSize.
     */
    public static final float ORDER_DEFAULT_TEXT_SIZE = 10;
    /**
     * With TYPE_WIDTH the type tag spans from contentRight − 270 to contentRight − 150 pixels.
     */
    public static final float TYPE_RIGHT_MARGIN = 150f;
    //类型标签的宽度
    public static final float TYPE_WIDTH = 120f;
    /**
     * Reusable paths for the loss and profit lines and their tags; the draw pass shown fills only
     * pathPriceLine.
     */
    public GeneratorPathInfo pathLossLine = new GeneratorPathInfo();
    public GeneratorPathInfo pathLossLinePointRect = new GeneratorPathInfo();
    public GeneratorPathInfo pathLossLineTypeRect = new GeneratorPathInfo();
    public GeneratorPathInfo pathProfitLine = new GeneratorPathInfo();
    public GeneratorPathInfo pathProfitLinePointRect = new GeneratorPathInfo();
    public GeneratorPathInfo pathProfitLineTypeRect = new GeneratorPathInfo();
    //价格线
    public GeneratorPathInfo pathPriceLine = new GeneratorPathInfo();
    /**
     * The left text box starts this many pixels right of contentLeft.
     */
    public static final float POINT_LEFT_MARGIN = 30f;
    /**
     * Half the height of every tag, so tags span rightPixelY ± this value; textSize is an int, so
     * 31 px text with padding 8 gives 8 + 15 = 23.
     */
    private final float textRectOffset;
    //文本框圆角
    public static final int TEXT_CORNER = 6;
    /**
     * Left text box bounds from the last layout pass; null until a pass has run, which
     * isPathSelected treats as not hit.
     */
    private RectF mPriceTextRectF;
    //右边价格标签大小参数
    public static final float RIGHT_PRICE_TRIANGLE_HEIGHT = 10;
    /**
     * One tenth of this, 15 px, is also the vertical offset used when writing tag text on a
     * baseline path.
     */
    public static final float RIGHT_PRICE_WIDTH = 150f;
    //右边类型标签大小参数
    public static final float RIGHT_TYPE_TRIANGLE_HEIGHT = 15;
    public static final float RIGHT_TYPE_TRIANGLE_HEIGHT_MARGIN = 6;
    /**
     * Labels written inside the type tag for LOSS and PROFIT respectively.
     */
    private final String lossTypeStr;
    private final String profitTypeStr;
    private final String pointUnit;
    //当前盈亏类型
    public enum LOSS_PROFIT_TYPE {
        LOSS, PROFIT
    }
    //交易方向
    private int mTradeDirection = 1;
    /**
     * Read by key while drawing: "OrderType" picks the text and "Profit" holds a signed number
     * string; it must be set by initData before any draw.
     */
    private DataItemDetail mOrderData;
    private final int textSize;

    /**
     * Converts the text size to pixels once and derives the tag half height from it; the buffer
     * has room for two (x, y) pairs.
     */
    public PathOrderLineGenerator(String lossTypeStr, String profitTypeStr, String pointUnit) {
        this.lossTypeStr = lossTypeStr;
        this.profitTypeStr = profitTypeStr;
        this.pointUnit = pointUnit;
        this.textSize = (int) Utils.convertDpToPixel(ORDER_DEFAULT_TEXT_SIZE);
        textRectOffset = FRAME_TEXT_PADDING + (textSize / 2);
        mPathType = PathType.CHART_MARKET_lINE_ORDER;
        //两个点(x,y)的坐标缓存
        mLineBuffer = new float[4];
    }

    /**
     * Any exception in the pass is printed and dropped so it does not escape the chart's draw
     * call.
     */
    @Override
    public void onDrawPath(Canvas c) {
        try {
            drawPathBean(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same pass with no canvas, so the paths and mPriceTextRectF are laid out for hit
     * tests without painting.
     */
    @Override
    public void initPathInfo() {
        drawPathBean(null);
    }

    private void drawPathBean(Canvas c) {
        doDrawPriceLine(c);
    }

    /**
     * Each call clears the previous frame's pathPriceLine before it is rebuilt. Only
     * mLineBuffer[1] is read after the second transform, as the pixel y of the
     * price.
     */
    private void doDrawPriceLine(Canvas c) {
        // Converts the buffer in place from chart values to pixels; after initData it holds the
        // content edges in value space.
        PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);
        Logger.e("PathMarketOrderGenerator", "PathMarketOrderGenerator.doDrawPriceLine.mLineBuffer=" + Arrays.toString(mLineBuffer));
        pathPriceLine.reset();
        if (c != null) {
            c.drawPath(pathPriceLine, getContentPaint(true));
        }
        // Writes the price as a chart value into the y slot so the next transform gives its pixel
        // row.
        mLineBuffer[1] = priceLineLeftPoint.y;
        PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);
        //开始画当前的报价线
        float rightPixelY = mLineBuffer[1];
        //防止重复添加
        pathPriceLine.reset();
        // The line spans the full content width at the price's pixel row.
        pathPriceLine.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), rightPixelY);
        pathPriceLine.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), rightPixelY);
        if (c != null) {
            c.drawPath(pathPriceLine, getStrokePaint(true));
        }
        //报价区域的画笔
        Paint rectPaint = new Paint(getStrokePaint(true));
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setColor(PathGeneratorUtils.COLOR_RIGHT_TYPE);
        // The tag shows the price through mDecimalFormat when set, else Float's string form;
        // pathPriceLine is reused as the tag's path, so after this call it no longer holds the
        // line.
        doAddPriceRect(c, rectPaint, pathPriceLine, mLineBuffer[1], mDecimalFormat == null ? String.valueOf(priceLineLeftPoint.y) : mDecimalFormat.format(priceLineLeftPoint.y));
        //文字格式：方向 + 盈亏(市价单) 或 挂单类型
        Paint priceTextPaint = new Paint(getLinePaintNormal());
        priceTextPaint.setColor(PathGeneratorUtils.COLOR_RIGHT_PENDING_TYPE);
        //添加文字
        String priceTextStr = "";
        // OrderType 0 or 1 shows profit, 2 the limit label, 4 the stop label; any other type
        // leaves the text empty so only the direction shows.
        if (mOrderData.getInt("OrderType") == 1 ||
                mOrderData.getInt("OrderType") == 0) {
            String profit = mOrderData == null ? "0.0" : mOrderData.getString("Profit");
            //盈亏都显示正负号
            if (!TextUtils.isEmpty(profit) && Double.parseDouble(profit) < 0) {
                priceTextStr = "-$" + profit.replace("-", "");
            } else {
                priceTextStr = "+$" + profit;
            }
        } else if (mOrderData.getInt("OrderType") == 2) {
            priceTextStr = PathCalculateUtils.getOrderLimitTypeStr();
        } else if (mOrderData.getInt("OrderType") == 4) {
            priceTextStr = PathCalculateUtils.getOrderStopTypeStr();
        }
        // Direction word, a space, then the text, e.g. the direction string followed by " +$3".
        String onlyPriceLineTextStr = PathCalculateUtils.getOrderDirectionStr(mTradeDirection) + " " + priceTextStr;
        doAddPriceTextRect(c, priceTextPaint, pathPriceLine, mLineBuffer[1], onlyPriceLineTextStr);
    }

    //添加右侧价格标签
    private void doAddPriceRect(Canvas c, Paint rectPaint, GeneratorPathInfo pathRectPrice, float rightPixelY, String priceText) {
        // The tag lies wholly right of the content area, from contentRight to contentRight + 150,
        // centred on the price row.
        float rectPriceLeft = PathCalculateUtils.getViewPortHandler().contentRight();
        float rectPriceTop = rightPixelY - this.textRectOffset;
        float rectPricRight = PathCalculateUtils.getViewPortHandler().contentRight() + RIGHT_PRICE_WIDTH;
        float rectPriceBottom = rightPixelY + this.textRectOffset;
        RectF rectPrice = new RectF(rectPriceLeft, rectPriceTop, rectPricRight, rectPriceBottom);
        pathRectPrice.reset();
        pathRectPrice.addRoundRect(rectPrice, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);
        // Pointer triangle: tip 10 px left of the tag on the row, base on the tag's left edge from
        // row − 10 to row + 10, so it points at the line's end.
        pathRectPrice.moveTo(rectPriceLeft - RIGHT_PRICE_TRIANGLE_HEIGHT, rightPixelY);
        pathRectPrice.lineTo(rectPriceLeft, rightPixelY - RIGHT_PRICE_TRIANGLE_HEIGHT);
        pathRectPrice.lineTo(rectPriceLeft, rightPixelY + RIGHT_PRICE_TRIANGLE_HEIGHT);
        pathRectPrice.close();
        if (c != null) {
            rectPaint.setPathEffect(null);
            c.drawPath(pathRectPrice, rectPaint);
        }
        // The path is reused as a horizontal baseline across the tag; with CENTER alignment the
        // text is centred along it, and the 15 px vertical offset lowers the text onto the row.
        pathRectPrice.reset();
        //绘制文字
        rectPaint.setColor(PathGeneratorUtils.COLOR_RIGHT_PRICE);
        rectPaint.setTextSize(textSize);
        rectPaint.setTextAlign(Paint.Align.CENTER);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setStrokeWidth(0);
        rectPaint.setAntiAlias(true);
        rectPaint.setPathEffect(null);
        rectPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        rectPaint.setFakeBoldText(false);
        pathRectPrice.moveTo(rectPriceLeft, rightPixelY);
        pathRectPrice.lineTo(rectPricRight, rightPixelY);
        if (c != null) {
            c.drawTextOnPath(priceText, pathRectPrice, 0f, RIGHT_PRICE_WIDTH / 10, rectPaint);
        }
    }

    //添加在左边的报价文字
    private void doAddPriceTextRect(Canvas c, Paint rectPaint, GeneratorPathInfo pathRectPriceText, float rightPixelY, String priceText) {
        // Measuring at the pixel size makes the box hug the text: with width 90 and padding 8 the
        // box runs from contentLeft + 30 to contentLeft + 136.
        rectPaint.setTextSize(textSize);
        POINT_WIDTH = rectPaint.measureText(priceText);
        float rectPointLeft = PathCalculateUtils.getViewPortHandler().contentLeft() + POINT_LEFT_MARGIN;
        float rectPointTop = rightPixelY - this.textRectOffset;
        float rectPointRight = PathCalculateUtils.getViewPortHandler().contentLeft() + POINT_LEFT_MARGIN + POINT_WIDTH + FRAME_TEXT_PADDING * 2;
        float rectPointBottom = rightPixelY + this.textRectOffset;
        // Saved for isPathSelected and isPathSelectedCalculate, which test touches against this
        // box.
        mPriceTextRectF = new RectF(rectPointLeft, rectPointTop, rectPointRight, rectPointBottom);
        pathRectPriceText.reset();
        // The box is painted first with the text paint, then with COLOR_BACKGROUND on the same
        // shape, which is the colour left showing.
        pathRectPriceText.addRoundRect(mPriceTextRectF, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);
        if (c != null) {
            rectPaint.setPathEffect(null);
            c.drawPath(pathRectPriceText,rectPaint);
        }
        pathRectPriceText.reset();
        pathRectPriceText.addRoundRect(mPriceTextRectF, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);
        //文字框背景颜色
        Paint backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(PathGeneratorUtils.COLOR_BACKGROUND);
        if (c != null) {
            c.drawPath(pathRectPriceText, backgroundPaint);
        }
        //文字
        rectPaint.setTextAlign(Paint.Align.CENTER);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setStrokeWidth(0);
        rectPaint.setAntiAlias(true);
        rectPaint.setPathEffect(null);
        rectPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        rectPaint.setFakeBoldText(false);
        // The baseline spans exactly the box width, so centred text lands in its middle.
        pathRectPriceText.reset();
        pathRectPriceText.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft() + POINT_LEFT_MARGIN, rightPixelY);
        pathRectPriceText.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft() + POINT_LEFT_MARGIN + POINT_WIDTH + FRAME_TEXT_PADDING * 2, rightPixelY);
        if (c != null) {
            c.drawTextOnPath(priceText, pathRectPriceText, 0f, RIGHT_PRICE_WIDTH / 10, rectPaint);
        }
    }

    /**
     * Draws a 120 px type tag ending 150 px left of contentRight on the given row, writes the LOSS
     * or PROFIT label, and adds arrows above and below; a null type writes no label but the arrows
     * are still drawn.
     */
    private void doAddTypeRect(Canvas c, Paint rectPaint, GeneratorPathInfo pathRectType, float rightPixelY, LOSS_PROFIT_TYPE type) {
        float rectTypeLeft = PathCalculateUtils.getViewPortHandler().contentRight() - TYPE_RIGHT_MARGIN - TYPE_WIDTH;
        float rectTypeTop = rightPixelY - this.textRectOffset;
        float rectTypeRight = PathCalculateUtils.getViewPortHandler().contentRight() - TYPE_RIGHT_MARGIN;
        float rectTypeBottom = rightPixelY + this.textRectOffset;
        RectF rectType = new RectF(rectTypeLeft, rectTypeTop, rectTypeRight, rectTypeBottom);
        pathRectType.reset();
        pathRectType.addRoundRect(rectType, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);
        if (c != null) {
            rectPaint.setPathEffect(null);
            c.drawPath(pathRectType, rectPaint);
        }

        pathRectType.reset();
        pathRectType.addRoundRect(rectType, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);
        Paint backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(PathGeneratorUtils.COLOR_BACKGROUND);

        if (c != null) {
            c.drawPath(pathRectType, backgroundPaint);
        }

        pathRectType.reset();
        //绘制文字
        rectPaint.setTextSize(textSize);
        rectPaint.setTextAlign(Paint.Align.CENTER);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setStrokeWidth(0);
        rectPaint.setAntiAlias(true);
        rectPaint.setPathEffect(null);
        rectPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        rectPaint.setFakeBoldText(false);
        pathRectType.moveTo(PathCalculateUtils.getViewPortHandler().contentRight() - TYPE_RIGHT_MARGIN - TYPE_WIDTH, rightPixelY);
        pathRectType.lineTo(PathCalculateUtils.getViewPortHandler().contentRight() - TYPE_RIGHT_MARGIN, rightPixelY);
        if (c != null) {
            if (type == LOSS_PROFIT_TYPE.LOSS) {
                c.drawTextOnPath(lossTypeStr, pathRectType, 0f, RIGHT_TYPE_TRIANGLE_HEIGHT, rectPaint);
            } else if (type == LOSS_PROFIT_TYPE.PROFIT) {
                c.drawTextOnPath(profitTypeStr, pathRectType, 0f, RIGHT_TYPE_TRIANGLE_HEIGHT, rectPaint);
            }
            //类型标签上下的箭头
            float textCenterX = (rectTypeLeft + rectTypeRight) / 2;
            float topY = rightPixelY - this.textRectOffset;
            topY = topY - RIGHT_TYPE_TRIANGLE_HEIGHT_MARGIN;
            float bottomY = rightPixelY + this.textRectOffset;
            bottomY = bottomY + RIGHT_TYPE_TRIANGLE_HEIGHT_MARGIN;


            float rightX = textCenterX;
            rightX += RIGHT_TYPE_TRIANGLE_HEIGHT;
            float leftX = textCenterX;
            leftX -= RIGHT_TYPE_TRIANGLE_HEIGHT;

            //上侧箭头
            pathRectType.reset();
            pathRectType.moveTo(leftX, topY);
            pathRectType.lineTo(rightX, topY);
            pathRectType.lineTo(textCenterX, topY - RIGHT_TYPE_TRIANGLE_HEIGHT);
            pathRectType.close();

            //下侧的箭头
            pathRectType.moveTo(leftX, bottomY);
            pathRectType.lineTo(rightX, bottomY);
            pathRectType.lineTo(textCenterX, bottomY + RIGHT_TYPE_TRIANGLE_HEIGHT);
            pathRectType.close();

            // Both triangles sit in one path and are drawn in a single call with rectPaint, which
            // is fill-styled by now.
            c.drawPath(pathRectType, rectPaint);
        }
    }

    /**
     * Same layout as doAddPriceTextRect, but the rectangle is not saved, so it has no effect on
     * hit tests.
     */
    private void doAddPointRect(Canvas c, Paint rectPaint, GeneratorPathInfo pathRectText, float rightPixelY, String priceText) {
        rectPaint.setTextSize(textSize);
        POINT_WIDTH = rectPaint.measureText(priceText);
        float rectPointLeft = PathCalculateUtils.getViewPortHandler().contentLeft() + POINT_LEFT_MARGIN;
        float rectPointTop = rightPixelY - this.textRectOffset;
        float rectPointRight = PathCalculateUtils.getViewPortHandler().contentLeft() + POINT_LEFT_MARGIN + POINT_WIDTH + FRAME_TEXT_PADDING * 2;
        float rectPointBottom = rightPixelY + this.textRectOffset;
        RectF rectPoint = new RectF(rectPointLeft, rectPointTop, rectPointRight, rectPointBottom);
        pathRectText.reset();
        pathRectText.addRoundRect(rectPoint, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);
        if (c != null) {
            rectPaint.setPathEffect(null);
            c.drawPath(pathRectText, rectPaint);
        }

        pathRectText.reset();
        pathRectText.addRoundRect(rectPoint, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);
        Paint backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(PathGeneratorUtils.COLOR_BACKGROUND);

        if (c != null) {
            c.drawPath(pathRectText, backgroundPaint);
        }
        rectPaint.setTextAlign(Paint.Align.CENTER);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setStrokeWidth(0);
        rectPaint.setAntiAlias(true);
        rectPaint.setPathEffect(null);
        rectPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        rectPaint.setFakeBoldText(false);
        pathRectText.reset();
        pathRectText.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft() + POINT_LEFT_MARGIN, rightPixelY);
        pathRectText.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft() + POINT_LEFT_MARGIN + POINT_WIDTH + FRAME_TEXT_PADDING * 2, rightPixelY);
        if (c != null) {
            c.drawTextOnPath(priceText, pathRectText, 0f, RIGHT_PRICE_WIDTH / 10, rectPaint);
        }
    }

    @Override
    public void resetSelectedState() {
        isSelectedPriceLine = false;
    }

    /**
     * Left empty, so dragging never moves the order line.
     */
    @Override
    protected void doMoveRefresh(float offsetX, float offsetY, boolean isFromActionUp) {
        //当前未作能左右上下移动的功能
    }

    /**
     * Returns false before any layout pass has saved the text box.
     */
    @Override
    public boolean isPathSelected(Point point) {
        if (mPriceTextRectF == null) {
            return false;
        }

        // The touch point grows into a square of half side TOUCH_CHECK_WIDTH, and any overlap with
        // the box selects the line; the result is kept for getPathSelectedValue.
        isSelectedPriceLine = mPriceTextRectF.intersects(point.x - TOUCH_CHECK_WIDTH, point.y - TOUCH_CHECK_WIDTH, point.x + TOUCH_CHECK_WIDTH, point.y + TOUCH_CHECK_WIDTH);
        return isSelectedPriceLine;
    }

    /**
     * Another hit test: passes the box's top-left and bottom-right corners plus a touch rectangle
     * twice as tall as it is wide to PathCalculateUtils.isLineIntersectRectangle, and leaves
     * isSelectedPriceLine unchanged.
     */
    public boolean isPathSelectedCalculate(Point point) {
        if (mPriceTextRectF == null) {
            return false;
        }
        return PathCalculateUtils.isLineIntersectRectangle(new Point((int) mPriceTextRectF.left, (int) mPriceTextRectF.top), new Point((int) mPriceTextRectF.right, (int) mPriceTextRectF.bottom),
                new Point(point.x - TOUCH_CHECK_WIDTH, point.y - TOUCH_CHECK_WIDTH * 2),
                new Point(point.x + TOUCH_CHECK_WIDTH, point.y + TOUCH_CHECK_WIDTH * 2));
    }

    @Override
    public boolean getPathSelectedValue() {
        // Reports the result of the last isPathSelected call until resetSelectedState clears it.
        return isSelectedPriceLine ? true : false;
    }

    /**
     * The order line has no delete or direction handles, so these checks are fixed at false.
     */
    @Override
    public boolean isDeleteSelected(Point point) {
        return false;
    }

    @Override
    public boolean getDeleteSelectedValue() {
        return false;
    }

    @Override
    public boolean isDirectionSelected(Point point) {
        return false;
    }

    @Override
    public boolean getDirectionSelectedValue() {
        return false;
    }

    //调整位置
    public void setPrice(DataItemDetail dataItemDetail) {
        // Moves only the y prices and keeps the x values from initData. A missing "price" key
        // gives 0. For "lossPrice" and "profitPrice", a value of 0 or less puts that line on the
        // order price, and a missing key keeps the old value. Example: price "1.25" with lossPrice
        // "0" puts the loss y at 1.25. Parse failures are caught, and fields set before the
        // failure keep their new values.
        if (dataItemDetail == null) {
            return;
        }
        try {
            Logger.d("PathMarketOrderGenerator", "PathMarketOrderGenerator.setPrice.dataItemDetail=" + dataItemDetail.getAllData());
            float price = 0;
            if (!dataItemDetail.hasKey("price")) {
                price = 0;
            } else {
                price = Float.parseFloat(dataItemDetail.getString("price"));
            }
            priceLineLeftPoint.y = price;
            priceLineRightPoint.y = price;
            if (dataItemDetail.hasKey("lossPrice")) {
                float lossPrice = Float.parseFloat(dataItemDetail.getString("lossPrice"));
                if (lossPrice <= 0) {
                    lossLineLeftPoint.y = price;
                    lossLineRightPoint.y = price;
                } else {
                    lossLineLeftPoint.y = lossPrice;
                    lossLineRightPoint.y = lossPrice;
                }
            }

            if (dataItemDetail.hasKey("profitPrice")) {
                float profitPrice = Float.parseFloat(dataItemDetail.getString("profitPrice"));
                if (profitPrice <= 0) {
                    profitLineLeftPoint.y = price;
                    profitLineRightPoint.y = price;
                } else {
                    profitLineLeftPoint.y = profitPrice;
                    profitLineRightPoint.y = profitPrice;
                }
            }
            Log.d("PathMarketOrderGenerat", "PathMarketOrderGenerator.priceLineLeftPoint=" + priceLineLeftPoint + ",lossLineLeftPoint=" + lossLineLeftPoint + ",profitLineLeftPoint=" + profitLineLeftPoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initData(String price, String lossPrice, String profitPrice, int tradeDirection, DataItemDetail orderData) {
        // An empty price returns before storing the order data or direction, so earlier state
        // stays.
        if (TextUtils.isEmpty(price)) {
            return;
        }
        mOrderData = orderData;
        this.mTradeDirection = tradeDirection;

        // Empty loss or profit strings become 0 here, while setPrice maps values of 0 or less to
        // the order price.
        float pt = TextUtils.isEmpty(price) ? 0 : Float.parseFloat(price);
        float lt = TextUtils.isEmpty(lossPrice) ? 0 : Float.parseFloat(lossPrice);
        float gt = TextUtils.isEmpty(profitPrice) ? 0 : Float.parseFloat(profitPrice);

        // The content edges in pixels, with y 0, are turned into chart values so the points store
        // x in value space; the converted y slots are not used.
        mLineBuffer[0] = PathCalculateUtils.getViewPortHandler().contentLeft();
        mLineBuffer[1] = 0;

        mLineBuffer[2] = PathCalculateUtils.getViewPortHandler().contentRight();
        mLineBuffer[3] = 0;
        PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);

        priceLineLeftPoint.x = mLineBuffer[0];
        priceLineLeftPoint.y = pt;
        priceLineRightPoint.x = mLineBuffer[2];
        priceLineRightPoint.y = pt;

        lossLineLeftPoint.x = mLineBuffer[0];
        lossLineLeftPoint.y = lt;
        lossLineRightPoint.x = mLineBuffer[2];
        lossLineRightPoint.y = lt;

        profitLineLeftPoint.x = mLineBuffer[0];
        profitLineLeftPoint.y = gt;
        profitLineRightPoint.x = mLineBuffer[2];
        profitLineRightPoint.y = gt;
    }

    /**
     * Always true; this generator needs no per-point recalculation.
     */
    @Override
    public boolean calculatePointValueArray() {
        return true;
    }

    public PathPoint getPriceLineLeftPoint() {
        return priceLineLeftPoint;
    }

    /**
     * Replacing the left price point changes the price used by the next draw pass.
     */
    public void setPriceLineLeftPoint(PathPoint priceLineLeftPoint) {
        this.priceLineLeftPoint = priceLineLeftPoint;
    }

    public PathPoint getPriceLineRightPoint() {
        return priceLineRightPoint;
    }

    public void setPriceLineRightPoint(PathPoint priceLineRightPoint) {
        this.priceLineRightPoint = priceLineRightPoint;
    }

    public PathPoint getLossLineLeftPoint() {
        return lossLineLeftPoint;
    }

    public void setLossLineLeftPoint(PathPoint lossLineLeftPoint) {
        this.lossLineLeftPoint = lossLineLeftPoint;
    }

    public PathPoint getLossLineRightPoint() {
        return lossLineRightPoint;
    }

    public void setLossLineRightPoint(PathPoint lossLineRightPoint) {
        this.lossLineRightPoint = lossLineRightPoint;
    }

    public PathPoint getProfitLineLeftPoint() {
        return profitLineLeftPoint;
    }

    public void setProfitLineLeftPoint(PathPoint profitLineLeftPoint) {
        this.profitLineLeftPoint = profitLineLeftPoint;
    }

    public PathPoint getProfitLineRightPoint() {
        return profitLineRightPoint;
    }

    public void setProfitLineRightPoint(PathPoint profitLineRightPoint) {
        this.profitLineRightPoint = profitLineRightPoint;
    }

    /**
     * Changes the direction prefix in the left text from the next draw pass on.
     */
    public void setTradeDirection(int tradeDirection) {
        this.mTradeDirection = tradeDirection;
    }

    public int getTradeDirection() {
        return mTradeDirection;
    }

    public DataItemDetail getOrderData() {
        return mOrderData;
    }
}
