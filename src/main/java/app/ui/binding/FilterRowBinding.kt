/*
 * @JvmField lets Java read the filter row's label and two values as plain fields, and getRoot
 * returns root.
 */
package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

class FilterRowBinding(
    @JvmField val root: View,
    @JvmField val firstFilterValue: TextView,
    @JvmField val labelFilter: TextView,
    @JvmField val secondFilterValue: TextView
) : ViewBinding {

    override fun getRoot(): View = root
}
