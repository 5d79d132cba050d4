package gw.com.android.ui.chart.warning;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;

/**
 * 创建一个新的预警设置页
 */
public class WraningAddFragment extends PushMsgTabFragment {


    TextView orderPriceNormalTitle;
    TextView orderPriceNormalContent;

    ImageView orderPriceNormalBgIv;
    ImageView orderPriceNormalIv;
    TextView orderIndexTitle;
    TextView orderIndexContent;
    ImageView orderIndexBgIv;
    ImageView orderIndexIv;

    private int mUiCode = 3485745;
    private int mPosition;
    private DataItemDetail mItem;
    private boolean isOrderCloseOneKey;

    /**
     * Arguments travel in the Bundle, so they are restored when the system recreates the fragment.
     */
    public static synchronized WraningAddFragment newInstance(DataItemDetail item, int position, int uiCode) {
        WraningAddFragment fragment = new WraningAddFragment();
        Bundle args = new Bundle();
        args.putParcelable("mItem", item);
        args.putInt("position", position);
        args.putInt("uiCode", uiCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay. With arguments, a missing uiCode becomes 0
        // instead of the field default.
        if (getArguments() != null) {
            mItem = getArguments().getParcelable("mItem");
            mPosition = getArguments().getInt("position", 0);
            mUiCode = getArguments().getInt("uiCode", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wraning_add;
    }

    @Override
    protected void initLayoutView() {
        ButterKnife.bind(this,mRootView);
    }

    @Override
    protected void initViewData() {
        // Position 0 is already the first page. The cast requires the host to be
        // PriceWarningActivity.
        if (mPosition>0) {
            //直接跳到对应的页
            ((PriceWarningActivity) getActivity()).showSelectItem(mPosition);
        }

    }

    /**
     * true highlights the price card and dims the index card. false does the reverse.
     */
    private void setSelected( boolean isPriceSelected) {
        if (isPriceSelected) {
            orderPriceNormalTitle.setTextColor(getResources().getColor(R.color.color_final_white));
            orderPriceNormalContent.setTextColor(getResources().getColor(R.color.color_final_white));
            orderPriceNormalBgIv.setImageDrawable(getResources().getDrawable(R.mipmap.setting_order_bg1_p));

            orderIndexTitle.setTextColor(getResources().getColor(R.color.color_b));
            orderIndexContent.setTextColor(getResources().getColor(R.color.color_b));
            orderIndexBgIv.setImageDrawable(getResources().getDrawable(R.mipmap.setting_order_bg1));
        } else {

            orderPriceNormalTitle.setTextColor(getResources().getColor(R.color.color_b));
            orderPriceNormalContent.setTextColor(getResources().getColor(R.color.color_b));
            orderPriceNormalBgIv.setImageDrawable(getResources().getDrawable(R.mipmap.setting_order_bg1));

            orderIndexTitle.setTextColor(getResources().getColor(R.color.color_final_white));
            orderIndexContent.setTextColor(getResources().getColor(R.color.color_final_white));
            orderIndexBgIv.setImageDrawable(getResources().getDrawable(R.mipmap.setting_order_bg1_p));
        }
    }

    private void setNormal() {
        orderPriceNormalTitle.setTextColor(getResources().getColor(R.color.color_b));
        orderPriceNormalContent.setTextColor(getResources().getColor(R.color.color_b));
        orderPriceNormalBgIv.setImageDrawable(getResources().getDrawable(R.mipmap.setting_order_bg1));

        orderIndexTitle.setTextColor(getResources().getColor(R.color.color_b));
        orderIndexContent.setTextColor(getResources().getColor(R.color.color_b));
        orderIndexBgIv.setImageDrawable(getResources().getDrawable(R.mipmap.setting_order_bg1));
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so both cards show as unselected when returning from a screen
        // opened here.
        setNormal();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_price_normal_rl:
                // isOrderCloseOneKey is false here, so this highlights the price card and the case
                // below highlights the index card.
                setSelected(!isOrderCloseOneKey);
                ActivityManager.showOpenPriceWraningSet(getActivity(), mItem,mUiCode);
                break;
            case R.id.order_index_rl:
                setSelected(isOrderCloseOneKey);
                ActivityManager.showOpenIndexWraning(getActivity(), mItem,mUiCode);
                break;
        }
    }
}
