package com.gallevo.sdk

/** A drive's score, 0 to 100. */
class DriveScore : java.io.Serializable {
    var gallevoScore: Int = 0
}
