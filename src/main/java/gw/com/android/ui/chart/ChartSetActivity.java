/*
 * Loads the parameters of the formula named by the "mCurFormularName" extra from AppTerminal into
 * mContent and draws one row per parameter with its name and value. Save writes each row's value
 * back into the matching parameter in list order, stores MA line visibility in GTConfig, saves the
 * content asynchronously and closes. Reset asks AppTerminal for the defaults and redraws.
 */
package gw.com.android.ui.chart;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTFormularParam;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.utils.IndicatorUtil;

import www.com.library.util.DoubleConverter;
import www.com.library.view.BtnClickListener;

/**
 * 指标参数设置：列出公式 mCurFormularName 的参数，可改值后保存，或恢复默认值。
 * For MA each parameter row also switches its line on the main chart.
 */
public class ChartSetActivity extends BaseActivity {
    private String mFormularName;
    private GTTFormularContent mContent = new GTTFormularContent();
    private LinearLayout mParamLayout;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_chart_set;
    }

    @Override
    protected void setActivityParam() {
        super.setActivityParam();
        Intent intent = getIntent();
        mFormularName = intent.getStringExtra("mCurFormularName");
    }

    @Override
    protected void initLayoutView() {
        mParamLayout = findViewById(R.id.layout_formular_params);
        // The layout must hold common_title_bar: the base binder binds it as optional, and it is
        // used here without a check.
        mTitleBar.setAppTitle(mFormularName);
        mTitleBar.setLeftResource(R.string.chart_category_main_chart);
        mTitleBar.setBtnClickListener(new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                if (viewID == R.id.title_left_btn) {
                    finish();
                }
            }
        });
        findViewById(R.id.btn_formular_save).setOnClickListener(this);
        findViewById(R.id.btn_formular_reset).setOnClickListener(this);
    }

    @Override
    protected void initViewData() {
        mContent = new GTTFormularContent();
        AppTerminal.instance().getFormularContent(mFormularName, mContent, 0);
        mContent.setParamNum();
        showParams();
    }

    private void showParams() {
        mParamLayout.removeAllViews();
        // For other formulas the checkbox is hidden and shown checked, and save never reads it.
        boolean isMa = IndicatorUtil.IND_MA.equals(mFormularName);
        for (GTTFormularParam param : mContent.mParamList) {
            View row = getLayoutInflater().inflate(R.layout.item_chart_set_param, mParamLayout, false);
            ((TextView) row.findViewById(R.id.tv_param_name)).setText(param.mName);
            EditText value = row.findViewById(R.id.et_param_value);
            value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            value.setText(DoubleConverter.toZeroOr2Decimal(param.mDefaultVal));
            CheckBox show = row.findViewById(R.id.cb_param_show);
            show.setVisibility(isMa ? View.VISIBLE : View.GONE);
            // MA rows read visibility from GTConfig, which only save writes, so reset leaves the
            // line switches as last saved.
            show.setChecked(!isMa || GTConfig.instance().isShowSpecificIndicatorLine(IndicatorUtil.IND_MA, param.mName));
            mParamLayout.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_formular_reset) {
            // Reset passes mContent to AppTerminal for the defaults, then showParams redraws every
            // row from mContent, dropping unsaved edits.
            AppTerminal.instance().setFormularDefalut(mFormularName, mContent, 0);
            showParams();
            return;
        }
        if (v.getId() != R.id.btn_formular_save) {
            // Clicks on other views fall through to BaseActivity's empty handler.
            super.onClick(v);
            return;
        }
        boolean isMa = IndicatorUtil.IND_MA.equals(mFormularName);
        // Row i matches parameter i because showParams adds rows in list order; bounding by both
        // counts keeps a mismatch from indexing past either.
        for (int i = 0; i < mParamLayout.getChildCount() && i < mContent.mParamList.size(); i++) {
            View row = mParamLayout.getChildAt(i);
            GTTFormularParam param = mContent.mParamList.get(i);
            String text = ((EditText) row.findViewById(R.id.et_param_value)).getText().toString().trim();
            // An empty or zero value keeps the old one: a period of 0 has no meaning.
            double value = DoubleConverter.toDoubleData(text);
            // Example: "0" or "-3" leaves mDefaultVal unchanged, while "7.5" replaces it.
            if (value > 0) {
                param.mDefaultVal = value;
            }
            if (isMa) {
                GTConfig.instance().setShowSpecificIndicatorLine(IndicatorUtil.IND_MA, param.mName,
                        ((CheckBox) row.findViewById(R.id.cb_param_show)).isChecked());
            }
        }
        // Changes are applied to mContent before the asynchronous save, and the screen closes
        // without waiting for it.
        AppTerminal.instance().asyncSaveFormularContent(mContent, 0);
        finish();
    }
}
