/*
 * Base for update dialogs built on the dialog_base_update layout. The constructor runs initParam
 * so a subclass can set its content layout, its negative-button flag and the button texts.
 * onCreate applies these settings, inflates the content stub and passes both the content view and
 * the dialog's root view to inflaterCustomView. Only the negative button can be hidden here. No
 * click listener is attached to either button, so a subclass, which must implement onClick,
 * decides what the buttons do.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.TextView;

import fx.com.android.R;

/**
 * 类描述：升级弹窗基类，顶部图片、自定义内容、下载进度与确定/取消按钮
 */
public abstract class BaseUpdateDialog extends Dialog implements View.OnClickListener {

    /** The update dialog shown last; cleared by dismiss(). */
    protected static BaseUpdateDialog mInstance;
    protected Activity mOwnerAct;
    protected int mCustomViewResId = 0;
    protected boolean mHasNegButton = true;
    protected String mBtnPosText = null;
    protected String mBtnNegText = null;
    protected TextView mBtnPos;
    protected TextView mBtnNeg;
    /** The bar holding both buttons. */
    protected View mBtnLayout;
    /**
     * Holds left, top, right and bottom, applied to the decor view in onCreate. All four stay zero
     * unless setPadding ran.
     */
    private final int[] mPadding = new int[4];

    public static BaseUpdateDialog instance() {
        return mInstance;
    }

    /** context must be an Activity; initParam runs here. */
    public BaseUpdateDialog(Context context) {
        super(context, R.style.dialog_no_title);
        // The cast throws ClassCastException for a context that is not an Activity. show() uses
        // the activity to skip showing when it is finishing.
        mOwnerAct = (Activity) context;
        initParam();
    }

    public abstract void initParam();

    /** Called once with the inflated mCustomViewResId and the dialog's root view. */
    public abstract void inflaterCustomView(View customView, View root);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_update);
        Window window = getWindow();
        window.getDecorView().setPadding(mPadding[0], mPadding[1], mPadding[2], mPadding[3]);
        View root = findViewById(R.id.dialog_root);
        mBtnLayout = findViewById(R.id.action_btn_bar);
        mBtnPos = findViewById(R.id.action_btn_pos);
        mBtnNeg = findViewById(R.id.action_btn_neg);
        // The positive button always keeps the layout's visibility; only the negative one depends
        // on a flag.
        mBtnNeg.setVisibility(mHasNegButton ? View.VISIBLE : View.GONE);
        if (mBtnPosText != null) mBtnPos.setText(mBtnPosText);
        if (mBtnNegText != null) mBtnNeg.setText(mBtnNegText);
        ViewStub stub = findViewById(R.id.action_content);
        // The stub is inflated unconditionally, so initParam must set mCustomViewResId to a real
        // layout. Unlike BaseDialog, this class does not skip 0.
        stub.setLayoutResource(mCustomViewResId);
        inflaterCustomView(stub.inflate(), root);
    }

    /** Padding between the screen edges and the dialog, in pixels. */
    public void setPadding(int left, int top, int right, int bottom) {
        mPadding[0] = left;
        mPadding[1] = top;
        mPadding[2] = right;
        mPadding[3] = bottom;
    }

    @Override
    public void show() {
        if (null != mOwnerAct && !mOwnerAct.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        mInstance = null;
        // Only the static reference is cleared; this class has no dismiss listeners.
        super.dismiss();
    }
}
