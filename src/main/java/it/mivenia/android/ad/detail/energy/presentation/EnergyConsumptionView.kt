/*
 * A vertical LinearLayout that reads one spacing dimension when it is built and exposes it
 * read-only as arrowWidth.
 */
package it.mivenia.android.ad.detail.energy.presentation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import lu.lorbevan.android.R

class EnergyConsumptionView @JvmOverloads constructor(
    context: Context, set: AttributeSet?
) : LinearLayout(context, set, 0) {

    /**
     * Resolved once when the view is created, so a later change to the configuration does not
     * update it.
     */
    private val spacing = resources.getDimensionPixelSize(R.dimen.dimen12)

    init {
        orientation = VERTICAL
    }

    /** The arrow width every consumption row copies: the rows' spacing. */
    val arrowWidth: Int get() = spacing
}
