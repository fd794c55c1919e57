/*
 * Koin definition that builds a SharedStore from androidApplication(), which needs Koin to have
 * been started with an Android context.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.data.store.SharedStore
import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

val sharedStoreDefinition: Definition<SharedStore> = { SharedStore(androidApplication()) }
