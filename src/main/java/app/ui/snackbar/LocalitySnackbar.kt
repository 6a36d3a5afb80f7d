/*
 * Builds a bottom bar that shows a locality name, with an optional leading icon, inside a card.
 * Factory.make picks a parent, inflates the card into it and fills in the name and icon. It then
 * wraps the card in a LocalitySnackbar with short duration and does not show it.
 */
package app.ui.snackbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.datastore.preferences.protobuf.h1_2
import app.ui.util.findViewByIdRecursive
import app.ui.util.resolveTransparentColor
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.BaseTransientBottomBar
import lu.lorbevan.android.R

class LocalitySnackbar(context: Context, parent: ViewGroup,content: ViewGroup, callback: com.google.android.material.snackbar.ContentViewCallback) : BaseTransientBottomBar<LocalitySnackbar>(context, parent, content, callback) {
    companion object {
        const val DEFAULT_MODE = 0
    }

    object Factory {
        fun make(parent:CoordinatorLayout, text:String, drawable: Drawable? = null): LocalitySnackbar {
            var candidate: View? = parent
            var foundParent: ViewGroup? = null
            // The first CoordinatorLayout found, or the FrameLayout with the content id, wins at
            // once. Any other FrameLayout is kept until a FrameLayout further up replaces it, so
            // the outermost one is used.
            while (candidate != null) {
                if (candidate is CoordinatorLayout) {
                    foundParent = candidate
                    break
                }
                if (candidate is FrameLayout) {
                    if (candidate.id == android.R.id.content) {
                        foundParent = candidate
                        break
                    }
                    // Remember the outermost FrameLayout in case no better parent is found
                    foundParent = candidate
                }
                candidate = candidate.parent as? View
            }
            val actualParent = foundParent
                ?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
            // The view is not attached; actualParent only supplies the layout params.
            val contentView = LayoutInflater.from(parent.context).inflate(R.layout.snackbar_locality, actualParent, false);
            // A layout without the name view fails here, and the message names the missing id.
            val localityNameView = findViewByIdRecursive(R.id.locality_name_view, contentView) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + contentView.resources.getResourceName(R.id.locality_name_view)
                )
            // The layout root must be a MaterialCardView, or this cast throws.
            val view = contentView as MaterialCardView
            localityNameView.text = text
            if(drawable != null) {
                // The icon sits left of the text at its intrinsic size, with dimen16 of padding
                // between them.
                localityNameView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                localityNameView.compoundDrawablePadding = parent.resources.getDimensionPixelSize(R.dimen.dimen16)
            }
            val instance = LocalitySnackbar(actualParent.context,actualParent, view, h1_2())
            val snackbarLayout = instance.view;
            // The bar's wrapper loses its padding and takes the colour from
            // resolveTransparentColor.
            snackbarLayout.setBackgroundColor(snackbarLayout.context.resolveTransparentColor())
            snackbarLayout.setPadding(0,0,0,0)
            instance.duration = BaseTransientBottomBar.LENGTH_SHORT
            return  instance;
        }
    }
}
