package common.report

import timber.log.Timber

/** Reports an error that the app recovers from. */
object ErrorReporter {
    fun report(error: Throwable) {
        Timber.e(error)
    }
}
