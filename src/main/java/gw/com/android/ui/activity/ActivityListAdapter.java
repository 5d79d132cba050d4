/*
 * Shows ActivityBean entries as cards in a RecyclerView. Each card gets an image loaded with
 * Glide, using center crop and rounded corners. It also gets an end-date line, a status label
 * chosen by comparing the current time with the start and end times, and the name. The caller
 * fills the list with replaceData or addData, and each change redraws everything. A tap on a
 * card's lower layout passes its position and bean to OnActivityClickListener.
 */
package gw.com.android.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import fx.com.android.R;

import gw.com.android.net.beans.ActivityBean;
import gw.com.android.utils.DateUtil;
import gw.com.android.utils.GlideRoundTransform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import www.com.library.util.DeviceUtil;

public class ActivityListAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter and changed only through addData and replaceData.
     */
    private final ArrayList<ActivityBean> mArray = new ArrayList<>();
    private OnActivityClickListener mListener;
    /**
     * Image height kept at a 375:175 ratio to the screen width. For example, 1080 px wide gives
     * 1080 / 375 * 175 = 504 px.
     */
    private final float requestHeight;
    private Context mContext;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Date date = new Date();

    public ActivityListAdapter(Context mContext, OnActivityClickListener l) {
        mListener = l;
        this.mContext = mContext;
        float screenWidth = DeviceUtil.instance().getScreenPixelsWidth(mContext);
        requestHeight = screenWidth / (float) 375 * (float) 175;
    }

    /**
     * Appends, then refreshes every row. A null list throws from addAll.
     */
    public void addData(final ArrayList<ActivityBean> mResult) {
        mArray.addAll(mResult);
        this.notifyDataSetChanged();
    }

    /**
     * Clearing first makes the new list the whole content.
     */
    public void replaceData(final ArrayList<ActivityBean> mResult) {
        mArray.clear();
        addData(mResult);
    }

    /**
     * No bounds check, so an index outside the list throws.
     */
    public ActivityBean getItem(int position) {
        return mArray.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_activity, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemHolder itemHolder = (ItemHolder) holder;
        final ActivityBean mItem = getItem(position);
        // With a null bean nothing is rebound, and the holder keeps the views of its previous row.
        if (mItem != null) {

            // Changes the height in the existing params object of the image container, so that
            // container's parent must be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemHolder.img_icon_parent.getLayoutParams();
            layoutParams.height = (int) requestHeight;
            itemHolder.itemView.setTag(position);
            final String imgUrl = mItem.getImgUrl();
            // A null or empty url clears the view, so a recycled holder does not keep showing an
            // earlier row's image.
            if (!TextUtils.isEmpty(imgUrl)) {
                Glide.with(mContext).load(imgUrl).placeholder(R.mipmap.a_news_nopic)
                        .error(R.mipmap.a_news_nopic)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 10))
                        .into(itemHolder.mImageView);
            } else {
                Glide.with(mContext).clear(itemHolder.mImageView);
            }
            // Both labels are hidden on every bind, so a recycled holder starts clean.
            itemHolder.mLabelView1.setVisibility(View.GONE);
            itemHolder.mLabelView2.setVisibility(View.GONE);
            // Any exception in this block is printed and skips the steps after it, including
            // setting the name.
            try {
                itemHolder.item_status_finished.setVisibility(View.GONE);
                itemHolder.item_countdownview.setVisibility(View.GONE);
                long curTime = System.currentTimeMillis();
                // The end-date line is shown in every case. It formats the end time, passed as a
                // decimal string, with the pattern MM-dd.
                itemHolder.item_status_finished.setVisibility(View.VISIBLE);//活动期限
                itemHolder.item_status_finished.setText(mContext.getResources().getString(R.string.activity_time) + " " + DateUtil.covertMilliSecondsToDate(mItem.getEndTime() + "", "MM-dd"));

                // Three cases: before the start, after the end, and otherwise in progress, which
                // includes both boundaries. With start 1000, end 2000 and current time 2000,
                // neither test holds, so the item counts as in progress.
                if (curTime < mItem.getStartTime()) {
                    itemHolder.vStatusLabel.setText("Not started");
                    itemHolder.vStatusLabel.setBackgroundResource(R.drawable.activity_item_status_progressing);

                } else if (curTime > mItem.getEndTime()) {//已结束的活动
                    itemHolder.vStatusLabel.setText(mContext.getResources().getString(R.string.activity_ended));
                    itemHolder.vStatusLabel.setBackgroundResource(R.drawable.activity_item_status_ended);
                } else {
                    //进行中的活动
                    itemHolder.item_status_finished.setVisibility(View.VISIBLE);
                    itemHolder.vStatusLabel.setText(mContext.getResources().getString(R.string.activity_progressing));
                    itemHolder.vStatusLabel.setBackgroundResource(R.drawable.activity_item_status_progressing);

                }
                itemHolder.name.setText(mItem.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The position is captured at bind time and passed to the listener with the bean.
            itemHolder.mRlItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClicked(position, mItem);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mArray.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Fields are filled by ButterKnife.bind through the ItemHolder binder and must match ids in
     * list_item_activity.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_countdownview)
        CountdownView item_countdownview;
        @BindView(R.id.item_status_label)
        TextView vStatusLabel;
        @BindView(R.id.img_icon)
        ImageView mImageView;
        //活动标题
        @BindView(R.id.tv_news_title)
        TextView mTextview;
        //活动时间
        @BindView(R.id.item_status_finished)
        TextView item_status_finished;
        @BindView(R.id.tv_news_time)
        TextView mAwardView;
        @BindView(R.id.tv_label1)
        TextView mLabelView1;
        @BindView(R.id.tv_label2)
        TextView mLabelView2;
        @BindView(R.id.activity_label_parent)
        LinearLayout mLabelParent;

        //下端布局容器
        @BindView(R.id.rl_item_layout)
        RelativeLayout mRlItemLayout;

        //图片所在的底部布局
        @BindView(R.id.img_icon_parent)
        RelativeLayout img_icon_parent;
        @BindView(R.id.name)
        TextView name;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
