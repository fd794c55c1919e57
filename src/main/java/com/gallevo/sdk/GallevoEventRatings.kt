/*
 * Holds a drive's star rating for each event kind; every rating starts as NOT_AVAILABLE until set,
 * and the object is Serializable so it can travel with a drive's info.
 */
package com.gallevo.sdk

/** A drive's rating for each kind of event. */
class GallevoEventRatings : java.io.Serializable {
    var hardBrakeRating: GallevoStarRating = GallevoStarRating.NOT_AVAILABLE
    var phoneHandlingRating: GallevoStarRating = GallevoStarRating.NOT_AVAILABLE
    var aggressiveAccelerationRating: GallevoStarRating = GallevoStarRating.NOT_AVAILABLE
    var hardTurnRating: GallevoStarRating = GallevoStarRating.NOT_AVAILABLE
    var speedingRating: GallevoStarRating = GallevoStarRating.NOT_AVAILABLE
}
