/*
 * Finds a text size and horizontal scale at which a string fits a given width, measuring with the
 * caller's TextPaint. The caller sets the maximum size and starting scale, optionally the minimum
 * size, then calls rescaleText whenever the text or width changes. Size is searched first, moving
 * in halving steps from the maximum; only if the result, raised to the minimum, is still too wide
 * is the scale cut in 0.05 steps. Every result comes back in one AutoScaledSize object that each
 * call overwrites.
 */
package www.com.library.view;

import android.text.TextPaint;

/**
 * <PRE>
 * 一個針對文字內容，在給定的範圍下，計算出最佳的放大縮小比例的類別。
 * 可以動態指定，文字大小的最大與最小值。
 * 可以動態指定水平的放大縮小的比例。
 * 可以計算並回傳已經依據比例縮小過的文字的實際長度。
 * 
 * 需要註意的是，該類別，需要給定外界所指定的TextSize最大值，否則會直接忽略計算並回傳null。
 * 計算出來的縮放比例，可能是:
 *     1. 單純文字大小縮放。
 *     2. 單純水平縮小比例。  即TextScaleX的大小變化。  透過paint.setTextScaleX(scaleX)所設定。  
 *     3. 同時以上兩個縮放比例。     即TextSize、TextScaleX，同時調整。
 * 
 * 可以總結使用流程:
 *     1. 設定，你的TextPaint最大的TextSize與TextScaleX是多少。     UIAutoScaleTextUtil.setMaxTextSize();  UIAutoScaleTextUtil.setTextScaleX();
 *     2. 設定，縮放控制的最小TextSize。 即指定TextSize縮小時，最小是縮到多少。   UIAutoScaleTextUtil.setMinTextSize();
 *     3. 重新計算。  只要文字內容改變時，或者Layout寬高改變時，都需要重新計算比例。   UIAutoScaleTextUtil.rescaleText();
 * </PRE>
 */
public class UIAutoScaleTextUtil {
	/** 預設的最小文字大小。 */
	private static final float MIN_ACCEPTABLE_TEXT_SIZE      = 12.0f;
    /** 計算出來的Text寬度，與實際分配到的Drawable的寬度，差多少Pixel以內，才算可以接受。 */
    private static final float MIN_ACCEPTABLE_TEXT_WIDTH_DIFF     = 2.0f;

	/**
	 * Lower bound applied after the search; the search itself may go below it, and the size is
	 * then raised back.
	 */
	private float mMinTextSize                = MIN_ACCEPTABLE_TEXT_SIZE;
	/**
	 * Starting size of every search; rescaleText returns null while this is zero or negative, so
	 * it must be set first.
	 */
	private float mMaxTextSize;
	private float mTextScaleX;

    /**
     * 給定一個填入字串內容，在可用寬度內，計算TextSize、TextScaleX。
     * TextSize: 從設定的最大值開始縮小，不會低於最小值。
     * TextScaleX: 水平縮放比例。
     * 
     * @param text                  要計算的字串內容。
     * @param paint                 用來量測文字的TextPaint，計算過程中會修改其TextSize與TextScaleX。
     * @param actualWidth           可用的實際Width。
     * @return 放入TextSize、TextScaleX、實際繪製後，該Text的長度。沒有需要進行縮小，則會在該參數中，傳入具體的原始值。 參數無效時回傳null。
     */
    public AutoScaledSize rescaleText(CharSequence text, TextPaint paint, float actualWidth) {
    	if(null == text || null == paint || mMaxTextSize <= 0.0f) return null;
    	if(actualWidth <= 0.0f)                                   return null;
    	
        int           len           = text.length();
        float         textSize      = mMaxTextSize;
        float         textScaleX    = mTextScaleX;
        // The paint is left holding the chosen size and scale when the method returns, on both
        // paths.
        paint.setTextSize(textSize);
        paint.setTextScaleX(textScaleX);
        float   measuredW   = paint.measureText(text, 0, len);

        if (measuredW > actualWidth) {
        	// Example with maximum 40: too wide at 40 gives 20 with step 10; if 20 leaves more
        	// than 2px free, 30 with step 5; if 30 is too wide, 25 with step 2.5.
        	float   step         = textSize / 2;
        	float   widthDiff    = Math.abs(actualWidth - measuredW);
        	
            // Adjust text size with a halving step until the width fits.
            while ((widthDiff > MIN_ACCEPTABLE_TEXT_WIDTH_DIFF) || measuredW > actualWidth) {
                // The loop ends when the text fits within 2px, when it fits but step is below 1,
                // or on an exact match.
                if (measuredW > actualWidth) {
                    textSize -= step;
                    
                } else if (measuredW < actualWidth) {
                	if(step >= 1.0f) textSize += step;
                	else             break;
                	
                } else break;
                
                // Once below 1, step stops halving, so shrinking goes on in that fixed step until
                // the text fits.
                if(step >= 1.0f) step /= 2;
                
                paint.setTextSize(textSize);
                measuredW  = paint.measureText(text, 0, len);
                widthDiff  = Math.abs(actualWidth - measuredW);
            }

            // This clamp can make the text wider than the width again; the scale pass below
            // handles that.
            if(textSize < mMinTextSize) {
            	textSize  = mMinTextSize;
            	paint.setTextSize(textSize);
            	measuredW = paint.measureText(text, 0, len);
            }
            if(measuredW > actualWidth) {
	            // Shrink textScaleX to fit width.
	            while (measuredW > actualWidth) {
	            	// Scale is never cut below 0.5, so the returned width may still exceed
	            	// actualWidth.
	            	if(textScaleX - 0.05f < 0.5f) {
	            		break;
	            	}
	            	textScaleX  = textScaleX  - 0.05f;
	            	paint.setTextScaleX(textScaleX);
	                measuredW   = paint.measureText(text, 0, len);
	            }
            }
            
            // Callers must read or copy these fields before the next rescaleText call.
            mScaledSize.mTextSize      = textSize;
            mScaledSize.mTextScaleX    = textScaleX;
            mScaledSize.mMeasuredWidth = measuredW;
            return mScaledSize;
        }
        // The text already fits, keep the original values.
        mScaledSize.mTextSize          = mMaxTextSize;
        mScaledSize.mTextScaleX        = mTextScaleX;
        mScaledSize.mMeasuredWidth     = measuredW;
        return mScaledSize;
    }
	
	public void setMinTextSize(float minTextSize) {
		mMinTextSize = minTextSize;
	}
	
	public void setMaxTextSize(float maxTextSize) {
		mMaxTextSize = maxTextSize;
	}
	
	public void setTextScaleX(float textScaleX) {
		mTextScaleX = textScaleX;
	}
    public static class AutoScaledSize {
    	/** 縮放後，該Text的font實際大小。 不需要縮放時，為mMaxTextSize。 */
    	public float      mTextSize;
    	/** 縮放後，該Text水平的Scale比例。 不需要縮放時，為設定的TextScaleX。 */
    	public float      mTextScaleX;
    	/** 進行過文字font size縮放、文字水平縮放後，計算出來的最終水平合計長度。 */
    	public float      mMeasuredWidth;
    }
    
    private AutoScaledSize mScaledSize = new AutoScaledSize();
}
