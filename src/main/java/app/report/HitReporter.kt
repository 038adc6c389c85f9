package app.report

import java.util.concurrent.ConcurrentLinkedQueue
import timber.log.Timber

/** Sends watch hits; sends that could not go yet wait in pending until flush. */
object HitReporter {
    val pending = ConcurrentLinkedQueue<() -> Unit>()

    fun reportPageEnter(page: String) = Timber.d("page enter %s", page)

    fun flush() {
        while (true) (pending.poll() ?: return).invoke()
    }
}
