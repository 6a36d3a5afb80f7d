package it.mivenia.android.media.video

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import it.mivenia.android.media.gallery.GalleryActivity
import lu.lorbevan.android.R

class VideoGalleryActivity : GalleryActivity() {

    override val layoutId: Int
        @LayoutRes
        get() = R.layout.activity_ad_video_gallery

    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Mode values other than 1 and 2 leave the current system UI flags unchanged.
     */
    override fun onUiModeChanged(mode: Int) {
        when (mode) {
            // LAYOUT_STABLE is set in both modes so the content insets stay the same when the
            // status bar is shown or hidden.
            1 -> window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // Hides the status bar and lays the content out behind it.
            2 -> window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }
}
