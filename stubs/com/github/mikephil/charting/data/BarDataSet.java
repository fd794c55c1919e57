// Stand-in for MPAndroidChart's BarDataSet (MPAndroidChart is not served here): bars with their
// shadow colour and gradients. Once setGradientColors was called, bar i is drawn with
// getGradientColor(i), which subclasses may override.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.model.GradientColor;
import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
  private int barShadowColor = 0xffd7d7d7;
  private List<GradientColor> gradientColors;

  public BarDataSet(List<BarEntry> entries, String label) {
    super(entries, label);
  }

  public void setBarShadowColor(int color) {
    barShadowColor = color;
  }

  public int getBarShadowColor() {
    return barShadowColor;
  }

  public void setGradientColors(List<GradientColor> gradientColors) {
    this.gradientColors = gradientColors;
  }

  public List<GradientColor> getGradientColors() {
    return gradientColors;
  }

  public GradientColor getGradientColor(int index) {
    return gradientColors == null || gradientColors.isEmpty()
        ? null : gradientColors.get(index % gradientColors.size());
  }
}
