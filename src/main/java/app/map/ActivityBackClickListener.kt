/*
 * Handles a click by navigating back from the host activity, and the action value picks the route.
 * Actions 0 and 1, and any other value, call the activity's onBackPressed. Only 2 goes through its
 * back-pressed dispatcher.
 */
package app.map

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import emaillogin.EmailLoginFragment
import it.mivenia.android.ad.detail.map.presentation.AdDetailMapFragment
import it.mivenia.android.filters.presentation.ExpandableSelectionFragment
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView

class ActivityBackClickListener(val activity: AppCompatActivity, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (this.action) {
            0 -> {
                val companion = AdDetailMapFragment.Companion
                this.activity.onBackPressed()
            }
            1 -> {
                val companion = ExpandableSelectionFragment.Companion
                this.activity.onBackPressed()
            }
            2 -> {
                val companion = EmailLoginFragment.Companion
                this.activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // Any value other than 0, 1 or 2, including negative values, ends up in this
                // branch.
                val defaultState = AdMapSectionView.DEFAULT_STATE
                this.activity.onBackPressed()
            }
        }
    }
}
