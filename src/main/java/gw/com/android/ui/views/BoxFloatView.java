/*
 * Floating overlay that stacks a box image at the right edge and a close icon at the top-left.
 * Both stay hidden until show() makes them visible and shakes the whole view sideways, and close()
 * hides them again. Click handlers are attached separately to the box and to the close icon. The
 * class also holds a one-second value-animator sequence and a helper that maps an animation value
 * to alpha and right margin.
 */
package gw.com.android.ui.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import fx.com.android.R;

/**
 * 浮动宝箱View
 */
public class BoxFloatView extends FrameLayout {

    private ImageView boxImg;
    private ImageView closeImg;


    public BoxFloatView(Context context) {
        super(context);
        init();
    }

    public BoxFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BoxFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init() {
        boxImg = new ImageView(getContext());
        // Both children are sized to their images, and FrameLayout gravity pins the box to the
        // right edge.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        boxImg.setImageResource(R.mipmap.trade_gift_close);
        boxImg.setVisibility(View.GONE);
        addView(boxImg, params);

        // Added after the box, so FrameLayout draws the close icon on top where the two overlap.
        closeImg = new ImageView(getContext());
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.TOP | Gravity.LEFT;
        closeImg.setImageResource(R.mipmap.a_ad_del);
        closeImg.setVisibility(View.GONE);
        addView(closeImg, closeParams);
    }


    /**
     * 设置宝箱点击事件
     *
     * @param onClickListener 事件
     */
    public void setClicListener(OnClickListener onClickListener) {
        boxImg.setOnClickListener(onClickListener);
    }


    public void setClickCloseListener(OnClickListener onClickListener) {
        closeImg.setOnClickListener(onClickListener);
    }


    public void close() {

        if (boxImg != null) {
            boxImg.setVisibility(View.GONE);
        }
        if (closeImg != null) {
            closeImg.setVisibility(View.GONE);
        }
    }

    public void show() {

        if (boxImg != null) {
            boxImg.setVisibility(View.VISIBLE);

        }
        if (closeImg != null) {
            closeImg.setVisibility(View.VISIBLE);
        }
        // startAnimation replaces any running animation, so each show() replays the shake from the
        // start.
        vibrate();
    }

    /**
     * Runs 0 to 1 over 250 ms, holds at 1 for 500 ms, then runs 1 to 0 over 250 ms, one after
     * another, for a one-second cycle. Each step reports to the same update listener.
     */
    private void srinkAnim() {
        ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        };

        ValueAnimator growanim = ValueAnimator.ofFloat(0, 1f);
        ValueAnimator stayanim = ValueAnimator.ofFloat(1f, 1f);
        ValueAnimator hideanim = ValueAnimator.ofFloat(1f, 0);
        growanim.addUpdateListener(updateListener);
        stayanim.addUpdateListener(updateListener);
        hideanim.addUpdateListener(updateListener);
        growanim.setDuration(250);
        stayanim.setDuration(500);
        hideanim.setDuration(250);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(growanim, stayanim, hideanim);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * Maps a value from 0 to 1 onto alpha 0.5 to 1 and onto a right margin from minus half the
     * measured width up to 0. For a 200 px wide view, 0.5 gives alpha 0.75 and rightMargin -50.
     * The layout params must be MarginLayoutParams or the cast throws.
     */
    private void onAnim(float value) {
        setAlpha(value * 0.5f + 0.5f);
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        params.rightMargin = (int) ((value - 1) * getMeasuredWidth() / 2);
        setLayoutParams(params);
    }


    public void vibrate() {

        // Shifts the view left by up to 10% of its own width and back, with no vertical movement.
        // Each leg takes 100 ms and reverses on each repeat, and 20 repeats give 21 legs, about
        // 2.1 s in all.
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -0.1f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(20);
        anim.setDuration(100);
        anim.setInterpolator(new LinearInterpolator());
        startAnimation(anim);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


}
