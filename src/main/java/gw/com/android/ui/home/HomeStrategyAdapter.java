/*
 * Lists strategy entries in a single row layout showing the title, like count, a label chosen by
 * tendency, the publish date and the product code. Tapping the code opens the chart for the
 * matching tick model when DataManager finds one. Tapping the like icon flips the entry's like
 * flag and updates its count and icon at once. It then sends the change to the server with action
 * "1" or "-1", and the response does not touch the row.
 */
package gw.com.android.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.model.DataManager;
import gw.com.android.net.OkgoUtils;
import gw.com.android.net.callback.JsonCallback;
import gw.com.android.net.gsonbean.StrategyResultNew;
import gw.com.android.utils.OnNoDoubleClickListener;

import java.util.List;

import www.com.library.app.AppActivities;
import www.com.library.model.DataItemDetail;

public class HomeStrategyAdapter extends BaseMultiItemQuickAdapter<StrategyResultNew.ResultDTO, BaseViewHolder> {
    /**
     * addItemType maps this type to item_strategy_data; it is the only type registered.
     */
    private static final int VIEW_TYPE_DATA = 0;

    public HomeStrategyAdapter(List<StrategyResultNew.ResultDTO> data) {
        super(data);
        addItemType(VIEW_TYPE_DATA, R.layout.item_strategy_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StrategyResultNew.ResultDTO item) {
        bindDataItem(helper, item);
    }

    private void bindDataItem(BaseViewHolder helper, StrategyResultNew.ResultDTO data) {
        helper.setText(R.id.tv_title, data.getTitle());
        helper.setText(R.id.tv_count, String.valueOf(data.getTotalLikes()));
        // Tendency 0 gets the red label; every other value gets the green one.
        if (data.getTendency() == 0) {
            helper.setText(R.id.tv_label, R.string.home_strategy_look_much);
            helper.setBackgroundRes(R.id.tv_label, R.drawable.strategy_red_bg);
        } else {
            helper.setText(R.id.tv_label, R.string.home_strategy_look_empty);
            helper.setBackgroundRes(R.id.tv_label, R.drawable.strategy_green_bg);
        }
        helper.setText(R.id.tv_time, data.getPublishDate());
        helper.setText(R.id.tv_code, data.getProductCode());
        TextView tvCode = helper.getView(R.id.tv_code);
        // Listeners are set again on each bind and capture this bind's data and helper, so a
        // recycled row acts on its current entry.
        tvCode.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The code is matched by sub-symbol name; if no tick model matches, the tap does
                // nothing.
                DataItemDetail detail = DataManager.instance().getTickModelBySubSymbolName(data.getProductCode());
                if(detail != null) {
                    // The chart opens from whichever activity is current at tap time, with the
                    // model's CodeId and Zone and a last argument of 0.
                    ActivityManager.showChartActivity(AppActivities.getSingleton().currentActivity(), detail.getInt("CodeId"), detail.getInt("Zone"), 0);
                }
            }
        });

        ImageView ivLike = helper.getView(R.id.iv_like);
        // The icon is set on every bind because holders are recycled.
        if (data.isLike()) {
            ivLike.setImageResource(R.mipmap.like_true);
        } else {
            ivLike.setImageResource(R.mipmap.like_false);
        }
        ivLike.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Local state changes before the request is sent. For example, 12 likes and not
                // liked become 13 and liked, sending action "1"; a second tap goes back to 12 and
                // sends "-1".
                boolean isLike = data.isLike();
                data.setLike(!isLike);
                String action;
                if (data.isLike()) {
                    ivLike.setImageResource(R.mipmap.like_true);
                    data.setTotalLikes(data.getTotalLikes() + 1);
                    helper.setText(R.id.tv_count, String.valueOf(data.getTotalLikes()));
                    action = "1";
                } else {
                    ivLike.setImageResource(R.mipmap.like_false);
                    data.setTotalLikes(data.getTotalLikes() - 1);
                    helper.setText(R.id.tv_count, String.valueOf(data.getTotalLikes()));
                    action = "-1";
                }
                // The entry's numeric id is sent as a string.
                saveHomeStrategyLike(String.valueOf(data.getId()), action);
            }
        });

    }

    private void saveHomeStrategyLike(String id, String action) {
        // Neither callback changes the row, so the displayed like state stays as toggled whatever
        // the server returns.
        OkgoUtils.getInstance().saveHomeStrategyLike(mContext, id, action,new JsonCallback<String>() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
            }
        });
    }
}
