/*
 * Adds the price, floor and discounted-price callbacks that a property row needs on top of
 * AdDetailView2.
 */
package propertyrow

import ad.detail.AdDetailView2

interface PropertyRowView : AdDetailView2 {
    fun showPrice(price: String?)
    fun showFloor(floor: String?)
    fun showDiscountedPrice(startPrice: String?, discountPrice: String?)
    fun hideDiscountedPrice()
}
