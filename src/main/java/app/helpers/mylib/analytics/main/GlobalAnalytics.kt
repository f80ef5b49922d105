/*
 * Configures analytics libraries and publishes one process-wide tracker. Builder collects
 * BaseAnalytics instances, builds each one, then wraps them in a TrackerManager stored in the
 * companion. tracker reads that field only once, because its lazy value is cached. Reading it
 * before Builder.build finishes fixes it to an EmptyTrackManager for good.
 */
package app.helpers.mylib.analytics.main

import android.app.Application

import app.helpers.mylib.analytics.base.BaseAnalytics
import app.helpers.mylib.analytics.component.EmptyTrackManager
import app.helpers.mylib.analytics.component.GlobalAnalyticsTAG
import app.helpers.mylib.analytics.component.Logger
import app.helpers.mylib.analytics.component.Preference
import app.helpers.mylib.analytics.component.SupportAnalytics
import app.helpers.mylib.analytics.employees.FacebookGlobal
import app.helpers.mylib.analytics.tracker.Tracker
import app.helpers.mylib.analytics.tracker.TrackerManager

class GlobalAnalytics private constructor(builder: Builder) {

    companion object {
        /**
         * Set by Builder.build; it stays null until then, or after a build that throws before the
         * assignment.
         */
        internal var trackerManager: Tracker? = null
        /**
         * Evaluated only on first access, so later changes to trackerManager are not seen.
         */
        val tracker:Tracker by lazy {
            if (trackerManager==null){
                trackerManager = EmptyTrackManager()
            }
            trackerManager!!
        }

    }

    class Builder(private var application: Application) {
        private var isDebug: Boolean = false

        /**
         * Runs on construction, so Preference and Logger are set up before any library is added or
         * built.
         */
        init {
            Preference.init(application)
            Logger.init(application)
        }

        private val myAllAnalytics: MutableList<BaseAnalytics> = mutableListOf()
        fun addLibrary(support: SupportAnalytics): Builder {
            // Only FACEBOOK adds an instance; other values are ignored, and adding FACEBOOK twice
            // adds two instances.
            when (support) {
                SupportAnalytics.FACEBOOK -> {
                    myAllAnalytics.add(FacebookGlobal.create(application))
                }
                else -> {}

            }

            return this
        }

        fun addOrganicLink(string: String): Builder {
            // Applies only to libraries already added, so call it after addLibrary.
            myAllAnalytics.forEach { baseAnalytics ->
                baseAnalytics.organic = string
            }
            return this
        }

        fun isDebuggable(): Builder {
            isDebug = true
            return this
        }

        fun build() {
            try {
                // Set before the libraries build, so their Logger calls during build use this
                // flag.
                Logger.setDebug(isDebug)
                myAllAnalytics.forEach { it.build() }
                // If a library's build throws, this line is skipped and trackerManager keeps its
                // earlier value.
                trackerManager = TrackerManager(application, myAllAnalytics)
                Logger.d(GlobalAnalyticsTAG,"Build success: ${Thread.currentThread()}")
            } catch (e: Throwable) {
                Logger.d(GlobalAnalyticsTAG,"Build failed: ${e.printStackTrace()}")
            }
        }
    }
}
