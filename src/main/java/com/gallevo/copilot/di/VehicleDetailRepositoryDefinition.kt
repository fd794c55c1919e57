/*
 * Koin definition registered under the concrete VehicleDetailRepositoryImpl type rather than an
 * interface; Koin resolves both constructor arguments by type.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.data.repository.remote.firestore.VehicleDetailRepositoryImpl
import org.koin.core.definition.Definition

val vehicleDetailRepositoryDefinition: Definition<VehicleDetailRepositoryImpl> = {
    VehicleDetailRepositoryImpl(get(), get())
}
