/*
 * Shows and edits the chart display settings: the renderer type, the up/down colour scheme, three
 * price-line toggles, night mode, and clearing saved drawings for one product and period. The
 * settings live in the shared singletons ChartConfig, GTConfig and ColorThemeUtil. A tap persists
 * the new value, redraws that row's icon and often posts an RxBus event so other chart screens can
 * follow. Intent extras are read before super.onCreate, initLayoutView binds the views and sets
 * the toggle icons, and initViewData marks the selected renderer and colour rows. The title bar's
 * right button resets six settings to fixed defaults using the same persist, icon and post steps.
 */
package gw.com.android.ui.chart;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.velvino.android.rxbus.RxBus;
import com.velvino.chart.output.customer.editable.PathGeneratorUtils;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartRendererFactory;
import com.velvino.chart.output.utils.Periodicity;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.ui.BaseActivity;
import gw.com.android.utils.ColorThemeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import www.com.library.view.BtnClickListener;

public class ChartSetFullScreenActivity extends BaseActivity {
    private static String TAG = ChartSetFullScreenActivity.class.getSimpleName();
    private boolean isNight;
    /**
     * Decides the requested orientation in setScreenOrien. It is false when the extra is absent,
     * which gives landscape.
     */
    private boolean isScreenPort;
    /**
     * Identifies the product whose drawings can be cleared. A value of 0, which is what an absent
     * extra gives, disables clearing.
     */
    private int mUiCode;
    /**
     * Taken from the global ChartConfig at creation rather than from the intent, so it is the
     * period in effect when the screen opened.
     */
    private Periodicity mPeriodicity;
    /**
     * Assigned by the view binder during ButterKnife.bind and nulled by its unbind. These fields
     * are package-private so the binder can write them.
     */
    SuperTextView stvTv1;
    SuperTextView stvTv2;
    SuperTextView stvTv3;
    SuperTextView stvRedup;
    SuperTextView stvGreenup;
    SuperTextView stvOpenPrice;
    SuperTextView stvNewPrice;
    SuperTextView stvHighLowPrice;
    SuperTextView stvNight;
    SuperTextView stvMappingData;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_chart_set_fullscreen;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields are set before super.onCreate, so any callback made during it, such as
        // setScreenOrien reading isScreenPort, already sees them.
        if (getIntent() != null) {
            isScreenPort = getIntent().getBooleanExtra("isScreenPort", false);
            mUiCode = getIntent().getIntExtra("mUiCode", 0);
            mPeriodicity = ChartConfig.instance().getChartPeriodicity();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayoutView() {
        // This must run before any stv field is touched below, because the fields stay null until
        // binding.
        ButterKnife.bind(this);
        mTitleBar.setAppTitle(getString(R.string.chart_set_title));
        mTitleBar.setLeftResource(R.string.btn_back);
        mTitleBar.setLeftButtonVisible(true);
        mTitleBar.setRightText(R.string.chart_reset_default);
        mTitleBar.setBtnClickListener(new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                // Reset writes each default, updates its icon and posts the same RxBus event a
                // manual toggle would, so listeners see the reset as ordinary changes.
                if (viewID == R.id.title_right_text) {
                    //1. 恢复默认K线
                    ChartConfig.instance().setChartRendererType(ChartRendererFactory.ChartRendererType.getType(0));
                    ChartConfig.instance().saveChartRendererType();
                    changeType();
                    //2. 恢复默认颜色
                    ColorThemeUtil.instance().DefaultColorTheme();
                    GTConfig.instance().savePrefColorConfig("greenRed");
                    changeColor();
                    //3. 关闭开盘价
                    GTConfig.instance().setBooleanValue("keepCurrentKlineOpenShow", false);
                    stvOpenPrice.setRightIcon(R.mipmap.a_toggle_off);
                    RxBus.getInstance().post("REPLY_FULL_SETTING_PRICE_OPEN", false);
                    //4. 打开实时价时分线。
                    GTConfig.instance().setBooleanValue("keepcurrentklineshow", true);
                    stvNewPrice.setRightIcon(R.mipmap.a_toggle_on);
                    RxBus.getInstance().post("REPLY_FULL_SETTING_PRICE_NOW", true);
                    //5.关闭最大最小价格
                    GTConfig.instance().setBooleanValue("keepmaxminpriceshow", false);
                    stvHighLowPrice.setRightIcon(R.mipmap.a_toggle_off);
                    RxBus.getInstance().post("REPLY_FULL_SETTING_PRICE_HIGH_LOW", false);

                    //6. 夜间模式
                    ChartConfig.instance().saveIsNightOn(false);
                    stvNight.setRightIcon(R.mipmap.a_toggle_off);
                    RxBus.getInstance().post("REPLY_FULL_SETTING_NIGHT", false);
                } else if (viewID == R.id.title_left_btn) {
                    finish();
                }
            }
        });
        //初始化开盘价
        if (GTConfig.instance().getBooleanValue("keepCurrentKlineOpenShow", false)) {
            stvOpenPrice.setRightIcon(R.mipmap.a_toggle_on);
        } else {
            stvOpenPrice.setRightIcon(R.mipmap.a_toggle_off);
        }
        //初始化实时价格
        if (GTConfig.instance().getBooleanValue("keepcurrentklineshow", true)) {
            stvNewPrice.setRightIcon(R.mipmap.a_toggle_on);
        } else {
            stvNewPrice.setRightIcon(R.mipmap.a_toggle_off);
        }
        //初始化最大最小价格
        if (GTConfig.instance().getBooleanValue("keepmaxminpriceshow", true)) {
            stvHighLowPrice.setRightIcon(R.mipmap.a_toggle_on);
        } else {
            stvHighLowPrice.setRightIcon(R.mipmap.a_toggle_off);
        }
        //初始化夜间模式
        if (ChartConfig.instance().isNightOn()) {
            stvNight.setRightIcon(R.mipmap.a_toggle_on);
        } else {
            stvNight.setRightIcon(R.mipmap.a_toggle_off);
        }
    }
    @Override
    protected void initViewData() {
        // Marks the chosen renderer and colour rows from the stored settings. Both helpers need
        // the fields already bound.
        changeType();
        changeColor();
    }

    @Override
    public void onClick(View v) {
        boolean switchChecked;
        String key;
        // The binder routes all ten rows here, and an id matching no case does nothing.
        switch (v.getId()) {
            case R.id.super_cb_tv:
                // The three renderer rows select types 0, 1 and 2. Each sets the type, persists
                // it, then redraws the icons from the stored value.
                ChartConfig.instance().setChartRendererType(ChartRendererFactory.ChartRendererType.getType(0));
                ChartConfig.instance().saveChartRendererType();
                changeType();
                break;
            case R.id.super_cb_tv2:
                ChartConfig.instance().setChartRendererType(ChartRendererFactory.ChartRendererType.getType(1));
                ChartConfig.instance().saveChartRendererType();
                changeType();
                break;
            case R.id.super_cb_tv3:
                ChartConfig.instance().setChartRendererType(ChartRendererFactory.ChartRendererType.getType(2));
                ChartConfig.instance().saveChartRendererType();
                changeType();
                break;
            case R.id.super_switch_redup:
                // The red-up row stores "redGreen", and changeColor treats any value other than
                // "greenRed" as red-up.
                ColorThemeUtil.instance().changeColorTheme();
                GTConfig.instance().savePrefColorConfig("redGreen");
                changeColor();
                RxBus.getInstance().post("REPLY_FULL_SETTING_NIGHT", GTConfig.instance().getBooleanValue("keepcurrentklineshow", true));
                break;
            case R.id.super_switch_greenup:
                ColorThemeUtil.instance().DefaultColorTheme();
                GTConfig.instance().savePrefColorConfig("greenRed");
                changeColor();
                RxBus.getInstance().post("REPLY_FULL_SETTING_NIGHT", GTConfig.instance().getBooleanValue("keepcurrentklineshow", true));
                break;
            case R.id.super_cb_open_price:
                key = "keepCurrentKlineOpenShow";
                // Each toggle inverts the stored value, using the key's default when it is unset.
                // For example, if keepCurrentKlineOpenShow was never written, the default false
                // becomes true, the icon turns on and true is posted.
                switchChecked = !GTConfig.instance().getBooleanValue(key, false);
                GTConfig.instance().setBooleanValue(key, switchChecked);
                stvOpenPrice.setRightIcon(switchChecked ? R.mipmap.a_toggle_on : R.mipmap.a_toggle_off);
                RxBus.getInstance().post("REPLY_FULL_SETTING_PRICE_OPEN", switchChecked);
                break;
            case R.id.super_cb_new_price:
                key = "keepcurrentklineshow";
                switchChecked = !GTConfig.instance().getBooleanValue(key, true);
                GTConfig.instance().setBooleanValue(key, switchChecked);
                stvNewPrice.setRightIcon(switchChecked ? R.mipmap.a_toggle_on : R.mipmap.a_toggle_off);
                RxBus.getInstance().post("REPLY_FULL_SETTING_PRICE_NOW", switchChecked);
                break;
            case R.id.super_cb_high_low_price:
                key = "keepmaxminpriceshow";
                switchChecked = !GTConfig.instance().getBooleanValue(key, true);
                GTConfig.instance().setBooleanValue(key, switchChecked);
                stvHighLowPrice.setRightIcon(switchChecked ? R.mipmap.a_toggle_on : R.mipmap.a_toggle_off);
                RxBus.getInstance().post("REPLY_FULL_SETTING_PRICE_HIGH_LOW", switchChecked);
                break;
            case R.id.super_cb_night:
                // Night mode is inverted from ChartConfig's stored state, not from the icon, so
                // the store decides the new value.
                switchChecked = !ChartConfig.instance().isNightOn();
                ChartConfig.instance().saveIsNightOn(switchChecked);
                stvNight.setRightIcon(switchChecked ? R.mipmap.a_toggle_on : R.mipmap.a_toggle_off);
                RxBus.getInstance().post("REPLY_FULL_SETTING_NIGHT", switchChecked);
                break;
            case R.id.super_cb_clear_mapping_data:
                // Clears the drawings of this product and period only, so it runs only when a
                // non-zero mUiCode and a periodicity were supplied. The toast shows only when the
                // clear call returns true.
                if (mUiCode != 0 && mPeriodicity != null) {
                    if (PathGeneratorUtils.clearObjectFromSharedPreferences(GTConfig.instance().readChartGraphPreference(), getChartGraphKey()))
                        showToastPopWindow(getString(R.string.chart_clear_success));
                }
                break;
        }
    }
    /**
     * Joins the prefix, mUiCode in decimal and the periodicity's enum name with no separator. For
     * example, 1234 with a constant named P gives KLINE_MAPPING_SAVE_KEY:1234P. It is only called
     * after onClick has checked that mPeriodicity is non-null, since name() would otherwise throw.
     */
    private String getChartGraphKey() {
        return "KLINE_MAPPING_SAVE_KEY:" + String.valueOf(mUiCode) + mPeriodicity.name();
    }
    /**
     * Exactly one of the two colour rows shows the selection icon: "greenRed" marks green-up, and
     * any other stored value marks red-up.
     */
    private void changeColor() {
        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
            stvGreenup.setRightIcon(R.mipmap.a_chart_selection);
            stvRedup.setRightIcon(R.mipmap.a_price_standand);
        } else {
            stvGreenup.setRightIcon(R.mipmap.a_price_standand);
            stvRedup.setRightIcon(R.mipmap.a_chart_selection);
        }
    }
    @Override
    public void setScreenOrien() {
        // Portrait is used only when the launching intent asked for it; otherwise the screen is
        // landscape.
        if (isScreenPort) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    private void changeType() {
        ChartRendererFactory.ChartRendererType type = ChartConfig.instance().getChartRendererType();
        // typeId 0 and 1 select the first and second rows, and any other id falls through to the
        // third.
        if (type.typeId() == 0) {
            stvTv1.setRightIcon(R.mipmap.a_chart_selection);
            stvTv2.setRightIcon(R.mipmap.a_price_standand);
            stvTv3.setRightIcon(R.mipmap.a_price_standand);
        } else if (type.typeId() == 1) {
            stvTv1.setRightIcon(R.mipmap.a_price_standand);
            stvTv2.setRightIcon(R.mipmap.a_chart_selection);
            stvTv3.setRightIcon(R.mipmap.a_price_standand);
        } else {
            stvTv1.setRightIcon(R.mipmap.a_price_standand);
            stvTv2.setRightIcon(R.mipmap.a_price_standand);
            stvTv3.setRightIcon(R.mipmap.a_chart_selection);
        }
    }
    @Override
    public void registerRxBus() {
        // Calls the base registration first so its subscriptions are still made before this one is
        // added.
        super.registerRxBus();
        bindSubscription(RxBus.getInstance().register("REPLY_FULL_SETTING_NIGHT", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
            }
        }));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
