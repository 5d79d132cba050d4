// Stand-in for XBanner: an image banner on a ViewPager that the caller fills through XBannerAdapter,
// with item clicks, auto play and an optional peek of the neighbouring pages.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * setBannerData swaps in a new PagerAdapter. Its pages are FIT_XY ImageViews, filled by the
 * adapter from loadImage when the pager creates them; clicks read the listener at click time. In
 * peek mode, with three or more items or the fewer-than-three flag, the pager gets 30dp side
 * padding and a 10dp page margin. startAutoPlay steps one page every five seconds, wrapping after
 * the last, while playing and while at least two items remain.
 */
public class XBanner extends FrameLayout {
    private static final long AUTO_PLAY_INTERVAL = 5000;
    private final ViewPager pager;
    private List<?> models = new ArrayList<>();
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener clickListener;
    private boolean autoPlayAble = true, clipChildrenMode, clipChildrenModeLessThree, playing;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!playing || models.size() < 2) return;
            pager.setCurrentItem((pager.getCurrentItem() + 1) % models.size());
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Only Transformer.Default exists: the pager's own slide. */
    public void setPageTransformer(Transformer transformer) {
        pager.setPageTransformer(false, null);
    }

    public void loadImage(XBannerAdapter adapter) {
        bannerAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setAutoPlayAble(boolean able) {
        autoPlayAble = able;
    }

    /** Pages are narrowed so that the neighbours show at the sides. */
    public void setIsClipChildrenMode(boolean mode) {
        clipChildrenMode = mode;
    }

    /** Allows the clip-children mode with fewer than three pages too. */
    public void setIsClipChildrenModeLessThree(boolean mode) {
        clipChildrenModeLessThree = mode;
    }

    public void setBannerData(List<?> data) {
        models = data;
        boolean peek = clipChildrenMode && (data.size() >= 3 || clipChildrenModeLessThree);
        int side = peek ? dp(30) : 0;
        pager.setClipToPadding(!peek);
        pager.setPadding(side, 0, side, 0);
        pager.setPageMargin(peek ? dp(10) : 0);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (bannerAdapter != null) bannerAdapter.loadBanner(XBanner.this, models.get(position), image, position);
                image.setOnClickListener(v -> {
                    if (clickListener != null) clickListener.onItemClick(XBanner.this, models.get(position), v, position);
                });
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (playing) startAutoPlay();
    }

    public void startAutoPlay() {
        stopAutoPlay();
        playing = autoPlayAble;
        if (playing) postDelayed(next, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(next);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
