/*
 * Holds typed references to a video player's control views, plus controlsRoot and the FrameLayout
 * root. These include playback buttons, a seek bar, a progress bar, time texts, a counter and a
 * panel. Each is stored as passed in, with no lookups or checks, and getRoot returns the
 * FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class YoutubePlayerControllerBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final RelativeLayout controlsRoot;
    public final ImageView customActionLeftButton;
    public final ImageView customActionRightButton;
    public final ImageView fullscreenButton;
    /**
     * galleryCounterLayout is declared as a TextView, so it takes text directly rather than
     * holding child views.
     */
    public final TextView galleryCounterLayout;
    public final ImageView menuButton;
    /**
     * panel is a plain View, the only field besides the root without a widget type.
     */
    public final View panel;
    public final ImageView playPauseButton;
    public final ProgressBar progress;
    public final SeekBar seekBar;
    public final TextView videoCurrentTime;
    public final TextView videoDuration;
    public final ImageView youtubeButton;

    /**
     * Fourteen arguments in field order, six of them ImageView and three TextView, so swapped
     * arguments are accepted. Passing videoDuration in videoCurrentTime's place, for instance,
     * would show the duration where the current time belongs.
     */
    public YoutubePlayerControllerBinding(FrameLayout rootView, RelativeLayout controlsRoot, ImageView customActionLeftButton, ImageView customActionRightButton, ImageView fullscreenButton, TextView galleryCounterLayout, ImageView menuButton, View panel, ImageView playPauseButton, ProgressBar progress, SeekBar seekBar, TextView videoCurrentTime, TextView videoDuration, ImageView youtubeButton) {
        this.rootView = rootView;
        this.controlsRoot = controlsRoot;
        this.customActionLeftButton = customActionLeftButton;
        this.customActionRightButton = customActionRightButton;
        this.fullscreenButton = fullscreenButton;
        this.galleryCounterLayout = galleryCounterLayout;
        this.menuButton = menuButton;
        this.panel = panel;
        this.playPauseButton = playPauseButton;
        this.progress = progress;
        this.seekBar = seekBar;
        this.videoCurrentTime = videoCurrentTime;
        this.videoDuration = videoDuration;
        this.youtubeButton = youtubeButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
