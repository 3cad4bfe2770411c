package com.obsadex.play

import android.app.Application
import unnamed.AppContextHolder

/** The application: makes the app's context reachable before any screen or store needs it. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.init(this)
    }
}
