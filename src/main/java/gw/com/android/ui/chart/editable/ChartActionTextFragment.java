/*
 * Lets the user enter free text for the chart and posts it when the add button is tapped.
 */
package gw.com.android.ui.chart.editable;

import android.text.TextUtils;
import android.widget.EditText;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import www.com.library.app.PushMsgTabFragment;

/**
 * The text page: the typed text is posted under "REPLY_CHART_TEXT" and placed on the chart.
 */
public class ChartActionTextFragment extends PushMsgTabFragment {

    public static ChartActionTextFragment newInstance() {
        return new ChartActionTextFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_action_text;
    }

    @Override
    protected void initLayoutView() {
        final EditText input = mRootView.findViewById(R.id.et_chart_action_text);
        mRootView.findViewById(R.id.tv_chart_action_text_add).setOnClickListener(v -> {
            // The text is trimmed, so whitespace-only input counts as empty and is not posted. The
            // field is cleared after posting, so a second tap posts nothing.
            String text = input.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                RxBus.getInstance().post("REPLY_CHART_TEXT", text);
                input.setText("");
            }
        });
    }

    @Override
    protected void initViewData() {
    }
}
