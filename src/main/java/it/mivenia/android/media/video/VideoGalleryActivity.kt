/*
 * Video version of the gallery screen: it supplies its own layout and adds an up arrow to the
 * action bar after the base views are set up. When the base class reports an orientation gesture,
 * it switches the window's system UI flags, keeping the layout stable so content does not jump as
 * the status bar toggles.
 */
package it.mivenia.android.media.video

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import it.mivenia.android.media.gallery.GalleryActivity
import it.mivenia.android.media.gallery.GestureType
import lu.lorbevan.android.R

class VideoGalleryActivity : GalleryActivity() {

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.activity_ad_video_gallery

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Portrait shows the status bar, landscape plays full screen.
     */
    override fun onOrientationChanged(gestureType: GestureType) {
        super.onOrientationChanged(gestureType)
        when (gestureType) {
            // Assigning replaces the whole flag value, so this drops the fullscreen flags set for
            // landscape and the status bar comes back.
            GestureType.Vertical -> window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // Hides the status bar and lays the content out behind it.
            GestureType.Horizontal -> window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }
}
