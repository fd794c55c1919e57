package com.gallevo.sdk.diagnostics

import android.content.Context
import android.os.Handler
import com.gallevo.sdk.GallevoDriveDetectionMode
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.Motion
import com.gallevo.sdk.manager.TripManager

/**
 * Runs the drive states on the SDK's executor thread: each fix and motion reading goes to the state
 * in force, and the state it returns is moved to (onExit of the old one, then onEnter of the new).
 */
class DriveStateMachine internal constructor(
    private val context: Context,
    internal val tripManager: TripManager,
    handler: Handler,
    private val onUpdate: (DriveStateMachine) -> Unit
) {
    /** What the states leave for each other; a new store for every wait for a drive. */
    @JvmField
    var dataFiles = ParamStore()

    @JvmField
    var currentState = DriveStateName.WAITING_FOR_DRIVE

    @JvmField
    val trip = DriveTrip(context, tripManager)

    internal val timeoutHandler = TimeoutHandler(this, handler)

    /** The latest fix, whichever state took it. */
    internal var lastGps: GPS? = null
        private set

    private var state: DriveState = WaitingForDriveState(this)
    private var requested: DriveStateName? = null
    private var manualTrackingId: String? = null

    internal fun start() {
        state = WaitingForDriveState(this)
        currentState = DriveStateName.WAITING_FOR_DRIVE
        requested = null
        state.onEnter(Transition(DriveStateName.WAITING_FOR_DRIVE, dataFiles), tripManager, timeoutHandler)
        requested?.let { moveTo(it) } ?: onUpdate(this)
    }

    fun onGps(gps: GPS) {
        val previous = lastGps
        lastGps = gps
        if (tripManager.isTripActive()) tripManager.addGps(gps)
        // As a location request's smallest displacement would: a fix that neither moved 10 m nor
        // shows speed tells the states nothing new.
        if (previous != null && previous.distanceTo(gps) < 10.0 && gps.rawSpeed < 1.0) return
        dispatch(state.onGps(gps))
    }

    fun onMotion(motion: Motion) = dispatch(state.onMotion(motion))

    /** False when the state in force refuses a manual start. */
    fun onManualStart(trackingId: String?): Boolean {
        manualTrackingId = trackingId
        val next = state.onManualStart(trackingId)
        if (next == currentState) return false
        dispatch(next)
        return true
    }

    /** False when no manual drive is in progress. */
    fun onManualEnd(): Boolean {
        val next = state.onManualEnd()
        if (next == currentState) return false
        dispatch(next)
        return true
    }

    /** Stops detection; a trip in progress is dropped. */
    internal fun teardown() {
        timeoutHandler.cancel()
        state.onExit(Transition(DriveStateName.TEARDOWN, dataFiles), tripManager)
        tripManager.discardTrip()
        currentState = DriveStateName.TEARDOWN
    }

    fun isDriveInProgress(): Boolean = tripManager.isTripActive()

    fun requestTransition(next: DriveStateName) {
        requested = next
    }

    internal fun driveDetectionMode(): GallevoDriveDetectionMode? =
        GallevoSharedPreferences.getInstance(context).getDriveDetectionMode()

    private fun dispatch(next: DriveStateName) {
        if (next != currentState) moveTo(next) else onUpdate(this)
    }

    private fun moveTo(first: DriveStateName) {
        var next: DriveStateName? = first
        var moves = 0
        while (next != null && moves++ < 10) {
            val previous = currentState
            state.onExit(Transition(next, dataFiles), tripManager)
            timeoutHandler.cancel()
            state = create(next)
            currentState = next
            requested = null
            if (next == DriveStateName.IN_DRIVE &&
                (previous == DriveStateName.DRIVE_ENDING || previous == DriveStateName.DRIVE_ENDING_BY_WALKING)) {
                tripManager.resumeTrip()
            }
            state.onEnter(Transition(previous, dataFiles), tripManager, timeoutHandler)
            next = requested?.takeIf { it != currentState }
        }
        onUpdate(this)
    }

    private fun create(name: DriveStateName): DriveState = when (name) {
        DriveStateName.WAITING_FOR_DRIVE -> WaitingForDriveState(this)
        DriveStateName.HIGH_POWER_READY_FOR_DRIVE -> ReadyForDriveState(this)
        DriveStateName.IN_DRIVE -> InDriveState(this, timeoutHandler)
        DriveStateName.DRIVE_ENDING, DriveStateName.DRIVE_ENDING_BY_WALKING -> DriveEndingState(name, this)
        DriveStateName.MANUAL_DRIVE -> ManualDriveState(this, manualTrackingId)
        DriveStateName.END -> EndState(this)
        else -> throw IllegalStateException("No drive state is entered as $name")
    }
}
