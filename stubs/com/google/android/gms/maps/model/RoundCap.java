// Stand-in for Google Maps' RoundCap (the Maps SDK needs Google's services on the device).
package com.google.android.gms.maps.model;

public final class RoundCap extends Cap {}
