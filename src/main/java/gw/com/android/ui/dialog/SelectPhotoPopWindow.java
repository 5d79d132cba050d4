/*
 * Shows a bottom popup, built by BasePopWindow from its layout, with take photo, pick image and
 * cancel entries. createPopWindow finds the three text views and routes their clicks to onClick.
 * onClick calls the matching OnItemClickListener method and then dismisses the popup.
 * setOnItemClickListener must be called before any entry is tapped, because onClick calls the
 * listener without checking it.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import fx.com.android.R;

import www.com.library.dialog.BasePopWindow;

public class SelectPhotoPopWindow extends BasePopWindow implements View.OnClickListener {
    private TextView mTvCancel;
    private TextView mTvSelectImg;
    private TextView mTvTakePhoto;
    private OnItemClickListener listener;

    public SelectPhotoPopWindow(Activity context, View parentView) {
        // No RecyclerClickListener is passed here; choices are reported through
        // OnItemClickListener instead.
        initPopWindow(context, parentView, R.layout.view_select_photo_popview, null);
        popWindow.setTouchable(true);
        // Returning false lets each touch pass on to the popup's views.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // In each case the listener runs before the popup is dismissed.
                listener.onCancel();
                popWindow.dismiss();
                break;
            case R.id.tv_take_photo:
                listener.onCamera();
                popWindow.dismiss();
                break;
            case R.id.tv_select_img:
                listener.onPick();
                popWindow.dismiss();
                break;
        }
    }

    public interface OnItemClickListener {
        void onCamera();
        void onPick();
        void onCancel();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (hasShowing()) {
            return;
        }
        if (!activity.isFinishing()) {
            view = activity.getWindow().getDecorView();
            // Shown at once rather than posted, anchored at the bottom of the decor view, with the
            // background dimmed to 0.7.
            popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(activity, 0.7f);
        }
    }

    @Override
    public void createPopWindow(View dialogView) {
        mTvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        mTvSelectImg = (TextView) dialogView.findViewById(R.id.tv_select_img);
        mTvTakePhoto = (TextView) dialogView.findViewById(R.id.tv_take_photo);

        mTvTakePhoto.setOnClickListener(this);
        mTvSelectImg.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }
}
