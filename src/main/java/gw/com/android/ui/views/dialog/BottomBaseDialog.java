/*
 * Base for bottom-anchored dialogs with a title bar, a close button and an optional custom content
 * area. The constructor inflates the shared layout and calls initParam. onCreate later attaches
 * that layout, pins the window to the bottom at full width, and wires the title, the close button
 * and the content stub. A subclass supplies the content layout id in mCustomViewResId, and
 * inflaterCustomView receives the inflated view. Dismissal clears the shared static instance and
 * wraps super.dismiss between the optional pre-dismiss and dismissed listeners.
 */
package gw.com.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.utils.OnNoDoubleClickListener;

import www.com.library.view.BtnClickListener;

/**
 * 类描述：含标题与关闭按钮的底部弹窗
 */
public abstract class BottomBaseDialog extends Dialog implements View.OnClickListener {

    /** 弹出自定义内容View的资源id **/
    protected int mCustomViewResId = 0;
    /** 自定义的 view **/
    protected ViewStub mCustomViewContainer = null;
    protected View mBtnLayout = null;
    protected View mLlDialogBottom = null;
    /**
     * Owner activity taken from the constructor's context; show checks it before displaying.
     */
    protected FragmentActivity mOwnerAct;
    /**
     * Passed to setCancelable in onCreate; the default true lets the back key cancel.
     */
    private boolean isCancelable = true;
    /**
     * Passed to setCanceledOnTouchOutside in onCreate, so it governs taps outside the window.
     */
    private boolean isBackCancelable = true;
    /** 按钮回调 **/
    protected BtnClickListener mBtnClickListener = null;
    protected BottomDialogPreDismissListener mPreDismissListener = null;
    protected BottomDialogDismissedListener mDimissedListener = null;
    protected TextView mTitleView;
    protected ImageView mDialogClose;
    private String mTitle;
    private View rootView;
    /**
     * Static slot shared by every BottomBaseDialog subclass and read through instance(); dismiss
     * sets it back to null.
     */
    protected static BottomBaseDialog mInstance;

    public static BottomBaseDialog instance() {
        return mInstance;
    }

    /**
     * 构造方法
     */
    public BottomBaseDialog(Context context, String title) {
        super(context, R.style.BottomAnimDialogStyle);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_base_bottom, null);
        // The cast requires the context to be a FragmentActivity; any other Context throws
        // ClassCastException here.
        mOwnerAct = (FragmentActivity) context;
        mTitle = title;
        // initParam runs inside this constructor, before any subclass constructor body or subclass
        // field initializers. It is therefore the place to set values that onCreate reads, such as
        // mCustomViewResId.
        initParam();
    }

    public abstract void initParam();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isBackCancelable);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Runs after setContentView, so the lookups work on the attached layout, and
        // mCustomViewResId is read when the dialog is first created rather than at construction.
        initDialog();
    }

    private void initDialog() {
        if (rootView != null) {
            mLlDialogBottom = rootView.findViewById(R.id.ll_dialog_bottom);
            mBtnLayout = rootView.findViewById(R.id.action_btn_bar);
            mTitleView = rootView.findViewById(R.id.tv_dialog_title);
            mTitleView.setText(mTitle);
            mDialogClose = rootView.findViewById(R.id.dialog_close);
            if (mDialogClose != null) {
                mDialogClose.setOnClickListener(new OnNoDoubleClickListener() {

                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
            }
            mCustomViewContainer = (ViewStub) rootView.findViewById(R.id.action_content);
            // A zero id leaves the stub uninflated, and inflaterCustomView is not called.
            if (mCustomViewResId != 0 && mCustomViewContainer != null) {
                mCustomViewContainer.setLayoutResource(mCustomViewResId);
                // ViewStub.inflate replaces the stub with the chosen layout and returns its root,
                // which is handed to the subclass.
                inflaterCustomView(mCustomViewContainer.inflate());
            }
        }
    }

    public abstract void inflaterCustomView(View view);


    @Override
    public void show() {
        // Show is skipped when the owner activity is finishing, so no window is added to a closing
        // activity.
        if (null != mOwnerAct && !mOwnerAct.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Cleared before any listener runs, so instance() already returns null inside them.
        mInstance = null;
        if (null != mPreDismissListener) {
            mPreDismissListener.onPreDismiss(this);
        }
        // The pre-dismiss listener above runs while the dialog is still showing; the dismissed
        // listener below runs after super.dismiss has closed it.
        super.dismiss();
        if (null != mDimissedListener) {
            mDimissedListener.onDismissed(this);
        }
    }

  @Override
    public void onClick(View v) {
        // Reports the close id to mBtnClickListener before dismissing, so the callback runs while
        // the dialog is still open.
        if (v.getId() == R.id.dialog_close) {
            if (null != mBtnClickListener) {
                mBtnClickListener.onBtnClick(R.id.dialog_close);
            }
            dismiss();
        }
    }


    public void setBtnClickListener(BtnClickListener listener) {
        mBtnClickListener = listener;
    }

    /**
     * 设置关闭监听
     *
     */
    public BottomBaseDialog setOnDismissedListener(BottomDialogDismissedListener onDismissedListener) {
        mDimissedListener = onDismissedListener;
        return this;
    }

    /**
     * 获取dismiss前监听
     *
     */
    public BottomDialogPreDismissListener getOnPreDismissListener() {
        return this.mPreDismissListener;
    }

    /**
     * 设置dismiss前监听
     *
     */
    public BottomBaseDialog setOnPreDismissListener(BottomDialogPreDismissListener onPreDismissListener) {
        // Returns this, like setOnDismissedListener, so the setters can be chained.
        this.mPreDismissListener = onPreDismissListener;
        return this;
    }

    /**
     * 获取dismiss监听
     *
     */
    public BottomDialogDismissedListener getOnDimissedListener() {
        return this.mDimissedListener;
    }


}
