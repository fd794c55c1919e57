/*
 * Builds the per-drive event detectors and passes incoming sensor broadcasts on to them.
 * startDetection reads the resolved detector settings and skips the speeding entries. It creates
 * in-process BaseDriveState detectors for the three names it knows and hands every other name to
 * dispatchEvent, which starts it on the EventTracker or adds a stop-sign detector. It then
 * registers for the Motion, GPS, HighFreqGps and PhoneTap actions. startSpeedingDetection later
 * appends the speeding entries to the same list, onReceive forwards each data point to every
 * listed detector, and stopDetection times them out, clears the list, unregisters and stops the
 * tracker and any accident detector.
 */
package com.gallevo.sdk.diagnostics;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.gallevo.sdk.GallevoEventType;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.utilities.CollisionEventUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class creates all the event detectors that need to
 * run on a drive when the drive starts. The detectors are
 * started on startDetection and stopped on stopDetection.
 * It also acts as a receiver that receives GPS,
 * Motion, HighFreqGPS and PhoneTap messages to pass them to
 * the detectors.
 **/
public class EventManager extends BaseBroadcastReceiver {

  /**
   * Created by dispatchEvent for the first Accident entry whose prod flag is not false, then
   * stopped and set back to null in stopDetection, so at most one runs between a start and a stop.
   */
  private com.gallevo.sdk.manager.AccidentDetector accidentDetector;
  /**
   * In-process detectors of the current drive: startDetection, startSpeedingDetection and
   * dispatchEvent add to it, onReceive reads it, and stopDetection empties it.
   */
  private ArrayList<BaseDriveState> detectors;
  private BroadcastManager receiver;
  /**
   * Passed to EventDetectorResolver by startDetection and startSpeedingDetection; the static
   * createDetectors reads its own config from shared preferences instead.
   */
  private com.gallevo.sdk.thrift.SdkConfig settings;
  // Callback for reporting the detected event.
  private DataFiles callback;
  private android.content.Context context;

  /**
   * Every non-speeding entry, and every speeding entry that passes the enable check, is recorded
   * here through trackDetector, and detectors not built in-process are started here; stopDetection
   * stops it.
   */
  private com.gallevo.sdk.manager.EventTracker eventTracker;


  /**
   * Constructor for the event manager
   * @param context is the context
   * @param callback is the DataFiles object to receive the callbacks from the detectors
   * @param receiver is the broadcast manager this receiver registers with
   */
  public EventManager(
      android.content.Context context,
      DataFiles callback,
      BroadcastManager receiver,
      com.gallevo.sdk.thrift.SdkConfig settings,
      com.gallevo.sdk.manager.EventTracker eventTracker) {
    this.context = context;
    this.receiver = receiver;
    this.detectors = new ArrayList<BaseDriveState>();
    this.callback = callback;
    this.settings = settings;
    this.eventTracker = eventTracker;
  }

  /**
   * Static and independent of any running detectors: each value comes from the current DataGate or
   * context, so it reflects today's enable flags, not whether a detector was actually started.
   */
  public static Map<GallevoEventType, Boolean> getEventTypeStates(Context context) {
    final Map<GallevoEventType, Boolean> eventTypeStatuses = new HashMap<>();
    final com.gallevo.sdk.data.DataGate dataGate = com.gallevo.sdk.data.DataGate.getInstance(context);
    eventTypeStatuses.put(GallevoEventType.SPEEDING, SpeedingDetector.isEnabled(dataGate));
    eventTypeStatuses.put(GallevoEventType.PHONE_HANDLING, PhoneUseDetector.isEnabled(dataGate));
    eventTypeStatuses.put(GallevoEventType.HARD_BRAKE, HardBrakeDetector.isEnabled(dataGate));
    eventTypeStatuses.put(GallevoEventType.AGGRESSIVE_ACCELERATION,
        CollisionEventUtils.isEventEnabled(com.gallevo.sdk.thrift.EventType.AggressiveAcceleration, dataGate, context));
    // Collision is the only type checked through isCollisionEnabled, which takes just the context
    // and no DataGate.
    eventTypeStatuses.put(GallevoEventType.COLLISION, CollisionEventUtils.isCollisionEnabled(context));
    eventTypeStatuses.put(GallevoEventType.HARD_TURN,
        CollisionEventUtils.isEventEnabled(com.gallevo.sdk.thrift.EventType.HardTurn, dataGate, context));
    eventTypeStatuses.put(GallevoEventType.PHONE_SCREEN_INTERACTION, PhoneTapDetector.isEnabled(context));
    eventTypeStatuses.put(GallevoEventType.STOP_SIGN_VIOLATION,
        CollisionEventUtils.isEventEnabled(com.gallevo.sdk.thrift.EventType.StopSignViolation, dataGate, context));

    return eventTypeStatuses;
  }

