/*
 * High-power state that waits for enough GPS displacement to declare a drive. onEnter, for the
 * transition with ordinal 0, resets trip state, creates the DisplacementTracker and starts
 * tracking; onGps needs that tracker. Once displacement exceeds 500.0, it stores a candidate start
 * timestamp and a start reason, then moves to IN_DRIVE. onExit finishes the trip with either the
 * tracked points or null.
 */
package com.gallevo.sdk.diagnostics;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.manager.TripManager;
import com.gallevo.sdk.utilities.Clock;

import java.util.List;

public class ReadyForDriveState extends DriveState {
  private boolean tripStartLogged = false;
  private DisplacementTracker displacementTracker;

  ReadyForDriveState(DriveStateMachine machine) {
    super(DriveStateName.HIGH_POWER_READY_FOR_DRIVE,
          machine,
          ActivityCategory.Category.UNKNOWN.getValue());
  }

  @Override
  public DriveStateName onActivity(RecognizedActivity recognizedActivity) {
    return this.machine.currentState;
  }

  @Override
  public DriveStateName onTick() {
    return this.machine.currentState;
  }

  @Override
  public DriveStateName onGps(GPS gps) {
    this.displacementTracker.addGps(gps);

    if (this.displacementTracker.getDisplacement() > 500.0) {
      final long startTimestamp = this.displacementTracker.getStartTimestamp();
      // The flag writes the start timestamp and reason only once per instance, even if this runs
      // again after the threshold was crossed.
      if (!this.tripStartLogged) {
        this.tripStartLogged = true;
        this.machine.dataFiles.putLong("kMaybeTripStartTimestamp", startTimestamp);
        this.machine.dataFiles.putInt("kTripStartReason", 3);
      }
      return DriveStateName.IN_DRIVE;
    }

    return this.machine.currentState;
  }

  @Override
  public DriveStateName onMotion(Motion motion) {
    return this.machine.currentState;
  }

  @Override
  public DriveStateName onManualStart(String driveId) {
    return DriveStateName.MANUAL_DRIVE;
  }

  @Override
  public DriveStateName onManualEnd() {
    logIllegalAction("Manual Drive end cannot be called in state: " +
                     machine.currentState.name());
    return this.machine.currentState;
  }

  @Override
  public void onEnter(Transition transition,
                      TripManager tripManager,
                      TimeoutHandler timeoutHandler) {
    switch (transition.type.ordinal()) {
      case 0:
        tripManager.resetTripState();
        displacementTracker = new DisplacementTracker(Clock.now());
        tripManager.startTracking();
        break;
      case 1:
      case 2:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        // Entering through these transition types is logged as illegal and does not create a
        // tracker.
        logIllegalAction("Illegal state transition");
        break;
      default:
        // nothing to do
        break;
    }
  }

  @Override
  protected DriveStateName onDriveDetectionMode(GallevoDriveDetectionMode driveDetectionMode) {
    if (driveDetectionMode.ordinal() != 1) {
      return this.machine.currentState;
    }
    // The mode with ordinal 1 ends at once, without recording an end reason as InDriveState does.
    return DriveStateName.END;
  }

  @Override
  public void onExit(Transition transition,
                     TripManager tripManager) {
    switch (transition.type.ordinal()) {
      case 4:
        // Leaving through ordinal 4 hands the tracked GPS points to finishTrip; ordinals 7 to 9
        // finish with null points.
        tripManager.finishTrip(displacementTracker.getTrackedPoints());
        break;
      case 7:
      case 8:
      case 9:
        tripManager.finishTrip((List) null);
        break;
      default:
        break;
    }
  }
}
