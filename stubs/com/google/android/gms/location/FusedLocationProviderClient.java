// Stand-in for Play services location's FusedLocationProviderClient (the fused location provider
// needs Google's services on the device): the last location is the newest last-known fix of the
// platform LocationManager's providers, or null when there is none or location access is denied.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
  private final Context context;

  FusedLocationProviderClient(Context context) {
    this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
  }

  public Task<Location> getLastLocation() {
    Location best = null;
    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    if (manager != null) {
      for (String provider : manager.getAllProviders()) {
        try {
          Location location = manager.getLastKnownLocation(provider);
          if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        } catch (SecurityException | IllegalArgumentException e) {
          // no permission for this provider: it gives no fix
        }
      }
    }
    return Tasks.forResult(best);
  }
}
