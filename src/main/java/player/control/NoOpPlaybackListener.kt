package player.control

/**
 * Holds no state, so one instance can serve wherever a listener is required; onRatingFinished does nothing.
 */
object NoOpPlaybackListener :
    PlaybackListener {
    override fun onRatingFinished() {
        // Not handled.
    }
}
