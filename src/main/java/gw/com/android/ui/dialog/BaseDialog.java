/*
 * Base for centred dialogs built on the shared dialog_base layout. The constructor calls
 * initParam, where a subclass sets its content layout, button flags and texts, and onCreate
 * applies those fields, inflates the content stub and passes the view to inflaterCustomView. The
 * setters only store values that onCreate reads once, so they must run before the first show. A
 * click on either button dismisses the dialog and then passes the button's id to the
 * BtnClickListener. dismiss clears the shared static instance and runs the pre-dismiss and
 * dismissed listeners before and after the window goes.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import fx.com.android.R;

import www.com.library.view.BtnClickListener;

/**
 * 类描述：带自定义内容与确定/取消按钮的居中弹窗
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    /** The dialog shown last; cleared by dismiss(). */
    protected static BaseDialog mInstance;
    protected Activity mOwnerAct;
    /** 弹出自定义内容View的资源id **/
    protected int mCustomViewResId = 0;
    protected boolean mHasPosButton = true;
    protected boolean mHasNegButton = true;
    /** Whether the line between the two buttons shows when both do. */
    protected boolean mVLineShow = true;
    /** Button texts; null keeps the layout's default text. */
    protected String mBtnPosText = null;
    protected String mBtnNegText = null;
    protected TextView mBtnPos;
    protected TextView mBtnNeg;
    /** 按钮回调 **/
    protected BtnClickListener mBtnClickListener = null;
    protected DialogPreDismissListener mPreDismissListener = null;
    protected DialogDismissedListener mDimissedListener = null;
    /**
     * Holds left, top, right and bottom in that order, and onCreate applies them to the window's
     * decor view. All four stay zero unless setPadding ran.
     */
    private final int[] mPadding = new int[4];

    public static BaseDialog instance() {
        return mInstance;
    }

    /**
     * context must be an Activity. initParam runs here, before subclass field initializers.
     */
    public BaseDialog(Context context) {
        super(context, R.style.dialog_no_title);
        // The cast throws ClassCastException for a context that is not an Activity. show() needs
        // the activity so that it can check isFinishing.
        mOwnerAct = (Activity) context;
        initParam();
    }

    public abstract void initParam();

    /** Called once with the inflated mCustomViewResId, after the buttons are looked up. */
    public abstract void inflaterCustomView(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base);
        Window window = getWindow();
        window.getDecorView().setPadding(mPadding[0], mPadding[1], mPadding[2], mPadding[3]);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is full width, so the decor view's side padding decides the dialog's width.
        // For example, 120px on each side of a 1080px screen leaves 840px.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mBtnPos = findViewById(R.id.action_btn_pos);
        mBtnNeg = findViewById(R.id.action_btn_neg);
        // A false flag sets the button to GONE, and a null text keeps whatever the layout sets.
        setButton(mBtnPos, mHasPosButton, mBtnPosText);
        setButton(mBtnNeg, mHasNegButton, mBtnNegText);
        mBtnPos.setOnClickListener(this);
        mBtnNeg.setOnClickListener(this);
        // The divider shows only when both buttons show and mVLineShow is true. For example, with
        // mHasNegButton false it is GONE whatever mVLineShow says.
        findViewById(R.id.action_btn_line).setVisibility(mVLineShow && mHasPosButton && mHasNegButton ? View.VISIBLE : View.GONE);
        // The button bar is removed entirely when neither button is shown, so a content-only
        // dialog gets no empty bar under its content.
        findViewById(R.id.action_btn_bar).setVisibility(mHasPosButton || mHasNegButton ? View.VISIBLE : View.GONE);
        // A resource id of 0 means there is no custom content: the stub stays uninflated and
        // inflaterCustomView is never called.
        if (mCustomViewResId != 0) {
            ViewStub stub = findViewById(R.id.action_content);
            stub.setLayoutResource(mCustomViewResId);
            // The buttons are already looked up at this point, so inflaterCustomView may read or
            // change mBtnPos and mBtnNeg.
            inflaterCustomView(stub.inflate());
        }
    }

    private static void setButton(TextView btn, boolean visible, String text) {
        btn.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (text != null) {
            btn.setText(text);
        }
    }

    /** Padding between the screen edges and the dialog, in pixels. */
    public void setPadding(int left, int top, int right, int bottom) {
        mPadding[0] = left;
        mPadding[1] = top;
        mPadding[2] = right;
        mPadding[3] = bottom;
    }

    /**
     * A null text keeps the layout's text. These setters take effect only when called before the
     * first show, because onCreate reads the fields once.
     */
    public void setPositiveBtnText(String text, boolean hasButton) {
        mBtnPosText = text;
        mHasPosButton = hasButton;
    }

    public void setNegativeBtnText(String text, boolean hasButton) {
        mBtnNegText = text;
        mHasNegButton = hasButton;
    }

    public void setBtnClickListener(BtnClickListener listener) {
        mBtnClickListener = listener;
    }

    /**
     * Returns this so the call can be chained onto a factory method's result.
     */
    public BaseDialog setOnDismissedListener(DialogDismissedListener listener) {
        mDimissedListener = listener;
        return this;
    }

    @Override
    public void show() {
        // Showing over a finishing activity can fail to add the window.
        if (null != mOwnerAct && !mOwnerAct.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // The field is cleared before either listener runs. A dialog that a listener creates and
        // stores during those callbacks therefore keeps its reference.
        mInstance = null;
        if (null != mPreDismissListener) {
            // This runs while the window is still showing. The dismissed listener below runs after
            // super.dismiss().
            mPreDismissListener.onPreDismiss(this);
        }
        super.dismiss();
        if (null != mDimissedListener) {
            mDimissedListener.onDismissed(this);
        }
    }

    /** Either button closes the dialog, then reports its id to the listener. */
    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so the listener may open another
        // dialog without that dialog's mInstance being reset to null.
        dismiss();
        if (null != mBtnClickListener) {
            mBtnClickListener.onBtnClick(v.getId());
        }
    }
}
