/*
 * Extends TextView to show prices built by PriceSpannable and optionally to shrink the text so it
 * fits the view's width. Both updateWithPrice variants reach setText, which clears the scaled flag
 * and calls rescaleText before handing the text to TextView. rescaleText then searches for a text
 * size, and if needed a horizontal scale, that fits the space left between the compound paddings.
 * It sets mTextScaled afterwards, so repeated onMeasure calls do nothing until the next setText or
 * size change clears the flag.
 */
package www.com.library.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import www.com.library.util.DoubleConverter;

/**
 * 文本框显示
 */
public class PriceTextView extends TextView {

	private static final float MIN_ACCEPTABLE_TEXT_SIZE = 12;
	private static final float MIN_ACCEPTABLE_TEXT_WIDTH_DIFF = 2;

	/**
	 * Created in init with the fixed 22 dip spans and replaced by initPriceSpan when a dimension
	 * resource size is wanted.
	 */
	private PriceSpannable mPriceSpan;

	private String mPrefix = null;
	private String mSubfix = null;

	private float mTextScaleX;
	private boolean mIsAutoScaleText = false;
	/**
	 * Text size captured at construction, used as the target size that rescaleText scales down
	 * from and restores to.
	 */
	private float mExpectedTextSize;
	private boolean mTextScaled = false;

	public PriceTextView(Context context) {
		super(context);
		init(context);
	}

	public PriceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PriceTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mPriceSpan = new PriceSpannable(context);
		mExpectedTextSize = getTextSize();
		float textScaleX = getTextScaleX();
		if (textScaleX > 0) {
			mTextScaleX = textScaleX;
		}
	}

	public void initPriceSpan(Context context, int size) {
		mPriceSpan = new PriceSpannable(context, size);
	}

	public void setAutoScaleText(boolean autoScale) {
		mIsAutoScaleText = autoScale;
	}

	public void rescaleText(CharSequence text) {
		// Returns unless auto-scaling is on and no fit has been computed since the last text or
		// size change.
		if (!mIsAutoScaleText || mTextScaled)
			return;
		final TextPaint textPaint = getPaint();
		if (text == null || textPaint == null || mExpectedTextSize <= 0)
			return;

		// Before the first measure getMeasuredWidth is 0, so the method returns and the onMeasure
		// call retries later.
		int availableSpace = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		if (availableSpace <= 0)
			return;

		int length = text.length();

		float expectedTextSize = mExpectedTextSize;
		// The trial starts 11 pixels below the expected size.
		float textSize = expectedTextSize - 11;
		float textScaleX = mTextScaleX;
		textPaint.setTextSize(textSize);
		textPaint.setTextScaleX(textScaleX);
		float textWidth = textPaint.measureText(text, 0, length);

		if (textWidth > availableSpace) {

			// binary search for a text size whose width fits the available space
			float stepSize = textSize / 2;
			float diff = Math.abs(availableSpace - textWidth);
			// Steps are halved until they drop below 1, then stay constant; the loop stops once
			// the width fits within 2 pixels or the size falls below 12.
			while ((diff > MIN_ACCEPTABLE_TEXT_WIDTH_DIFF || textWidth > availableSpace) && textSize >= MIN_ACCEPTABLE_TEXT_SIZE) {
				if ((textWidth < availableSpace) && (stepSize < 1)) {

					break;
				}

				if (textWidth > availableSpace) {
					textSize -= stepSize;
				} else if (textWidth < availableSpace) {
					textSize += stepSize;
				} else
					break;

				if (stepSize >= 1) {
					stepSize/=2;
				}
				textPaint.setTextSize(textSize);
				textWidth = textPaint.measureText(text, 0, length);
				diff = Math.abs(availableSpace - textWidth);
			}
			// still too wide: squeeze horizontally
			while (textWidth > availableSpace) {
				// Narrows the glyphs by 0.05 per step while the text is still too wide, stopping
				// once the scale goes below 0.5.
				textScaleX -= 0.05f;
				if (textScaleX < 0.5f)
					break;
				textPaint.setTextScaleX(textScaleX);
				textWidth = textPaint.measureText(text, 0, length);
			}

			setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			setTextScaleX(textScaleX);
		} else {
			// When the reduced trial size already fits, the view's own size and scale are raised
			// back to the expected values if an earlier pass shrank them.
			float originTextSize = getTextSize();
			if (originTextSize < mExpectedTextSize) {
				setTextSize(TypedValue.COMPLEX_UNIT_PX, mExpectedTextSize);
			}

			float originTextScaleX = getTextScaleX();

			if (originTextScaleX < mTextScaleX) {
				setTextScaleX(mTextScaleX);
			}
		}
		mTextScaled = true;
	}

	public String getPrefix() {
		return mPrefix;
	}

	public void setPrefix(String prefix) {
		mPrefix = prefix;
	}

	public String getSubfix() {
		return mSubfix;
	}

	public void setSubfix(String subfix) {
		mSubfix = subfix;
	}

	public void updateWithPrice(String price, int intLength, int decimalsLength, boolean isNormal) {
		if (isNormal) {
			setText(mPriceSpan.createSpannableString(0, 0, price));
		} else {
			if (price.length() > 1 && intLength >= 0) {
				// This value counts digits after the decimal point that come before the trailing
				// superscript digits; without a point indexOf gives -1, so it becomes length minus
				// decimalsLength. E.g. "1.23456" with decimalsLength 1 gives 7 - 1 - 2 = 4, so
				// entry 2 enlarges "4" and "5" and superscripts "6".
				if (price.length() - decimalsLength - (price.indexOf(".") + 1) > 1) {

					setText(mPriceSpan.createSpannableString(2, decimalsLength, price));
				} else if (price.length() - decimalsLength - (price.indexOf(".") + 1) == 1 || price.length() - decimalsLength - (price.indexOf(".") + 1) == 0) {
					setText(mPriceSpan.createSpannableString(3, decimalsLength, price));

				} else if (price.length() - decimalsLength - (price.indexOf(".") + 1) < 0 && decimalsLength < price.length()) {
					setText(mPriceSpan.createSpannableString(2, decimalsLength, price));
				} else {

					setText(mPriceSpan.createSpannableString(0, decimalsLength, price));
				}
			} else
				setText(mPriceSpan.createSpannableString(2, decimalsLength, price));

		}
	}

	public void updateWithPrice(String price, String ruleString, boolean isTest) {
		// A test flag, an empty rule or a rule without "#" shows the plain price.
		if (isTest || ruleString.length() <= 0 || !ruleString.contains("#")) {
			setText(price);
			return;
		}
		String[] items = ruleString.split("#");
		int lengthTwoIndex = DoubleConverter.toIntData(items[0]);
		int lengthThreeIndex = DoubleConverter.toIntData(items[1]);
		// 放大的位数
		int number = price.length() - lengthTwoIndex - 1;
		if (number >= 0 && lengthThreeIndex > 0) {
			setText(mPriceSpan.createSpannableStrings(number, lengthThreeIndex, price));
		} else {
			setText(price);
		}

	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Each new text clears the flag so its width is fitted again.
		mTextScaled = false;
		// Scaling runs before super.setText, so the text is laid out with the size already chosen.
		rescaleText(text);
		super.setText(text, type);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs after measuring so that getMeasuredWidth holds the width the fit needs.
		rescaleText(getText());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A new size invalidates the previous fit, so the flag is cleared and the text is fitted
		// to the new width.
		mTextScaled = false;
		rescaleText(getText());
		super.onSizeChanged(w, h, oldw, oldh);
	}

}
