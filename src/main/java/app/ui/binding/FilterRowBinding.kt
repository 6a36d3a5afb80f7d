package app.ui.binding

import android.view.View
import android.widget.TextView
import app.ui.filter.FilterRowView

class FilterRowBinding(
    @JvmField val root: FilterRowView,
    @JvmField val firstFilterValue: TextView,
    @JvmField val labelFilter: TextView,
    @JvmField val secondFilterValue: TextView
) : q5.a_2 {

    override fun getRoot(): View = root
}
