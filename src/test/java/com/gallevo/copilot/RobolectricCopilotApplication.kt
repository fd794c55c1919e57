package com.gallevo.copilot

import android.content.ContentProvider
import android.content.pm.PackageManager
import java.lang.reflect.Method
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.TestLifecycleApplication

/**
 * CopilotApplication as Robolectric hosts it (robolectric.properties). Android creates the
 * manifest's content providers (WorkManager's and lifecycle-process's initialisers, the FileProvider)
 * before Application.onCreate, and gives it a native library folder; Robolectric doesn't, so this
 * does the host's part first. After each
 * test the process would end: Koin, which the app starts once per process, is stopped.
 */
class RobolectricCopilotApplication : CopilotApplication(), TestLifecycleApplication {
    override fun onCreate() {
        // The folder an installed app's native libraries are unpacked to (SoLoader reads it).
        applicationInfo.nativeLibraryDir = java.io.File(filesDir.parentFile, "lib").path
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (provider in providers) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
        super.onCreate()
    }

    override fun beforeTest(method: Method) {}
    override fun prepareTest(test: Any) {}
    override fun afterTest(method: Method) {
        stopKoin()
    }
}
