/*
 * Holds a growing list of news items for one RecyclerView and binds each item to a row whose
 * layout depends on isHome. Read marks are loaded once into mMarkList by the constructor. addMark
 * changes only that list, so a row shows its new read state only when it is next bound. addData
 * appends a page and replaceData swaps the whole list; both redraw every row. A tap hands the
 * bound position and item to the listener.
 */
package gw.com.android.ui.news;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import gw.com.android.terminal.AppTerminal;

import java.util.ArrayList;
import java.util.Date;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.StringFormatter;
import www.com.library.view.RecyclerClickListener;

/**
 * News rows of one news type: image, title and publish time ("ctime", epoch ms). Read items (marks
 * kept by the terminal under branch 1 and the type) show in the read colour.
 */
public class NewsItemAdapter extends RecyclerView.Adapter<NewsItemAdapter.ItemHolder> {

    private final LayoutInflater mInflater;
    private final RecyclerClickListener mClickListener;
    private final DataItemResult mArray = new DataItemResult();
    /**
     * Filled by the terminal at construction and grown by addMark. It is a list, so each bind runs
     * a linear contains() over it.
     */
    private final ArrayList<Integer> mMarkList = new ArrayList<>();
    private final boolean isHome;

    public NewsItemAdapter(Activity activity, String type, boolean isHome, RecyclerClickListener listener) {
        mInflater = activity.getLayoutInflater();
        mClickListener = listener;
        this.isHome = isHome;
        AppTerminal.instance().getNewsMarkReads(1, type, mMarkList);
    }

    public void addMark(int dataId) {
        mMarkList.add(dataId);
    }

    public void addData(DataItemResult result) {
        mArray.appendItems(result);
        notifyDataSetChanged();
    }

    public void replaceData(DataItemResult result) {
        mArray.clear();
        mArray.appendItems(result);
        notifyDataSetChanged();
    }

    public DataItemDetail getItem(int position) {
        // Returns null outside 0 to count-1 instead of throwing, and onBindViewHolder skips a
        // null.
        return position >= 0 && position < mArray.getDataCount() ? mArray.getItem(position) : null;
    }

    @Override
    public int getItemCount() {
        return mArray.getDataCount();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only isHome picks the layout and viewType is ignored, so all rows of one adapter share
        // the same layout.
        return new ItemHolder(mInflater.inflate(isHome ? R.layout.list_item_home_news : R.layout.list_item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        DataItemDetail item = getItem(position);
        if (item == null) return;
        holder.title.setText(item.getString("title"));
        // The selected state is what marks the title as read.
        holder.title.setSelected(mMarkList.contains(item.getInt("id")));
        String ctime = item.getString("ctime");
        // An empty value leaves the time blank. Text that is not a whole number makes
        // Long.parseLong throw NumberFormatException.
        holder.time.setText(TextUtils.isEmpty(ctime) ? "" : StringFormatter.instance().toDateTimeHM(new Date(Long.parseLong(ctime))));
        // The same no-picture image shows while the image loads and stays if the load fails.
        Glide.with(holder.image).load(item.getString("imgUrl")).placeholder(R.mipmap.a_news_nopic)
                .error(R.mipmap.a_news_nopic).into(holder.image);
        // Set on every bind, replacing the listener of the item this recycled view showed before.
        holder.itemView.setOnClickListener(v -> {
            if (mClickListener != null) mClickListener.onClick(position, item);
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final ImageView image;

        ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_news_title);
            time = itemView.findViewById(R.id.tv_news_time);
            image = itemView.findViewById(R.id.iv_news_image);
        }
    }
}
