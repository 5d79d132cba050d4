/*
 * A four-step progress indicator made of one progress bar and four labels. setCurrentStep moves
 * the bar in quarters and disables the label of each step already reached. Any value outside 1 to
 * 4 resets the indicator. setStepText sets the four label texts. Both methods use views found in
 * onFinishInflate, so they must be called after inflation.
 */
package gw.com.android.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fx.com.android.R;

import www.com.library.util.CommonUtils;

public class HomeGuideView extends LinearLayout {

    private TextView tvGuideOne, tvGuideTwo, tvGuideThree, tvGuideFour;
    private ProgressBar pbGuide;

    public HomeGuideView(Context context) {
        super(context);
    }

    public HomeGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pbGuide = findViewById(R.id.guide_progressbar);
        tvGuideOne = findViewById(R.id.tv_guide_one);
        tvGuideTwo = findViewById(R.id.tv_guide_two);
        tvGuideThree = findViewById(R.id.tv_guide_three);
        tvGuideFour = findViewById(R.id.tv_guide_four);
    }

    /**
     * The labels up to and including the given step are disabled, and the rest stay enabled. For
     * example, step 2 sets progress to 50 of the default maximum of 100, disables labels one and
     * two, and enables three and four.
     */
    public void setCurrentStep(int step) {
        switch (step) {
            case 1: {
                pbGuide.setProgress(25);
                tvGuideOne.setEnabled(false);
                tvGuideTwo.setEnabled(true);
                tvGuideThree.setEnabled(true);
                tvGuideFour.setEnabled(true);
                break;
            }
            case 2: {
                pbGuide.setProgress(50);
                tvGuideOne.setEnabled(false);
                tvGuideTwo.setEnabled(false);
                tvGuideThree.setEnabled(true);
                tvGuideFour.setEnabled(true);
                break;
            }
            case 3: {
                pbGuide.setProgress(75);
                tvGuideOne.setEnabled(false);
                tvGuideTwo.setEnabled(false);
                tvGuideThree.setEnabled(false);
                tvGuideFour.setEnabled(true);
                break;
            }
            case 4: {
                pbGuide.setProgress(100);
                tvGuideOne.setEnabled(false);
                tvGuideTwo.setEnabled(false);
                tvGuideThree.setEnabled(false);
                tvGuideFour.setEnabled(false);
                break;
            }

            // Zero, negative numbers and values above 4 enable every label and show a sliver of
            // progress, 2 of 100.
            default: {
                pbGuide.setProgress(2);
                tvGuideOne.setEnabled(true);
                tvGuideTwo.setEnabled(true);
                tvGuideThree.setEnabled(true);
                tvGuideFour.setEnabled(true);
                break;
            }
        }
    }

    /**
     * The array must hold exactly four strings, in label order. A null array or any other length
     * throws a checked Exception before any label is changed.
     */
    public void setStepText(String[] strings) throws Exception {
        if (strings == null || strings.length != 4) {
            throw new Exception("setStepText() error : stepText is null or stepText length is not 4...");
        }

        tvGuideOne.setText(strings[0]);
        tvGuideTwo.setText(strings[1]);
        tvGuideThree.setText(strings[2]);
        tvGuideFour.setText(strings[3]);
    }

    private class DataCenterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
        }
    }
}
