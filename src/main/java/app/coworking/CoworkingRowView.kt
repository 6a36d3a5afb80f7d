/*
 * Adds the price, arrow and capacity calls that a coworking row needs on top of AdDetailView2.
 */
package app.coworking

import ad.detail.AdDetailView2

interface CoworkingRowView : AdDetailView2 {
    fun setPrice(price: String?)
    fun hideArrow()
    fun setCapacity(capacity: String?)
}
