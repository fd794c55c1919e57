/*
 * Picks the event detectors the SDK should run from the SdkConfig. A missing config, feature
 * config or detector config, or an empty detector list, yields an empty list. Listed detectors are
 * kept only when the native detector library supports their name or the name is one of the SDK
 * collision detectors, and only the first supported enabled detector per event type is kept. Event
 * types whose enabled detectors were all unsupported then get a default detector from the native
 * library, or a phone tap fallback.
 */
package com.gallevo.sdk.diagnostics;

import android.content.Context;

import com.gallevo.sdk.cdetectorlib.DetectorInfo;
import com.gallevo.sdk.cdetectorlib.DetectorVehicleType;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.thrift.EventDetector;
import com.gallevo.sdk.thrift.EventDetectorConfig;
import com.gallevo.sdk.thrift.EventType;
import com.gallevo.sdk.thrift.FeatureConfig;
import com.gallevo.sdk.thrift.SdkConfig;
import com.gallevo.sdk.thrift.VehicleType;
import com.gallevo.sdk.utilities.CollisionEventUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class EventDetectorResolver {
  public static List<EventDetector> getEventDetectors(Context context, SdkConfig conf) {
    if (conf == null) {
      return Collections.emptyList();
    }
    FeatureConfig featureConfig = conf.features;
    if (featureConfig == null) {
      return Collections.emptyList();
    }
    EventDetectorConfig eventDetectorConfig = featureConfig.detectorConfig;
    if (eventDetectorConfig == null) {
      return Collections.emptyList();
    }

    String[] sdkDetectorNames = CollisionEventUtils.collisionDetectors;
    VehicleType vehicleType =
            GallevoSharedPreferences.getInstance(context).getCurrentVehicleType();
    // A missing or Unknown vehicle type is treated as Car, which also affects the default detector
    // lookup below.
    if (vehicleType == null || vehicleType == VehicleType.Unknown) {
      vehicleType = VehicleType.Car;
    }
    // The motorcycle list is used only for a Motorcycle vehicle when the base flag check also
    // passes; otherwise the regular list is used.
    boolean isMotorCycle =
            vehicleType == VehicleType.Motorcycle &&
            SdkHelper.isBoolFlagTrueInBaseFlags(conf);
    List<EventDetector> detectors =
            isMotorCycle ? eventDetectorConfig.motorcycleDetectors : eventDetectorConfig.detectors;
    if (detectors == null || detectors.isEmpty()) {
      return Collections.emptyList();
    }
    Set<EventType> enabledEvents = new HashSet<>();
    Set<EventType> disabledEvents = new HashSet<>();

    List<EventDetector> eventDetectors = new ArrayList<>();
    for (EventDetector det: detectors) {
      String eventDetName = det.name;
      EventType eventType = det.eventType;
      // An enabled detector whose event type already has a kept enabled detector is skipped.
      // Disabled detectors are not affected by this check.
      if (eventType != null && Boolean.TRUE.equals(det.enabled) &&
              enabledEvents.contains(eventType)) {
        // Assuming just one detector is enabled for now
        // Event with multiple enabled detector is not supported for now
        continue;
      }
      if ((det.name == null || det.eventType == null || det.enabled == null)) {
        // ignoring invalid event detector
        // null name, eventType or enabled
        continue;
      }
      boolean validDetector = cdetectorlibJNI.isSupportedEventDetector(eventDetName);
      if (!validDetector) {
        for (String collisionDetector: sdkDetectorNames) {
          if (collisionDetector.equals(eventDetName)) {
            validDetector = true;
            break;
          }
        }
      }
      // Give only those event detectors that are supported in this SDK version
      if (validDetector) {
        // Supported detectors are kept whether or not they are enabled. Unsupported ones are
        // dropped, and only the event types of the enabled ones are remembered.
        eventDetectors.add(det);
        if (Boolean.TRUE.equals(det.enabled)) {
          enabledEvents.add(eventType);
        }
      } else {
        if (Boolean.TRUE.equals(det.enabled)) {
          disabledEvents.add(eventType);
        }
      }
    }
    // populate the default event detector for events which don't have an enabled detector.
    // Event types that already have a supported enabled detector get no default one.
    disabledEvents.removeAll(enabledEvents);
    // For example, a config with only an unsupported enabled PhoneTap detector leaves PhoneTap
    // here. If the native default name is empty and the vehicle is not a motorcycle,
    // sdk_phone_tap_v1 is added as an enabled detector.
    for (EventType eventType: disabledEvents) {
      new RuntimeException("Getting default detector for event type: " + eventType.name());
      String eventDetName;
      DetectorInfo detectorInfo = CollisionEventUtils.getDetectorInfo(eventType);
      // The vehicle ordinal is compared with 2 to choose between the MOTORCYCLE and CAR detector
      // types. An event type without DetectorInfo yields an empty name.
      eventDetName = (detectorInfo != null) ?
              cdetectorlibJNI.getDefaultEventDetector(
                      (vehicleType.ordinal() != 2) ?
                              DetectorVehicleType.CAR.getValue() :
                              DetectorVehicleType.MOTORCYCLE.getValue(),
                      detectorInfo.getName()) :
              "";

      if (eventDetName == null || eventDetName.isEmpty()) {
        // The legacy phone tap detector will be used as default
        // event detector for phone tap event.
        if (vehicleType != VehicleType.Motorcycle) {
          if (eventType == EventType.PhoneTap) {
            eventDetName = "sdk_phone_tap_v1";
          }
        }
      }

      // Event types for which no default name was found get no detector.
      if (eventDetName != null && !eventDetName.isEmpty()) {
        eventDetectors.add(
                new EventDetector.Builder()
                        .name(eventDetName)
                        .eventType(eventType)
                        .enabled(true)
                        .note("")
                        .build()
        );
      }
    }

    return eventDetectors;
  }
}
