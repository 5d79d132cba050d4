/*
 * Maps the three chart renderer types to and from stored integer ids 0 to 2.
 */
package com.velvino.chart.output.utils;

public class ChartRendererFactory {

    public enum ChartRendererType {
        CANDLE_STICK(0),
        BAR_CHART(1),
        LINE_CHART(2);
        
        private static ChartRendererType[] allTypes = {CANDLE_STICK, BAR_CHART, LINE_CHART};
        private int type;

        private ChartRendererType(int type) {
            this.type = type;
        }

        /**
         * Any id that matches none of the three, such as -1, returns BAR_CHART rather than null.
         */
        public static ChartRendererType getType(int value) {
            for (ChartRendererType chartRendererType : allTypes) {
                if (chartRendererType.type == value) {
                    return chartRendererType;
                }
            }
            return BAR_CHART;
        }

        public int typeId() {
            return this.type;
        }
    }
}
