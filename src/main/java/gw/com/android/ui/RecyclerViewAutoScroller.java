/*
 * Scrolls a RecyclerView from top to bottom over and over, using an endlessly repeating
 * ValueAnimator. start waits until the view's next posted frame to measure content, then animates
 * from 0 to the scrollable height. Each animated value is turned into a relative scrollBy. stop
 * cancels a running animator and, through a generation counter, voids any setup still waiting to
 * run.
 */
package gw.com.android.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAutoScroller {
    private int durationInMs;
    private final RecyclerView mRecyclerView;
    private ValueAnimator mAnimator;
    /**
     * Every stop increments this counter. A posted setup runs only if the counter still matches
     * the value captured when it was posted.
     */
    private int mSetupGeneration;

    public RecyclerViewAutoScroller(RecyclerView recyclerView) {
        this(recyclerView, 5000);
    }

    public RecyclerViewAutoScroller(RecyclerView recyclerView, int durationInMs) {
        this.mRecyclerView = recyclerView;
        this.durationInMs = durationInMs;
    }

    public void setDurationInMs(int durationInMs) {
        this.durationInMs = durationInMs;
    }

    public void start() {
        // Calling stop first cancels any earlier animation and voids any setup it still has
        // pending.
        stop();
        if (mRecyclerView != null) {
            final int generation = mSetupGeneration;
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // If stop or another start came after this post, this setup is stale and gives
                    // up.
                    if (generation != mSetupGeneration) {
                        return;
                    }
                    int height = mRecyclerView.getHeight();
                    // Scrollable distance is content height minus view height: content 3000 and
                    // view 1000 animates 0 to 2000. durationInMs is read here, so setDurationInMs
                    // affects only the next start.
                    int scrollHeight = mRecyclerView.computeVerticalScrollRange() - height;
                    mAnimator = ValueAnimator.ofInt(0, scrollHeight);
                    mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    mAnimator.setRepeatMode(ValueAnimator.RESTART);
                    mAnimator.setDuration(durationInMs);
                    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        // y persists across repeats. On restart the value drops from 2000 to 0, so
                        // dy is -2000 and the list jumps back to the top.
                        int y = 0;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int currentY = (int) animation.getAnimatedValue();
                            int dy = currentY - y;
                            y = currentY;
                            if (mRecyclerView != null) {
                                mRecyclerView.scrollBy(0, dy);
                            }
                        }
                    });
                    mAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (mRecyclerView != null) {
                                // Resetting to the first item at the start makes the absolute
                                // animated value match the list's scroll offset.
                                mRecyclerView.scrollToPosition(0);
                            }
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
                    mAnimator.start();
                }
            });
        }

    }

    public void stop() {
        mSetupGeneration++;
        if (mAnimator != null && mAnimator.isStarted()) {
            mAnimator.cancel();
        }
    }
}
