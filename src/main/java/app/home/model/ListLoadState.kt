package app.home.model

/** What the next list result is for: replacing the list (Refresh), appending to it (LoadMore), or nothing asked (Idle). */
enum class ListLoadState { Idle, Refresh, LoadMore }
