package app.agency.map

import android.content.Intent
import app.search2.ListingsViewMode

/**
 * Reads the origin extra of an ad detail intent with the typed getter of API 34 and later.
 */
object OriginResolver {

    fun readOrigin(intent: Intent): ListingsViewMode? = intent.getParcelableExtra("ad_detail_origin", ListingsViewMode::class.java)
}
