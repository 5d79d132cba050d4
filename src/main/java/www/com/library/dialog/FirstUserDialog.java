/*
 * Shows a full-screen guide overlay on an activity that any touch dismisses. The one-argument
 * constructor only applies a dark background. The image constructor centres the given image and
 * makes show() schedule an automatic dismiss after 3000 ms. That timer is created in show() and
 * cancelled and cleared in dismiss() or cancel(). setImageViewMarign layers further images onto
 * the same layout.
 */
package www.com.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

import www.com.common.library.R;

/**
 * 新手使用引导提示页面
 *
 */
public class FirstUserDialog extends Dialog implements View.OnTouchListener {

    protected RelativeLayout tipsLayout = null;
    /**
     * Only the image constructor sets this, so only that form auto-hides.
     */
    private boolean isAutoHidden = false;
    private Timer autoHiddenTimer = null;

    private Activity rootActivity = null;

    public FirstUserDialog(Activity context) {
        super(context, R.style.dialog_fullscreen);
        setOwnerActivity(context);
        rootActivity = context;
        initDialog(false, 0);
    }

    public FirstUserDialog(Activity context, int imageID) {
        super(context, R.style.dialog_fullscreen);
        setOwnerActivity(context);
        rootActivity = context;
        isAutoHidden = true;
        initDialog(true, imageID);
    }

    public void initDialog(boolean isCenter, int mImageID) {
        // The content view must be set before findViewById can find tips_layout.
        setContentView(R.layout.first_user_tips);
        tipsLayout = (RelativeLayout) findViewById(R.id.tips_layout);

        tipsLayout.setOnTouchListener(this);
        // With isCenter true, the centred image is added over the layout's own background. With
        // false, only the dark background resource is applied.
        if (isCenter) {
            setImageViewCenter(mImageID);
        } else {
            tipsLayout.setBackgroundResource(R.mipmap.common_popup_dark_bg);
        }
    }

    public void setImageViewCenter(int mImageID) {
        // MATCH_PARENT with CENTER scaling shows the image at its natural size in the middle,
        // unscaled. Each call adds another view on top.
        ImageView iv = new ImageView(rootActivity);
        RelativeLayout.LayoutParams iparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        iv.setScaleType(ImageView.ScaleType.CENTER);
        iv.setLayoutParams(iparams);
        iv.setImageResource(mImageID);
        tipsLayout.addView(iv);
    }

    public void setImageViewMarign(int left, int top, int right,
                                   int bottom, int mImageID) {
        ImageView iv = new ImageView(rootActivity);
        RelativeLayout.LayoutParams iparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // With no rule added, RelativeLayout places the view at the top-left. Margins of 40, 100,
        // 0, 0 therefore put the image 40 px right and 100 px down.
        iparams.setMargins(left, top, right, bottom);
        iv.setLayoutParams(iparams);
        iv.setImageResource(mImageID);
        tipsLayout.addView(iv);
    }

    public void setImageViewMarign(int left, int top, int right,
                                   int bottom, int alignRole, int mImageID) {
        ImageView iv = new ImageView(rootActivity);
        RelativeLayout.LayoutParams iparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        iparams.setMargins(0, 0, 30, 0);
        // alignRole is passed to addRule, for example RelativeLayout.ALIGN_PARENT_RIGHT. The image
        // keeps a 30 px right margin and is stretched with FIT_XY to its bounds.
        iparams.addRule(alignRole);
        iv.setLayoutParams(iparams);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageResource(mImageID);
        tipsLayout.addView(iv);
    }

    @Override
    public void show() {
        super.show();
        if (isAutoHidden) {
            // A fresh one-shot Timer is made on each show; its task calls dismiss() once, on the
            // Timer's own thread.
            autoHiddenTimer = new java.util.Timer();
            autoHiddenTimer.schedule(new java.util.TimerTask() {

                @Override
                public void run() {
                    dismiss();
                }
            }, 3000);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // Cancelling stops the pending task and its thread. Nulling lets the next show() start a
        // new timer.
        if (autoHiddenTimer != null) {
            autoHiddenTimer.cancel();
            autoHiddenTimer = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (autoHiddenTimer != null) {
            autoHiddenTimer.cancel();
            autoHiddenTimer = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch event, even the first down, dismisses the guide; the Dialog's own touch result
        // is then returned.
        dismiss();
        return super.onTouchEvent(event);
    }

}
