package player.control

/** Told when playback state is reset. */
interface PlaybackListener {
    fun onReset()
}
