/*
 * Holds an ad together with its status, optional note, remote and pending strings, and a Long
 * expiry value.
 */
package app.ads.result

import it.mivenia.android.ad.domain.model.Ad

data class ImmutableAdResponse(
    val ad: Ad,
    val adStatus: Int,
    val note: String?,
    val remotePublishedStatus: String?,
    val pendingTransaction: String?,
    val expiredDate: Long,
)
