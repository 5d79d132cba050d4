/*
 * Turns the server's ad configuration JSON into the ad slots on the home, quote, trade and order
 * screens. Every deal method pulls one ad type out of the same JSON string with
 * AppJsonUtil.getConfigAdsList, and most use only the list's first item, hiding the target view
 * when that item is missing or lacks the URLs it needs. The banner methods only fill the public
 * lists, which the caller reads afterwards. The other methods load images with Glide and bind
 * click listeners that open the ad link through ActivityManager.showWebPageActivity. The pop-up ad
 * is shown on the UI thread through one AdsPopWindow kept between calls.
 */
package gw.com.android.presenter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.net.beans.HomeBannerBean;
import gw.com.android.ui.dialog.AdsPopWindow;
import gw.com.android.ui.home.HomeOpenAccountView;
import gw.com.android.ui.home.HomeRecommendedView;
import gw.com.android.utils.AppJsonUtil;
import gw.com.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

import jonathanfinerty.once.Once;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;
import www.com.library.util.StringUtils;
import www.com.library.view.TintImageView;

public class AdPresenter extends BasePresenter {

    /**
     * Created lazily on the UI thread by the first pop-up that passes every check, then reused.
     * Later calls only swap its image, and show it if it is not already on screen.
     */
    private AdsPopWindow popWindow = null;

    /**
     * Image beans built from bannerList. Items whose imgUrl is null or empty are skipped, so a
     * position here matches the same position in bannerList only when every earlier item had an
     * image.
     */
    public List<HomeBannerBean> bannerImages = new ArrayList<>();
    public DataItemResult bannerList = new DataItemResult();

    /**
     * Same pairing as the home banner fields, filled by dealQuoteBannerData from the quote-images
     * ad type.
     */
    public DataItemResult quoteBannerList = new DataItemResult();
    public List<HomeBannerBean> quoteBannerImages = new ArrayList<>();

    /**
     * Keeps the activity that the pop-up window is built on and whose UI thread runs it.
     */
    public AdPresenter(Activity activity) {
        mContext = activity;
    }

