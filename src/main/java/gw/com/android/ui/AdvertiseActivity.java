/*
 * Full-screen splash ad that shows a cached image and counts down to the main screen. initViewData
 * loads the image, records the view, sets up tap-through, and starts a once-per-second countdown
 * on the app-wide handler. The pending tick is removed whenever the screen is left early: by skip,
 * by a tap on the ad, or by destroy. The countdown reaching zero and skip both lead to toMain.
 * toMain either just finishes when launched with "awake", or opens the home tab.
 */
package gw.com.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.presenter.AdvertisePresenter;
import gw.com.android.utils.AppsFlyerUtil;
import gw.com.android.utils.ColorThemeUtil;
import gw.com.android.utils.ImageUtil;

import java.io.File;
import java.util.Locale;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;

public class AdvertiseActivity extends BaseActivity {
    ImageView adImage;
    TextView skip;
    private Runnable countdownTask;

    @Override
    protected void setActivityParam() {
        super.setActivityParam();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Back presses are ignored, so the screen is left only by skip, a tap on the ad, or the
     * countdown ending.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void initLayoutView() {

    }

    @Override
    protected void initViewData() {
        File imageFile = AdvertisePresenter.getInstance().getImageFile();
        // If there is no cached image, the screen goes straight on to the main screen.
        if (imageFile.exists()) {
            Logger.d("advertiseActivity", "imag == " + imageFile.getName());

            // The check is case-sensitive with two spellings: "ad.gif" and "ad.GIF" go to Glide,
            // while "ad.Gif" is decoded as a still bitmap.
            if (imageFile.getName().endsWith("gif") || imageFile.getName().endsWith("GIF")) {
                Glide.with(this).load(imageFile).into(adImage);
            } else {
                Bitmap bitmap = ImageUtil.getBitmapFromFile(imageFile);
                adImage.setImageBitmap(bitmap);
            }

            AdvertisePresenter.getInstance().onAdvertiseShowed();

            setListener();
            // Milliseconds are truncated to whole seconds. For example, 5500 gives 5, and anything
            // under 1000 gives 0, which goes to main at once.
            int configDelay = (int) (AdvertisePresenter.getInstance().getDuration() / 1000);
            schedule(configDelay);


        } else {
            toMain();
        }
    }

    /**
     * Updates the label, then reposts itself one second later with one less. Starting at 3, it
     * shows 3, 2, 1, 0 and calls toMain on reaching 0.
     */
    private void schedule(final int second) {

        skip.setText(getSkipText(second));

        if (second <= 0) {
            toMain();
        } else {
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    schedule(second - 1);
                }
            };
            // This is the app-wide handler, not one tied to the activity, so the tick keeps firing
            // after the activity leaves unless it is removed.
            AppMain.getApp().getHandler().postDelayed(countdownTask, 1000);
        }
    }

    /**
     * Formats the seconds into the skip string. Colour and size are applied to the first N
     * characters, where N is the digit count: 10 styles two characters. This lines up with the
     * number only when the format puts the number first.
     */
    private CharSequence getSkipText(int second) {
        String sourceText = AppMain.getApp().getString(R.string.advertise_skip);
        String resultText = String.format(Locale.getDefault(), sourceText, second);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(resultText);
        ForegroundColorSpan colorSpanText = new ForegroundColorSpan(ColorThemeUtil.instance().color_p);
        // The true flag makes the size 15 dip rather than 15 pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);
        spannableStringBuilder.setSpan(colorSpanText, 0, String.valueOf(second).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(sizeSpan, 0, String.valueOf(second).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    private void setListener() {
        final String title = AdvertisePresenter.getInstance().title;
        final String linkUrl = AdvertisePresenter.getInstance().linkUrl;
        // With no link, the image gets no tap handler and only the countdown or skip can leave the
        // screen.
        if (TextUtils.isEmpty(linkUrl)) return;
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.CLICKFULLSCREENADS.getValue(), AppsFlyerUtil.EventCategory.MAIN.getValue());
                // The pending tick is cancelled so the countdown cannot also call toMain while the
                // web page opens.
                if (countdownTask != null) {
                    AppMain.getApp().getHandler().removeCallbacks(countdownTask);
                    countdownTask = null;
                }
                DataItemDetail itemDetail = new DataItemDetail();
                itemDetail.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG, ConfigType.ADS_DETAIL_TAG);
                itemDetail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, linkUrl);
                itemDetail.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, title);
                Intent intent = new Intent(AdvertiseActivity.this, WebPageActivity.class);
                intent.putExtra("left_title", AppMain.getAppString(R.string.btn_back));
                intent.putExtra("mItem", itemDetail);
                intent.putExtra("awake", getIntent().getBooleanExtra("awake", false));
                intent.putExtra("fromAd", true);

                // Incoming extras are added last, so any of them with the same key as an extra set
                // just above replaces it.
                Bundle bundleExtra = getIntent().getExtras();
                if (bundleExtra != null) {
                    intent.putExtras(bundleExtra);
                }
                startActivity(intent);
                finish();
            }
        });
    }

    @OnClick(R.id.tv_skip)
    void skip(View v) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // The skip button is disabled so a second tap cannot call toMain again.
        if (skip != null)
            skip.setEnabled(false);
        if (countdownTask != null) {
            AppMain.getApp().getHandler().removeCallbacks(countdownTask);
        }
        toMain();
    }

    private void toMain() {
        // The field is cleared so that onDestroy does not try to remove an already handled tick.
        countdownTask = null;
        // With "awake", the screen only closes and reveals whatever was already underneath.
        if (getIntent().getBooleanExtra("awake", false)) {
            finish();
        } else {
            // A non-empty "code" extra counts as a push launch, and all launch extras are passed
            // on to the home tab.
            if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getStringExtra("code"))) {
                AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.STARTPUSH.getValue(), AppsFlyerUtil.EventCategory.MAIN.getValue());
                ActivityManager.showMainTab(this, ConfigType.TAB_HOME_TAG, getIntent().getExtras());
            } else {
                AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.STARTNORMAL.getValue(), AppsFlyerUtil.EventCategory.MAIN.getValue());
                ActivityManager.showMainTab(this, ConfigType.TAB_HOME_TAG, 0);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownTask != null) {
            AppMain.getApp().getHandler().removeCallbacks(countdownTask);
            countdownTask = null;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_advertise;
    }
}
