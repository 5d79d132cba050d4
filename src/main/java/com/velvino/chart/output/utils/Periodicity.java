/*
 * Maps each chart period between its menu position and the terminal's K-line type.
 * nativeTypeToPeriodicity scans values() for the first constant with a matching type. Each
 * constant also carries a mutable selected flag, and it is shared wherever that constant is used,
 * because enum constants are singletons.
 */
package com.velvino.chart.output.utils;

/**
 * Chart periods: periodID is the position in the period menus, nativeKLineType the terminal's K-line type.
 */
public enum Periodicity {
    /**
     * TIME has periodID 10, which is past the end of AvailablePeriodicities, so it is not a menu
     * entry. For example, H02 sits at index 5 and has native type 37.
     */
    M01(0, 35), M05(1, 1), M15(2, 2), M30(3, 3), H01(4, 4), H02(5, 37), H04(6, 38), D01(7, 5), W01(8, 6), MON01(9, 7), TIME(10, 0);

    /** Indexed by periodID. */
    public static final Periodicity[] AvailablePeriodicities = {M01, M05, M15, M30, H01, H02, H04, D01, W01, MON01};

    private final int periodID;
    private final int nativeKLineType;
    private boolean seleted;

    Periodicity(int periodID, int nativeKLineType) {
        this.periodID = periodID;
        this.nativeKLineType = nativeKLineType;
    }

    public int periodID() {
        return periodID;
    }

    public int nativeKLineType() {
        return nativeKLineType;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }

    public static Periodicity getDefault() {
        return M01;
    }

    /**
     * An unknown type such as 99 matches no constant and returns M01 rather than null.
     */
    public static Periodicity nativeTypeToPeriodicity(int type) {
        for (Periodicity p : values()) {
            if (p.nativeKLineType == type) {
                return p;
            }
        }
        return getDefault();
    }
}