  /**
   * Returns a new list holding the running PhoneUseDetector and PhoneTapDetector instances; it is
   * empty before startDetection and after stopDetection.
   */
  public List<BaseDriveState> getPhoneUseDetectors() {
    final List<BaseDriveState> phoneUseDetectors = new ArrayList<>();
    for (final BaseDriveState driveState : detectors) {
      if (driveState instanceof PhoneUseDetector || driveState instanceof PhoneTapDetector) {
        phoneUseDetectors.add(driveState);
      }
    }
    return phoneUseDetectors;
  }

  /**
   * Scans the same list, so it is false whenever detection is not running.
   */
  public boolean hasPhoneTapDetector() {
    for (final BaseDriveState driveState : detectors) {
      if (driveState instanceof PhoneTapDetector) {
        return true;
      }
    }

    return false;
  }

  /**
   * Each detector gets onTimeout with the drive id before the list is cleared; clearing first
   * would skip those calls.
   */
  public void stopDetection(long driveId) {
    for (BaseDriveState detector : detectors) {
      detector.onTimeout(driveId);
    }

    detectors.clear();
    this.unregister(receiver);

    eventTracker.stop();

    // The accident detector exists only if an Accident entry was dispatched; nulling it lets the
    // next start create a fresh one.
    if (accidentDetector != null) {
      accidentDetector.stop();
      accidentDetector = null;
    }
  }

  /**
   * Joins the prefix with the enum constant name, so HardTurn gives "com.gallevo.sdk.HardTurn".
   */
  public static String getEventClassName(com.gallevo.sdk.thrift.EventType eventType) {
    return "com.gallevo.sdk." + eventType.name();
  }

  /**
   * This function creates the detectors given the detector settings and the callback class
   * @param callback is the DataFiles instance to receive the callback from detector
   * @param driveId is the driveId
   * @param context is the context
   * @return the created detectors
   */
  public static List<BaseDriveState> createDetectors(
      DataFiles callback,
      long driveId,
      Context context,
      com.gallevo.sdk.manager.EventTracker eventTracker) {
    // Being static, this never touches an instance's detectors list; the caller owns the returned
    // list.
    final com.gallevo.sdk.thrift.SdkConfig settings = GallevoSharedPreferences.getInstance(context).getSdkConfig();
    final com.gallevo.sdk.data.DataGate dataGate = com.gallevo.sdk.data.DataGate.getInstance(context);

    List<com.gallevo.sdk.thrift.EventDetector> eventDetectors =
        EventDetectorResolver.getEventDetectors(context, settings);

    ArrayList<BaseDriveState> detectors = new ArrayList<>();
    // Only three types act here: PhoneUse and PhoneTap entries yield a detector only when enabled
    // and named with their v1 name, HardTurn is started on the tracker, and every other type is
    // ignored.
    for (com.gallevo.sdk.thrift.EventDetector detectorSettings : eventDetectors) {
      if (detectorSettings.eventType == com.gallevo.sdk.thrift.EventType.PhoneUse &&
          PhoneUseDetector.isEnabled(dataGate)) {
        if ("sdk_phoneuse_v1".equals(detectorSettings.name)) {
          detectors.add(new PhoneUseDetector(
              driveId,
              callback,
              Boolean.TRUE.equals(detectorSettings.prod)));
        }
      } else if (detectorSettings.eventType == com.gallevo.sdk.thrift.EventType.PhoneTap &&
          PhoneTapDetector.isEnabled(context)) {
        if ("sdk_phone_tap_v1".equals(detectorSettings.name)) {
          detectors.add(new PhoneTapDetector(callback, driveId, Boolean.TRUE.equals(detectorSettings.prod)));
        }
      } else if (detectorSettings.eventType == com.gallevo.sdk.thrift.EventType.HardTurn &&
          CollisionEventUtils.isEventEnabled(com.gallevo.sdk.thrift.EventType.HardTurn, dataGate, context)) {
        // This detector runs in the tracker, so it is not part of the returned list.
        eventTracker.startDetector(
            detectorSettings.name,
            Boolean.TRUE.equals(detectorSettings.prod),
            detectorSettings.extraData);
      }
    }
    return detectors;
  }

