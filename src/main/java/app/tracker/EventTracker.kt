/*
 * Posts and observes named events on the shared bus. A post without a value sends the key itself
 * as payload, and observe starts a separate collector for each key.
 */
package app.tracker

import androidx.lifecycle.LifecycleOwner
import com.android.base.bus.channel.receiveEvent
import com.android.base.bus.channel.sendEvent

/** Named app events over the event bus. */
object EventTracker {
    fun post(key: String, value: Any = key) = sendEvent(value, key)

    fun observe(owner: LifecycleOwner, keys: Array<String>, block: (String, Any) -> Unit) =
        keys.forEach { key -> owner.receiveEvent<Any>(key) { block(key, it) } }
}
