/*
 * Holds the views of the video player's controls, handed in already found, so callers reach them
 * as fields instead of looking them up. The gallery counter is itself a nested binding.
 */
package layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the video player's controls that PlayerControls drives.
 */
public final class PlayerControlsBinding implements ViewBinding {
    /**
     * getRoot returns this view, not controlsRoot.
     */
    public final View rootView;
    public final View controlsRoot;
    public final View counterButton;
    public final TextView currentTimeText;
    public final ImageView customActionLeftButton;
    public final ImageView customActionRightButton;
    public final ImageView fullscreenButton;
    /**
     * A nested binding, through which the counter's own root and its items counter text are
     * reached.
     */
    public final GalleryCounterBinding galleryCounter;
    public final View overlay;
    public final ImageView playPauseButton;
    public final ProgressBar progress;
    public final SeekBar seekBar;
    public final View settingsButton;
    public final TextView videoDurationText;

    /**
     * Each argument is stored as given with no checks, so a null view shows up only when a caller
     * uses that field.
     */
    public PlayerControlsBinding(View rootView, View controlsRoot, View counterButton, TextView currentTimeText,
            ImageView customActionLeftButton, ImageView customActionRightButton, ImageView fullscreenButton,
            GalleryCounterBinding galleryCounter, View overlay, ImageView playPauseButton, ProgressBar progress,
            SeekBar seekBar, View settingsButton, TextView videoDurationText) {
        this.rootView = rootView;
        this.controlsRoot = controlsRoot;
        this.counterButton = counterButton;
        this.currentTimeText = currentTimeText;
        this.customActionLeftButton = customActionLeftButton;
        this.customActionRightButton = customActionRightButton;
        this.fullscreenButton = fullscreenButton;
        this.galleryCounter = galleryCounter;
        this.overlay = overlay;
        this.playPauseButton = playPauseButton;
        this.progress = progress;
        this.seekBar = seekBar;
        this.settingsButton = settingsButton;
        this.videoDurationText = videoDurationText;
    }

    /**
     * The binding's root is the view it was built on.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