  /**
   * Receiver for receiving the messages. This method passes them onto the detectors
   * @param context is the context
   * @param intent is the intent containing the semantic action and the corresponding data point
   */
  @Override
  public synchronized void onReceive(Context context, Intent intent) {
    // Each branch reads the same extra key; Motion, GPS and HighFreqGps return early when it is
    // null, while the PhoneTap branch has no such check and forwards the value as is.
    if (intent.getAction().equals("com.gallevo.sdk.Motion")) {
      Motion mot = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
      if (mot == null) {
        return;
      }

      for (BaseDriveState detector : detectors) {
        detector.onMotion(mot);
      }
    } else if (intent.getAction().equals("com.gallevo.sdk.GPS")) {
      GPS gps = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
      if (gps == null) {
        return;
      }

      for (BaseDriveState detector : detectors) {
        detector.onGps(gps);
      }
    } else if (intent.getAction().equals("com.gallevo.sdk.HighFreqGps")) {
      HighFreqGps pt = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
      if (pt == null) {
        return;
      }

      for (BaseDriveState detector : detectors) {
        detector.onHighFreqGps(pt);
      }
    } else if (intent.getAction().equals("com.gallevo.sdk.PhoneTap")) {
      PhoneScreenTap tap = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");

      for (BaseDriveState detector : detectors) {
        detector.onPhoneTap(tap);
      }
    }
  }

  /**
   * The method which starts all the available event detectors.
   * @param driveId is the driveId
   */
  public void startDetection(long driveId) {
    // Clearing first keeps a repeated start from holding two copies of each in-process detector.
    detectors.clear();
    final com.gallevo.sdk.data.DataGate dataGate = com.gallevo.sdk.data.DataGate.getInstance(context);

    List<com.gallevo.sdk.thrift.EventDetector> eventDetectors =
        EventDetectorResolver.getEventDetectors(context, settings);
    for (com.gallevo.sdk.thrift.EventDetector detectorSettings : eventDetectors) {
      // Speeding entries are left for startSpeedingDetection, which has the speed limit bytes they
      // may need.
      if (detectorSettings.eventType == com.gallevo.sdk.thrift.EventType.OverSpeeding) {
        // Speeding detection is special and is separately handled
        continue;
      }

      final String type = detectorSettings.name;
      final boolean isProd = Boolean.TRUE.equals(detectorSettings.prod);
      // Tracking happens before the switch, so an entry is tracked even when its detector is
      // disabled and never created.
      eventTracker.trackDetector(type, driveId, isProd);

      // A known name whose detector is disabled is skipped, not dispatched; any unknown name goes
      // to dispatchEvent with null speed limits.
      switch (type) {
        case "sdk_phoneuse_v1":
          if (PhoneUseDetector.isEnabled(dataGate)) {
            com.gallevo.sdk.utilities.Logger.log(
                    "EventManager",
                    "startEventDetection",
                    "EventManager: Starting PhoneUseDetector with prod = "
                            + Boolean.TRUE.equals(detectorSettings.prod));
            detectors.add(new PhoneUseDetector(driveId, callback, isProd));
          }
          break;
        case "sdk_phone_tap_v1":
          if (PhoneTapDetector.isEnabled(context)) {
            detectors.add(new PhoneTapDetector(callback, driveId, isProd));
          }
          break;
        case "sdk_hard_brake_v1":
          if (HardBrakeDetector.isEnabled(dataGate)) {
            com.gallevo.sdk.utilities.Logger.log(
                "EventManager",
                "startEventDetection",
                "EventManager: Starting HardBrakeDetector with prod = "
                    + detectorSettings.prod);
            detectors.add(new HardBrakeDetector(callback, driveId, isProd));
          }
          break;
        default:
          dispatchEvent(dataGate, detectorSettings, null, driveId);
          break;
      }
    }
    // Registering after the list is built means the first data point received already reaches the
    // new detectors.
    this.register(receiver, new IntentFilter("com.gallevo.sdk.Motion"));
    this.register(receiver, new IntentFilter("com.gallevo.sdk.GPS"));
    this.register(receiver, new IntentFilter("com.gallevo.sdk.HighFreqGps"));
    this.register(receiver, new IntentFilter("com.gallevo.sdk.PhoneTap"));
    com.gallevo.sdk.utilities.Logger.log(
        "EventManager", "startEventDetection", "Started Event Detection");
  }

