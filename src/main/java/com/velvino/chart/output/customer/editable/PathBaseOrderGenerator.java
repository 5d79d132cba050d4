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
}
