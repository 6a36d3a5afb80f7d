/*
 * Routes one view click to one of several handlers, chosen by the integer type fixed at
 * construction. Each branch casts target and payload to the types that branch expects. A listener
 * built with a type whose target or payload doesn't match throws ClassCastException when clicked.
 * Types 0 to 3 pass the clicked view, with target and payload, to static helpers. Types 4 to 6 and
 * the fallback call presenters, adapters or view holders directly.
 */
package app.ui.listeners

import ad.detail.SubAdsAdapter
import ad.list.adapters.AdCardAdapter
import advertiser.contact.CallAgencyBottomSheet
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import app.promo.AdvPromoBox
import app.ui.ext.openUrl
import com.braze.models.cards.TextAnnouncementCard
import com.braze.ui.widget.TextAnnouncementCardView
import io.didomi.sdk.ng_2
import io.didomi.sdk.rd_2
import io.didomi.sdk.td_2
import io.didomi.sdk.v5_2
import io.didomi.sdk.wh_2
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.detail.presentation.AdDetailFragment
import it.mivenia.android.ad.domain.model.Ad

/**
 * Implementation of [View.OnClickListener] to dispatch click to different listener linked to a view.
 *
 * @property [type] Type of click, selects the listener the click is dispatched to.
 * @property [target] The object that handles the click.
 * @property [payload] Payload linked to this click.
 */
internal class ViewActionClickListener(
    val type: Int,
    val target: Any,
    val payload: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Any type outside 0 to 6, including negatives, falls through to the sub-ad branch.
        when (type) {
            0 -> {
                TextAnnouncementCardView.c(target as TextAnnouncementCardView, payload as TextAnnouncementCard, view)
            }
            1 -> {
                ng_2.t7(target as v5_2, payload as ng_2, view)
            }
            2 -> {
                td_2.g(target as td_2, payload as rd_2.b_2, view)
            }
            3 -> {
                // Here the target is a String rather than a view or adapter.
                wh_2.r7(target as String, payload as AppCompatButton, view)
            }
            4 -> {
                val phone = payload as Phone
                (target as CallAgencyBottomSheet).apply {
                    // The second argument reports whether the device has telephony hardware; with
                    // a null presenter the click does nothing.
                    presenter?.callPhone(
                        phone,
                        requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                    )
                }
            }
            5 -> {
                // A null adapter listener drops the click.
                val ad = payload as Ad
                (target as AdCardAdapter).listener?.onAdClick(ad)
            }
            6 -> {
                val adDetailFragment = (target as AdDetailFragment)
                val promoBox = (payload as AdvPromoBox)
                // Content is shown first, then the promo link opens from the host activity;
                // requireActivity throws if the fragment is detached.
                adDetailFragment.presenter.showContent()
                openUrl(adDetailFragment.requireActivity(), promoBox.link)
            }
            else -> {
                val ad = payload as Ad
                (target as SubAdsAdapter.SubAdViewHolder).onAdClickListener(ad)
            }
        }
    }
}
