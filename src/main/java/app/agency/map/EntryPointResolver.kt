package app.agency.map

import android.content.Intent
import it.mivenia.android.ad.domain.model.Ad

/**
 * Reads the ad extra of an ad detail intent with the typed getter of API 34 and later.
 */
object EntryPointResolver {

    fun readAd(intent: Intent): Ad? = intent.getParcelableExtra("ad_detail", Ad::class.java)
}
