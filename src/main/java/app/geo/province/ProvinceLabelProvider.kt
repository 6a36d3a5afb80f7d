/*
 * Maps a country code to the localized name of that country's administrative subdivision, read
 * from string resources once at construction. IT and BE share the default label.
 */
package app.geo.province

import android.content.Context
import lu.lorbevan.android.R

class ProvinceLabelProvider(context: Context) : LabelProvider {

    val defaultLabel = context.getString(R.string._provincia)

    val labelsByCountry = mapOf(
        "IT" to defaultLabel,
        "FR" to context.getString(R.string._dipartimento),
        "CH" to context.getString(R.string._distretto),
        "SL" to context.getString(R.string._zona),
        "MC" to context.getString(R.string._principato),
        "HR" to context.getString(R.string._contea),
        "BE" to defaultLabel,
        "DE" to context.getString(R.string._distretto_germania),
        "LU" to context.getString(R.string._cantone)
    )

    /**
     * A null or unlisted code finds no entry, so the lookup yields the default label.
     */
    override fun labelFor(country: String?) = labelsByCountry[country] ?: defaultLabel

}
