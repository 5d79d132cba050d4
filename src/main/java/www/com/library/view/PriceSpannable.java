/*
 * Renders a price string as styled text by marking a few characters before the trailing digits
 * with a larger fixed size and raising the trailing digits as superscript. createSpannableString
 * takes its offsets from a static table of offset sets chosen by dataLength, while
 * createSpannableStrings takes an explicit start index and span length. Both methods rebuild one
 * shared SpannableStringBuilder and return it, reusing the same size span objects across calls.
 */
package www.com.library.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SuperscriptSpan;

/**
 * 用于价格显示的Span
 */
public class PriceSpannable {

	/**
	 * Holds three character offsets counted back from the first trailing superscript character;
	 * IGNORED marks an offset that must not receive a span.
	 */
	private static class PriceSpanConfig {
		
		/**
		 * Adding this sentinel to a valid base keeps the index non-negative, so the early-return
		 * checks pass and only the explicit IGNORED comparisons skip the span.
		 */
		public static final int IGNORED = 0xffff;
		
		public final int spanEnlargeFirstChar;
		public final int spanEnlargeSecondChar;
		public final int spanSuperscriptChar;
		
		public PriceSpanConfig(int enlargeFirst, int enlargeSecond, int superscript) {
			spanEnlargeFirstChar = enlargeFirst;
			spanEnlargeSecondChar = enlargeSecond;
			spanSuperscriptChar = superscript;
		}
		
	}

	/**
	 * Indexed by dataLength: entry 0 styles nothing, entries 1 to 3 enlarge one, two and three
	 * characters, entry 4 repeats entry 2 and entries 5 to 8 repeat entry 3.
	 */
	private static final PriceSpanConfig[] mPriceSpanConfigs = new PriceSpanConfig[] {
		new PriceSpanConfig(PriceSpanConfig.IGNORED, PriceSpanConfig.IGNORED, PriceSpanConfig.IGNORED), // 0:

		new PriceSpanConfig(-1, PriceSpanConfig.IGNORED, PriceSpanConfig.IGNORED), // 1:
		new PriceSpanConfig(-2, -1, PriceSpanConfig.IGNORED), // 2:
		new PriceSpanConfig(-3, -2, -1), // 3:

		new PriceSpanConfig(-2, -1, PriceSpanConfig.IGNORED), // 4:
		new PriceSpanConfig(-3, -2, -1), // 5:
		new PriceSpanConfig(-3, -2, -1), // 6:
		new PriceSpanConfig(-3, -2, -1), // 7:
		new PriceSpanConfig(-3, -2, -1), // 8:
	};

	private Context mCtx;
	/**
	 * Both create methods clear and refill this single builder and return it, so each call
	 * overwrites the text and spans of the previously returned result.
	 */
	private SpannableStringBuilder mSpanBuilder;
	private SuperscriptSpan mSuperSpan;
	private AbsoluteSizeSpan mFirstCharSizeSpan;
	private AbsoluteSizeSpan mSecondCharSizeSpan;
	private AbsoluteSizeSpan mThirdCharSizeSpan;

	public PriceSpannable(Context ctx) {
		mCtx = ctx;
		// The true flag makes 22 a density-independent size rather than raw pixels.
		mFirstCharSizeSpan = new AbsoluteSizeSpan(22, true);
		mSecondCharSizeSpan = new AbsoluteSizeSpan(22, true);
		mThirdCharSizeSpan = new AbsoluteSizeSpan(22, true);
		mSuperSpan = new SuperscriptSpan();
		mSpanBuilder = new SpannableStringBuilder();

		mSpanBuilder.clear();
	}

	public PriceSpannable(Context ct, int superSize) {

		mCtx = ct;
		// superSize is a dimension resource id, resolved to pixels before being passed to each
		// size span.
		mFirstCharSizeSpan = new AbsoluteSizeSpan(mCtx.getResources().getDimensionPixelSize(superSize), true);
		mSecondCharSizeSpan = new AbsoluteSizeSpan(mCtx.getResources().getDimensionPixelSize(superSize), true);
		mThirdCharSizeSpan = new AbsoluteSizeSpan(mCtx.getResources().getDimensionPixelSize(superSize), true);
		mSuperSpan = new SuperscriptSpan();
		mSpanBuilder = new SpannableStringBuilder();

		mSpanBuilder.clear();

	}

