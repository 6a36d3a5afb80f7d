/*
 * Navigation event holding an agency id and its phone list; pagedAd and entryPoint are null unless
 * the caller passes them.
 */
package app.navigation

import advertiser.contact.PagedAd
import app.analytics2.EntryPoint
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

data class CallAgency(
    val agencyId: String,
    val phones: List<Phone>,
    val pagedAd: PagedAd? = null,
    val entryPoint: EntryPoint? = null,
) : NavEvent
