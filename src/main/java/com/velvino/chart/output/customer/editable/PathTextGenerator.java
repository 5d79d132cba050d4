/*
 * Keeps an editable text label on a chart as a parallelogram: the start and end points set one
 * edge, the text runs along the shape's midline, and a third handle point sets the distance to the
 * opposite edge. The three points are stored in chart value coordinates. Before each draw or move
 * they are mapped into the shared pixel buffer mLineBuffer, which holds start x,y, then end x,y,
 * then handle x,y. Drawing rebuilds the four hit-test paths: body outline, start handle, end
 * handle and width handle. So onDrawPath or initPathInfo must run before the hit tests give
 * current answers. The flags those tests set tell doMoveRefresh whether a drag moves the end
 * point, changes the width or moves the whole shape, and the moved pixels are then turned back
 * into values.
 */
package com.velvino.chart.output.customer.editable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.github.mikephil.charting.utils.Utils;

/**
 * 文本编辑类
 *
 */
public class PathTextGenerator extends PathGeneratorBase {

	/**
	 * 默认平行四边形的宽度
	 */
	public static final float PARALLEL_DEFAULT_WIDTH = 90f;
	/**
	 * 用于绘制主路径
	 */
	public GeneratorPathInfo pathLine = new GeneratorPathInfo();
	/**
	 * 用于绘制起始点路径
	 */
	public GeneratorPathInfo pathStart = new GeneratorPathInfo();
	/**
	 * 用于绘制平移点路径
	 */
	public GeneratorPathInfo pathEnd = new GeneratorPathInfo();
	/**
	 * 辅助绘制平行四边形
	 */
	public GeneratorPathInfo pathParallel = new GeneratorPathInfo();
	/**
	 * 判断主路径是否被选中了
	 */
	public boolean isSelectedLine = false;
	/**
	 * 判断起始点路径是否被选中了
	 */
	public boolean isSelectedStart = false;
	/**
	 * 判断平移点路径是否被选中了
	 */
	public boolean isSelectedEnd = false;
	/**
	 * 判断辅助平行四边形路径是否被选中了
	 */
	public boolean isSelectedParallel = false;
	/**
	 * 起始点
	 */
	public PathPoint startPoint = new PathPoint();
	/**
	 * 平移点
	 */
	public PathPoint endPoint = new PathPoint();
	/**
	 * 转角（高）
	 */
	public PathPoint parallelPoint = new PathPoint();
	/**
	 * 平行四边形的宽度
	 */
	private float parallelWidth = PARALLEL_DEFAULT_WIDTH;

	private float minTextSize;//预设字体大小

	/**
	 * Set from the constructor argument, then replaced on every draw with a canvas by the size
	 * that adjustTvTextSize fits to the line length.
	 */
	private float textSize;//绘制字体大小
	private String text;

	/**
	 * 
	 * @param text
	 *            绘制的文字
	 * @param startX
	 *            起始点横坐标
	 * @param startY
	 *            起始点纵坐标
	 * @param stopX
	 *            平移点横坐标
	 * @param stopY
	 *            平移点纵坐标
	 * @param textSize
	 *            字体大小
	 */
	public PathTextGenerator(String text, float startX, float startY,
                             float stopX, float stopY, int textSize) {

		init(text,startX, startY, stopX, stopY,textSize);
	}

	/**
	 * The Point coordinates are ints, so this form can only place the shape on whole pixels.
	 */
	public PathTextGenerator(String text, Point startPoint, Point stopPoint, int textSize) {

		init(text,startPoint.x, startPoint.y, stopPoint.x, stopPoint.y,textSize);
	}

