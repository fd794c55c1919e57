// Stand-in for MPAndroidChart's BarChart (MPAndroidChart is not served here): a View that draws its
// BarData's bars (shadows, gradients, values through the data set's formatter), the x axis labels
// through the x axis' formatter, the left axis' line and grid, the legend and the description,
// inside a window of the x range set by moveViewToX and setVisibleXRange*. No touch gestures.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.model.GradientColor;

/**
 * Extends View, where the library's chart extends ViewGroup through its base classes. Setters only
 * store state; setData, moveViewToX and the visible-range setters also redraw. onDraw clips bars
 * and x labels to a content box and takes the x window from getVisibleXRange. The right axis,
 * pinch zoom and double-tap settings are stored but never used, unlike the library, which draws
 * the right axis and handles those gestures.
 */
public class BarChart extends View {
  /**
   * Every bar is this wide whatever the BarData holds, unlike the library, where
   * BarData.setBarWidth sets it.
   */
  private static final float BAR_WIDTH = 0.85f;

  private BarData data;
  private Description description = new Description();
  private final Legend legend = new Legend();
  private final XAxis xAxis = new XAxis();
  private final YAxis axisLeft = new YAxis();
  private final YAxis axisRight = new YAxis();
  private boolean drawBarShadow;
  private boolean pinchZoom;
  private boolean doubleTapToZoom = true;
  private final float[] extraOffsets = new float[4];
  private float viewX = Float.NaN;
  private float visibleRangeMax = Float.NaN;
  private float visibleRangeMin = Float.NaN;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public BarChart(Context context) {
    super(context);
  }

  public BarChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BarChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setDrawBarShadow(boolean enabled) {
    drawBarShadow = enabled;
  }

  public Description getDescription() {
    return description;
  }

  public void setDescription(Description description) {
    this.description = description;
  }

  public Legend getLegend() {
    return legend;
  }

  public void setPinchZoom(boolean enabled) {
    pinchZoom = enabled;
  }

  public boolean isDoubleTapToZoomEnabled() {
    return doubleTapToZoom;
  }

  public void setDoubleTapToZoomEnabled(boolean enabled) {
    doubleTapToZoom = enabled;
  }

  /** Offsets in dp added to each side. */
  public void setExtraOffsets(float left, float top, float right, float bottom) {
    extraOffsets[0] = left;
    extraOffsets[1] = top;
    extraOffsets[2] = right;
    extraOffsets[3] = bottom;
  }

  public BarData getData() {
    return data;
  }

  public void setData(BarData data) {
    this.data = data;
    invalidate();
  }

  public XAxis getXAxis() {
    return xAxis;
  }

  public YAxis getAxisLeft() {
    return axisLeft;
  }

  public YAxis getAxisRight() {
    return axisRight;
  }

  public void notifyDataSetChanged() {
    invalidate();
  }

  /** Puts the left edge of the visible window at this x. */
  public void moveViewToX(float xValue) {
    viewX = xValue;
    invalidate();
  }

  public void setVisibleXRangeMaximum(float range) {
    visibleRangeMax = range;
    invalidate();
  }

  public void setVisibleXRangeMinimum(float range) {
    visibleRangeMin = range;
    invalidate();
  }

