package player.control

/**
 * Holds no state, so one instance can serve wherever a listener is required; onReset does nothing.
 */
object NoOpPlaybackListener :
    PlaybackListener {
    override fun onReset() {
        // Not handled.
    }
}
