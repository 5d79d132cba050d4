/*
 * Splash screen that shows a cached launch image, runs config requests and app initialization on a
 * thread pool, and then forwards to the user guide, the advertisement page or the main tab. The
 * time spent initializing is subtracted from a 3 second minimum, and a delayed forward runnable is
 * posted on the app handler. If the ad is not yet loaded, an AdvertiseCompletedListener can cancel
 * that runnable and forward as soon as the ad finishes. The destroyed flag and the removals in
 * onDestroy keep posted work from reaching a destroyed splash.
 */
package gw.com.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.presenter.AdvertisePresenter;
import gw.com.android.presenter.HttpPresenter;
import gw.com.android.presenter.LaunchPagePresenter;
import gw.com.android.utils.AppsFlyerUtil;
import gw.com.android.utils.ImageUtil;
import gw.com.android.utils.ThreadPool;

import java.io.File;

import www.com.library.app.Logger;

public class WelcomeActivity extends BaseActivity {

    /**
     * Minimum splash time in milliseconds; onInitCompleted subtracts the initialization time from
     * it.
     */
    private static final int DELAY = 3000;
    @BindView(R.id.welacome_layout)
    RelativeLayout mlayout;
    @BindView(R.id.image_top)
    ImageView mImageView;

    private AdvertiseCompletedListener listener;

    /**
     * Set in onDestroy; checked before onInitCompleted so a closed splash schedules no forward.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void setActivityParam() {
        Intent intent = getIntent();
        int flags = intent.getFlags();
        // When an existing task is brought to the front, this extra splash closes at once and
        // skips the fullscreen setup.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initLayoutView() {

        // A missing page or a missing image file falls back to the bundled splash. The suffix
        // check matches only "gif" or "GIF", so a name ending in "Gif" is loaded as a plain
        // bitmap.
        LaunchPagePresenter.Page page = LaunchPagePresenter.fetch();
        if (page != null) {
            File file = page.getImageFile();

            if (file.exists()) {
                if (file.getName().endsWith("gif") || file.getName().endsWith("GIF")) {
                    Glide.with(this).load(file).into(mImageView);
                } else {
                    Bitmap bitmap = ImageUtil.getBitmapFromFile(file);
                    mImageView.setImageBitmap(bitmap);
                }
            } else {
                Bitmap bitmap = ImageUtil.getBitmapFromResource(R.mipmap.a_splash);
                mImageView.setImageBitmap(bitmap);
            }
        } else {
            Bitmap bitmap = ImageUtil.getBitmapFromResource(R.mipmap.a_splash);
            mImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void initViewData() {

        // Captured on the calling thread, so the measured duration also covers the time the task
        // waits in the pool.
        final long start = System.currentTimeMillis();

        Logger.i("AdvertisePresenter", "welcome");

        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // The three steps run one after another on the worker thread, and the duration
                // below covers all of them.
                WelcomeActivity.this.requestConfig();
                AppMain.getApp().initParam();
                AppMain.getApp().copyFormular();

                long end = System.currentTimeMillis();
                final long duration = end - start;

                // Hands over to the app handler, where a destroyed splash is skipped.
                AppMain.getApp().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            WelcomeActivity.this.onInitCompleted(duration);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Cancels a forward that is still pending so it cannot start another activity after this
        // one is destroyed.
        if (forwardRunnable != null) {
            AppMain.getApp().getHandler().removeCallbacks(forwardRunnable);
            forwardRunnable = null;
        }

        super.onDestroy();
        // Unregisters from the AdvertisePresenter singleton so a later completion cannot call
        // forward on this destroyed activity.
        if (listener != null) {
            //取消广告监听
            AdvertisePresenter.getInstance().setOnCompletedListener(null);
            listener = null;
        }
    }

    /**
     * Runs on the worker thread: requests the ad list with an empty argument and the version
     * config for CONFIG_URL_TAG1.
     */
    private void requestConfig() {
        HttpPresenter presenter = new HttpPresenter();
        presenter.getFuncAdsList(this, "");
        presenter.getFuncVersion(this, ConfigType.CONFIG_URL_TAG1);
    }

