package app.ui.listeners

import ad.list.adapters.DocListAdapter
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import app.filters.FiltersAdapter
import app.menu.MenuItem
import app.ui.rows.Picker
import com.braze.models.cards.ImageOnlyCard
import com.braze.ui.widget.ImageOnlyCardView
import io.didomi.sdk.nf_2
import io.didomi.sdk.rf_2
import io.didomi.sdk.wh_2
import io.didomi.sdk.yf_2
import it.mivenia.android.ad.detail.domain.model.Doc
import it.mivenia.android.privacy.data.model.Library
import licenses.LicenseViewHolder
import profile.ProfileMenuAdapter

/**
 * Implementation of [View.OnClickListener] to dispatch click to different listener linked to the action.
 *
 * @property [type] Type of click, selects the listener the click is dispatched to.
 * @property [target] The object that handles the click.
 * @property [payload] Payload linked to this click.
 */
internal class ActionClickListener(
    val type: Int,
    val target: Any,
    val payload: Any,
) : View.OnClickListener {

    /**
     * The view may be null and is passed unchanged to the handlers of types 0 to 2.
     */
    override fun onClick(view: View?) {
        // Each type fixes the classes of target and payload, and a mismatch throws
        // ClassCastException. Any type outside 0 to 5 falls through to the else branch.
        when (type) {
            0 -> {
                ImageOnlyCardView.c(target as ImageOnlyCardView, payload as ImageOnlyCard, view)
            }
            1 -> {
                rf_2.m(target as nf_2.a_2, payload as yf_2.d_2, view)
            }
            2 -> {
                wh_2.q7(target as wh_2, payload as AppCompatButton, view)
            }
            3 -> {
                val docListAdapter = target as DocListAdapter
                val doc = payload as Doc
                // With no listener set, the click is dropped without error.
                docListAdapter.listener?.onDocClick(doc)
            }
            4 -> {
                val filtersAdapter = target as FiltersAdapter
                val filter = payload as Picker
                filtersAdapter.onFilterClickListener.invoke(filter)
            }
            5 -> {
                (target as LicenseViewHolder).clickListener.invoke(payload as Library)
            }
            else -> {
                (target as ProfileMenuAdapter.ProfileSelectorViewHolder).clickListener(payload as MenuItem)
            }
        }
    }
}
