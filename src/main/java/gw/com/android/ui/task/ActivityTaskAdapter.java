/*
 * Feeds a RecyclerView with activity tasks. Each entry is either a group header, when its type
 * name is set, or a task row; both are drawn from one layout by switching which part is visible.
 * Task rows turn the numeric achieve status into the button's look and state, and start a
 * countdown for unfinished tasks. A tap opens a web page or an in-app screen for an unfinished
 * task, and asks the listener to pay out a finished one.
 */
package gw.com.android.ui.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.net.beans.ActivityTaskItemBean;
import gw.com.android.utils.SpliceStringUtils;

import java.util.List;

import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;

/**
 * @类描述：活动任务--要做的任务列表
 */
public class ActivityTaskAdapter extends RecyclerView.Adapter<ActivityTaskAdapter.ItemHolder>{

    /**
     * Used to inflate rows, read strings and colors, and launch screens. The jump type "3" path
     * casts it to Activity, so it must be one there.
     */
    private Context context;
    private List<ActivityTaskItemBean> mDatas;
    private TaskAdapterListener mTaskAdapterListener;
    private String currentActionType="";
    /**
     * Values compared with the parsed achieve status: 0 gets an action button, 1 an enabled reward
     * button, 2 a disabled finished button, and -1 a disabled invalid label.
     */
    private final int UN_FINISH = 0;
    private final int ON_FINISH = 1;
    private final int ON_INVALID = -1;
    private final int ON_RECEIVE = 2;
    private final ConfigSettingDeal mSettingDeal;
    /**
     * Attached to every countdown started for an unfinished task, so the host learns when any of
     * them runs out.
     */
    private CountdownView.OnCountdownEndListener mOnCountdownEndListener = null;

    ActivityTaskAdapter(Context context, TaskAdapterListener listener,CountdownView.OnCountdownEndListener onCountdownEndListener){
        this.context = context;
        mTaskAdapterListener=listener;
        mOnCountdownEndListener = onCountdownEndListener;
        mSettingDeal = new ConfigSettingDeal();
    }


    public String getCurrentActionType() {
        return currentActionType;
    }

    public void setCurrentActionType(String currentActionType) {
        this.currentActionType = currentActionType;
    }

