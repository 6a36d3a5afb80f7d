package formatting

import it.mivenia.android.ad.domain.model.Ad

/**
 * The title a screen shows for an ad: its type text, or null without an ad.
 */
fun getAdTitle(ad: Ad?): String? = ad?.tipologia
