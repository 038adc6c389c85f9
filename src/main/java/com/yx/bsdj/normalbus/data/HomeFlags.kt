package com.yx.bsdj.normalbus.data

/** The home page's first-run state in this process: the landing drama was checked, the cash page shows. */
object HomeFlags {
    var landingChecked = false
        private set
    var cashPageShown = false
        private set

    fun markLandingChecked() {
        landingChecked = true
    }

    fun setCashPageShowing(showing: Boolean) {
        cashPageShown = showing
    }
}
