package app.ui.binding

import android.view.View
import android.widget.TextView

class FilterRowBinding(
    @JvmField val root: View,
    @JvmField val firstFilterValue: TextView,
    @JvmField val labelFilter: TextView,
    @JvmField val secondFilterValue: TextView
) : q5.a_2 {

    override fun getRoot(): View = root
}
