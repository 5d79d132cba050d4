/*
 * Header bar over a price chart that shows the product name, the latest price, the change and
 * percent, a time, and open, close, high and low texts coloured by direction. It has two data
 * paths: setTickData takes a live quote as a DataItemDetail read by string keys, and setCursorData
 * takes one candle (GTTKDataModel) plus a previous close, for the bar under the chart cursor. The
 * public isCursor flag joins the two: while it is true, setTickData updates only the name and
 * latest price, so the cursor's values stay on screen. onNightMode recolours the fixed parts and
 * sets mNight, which labelColor reads whenever price texts are rebuilt. All views are injected by
 * ButterKnife when any constructor calls initView.
 */
package gw.com.android.ui.chart.views;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.Periodicity;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;
import gw.com.android.utils.ColorThemeUtil;

import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.util.ProductPrecision;
import www.com.library.util.StringFormatter;

public class ChartPriceBar extends RelativeLayout {
    TextView mNewPriceView;

    TextView mTimeView;

    TextView mRangeView;

    TextView mPrecentView;

    TextView mOpenView;

    TextView mHighView;

    TextView mCloseView;

    TextView mLowView;

    TextView mProNameView;

    TextView mProSubNameView;

    View mRootView;

    /**
     * Last non-null quote given to setTickData; setPriceView reads only this field, so it must be
     * set first.
     */
    private DataItemDetail mTickModel;

    /**
     * Set by the caller while the chart cursor is active; setTickData then skips the change,
     * percent, time and OHLC texts.
     */
    public boolean isCursor = false;

    /**
     * Copied once from the shared ChartConfig in initView; later changes to ChartConfig are not
     * seen by this view.
     */
    private int mScreenOrientation = Configuration.ORIENTATION_PORTRAIT;

    /** Whether the bar is in the chart's night mode (onNightMode). */
    private boolean mNight;

    public ChartPriceBar(Context context) {
        super(context);
        initView(context);
    }

    public ChartPriceBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChartPriceBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's children children of this
     * RelativeLayout, and the returned root is what ButterKnife searches for the ids.
     */
    public void initView(Context act) {
        ButterKnife.bind(this, LayoutInflater.from(act).inflate(R.layout.chart_price_bar, this, true));

        mScreenOrientation = ChartConfig.instance().mScreenOrientation;
    }

    public void setTickData(DataItemDetail model) {
        // A null quote is ignored and the previous values stay displayed.
        if (model == null) {
            return;
        }
        mTickModel = model;

        if (mProNameView != null) {
            mProNameView.setText(DataManager.instance().getPrdName(mTickModel));
        }
        if (mProSubNameView != null) {
            mProSubNameView.setText(mTickModel.getString("SubSymbolName"));
        }
        mNewPriceView.setText(model.getString("CurPrice"));
        // The latest price colour comes from the quote's own CurPriceState, not from a comparison
        // done here.
        ColorThemeUtil.instance().setNewPriceBarColor(mNewPriceView, model.getInt("CurPriceState"), 1, true);

        // Stop before the texts that the cursor path owns.
        if (isCursor) return;
        mRangeView.setText(mTickModel.getString("Rise"));
        // The Percent value arrives without a sign symbol, so "1.25" is shown as "(1.25%)".
        mPrecentView.setText("(" + mTickModel.getString("Percent") + "%)");
        setPriceView();
    }

