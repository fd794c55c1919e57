// Stand-in for MPAndroidChart's BarData (MPAndroidChart is not served here): the bar series a
// BarChart draws.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Only keeps the data sets; unlike MPAndroidChart's BarData, it has no bar width, y-range or
 * grouping.
 */
public class BarData {
  private final List<BarDataSet> dataSets = new ArrayList<>();
  private boolean highlightEnabled = true;

  public BarData() {}

  public void addDataSet(BarDataSet dataSet) {
    dataSets.add(dataSet);
  }

  public List<BarDataSet> getDataSets() {
    return dataSets;
  }

  public void clearValues() {
    dataSets.clear();
  }

  public void setValueTextSize(float size) {
    for (BarDataSet set : dataSets) set.setValueTextSize(size);
  }

  public boolean isHighlightEnabled() {
    return highlightEnabled;
  }

  public void setHighlightEnabled(boolean enabled) {
    highlightEnabled = enabled;
  }
}
