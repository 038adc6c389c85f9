package com.android.base.application

import android.app.Application

/** The app's base Application: keeps the running instance for code that has no Context at hand. */
open class BaseApp : Application() {
    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: BaseApp

        @JvmStatic
        fun instance(): BaseApp = app
    }
}
