/*
 * Builds a SpannableStringBuilder while mirroring its text in mText, whose length gives the start
 * of each new span. Foreground and background color spans are pooled per color in used and free
 * maps, image spans in used and free lists; reset empties the builder, clears its spans and moves
 * pooled spans to the free side for reuse. Text must go in through these methods for mText and the
 * builder to keep the same length.
 */
package www.com.library.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class UISpannableStringBuilder{

	private static final int                 MAX_USED_SPANS = 16;
	private SpannableStringBuilder           mBuilder;
	
	private Map<Integer, ForegroundColorSpan> mUsedForegroundSpan;
	private Map<Integer, ForegroundColorSpan> mFreeForegroundSpan;
	private Map<Integer, BackgroundColorSpan> mUsedBackgroundSpan;
	private Map<Integer, BackgroundColorSpan> mFreeBackgroundSpan;
	private List<UISpannableImage>           mUsedImageSpan;
	private List<UISpannableImage>           mFreeImageSpan;
	private String                           mText;
	
	public UISpannableStringBuilder() {
	    mBuilder                             = new SpannableStringBuilder();
	    mUsedForegroundSpan                  = new HashMap<Integer, ForegroundColorSpan>();
	    mFreeForegroundSpan                  = new HashMap<Integer, ForegroundColorSpan>();
		mUsedBackgroundSpan                  = new HashMap<Integer, BackgroundColorSpan>();
		mFreeBackgroundSpan                  = new HashMap<Integer, BackgroundColorSpan>();
		mUsedImageSpan                       = new LinkedList<UISpannableImage>();
		mFreeImageSpan                       = new LinkedList<UISpannableImage>();
		
		reset();
	}
	
    /**
     * The live builder is returned, so later appends or reset change what the caller holds.
     */
    public SpannableStringBuilder getBuilder() {
        return mBuilder;
    }

    public void reset() {
        // clearSpans detaches spans before pooled ones are reused; spans added through setSpan are
        // removed too but not pooled.
        mBuilder.clear();
        mBuilder.clearSpans();
        int       foreCount    = 0;
        for (Map.Entry<Integer, ForegroundColorSpan> spanNode  : mUsedForegroundSpan.entrySet()) {
            // Free maps are keyed by color, so a moved span replaces a free span of the same
            // color; at most MAX_USED_SPANS move per kind, the rest are dropped.
            mFreeForegroundSpan.put(spanNode.getKey(), spanNode.getValue());
            if(++foreCount >= MAX_USED_SPANS) {
                break;
            }
        }
        mUsedForegroundSpan.clear();
        
        int       backCount    = 0;
        for (Map.Entry<Integer, BackgroundColorSpan> spanNode  : mUsedBackgroundSpan.entrySet()) {
            mFreeBackgroundSpan.put(spanNode.getKey(), spanNode.getValue());
            if(++backCount >= MAX_USED_SPANS) {
                break;
            }
        }
        mUsedBackgroundSpan.clear();
        
        int       imageCount    = 0;
        for (UISpannableImage span : mUsedImageSpan) {
            mFreeImageSpan.add(span);
            if(++imageCount >= MAX_USED_SPANS) {
                break;
            }
        }
        mUsedImageSpan.clear();
        mText                       = "";
    } 
        
	public String getText() {
	    return mText;
	}
	
	public void append(String text) {
	    mText          = mText + text;
	    mBuilder.append(text);
	}
	
	
	public void setForegroundColorSpanString(String text, int color) {
	    int          start    = mText.length();
	    // End is exclusive here: mText "ab" plus "cde" gives a span from 2 to 5.
	    int          end      = start + text.length();
	    mText                 = mText + text;
	    mBuilder.append(text);
	    
	    // A free span is reused only for the same color, since a ForegroundColorSpan's color is
	    // fixed when it is built.
	    ForegroundColorSpan  freeSpan    = mFreeForegroundSpan.get(color);
	    if(null == freeSpan) {
	        freeSpan         = new ForegroundColorSpan(color);
	        // When pooled spans reach MAX_USED_SPANS, whichever free entry the HashMap iterates
	        // first is dropped; with no free entry nothing is dropped.
	        if((mUsedForegroundSpan.size() + mFreeForegroundSpan.size()) >= MAX_USED_SPANS) {
	            Iterator<Entry<Integer, ForegroundColorSpan>> it  = mFreeForegroundSpan.entrySet().iterator();
	            // Drop one free span to keep the pool bounded.
	            if(it.hasNext()) {
	                it.next();
	                it.remove();
	            }
	        }
	        mFreeForegroundSpan.put(color, freeSpan);
	    }
	    
	    // The span is in the free map by now, found or just created, so it always moves to the
	    // used map and is set.
	    if(null != (freeSpan = mFreeForegroundSpan.remove(color))) {
	        mUsedForegroundSpan.put(color, freeSpan);
	        mBuilder.setSpan(freeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    }
	}
	
	public void setBackgroundColorSpanString(String text, int color) {
	    int          start    = mText.length();
	    int          end      = start + text.length();
	    mText                 = mText + text;
	    mBuilder.append(text);
	    
	    BackgroundColorSpan  freeSpan    = mFreeBackgroundSpan.get(color);
	    // Same pooling as the foreground path, keyed by background color.
	    if(null == freeSpan) {
	        freeSpan         = new BackgroundColorSpan(color);
	        if((mUsedBackgroundSpan.size() + mFreeBackgroundSpan.size()) >= MAX_USED_SPANS) {
	            Iterator<Entry<Integer, BackgroundColorSpan>> it  = mFreeBackgroundSpan.entrySet().iterator();
	            // Drop one free span to keep the pool bounded.
	            if(it.hasNext()) {
	                it.next();
	                it.remove();
	            }
	        }
	        mFreeBackgroundSpan.put(color, freeSpan);
	    }
	    
	    if(null != (freeSpan = mFreeBackgroundSpan.remove(color))) {
	        mUsedBackgroundSpan.put(color, freeSpan);
	        mBuilder.setSpan(freeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    }
	}

	public void setImage(Context context, int resourceId){
		int          start     = mText.length();
		// A single space is the character the image span covers.
		int          end       = start + 1;
		mText                  = mText + " ";
        mBuilder.append(" ");

        UISpannableImage freeSpan  = null;
        if (mFreeImageSpan.size() > 0) {
            freeSpan   = mFreeImageSpan.get(0);
            // A reused span must show the requested image.
            freeSpan.resetWithGravity(context, resourceId, Gravity.CENTER_VERTICAL);
        }
        if(null == freeSpan) {
            freeSpan        = new UISpannableImage(context, resourceId, Gravity.CENTER_VERTICAL);
            mFreeImageSpan.add(freeSpan);
        }
        // A new span is put on the free list only so this one remove handles both cases.
        mFreeImageSpan.remove(freeSpan);
        if(null != freeSpan) {
            mUsedImageSpan.add(freeSpan);
            
            mBuilder.setSpan(freeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
	}
	
	/**
	 * Spans set here are not tracked in any pool.
	 */
	public void setSpan(Object span, int start, int end, int flag) {
	    mBuilder.setSpan(span, start, end, flag);
	}
}
