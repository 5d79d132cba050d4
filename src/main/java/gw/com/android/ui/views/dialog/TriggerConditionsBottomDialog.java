/*
 * Shows a bottom dialog for choosing whether a price alert fires on a rise or on a fall, by
 * toggling between two buttons. The base dialog takes the layout id from initParam and hands the
 * inflated view to inflaterCustomView. That method binds the views and paints the current choice.
 * Taps then flip mRiseAndFallType and repaint the buttons, icon and explanation text.
 */
package gw.com.android.ui.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import www.com.library.util.CommonUtils;

public class TriggerConditionsBottomDialog extends BottomBaseDialog implements View.OnClickListener {
    private Button mBtnPriceRise;
    private Button mBtnPriceFall;
    private ImageView mIvPriceWrining;
    private TextView mTvPriceTriggerExplain;
    //true 表示买涨，false表示买跌
    private boolean mRiseAndFallType = true;

    public TriggerConditionsBottomDialog(Context context, String title, boolean RiseAndFallType) {
        super(context, title);
        // Assigned after super returns, so any view setup run inside the base constructor would
        // still see the default true.
        this.mRiseAndFallType = RiseAndFallType;
    }

    /**
     * Each call builds a new dialog and stores it in the inherited mInstance before showing it.
     * The second overload differs only by setting whether an outside tap cancels.
     */
    public static void showLoginDialog(FragmentActivity act, String title, boolean RiseAndFallType) {
        mInstance = new TriggerConditionsBottomDialog(act, title, RiseAndFallType);
        mInstance.show();
    }

    public static void showLoginDialog(FragmentActivity act, String title, boolean RiseAndFallType, boolean canceleable) {
        mInstance = new TriggerConditionsBottomDialog(act, title, RiseAndFallType);
        mInstance.setCanceledOnTouchOutside(canceleable);
        mInstance.show();
    }

    @Override
    public void initParam() {
        mCustomViewResId = R.layout.dialog_trigger_conditions_content;
    }

    @Override
    public void inflaterCustomView(View view) {
        mBtnPriceRise = (Button) view.findViewById(R.id.btn_price_rise);
        mBtnPriceFall = (Button) view.findViewById(R.id.btn_price_fall);
        mIvPriceWrining = (ImageView) view.findViewById(R.id.iv_price_wraning);
        mTvPriceTriggerExplain = (TextView) view.findViewById(R.id.tv_price_trigger_explain);
        mBtnPriceRise.setOnClickListener(this);
        mBtnPriceFall.setOnClickListener(this);

        initView();

    }

    private void initView() {
        // The two states mirror each other: the selected button gets the filled style and the
        // other gets the outline style in blue. The icon and explanation text follow the same
        // choice.
        if (mRiseAndFallType) {
            mBtnPriceRise.setTextColor(mOwnerAct.getResources().getColor(R.color.color_f));
            mBtnPriceRise.setBackgroundResource(R.drawable.btn_trigger_conditions_shape);
            mBtnPriceFall.setTextColor(mOwnerAct.getResources().getColor(R.color.color_0A95FF));
            mBtnPriceFall.setBackgroundResource(R.drawable.btn_trigger_conditions_fall_shape);
            mIvPriceWrining.setImageResource(R.mipmap.a_price_wraning_rise);
            mTvPriceTriggerExplain.setText(R.string.price_wrining_rise_trigger);
        } else {
            mBtnPriceRise.setTextColor(mOwnerAct.getResources().getColor(R.color.color_0A95FF));
            mBtnPriceRise.setBackgroundResource(R.drawable.btn_trigger_conditions_fall_shape);
            mBtnPriceFall.setTextColor(mOwnerAct.getResources().getColor(R.color.color_f));
            mBtnPriceFall.setBackgroundResource(R.drawable.btn_trigger_conditions_shape);
            mIvPriceWrining.setImageResource(R.mipmap.a_price_wraning_fall);
            mTvPriceTriggerExplain.setText(R.string.price_wrining_fall_trigger);
        }
    }


    @Override
    public void onClick(View v) {
        // Taps that arrive too soon after a previous one are dropped, so a double tap cannot
        // toggle twice.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_price_fall:
                // Tapping the already selected button sets the same value again and just repaints.
                mRiseAndFallType = false;
                initView();
                break;
            case R.id.btn_price_rise:
                mRiseAndFallType = true;
                initView();
                break;
            default:
                break;
        }
    }

}
