/*
 * Runnable that reports buffering at the stored position to each listener. It reads the owner's
 * player state only when it runs.
 */
package playback

class BufferNotifier(
    val owner: MediaPlayer,
    val position: Float
) : Runnable {

    override fun run() {
        val playerState = owner.playerState
        playerState.listeners.forEach {
            it.onBuffer(playerState.instance, position)
        }
    }
}
