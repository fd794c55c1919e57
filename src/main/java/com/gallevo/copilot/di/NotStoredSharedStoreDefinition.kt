/*
 * Koin definition that builds a SharedStore from the application context, in exactly the way
 * sharedStoreDefinition builds one.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.data.store.SharedStore
import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

val notStoredSharedStoreDefinition: Definition<SharedStore> = { SharedStore(androidApplication()) }
