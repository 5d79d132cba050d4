/*
 * Binds each indicator name to a row, registers the row's right-hand button for child clicks, and
 * shows the selected icon only on the row whose position matches mCurrentPosition.
 */
package gw.com.android.ui.chart;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fx.com.android.R;

import java.util.List;

public class ChartFormularAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Must be kept in step with the activity's index and followed by a rebind; setting it alone
     * does not refresh rows already on screen.
     */
    int mCurrentPosition ;

    public ChartFormularAdapter(int position, int layoutResId, List<String> data) {
        super(layoutResId, data);
        mCurrentPosition=position;

    }

    public void setmCurrentPosition(int mCurrentPosition) {
        this.mCurrentPosition = mCurrentPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_formular, item)
                .addOnClickListener(R.id.iv_item_formular_right2);
        // Compared against the holder's position, so only one row shows the selected icon.
        if (mCurrentPosition == helper.getPosition()) {
            helper.setImageResource(R.id.iv_item_formular_right, R.mipmap.a_formular_selete_p);
        } else {
            helper.setImageResource(R.id.iv_item_formular_right, R.mipmap.a_formular_selete);
        }

    }
}
