/*
 * The states a paged load reports, including a failure's message.
 */
package app.common.paging

sealed class LoadState {
    object Loading : LoadState()
    object Success : LoadState()
    object NoMore : LoadState()
    class Error(val message: String) : LoadState()
}
