/*
 * Lets the user turn custom lot sizes on or off and edit up to five preset lot values. The on/off
 * state and the list, as JSON, are stored in GTConfig under "settingCustomLotsIsEnable" and
 * "settingCustomLotsData". Turning the switch on shows the panel and reloads the list from cache
 * or from defaults. The adapter reports edits and keyboard closing through
 * OnLotSettingChangeListener: edits enable the save button, and closing the keyboard clamps and
 * tidies every value. Saving checks the enabled values, writes the JSON, marks the result OK and
 * closes the screen.
 */
package gw.com.android.ui.me;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import butterknife.BindView;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 自定义手数设置页
 */
public class LotsSettingsActivity extends BaseActivity implements OnLotSettingChangeListener {
    public static final int REQUEST_LOT_SETTING = 2221;

    private static final double MIN_LOT = 0.01;
    private static final double MAX_LOT = 100d;
    private static final int SETTING_ITEM_COUNT = 5;

    /**
     * Shared with the adapter so the keyboard can be hidden from both the switch and the list.
     */
    private InputMethodManager imm;
    @BindView(R.id.lots_onoff_container)
    View onOffContainer;
    @BindView(R.id.lots_settings_container)
    View lotsSettingsContainer;
    @BindView(R.id.lots_settings_controller)
    RecyclerView lotsControlPanel;
    @BindView(R.id.lots_desc)
    TextView lots_desc;
    @BindView(R.id.lots_switch)
    CheckBox onOff;
    @BindView(R.id.lots_custom_save)
    View saveButton;

