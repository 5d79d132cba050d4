/*
 * Builds a dialog from dialog_price_warning_tip that shows up to three optional text lines, a
 * positive and a negative button, and a close icon. newInstance copies only non-empty texts and
 * button labels onto a new dialog, narrows it to 280dp with side padding, stops outside touches
 * from cancelling it and stores it in the inherited static mInstance. inflaterCustomView then
 * shows each stored text in its own view and wires both buttons and the close icon.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fx.com.android.R;

import www.com.library.util.DeviceUtil;
import www.com.library.view.BtnClickListener;

public class PriceWarningTipDialog extends BaseDialog {
    private String mContentPrd;
    private String mContentCon;
    private String mContentTime;

    private int contentGravity = Gravity.CENTER;

    public PriceWarningTipDialog(Context context) {
        super(context);
        mHasPosButton = false;
        mHasNegButton = false;
    }

    /**
     * Every string goes through TextUtils.isEmpty, so null and "" are treated alike: the field
     * stays null or the button label is left unset.
     */
    public static PriceWarningTipDialog newInstance(Activity act,
                                                    String contentPrd, String contentCon,
                                                    String contentTime, String posTitle,
                                                    String negTitle,
                                                    BtnClickListener mBtnClickListener) {
        PriceWarningTipDialog dialog = new PriceWarningTipDialog(act);
        dialog.mCustomViewResId = R.layout.dialog_price_warning_tip;

        if (mBtnClickListener != null) {
            dialog.setBtnClickListener(mBtnClickListener);
        }

        if (!TextUtils.isEmpty(contentPrd)) {
            dialog.mContentPrd = contentPrd;
        }

        if (!TextUtils.isEmpty(contentCon)) {
            dialog.mContentCon = contentCon;
        }
        if (!TextUtils.isEmpty(contentTime)) {
            dialog.mContentTime = contentTime;
        }

        if (!TextUtils.isEmpty(posTitle)) {
            dialog.setPositiveBtnText(posTitle, true);
        }

        if (!TextUtils.isEmpty(negTitle)) {
            dialog.setNegativeBtnText(negTitle, true);
        }
        // Side padding that keeps the dialog 280dp wide and centered
        int screenWidth = DeviceUtil.instance().getScreenPixelsWidth(act);
        float screenDensity = DeviceUtil.instance().getScreenDensity(act);
        // For example, at 720 px wide and density 2, 280 × 2 = 560 px, and (720 − 560) / 2 = 80 px
        // of padding on each side.
        int mPadding = (screenWidth - (int) (280 * screenDensity)) / 2;
        dialog.setPadding(mPadding, 0, mPadding, 0);

        // A touch outside the dialog does not close it, so the user has to leave through a button
        // or the close icon.
        dialog.setCanceledOnTouchOutside(false);

        mInstance = dialog;
        return dialog;

    }

    @Override
    public void initParam() {
        mCustomViewResId = R.layout.dialog_price_warning_tip;
        mHasPosButton = true;
        mHasNegButton = true;
    }

    @Override
    public void inflaterCustomView(View mCustomView) {
        ImageView iv_close = (ImageView) mCustomView.findViewById(R.id.iv_close);
        TextView dialog_content_one = (TextView) mCustomView.findViewById(R.id.dialog_content_one);
        TextView dialog_content_two = (TextView) mCustomView.findViewById(R.id.dialog_content_two);
        TextView dialog_content_three = (TextView) mCustomView.findViewById(R.id.dialog_content_three);

        // Each view is made VISIBLE only when its text is non-empty; otherwise this code leaves
        // the visibility the layout declares and, unlike PriceWarningDialog, never sets GONE.
        if (dialog_content_one != null) {
            if (!TextUtils.isEmpty(mContentPrd)) {
                dialog_content_one.setText(mContentPrd);
                dialog_content_one.setVisibility(View.VISIBLE);
            }
        }
        if(dialog_content_two != null){
            if(!TextUtils.isEmpty(mContentCon)){
                dialog_content_two.setText(mContentCon);
                dialog_content_two.setVisibility(View.VISIBLE);
            }
        }
        if(dialog_content_three != null){
            if(!TextUtils.isEmpty(mContentTime)){
                dialog_content_three.setText(mContentTime);
                dialog_content_three.setVisibility(View.VISIBLE);
            }
        }
        // Neither the buttons nor iv_close is null-checked here, so the layout must contain all
        // three.
        mBtnPos.setOnClickListener(this);
        mBtnNeg.setOnClickListener(this);

        // The close icon dismisses the dialog directly, without calling the BtnClickListener given
        // to newInstance.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
