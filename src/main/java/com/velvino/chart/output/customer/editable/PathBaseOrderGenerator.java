package com.velvino.chart.output.customer.editable;

public abstract class PathBaseOrderGenerator extends PathGeneratorBase {

    public float extendPriceUnit;

    /**
     * Subclasses supply the profit and loss price bounds for the order.
     */
    public abstract float getProfitMinPrice();

    public abstract float getProfitMaxPrice();

    public abstract float getLossMinPrice();

    public abstract float getLossMaxPrice();

    public float getExtendPriceUnit() {
        return extendPriceUnit;
    }

    /**
     * With mLineBuffer[1] and [3] turned from a selected line's max and min bounds into pixels,
     * moves an unset bound (0 or less) to the content edge, so its band is left empty.
     */
    protected void emptyUnsetBands(float maxBound, float minBound) {
        if (maxBound <= 0)
            mLineBuffer[1] = PathCalculateUtils.getViewPortHandler().contentTop();
        if (minBound <= 0)
            mLineBuffer[3] = PathCalculateUtils.getViewPortHandler().contentBottom();
    }
}
