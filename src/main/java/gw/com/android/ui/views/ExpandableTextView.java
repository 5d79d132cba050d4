package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text shown folded to a few lines with an expand hint below it; tapping the hint unfolds the
 * whole text and shows the collapse hint. The hint is hidden when the text fits folded.
 */
public class ExpandableTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;
    private final TextView mContent;
    private final TextView mHint;
    private String mExpandHint = "";
    private String mCollapseHint = "";
    private boolean mCollapsed = true;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContent = new TextView(context);
        mHint = new TextView(context);
        addView(mContent);
        addView(mHint);
        mHint.setOnClickListener(v -> {
            mCollapsed = !mCollapsed;
            show();
        });
    }

    public void setExpandCollapseHintText(String expand, String collapse) {
        mExpandHint = expand;
        mCollapseHint = collapse;
        show();
    }

    /** Sets the text, folded when collapsed is true. */
    public void setConvertText(boolean collapsed, String text) {
        mCollapsed = collapsed;
        mContent.setText(text);
        show();
        mContent.post(() -> {
            if (mCollapsed && mContent.getLayout() != null
                    && mContent.getLayout().getEllipsisCount(mContent.getLineCount() - 1) == 0) {
                mHint.setVisibility(View.GONE);
            }
        });
    }

    private void show() {
        mContent.setMaxLines(mCollapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        mContent.setEllipsize(mCollapsed ? android.text.TextUtils.TruncateAt.END : null);
        mHint.setText(mCollapsed ? mExpandHint : mCollapseHint);
        mHint.setVisibility(View.VISIBLE);
    }
}