  /** Stand-in: the x range [from, to] now visible. */
  public float[] getVisibleXRange() {
    float xMin = 0;
    float xMax = 0;
    boolean any = false;
    if (data != null) {
      for (BarDataSet set : data.getDataSets()) {
        for (BarEntry entry : set.getValues()) {
          float left = entry.getX() - BAR_WIDTH / 2;
          float right = entry.getX() + BAR_WIDTH / 2;
          xMin = any ? Math.min(xMin, left) : Math.min(0, left);
          xMax = any ? Math.max(xMax, right) : right;
          any = true;
        }
      }
    }
    float full = Math.max(xMax - xMin, 1f);
    float range = full;
    if (!Float.isNaN(visibleRangeMax)) range = Math.min(range, visibleRangeMax);
    if (!Float.isNaN(visibleRangeMin)) range = Math.max(range, visibleRangeMin);
    float from = Float.isNaN(viewX) ? xMin : viewX;
    from = Math.max(xMin, Math.min(from, xMax - range));
    return new float[] {from, from + range};
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float dp = getResources().getDisplayMetrics().density;
    float sp = getResources().getDisplayMetrics().scaledDensity;
    if (data == null || data.getDataSets().isEmpty()) {
      paint.setShader(null);
      paint.setColor(0xfff7b500);
      paint.setTextSize(12 * sp);
      paint.setTextAlign(Paint.Align.CENTER);
      canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
      return;
    }
    float labelSpace = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? xAxis.getTextSize() * sp * 1.6f : 0;
    float valueSpace = 0;
    for (BarDataSet set : data.getDataSets()) {
      if (set.isDrawValuesEnabled()) valueSpace = Math.max(valueSpace, set.getValueTextSize() * sp * 1.4f);
    }
    boolean bottomLabels = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
    RectF content = new RectF(
        extraOffsets[0] * dp,
        extraOffsets[1] * dp + valueSpace + (bottomLabels ? 0 : labelSpace),
        getWidth() - extraOffsets[2] * dp,
        getHeight() - extraOffsets[3] * dp - (bottomLabels ? labelSpace : 0));
    if (content.width() <= 0 || content.height() <= 0) return;

    float yMin = 0;
    float yMax = 0;
    for (BarDataSet set : data.getDataSets()) {
      for (BarEntry entry : set.getValues()) {
        yMin = Math.min(yMin, entry.getY());
        yMax = Math.max(yMax, entry.getY());
      }
    }
    if (!Float.isNaN(axisLeft.getAxisMinimum())) yMin = axisLeft.getAxisMinimum();
    yMax = Float.isNaN(axisLeft.getAxisMaximum()) ? yMax + (yMax - yMin) * axisLeft.getSpaceTop() / 100f
        : axisLeft.getAxisMaximum();
    if (yMax <= yMin) yMax = yMin + 1;
    float[] window = getVisibleXRange();
    float xScale = content.width() / (window[1] - window[0]);
    float yScale = content.height() / (yMax - yMin);

    canvas.save();
    canvas.clipRect(content.left, 0, content.right, getHeight());
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(dp);
    paint.setShader(null);
    if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
      paint.setColor(0xffe0e0e0);
      // Always five evenly spaced lines and no left-axis value labels, unlike the library, which
      // places grid lines by the axis' label count and draws labels.
      for (int i = 0; i <= 4; i++) {
        float y = content.bottom - content.height() * i / 4f;
        canvas.drawLine(content.left, y, content.right, y, paint);
      }
    }
    if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
      paint.setColor(axisLeft.getTextColor());
      canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
    }
    if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
      paint.setColor(xAxis.getTextColor());
      float y = bottomLabels ? content.bottom : content.top;
      canvas.drawLine(content.left, y, content.right, y, paint);
    }
    paint.setStyle(Paint.Style.FILL);
    for (BarDataSet set : data.getDataSets()) {
      for (int i = 0; i < set.getValues().size(); i++) {
        BarEntry entry = set.getValues().get(i);
        float left = content.left + (entry.getX() - BAR_WIDTH / 2 - window[0]) * xScale;
        float right = left + BAR_WIDTH * xScale;
        if (right < content.left || left > content.right) continue;
        if (drawBarShadow) {
          paint.setShader(null);
          paint.setColor(set.getBarShadowColor());
          canvas.drawRect(left, content.top, right, content.bottom, paint);
        }
        float top = content.bottom - (Math.max(entry.getY(), yMin) - yMin) * yScale;
        GradientColor gradient = set.getGradientColors() == null ? null : set.getGradientColor(i);
        if (gradient != null) {
          paint.setShader(new LinearGradient(0, content.bottom, 0, top,
              gradient.getStartColor(), gradient.getEndColor(), Shader.TileMode.CLAMP));
        } else {
          paint.setShader(null);
          // A fixed color, where the library takes the data set's color for the entry.
          paint.setColor(0xff8ceaff);
        }
        canvas.drawRect(left, top, right, content.bottom, paint);
        paint.setShader(null);
        if (set.isDrawValuesEnabled()) {
          ValueFormatter formatter = set.getValueFormatter();
          String text = formatter == null ? String.format("%.1f", entry.getY()) : formatter.getFormattedValue(entry.getY());
          paint.setColor(set.getValueTextColor(i));
          paint.setTextSize(set.getValueTextSize() * sp);
          paint.setTypeface(set.getValueTypeface());
          paint.setTextAlign(Paint.Align.CENTER);
          canvas.drawText(text, (left + right) / 2, top - 3 * dp, paint);
        }
      }
    }
    if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
      paint.setColor(xAxis.getTextColor());
      paint.setTextSize(xAxis.getTextSize() * sp);
      paint.setTypeface(xAxis.getTypeface());
      paint.setTextAlign(Paint.Align.CENTER);
      float step = xAxis.isGranularityEnabled() && xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
      float offset = xAxis.isCenterAxisLabelsEnabled() ? step / 2 : 0;
      float y = bottomLabels ? content.bottom + xAxis.getTextSize() * sp * 1.2f : content.top - 4 * dp;
      for (float x = (float) Math.floor(window[0] / step) * step; x <= window[1]; x += step) {
        float px = content.left + (x + offset - window[0]) * xScale;
        if (px < content.left || px > content.right) continue;
        ValueFormatter formatter = xAxis.getValueFormatter();
        canvas.drawText(formatter == null ? String.valueOf((int) x) : formatter.getFormattedValue(x), px, y, paint);
      }
    }
    canvas.restore();
    paint.setTypeface(null);
    // Labels only, in a row along the top, unlike the library's legend, which by default sits
    // bottom left with a color square before each label.
    if (legend.isEnabled()) {
      paint.setColor(legend.getTextColor());
      paint.setTextSize(legend.getTextSize() * sp);
      paint.setTextAlign(Paint.Align.LEFT);
      float x = content.left;
      for (BarDataSet set : data.getDataSets()) {
        if (set.getLabel() == null) continue;
        canvas.drawText(set.getLabel(), x, legend.getTextSize() * sp, paint);
        x += paint.measureText(set.getLabel()) + 8 * dp;
      }
    }
    if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
      paint.setColor(description.getTextColor());
      paint.setTextSize(description.getTextSize() * sp);
      paint.setTextAlign(Paint.Align.RIGHT);
      canvas.drawText(description.getText(), getWidth() - extraOffsets[2] * dp, getHeight() - extraOffsets[3] * dp, paint);
    }
  }
}
