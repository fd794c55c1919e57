/*
 * Wraps a step's encoded point string, which stays empty until a value is assigned.
 */
package com.gallevo.copilot.data.entities.map

import com.google.gson.annotations.Expose

class Polyline {
    @Expose
    var points:String = ""
}
