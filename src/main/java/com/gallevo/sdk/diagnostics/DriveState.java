/*
 * Base of the drive states. Each input handler returns the DriveStateName to be in next, and the
 * defaults return machine.currentState, so any input a state does not override changes nothing.
 * DriveStateMachine compares the returned name with currentState to decide whether to move,
 * calling onExit on the old state and onEnter on the new. transitionTo only records a request,
 * which the machine acts on after onEnter returns.
 */
package com.gallevo.sdk.diagnostics;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.manager.TripManager;
import com.gallevo.sdk.utilities.Logger;

/**
 * One state of the drive state machine. Each input returns the state to be in next (the current one
 * to stay); transitionTo asks for a move from within onEnter.
 */
public abstract class DriveState {
  public final DriveStateName name;
  protected final DriveStateMachine machine;
  protected final DriveTrip trip;
  /** The ActivityCategory.Category value of the activity this state expects. */
  protected final int expectedActivity;

  protected DriveState(DriveStateName name, DriveStateMachine machine, int expectedActivity) {
    this.name = name;
    this.machine = machine;
    // Taken from the machine once, so all states of one machine share the same DriveTrip.
    this.trip = machine.trip;
    this.expectedActivity = expectedActivity;
  }

  public DriveStateName onGps(GPS gps) {
    return machine.currentState;
  }

  public DriveStateName onMotion(Motion motion) {
    return machine.currentState;
  }

  public DriveStateName onActivity(RecognizedActivity recognizedActivity) {
    return machine.currentState;
  }

  public DriveStateName onTick() {
    return machine.currentState;
  }

  public DriveStateName onManualStart(String driveId) {
    // By default manual starts are refused. Returning the current state makes the machine's
    // onManualStart report false.
    logIllegalAction("Manual drive start cannot be called in state: " + machine.currentState.name());
    return machine.currentState;
  }

  public DriveStateName onManualEnd() {
    // As with starts, returning the current state makes the machine's onManualEnd report false.
    logIllegalAction("Manual drive end cannot be called in state: " + machine.currentState.name());
    return machine.currentState;
  }

  protected DriveStateName onDriveDetectionMode(GallevoDriveDetectionMode driveDetectionMode) {
    return machine.currentState;
  }

  public void onEnter(Transition transition, TripManager tripManager, TimeoutHandler timeoutHandler) {
  }

  public void onExit(Transition transition, TripManager tripManager) {
  }

  protected void transitionTo(DriveStateName next) {
    // Does not move at once. The machine's move loop reads the request after onEnter returns and
    // follows chained requests for at most ten moves in a row.
    machine.requestTransition(next);
  }

  protected void logIllegalAction(String message) {
    Logger.warning("DriveState", name.name(), message);
  }
}
