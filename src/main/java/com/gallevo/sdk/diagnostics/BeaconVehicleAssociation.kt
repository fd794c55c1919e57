package com.gallevo.sdk.diagnostics

/** A car tagged by the major and minor numbers of the beacon in it. */
class BeaconVehicleAssociation(val major: Int, val minor: Int, val vehicleId: String)
