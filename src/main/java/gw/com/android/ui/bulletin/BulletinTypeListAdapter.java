/*
 * Renders a sectioned bulletin list. Header rows parse a JSON header and show its day, swapping in
 * localized words for today, yesterday and the day before yesterday. Item rows show the title with
 * a red dot when the message id is not yet marked read in GTConfig, plus a time label. Each item
 * also picks a background shape and divider visibility by looking up to two rows back and forward,
 * so a run of items between headers gets rounded top and bottom corners.
 */
package gw.com.android.ui.bulletin;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.ui.views.drawable.Truss;
import gw.com.android.ui.views.drawable.VerticalImageSpan;

import java.util.List;

import org.json.JSONObject;

import www.com.library.util.StringFormatter;

public class BulletinTypeListAdapter extends BaseSectionQuickAdapter<BulletinTypeItem, BaseViewHolder> {

    public BulletinTypeListAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, BulletinTypeItem item) {
        try {
            // The header string must be JSON; a parse error is caught below and only printed, and
            // a header without a "day" key leaves the recycled time text as it was.
            JSONObject head = new JSONObject(item.header);
            if (head.has("day")) {
                String day = head.getString("day");
                boolean isToday = StringFormatter.IsToday(day);
                boolean isYesterday = StringFormatter.IsYesterday(day);
                boolean isTheDayBeforeYesterday = StringFormatter.IsTheDayBeforeYesterday(day);
                // Today is checked first, then yesterday, then the day before; any other date is
                // shown as the raw "day" string.
                if (isToday) {
                    day = AppMain.getAppString(R.string.time_today);
                } else if (isYesterday) {
                    day = AppMain.getAppString(R.string.time_yesterday);
                } else if (isTheDayBeforeYesterday) {
                    day = AppMain.getAppString(R.string.time_the_day_before_yesterday);
                }
                helper.setText(R.id.tv_news_time, day);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BulletinTypeItem item) {
        Truss truss = new Truss();
        // Read state is looked up by the item's "id"; read rows use colour h with no dot, unread
        // rows use colour b and get the dot prefix.
        if (GTConfig.instance().hasBulletinMsgId(item.t.getString("id"))) {
            //已读
            ((TextView) helper.getView(R.id.tv_news_content)).setTextColor(mContext.getResources().getColor(R.color.color_h));
        } else {
            //未读
            ((TextView) helper.getView(R.id.tv_news_content)).setTextColor(mContext.getResources().getColor(R.color.color_b));
            // The image span wraps a single space, so the red shape takes that character's place;
            // the unstyled space after popSpan separates it from the title.
            truss.pushSpan(new VerticalImageSpan(mContext,R.drawable.bulletin_tab_red_shape))
                    .append(" ")
                    .popSpan()
                    .append(" ");
        }
        truss.append(item.t.getString("title"));
        helper.setText(R.id.tv_news_content, truss.build());
        // "time" is divided by 1000 before formatting, so it is read as milliseconds and passed on
        // as seconds, e.g. 1,500,000 becomes 1500.
        helper.setText(R.id.tv_news_time, StringFormatter.instance().secToTimeSimple(item.t.getLong("time")/1000));
        int position = helper.getAdapterPosition();
        RelativeLayout layout = (RelativeLayout) helper.getView(R.id.content_layout);
        View divider_bottom = helper.getView(R.id.divide_bottom);

        // Neighbours outside [0, getItemCount()) stay null, and the checks below treat a null next
        // row like a header, as the end of a run.
        BulletinTypeItem preItem_2 = null, preItem = null, nextItem = null, nextItem_2 = null;
        int preIndex_2 = position - 2;
        int preIndex = position - 1;
        int nextIndex = position + 1;
        int nextIndex_2 = position + 2;
        if (preIndex_2 >= 0) {
            preItem_2 = getItem(preIndex_2);
        }
        if (preIndex >= 0) {
            preItem = getItem(preIndex);
        }
        if (nextIndex < getItemCount()) {
            nextItem = getItem(nextIndex);
        }
        if (nextIndex_2 < getItemCount()) {
            nextItem_2 = getItem(nextIndex_2);
        }

        // The item is alone in its run: all four corners are rounded and there is no divider.
        if (preItem != null && preItem.isHeader && ((nextItem == null) || nextItem.isHeader)) {
            //有header、只有一个数据没尾部
            layout.setBackgroundResource(R.drawable.bulletin_type_content_radius_all_bg);
            divider_bottom.setVisibility(View.INVISIBLE);
        }

        // First of a run of exactly two items: top corners are rounded and the divider is shown.
        if (preItem != null && preItem.isHeader && nextItem != null
                && !nextItem.isHeader && ((nextItem_2 == null) || nextItem_2.isHeader)) {
            //有header,始 末
            layout.setBackgroundResource(R.drawable.bulletin_type_content_radius_top_bg);
            divider_bottom.setVisibility(View.VISIBLE);
        }

        // Last of a run of exactly two items: bottom corners are rounded and the divider hidden.
        // Example: header at 0, items at 1 and 2, header at 3 gives top at 1 and bottom at 2.
        if (preItem_2 != null && preItem_2.isHeader && preItem != null
                && !preItem.isHeader && ((nextItem == null) || nextItem.isHeader)) {
            //有header、末尾，且前面只有一条数据
            layout.setBackgroundResource(R.drawable.bulletin_type_content_radius_bottom_bg);
            divider_bottom.setVisibility(View.INVISIBLE);
        }

        // First of a run of three or more items; it gets the same top shape as the two-item case.
        if (preItem != null && preItem.isHeader && nextItem != null && !nextItem.isHeader
                && nextItem_2 != null && !nextItem_2.isHeader) {
            //有header,始 middle to middle
            layout.setBackgroundResource(R.drawable.bulletin_type_content_radius_top_bg);
            divider_bottom.setVisibility(View.VISIBLE);
        }

        // Any item with items on both sides is plain white with a divider; e.g. header 0, items 1
        // to 3, header 4: row 2 lands here.
        if (preItem != null && !preItem.isHeader && nextItem != null
                && !nextItem.isHeader) {
            //middle
            layout.setBackgroundResource(R.color.color_final_white) ;
            divider_bottom.setVisibility(View.VISIBLE);
        }

        // Last of a run of three or more items, such as row 3 in the example above: bottom corners
        // rounded, divider hidden.
        if (preItem_2 != null && !preItem_2.isHeader && preItem != null &&
                !preItem.isHeader && ((nextItem == null) || nextItem.isHeader)) {
            //middle 末
            layout.setBackgroundResource(R.drawable.bulletin_type_content_radius_bottom_bg);
            divider_bottom.setVisibility(View.INVISIBLE);
        }
    }
}
