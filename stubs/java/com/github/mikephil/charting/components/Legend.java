/* Stand-in for MPAndroidChart (not served by Maven Central), written from this project's callers. */
package com.github.mikephil.charting.components;

/** The chart legend; this stand-in keeps its settings but draws no legend. */
public class Legend extends ComponentBase {
}
