package theme

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/**
 * Theme lookups for views built in code.
 */
object ThemeUtils {

    /**
     * The resource the current theme gives [attr], or 0 when the theme leaves it unset.
     */
    fun resolveAttribute(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value.resourceId else 0
    }
}
