/*
 * Runs the chart's bottom toolbar: a row of buttons for period, crosshair, drawing tools,
 * indicators and settings, plus a cancel/confirm row that replaces that row while the period
 * picker or the drawing-tool pager is open. Period choices live in minuteChartDatas, which
 * resetMunite rebuilds and marks from mSelectStr. The showConfirmBottom flag, flipped by
 * changeBottom and set by showEditAction, decides which row notifyBottom shows. Drawing-tool pages
 * report back over RxBus, and registerRxBus relays those events, like the button clicks, to the
 * host through ChartChangeInterface. The views must be bound in initLayoutView before
 * initViewData, setNight or any click handler runs.
 */
package gw.com.android.ui.chart.editable;

import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.flyco.tablayout.SlidingTabLayout;
import com.velvino.android.rxbus.RxBus;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.Periodicity;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppContances;
import gw.com.android.ui.chart.ChartTypeData;
import gw.com.android.ui.dialog.ActionCancelDialog;
import gw.com.android.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.ScreenUtils;
import www.com.library.view.CustomViewPager;
import www.com.library.view.TintTextView;

public class ChartActionFragment extends PushMsgTabFragment {
    /**
     * Filled by the ButterKnife binder through direct field writes, so these fields must stay
     * non-private; they are null after the binder's unbind.
     */
    CustomViewPager vp_chart_action;
    SlidingTabLayout tab_chart_action;
    RelativeLayout rl_action_confirm;
    LinearLayout ll_action_choose;
    RecyclerView rv_minutechart_choose;
    TintTextView tv_bottom_action_minutechart;
    ImageView iv_bottom_action_xyline;

    ConstraintLayout cl_action_bottom;
    ImageView iv_bottom_action_revoke;
    ImageView iv_bottom_action_expand;
    ImageView iv_bottom_action_cancel_revoke;
    ImageView iv_bottom_action_text;
    ImageView iv_bottom_action_more;
    ImageView iv_bottom_action_setting;
    TextView iv_bottom_action_cancel;
    TextView iv_bottom_action_confirm;

    /**
     * Product code forwarded to the indicator and settings screens. It comes from the "uiCode"
     * argument (0 when absent) and is replaced whenever a product-refresh event arrives.
     */
    private int mUiCode;

    /**
     * Host callbacks. Every call site checks chartChangeInterface for null, so events that arrive
     * before setChartChangeInterface are dropped.
     */
    public interface ChartChangeInterface {
        void minuteChartChanged(Periodicity periodicity);

        /**
         * Called with true by the revoke button and with false by the cancel-revoke button.
         */
        void revoke(boolean left);

        /**
         * Receives a REPLY_CHART_ACTION pair unless its first entry is THICK, in which case
         * chartThick gets the pair instead.
         */
        void chartActions(ChartSettingConfig type, ChartSettingConfig action);

        void chartText(String text);

        void chartColor(int colorvalue);//数值

        void chartDotted(boolean isDotted);

        void chartThick(ChartSettingConfig config);

        void clickActions();

        /**
         * Receives the new crosshair state only from button clicks and from showEditAction;
         * icon-only refreshes do not call it.
         */
        void openXYLine(boolean open);

        /**
         * True after the confirm button, false after the user confirms the cancel dialog.
         */
        void changeDone(boolean fanhui);
    }

    private String currentText = "";
    private String currentColor = "";
    private HashSet<Integer> currentChartSettings = new HashSet<>();


    /**
     * Backs minuteChooseAdapter directly, so edits show after notifyDataSetChanged. The selected
     * flag is stored on the Periodicity values themselves, so clearing and refilling the list
     * keeps the old flags unless mSelectStr is set.
     */
    List<Periodicity> minuteChartDatas = new ArrayList<>();
    private ChartMinuteChooseAdapter minuteChooseAdapter;