	public SpannableStringBuilder createSpannableString(int dataLength, int endDataLength, String price) {

		PriceSpanConfig config;
		// A negative or too-large dataLength falls back to entry 0, which adds no size spans.
		if (dataLength >= 0 && dataLength < mPriceSpanConfigs.length) {
			config = mPriceSpanConfigs[dataLength];
		} else {
			config = mPriceSpanConfigs[0];
		}

		mSpanBuilder.clear();
		mSpanBuilder.append(price);

		// caculate is the index of the first trailing superscript character, e.g. price "1.23456"
		// with endDataLength 1 gives 6, and config 3 then enlarges indices 3, 4 and 5, i.e. the
		// characters 3, 4 and 5.
		int caculate = price.length() - endDataLength;
		int firstCharIndex = caculate + (config.spanEnlargeFirstChar);
		int secondCharIndex = caculate + (config.spanEnlargeSecondChar);
		int superChatIndex = caculate + (config.spanSuperscriptChar);
		// A negative index means the price is too short for this config, so the text is returned
		// without any spans, not even the superscript ones.
		if (firstCharIndex < 0) {
			return mSpanBuilder;
		}

		if (secondCharIndex < 0) {
			return mSpanBuilder;
		}

		if (superChatIndex < 0) {
			return mSpanBuilder;
		}

		// The third size span is applied only when dataLength is above 2.
		if (dataLength > 2) {

			if (config.spanEnlargeFirstChar != PriceSpanConfig.IGNORED) {
				mSpanBuilder.setSpan(mFirstCharSizeSpan, firstCharIndex, firstCharIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (config.spanEnlargeSecondChar != PriceSpanConfig.IGNORED) {
				mSpanBuilder.setSpan(mSecondCharSizeSpan, secondCharIndex, secondCharIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (config.spanSuperscriptChar != PriceSpanConfig.IGNORED) {
				mSpanBuilder.setSpan(mThirdCharSizeSpan, superChatIndex, superChatIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else {
			if (config.spanEnlargeFirstChar != PriceSpanConfig.IGNORED) {
				mSpanBuilder.setSpan(mFirstCharSizeSpan, firstCharIndex, firstCharIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (config.spanEnlargeSecondChar != PriceSpanConfig.IGNORED) {
				mSpanBuilder.setSpan(mSecondCharSizeSpan, secondCharIndex, secondCharIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

		}

		int superCount = endDataLength;

		// Each trailing character gets its own new SuperscriptSpan, because a span object can
		// cover only one range per builder.
		for (int i = 0; i < superCount; i++) {

			mSpanBuilder.setSpan(new SuperscriptSpan(), price.length() - superCount + i, price.length() - superCount + i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return mSpanBuilder;
	}

	public SpannableStringBuilder createSpannableStrings(int firstIndex, int endDataLength, String price) {
		mSpanBuilder.clear();
		mSpanBuilder.append(price);
		int priceCount = price.length();
		// E.g. "1.23456" with firstIndex 3 and endDataLength 2 enlarges indices 3 and 4 and
		// superscripts indices 5 and 6.
		int startiIndex = firstIndex + endDataLength;
		int superCount = priceCount - startiIndex;
		if (startiIndex <= priceCount) {
			mSpanBuilder.setSpan(mFirstCharSizeSpan, firstIndex, startiIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (superCount > 0) {
			int superIndex = startiIndex;
			// A decimal point right after the enlarged range is left out of the superscript range.
			if (price.charAt(startiIndex) == '.') {
				superIndex++;
			}
			mSpanBuilder.setSpan(mSuperSpan, superIndex, priceCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return mSpanBuilder;
	}

}
