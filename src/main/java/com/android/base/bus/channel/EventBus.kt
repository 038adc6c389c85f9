package com.android.base.bus.channel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** The app's event bus: each event goes to the collectors of [events] under its key (by default its class name); a tag is an event keyed by itself. */
val events = MutableSharedFlow<Pair<String, Any>>(extraBufferCapacity = 64)

fun sendEvent(event: Any, key: String = event.javaClass.name) {
    events.tryEmit(key to event)
}

fun sendTag(tag: String) = sendEvent(tag, tag)

/** Calls [block] with each event sent under [key] while this owner lives. */
inline fun <reified T : Any> LifecycleOwner.receiveEvent(key: String = T::class.java.name, crossinline block: (T) -> Unit) =
    lifecycleScope.launch { events.collect { (k, event) -> if (k == key && event is T) block(event) } }

fun LifecycleOwner.receiveTag(tag: String, block: () -> Unit) = receiveEvent<Any>(tag) { block() }
