/* Stand-in for MPAndroidChart (not served by Maven Central), written from this project's callers. */
package com.github.mikephil.charting.components;

/** The chart description; this stand-in keeps its settings but draws no description. */
public class Description extends ComponentBase {
}
