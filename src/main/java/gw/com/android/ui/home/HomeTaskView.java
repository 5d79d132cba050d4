/*
 * Fills a home-screen task card from a LimitTaskResult. The card has a daily-task part (a
 * description, a count label and a progress bar) and a second "other task" part whose title, coin
 * text and button label depend on the task's typeId. onFinishInflate binds the child views and the
 * host activity, so it must run before refreshView. The click handlers check the account type held
 * by GTConfig. A guest is sent to login, a demo account is switched through
 * homeFragment.switchRealAndDemo(), and any other account is routed through
 * ConfigSettingDeal.onViewClick to a config entry.
 */
package gw.com.android.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.net.gsonbean.LimitTaskResult;
import gw.com.android.ui.BaseActivity;
import gw.com.android.utils.OnNoDoubleClickListener;
import gw.com.android.utils.Util;

import www.com.library.model.DataItemDetail;

public class HomeTaskView extends LinearLayout {
    /**
     * These child views are bound in onFinishInflate and stay null until then, so refreshView
     * would throw a NullPointerException if it ran first.
     */
    private TextView tvDailyDesc, tvDailyPbDesc, tvClaimBtn, tvAppointTitle, tvAppointDesc, tvGoBtn;
    private View rlPb;
    private ProgressBar pbDaily;
    /**
     * Host activity, passed to the login and config navigation calls inside the click handlers.
     */
    private BaseActivity mOwnerAct;

    public HomeTaskView(Context context) {
        super(context);
    }

