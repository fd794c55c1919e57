// Stand-in for MPAndroidChart's DataSet (MPAndroidChart is not served here): the entries of one
// series with how their values are drawn.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores entries and value styling only: no minimum or maximum of the entries is computed, and
 * getValueFormatter gives null until set, whereas MPAndroidChart's data sets fall back to a
 * default formatter.
 */
public abstract class DataSet<T extends Entry> {
  protected List<T> mEntries;
  private final String label;
  private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
  private boolean drawValues = true;
  private List<Integer> valueTextColors = new ArrayList<>();
  private float valueTextSize = 17f;
  private Typeface valueTypeface;
  private ValueFormatter valueFormatter;

  public DataSet(List<T> entries, String label) {
    this.mEntries = entries == null ? new ArrayList<>() : entries;
    this.label = label;
    valueTextColors.add(0xff000000);
  }

  public List<T> getValues() {
    return mEntries;
  }

  public String getLabel() {
    return label;
  }

  public int getEntryIndex(T e) {
    return mEntries.indexOf(e);
  }

  public YAxis.AxisDependency getAxisDependency() {
    return axisDependency;
  }

  public void setAxisDependency(YAxis.AxisDependency axisDependency) {
    this.axisDependency = axisDependency;
  }

  public void setDrawValues(boolean enabled) {
    drawValues = enabled;
  }

  public boolean isDrawValuesEnabled() {
    return drawValues;
  }

  public void setValueTextColors(List<Integer> colors) {
    valueTextColors = colors;
  }

  /** The value colour of the entry at this index (the colours repeat). */
  public int getValueTextColor(int index) {
    return valueTextColors.isEmpty() ? 0xff000000 : valueTextColors.get(index % valueTextColors.size());
  }

  public float getValueTextSize() {
    return valueTextSize;
  }

  public void setValueTextSize(float size) {
    valueTextSize = size;
  }

  public Typeface getValueTypeface() {
    return valueTypeface;
  }

  public void setValueTypeface(Typeface typeface) {
    valueTypeface = typeface;
  }

  public ValueFormatter getValueFormatter() {
    return valueFormatter;
  }

  public void setValueFormatter(ValueFormatter formatter) {
    valueFormatter = formatter;
  }
}
