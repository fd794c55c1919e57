/*
 * Four of the drive states, linked through the ParamStore in machine.dataFiles.
 * WaitingForDriveState resets that store and moves to HIGH_POWER_READY_FOR_DRIVE unless detection
 * is AUTO_OFF. DriveEndingState returns to IN_DRIVE at driving speed or ends after three quiet
 * minutes. ManualDriveState runs a trip the app started. EndState ends the trip for the reason
 * left under "kTripEndReason", so a state must write that reason before it returns END or
 * MANUAL_DRIVE.
 */
package com.gallevo.sdk.diagnostics

import com.gallevo.sdk.GallevoDriveDetectionMode
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.Motion
import com.gallevo.sdk.manager.TripManager
import com.gallevo.sdk.thrift.TripStartReason
import com.gallevo.sdk.utilities.Clock

/**
 * No detection running: passes straight on to HIGH_POWER_READY_FOR_DRIVE unless drive detection is
 * off, when only manual drives start.
 */
internal class WaitingForDriveState(machine: DriveStateMachine) :
    DriveState(DriveStateName.WAITING_FOR_DRIVE, machine, ActivityCategory.Category.UNKNOWN.getValue()) {

    override fun onEnter(transition: Transition, tripManager: TripManager, timeoutHandler: TimeoutHandler) {
        // A fresh store for each wait, so an end reason from the last drive cannot reach the next
        // one.
        machine.dataFiles = ParamStore()
        if (machine.driveDetectionMode() != GallevoDriveDetectionMode.AUTO_OFF) {
            // Requested from onEnter, so the machine moves on as soon as this returns. With
            // AUTO_OFF the state stays put, and only a manual start leaves it.
            transitionTo(DriveStateName.HIGH_POWER_READY_FOR_DRIVE)
        }
    }

    /**
     * Accepts a manual start, where the default refuses it.
     */
    override fun onManualStart(driveId: String?): DriveStateName = DriveStateName.MANUAL_DRIVE
}

/**
 * A drive that looks over: it goes back to IN_DRIVE on a fix at driving speed, and ends when three
 * minutes pass without one.
 */
internal class DriveEndingState(name: DriveStateName, machine: DriveStateMachine) :
    DriveState(name, machine, ActivityCategory.Category.ON_FOOT.getValue()) {
    /**
     * Replaced in onEnter; this value only holds until then.
     */
    private var since = Clock.now()

    override fun onEnter(transition: Transition, tripManager: TripManager, timeoutHandler: TimeoutHandler) {
        // Quiet time counts from the trip's last fix. For example, with the last fix at 100 000
        // ms, a motion reading at 280 001 ms ends the drive.
        since = tripManager.tripPoints().lastOrNull()?.timestamp ?: Clock.now()
        // The machine cancels this timeout on every move, so it only runs while this state is in
        // force.
        timeoutHandler.setTimeout(ENDING_SECONDS)
    }

    override fun onGps(gps: GPS): DriveStateName {
        // On moving from an ending state to IN_DRIVE, the machine resumes the trip.
        if (gps.rawSpeed >= 5.0) return DriveStateName.IN_DRIVE
        return machine.currentState
    }

    override fun onMotion(motion: Motion): DriveStateName {
        // Time is measured by motion timestamps, so this check runs only when readings arrive. The
        // end needs more than 180 000 ms since the last fix.
        if (motion.timestamp - since > ENDING_SECONDS * 1000L) {
            machine.dataFiles.putString("kTripEndReason",
                if (name == DriveStateName.DRIVE_ENDING_BY_WALKING) "Walking" else "NotInVehicle")
            return DriveStateName.END
        }
        return machine.currentState
    }

    override fun onManualStart(driveId: String?): DriveStateName {
        // ManualDriveState's onEnter ends the trip still active with this reason before starting
        // its own.
        machine.dataFiles.putString("kTripEndReason", "ManualStart")
        return DriveStateName.MANUAL_DRIVE
    }

    companion object {
        private const val ENDING_SECONDS = 180L
    }
}

/** A drive started and ended by the app; an automatic drive in progress ends first. */
internal class ManualDriveState(machine: DriveStateMachine, private val trackingId: String?) :
    DriveState(DriveStateName.MANUAL_DRIVE, machine, ActivityCategory.Category.VEHICLE.getValue()) {

    override fun onEnter(transition: Transition, tripManager: TripManager, timeoutHandler: TimeoutHandler) {
        if (tripManager.isTripActive()) {
            // Ends the automatic trip with the reason the previous state left, such as
            // "ManualStart". It passes false where EndState passes true for trips ending from
            // MANUAL_DRIVE.
            tripManager.endTrip(machine.dataFiles.getString("kTripEndReason"), false)
        }
        // Reset only after the reason has been read, so the manual trip starts with no leftover
        // reason.
        machine.dataFiles = ParamStore()
        tripManager.startTrip(trackingId, Clock.now(), TripStartReason.Manual)
        // lastGps is the latest fix taken by any state, and is null before the first fix.
        tripManager.saveStartLocation(machine.lastGps)
    }

    override fun onManualEnd(): DriveStateName {
        machine.dataFiles.putString("kTripEndReason", "ManualEnd")
        return DriveStateName.END
    }

    override fun onManualStart(driveId: String?): DriveStateName {
        // Returning the current state makes the machine's onManualStart report false.
        logIllegalAction("A manual drive is already in progress")
        return machine.currentState
    }
}

/** Ends the trip in progress (for the reason left under kTripEndReason), then waits for the next. */
internal class EndState(machine: DriveStateMachine) :
    DriveState(DriveStateName.END, machine, ActivityCategory.Category.UNKNOWN.getValue()) {

    override fun onEnter(transition: Transition, tripManager: TripManager, timeoutHandler: TimeoutHandler) {
        if (tripManager.isTripActive()) {
            tripManager.endTrip(machine.dataFiles.getString("kTripEndReason"),
                transition.type == DriveStateName.MANUAL_DRIVE)
        }
        // Requested from onEnter, so the machine moves straight to WAITING_FOR_DRIVE, whose
        // onEnter may in turn request HIGH_POWER_READY_FOR_DRIVE in the same dispatch.
        transitionTo(DriveStateName.WAITING_FOR_DRIVE)
    }
}
