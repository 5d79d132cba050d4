/*
 * Draws an editable pending order on a chart as up to three horizontal lines: the order price line
 * plus optional profit and loss lines. Each line has a left text box and right-side price and type
 * boxes. Prices live in chart value space in the PathPoint y fields and are turned into pixels
 * through PathCalculateUtils.getTransformer(), using the shared mLineBuffer as scratch space that
 * each step overwrites. initData and setPrice load prices and drag bounds, and onDrawPath or
 * initPathInfo rebuild the paths. isPathSelected sets the selection flags, doMoveRefresh then
 * moves and clamps one selected line per drag step, and resetPrice puts a line back onto the price
 * line.
 */
package com.velvino.chart.output.customer.editable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.github.mikephil.charting.utils.Utils;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

/**
 * 自定义点线图 - 挂单
 */
public class PathPendingOrderGenerator extends PathBaseOrderGenerator {

    /**
     * Order being edited; null means a new order. Its "OrderType" int picks behaviour: 2 uses the
     * limit bounds, 4 uses the stop bounds, and 0 or 1 make the price line unselectable.
     */
    private DataItemDetail mOrderData;

    /**
     * Detail last passed to setPrice.
     */
    private DataItemDetail dataItemDetail;

    /**
     * Gap in pixels between the right edge of the price line's left text box and the x handed to
     * doDrawDeletePoint.
     */
    public static final float DELETE_LEFT_MARGIN = 60f;
    /**
     * Text size in dp; the constructor converts it once to pixels in textSize.
     */
    public static final float ORDER_DEFAULT_TEXT_SIZE = 10F;
    /**
     * Corner radius of every rounded box drawn here.
     */
    public static final int TEXT_CORNER = 6;

    /**
     * 左边文本框距离左边缘间距
     */
    public static final float POINT_LEFT_MARGIN = 30F;

    /**
     * 右边方向宽度
     */
    public static final float TYPE_WIDTH = 120F;

    /**
     * 距离右边缘间距
     */
    public static final float TYPE_RIGHT_MARGIN = 150F;

    /**
     * 右边价格宽度
     */
    public static final float RIGHT_PRICE_WIDTH = 150F;

    /**
     * 右边三角形高度
     */
    public static final float RIGHT_TYPE_TRIANGLE_HEIGHT = 15F;
    /**
     * Gap between the type box's top or bottom edge and the base of the arrow triangle drawn
     * beyond it.
     */
    public static final float RIGHT_TYPE_TRIANGLE_HEIGHT_MARGIN = 6F;
    /**
     * Half-height of the pointer triangle on the left of the right price box, and also its width,
     * since the apex sits this far left of the box.
     */
    public static final float RIGHT_PRICE_TRIANGLE_HEIGHT = 10F;

    /**
     * Trade direction code, 1 by default. The band, label and drag logic branch on 1 and treat any
     * other value as the opposite side, while doResetPendingPrice handles only 1 and 2.
     */
    private int mTradeDirection = 1;

    /**
     * Loss line drag bounds from setPrice; the clamps in doMoveLossLine ignore a bound of 0 or
     * less.
     */
    private float lossMinPrice;
    private float lossMaxPrice;
    /**
     * Profit line drag bounds, with the same rule that 0 means no bound.
     */
    private float profitMinPrice;
    private float profitMaxPrice;

    /**
     * Price given to initData; doResetPendingPrice falls back to it when the matching limit bound
     * is not positive.
     */
    private float originalPrice;

    /**
     * Volume and unit appended to the price line's left label; the double prints through Java's
     * default conversion, so 0.5 shows as "0.5".
     */
    private double orderVolume;
    private String mVolumeUnitStr;

    /**
     * Point distances shown after the amount in the profit and loss text boxes; empty values are
     * replaced with "0.0" at draw time.
     */
    private String lossPoint;
    private String profitPoint;
    /**
     * Raw expected amounts from setPrice, used only to build the signed display strings below.
     */
    private String expect_loss;
    private String expect_profit;
    /**
     * When false, the matching line is neither drawn nor hit-tested.
     */
    private boolean isNeedSetLoss;
    private boolean isNeedSetProfit;

    /**
     * Signed display amounts; setPrice rebuilds them and the reset methods restore these starting
     * values.
     */
    private String expectProfitStr = "+$0.0";
    private String expectLossStr = "-$0.0";

    /**
     * Width in pixels of the last measured left-box text. doAddPriceTextRect and doAddPointRect
     * overwrite it on each call, and doDrawPriceLine reads it right after measuring its own label
     * to place the delete point.
     */
    public float POINT_WIDTH = 200F;// pix中价格的宽度 初始值默认一个宽度

    /**
     * 止损线
     */
    public GeneratorPathInfo pathLossLine = new GeneratorPathInfo();

    /**
     * 止损线文本背景框
     */
    public GeneratorPathInfo pathLossLinePointRect = new GeneratorPathInfo();

    /**
     * 右边文本背景框-止损线
     */
    public GeneratorPathInfo pathLossLineTypeRect = new GeneratorPathInfo();

    /**
     * 止盈线
     */
    public GeneratorPathInfo pathProfitLine = new GeneratorPathInfo();

    /**
     * 止盈线文本背景框
     */
    public GeneratorPathInfo pathProfitLinePointRect = new GeneratorPathInfo();

    /**
     * 右边方向价格文本背景框-止盈线
     */
    public GeneratorPathInfo pathProfitLineTypeRect = new GeneratorPathInfo();

    /**
     * 委托线
     */
    public GeneratorPathInfo pathPriceLine = new GeneratorPathInfo();

    /**
     * 右边方向价格文本背景框-委托线
     */
    public GeneratorPathInfo pathPriceLineTypeRect = new GeneratorPathInfo();

    /**
     * 委托线文本框被选中
     */
    public boolean isSelectedPriceLineEdit = false;

    /**
     * 委托线被选中
     */
    public boolean isSelectedPriceLine = false;

    /**
     * 委托线被删除按钮选中
     */
    public boolean isSelectedPriceDelete = false;

    /**
     * 止损线被选中
     */
    public boolean isSelectedLossLine = false;

    /**
     * 止损线被删除按钮选中
     */
    public boolean isSelectedLossDelete = false;

    /**
     * 止盈线被选中
     */
    public boolean isSelectedProfitLine = false;

    /**
     * 止盈线被删除按钮选中
     */
    public boolean isSelectedProfitDelete = false;

    /**
     * Bounds of the price line's left text box as last built by doAddPriceTextRect. It stays null
     * until the first draw or initPathInfo, and isPathSelected tests it only when there is no
     * order.
     */
    private RectF mPriceTextRectF;

    /**
     * 开仓线价格（左）
     */
    public PathPoint priceLineLeftPoint = new PathPoint();
    /**
     * 开仓线价格（右）
     */
    public PathPoint priceLineRightPoint = new PathPoint();

    /**
     * 止损线价格（左）
     */
    public PathPoint lossLineLeftPoint = new PathPoint();

    /**
     * 止损线价格（右）
     */
    public PathPoint lossLineRightPoint = new PathPoint();

    /**
     * 止盈线价格（左）
     */
    public PathPoint profitLineLeftPoint = new PathPoint();

    /**
     * 止盈线价格（右）
     */
    public PathPoint profitLineRightPoint = new PathPoint();

    /**
     * Labels written inside the type box, chosen by PENDING_LINE_TYPE in doAddTypeRect.
     */
    private final String profitTypeStr;
    private final String lossTypeStr;
    private final String marketTypeStr;
    private final String priceTypeStr;
    /**
     * Suffix appended to the point counts in the profit and loss text boxes.
     */
    private final String pointUnit;

    /**
     * Stored from the moreType argument.
     */
    private final String moreStr;
    /**
     * Text size in whole pixels, applied to every label before it is measured or drawn.
     */
    private final int textSize;
    /**
     * Half-height of every box, centred on the line's y. With textSize 30 the int division gives
     * 15, so a box spans y - (FRAME_TEXT_PADDING + 15) to y + (FRAME_TEXT_PADDING + 15); with 31
     * it is still 15.
     */
    private final float textRectOffset;

    /**
     * Set by any price-line drag. For a new order it switches the type box from the market label
     * to the price label and enables the stop or limit word in the left label.
     */
    private boolean hasMoveOpenPrice;

    /**
     * Stores labels and sizes only. Prices, bounds and direction arrive later through initData,
     * setPrice and the setters, so a draw before them uses zero prices.
     */
    public PathPendingOrderGenerator(String marketType, String priceType, String lossType, String profitType, String pointUnit, String moreType) {
        moreStr = moreType;
        lossTypeStr = lossType;
        profitTypeStr = profitType;

        priceTypeStr = priceType;
        marketTypeStr = marketType;

        this.pointUnit = pointUnit;

        // convertDpToPixel scales by screen density and the cast truncates; at a density factor of
        // 3 the 10 dp default becomes 30 px.
        textSize = (int) Utils.convertDpToPixel(ORDER_DEFAULT_TEXT_SIZE);

        textRectOffset = FRAME_TEXT_PADDING + textSize / 2;

        // Marks this generator as the pending-order kind for the base class.
        mPathType = PathType.CHART_PENDING_ORDER;

        // Twelve slots hold x,y pairs. This class uses slots 0 to 7, and it puts y values in the
        // odd slots before each pixel conversion.
        mLineBuffer = new float[12];
    }


