/*
 * Builds query maps in insertion order, skipping null values and storing the rest as their
 * toString text; create() returns a fresh, empty builder for each request.
 */
package app.network.params

class QueryParams {
    private val params = LinkedHashMap<String, String>()

    fun create() = QueryParams()

    fun put(key: String, value: Any?) {
        if (value != null) params[key] = value.toString()
    }

    fun toMap(): Map<String, String> = params

    companion object {
        val instance = QueryParams()
    }
}
