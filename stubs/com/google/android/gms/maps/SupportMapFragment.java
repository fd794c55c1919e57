// Stand-in for Google Maps' SupportMapFragment (the Maps SDK needs Google's services on the
// device): a Fragment whose view is a plain drawing of its GoogleMap (see GoogleMap); getMapAsync
// calls back on the main thread once the view exists.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view draws a grey background, polylines and markers but no tiles, and takes each lifted
 * touch as a tap, with no pan or zoom gestures, unlike the Maps SDK; a getMapAsync call made
 * before the view exists waits in a list until onViewCreated posts it.
 */
public class SupportMapFragment extends Fragment {
  private GoogleMap map;
  private final List<OnMapReadyCallback> pending = new ArrayList<>();

  public SupportMapFragment() {}

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    MapView view = new MapView(inflater.getContext());
    map = new GoogleMap(view);
    view.map = map;
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    for (OnMapReadyCallback callback : pending) post(callback);
    pending.clear();
  }

  public void getMapAsync(OnMapReadyCallback callback) {
    if (map != null && getView() != null) post(callback);
    else pending.add(callback);
  }

  private void post(OnMapReadyCallback callback) {
    requireView().post(() -> {
      if (map != null) callback.onMapReady(map);
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    map = null;
  }

  static final class MapView extends View {
    GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<Integer, Bitmap> icons = new HashMap<>();

    MapView(Context context) {
      super(context);
      setBackgroundColor(Color.rgb(232, 234, 237));
    }

    @Override
    protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if (map == null) return;
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeCap(Paint.Cap.ROUND);
      paint.setStrokeJoin(Paint.Join.ROUND);
      float density = getResources().getDisplayMetrics().density;
      for (Polyline polyline : map.polylines) {
        if (polyline.isRemoved() || polyline.getPoints().isEmpty()) continue;
        Path path = new Path();
        boolean first = true;
        for (LatLng point : polyline.getPoints()) {
          float[] p = map.toScreen(point);
          if (first) path.moveTo(p[0], p[1]);
          else path.lineTo(p[0], p[1]);
          first = false;
        }
        paint.setColor(polyline.getColor());
        // Width is scaled by half the screen density here, while the Maps SDK takes polyline width
        // in screen pixels.
        paint.setStrokeWidth(polyline.getWidth() * density / 2);
        canvas.drawPath(path, paint);
      }
      paint.setStyle(Paint.Style.FILL);
      for (Marker marker : map.markers) {
        if (marker.isRemoved() || !marker.isVisible()) continue;
        float[] p = map.toScreen(marker.getPosition());
        Bitmap icon = marker.getIcon() == null ? null : icon(marker.getIcon().getResourceId());
        if (icon == null) {
          paint.setColor(Color.RED);
          canvas.drawCircle(p[0], p[1] - 8 * density, 8 * density, paint);
        } else {
          canvas.drawBitmap(icon, p[0] - icon.getWidth() * marker.getAnchorU(),
              p[1] - icon.getHeight() * marker.getAnchorV(), null);
        }
      }
    }

    private Bitmap icon(int resId) {
      if (!icons.containsKey(resId)) icons.put(resId, BitmapFactory.decodeResource(getResources(), resId));
      return icons.get(resId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_UP && map != null) {
        map.tapAt(event.getX(), event.getY());
        performClick();
      }
      return true;
    }

    @Override
    public boolean performClick() {
      return super.performClick();
    }
  }
}
