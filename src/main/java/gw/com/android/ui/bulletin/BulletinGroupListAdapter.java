package gw.com.android.ui.bulletin;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fx.com.android.R;

import gw.com.android.app.GTConfig;

import java.util.List;

import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;

public class BulletinGroupListAdapter extends BaseQuickAdapter<DataItemDetail, BaseViewHolder> {
    public BulletinGroupListAdapter(int layoutResId,List<DataItemDetail> data) {
        super(layoutResId,data);
    }

    public BulletinGroupListAdapter(List<DataItemDetail> data) {
        super(data);
    }

    public BulletinGroupListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataItemDetail mItem) {

        // Each row is a DataItemDetail read by string key.
        helper.setText(R.id.tv_news_title, mItem.getString("title"));

        String name = mItem.getString("name");
        helper.setText(R.id.tv_news_type, TextUtils.isEmpty(name) ? "" : name);

        String imgUrl = mItem.getString("imgUrl");

        Glide.with(mContext).
                load(imgUrl).
                placeholder(R.mipmap.a_message_center_important_notice).
                error(R.mipmap.a_news_nopic).
                into((ImageView)helper.getView(R.id.tv_news_icon)) ;

        String id = mItem.getString("id");
        // The unread marker is hidden when the item has no id or its id is already recorded as
        // read.
        if (TextUtils.isEmpty(id) || GTConfig.instance().hasBulletinMsgId(id)) {
            helper.getView(R.id.tv_news_unread_rl).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_news_unread_rl).setVisibility(View.VISIBLE);
        }

        String time = mItem.getString("time");
        // "time" holds milliseconds. It is divided by 1000 for the seconds-based helpers, for
        // example "1500000" gives 1500. Today's items show only a time, read from milliseconds;
        // older items show a date, read from seconds.
        helper.setText(R.id.tv_news_time, StringFormatter.IsToday(StringFormatter.instance().secToDateTime(
                DoubleConverter.toLongData(time) / 1000)
        ) ? StringFormatter.instance().milToTimeSimple(DoubleConverter.toLongData(time)) :
                StringFormatter.instance().secondToDate4(DoubleConverter.toLongData(time) / 1000));

        // Rows are recycled, so both branches set the divider. The last row hides it without
        // collapsing its space.
        if( helper.getAdapterPosition() == getItemCount() - 1){
            helper.getView(R.id.bottom_divider).setVisibility(View.INVISIBLE);
        }else{ //条目中的分割线
            helper.getView(R.id.bottom_divider).setVisibility(View.VISIBLE);
        }
    }

}
