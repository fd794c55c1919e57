/*
 * Koin definition that constructs a FirestoreDb without resolving any dependencies from the
 * container.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.data.database.FirestoreDb
import org.koin.core.definition.Definition

val firestoreDbDefinition: Definition<FirestoreDb> = { FirestoreDb() }