    @Override
    public void onDrawPath(Canvas canvas) {
        // Exceptions while drawing are printed and dropped, so onDrawPath does not throw to its
        // caller.
        try {
            drawPathBean(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initPathInfo() {
        // Runs the full build with a null canvas. Every path, mPriceTextRectF and POINT_WIDTH are
        // computed without painting, which gives isPathSelected and isDeleteSelected geometry to
        // test.
        drawPathBean(null);
    }

    /**
     * Lines are built price, then profit, then loss, so a later one paints over an earlier one.
     * The order also matters because the price line's selected band is built into
     * pathProfitLinePointRect, which doDrawProfitLine rebuilds as the profit text box when profit
     * is being set.
     */
    private void drawPathBean(Canvas canvas) {
        //绘制顺序 委托线 -》》》 止盈线 -》》》 止损线

        doDrawPriceLine(canvas);
        doDrawProfitLine(canvas);
        doDrawLossLine(canvas);
    }

    /**
     * Builds the price line with its boxes. When the line is selected, it first shades the prices
     * it may not be dragged to.
     */
    private void doDrawPriceLine(Canvas canvas) {
        //背景动态显示
        if (isSelectedPriceLine) {
            // The four order-type bounds go into y slots 1, 3, 5 and 7, so one call converts them
            // all to pixel y.
            mLineBuffer[1] = stopTypeMinPrice;
            mLineBuffer[3] = stopTypeMaxPrice;
            mLineBuffer[5] = limitPriceMinPrice;
            mLineBuffer[7] = limitPriceMaxPrice;

            PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);

            if (mTradeDirection == 1) {
                if (mOrderData != null) {
                    // An existing type 2 order leaves only limitPriceMinPrice..limitPriceMaxPrice
                    // clear. One band runs from the content top to the pixel of the max and the
                    // other from the pixel of the min to the bottom, since higher prices sit at
                    // smaller pixel y.
                    if (mOrderData.getInt("OrderType") == 2) {
                        pathProfitLinePointRect.reset();
                        pathProfitLinePointRect.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), PathCalculateUtils.getViewPortHandler().contentTop());
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), PathCalculateUtils.getViewPortHandler().contentTop());
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[7]);
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[7]);
                        pathProfitLinePointRect.close();

                        pathProfitLinePointRect.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[5]);
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), PathCalculateUtils.getViewPortHandler().contentBottom());
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), PathCalculateUtils.getViewPortHandler().contentBottom());
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[5]);
                        pathProfitLinePointRect.close();
                    } else if (mOrderData.getInt("OrderType") == 4) {
                        pathProfitLinePointRect.reset();
                        pathProfitLinePointRect.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), PathCalculateUtils.getViewPortHandler().contentTop());
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[3]);
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[3]);
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), PathCalculateUtils.getViewPortHandler().contentTop());
                        pathProfitLinePointRect.close();

                        pathProfitLinePointRect.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[1]);
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[1]);
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), PathCalculateUtils.getViewPortHandler().contentBottom());
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), PathCalculateUtils.getViewPortHandler().contentBottom());
                        pathProfitLinePointRect.close();
                    }
                } else {
                    // No order and direction 1: bands cover prices above stopTypeMaxPrice, those
                    // between limitPriceMaxPrice and stopTypeMinPrice, and those below
                    // limitPriceMinPrice. The stop range therefore sits above the limit range.
                    pathProfitLinePointRect.reset();
                    pathProfitLinePointRect.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), PathCalculateUtils.getViewPortHandler().contentTop());
                    pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[3]);
                    pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[3]);
                    pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), PathCalculateUtils.getViewPortHandler().contentTop());
                    pathProfitLinePointRect.close();

                    pathProfitLinePointRect.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[1]);
                    pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[7]);
                    pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[7]);
                    pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[1]);
                    pathProfitLinePointRect.close();

                    pathProfitLinePointRect.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[5]);
                    pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), PathCalculateUtils.getViewPortHandler().contentBottom());
                    pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), PathCalculateUtils.getViewPortHandler().contentBottom());
                    pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[5]);
                    pathProfitLinePointRect.close();
                }
            } else {
                // Other direction, existing order: the same two-band rule for types 2 and 4.
                if (mOrderData != null) {
                    if (mOrderData.getInt("OrderType") == 2) {

                        pathProfitLinePointRect.reset();
                        pathProfitLinePointRect.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), PathCalculateUtils.getViewPortHandler().contentTop());
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[7]);
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[7]);
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), PathCalculateUtils.getViewPortHandler().contentTop());
                        pathProfitLinePointRect.close();

                        pathProfitLinePointRect.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[5]);
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[5]);
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), PathCalculateUtils.getViewPortHandler().contentBottom());
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), PathCalculateUtils.getViewPortHandler().contentBottom());
                        pathProfitLinePointRect.close();
                    } else if (mOrderData.getInt("OrderType") == 4) {

                        pathProfitLinePointRect.reset();
                        pathProfitLinePointRect.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), PathCalculateUtils.getViewPortHandler().contentTop());
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), PathCalculateUtils.getViewPortHandler().contentTop());
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[3]);
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[3]);
                        pathProfitLinePointRect.close();

                        pathProfitLinePointRect.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[1]);
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), PathCalculateUtils.getViewPortHandler().contentBottom());
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), PathCalculateUtils.getViewPortHandler().contentBottom());
                        pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[1]);
                        pathProfitLinePointRect.close();
                    }
                } else {

                    // No order, other direction: the clear ranges swap, with the limit range above
                    // the stop range. Bands cover prices above limitPriceMaxPrice, those between
                    // stopTypeMaxPrice and limitPriceMinPrice, and those below stopTypeMinPrice.
                    pathProfitLinePointRect.reset();
                    pathProfitLinePointRect.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), PathCalculateUtils.getViewPortHandler().contentTop());
                    pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[7]);
                    pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[7]);
                    pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), PathCalculateUtils.getViewPortHandler().contentTop());
                    pathProfitLinePointRect.close();

                    pathProfitLinePointRect.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[5]);
                    pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[3]);
                    pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[3]);
                    pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[5]);
                    pathProfitLinePointRect.close();

                    pathProfitLinePointRect.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[1]);
                    pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), PathCalculateUtils.getViewPortHandler().contentBottom());
                    pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), PathCalculateUtils.getViewPortHandler().contentBottom());
                    pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[1]);
                    pathProfitLinePointRect.close();
                }
            }

            // The band is painted before the line itself, so the line stays visible on top of it.
            if (canvas != null) {
                canvas.drawPath(pathProfitLinePointRect, getContentPaint(true));
            }
        }

        // Only the y slot is refreshed. The conversion still runs over the whole buffer, and only
        // slot 1 is read back.
        mLineBuffer[1] = priceLineLeftPoint.y;

        PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);

        float mPriceY = mLineBuffer[1];

        // The line spans the full content width at the price's pixel y.
        pathPriceLine.reset();

        pathPriceLine.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mPriceY);
        pathPriceLine.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mPriceY);

        if (canvas != null) {
            canvas.drawPath(pathPriceLine, getStrokePaint(true));
        }

        // A copy, so switching to fill style and the type color leaves the shared stroke paint
        // untouched.
        Paint paintRect = new Paint(getStrokePaint(true));//委托线画笔采用同一个画笔
        paintRect.setStyle(Paint.Style.FILL);
        paintRect.setColor(PathGeneratorUtils.COLOR_RIGHT_TYPE);
        // Right-side price box. Without mDecimalFormat the raw float text is shown, for example
        // 1.2345f prints as "1.2345".
        doAddPriceRect(canvas, paintRect, pathPriceLineTypeRect, mLineBuffer[1], mDecimalFormat == null ? String.valueOf(priceLineLeftPoint.y) : mDecimalFormat.format(priceLineLeftPoint.y));

        Paint mTypeRectPaint = new Paint(getLinePaintNormal());
        mTypeRectPaint.setColor(PathGeneratorUtils.COLOR_RIGHT_PENDING_TYPE);
        // MARKET is the default type label. An existing order of type 2 or 4 shows PRICE, and a
        // new order shows PRICE only once its price line has been dragged.
        PENDING_LINE_TYPE type = PENDING_LINE_TYPE.MARKET;
        if (mOrderData != null) {
            if (mOrderData.getInt("OrderType") == 2 || mOrderData.getInt("OrderType") == 4) {
                type = PENDING_LINE_TYPE.PRICE;
            }
        } else {
            type = hasMoveOpenPrice ? PENDING_LINE_TYPE.PRICE : PENDING_LINE_TYPE.MARKET;
        }

        // pathPriceLineTypeRect is passed to each helper in turn and each helper resets it first,
        // so after this method it holds only the shape the last helper built.
        doAddTypeRect(canvas, mTypeRectPaint, pathPriceLineTypeRect, mLineBuffer[1], type);

        //画中间文本
        mTypeRectPaint.setStyle(Paint.Style.STROKE);
        mTypeRectPaint.setStrokeWidth(LINE_STROKE_WIDTH);
        mTypeRectPaint.setColor(PathGeneratorUtils.COLOR_RIGHT_PENDING_TYPE);

        // The default is a single space, which stays for existing types 0 and 1. Any other
        // unlisted type drops it to empty, and types 2 and 4 add their label plus a space.
        String typeStr = " ";
        if (mOrderData != null) {

            if (mOrderData.getInt("OrderType") == 2) {
                //限价
                typeStr = PathCalculateUtils.getOrderLimitTypeStr() + " ";
            } else if (mOrderData.getInt("OrderType") == 4) {
                typeStr = PathCalculateUtils.getOrderStopTypeStr() + " ";
            } else if (mOrderData.getInt("OrderType") != 1 && mOrderData.getInt("OrderType") != 0) {
                typeStr = "";
            }
        } else {

            // A new order gets a stop or limit word only after a price-line drag, decided by where
            // the price now sits. For example, direction 1 with stopTypeMinPrice 1.2050 and price
            // 1.2100 gives the stop word, and a price between the two ranges keeps the single
            // space.
            if (hasMoveOpenPrice) {
                if (mTradeDirection == 1) {

                    if (stopTypeMinPrice <= priceLineLeftPoint.y) {
                        typeStr = PathCalculateUtils.getOrderStopTypeStr() + " ";
                    } else if (priceLineLeftPoint.y <= limitPriceMaxPrice) {
                        typeStr = PathCalculateUtils.getOrderLimitTypeStr() + " ";
                    }
                } else {
                    // For the other direction the stop range lies below the limit range, so the
                    // tests flip to stopTypeMaxPrice and limitPriceMinPrice.
                    if (priceLineLeftPoint.y <= stopTypeMaxPrice) {
                        typeStr = PathCalculateUtils.getOrderStopTypeStr() + " ";
                    } else if (limitPriceMinPrice <= priceLineLeftPoint.y) {
                        typeStr = PathCalculateUtils.getOrderLimitTypeStr() + " ";
                    }
                }
            }

        }

        // The label reads direction, space, type word, volume, space, unit; doAddPriceTextRect
        // measures it to size the box and updates POINT_WIDTH.
        doAddPriceTextRect(canvas, mTypeRectPaint, pathPriceLineTypeRect, mLineBuffer[1], PathCalculateUtils.getOrderDirectionStr(mTradeDirection) + " " + typeStr + orderVolume + " " + mVolumeUnitStr);

        //删除按钮
        if (this.mOrderData != null) {
            // X just right of the left box: contentLeft + 30 + POINT_WIDTH + 2 ×
            // FRAME_TEXT_PADDING + 60. With contentLeft 0 and a 200 px label that is 290 + 2 ×
            // FRAME_TEXT_PADDING.
            float pointX = PathCalculateUtils.getViewPortHandler().contentLeft() + POINT_LEFT_MARGIN + POINT_WIDTH + FRAME_TEXT_PADDING
                    * 2 + DELETE_LEFT_MARGIN;
            // Only an existing order gets a delete point.
            doDrawDeletePoint(canvas, pointX, mLineBuffer[1], pathPriceLineTypeRect, true);
        }

    }

    /**
     * Builds the profit line, its left amount box, and its right price and type boxes, all in the
     * profit color.
     */
    private void doDrawProfitLine(Canvas canvas) {
        // Nothing is built or painted when profit is not being set.
        if (!isNeedSetProfit) {
            return;
        }

        if (isSelectedProfitLine) {
            // The max goes to slot 1 and the min to slot 3, so after conversion slot 1 holds the
            // upper pixel y.
            mLineBuffer[1] = profitMaxPrice;
            mLineBuffer[3] = profitMinPrice;

            PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);
            emptyUnsetBands(profitMaxPrice, profitMinPrice);

            // Shades from the content top down to the max and from the min down to the bottom,
            // leaving the allowed profit range clear.
            pathProfitLinePointRect.reset();
            pathProfitLinePointRect.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), PathCalculateUtils.getViewPortHandler().contentTop());
            pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[1]);
            pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[1]);
            pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), PathCalculateUtils.getViewPortHandler().contentTop());
            pathProfitLinePointRect.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[3]);
            pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), PathCalculateUtils.getViewPortHandler().contentBottom());
            pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), PathCalculateUtils.getViewPortHandler().contentBottom());
            pathProfitLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[3]);
            pathProfitLinePointRect.close();

            if (canvas != null) {
                canvas.drawPath(pathProfitLinePointRect, getContentPaint(true));
            }
        }

        // Only slot 1 is refreshed and read after the conversion.
        mLineBuffer[1] = profitLineLeftPoint.y;
        PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);

        pathProfitLine.reset();
        pathProfitLine.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[1]);
        pathProfitLine.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[1]);

        // Copied so the profit color and the later fill style stay off the shared line paint.
        Paint mLinePaint = new Paint(getLinePaintNormal());

        mLinePaint.setColor(PathGeneratorUtils.COLOR_PROFIT);

        if (canvas != null) {
            canvas.drawPath(pathProfitLine, mLinePaint);
        }

        // An empty value displays as zero rather than an empty segment.
        if (TextUtils.isEmpty(profitPoint)) {
            profitPoint = "0.0";
        }

        if (TextUtils.isEmpty(expectProfitStr)) {
            expectProfitStr = "$0.0";
        }

        // With expectProfitStr "+$12.5" and profitPoint "125" the box reads "+$12.5 | 125"
        // followed by pointUnit.
        doAddPointRect(canvas, mLinePaint, pathProfitLinePointRect, mLineBuffer[1], expectProfitStr
                + " | " + profitPoint + pointUnit, PathCalculateUtils.profitColor);


        // doAddPointRect left the paint holding the text color, so the profit color is restored
        // before the filled price box.
        mLinePaint.setColor(PathGeneratorUtils.COLOR_PROFIT);
        mLinePaint.setStyle(Paint.Style.FILL);
        doAddPriceRect(canvas, mLinePaint, pathProfitLineTypeRect, mLineBuffer[1], mDecimalFormat == null ? String.valueOf(profitLineLeftPoint.y) : mDecimalFormat.format(profitLineLeftPoint.y));

        Paint mTypeRectPaint = new Paint(getLinePaintNormal());
        mTypeRectPaint.setColor(PathGeneratorUtils.COLOR_RIGHT_TYPE);
        // The type box carries the profit label.
        doAddTypeRect(canvas, mTypeRectPaint, pathProfitLineTypeRect, mLineBuffer[1], PENDING_LINE_TYPE.PROFIT);
    }


    /**
     * Same steps as doDrawProfitLine, for the loss line and in the loss color.
     */
    private void doDrawLossLine(Canvas canvas) {
        if (!isNeedSetLoss) {
            return;
        }

        if (isSelectedLossLine) {
            // The max goes to slot 1 and the min to slot 3, as for profit.
            mLineBuffer[1] = lossMaxPrice;
            mLineBuffer[3] = lossMinPrice;

            PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);
            emptyUnsetBands(lossMaxPrice, lossMinPrice);

            // Shades above the max and below the min, leaving the allowed loss range clear.
            pathLossLinePointRect.reset();
            pathLossLinePointRect.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), PathCalculateUtils.getViewPortHandler().contentTop());
            pathLossLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[1]);
            pathLossLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[1]);
            pathLossLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), PathCalculateUtils.getViewPortHandler().contentTop());
            pathLossLinePointRect.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[3]);
            pathLossLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), PathCalculateUtils.getViewPortHandler().contentBottom());
            pathLossLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), PathCalculateUtils.getViewPortHandler().contentBottom());
            pathLossLinePointRect.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[3]);
            pathLossLinePointRect.close();

            if (canvas != null) {
                canvas.drawPath(pathLossLinePointRect, getContentPaint(true));
            }
        }

        mLineBuffer[1] = lossLineLeftPoint.y;

        PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);

        pathLossLine.reset();
        pathLossLine.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[1]);
        pathLossLine.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[1]);

        Paint mLinePaint = new Paint(getLinePaintNormal());

        mLinePaint.setColor(PathGeneratorUtils.COLOR_LOSS);

        if (canvas != null) {
            canvas.drawPath(pathLossLine, mLinePaint);
        }

        if (TextUtils.isEmpty(lossPoint)) {
            lossPoint = "0.0";
        }

        if (TextUtils.isEmpty(expectLossStr)) {
            expectLossStr = "$0.0";
        }

        // For example, "-$8.0 | 80" followed by pointUnit.
        doAddPointRect(canvas, mLinePaint, pathLossLinePointRect, mLineBuffer[1], expectLossStr
                + " | " + lossPoint + pointUnit, PathCalculateUtils.lossColor);


        // Restores the loss color after doAddPointRect switched the paint to the text color.
        mLinePaint.setColor(PathGeneratorUtils.COLOR_LOSS);
        mLinePaint.setStyle(Paint.Style.FILL);
        doAddPriceRect(canvas, mLinePaint, pathLossLinePointRect, mLineBuffer[1], mDecimalFormat == null ? String.valueOf(lossLineLeftPoint.y) : mDecimalFormat.format(lossLineLeftPoint.y));

        Paint mTypeRectPaint = new Paint(getLinePaintNormal());
        mTypeRectPaint.setColor(PathGeneratorUtils.COLOR_RIGHT_TYPE);
        // The type box carries the loss label.
        doAddTypeRect(canvas, mTypeRectPaint, pathLossLineTypeRect, mLineBuffer[1], PENDING_LINE_TYPE.LOSS);
    }

    /**
     * Draws a filled box just outside the right content edge, 150 px wide and 2 × textRectOffset
     * tall around y, with a triangle pointing left at the line, then writes the price centred in
     * it. The paint is changed for the text, so callers should not expect its old settings
     * afterwards.
     */
    private void doAddPriceRect(Canvas canvas, Paint paint, GeneratorPathInfo path, float y, String price) {

        final float left = PathCalculateUtils.getViewPortHandler().contentRight();
        final float top = y - textRectOffset;
        final float right = PathCalculateUtils.getViewPortHandler().contentRight() + TYPE_RIGHT_MARGIN;
        final float bottom = y + textRectOffset;

        RectF textRect = new RectF(left, top, right, bottom);
        path.reset();
        path.addRoundRect(textRect, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);

        //计算三角形文本框
        final float leftCalculate = left - RIGHT_PRICE_TRIANGLE_HEIGHT;
        // The triangle's apex is at (left - 10, y), and its base runs along the box edge from y -
        // 10 to y + 10.
        final float topCalculate = y;

        path.moveTo(leftCalculate, topCalculate);
        path.lineTo(left, y - RIGHT_PRICE_TRIANGLE_HEIGHT);
        path.lineTo(left, y + RIGHT_PRICE_TRIANGLE_HEIGHT);
        path.close();

        if (canvas != null) {
            paint.setPathEffect(null);//画文本框外围框
            canvas.drawPath(path, paint);
        }

        //填充外围框线内容
        path.reset();

        // From here the path is reused as a baseline from left to right for drawTextOnPath.
        paint.setColor(PathGeneratorUtils.COLOR_RIGHT_PRICE);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0F);
        paint.setAntiAlias(true);
        paint.setPathEffect(null);


        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));//可以设置文字样式
        paint.setFakeBoldText(false);//设置是否为粗体文字

        path.moveTo(left, y);
        path.lineTo(right, y);

        if (canvas != null) {
            // With CENTER alignment and hOffset 0 the text is centred along the path; vOffset 15
            // puts the baseline 15 px below the line.
            canvas.drawTextOnPath(price, path, 0F, 15F, paint);
        }
    }

    /**
     * Draws a type box 120 px wide that ends 150 px inside the right content edge. It fills the
     * box with the background color, writes the label for the given type, and adds an up and a
     * down triangle beyond the box's top and bottom.
     */
    private void doAddTypeRect(Canvas canvas, Paint paint, GeneratorPathInfo path, float y, PENDING_LINE_TYPE loss_profit_type) {
        final float left = PathCalculateUtils.getViewPortHandler().contentRight() - TYPE_RIGHT_MARGIN - TYPE_WIDTH;
        final float top = y - textRectOffset;
        final float right = PathCalculateUtils.getViewPortHandler().contentRight() - TYPE_RIGHT_MARGIN;
        final float bottom = y + textRectOffset;

        RectF textRect = new RectF(left, top, right, bottom);
        path.reset();
        path.addRoundRect(textRect, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);

        // The outline uses the caller's paint as it stands; a second round rect with the same
        // bounds is then filled with COLOR_BACKGROUND over it.
        if (canvas != null) {
            paint.setPathEffect(null);//画文本框外围框
            canvas.drawPath(path, paint);
        }

        //填充外围框线内容
        path.reset();

        RectF textRect2 = new RectF(left, top, right, bottom);
        path.reset();
        path.addRoundRect(textRect2, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);

        //设置边框内填充的背景颜色
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);//充满
        p.setColor(PathGeneratorUtils.COLOR_BACKGROUND);

        if (canvas != null) {
            canvas.drawPath(path, p);//绘制边框内容区域
        }

        path.reset();

        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0F);
        paint.setAntiAlias(true);
        paint.setPathEffect(null);


        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));//可以设置文字样式
        paint.setFakeBoldText(false);//设置是否为粗体文字

        // The baseline spans the box's full width, so the CENTER-aligned label sits in its middle.
        path.moveTo(PathCalculateUtils.getViewPortHandler().contentRight() - TYPE_RIGHT_MARGIN - TYPE_WIDTH, y);
        path.lineTo(PathCalculateUtils.getViewPortHandler().contentRight() - TYPE_RIGHT_MARGIN, y);

        if (canvas != null) {
            // A type outside the four gets no text.
            if (loss_profit_type == PENDING_LINE_TYPE.LOSS) {
                canvas.drawTextOnPath(lossTypeStr, path, 0F, 15F, paint);
            } else if (loss_profit_type == PENDING_LINE_TYPE.PROFIT) {
                canvas.drawTextOnPath(profitTypeStr, path, 0F, 15F, paint);
            } else if (loss_profit_type == PENDING_LINE_TYPE.PRICE) {
                canvas.drawTextOnPath(priceTypeStr, path, 0F, 15F, paint);
            } else if (loss_profit_type == PENDING_LINE_TYPE.MARKET) {
                canvas.drawTextOnPath(marketTypeStr, path, 0F, 15F, paint);
            }

            // The triangles centre on the box. With y 500, textRectOffset 20 and the margin of 6,
            // the top one has its base at 474 and its apex at 459, and the bottom one has its base
            // at 526 and its apex at 541, each 30 px wide.
            float point_center_x = (left + right) / 2;

            float point_top_y = y - textRectOffset - RIGHT_TYPE_TRIANGLE_HEIGHT_MARGIN;
            float point_bottom_y = y + textRectOffset + RIGHT_TYPE_TRIANGLE_HEIGHT_MARGIN;

            final float left_calculate = point_center_x - RIGHT_TYPE_TRIANGLE_HEIGHT;
            final float right_calculate = point_center_x + RIGHT_TYPE_TRIANGLE_HEIGHT;

            path.reset();

            //画上方三角形
            path.moveTo(left_calculate, point_top_y);
            path.lineTo(right_calculate, point_top_y);
            path.lineTo(point_center_x, point_top_y - RIGHT_TYPE_TRIANGLE_HEIGHT);
            path.close();

            //画下方三角形
            path.moveTo(left_calculate, point_bottom_y);
            path.lineTo(right_calculate, point_bottom_y);
            path.lineTo(point_center_x, point_bottom_y + RIGHT_TYPE_TRIANGLE_HEIGHT);
            path.close();

            // Both triangles share one path and are painted together with the text paint in fill
            // style; they are built only when a canvas is given.
            canvas.drawPath(path, paint);
        }


    }

    /**
     * Sizes the price line's left text box to its label and stores the bounds in mPriceTextRectF
     * for hit testing, then outlines the box, fills it and writes the label.
     */
    private void doAddPriceTextRect(Canvas canvas, Paint paint, GeneratorPathInfo path, float y, String priceText) {
        // The text size is set before measuring so the measured width matches what is drawn. A 180
        // px label gives a box from contentLeft + 30 to contentLeft + 210 + 2 ×
        // FRAME_TEXT_PADDING.
        paint.setTextSize(textSize);
        POINT_WIDTH = paint.measureText(priceText);//text的宽度(pix)

        final float left = PathCalculateUtils.getViewPortHandler().contentLeft() + POINT_LEFT_MARGIN;
        final float top = y - textRectOffset;
        final float right = PathCalculateUtils.getViewPortHandler().contentLeft() + POINT_LEFT_MARGIN + POINT_WIDTH + FRAME_TEXT_PADDING * 2;
        final float bottom = y + textRectOffset;


        // A new RectF on each call, so isPathSelected always reads the bounds of the latest build.
        mPriceTextRectF = new RectF(left, top, right, bottom);


        path.reset();
        path.addRoundRect(mPriceTextRectF, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);

        if (canvas != null) {
            paint.setPathEffect(null);

            canvas.drawPath(path, paint);
        }

        path.reset();

        RectF textRect = new RectF(left, top, right, bottom);
        path.reset();
        path.addRoundRect(textRect, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(PathGeneratorUtils.COLOR_BACKGROUND);

        if (canvas != null) {
            canvas.drawPath(path, p);
        }


        // The label keeps the color the caller set on the paint.
        paint.setTextAlign(Paint.Align.CENTER);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0F);
        paint.setAntiAlias(true);
        paint.setPathEffect(null);


        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));//可以设置文字样式
        paint.setFakeBoldText(false);//设置是否为粗体文字

        path.reset();

        path.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft() + POINT_LEFT_MARGIN, y);
        path.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft() + POINT_LEFT_MARGIN + POINT_WIDTH + FRAME_TEXT_PADDING * 2, y);

        if (canvas != null) {
            canvas.drawTextOnPath(priceText, path, 0F, 15F, paint);
        }
    }

    /**
     * Same layout as doAddPriceTextRect, for the profit and loss boxes. The outline uses the
     * paint's current color, and the text is drawn in the given color, which is left on the paint.
     */
    private void doAddPointRect(Canvas canvas, Paint paint, GeneratorPathInfo path, float y, String textStr, int color) {
        paint.setTextSize(textSize);
        POINT_WIDTH = paint.measureText(textStr);//text的宽度(pix)

        final float left = PathCalculateUtils.getViewPortHandler().contentLeft() + POINT_LEFT_MARGIN;
        final float top = y - textRectOffset;
        final float right = PathCalculateUtils.getViewPortHandler().contentLeft() + POINT_LEFT_MARGIN + POINT_WIDTH + FRAME_TEXT_PADDING * 2;
        final float bottom = y + textRectOffset;

        RectF textRect = new RectF(left, top, right, bottom);
        path.reset();
        path.addRoundRect(textRect, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);

        if (canvas != null) {
            paint.setPathEffect(null);
            canvas.drawPath(path, paint);
        }

        //填充外围框线内容
        path.reset();

        RectF textRect2 = new RectF(left, top, right, bottom);
        path.reset();
        path.addRoundRect(textRect2, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);//充满
        p.setColor(PathGeneratorUtils.COLOR_BACKGROUND);

        if (canvas != null) {
            canvas.drawPath(path, p);
        }


        paint.setTextAlign(Paint.Align.CENTER);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0F);
        paint.setAntiAlias(true);
        paint.setPathEffect(null);


        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));//可以设置文字样式
        paint.setFakeBoldText(false);//设置是否为粗体文字

        path.reset();

        path.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft() + POINT_LEFT_MARGIN, y);
        path.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft() + POINT_LEFT_MARGIN + POINT_WIDTH + FRAME_TEXT_PADDING * 2, y);

        // Set after the outline and fill, so only the text takes this color.
        paint.setColor(color);

        if (canvas != null) {
            canvas.drawTextOnPath(textStr, path, 0F, 15F, paint);
        }
    }

    /**
     * There is no direction handle here; both direction queries return false.
     */
    @Override
    public boolean isDirectionSelected(Point touchPoint) {
        return false;
    }

    @Override
    public boolean getDirectionSelectedValue() {
        return false;
    }

    /**
     * Loads the left points of the loss, profit and price lines as x,y pairs into slots 0 to 5 and
     * converts them to pixels in place. doMoveRefresh builds on these positions. It returns true
     * on every call.
     */
    @Override
    public boolean calculatePointValueArray() {

        mLineBuffer[0] = lossLineLeftPoint.x;
        mLineBuffer[1] = lossLineLeftPoint.y;
        mLineBuffer[2] = profitLineLeftPoint.x;
        mLineBuffer[3] = profitLineLeftPoint.y;
        mLineBuffer[4] = priceLineLeftPoint.x;
        mLineBuffer[5] = priceLineLeftPoint.y;

        PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);
        return true;
    }

    @Override
    public void resetSelectedState() {
        this.isSelectedPriceLine = false;
        this.isSelectedLossLine = false;
        this.isSelectedProfitLine = false;
    }

    /**
     * Tests in a fixed priority: loss, then profit, then the price text box for a new order, then
     * the price line. Each test uses a square of ±TOUCH_CHECK_WIDTH around the touch. The first
     * match returns at once, so flags tested later keep their previous values, and a line that is
     * not being set keeps its old flag.
     */
    @Override
    public boolean isPathSelected(Point touchPoint) {
        if (isNeedSetLoss) {
            isSelectedLossLine = PathCalculateUtils.isLineIntersectRectangle(PathCalculateUtils.getMarketPoint(PathCalculateUtils.getViewPortHandler().contentLeft(), lossLineLeftPoint, mLineBuffer, PathCalculateUtils.getTransformer()),
                    PathCalculateUtils.getMarketPoint(PathCalculateUtils.getViewPortHandler().contentRight(), lossLineRightPoint, mLineBuffer, PathCalculateUtils.getTransformer()),
                    new Point(touchPoint.x - TOUCH_CHECK_WIDTH, touchPoint.y - TOUCH_CHECK_WIDTH),
                    new Point(touchPoint.x + TOUCH_CHECK_WIDTH, touchPoint.y + TOUCH_CHECK_WIDTH));
        }
        if (isSelectedLossLine)
            return isSelectedLossLine;

        if (isNeedSetProfit) {
            isSelectedProfitLine = PathCalculateUtils.isLineIntersectRectangle(PathCalculateUtils.getMarketPoint(PathCalculateUtils.getViewPortHandler().contentLeft(), profitLineLeftPoint, mLineBuffer, PathCalculateUtils.getTransformer()),
                    PathCalculateUtils.getMarketPoint(PathCalculateUtils.getViewPortHandler().contentRight(), profitLineRightPoint, mLineBuffer, PathCalculateUtils.getTransformer()),
                    new Point(touchPoint.x - TOUCH_CHECK_WIDTH, touchPoint.y - TOUCH_CHECK_WIDTH),
                    new Point(touchPoint.x + TOUCH_CHECK_WIDTH, touchPoint.y + TOUCH_CHECK_WIDTH));
        }
        if (isSelectedProfitLine)
            return isSelectedProfitLine;

        if (mOrderData != null) {
            // Existing orders cannot open the price edit box.
            isSelectedPriceLineEdit = false;
        } else {
            if (mPriceTextRectF != null) {
                // The box's top-left and bottom-right corners are passed as a segment to the same
                // line-against-square test used for the lines.
                isSelectedPriceLineEdit = PathCalculateUtils.isLineIntersectRectangle(new Point((int) mPriceTextRectF.left, (int) mPriceTextRectF.top), new Point((int) mPriceTextRectF.right, (int) mPriceTextRectF.bottom),
                        new Point(touchPoint.x - TOUCH_CHECK_WIDTH, touchPoint.y - TOUCH_CHECK_WIDTH),
                        new Point(touchPoint.x + TOUCH_CHECK_WIDTH, touchPoint.y + TOUCH_CHECK_WIDTH));
                if (isSelectedPriceLineEdit) {
                    return isSelectedPriceLineEdit;
                }
            }
        }

        // The price line of an existing order of type 0 or 1 cannot be dragged.
        if (mOrderData != null && (mOrderData.getInt("OrderType") == 1 || mOrderData.getInt("OrderType") == 0)) {
            isSelectedPriceLine = false;
        } else {
            isSelectedPriceLine = PathCalculateUtils.isLineIntersectRectangle(PathCalculateUtils.getMarketPoint(PathCalculateUtils.getViewPortHandler().contentLeft(), priceLineLeftPoint, mLineBuffer, PathCalculateUtils.getTransformer()),
                    PathCalculateUtils.getMarketPoint(PathCalculateUtils.getViewPortHandler().contentRight(), priceLineRightPoint, mLineBuffer, PathCalculateUtils.getTransformer()),
                    new Point(touchPoint.x - TOUCH_CHECK_WIDTH, touchPoint.y - TOUCH_CHECK_WIDTH),
                    new Point(touchPoint.x + TOUCH_CHECK_WIDTH, touchPoint.y + TOUCH_CHECK_WIDTH));
        }

        return isSelectedPriceLine;
    }


    @Override
    public boolean getPathSelectedValue() {
        // True when any line, delete or edit flag is set.
        return isSelectedPriceLine || isSelectedLossLine || isSelectedProfitLine || isSelectedLossDelete || isSelectedProfitDelete || isSelectedPriceDelete || isSelectedPriceLineEdit;
    }


    @Override
    public boolean isDeleteSelected(Point touchPoint) {
        // Tests only the price line's delete, against whatever shape pathPriceLineTypeRect last
        // held. The loss and profit delete flags are never set in this method.
        isSelectedPriceDelete = PathCalculateUtils.pointInPath(pathPriceLineTypeRect, touchPoint);
        if (isSelectedPriceDelete)
            return isSelectedPriceDelete;
        return false;
    }

    /**
     * 点击删除
     */
    public void resetPrice() {
        // Only a set loss or profit delete flag resets its line, with loss checked first; a price
        // delete does nothing here.
        if (isSelectedLossDelete) {
            doResetLossPrice();
        } else if (isSelectedProfitDelete) {
            doResetProfitPrice();
        }
    }

    /**
     * 重置委托线
     */
    private void doResetPendingPrice() {
        // Moves the price line to limitPriceMaxPrice for direction 1 or limitPriceMinPrice for
        // direction 2, or to originalPrice when that bound is not positive. Loss and profit shift
        // by the same amount so their distances hold. For example, a move from 1.2000 to 1.1990
        // gives an offset of -0.0010, and a loss at 1.1950 becomes 1.1940.
        final float oldPrice = priceLineLeftPoint.y;
        if (mTradeDirection == 1) {
            if (limitPriceMaxPrice > 0) {
                priceLineLeftPoint.y = limitPriceMaxPrice;
                priceLineRightPoint.y = limitPriceMaxPrice;
            } else {
                priceLineLeftPoint.y = originalPrice;
                priceLineRightPoint.y = originalPrice;
            }
        } else if (mTradeDirection == 2) {
            if (limitPriceMinPrice > 0) {
                priceLineLeftPoint.y = limitPriceMinPrice;
                priceLineRightPoint.y = limitPriceMinPrice;
            } else {
                priceLineLeftPoint.y = originalPrice;
                priceLineRightPoint.y = originalPrice;
            }
        }

        final float tempOffset = priceLineLeftPoint.y - oldPrice;

        lossLineLeftPoint.y += tempOffset;
        lossLineRightPoint.y += tempOffset;

        profitLineLeftPoint.y += tempOffset;
        profitLineRightPoint.y += tempOffset;
    }

    /**
     * 重置止损线
     */
    private void doResetLossPrice() {
        // Collapses the loss line onto the price line and zeroes its labels.
        lossLineLeftPoint.y = priceLineLeftPoint.y;
        lossLineRightPoint.y = priceLineRightPoint.y;

        lossPoint = "0.0";
        expectLossStr = "-$0.0";
    }

    /**
     * 重置止盈线
     */
    private void doResetProfitPrice() {
        // Collapses the profit line onto the price line and zeroes its labels.
        profitLineLeftPoint.y = priceLineLeftPoint.y;
        profitLineRightPoint.y = priceLineRightPoint.y;

        profitPoint = "0.0";
        expectProfitStr = "+$0.0";
    }

    @Override
    public boolean getDeleteSelectedValue() {
        // True when any of the three delete flags is set.
        return isSelectedLossDelete || isSelectedProfitDelete || isSelectedPriceDelete;
    }

    /**
     * Turns a pixel drag into a value move for the one selected line; price takes precedence over
     * loss, and loss over profit.
     */
    @Override
    protected void doMoveRefresh(float moveX, float moveY, boolean isFromActionUp) {
        // A zero move is skipped, so no conversion runs.
        if (moveX == 0 && moveY == 0) {
            return;
        }

        // Every line gets the same pixel delta, so a whole-group price drag keeps the spacing
        // between lines.
        calculatePointValueArray();

        mLineBuffer[0] += moveX;
        mLineBuffer[1] += moveY;
        mLineBuffer[2] += moveX;
        mLineBuffer[3] += moveY;
        mLineBuffer[4] += moveX;
        mLineBuffer[5] += moveY;

        // pixelsToValue works in place, so the clone keeps pixel coordinates for the handlers'
        // viewport checks.
        float[] mTempLineBuffer = mLineBuffer.clone();//保留换算前的像素坐标
        PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);

        if (isSelectedPriceLine) {
            doMovePriceLine(mLineBuffer, moveX, moveY);
        } else if (isSelectedLossLine) {
            doMoveLossLine(mLineBuffer, mTempLineBuffer, moveY);
        } else if (isSelectedProfitLine) {
            doMoveProfitLine(mLineBuffer, mTempLineBuffer, moveY);
        }
    }

    /**
     * Places the profit line from the dragged value in slot 3, clamped to
     * profitMinPrice..profitMaxPrice where those are positive. A new order also keeps profit on
     * its side of the price line: above it for direction 1 and below it for direction 2.
     */
    private void doMoveProfitLine(float[] mLineBuffer, float[] mTempLineBuffer, float moveY) {
        if (mOrderData == null) {
            // The dragged value is applied directly only while its pixel y is strictly inside the
            // content area.
            if (mTempLineBuffer[3] > PathCalculateUtils.getViewPortHandler().contentTop() && mTempLineBuffer[3] < PathCalculateUtils.getViewPortHandler().contentBottom()) {
                if (mTradeDirection == 1) {
                    // Example: price 1.2000, min 1.2010, max 1.2500. A drag to 1.2005 clamps to
                    // 1.2010, and a drag to 1.1990, on the wrong side of the price, also snaps to
                    // 1.2010.
                    if (mLineBuffer[3] > priceLineLeftPoint.y) {
                        if (mLineBuffer[3] < profitMinPrice && profitMinPrice > 0) {

                            profitLineLeftPoint.y = profitMinPrice;
                            profitLineRightPoint.y = profitMinPrice;
                        } else if (mLineBuffer[3] > profitMaxPrice && profitMaxPrice > 0) {

                            profitLineLeftPoint.y = profitMaxPrice;
                            profitLineRightPoint.y = profitMaxPrice;
                        } else {
                            profitLineLeftPoint.y = mLineBuffer[3];
                            profitLineRightPoint.y = mLineBuffer[3];
                        }
                    } else {
                        // With no positive min the line stays where it was.
                        if (profitMinPrice > 0) {
                            profitLineLeftPoint.y = profitMinPrice;
                            profitLineRightPoint.y = profitMinPrice;
                        }
                    }
                } else if (mTradeDirection == 2) {

                    // For direction 2 the profit stays below the price; crossing it snaps to
                    // profitMaxPrice if that is set.
                    if (mLineBuffer[3] < priceLineLeftPoint.y) {
                        if (mLineBuffer[3] < profitMinPrice && profitMinPrice > 0) {
                            profitLineLeftPoint.y = profitMinPrice;
                            profitLineRightPoint.y = profitMinPrice;
                        } else if (mLineBuffer[3] > profitMaxPrice && profitMaxPrice > 0) {
                            profitLineLeftPoint.y = profitMaxPrice;
                            profitLineRightPoint.y = profitMaxPrice;
                        } else {
                            profitLineLeftPoint.y = mLineBuffer[3];
                            profitLineRightPoint.y = mLineBuffer[3];
                        }
                    } else {
                        if (profitMaxPrice > 0) {
                            profitLineLeftPoint.y = profitMaxPrice;
                            profitLineRightPoint.y = profitMaxPrice;
                        }
                    }
                }
            } else {
                //超出设置的视觉矩形区域
                if (mTradeDirection == 1) {
                    // Outside the content area the line pins to its far bound only when the drag
                    // moves away from the price line past that bound; a negative moveY is upward
                    // on screen.
                    if (mLineBuffer[3] > priceLineLeftPoint.y && mLineBuffer[3] > profitMaxPrice && profitMaxPrice > 0 && moveY < 0) {
                        profitLineLeftPoint.y = profitMaxPrice;
                        profitLineRightPoint.y = profitMaxPrice;
                    }
                } else if (mTradeDirection == 2) {
                    if (mLineBuffer[3] < priceLineLeftPoint.y && mLineBuffer[3] < profitMinPrice && profitMinPrice > 0 && moveY > 0) {
                        profitLineLeftPoint.y = profitMinPrice;
                        profitLineRightPoint.y = profitMinPrice;
                    }
                }
            }
        } else {
            // Existing order: only the clamp applies, with no side-of-price test.
            if (mTempLineBuffer[3] > PathCalculateUtils.getViewPortHandler().contentTop() && mTempLineBuffer[3] < PathCalculateUtils.getViewPortHandler().contentBottom()) {
                if (mTradeDirection == 1) {

                    if (mLineBuffer[3] < profitMinPrice && profitMinPrice > 0) {
                        profitLineLeftPoint.y = profitMinPrice;
                        profitLineRightPoint.y = profitMinPrice;
                    } else if (mLineBuffer[3] > profitMaxPrice && profitMaxPrice > 0) {
                        profitLineLeftPoint.y = profitMaxPrice;
                        profitLineRightPoint.y = profitMaxPrice;
                    } else {
                        profitLineLeftPoint.y = mLineBuffer[3];
                        profitLineRightPoint.y = mLineBuffer[3];
                    }
                } else if (mTradeDirection == 2) {

                    if (mLineBuffer[3] < profitMinPrice && profitMinPrice > 0) {
                        profitLineLeftPoint.y = profitMinPrice;
                        profitLineRightPoint.y = profitMinPrice;
                    } else if (mLineBuffer[3] > profitMaxPrice && profitMaxPrice > 0) {
                        profitLineLeftPoint.y = profitMaxPrice;
                        profitLineRightPoint.y = profitMaxPrice;
                    } else {
                        profitLineLeftPoint.y = mLineBuffer[3];
                        profitLineRightPoint.y = mLineBuffer[3];
                    }
                }
            } else {
                //超出设置的视觉矩形区域
                if (mTradeDirection == 1) {
                    // Outside the content area, an existing order pins to profitMaxPrice on an
                    // upward drag past it, or to profitMinPrice on a downward drag for the other
                    // direction.
                    if (mLineBuffer[3] > profitMaxPrice && profitMaxPrice > 0 && moveY < 0) {
                        profitLineLeftPoint.y = profitMaxPrice;
                        profitLineRightPoint.y = profitMaxPrice;
                    }
                } else if (mTradeDirection == 2) {
                    if (mLineBuffer[3] < profitMinPrice && profitMinPrice > 0 && moveY > 0) {
                        profitLineLeftPoint.y = profitMinPrice;
                        profitLineRightPoint.y = profitMinPrice;
                    }
                }
            }
        }

        // A y of exactly 0 counts as unset and is replaced by the price line's value.
        if (profitLineLeftPoint.y == 0) {
            profitLineLeftPoint.y = priceLineLeftPoint.y;
        }

        if (profitLineRightPoint.y == 0) {
            profitLineRightPoint.y = priceLineLeftPoint.y;
        }

        // Debug logging of the result and its bounds.
        Logger.e("ChartDebug", "PathPendingOrderGenerator.doMove.profitLineLeftPoint=" + profitLineLeftPoint);
        Logger.e("ChartDebug", "PathPendingOrderGenerator.doMove.priceLineLeftPoint=" + priceLineLeftPoint);

        Logger.e("ChartDebug", "PathPendingOrderGenerator.doMove.profitMinPrice=" + profitMinPrice);
        Logger.e("ChartDebug", "PathPendingOrderGenerator.doMove.profitMaxPrice=" + profitMaxPrice);
    }

    /**
     * Mirrors doMoveProfitLine for the loss line using slot 1. A new order keeps loss below the
     * price for direction 1 and above it for direction 2, snapping to lossMaxPrice or lossMinPrice
     * respectively when dragged across.
     */
    private void doMoveLossLine(float[] mLineBuffer, float[] mTempLineBuffer, float moveY) {
        if (mOrderData == null) {

            if (mTempLineBuffer[1] > PathCalculateUtils.getViewPortHandler().contentTop() && mTempLineBuffer[1] < PathCalculateUtils.getViewPortHandler().contentBottom()) {

                Logger.e("PathPendingOrderGenerator", "PathPendingOrderGenerator.doMove.lossMinPrice=" + lossMinPrice);
                Logger.e("PathPendingOrderGenerator", "PathPendingOrderGenerator.doMove.lossMaxPrice=" + lossMaxPrice);
                Logger.e("PathPendingOrderGenerator", "PathPendingOrderGenerator.doMove.mLineBuffer[1]=" + mLineBuffer[1]);

                if (mTradeDirection == 1) {
                    if (mLineBuffer[1] < priceLineLeftPoint.y) {
                        // Example: direction 1, price 1.2000, lossMinPrice 1.1500, lossMaxPrice
                        // 1.1990. A drag to 1.1995 clamps to 1.1990, and a drag to 1.2010 also
                        // snaps to 1.1990.
                        if (mLineBuffer[1] < lossMinPrice && lossMinPrice > 0) {

                            lossLineLeftPoint.y = lossMinPrice;
                            lossLineRightPoint.y = lossMinPrice;
                        } else if (mLineBuffer[1] > lossMaxPrice && lossMaxPrice > 0) {

                            lossLineLeftPoint.y = lossMaxPrice;
                            lossLineRightPoint.y = lossMaxPrice;
                        } else {
                            lossLineLeftPoint.y = mLineBuffer[1];
                            lossLineRightPoint.y = mLineBuffer[1];
                        }
                    } else {
                        if (lossMaxPrice > 0) {
                            lossLineLeftPoint.y = lossMaxPrice;
                            lossLineRightPoint.y = lossMaxPrice;
                        }
                    }
                } else if (mTradeDirection == 2) {

                    if (mLineBuffer[1] > priceLineLeftPoint.y) {
                        if (mLineBuffer[1] < lossMinPrice && lossMinPrice > 0) {
                            lossLineLeftPoint.y = lossMinPrice;
                            lossLineRightPoint.y = lossMinPrice;
                        } else if (mLineBuffer[1] > lossMaxPrice && lossMaxPrice > 0) {
                            lossLineLeftPoint.y = lossMaxPrice;
                            lossLineRightPoint.y = lossMaxPrice;
                        } else {
                            lossLineLeftPoint.y = mLineBuffer[1];
                            lossLineRightPoint.y = mLineBuffer[1];
                        }
                    } else {
                        if (lossMinPrice > 0) {
                            lossLineLeftPoint.y = lossMinPrice;
                            lossLineRightPoint.y = lossMinPrice;
                        }
                    }
                }
            } else {
                //超出设置的视觉矩形区域
                if (mTradeDirection == 1) {
                    // Outside the content area the loss line pins to its far bound only when
                    // dragged further away: downward past lossMinPrice for direction 1, upward
                    // past lossMaxPrice otherwise.
                    if (mLineBuffer[1] < priceLineLeftPoint.y && mLineBuffer[1] < lossMinPrice && lossMinPrice > 0 && moveY > 0) {
                        lossLineLeftPoint.y = lossMinPrice;
                        lossLineRightPoint.y = lossMinPrice;
                    }
                } else if (mTradeDirection == 2) {
                    if (mLineBuffer[1] > priceLineLeftPoint.y && mLineBuffer[1] > lossMaxPrice && lossMaxPrice > 0 && moveY < 0) {
                        lossLineLeftPoint.y = lossMaxPrice;
                        lossLineRightPoint.y = lossMaxPrice;
                    }
                }
            }
        } else {
            if (mTempLineBuffer[1] > PathCalculateUtils.getViewPortHandler().contentTop() && mTempLineBuffer[1] < PathCalculateUtils.getViewPortHandler().contentBottom()) {

                Logger.e("PathPendingOrderGenerator", "PathPendingOrderGenerator.doMove.lossMinPrice=" + lossMinPrice);
                Logger.e("PathPendingOrderGenerator", "PathPendingOrderGenerator.doMove.lossMaxPrice=" + lossMaxPrice);
                Logger.e("PathPendingOrderGenerator", "PathPendingOrderGenerator.doMove.mLineBuffer[1]=" + mLineBuffer[1]);

                if (mTradeDirection == 1) {

                    // Existing order: only the lossMinPrice..lossMaxPrice clamp applies, for
                    // either direction.
                    if (mLineBuffer[1] < lossMinPrice && lossMinPrice > 0) {
                        lossLineLeftPoint.y = lossMinPrice;
                        lossLineRightPoint.y = lossMinPrice;
                    } else if (mLineBuffer[1] > lossMaxPrice && lossMaxPrice > 0) {
                        lossLineLeftPoint.y = lossMaxPrice;
                        lossLineRightPoint.y = lossMaxPrice;
                    } else {
                        lossLineLeftPoint.y = mLineBuffer[1];
                        lossLineRightPoint.y = mLineBuffer[1];
                    }
                } else if (mTradeDirection == 2) {

                    if (mLineBuffer[1] < lossMinPrice && lossMinPrice > 0) {
                        lossLineLeftPoint.y = lossMinPrice;
                        lossLineRightPoint.y = lossMinPrice;
                    } else if (mLineBuffer[1] > lossMaxPrice && lossMaxPrice > 0) {
                        lossLineLeftPoint.y = lossMaxPrice;
                        lossLineRightPoint.y = lossMaxPrice;
                    } else {
                        lossLineLeftPoint.y = mLineBuffer[1];
                        lossLineRightPoint.y = mLineBuffer[1];
                    }
                }
            } else {
                //超出设置的视觉矩形区域
                if (mTradeDirection == 1) {
                    if (mLineBuffer[1] < lossMinPrice && lossMinPrice > 0 && moveY > 0) {
                        lossLineLeftPoint.y = lossMinPrice;
                        lossLineRightPoint.y = lossMinPrice;
                    }
                } else if (mTradeDirection == 2) {
                    if (mLineBuffer[1] > lossMaxPrice && lossMaxPrice > 0 && moveY < 0) {
                        lossLineLeftPoint.y = lossMaxPrice;
                        lossLineRightPoint.y = lossMaxPrice;
                    }
                }
            }
        }

        // A y of exactly 0 counts as unset and is replaced by the price line's value.
        if (lossLineLeftPoint.y == 0) {
            lossLineLeftPoint.y = priceLineLeftPoint.y;
        }

        if (lossLineRightPoint.y == 0) {
            lossLineRightPoint.y = priceLineLeftPoint.y;
        }

        Logger.e("ChartDebug", "PathPendingOrderGenerator.doMove.lossLineLeftPoint=" + lossLineLeftPoint);
        Logger.e("ChartDebug", "PathPendingOrderGenerator.doMove.priceLineLeftPoint=" + priceLineLeftPoint);

        Logger.e("ChartDebug", "PathPendingOrderGenerator.doMove.lossMinPrice=" + lossMinPrice);
        Logger.e("ChartDebug", "PathPendingOrderGenerator.doMove.lossMaxPrice=" + lossMaxPrice);
    }

    /**
     * Moves all three lines together. Near the edges of the allowed price ranges it shifts them
     * just far enough to land the price on the bound and returns; otherwise it copies the dragged
     * values from slots 1, 3 and 5.
     */
    private void doMovePriceLine(float[] mLineBuffer, float moveX, float moveY) {

        // Set before any branch, so even a drag that moves nothing counts as a move for the
        // labels.
        hasMoveOpenPrice = true;

        //有单子 挂单数据
        if (mOrderData != null) {
            // Existing type 2 orders stay inside limitPriceMinPrice..limitPriceMaxPrice.
            if (mOrderData.getInt("OrderType") == 2) {
                //限价

                if (mLineBuffer[5] > limitPriceMaxPrice && moveY < 0) {
                    // helpOff is the distance left to the max. For example, price 1.1980 and max
                    // 1.1990 give 0.0010, which is added to all three lines; at or past the max it
                    // is not positive and nothing moves.
                    final float helpOff = (limitPriceMaxPrice - priceLineLeftPoint.y);

                    if (helpOff <= 0) {
                        return;
                    }

                    lossLineLeftPoint.y += helpOff;
                    lossLineRightPoint.y += helpOff;

                    profitLineLeftPoint.y += helpOff;
                    profitLineRightPoint.y += helpOff;

                    priceLineLeftPoint.y += helpOff;
                    priceLineRightPoint.y += helpOff;

                    return;
                } else if (mLineBuffer[5] < limitPriceMinPrice && moveY > 0) {
                    // On a downward drag helpOff is positive only while the line is still above
                    // limitPriceMinPrice. Otherwise the return leaves all three lines where they
                    // are.
                    final float helpOff = (priceLineLeftPoint.y - limitPriceMinPrice);

                    if (helpOff <= 0) {
                        return;
                    }

                    lossLineLeftPoint.y -= helpOff;
                    lossLineRightPoint.y -= helpOff;

                    profitLineLeftPoint.y -= helpOff;
                    profitLineRightPoint.y -= helpOff;

                    priceLineLeftPoint.y -= helpOff;
                    priceLineRightPoint.y -= helpOff;

                    return;
                }


            } else if (mOrderData.getInt("OrderType") == 4) {
                //止损

                if (mLineBuffer[5] > stopTypeMaxPrice && moveY < 0) {
                    // Type 4 orders stay inside stopTypeMinPrice..stopTypeMaxPrice by the same
                    // rule.
                    final float helpOff = (stopTypeMaxPrice - priceLineLeftPoint.y);

                    if (helpOff <= 0) {
                        return;
                    }

                    lossLineLeftPoint.y += helpOff;
                    lossLineRightPoint.y += helpOff;

                    profitLineLeftPoint.y += helpOff;
                    profitLineRightPoint.y += helpOff;

                    priceLineLeftPoint.y += helpOff;
                    priceLineRightPoint.y += helpOff;

                    return;
                } else if (mLineBuffer[5] < stopTypeMinPrice && moveY > 0) {
                    final float helpOff = (priceLineLeftPoint.y - stopTypeMinPrice);

                    if (helpOff <= 0) {
                        return;
                    }

                    lossLineLeftPoint.y -= helpOff;
                    lossLineRightPoint.y -= helpOff;

                    profitLineLeftPoint.y -= helpOff;
                    profitLineRightPoint.y -= helpOff;

                    priceLineLeftPoint.y -= helpOff;
                    priceLineRightPoint.y -= helpOff;

                    return;
                }
            }
        } else {
            //此处买入卖出是动态的

            if (mTradeDirection == 1) {
                // New order, direction 1: the stop range lies above the limit range. A drag up
                // past stopTypeMaxPrice or down past limitPriceMinPrice pins the price to that
                // outer bound.
                if (mLineBuffer[5] > stopTypeMaxPrice && moveY < 0) {

                    final float helpOff = (stopTypeMaxPrice - priceLineLeftPoint.y);

                    if (helpOff <= 0) {
                        return;
                    }

                    lossLineLeftPoint.y += helpOff;
                    lossLineRightPoint.y += helpOff;

                    profitLineLeftPoint.y += helpOff;
                    profitLineRightPoint.y += helpOff;

                    priceLineLeftPoint.y += helpOff;
                    priceLineRightPoint.y += helpOff;

                    return;
                } else if (mLineBuffer[5] < limitPriceMinPrice && moveY > 0) {
                    final float helpOff = (priceLineLeftPoint.y - limitPriceMinPrice);

                    if (helpOff <= 0) {
                        return;
                    }

                    lossLineLeftPoint.y -= helpOff;
                    lossLineRightPoint.y -= helpOff;

                    profitLineLeftPoint.y -= helpOff;
                    profitLineRightPoint.y -= helpOff;

                    priceLineLeftPoint.y -= helpOff;
                    priceLineRightPoint.y -= helpOff;

                    return;
                } else if (priceLineLeftPoint.y >= stopTypeMinPrice && mLineBuffer[5] < stopTypeMinPrice && moveY > 0) {
                    //划过止损与限价之间的区域

                    final float helpOff = (stopTypeMinPrice - limitPriceMaxPrice);

                    // Crossing down out of the stop range jumps all lines by the gap
                    // stopTypeMinPrice - limitPriceMaxPrice. For example, 1.2050 - 1.1990 =
                    // 0.0060, so a price at 1.2052 dragged below 1.2050 lands at 1.1992.
                    lossLineLeftPoint.y -= helpOff;
                    lossLineRightPoint.y -= helpOff;

                    profitLineLeftPoint.y -= helpOff;
                    profitLineRightPoint.y -= helpOff;

                    priceLineLeftPoint.y -= helpOff;
                    priceLineRightPoint.y -= helpOff;

                    return;
                } else if (priceLineLeftPoint.y <= limitPriceMaxPrice && mLineBuffer[5] > limitPriceMaxPrice && moveY < 0) {
                    //划过限价与止损之间的区域

                    final float helpOff = (stopTypeMinPrice - limitPriceMaxPrice);

                    // Crossing up out of the limit range adds the same gap to all lines.
                    lossLineLeftPoint.y += helpOff;
                    lossLineRightPoint.y += helpOff;

                    profitLineLeftPoint.y += helpOff;
                    profitLineRightPoint.y += helpOff;

                    priceLineLeftPoint.y += helpOff;
                    priceLineRightPoint.y += helpOff;

                    return;
                }
            } else {
                // Other direction: the limit range lies above the stop range, so the outer bounds
                // are limitPriceMaxPrice and stopTypeMinPrice.
                if (mLineBuffer[5] > limitPriceMaxPrice && moveY < 0) {

                    final float helpOff = (limitPriceMaxPrice - priceLineLeftPoint.y);

                    if (helpOff <= 0) {
                        return;
                    }

                    lossLineLeftPoint.y += helpOff;
                    lossLineRightPoint.y += helpOff;

                    profitLineLeftPoint.y += helpOff;
                    profitLineRightPoint.y += helpOff;

                    priceLineLeftPoint.y += helpOff;
                    priceLineRightPoint.y += helpOff;

                    return;
                } else if (mLineBuffer[5] < stopTypeMinPrice && moveY > 0) {
                    final float helpOff = (priceLineLeftPoint.y - stopTypeMinPrice);

                    if (helpOff <= 0) {
                        return;
                    }

                    lossLineLeftPoint.y -= helpOff;
                    lossLineRightPoint.y -= helpOff;

                    profitLineLeftPoint.y -= helpOff;
                    profitLineRightPoint.y -= helpOff;

                    priceLineLeftPoint.y -= helpOff;
                    priceLineRightPoint.y -= helpOff;

                    return;
                } else if (priceLineLeftPoint.y >= limitPriceMinPrice && mLineBuffer[5] < limitPriceMinPrice && moveY > 0) {
                    //划过限价与止损之间的区域

                    final float helpOff = (limitPriceMinPrice - stopTypeMaxPrice);

                    // Crossing down out of the limit range subtracts the gap limitPriceMinPrice -
                    // stopTypeMaxPrice from all lines.
                    lossLineLeftPoint.y -= helpOff;
                    lossLineRightPoint.y -= helpOff;

                    profitLineLeftPoint.y -= helpOff;
                    profitLineRightPoint.y -= helpOff;

                    priceLineLeftPoint.y -= helpOff;
                    priceLineRightPoint.y -= helpOff;

                    return;
                } else if (priceLineLeftPoint.y <= stopTypeMaxPrice && mLineBuffer[5] > stopTypeMaxPrice && moveY < 0) {
                    //划过止损与限价之间的区域

                    final float helpOff = (limitPriceMinPrice - stopTypeMaxPrice);

                    // Crossing up out of the stop range adds that same gap.
                    lossLineLeftPoint.y += helpOff;
                    lossLineRightPoint.y += helpOff;

                    profitLineLeftPoint.y += helpOff;
                    profitLineRightPoint.y += helpOff;

                    priceLineLeftPoint.y += helpOff;
                    priceLineRightPoint.y += helpOff;

                    return;
                }
            }

        }

        // Default move: all three lines take their dragged values, which share one pixel delta, so
        // their pixel spacing holds.
        lossLineLeftPoint.y = mLineBuffer[1];
        lossLineRightPoint.y = mLineBuffer[1];

        profitLineLeftPoint.y = mLineBuffer[3];
        profitLineRightPoint.y = mLineBuffer[3];

        priceLineLeftPoint.y = mLineBuffer[5];
        priceLineRightPoint.y = mLineBuffer[5];

    }


    /**
     * Selects the label doAddTypeRect writes in the type box.
     */
    public enum PENDING_LINE_TYPE {
        LOSS, PROFIT, PRICE, MARKET
    }

    /**
     * Loads prices, bounds and labels from string keys. A null detail is ignored, missing keys
     * give 0 or "0.0", and a parse failure is printed while keeping whatever was assigned before
     * it. Only y values change here; x comes from initData.
     */
    public void setPrice(DataItemDetail dataItemDetail) {
        if (dataItemDetail == null) {
            return;
        }

        try {

            Logger.d("PathMarketOrderGenerator", "PathMarketOrderGenerator.setPrice.dataItemDetail=" + dataItemDetail.getAllData());

            this.dataItemDetail = dataItemDetail;

            // A missing "price" key puts the price line at 0.
            float depthPrice = 0;

            //委托线
            if (dataItemDetail.hasKey("price")) {
                depthPrice = Float.parseFloat(dataItemDetail.getString("price"));
            }

            priceLineLeftPoint.y = depthPrice;
            priceLineRightPoint.y = depthPrice;

            float price = depthPrice;

            //止损线
            if (dataItemDetail.hasKey("lossPrice")) {

                // A non-positive or empty "lossPrice" puts the loss line on the price line;
                // without the key the loss line is left unchanged.
                String value = dataItemDetail.getString("lossPrice");
                float profitPrice = TextUtils.isEmpty(value) ? 0 : Float.parseFloat(value);


                if (profitPrice <= 0) {
                    lossLineLeftPoint.y = price;
                    lossLineRightPoint.y = price;
                } else {
                    lossLineLeftPoint.y = profitPrice;
                    lossLineRightPoint.y = profitPrice;
                }
            }

            //止盈线
            if (dataItemDetail.hasKey("profitPrice")) {

                // Same rule for "profitPrice" and the profit line.
                String value = dataItemDetail.getString("profitPrice");
                float lossPrice = TextUtils.isEmpty(value) ? 0 : Float.parseFloat(value);


                if (lossPrice <= 0) {
                    profitLineLeftPoint.y = price;
                    profitLineRightPoint.y = price;
                } else {
                    profitLineLeftPoint.y = lossPrice;
                    profitLineRightPoint.y = lossPrice;
                }

            }

            lossPoint = dataItemDetail.hasKey("lossPoint") ? dataItemDetail.getString("lossPoint") : "0.0";

            // Bound keys must parse as floats when present; a failure jumps to the catch and skips
            // every field after it.
            lossMinPrice = dataItemDetail.hasKey("lossMinPrice") ? Float.parseFloat(dataItemDetail.getString("lossMinPrice")) : 0;
            lossMaxPrice = dataItemDetail.hasKey("lossMaxPrice") ? Float.parseFloat(dataItemDetail.getString("lossMaxPrice")) : 0;

            profitPoint = dataItemDetail.hasKey("profitPoint") ? dataItemDetail.getString("profitPoint") : "0.0";

            profitMinPrice = dataItemDetail.hasKey("profitMinPrice") ? Float.parseFloat(dataItemDetail.getString("profitMinPrice")) : 0;
            profitMaxPrice = dataItemDetail.hasKey("profitMaxPrice") ? Float.parseFloat(dataItemDetail.getString("profitMaxPrice")) : 0;

            expect_loss = dataItemDetail.hasKey("expect_loss") ? dataItemDetail.getString("expect_loss") : "0.0";
            expect_profit = dataItemDetail.hasKey("expect_profit") ? dataItemDetail.getString("expect_profit") : "0.0";

            //替换负号
            expectLossStr = (!TextUtils.isEmpty(expect_loss) && Double.parseDouble(expect_loss) < 0) ? "-$" + expect_loss.replace("-", "") : "+$" + expect_loss;
            // Same sign rule as the loss string above: negative text shows as "-$" plus the digits
            // without the minus, anything else as "+$" plus the text. So "-12.5" gives "-$12.5",
            // "12.5" gives "+$12.5", and an empty value gives "+$".
            expectProfitStr = (!TextUtils.isEmpty(expect_profit) && Double.parseDouble(expect_profit) < 0) ? "-$" + expect_profit.replace("-", "") : "+$" + expect_profit;

            // Order-type price ranges that bound price-line drags and the shaded bands.
            stopTypeMinPrice = dataItemDetail.hasKey("stopTypeMinPrice") ? Float.parseFloat(dataItemDetail.getString("stopTypeMinPrice")) : 0;
            stopTypeMaxPrice = dataItemDetail.hasKey("stopTypeMaxPrice") ? Float.parseFloat(dataItemDetail.getString("stopTypeMaxPrice")) : 0;

            limitPriceMinPrice = dataItemDetail.hasKey("limitPriceMinPrice") ? Float.parseFloat(dataItemDetail.getString("limitPriceMinPrice")) : 0;
            limitPriceMaxPrice = dataItemDetail.hasKey("limitPriceMaxPrice") ? Float.parseFloat(dataItemDetail.getString("limitPriceMaxPrice")) : 0;

            Logger.d("PathMarketOrderGenerator", "PathMarketOrderGenerator.priceLineLeftPoint=" + priceLineLeftPoint + ",lossLineLeftPoint=" + lossLineLeftPoint + ",profitLineLeftPoint=" + profitLineLeftPoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stay 0 until setPrice supplies them. The band and drag code place the stop range above the
     * limit range for direction 1 and below it otherwise.
     */
    private float stopTypeMinPrice;
    private float stopTypeMaxPrice;

    private float limitPriceMinPrice;
    private float limitPriceMaxPrice;

    /**
     * Sets the direction and the three starting prices, and gives every line point the value-space
     * x of the content's left and right edges. An empty price returns with nothing changed.
     * stopPrice and limitPrice must parse, since Float.parseFloat throws on empty or null text and
     * nothing here catches it.
     */
    public void initData(String price, String stopPrice, String limitPrice, int tradeDirection, float maxTraded) {
        if (TextUtils.isEmpty(price)) {
            return;
        }

        // extendPriceUnit is a base-class field.
        this.extendPriceUnit = maxTraded;

        this.mTradeDirection = tradeDirection;

        originalPrice = Float.parseFloat(price);

        float stopPriceFloat = Float.parseFloat(stopPrice);
        float limitPriceFloat = Float.parseFloat(limitPrice);

        // The pixel x of both content edges, with y 0, is converted, and only the resulting x
        // values are used.
        mLineBuffer[0] = PathCalculateUtils.getViewPortHandler().contentLeft();
        mLineBuffer[1] = 0;
        mLineBuffer[2] = PathCalculateUtils.getViewPortHandler().contentRight();
        mLineBuffer[3] = 0;

        PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);

        priceLineLeftPoint.x = mLineBuffer[0];
        priceLineLeftPoint.y = originalPrice;

        priceLineRightPoint.x = mLineBuffer[2];
        priceLineRightPoint.y = originalPrice;

        // The loss line starts at stopPrice and the profit line at limitPrice.
        lossLineLeftPoint.x = mLineBuffer[0];
        lossLineLeftPoint.y = stopPriceFloat;

        lossLineRightPoint.x = mLineBuffer[2];
        lossLineRightPoint.y = stopPriceFloat;

        profitLineLeftPoint.x = mLineBuffer[0];
        profitLineLeftPoint.y = limitPriceFloat;

        profitLineRightPoint.x = mLineBuffer[2];
        profitLineRightPoint.y = limitPriceFloat;
    }


    public PathPoint getPriceLineLeftPoint() {
        return priceLineLeftPoint;
    }

    //获取止损
    public PathPoint getLossLineLeftPoint() {
        return lossLineLeftPoint;
    }

    /**
     * Empty string until a formatter is set.
     */
    public String getLossPrice() {
        if (mDecimalFormat == null) {
            return "";
        }
        return mDecimalFormat.format(lossLineLeftPoint.y);
    }

    //获取盈利
    public PathPoint getProfitLineLeftPoint() {
        return profitLineLeftPoint;
    }

    public String getProfitPrice() {
        if (mDecimalFormat == null) {
            return "";
        }
        return mDecimalFormat.format(profitLineLeftPoint.y);
    }


    /**
     * Bounds as loaded by setPrice, 0 when not supplied.
     */
    @Override
    public float getLossMinPrice() {
        return lossMinPrice;
    }

    @Override
    public float getLossMaxPrice() {
        return lossMaxPrice;
    }

    @Override
    public float getProfitMinPrice() {
        return profitMinPrice;
    }

    @Override
    public float getProfitMaxPrice() {
        return profitMaxPrice;
    }

    /**
     * A new direction flips the side tests in the drag handlers and the band layout on the next
     * build.
     */
    public void setTradeDirection(int tradeDirection) {
        this.mTradeDirection = tradeDirection;
    }

    public int getTradeDirection() {
        return mTradeDirection;
    }

    public void setOrderVolume(double orderVolume) {
        this.orderVolume = orderVolume;
    }

    public double getOrderVolume() {
        return orderVolume;
    }

    public void setOrderVolumeUnit(String unit) {
        this.mVolumeUnitStr = unit;
    }


    /**
     * Turning a line off stops it from being drawn and hit-tested.
     */
    public void setLossNeedSet(boolean isNeedSetLoss) {
        this.isNeedSetLoss = isNeedSetLoss;
    }

    public void setProfitNeedSet(boolean isNeedSetProfit) {
        this.isNeedSetProfit = isNeedSetProfit;
    }

    public boolean hasMoveOpenPrice() {
        return hasMoveOpenPrice;
    }

    /**
     * null switches to new-order behaviour throughout selection, labels and dragging.
     */
    public void setOrderData(DataItemDetail orderData) {
        this.mOrderData = orderData;
    }

    public DataItemDetail getOrderData() {
        return mOrderData;
    }

    /**
     * Lets callers set or clear the dragged flag that drives the new-order labels.
     */
    public void setHasMoveOpenPrice(boolean hasMoveOpenPrice) {
        this.hasMoveOpenPrice = hasMoveOpenPrice;
    }


}
