/*
 * Shows a tip dialog with a title, a content text and a single positive button that only closes
 * it. The static helper builds a new dialog into the inherited mInstance field, lets outside taps
 * close it and shows it. Content of 50 characters or more gets bold and smaller text at fixed
 * positions.
 */
package gw.com.android.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.app.AppMain;

import www.com.library.util.DeviceUtil;

public class ChartTipsDialog extends BaseDialog {

    private String title;
    private String content;

    private TextView mView;
    private TextView mTitleView;
    public ChartTipsDialog(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    /**
     * 显示提示对话框
     * @param act
     * @param title 标题
     * @param content 提示内容
     */
    public static void showLoginDialog(FragmentActivity act, String title, String content) {
        mInstance = new ChartTipsDialog(act, title, content);
        mInstance.setCanceledOnTouchOutside(true);//点击外部可关闭
        mInstance.show();
    }

    @Override
    public void initParam() {
        mCustomViewResId = R.layout.dialog_tourist_login_content;  // Custom View Res Id;
        // Only the positive button gets a label.
        setPositiveBtnText(AppMain.getAppString(R.string.task_content_see), true);
        setNegativeBtnText("", false);
        int margin = (int) (15 * DeviceUtil.instance().getScreenDensity(mOwnerAct));
        setPadding(margin, 0, margin, 0); //设置和左右屏幕的边距
    }

    @Override
    public void inflaterCustomView(View mCustomView) {
        mView = (TextView) mCustomView.findViewById(R.id.dialog_content_text);
        mTitleView = (TextView) mCustomView.findViewById(R.id.dialog_title_text);
        mTitleView.setText(title);
        // Routes the positive button to this class's onClick, which closes the dialog.
        mBtnPos.setOnClickListener(this);
        mBtnPos.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.dialog_corner_white_bg));
        // The spans use fixed character positions, bold 28 to 36 and 85% size 37 to 50. Content
        // shorter than 50 characters is shown without them.
        if (content.length() >= 50) {
            // Span ends are exclusive, so bold covers indices 28 to 35 and the smaller size covers
            // 37 to 49. The length check keeps end 50 within the text, since setSpan rejects an
            // end past the length.
            SpannableString builder = new SpannableString(content);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            builder.setSpan(boldSpan, 28, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(0.85f), 37, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mView.setText(builder);
        } else {
            mView.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        // Disabling the button first stops repeat taps from acting while the dialog closes.
        v.setClickable(false);
        v.setEnabled(false);
        dismiss();
    }

}
