// Stand-in for MarqueeView: one line of text at a time, flipping through a list of messages.
// Text items show as they are, other items by their toString().
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * startWithList stops flipping and replaces the children with one single-line TextView per item.
 * It flips every three seconds only when there are two or more items. Clicks report the item's
 * index and its TextView.
 */
public class MarqueeView extends ViewFlipper {
    private List<?> messages = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right));
    }

    public List<?> getMessages() {
        return messages;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void startWithList(List<?> list) {
        stopFlipping();
        removeAllViews();
        messages = list;
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            final TextView text = new TextView(getContext());
            text.setText(item instanceof CharSequence ? (CharSequence) item : String.valueOf(item));
            text.setSingleLine();
            text.setGravity(Gravity.CENTER_VERTICAL);
            final int position = i;
            text.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(position, text);
            });
            addView(text);
        }
        if (list.size() > 1) startFlipping();
    }
}
