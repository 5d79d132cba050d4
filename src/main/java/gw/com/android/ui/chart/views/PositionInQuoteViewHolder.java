/*
 * Drives the position panel under a quote chart: a collapsed bar and an expandable ListView of
 * positions for one code id, both showing the same total profit. The constructor looks up the
 * views, adds a header and a footer to the list, and wires both switch icons to clickSwitch.
 * clickSwitch animates the list height between two dimension values in either direction.
 * refreshData pulls the positions for the code id from DataManager, feeds the adapter and colours
 * the profit by its sign. onNightMode recolours the panel and its adapter, and resetView animates
 * the panel back to collapsed.
 */
package gw.com.android.ui.chart.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.model.ConfigType;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import gw.com.android.utils.ColorThemeUtil;

import www.com.library.app.AppActivities;
import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;

public class PositionInQuoteViewHolder {

    private final Context context;
    // 折叠
    private RelativeLayout mRlCollapsed;
    private TextView mCollapsedText;
    private ImageView mIvSwitch;
    // 展开
    public ListView mLvExpandable;
    public final View headView;
    /**
     * The header and the collapsed bar each show the total profit, and refreshData writes both.
     */
    private TextView mTvTotalProfitsBottom2; // 头部的
    private ImageView mIvSwitch2; // 头部的
    private View topDivider;
    // 初始化长度 和展开长度
    private int mMinHeight;
    private int mMaxHeight;
    // 底部和持仓适配器
    private TextView mTvTotalProfitsBottom;
    public final View footView;
    private TextView footText;
    private int mCodeId;
    private PositionInQuoteAdapter mAdapter;

    /**
     * The container must hold the list, the divider, the bottom profit text, the collapsed bar and
     * its switch. The activity is kept for resource lookups and is finished by the footer click.
     */
    public PositionInQuoteViewHolder(final BaseActivity context,
                                     View container,
                                     int codeId) {
        this.context = context;
        this.mCodeId = codeId;

        mLvExpandable = container.findViewById(R.id.lv_expandable);
        topDivider = container.findViewById(R.id.top_divide);

        headView = context.getLayoutInflater().inflate(R.layout.view_position_in_chart_head, null);
        // The header is disabled and made non-clickable before it goes into the list, and its
        // switch icon gets its own listener below.
        headView.setClickable(false);
        headView.setEnabled(false);
        mTvTotalProfitsBottom2 = headView.findViewById(R.id.tv_total_profit_bottom2);


        mTvTotalProfitsBottom = container.findViewById(R.id.tv_total_profit_bottom);
        footView = context.getLayoutInflater().inflate(R.layout.view_position_in_chart_footer, null);
        footText = footView.findViewById(R.id.chart_quote_foot_text);
        // Header and footer are added before setAdapter, which is the order older ListView
        // versions require.
        mLvExpandable.addHeaderView(headView);
        mLvExpandable.addFooterView(footView);
        mAdapter = new PositionInQuoteAdapter(context, mLvExpandable);
        mLvExpandable.setAdapter(mAdapter);

        mRlCollapsed = container.findViewById(R.id.rl_collapsed);
        mCollapsedText = container.findViewById(R.id.tv_collapsed_text);
        mIvSwitch2 = headView.findViewById(R.id.iv_switch2);
        mIvSwitch = container.findViewById(R.id.iv_switch);
        // The cast to int drops any fraction. These two values are the start and end heights for
        // both animations.
        mMinHeight = (int) context.getResources().getDimension(R.dimen.height_o);
        mMaxHeight = (int) context.getResources().getDimension(R.dimen.height_k_new);//最大高度

        footView.setOnClickListener(v -> {
            // Clears every activity except MainActivity off the stack, then looks the main
            // activity up in the session store under its class name plus GTSDataListener.mainNum.
            // If it is found, it switches to the trade tab's position view. This screen is
            // finished either way.
            AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
            //跳转到持仓
            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            if (mainActivity != null) {
                mainActivity.setTabFragment(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_POSITION_TYPE);
            }
            context.finish();
        });

        mIvSwitch.setOnClickListener(v -> {
            clickSwitch();
        });

        mIvSwitch2.setOnClickListener(v -> {
            clickSwitch();
        });

    }


    /**
     * The list's visibility serves as the expanded or collapsed state. Collapsing leaves the list
     * INVISIBLE, so isShown is false and the next tap expands it. isShown is also false while any
     * ancestor is hidden.
     */
    private void clickSwitch() {
        //向上收起 向下展开
        if (!mLvExpandable.isShown()) {
            expandView(mLvExpandable, mMinHeight, mMaxHeight);
            mIvSwitch2.setImageResource(R.mipmap.trade_open);
            mIvSwitch.setImageResource(R.mipmap.trade_open);
        } else {
            collpaseView(mLvExpandable, mMaxHeight, mMinHeight);
            mIvSwitch2.setImageResource(R.mipmap.trade_previousstep);
            mIvSwitch.setImageResource(R.mipmap.trade_previousstep);
        }
    }

