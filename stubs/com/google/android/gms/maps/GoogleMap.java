// Stand-in for Google Maps' GoogleMap (the Maps SDK needs Google's services on the device): keeps
// the markers, polylines and camera it is given, draws them on its SupportMapFragment's view
// (Web Mercator around the camera target, no tiles), answers taps on markers and on the map, and
// takes snapshots of that view. The getters marked "stand-in" are not the Maps API: they expose the
// recorded state.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  public interface OnMapClickListener {
    void onMapClick(LatLng latLng);
  }

  public interface SnapshotReadyCallback {
    void onSnapshotReady(Bitmap snapshot);
  }

  final List<Marker> markers = new ArrayList<>();
  final List<Polyline> polylines = new ArrayList<>();
  private LatLng cameraTarget = new LatLng(0, 0);
  private float cameraZoom = 2f;
  private OnMarkerClickListener markerClickListener;
  private OnMapClickListener mapClickListener;
  private final SupportMapFragment.MapView view;
  private int nextId;

  GoogleMap(SupportMapFragment.MapView view) {
    this.view = view;
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker("m" + nextId++, options, this::redraw);
    markers.add(marker);
    redraw();
    return marker;
  }

  public Polyline addPolyline(PolylineOptions options) {
    Polyline polyline = new Polyline("pl" + nextId++, options, this::redraw);
    polylines.add(polyline);
    redraw();
    return polyline;
  }

  public void moveCamera(CameraUpdate update) {
    cameraTarget = update.target;
    cameraZoom = update.zoom;
    redraw();
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListener = listener;
  }

  public void setOnMapClickListener(OnMapClickListener listener) {
    mapClickListener = listener;
  }

  /** Draws the map's view into a bitmap and hands it to the callback on the main thread. */
  public void snapshot(SnapshotReadyCallback callback) {
    int width = Math.max(1, view.getWidth());
    int height = Math.max(1, view.getHeight());
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    new Handler(Looper.getMainLooper()).post(() -> callback.onSnapshotReady(bitmap));
  }

  /** Stand-in: the markers on the map (removed ones left out), in the order they were added. */
  public List<Marker> getMarkers() {
    List<Marker> shown = new ArrayList<>();
    for (Marker marker : markers) if (!marker.isRemoved()) shown.add(marker);
    return Collections.unmodifiableList(shown);
  }

  /** Stand-in: the polylines on the map (removed ones left out), in the order they were added. */
  public List<Polyline> getPolylines() {
    List<Polyline> shown = new ArrayList<>();
    for (Polyline polyline : polylines) if (!polyline.isRemoved()) shown.add(polyline);
    return Collections.unmodifiableList(shown);
  }

  /** Stand-in: the camera's target. */
  public LatLng getCameraTarget() {
    return cameraTarget;
  }

  /** Stand-in: the camera's zoom. */
  public float getCameraZoom() {
    return cameraZoom;
  }

  /**
   * A tap on a marker, as the map answers it: the click listener gets it; without one, or when it
   * returns false, the camera centres on the marker (the map's default). Returns what the listener
   * returned.
   */
  public boolean clickMarker(Marker marker) {
    boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
    if (!consumed) {
      cameraTarget = marker.getPosition();
      redraw();
    }
    return consumed;
  }

  /** A tap on the map away from any marker. */
  public void clickMap(LatLng latLng) {
    if (mapClickListener != null) mapClickListener.onMapClick(latLng);
  }

  // Web Mercator in pixels of a 256-pixel world at the camera's zoom.
  double worldSize() {
    return 256 * Math.pow(2, cameraZoom) * view.getResources().getDisplayMetrics().density;
  }

  static double mercatorX(LatLng p) {
    return (p.longitude + 180) / 360;
  }

  static double mercatorY(LatLng p) {
    double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
    return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
  }

  float[] toScreen(LatLng p) {
    double size = worldSize();
    return new float[] {
      (float) ((mercatorX(p) - mercatorX(cameraTarget)) * size + view.getWidth() / 2.0),
      (float) ((mercatorY(p) - mercatorY(cameraTarget)) * size + view.getHeight() / 2.0)
    };
  }

  LatLng fromScreen(float x, float y) {
    double size = worldSize();
    double mx = mercatorX(cameraTarget) + (x - view.getWidth() / 2.0) / size;
    double my = mercatorY(cameraTarget) + (y - view.getHeight() / 2.0) / size;
    double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
    return new LatLng(lat, mx * 360 - 180);
  }

  /** A tap at a point of the view: the topmost visible marker within its icon's reach, or the map. */
  void tapAt(float x, float y) {
    float reach = 24 * view.getResources().getDisplayMetrics().density;
    for (int i = markers.size() - 1; i >= 0; i--) {
      Marker marker = markers.get(i);
      if (marker.isRemoved() || !marker.isVisible()) continue;
      float[] p = toScreen(marker.getPosition());
      if (Math.abs(p[0] - x) <= reach && Math.abs(p[1] - y) <= reach) {
        clickMarker(marker);
        return;
      }
    }
    clickMap(fromScreen(x, y));
  }

  private void redraw() {
    view.invalidate();
  }
}
