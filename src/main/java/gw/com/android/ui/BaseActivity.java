package gw.com.android.ui;

import android.app.Activity;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import fx.com.android.R;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.ui.views.CommonTitleBar;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import www.com.library.app.AppActivities;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.dialog.ToastPopWindow;
import www.com.library.model.DataItemDetail;
import www.com.library.view.LoadingDialog;
import com.velvino.android.rxbus.RxBus;

/**
 * 说明:界面基类，负责布局加载与绑定、RxBus订阅的生命周期、Fragment切换、加载框与提示
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected BaseActivity mContext;
    protected Handler mHandler;
    protected FragmentManager mFragmentManager;
    protected FragmentTransaction mFragmentTransaction;
    /** Tag and fragment of the page shown by showFragment. */
    public String mCurrentTag = "";
    public PushMsgTabFragment mCurrentFragment;
    /** Bound by BaseActivity$$ViewBinder when the layout has common_title_bar. */
    public CommonTitleBar mTitleBar;
    public boolean isResumed = false;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private Unbinder mUnbinder;
    private ToneGenerator mToneGenerator;

    /**
     * setActivityParam runs before the layout is set; initLayoutView, initViewData and
     * registerRxBus run after the views are bound, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mHandler = new Handler(Looper.getMainLooper());
        mFragmentManager = getSupportFragmentManager();
        AppActivities.getSingleton().pushActivity(this);
        setScreenOrien();
        setActivityParam();
        setContentView(getLayoutView());
        mUnbinder = ButterKnife.bind(this);
        initLayoutView();
        initViewData();
        registerRxBus();
    }

    protected abstract int getLayoutView();

    protected abstract void initLayoutView();

    protected abstract void initViewData();

    /** Window settings that must precede setContentView. */
    protected void setActivityParam() {
    }

    /** Subscriptions made here live until onDestroy; pass each to bindSubscription. */
    public void registerRxBus() {
        bindSubscription(RxBus.getInstance().register("8000", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::quoteServerNotice));
        bindSubscription(RxBus.getInstance().register("8001", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::tradeServerNotice));
    }

    public void bindSubscription(Disposable disposable) {
        mDisposables.add(disposable);
    }

    /** Quote / trade link state changed; true means connected. */
    public void quoteServerNotice(Boolean isConnection) {
    }

    public void tradeServerNotice(Boolean isConnection) {
    }

    /** Re-sends this screen's quote subscription; screens that show prices override it. */
    protected void onSendQuote() {
    }

    /** The screen's orientation lock, set first in onCreate. */
    public void setScreenOrien() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // "Keep screen on" (Settings) holds on every screen shown.
        getWindow().setFlags(GTConfig.instance().getBooleanValue(GTConfig.PREF_KEEP_SCREEN) ? WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON : 0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mDisposables.clear();
        mHandler.removeCallbacksAndMessages(null);
        stopSound();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        AppActivities.getSingleton().popActivity(this);
        super.onDestroy();
    }

    public void postToUIThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * Hides the current page fragment and shows this one, first adding it to contentFragment under mCurrentTag.
     * The hide is a transaction of its own, so the page shown again gets onHiddenChanged(true) and (false) too.
     */
    public void showFragment(PushMsgTabFragment fragment) {
        if (mCurrentFragment != null) {
            mFragmentManager.beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }
        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            mFragmentTransaction.add(R.id.contentFragment, fragment, mCurrentTag);
        }
        mFragmentTransaction.show(fragment);
        mFragmentTransaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    public void showLoading() {
        LoadingDialog.showLoading(this);
    }

    /** As showLoading(), and lets the back key close the spinner when cancelable. */
    public void showLoading(boolean cancelable) {
        showLoading();
        if (LoadingDialog.instance() != null) {
            LoadingDialog.instance().setCancelable(cancelable);
        }
    }

    public void hideLoading() {
        LoadingDialog.hideLoading();
    }

    public void showToastPopWindow(String msg) {
        if (!isFinishing()) {
            new ToastPopWindow(this, msg).show();
        }
    }

    /** A system toast shown for duration (Toast.LENGTH_SHORT or Toast.LENGTH_LONG). */
    public void showToastPopWindow(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }

    /** Lets the content draw under a transparent status bar, or restores it. */
    public void setTransparentBar(boolean transparent) {
        if (transparent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** True when this app's process is the one the user sees. */
    public static boolean isForeground(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Tells the user that an order was filled by the server: symbol, reason (by DealType, as in the
     * deal list), lots and price.
     */
    public void showOrderTips(Activity act, DataItemDetail deal) {
        int reason;
        switch (deal.getInt("DealType")) {
            case 2: reason = R.string.order_trade_reason2; break;
            case 4: reason = R.string.order_trade_reason3; break;
            case 16: reason = R.string.order_trade_reason5; break;
            case 32: reason = R.string.order_trade_reason6; break;
            case 64: case 160: reason = R.string.order_trade_reason4; break;
            default: reason = R.string.order_trade_reason1; break;
        }
        showToastPopWindow(DataManager.instance().getPrdName(deal) + " " + AppMain.getAppString(reason) + " "
                + AppMain.getAppString(R.string.order_trade_lot, deal.getString("Volume")) + "@" + deal.getString("DealPrice"));
    }

    /**
     * Plays the alert ring named by ringKey ("ringDefault", "ringRing", "ringDingDong",
     * "ringDrum") as a tone, and vibrates when asked.
     */
    public void playSound(Context context, boolean isSound, boolean isVibrate, String ringKey) {
        if (isSound) {
            int tone;
            if ("ringRing".equals(ringKey)) {
                tone = ToneGenerator.TONE_SUP_RINGTONE;
            } else if ("ringDingDong".equals(ringKey)) {
                tone = ToneGenerator.TONE_PROP_BEEP2;
            } else if ("ringDrum".equals(ringKey)) {
                tone = ToneGenerator.TONE_CDMA_PIP;
            } else {
                tone = ToneGenerator.TONE_PROP_BEEP;
            }
            stopSound();
            mToneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            mToneGenerator.startTone(tone, 1000);
        }
        if (isVibrate) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300);
        }
    }

    public void stopSound() {
        if (mToneGenerator != null) {
            mToneGenerator.release();
            mToneGenerator = null;
        }
    }

    /** Screens that pass themselves as a click listener override this. */
    @Override
    public void onClick(View v) {
    }
}
