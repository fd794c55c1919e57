/*
 * Drive state for an ongoing trip. GPS and motion updates end the trip when its displacement is
 * invalid or low, and move to the walking-based ending state when it looks like walking. Motion
 * also ends the trip when no valid GPS fix has arrived for longer than the drive timeout. Each
 * path to END writes its reason to kTripEndReason in dataFiles. onEnter starts, discards or keeps
 * the trip and arms the drive timeout, depending on the transition type.
 */
package com.gallevo.sdk.diagnostics;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.manager.TripManager;
import com.gallevo.sdk.thrift.TripStartReason;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.DeviceUtils;

public class InDriveState extends DriveState {
  private long lastMovementTime;

  public InDriveState(final DriveStateMachine machine,
                      final TimeoutHandler timeoutHandler) {
    super(DriveStateName.IN_DRIVE,
          machine,
          ActivityCategory.Category.VEHICLE.getValue());
    // Set at construction, so the timeout runs from state creation until the first valid GPS fix.
    this.lastMovementTime = Clock.now();
  }

  @Override
  public DriveStateName onGps(GPS gps) {
    // Checks run in a fixed order: invalid, then low displacement, then walking. An invalid trip
    // therefore ends with InvalidTrip even if it also looks like walking.
    if (!this.trip.displacement.isValid()) {
      this.machine.dataFiles.putString("kTripEndReason",
              "InvalidTrip");
      return DriveStateName.END;
    }
    if (this.trip.displacement.isLowDisplacement()) {
      this.machine.dataFiles.putString("kTripEndReason",
                                       "LowDisplacement");
      return DriveStateName.END;
    }
    if (this.trip.displacement.isWalking()) {
      return DriveStateName.DRIVE_ENDING_BY_WALKING;
    }
    if (DeviceUtils.isValidGps(gps)) {
      this.lastMovementTime = gps.timestamp;
    }
    return this.machine.currentState;
  }

  @Override
  public DriveStateName onMotion(Motion motion) {
    if (!this.trip.displacement.isValid()) {
      this.machine.dataFiles.putString("kTripEndReason",
              "InvalidTrip");
      return DriveStateName.END;
    }
    if (this.trip.displacement.isLowDisplacement()) {
      this.machine.dataFiles.putString("kTripEndReason",
          "LowDisplacement");
      return DriveStateName.END;
    }
    if (this.trip.displacement.isWalking()) {
      return DriveStateName.DRIVE_ENDING_BY_WALKING;
    }
    // Both times are truncated to whole seconds before subtracting. For example, a last movement
    // at 1,000,900 ms and motion at 1,301,100 ms give 1301 - 1000 = 301, which ends the trip when
    // the drive timeout is 300.
    if ((motion.timestamp/ 1000L - this.lastMovementTime / 1000L) > trip.getDriveTimeout()) {
      this.machine.dataFiles.putString("kTripEndReason",
                                       "DriveTimeout");
      return DriveStateName.END;
    }
    return this.machine.currentState;
  }

  @Override
  public DriveStateName onManualStart(String driveId) {
    // A manual start during this drive records ManualStart as the end reason and hands over to
    // MANUAL_DRIVE.
    this.machine.dataFiles.putString("kTripEndReason", "ManualStart");
    return DriveStateName.MANUAL_DRIVE;
  }

  @Override
  public DriveStateName onManualEnd() {
    return this.machine.currentState;
  }

  @Override
  public void onEnter(Transition transition,
                      TripManager tripManager,
                      TimeoutHandler timeoutHandler) {
    switch (transition.type.ordinal()) {
      case 0:
        // Only a Bluetooth start reason falls through to start a trip here. Any other reason, or
        // none, goes to transitionTo.
        Integer tripReason =
                transition.data.getInt("kTripStartReason");
        TripStartReason tripStartReason =
                tripReason == null ? null : TripStartReason.findByValue(tripReason);
        if (TripStartReason.Bluetooth != tripStartReason) {
          transitionTo(transition.type);
          break;
        }
        // Trips started by Bluetooth fall through and start here.
      case 2:
      case 3:
        Long maybeTripStartTimestamp =
                transition.data.getLong("kMaybeTripStartTimestamp");
        // Without a stored candidate start time, the trip starts now.
        long tripStartTimestamp = maybeTripStartTimestamp == null ?
                Clock.now() : maybeTripStartTimestamp.longValue();

        Integer tripStartReasonDataValue =
                transition.data.getInt("kTripStartReason");
        TripStartReason tripStartReasonValue;
        // A missing or unrecognised start reason defaults to Auto.
        if (tripStartReasonDataValue == null ||
            (tripStartReasonValue =
                     TripStartReason.findByValue(tripStartReasonDataValue)) == null) {
          tripStartReasonValue = TripStartReason.Auto;
        }
        if (transition.type == DriveStateName.MAYBE_IN_DRIVE) {
          // When coming from MAYBE_IN_DRIVE, an invalid trip is recorded at the current time
          // before the new trip starts.
          tripManager.recordInvalidTrip(Clock.now(), "InvalidTrip");
        }
        tripManager.startTrip(null, tripStartTimestamp, tripStartReasonValue);
        timeoutHandler.setTimeout(this.trip.getDriveTimeout());
        tripManager.saveStartLocation((GPS) transition.data.get("kTripStartLocation"));
        break;
      case 1:
        // This path arms the timeout and discards the current trip instead of starting one.
        timeoutHandler.setTimeout(this.trip.getDriveTimeout());
        tripManager.discardTrip();
        break;
      case 5:
      case 6:
        timeoutHandler.setTimeout(this.trip.getDriveTimeout());
        break;
      case 7:
      case 8:
      case 9:
        transitionTo(transition.type);
        break;
      default:
        break;
    }
  }

  @Override
  protected DriveStateName onDriveDetectionMode(GallevoDriveDetectionMode driveDetectionMode) {
    // Only the mode whose ordinal is 1 ends the drive, with AutoOff as the end reason; other modes
    // keep the current state.
    if (driveDetectionMode.ordinal() != 1) {
      return this.machine.currentState;
    }
    this.machine.dataFiles.putString("kTripEndReason", "AutoOff");
    return DriveStateName.END;
  }

  @Override
  public DriveStateName onActivity(RecognizedActivity recognizedActivity) {
    boolean isInVehicle = false;
    // Confidence must exceed 25, and the most probable category's ordinal must be 0, 3, 4 or 5.
    // For example, a confidence of exactly 25 moves to DRIVE_ENDING.
    if (recognizedActivity.getInVehicleConfidence() > 25) {
      final int category =
              recognizedActivity.getMostProbableActivity().getCategory().ordinal();
      isInVehicle = category == 0 || category == 3 || category == 4 || category == 5;
    }
    if (!isInVehicle) {
      return DriveStateName.DRIVE_ENDING;
    }
    return this.machine.currentState;
  }
}
