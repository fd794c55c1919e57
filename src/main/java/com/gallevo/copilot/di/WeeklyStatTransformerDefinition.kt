/*
 * Koin definition that creates a WeeklyStatTransformer through a no-argument constructor, so it
 * depends on nothing else in Koin.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.data.repository.remote.firestore.WeeklyStatTransformer
import org.koin.core.definition.Definition

val weeklyStatTransformerDefinition: Definition<WeeklyStatTransformer> = { WeeklyStatTransformer() }
