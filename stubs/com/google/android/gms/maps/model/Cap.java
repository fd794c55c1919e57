// Stand-in for Google Maps' Cap (the Maps SDK needs Google's services on the device): how a
// polyline's end is drawn.
package com.google.android.gms.maps.model;

public class Cap {}
