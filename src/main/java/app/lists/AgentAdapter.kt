/*
 * Binds a fixed list of agents to RecyclerView rows, one item_agent layout per agent. Each row
 * shows the full name and loads the agent's photo, with a tinted, gender-based placeholder shown
 * while it loads or if it fails.
 */
package app.lists

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics.braze.SearchUtils
import app.model.Agent
import app.media.UiUtils
import gallery.loadImageWithPlaceholder
import lu.lorbevan.android.R

class AgentAdapter(val agents: List<Agent>) : RecyclerView.Adapter<AgentAdapter.AgentViewHolder>() {
    /**
     * Child views are looked up once per holder so binding does not repeat findViewById.
     */
    class AgentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView
        val photoView: ImageView

        init {
            nameView = itemView.findViewById(R.id.agent_name)
            photoView = itemView.findViewById(R.id.agent_photo)
        }
    }

    override fun getItemCount(): Int {
        return agents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgentViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_agent, parent, false)
        return AgentViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: AgentViewHolder, position: Int) {
        val agent: Agent = agents[position]
        val photoView = holder.photoView
        val context = photoView.context

        val nameTextView = holder.nameView
        // Name and surname are joined with a single space, e.g. "Anna" and "Rossi" give "Anna
        // Rossi".
        val name = agent.name + " " + agent.surname
        nameTextView.text = name

        // Only the exact, case-sensitive string "female" selects the female placeholder; any other
        // value, including null, selects the male one.
        val genderedPlaceholderId = (if ("female" == agent.gender)
            R.drawable.ic_placeholder_agente_donna
        else
            R.drawable.ic_placeholder_agente_uomo)

        val filterColor = SearchUtils.resolveColorOnSurfaceHighContrast(context)

        // The placeholder is tinted with the theme's high-contrast on-surface color and may be
        // null.
        val placeholderDrawable: Drawable? =
            UiUtils.getTintedDrawable(context, genderedPlaceholderId, filterColor)

        photoView.loadImageWithPlaceholder(agent.imageUrl, placeholderDrawable)
    }
}
