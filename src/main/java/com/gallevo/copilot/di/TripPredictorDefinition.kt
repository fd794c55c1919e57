/*
 * Koin definition for TripPredictor; Koin resolves both constructor arguments by their parameter
 * types.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.background.worker.TripPredictor
import org.koin.core.definition.Definition

val tripPredictorDefinition: Definition<TripPredictor> = { TripPredictor(get(), get()) }
