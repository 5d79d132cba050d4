/*
 * Adapts a list of strategy articles to rows with a formatted date, the author name, HTML content
 * in an expandable text view and a circular author icon loaded by Glide. update replaces the list
 * and sets whether the first row gets the new marker; append adds further pages. A null list
 * counts as empty, and positions past the end bind nothing.
 */
package gw.com.android.ui.news;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.presenter.StrategyRequest;
import gw.com.android.ui.views.ExpandableTextView;
import gw.com.android.ui.views.GlideCircleTransform;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class StrategyNewsAdapter extends RecyclerView.Adapter<StrategyNewsAdapter.ItemHolder> {

    private List<StrategyRequest.ArticleData> mDatas;

    private Context context;

    /**
     * One formatter is shared by all rows; SimpleDateFormat is not thread-safe, so formatting
     * stays on the binding thread.
     */
    private DateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    StrategyNewsAdapter(Context context) {
        this.context = context;
    }

    private boolean isNew;

    public void update(List<StrategyRequest.ArticleData> datas, boolean isNew) {
        // The list is kept by reference, so a later append adds into the caller's list.
        mDatas = datas;
        this.isNew = isNew;
        notifyDataSetChanged();
    }

    public void append(List<StrategyRequest.ArticleData> datas) {
        if (datas == null || datas.isEmpty()) return;
        // When nothing was loaded yet, the appended list itself becomes the data.
        if (mDatas == null) mDatas = datas;
        else mDatas.addAll(datas);
        notifyDataSetChanged();
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_strategy_news, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        StrategyRequest.ArticleData data = getItem(position);
        if (data == null) return;
        // Only position 0 shows the marker, and only after update with isNew true; append leaves
        // the flag as it was.
        holder.newIcon.setVisibility(isNew && position == 0 ? View.VISIBLE : View.GONE);
        holder.time.setText(myFormat.format(data.date));
        holder.authorName.setText(data.authorName);
        CharSequence content = Html.fromHtml(data.content);
        if (content != null) {
            // The regex strips every trailing newline from the converted text, so "Buy\n\n"
            // becomes "Buy" and the expandable view measures no blank lines.
            String text = content.toString().replaceAll("[\n]+$", "");
            holder.etvContent.setConvertText(true, text);
        }

        // The default teacher image shows while loading and on failure, and the icon is cropped to
        // a circle.
        Glide.with(context).load(data.iconUrl).placeholder(R.mipmap.a_default_teacher).error(R.mipmap.a_default_teacher)
                .transform(new GlideCircleTransform(context)).into(holder.icon);
    }


    public StrategyRequest.ArticleData getItem(int position) {
        // Returns null instead of throwing for a position at or beyond the size, such as position
        // 3 in a 3-item list.
        return mDatas == null || mDatas.size() <= position ? null : mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        final ExpandableTextView etvContent;
        private final TextView time;
        private final TextView authorName;
        private final ImageView icon;
        private final ImageView newIcon;

        ItemHolder(View itemView) {
            super(itemView);
            etvContent = itemView.findViewById(R.id.etv_content);
            time = itemView.findViewById(R.id.tv_strategy_time);
            authorName = itemView.findViewById(R.id.tv_strategy_author_name);
            icon = itemView.findViewById(R.id.iv_strategy_icon);
            newIcon = itemView.findViewById(R.id.iv_strategy_isnew);
            // Hint texts are set once per holder, since holders are reused across rows.
            etvContent.setExpandCollapseHintText(AppMain.getAppString(R.string.expandable_expand),
                    AppMain.getAppString(R.string.expandable_collapse));
        }
    }
}