    private boolean isNight = false;
    /**
     * Mirrors the switch state; the switch listener compares against it to ignore changes this
     * class makes itself.
     */
    private boolean isCustomLotsEnable = false;
    private LotsAdapter adapter;
    private List<LotHolder.Lots> lotsModels = new ArrayList<>();
    private Gson gson = new Gson();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_default_lot;
    }

    @Override
    protected void initLayoutView() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mTitleBar.setLeftResource("");
        mTitleBar.setAppTitle(R.string.custom_lots_page_title);
        onOff.setOnCheckedChangeListener((button, isChecked) -> {
            // switchCustomLotsPanel sets this field before calling setChecked, so the programmatic
            // change lands here and returns at once instead of recursing.
            if (isChecked == isCustomLotsEnable) {
                return;
            }
            imm.hideSoftInputFromWindow(button.getWindowToken(), 0);
            switchCustomLotsPanel(isChecked);
            // Any real toggle already counts as a change for the caller, even without pressing
            // save, because the flag is persisted straight away.
            setResult(Activity.RESULT_OK);
        });
        saveButton.setOnClickListener(view -> {
            save();
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new LotsAdapter(this, imm);
        lotsControlPanel.setLayoutManager(manager);
        lotsControlPanel.setAdapter(adapter);
    }

    @Override
    protected void initViewData() {
        switchNightUI();
        switchCustomLotsPanel(GTConfig.instance().getBooleanValue("settingCustomLotsIsEnable"));
    }

    @Override
    public void onLotItemValueChanged() {
        saveButton.setEnabled(true);
    }

    /**
     * Every item is tidied, not only the one at position, and the whole list is redrawn.
     */
    @Override
    public void onKeyboardClose(int position) {
        if(adapter!=null){
            List<LotHolder.Lots> lots = adapter.getLots();
            for (LotHolder.Lots lot : lots) {
                checkLotsItem(lot);
            }
            adapter.setLots(lots);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clamps and normalises one value in place; empty text is left alone. Examples: "0" or "-2"
     * become "0.01", "150" becomes "100", "3" parses to 3.0 and is rounded back to "3", "2.50"
     * becomes "2.5".
     */
    private void checkLotsItem(LotHolder.Lots lot) {
        String lots = lot.getLot();
        if(!TextUtils.isEmpty(lots)){
            float value = Float.parseFloat(lots);
            if(value<=0){
                lot.setLot("0.01");
            }else if (value>100){
                lot.setLot("100");
            }else {
                String valueText = ""+value;
                if(valueText.endsWith(".0") || valueText.endsWith(".00")){
                    lot.setLot(""+Math.round(value));
                }else {
                    lot.setLot(valueText);
                }
            }
        }
    }

    /**
     * 读取本地缓存的手数设置，没有缓存时使用默认值并存本地
     */
    private void reset() {
        lotsModels.clear();
        String cacheLotsData = GTConfig.instance().getStringValue("settingCustomLotsData");
        if(!TextUtils.isEmpty(cacheLotsData)){
            // The parsed list replaces lotsModels rather than filling the list cleared above.
            lotsModels = gson.fromJson(cacheLotsData,new TypeToken<List<LotHolder.Lots>>(){}.getType());
        }else {
            //重置，读取默认值
            String[] lots = getResources().getStringArray(R.array.custom_lots_default_value);
            // Assumes the default array holds at least five entries; items are numbered 1 to 5,
            // all enabled, and only the fifth is marked last.
            for(int index = 0;index < SETTING_ITEM_COUNT;index++){
                LotHolder.Lots itemLots = new LotHolder.Lots(false,index+1,lots[index]);
                itemLots.setLastItem(index==4);
                itemLots.setEnable(true);
                lotsModels.add(itemLots);
            }
            String json = gson.toJson(lotsModels);
            //存本地
            GTConfig.instance().setStringValue("settingCustomLotsData",json);
        }

        adapter.setLots(lotsModels);
        adapter.notifyDataSetChanged();
    }

    /**
     * Nothing is written when validation fails; the popup shown by isLotsInputValid explains why.
     */
    private void save() {
        if(!isLotsInputValid()){
            return;
        }
        String json = gson.toJson(lotsModels);
        GTConfig.instance().setStringValue("settingCustomLotsData",json);
        setResult(Activity.RESULT_OK);
        Toast.makeText(this, R.string.custom_lots_setting_success,Toast.LENGTH_SHORT).show();
        // Disabled again so it only re-enables after the next edit.
        saveButton.setEnabled(false);

        finish();
    }

    /**
     * 判断输入合法性：[0.01,100]内
     */
    private boolean isLotsInputValid(){
        // Disabled items are skipped entirely, so their text may be empty or out of range.
        boolean noneLotsSelected = true;
        for (LotHolder.Lots lot:lotsModels) {
            if(lot.isEnable()){
                noneLotsSelected = false;
                if(TextUtils.isEmpty(lot.getLot())){
                    showToastPopWindow(AppMain.getAppString(R.string.custom_lots_error_input));
                    return false;
                }

                // The empty check above runs first so this parse never sees an empty string. With
                // MIN_LOT 0.01 and MAX_LOT 100, "0.005" is rejected while "0.01" and "100" pass.
                double value = Double.parseDouble(lot.getLot());
                if(value<MIN_LOT||value>MAX_LOT){
                    showToastPopWindow(AppMain.getAppString(R.string.custom_lots_error_input));
                    return false;
                }
            }
        }
        //至少要选择一个
        if(noneLotsSelected){
            showToastPopWindow(AppMain.getAppString(R.string.custom_lots_error_no_selection));
            return false;
        }

        return true;
    }
    /**
     * Called from the switch and from initViewData; it always writes the flag back to GTConfig,
     * and reloads the list only when turning on.
     */
    private void switchCustomLotsPanel(boolean isChecked) {
        isCustomLotsEnable = isChecked;
        onOff.setChecked(isCustomLotsEnable);
        lotsSettingsContainer.setVisibility(isCustomLotsEnable ? View.VISIBLE : View.GONE);
        if(isCustomLotsEnable)
            reset();
        GTConfig.instance().setBooleanValue("settingCustomLotsIsEnable", isCustomLotsEnable);
    }

    /**
     * Applies fixed white backgrounds and the day description colour.
     */
    private void switchNightUI() {

        onOffContainer.setBackgroundColor(getResources().getColor(R.color.color_final_white));
        lotsControlPanel.setBackgroundColor(getResources().getColor(R.color.color_final_white));
        lots_desc.setTextColor(getResources().getColor(R.color.color_lotsdesc_day));
    }
}
