// Stand-in for the native event-detector library's collision record (see cdetectorlibJNI): the values a
// collision was measured with, valid when it has a deceleration and no negative speed.
package com.gallevo.sdk.cdetectorlib;

public class CollisionEvent {
  private final double currentSpeed;
  private final double gForce;
  private final double heading;
  private final double decelerationRate;
  private final double brakeDistance;
  private final boolean airbagDeployed;

  public CollisionEvent(double currentSpeed, double gForce, double heading, double decelerationRate,
                        double brakeDistance, boolean airbagDeployed) {
    this.currentSpeed = currentSpeed;
    this.gForce = gForce;
    this.heading = heading;
    this.decelerationRate = decelerationRate;
    this.brakeDistance = brakeDistance;
    this.airbagDeployed = airbagDeployed;
  }

  public boolean isValid() {
    return gForce > 0 && currentSpeed >= 0;
  }

  public double getCurrentSpeed() { return currentSpeed; }
  public double getGForce() { return gForce; }
  public double getHeading() { return heading; }
  public double getDecelerationRate() { return decelerationRate; }
  public double getBrakeDistance() { return brakeDistance; }
  public boolean isAirbagDeployed() { return airbagDeployed; }
}