    /**
     * Builds each OHLC text as "label value" in one SpannableString: the label range takes
     * labelColor and the rest, including the space, takes a direction colour. For a label "Open"
     * and price 1.2345, indexes 0 to 4 hold the label and 4 to the end hold " 1.2345".
     */
    private void setPriceView() {

        // The quote's Time field is an int count of seconds handed to secToTime.
        mTimeView.setText(StringFormatter.instance().secToTime((mTickModel.getInt("Time"))));

        String sOpen = AppMain.getAppString(R.string.chart_price_open);
        String open = sOpen + " " + mTickModel.getString("OpenPrice");
        SpannableString ss = new SpannableString(open);
        ss.setSpan(new ForegroundColorSpan(labelColor()), 0, sOpen.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
        ss.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceColor(mTickModel.getInt("OpenPriceState"))), sOpen.length(), open.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mOpenView.setText(ss);

        String sClose = AppMain.getAppString(R.string.chart_price_close);
        String close = sClose + " " + mTickModel.getString("CurPrice");
        ss = new SpannableString(close);
        // Open, high and low use state fields sent with the quote, but the close colour is derived
        // here by comparing CurPrice with ClosePrice. For example, 1.2050 against 1.2000 gives 1
        // (rise), and a ClosePrice of zero or below gives 0 (flat).
        float curPrice = DoubleConverter.toFloatData(mTickModel.getString("CurPrice"));
        float preClose = DoubleConverter.toFloatData(mTickModel.getString("ClosePrice"));
        int closeState;
        if (preClose > 0F) {
            if (curPrice > preClose) {
                closeState = 1;
            } else if (curPrice < preClose) {
                closeState = -1;
            } else {
                closeState = 0;
            }
        } else {
            closeState = 0;
        }
        ss.setSpan(new ForegroundColorSpan(labelColor()), 0, sClose.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色

        ss.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceColor(closeState)), sClose.length(), close.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCloseView.setText(ss);

        String sHigh = AppMain.getAppString(R.string.chart_price_high);
        String high = sHigh + " " + mTickModel.getString("HighPrice");
        ss = new SpannableString(high);
        ss.setSpan(new ForegroundColorSpan(labelColor()), 0, sHigh.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
        ss.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceColor(mTickModel.getInt("HighPriceState"))), sHigh.length(), high.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHighView.setText(ss);

        String sLow = AppMain.getAppString(R.string.chart_price_low);
        String low = sLow + " " + mTickModel.getString("LowPrice");
        ss = new SpannableString(low);
        ss.setSpan(new ForegroundColorSpan(labelColor()), 0, sLow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
        ss.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceColor(mTickModel.getInt("LowPriceState"))), sLow.length(), low.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLowView.setText(ss);
    }

    /**
     * Cursor path: a null candle blanks every field except the name and latest price with "---".
     * Otherwise it fills time, change, percent and OHLC from the candle. All four prices are
     * coloured against the preClose argument and formatted with mPrecision.
     */
    public void setCursorData(int mUiCode, double preClose, GTTKDataModel model, ProductPrecision mPrecision) {
        if (model == null) {
            mTimeView.setText("---");
            mOpenView.setText("---");
            mCloseView.setText("---");
            mHighView.setText("---");
            mLowView.setText("---");
            mPrecentView.setText("---");
            mRangeView.setText("---");
            return;
        }
        Periodicity mPeriodicity = ChartConfig.instance().getChartPeriodicity();
        // week, month and year K-lines show no time
        if (mPeriodicity.nativeKLineType() != 5 && mPeriodicity.nativeKLineType() != 6 && mPeriodicity.nativeKLineType() != 7) {
            // priceTime is in seconds, like the tick path's Time field.
            mTimeView.setText(StringFormatter.instance().secToTime(model.priceTime));
        } else {
            mTimeView.setText("");
        }
        String upPrice = mPrecision.format(model.changePrice);
        // Only a positive change gets a "+" prefix; zero is shown as formatted.
        if (model.changePrice > 0) {
            upPrice = "+" + upPrice;
        }
        mRangeView.setText(upPrice);

        // The percent is first turned into a two-decimal string, and that rounded text decides the
        // sign. Both "0.00" and "-0.00" show "0.00%", so a tiny negative range never shows as
        // "-0.00%". A value of 0.456 that rounds to "0.46" shows "+0.46%".
        String newRange = DoubleConverter.to2Decimal(model.range);
        if (newRange.equals("0.00") || (newRange.equals("-0.00"))) {
            mPrecentView.setText("0.00" + "%");
        } else {
            double roundedRange = Double.parseDouble(newRange);
            if (roundedRange > 0) {
                mPrecentView.setText("+" + newRange + "%");
            } else {
                mPrecentView.setText(newRange + "%");
            }
        }
        setTextColor(preClose, model.openPrice, AppMain.getAppString(R.string.chart_price_open), mOpenView, mPrecision);
        setTextColor(preClose, model.lastPrice, AppMain.getAppString(R.string.chart_price_close), mCloseView, mPrecision);
        setTextColor(preClose, model.highPrice, AppMain.getAppString(R.string.chart_price_high), mHighView, mPrecision);
        setTextColor(preClose, model.lowPrice, AppMain.getAppString(R.string.chart_price_low), mLowView, mPrecision);
    }

