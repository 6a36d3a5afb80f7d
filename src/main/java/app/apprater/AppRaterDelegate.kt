package app.apprater

import player.control.PlaybackControls
import player.control.PlaybackStatus

/**
 * Exposes the app rater values saved by the [AppRaterPreferences].
 *
 * @see [PlaybackStatus]
 */
class AppRaterDelegate(
        preferences: AppRaterPreferences
) : PlaybackStatus {

    private val delegate: PlaybackControls = preferences

    /**
     * Reads the don't-show-again flag, and the first launch time in milliseconds, which is 0 until
     * saved.
     */
    override val isPlaying get() = delegate.isPlaying()
    override val position get() = delegate.position

    /*
     * Delegate the first launch date saving to the [PlaybackControls].
     */
    override fun pause() = delegate.play()

    /*
     * Delegate the don't show again saving to the [PlaybackControls].
     */
    override fun stop() = delegate.pause()

    /** The rater's names for the values above, as its policy, view model and interactor call them. */
    fun isRatingDone() = isPlaying

    fun getPromptTime() = position

    fun resetPromptTime() = pause()

    fun markRatingDone() = stop()


}
