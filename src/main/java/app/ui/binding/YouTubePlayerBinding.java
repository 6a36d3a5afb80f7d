/*
 * Holds a FrameLayout root and the YouTubePlayerView inside it. getRoot returns the frame, and the
 * player is exposed only through its public final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import androidx.viewbinding.ViewBinding;

public final class YouTubePlayerBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final YouTubePlayerView playerView;

    public YouTubePlayerBinding(FrameLayout frameLayout, YouTubePlayerView youTubePlayerView) {
        this.rootLayout = frameLayout;
        this.playerView = youTubePlayerView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

}
