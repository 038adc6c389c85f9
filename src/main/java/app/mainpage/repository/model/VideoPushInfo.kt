package app.mainpage.repository.model

/** The episode the player has started. */
data class VideoPushInfo(val djId: String, val djNumber: Int, val djName: String)
