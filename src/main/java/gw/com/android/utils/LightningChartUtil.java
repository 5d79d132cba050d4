/*
 * Feeds a live buy/sell price pair into a MyLightningLineChart as two smoothed lines. Each
 * updateLightningCharts call styles the chart, parses both prices, and appends each price to its
 * own history list. It then redraws the chart from a 20-point window of each history. The two
 * LinkedList histories live in a process-wide singleton, so every chart updated through it shares
 * the same points until clear() empties them. Only the Context from the first getInstance call is
 * kept, and it is used to load the fill drawable.
 */
package gw.com.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CustomLineDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.velvino.chart.output.customer.MyLightningLineChart;
import com.velvino.chart.output.utils.ChartThemeUtil;

import fx.com.android.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import www.com.library.app.Logger;

/**
 * 闪电图，折线图工具类
 */
public class LightningChartUtil {
    private static final String TAG = "LightningChartUtil";
    private Context mContext;

    /**
     * Number of points each line shows: a shorter history is padded up to this count and a longer
     * one is cut to its newest points.
     */
    private int POINT_SUM = 20;
    /**
     * Price history in arrival order; each entry's x equals its index, so x runs 0, 1, 2 … from
     * the last clear.
     */
    private LinkedList<Entry> mBuyValues = new LinkedList<>();
    private LinkedList<Entry> mSellValues = new LinkedList<>();

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile LightningChartUtil mInstance = null;

    /**
     * 构造函数
     *
     * @param mContext
     */
    private LightningChartUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取实例
     *
     * @param mContext
     * @return
     */
    public static LightningChartUtil getInstance(Context mContext) {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one. Later calls ignore their
        // Context argument.
        if (mInstance == null) {
            synchronized (LightningChartUtil.class) {
                if (mInstance == null) {
                    mInstance = new LightningChartUtil(mContext);
                }
            }
        }
        return mInstance;
    }

    /**
     * 更新折线图
     *
     * @param chart
     * @param buyPrice
     * @param sellPrice
     */
    public void updateLightningCharts(MyLightningLineChart chart, String buyPrice, String sellPrice) {
        // 初始化折线图
        initLineChart(chart);
        // 设置图表数据
        setData(chart, buyPrice, sellPrice);

        if (chart != null) {
            chart.setLightningPrice(buyPrice, sellPrice);
        }
    }

    /**
     * 清空list数据
     */
    public void clear() {
        Logger.e(TAG, "clear!!!");
        // Emptying both lists resets the x numbering, so the next price is plotted at x 0 again.
        if (mSellValues != null) {
            mSellValues.clear();
        }
        if (mBuyValues != null) {
            mBuyValues.clear();
        }
    }

    /**
     * 初始化折线图
     *
     * @param mChart
     */
    private void initLineChart(MyLightningLineChart mChart) {
        // 背景色和网格
        mChart.setDrawGridBackground(false);

        // 设置高亮的最大距离
        mChart.setMaxHighlightDistance(300f);

        // 隐藏描述
        mChart.getDescription().setEnabled(false);

        // 禁用所有手势交互，触摸此图表时，禁用全部默认值：true
        mChart.setTouchEnabled(false);

        // 启用/禁用拖动，默认：true
        mChart.setDragEnabled(true);
        // 启用/禁用X/Y上的缩放，默认：True
        mChart.setScaleEnabled(true);
        // 禁用双指同时缩放X/Y轴
        mChart.setPinchZoom(false);

        // The legend, the x axis and the left axis are hidden; only the right y axis stays visible
        // as the price scale.
        mChart.getLegend().setEnabled(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(false);
        mChart.getAxisLeft().setEnabled(false);

        // 右侧y轴
        YAxis rightAxis = mChart.getAxisRight();

        // Passing true forces exactly six evenly spaced labels between the axis minimum and
        // maximum instead of rounded steps.
        rightAxis.setLabelCount(6, true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
    }

    /**
     * 设置数据
     *
     * @param mChart
     * @param buyPrice
     * @param sellPrice
     */
    private void setData(final MyLightningLineChart mChart, String buyPrice, String sellPrice) {
        // Any failure, including a price string that is null or not a number, is caught and
        // printed, and the chart keeps its existing data.
        try {
            // Both prices are parsed before either history is touched, so a malformed sell price
            // aborts without recording a lone buy point.
            float buy = Float.parseFloat(buyPrice);
            float sell = Float.parseFloat(sellPrice);

            List<Entry> buyEntries = buildBuyList(buy);
            List<Entry> sellEntries = buildSellList(sell);

            // 创建一个数据集,并给它一个类型
            CustomLineDataSet buySet = new CustomLineDataSet(buyEntries, "Buy Price");
            CustomLineDataSet sellSet = new CustomLineDataSet(sellEntries, "Sell Price");

            // CUBIC_BEZIER draws a smoothed curve through the points instead of straight segments.
            buySet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            sellSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            // Fill is switched off here, so the fill drawable, colour, alpha and formatter set
            // below only show if filling is enabled.
            buySet.setDrawFilled(false);
            sellSet.setDrawFilled(false);
			
			// 不显示坐标点的小圆点
			buySet.setDrawCircles(false);
            sellSet.setDrawCircles(false);
			
			// 设置拆线宽度
            buySet.setLineWidth(1f);
            sellSet.setLineWidth(1f);
			
			// 设置圆的半径
            buySet.setCircleRadius(4f);
            sellSet.setCircleRadius(4f);
			
			// 设置圆的颜色
            buySet.setCircleColor(Color.WHITE);
            sellSet.setCircleColor(Color.WHITE);
			
			// 设置折线颜色
            buySet.setColor(ChartThemeUtil.instance().color_chart_rise);
            sellSet.setColor(ChartThemeUtil.instance().color_chart_fall);
            //设置定位线的颜色
            buySet.setHighLightColor(ChartThemeUtil.instance().color_time_line);
            sellSet.setHighLightColor(ChartThemeUtil.instance().color_time_line);

            // 区域填充色
            if (Build.VERSION.SDK_INT >= 18) {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_fillchart_drawable);
                buySet.setFillDrawable(drawable);
                sellSet.setFillDrawable(drawable);
            } else {
                buySet.setFillColor(ChartThemeUtil.instance().color_time_shadow);
                sellSet.setFillColor(ChartThemeUtil.instance().color_time_shadow);
            }
            buySet.setFillAlpha(60);
            sellSet.setFillAlpha(60);

            //设置选中点 水平线的 是否显示
            buySet.setDrawHorizontalHighlightIndicator(false);
            sellSet.setDrawHorizontalHighlightIndicator(false);

            // Only the buy line gets this formatter, which places the baseline of its fill at the
            // left axis minimum.
            buySet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return mChart.getAxisLeft().getAxisMinimum();
                }
            });


