package app.report

import timber.log.Timber

object HitReporter {
    fun reportPageEnter(page: String) = Timber.d("page enter %s", page)
}