    /**
     * Keeps the given list itself rather than a copy. A later append calls addAll on it, so the
     * list must accept additions; null empties the view.
     */
    public void update(List<ActivityTaskItemBean> list){
        this.mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored with no redraw. With no data yet, the given list becomes the
     * backing list, as in update.
     */
    public void append(List<ActivityTaskItemBean> list){
        if (list != null && !list.isEmpty()){
            if (mDatas == null){
                mDatas = list;
            }else{
                mDatas.addAll(list);
            }
            notifyDataSetChanged();
        }
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Header and task rows share this layout, and onBindViewHolder decides which half is
        // visible, so viewType is never consulted.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_activity_task, parent, false);
        return new ItemHolder(view);
    }


    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // Null for a position with no data, in which case the holder is left as it was last bound.
        final ActivityTaskItemBean item=getItem(position);
        if (item!=null) {
            final String typeName = item.getTypeName();
            // A non-empty type name marks a header row: the task part is hidden, and only the name
            // and the explanation icon show.
            if (!TextUtils.isEmpty(typeName)) {
                holder.ll_ac_title.setVisibility(View.VISIBLE);
                holder.item_layout.setVisibility(View.GONE);
                holder.tv_ac_name.setText(typeName);

                // Set on every bind, replacing any listener a recycled holder carried. The icon
                // opens a dialog with the type description.
                holder.iv_ac_explanation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils.isFasterDoubleClick()){
                            return;
                        }
                        SpliceStringUtils.showExplanationDialog(context,item.getTypeDesc());
                    }
                });
            } else {
                holder.ll_ac_title.setVisibility(View.GONE);
                holder.item_layout.setVisibility(View.VISIBLE);

                // The reward amount gets a leading plus, so an amount of 20 shows as "+20".
                holder.tv_price.setText("+" + item.getRewardAmount());
                holder.tv_name.setText(item.getActivityName());
                holder.tv_introd.setText(item.getActivityDesc());
                // The status arrives as a string. Integer.parseInt throws NumberFormatException if
                // it is null or not an integer; for example, "1" becomes ON_FINISH.
                final int status = Integer.parseInt(item.getAchieveStatus());
                final String jumpType = item.getJumpType();

                switch (status) {
                    case UN_FINISH:
                        // With jump type "1" the button is disabled and shows the undone text; any
                        // other jump type gets an enabled go-finish button.
                        if ("1".equals(jumpType)) {
                            holder.btn_finish.setText(context.getResources().getString(R.string.task_undone));
                            holder.btn_finish.setEnabled(false);
                            holder.btn_finish.setBackgroundResource(R.drawable.btn_task_un_finish_bg);
                        } else {
                            holder.btn_finish.setText(context.getResources().getString(R.string.task_go_finish));
                            holder.btn_finish.setEnabled(true);
                            holder.btn_finish.setBackgroundResource(R.drawable.btn_task_un_finish_bg);
                        }
                        holder.btn_finish.setTextColor(context.getResources().getColor(R.color.color_f));

                        //活动剩余时间
                        String endTime = item.getEffectiveEndTime();
                        // The end time string is parsed as a long and passed to the countdown's
                        // start, so it must be numeric. An empty value hides the countdown
                        // instead.
                        if (!TextUtils.isEmpty(endTime)) {
                            holder.item_countdownview.setVisibility(View.VISIBLE);
                            holder.item_countdownview.start(Long.parseLong(endTime));
                            holder.item_countdownview.setOnCountdownEndListener(mOnCountdownEndListener);
                        } else {
                            holder.item_countdownview.setVisibility(View.GONE);
                        }
                        break;

                    case ON_FINISH:
                        holder.btn_finish.setText(context.getResources().getString(R.string.task_receive_reward));
                        holder.btn_finish.setEnabled(true);
                        holder.btn_finish.setBackgroundResource(R.drawable.btn_reward_gradient_bg);
                        holder.btn_finish.setTextColor(context.getResources().getColor(R.color.color_f));
                        holder.item_countdownview.setVisibility(View.GONE);
                        break;

                    case ON_RECEIVE:
                        holder.btn_finish.setText(context.getResources().getString(R.string.task_on_finish));
                        holder.btn_finish.setEnabled(false);
                        holder.btn_finish.setBackgroundResource(R.drawable.btn_task_on_finish_bg);
                        holder.btn_finish.setTextColor(context.getResources().getColor(R.color.color_f));
                        holder.item_countdownview.setVisibility(View.GONE);
                        break;

                    case ON_INVALID:
                        holder.btn_finish.setText(context.getResources().getString(R.string.task_on_invalid));
                        holder.btn_finish.setEnabled(false);
                        holder.btn_finish.setTextColor(context.getResources().getColor(R.color.color_999999));
                        // Unlike the other states, the invalid button has no background drawable
                        // and uses grey text.
                        holder.btn_finish.setBackgroundDrawable(null);
                        holder.item_countdownview.setVisibility(View.GONE);
                        break;

                    // Any other status sets nothing, leaving the button and countdown as this
                    // holder last showed them.
                    default:
                        break;
                }

                //未完成，立即完成
                holder.btn_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils.isFasterDoubleClick()){
                            return;
                        }
                        // For unfinished tasks, jump type "2" opens the item's web address with a
                        // back button and the activity name as title, and "3" opens the in-app
                        // target; other types do nothing. The return keeps unfinished taps off the
                        // reward path.
                        if (status == UN_FINISH) {
                            if ("2".equals(jumpType)) {
                                //H5地址  type=2
                                DataItemDetail itemDetail = new DataItemDetail();
                                itemDetail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, item.getJumpWeb());
                                itemDetail.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                                itemDetail.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, item.getActivityName());
                                ActivityManager.showWebPageActivity(context, itemDetail, AppMain.getAppString(R.string.btn_back));
                            }else if("3".equals(jumpType)){
                                //内部地址  type=3
                                SpliceStringUtils.showjumpQuoteActivity((Activity)context, item.getJumpApp(), mSettingDeal);
                            }
                            return;
                        }

                        if (ON_FINISH == status) {
                            // Only status 1 reaches the listener, with false as the third
                            // argument; in states 2 and -1 the button is disabled.
                            mTaskAdapterListener.onReward(position, item, false);
                        }

                    }
                });

            }
        }
    }



    /**
     * Returns null when there is no data or the position is not below the size, for example
     * position 3 of a three-item list.
     */
    public ActivityTaskItemBean getItem(int position){
        return mDatas != null && (mDatas.size() > position) ? mDatas.get(position):null;
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Caches the views of both row kinds, looked up once by id when the holder is created.
     */
    static class ItemHolder extends RecyclerView.ViewHolder{
        private TextView tv_name,tv_price,tv_introd;
        private Button btn_finish;
        private LinearLayout item_layout,ll_ac_title;
        private TextView tv_ac_name;
        private ImageView iv_ac_explanation;
        private CountdownView item_countdownview;

        ItemHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_introd = (TextView) itemView.findViewById(R.id.tv_introd);
            btn_finish = (Button) itemView.findViewById(R.id.btn_finish);
            item_layout = (LinearLayout)itemView.findViewById(R.id.item_layout);
            item_countdownview = (CountdownView) itemView.findViewById(R.id.item_countdownview);
            ll_ac_title =  (LinearLayout)itemView.findViewById(R.id.ll_ac_title);
            tv_ac_name = (TextView) itemView.findViewById(R.id.tv_ac_name);
            iv_ac_explanation = (ImageView) itemView.findViewById(R.id.iv_ac_explanation);
        }
    }

}
