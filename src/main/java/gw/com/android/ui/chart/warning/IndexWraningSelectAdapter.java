/*
 * Lists the selectable indicator-warning types for a selection dialog, one row per item in the
 * given list. convert() labels each row from its string-resource name when present, otherwise from
 * its title, and forwards row taps with position and item to the supplied RecyclerClickListener.
 */
package gw.com.android.ui.chart.warning;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;

import java.util.List;

import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

public class IndexWraningSelectAdapter extends BaseQuickAdapter<DataItemDetail, BaseViewHolder> {

    private RecyclerClickListener mClickListener = null;
    private String mCurrentSelect;

    public IndexWraningSelectAdapter(List<DataItemDetail> data, String currentSelect, RecyclerClickListener mCallback) {
        super(R.layout.list_item_index_select_dialog, data);
        mClickListener = mCallback;
        mCurrentSelect = currentSelect;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DataItemDetail mItem) {
        View v = helper.getView(R.id.item_layout);
        v.setBackgroundColor(mContext.getResources().getColor(R.color.color_e));
        String descResName = mItem.getString(ConfigType.CONFIG_TYPE_TYPE_DESRESID_TAG);

        // An empty or missing resource name falls back to the plain title text.
        if (TextUtils.isEmpty(descResName)) {
            helper.setText(R.id.tv_name, mItem.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
        } else {
            helper.setText(R.id.tv_name, AppMain.getStringByName(descResName));
        }


        helper.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The position is read at click time, so it reflects moves since binding; it can
                // be RecyclerView.NO_POSITION (-1) while the row is being removed.
                mClickListener.onClick(helper.getAdapterPosition(), mItem);
            }
        });

    }
}
