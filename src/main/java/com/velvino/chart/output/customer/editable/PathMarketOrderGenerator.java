/*
 * Draws and edits a market order on a price chart as three horizontal lines: the entry price line,
 * a take-profit line and a stop-loss line. The loss and profit lines carry labels at both edges
 * and the price line only on the right. Prices are kept in chart value units in the six PathPoint
 * fields and turned into pixels on every draw through the transformer from PathCalculateUtils,
 * with the four-float mLineBuffer as the shared scratch array for each conversion. setPrice or
 * initData load the prices and their allowed ranges, and drawPathBean builds the paths and, given
 * a canvas, paints them. The hit-test methods set the selection flags from a touch point,
 * doMoveRefresh then moves the selected line by a pixel delta within its range, and resetPrice
 * collapses a line whose delete area was hit back onto the entry price.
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
 * 市价单
 * 
 */
public class PathMarketOrderGenerator extends PathBaseOrderGenerator {
	/**
	 * Only 1 and 2 are acted on by the move methods; any other value leaves a dragged line where
	 * it was, apart from the zero-price fallback.
	 */
	private int mTradeDirection = 1;// 交易方向，1：买，2：卖
	private DataItemDetail dataItemDetail;

	public void setTradeDirection(int direction) {
		this.mTradeDirection = direction;
	}

	public int getTradeDirection() {
		return mTradeDirection;
	}

	/**
	 * Selects which of the two label strings doAddTypeRect draws in its box.
	 */
	public static enum LOSS_PROFIT_TYPE {
		LOSS, //止损
		PROFIT//止盈
	}

	/**
	 * These layout sizes are used directly as pixel offsets with no density scaling, unlike
	 * ORDER_DEFAULT_TEXT_SIZE, which the constructor converts from dp.
	 */
	public static final float POINT_LEFT_MARGIN = 30;
	public static final float TYPE_WIDTH = 120;
	public static final float TYPE_RIGHT_MARGIN = 150;
	public static final float RIGHT_PRICE_TRIANGLE_HEIGHT = 10;
	public static final float RIGHT_TYPE_TRIANGLE_HEIGHT = 15;
	public static final float RIGHT_PRICE_WIDTH = 150;
	public static final float RIGHT_TYPE_TRIANGLE_HEIGHT_MARGIN = 6;
	public static final float ORDER_DEFAULT_TEXT_SIZE = 10.f;
	private final int textSize;
	/**
	 * Half the height of every label box, so each box spans from yPixel minus this offset to
	 * yPixel plus it.
	 */
	private final float textRectOffset;

	private final String lossTypeStr;
	private final String profitTypeStr;
	private final String pointUnit;//盈点单位

	// 实际价格
	private float lossMaxPrice;//止损最大价格
	/**
	 * A bound of 0 means none was supplied: the move methods check each bound with > 0 before
	 * clamping to it.
	 */
	private float lossMinPrice;//止损最小价格
	private float profitMaxPrice;//止盈最大价格
	private float profitMinPrice;//止盈最小价格

	private String expect_loss;//预期亏损
	private String expect_profit;//预期盈利
	/**
	 * Money texts shown in the left labels, rebuilt by setPrice and set back to these zero texts
	 * when a line is deleted.
	 */
	private String expectProfitStr="+$0.0";
	private String expectLossStr="-$0.0";
	/**
	 * Point counts shown in the left labels; the draw methods replace an empty value with "0.0"
	 * before use.
	 */
	private String profitPoint = "0.0";//盈点
	private String lossPoint = "0.0";//亏点

	/**
	 * The three strings are the labels drawn in the type boxes and the unit appended to point
	 * counts. Example: 10 dp on a density-3 screen gives a text size of 30 px, and since textSize
	 * / 2 is integer division, textRectOffset becomes FRAME_TEXT_PADDING + 15.
	 */
	public PathMarketOrderGenerator(String lossTypeStr, String profitTypeStr,String pointUnit) {
		this.lossTypeStr = lossTypeStr;
		this.profitTypeStr = profitTypeStr;
		this.pointUnit=pointUnit;
		this.textSize = (int) Utils.convertDpToPixel(ORDER_DEFAULT_TEXT_SIZE);
		this.textRectOffset = PathGeneratorBase.FRAME_TEXT_PADDING + this.textSize / 2;
		
		this.mPathType = PathType.CHART_MARKET_ORDER;
		// Scratch array shared by every conversion in this class: indices 0 and 2 are x values, 1
		// and 3 are y values, and each transformer call overwrites all four in place.
		this.mLineBuffer = new float[4];
	}

	/**
	 * Any exception while drawing is printed and swallowed, so a bad value ends this frame's order
	 * drawing instead of propagating to the caller.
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
	 * Runs the full layout with a null canvas, which fills every path field for hit testing
	 * without painting anything.
	 */
	@Override
	public void initPathInfo() {
		drawPathBean(null);
	}


	/**
	 * 画价格线、止盈线和止损线
	 * 
	 * @param canvas 初始化可以传null，此时只计算路径
	 */
	private void drawPathBean(Canvas canvas) {

		// The price line goes first so the shaded out-of-range bands it may draw lie under the
		// profit and loss lines drawn after it.
		doDrawPriceLine(canvas);

		doDrawProfitLine(canvas);

		doDrawLossLine(canvas);
	}

