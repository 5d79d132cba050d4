/*
 * Builds and draws the small per-row price line charts of a quote list. requestTimeChartData asks
 * the terminal, on a pool thread, for line data for every product in a list. When the reply text
 * arrives, dealQuoteTimeChartData parses it on a pool thread and posts a merge to the handler that
 * copies each reply row's "Data" string onto the product rows with the same "CodeId".
 * updateListTimeCharts later turns one row's "Data" JSON into chart entries and sets them as a
 * single line on a row's chart. One shared instance holds the Context used for the background
 * colour and a Handler bound to the looper of the thread that first called getInstance.
 */
package gw.com.android.ui.quote;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CopyLineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.velvino.chart.output.utils.ChartThemeUtil;

import fx.com.android.R;

import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.utils.DateUtil;
import gw.com.android.utils.ThreadPool;

import java.util.ArrayList;

import org.json.JSONArray;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.JsonUtil;

public class QuoteListTimeChartUtil {
    private static final String TAG = "QuoteListTimeChartUtil";
    private Context mContext;
    private Handler mHandler = new Handler();

    /**
     * Volatile, so a thread that sees the field non-null also sees the fully built instance under
     * the double-checked locking below.
     */
    private static volatile QuoteListTimeChartUtil mInstance = null;

    private QuoteListTimeChartUtil(Context context) {
        this.mContext = context;
    }

    /**
     * 获取单例对象
     */
    public static QuoteListTimeChartUtil getInstance(Context context) {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // racing threads from each building one. Only the first caller's context is kept; later
        // callers' contexts are ignored.
        if (mInstance == null) {
            synchronized (QuoteListTimeChartUtil.class) {
                if (mInstance == null) {
                    mInstance = new QuoteListTimeChartUtil(context);
                }
            }
        }
        return mInstance;
    }

    public void requestTimeChartData(final DataItemResult productList) {
        // The request is sent from a pool thread and nothing is returned; the reply comes back as
        // text that dealQuoteTimeChartData parses.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONArray codeIds = null;
                try {
                    codeIds = DataManager.getProductIdList(productList);
                    // A null or empty id list sends no request at all.
                    if (codeIds == null || codeIds.length() == 0) {
                        return;
                    }

                    int productCount = codeIds.length();
                    // The count always equals the length of codeIds, and each call adds a fresh
                    // random number from 1 to 100000 drawn by DateUtil.genRandomNum.
                    AppTerminal.instance().queryMutiKLineData(
                            productCount, 256, 240, codeIds, DateUtil.genRandomNum(1, 100000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void dealQuoteTimeChartData(final DataItemResult productList,
                                       final String timeChartData,
                                       final boolean visible,
                                       final RecyclerView.Adapter curAdapter) {

        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DataItemResult parsed = null;
                    // An empty string or an empty JSON array leaves parsed null, so only the
                    // notify step below runs. Malformed JSON throws and is caught at the outer
                    // level.
                    if (!TextUtils.isEmpty(timeChartData)) {
                        JSONArray jsonArray = new JSONArray(timeChartData);
                        if (jsonArray.length() > 0) {
                            parsed = new DataItemResult();
                            JsonUtil.toDataItemResultOnce(parsed, jsonArray);
                        }
                    }
                    // A final copy, so the posted Runnable can capture the parse result.
                    final DataItemResult result = parsed;
                    // Rows are merged on the handler's thread, where the adapter reads them.
                    // The notify is posted even when the payload was empty, but not if parsing
                    // threw. When not visible, the merged data stays in productList until the next
                    // notify.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (result != null && result.getDataList().size() > 0) {
                                    // Each reply row is matched against every product row, so all
                                    // product rows sharing a CodeId get the same Data, and if the
                                    // reply repeats a CodeId the later row wins. For example,
                                    // reply rows for CodeId 5 and 9 against products 5, 7 and 9
                                    // update the rows for 5 and 9 and leave row 7 unchanged.
                                    for (DataItemDetail item : result.getDataList()) {
                                        int codeId = item.getInt("CodeId");
                                        String dataStr = item.getString("Data");
                                        for (int i = 0; i < productList.getDataList().size(); i++) {
                                            DataItemDetail productData = productList.getItem(i);
                                            if (productData.getInt("CodeId") == codeId) {
                                                productData.setStringValue("Data", dataStr);
                                            }
                                        }
                                    }
                                }
                                if (visible) {
                                    curAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Restyles the chart and rebuilds its data on every call, so a recycled chart view never keeps
     * a previous row's line.
     */
    public void updateListTimeCharts(CopyLineChart mListChart, DataItemDetail dataItemDetail, int colors) {
        initLineChart(mListChart);
        setData(mListChart, dataItemDetail, colors);
    }

    /**
     * With the axes, legend and description turned off and zero viewport offsets, the line fills
     * the whole view. Touch is disabled, so the chart never reacts to gestures.
     */
    private void initLineChart(CopyLineChart mListChart) {
        mListChart.setViewPortOffsets(0, 0, 0, 0);
        mListChart.getLegend().setTextColor(R.color.color_gray_text);
        mListChart.getDescription().setEnabled(false);
        mListChart.setTouchEnabled(false);
        mListChart.setDragEnabled(true);
        mListChart.setScaleEnabled(true);
        mListChart.setPinchZoom(false);
        mListChart.setDrawGridBackground(false);
        mListChart.setMaxHighlightDistance(300);
        mListChart.getXAxis().setEnabled(false);
        mListChart.getAxisLeft().setEnabled(false);
        mListChart.getAxisRight().setEnabled(false);
        mListChart.getLegend().setEnabled(false);
        mListChart.setBackgroundColor(mContext.getResources().getColor(R.color.color_e));

    }

    private void setData(final CopyLineChart mListChart, DataItemDetail dataItemDetail, int colors) {
        try {
            // Each element's "CurPrice" becomes an entry whose x is its position in the array, so
            // [{"CurPrice":1.2},{"CurPrice":1.3}] gives (0,1.2) and (1,1.3). An empty or missing
            // Data string still sets an empty data set, while invalid JSON is caught and leaves
            // the chart's old data in place.
            ArrayList<Entry> values = new ArrayList<>();
            String data = dataItemDetail.getString("Data");
            if (!TextUtils.isEmpty(data)) {
                DataItemResult productList = new DataItemResult();
                JSONArray jsonArray = new JSONArray(data);
                JsonUtil.toDataItemResult(productList, jsonArray);
                if (productList.getDataList().size() > 0) {
                    for (int i = 0; i < productList.getDataList().size(); i++) {
                        DataItemDetail item = productList.getItem(i);
                        float val = item.getFloat("CurPrice");
                        values.add(new Entry(i, val));
                    }

                }

            }
            LineDataSet set1;
            set1 = new LineDataSet(values, "DataSet 1");
            // Cubic Bezier mode smooths the line between the price points, and with circles off
            // only the line itself is drawn.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawFilled(false);
            set1.setDrawCircles(false);
            set1.setLineWidth(1.0f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.WHITE);
            set1.setColor(colors);
            set1.setHighLightColor(ChartThemeUtil.instance().color_time_line);
            set1.setFillAlpha(60);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // Any fill is anchored at the left axis minimum, which is read from the chart
                    // each time the fill is computed.
                    return mListChart.getAxisLeft().getAxisMinimum();
                }
            });

            LineData data1 = new LineData(set1);
            data1.setValueTextSize(9f);
            data1.setDrawValues(false);
            mListChart.setData(data1);
            // Triggers a redraw
            mListChart.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
