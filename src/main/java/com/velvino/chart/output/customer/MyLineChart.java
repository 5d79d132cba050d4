/*
 * Line chart whose init swaps in custom x and y axes, their renderers, a custom highlighter and a
 * custom line renderer, then draws its own overlays on top of the base chart. For each highlight
 * it places a value label at the right content edge and a time label under the content area. It
 * also draws horizontal push lines with value labels, read from the DataParse helper. setMarker
 * must be called before any highlight is drawn, and the overload taking a DataParse supplies the
 * helper that both overlays read. calcMinMax fixes or widens the axis ranges when the parent's
 * extend flags are set, and every touch reaches onTouchPathEvent before the base gesture handling.
 */
package com.velvino.chart.output.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.CopyLineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.CustomLineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.velvino.chart.R;
import com.velvino.chart.highlight.CustomChartHighlighter;
import com.velvino.chart.output.bean.DataParse;
import com.velvino.chart.output.utils.ChartThemeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import www.com.library.util.DecimalFormatUtils;

public class MyLineChart extends CopyLineChart {

    /**
     * Assigned only through setMarker; drawMarkers and refreshProductDecimalNum use the right and
     * bottom views directly, so setMarker has to run before either is reached.
     */
    private MyLeftMarkerView myMarkerViewLeft;

    private MyRightMarkerView myMarkerViewRight;

    private MyBottomMarkerView mMyBottomMarkerView;

    /**
     * Kept so drawPushLine can inflate a new label view for each push line.
     */
    private Context mContext;