  /**
   * The method which starts the speeding detection
   * @param driveId is the driveId
   */
  public void startSpeedingDetection(byte[] speedLimits, long driveId) {
    // The speeding detectors join those startDetection added.
    final com.gallevo.sdk.data.DataGate dataGate = com.gallevo.sdk.data.DataGate.getInstance(context);
    // Neither clears the list nor registers receivers, so the detectors it adds receive data only
    // once startDetection has registered them.
    List<com.gallevo.sdk.thrift.EventDetector> eventDetectors =
        EventDetectorResolver.getEventDetectors(context, settings);
    for (com.gallevo.sdk.thrift.EventDetector detectorSettings : eventDetectors) {
      String name = detectorSettings.name;
      // Skips every non-speeding entry, and all entries when speeding is disabled.
      if (detectorSettings.eventType != com.gallevo.sdk.thrift.EventType.OverSpeeding ||
          !SpeedingDetector.isEnabled(dataGate)) {
        continue;
      }
      eventTracker.trackDetector(name, driveId, Boolean.TRUE.equals(detectorSettings.prod));
      // sdk_speeding_v1 runs in-process; any other speeding name is dispatched with the speed
      // limits.
      if (name.equals("sdk_speeding_v1")) {
        detectors.add(new SpeedingDetector(callback, driveId, Boolean.TRUE.equals(detectorSettings.prod)));
      } else {
        dispatchEvent(dataGate, detectorSettings, speedLimits, driveId);
      }
    }
    com.gallevo.sdk.utilities.Logger.log(
        "EventManager", "startSpeedingEventDetection", "Started Speeding detection");
  }

  /**
   * Returns without action unless the entry's event type is enabled; a null extraData reaches the
   * tracker as an empty string.
   */
  private void dispatchEvent(final com.gallevo.sdk.data.DataGate dataGate,
                             final com.gallevo.sdk.thrift.EventDetector detectorSettings,
                             final byte[] speedLimits,
                             final long driveId) {
    if (!CollisionEventUtils.isEventEnabled(detectorSettings.eventType, dataGate, context)) {
      return;
    }

    final String type = detectorSettings.name;
    final String extraData = detectorSettings.extraData != null ? detectorSettings.extraData : "";

    if (detectorSettings.eventType == com.gallevo.sdk.thrift.EventType.OverSpeeding) {
      // The native library decides by detector name whether the speed limit bytes are needed, and
      // only then are they passed on.
      if (cdetectorlibJNI.eventDetectorNeedsSpeedingData(type)) {
        eventTracker.startSpeedingDetector(
            type,
            extraData,
            Boolean.TRUE.equals(detectorSettings.prod),
            speedLimits);
      } else {
        eventTracker.startDetector(
            type,
            Boolean.TRUE.equals(detectorSettings.prod),
            extraData);
      }
    } else if (detectorSettings.eventType == com.gallevo.sdk.thrift.EventType.StopSignViolation) {
      // The stop-sign detector runs in-process with the stored driver id and data store, and is
      // appended to the list so onReceive feeds it.
      String driverId = GallevoSharedPreferences.getInstance(context).getDriverId();
      detectors.add(new StopSignViolationDetector(
          context,
          driverId,
          SdkDataProvider.getDataProvider(context).getDataStore(),
          callback,
          driveId,
          Boolean.TRUE.equals(detectorSettings.prod)));
    } else {
      // For Accident, a prod of false drops the entry, while null or true goes on; the
      // AccidentDetector is built once per cycle, and the named detector is still started on the
      // tracker below.
      if (detectorSettings.eventType.equals(com.gallevo.sdk.thrift.EventType.Accident)) {
        if (Boolean.FALSE.equals(detectorSettings.prod)) {
          return;
        }
        if (accidentDetector == null) {
          accidentDetector = new com.gallevo.sdk.manager.AccidentDetector(context, eventTracker);
          accidentDetector.start();
        }
      }
      eventTracker.startDetector(type, Boolean.TRUE.equals(detectorSettings.prod), extraData);
    }
  }

  /**
   * Returns the list of unmodifiable detectors currently running.
   * @return the running detectors
   */
  public List<BaseDriveState> getDetectors() {
    // A read-only view of the live list, so it shows later additions and the clear in
    // stopDetection.
    return Collections.unmodifiableList(detectors);
  }
}