    private boolean isNight;
    /**
     * Captured once in onCreate and passed to the indicator screen; a later rotation does not
     * update it.
     */
    private boolean isScreenPort;
    private Periodicity currentPeriodicity;
    private ChartBottomVPAdapter vpAdapter;
    private List<ChartSettingConfig> tabs;
    private ChartChangeInterface chartChangeInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only SCREEN_ORIENTATION_PORTRAIT counts as portrait; an unspecified or sensor-based
        // request reads as not portrait.
        isScreenPort = mContext.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // Reads the bundle that super has just stored; a bundle without "uiCode" gives 0.
        mUiCode = getArguments().getInt("uiCode", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_action;
    }

    @Override
    protected void initLayoutView() {
        // Binds before any field is used below; every view field is null until this runs.
        ButterKnife.bind(this, mRootView);
        // The single-row horizontal period list shares the minuteChartDatas instance with this
        // fragment.
        minuteChooseAdapter = new ChartMinuteChooseAdapter(R.layout.list_item_chart_choose_tab, minuteChartDatas);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_minutechart_choose.setLayoutManager(layoutManager);
        // 设置Adapter
        rv_minutechart_choose.setAdapter(minuteChooseAdapter);
        // Keeps exactly one item selected by clearing every flag and then setting the clicked
        // index. The host is told only when confirm is pressed, so cancel can still discard this
        // pick.
        minuteChooseAdapter.setOnItemClickListener((adapter, view, i) -> {
            for (int j = 0; j < minuteChartDatas.size(); j++) {
                minuteChartDatas.get(j).setSeleted(false);
            }
            minuteChartDatas.get(i).setSeleted(true);
            minuteChooseAdapter.notifyDataSetChanged();
        });
        // Tab order fixes the page indices used by getFragment: 0 LINE, 1 SHAPE, 2 TEXT, 3 COLOR,
        // 4 THICK.
        tabs = new ArrayList<>();
        tabs.add(ChartSettingConfig.LINE);
        tabs.add(ChartSettingConfig.SHAPE);
        tabs.add(ChartSettingConfig.TEXT);
        tabs.add(ChartSettingConfig.COLOR);
        tabs.add(ChartSettingConfig.THICK);
        vpAdapter = new ChartBottomVPAdapter(mContext, mFragmentManager, tabs, new ChartBottomVPAdapter.ShowFragmentListener() {
            @Override
            public PushMsgTabFragment showFragment(int position) {
                return getFragment(position);
            }
        });
        // Pages change only through the tab strip. With five pages, an offscreen limit of 4 keeps
        // every page alive from any position, because the farthest page is 4 away, so each page
        // and the stored thick page survive tab switches.
        vp_chart_action.setNoScroll(true);
        vp_chart_action.setOffscreenPageLimit(4);
        vp_chart_action.setAdapter(vpAdapter);
        tab_chart_action.setViewPager(vp_chart_action);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Drawing-tool pages post two-entry arrays, and any other size is ignored. For example,
        // [THICK, X] calls chartThick(X), while [LINE, Y] calls chartActions(LINE, Y). Both
        // entries are cast to ChartSettingConfig.
        bindSubscription(RxBus.getInstance().register("REPLY_CHART_ACTION", ChartConfigArray.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(array -> {
                    if (chartChangeInterface != null&&array.getDatas().size()==2) {
                        if(array.getDatas().get(0)== ChartSettingConfig.THICK){
                            chartChangeInterface.chartThick((ChartSettingConfig) array.getDatas().get(1));
                        }else{
                            chartChangeInterface.chartActions((ChartSettingConfig) array.getDatas().get(0), (ChartSettingConfig) array.getDatas().get(1));
                        }
                    }
                }));
        // Text entered on the text page is passed through unchanged.
        bindSubscription(RxBus.getInstance().register("REPLY_CHART_TEXT", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                    if (chartChangeInterface != null) {
                        chartChangeInterface.chartText(s);
                    }
                }));
        // Colour value from the colour page, unboxed for chartColor.
        bindSubscription(RxBus.getInstance().register("REPLY_CHART_COLOR", Integer.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                    if (chartChangeInterface != null) {
                        chartChangeInterface.chartColor(integer);
                    }
                }));
        // Dotted-line toggle, unboxed for chartDotted.
        bindSubscription(RxBus.getInstance().register("REPLY_CHART_DOTTED", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(b -> {
                    if (chartChangeInterface != null) {
                        chartChangeInterface.chartDotted(b);
                    }
                }));


        //切换产品时更新产品编号并刷新周期列表
        bindSubscription(RxBus.getInstance()
                .registertoObservableSticky("REPLY_REFRESH_PRODUCT", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail tickModel) throws Exception {
                        // Registered through the sticky variant, unlike the four subscriptions
                        // above. A product change takes its CodeId as mUiCode and rebuilds the
                        // period list. Any exception is printed and swallowed, so the subscriber
                        // keeps receiving later products.
                        try {
                            mUiCode = tickModel.getInt("CodeId");
                            resetMunite();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Rebuilds the eleven periods in fixed display order, TIME through MON01. When mSelectStr is
     * set, an item is selected exactly when its period string from ChartTypeData equals
     * mSelectStr. If none matches, nothing is selected and confirm reports no change; if two
     * match, both are flagged and confirm takes the later one. With mSelectStr null, the flags are
     * left as they were.
     */
    private void resetMunite() {
        minuteChartDatas.clear();
        minuteChartDatas.add(Periodicity.TIME);
        minuteChartDatas.add(Periodicity.M01);
        minuteChartDatas.add(Periodicity.M05);
        minuteChartDatas.add(Periodicity.M15);
        minuteChartDatas.add(Periodicity.M30);
        minuteChartDatas.add(Periodicity.H01);
        minuteChartDatas.add(Periodicity.H02);
        minuteChartDatas.add(Periodicity.H04);
        minuteChartDatas.add(Periodicity.D01);
        minuteChartDatas.add(Periodicity.W01);
        minuteChartDatas.add(Periodicity.MON01);


        if (mSelectStr != null) {
            for (int i = 0; i < minuteChartDatas.size(); i++) {
                minuteChartDatas.get(i).setSeleted(false);
                if (mSelectStr.equals(ChartTypeData.instance().getPeriodByType(minuteChartDatas.get(i).nativeKLineType()))) {
                    minuteChartDatas.get(i).setSeleted(true);
                }
            }
        }

        // Needed because the adapter holds this same list instance and is otherwise never told
        // about the clear and the adds.
        minuteChooseAdapter.notifyDataSetChanged();
    }

    private ArrayList<ChartSettingConfig> arrayList;
    /**
     * Set when the THICK page is built so that setThickState can reach it; null before that.
     */
    private ChartActionRVThickFragment chartActionRVThickFragment;

    /**
     * Called by the pager adapter for each page. LINE and SHAPE both get a ChartActionRVFragment
     * carrying their config, while COLOR, and any config not listed, falls through to the colour
     * picker.
     */
    private PushMsgTabFragment getFragment(int position) {
        ChartSettingConfig config = tabs.get(position);
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        } else {
            arrayList.clear();
        }
        if (config == ChartSettingConfig.LINE) {  // 线段
            return ChartActionRVFragment.newInstance(config);
        } else if (config == ChartSettingConfig.SHAPE) {   // 手绘
            return ChartActionRVFragment.newInstance(config);
        } else if (config == ChartSettingConfig.THICK) {    // 粗细
            // Each build replaces the stored reference, so setThickState always targets the latest
            // thick page.
            chartActionRVThickFragment = ChartActionRVThickFragment.newInstance(config);
            return chartActionRVThickFragment;
        } else if (config == ChartSettingConfig.TEXT) {    // 文字
            return ChartActionTextFragment.newInstance();
        } else {
            return ColorPickerFragment.newInstance();
        }
    }

    @Override
    protected void initViewData() {
        // Order matters: isNight must be read before notifyColor picks the palette.
        resetMunite();
        isNight = ChartConfig.instance().isNightOn();
        notifyColor();
    }

    //出现下面取消和确认的时候 点击取消
    public void cancelClick(View view) {
        // Two modes, told apart by the period list's visibility. In picker mode, resetMunite
        // restores the selection from mSelectStr, discarding the pick, and changeBottom flips
        // showConfirmBottom from true back to false. In drawing mode, a confirmation dialog is
        // created once and reused, and its listener is replaced on every call.
        if (rv_minutechart_choose.getVisibility() == View.VISIBLE) {
            resetMunite();
            changeBottom();
        } else {
            if (dialog == null) {
                dialog = new ActionCancelDialog(mContext, getString(R.string.chart_action_cancel_tip));
            }
            dialog.show();
            dialog.setActionClickInterface(new ActionCancelDialog.ActionClickInterface() {
                @Override
                public void ConfirmClick(boolean isConfirm) {
                    if (isConfirm) {
                        // Confirming leaves drawing mode: changeBottom flips back to the choice
                        // row and the host is told the edits were abandoned.
                        changeBottom();
                        if (chartChangeInterface != null) {
                            chartChangeInterface.changeDone(false);
                        }
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    public void setThickState(boolean b, ChartSettingConfig chartSettingConfig) {
        // Forwarded only once the thick page exists; earlier calls are dropped.
        if (chartActionRVThickFragment != null) {
            chartActionRVThickFragment.setThickState(b, chartSettingConfig);
        }
    }

    private ActionCancelDialog dialog;//提示下

    public void initAction() {
        // Only posts REPLY_CHART_INIT_ACTION with true; this fragment keeps no state for it.
        RxBus.getInstance().post("REPLY_CHART_INIT_ACTION", true);
    }

    public void onClick(View view) {
        // Shared handler for nine buttons; cancel has its own handler.
        switch (view.getId()) {
            case R.id.tv_bottom_action_minutechart://切换周期
                // Worked case from the choice row: showConfirmBottom flips from false to true, so
                // the confirm row replaces the choice row and the period list is shown. Undo, redo
                // and expand become invisible because they belong to drawing mode.
                rv_minutechart_choose.setVisibility(View.VISIBLE);
                changeBottom();
                showRevoke(false);
                break;
            case R.id.iv_bottom_action_cancel_revoke://取消 恢复上一步
                if (chartChangeInterface != null) {
                    chartChangeInterface.revoke(false);
                }
                break;
            case R.id.iv_bottom_action_revoke://撤销 回到上一步
                if (chartChangeInterface != null) {
                    chartChangeInterface.revoke(true);
                }
                break;
            case R.id.iv_bottom_action_xyline://标注
                // The flag is flipped before starPointClick, so both the icon and the host get the
                // new state.
                isOpenXYLine = !isOpenXYLine;
                starPointClick(true);
                break;
            case R.id.iv_bottom_action_expand://展开收起下面的操作
                // The pager and the tab strip hide and show together, and the icon is swapped to
                // match the new state in the current day or night set.
                if (vp_chart_action.getVisibility() == View.VISIBLE) {
                    vp_chart_action.setVisibility(View.GONE);
                    tab_chart_action.setVisibility(View.GONE);
                    if (isNight) {
                        iv_bottom_action_expand.setImageResource(R.mipmap.icon_shouqi_night_open);
                    } else {
                        iv_bottom_action_expand.setImageResource(R.mipmap.icon_shouqi_open);
                    }
                } else {
                    vp_chart_action.setVisibility(View.VISIBLE);
                    tab_chart_action.setVisibility(View.VISIBLE);
                    if (isNight) {
                        iv_bottom_action_expand.setImageResource(R.mipmap.icon_shouqi_night_close);
                    } else {
                        iv_bottom_action_expand.setImageResource(R.mipmap.icon_shouqi_close);
                    }
                }
                break;
            case R.id.iv_bottom_action_text://操作
                // Enters drawing mode: the pager, tabs and confirm row are shown, undo, redo and
                // expand become visible, and then the host is told.
                showEditAction(true);
                showRevoke(true);
                if (chartChangeInterface != null) {
                    chartChangeInterface.clickActions();
                }
                break;
            case R.id.iv_bottom_action_more://跳转到指标页面
                // Passes the portrait flag captured in onCreate and the current main K type.
                ActivityManager.showChartFormularActivity(getActivity(), mUiCode, ChartConfig.instance().getMainKType(), isScreenPort, true);
                break;
            case R.id.iv_bottom_action_setting://跳转到图表设置
                // Unlike the indicator screen, this call reads the orientation fresh from
                // ScreenUtils.
                ActivityManager.showChartSetFullScreenActivity(mContext, ScreenUtils.getScreenPort(mContext), mUiCode);
                break;
            case R.id.iv_bottom_action_confirm://图表校验数据回调到主页
                // Only a confirm in picker mode reports a period. The crosshair is closed with
                // starPointClick(false), which changes the icon but does not call openXYLine. The
                // loop keeps the last selected index; with none selected, position stays -1 and no
                // period is sent.
                if (rv_minutechart_choose.getVisibility() == View.VISIBLE && chartChangeInterface != null) {
                    //顶部周期切换了
                    isOpenXYLine = false;
                    starPointClick(false);//按钮样式还原
                    int position = -1;
                    for (int i = 0; i < minuteChartDatas.size(); i++) {
                        if (minuteChartDatas.get(i).isSeleted()) {
                            position = i;
                        }
                    }
                    if (position != -1) {
                        chartChangeInterface.minuteChartChanged(minuteChartDatas.get(position));
                    }
                }
                // Both modes then flip back to the choice row, and changeDone(true) is sent
                // whichever mode was open.
                changeBottom();
                if (chartChangeInterface != null) {
                    chartChangeInterface.changeDone(true);
                }
                break;
        }
    }


    /**
     * 显示下面的操作编辑项
     *
     * @param isShow 是否显示
     */
    public void showEditAction(boolean isShow) {
        // Requests the delete-hint guide on every entry; setShowCounts(1) on its label limits how
        // often it appears.
        doGuideViewMappingDeleteTips();

        //编辑按钮的时候 出现编辑页面关闭标注
        if (isOpenXYLine) {
            // An open crosshair is closed and the host is notified, just as the xyline button
            // would do.
            isOpenXYLine = !isOpenXYLine;
            starPointClick(true);
        }
        // Sets the views directly and keeps showConfirmBottom with them, so the next
        // changeBottom() flips from what is shown.
        showConfirmBottom = isShow;
        if (isShow) {
            vp_chart_action.setVisibility(View.VISIBLE);
            tab_chart_action.setVisibility(View.VISIBLE);
            rl_action_confirm.setVisibility(View.VISIBLE);
            ll_action_choose.setVisibility(View.GONE);
        } else {
            // Unlike notifyBottom(false), this branch leaves the period list's visibility and the
            // selection untouched.
            vp_chart_action.setVisibility(View.GONE);
            tab_chart_action.setVisibility(View.GONE);
            rl_action_confirm.setVisibility(View.GONE);
            ll_action_choose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标注点击按钮
     */
    private void starPointClick(boolean isClick) {
        // The icon follows isOpenXYLine first and night mode second; notifyColor repeats the same
        // choice.
        if (isOpenXYLine) {
            iv_bottom_action_xyline.setImageResource(R.mipmap.a_chart_startline_p);
        } else {
            if (isNight) {
                iv_bottom_action_xyline.setImageResource(R.mipmap.a_chart_startline_white);
            } else {
                iv_bottom_action_xyline.setImageResource(R.mipmap.a_chart_startline);
            }
        }
        // The host hears the state only when isClick is true; confirm passes false to reset just
        // the icon.
        if (isClick) {
            if (chartChangeInterface != null) {
                chartChangeInterface.openXYLine(isOpenXYLine);
            }
        }
    }

    /**
     * 是否显示底部取消确认栏
     */
    private boolean showConfirmBottom = false;

    public void changeBottom(boolean show) {
        // Public way to force a row: true shows only the confirm row and leaves the pager and
        // period list as they are, while false runs the full reset in notifyBottom.
        this.showConfirmBottom = show;
        notifyBottom();
    }

    private void changeBottom() {
        // Plain toggle, so callers rely on the flag matching what is on screen; showEditAction
        // keeps the two in step.
        this.showConfirmBottom = !showConfirmBottom;
        notifyBottom();
    }

    private void notifyBottom() {
        if (showConfirmBottom) {
            rl_action_confirm.setVisibility(View.VISIBLE);
            ll_action_choose.setVisibility(View.GONE);
        } else {
            // Returning to the choice row hides every panel and rebuilds the period list, which
            // also drops any unconfirmed pick when mSelectStr is set.
            rl_action_confirm.setVisibility(View.GONE);
            ll_action_choose.setVisibility(View.VISIBLE);
            rv_minutechart_choose.setVisibility(View.GONE);
            vp_chart_action.setVisibility(View.GONE);
            tab_chart_action.setVisibility(View.GONE);

            resetMunite();
        }
    }

    private void updateImage(ImageView v, int color, PorterDuff.Mode mode) {
        v.setColorFilter(color, mode);
    }

    public void setNight(boolean night) {
        // Needs initLayoutView to have run, since the adapter is created there.
        isNight = night;
        notifyColor();
        minuteChooseAdapter.setNight(isNight);
    }

    /**
     * 根据日夜间模式刷新颜色
     */
    private void notifyColor() {
        // Every themed view gets its day or night resource, and the expand icon is reset to its
        // close variant in either theme.
        if (isNight) {
            rv_minutechart_choose.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            cl_action_bottom.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            ll_action_choose.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            iv_bottom_action_text.setImageResource(R.mipmap.a_chart_actions_white);
            iv_bottom_action_more.setImageResource(R.mipmap.a_chart_index_white);
            iv_bottom_action_setting.setImageResource(R.mipmap.a_chart_setting_white);
            tv_bottom_action_minutechart.setTextColor(getResources().getColor(R.color.color_e));
            tab_chart_action.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            vp_chart_action.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            tab_chart_action.setTextUnselectColor(getResources().getColor(R.color.color_e));
            iv_bottom_action_cancel.setTextColor(getResources().getColor(R.color.color_e));
            iv_bottom_action_confirm.setTextColor(getResources().getColor(R.color.color_e));
            iv_bottom_action_cancel_revoke.setImageResource(R.mipmap.footer_nextstep_w);
            iv_bottom_action_revoke.setImageResource(R.mipmap.footer_previousstep_w);
            iv_bottom_action_expand.setImageResource(R.mipmap.icon_shouqi_night_close);
        } else {
            rv_minutechart_choose.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
            cl_action_bottom.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
            ll_action_choose.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
            iv_bottom_action_text.setImageResource(R.mipmap.a_chart_actions);
            iv_bottom_action_more.setImageResource(R.mipmap.a_chart_index);
            iv_bottom_action_setting.setImageResource(R.mipmap.a_chart_setting);
            tv_bottom_action_minutechart.setTextColor(getResources().getColor(R.color.color_999999));
            tab_chart_action.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
            vp_chart_action.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
            tab_chart_action.setTextUnselectColor(getResources().getColor(R.color.color_333333));
            iv_bottom_action_cancel.setTextColor(getResources().getColor(R.color.color_333333));
            iv_bottom_action_confirm.setTextColor(getResources().getColor(R.color.color_333333));
            iv_bottom_action_cancel_revoke.setImageResource(R.mipmap.footer_nextstep);
            iv_bottom_action_revoke.setImageResource(R.mipmap.footer_previousstep);
            iv_bottom_action_expand.setImageResource(R.mipmap.icon_shouqi_close);
        }
        if (isOpenXYLine) {
            iv_bottom_action_xyline.setImageResource(R.mipmap.a_chart_startline_p);
        } else {
            if (isNight) {
                iv_bottom_action_xyline.setImageResource(R.mipmap.a_chart_startline_white);
            } else {
                iv_bottom_action_xyline.setImageResource(R.mipmap.a_chart_startline);
            }
        }

    }


    /**
     * Label of the period in use, set by setSelectTab. It is null until then, and in that case
     * resetMunite leaves the selection flags alone.
     */
    private String mSelectStr;


    public void setSelectTab(String text) {
        // The label and the list's highlighted item are updated together.
        mSelectStr = text;
        tv_bottom_action_minutechart.setText(text);
        resetMunite();
    }

    public void doGuideViewOpenXY() {
        // Highlights the whole bottom bar with the period tip placed above it, limited by
        // setShowCounts(1) on its label. Once it is removed, the crosshair guide from
        // doGuideViewMapping follows.
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_chart_bottom, Gravity.TOP, 0) {
                    @Override
                    protected void onLayoutInflated(View view) {
                        RelativeLayout parent = view.findViewById(R.id.view_guide_bottom_left_parent);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                        // The tip sits at the left edge, unlike the 50 dp offset the crosshair
                        // guide uses to point at its button.
                        lp.leftMargin = Util.dip2px(mContext, 0);

                        TextView textView = view.findViewById(R.id.view_guide_bottom_left_text);
                        textView.setText(R.string.chart_guide_period);
                        textView.setPadding(Util.dip2px(mContext, 5), Util.dip2px(mContext, 4),
                                Util.dip2px(mContext, 5), Util.dip2px(mContext, 4));
                    }
                }).setOnClickListener(new View.OnClickListener() {
                    // Empty listener: tapping the highlight does nothing by itself.
                    @Override
                    public void onClick(View v) {
                    }
                })
                .build();
        GuidePage guidePage = GuidePage.newInstance()
                .setBackgroundColor(getResources().getColor(R.color.color_00f9f9f9))
                .addHighLightWithOptions(cl_action_bottom, options);
        NewbieGuide.with(mContext)
                .setLabel(AppContances.GUIDE_LABEL_OPEN_XY)//设置引导层标示区分多个引导层
                .addGuidePage(guidePage)
                .setShowCounts(1)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Chains the guides so the crosshair tip appears only after this one
                        // closes.
                        doGuideViewMapping();
                    }
                })
                .show();
    }


    /**
     * Highlights the crosshair button, also at most once for its label.
     */
    public void doGuideViewMapping() {
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_chart_bottom, Gravity.TOP, 0) {
                    @Override
                    protected void onLayoutInflated(View view) {
                        RelativeLayout parent = view.findViewById(R.id.view_guide_bottom_left_parent);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                        // The 50 dp margin moves the tip right, toward the crosshair button.
                        lp.leftMargin = Util.dip2px(mContext, 50);

                        TextView textView = view.findViewById(R.id.view_guide_bottom_left_text);
                        textView.setText(R.string.chart_guide_open_xy);
                    }
                }).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .build();
        GuidePage guidePage = GuidePage.newInstance()
                .setBackgroundColor(getResources().getColor(R.color.color_00f9f9f9))
                .addHighLightWithOptions(iv_bottom_action_xyline, options);
        NewbieGuide.with(mContext)
                .setLabel(AppContances.GUIDE_LABEL_MAPPING)//设置引导层标示区分多个引导层
                .addGuidePage(guidePage)
                .setShowCounts(1)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                    }
                })
                .show();
    }

    public void doGuideViewMappingDeleteTips() {
        // Has no highlight target: it shows a whole-screen layout over its own background colour,
        // limited by setShowCounts(1) on its own label.
        NewbieGuide.with(mContext)
                .setLabel(AppContances.GUIDE_LABEL_MAPPING_DELETE)//设置引导层标示区分多个引导层
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .setBackgroundColor(0x66000000)
                        .setLayoutRes(R.layout.view_guide_chart_center)
                )
                .show();
    }

    public void showRevoke(boolean isShow) {
        // INVISIBLE rather than GONE keeps the buttons' space, so the rest of the bar does not
        // shift when drawing mode toggles.
        if (isShow) {//还原上一步
            iv_bottom_action_revoke.setVisibility(View.VISIBLE);
            iv_bottom_action_expand.setVisibility(View.VISIBLE);
            iv_bottom_action_cancel_revoke.setVisibility(View.VISIBLE);
        } else {
            iv_bottom_action_revoke.setVisibility(View.INVISIBLE);
            iv_bottom_action_expand.setVisibility(View.INVISIBLE);
            iv_bottom_action_cancel_revoke.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts false; it is flipped by the xyline button and forced off by showEditAction and by
     * confirm in picker mode.
     */
    private boolean isOpenXYLine = false;//标注 是否开启

    public void setChartChangeInterface(ChartChangeInterface chartChangeInterface) {
        // May be null; every callback site checks it before calling.
        this.chartChangeInterface = chartChangeInterface;
    }
}
