/*
 * Shows one YouTube video with its own player controls in place of the IFrame ones. In
 * onViewCreated the fragment inflates a custom control layout into the player view, wraps it in a
 * YouTubePlayerReadyListener and initializes the player by hand. When the player is ready, that
 * listener builds the controller, registers it and a PlayerStateListener, cues the video from the
 * remembered position and then unregisters itself. PlayerStateListener records the playback state
 * and current second, which onSaveInstanceState stores and onViewCreated reads back, so a
 * recreated view resumes at the same point in the same play or pause state. Orientation changes
 * resize the player and show the counter text only in landscape.
 */
package media.youtube

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.ui.binding.GalleryYoutubeVideoBinding
import com.google.gson.internal.c_2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as PlaybackController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener as AbstractPlaybackListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import layouts.GalleryCounterBinding
import layouts.PlayerControlsBinding as YoutubePlayerControllerBinding
import logging.Log2
import lu.lorbevan.android.R
import media.youtube.PlayerControls as ImmoYoutubePlayerUiController

/**
 * Expects arguments with the video URL and the counter text under the companion keys; the video id
 * is parsed from the URL only when first used.
 */
class YoutubeVideoFragment : Fragment(R.layout.gallery_youtube_video) {

    /**
     * Holds the latest second reported by onCurrentSecond; it is the start point passed to
     * cueVideo and the value saved across recreation.
     */
    private var currentTimeMillis: Float = 0.0f
    /**
     * Latest state from onStateChange; on restore only PLAYING and PAUSED cause any action.
     */
    private var playerState: PlayerState = PlayerState.UNSTARTED
    /**
     * Null until the player is ready, so updatePlayerSize and onDestroyView skip it before then.
     */
    private var uiController: ImmoYoutubePlayerUiController? = null
    /**
     * Assigned in onViewCreated before initialize is called, so it is set before anything reads
     * it.
     */
    private lateinit var onYouTubePlayerReadyListener: YouTubePlayerReadyListener
    /**
     * Assigned only when setup finishes in the ready callback, so onPause and onDestroyView do
     * nothing with the player before that.
     */
    private var youTubePlayer: PlaybackController? = null

    /**
     * Found in onAttach and handed to the controller once the player is ready; cleared in
     * onDestroyView.
     */
    private var visibilityListener: ImmoYoutubePlayerUiController.ControlsListener? = null

    /**
     * Group 1 of the first match of the parser regex against the URL argument, computed once per
     * instance. A missing argument, an empty string or a URL with no match all give null.
     */
    private val videoId by lazy {
        arguments?.getString(SAVED_STATE_VIDEO_URL)?.run {
            if (isNotEmpty()) {
                YoutubeParserHolder.regex.value.find(this)
                    ?.groups
                    ?.get(1)
                    ?.value
            } else {
                null
            }
        }
    }
    /**
     * Shown on the counter only in landscape; null when the argument is absent.
     */
    private val counterText: String? by lazy {
        arguments?.getString(SAVED_STATE_COUNTER)
    }

