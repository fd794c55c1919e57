/*
 * A distance read by Gson: a number of metres and its display text.
 */
package com.gallevo.copilot.data.entities.map

import com.google.gson.annotations.Expose

class Distance {
    /**
     * In metres.
     */
    @Expose
    var value: Int = 0

    @Expose
    var text: String? = null
}
