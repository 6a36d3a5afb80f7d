/*
 * Wraps an ad model with its index and marks whether it came from the carousel or the list. Both
 * subtypes hold the same two fields, so only the subtype tells them apart, and data-class equality
 * also compares the subtype.
 */
package app.search.ui

import app.ui.model.AdUiModel

sealed class CarouselItem {
    abstract fun getIndex(): Int
    abstract fun getModel(): AdUiModel
    data class FromCarousel(private val model: AdUiModel, private val index: Int) : CarouselItem() {
        override fun getIndex(): Int {
            return index;
        }

        override fun getModel(): AdUiModel {
            return model
        }

    }
    data class FromList(private val model: AdUiModel, private val index: Int) : CarouselItem() {
        override fun getIndex(): Int {
            return index;
        }

        override fun getModel(): AdUiModel {
            return model
        }
    }
}
