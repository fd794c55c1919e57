package com.gallevo.sdk

/** A rating from one to five stars, or none when a drive gives too little data to rate. */
enum class GallevoStarRating(val value: Int) {
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5),
    NOT_AVAILABLE(0)
}
