/*
 * Keeps the Application passed to init and hands out its application context. Reading context
 * before init throws UninitializedPropertyAccessException.
 */
package unnamed

import android.app.Application
import android.content.Context

/**
 * 应用上下文持有者
 */
object AppContextHolder {
    private lateinit var application: Application

    fun init(app: Application) {
        application = app
    }

    val context: Context
        get() = application.applicationContext
}
