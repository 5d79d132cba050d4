/*
 * Holds a string built from colored pieces and draws it piece by piece through a UITextPaint.
 * append adds text with its color as a UiColorSpan taken from a free list, clear returns spans to
 * that list, and draw or autoScaleDraw walk the used spans in order, advancing x by each piece's
 * width.
 */
package www.com.library.view;

import android.graphics.Canvas;

import java.util.LinkedList;
import java.util.List;

public class UISpannableString {
	private List<UiColorSpan>    mUsedColorSpans;
	private List<UiColorSpan>    mFreeColorSpans;
	private String               mText;
	
	private static final int     MAX_COLOR_SPANS     = 16;
	
	public static class UiColorSpan {
		/**
		 * mStart is the first index and mEnd the last included index of this piece in mText.
		 */
		public int                   mStart;
		public int                   mEnd;
		public int                   mColor;
		public String                mText;

		public UiColorSpan copy(UiColorSpan other) {
		    mStart      = other.mStart;
		    mEnd        = other.mEnd;
		    mColor      = other.mColor;
		    mText       = other.mText;
		    return this;
		}
	}
	
	public UISpannableString() {
		mUsedColorSpans    = new LinkedList<UiColorSpan>();
		mFreeColorSpans    = new LinkedList<UiColorSpan>();
		mText              = "";
	}

	public boolean isEmpty() {
	    return (null == mText || mText.isEmpty());
	}
	
	public synchronized void clear() {
        int              index   = 0;
        for (UiColorSpan span : mUsedColorSpans) {
            mFreeColorSpans.add(span);
            // At most MAX_COLOR_SPANS spans go back to the free list; any further ones are
            // dropped.
            if(++index >= MAX_COLOR_SPANS) {
                break;
            }
        }
		mUsedColorSpans.clear();
		mText       = "";
	}

	public synchronized void append(String text, int color) {
		if(null == text || text.isEmpty()) return;
		
		int       start     = mText.length();
		// Inclusive end: with mText "ab", appending "cde" gives start 2 and end 4.
		int       end       = start + text.length() - 1;
		UiColorSpan span    = null;
        if (mFreeColorSpans.size() > 0) {
            span = mFreeColorSpans.get(0);
        }
		// Adding then removing lets both a reused and a new span leave through the same remove
		// call.
		if (null == span){
			span = new UiColorSpan();
			mFreeColorSpans.add(span);
		}
		mFreeColorSpans.remove(span);
		span.mColor              = color;
		span.mStart              = start;
		span.mEnd                = end;
		span.mText               = text;
		mUsedColorSpans.add(span);
		mText                    = mText + text;
	}
	
	public String getText() {
	    return mText;
	}

	public void draw(Canvas canvas, float x, float y, UITextPaint paint) 
	                                                               {
		// Without spans the whole text is drawn in the paint's current color.
		if(mUsedColorSpans.size() <= 0) {
			paint.draw(canvas, mText, x, y);
			return;
		}
		UiColorSpan span    = mUsedColorSpans.get(0);
		float originX    = x;
		// Text before the first span uses the current color; after drawing, the paint keeps the
		// last span's color.
		if (null != span && span.mStart != 0) {
			String text    = mText.substring(0, span.mStart);
			paint.draw(canvas, text, x, y);
			
			originX        = x + paint.measureText(text);
		}
		float delX    = 0.0f;
		for (UiColorSpan spanC : mUsedColorSpans) {
		    paint.setColor(spanC.mColor);
		    paint.draw(canvas, spanC.mText, originX, y);
			delX       = paint.measureText(spanC.mText);
			originX    = originX + delX;
		}
	}
	
    public float autoScaleDraw(Canvas canvas, float x, float y, float destWidth, UITextPaint paint) 
                                                                   {
        if(mUsedColorSpans.size() <= 0) {
            float retLength    = paint.autoScaleDraw(canvas, mText, x, y, destWidth);
            
            return retLength;
        }
        // Each piece gets only the width left over; example: destWidth 100 and pieces using 30 and
        // 50 leave 20, so 80 is returned.
        float        totalWidth = destWidth;
        UiColorSpan  span       = mUsedColorSpans.get(0);
        float        originX    = x;
        if (null != span && span.mStart != 0) {
            String text    = mText.substring(0, span.mStart);
            // The value paint.autoScaleDraw returns is taken as the drawn width of that piece.
            originX        = originX + paint.autoScaleDraw(canvas, text, originX, y, destWidth);
            destWidth      = destWidth - (originX - x);
        }
        for (UiColorSpan spanC : mUsedColorSpans) {
            paint.setColor(spanC.mColor);

            float retLength  = paint.autoScaleDraw(canvas, spanC.mText, originX, y, destWidth);
            originX          = originX + retLength;
            destWidth        = destWidth - retLength;
        }
        
        return totalWidth - destWidth;
    }
}
