/*
 * Restarts the app when LogoutHandler.logoutSubject emits, but only while the app is started.
 * ON_START subscribes on the main thread and ON_STOP disposes that subscription, so events are
 * observed only between the two.
 */
package com.gallevo.copilot.background

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.gallevo.copilot.background.worker.LogoutHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import com.gallevo.copilot.utils.AppUtils

import org.koin.core.KoinComponent

class AppLifecycleObserver : LifecycleObserver, KoinComponent {
    private var subscription: Disposable? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        // The field holds only the latest subscription, and the matching ON_STOP disposes it
        // before the next ON_START replaces it.
        subscription = LogoutHandler.logoutSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { AppUtils.restartApp() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        subscription?.dispose()
    }
}
