/*
 * Pairs a YouTube player view with its FrameLayout root so the code showing a gallery video can
 * reach the player directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import androidx.viewbinding.ViewBinding;

public final class GalleryYoutubeVideoBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final YouTubePlayerView youtubePlayerView;

    /**
     * Stores both references as given; the player is not initialized or tied to a lifecycle here.
     */
    public GalleryYoutubeVideoBinding(FrameLayout rootView, YouTubePlayerView youtubePlayerView) {
        this.rootView = rootView;
        this.youtubePlayerView = youtubePlayerView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
