/*
 * Visibility of the unblock, block and call menu actions; all are hidden by default.
 */
package messaging.thread.detail

data class MenuUiState(
    val unblockUserVisible: Boolean = false,
    val blockUserVisible: Boolean = false,
    val callUserVisible: Boolean = false,
)
