/*
 * Holds a carousel item together with an integer status meant for updating it.
 */
package search.results2

import app.search.ui.CarouselItem

data class PendingAdAction(val adSelectionParams: CarouselItem, val statusToUpdate: Int)