	/**
	 * All coordinates arrive in pixels and are stored as chart values, so the shape follows the
	 * chart when it scrolls or zooms.
	 */
	private void init(String text,float startX, float startY, float stopX, float stopY, int textSize) {
		//文字最小值使用8dp
		minTextSize = Utils.convertDpToPixel(8);

		this.textSize = textSize;
		this.text = text;

		// The starting height is the text size plus padding on both sides. With textSize 30 and
		// padding 5 it would be 40 px.
		parallelWidth = this.textSize + FRAME_TEXT_PADDING * 2;
		mPathType = PathType.CHART_PARALLEL;
		//坐标点值
		mLineBuffer = new float[6];
		mLineBuffer[0] = startX;
		mLineBuffer[1] = startY;

		mLineBuffer[2] = stopX;
		mLineBuffer[3] = stopY;

		// The width handle starts above the midpoint of the edge, by the full starting height.
		// Screen y grows downward, so subtracting moves it up.
		mLineBuffer[4] = (startX + stopX) / 2;
		mLineBuffer[5] = ((startY + stopY) / 2 - parallelWidth);

		//坐标点值转换成Value值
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

	@Override
	public void onDrawPath(Canvas canvas) {
		// Any exception thrown while drawing is printed and swallowed, so one bad shape does not
		// stop the chart from drawing.
		try {
			drawPathBean(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void initPathInfo() {
		// A null canvas builds the hit-test paths and the derived width without painting anything.
		drawPathBean(null);
	}

	public void resetSelectedState() {
		isSelectedStart = false;
		isSelectedLine = false;
		isSelectedEnd = false;
		isSelectedParallel = false;
	}

	/**
	 * 判断用户选中路径
	 * 
	 * @param point
	 * @return
	 */
	public boolean isPathSelected(Point point) {
		// Tests the end handle first, then the width handle, then the body. It stops at the first
		// hit, so flags that are not tested keep their earlier values until resetSelectedState
		// clears them.
		isSelectedEnd = PathCalculateUtils.pointInPath(pathEnd, point);
		if (isSelectedEnd) {
			return true;
		}
		isSelectedParallel = PathCalculateUtils.pointInPath(pathParallel, point);
		if (isSelectedParallel) {
			return true;
		}
		doCheckPath(point);
		return getPathSelectedValue();
	}

	/**
	 * The start handle flag is left out on purpose; it is read separately through
	 * getDeleteSelectedValue.
	 */
	public boolean getPathSelectedValue() {
		return (isSelectedLine || isSelectedEnd || isSelectedParallel);
	}

	/**
	 * 判断用户选中删除点路径
	 * 
	 * @param point
	 * @return
	 */
	public boolean isDeleteSelected(Point point) {
		// The start point is drawn as the delete handle, so a hit on pathStart counts as a delete
		// request rather than a drag.
		isSelectedStart = PathCalculateUtils.pointInPath(pathStart, point);
		if (isSelectedStart) {
			return true;
		}
		return false;
	}

	public boolean getDeleteSelectedValue() {
		return isSelectedStart;
	}

	/**
	 * 判断用户选中平移点路径
	 * 
	 * @param point
	 * @return
	 */
	public boolean isDirectionSelected(Point point) {
		isSelectedEnd = PathCalculateUtils.pointInPath(pathEnd, point);
		return isSelectedEnd;
	}

	public boolean getDirectionSelectedValue() {
		return isSelectedEnd;
	}

	// 画布画出路径后判断主路径是否被选中
	private void doCheckPath(Point point) {
		isSelectedLine = PathCalculateUtils.pointInPath(pathLine, point);
	}

	/** 移动刷新 */
	protected void doMoveRefresh(float x, float y, boolean isFromActionUp) {
		// x and y are pixel deltas. The stored values are first mapped back to pixels, and nothing
		// moves if any point cannot be mapped.
		if (!calculatePointValueArray()) return;
		if (isSelectedEnd) {
			mLineBuffer[2] += x;
			mLineBuffer[3] += y;
			// The clone keeps the pixel coordinates, because the next call converts mLineBuffer to
			// values in place.
			float[] tempLineBuffer = mLineBuffer.clone();
			PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);

			// 平移点缩放边界校验
			if (tempLineBuffer[2] > PathCalculateUtils.getViewPortHandler().contentLeft()
					&& tempLineBuffer[2] < PathCalculateUtils.getViewPortHandler().contentRight()) {
				endPoint.x = mLineBuffer[2];
				if (isFromActionUp)
					verifyPointXValue(endPoint);
			} else {
				// If the new end x falls outside the content area, the value is not stored and the
				// pixel copy is rolled back. The width handle is then placed from the old
				// position.
				tempLineBuffer[2] = tempLineBuffer[2] - x;
			}
			if (tempLineBuffer[3] > PathCalculateUtils.getViewPortHandler().contentTop()
					&& tempLineBuffer[3] < PathCalculateUtils.getViewPortHandler().contentBottom()) {
				endPoint.y = mLineBuffer[3];
			} else {
				tempLineBuffer[3] = tempLineBuffer[3] - y;
			}
			// The start point stays fixed while the end point moves. Only the width handle is
			// placed again, at the same width, beside the new edge.
			doCalculateParallelPoint(tempLineBuffer, isFromActionUp);
		} else if (isSelectedParallel) {
			// Moving the width handle changes the stored width first. The handle is then snapped
			// to the middle of the far edge at that width.
			mLineBuffer[4] += x;
			mLineBuffer[5] += y;
			doMoveParallel(mLineBuffer,isFromActionUp);
		} else if (isSelectedLine) {

			// A body drag shifts all three points by the same delta. verifyPointXValue runs only
			// on the final ACTION_UP, so x is not adjusted while the finger moves.
			mLineBuffer[0] += x;
			mLineBuffer[1] += y;

			mLineBuffer[2] += x;
			mLineBuffer[3] += y;

			mLineBuffer[4] += x;
			mLineBuffer[5] += y;

			PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer);
			startPoint.x = mLineBuffer[0];
			if (isFromActionUp)
				verifyPointXValue(startPoint);
			startPoint.y = mLineBuffer[1];

			endPoint.x = mLineBuffer[2];
			if (isFromActionUp)
				verifyPointXValue(endPoint);
			endPoint.y = mLineBuffer[3];

			parallelPoint.x = mLineBuffer[4];
			if (isFromActionUp)
				verifyPointXValue(parallelPoint);
			parallelPoint.y = mLineBuffer[5];

		}
	}

	/**
	 * 计算平行四边形辅助点位置
	 * 
	 * @param position
	 */
	private void doCalculateParallelPoint(float[] position,boolean isFromActionUp) {

		// 判断起始点与平移点是否重合
		if (position[0] == position[2] && position[1] == position[3]) {
			// 重合就不做任何操作
		} else {
			// The offset from the base edge is (dy, -dx) scaled to length parallelWidth. n is its
			// horizontal size and parallelWidthx its vertical size.
			float dis_x = Math.abs(position[2] - position[0]);
			float dis_y = Math.abs(position[3] - position[1]);
			double m = Math.pow(parallelWidth, 2.0);
			float parallelWidthx = dis_x / dis_y;
			// Example: dx 3, dy 4, width 10 gives a ratio of 0.75 and n = sqrt(100 / 1.5625) = 8,
			// then a vertical part of 0.75 × 8 = 6, so the offset is (8, -6). For a horizontal
			// edge, dy is 0, the ratio becomes infinite and n comes out 0.
			float n = (float) Math.sqrt(m / (Math.pow(parallelWidthx, 2.0) + 1));
			float x1 = 0, y1 = 0, x2 = 0, y2 = 0;

			// With dy 0 the product would be infinity times zero, so the full width is used as the
			// vertical offset instead.
			if (dis_y == 0) {
				parallelWidthx = parallelWidth;
			} else {
				parallelWidthx *= n;
			}
			// 按线段方向计算平行边的两个端点
			if ((position[3] - position[1]) > 0 && (position[2] - position[0]) > 0) {
				x1 = position[0] + n;
				y1 = position[1] - parallelWidthx;
				x2 = position[2] + n;
				y2 = position[3] - parallelWidthx;

			} else if ((position[3] - position[1]) < 0 && (position[2] - position[0]) > 0) {
				x1 = position[0] - n;
				y1 = position[1] - parallelWidthx;
				x2 = position[2] - n;
				y2 = position[3] - parallelWidthx;

			} else if ((position[3] - position[1]) < 0 && (position[2] - position[0]) < 0) {
				x1 = position[0] - n;
				y1 = position[1] + parallelWidthx;
				x2 = position[2] - n;
				y2 = position[3] + parallelWidthx;

			} else if ((position[3] - position[1]) > 0 && (position[2] - position[0]) < 0) {
				x1 = position[0] + n;
				y1 = position[1] + parallelWidthx;
				x2 = position[2] + n;
				y2 = position[3] + parallelWidthx;

			} else if ((position[3] - position[1]) > 0 && (position[2] - position[0]) == 0) {
				x1 = position[0] + n;
				y1 = position[1];
				x2 = position[2] + n;
				y2 = position[3];

			} else if ((position[3] - position[1]) == 0 && (position[2] - position[0]) > 0) {
				x1 = position[0];
				y1 = position[1] - parallelWidthx;
				x2 = position[2];
				y2 = position[3] - parallelWidthx;

			} else if ((position[3] - position[1]) < 0 && (position[2] - position[0]) == 0) {
				x1 = position[0] - n;
				y1 = position[1];
				x2 = position[2] - n;
				y2 = position[3];

			} else if ((position[3] - position[1]) == 0 && (position[2] - position[0]) < 0) {
				x1 = position[0];
				y1 = position[1] + parallelWidthx;
				x2 = position[2];
				y2 = position[3] + parallelWidthx;
			}
			float[] tempParallelPointBuffer = new float[8];

			tempParallelPointBuffer[0] = (x1 + x2) / 2;
			tempParallelPointBuffer[1] = (y1 + y2) / 2;

			// The handle is the midpoint of the far edge, (x1,y1) to (x2,y2), in pixels. It is
			// then converted together with the rest of the buffer.
			position[4] = tempParallelPointBuffer[0];
			position[5] = tempParallelPointBuffer[1];

			PathCalculateUtils.getTransformer().pixelsToValue(position);
			parallelPoint.x = position[4];
			if (isFromActionUp)
				verifyPointXValue(parallelPoint);
			parallelPoint.y = position[5];

		}
	}

	/**
	 * 调整平移点
	 * 
	 * @param position
	 */
	private void doMoveParallel(float[] position,boolean isFromActionUp) {

		doCalculateParallelWidth(position);

		doCalculateParallelPoint(position,isFromActionUp);

	}

	/**
	 * 计算平行四边形体宽度
	 * 
	 * @param position
	 */
	private void doCalculateParallelWidth(float[] position) {
		// 判断起始点与平移点是否重合
		if (position[0] == position[2] && position[1] == position[3]) {
			// 重合就不做任何操作
		} else {
			// a is the base from start to end; b and c are the distances from the width handle to
			// each end.
			double a = Math.sqrt(
					Math.pow((position[2] - position[0]), 2.0) + Math.pow(position[3] - position[1], 2.0));
			double b = Math.sqrt(Math.pow((position[4] - position[0]), 2.0) + Math.pow(position[5] - position[1], 2.0));
			double c = Math.sqrt(Math.pow((position[4] - position[2]), 2.0) + Math.pow(position[5] - position[3], 2.0));
			// 海伦公式求三角形面积，再求底边a上的高
			double p = (a + b + c) / 2f;
			// Heron's formula gives the area. Twice the area divided by the base is the handle's
			// height above the base. For start (0,0), end (4,0) and handle (2,3), the area is 6
			// and the width is 12 / 4 = 3.
			double s1 = p * (p - a) * (p - b) * (p - c);
			// Rounding can make the product slightly negative for a handle that lies on the line,
			// so it is clamped to zero before the square root.
			s1 = 2 * Math.sqrt(Math.max(0, s1));

			double width = Math.abs((s1 / a));

			// The width never drops below twice FRAME_HALF_WIDTH, so the frame cannot collapse
			// onto its base edge.
			parallelWidth = (float) (width < FRAME_HALF_WIDTH * 2f ? FRAME_HALF_WIDTH * 2f : width);

		}

	}

	/** 计算图表点转换后的坐标值 */
	@Override
	public boolean calculatePointValueArray() {
		// Returns false as soon as any point fails calculatePixelValueByXValue. In that case
		// mLineBuffer may hold only part of the new values and is not converted to pixels.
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
		if (!calculatePixelValueByXValue(parallelPoint)) {
			return false;
		}
		mLineBuffer[4] = parallelPoint.x;
		mLineBuffer[5] = parallelPoint.y;
		PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer);

		return true;
	}

	/**
	 * 画图
	 */
	private void drawPathBean(Canvas canvas) {

		// The hit-test paths are cleared first, so they stay empty when the points cannot be
		// mapped and the method returns early.
		pathStart.reset();

		pathLine.reset();

		pathEnd.reset();

		pathParallel.reset();
		if (!calculatePointValueArray()) {
			return;
		}
		//绘制主路径
		doDrawPathLine(canvas);
		//绘制节点
		doDrawPathLineCircle(canvas);
	}

	/**
	 * 绘制主路径
	 */
	private void doDrawPathLine(Canvas canvas) {
		// The width is measured again from the current pixel positions, because zooming changes
		// pixel distances even when the stored values stay the same.
		doCalculateParallelWidth(mLineBuffer);

		pathLine.reset();

		float x1 = 0, y1 = 0, x2 = 0, y2 = 0;
		//默认相等，不绘制长方形
		if (mLineBuffer[0] == mLineBuffer[2] && mLineBuffer[1] == mLineBuffer[3]) {
			// 起始点与平移点重合就不做平移处理
		} else {
			// Same direction cases as in doCalculateParallelPoint, but the result is written into
			// mLineBuffer in pixels and not back into parallelPoint.
			float dis_x = Math.abs(mLineBuffer[2] - mLineBuffer[0]);
			float dis_y = Math.abs(mLineBuffer[3] - mLineBuffer[1]);
			double m = Math.pow(parallelWidth, 2.0);
			float parallelWidthx = dis_x / dis_y;
			float n = (float) Math.sqrt(m / (Math.pow(parallelWidthx, 2.0) + 1));

			if (dis_y == 0) {
				parallelWidthx = parallelWidth;
			} else {
				parallelWidthx *= n;
			}
			// 按线段方向计算平行边的两个端点
			if ((mLineBuffer[3] - mLineBuffer[1]) > 0 && (mLineBuffer[2] - mLineBuffer[0]) > 0) {
				x1 = mLineBuffer[0] + n;
				y1 = mLineBuffer[1] - parallelWidthx;
				x2 = mLineBuffer[2] + n;
				y2 = mLineBuffer[3] - parallelWidthx;

			} else if ((mLineBuffer[3] - mLineBuffer[1]) < 0 && (mLineBuffer[2] - mLineBuffer[0]) > 0) {
				x1 = mLineBuffer[0] - n;
				y1 = mLineBuffer[1] - parallelWidthx;
				x2 = mLineBuffer[2] - n;
				y2 = mLineBuffer[3] - parallelWidthx;

			} else if ((mLineBuffer[3] - mLineBuffer[1]) < 0 && (mLineBuffer[2] - mLineBuffer[0]) < 0) {
				x1 = mLineBuffer[0] - n;
				y1 = mLineBuffer[1] + parallelWidthx;
				x2 = mLineBuffer[2] - n;
				y2 = mLineBuffer[3] + parallelWidthx;

			} else if ((mLineBuffer[3] - mLineBuffer[1]) > 0 && (mLineBuffer[2] - mLineBuffer[0]) < 0) {
				x1 = mLineBuffer[0] + n;
				y1 = mLineBuffer[1] + parallelWidthx;
				x2 = mLineBuffer[2] + n;
				y2 = mLineBuffer[3] + parallelWidthx;

			} else if ((mLineBuffer[3] - mLineBuffer[1]) > 0 && (mLineBuffer[2] - mLineBuffer[0]) == 0) {
				x1 = mLineBuffer[0] + n;
				y1 = mLineBuffer[1];
				x2 = mLineBuffer[2] + n;
				y2 = mLineBuffer[3];

			} else if ((mLineBuffer[3] - mLineBuffer[1]) == 0 && (mLineBuffer[2] - mLineBuffer[0]) > 0) {
				x1 = mLineBuffer[0];
				y1 = mLineBuffer[1] - parallelWidthx;
				x2 = mLineBuffer[2];
				y2 = mLineBuffer[3] - parallelWidthx;

			} else if ((mLineBuffer[3] - mLineBuffer[1]) < 0 && (mLineBuffer[2] - mLineBuffer[0]) == 0) {
				x1 = mLineBuffer[0] - n;
				y1 = mLineBuffer[1];
				x2 = mLineBuffer[2] - n;
				y2 = mLineBuffer[3];

			} else if ((mLineBuffer[3] - mLineBuffer[1]) == 0 && (mLineBuffer[2] - mLineBuffer[0]) < 0) {
				x1 = mLineBuffer[0];
				y1 = mLineBuffer[1] + parallelWidthx;
				x2 = mLineBuffer[2];
				y2 = mLineBuffer[3] + parallelWidthx;
			}
			float[] tempParallelPointBuffer = new float[8];

			tempParallelPointBuffer[0] = (x1 + x2) / 2f;
			tempParallelPointBuffer[1] = (y1 + y2) / 2f;

			mLineBuffer[4] = tempParallelPointBuffer[0];
			mLineBuffer[5] = tempParallelPointBuffer[1];

		}

		// 文字基线取四边形的中线
		float midX1 = (mLineBuffer[0] + x1) / 2f;
		float midY1 = (mLineBuffer[1] + y1) / 2f;
		float midX2 = (mLineBuffer[2] + x2) / 2f;
		float midY2 = (mLineBuffer[3] + y2) / 2f;

		// The baseline runs from the midpoint of the start side to the midpoint of the end side,
		// halfway between the base edge and the far edge.
		pathLine.moveTo(midX1, midY1);
		pathLine.lineTo(midX2, midY2);

		//绘制文字
		if(canvas!=null) {
			//计算线长
			double lineLength = Math.sqrt(Math.pow(midX1-midX2,2) +
					Math.pow(midY1 - midY2 ,2));
			// The paint is copied so the size, fill and alignment changes below do not change the
			// shared line paint.
			Paint tempPaint=new Paint(getLinePaint(getPathSelectedValue()));
			textSize = adjustTvTextSize(lineLength,tempPaint);
			tempPaint.setTextSize(textSize);
			tempPaint.setTextAlign(Paint.Align.CENTER);
			tempPaint.setStyle(Paint.Style.FILL);
			tempPaint.setStrokeWidth(0f);
			tempPaint.setAntiAlias(true);

			Typeface typeFaceMiSans =Typeface.create(Typeface.DEFAULT,Typeface.NORMAL);

			tempPaint.setTypeface(typeFaceMiSans);
			tempPaint.setFakeBoldText(false);
			canvas.drawPath(pathLine,tempPaint);
			// A vertical offset of a quarter of the text size pushes the glyphs down from the
			// path, about centring them on the midline.
			canvas.drawTextOnPath(text, pathLine, 0, textSize/4, tempPaint);
		}
		// pathLine is reused: after it has carried the text, it is cleared and rebuilt as the
		// closed outline that isPathSelected tests against.
		pathLine.reset();
		doDrawPathLineFrame(x1,y1,x2,y2);

		// 画布画出路径后判断主路径是否被选中并填色
		if (getPathSelectedValue() && canvas != null)
			canvas.drawPath(pathLine, getStrokePaint(getPathSelectedValue()));

		// The width handle is drawn, and its hit path filled, only while the shape is selected.
		if (getPathSelectedValue() && canvas != null)
			doDrawNoLimitDirectionPoint(canvas,mLineBuffer[4], mLineBuffer[5], pathParallel);
	}

	/**
	 * 根据长宽比例，动态调整字体大小;
	 * @param width
	 * @param tempPaint
	 */
	private float adjustTvTextSize(double width,Paint tempPaint){
		// The space for text is the midline length less padding on both sides. If that leaves
		// nothing, the 8 dp minimum is returned.
		int mTextWidth = (int) (width-FRAME_TEXT_PADDING*2f);
		if(mTextWidth<=0){
			return Utils.convertDpToPixel(8);
		}
		// Grows from 8 dp one pixel at a time until the text fills the line or the size plus
		// padding reaches the height. So the result can go one step past either limit.
		float retSize=Utils.convertDpToPixel(8);
		tempPaint.setTextSize(retSize);
		float textWidth = tempPaint.measureText(text);
		float padding=FRAME_TEXT_PADDING;
		while (textWidth < mTextWidth
				&& padding*2+retSize < parallelWidth) {
			retSize++;
			tempPaint.setTextSize(retSize);
			textWidth = tempPaint.measureText(text);
		}
		return retSize;
	}

	/**
	 * 绘制选点
	 */
	private void doDrawPathLineCircle(Canvas canvas) {
		// Maps the stored values again, so the handles sit at the stored points rather than at the
		// far-edge midpoint computed during drawing.
		calculatePointValueArray();
		doDrawNoLimitDeletePoint(canvas,mLineBuffer[0], mLineBuffer[1], pathStart);

		doDrawNoLimitRotatePoint(canvas,mLineBuffer[2], mLineBuffer[3], pathEnd);
	}

	/**
	 * 绘制四边形边框
	 */
	private void doDrawPathLineFrame(float x1, float y1, float x2, float y2) {

		// Outline order is start, end, far end, far start, then closed, so the four corners form a
		// simple quadrilateral.
		pathLine.moveTo(mLineBuffer[0], mLineBuffer[1]);
		pathLine.lineTo(mLineBuffer[2], mLineBuffer[3]);
		pathLine.lineTo(x2, y2);
		pathLine.lineTo(x1, y1);
		pathLine.close();
	}

	public void setSelected(boolean selected) {
		// Only the body flag is set; the handle flags keep their current values.
		isSelectedLine = selected;
	}

	@Override
	public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
		super.onChartScale(me, scaleX, scaleY);
	}
}
