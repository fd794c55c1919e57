// Stand-in for MPAndroidChart's XAxis (MPAndroidChart is not served here).
package com.github.mikephil.charting.components;

/**
 * Its position enum lacks MPAndroidChart's BOTH_SIDED and inside positions.
 */
public class XAxis extends AxisBase {
  public enum XAxisPosition { TOP, BOTTOM }

  private XAxisPosition position = XAxisPosition.TOP;
  private boolean centerAxisLabels;

  public XAxisPosition getPosition() {
    return position;
  }

  public void setPosition(XAxisPosition position) {
    this.position = position;
  }

  public void setCenterAxisLabels(boolean enabled) {
    centerAxisLabels = enabled;
  }

  public boolean isCenterAxisLabelsEnabled() {
    return centerAxisLabels;
  }
}
