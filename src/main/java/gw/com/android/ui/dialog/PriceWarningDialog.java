/*
 * Builds the result dialogs for saving, changing or failing to save a price warning: an icon, a
 * title, optional body text and up to two buttons, laid out from dialog_price_warning. Each static
 * factory chooses strings and a click handler, then calls the int overload of newInstance, which
 * turns resource ids into strings, and that calls the String overload, which copies only non-empty
 * values onto a new dialog and sizes it. inflaterCustomView later reads those fields to fill the
 * views. Every factory stores its dialog in the inherited static mInstance, and the click handlers
 * dismiss whatever mInstance holds at click time.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;

import www.com.library.util.DeviceUtil;
import www.com.library.view.BtnClickListener;

public class PriceWarningDialog extends BaseDialog {
    private String mTitleText;
    private String mContentText;

    /**
     * Stays 0 unless newInstance receives a nonzero image id, in which case inflaterCustomView
     * passes 0 to setImageResource.
     */
    private int ivResId = 0;
    /**
     * Applied to the title view in inflaterCustomView, not to the content text, and never changed
     * in this class.
     */
    private int contentGravity = Gravity.CENTER;

    /**
     * Both button flags start false here; initParam sets them back to true.
     */
    public PriceWarningDialog(Context context) {
        super(context);
        mHasPosButton = false;
        mHasNegButton = false;
    }

    public static PriceWarningDialog setPriceWarningSuccess(final Activity act, boolean isOpen, final BtnClickListener mBtnClickListener) {
        int contentId ,posTitle;
        // When isOpen is true, both ids are 0, and the int newInstance maps 0 to "", so no body
        // text and no positive label are set and only the negative label remains. When false, the
        // body explains the closed state and the positive button leads to notification settings.
        if (isOpen){
            contentId = 0;
            posTitle = 0;
        }else{
            contentId = R.string.price_wraning_message_close;
            posTitle = R.string.price_wraning_go_open;
        }
        mInstance = newInstance(act,
                R.mipmap.price_warn_icon_right,
                R.string.price_wraning_setting_success,
                contentId,
                posTitle,
                R.string.price_wraning_i_see,
                new BtnClickListener() {
                    @Override
                    public void onBtnClick(int viewID) {
                        // The positive button opens notification settings and then dismisses, and
                        // the negative button only dismisses. The caller's listener is called
                        // afterwards for every view id, including ids matching neither branch.
                        if (viewID == R.id.action_btn_pos) {
                            ActivityManager.toNotificationSetting(act);
                            if (mInstance != null) {
                                mInstance.dismiss();
                            }
                        } else if (viewID == R.id.action_btn_neg) {
                            if (mInstance != null) {
                                mInstance.dismiss();
                            }
                        }
                        if (mBtnClickListener != null) {
                            mBtnClickListener.onBtnClick(viewID);
                        }
                    }
                });

        return (PriceWarningDialog) mInstance;
    }

    /**
     * Identical to setPriceWarningSuccess except for the title string resource.
     */
    public static PriceWarningDialog setChangePriceWarningSuccess(final Activity act, boolean isOpen, final BtnClickListener mBtnClickListener) {
        int contentId ,posTitle;
        if (isOpen){
            contentId = 0;
            posTitle = 0;
        }else{
            contentId = R.string.price_wraning_message_close;
            posTitle = R.string.price_wraning_go_open;
        }
        mInstance = newInstance(act,
                R.mipmap.price_warn_icon_right,
                R.string.price_wraning_setting_change_success,
                contentId,
                posTitle,
                R.string.price_wraning_i_see,
                new BtnClickListener() {
                    @Override
                    public void onBtnClick(int viewID) {
                        if (viewID == R.id.action_btn_pos) {
                            ActivityManager.toNotificationSetting(act);
                            if (mInstance != null) {
                                mInstance.dismiss();
                            }
                        } else if (viewID == R.id.action_btn_neg) {
                            if (mInstance != null) {
                                mInstance.dismiss();
                            }
                        }
                        if (mBtnClickListener != null) {
                            mBtnClickListener.onBtnClick(viewID);
                        }
                    }
                });
        return (PriceWarningDialog) mInstance;
    }

    /**
     * errorMsg becomes the body text, and the empty positive title means no positive label is set.
     * Unlike the success factories, this handler never calls any listener from the caller.
     */
    public static PriceWarningDialog setPriceWarningFail(final Activity act, String errorMsg){

        mInstance = newInstance(act,
                R.mipmap.price_warn_icon_wrong,
                AppMain.getAppString(R.string.price_wraning_setting_fail),
                errorMsg,
                "",
                AppMain.getAppString(R.string.price_wraning_i_see),
                new BtnClickListener() {
                    @Override
                    public void onBtnClick(int viewID) {
                        if (viewID == R.id.action_btn_pos) {
                            ActivityManager.toNotificationSetting(act);

                            if (mInstance != null) {
                                mInstance.dismiss();
                            }
                        } else if (viewID == R.id.action_btn_neg) {
                            if (mInstance != null) {
                                mInstance.dismiss();
                            }
                        }

                    }
                });

        return (PriceWarningDialog) mInstance;
    }

    /**
     * Each id of 0 becomes "", which the String overload treats as absent; for example, posTitle 0
     * gives "", so setPositiveBtnText is skipped.
     */
    public static PriceWarningDialog newInstance(Activity act, int imgResId, int titleID, int contentID, int posTitle, int negTitle, BtnClickListener mBtnClickListener) {
        return newInstance(act, imgResId,
                titleID != 0 ? AppMain.getAppString(titleID) : "",
                contentID != 0 ? AppMain.getAppString(contentID) : "",
                posTitle != 0 ? AppMain.getAppString(posTitle) : "",
                negTitle != 0 ? AppMain.getAppString(negTitle) : "",
                mBtnClickListener);
    }

    /**
     * Null and empty strings are both skipped, so the matching field keeps its null default or the
     * button keeps its base-class label.
     */
    public static PriceWarningDialog newInstance(Activity act, int imgResId, String title, String content, String posTitle, String negTitle, BtnClickListener mBtnClickListener) {
        PriceWarningDialog dialog = new PriceWarningDialog(act);
        dialog.mCustomViewResId = R.layout.dialog_price_warning;

        if (mBtnClickListener != null) {
            dialog.setBtnClickListener(mBtnClickListener);
        }
        if (imgResId != 0) {
            dialog.ivResId = imgResId;
        }
        if (title != null && !title.equals("")) {
            dialog.mTitleText = title;
        }

        if (!(content == null) && !"".equals(content)) {
            dialog.mContentText = content;
        }


        if (!(posTitle == null) && !"".equals(posTitle)) {
            dialog.setPositiveBtnText(posTitle, true);
        }

        if (!(negTitle == null) && !"".equals(negTitle)) {
            dialog.setNegativeBtnText(negTitle, true);
        }
        // Side padding that keeps the dialog 280dp wide and centered
        int screenWidth = DeviceUtil.instance().getScreenPixelsWidth(act);
        float screenDensity = DeviceUtil.instance().getScreenDensity(act);
        // For example, at 1080 px wide and density 3, 280 × 3 = 840 px, and (1080 − 840) / 2 = 120
        // px on each side, leaving 840 px, which is 280dp.
        int mPadding = (screenWidth - (int) (280 * screenDensity)) / 2;
        dialog.setPadding(mPadding, 0, mPadding, 0);

        // The static field is overwritten on each call, so it refers to the most recently built
        // dialog of any BaseDialog subclass that assigns it.
        mInstance = dialog;
        return dialog;
    }

    /**
     * Sets the same layout that newInstance assigns and turns both button flags on, overriding the
     * false values set in the constructor.
     */
    @Override
    public void initParam() {
        mCustomViewResId = R.layout.dialog_price_warning;
        mHasPosButton = true;
        mHasNegButton = true;
    }

    @Override
    public void inflaterCustomView(View mCustomView) {
        ImageView action_imgHint = (ImageView) mCustomView.findViewById(R.id.action_imgview);
        TextView dialog_title = (TextView) mCustomView.findViewById(R.id.dialog_title);
        TextView dialog_content = (TextView) mCustomView.findViewById(R.id.dialog_content_text);
        if (action_imgHint != null) {
            action_imgHint.setImageResource(ivResId);
        }

        if (dialog_title != null) {
            dialog_title.setText(mTitleText);
            dialog_title.setGravity(contentGravity);
        }

        if (dialog_content != null) {
            // A null or empty body hides the view with GONE, so it takes no space between the
            // title and the buttons.
            if (mContentText != null && mContentText.length() > 0) {
                dialog_content.setText(mContentText);
                dialog_content.setVisibility(View.VISIBLE);
            }else{
                dialog_content.setVisibility(View.GONE);
            }
        }
        // Unlike the three views above, the buttons are not null-checked, so the inflated layout
        // must provide both.
        mBtnPos.setOnClickListener(this);
        mBtnNeg.setOnClickListener(this);
    }
}
