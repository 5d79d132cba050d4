/*
 * A compound view that shows whether alert sound and vibration are on and which ring is chosen. It
 * inflates its layout into itself, binds the TextViews via ButterKnife, then fills them from
 * GTConfig preferences. updateData can be called again after the settings change to refresh the
 * labels. Tapping the sound setting opens the sound settings screen of the current activity.
 */
package gw.com.android.ui.trade;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

import www.com.library.app.AppActivities;
import www.com.library.util.CommonUtils;

public class TradeRingStatusView extends RelativeLayout {
    private Context mContext;
    /**
     * Package-private so the generated binder in this package can assign it.
     */
    TextView tvSoundTitle;
    TextView tvSoundStatus;
    TextView tvVibrateStatus;

    public TradeRingStatusView(Context context) {
        super(context);
        initView(context);
    }

    public TradeRingStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TradeRingStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // In the layout editor nothing is inflated or bound, so the fields stay null and
        // updateData must not run there.
        if (!isInEditMode()) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            View view = mInflater.inflate(R.layout.view_trade_ring_status, this, true);
            // Binding must come before updateData, because the TextViews are null until this call
            // assigns them.
            ButterKnife.bind(this, view);
            updateData();
        }
    }

    public void updateData() {
        // A missing preference counts as on, so a fresh install shows both switches as open.
        if (GTConfig.instance().getBooleanValue("prefAlertSound", true)) {
            tvSoundStatus.setText(AppMain.getAppString(R.string.setting_open));
        } else {
            tvSoundStatus.setText(AppMain.getAppString(R.string.setting_close));
        }
        if (GTConfig.instance().getBooleanValue("prefAlertShake", true)) {
            tvVibrateStatus.setText(AppMain.getAppString(R.string.setting_open));
        } else {
            tvVibrateStatus.setText(AppMain.getAppString(R.string.setting_close));
        }
        // Maps the stored ring key to a display name. Any unrecognised key becomes an empty name,
        // so the title reads like "Sound ()".
        String ringList = GTConfig.instance().getAlertRingType();
        switch (ringList) {
            case "ringDefault":
                ringList = AppMain.getAppString(R.string.me_ring_default);
                break;
            case "ringDrum":
                ringList = "Drum";
                break;
            case "ringRing":
                ringList = "Ring";
                break;
            case "ringDingDong":
                ringList = "Ding Dong";
                break;
            default:
                ringList = "";
                break;
        }
        // Example: with the key "ringDrum" the title becomes the localized sound label followed by
        // " (Drum)".
        tvSoundTitle.setText(String.format("%s (%s)", AppMain.getAppString(R.string.setting_sound), ringList));
    }

    void openSoundSetting(View view) {
        // A second guard on top of the binder's debouncing; a rapid repeat tap returns without
        // opening anything.
        if (CommonUtils.isFastDoubleClick()) return;
        // If no activity is current, the tap is silently ignored.
        Activity activity = AppActivities.getSingleton().currentActivity();
        if (activity != null)
            ActivityManager.showSettingActivity(activity, "soundSetting", "", AppMain.getAppString(R.string.setting_sound));
    }
}
