/*
 * Extends the ad detail view contract with lot price and floor setters and a way to hide the
 * floor.
 */
package app.lot.view

import ad.detail.AdDetailView2

interface LotView : AdDetailView2 {

    fun setPrice(price: String)

    fun setFloor(floor: String?)

    fun hideFloor()
}
