/*
 * Shows a seek bar whose track is painted with the multi-color gradient from ColorPickGradient,
 * which acts as a color slider. Each progress change turns the thumb position into a fraction from
 * 0 to 1. That fraction is mapped to a color on the same gradient, the indicator is tinted with
 * it, and the color is posted on RxBus under the "REPLY_CHART_COLOR" key for whichever subscribers
 * listen. initViewData does nothing; all setup happens in initLayoutView.
 */
package gw.com.android.ui.chart.editable;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.widget.SeekBar;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.ui.chart.ChartUtils.ColorPickGradient;
import gw.com.android.ui.chart.ChartUtils.IndicatorSeekBar;
import gw.com.android.utils.Util;

import www.com.library.app.PushMsgTabFragment;

public class ColorPickerFragment extends PushMsgTabFragment {

    /**
     * Maps a fraction of the bar to a color, using the same color and position arrays that paint
     * the track.
     */
    private ColorPickGradient mColorPickGradient;
    /**
     * The seek bar itself, holding the thumb position and showing the picked color.
     */
    private IndicatorSeekBar mColorSeekBar;

    /** 当前选取的颜色 */
    private int mColor;

    /**
     * Takes no arguments, so the fragment starts with no color preset.
     */
    public static ColorPickerFragment newInstance(){
        return new ColorPickerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_color_picker;
    }
    @Override
    protected void initViewData() {

    }

    @Override
    protected void initLayoutView() {
        // 拦截点击，避免穿透到下层视图
        mRootView.findViewById(R.id.rl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Must be looked up before initColorBar, which sets this bar's progress drawable.
        mColorSeekBar = (IndicatorSeekBar) mRootView.findViewById(R.id.color_picker_seek_bar);
        initColorBar();
        // Created before the listener is attached, because the listener reads it on every progress
        // change.
        mColorPickGradient = new ColorPickGradient();
        mColorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts progress to a fraction of the bar. For example, progress 25 on a bar
                // with max 100 gives 0.25, and the color at 25% along the gradient is picked.
                float fraction = (float) progress / mColorSeekBar.getMax();
                mColor = mColorPickGradient.getColor(fraction);
                mColorSeekBar.setColor(mColor);
                // Posts on every change, whether it came from the user or from code, because
                // fromUser is not checked.
                RxBus.getInstance().post("REPLY_CHART_COLOR", mColor);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Posts again so subscribers end with the final color, taken from the bar's
                // current progress.
                mColor = mColorPickGradient.getColor((float) seekBar.getProgress() / mColorSeekBar.getMax());
                RxBus.getInstance().post("REPLY_CHART_COLOR", mColor);
            }
        });
    }

    /**
     * Builds the colored track. The shader factory is called with the drawable's size, so the
     * gradient always spans the whole bar.
     */
    private void initColorBar() {
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // The gradient runs from the top-left to the bottom-right corner of the drawable,
                // with REPEAT tiling beyond those bounds.
                return new LinearGradient(0, 0, width, height, ColorPickGradient.PICK_COLOR_BAR_COLORS,
                        ColorPickGradient.PICK_COLOR_BAR_POSITIONS, Shader.TileMode.REPEAT);
            }
        };
        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());
        // A corner radius of 7 dp, converted to pixels for this device's screen density.
        paintDrawable.setCornerRadius(Util.dip2px(mContext, 7));
        paintDrawable.setShaderFactory(shaderFactory);
        // Replaces the bar's default progress drawable, so the whole track shows the gradient
        // whatever the progress is.
        mColorSeekBar.setProgressDrawable(paintDrawable);
    }


}