    /**
     * Portrait bars use the label colour. Other orientations start from IdleColor, then switch to
     * the rise colour for a positive value or the fall colour for a negative one, so zero stays
     * idle.
     */
    private void setTextColor(double price, TextView view) {
        if (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            view.setTextColor(labelColor());
        } else {
            view.setTextColor(ColorThemeUtil.instance().IdleColor);
            if (price > 0) {
                view.setTextColor(ColorThemeUtil.instance().RiseBarColor);
            } else if (price < 0) {
                view.setTextColor(ColorThemeUtil.instance().FallBarColor);
            }
        }
    }

    /**
     * Builds one "label price" span text. The direction code cs is 1, -1 or 0 from comparing price
     * with preClose, and a preClose of zero or below leaves it at 0. With preClose 100 and a high
     * of 101, the price part takes getPriceColor(1).
     */
    private void setTextColor(double preClose, double price, String prefix, TextView view, ProductPrecision mPrecision) {
        //price' 1: increase ; -1 : decrease ;0 : flat
        int cs = 0;
        if (preClose > 0) {
            if (price > preClose) {
                cs = 1;
            } else if (price < preClose) {
                cs = -1;
            } else {
                cs = 0;
            }
        }
        String text = prefix + " " + mPrecision.format(price);
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(labelColor()), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字的前景色
        ss.setSpan(new ForegroundColorSpan(ColorThemeUtil.instance().getPriceColor(cs)), prefix.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ss);
    }


    /**
     * Only the background, name, time, change and percent are recolored. Price texts keep the
     * colors from their spans until the next update, which colours the labels for the mode
     * (labelColor).
     */
    public void onNightMode(boolean isNightMode) {
        // Stored before any recolouring so that later calls to labelColor see the new mode.
        mNight = isNightMode;
        if (isNightMode) {
            mRootView.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            if (mProNameView != null) {
                mProNameView.setTextColor(getResources().getColor(R.color.color_f));
            }
            mTimeView.setTextColor(getResources().getColor(R.color.color_night_text));
            mRangeView.setTextColor(getResources().getColor(R.color.color_night_text));
            mPrecentView.setTextColor(getResources().getColor(R.color.color_night_text));
        } else {
            mRootView.setBackgroundColor(getResources().getColor(R.color.color_f));
            if (mProNameView != null) {
                mProNameView.setTextColor(getResources().getColor(R.color.color_b));
            }
            mTimeView.setTextColor(getResources().getColor(R.color.color_h));
        }
    }

    /** The labels' colour: the theme's on the day bar, the night text's on the night bar. */
    private int labelColor() {
        return mNight ? getResources().getColor(R.color.color_night_text) : ColorThemeUtil.instance().color_c;
    }

    /**
     * Picks between two title background drawables by the flag passed in.
     */
    private int getBackgroundId(boolean GREENUP) {
        return GREENUP ? R.drawable.chart_uptitle_background : R.drawable.chart_uptitile_background_switch;
    }
}