	/**
	 * Reused for the shaded bands, then the price line, then the price tag's text baseline, so
	 * after a draw it holds only that baseline.
	 */
	public GeneratorPathInfo pathPriceLine = new GeneratorPathInfo();
	/**
	 * These four flags are written by isPathSelected and isDeleteSelected and read by the drawing,
	 * move and reset methods.
	 */
	public boolean isSelectedLossLine = false;// 是否选中止损线
	public boolean isSelectedLossDelete = false;// 是否选中删除
	public boolean isSelectedProfitLine = false;// 是否选中盈利线
	public boolean isSelectedProfitDelete = false;// 是否选中删除

	/**
	 * 设置实际的价格的目的是去计算点数,计算是按照实际价格来算的，而画是按照屏幕的尺寸来画
	 * 
	 * @param dataItemDetail
	 */
	public void setPrice(DataItemDetail dataItemDetail) {
		if (dataItemDetail == null)
			return;
		// Any parse failure is caught and printed; fields assigned before the failing key keep
		// their new values and the rest keep their old ones.
		try {
			Logger.d("PathMarketOrderGenerator", "PathMarketOrderGenerator.setPrice.dataItemDetail=" + dataItemDetail.getAllData());
			this.dataItemDetail = dataItemDetail;

			// A missing price key gives 0, which then also serves as the fallback for loss and
			// profit prices of 0 or less below.
			float keyPrice = !dataItemDetail.hasKey("price") ? 0 : Float.parseFloat(dataItemDetail.getString("price"));

			priceLineLeftPoint.y = keyPrice;
			priceLineRightPoint.y = keyPrice;

			// A stop-loss of 0 or less counts as none and collapses the line onto the entry price;
			// without the key the line keeps its previous price. The profit block below follows
			// the same rule.
			if (dataItemDetail.hasKey("lossPrice")) {
				float keyLossPrice = Float.parseFloat(dataItemDetail.getString("lossPrice"));
				if (keyLossPrice <= 0) {
					lossLineLeftPoint.y = keyPrice;
					lossLineRightPoint.y = keyPrice;
				} else {
					lossLineLeftPoint.y = keyLossPrice;
					lossLineRightPoint.y = keyLossPrice;
				}
			}

			if (dataItemDetail.hasKey("profitPrice")) {
				float keyProfitPrice = Float.parseFloat(dataItemDetail.getString("profitPrice"));
				if (keyProfitPrice <= 0) {
					profitLineLeftPoint.y = keyPrice;
					profitLineRightPoint.y = keyPrice;
				} else {
					profitLineLeftPoint.y = keyProfitPrice;
					profitLineRightPoint.y = keyProfitPrice;
				}
			}

			lossPoint = !dataItemDetail.hasKey("lossPoint") ? "0.0" : dataItemDetail.getString("lossPoint");
			lossMinPrice = !dataItemDetail.hasKey("lossMinPrice") ? 0 : Float.parseFloat(dataItemDetail.getString("lossMinPrice"));
			lossMaxPrice = !dataItemDetail.hasKey("lossMaxPrice") ? 0 : Float.parseFloat(dataItemDetail.getString("lossMaxPrice"));

			profitPoint = !dataItemDetail.hasKey("profitPoint") ? "0.0" : dataItemDetail.getString("profitPoint");
			profitMinPrice = !dataItemDetail.hasKey("profitMinPrice") ? 0 : Float.parseFloat(dataItemDetail.getString("profitMinPrice"));
			profitMaxPrice = !dataItemDetail.hasKey("profitMaxPrice") ? 0 : Float.parseFloat(dataItemDetail.getString("profitMaxPrice"));
			expect_loss = !dataItemDetail.hasKey("expect_loss") ? "0.0" : dataItemDetail.getString("expect_loss");
			expect_profit = !dataItemDetail.hasKey("expect_profit") ? "0.0" : dataItemDetail.getString("expect_profit");
			// The sign is moved in front of the dollar symbol: "-12.5" becomes "-$12.5", "3"
			// becomes "+$3", and an empty value becomes "+$" without being parsed.
			expectLossStr= (!TextUtils.isEmpty(expect_loss)&&Double.parseDouble(expect_loss)<0)?"-$"+expect_loss.replace("-",""):"+$"+expect_loss;
			expectProfitStr= (!TextUtils.isEmpty(expect_profit)&&Double.parseDouble(expect_profit)<0)?"-$"+expect_profit.replace("-",""):"+$"+expect_profit;

			Log.d("PathMarketOrderGenerat", "PathMarketOrderGenerator.priceLineLeftPoint=" + priceLineLeftPoint+",lossLineLeftPoint="+lossLineLeftPoint+",profitLineLeftPoint="+profitLineLeftPoint);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Places all three lines across the visible content width at the given prices. Only priceStr
	 * is checked for emptiness, so lossPriceStr and profitPriceStr must parse as floats. The
	 * content edges are converted from pixels to x values so each line spans exactly the visible
	 * area; the y slots hold 0 only as filler and their converted values are ignored.
	 */
	public void initData(String priceStr,String lossPriceStr,String profitPriceStr,int mTradeDirection) {
		if(TextUtils.isEmpty(priceStr))
			return;
		this.mTradeDirection=mTradeDirection;
		float price= Float.parseFloat(priceStr);
		float lossPrice= Float.parseFloat(lossPriceStr);
		float profitPrice= Float.parseFloat(profitPriceStr);
		mLineBuffer[0] = PathCalculateUtils.getViewPortHandler().contentLeft();
		mLineBuffer[1] = 0;
		mLineBuffer[2] = PathCalculateUtils.getViewPortHandler().contentRight();
		mLineBuffer[3] = 0;

		PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);

		priceLineLeftPoint.x = mLineBuffer[0];
		priceLineLeftPoint.y = price;
		priceLineRightPoint.x = mLineBuffer[2];
		priceLineRightPoint.y = price;

		lossLineLeftPoint.x = mLineBuffer[0];
		lossLineLeftPoint.y = lossPrice;
		lossLineRightPoint.x = mLineBuffer[2];
		lossLineRightPoint.y = lossPrice;

		profitLineLeftPoint.x = mLineBuffer[0];
		profitLineLeftPoint.y = profitPrice;
		profitLineRightPoint.x = mLineBuffer[2];
		profitLineRightPoint.y = profitPrice;
	}
	/**
	 * 画价格线；选中止损或止盈线时，先填充其可移动价格范围以外的区域
	 * 
	 * @param canvas
	 */
	private void doDrawPriceLine(Canvas canvas) {
		// When a line is selected, its allowed range goes into the y slots so both bounds become
		// pixels in one call; the x slots keep whatever the previous conversion left and are not
		// used below.
		if (isSelectedLossLine) {
			mLineBuffer[1] = lossMaxPrice;
			mLineBuffer[3] = lossMinPrice;
		} else if (isSelectedProfitLine) {
			mLineBuffer[1] = profitMaxPrice;
			mLineBuffer[3] = profitMinPrice;
		}
		Logger.e("PathMarketOrderGenerator", "PathMarketOrderGenerator.doDrawPriceLine.lossMaxPrice="+lossMaxPrice+",profitMinPrice="+profitMinPrice);
		PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);
		Logger.e("PathMarketOrderGenerator", "PathMarketOrderGenerator.doDrawPriceLine.mLineBuffer="+Arrays.toString(mLineBuffer));

		if (isSelectedLossLine || isSelectedProfitLine) {
			emptyUnsetBands(isSelectedLossLine ? lossMaxPrice : profitMaxPrice, isSelectedLossLine ? lossMinPrice : profitMinPrice);
			// 上下两部分
			pathPriceLine.reset();
			// Two subpaths: one band from the content top down to the max-price row and one from
			// the min-price row down to the content bottom. Example: with max at row 120 and min
			// at row 400 in a 0 to 600 area, the bands cover rows 0 to 120 and 400 to 600.
			pathPriceLine.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), PathCalculateUtils.getViewPortHandler().contentTop());
			pathPriceLine.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[1]);
			pathPriceLine.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[1]);
			pathPriceLine.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), PathCalculateUtils.getViewPortHandler().contentTop());
			pathPriceLine.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[3]);
			pathPriceLine.lineTo(PathCalculateUtils.getViewPortHandler().contentLeft(), PathCalculateUtils.getViewPortHandler().contentBottom());
			pathPriceLine.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), PathCalculateUtils.getViewPortHandler().contentBottom());
			pathPriceLine.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[3]);
			pathPriceLine.close();
		}
		if (null != canvas)
			canvas.drawPath(pathPriceLine, getContentPaint(true));

		// 价格线画在填充区域之后，显示在最上层
		mLineBuffer[1] = priceLineLeftPoint.y;
		// Only the y slot is refreshed; converting it turns the entry price into the pixel row
		// used for both the line and its tag.
		PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);
		float yPixel = mLineBuffer[1];

		pathPriceLine.reset();
		pathPriceLine.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), yPixel);
		pathPriceLine.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), yPixel);
		// 初始化的时候canvas=null
		if (null != canvas)
			canvas.drawPath(pathPriceLine, getStrokePaint(true));

		// 画右侧的价格
		Paint priceRectPaint = new Paint(getStrokePaint(true));
		// The copy keeps the shared stroke paint free of this fill style and of the colour and
		// text settings doAddPriceRect applies.
		priceRectPaint.setStyle(Paint.Style.FILL);
		priceRectPaint.setColor(PathGeneratorUtils.COLOR_RIGHT_TYPE);
		// Formats with mDecimalFormat when one is set, otherwise with the float's default string
		// form.
		doAddPriceRect(canvas, priceRectPaint, pathPriceLine, mLineBuffer[1], mDecimalFormat == null ? String.valueOf(priceLineLeftPoint.y) : mDecimalFormat
				.format(priceLineLeftPoint.y));
	}

	public GeneratorPathInfo pathProfitLine = new GeneratorPathInfo();
	public GeneratorPathInfo pathProfitLinePointRect = new GeneratorPathInfo();
	public GeneratorPathInfo pathProfitLineTypeRect = new GeneratorPathInfo();

	/**
	 * Builds the take-profit line and its left point label, right price tag and type box, all
	 * centred on the line's pixel row. The same paint is handed to two helpers, each of which
	 * changes its style or colour, so the order of calls decides how later parts look.
	 */
	private void doDrawProfitLine(Canvas canvas) {

		mLineBuffer[1] = profitLineLeftPoint.y;
		PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);
		pathProfitLine.reset();
		pathProfitLine.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[1]);
		pathProfitLine.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[1]);

		// A fresh copy per draw, so setting the profit colour here does not touch the shared
		// normal line paint.
		Paint paint = new Paint(getLinePaintNormal());
		paint.setColor(PathGeneratorUtils.COLOR_PROFIT);
		if (null != canvas)
			canvas.drawPath(pathProfitLine, paint);

		// 画盈点
		if (TextUtils.isEmpty(profitPoint))
			profitPoint = "0.0";

		// The label reads money, a bar, then points and unit, for example "+$12.5 | 25.0" followed
		// by pointUnit.
		doAddPointRect(canvas, paint, pathProfitLinePointRect, mLineBuffer[1],expectProfitStr+ " | " + profitPoint +pointUnit);

		// 画右侧的价格
		paint.setStyle(Paint.Style.FILL);
		// pathProfitLineTypeRect serves here only as scratch; doAddTypeRect below resets and
		// rebuilds it.
		doAddPriceRect(canvas, paint, pathProfitLineTypeRect, mLineBuffer[1], mDecimalFormat == null ? String.valueOf(profitLineLeftPoint.y) : mDecimalFormat
				.format(profitLineLeftPoint.y));

		// 画右侧的类型
		Paint rectPaint = new Paint(getLinePaintNormal());
		rectPaint.setColor(PathGeneratorUtils.COLOR_RIGHT_TYPE);
		doAddTypeRect(canvas, rectPaint, pathProfitLineTypeRect, mLineBuffer[1], LOSS_PROFIT_TYPE.PROFIT);

		// 画删除按钮
		doDrawDeletePoint(canvas, (PathCalculateUtils.getViewPortHandler().contentLeft() + PathCalculateUtils.getViewPortHandler().contentRight())/2f, mLineBuffer[1], pathProfitLineTypeRect,
				true);
	}

	public GeneratorPathInfo pathLossLine = new GeneratorPathInfo();
	public GeneratorPathInfo pathLossLinePointRect = new GeneratorPathInfo();
	public GeneratorPathInfo pathLossLineTypeRect = new GeneratorPathInfo();

	/**
	 * Mirrors doDrawProfitLine with the loss colour, the loss money text and the loss type label.
	 */
	private void doDrawLossLine(Canvas canvas) {
		mLineBuffer[1] = lossLineLeftPoint.y;
		PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);
		pathLossLine.reset();
		pathLossLine.moveTo(PathCalculateUtils.getViewPortHandler().contentLeft(), mLineBuffer[1]);
		pathLossLine.lineTo(PathCalculateUtils.getViewPortHandler().contentRight(), mLineBuffer[1]);

		Paint paint = new Paint(getLinePaintNormal());
		paint.setColor(PathGeneratorUtils.COLOR_LOSS);
		if (null != canvas)
			canvas.drawPath(pathLossLine, paint);

		// 画亏点
		if (TextUtils.isEmpty(lossPoint))
			lossPoint = "0.0";

		doAddPointRect(canvas, paint, pathLossLinePointRect, mLineBuffer[1], expectLossStr+ " | " + lossPoint +pointUnit);

		// 画右侧的价格
		paint.setStyle(Paint.Style.FILL);
		doAddPriceRect(canvas, paint, pathLossLinePointRect, mLineBuffer[1], mDecimalFormat == null ? String.valueOf(lossLineLeftPoint.y) : mDecimalFormat
				.format(lossLineLeftPoint.y));

		// 画右侧的类型
		Paint rectPaint = new Paint(getLinePaintNormal());
		rectPaint.setColor(PathGeneratorUtils.COLOR_RIGHT_TYPE);
		doAddTypeRect(canvas, rectPaint, pathLossLineTypeRect, mLineBuffer[1], LOSS_PROFIT_TYPE.LOSS);
		// 画删除按钮
		doDrawDeletePoint(canvas,(PathCalculateUtils.getViewPortHandler().contentLeft() + PathCalculateUtils.getViewPortHandler().contentRight())/2f, mLineBuffer[1], pathLossLineTypeRect,
				true);
	}

	/**
	 * 右侧带三角的价格标签
	 * 
	 * @param canvas
	 * @param paint
	 * @param pathRectPrice
	 * @param yPixel
	 * @param price
	 */
	private void doAddPriceRect(Canvas canvas, Paint paint, GeneratorPathInfo pathRectPrice, float yPixel, String price) {
		// The tag is a rounded box from contentRight to 150 px beyond it plus a triangle whose tip
		// sits 10 px left of the box on the line's row. Example: for yPixel 300 and an offset of
		// 20, the box spans rows 280 to 320 and the triangle's base runs from 290 to 310.
		float leftX = PathCalculateUtils.getViewPortHandler().contentRight();
		float topY = yPixel - this.textRectOffset;
		float rightX = PathCalculateUtils.getViewPortHandler().contentRight() + PathMarketOrderGenerator.RIGHT_PRICE_WIDTH;
		float bottom = yPixel + this.textRectOffset;
		RectF rect = new RectF(leftX, topY, rightX, bottom);

		pathRectPrice.reset();
		pathRectPrice.addRoundRect(rect, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);
		pathRectPrice.moveTo(
				leftX - PathMarketOrderGenerator.RIGHT_PRICE_TRIANGLE_HEIGHT,//
				yPixel);
		pathRectPrice.lineTo(leftX,//
				yPixel - PathMarketOrderGenerator.RIGHT_PRICE_TRIANGLE_HEIGHT);
		pathRectPrice.lineTo(leftX,//
				yPixel + PathMarketOrderGenerator.RIGHT_PRICE_TRIANGLE_HEIGHT);
		pathRectPrice.close();
		if (canvas != null) {
			paint.setPathEffect(null);
			canvas.drawPath(pathRectPrice, paint);
		}
		// The path is reset and reused as a horizontal baseline across the box so the text is
		// drawn centred on it; the vertical offset of 15 px moves the text below that row.
		pathRectPrice.reset();

		// These settings change the paint passed in, so any later use of it draws in the price
		// text colour with these text settings.
		paint.setColor(PathGeneratorUtils.COLOR_RIGHT_PRICE);
		paint.setTextSize(this.textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0.0f);
		paint.setAntiAlias(true);
		paint.setPathEffect(null);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
		paint.setFakeBoldText(false);

		pathRectPrice.moveTo(leftX, yPixel);
		pathRectPrice.lineTo(rightX, yPixel);
		if (canvas != null) {
			canvas.drawTextOnPath(price, pathRectPrice, 0.f, 15.f, paint);
		}
	}

	/**
	 * 矩形中展示止损/止盈类型，上下各带一个三角形
	 * 
	 * @param canvas
	 * @param paint
	 * @param pathRectType
	 * @param yPixel
	 * @param type
	 */
	private void doAddTypeRect(Canvas canvas, Paint paint, GeneratorPathInfo pathRectType, float yPixel, LOSS_PROFIT_TYPE type) {
		// The box is TYPE_WIDTH wide and ends TYPE_RIGHT_MARGIN px left of contentRight; for
		// contentRight 1000 it spans x 730 to 850.
		float leftX = PathCalculateUtils.getViewPortHandler().contentRight() - TYPE_RIGHT_MARGIN - TYPE_WIDTH;
		float topY = yPixel - this.textRectOffset;
		float rightX = PathCalculateUtils.getViewPortHandler().contentRight() - TYPE_RIGHT_MARGIN;
		float bottom = yPixel + this.textRectOffset;
		RectF rect = new RectF(leftX, topY, rightX, bottom);

		pathRectType.reset();
		pathRectType.addRoundRect(rect, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);
		// The outline is drawn with the caller's paint, then the same rectangle is filled with the
		// background colour on top of it.
		if (canvas != null) {
			paint.setPathEffect(null);
			canvas.drawPath(pathRectType, paint);
		}
		pathRectType.reset();

		pathRectType.addRoundRect(rect, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);

		// 这个矩形内部填入背景色
		Paint contentPaint = new Paint();
		contentPaint.setStyle(Paint.Style.FILL);
		contentPaint.setColor(PathGeneratorUtils.COLOR_BACKGROUND);
		if (canvas != null) {
			canvas.drawPath(pathRectType, contentPaint);
		}
		pathRectType.reset();

		paint.setTextSize(this.textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0.0f);
		paint.setAntiAlias(true);
		paint.setPathEffect(null);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
		paint.setFakeBoldText(false);

		pathRectType.moveTo(PathCalculateUtils.getViewPortHandler().contentRight() - TYPE_RIGHT_MARGIN - TYPE_WIDTH,
				yPixel);
		pathRectType.lineTo(PathCalculateUtils.getViewPortHandler().contentRight() - TYPE_RIGHT_MARGIN, yPixel);
		// Text and triangles are built only with a canvas, so after a null-canvas pass this path
		// holds just the text baseline.
		if (canvas != null) {
			// 画文字
			if (type == LOSS_PROFIT_TYPE.LOSS) {
				canvas.drawTextOnPath(lossTypeStr, pathRectType, 0.f, 15.f, paint);
			} else if (type == LOSS_PROFIT_TYPE.PROFIT) {
				canvas.drawTextOnPath(profitTypeStr, pathRectType, 0.f, 15.f, paint);
			}
			// 三角形
			float centerX = (leftX + rightX) / 2;
			float centerWidth = RIGHT_TYPE_TRIANGLE_HEIGHT;
			float triangleOffset = RIGHT_TYPE_TRIANGLE_HEIGHT_MARGIN;
			float rightTopY = topY - triangleOffset;
			float rightBottomY = bottom + triangleOffset;
			float rightStartX = centerX - centerWidth;
			float rightEndX = centerX + centerWidth;
			pathRectType.reset();
			pathRectType.moveTo(rightStartX, rightTopY);
			pathRectType.lineTo(rightEndX, rightTopY);
			pathRectType.lineTo(centerX, rightTopY - centerWidth);
			pathRectType.close();
			pathRectType.moveTo(rightStartX, rightBottomY);
			pathRectType.lineTo(rightEndX, rightBottomY);
			pathRectType.lineTo(centerX, rightBottomY + centerWidth);
			pathRectType.close();
			canvas.drawPath(pathRectType, paint);
		}
	}
	
	/**
	 * Public and rewritten by each doAddPointRect call with the measured label width, so it holds
	 * the width of the last label laid out; 200 is only its value before the first layout.
	 */
	public float POINT_WIDTH=200;

	/**
	 * 交易点位
	 * @param canvas
	 * @param paint
	 * @param pathRectText
	 * @param yPixel
	 * @param pointStr
	 */
	private void doAddPointRect(Canvas canvas, Paint paint, GeneratorPathInfo pathRectText, float yPixel, String pointStr) {
		// The text size is set before measuring so the box width matches the drawn text. For a
		// measured width of 180 the box runs from contentLeft + 30 to contentLeft + 30 + 180 + 2 ×
		// FRAME_TEXT_PADDING.
		paint.setTextSize(this.textSize);
		POINT_WIDTH= paint.measureText(pointStr);
		float leftX = PathCalculateUtils.getViewPortHandler().contentLeft() + POINT_LEFT_MARGIN;
		float topY = yPixel - this.textRectOffset;
		float rightX = PathCalculateUtils.getViewPortHandler().contentLeft() + POINT_LEFT_MARGIN + POINT_WIDTH+FRAME_TEXT_PADDING *2 ;
		float bottom = yPixel + this.textRectOffset;
		RectF rect = new RectF(leftX, topY, rightX, bottom);

		pathRectText.reset();
		pathRectText.addRoundRect(rect, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);

		if (canvas != null) {
			paint.setPathEffect(null);
			canvas.drawPath(pathRectText, paint);
		}
		pathRectText.reset();

		pathRectText.addRoundRect(rect, TEXT_CORNER, TEXT_CORNER, Path.Direction.CW);

		// 这个矩形内部填入背景色
		Paint contentPaint = new Paint();
		contentPaint.setStyle(Paint.Style.FILL);
		contentPaint.setColor(PathGeneratorUtils.COLOR_BACKGROUND);
		if (canvas != null) {
			canvas.drawPath(pathRectText, contentPaint);
		}

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0.0f);
		paint.setAntiAlias(true);
		paint.setPathEffect(null);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
		paint.setFakeBoldText(false);

		// The baseline spans the whole box width so centre alignment puts the text in the middle
		// of the box.
		pathRectText.reset();

		pathRectText.moveTo(leftX, yPixel);
		pathRectText.lineTo(leftX + POINT_WIDTH+FRAME_TEXT_PADDING *2, yPixel);
		if (canvas != null) {
			// 画文字
			canvas.drawTextOnPath(pointStr, pathRectText, 0.f, 15.f, paint);
		}
	}

	public static final int TEXT_CORNER = 6;

	/**
	 * Line endpoints in chart value units: y is the price and x is written by initData. This class
	 * writes the same y to both points of a line.
	 */
	public PathPoint priceLineLeftPoint = new PathPoint();
	public PathPoint priceLineRightPoint = new PathPoint();
	public PathPoint lossLineLeftPoint = new PathPoint();
	public PathPoint lossLineRightPoint = new PathPoint();
	public PathPoint profitLineLeftPoint = new PathPoint();
	public PathPoint profitLineRightPoint = new PathPoint();

	/**
	 * 将选中的止损线（否则为止盈线）两端的价格点转换为像素存入mLineBuffer
	 */
	@Override
	public boolean calculatePointValueArray() {
		// With neither line flag set, this falls through to the profit line; doMoveRefresh then
		// relies on its own flag checks to leave both lines alone.
		if(isSelectedLossLine){
			mLineBuffer[0] = lossLineLeftPoint.x;
			mLineBuffer[1] = lossLineLeftPoint.y;
			mLineBuffer[2] = lossLineRightPoint.x;
			mLineBuffer[3] = lossLineRightPoint.y;
		}else{
			mLineBuffer[0] = profitLineLeftPoint.x;
			mLineBuffer[1] = profitLineLeftPoint.y;
			mLineBuffer[2] = profitLineRightPoint.x;
			mLineBuffer[3] = profitLineRightPoint.y;
		}
		PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);

		return true;
	}

	@Override
	public void resetSelectedState() {
		// Only the line flags are cleared; the delete flags keep their values until
		// isDeleteSelected runs again.
		isSelectedLossLine=false;
		isSelectedProfitLine=false;
	}

	@Override
	public boolean getDeleteSelectedValue() {
		return false;
	}

	@Override
	public boolean getDirectionSelectedValue() {
		return false;
	}

	@Override
	public boolean getPathSelectedValue() {
		// Any of the four flags counts, so a hit on a delete area alone also reports the path as
		// selected.
		return isSelectedLossLine || isSelectedProfitLine||isSelectedLossDelete||isSelectedProfitDelete;
	}

	@Override
	public boolean isDirectionSelected(Point targetPoint) {
		return false;
	}

	@Override
	public boolean isDeleteSelected(Point targetPoint) {
		// 先是否选中删除点
		if (isSelectedLossDelete = PathCalculateUtils.pointInPath(pathLossLineTypeRect, targetPoint)) {
			return true;
		}
		if (isSelectedProfitDelete = PathCalculateUtils.pointInPath(pathProfitLineTypeRect, targetPoint)) {
			return true;
		}
		return false;

	}

	/**
	 * Tests the stop-loss line first, using endpoints built by getMarketPoint from the content
	 * edges and the stored points, against a square reaching TOUCH_CHECK_WIDTH on each side of the
	 * touch point. A loss hit returns at once and leaves the profit flag as it was; otherwise the
	 * profit line is tested the same way.
	 */
	@Override
	public boolean isPathSelected(Point targetPoint) {
		// 检测是否选中止损线
		if (isSelectedLossLine = PathCalculateUtils.isLineIntersectRectangle(//
				PathCalculateUtils.getMarketPoint(PathCalculateUtils.getViewPortHandler().contentLeft(), lossLineLeftPoint, mLineBuffer, PathCalculateUtils.getTransformer()),
				PathCalculateUtils.getMarketPoint(PathCalculateUtils.getViewPortHandler().contentRight(), lossLineRightPoint, mLineBuffer, PathCalculateUtils.getTransformer()),
				new Point(targetPoint.x - PathGeneratorBase.TOUCH_CHECK_WIDTH, targetPoint.y - PathGeneratorBase.TOUCH_CHECK_WIDTH),
				new Point(targetPoint.x + PathGeneratorBase.TOUCH_CHECK_WIDTH, targetPoint.y + PathGeneratorBase.TOUCH_CHECK_WIDTH))) {
			return true;
		}
		if (isSelectedProfitLine = PathCalculateUtils.isLineIntersectRectangle(//
				PathCalculateUtils.getMarketPoint(PathCalculateUtils.getViewPortHandler().contentLeft(), profitLineLeftPoint, mLineBuffer, PathCalculateUtils.getTransformer()),
				PathCalculateUtils.getMarketPoint(PathCalculateUtils.getViewPortHandler().contentRight(), profitLineRightPoint, mLineBuffer, PathCalculateUtils.getTransformer()),
				new Point(targetPoint.x - PathGeneratorBase.TOUCH_CHECK_WIDTH, targetPoint.y - PathGeneratorBase.TOUCH_CHECK_WIDTH),
				new Point(targetPoint.x + PathGeneratorBase.TOUCH_CHECK_WIDTH, targetPoint.y + PathGeneratorBase.TOUCH_CHECK_WIDTH))) {
			return true;
		}
		return false;
	}

	/**
	 * The loss delete flag wins when both are set; with neither set nothing changes.
	 */
	public void resetPrice() {
		if (isSelectedLossDelete)
			doResetLossPrice();
		else if (isSelectedProfitDelete)
			doResetProfitPrice();

	}

	/**
	 * Collapses the take-profit line onto the entry price and zeroes its label texts; the range
	 * bounds are kept.
	 */
	private void doResetProfitPrice() {
		profitLineLeftPoint.y = priceLineLeftPoint.y;
		profitLineRightPoint.y = priceLineRightPoint.y;
		profitPoint = "0.0";
		expectProfitStr="+$0.0";
		Logger.e("resetPrice.doResetProfitPrice", "profitLeftPrice=" + profitLineLeftPoint.y);
		Logger.e("resetPrice.doResetProfitPrice", "profitRightPrice=" + profitLineRightPoint.y);
	}

	/**
	 * Same as doResetProfitPrice for the stop-loss side, with "-$0.0" as its money text.
	 */
	private void doResetLossPrice() {
		lossLineLeftPoint.y = priceLineLeftPoint.y;
		lossLineRightPoint.y = priceLineRightPoint.y;
		lossPoint = "0.0";
		expectLossStr="-$0.0";
		Logger.e("resetPrice.doResetLossPrice", "lossLeftPrice=" + lossLineLeftPoint.y);
		Logger.e("resetPrice.doResetLossPrice", "lossRightPrice=" + lossLineRightPoint.y);
	}

	/**
	 * 根据移动量更新选中的止损线或止盈线的价格
	 */
	@Override
	protected void doMoveRefresh(float moveX, float moveY,boolean actionUpState) {
		
		// With no movement the method returns before any conversion, so the lines keep their exact
		// stored prices.
		if(moveX==0&&moveY==0)
			return;

		// The buffer gets the selected line's pixel endpoints, the drag is added in pixels, and a
		// pixel copy is kept for the visibility test before the buffer is converted back to
		// prices. Example: a line at row 300 dragged by moveY -20 is tested at row 280 and moved
		// to the price at row 280.
		calculatePointValueArray();
		mLineBuffer[0] = mLineBuffer[0] + moveX;
		mLineBuffer[1] = mLineBuffer[1] + moveY;
		mLineBuffer[2] = mLineBuffer[2] + moveX;
		mLineBuffer[3] = mLineBuffer[3] + moveY;
		float[] mTempLineBuffer = mLineBuffer.clone();

		PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);

		if (isSelectedLossLine){
			doMoveLossLine(mLineBuffer,mTempLineBuffer,moveY);
		}else if (isSelectedProfitLine){
			doMoveProfitLine(mLineBuffer,mTempLineBuffer,moveY);
		}
	}

	/**
	 * @param mLineBuffer
	 * @param mTempLineBuffer
	 * @param moveY
	 */
	private void doMoveProfitLine(float[] mLineBuffer, float[] mTempLineBuffer, float moveY) {
		// Inside the visible rows, a target on the profitable side of entry (above for a buy,
		// below for a sell) is clamped into [profitMinPrice, profitMaxPrice], each bound applied
		// only when above 0. On the other side it snaps to profitMinPrice for a buy and
		// profitMaxPrice for a sell. Example: buy at 1.2000 with range 1.2010 to 1.2500 turns
		// 1.2005 into 1.2010, 1.2600 into 1.2500 and 1.1990 into 1.2010.
		if (mTempLineBuffer[1] > 
		PathCalculateUtils.getViewPortHandler().contentTop() && mTempLineBuffer[1] < 
		PathCalculateUtils.getViewPortHandler().contentBottom()) {

			if (mTradeDirection == 1) { // 买
					if (mLineBuffer[1] > priceLineLeftPoint.y) { // 止盈
						if (mLineBuffer[1] < profitMinPrice && profitMinPrice > 0) {
							profitLineLeftPoint.y = profitMinPrice;
							profitLineRightPoint.y = profitMinPrice;
						} else if (mLineBuffer[1] > profitMaxPrice && profitMaxPrice > 0) {
							profitLineLeftPoint.y = profitMaxPrice;
							profitLineRightPoint.y = profitMaxPrice;
						} else {
							profitLineLeftPoint.y = mLineBuffer[1];
							profitLineRightPoint.y = mLineBuffer[1];
						}
					} else {
						if (profitMinPrice > 0) {
							profitLineLeftPoint.y = profitMinPrice;
							profitLineRightPoint.y = profitMinPrice;
						}
					}
			} else if (mTradeDirection == 2) { // 卖
				if (mLineBuffer[1] < priceLineLeftPoint.y) { // 止盈
					if (mLineBuffer[1] < profitMinPrice && profitMinPrice > 0) {
						profitLineLeftPoint.y = profitMinPrice;
						profitLineRightPoint.y = profitMinPrice;
					} else if (mLineBuffer[1] > profitMaxPrice && profitMaxPrice > 0) {
						profitLineLeftPoint.y = profitMaxPrice;
						profitLineRightPoint.y = profitMaxPrice;
					} else {
						profitLineLeftPoint.y = mLineBuffer[1];
						profitLineRightPoint.y = mLineBuffer[1];
					}
				} else {
					if (profitMaxPrice > 0) {
						profitLineLeftPoint.y = profitMaxPrice;
						profitLineRightPoint.y = profitMaxPrice;
					}
				}
			}
		} else {
			// Outside the visible rows the line moves only to pull a buy target beyond
			// profitMaxPrice back to it on an upward screen drag (moveY < 0), or a sell target
			// below profitMinPrice on a downward drag; otherwise it stays put.
			if (mTradeDirection == 1 && mLineBuffer[1] > priceLineLeftPoint.y&&mLineBuffer[1]>profitMaxPrice&& profitMaxPrice>0&&moveY<0){
					profitLineLeftPoint.y = profitMaxPrice;
					profitLineRightPoint.y = profitMaxPrice;
			} else if (mTradeDirection == 2 &&  mLineBuffer[1] < priceLineLeftPoint.y&& mLineBuffer[1] < profitMinPrice && profitMinPrice > 0&&moveY>0){
					profitLineLeftPoint.y = profitMinPrice;
					profitLineRightPoint.y = profitMinPrice;
			}
		}

		// A price of 0 is replaced by the entry price, so such a line is drawn on the entry line
		// rather than at the chart's zero value.
		if(profitLineLeftPoint.y==0)
			profitLineLeftPoint.y=priceLineLeftPoint.y;
		if(profitLineRightPoint.y==0)
			profitLineRightPoint.y=priceLineLeftPoint.y;
		
		Logger.e("OrderTrace", "PathMarketOrderGenerator.doMove.profitLineLeftPoint="+profitLineLeftPoint);
		Logger.e("OrderTrace", "PathMarketOrderGenerator.doMove.priceLineLeftPoint="+priceLineLeftPoint);
		Logger.e("OrderTrace", "PathMarketOrderGenerator.doMove.profitMinPrice="+profitMinPrice);
		Logger.e("OrderTrace", "PathMarketOrderGenerator.doMove.profitMaxPrice="+profitMaxPrice);
	
	}

	/**
	 * @param mLineBuffer
	 * @param mTempLineBuffer
	 * @param moveY
	 */
	private void doMoveLossLine(float[] mLineBuffer, float[] mTempLineBuffer, float moveY) {
		// Same scheme as doMoveProfitLine with the sides swapped: the stop must lie below entry
		// for a buy and above it for a sell, and is clamped into [lossMinPrice, lossMaxPrice]. On
		// the other side it snaps to lossMaxPrice for a buy and lossMinPrice for a sell. Example:
		// sell at 1.2000 with range 1.2010 to 1.2300 turns 1.1950 into 1.2010.
		if (mTempLineBuffer[1] > PathCalculateUtils.getViewPortHandler().contentTop() && mTempLineBuffer[1] < PathCalculateUtils.getViewPortHandler().contentBottom()) {
			if (mTradeDirection == 1) { // 买
					if (mLineBuffer[1] < priceLineLeftPoint.y) { // 止损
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
			} else if (mTradeDirection == 2) { // 卖
				if (mLineBuffer[1] > priceLineLeftPoint.y) { // 止损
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
			// Off-screen, a buy stop below lossMinPrice is pulled up to it on a downward screen
			// drag (moveY > 0), and a sell stop above lossMaxPrice is pulled down to it on an
			// upward drag.
			if (mTradeDirection == 1 && mLineBuffer[1] < priceLineLeftPoint.y&&  mLineBuffer[1] < lossMinPrice && lossMinPrice > 0&&moveY>0){
					lossLineLeftPoint.y = lossMinPrice;
					lossLineRightPoint.y = lossMinPrice;
			} else if (mTradeDirection == 2 && mLineBuffer[1] > priceLineLeftPoint.y&& mLineBuffer[1] > lossMaxPrice&& lossMaxPrice > 0&&moveY<0){
					lossLineLeftPoint.y = lossMaxPrice;
					lossLineRightPoint.y = lossMaxPrice;
			}
		}
		
		if(lossLineLeftPoint.y==0)
			lossLineLeftPoint.y=priceLineLeftPoint.y;
		if(lossLineRightPoint.y==0)
			lossLineRightPoint.y=priceLineLeftPoint.y;
		
		Logger.e("OrderTrace", "PathMarketOrderGenerator.doMove.lossLineLeftPoint="+lossLineLeftPoint);
		Logger.e("OrderTrace", "PathMarketOrderGenerator.doMove.priceLineLeftPoint="+priceLineLeftPoint);
		Logger.e("OrderTrace", "PathMarketOrderGenerator.doMove.lossMinPrice="+lossMinPrice);
		Logger.e("OrderTrace", "PathMarketOrderGenerator.doMove.lossMaxPrice="+lossMaxPrice);
	}

	/**
	 * Moves only the entry line; the stop-loss and take-profit lines and their ranges keep their
	 * prices, and an unparseable string throws NumberFormatException.
	 */
	public void setOrderPrice(String newPrice) {
		if(TextUtils.isEmpty(newPrice))
			return;
		float price= Float.parseFloat(newPrice);
		priceLineLeftPoint.y = price;
		priceLineRightPoint.y = price;
	}

	public PathPoint getPriceLineLeftPoint() {
		return priceLineLeftPoint;
	}

	/**
	 * Stores the caller's object itself, so later changes through either reference show up in the
	 * other; the same holds for the other point setters.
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
}
