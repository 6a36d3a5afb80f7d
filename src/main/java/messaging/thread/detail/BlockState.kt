/*
 * Blocking states plus loading and empty cases; only SystemBlocked carries a reason, which may be
 * null.
 */
package messaging.thread.detail

sealed interface BlockState {

    object NotBlocked : BlockState

    object UserBlocked : BlockState

    data class SystemBlocked(
        val reason: String?
    ) : BlockState

    object Loading : BlockState

    object Empty : BlockState
}
