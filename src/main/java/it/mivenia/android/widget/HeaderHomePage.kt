/*
 * Inflates the home-page header, checks that its required child views exist and keeps the
 * animation, logo, search button and tagline in a binding that the two listener setters use. A
 * feature flag picks between a looping snow animation with a holiday logo and the standard logo.
 * Logo and tagline resources are looked up by a name with the current country as suffix, and each
 * falls back to a generic resource. A config flag either narrows the tagline to the logo's width
 * with auto-sized text or lets it span the full width. Flags are read only once, during
 * construction.
 */
package it.mivenia.android.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.AutoSizeableTextView
import app.core2.CountryHelper
import app.ui.binding.HeaderHomePageBinding
import app.ui.view.ViewUtils
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.button.MaterialButton
import it.mivenia.android.domain.AppProvider
import lu.lorbevan.android.R

class HeaderHomePage(context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
    internal val binding: HeaderHomePageBinding

    init {
        // With attachToRoot false the call returns the layout's own root, which is then added here
        // by hand; that root is what gets cast to ConstraintLayout for the binding.
        val view = LayoutInflater.from(getContext()).inflate(R.layout.header_homepage, this, false)
        addView(view)

        // Returns Nothing, so every elvis below ends construction with the resource name of the
        // first id that cannot be found.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val animationView = ViewUtils.findChildViewById(R.id.animation_view, view) as LottieAnimationView?
            ?: missingView(R.id.animation_view)
        // The header container and spacer are only checked for presence; they are not kept in the
        // binding.
        ViewUtils.findChildViewById(R.id.header_container, view) as RelativeLayout?
            ?: missingView(R.id.header_container)
        val logoView = ViewUtils.findChildViewById(R.id.logo_view, view) as ImageView?
            ?: missingView(R.id.logo_view)
        val searchContainer = ViewUtils.findChildViewById(R.id.search_container, view) as MaterialButton?
            ?: missingView(R.id.search_container)
        ViewUtils.findChildViewById(R.id.spacer, view) as Space?
            ?: missingView(R.id.spacer)
        val titleView = ViewUtils.findChildViewById(R.id.title_view, view) as TextView?
            ?: missingView(R.id.title_view)
        binding = HeaderHomePageBinding(view as ConstraintLayout, animationView, logoView, searchContainer, titleView)

        if (AppProvider.appComponent().featureFlags.isHomeChristmasThemeEnabled(null)) {
            animationView.apply {
                visibility = VISIBLE
                enableMergePathsForKitKatAndAbove(true)
                setAnimation(R.raw.home_snow_animation)
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }

            // For example, country "FR" gives "ic_christmas_logo_fr". getIdentifier returns 0 when
            // no drawable has that name, and that case selects the generic holiday logo.
            val logoName = "ic_christmas_logo_" + CountryHelper.getCountry().lowercase()
            var logoId = context.resources.getIdentifier(logoName, "drawable", context.packageName)
            if (logoId == 0) logoId = R.drawable.ic_christmas_logo
            logoView.setImageResource(logoId)
        } else {
            val logoName = "ic_logo_" + CountryHelper.getCountry().lowercase()
            var logoId = context.resources.getIdentifier(logoName, "drawable", context.packageName)
            if (logoId == 0) logoId = R.drawable.ic_logo
            logoView.setImageResource(logoId)
        }

        if (AppProvider.appConfig().isTaglineAlignedToLogo()) {
            // The cast requires the tagline's parent to be a RelativeLayout, otherwise
            // construction throws ClassCastException.
            val params = titleView.layoutParams as RelativeLayout.LayoutParams
            // Aligning both the start and end edges to the logo limits the tagline to the logo's
            // width.
            params.addRule(RelativeLayout.ALIGN_START, logoView.id)
            params.addRule(RelativeLayout.ALIGN_END, logoView.id)

            titleView.layoutParams = params

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                titleView.setAutoSizeTextTypeUniformWithConfiguration(12, 20, 1, TypedValue.COMPLEX_UNIT_SP)
            } else {
                // On older releases only a view implementing AutoSizeableTextView, such as an
                // AppCompat text view, gets auto-sizing from 12sp to 20sp in 1sp steps; a plain
                // TextView keeps its fixed size.
                if (titleView is AutoSizeableTextView) {
                    (titleView as AutoSizeableTextView)
                        .setAutoSizeTextTypeUniformWithConfiguration(12, 20, 1, TypedValue.COMPLEX_UNIT_SP)
                }
            }
        } else {
            // Without the logo alignment, the tagline takes the full parent width and a height
            // that wraps its text.
            val params = titleView.layoutParams as RelativeLayout.LayoutParams
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT
            titleView.layoutParams = params
        }


        // Uses the same country-suffixed lookup as the logo and falls back to
        // R.string.homepage_tagline when getIdentifier returns 0.
        val stringTitleName = "homepage_tagline_" + CountryHelper.getCountry().lowercase()
        var stringTitleId = context.resources.getIdentifier(stringTitleName, "string", context.packageName)
        if (stringTitleId == 0) stringTitleId = R.string.homepage_tagline

        titleView.apply {
            // A resolved tagline that is empty hides the view with GONE so it takes no space;
            // otherwise the resource id is set as the text.
            if (this@HeaderHomePage.resources.getString(stringTitleId).isEmpty()) {
                visibility = View.GONE
            } else
                setText(stringTitleId)
        }
    }

    fun setOnSearchContainerClickListener(listener: OnClickListener) {
        binding.searchContainer.setOnClickListener(listener)
    }

    fun setOnTitleViewClickListener(listener: OnClickListener) {
        binding.titleView.setOnClickListener(listener)
    }
}
