// Stand-in for MPAndroidChart's IndexAxisValueFormatter (MPAndroidChart is not served here): the
// label of position x is the x-th value given, rounded down; empty outside the list.
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IndexAxisValueFormatter extends ValueFormatter {
  private final List<String> values = new ArrayList<>();

  public IndexAxisValueFormatter() {}

  public IndexAxisValueFormatter(Collection<String> values) {
    this.values.addAll(values);
  }

  @Override
  public String getFormattedValue(float value) {
    int index = (int) Math.floor(value);
    return index >= 0 && index < values.size() ? values.get(index) : "";
  }
}
