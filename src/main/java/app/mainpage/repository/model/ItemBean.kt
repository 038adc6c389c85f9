package app.mainpage.repository.model

/** One category's recommended drama ids, as the game message lists them. */
data class ItemBean(val category: String = "", val ids: List<String> = emptyList())
