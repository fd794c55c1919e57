/*
 * Holds one leg of a route: its total distance and its ordered steps.
 */
package com.gallevo.copilot.data.entities.map

import com.google.gson.annotations.Expose

class Leg {
    @Expose
    var distance: Distance = Distance()

    @Expose
    var steps:List<Step> = ArrayList()
}
