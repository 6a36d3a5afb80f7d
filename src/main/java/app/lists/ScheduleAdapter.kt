package app.lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.media.UiUtils
import app.model.ScheduleDay
import app.text.style.TextAppearance.TextStyleType
import lu.lorbevan.android.R

/**
 * Lists schedule days, one row per day, in the order given. Today's row gets its own view type, a
 * bold subhead style and a success color, and its label is replaced with the localized word for
 * today. Since that styling is applied but never reset, keeping today's row in a separate view
 * type keeps its styled holders away from the other days.
 */
class ScheduleAdapter(
    items: ArrayList<ScheduleDay>
) : RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder>() {
    /**
     * The property refers to the list passed in, so changes to that list are seen on the next
     * bind.
     */
    val items: List<ScheduleDay> = items

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Today's row has its own view type so its styled views are recycled only for today's row.
        return if (items[position].isToday) 1 else 0
    }

    /**
     * Both view types use the same layout; the type only keeps styled holders apart.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_schedule, parent, false)
        return ScheduleViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        val item: ScheduleDay = items[position]
        val isToday = item.isToday

        val periodsTextView = holder.periodsView
        val labelView = holder.labelView

        // Styling is applied only for today and never reverted, which is safe only because holders
        // of view type 1 are never bound to other days.
        if (isToday) {
            val context = holder.itemView.context
            val textColor = UiUtils.resolveThemeAttr(context, R.attr.colorSupportSuccess)
            val style = UiUtils.getTextStyleColor(
                context,
                TextStyleType.SubheadStrongStyle.instance
            )
            // The text appearance is set before the color because it can carry its own color;
            // setting the color afterwards makes the success color win.
            labelView.setTextAppearance(style)
            labelView.setTextColor(textColor)
            periodsTextView.setTextColor(textColor)
        }

        labelView.text = if (item.isToday)
            holder.itemView.resources.getString(R.string._oggi) else item.label
        // Each period goes on its own line, e.g. ["09:00-12:00", "14:00-18:00"] gives two lines;
        // an empty list gives empty text.
        periodsTextView.text = item.periods.joinToString("\n")
    }

    class ScheduleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val labelView: TextView

        val periodsView: TextView

        init {
            labelView = itemView.findViewById(R.id.item_schedule_label)
            periodsView = itemView.findViewById(R.id.item_schedule_periods)
        }
    }
}
