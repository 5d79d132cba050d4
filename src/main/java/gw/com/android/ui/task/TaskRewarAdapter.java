/*
 * Shows reward records as rows of task name, dollar amount and creation time. The adapter holds a
 * list reference that update replaces and append extends, each followed by a full refresh. A
 * position outside the held list leaves its row unbound.
 */
package gw.com.android.ui.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import gw.com.android.net.beans.TaskBounsRewardBean;

import java.util.List;

import www.com.library.util.StringFormatter;

public class TaskRewarAdapter extends RecyclerView.Adapter<TaskRewarAdapter.ItemHolder> {

    private Context context;
    private List<TaskBounsRewardBean> mDatas;
    TaskRewarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list object itself; TaskRewardActivity passes its own mList, so both
     * hold the same object.
     */
    public void update(List<TaskBounsRewardBean> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored. The first list is adopted by reference and later ones are
     * added into it, so it must be mutable.
     */
    public void append(List<TaskBounsRewardBean> list) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_task_rewar, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final TaskBounsRewardBean item = getItem(position);
        if (item == null) return;
        holder.tv_name.setText(item.getTaskName());
        // Amount prefixed with "+$", e.g. an amount of 12 shows "+$12".
        holder.tv_rewar.setText("+$"+item.getAmount());
        // createDate is a millisecond count held as text. Dividing by 1000 gives the seconds the
        // formatter takes, e.g. "5000" becomes 5. A null or non-numeric value makes Long.parseLong
        // throw.
        holder.tv_time.setText(StringFormatter.instance().secToDateTimeHM(Long.parseLong(item.getCreateDate())/1000));
    }

    public TaskBounsRewardBean getItem(int position) {
        return mDatas != null && mDatas.size() > position ? mDatas.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
    static class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_rewar;
        private final TextView tv_time;
        ItemHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_rewar = (TextView) itemView.findViewById(R.id.tv_rewar);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

}
