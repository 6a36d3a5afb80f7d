/*
 * Shows a full-screen gallery that reads image URLs, thumbnails, a start position and an item type
 * from its Intent, then attaches the matching gallery fragment. Page changes from the fragment
 * update currentPosition. That value is saved across recreation and returned to the caller as the
 * activity result on finish. Zoom and orientation callbacks only clear, hide or show the toolbar
 * title.
 */
package it.mivenia.android.media.gallery

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import analytics.braze.ViewUtils
import com.google.android.material.appbar.MaterialToolbar
import app.media.UiUtils as ColorUtils
import app.gallery.GalleryInteractionListener
import ad.gallery.AdVideoGalleryFragment
import lu.lorbevan.android.R
import o9.AnalyticsTracker
import app.ui.binding.ActivityAdGalleryBinding
import app.main.ViewBindingActivity

open class GalleryActivity : ViewBindingActivity<ActivityAdGalleryBinding>(),
    GalleryInteractionListener,
    GalleryFragment.PageChangeListener, GalleryFragment.OnOrientationChangeListener {

    private var currentPosition = 0

    init {
        // Screen name used for logging, falls back to "Gallery"
        AnalyticsTracker.register {
            intent?.getStringExtra("log_view_name") ?: "Gallery"
        }
    }

    /**
     * Zooming in clears the title so it does not cover the picture.
     */
    override fun onScaleChanged(scaled: Boolean) = onGalleryEvent(if (scaled) GalleryUiEvent.ClearTitle else GalleryUiEvent.None)

    /**
     * ClearTitle passes an explicit null CharSequence so that the text overload of setTitle is
     * chosen, not the resource-id one. None and any other event do nothing.
     */
    fun onGalleryEvent(event: GalleryUiEvent) {
        when (event) {
            GalleryUiEvent.None -> Unit
            GalleryUiEvent.ClearTitle -> supportActionBar?.setTitle(null as CharSequence?)
            else -> Unit
        }
    }

    open fun getLayoutId(): Int = R.layout.activity_ad_gallery

    override fun initViews(savedInstanceState: Bundle?) {
        val items = intent.getStringArrayListExtra("items") ?: ArrayList()
        val thumbs = intent.getStringArrayListExtra("thumbs") ?: ArrayList()
        // Saved state wins over the Intent, so after recreation the gallery reopens on the last
        // viewed page rather than the original start.
        currentPosition = if (savedInstanceState != null) {
            savedInstanceState.getInt("photo_start_position", 0)
        } else {
            intent.getIntExtra("photo_start_position", 0)
        }
        val itemType = intent.getIntExtra("item_type", 0)
        window.statusBarColor = ColorUtils.getColor(this, R.color.black)
        intent.getStringExtra("title")?.let { title ->
            supportActionBar?.setTitle(title)
        }
        // Types 0 and 200 both open GalleryFragment. Type 100 opens the video gallery, with its
        // arguments under that fragment's own keys. Any other type adds no fragment and leaves the
        // container empty.
        val fragment: Fragment? = when (itemType) {
            0 -> GalleryFragment.newInstance(currentPosition, items, thumbs)
            100 -> AdVideoGalleryFragment().apply {
                arguments = bundleOf(
                    "items_args" to items,
                    "thumbs_args" to thumbs,
                    "start_position_args" to currentPosition,
                    "item_type_args" to 100,
                    "show_toolbar" to true
                )
            }
            200 -> GalleryFragment.newInstance(currentPosition, items, thumbs)
            else -> null
        }
        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, "GalleryFragment")
                .commit()
        }
    }

    override fun initListeners(savedInstanceState: Bundle?) = initToolbar(savedInstanceState)

    fun initToolbar(savedInstanceState: Bundle?) {
        setSupportActionBar(binding.galleryToolbar)
        val toolbar = binding.galleryToolbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_cross)
        toolbar.setNavigationIconTint(ViewUtils.getNavigationIconColor(this))
        // Closing with the cross goes through finish, so the current position is still returned to
        // the caller.
        toolbar.setNavigationOnClickListener { finish() }
        supportActionBar?.setDisplayShowTitleEnabled(true)
    }

    override fun onPageChanged(page: Int, position: Int) {
        // Only position is kept; the page argument is not used.
        currentPosition = position
    }

    override fun finish() {
        // Hands the last viewed position back to the caller
        val resultIntent = Intent()
        // This is the same key used for saved state and for the start extra, so a caller can pass
        // the result back in as the next start position.
        resultIntent.putExtra("photo_start_position", currentPosition)
        setResult(RESULT_OK, resultIntent)
        super.finish()
    }

    /**
     * Builds the binding by hand, checking the container first and then the toolbar. missingId
     * records whichever lookup failed, so the exception names that view.
     */
    override fun inflateBinding(inflater: LayoutInflater): ActivityAdGalleryBinding {
        val view = inflater.inflate(R.layout.activity_ad_gallery, null, false)
        var missingId = R.id.fragment_container
        if (ViewUtils.findChildViewById(R.id.fragment_container, view) as FrameLayout? != null) {
            missingId = R.id.gallery_toolbar
            val toolbar = ViewUtils.findChildViewById(R.id.gallery_toolbar, view) as MaterialToolbar?
            if (toolbar != null) {
                return ActivityAdGalleryBinding(view as FrameLayout, toolbar)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // initViews reads this back when the activity is recreated.
        outState.putInt("photo_start_position", currentPosition)
    }

    override fun onOrientationChanged(gestureType: GestureType) {
        // Horizontal gestures count as landscape and hide the title; any other gesture type shows
        // it again.
        val isLandscape = gestureType == GestureType.Horizontal
        supportActionBar?.setDisplayShowTitleEnabled(!isLandscape)
    }

    companion object {
        const val DEFAULT_START_POSITION = 0
    }
}