    public MyLineChart(Context context) {
        super(context);
        mContext = context;
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * 自定义
     */
    @Override
    protected void init() {
        // The parent runs first, and the axes and renderers it installs are then overwritten; the
        // new renderers are built from the chart's view port handler, transformers and animator.
        super.init();

        mXAxis = new MyXAxis();
        mAxisLeft = new MyYAxis(YAxis.AxisDependency.LEFT);
        // The x renderer also receives the chart itself so it can read the content bounds when
        // spacing labels and grid lines.
        mXAxisRenderer = new MyXAxisRenderer(mViewPortHandler, (MyXAxis) mXAxis, mLeftAxisTransformer, this);
        mAxisRendererLeft = new MyYAxisRenderer(mViewPortHandler, (MyYAxis) mAxisLeft, mLeftAxisTransformer);
        mAxisRight = new MyYAxis(YAxis.AxisDependency.RIGHT);
        mAxisRendererRight = new MyYAxisRenderer(mViewPortHandler, (MyYAxis) mAxisRight, mRightAxisTransformer);
        setHighlighter(new CustomChartHighlighter<>(this));
        mRenderer = new CustomLineChartRenderer(this, mAnimator, mViewPortHandler);
        setNoDataText("");//设置没数据默认文字

    }

    @Override
    public MyYAxis getAxisLeft() {
        // The cast holds because init replaces both y axes with MyYAxis instances.
        return (MyYAxis) super.getAxisLeft();
    }

    @Override
    public MyXAxis getXAxis() {
        return (MyXAxis) super.getXAxis();
    }

    @Override
    public MyYAxis getAxisRight() {
        return (MyYAxis) super.getAxisRight();
    }

    /**
     * Passing 0 as the text colour leaves the right marker's text colour unchanged and only sets
     * its background to the theme cursor colour.
     */
    public void setMarker(MyLeftMarkerView myMarkerViewLeft, MyRightMarkerView myMarkerViewRight, MyBottomMarkerView mMyBottomMarkerView) {
        this.myMarkerViewLeft = myMarkerViewLeft;
        this.myMarkerViewRight = myMarkerViewRight;
        this.mMyBottomMarkerView = mMyBottomMarkerView;
        this.myMarkerViewRight.setTextColor(0,ChartThemeUtil.instance().color_chart_cursor);
        this.mMyBottomMarkerView.setTextColor(0, ChartThemeUtil.instance().color_chart_cursor);
        this.myMarkerViewRight.setTextColor(0,ChartThemeUtil.instance().color_chart_cursor);

    }

    /**
     * Besides storing the views, this sets the helper that drawMarkers reads for time labels and
     * drawPushLine reads for line values; without it push lines are not drawn.
     */
    public void setMarker(MyLeftMarkerView myMarkerViewLeft, MyRightMarkerView myMarkerViewRight, MyBottomMarkerView mMyBottomMarkerView, DataParse dataHelper) {
        this.myMarkerViewLeft = myMarkerViewLeft;
        this.myMarkerViewRight = myMarkerViewRight;
        this.mMyBottomMarkerView = mMyBottomMarkerView;
        minuteHelper = dataHelper;
        this.myMarkerViewRight.setTextColor(0,ChartThemeUtil.instance().color_chart_cursor);
        this.mMyBottomMarkerView.setTextColor(0, ChartThemeUtil.instance().color_chart_cursor);
        this.myMarkerViewRight.setTextColor(0,ChartThemeUtil.instance().color_chart_cursor);
    }

    /**
     * Replaces any current highlights with just this one, or clears them when there is no data,
     * then requests a redraw.
     */
    public void setHighlightValue(Highlight h) {
        if (mData == null)
            mIndicesToHighlight = null;
        else {
            mIndicesToHighlight = new Highlight[]{h};
        }
        invalidate();
    }

    /**
     * draws all MarkerView on the highlighted positions
     */
    @Override
    protected void drawMarkers(Canvas canvas) {
        // With highlight display off, neither push lines nor markers are drawn; push lines are
        // drawn before the marker checks so they appear even with nothing highlighted.
        if (mHighLightShowEnabled) {
            //画推送线
            drawPushLine(canvas);
            if (!mDrawMarkers || !valuesToHighlight())
                return;

            for (int i = 0; i < mIndicesToHighlight.length; i++) {

                // The highlight's x is truncated to an int and used both for the visibility test
                // and as the index into the helper's data list.
                Highlight highlight = mIndicesToHighlight[i];

                /*
                  获取当前LineDataSet
                 */
                IDataSet dataSet = mData.getDataSetByIndex(highlight.getDataSetIndex());

                /*
                  获取对应索引在LineDataSet中的x坐标
                 */
                int xIndex = (int) mIndicesToHighlight[i].getX(); // get the x-position

                    /*
                     默认没有自定义x轴
                     */
                    float stepsXAxis = mXAxis != null ? mXAxis.mAxisRange : (mData == null ? 0 : mData.getEntryCount()) - 1.0f;
                    // make sure the position xIndex isn't to big that it is not visible at the current zoom level (use "<=" instead of "<")
                    if (xIndex > stepsXAxis || xIndex > stepsXAxis * mAnimator.getPhaseX())
                        continue;

                /*
                  以下是实现坐标和text描述显示
                 */
                Entry entry = mData.getEntryForHighlight(mIndicesToHighlight[i]);
                // Entries past the animated share of the set are skipped, e.g. with 200 entries at
                // phaseX 0.5 only indices up to 100 get markers.
                int entryIndex = dataSet.getEntryIndex(entry);
                if (entry == null || entryIndex > dataSet.getEntryCount() * mAnimator.getPhaseX()) {
                    continue;
                }
                // Pixel coordinates of the highlighted point; off-screen points are skipped just
                // below.
                float[] pos = getMarkerPosition(highlight);
                float xPos = pos[0];
                float yPos = pos[1];

                // check bounds
                if (!mViewPortHandler.isInBounds(xPos, yPos))
                    continue;

                    /*
                     图表高亮点的y值
                     */
                float numR = mIndicesToHighlight[i].getY();

                minuteHelper.getProductCode();

                String time;
                // If the helper's data has no row at xIndex, the exception ends drawing for this
                // and all remaining highlights.
                try {
                    time = minuteHelper.getDatas().get(xIndex).time;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // The right label shows the highlight's y value, formatted when refreshContent
                // runs.
                myMarkerViewRight.setData(numR);

                mMyBottomMarkerView.setData(time);

                // callbacks to update the content
                myMarkerViewRight.refreshContent(entry, mIndicesToHighlight[i]);
                mMyBottomMarkerView.refreshContent(entry, mIndicesToHighlight[i]);

                /*
                  先测量，再布局
                 */
                myMarkerViewRight.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // Measuring with UNSPECIFIED lets each view size to its text, and layout fixes
                // getWidth and getHeight, which the placement below depends on.
                myMarkerViewRight.layout(0, 0, myMarkerViewRight.getMeasuredWidth(), myMarkerViewRight.getMeasuredHeight());
                mMyBottomMarkerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mMyBottomMarkerView.layout(0, 0, mMyBottomMarkerView.getMeasuredWidth(), mMyBottomMarkerView.getMeasuredHeight());

                // The time label sits at contentBottom, centred on the point, except that it
                // starts at 0 when the point is within half a label width of the left, e.g. width
                // 80 and x 30, or is right-aligned to contentRight when it would cross that edge.
                if (getXAxis().isDrawLabelsEnabled()) {
                    if (pos[0] < mMyBottomMarkerView.getWidth() / 2) {
                        mMyBottomMarkerView.draw(canvas, 0, mViewPortHandler.contentBottom());
                    } else if (pos[0] + mMyBottomMarkerView.getWidth() / 2 > mViewPortHandler.contentRight()) {
                        mMyBottomMarkerView.draw(canvas, mViewPortHandler.contentRight() - mMyBottomMarkerView.getWidth(), mViewPortHandler.contentBottom());
                    } else {
                        mMyBottomMarkerView.draw(canvas, pos[0] - mMyBottomMarkerView.getWidth() / 2, mViewPortHandler.contentBottom());
                    }
                }
                // The value label is drawn starting at contentRight, vertically centred on the
                // point, but pinned to the top when the point is closer than half its height, e.g.
                // height 30 and y 10 gives top 0.
                if (pos[1] < myMarkerViewRight.getHeight() / 2) {
                    myMarkerViewRight.draw(canvas, mViewPortHandler.contentRight(), 0);
                } else {
                    myMarkerViewRight.draw(canvas, mViewPortHandler.contentRight(), pos[1] - myMarkerViewRight.getHeight() / 2);
                }
            }

        }
    }

    /**
     * 画推送线,可以动态管理
     */
    protected void drawPushLine(Canvas canvas) {
        // Without a helper there are no push line values, so nothing is drawn.
        if (minuteHelper == null) return;
        ArrayList<Double> pushLineList = minuteHelper.getPushLine();
        if (pushLineList.size() > 0) {
            for (Double aDouble : pushLineList) {
                float num = aDouble.floatValue();
                // Only the y value is converted for use; the x of 1 is carried through the
                // transform and ignored.
                float[] poss = new float[]{1, num};
                mAxisRendererLeft.getTransformer().pointValuesToPixel(poss);

                // Recolours the renderer's shared highlight paint rather than a separate paint.
                Paint paint = mRenderer.getPaintHighlight();
                paint.setColor(ChartThemeUtil.instance().color_avg_line);
                float x = mViewPortHandler.contentLeft();
                float y = poss[1];
                float x2 = mViewPortHandler.contentRight();
                float y2 = poss[1];
                canvas.drawLine(x, y, x2, y2, paint);

                // A fresh two-decimal label view is inflated for every line on every draw.
                MyRightMarkerView myRightMarkerView = new MyRightMarkerView(mContext, R.layout.push_line_marker_view, DecimalFormatUtils.getDecimalFormat("#0.00"));
                myRightMarkerView.setText(num);
                myRightMarkerView.setTextColor(0, ChartThemeUtil.instance().color_avg_line);
                myRightMarkerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                myRightMarkerView.layout(0, 0, myRightMarkerView.getMeasuredWidth(), myRightMarkerView.getMeasuredHeight());
                // The label is right-aligned inside the content area and centred on the line, but
                // pinned to the top when the line lies between 0 and half the label height, e.g.
                // height 20 and y 6 gives top 0.
                if (poss[1] < myRightMarkerView.getHeight() / 2 && poss[1] >= 0) {
                    myRightMarkerView.draw(canvas, mViewPortHandler.contentRight() - myRightMarkerView.getWidth(), 0);
                } else {
                    myRightMarkerView.draw(canvas, mViewPortHandler.contentRight() - myRightMarkerView.getWidth(), poss[1] - myRightMarkerView.getHeight() / 2);
                }

            }

        }
    }

    /**
     * Without a helper the list is dropped; otherwise drawPushLine reads it on each draw.
     */
    public void setPushLineList(ArrayList<Double> pushLineList) {
        if (minuteHelper != null) {
            minuteHelper.setPushLine(pushLineList);
        }
    }

    /**
     * 刷新对应产品的小数位数
     */
    public void refreshProductDecimalNum(DecimalFormat decimalNum) {
        // Updates both the chart's own format and the right marker's, so setMarker must have been
        // called first.
        mDecimalFormat = decimalNum;
        myMarkerViewRight.setmFormat(decimalNum);

    }

    /**
     * 没有数据的时候需要设置这个
     */
    public void noDataView() {
        // Disables touch and installs an empty LineData, so the chart lays out with no entries and
        // shows the empty no-data text set in init.
        setTouchEnabled(false);

        LineData d = new LineData();
        setData(d);
        notifyDataSetChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The open price line and the edit path are drawn after the base chart, so they appear on
        // top of it.
        if (openPrice && showOpenPrice) {
            drawOpenPrice(canvas);
        }
        drawEditPath(canvas);
    }

    @Override
    protected void calcMinMax() {
        // The parent computes the data extremes first; the branches below then override the axis
        // limits.
        super.calcMinMax();
        // The fixed and extend cases apply the same limits, and a zero extend price at either end
        // falls through to the data-only case. The right axis receives the union of data and
        // extend range, e.g. data 10.2 to 10.8 with extend 10.0 to 11.0 passes 10.0 and 11.0.
        if (needFixed && minExtendPrice != 0 && maxExtendPrice != 0) {
            mAxisRight.setAxisMinValue(minExtendPrice);
            mAxisRight.setAxisMaxValue(maxExtendPrice);
            mAxisLeft.setAxisMinValue(leftMinExtendPercent);
            mAxisLeft.setAxisMaxValue(leftMaxExtendPercent);

            mAxisRight.calculate(Math.min(mData.getYMin(YAxis.AxisDependency.RIGHT), minExtendPrice), Math.max(mData.getYMax(YAxis.AxisDependency.RIGHT), maxExtendPrice));
            mAxisLeft.calculate(leftMinExtendPercent, leftMaxExtendPercent);

        } else if (needExtend && minExtendPrice != 0 && maxExtendPrice != 0) {
            mAxisRight.setAxisMinValue(minExtendPrice);
            mAxisRight.setAxisMaxValue(maxExtendPrice);
            mAxisLeft.setAxisMinValue(leftMinExtendPercent);
            mAxisLeft.setAxisMaxValue(leftMaxExtendPercent);

            mAxisRight.calculate(Math.min(mData.getYMin(YAxis.AxisDependency.RIGHT), minExtendPrice), Math.max(mData.getYMax(YAxis.AxisDependency.RIGHT), maxExtendPrice));
            mAxisLeft.calculate(leftMinExtendPercent, leftMaxExtendPercent);
        } else {
            // Custom limits are cleared so an earlier extend range does not persist once the flags
            // are off.
            mAxisRight.resetAxisMinimum();
            mAxisRight.resetAxisMaximum();
            mAxisLeft.resetAxisMinimum();
            mAxisLeft.resetAxisMaximum();

            // Here the calculation uses only the data extremes, after the custom min/max values
            // have been reset.
            mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
            mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        }


        // avoid a zero x-axis range when there is data
        if (mXAxis.mAxisRange == 0 && mData.getEntryCount() > 0) {
            // A single entry makes the x minimum equal the maximum; a range of 1 keeps the x
            // scaling non-zero.
            mXAxis.mAxisRange = 1;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The path handler sees every event first, and its result does not affect what is
        // returned.
        onTouchPathEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected Transformer getCalculateTransformer() {
        // Calculations go through the right axis transformer, the one paired with the right axis
        // range.
        return mAxisRendererRight.getTransformer();
    }
}
