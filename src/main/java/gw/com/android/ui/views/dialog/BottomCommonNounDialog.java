/*
 * Bottom-sheet dialog showing a title and an explanatory text for a term, configured through
 * chained setters before show. The layout is set in the constructor so the close button can be
 * wired at once. Title and content are written in onStart on every start, while the cancel flags
 * are read only in onCreate, which runs on the first show.
 */
package gw.com.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.utils.OnNoDoubleClickListener;

/**
 * 名词解释弹窗
 */
public class BottomCommonNounDialog extends Dialog {
    private String title, content;
    private boolean isCancelable = true;
    private boolean isBackCancelable = true;

    public BottomCommonNounDialog(Context context) {
        super(context, R.style.BottomAnimDialogStyle);
        setContentView(R.layout.dialog_trade_noun);
        initView();
    }

    private void initView() {
        findViewById(R.id.order_deposit_close).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only stores the text; it reaches the view in onStart, so calling this on a visible dialog
     * has no effect until it is shown again.
     */
    public BottomCommonNounDialog title(String title) {
        this.title = title;
        return this;
    }

    public BottomCommonNounDialog content(String content) {
        this.content = content;
        return this;
    }

    /**
     * Like backPressCancelable, this takes effect only if called before the first show.
     * backPressCancelable feeds setCanceledOnTouchOutside, and passing true there also re-enables
     * cancelling.
     */
    public BottomCommonNounDialog cancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
        return this;
    }

    public BottomCommonNounDialog backPressCancelable(boolean isBackCancelable) {
        this.isBackCancelable = isBackCancelable;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isBackCancelable);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();

        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
    }

    @Override
    public void show() {
        if(isShowing()) {
            return;
        }
        super.show();
    }
}
