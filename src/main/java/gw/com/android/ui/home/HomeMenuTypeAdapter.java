/*
 * Binds a list of menu entries to grid cells, each showing an icon and a title taken from the
 * entry. A tap on an entry with a non-empty linkUrl rewrites the URL through ConfigUtil and first
 * offers it to WebPresenter.dealUrlOperate. Only if that call returns false is the URL wrapped
 * with the title into a web-page detail with a back button and opened in the in-app web page.
 * HomeMenuAdapter creates one of these adapters per pager page.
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
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.presenter.WebPresenter;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.StringUtils;

/**
 * Grid of home menu entries (ads of the home-menu position): icon and title; a tap opens the
 * entry's link, as an in-app page when it is not one the app handles itself.
 */
public class HomeMenuTypeAdapter extends RecyclerView.Adapter<HomeMenuTypeAdapter.ItemHolder> {

    private final Activity mActivity;
    private final DataItemResult mMenuList;

    public HomeMenuTypeAdapter(Activity activity, DataItemResult menuList) {
        mActivity = activity;
        mMenuList = menuList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mMenuList == null ? 0 : mMenuList.getDataCount();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(mActivity.getLayoutInflater().inflate(R.layout.list_item_home_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        DataItemDetail item = mMenuList.getItem(position);
        holder.title.setText(item.getString("title"));
        // The default banner image is used while the icon loads and if loading fails.
        Glide.with(mActivity).load(item.getString("imgUrl")).placeholder(R.mipmap.a_default_adbanner)
                .error(R.mipmap.a_default_adbanner).into(holder.icon);
        holder.itemView.setOnClickListener(v -> {
            String url = item.getString("linkUrl");
            if (StringUtils.isEmpty(url)) return;
            // The rewritten URL is used both for dealUrlOperate and for the fallback web page.
            url = ConfigUtil.instance().getDealStrUrl(url);
            // The same URL is passed as both string arguments. A true result means the presenter
            // dealt with it, so no web page is opened.
            if (!new WebPresenter().dealUrlOperate(mActivity, url, url)) {
                DataItemDetail detail = new ConfigSettingDeal().getItemValue(ConfigType.ADS_DETAIL_TAG, item.getString("title"), url);
                // Marks the page as having a back button, labelled with the btn_back string.
                detail.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                ActivityManager.showWebPageActivity(mActivity, detail, AppMain.getAppString(R.string.btn_back));
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_menu_icon);
            title = itemView.findViewById(R.id.tv_menu_title);
        }
    }
}
