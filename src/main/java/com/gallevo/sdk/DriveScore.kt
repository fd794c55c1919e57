package com.gallevo.sdk

/** A drive's score, 0 to 100. */
class DriveScore {
    var gallevoScore: Int = 0
}
