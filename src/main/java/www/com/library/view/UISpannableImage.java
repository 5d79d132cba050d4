/*
 * An image span that loads a drawable resource on demand and draws it inside a line of text. Each
 * constructor fixes one of two placement modes: a vertical Gravity inside the line box, or
 * alignment to the text baseline or line bottom; the reset methods switch mode and image so one
 * instance can be reused. draw asks getDrawable for the image and picks its top from the chosen
 * mode.
 */
package www.com.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;

public class UISpannableImage extends DynamicDrawableSpan {
	private Context   mContext;
	private int       mResourceId;
	private Drawable  mDrawable;
	private boolean   mUseGravity;
	private int       mGravity;
	private int       mTextAlignment;
	
	public UISpannableImage(Context context, int resourceId, boolean isAlignedWithTextBaseline){
		super(isAlignedWithTextBaseline ? ALIGN_BASELINE : ALIGN_BOTTOM);

		resetWithTextAlignment(context, resourceId, isAlignedWithTextBaseline ? ALIGN_BASELINE : ALIGN_BOTTOM);
	}
	
	public UISpannableImage(Context context, int resourceId, int innerVerticalGravity) {
	    super(ALIGN_BASELINE);
	    
	    resetWithGravity(context, resourceId, innerVerticalGravity);
	}
	
	public void resetWithGravity(Context context, int resourceId, int innerVerticalGravity) {
	    mContext        = context;
        mResourceId     = resourceId;
        // Clearing the drawable makes getDrawable load the new resourceId.
        mDrawable       = null;
        mUseGravity     = true;
        mGravity        = innerVerticalGravity;
        mTextAlignment  = ALIGN_BASELINE;
	}
	
	public void resetWithTextAlignment(Context context, int resourceId, int verticalAlignment) {
	    mContext        = context;
        mResourceId     = resourceId;
        mDrawable       = null;
        mUseGravity     = false;
        mGravity        = Gravity.CENTER_VERTICAL;
        mTextAlignment  = verticalAlignment;
	}
	
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
	    Drawable  image = getDrawable();
		canvas.save();
		
		// The default top puts the image's bottom on the line bottom, which Gravity.BOTTOM keeps.
		int       bt     = bottom - image.getBounds().bottom;
		if(mUseGravity && Gravity.isVertical(mGravity)) {
		    // Only exact TOP, BOTTOM or CENTER_VERTICAL values match; a combined value such as TOP
		    // with a horizontal flag keeps the default.
		    switch(mGravity) {
		        case Gravity.TOP:    {
		            // TOP draws the image from the line top.
		            bt    = top;
		        } break;

                case Gravity.BOTTOM: {
                    
                } break;

                case Gravity.CENTER_VERTICAL: {
                    // Example: top 0, bottom 40, image height 20 gives 10.
                    bt    = top + (bottom - top - image.getBounds().height()) / 2;
                } break;
                
                default: 
                    break;
		    }
		} else {
	        // Lifting by the font descent moves the image bottom up toward the baseline;
	        // ALIGN_BOTTOM keeps the default.
	        if(mTextAlignment == ALIGN_BASELINE) {
	            Paint.FontMetricsInt  fm = paint.getFontMetricsInt();
	            bt  -= fm.descent;
	        }
		}
		
		// save and restore keep this translation from reaching later drawing on the canvas.
		canvas.translate(x, bt);
		image.draw(canvas);
		canvas.restore();
	}
	
	@Override
	public Drawable getDrawable() {
	    Drawable           image  = mDrawable;
	    if(null == image) {
	        try {
	            // Bounds take the intrinsic size; on failure the trace is printed and null is
	            // returned.
	            image  = mContext.getResources().getDrawable(mResourceId);
	            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
	            
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
		return image;
	}
}
