/*
 * Base for order-line generators that returns 0 for all four profit and loss price bounds.
 */
package com.velvino.chart.output.customer.editable;

public abstract class PathBaseOrderLineGenerator extends PathBaseOrderGenerator {

    /**
     * Hides the parent's field of the same name; getExtendPriceUnit below reads this one.
     */
    public float extendPriceUnit;

    public float getProfitMinPrice() {
        return 0;
    }

    public float getProfitMaxPrice() {
        return 0;
    }

    public float getLossMinPrice() {
        return 0;
    }

    public float getLossMaxPrice() {
        return 0;
    }

    public float getExtendPriceUnit() {
        return extendPriceUnit;
    }
}
