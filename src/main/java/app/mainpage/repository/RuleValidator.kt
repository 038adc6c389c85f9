package app.mainpage.repository

/** Drama ids come as text: valid when they read as a number. */
object RuleValidator {
    fun isValid(id: String) = id.toLongOrNull() != null

    fun toId(id: String) = id.toLongOrNull() ?: 0L
}
