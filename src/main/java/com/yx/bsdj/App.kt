/*
 * Application entry point: onCreate creates the shared LiftManager, which stamps the process start
 * time, and then initialises the ad SDK.
 */
package com.yx.bsdj

import ad.manager.AdManager
import android.content.Context
import com.android.base.application.BaseApp

class App : BaseApp() {
    override fun onCreate() {
        super.onCreate()
        liftManager = LiftManager()
        AdManager.initSdk()
    }

    companion object {
        /**
         * Null until App.onCreate sets it; read through the companion.
         */
        var liftManager: LiftManager? = null

        @JvmStatic
        fun instance(): App = BaseApp.instance() as App

        @JvmStatic
        fun appContext(): Context = instance().applicationContext
    }
}

/** The app's time in use: when this process started. */
class LiftManager(val startTime: Long = System.currentTimeMillis())
