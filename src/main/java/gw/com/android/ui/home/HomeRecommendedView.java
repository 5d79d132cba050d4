/*
 * Shows three recommended ad images and opens the tapped one's link in a web page. onFinishInflate
 * looks up the three ImageViews and gives them one shared listener. refreshLeft fills the first
 * slot and refreshRight fills the other two, each keeping its slot's DataItemDetail so the
 * listener can build a page from that item's title and linkUrl. A slot that was never filled
 * ignores taps.
 */
package gw.com.android.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;

public class HomeRecommendedView extends LinearLayout {
    private ImageView mIvRecommendedOne;
    private ImageView mIvRecommendedTwo;
    private ImageView mIvRecommendedThree;
    /**
     * Turns an ad's title and linkUrl into the page descriptor handed to showWebPageActivity.
     */
    ConfigSettingDeal mSettingDeal = new ConfigSettingDeal();
    private DataItemDetail mDataOne;
    private DataItemDetail mDataTwo;
    private DataItemDetail mDataThree;

    public HomeRecommendedView(Context context) {
        super(context);
    }

    public HomeRecommendedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecommendedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views exist only after inflation, so they are looked up and given listeners here. All
        // three ids must be in the layout, or setOnClickListener is called on null.
        mIvRecommendedOne = findViewById(R.id.iv_recommended_one);
        mIvRecommendedTwo = findViewById(R.id.iv_recommended_two);
        mIvRecommendedThree = findViewById(R.id.iv_recommended_three);
        // One listener serves all three images and tells them apart by view id.
        RecommendedClickListener recommendedClickListener = new RecommendedClickListener();
        mIvRecommendedOne.setOnClickListener(recommendedClickListener);
        mIvRecommendedTwo.setOnClickListener(recommendedClickListener);
        mIvRecommendedThree.setOnClickListener(recommendedClickListener);
    }

    /**
     * 刷新左侧
     */
    public void refreshLeft(DataItemDetail data) {
        // A null data leaves both the image and the stored slot as they were.
        if (data != null) {
            mDataOne = data;
            // The same no-picture image shows while loading and when loading fails.
            Glide.with(getContext())
                    .load(data.getString("imgUrl"))
                    .placeholder(R.mipmap.a_news_nopic)
                    .error(R.mipmap.a_news_nopic).into(mIvRecommendedOne);
        }
    }

    /**
     * 右侧二个广告
     */
    public void refreshRight(DataItemResult data) {
        // Fewer than two items change nothing at all. With three or more, only items 0 and 1 are
        // used, for the second and third images.
        if (data != null && data.getDataCount() >= 2) {
            mDataTwo = data.getItem(0);
            Glide.with(getContext())
                    .load(mDataTwo.getString("imgUrl"))
                    .placeholder(R.mipmap.a_news_nopic)
                    .error(R.mipmap.a_news_nopic).into(mIvRecommendedTwo);
            mDataThree = data.getItem(1);
            Glide.with(getContext())
                    .load(mDataThree.getString("imgUrl"))
                    .placeholder(R.mipmap.a_news_nopic)
                    .error(R.mipmap.a_news_nopic).into(mIvRecommendedThree);
        }
    }

    private class RecommendedClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Repeated taps in quick succession are dropped, so one burst of taps opens a single
            // page.
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            DataItemDetail pageDetail;
            switch (v.getId()) {
                case R.id.iv_recommended_one:
                    if (mDataOne != null) {
                        pageDetail = mSettingDeal.getItemValue(ConfigType.ADS_DETAIL_TAG, mDataOne.getString("title"), mDataOne.getString("linkUrl"));
                        // The descriptor is flagged with the HASBACK tag and the page gets the
                        // btn_back string. The three cases differ only in which stored item they
                        // read.
                        pageDetail.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                        ActivityManager.showWebPageActivity(getContext(), pageDetail, AppMain.getAppString(R.string.btn_back));
                    }
                    break;
                case R.id.iv_recommended_two:
                    if (mDataTwo != null) {
                        pageDetail = mSettingDeal.getItemValue(ConfigType.ADS_DETAIL_TAG, mDataTwo.getString("title"), mDataTwo.getString("linkUrl"));
                        pageDetail.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                        ActivityManager.showWebPageActivity(getContext(), pageDetail, AppMain.getAppString(R.string.btn_back));
                    }
                    break;
                case R.id.iv_recommended_three:
                    if (mDataThree != null) {
                        pageDetail = mSettingDeal.getItemValue(ConfigType.ADS_DETAIL_TAG, mDataThree.getString("title"), mDataThree.getString("linkUrl"));
                        pageDetail.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                        ActivityManager.showWebPageActivity(getContext(), pageDetail, AppMain.getAppString(R.string.btn_back));
                    }
                    break;
            }
        }
    }
}
