package app.lot.view

import ad.detail.AdDetailView

/**
 * Adds lot price and floor setters to the shared ad detail view contract.
 */
interface LotView : AdDetailView {

    fun setPrice(price: String)

    fun setFloor(floor: String?)

    fun hideFloor()
}
