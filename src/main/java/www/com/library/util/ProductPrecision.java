/*
 * Holds a decimal-place setting and derives from it a printf-style format string and a small
 * adjustment value, while format and round(double) use the decimal count to round half-up through
 * BigDecimal. The static round methods take the scale as an argument instead.
 */
package www.com.library.util;

import java.math.BigDecimal;

public class ProductPrecision {

	public int mNumOfDigits;
	public int mNumOfDecimalsPoint;

	public String mFormatString;

	public final String DefaultFormatString = "%1$.2";
	public double mAdjustValue;

	public ProductPrecision() {
		mFormatString = DefaultFormatString;
		// Both fields are still 0 here, so config replaces the default with "%1$.0f".
		config(mNumOfDigits, mNumOfDecimalsPoint);
	}

	public ProductPrecision(int decimalsPoint) {
		config(0, decimalsPoint);
	}

	public ProductPrecision(int numOfDigits, int decimalsPoint) {
		config(numOfDigits, decimalsPoint);
	}

	public static double round(double value, int scale) {
		return round(value, scale, BigDecimal.ROUND_HALF_UP);
	}

	public static double round(double value, int scale, int roundMode) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		// Going through Double.toString rounds the shortest decimal form, so round(1.005, 2) gives
		// 1.01 rather than following the slightly lower binary value.
		BigDecimal b = new BigDecimal(Double.toString(value));
		return b.setScale(scale, roundMode).doubleValue();
	}

	public void config(int numOfDigits, int decimalsPoint) {
		mNumOfDigits = numOfDigits;
		mNumOfDecimalsPoint = decimalsPoint;

		if (decimalsPoint < 0)
			mAdjustValue = 0;
		else
			mAdjustValue = Math.pow(10, -(decimalsPoint + 2));

		if (mNumOfDigits == 0) {
			mFormatString = "%1$." + String.valueOf(mNumOfDecimalsPoint) + "f";
		} else {
			mFormatString = "%1$" + String.valueOf(mNumOfDigits) + "."
					+ String.valueOf(mNumOfDecimalsPoint) + "f";
		}
	}

	public int getDecimalsPoint() {
		return mNumOfDecimalsPoint;
	}

	public String format(double data) {
		return new BigDecimal(Double.toString(data)).setScale(mNumOfDecimalsPoint,
				BigDecimal.ROUND_HALF_UP).toString();
	}

	public double round(double value) {
		String roundData = format(value);
		if (roundData == null)
			return 0;

		return Double.parseDouble(roundData);
	}
}
