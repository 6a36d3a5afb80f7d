/*
 * Runnable that sends a seek to the stored position to each listener in the owner's player state,
 * typing every listener as playback.listener.PlaybackListener.
 */
package playback

import playback.listener.PlaybackListener

class SeekNotifier(
    val owner: MediaPlayer,
    val position: Float
) : Runnable {

    override fun run() {
        val playerState = owner.playerState
        playerState.listeners.forEach { listener: PlaybackListener ->
            listener.onSeek(playerState.instance, position)
        }
    }
}