    /**
     * Colours are read from resources on each call, and the adapter is told last so its rows match
     * the panel.
     */
    public void onNightMode(boolean isNight) {
        if (isNight) {
            mRlCollapsed.setBackgroundColor(context.getResources().getColor(R.color.color_night_bg));
            mCollapsedText.setTextColor(context.getResources().getColor(R.color.color_night_text));
            mLvExpandable.setBackgroundColor(context.getResources().getColor(R.color.color_night_bg));
            headView.setBackgroundColor(context.getResources().getColor(R.color.color_night_bg));
            topDivider.setBackgroundColor(context.getResources().getColor(R.color.color_night_line));
            footText.setTextColor(context.getResources().getColor(R.color.color_night_text));
        } else {
            mRlCollapsed.setBackgroundColor(context.getResources().getColor(R.color.color_F7F7F7));
            mCollapsedText.setTextColor(context.getResources().getColor(R.color.color_b));
            mLvExpandable.setBackgroundColor(context.getResources().getColor(R.color.color_F7F7F7));
            headView.setBackgroundColor(context.getResources().getColor(R.color.color_F7F7F7));
            topDivider.setBackgroundColor(context.getResources().getColor(R.color.color_d));
            footText.setTextColor(context.getResources().getColor(R.color.color_b));
        }
        if (mAdapter != null) {
            mAdapter.onNightMode(isNight);
        }
    }

    /**
     * The collapse animation runs every time, even when the list is already collapsed. The bottom
     * switch icon is then set for the theme.
     */
    public void resetView(boolean isNight) {
        collpaseView(mLvExpandable, mMaxHeight, mMinHeight);
        mIvSwitch.setImageResource(isNight ? R.mipmap.a_popup_night_down : R.mipmap.a_popup_up);
    }

    /**
     * Returns false only when no position exists for the code id. With isUpate the adapter redraws
     * the data it already holds; otherwise the new result is handed to it. Any exception during
     * loading, parsing or formatting is printed, and the method still returns true.
     */
    public boolean refreshData(boolean isUpate) {
        try {
            DataItemResult item = DataManager.instance().getPositionByCodeId(mCodeId);
            if (item.getDataCount() < 1) {
                return false;
            }
            if (isUpate) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.updateData(item);
            }
            double profits = DoubleConverter
                    .toDoubleData(item.detailInfo.getString("position_total_profits"));
            mTvTotalProfitsBottom2.setText(DoubleConverter.toStringData(profits, 2));
            mTvTotalProfitsBottom.setText(DoubleConverter.toStringData(profits, 2));

            // The sign of the profit picks the colour type: 15.2 gives 1, -3.5 gives -1, and
            // exactly 0 stays 0.
            int type = 0;
            if (profits > 0) {
                type = 1;
            } else if (profits < 0) {
                type = -1;
            }
            ColorThemeUtil.instance().setPriceColor(mTvTotalProfitsBottom2, type);
            ColorThemeUtil.instance().setPriceColor(mTvTotalProfitsBottom, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }


    /**
     * View的扩展
     *
     * @param v      扩展的View
     * @param min    最小的初始值
     * @param max    最大的目标
     */
    private void expandView(final View v, final int min, final int max) {
        // 动画执行时间相关
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(400);
        va.setInterpolator(new DecelerateInterpolator());

        // The list is shown and the collapsed bar hidden as soon as the animation starts, so the
        // growing list is visible from the first frame. The bottom switch cannot be tapped until
        // the animation ends.
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                v.setVisibility(View.VISIBLE);
                mRlCollapsed.setVisibility(View.GONE);
                mIvSwitch.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIvSwitch.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                // Height is interpolated linearly over the animated fraction: with min 100 and max
                // 500 px, a value of 0.5 gives 300. The switch turns from 0 to 180 degrees along
                // with it.
                layoutParams.height = min + (int) (value * (max - min));

                v.setLayoutParams(layoutParams);

                v.requestLayout();
                mIvSwitch.setRotation(value * 180);
            }
        });
        va.start();
    }

    /**
     * View的收起
     *
     * @param v   收起的View
     * @param max 收起前的目标高度
     * @param min 要收缩的最小高度
     */
    private void collpaseView(final View v, final int max, final int min) {
        // 动画执行时间相关
        ValueAnimator va = ValueAnimator.ofFloat(1f, 0f);
        // No duration is set, so the animator's default length applies, unlike the 400 ms used for
        // expanding.
        va.setInterpolator(new AccelerateInterpolator());
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIvSwitch.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The list is hidden only after it has shrunk to min, and the collapsed bar then
                // returns in its place.
                mLvExpandable.setVisibility(View.INVISIBLE);
                mRlCollapsed.setVisibility(View.VISIBLE);
                mIvSwitch.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                // The value runs from 1 to 0, so the height falls from max to min and the switch
                // turns back from 180 to 0 degrees. With max 500 and min 100, a value of 0.25
                // gives 200.
                layoutParams.height = min + (int) (value * (max - min));

                v.setLayoutParams(layoutParams);

                v.requestLayout();
                mIvSwitch.setRotation(value * 180 );
            }
        });
        va.start();
    }
}
