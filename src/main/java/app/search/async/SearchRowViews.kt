/*
 * Views of one saved-search row: the search view and its context, the button area with left and
 * right buttons, notification alerts with frequency text, and the active-search label with its
 * animated dot.
 */
package app.search.async

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import it.mivenia.android.search.presentation.RowSearchView
import spacing.Insets as SearchRowPadding

interface SearchRowViews {
    val padding: SearchRowPadding

    val searchContext: Context
    val searchView: RowSearchView

    val buttonsContainerView: ViewGroup

    val rightButtonView: MaterialButton
    val leftButtonView: ViewGroup

    val notificationsAlertsView: ViewGroup
    val notificationsAlertsFrequencyView: TextView

    val activeSearchTextView: TextView
    val activeSearchView: ViewGroup
    val activeSearchGreenDotView: LottieAnimationView

    /**
     * Takes the same Insets type that padding exposes.
     */
    fun setPadding(padding: SearchRowPadding)
}
