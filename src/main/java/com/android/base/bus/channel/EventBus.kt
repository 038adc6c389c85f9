package com.android.base.bus.channel

import kotlinx.coroutines.flow.MutableSharedFlow

/** The app's event bus: each event goes to the collectors of [events] under its key (by default its class name). */
val events = MutableSharedFlow<Pair<String, Any>>(extraBufferCapacity = 64)

fun sendEvent(event: Any, key: String = event.javaClass.name) {
    events.tryEmit(key to event)
}
