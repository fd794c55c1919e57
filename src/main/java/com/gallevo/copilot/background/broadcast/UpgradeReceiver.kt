package com.gallevo.copilot.background.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.gallevo.copilot.data.database.FirestoreDb
import com.gallevo.copilot.sdk.GallevoController

import org.koin.core.KoinComponent
import org.koin.core.get

class UpgradeReceiver: BroadcastReceiver(), KoinComponent {
    // Resolved on first use: the system may make the receiver before the app has started Koin.
    private val firestoreDb: FirestoreDb by lazy { get<FirestoreDb>() }
    override fun onReceive(context: Context, intent: Intent) {
        // Fires only when this app itself is updated: it re-initialises the SDK and then runs the
        // Firestore migration.
        if (intent.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            GallevoController.initSdk { }
            firestoreDb.runMigration()
        }
    }
}
