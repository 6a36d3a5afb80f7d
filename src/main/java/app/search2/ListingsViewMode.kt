package app.search2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What view mode to which the listing search must be rendered.
 */
sealed class ListingsViewMode(val label: String) : Parcelable {

    @Parcelize
    data object MapMode : ListingsViewMode(label = "Map") {
        /**
         * Printing the mode yields its label, for example "Map", rather than the object name.
         */
        override fun toString() = label
    }

    @Parcelize
    data object ListMode : ListingsViewMode(label = "List") {
        override fun toString() = label
    }
}
