/*
 * A banner sized to the screen width minus the container's side padding, with a height that keeps
 * the image ratio, loaded with Glide. refresh stores the item and sizes and loads the image. The
 * click handler reads the stored item's link and title and opens a web page. Until refresh has
 * run, a tap does nothing.
 */
package gw.com.android.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.utils.OnNoDoubleClickListener;

import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.StringUtils;

public class HomeOpenAccountView extends LinearLayout {
    private ImageView mIvOppenAccount;
    private ConfigSettingDeal mSettingDeal;
    private DataItemDetail mData;
    private LinearLayout mHomeOpenAccount;

    public HomeOpenAccountView(Context context) {
        super(context);
    }

    public HomeOpenAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeOpenAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor preview, setup is skipped and all fields stay null.
        if (isInEditMode()) {
            return;
        }
        mSettingDeal = new ConfigSettingDeal();
        mIvOppenAccount = findViewById(R.id.iv_open_account);
        mHomeOpenAccount = findViewById(R.id.home_open_account);
        mIvOppenAccount.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ConfigSettingDeal mSettingDeal = new ConfigSettingDeal();
                // A tap is ignored if no item has been stored yet or the item has an empty
                // linkUrl.
                if (mData == null) {
                    return;
                }

                String urlStr = mData.getString("linkUrl");

                if (StringUtils.isEmpty(urlStr)) {
                    return;
                }

                // The raw link is processed by the config utility before the page item is built
                // from it.
                urlStr = ConfigUtil.instance().getDealStrUrl(urlStr);
                DataItemDetail itemValue = mSettingDeal.getItemValue(ConfigType.ADS_DETAIL_TAG,
                        mData.getString("title"), urlStr);
                // Marks the page as having a back action and passes the back button text.
                itemValue.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                ActivityManager.showWebPageActivity(getContext(), itemValue, AppMain.getAppString(R.string.btn_back));
            }
        });
    }

    public void refresh(DataItemDetail data) {
        mData = data;
        // Screen width minus both paddings: for example, 1080 - 32 - 32 = 1016 px.
        int padding_left = mHomeOpenAccount.getPaddingLeft();
        int padding_right = mHomeOpenAccount.getPaddingRight();
        float width = DeviceUtil.instance().getScreenPixelsWidth(getContext()) - padding_left - padding_right;
        ViewGroup.LayoutParams layoutParams = mIvOppenAccount.getLayoutParams();
        // Continuing the example, 1016 / 1094 * 456 ≈ 423.5 is truncated to a height of 423 px.
        layoutParams.width = (int) width;
        // banner image keeps a 1094:456 aspect ratio
        layoutParams.height = (int) (width / 1094 * 456);
        // data must be non-null here. The placeholder and the error image are the same default
        // banner, so a failed load still shows a banner.
        Glide.with(getContext())
                .load(data.getString("imgUrl"))
                .placeholder(R.mipmap.a_default_adbanner)
                .error(R.mipmap.a_default_adbanner)
                .into(mIvOppenAccount);
    }

    private class OpenAccountClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }

            final int id = v.getId();
        }
    }
}
