// Stand-in for MPAndroidChart's YAxis (MPAndroidChart is not served here).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
  public enum AxisDependency { LEFT, RIGHT }

  private float spaceTop = 10f;

  /** Space above the highest value, in percent of the range, when no maximum is set. */
  public float getSpaceTop() {
    return spaceTop;
  }

  public void setSpaceTop(float percent) {
    spaceTop = percent;
  }
}
