/*
 * Binds a list of task items to rows that show a title and description chosen by language, a
 * reward amount, and one action button. The button's label, colors, background and enabled state
 * follow the item's status code. The adapter holds the list reference: update replaces it and
 * append extends it, and each is followed by a full refresh. A button tap passes a double-tap
 * guard and then splits by account type. Guests get a login dialog, demo accounts and unfinished
 * real-account tasks go to the listener's onWhetherEnd, and other real-account taps go to
 * onClickBtn, which casts the context to an activity.
 */
package gw.com.android.ui.task;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.net.beans.TaskItemsBean;
import gw.com.android.ui.BaseActivity;
import gw.com.android.utils.GAUtil;

import java.util.List;

import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ItemHolder> {

    /**
     * Deposit page entry, read once from config in the constructor and reused on every tap of task
     * "4".
     */
    private DataItemDetail mDepositDetail;
    private List<TaskItemsBean> mDatas;
    private Context context;
    /**
     * Set from outside. When it is "0", onClickBtn refuses unfinished real-account tasks with a
     * toast. It starts empty, so that check fails until it is set.
     */
    private String currentActionType = "";
    /**
     * Status codes matched against getStatus() in onBindViewHolder. Any other value takes the
     * default branch and leaves the button as the recycled holder last had it.
     */
    private final int UN_FINISH = 0;// 未完成
    private final int ON_FINISH = 1;// 待领取
    private final int ON_INVALID = -1;//无效
    private final int ON_RECEIVE = 2;// 已领完
    /**
     * Called without a null check on several click paths, so it must be non-null.
     */
    private TaskAdapterListener mTaskAdapterListener;

    /**
     * The context is used for inflation, resources and, on clicks, casts to Activity,
     * FragmentActivity and BaseActivity.
     */
    TaskAdapter(Context context,TaskAdapterListener listener) {
        this.context = context;
        mTaskAdapterListener = listener;
        mDepositDetail = new ConfigSettingDeal().getItemValue(ConfigType.DEPOSIT_TAG);
    }


    public String getCurrentActionType() {
        return currentActionType;
    }

    public void setCurrentActionType(String currentActionType) {
        this.currentActionType = currentActionType;
    }

    /**
     * Stores the caller's list object itself, so later changes to that list, including those from
     * append, are shared by both sides.
     */
    public void update(List<TaskItemsBean> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input changes nothing and skips the refresh. With no list held, the given list
     * is adopted by reference; otherwise its items are added to the held list, which must be
     * mutable.
     */
    public void append(List<TaskItemsBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (mDatas == null) {
            mDatas = list;
        } else {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_task, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // getItem returns null at or past the end of the list, and the row is then left unbound.
        final TaskItemsBean item = getItem(position);
        if (item == null) return;
        // The vi_VN language reads the Vn fields; every other language uses the default title and
        // description.
        if (GTConfig.instance().getLanguage().equals("vi_VN")) {
            holder.tv_name.setText(item.getTitleVn());
            holder.tv_introd.setText(item.getDescribeVn());
        } else {
            holder.tv_name.setText(item.getTitle());
            holder.tv_introd.setText(item.getDescribe());
        }
        // Captured as final so the click listener sees the status at bind time; a later data
        // change applies only after the row is bound again.
        final int status = item.getStatus();
        switch (status) {
            case UN_FINISH:
                holder.btn_finish.setText(context.getResources().getString(R.string.task_go_finish));
                holder.btn_finish.setEnabled(true);
                holder.btn_finish.setBackgroundResource(R.drawable.btn_task_un_finish_bg);
                holder.btn_finish.setTextColor(context.getResources().getColor(R.color.color_f));
                break;
            case ON_FINISH:
                holder.btn_finish.setText(context.getResources().getString(R.string.task_receive_reward));
                holder.btn_finish.setEnabled(true);
                holder.btn_finish.setBackgroundResource(R.drawable.btn_reward_gradient_bg);
                holder.btn_finish.setTextColor(context.getResources().getColor(R.color.color_f));
                break;
            case ON_INVALID:
                holder.btn_finish.setText(context.getResources().getString(R.string.task_on_invalid));
                holder.btn_finish.setEnabled(false);
                holder.btn_finish.setTextColor(context.getResources().getColor(R.color.color_999999));
                holder.btn_finish.setBackgroundDrawable(null);
                break;
            case ON_RECEIVE:
                holder.btn_finish.setText(context.getResources().getString(R.string.task_on_finish));
                holder.btn_finish.setEnabled(false);
                holder.btn_finish.setBackgroundResource(R.drawable.btn_task_on_finish_bg);
                holder.btn_finish.setTextColor(context.getResources().getColor(R.color.color_f));
                break;
            default:
                break;
        }
        // Reward shown with a leading plus sign, e.g. a reward value of 5 shows "+5".
        holder.tv_price.setText("+" + item.getRewardValue());

        // A new listener is set on each bind, replacing the one left from the row's previous item.
        holder.btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFasterDoubleClick()) {
                    return;
                }
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                    // 0 is UN_FINISH: unfinished tasks show the finish-login dialog, and every
                    // other status shows the reward-login dialog.
                    if (status == 0) {
                        showExplanationDialog(R.layout.dialog_task_finish_login);
                    } else {
                        showExplanationDialog(R.layout.dialog_task_reward_login);
                    }
                } else {
                    // Demo accounts always go to onWhetherEnd, whatever the status.
                    if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                        mTaskAdapterListener.onWhetherEnd(position,item);
                    } else {
                        // For real accounts, unfinished tasks are first checked by the listener.
                        // Other statuses go straight to onClickBtn; invalid and received buttons
                        // are disabled, so they receive no taps.
                        if (status == UN_FINISH) {
                            mTaskAdapterListener.onWhetherEnd(position,item);
                        } else {
                            onClickBtn(status, item,position);
                        }
                    }
                }

            }
        });

    }

    /**
     * Demo accounts: unfinished task "2" calls sendQuoteTaskType(14), and all else goes to onClick
     * with isNeed true. Real accounts: unfinished tasks start the screen matched by their task id
     * unless currentActionType is "0"; other statuses go to onClick with isNeed false.
     */
    public void onClickBtn(int status,TaskItemsBean item,int position) {
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
            if (status == UN_FINISH) {
                String task = item.getTask();
                // A switch on a String throws NullPointerException if the task id is null.
                switch (task) {
                    case "2":
                        sendQuoteTaskType(14);
                        break;
                    default:
                        mTaskAdapterListener.onClick(position,item,true);
                        break;
                }
            } else {
                mTaskAdapterListener.onClick(position,item,true);
            }
        } else {
            if (status == UN_FINISH) {
                // This branch casts the context to BaseActivity to show the toast.
                if ("0".equals(currentActionType)) {
                    ((BaseActivity) context).showToastPopWindow(context.getResources().getString(R.string.task_on_end));
                } else {
                    String task = item.getTask();
                    switch (task) {
                        case "1":
                            ActivityManager.showOpenAccount(((Activity) context), ConfigType.ADD_LOGIN_REAL_TAG);
                            GAUtil.trackEvent(GAUtil.EventAction.CLICK_REGISTER.getValue(), "\u4efb\u52a1\u4e2d\u5fc3");
                            break;
                        // Returns result code 303 to the calling screen and closes this one.
                        case "2":
                            ((Activity) context).setResult(303);
                            ((Activity) context).finish();
                            break;
                        case "3":
                            // Builds the personal-info web page entry by hand, then opens it; this
                            // cast needs a FragmentActivity context.
                            DataItemDetail detail = new DataItemDetail();
                            detail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG, "user_center_personal");
                            detail.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG, "myInfo");
                            detail.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.personal_information));
                            detail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG);
                            ActivityManager.showWebPageActivity(((FragmentActivity) context), detail, AppMain.getAppString(R.string.btn_back));
                            break;
                        case "4":
                            ActivityManager.showWebPageActivity(((Activity) context), mDepositDetail, AppMain.getAppString(R.string.btn_back));
                            GAUtil.trackEvent(GAUtil.EventAction.CLICK_DEPOSIT.getValue(), "\u4efb\u52a1\u4e2d\u5fc3");
                            break;
                        // Tasks "5" to "10" each send a fixed value to sendQuoteTaskType, e.g. "7"
                        // sends 5. Task "9" and the demo task "2" both send 14.
                        case "5":
                            sendQuoteTaskType(2);
                            break;
                        case "6":
                            sendQuoteTaskType(4);
                            break;
                        case "7":
                            sendQuoteTaskType(5);
                            break;
                        case "8":
                            sendQuoteTaskType(6);
                            break;
                        case "9":
                            sendQuoteTaskType(14);
                            break;
                        case "10":
                            sendQuoteTaskType(7);
                            break;
                        // Unknown task ids do nothing.
                        default:
                            break;
                    }
                }
            } else {
                mTaskAdapterListener.onClick(position,item,false);
            }
        }
    }

    /**
     * Posts the value as a sticky event under the given key, so a subscriber that registers later
     * still receives it, then sets result code 302 and closes the activity. The argument is that
     * event's value, not a row position of this adapter.
     */
    public void sendQuoteTaskType(int position) {
        RxBus.getInstance().postSticky("REPLY_QUOTE_SELF_TAB_POSITION_TASK", position);
        ((Activity) context).setResult(302);
        ((Activity) context).finish();
    }

    /**
     * 显示说明的dialog
     *
     * @param layoutID
     */
    private void showExplanationDialog(int layoutID) {
        // Inflated with no parent. The layout must hold tv_task_see and tv_task_login, or setting
        // the listeners below fails on null.
        final View dialogView = View.inflate(context, layoutID, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialog_task_explanation).create();
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(true);
        alertDialog.show();
        TextView tvSee = (TextView) dialogView.findViewById(R.id.tv_task_see);
        TextView tvLogin = (TextView) dialogView.findViewById(R.id.tv_task_login);
        tvSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Stores the real account type before going back to login.
                GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
                ActivityManager.backLogin(((Activity) context), false);
            }
        });
    }

    /**
     * Null when no list is held or the position is at or past the end.
     */
    public TaskItemsBean getItem(int position) {
        return mDatas != null && mDatas.size() > position ? mDatas.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binding does not search the view tree
     * again.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView tv_introd;
        private final TextView tv_name;
        private final TextView tv_price;
        private final Button btn_finish;

        ItemHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_introd = (TextView) itemView.findViewById(R.id.tv_introd);
            btn_finish = (Button) itemView.findViewById(R.id.btn_finish);
        }
    }


}
