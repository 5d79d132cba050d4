/*
 * Holds chart settings in one enum singleton as process-wide static LiveData, so a setter posts a
 * value and every observer of the matching getter hears of it on the main thread. Each setter uses
 * postValue, so it can be called from any thread, but getValue right after it may still return the
 * old value, and several posts made before the main thread runs deliver only the last one. The
 * mapped sub-chart flag is also persisted in the system preferences, and setMappingViceChartStatus
 * keeps that preference, a static field and its LiveData in step.
 */
package gw.com.android.ui.chart.ChartUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velvino.chart.output.customer.editable.PathGeneratorBase;

import gw.com.android.app.GTConfig;

import java.util.ArrayList;

/**
 * 用于存储 图表设置 相关数据，使用 livedata 方便数据更新时相关联的地方同步响应
 */
public enum ChartDataHelper {

    /**
     * The only instance; all state lives in static fields, so every caller of INSTANCE shares it.
     */
    INSTANCE;

    /**
     * Plain int with no LiveData: it starts at 0 and nothing is notified when it changes.
     */
    private static int tempUiCode;
    /**
     * Last value computed by setMappingViceChartStatus; false until that method first runs.
     */
    private static boolean setUpViceChart = false;

    /**
     * Each LiveData starts with no value, so observers get nothing until the first set call for
     * it.
     */
    private static MutableLiveData<Boolean> autoShowTextActionBar = new MutableLiveData<>();
    private static MutableLiveData<Boolean> needToHideFormula = new MutableLiveData<>();
    private static MutableLiveData<Integer> beforeHideIndicatorPosition = new MutableLiveData<>();
    private static MutableLiveData<String> firstIndicatorName = new MutableLiveData<>();
    // 临时保存
    private static MutableLiveData<ArrayList<PathGeneratorBase>> tempSavedPathList = new MutableLiveData<>();
    //从映射点击的副图配置
    private static MutableLiveData<Boolean> setMappingViceChartShow = new MutableLiveData<>();
    //重置图表标志
    private static MutableLiveData<Integer> resetChartTriggerType = new MutableLiveData<>();
    //副图是否解除触摸交互
    private static MutableLiveData<Boolean> viceChartTouchLockChange = new MutableLiveData<>();

    public void setAutoShowTextActionBar(boolean autoShow) {
        autoShowTextActionBar.postValue(autoShow);
    }

    public LiveData<Boolean> isAutoShow() {
        return autoShowTextActionBar;
    }


    public void setHideFormula(boolean status) {
        needToHideFormula.postValue(status);
    }

    public LiveData<Boolean> isNeedToHideFormula() {
        return needToHideFormula;
    }

    public void setBeforeChooseHideIndicatorPosition(int position) {
        beforeHideIndicatorPosition.postValue(position);
    }

    public LiveData<Integer> getIndexBeforeHideFormula() {
        return beforeHideIndicatorPosition;
    }


    public void setFirstIndicatorName(String params) {
        firstIndicatorName.postValue(params);
    }

    public LiveData<String> getFirstIndicatorName() {
        return firstIndicatorName;
    }


    public void setTempSavedPathList(ArrayList<PathGeneratorBase> pathList) {
        tempSavedPathList.postValue(pathList);
    }

    public LiveData<ArrayList<PathGeneratorBase>> getTempSavedPathList() {
        return tempSavedPathList;
    }


    /**
     * 从映射点击条线设置副图显示
     *
     * @param status 0 切换已保存的显示状态，1 沿用已保存的显示状态，其他值保持当前状态
     */
    public void setMappingViceChartStatus(int status) {
        // The current state is the saved one, which the static setUpViceChart holds after every
        // call, so any other code, such as RESET_AXIS_NOTHING, reads it back as code 1 does.
        switch (status) {
            case ChartOperateName.RESET_AXIS_BY_SETTING:
                // Example: with the saved flag true, code 0 gives false, which is posted and
                // written back, so the next code 0 call gives true again.
                setUpViceChart = !isViceIndicatorFromMappingShow();
                break;
            case ChartOperateName.RESET_AXIS_BY_CHANGE_PRODUCT_OR_PERIOD:
            default:
                setUpViceChart = isViceIndicatorFromMappingShow();
                break;
        }
        setMappingViceChartShow.postValue(setUpViceChart);
        // Writes the result back so the next call and isViceIndicatorFromMappingShow start from
        // it; without this, a code 0 call would toggle from a stale flag.
        setViceIndicatorFromMappingShow(setUpViceChart);
    }

    public LiveData<Boolean> getMappingViceShowSetting() {
        return setMappingViceChartShow;
    }

    public boolean isViceIndicatorFromMappingShow() {
        // Gives false when the key has never been written.
        return GTConfig.instance().getSysPreferences().getBoolean("MappingChartViceShow", false);
    }

    public void setViceIndicatorFromMappingShow(boolean viceIndicatorTriggerFromMapping) {
        GTConfig.instance().getSysPreferences().edit().putBoolean("MappingChartViceShow", viceIndicatorTriggerFromMapping).apply();
    }

    public int getTempUiCode() {
        return tempUiCode;
    }

    public void setTempUiCode(int tempUiCode) {
        ChartDataHelper.tempUiCode = tempUiCode;
    }

    public LiveData<Integer> getResetChartTriggerType() {
        return resetChartTriggerType;
    }

    public void setResetChartTriggerType(int type) {
        resetChartTriggerType.postValue(type);
    }

    public LiveData<Boolean> getViceChartTouchLockChange() {
        return viceChartTouchLockChange;
    }

    public void setViceChartTouchLockChange(boolean needLock) {
        viceChartTouchLockChange.postValue(needLock);
    }
}
