/*
 * Shows the outcome of an order as either the success fragment or the failure fragment, chosen by
 * a result type passed in the launch intent. setActivityParam unpacks the detail record, result
 * type and origin from a bundle named "params". initViewData then passes them to the matching show
 * method. Both show methods reuse a fragment already registered under mCurrentTag and refresh its
 * data. Otherwise they create, configure and add a new fragment, and then display it.
 */
package gw.com.android.ui.chart.mapping;

import android.os.Bundle;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.trade.Fragment.OrderFailFragment;
import gw.com.android.ui.trade.Fragment.OrderSucFragment;

import www.com.library.app.FragmentsManagerUtil;
import www.com.library.model.DataItemDetail;
import www.com.library.view.BtnClickListener;

public class MappingOrderResultActivity extends BaseActivity {

    public static final String RESULT_TYPE_SUCCESS = "RESULT_TYPE_SUCCESS";
    public static final String RESULT_TYPE_FAILED = "RESULT_TYPE_FAILED";

    private String mSymbol;
    private OrderSucFragment mSucFragment;
    private OrderFailFragment mFailFragment;
    private String mResultType;

    private DataItemDetail mDetailData;
    private OrderSucFragment.FromType mFromType;

    @Override
    protected void setActivityParam() {
        super.setActivityParam();
        if (getIntent() != null) {
            // The intent must carry a "params" bundle; without it, params is null and the reads
            // below throw.
            Bundle params = getIntent().getBundleExtra("params");
            mDetailData = params.getParcelable("resultDataItemDetail");
            mResultType = params.getString("mResultType");
            mFromType = (OrderSucFragment.FromType) params.getSerializable("mFromType");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayoutView() {
        // Depends on mDetailData having been set from the intent; a missing detail record makes
        // this call fail.
        mSymbol = mDetailData.getString("mSymbol");
    }

    @Override
    protected void initViewData() {
        showOrderFragment();
    }

    public void showOrderFragment() {
        // The comparison ignores case and is called on the constant, so a null or unrecognised
        // result type shows neither fragment.
        if (RESULT_TYPE_SUCCESS.equalsIgnoreCase(mResultType)) {
            showOrderSucFragment(mDetailData, mFromType);
        } else if (RESULT_TYPE_FAILED.equalsIgnoreCase(mResultType)) {
            showOrderFailFragment(mDetailData);
        }
    }

    public void showOrderFailFragment(final DataItemDetail mDetail) {
        // Whatever fragment is registered under mCurrentTag is cast to the failure type, so that
        // tag must not already hold a success fragment.
        mFailFragment = (OrderFailFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        if (mFailFragment == null) {
            mFailFragment = new OrderFailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("mDetail", mDetail);
            mFailFragment.setArguments(bundle);
            mFailFragment.setBtnClickListener(new BtnClickListener() {
                @Override
                public void onBtnClick(int viewID) {
                    // Any button on the failure screen closes it through the back action, whatever
                    // its view id.
                    onBackPressed();
                }
            });
            FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mFailFragment, mCurrentTag);
        } else {
            // A reused fragment keeps its original arguments and receives the new detail through
            // setData instead.
            mFailFragment.setData(mDetail);
        }
        showFragment(mFailFragment);
    }

    public void showOrderSucFragment(DataItemDetail mDetail, OrderSucFragment.FromType mFromType) {
        mSucFragment = (OrderSucFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        if (mSucFragment == null) {
            mSucFragment = new OrderSucFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("mDetail", mDetail);
            bundle.putSerializable("mFromType", mFromType);
            mSucFragment.setArguments(bundle);
            mSucFragment.setSucClickListener(new BtnClickListener() {
                @Override
                public void onBtnClick(int viewID) {
                    // Only the left custom button goes back; clicks with any other id are ignored.
                    if (viewID == R.id.btn_custom_left) {
                        onBackPressed();
                    }
                }
            });
            FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mSucFragment, mCurrentTag);
        } else {
            // On reuse only the detail is passed; mFromType is not handed to the existing fragment
            // again.
            mSucFragment.setSucData(mDetail);
        }
        showFragment(mSucFragment);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_order_result;
    }
}
