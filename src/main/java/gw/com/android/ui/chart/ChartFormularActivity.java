/*
 * Shows a list of chart indicator names with a check mark on the current one. The main indicators
 * are always listed, and the secondary ones are added when the intent asks for more than the main
 * index. Tapping a row saves that name as the main K-line type, rebuilds the list and moves the
 * check mark. Tapping the row's child button opens the chart settings screen for that name.
 */
package gw.com.android.ui.chart;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTFormularContent;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;

import java.util.ArrayList;

import www.com.library.app.Logger;
import www.com.library.view.BtnClickListener;
import www.com.library.view.RecycleViewDivider;

public class ChartFormularActivity extends BaseActivity {

    RecyclerView recyclerView;

    private ChartFormularAdapter adapter;
    private ArrayList<String> mFormularNameList = new ArrayList<String>();
    /**
     * Replaced in setActivityParam by the "mCurFormularName" extra before any list is built.
     */
    private String formularName="BBI";
    private GTTFormularContent mFormularContent;

    private ChartTypeData mChartTypeData;// 指标类型数据

    private int uiCode;
    private boolean isScreenPort;
    /**
     * Index of formularName in mFormularNameList; it keeps its previous value when the name is not
     * found.
     */
    private int mCurPositon=0;
    private boolean isOnlySetMainIndex;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_chart_formular;
    }

    @Override
    protected void setActivityParam() {
        super.setActivityParam();
        Intent intent = getIntent();
        formularName = intent.getStringExtra("mCurFormularName");
        uiCode = intent.getIntExtra("uiCode", 0);
        isScreenPort = intent.getBooleanExtra("isScreenPort", true);
        isOnlySetMainIndex = intent.getBooleanExtra("isOnlySetMainIndex", true);
    }

    @Override
    protected void initLayoutView() {
        mTitleBar.setAppTitle(R.string.chart_category_main_chart);
        mTitleBar.setLeftResource(R.string.chart_category_main_chart);
        mTitleBar.setBtnClickListener(new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                if (viewID == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initViewData() {
        mChartTypeData = ChartTypeData.instance();
        // Must run before the adapter is built, so the list is filled and mCurPositon is set. The
        // adapter holds this same list, so later clear-and-refill calls show up in it.
        getIndexListData();
        adapter = new ChartFormularAdapter(mCurPositon,R.layout.item_chart_formular, mFormularNameList);
        // Fires for the iv_item_formular_right2 view that the adapter registers as a child-click
        // target.
        adapter.setOnItemChildClickListener((adapter, view, i)-> {
            ActivityManager.showChartSetActivity(ChartFormularActivity.this,
                    mFormularNameList.get(i), isScreenPort, true);
        });
        adapter.setOnItemClickListener((adapter, view, i) -> {

            // The choice is saved and read back, and the list and position are recomputed; every
            // row is then rebound so the old and new check marks both update.
            ChartConfig.instance().setMainKType(mFormularNameList.get(i));
            ChartConfig.instance().saveMainKType();
            formularName= ChartConfig.instance().getMainKType();
            getIndexListData();
            this.adapter.setmCurrentPosition(mCurPositon);
            this.adapter.notifyItemRangeChanged( 0, mFormularNameList.size());

        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, RecyclerView.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取指标名字列表
     */
    private void getIndexListData() {
        // Stack frame 2 is this method's caller, so the log records who asked for the list.
        Logger.i("ChartLibraryLogInfo", "getIndexListData():" + Thread.currentThread().getStackTrace()[2].getMethodName());
        mFormularNameList.clear();
        String[] mainIndicator = mChartTypeData.getChartSupIndicator();
        for (int i = 0; i < mainIndicator.length; ++i) {
            mFormularNameList.add(mainIndicator[i]);
        }
        // Main names come first, then secondary ones; e.g. 3 main and 4 secondary names give
        // indexes 0–2 and 3–6.
        if (!isOnlySetMainIndex) {
            String[] childIndicator = mChartTypeData.getChartInfIndicator();
            for (int i = 0; i < childIndicator.length; ++i) {
                mFormularNameList.add(childIndicator[i]);
            }
        }
        //获得形态和参数
        int length = mFormularNameList.size();
        // The first matching name wins; its formula content is loaded through AppTerminal and its
        // parameter count set, and the loop then stops.
        for (int i = 0; i < length; ++i) {
            if (formularName.equals(mFormularNameList.get(i))) {
                mCurPositon = i;
                mFormularContent = new GTTFormularContent();
                AppTerminal.instance().getFormularContent(formularName, mFormularContent, 0);
                mFormularContent.setParamNum();
                break;
            }
        }
    }

}
