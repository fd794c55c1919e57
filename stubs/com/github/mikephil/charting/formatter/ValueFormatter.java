// Stand-in for MPAndroidChart's ValueFormatter (MPAndroidChart is not served here): turns a value
// or an axis position into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
  public String getFormattedValue(float value) {
    return String.format("%.1f", value);
  }
}
