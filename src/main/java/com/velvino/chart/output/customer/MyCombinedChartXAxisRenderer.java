/*
 * Replaces the library's x-axis labels with two date labels, one at each edge of the chart
 * content. drawLabels converts the left and right content edges to x values and reads the K-line
 * dates at those indices from the chart's minute helper. It passes each date to doDrawText, which
 * parses it, formats it through getCurrentDate and keeps it within the content width.
 * getCurrentDate uses a date-only pattern for daily, weekly and monthly periods and a month, day
 * and time pattern otherwise.
 */
package com.velvino.chart.output.customer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.velvino.chart.output.bean.DataParse;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.Periodicity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyCombinedChartXAxisRenderer extends XAxisRenderer {
    /** default number of axis labels */
    public static final int DEFAULT_SHOW_LABEL_COUNT = 5;

    /** the x-axis object */
    protected XAxis mXAxis;

    private static  String format1 = "MM/dd HH:mm";
    private static  String format2 = "yyyy/MM/dd";
    /**
     * The chart that supplies the viewport edges and the minute helper whose K-line dates become
     * the labels.
     */
    private final MyCombinedChart mChart;

    /**
     * Constructor.
     */
    public MyCombinedChartXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans,MyCombinedChart chart) {
        super(viewPortHandler, xAxis, trans);
        this.mXAxis = xAxis;
        mChart =chart;
    }
    @Override
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {

        // Any exception while reading data or drawing is printed and swallowed, so a date that
        // fails to parse leaves the axis only partly labeled for this frame.
        try {
            // 确定要显示的标签，只显示二个
            float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
            float[] position = new float[4];
            position[0] = 0F;
            position[1] = 0F;
            position[2] = 0F;
            position[3] = 0F;
            float l = mChart.getViewPortHandler().contentLeft();
            float r = mChart.getViewPortHandler().contentRight();

            position[0] = l;
            position[2] = r;
            // Only indices 0 and 2 are set, so the array holds two x,y pairs; after the
            // conversion, position[0] and position[2] are the x values at the left and right
            // edges.
            mTrans.pixelsToValue(position);
            String left ="";
            String right ="";

            DataParse dataParse = mChart.getMinuteHelper();
            if(dataParse!=null&&mChart.getMinuteHelper().getKLineDatas()!=null&&mChart.getMinuteHelper().getKLineDatas().size()>0) {
               int ll = 0;
                // The left index is the truncated left x plus one, and it stays 0 when x is
                // negative; for example, 3.7 gives 4 and -0.5 gives 0.
                if(!(position[0] + 1 < 1)) {
                    ll = (int) position[0]+1;
                }
                // The right index is the truncated right x, so 49.9 gives 49. An index past the
                // end of the list leaves the string empty, and doDrawText then shows the current
                // time.
                int rr = (int) position[2];
                    if (mChart.getMinuteHelper().getKLineDatas().size()>ll){
                        left = mChart.getMinuteHelper().getKLineDatas().get(ll).date;
                    }
                    if (mChart.getMinuteHelper().getKLineDatas().size()>rr){
                        right = mChart.getMinuteHelper().getKLineDatas().get(rr).date;
                }
            }

            // The paint is set up again on every call, so a change to night mode shows on the next
            // draw.
            mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(10));
            if(ChartConfig.instance().isNightOn()){
                mAxisLabelPaint.setColor(Color.parseColor("#ffffff"));
            }else{
                mAxisLabelPaint.setColor(Color.parseColor("#000000"));
            }

            mAxisLabelPaint.setStrokeWidth(1);
            mAxisLabelPaint.setStyle(Paint.Style.FILL);

            // Each label starts at its content edge and is then moved so that, with x taken as the
            // text centre, the whole text fits inside.
            doDrawText(c,  pos,l,left);
            doDrawText(c,  pos,r,right);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor,
                             float angleDegrees) {

        // Delegates to the library utility, which applies the anchor and the rotation angle.
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
    private void doDrawText(Canvas c,  float pos, float r,String current) {
        Date da = null;
        // A null or empty string leaves da null, and getCurrentDate then formats the current time.
        if (current!=null&& !current.isEmpty()) {
            da = new Date(current);
        }else{
            da = null;
        }
        current = getCurrentDate(da);
        float widthC =  Utils.calcTextWidth(mAxisLabelPaint, current)/2;
        // keep the text inside the content area
        if((r+widthC)> mChart.getViewPortHandler().contentRight()){
            r= mChart.getViewPortHandler().contentRight()-widthC;
        }
        else if((r-widthC)<mChart.getViewPortHandler().contentLeft()){
            r= mChart.getViewPortHandler().contentLeft()+widthC;
        }
        // The baseline is pos plus the text height, which places the label below the axis
        // position.
        c.drawText(current, r, pos + Utils.calcTextHeight(mAxisLabelPaint, current), mAxisLabelPaint);
    }

    public static String getCurrentDate(Date date) {
        if (date == null)
            date = new Date();
        String mDateTimeString = null;
        try {
            Periodicity periodicity = ChartConfig.instance().getChartPeriodicity();
            SimpleDateFormat simpleDateFormat ;
            // Periods D01, W01 and MON01 show only year, month and day; every other period shows
            // month, day, hour and minute.
            if(periodicity== Periodicity.D01||periodicity==Periodicity.W01||periodicity==Periodicity.MON01){
                simpleDateFormat = new SimpleDateFormat(format2);
            }else
                simpleDateFormat = new SimpleDateFormat(format1);
            // If a null-pointer or illegal-argument exception is caught here, the method returns
            // null.
            mDateTimeString = simpleDateFormat.format(date);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return mDateTimeString;
    }


}
