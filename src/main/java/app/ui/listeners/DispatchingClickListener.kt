package app.ui.listeners

import ad.list.adapters.AdListAdapter
import obnevan.AgencyScheduleFragment
import android.content.Intent
import android.os.Parcelable
import android.view.View
import app.chat.message.MessageUiModel
import app.ui.ext.startActivityWithTransition
import com.braze.ui.widget.CaptionedImageCardView
import io.didomi.sdk.nf_2
import io.didomi.sdk.of_2
import io.didomi.sdk.yf_2
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.agency.presentation.info.detail.AgencyScheduleDetailActivity

/**
 * Implementation of [View.OnClickListener] to dispatch click to different listeners.
 *
 * @property [type] Type of click, selects the listener the click is dispatched to.
 * @property [target] The object that handles the click.
 * @property [payload] Payload linked to this click.
 */
internal class DispatchingClickListener(
    val type: Int,
    val target: Any,
    val payload: Any,
) : View.OnClickListener {

    /**
     * The cast to List<Parcelable> in type 3 is unchecked, so element types are not verified here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        // Each type fixes the classes of target and payload. A mismatch throws ClassCastException
        // at click time.
        when (type) {
            0 -> {
                // The card view's own listener, set with the card payload in onSetCard, handles it.
                (target as CaptionedImageCardView).performClick()
            }
            1 -> {
                of_2.n(target as yf_2.a_2, payload as nf_2.a_2, view)
            }
            2 -> {
                val it = target as AdListAdapter
                val ad = payload as Ad
                it.clickListener.invoke(ad)
            }
            3 -> {
                val fragment = target as AgencyScheduleFragment
                // putParcelableArrayListExtra accepts only an ArrayList, so the list is copied
                // into one.
                val schedule = ArrayList(payload as List<Parcelable>)
                val intent = Intent(fragment.requireContext(), AgencyScheduleDetailActivity::class.java)
                intent.putParcelableArrayListExtra("arg_agency_schedule", schedule)
                // requireContext throws if the fragment is detached when the click arrives.
                fragment.startActivityWithTransition(intent)
            }
            4 -> {
                // The click is ignored
            }
            else -> {
                // Every type outside 0 to 4, negatives included, lands here.
                val feedback = payload as MessageUiModel
                (target as (MessageUiModel) -> Unit).invoke(feedback)
            }
        }
    }
}
