/*
 * A route is just its legs, held in a list that starts out empty.
 */
package com.gallevo.copilot.data.entities.map

import com.google.gson.annotations.Expose

class Route {
    @Expose
    var legs:List<Leg> = ArrayList()
}
