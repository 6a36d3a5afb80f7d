package auth.google

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import lu.lorbevan.android.R

/**
 * Utility class to provide some information to bind user interface objects.
 */
class GoogleButtonInfo {
    /**
     * Vector icon which depict buttons' purpose.
     */
    @get:DrawableRes
    val iconRes: Int = R.drawable.ic_brand_google

    /**
     * String resource that describe button call to action.
     */
    @get:StringRes
    val textRes: Int = R.string._accedi_con_google_

    /**
     * Only the two resource ids are compared. Both are fixed, so all instances are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GoogleButtonInfo) return false

        if (iconRes != other.iconRes) return false
        if (textRes != other.textRes) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal instances hash alike.
        var result = iconRes
        result = 31 * result + textRes
        return result
    }

    override fun toString(): String = "ButtonInfo(icon=$iconRes, text=$textRes)"
}
