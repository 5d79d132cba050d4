/*
 * Builds the pull-to-refresh header in code: a spinner beside a column of two texts, sized from a
 * fixed 60dp height. PullDownScrollView adds its layout and grows it as the finger moves. It calls
 * changeElasticState to switch between pull, release and refreshing, and setLastText after a
 * refresh.
 */
package www.com.library.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import www.com.common.library.R;

/**
 * The header a PullDownScrollView shows while it is pulled: a spinner, the state text and a line
 * of extra text.
 */
public class PullDownElasticImp {

    static final int STATE_PULL = 0, STATE_RELEASE = 1, STATE_REFRESHING = 2;

    private final LinearLayout mLayout;
    private final ProgressBar mProgress;
    private final TextView mStateText, mLastText;
    private final int mHeight;

    public PullDownElasticImp(Context context) {
        // 60dp in pixels, e.g. 120 at density 2; the header must reach this height before letting
        // go starts a refresh.
        mHeight = Math.round(60 * context.getResources().getDisplayMetrics().density);
        mLayout = new LinearLayout(context);
        mLayout.setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        mStateText = new TextView(context);
        mLastText = new TextView(context);
        texts.addView(mStateText);
        texts.addView(mLastText);
        // The spinner is a square of half the header height, 60 by 60 px in that example.
        int size = mHeight / 2;
        mLayout.addView(mProgress, new LinearLayout.LayoutParams(size, size));
        mLayout.addView(texts);
        changeElasticState(STATE_PULL);
    }

    LinearLayout getElasticLayout() {
        return mLayout;
    }

    int getElasticHeight() {
        return mHeight;
    }

    void changeElasticState(int state) {
        mProgress.setVisibility(state == STATE_REFRESHING ? LinearLayout.VISIBLE : LinearLayout.GONE);
        // Any state other than release or refreshing shows the pull text; the spinner shows only
        // while refreshing.
        mStateText.setText(state == STATE_REFRESHING ? R.string.lib_refreshing
                : state == STATE_RELEASE ? R.string.lib_release_refresh : R.string.lib_pull_refresh);
    }

    void setLastText(String text) {
        mLastText.setText(text);
        // Null or empty text hides the line so it takes no space.
        mLastText.setVisibility(text == null || text.isEmpty() ? LinearLayout.GONE : LinearLayout.VISIBLE);
    }
}
