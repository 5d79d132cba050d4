/*
 * Shows a full-screen advertisement popup over a translucent backdrop. The constructor inflates
 * the layout and wires its close controls. setImageView then attaches the ad item: it binds the
 * image's click to open the ad's link and registers an OnShowListener that loads the picture with
 * Glide. Because loading happens on show, setImageView has to be called before show() for the
 * image to appear on that showing. Tapping the background or the cancel button just dismisses the
 * popup.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.ui.account.LoginActivity;
import gw.com.android.utils.AppsFlyerUtil;

import www.com.library.model.DataItemDetail;

public class AdsPopWindow extends Dialog {

    /**
     * The constructor casts the given Activity, so it must be a FragmentActivity or a
     * ClassCastException is thrown.
     */
    protected FragmentActivity mOwnerAct;
    private ImageView mImageView;

    public AdsPopWindow(Activity activity) {
        super(activity, R.style.dialog_loading_bar_no_frame);
        this.mOwnerAct = (FragmentActivity) activity;
        initParam();
    }

    @Override
    protected void onStart() {
        // 0x4D000000 is black with alpha 0x4D (77 of 255, about 30%), dimming the screen behind
        // the full-size window.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x4D000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setImageView(final DataItemDetail item) {

        // Inside LoginActivity nothing is wired, neither a click handler nor an image load, so the
        // popup shows only its layout defaults.
        if (mOwnerAct instanceof LoginActivity) {
            return;
        }

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigSettingDeal configSettingDeal = new ConfigSettingDeal();
                String http_url = item.getString("linkUrl");
                // Without a linkUrl the tap still records the tracking event and closes the popup,
                // but opens no page.
                if (http_url != null && !"".equals(http_url)) {
                    http_url = ConfigUtil.instance().getDealStrUrl(http_url);
                    DataItemDetail itemValue = configSettingDeal.getItemValue(ConfigType.ADS_DETAIL_TAG, item.getString("title"), http_url);
                    // Marks the page as having a back control before it is opened.
                    itemValue.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                    ActivityManager.showWebPageActivity(mOwnerAct, itemValue, AppMain.getAppString(R.string.btn_back));
                }
                AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKPOPUPBANNER.getValue(),
                        AppsFlyerUtil.EventCategory.HOME.getValue());
                dismiss();
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The same default drawable is shown while loading and if the load fails.
                Glide.with(mOwnerAct).load(item.getString("imgUrl"))
                        .placeholder(R.mipmap.a_default_adpopup).error(R.mipmap.a_default_adpopup).into(mImageView);
            }
        });
    }


    private void initParam() {
        LayoutInflater mLayoutInflater = this.getLayoutInflater();
        // If no inflater is returned, no content view is added and mImageView stays null.
        if (mLayoutInflater != null) {
            View mCustomView = mLayoutInflater.inflate(R.layout.dialog_ads_image, null, false);
            inflaterCustomView(mCustomView);
            this.addContentView(mCustomView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void inflaterCustomView(View mCustomView) {
        mCustomView.findViewById(R.id.list_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mCustomView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mImageView = mCustomView.findViewById(R.id.ads_imageview);
    }
}
