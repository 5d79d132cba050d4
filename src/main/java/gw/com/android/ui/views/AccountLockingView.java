/*
 * Shows two tip lines for a locked account, each with a short clickable stretch of text that is
 * coloured and not underlined. A tap on either stretch is passed to the listener set through
 * setBtnClickListener, together with the id of the TextView that was tapped.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.AppMain;

import www.com.library.app.Logger;

public class AccountLockingView extends LinearLayout {

    /**
     * Receives the id of the tapped tip TextView, so one callback can tell R.id.tv_tip1 from
     * R.id.tv_tip2.
     */
    public interface TipsBtnClickListener {
        void onBtnClick(int id);
    }

    private TextView lockTip1;
    private TextView lockTip2;

    private Context cxt;

    private SpannableString mSpannableStringTip1;
    private SpannableString mSpannableStringTip2;

    private TipsBtnClickListener mCallback;

    public AccountLockingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public AccountLockingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AccountLockingView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context ctx) {

        cxt = ctx;

        LayoutInflater mLayoutInflater = LayoutInflater.from(ctx);
        // With attachToRoot true the inflater returns this view itself, so the lookups below
        // search the newly added children.
        View view = mLayoutInflater.inflate(R.layout.account_locking_layout, this, true);

        lockTip1 = (TextView) view.findViewById(R.id.tv_tip1);
        lockTip2 = (TextView) view.findViewById(R.id.tv_tip2);

        mSpannableStringTip1 = new SpannableString(AppMain.getAppString(R.string.account_locking_tip1));
        mSpannableStringTip2 = new SpannableString(AppMain.getAppString(R.string.account_locking_tip2));

        // The span covers characters 12 to 15 of the first tip, because end index 16 is exclusive.
        // The resource string must be at least 16 characters long or setSpan throws, and reworded
        // text needs new offsets.
        mSpannableStringTip1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Logger.i("忘记密码");
                // widget is the TextView holding the span, so its id tells which tip was tapped.
                // setBtnClickListener must have been called before the user can tap.
                mCallback.onBtnClick(widget.getId());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Recolours the link text and removes the underline that ClickableSpan draws by
                // default.
                ds.setColor(getResources().getColor(R.color.color_contact_a));
                ds.setUnderlineText(false);
            }
        }, 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same as the first tip, for characters 5 to 8 of the second tip.
        mSpannableStringTip2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Logger.i("联系客服");
                mCallback.onBtnClick(widget.getId());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_contact_a));
                ds.setUnderlineText(false);
            }
        }, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextViews would not route touches to their
        // ClickableSpans.
        lockTip1.setMovementMethod(LinkMovementMethod.getInstance());
        lockTip2.setMovementMethod(LinkMovementMethod.getInstance());
        lockTip1.setText(mSpannableStringTip1);
        lockTip2.setText(mSpannableStringTip2);
    }

    public void setBtnClickListener(TipsBtnClickListener callback) {
        mCallback = callback;
    }

}
