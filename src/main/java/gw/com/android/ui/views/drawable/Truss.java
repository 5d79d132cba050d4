/*
 * Builds styled text. pushSpan saves a span with the current length, later appends grow the text,
 * and popSpan applies the span from that saved start to the current end. Spans nest in stack
 * order, and build closes any still open.
 */
package gw.com.android.ui.views.drawable;

import android.text.SpannableStringBuilder;

import java.util.ArrayDeque;
import java.util.Deque;

import static android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE;

/**
 * 拼接带 span 的文本：pushSpan 标记起点，popSpan 把 span 作用到其后追加的文字
 */
public class Truss {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final Deque<Object[]> stack = new ArrayDeque<>();

    public Truss append(String string) {
        builder.append(string);
        return this;
    }

    public Truss pushSpan(Object span) {
        stack.push(new Object[]{span, builder.length()});
        return this;
    }

    public Truss popSpan() {
        Object[] s = stack.pop();
        // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins it and text at its end
        // does not. popSpan with no open span throws from the empty deque.
        builder.setSpan(s[0], (Integer) s[1], builder.length(), SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        while (!stack.isEmpty()) popSpan();
        return builder;
    }
}
