/*
 * Reacts to the home page's publish button and to results coming back from the ad detail screen. A
 * publish click starts the fragment's publish flow. A detail result first calls f1_2.p with the
 * content resolver and the ad URI. It then picks a feedback message from the new and old ad status
 * and shows it in a styled Snackbar on the fragment's view.
 */
package homepage.collectors

import ad.detail.AdDetailResultOutput
import android.view.View
import android.widget.Button
import c0.f1_2
import com.google.android.material.snackbar.Snackbar
import ad.listing.AdMapper
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.resources.MaterialResources
import g.b_2
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.homepage.presentation.HomePageFragment
import it.mivenia.android.profile.widget.PublishListingView
import lu.lorbevan.android.R
import logging.Log2
import app.media.UiUtils

class HomePageFragmentCallbacks(
    val fragment: HomePageFragment
) : b_2<AdDetailResultOutput?>, PublishListingView.OnPublishClickListener {

    override fun onPublishListingClicked() {
        fragment.publishAdFlow.tryRun()
    }

    override fun d(output: AdDetailResultOutput?) {
        // A null result ends here, before the content provider call.
        val adDetailResultOutput =
            output ?: return
        // Runs before the status checks, so it happens even when no message is shown; it is
        // skipped while the fragment has no context.
        fragment.context?.contentResolver?.let { f1_2.p(it, ImmoContentProvider.adUri) }
        val newStatus = adDetailResultOutput.newAdStatus
        val oldStatus = adDetailResultOutput.oldStatus
        // Flag 4 marks a saved ad, flag 8 a hidden one
        val msg = when {
            // New status is tested before old, so it takes priority: old 8 with new 4 shows saved,
            // while old 8 with new 0 falls to the fourth branch and shows restored.
            AdMapper.hasState(newStatus, 4) -> R.string._annuncio_salvato
            AdMapper.hasState(newStatus, 8) -> R.string._annuncio_nascosto
            AdMapper.hasState(oldStatus, 4) -> R.string._annuncio_rimosso_dai_salvati
            AdMapper.hasState(oldStatus, 8) -> R.string._annuncio_ripristinato
            else -> null
        } ?: run {
            Log2.debug(
                "HomePageFragment",
                "Cannot show feedback for search with status: [old] %d [new] %d",
                oldStatus,
                newStatus
            )
            return
        }

        // Nothing is shown if the fragment's view is gone.
        fragment.view?.let { view ->
            Snackbar.make(view, msg, Snackbar.LENGTH_SHORT)
        }?.let { snackbar ->
            val snackbarView = snackbar.view
            val actionButton = snackbarView.findViewById<View>(R.id.snackbar_action) as Button
            snackbarView.elevation = 0.0F
            val context = snackbarView.context
            // Reads the body-strong text appearance to get the font for the action button
            val textAppearanceResId = UiUtils.resolveThemeAttr(context, R.attr.textAppearanceBodyStrong)
            val textAppearance = context.obtainStyledAttributes(textAppearanceResId, com.google.android.material.R.styleable.TextAppearance)
            textAppearance.getDimension(0, 0.0F)
            MaterialResources.getColorStateList(context, textAppearance, 3)
            MaterialResources.getColorStateList(context, textAppearance, 4)
            MaterialResources.getColorStateList(context, textAppearance, 5)
            val fontIndex = if (textAppearance.hasValue(12)) 12 else 10
            val fontResId = textAppearance.getResourceId(fontIndex, 0)
            textAppearance.getString(fontIndex)
            // A resource id of 0 means the appearance names no font, which leaves typeface null so
            // the action button keeps its own.
            val typeface = fontResId.takeIf { it != 0 }?.let { ResourcesCompat.getFont(context, it) }
            textAppearance.getBoolean(14, false)
            MaterialResources.getColorStateList(context, textAppearance, 6)
            textAppearance.getFloat(7, 0.0F)
            textAppearance.getFloat(8, 0.0F)
            textAppearance.getFloat(9, 0.0F)
            // The array is released before the next one is obtained, so every read of it must come
            // before this call.
            textAppearance.recycle()
            val materialTextAppearance = context.obtainStyledAttributes(textAppearanceResId, com.google.android.material.R.styleable.MaterialTextAppearance)
            materialTextAppearance.hasValue(0)
            materialTextAppearance.getFloat(0, 0.0F)
            materialTextAppearance.recycle()
            if (typeface != null) {
                actionButton.typeface = typeface
            }
            snackbarView.setBackgroundColor(
                UiUtils.resolveThemeAttr(snackbarView.context, R.attr.colorSurfaceSuccessSubdued)
            )
            // Shown only after the font and background have been applied.
            snackbar.show()
        }
    }
}
