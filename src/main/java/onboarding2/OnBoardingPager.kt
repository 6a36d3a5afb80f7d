/*
 * Drives an on-boarding header made of a horizontally scrolling background strip and two image
 * views that swap a per-page picture. bindViews inflates the header stub and finds the views.
 * setupLayout then reads the resource arrays and derives the container and flag sizes from the
 * screen width. It also fills the background strip, computes each page's picture x position and
 * passes every country and language drawable to the request calls. showPage then scrolls to a page
 * and swaps the picture. Views and arrays are lateinit, so the calls must run in that order.
 * onPageShown fires when a page has a drawable, and onDone fires after each picture request
 * completes or fails.
 */
package onboarding2

import android.animation.ObjectAnimator
import android.content.res.Resources
import android.graphics.Point
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.consent.UserConsentType
import app.core2.CountryHelper
import app.ui.ext.ActivityScaleFactorLambda
import app.ui.resources.isRtl
import app.ui.resources.withTypedArray
import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import it.mivenia.android.widget.NonSwipeableHorizontalScrollView
import lu.lorbevan.android.R

class OnBoardingPager(
        private val activity: OnBoardingActivity,
        private val pageCount: Int,
        private val onDone: () -> Unit,
        private val onPageShown: () -> Unit,
) : OnBoardingView {

    private lateinit var horizontalScrollView: NonSwipeableHorizontalScrollView
    private lateinit var background: LinearLayout

    private lateinit var immoIn: ImageView
    private lateinit var immoOut: ImageView
    /**
     * This is the scroll distance between consecutive pages. pageSpacing * (pageCount - 1) is at
     * most containerWidth - screenWidth, so the last page stops near the strip's right end.
     */
    private var pageSpacing = 0

    private var containerWidth = 0
    private var containerHeight = 0
    private var flagWidth = 0
    private var flagHeight = 0
    private var screenWidth = 0

    private lateinit var backgroundDrawableResIds: IntArray
    private lateinit var immoDrawableResIds: IntArray

    private val layoutId by lazy(LayoutIdProvider)
    private val tabletScale by lazy(ActivityScaleFactorLambda(activity))
    private val countryDrawableIds = HashMap<String, Int>()
    private val languageDrawableIds = HashMap<String, Int>()
    /**
     * Holds each page's picture x in screen coordinates for left-to-right layouts. setupLayout
     * fills it and animateImages reads it.
     */
    private val imageXPositions = FloatArray(pageCount)

    /**
     * Read once at construction. It decides both the background order and the mirroring of picture
     * positions.
     */
    private val isRtl = activity.resources.run {
        isRtl
    }

    override fun bindViews() {
        activity.findViewById<ViewStub>(R.id.frame_on_boarding).run {
            setLayoutResource(R.layout.on_boarding_dynamic_header)
            inflate()
        }

        horizontalScrollView = activity.findViewById(R.id.hsv)
        background = activity.findViewById(R.id.linear_layout_on_boarding)
        immoIn = activity.findViewById(R.id.img_immo_in)
        immoOut = activity.findViewById(R.id.img_immo_out)
    }

    override fun setupLayout() {
        // a missing flag counts as not being a tablet in landscape
        val isTabletLand = try {
            activity.resources.getBoolean(R.bool.is_tablet_land)
        } catch (e: Resources.NotFoundException) {
            false
        }
        // The value is 0.3f on tablets in landscape and the activity scale factor otherwise. It
        // multiplies the container height below.
        val numberOfImages = when (isTabletLand) {
            true -> 0.3f
            false -> tabletScale
        }

        val countries = CountryHelper.supportedCountries
        val languagesArray = activity.resources.getStringArray(R.array.available_languages_codes)

        // detects available countries and languages drawables
        countries.toSet().forEach {
            // Map keys are lowercased, but showPage looks keys up unchanged, so a mixed-case key
            // finds nothing and no picture appears. getDrawableId throws if any supported country
            // or language has no matching drawable.
            countryDrawableIds[it.lowercase()] = getDrawableId(activity, "immo_country_${it.lowercase()}")
        }

        languagesArray.forEach {
            languageDrawableIds[it.lowercase()] = getDrawableId(activity, "immo_language_${it.lowercase()}")
        }

        // backgrounds
        activity.resources.withTypedArray(R.array.on_boarding_background) {
            backgroundDrawableResIds = IntArray(length()).apply {
                for (index in indices) {
                    this[index] = this@withTypedArray.getResourceId(index, 0)
                }
            }

            // mirrors the background order for right-to-left layouts
            if (isRtl) {
                // With 5 entries the loop swaps 0 with 4 and 1 with 3 and leaves 2 in place. With
                // 0 or 1 entries the range 0..-1 is empty.
                var reverseIndex = backgroundDrawableResIds.size - 1
                for (index in 0..backgroundDrawableResIds.size / 2 - 1) {
                    val resId = backgroundDrawableResIds[index]
                    backgroundDrawableResIds[index] = backgroundDrawableResIds[reverseIndex]
                    backgroundDrawableResIds[reverseIndex] = resId
                    reverseIndex--
                }
            }
        }

        // immo drawables
        activity.resources.withTypedArray(R.array.on_boarding_immo_man) {
            immoDrawableResIds = IntArray(length()).apply {
                for (index in indices) {
                    this[index] = this@withTypedArray.getResourceId(index, 0)
                }
            }
        }

        // inits dimensions
        activity@ this.activity.windowManager.defaultDisplay.apply {
            // This pixel width is the base for every size computed below.
            val size = Point()
            getSize(size)
            screenWidth = size.x
        }

        val drawable = ResourcesCompat.getDrawable(activity.resources, R.drawable.immo_country_it, null)
        val drawableWidth = drawable?.intrinsicWidth?.toFloat()
        val drawableHeight = drawable?.intrinsicHeight?.toFloat()
        // The aspect ratio of immo_country_it sets every flag's width. Without that drawable the
        // ratio is 0, and flagWidth becomes 0.
        val immoRatio = if (drawableWidth != null && drawableHeight != null) drawableWidth / drawableHeight else 0F
        // The sizes cascade: screen width gives the container height, which gives both the
        // container width and the flag height. Flag height times the ratio then gives the flag
        // width.
        containerHeight = ((screenWidth / SCALE_SCREEN_WIDTH_HEIGHT) * numberOfImages).toInt()
        containerWidth = (containerHeight * SCALE_CONTAINER_RATIO).toInt()
        flagHeight = (containerHeight * SCALE_SCALE_FLAG_CONTAINER).toInt()
        flagWidth = (flagHeight * immoRatio).toInt()
        // This is integer division by pageCount - 1, so pageCount must be at least 2. Example:
        // containerWidth 3000, screenWidth 1080 and pageCount 5 give (3000 - 1080) / 4 = 480, and
        // page 4 scrolls to 1920, the strip's right end.
        pageSpacing = (containerWidth - screenWidth) / (pageCount - 1)

        // prepare background
        if (background.childCount > 0) {
            background.removeAllViews()
        }

        backgroundDrawableResIds.forEach { resId ->
            val imageView = ImageView(activity).apply {
                // Each slot gets an equal share of the container width; for example, 3000 across 3
                // backgrounds gives 1000 each.
                layoutParams = LinearLayout.LayoutParams(containerWidth / backgroundDrawableResIds.size, containerHeight)
            }

            // only backgrounds with a drawable are added
            if (resId != 0) {
                val imageLoader = o6.a_2.a(imageView.context)
                val requestBuilder = z6.h_2.a_2(imageView.context)
                requestBuilder.c = resId
                requestBuilder.e(imageView)
                requestBuilder.d(containerWidth / backgroundDrawableResIds.size, containerHeight)
                imageLoader.c(requestBuilder.a())
                background.addView(imageView)
            }
        }

        // move
        activity.resources.withTypedArray(R.array.on_boarding_distance_in_percentage_from_right) {
            for (index in 0 until pageCount) {
                // The formula is containerWidth - flagWidth - percent of containerWidth -
                // pageSpacing * index. The percentage sets how far the flag's right side sits from
                // the strip's right end. Subtracting the page's scroll offset turns strip
                // coordinates into screen coordinates. Example: 3000 - 200 - 300 (10 percent) -
                // 480 * 2 = 1540 for page 2.
                imageXPositions[index] = (containerWidth.toFloat() - flagWidth.toFloat() - (getFloat(index, 0f) * containerWidth.toFloat()) / 100).toFloat() - (pageSpacing * index).toFloat()
            }
        }

        // detects countries and languages to prepare the drawables
        countryDrawableIds.values.forEach {
            // These calls use the same flag size that animateImages asks for later.
            val requestBuilder = z6.h_2.a_2(activity)
            requestBuilder.c = it
            requestBuilder.d(flagWidth, flagHeight)
            val request = requestBuilder.a()
            o6.a_2.a(activity).c(request)
        }

        languageDrawableIds.values.forEach {
            val requestBuilder = z6.h_2.a_2(activity)
            requestBuilder.c = it
            requestBuilder.d(flagWidth, flagHeight)
            val request = requestBuilder.a()
            o6.a_2.a(activity).c(request)
        }
    }

    override fun showPage(position: Int, page: UserConsentType, countryKey: String, languageKey: String) {
        // scroll
        horizontalScrollView.run {
            // Animates the scrollX property to pageSpacing * position over 350 ms, so page 3 with
            // a spacing of 480 lands at 1440.
            ObjectAnimator.ofInt(this, "scrollX", pageSpacing * position).apply {
                duration = 350L
                start()
            }
        }

        // pre-loads drawable for the next image
        immoDrawableResIds.run {
            // This runs only when a next page exists and its entry is non-zero, so the last
            // position, size - 1, skips it.
            if (position < size - 1 && (immoDrawableResIds[position + 1] != 0)) {
                val requestBuilder = z6.h_2.a_2(activity)
                requestBuilder.c = immoDrawableResIds[position + 1]
                requestBuilder.d(flagWidth, flagHeight)
                val request = requestBuilder.a()
                o6.a_2.a(activity).c(request)
            }
        }

        // drawable for the current page
        val newResourceId = when (page) {
            // Language and country pages take the id from the maps by key, falling back to 0.
            // Other pages index immoDrawableResIds by position, so position must be below its
            // size.
            UserConsentType.LanguageType -> languageDrawableIds[languageKey] ?: 0
            UserConsentType.CountryType -> countryDrawableIds[countryKey] ?: 0
            else -> immoDrawableResIds[position]
        }

        // A 0 id ends the call after the scroll: onPageShown is not called and onDone is not
        // reached from this page.
        if (newResourceId != 0) {
            onPageShown()

            // alternates the two image views between pages
            when (position % 2 == 0) {
                // Even positions bring in immoIn over immoOut and odd positions do the reverse, so
                // the view shown last is the one that fades out.
                true -> {
                    immoIn.isVisible = true
                    animateImages(newResourceId, position, immoIn, immoOut)
                }
                false -> {
                    immoOut.isVisible = true
                    animateImages(newResourceId, position, immoOut, immoIn)
                }
            }
        }
    }

    override fun hideImages() {
        // Both views are hidden. showPage makes only the incoming one visible again, so the
        // outgoing one stays hidden until its turn.
        immoIn.isVisible = false
        immoOut.isVisible = false
    }

    private fun animateImages(drawableResId: Int, page: Int, apper: ImageView, disapper: ImageView) {
        val imageLoader = o6.a_2.a(apper.context)
        val requestBuilder = z6.h_2.a_2(apper.context)
        requestBuilder.c = drawableResId
        requestBuilder.e(apper)
        requestBuilder.d(flagWidth, flagHeight)
        requestBuilder.n = coil.transition.Transition.Factory.NONE
        // once loaded, fades out the previous image and fades in the new one
        requestBuilder.e = object : z6.h_2.b_2 {
            override fun a() {}

            override fun b() {}

            override fun c() {
                // The fade starts only while the activity is at least STARTED. onDone still runs
                // on completion and on error, so the caller advances in both cases.
                if (activity.lifecycle.currentState >= Lifecycle.State.STARTED) {
                    disapper.animate().setDuration(300L).alpha(0F).start()
                    apper.animate().setDuration(300L).alpha(1F).start()
                }

                onDone()
            }

            override fun onError() {
                onDone()
            }
        }
        imageLoader.c(requestBuilder.a())

        // The position is set as soon as the request call returns, not in the callback. For
        // right-to-left layouts x is mirrored: with screenWidth 1080, x 300 and flagWidth 200, the
        // view goes to 580.
        apper.x = when {
            isRtl -> screenWidth - imageXPositions[page] - flagWidth
            else -> imageXPositions[page]
        }
    }

    companion object {

        private const val SCALE_SCREEN_WIDTH_HEIGHT = 1.454545F
        private const val SCALE_CONTAINER_RATIO = 8.431818F
        private const val SCALE_SCALE_FLAG_CONTAINER = 0.909F

        /**
         * Looks up a drawable by name at runtime and throws IllegalArgumentException when none
         * exists. A missing asset therefore makes setupLayout fail instead of storing 0.
         */
        private fun getDrawableId(context: ComponentActivity, name: String): Int {
            return context.resources.getIdentifier(name, "drawable", context.packageName).apply {
                if (this == 0) {
                    throw IllegalArgumentException("Cannot find drawable with name $name")
                }
            }
        }
    }

}
