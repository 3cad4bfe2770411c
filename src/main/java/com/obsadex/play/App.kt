package com.obsadex.play

import android.app.Application
import com.obsadex.play.teenage.TeenageModeFacade
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import unnamed.AdInitializer
import unnamed.AppContextHolder
import unnamed.AppSettings
import unnamed.wechatModule

/**
 * The application: makes the app's context reachable before any screen or store needs it, starts
 * Koin with the app's modules (and the properties they read, from the shipped settings) and the
 * ad SDK, and teenage mode's clock (its daily limit and curfew).
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // Comes first so that Koin, the ad SDK and the stores can reach the context.
        AppContextHolder.init(this)
        // A process starts Koin once; a host that creates the application again starts it anew.
        stopKoin()
        startKoin {
            androidContext(this@App)
            // A missing setting becomes an empty string, not null.
            properties(
                mapOf(
                    "wechatAppId" to AppSettings.value("wechatAppId").orEmpty(),
                    "umengKey" to AppSettings.value("umengKey").orEmpty(),
                )
            )
            modules(wechatModule)
        }
        // Starts after Koin, so the ad SDK's setup can use its modules.
        AdInitializer().init(this)
        TeenageModeFacade.init(this)
    }
}