    public HomeTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view must be inflated with a BaseActivity as its context; any other context makes
        // this cast throw ClassCastException.
        mOwnerAct = (BaseActivity) getContext();
        tvDailyDesc = findViewById(R.id.tv_daily_desc);
        rlPb = findViewById(R.id.rl_pb);
        pbDaily = findViewById(R.id.daily_pb);
        tvDailyPbDesc = findViewById(R.id.daily_pb_desc);
        tvClaimBtn = findViewById(R.id.tv_claim_btn);
        tvAppointTitle = findViewById(R.id.tv_appoint_title);
        tvAppointDesc = findViewById(R.id.tv_appoint_desc);
        tvGoBtn = findViewById(R.id.tv_go_btn);
    }

    /**
     * taskResult, its getResult() and getDailyTask() must be non-null because these chained calls
     * have no null checks; only dailyProgress and otherTask may be null. Each call replaces the
     * click listeners, and the new listeners capture this homeFragment.
     */
    public void refreshView(LimitTaskResult taskResult, HomeFragment homeFragment) {
        if (isLogin()) {
            tvDailyDesc.setText(getResources().getText(R.string.home_task_daily_desc));
            rlPb.setVisibility(View.VISIBLE);
        } else {
            tvDailyDesc.setText(getResources().getText(R.string.home_task_daily_desc_unlogin));
            // INVISIBLE rather than GONE, so the progress row keeps its space for guests and the
            // card height does not change.
            rlPb.setVisibility(View.INVISIBLE);
        }

        // When dailyProgress is null, the count label and the bar keep whatever the previous call
        // set.
        LimitTaskResult.ResultDTO.DailyTaskDTO.DailyProgressDTO dailyProgress = taskResult.getResult().getDailyTask().getDailyProgress();
        if (dailyProgress != null) {
            double progress = dailyProgress.getProgress();
            double total = dailyProgress.getTotal();
            // The (int) casts truncate, so progress 2.7 of total 5.0 shows as "2/5".
            tvDailyPbDesc.setText(String.format("%s/%s", (int) progress, (int) total));
            // The bar value is a percentage. For example, 3 of 4 gives 3/4*100 = 75. A zero or
            // negative value on either side skips the division and shows 0.
            if (progress > 0 && total > 0) {
                pbDaily.setProgress((int) (progress / total * 100));
            } else {
                pbDaily.setProgress(0);
            }
        }

        // Guest: switch to a real account and go to login. Demo account: switch account through
        // the fragment. Otherwise: open the task center entry.
        tvClaimBtn.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!isLogin()) {
                    // The account type is set to real before backLogin runs, so login starts with
                    // the real account type already chosen.
                    GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
                    ActivityManager.backLogin(mOwnerAct, false);
                    return;
                }
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                    homeFragment.switchRealAndDemo();
                } else {
                    new ConfigSettingDeal().onViewClick(mOwnerAct, homeFragment, Util.genDataItemDetail(ConfigType.TASKCENTER_TAG), "");
                }
            }
        });

        LimitTaskResult.ResultDTO.OtherTaskDTO otherTask = taskResult.getResult().getOtherTask();
        if (otherTask != null) {
            tvAppointTitle.setText(otherTask.getTitle());
            // The quantity is turned into a string and put into the placeholder of the
            // home_task_coins resource.
            tvAppointDesc.setText(String.format(getResources().getString(R.string.home_task_coins), String.valueOf(otherTask.getQuantity())));
            // Types 6, 7 and 8 each get their own label here and their own target in the click
            // handler below. Any other value gets the generic label and opens the task center. For
            // example, typeId 7 shows account_guide_bar_one2 and opens MY_BANK_INFO_TAG.
            int typeId = otherTask.getTypeId();
            switch (typeId) {
                case 6:
                tvGoBtn.setText(getResources().getString(R.string.account_guide_bar_one));
                break;
            case 7:
            tvGoBtn.setText(getResources().getString(R.string.account_guide_bar_one2));
                break;
            case 8:
                tvGoBtn.setText(getResources().getString(R.string.home_task_activate_account));
                break;
            default:
                tvGoBtn.setText(getResources().getString(R.string.task_go_finish));
                break;
        }
            // typeId is an effectively final local, so each listener keeps the type that was
            // current when refreshView ran.
            tvGoBtn.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (!isLogin()) {
                        GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
                        ActivityManager.backLogin(mOwnerAct, false);
                        return;
                    }
                    if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                        homeFragment.switchRealAndDemo();
                    } else if (typeId == 6) {
                                new ConfigSettingDeal().onViewClick(mOwnerAct, homeFragment, Util.genDataItemDetail(ConfigType.MY_INFO_TAG), "");
                    } else if (typeId == 7) {
                                new ConfigSettingDeal().onViewClick(mOwnerAct, homeFragment, Util.genDataItemDetail(ConfigType.MY_BANK_INFO_TAG), "");
                    } else if (typeId == 8) {
                                // Type 8 looks up an existing item with getItemValue(DEPOSIT_TAG)
                                // instead of building one with Util.genDataItemDetail like the
                                // other branches.
                                ConfigSettingDeal configSettingDeal = new ConfigSettingDeal();
                                DataItemDetail dataItemDetail = configSettingDeal.getItemValue(ConfigType.DEPOSIT_TAG);
                        configSettingDeal.onViewClick(mOwnerAct, homeFragment, dataItemDetail, "");
                    } else {
                        new ConfigSettingDeal().onViewClick(mOwnerAct, homeFragment, Util.genDataItemDetail(ConfigType.TASKCENTER_TAG), "");
                    }
                }
            });
        } else {
            // When there is no other task, fixed fallback title, finished-coins text and generic
            // button label are shown.
            tvAppointTitle.setText(getResources().getString(R.string.home_task_other_title));
            tvAppointDesc.setText(getResources().getString(R.string.home_task_coins_finish));
            tvGoBtn.setText(getResources().getString(R.string.task_go_finish));
            // There is no guest branch here: every account type except demo, guest included, opens
            // the task center entry.
            tvGoBtn.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                        homeFragment.switchRealAndDemo();
                    } else {
                        new ConfigSettingDeal().onViewClick(mOwnerAct, homeFragment, Util.genDataItemDetail(ConfigType.TASKCENTER_TAG), "");
                    }
                }
            });
        }
    }

    // Account type 0 means not logged in
    private boolean isLogin() {
        // Every type other than ACC_TYPE_GUEST counts as logged in, demo included, so demo users
        // also see the progress row.
        return GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST;
    }
}
