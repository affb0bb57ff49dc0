// Stand-in for MPAndroidChart (not served): part of a plain bar chart view that keeps its data.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
