/*
 * Contract for a controllable player. YouTube player listeners can be registered on it, it handles
 * play, pause, seek and stop commands, and each source is given as a string with a start position.
 */
package playback

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener as PlaybackListener

interface PlaybackController {
    // Listener
    fun addListener(listener: PlaybackListener): Boolean
    fun removeListener(listener: PlaybackListener): Boolean
    // Play/Pause
    fun play()
    fun pause()
    fun setSource(source: String, startPosition: Float)
    fun seekTo(position: Float)
    fun stop()
    // Load
    fun load(source: String, startPosition: Float)
}
