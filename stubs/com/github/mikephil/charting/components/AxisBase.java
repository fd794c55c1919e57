// Stand-in for MPAndroidChart's AxisBase (MPAndroidChart is not served here): what both axes have.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Bounds and formatter are only stored here: minimum and maximum stay NaN and the formatter null
 * until set, whereas MPAndroidChart's AxisBase derives bounds from data and supplies a default
 * formatter.
 */
public abstract class AxisBase extends ComponentBase {
  private boolean drawLabels = true;
  private boolean drawAxisLine = true;
  private boolean drawGridLines = true;
  private boolean granularityEnabled;
  private float granularity = 1f;
  private float axisMinimum = Float.NaN;
  private float axisMaximum = Float.NaN;
  private ValueFormatter valueFormatter;

  public void setDrawLabels(boolean enabled) {
    drawLabels = enabled;
  }

  public boolean isDrawLabelsEnabled() {
    return drawLabels;
  }

  public void setDrawAxisLine(boolean enabled) {
    drawAxisLine = enabled;
  }

  public boolean isDrawAxisLineEnabled() {
    return drawAxisLine;
  }

  public void setDrawGridLines(boolean enabled) {
    drawGridLines = enabled;
  }

  public boolean isDrawGridLinesEnabled() {
    return drawGridLines;
  }

  public boolean isGranularityEnabled() {
    return granularityEnabled;
  }

  public void setGranularityEnabled(boolean enabled) {
    granularityEnabled = enabled;
  }

  public float getGranularity() {
    return granularity;
  }

  public void setGranularity(float granularity) {
    this.granularity = granularity;
    granularityEnabled = true;
  }

  /** NaN until set: then the data decides. */
  public float getAxisMinimum() {
    return axisMinimum;
  }

  public void setAxisMinimum(float min) {
    axisMinimum = min;
  }

  public float getAxisMaximum() {
    return axisMaximum;
  }

  public void setAxisMaximum(float max) {
    axisMaximum = max;
  }

  public ValueFormatter getValueFormatter() {
    return valueFormatter;
  }

  public void setValueFormatter(ValueFormatter formatter) {
    valueFormatter = formatter;
  }
}
