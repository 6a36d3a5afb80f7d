/*
 * Runnable that reports progress at the stored position to each listener. It reads the owner's
 * player state only when it runs.
 */
package playback

class ProgressNotifier(
    val owner: MediaPlayer,
    val position: Float
) : Runnable {

    override fun run() {
        val playerState = owner.playerState
        playerState.listeners.forEach {
            it.onProgress(playerState.instance, position)
        }
    }
}
