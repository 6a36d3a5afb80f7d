/*
 * Describes one list section: type, list payload, maximum item count, title, action label resource
 * and optional click listener. equals and hashCode are written by hand over all six fields, as a
 * data class would have them, so items with equal content but listeners that are not equal count
 * as different.
 */
package ad.detail

import addetail.AdSectionType
import android.view.View
import androidx.annotation.StringRes

class AdSectionItem<T : List<*>>(
    val type: AdSectionType,
    val item: T,
    val maxItems: Int,
    val title: String,
    @StringRes val actionLabelRes: Int,
    val actionClickListener: View.OnClickListener?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdSectionItem<*>) return false

        if (type != other.type) return false
        if (item != other.item) return false
        if (maxItems != other.maxItems) return false
        if (title != other.title) return false
        if (actionLabelRes != other.actionLabelRes) return false
        if (actionClickListener != other.actionClickListener) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + item.hashCode()
        result = 31 * result + maxItems
        result = 31 * result + title.hashCode()
        result = 31 * result + actionLabelRes
        // hashCode on a null listener uses Kotlin's nullable extension and yields 0, so a missing
        // listener does not throw.
        result = 31 * result + actionClickListener.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdSectionItem(type=$type, item=$item, maxItems=$maxItems, title=$title, actionLabelRes=$actionLabelRes, actionClickListener=$actionClickListener)"
    }

}
