package app.galvinex.model

/** What the next list result is for: replacing the list (Refresh), appending to it (LoadMore), or nothing asked (Idle). */
enum class IxviLioState { Idle, Refresh, LoadMore }
