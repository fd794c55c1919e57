package com.gallevo.sdk.diagnostics;

/**
 * A move between drive states. On entering a state, type is the state left; on leaving one, type
 * is the state entered. data is the machine's ParamStore, where the states leave what the next one
 * reads (kMaybeTripStartTimestamp, kTripStartReason, kTripStartLocation, kTripEndReason).
 */
public class Transition {
  public final DriveStateName type;
  public final ParamStore data;

  public Transition(DriveStateName type, ParamStore data) {
    this.type = type;
    this.data = data;
  }
}
