/*
 * Drives a custom control overlay on top of a YouTube player view. Player callbacks set the
 * play/pause icon, the seek bar range, the buffered and current position, and whether the controls
 * are enabled, while taps on the overlay fade the controls in or out. The class serves as player,
 * fullscreen, click and seek bar listener, but init registers only the click and seek bar roles. A
 * seek flows from the seek bar's touch callbacks into seekTo, and then holds back onCurrentSecond
 * until the player catches up. Fades run through FadeAnimatorListener, which switches layout
 * visibility and reports show and hide phases to the optional listener.
 */
package media.youtube

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import app.ui.clicks.ClickRouter
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import androidx.core.content.ContextCompat
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener as FullscreenCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener as PlaybackListener
import app.format.formatDuration
import layouts.PlayerControlsBinding
import lu.lorbevan.android.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as PlaybackController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState

class PlayerControls(
    val binding: PlayerControlsBinding,
    private val playerView: YouTubePlayerView,
    private val youTubePlayer: PlaybackController
): PlaybackListener,
    FullscreenCallback,
    View.OnClickListener,
    OnSeekBarChangeListener {
    /**
     * Optional observer told when a fade in or out starts and ends; when null, fades run without
     * notifying anyone.
     */
    var listener: ControlsListener? = null
    /**
     * True only after a PLAYING, PAUSED or VIDEO_CUED state; while false, setControlsVisible
     * returns at once, so the controls can neither fade nor auto-hide.
     */
    private var controlsEnabled = false
    /**
     * True for the length of a seek bar drag, so time updates from the player don't move the thumb
     * under the user's finger.
     */
    private var isSeeking = false
    /**
     * Whether the last fade aimed at a nonzero alpha; an overlay tap fades to the opposite state.
     */
    private var controlsVisible = true
    var isPlaying = false
    /**
     * Second the user released the thumb on while playing, or -1 when no seek is pending; every
     * state change resets it to -1.
     */
    private var pendingSeekSecond: Int = -1
    val handler = Handler(Looper.getMainLooper())
    /**
     * Fades the controls out; it is posted with a 3000 ms delay while playing and removed when
     * playback pauses or the controls are shown while not playing.
     */
    val hideControlsRunnable: Runnable = Runnable { setControlsVisible(0f) }

    init {
        binding.seekBar.setOnSeekBarChangeListener(this)
        binding.overlay.setOnClickListener(this)
        binding.playPauseButton.setOnClickListener(this)
        binding.settingsButton.setOnClickListener(this) // stub
        binding.fullscreenButton.setOnClickListener(this)
    }

    override fun onReady(youTubePlayer: PlaybackController) {}

    override fun onStateChange(youTubePlayer: PlaybackController, state: PlayerState) {
        // A new player state ends any wait for a seek target.
        pendingSeekSecond = -1
        when (state) {
            PlayerState.UNSTARTED -> {
                // Before a video starts, the seek bar is emptied and the duration text cleared, so
                // no earlier video's range stays visible.
                binding.seekBar.progress = 0
                binding.seekBar.max = 0
                binding.videoDurationText.post { binding.videoDurationText.text = "" }
            }
            PlayerState.ENDED -> {
                isPlaying = false
            }
            PlayerState.PLAYING -> {
                isPlaying = true
            }
            PlayerState.PAUSED -> {
                isPlaying = false
            }
            PlayerState.BUFFERING -> {}
            PlayerState.VIDEO_CUED -> {}
            PlayerState.UNKNOWN -> {}
        }
        binding.playPauseButton.setImageResource(if (!isPlaying) R.drawable.ayp_ic_pause_36dp else R.drawable.ayp_ic_play_36dp)

        // Playable states enable the controls and hide the spinner; only PLAYING schedules
        // auto-hide after 3 seconds, while PAUSED and VIDEO_CUED cancel any pending hide.
        if (state == PlayerState.PLAYING || state == PlayerState.PAUSED || state == PlayerState.VIDEO_CUED) {
            binding.overlay.setBackgroundColor(
                ContextCompat.getColor(playerView.context, android.R.color.transparent)
            )
            binding.progress.visibility = View.GONE
            binding.playPauseButton.visibility = View.VISIBLE
            controlsEnabled = true
            binding.playPauseButton.setImageResource(
                if (state == PlayerState.PLAYING) R.drawable.ayp_ic_pause_36dp else R.drawable.ayp_ic_play_36dp
            )
            if (state == PlayerState.PLAYING) handler.postDelayed(hideControlsRunnable, 3000) else handler.removeCallbacks(
                hideControlsRunnable
            )
        } else {
            binding.playPauseButton.setImageResource(R.drawable.ayp_ic_play_36dp)
            // This runs before BUFFERING sets controlsEnabled to false, so the controls are made
            // fully visible first and then locked in that state.
            setControlsVisible(1f)
            if (state == PlayerState.BUFFERING) {
                binding.overlay.setBackgroundColor(
                    ContextCompat.getColor(playerView.context, android.R.color.transparent)
                )
                binding.playPauseButton.visibility = View.INVISIBLE
                binding.customActionLeftButton.visibility = View.GONE
                binding.customActionRightButton.visibility = View.GONE
                controlsEnabled = false
            }
            if (state == PlayerState.UNSTARTED) {
                controlsEnabled = false

                binding.progress.visibility = View.GONE
                binding.playPauseButton.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("PrivateResource")
    override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
        binding.fullscreenButton.setImageResource(
            R.drawable.ayp_ic_fullscreen_exit_24dp
        )
    }

    override fun onVideoDuration(youTubePlayer: PlaybackController, duration: Float) {
        binding.videoDurationText.text = formatDuration(duration)
        // The range is in whole seconds: a duration of 215.7 gives a max of 215, matching the
        // seconds written to progress in onCurrentSecond.
        binding.seekBar.max = duration.toInt()
    }

    override fun onPlaybackQualityChange(
        youTubePlayer: PlaybackController,
        playbackQuality: PlaybackQuality
    ) {}

    @SuppressLint("PrivateResource")
    override fun onExitFullscreen() {
        binding.fullscreenButton.setImageResource(
            R.drawable.ayp_ic_fullscreen_24dp
        )
    }

    override fun onVideoLoadedFraction(youTubePlayer: PlaybackController, loadedFraction: Float) {
        // Buffered fraction scaled to the seek bar range, e.g. 0.5 of a max of 200 gives a
        // secondary progress of 100.
        binding.seekBar.secondaryProgress = (loadedFraction * binding.seekBar.max).toInt()
    }

    override fun onApiChange(youTubePlayer: PlaybackController) {}

    override fun onPlaybackRateChange(
        youTubePlayer: PlaybackController,
        playbackRate: PlaybackRate
    ) {}

    override fun onError(
        youTubePlayer: PlaybackController,
        error: PlayerError
    ) {}

    override fun onVideoId(youTubePlayer: PlaybackController, videoId: String) {
        // Each new video id replaces the counter button's click handler with one carrying that id.
        binding.counterButton.setOnClickListener(
            ClickRouter(
                9,
                videoId,
                this
            )
        )
    }

    override fun onCurrentSecond(youTubePlayer: PlaybackController, second: Float) {
        if (isSeeking) return
        // After a seek, ignore updates until the player reaches the requested position
        if (pendingSeekSecond > 0 && formatDuration(pendingSeekSecond.toFloat()) != formatDuration(
                second
            )
        ) return
        // The target was reached or no seek was pending; since the check needs pendingSeekSecond >
        // 0, a seek to second 0 is never held back.
        pendingSeekSecond = -1
        binding.seekBar.progress = second.toInt()
    }

    fun setControlsVisible(alpha: Float) {
        if (!controlsEnabled) return
        controlsVisible = alpha != 0f
        // Showing while playing re-arms the 3 second auto-hide; hiding, or showing while not
        // playing, cancels it.
        if (alpha == 1f && isPlaying)
            handler.postDelayed(hideControlsRunnable, 3000)
        else
            handler.removeCallbacks(hideControlsRunnable)
        // A 300 ms fade, with a fresh listener that carries this target alpha so it can tell a
        // show from a hide.
        binding.controlsRoot.animate().alpha(alpha).setDuration(300)
            .setListener(FadeAnimatorListener(alpha, this))
            .start()
    }

    fun updateCounter(text: String?) {
        // Null or empty text removes the counter from layout; other text is shown.
        if (text.isNullOrEmpty()) binding.galleryCounter.galleryItemsCounter.visibility =
            View.GONE else {
            binding.galleryCounter.galleryItemsCounter.visibility = View.VISIBLE
            binding.galleryCounter.galleryItemsCounter.text = text
        }
    }

    override fun onClick(view: View) {
        // Views are matched by identity against the binding's views.
        when (view) {
            binding.overlay -> {
                setControlsVisible(if (controlsVisible) 0f else 1f)
            }

            binding.playPauseButton -> {
                if (isPlaying) youTubePlayer.pause() else youTubePlayer.play()
            }

            binding.fullscreenButton -> {
                youTubePlayer.toggleFullscreen()
            }

            binding.settingsButton -> {

            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Fires for user drags and for progress set in onCurrentSecond alike, so the time text
        // always follows the thumb.
        binding.currentTimeText.text = formatDuration(progress.toFloat())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        isSeeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // While paused, no wait is set up; progress updates are then taken as they come.
        if (isPlaying) pendingSeekSecond = seekBar.progress
        youTubePlayer.seekTo(seekBar.progress.toFloat())
        // Cleared only after seekTo, so updates arriving mid-drag are still ignored.
        isSeeking = false
    }

    interface ControlsListener {
        fun onShowStart()
        fun onShowEnd()
        fun onHideStart()
        fun onHideEnd()
    }

    /**
     * Visibility follows the fade: controlsRoot becomes VISIBLE when a show starts and GONE when a
     * hide ends, so hidden controls take no layout space or touches.
     */
    class FadeAnimatorListener(
        private val alpha: Float,
        private val controls: PlayerControls
    ) : AnimatorListener {

        override fun onAnimationStart(animator: Animator) {
            if (alpha == 1f) {
                controls.listener?.onShowStart()
                controls.binding.controlsRoot.visibility = View.VISIBLE
            } else {
                controls.listener?.onHideStart()
            }
        }

        override fun onAnimationEnd(animator: Animator) {
            if (alpha == 0f) {
                controls.listener?.onHideEnd()
                controls.binding.controlsRoot.visibility = View.GONE
            } else {
                controls.listener?.onShowEnd()
            }
        }

        /**
         * A cancelled fade triggers no listener calls and no visibility change here.
         */
        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }
}