    /**
     * Pending forward posted on the app handler; kept so onDestroy and the ad listener can cancel
     * it.
     */
    private Runnable forwardRunnable;

    private void onInitCompleted(long duration) {
        Logger.i("AdvertisePresenter", "init duration = " + duration);

        // For example, 1200 ms of initialization gives a delay of 1800 ms, while 4000 ms gives
        // -1000, which is clamped to 0; an ad that has already loaded also forces 0.
        long delay = DELAY - duration;
        Logger.i("AdvertisePresenter", "init delay = " + delay);

        delay = delay > 0 ? delay : 0;
        boolean completed = AdvertisePresenter.getInstance().isCompleted();
        if (completed) {
            //广告已经加载成功, 不显示Splash
            delay = 0;
        }

        forwardRunnable = new Runnable() {

            @Override
            public void run() {
                WelcomeActivity.this.forward();
            }
        };

        AppMain.getApp().getHandler().postDelayed(forwardRunnable, delay);

        // The listener is registered only while the ad is not ready; if it fires first, it cancels
        // the delayed runnable and forwards at once.
        if (!completed) {
            //广告未加载成功
            listener = new AdvertiseCompletedListener();
            AdvertisePresenter.getInstance().setOnCompletedListener(listener);
        }
    }

    /**
     * On a first launch (the "userfirst" value is false) with the guide feature, it opens the help
     * activity and does not finish here. Otherwise a loaded ad opens AdvertiseActivity; with no ad
     * ready it opens the home tab, passing the extras when a non-empty "code" extra exists, and
     * finishes.
     */
    private void forward() {
        if (!GTConfig.instance().getBooleanValue("userfirst") && ConfigUtil.instance().hasUserGuideFunction()) {
            AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.STARTNORMAL.getValue(), AppsFlyerUtil.EventCategory.MAIN.getValue());
            ActivityManager.showHelpActivity(this, true, "", "");
        } else {
            if (showAdvertisePage()) {
                return;
            }
            //启动主Activity
            if ((getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getStringExtra("code")))) {
                AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.STARTPUSH.getValue(), AppsFlyerUtil.EventCategory.MAIN.getValue());
                ActivityManager.showMainTab(this, ConfigType.TAB_HOME_TAG, getIntent().getExtras());
            } else {
                AppsFlyerUtil.trackEvent(AppsFlyerUtil.EventAction.STARTNORMAL.getValue(), AppsFlyerUtil.EventCategory.MAIN.getValue());
                ActivityManager.showMainTab(this, ConfigType.TAB_HOME_TAG, 0);
            }
            finish();

        }
    }

    /**
     * 广告页已经加载成功时跳转广告页
     */
    private boolean showAdvertisePage() {
        // Checks completion again at forward time, since the ad may have finished loading during
        // the delay.
        boolean isCompleted = AdvertisePresenter.getInstance().isCompleted();

        Logger.i("AdvertisePresenter", "showAdvertisePage completed = " + isCompleted);

        if (isCompleted) {

            // Copies the launch extras so they reach AdvertiseActivity; the fade transition is
            // applied after finish.
            Intent intent = new Intent();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.setClass(this, AdvertiseActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.fade_enter, R.anim.fade_out);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Called by AdvertisePresenter when the ad finishes loading; it forwards straight away instead
     * of waiting out the splash delay.
     */
    private class AdvertiseCompletedListener implements AdvertisePresenter.OnCompletedListener {

        @Override
        public void onCompleted() {
            Logger.i("AdvertisePresenter", "load completed and show advertise now");
            if (forwardRunnable != null) {
                AppMain.getApp().getHandler().removeCallbacks(forwardRunnable);
            }

            WelcomeActivity.this.forward();
        }
    }

}
