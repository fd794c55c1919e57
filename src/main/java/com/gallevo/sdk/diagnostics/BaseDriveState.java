/*
 * Base for drive-detection states that share a DataFiles machine, a creation time, a flag and a
 * label. Subclasses must handle timeouts, GPS and motion; high-frequency GPS and screen taps are
 * ignored unless a subclass overrides them.
 */
package com.gallevo.sdk.diagnostics;

import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PhoneScreenTap;

public abstract class BaseDriveState {
  protected DataFiles machine;
  protected String label;
  public final long createdAt;
  protected boolean flag;

  protected BaseDriveState(DataFiles machine,
                           long createdAt,
                           boolean flag,
                           String label) {
    this.machine = machine;
    this.createdAt = createdAt;
    this.flag = flag;
    this.label = label;
  }

  /**
   * Recording an event also marks the machine dirty, so both steps always happen together.
   */
  protected void onEvent(Event event) {
    this.machine.addEvent(event);
    this.machine.setDirty(true);
  }

  public abstract void onTimeout(long now);

  public abstract void onGps(GPS gps);

  public void onHighFreqGps(HighFreqGps gps) {}

  public abstract void onMotion(Motion motion);

  public void onPhoneTap(PhoneScreenTap phoneScreenTap) {}

  /**
   * The label defaults to the empty string.
   */
  protected BaseDriveState(DataFiles machine, long createdAt, boolean flag) {
    this(machine, createdAt, flag, "");
  }

}