            // Buy is added before sell, so buy is data set index 0 and sell is index 1.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            //数据集添加进集合
            dataSets.add(buySet);
            dataSets.add(sellSet);

            //创建一个数据集的数据对象
            LineData data = new LineData(dataSets);

            //设置所有数据集全局共享
            data.setValueTextSize(9f);
            data.setDrawValues(false);
            //显示折线
            mChart.setData(data);
            //刷新
            mChart.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理构造买线的数据
     *
     * @param buyPrice
     */
    private List<Entry> buildBuyList(float buyPrice) {
        if (mBuyValues == null) {
            mBuyValues = new LinkedList<>();
        }
        // x is the list size before the add, which gives consecutive x values starting at 0.
        Entry entry = new Entry(mBuyValues.size(), buyPrice);
        mBuyValues.add(entry);

        int len = mBuyValues.size();

        List<Entry> list = new ArrayList<>();
        Logger.e(TAG, "buildBuyList len=" + len + "  buyPrice=" + buyPrice);

        // Short history: copy every point, then repeat the latest price at the following x values
        // until there are POINT_SUM points. With 3 prices, x 0–2 are real and x 3–19 all hold the
        // third price, so the line runs flat to the right edge.
        if (len < POINT_SUM) {
            list.addAll(mBuyValues);
            int size = list.size();

            Entry lastPoint = mBuyValues.getLast();
            int index = (int) lastPoint.getX();
            for (int i = 0; i < POINT_SUM - size; i++) {
                list.add(new Entry(++index, lastPoint.getY()));
            }
        } else {
            // Full history: take the newest POINT_SUM entries; with 25 prices that is indexes 5 to
            // 24. The linked list itself keeps every price until clear().
            list.addAll(mBuyValues.subList(len - POINT_SUM, len));
            Logger.e(TAG, "截取最近的POINT_SUM个数据 start=" + (len - POINT_SUM) + "  end=" + (len - 1));
        }

        return list;
    }

    /**
     * 构造sell集合数据
     *
     * @param sellPrice
     */
    private List<Entry> buildSellList(float sellPrice) {
        if (mSellValues == null) {
            mSellValues = new LinkedList<>();
        }
        // Same windowing as buildBuyList, applied to the sell history, which is counted separately
        // from the buy history.
        Entry entry = new Entry(mSellValues.size(), sellPrice);
        mSellValues.add(entry);

        int len = mSellValues.size();

        List<Entry> list = new ArrayList<>();
        Logger.e(TAG, "buildSellList len=" + len + "  sellPrice=" + sellPrice);

        if (len < POINT_SUM) {
            list.addAll(mSellValues);
            int size = list.size();

            Entry lastPoint = mSellValues.getLast();
            int index = (int) lastPoint.getX();
            for (int i = 0; i < POINT_SUM - size; i++) {
                list.add(new Entry(++index, lastPoint.getY()));
            }
        } else {
            list.addAll(mSellValues.subList(len - POINT_SUM, len));
            Logger.e(TAG, "截取最近的POINT_SUM个数据 start=" + (len - POINT_SUM) + "  end=" + (len - 1));
        }

        return list;
    }
}
