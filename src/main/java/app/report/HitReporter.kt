package app.report

import java.util.concurrent.ConcurrentLinkedQueue
import timber.log.Timber

/** Sends watch hits; sends that could not go yet wait in pending until flush. */
object HitReporter {
    val pending = ConcurrentLinkedQueue<() -> Unit>()

    /** A watched episode's hit goes out with the next flush. */
    fun report(djName: String, djNumber: String, djId: String) {
        pending.add { Timber.d("dj hit %s %s %s", djName, djNumber, djId) }
    }

    fun reportPageEnter(page: String) = Timber.d("page enter %s", page)

    fun flush() {
        while (true) (pending.poll() ?: return).invoke()
    }
}