    /**
     * Shows the first pop-up ad, and only when it has both an image and a link URL. While the
     * "ONCE_IS_NEED_RESTART" tag has not been marked done in Once, nothing is shown, but
     * loadedAdsPop is still set so the pop-up step counts as handled. An empty list or an
     * incomplete item returns without touching that flag.
     */
    public void dealPopAdsData(String data) {
        if (Once.needToDo("ONCE_IS_NEED_RESTART")) {
            Logger.e("isNeedRestart will to restart app!  No pop-up window is displayed！");
            GTConfig.instance().loadedAdsPop = true;
            return;
        }

        final DataItemResult popAdsList = AppJsonUtil.getConfigAdsList(data, CFCon.ADS_HOME_POP_WINDOW_TYPE);
        if (popAdsList == null || popAdsList.getDataCount() < 1) {
            return;
        }
        final DataItemDetail itemDetail = popAdsList.getItem(0);
        if (itemDetail == null || itemDetail.getString("imgUrl").length() < 1 || itemDetail.getString("linkUrl").length() < 1) {
            return;
        }
        // The dialog is built and shown inside a runnable posted to the activity's UI thread. A
        // null or finishing activity skips the pop-up entirely.
        if (mContext != null && !mContext.isFinishing()) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (popWindow == null) {
                        popWindow = new AdsPopWindow(mContext);
                        popWindow.setCancelable(false);
                        popWindow.setCanceledOnTouchOutside(true);
                    }
                    // Set on every path that reaches the UI thread, just before the window is
                    // updated and shown.
                    GTConfig.instance().loadedAdsPop = true;
                    popWindow.setImageView(itemDetail);
                    if (!popWindow.isShowing()) {
                        popWindow.show();
                    }
                }
            });
        }
    }

    /**
     * Clears bannerImages in place, so anything holding that list sees the new contents, while
     * bannerList is replaced by a new result object. For example, three items where the second has
     * an empty imgUrl give three entries in bannerList and two in bannerImages.
     */
    public void dealBannerData(String data) {
        bannerImages.clear();
        bannerList = AppJsonUtil.getConfigAdsList(data, CFCon.ADS_HOME_TOP_BANNER_TYPE);
        for (int i = 0; i < bannerList.getDataCount(); i++) {
            if (bannerList.getItem(i).getString("imgUrl") != null
                    && bannerList.getItem(i).getString("imgUrl").length() > 0) {
                bannerImages.add(new HomeBannerBean(bannerList.getItem(i).getString("imgUrl")));
            }
        }
    }

    /**
     * Works like dealBannerData, but for the quote-screen images.
     */
    public void dealQuoteBannerData(String data) {
        quoteBannerImages.clear();
        quoteBannerList = AppJsonUtil.getConfigAdsList(data, CFCon.ADS_QUOTE_IMAGES_TYPE);
        // The loop breaks after index 2, so at most the first three items are examined, and an
        // item with an empty imgUrl still uses up one of those places. For example, five items
        // with the first one blank yield two images.
        for (int i = 0; i < quoteBannerList.getDataCount(); i++) {
            if (quoteBannerList.getItem(i).getString("imgUrl") != null
                    && quoteBannerList.getItem(i).getString("imgUrl").length() > 0) {
                quoteBannerImages.add(new HomeBannerBean(quoteBannerList.getItem(i).getString("imgUrl")));
            }
            // at most three quote banners are taken
            if (i == 2) {
                break;
            }
        }
    }

    /**
     * The block is hidden only when both the big and small lists are absent or empty. Otherwise
     * the left side gets the first big item and the right side gets the whole small list.
     */
    public void dealRecommendData(String data, HomeRecommendedView homeRecommend) {
        DataItemResult normalList = AppJsonUtil.getConfigAdsList(data, CFCon.ADS_HOME_RECOMMEND_BIG_TYPE);
        DataItemResult extendedList = AppJsonUtil.getConfigAdsList(data, CFCon.ADS_HOME_RECOMMEND_SMALL_TYPE);
        if ((normalList == null || normalList.getDataCount() < 1) && (extendedList == null || extendedList.getDataCount() < 1)) {
            homeRecommend.setVisibility(View.GONE);
        } else {
            homeRecommend.setVisibility(View.VISIBLE);
            homeRecommend.refreshLeft(normalList.getItem(0));
            if (extendedList != null) {
                homeRecommend.refreshRight(extendedList);
            }
        }
    }

    /**
     * Fills the open-account block from the first item of its ad type, or hides it when there is
     * no item.
     */
    public void dealOppenAccountData(String data, HomeOpenAccountView homeOpenAccount) {
        DataItemResult homeAccountList = AppJsonUtil.getConfigAdsList(data, CFCon.ADS_HOME_OPEN_ACCOUNT_TYPE);
        if ((homeAccountList == null) || (homeAccountList.getDataCount() < 1)) {
            homeOpenAccount.setVisibility(View.GONE);
        } else {
            homeOpenAccount.setVisibility(View.VISIBLE);
            homeOpenAccount.refresh(homeAccountList.getItem(0));
        }
    }

    /**
     * Needs only an image URL to show the mid-home ad. The link is checked at tap time, so an ad
     * without a link is displayed but does nothing when tapped.
     */
    public void dealJiepanAdsData(final FragmentActivity activity, String data, TintImageView ivJiepanAds,
                                  RelativeLayout rlJiePanLayout) {
        final DataItemResult adsList = AppJsonUtil.getConfigAdsList(data, CFCon.ADS_HOME_MID_VIDEO_TYPE);
        if (adsList == null || adsList.getDataCount() < 1) {
            rlJiePanLayout.setVisibility(View.GONE);
            ivJiepanAds.setVisibility(View.GONE);
            return;
        }
        final DataItemDetail itemDetail = adsList.getItem(0);
        if (itemDetail == null || itemDetail.getString("imgUrl").length() < 1) {
            rlJiePanLayout.setVisibility(View.GONE);
            ivJiepanAds.setVisibility(View.GONE);
            return;
        }
        rlJiePanLayout.setVisibility(View.VISIBLE);
        // The container and the image view are both made visible before the image is loaded and
        // its click is bound.
        ivJiepanAds.setVisibility(View.VISIBLE);
        Glide.with(activity).load(itemDetail.getString("imgUrl"))
                .placeholder(R.mipmap.a_default_adbanner)
                .error(R.mipmap.a_default_adbanner).into(ivJiepanAds);
        ivJiepanAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfigSettingDeal mSettingDeal = new ConfigSettingDeal();
                if (itemDetail == null)
                    return;
                String url = itemDetail.getString("linkUrl");
                if (StringUtils.isEmpty(url)) {
                    return;
                }
                // Unlike the other click handlers, which write into the ad item itself, this one
                // runs the link through ConfigUtil.getDealStrUrl. It then builds a fresh detail
                // item from the ad's title and that URL before opening the web page.
                url = ConfigUtil.instance().getDealStrUrl(url);
                DataItemDetail itemtemp = mSettingDeal.getItemValue(ConfigType.ADS_DETAIL_TAG, itemDetail.getString("title"), url);
                itemtemp.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                ActivityManager.showWebPageActivity(activity, itemtemp, AppMain.getAppString(R.string.btn_back));
            }
        });
    }

    public void dealPositionBottomAd(final FragmentActivity activity, String data, TintImageView mIvAd,
                                     TintImageView ivPositionClose, final RelativeLayout rlPositionAd) {
        // Hidden first so that every early exit leaves the slot hidden. It is shown only for a
        // first item that has both an image and a link URL.
        rlPositionAd.setVisibility(View.GONE);
        final DataItemResult adsList = AppJsonUtil.getConfigAdsList(data, CFCon.ADS_POSITION_TYPE);
        if (adsList == null || adsList.getDataCount() < 1) {
        } else {
            final DataItemDetail itemDetail = adsList.getItem(0);
            if (itemDetail == null || itemDetail.getString("imgUrl").length() < 1 || itemDetail.getString("linkUrl").length() < 1) {
            } else {
                rlPositionAd.setVisibility(View.VISIBLE);
                Glide.with(activity).load(itemDetail.getString("imgUrl"))
                        .placeholder(R.mipmap.a_default_adslip)
                        .error(R.mipmap.a_default_adslip).into(mIvAd);
                mIvAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = itemDetail.getString("linkUrl");
                        if (StringUtils.isEmpty(url)) {
                            return;
                        }
                        // The ad item itself receives the URL and back-button flag and is passed
                        // on, so each tap rewrites the same object.
                        itemDetail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, url);
                        itemDetail.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                        ActivityManager.showWebPageActivity(activity, itemDetail, AppMain.getAppString(R.string.btn_back));
                    }
                });
                ivPositionClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rlPositionAd != null) {
                            rlPositionAd.setVisibility(View.GONE);
                        }
                        // Besides hiding the slot, the close tap records the dismissal in Once
                        // under this tag.
                        Once.markDone("ONCE_SESSION_POSITION_TAG");
                    }
                });
            }
        }
    }

    /**
     * Follows the same rules as the position ad, except that the image view itself is toggled and
     * there is no close button.
     */
    public void dealOrderBottomAd(final FragmentActivity activity, String data, TintImageView mIvOrderAd) {
        mIvOrderAd.setVisibility(View.GONE);
        final DataItemResult adsList = AppJsonUtil.getConfigAdsList(data, CFCon.ADS_CREATE_ORDER_TYPE);
        if (adsList == null || adsList.getDataCount() < 1) {
        } else {
            final DataItemDetail itemDetail = adsList.getItem(0);
            if (itemDetail == null || itemDetail.getString("imgUrl").length() < 1 || itemDetail.getString("linkUrl").length() < 1) {
            } else {
                mIvOrderAd.setVisibility(View.VISIBLE);
                Glide.with(activity).load(itemDetail.getString("imgUrl"))
                        .placeholder(R.mipmap.a_default_adslip)
                        .error(R.mipmap.a_default_adslip).into(mIvOrderAd);
                mIvOrderAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = itemDetail.getString("linkUrl");
                        if (StringUtils.isEmpty(url)) {
                            return;
                        }
                        itemDetail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, url);
                        itemDetail.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                        ActivityManager.showWebPageActivity(activity, itemDetail, AppMain.getAppString(R.string.btn_back));
                    }
                });
            }
        }
    }

    /**
     * Needs an item with both an image and a link URL. The guest check only decides visibility, so
     * the image load and click binding still happen for a guest account.
     */
    public void dealHomeBottomAdsData(final FragmentActivity activity, String data, ImageView mOpenAccountTips) {
        DataItemResult homeAccountList = AppJsonUtil.getConfigAdsList(data, CFCon.ADS_HOME_BOTTOM_TYPE);
        if ((homeAccountList == null) || (homeAccountList.getDataCount() < 1)) {
            mOpenAccountTips.setVisibility(View.GONE);
        } else {
            DataItemDetail itemDetail = homeAccountList.getItem(0);
            if ((itemDetail == null) || (itemDetail.getString("imgUrl").length() < 1) || (itemDetail.getString("linkUrl").length() < 1)) {
                mOpenAccountTips.setVisibility(View.GONE);
            } else {
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                    mOpenAccountTips.setVisibility(View.GONE);
                } else {
                    mOpenAccountTips.setVisibility(View.VISIBLE);
                }

                Glide.with(activity).load(itemDetail.getString("imgUrl"))
                        .placeholder(R.mipmap.a_default_adslip)
                        .error(R.mipmap.a_default_adslip).into(mOpenAccountTips);
                mOpenAccountTips.setOnClickListener(v -> {
                    String url = itemDetail.getString("linkUrl");
                    if (StringUtils.isEmpty(url)) {
                        return;
                    }
                    itemDetail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, url);
                    itemDetail.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                    // Only this handler also sets the page type to the registration URL tag before
                    // opening the page.
                    itemDetail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG);
                    ActivityManager.showWebPageActivity(activity, itemDetail, AppMain.getAppString(R.string.btn_back));
                });
            }
        }
    }

    /**
     * When there is no usable item, mLineAd is left exactly as it was, including any earlier image
     * and listener. Otherwise its layout size is set from the screen width minus the two
     * Util.dip2px(15) margins.
     */
    public void dealTradeNoLoginData(final FragmentActivity activity, String data, ImageView mLineAd) {
        DataItemResult adsList = AppJsonUtil.getConfigAdsList(data, CFCon.ADS_TRADE_NO_LOGIN_IMAGES_TYPE);
        if(adsList == null|| adsList.getDataCount()<1){

        }else{
            final DataItemDetail itemDetail = adsList.getItem(0);
            if (itemDetail == null || itemDetail.getString("imgUrl").length() < 1){

            }else{
                int marginLeft = Util.dip2px(activity,15.0F);
                int marginRight = Util.dip2px(activity,15.0F);
                float imgWidth = DeviceUtil.instance().getScreenPixelsWidth(activity) - marginLeft - marginRight;
                ViewGroup.LayoutParams layoutParams = mLineAd.getLayoutParams();
                layoutParams.width = (int) imgWidth;
                // keep the 1035 x 480 image ratio
                layoutParams.height = (int)((imgWidth / 1035) * 480.0F);
                Glide.with(activity).load(itemDetail.getString("imgUrl"))
                        .placeholder(R.mipmap.a_default_adbanner)
                        .error(R.mipmap.a_default_adbanner).into(mLineAd);
                mLineAd.setOnClickListener(v -> {
                    String url = itemDetail.getString("linkUrl");
                    if (StringUtils.isEmpty(url)) {
                        return;
                    }
                    itemDetail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, url);
                    itemDetail.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                    ActivityManager.showWebPageActivity(activity, itemDetail, AppMain.getAppString(R.string.btn_back));
                });

            }
        }
    }
}
