/*
 * Holds the views of one group row and routes each click by the clicked view's tag. A Child tag
 * goes to childListener, while a Group tag goes to groupListener along with the view, so the
 * listener can tell the arrow from the row. Both receive the holder's current
 * bindingAdapterPosition.
 */
package app.filters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import lu.lorbevan.android.R

class GroupViewHolder(
    view: View,
    private val groupListener: GroupListAdapter.GroupClickListener,
    private val childListener: GroupListAdapter.ChildClickListener,
) : RecyclerView.ViewHolder(view), View.OnClickListener {

    val checkBox: MaterialCheckBox = itemView.findViewById(R.id.checkbox_view)
    val groupTitle: TextView = itemView.findViewById(R.id.group_view)
    val labelView: TextView = itemView.findViewById(R.id.label_view)
    val childrenContainer: LinearLayout = itemView.findViewById(R.id.children_list)
    val arrowView: ImageView = itemView.findViewById(R.id.group_arrow)

    /**
     * Views with any other tag, or no tag, are ignored.
     */
    override fun onClick(view: View) = view.run {
        when (view.tag) {
            is Child -> {
                val child = view.tag as Child
                // This is RecyclerView.NO_POSITION when the holder is no longer bound to an item.
                val itemPosition = bindingAdapterPosition
                childListener.onChildClick(child, itemPosition)
            }
            is Group -> {
                val itemPosition = bindingAdapterPosition
                val group = tag as Group
                groupListener.onGroupClick(view, group, itemPosition)
            }
            else -> Unit
        }
    }
}