    /**
     * The first lambda builds the binding from the fragment's root view, which must be a
     * FrameLayout holding youtube_player_view; a missing child throws with the resource name.
     */
    private val binding by c_2.f0(
        this,
        { fragment: Fragment ->
            val view = fragment.requireView()
            val youtubePlayerView =
                ViewBindings.findChildViewById<YouTubePlayerView>(view, R.id.youtube_player_view)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            view.resources.getResourceName(R.id.youtube_player_view)
                    )
            GalleryYoutubeVideoBinding(view as FrameLayout, youtubePlayerView)
        },
        { },
    )

    /**
     * A single instance for the fragment, so the object added to the player on ready is the same
     * one removed in onDestroyView.
     */
    private val playerStateListener = PlayerStateListener()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The activity is checked before the parent fragment, so if both implement
        // ControlsListener the activity gets the events; with neither, there is no outside
        // listener.
        visibilityListener = when {
            requireActivity() is ImmoYoutubePlayerUiController.ControlsListener ->
                requireActivity() as ImmoYoutubePlayerUiController.ControlsListener
            parentFragment is ImmoYoutubePlayerUiController.ControlsListener ->
                parentFragment as ImmoYoutubePlayerUiController.ControlsListener
            else -> null
        }
    }

    /**
     * Runs when the configuration changes while this fragment is kept; the player is resized for
     * the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updatePlayerSize(newConfig)
    }

    override fun onDestroyView() {
        visibilityListener = null
        // Drops any pending hide-controls callback so it cannot fire after the view is gone.
        uiController?.let { it.handler.removeCallbacks(it.hideControlsRunnable) }
        // Detaches the state listener so the player stops updating this fragment's position and
        // state.
        youTubePlayer?.removeListener(playerStateListener)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Stops playback when the fragment leaves the foreground; before the player is ready this
        // does nothing.
        youTubePlayer?.pause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log2.debug(TAG, currentTimeMillis.toString())
        // PlayerState is an enum, so putSerializable accepts it and the cast in onViewCreated gets
        // it back.
        outState.putFloat(SAVED_STATE_CURRENT_TIME_MILLIS, currentTimeMillis)
        outState.putSerializable(SAVED_STATE_STATUS, playerState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registering the player view as an observer lets it follow the view lifecycle, which ends
        // at onDestroyView.
        viewLifecycleOwner.lifecycle.addObserver(binding.youtubePlayerView)

        // With no saved state, the position and state kept by this instance are used. On first
        // creation they are 0 and UNSTARTED, so onReady then neither plays nor pauses.
        currentTimeMillis = savedInstanceState?.getFloat(SAVED_STATE_CURRENT_TIME_MILLIS, 0f)
            ?: currentTimeMillis
        // A missing key, or a value that is not a PlayerState, makes the cast give null and keeps
        // the current state.
        playerState =
            savedInstanceState?.getSerializable(SAVED_STATE_STATUS) as? PlayerState
                ?: playerState

        binding.youtubePlayerView.run {
            run {
                // Replace the default player UI with the custom controller layout; the lookups
                // below search the inflated layout, which becomes the binding root.
                val view = inflateCustomPlayerUi(R.layout.youtube_player_controller)
                // Each required control is looked up by id. A missing one throws an exception
                // naming the resource, so a layout mismatch fails here at once.
                val controlsRoot =
                    ViewBindings.findChildViewById<RelativeLayout>(view, R.id.controls_root)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.resources.getResourceName(R.id.controls_root)
                        )
                val customActionLeftButton =
                    ViewBindings.findChildViewById<ImageView>(view, R.id.custom_action_left_button)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.resources.getResourceName(R.id.custom_action_left_button)
                        )
                val customActionRightButton =
                    ViewBindings.findChildViewById<ImageView>(view, R.id.custom_action_right_button)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.resources.getResourceName(R.id.custom_action_right_button)
                        )
                // These lookups keep no result: they only require the view to be present.
                ViewBindings.findChildViewById<View>(view, R.id.drop_shadow_top)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            view.resources.getResourceName(R.id.drop_shadow_top)
                    )
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.extra_views_container)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            view.resources.getResourceName(R.id.extra_views_container)
                    )
                val fullscreenButton =
                    ViewBindings.findChildViewById<ImageView>(view, R.id.fullscreen_button)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.resources.getResourceName(R.id.fullscreen_button)
                        )
                val galleryCounterLayout =
                    ViewBindings.findChildViewById<View>(view, R.id.gallery_counter_layout)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.resources.getResourceName(R.id.gallery_counter_layout)
                        )
                // The counter layout must itself be a TextView, or the cast throws; the same view
                // serves as both the binding root and its text view.
                val galleryCounterBinding = (galleryCounterLayout as TextView).run {
                    GalleryCounterBinding(this, this)
                }
                ViewBindings.findChildViewById<TextView>(view, R.id.live_video_indicator)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            view.resources.getResourceName(R.id.live_video_indicator)
                    )
                val menuButton =
                    ViewBindings.findChildViewById<ImageView>(view, R.id.menu_button)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.resources.getResourceName(R.id.menu_button)
                        )
                val panel =
                    ViewBindings.findChildViewById<View>(view, R.id.panel)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.resources.getResourceName(R.id.panel)
                        )
                val playPauseButton =
                    ViewBindings.findChildViewById<ImageView>(view, R.id.play_pause_button)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.resources.getResourceName(R.id.play_pause_button)
                        )
                val progress =
                    ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.resources.getResourceName(R.id.progress)
                        )
                val seekBar =
                    ViewBindings.findChildViewById<SeekBar>(view, R.id.seek_bar)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.resources.getResourceName(R.id.seek_bar)
                        )
                val videoCurrentTime =
                    ViewBindings.findChildViewById<TextView>(view, R.id.video_current_time)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.resources.getResourceName(R.id.video_current_time)
                        )
                val videoDuration =
                    ViewBindings.findChildViewById<TextView>(view, R.id.video_duration)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.resources.getResourceName(R.id.video_duration)
                        )
                ViewBindings.findChildViewById<TextView>(view, R.id.video_title)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            view.resources.getResourceName(R.id.video_title)
                    )
                val youtubeButton =
                    ViewBindings.findChildViewById<ImageView>(view, R.id.youtube_button)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.resources.getResourceName(R.id.youtube_button)
                        )
                onYouTubePlayerReadyListener = YouTubePlayerReadyListener(
                    // The YouTube button opens the video in the YouTube app (counterButton) and the
                    // menu button is the settings button.
                    binding = YoutubePlayerControllerBinding(
                        view as FrameLayout,
                        controlsRoot,
                        youtubeButton,
                        videoCurrentTime,
                        customActionLeftButton,
                        customActionRightButton,
                        fullscreenButton,
                        galleryCounterBinding,
                        panel,
                        playPauseButton,
                        progress,
                        seekBar,
                        menuButton,
                        videoDuration,
                    ),
                )
            }

            val readyListener = onYouTubePlayerReadyListener
            // controls(0) turns off the IFrame player's own controls, leaving the custom UI as the
            // only controls.
            val optionsBuilder = IFramePlayerOptions.Builder()
            optionsBuilder.controls(0)
            val playerOptions = optionsBuilder.build()
            // The manual initialize below needs automatic initialization off; with it on, this
            // throws before any listener is registered.
            if (enableAutomaticInitialization) {
                throw IllegalStateException(
                    "YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false."
                )
            }
            // The second argument, true, lets the view handle network events itself.
            initialize(readyListener, true, playerOptions)
        }
    }

    /**
     * Portrait keeps full width with content height and hides the counter; landscape fills both
     * ways and shows counterText. A null configuration or any other orientation changes nothing.
     */
    private fun updatePlayerSize(configuration: Configuration?) {
        when (configuration?.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                val playerView: View = binding.youtubePlayerView
                val layoutParams = playerView.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                playerView.layoutParams = layoutParams
                // Before the controller exists, these counter updates are skipped; onReady calls
                // this method again once it is set.
                uiController?.updateCounter(null)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                val playerView: View = binding.youtubePlayerView
                val layoutParams = playerView.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                playerView.layoutParams = layoutParams
                uiController?.updateCounter(counterText)
            }
            else -> {
            }
        }
    }

    /**
     * Tracks the player's state and position for saving, and reapplies the saved state once the
     * player is ready.
     */
    inner class PlayerStateListener : AbstractPlaybackListener() {
        // Restores the saved playback state once the player is ready.
        override fun onReady(youTubePlayer: PlaybackController) {
            // For example, a view saved while paused at 42.5 s is cued at 42.5 and then paused.
            // UNSTARTED, ENDED and the other states leave the cued video as it is.
            when (playerState) {
                PlayerState.PLAYING -> youTubePlayer.play()
                PlayerState.PAUSED -> youTubePlayer.pause()
                else -> {
                }
            }
        }

        override fun onStateChange(youTubePlayer: PlaybackController, state: PlayerState) {
            playerState = state
        }

        override fun onCurrentSecond(youTubePlayer: PlaybackController, second: Float) {
            // Called repeatedly during playback; the latest value is what onSaveInstanceState
            // stores.
            currentTimeMillis = second
        }
    }

    /**
     * One-shot listener passed to initialize: it finishes setup, then removes itself.
     */
    inner class YouTubePlayerReadyListener(
        private val binding: YoutubePlayerControllerBinding,
    ) : AbstractPlaybackListener() {
        override fun onReady(youTubePlayer: PlaybackController) {
            // The controller gets the custom control binding, the player view and the ready
            // player.
            val uiController = ImmoYoutubePlayerUiController(
                binding,
                this@YoutubeVideoFragment.binding.youtubePlayerView,
                youTubePlayer,
            )

            // The fullscreen button is hidden, but the controller is still registered as a
            // fullscreen listener below.
            binding.fullscreenButton.visibility = View.GONE

            this@YoutubeVideoFragment.uiController = uiController
            this@YoutubeVideoFragment.binding.youtubePlayerView
                .addFullscreenListener(this@YoutubeVideoFragment.uiController!!)
            // With no listener found in onAttach, the controller's listener is left untouched.
            if (visibilityListener != null) this@YoutubeVideoFragment.uiController?.listener =
                visibilityListener
            // Both listeners are added before cueVideo, so any callbacks the cue triggers reach
            // them.
            youTubePlayer.addListener(this@YoutubeVideoFragment.uiController!!)
            youTubePlayer.addListener(playerStateListener)
            // Cues from currentTimeMillis, which is 0 on first creation and the saved second after
            // recreation. videoId must be non-null here or the assertion throws.
            youTubePlayer.cueVideo(videoId!!, currentTimeMillis)
            // Stored only at this point, so onPause and onDestroyView reach the player only after
            // setup.
            this@YoutubeVideoFragment.youTubePlayer = youTubePlayer
            // The state listener is added after the player is ready, so its onReady is run here.
            playerStateListener.onReady(youTubePlayer)
            // Applies the current orientation now that uiController exists, so the counter matches
            // it.
            updatePlayerSize(resources.configuration)

            // Removing itself stops this setup from running again on a later ready callback.
            youTubePlayer.removeListener(this)
        }
    }

    /**
     * The first two keys are read from arguments; the last two are saved-state keys.
     */
    companion object {
        private const val TAG = "YoutubeVideoFragment"

        const val SAVED_STATE_VIDEO_URL = "video_url"
        const val SAVED_STATE_COUNTER = "counter_text"
        const val SAVED_STATE_CURRENT_TIME_MILLIS = "current_time_millis"
        const val SAVED_STATE_STATUS = "player_status"
    }
}
