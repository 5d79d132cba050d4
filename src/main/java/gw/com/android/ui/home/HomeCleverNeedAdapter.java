/*
 * Feeds a RecyclerView with the ad entries of the clever-need position, parsed out of an ads
 * response string by AppJsonUtil. Each card shows the entry's title and loads imgUrl with Glide,
 * using the default banner image while loading and on error. A tap on an entry with a non-empty
 * linkUrl rewrites the URL through ConfigUtil and wraps it with the title into a web-page detail
 * marked with a back button. That detail is then opened in the in-app web page.
 */
package gw.com.android.ui.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.utils.AppJsonUtil;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.StringUtils;

/**
 * Horizontal cards of the home "clever need" ads: image and title; a tap opens the link in-app.
 */
public class HomeCleverNeedAdapter extends RecyclerView.Adapter<HomeCleverNeedAdapter.ItemHolder> {

    private final Activity mActivity;
    /**
     * The list starts empty, so getItemCount returns 0 before any data arrives.
     */
    private DataItemResult mList = new DataItemResult();

    public HomeCleverNeedAdapter(Activity activity) {
        mActivity = activity;
    }

    /** Takes the entries of the clever-need position out of the ads response. */
    public void setCleverNeedData(String ads) {
        // The list is replaced as a whole, and notifyDataSetChanged redraws every card.
        mList = AppJsonUtil.getConfigAdsList(ads, CFCon.ADS_HOME_CLEVER_NEED_TYPE);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.getDataCount();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(mActivity.getLayoutInflater().inflate(R.layout.list_item_home_clever_need, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        DataItemDetail item = mList.getItem(position);
        holder.title.setText(item.getString("title"));
        // The same banner image serves as both the loading placeholder and the error image.
        Glide.with(mActivity).load(item.getString("imgUrl")).placeholder(R.mipmap.a_default_adbanner)
                .error(R.mipmap.a_default_adbanner).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            // The link is read at tap time from the bound item; an entry without a link does
            // nothing when tapped.
            String url = item.getString("linkUrl");
            if (StringUtils.isEmpty(url)) return;
            // Unlike HomeMenuTypeAdapter, there is no WebPresenter check here, so every link opens
            // as a web page.
            DataItemDetail detail = new ConfigSettingDeal().getItemValue(ConfigType.ADS_DETAIL_TAG,
                    item.getString("title"), ConfigUtil.instance().getDealStrUrl(url));
            // Marks the page as having a back button, whose label is the btn_back string passed
            // below.
            detail.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
            ActivityManager.showWebPageActivity(mActivity, detail, AppMain.getAppString(R.string.btn_back));
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_clever_need);
            title = itemView.findViewById(R.id.tv_clever_need_title);
        }
    }
}
