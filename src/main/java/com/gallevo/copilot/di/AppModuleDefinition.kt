/*
 * Registers the app's singletons in a Koin module, each built lazily by a definition object that
 * receives the resolving scope and the definition parameters. The definitions resolve their own
 * dependencies from that scope. For example, resolving TransitClassifier first builds
 * WeeklyStatsRepository, which in turn builds LeaderBoardStatsRepository, FirestoreDb and the
 * transformers.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.background.worker.TransitClassifier
import com.gallevo.copilot.background.worker.TripPredictor
import com.gallevo.copilot.data.database.CopilotDatabase
import com.gallevo.copilot.data.database.CopilotExampleDatabase
import com.gallevo.copilot.data.database.FirestoreDb
import com.gallevo.copilot.data.repository.LeaderBoardStatsRepository
import com.gallevo.copilot.data.repository.TripDetailRepository
import com.gallevo.copilot.data.repository.VehicleDetailRepository
import com.gallevo.copilot.data.repository.WeeklyStatsRepository
import com.gallevo.copilot.data.repository.remote.firestore.LeaderBoardStatTransformer
import com.gallevo.copilot.data.repository.remote.firestore.WeeklyStatTransformer
import com.gallevo.copilot.data.store.Store
import com.gallevo.onboarding.store.OnboardingStore
import org.koin.core.module.Module

/**
 * Since the object is a function of Module, it can be applied to a module directly or passed
 * wherever a module body lambda is expected.
 */
object AppModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module): Unit = module.run {
        // The definition parameters passed to get are forwarded unchanged to each definition
        // object.
        // One SharedStore serves as both stores.
        single<Store> { sharedStoreDefinition.invoke(this, it) }
        // Asking for OnboardingStore yields the instance cached under Store, so state written
        // through either type is seen through the other; this compiles only because Store is a
        // subtype of OnboardingStore.
        single<OnboardingStore> { get<Store>() }
        single<TripPredictor> { tripPredictorDefinition.invoke(this, it) }
        single<CopilotDatabase> { copilotDatabaseDefinition.invoke(this, it) }
        single<CopilotExampleDatabase> { CopilotExampleDatabaseDefinition.invoke(this, it) }
        single<TransitClassifier> { TransitClassifierDefinition.invoke(this, it) }
        single<WeeklyStatsRepository> { WeeklyStatsRepositoryDefinition.invoke(this, it) }
        single<LeaderBoardStatsRepository> {
            LeaderBoardStatsRepositoryDefinition.invoke(this, it)
        }
        single<TripDetailRepository> { TripDetailRepositoryDefinition.invoke(this, it) }
        single<VehicleDetailRepository> {
            vehicleDetailRepositoryDefinition.invoke(this, it)
        }
        single<FirestoreDb> { firestoreDbDefinition.invoke(this, it) }
        single<WeeklyStatTransformer> { weeklyStatTransformerDefinition.invoke(this, it) }
        single<LeaderBoardStatTransformer> { leaderBoardStatTransformerDefinition.invoke(this, it) }
    }
}
