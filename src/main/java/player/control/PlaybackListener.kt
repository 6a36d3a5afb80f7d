package player.control

/**
 * Told when the user has finished with the app rating dialog.
 */
interface PlaybackListener {
    fun onRatingFinished()
}
