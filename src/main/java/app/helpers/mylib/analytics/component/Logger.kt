/*
 * Debug-only logging wrapper that writes to Logcat once debug mode is on. init must run before
 * setDebug(true), because that call reads the lateinit application.
 */
package app.helpers.mylib.analytics.component

import android.app.Application
import android.util.Log
import com.facebook.appevents.AppEventsLogger

object Logger {
    private lateinit var application: Application
    private var fLogger: AppEventsLogger? = null
    private var isDebug = false

    fun init(app: Application) {
        application = app
    }

    fun setDebug(isDebug: Boolean) {
        this.isDebug = isDebug
        if (isDebug) {
            // Calling this before init throws UninitializedPropertyAccessException, since
            // application is still unset.
            fLogger = AppEventsLogger.newLogger(application)
        }
    }

    fun d(event: String, message: String) {
        if (isDebug) {
            Log.d(event, message)
        }
    }
}
