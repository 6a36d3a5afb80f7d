/*
 * Lists search modes in a RecyclerView, where the first row uses a large header layout and every
 * other row the standard layout. Each bind maps the mode at that position to a specs object
 * holding icon, title and description resources and passes it to the holder, which also gets the
 * click callback. Some texts depend on settings: the places description mentions metro only when
 * the experimental flag is on, and the ISO texts switch with the web view flag. modes starts
 * empty, so nothing shows until it is assigned.
 */
package app.locality.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppSettings as SearchCapabilities
import app.locality.search3.SearchMode
import lu.lorbevan.android.R

class SearchModeAdapter(
    private val searchCapabilities: SearchCapabilities,
    private val onModeClick: (SearchMode) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter by itself.
     */
    internal var modes: List<SearchMode> = emptyList()


    override fun getItemCount(): Int {
        return modes.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the header, so whichever mode comes first gets the large layout.
        return if (position == 0) {
            HEADER_VIEW_TYPE
        } else {
            ROW_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // The header holder is bound through this cast as well, so it has to be a
        // SearchModeViewHolder or the cast throws ClassCastException.
        val theme = holder as SearchModeViewHolder
        val element = modes[position]

        // This when is used as a value, so it must cover every SearchMode; adding an entry needs a
        // new branch here.
        val specs = when (element) {
            SearchMode.PLACES -> SearchModeViewHolder.SearchModeSpecs(
                mode = element,
                imageDrawable = R.drawable.ic_text_search,
                titleStringRes = R.string._ricerca_per_nome_luogo,
                descriptionStringRes = if (searchCapabilities.isExperimentalEnabled) {
                    R.string._cerca_per_provincia_comune_zona_o_metro
                } else {
                    R.string._cerca_per_provincia_comune_o_zona
                },
                hasInfoDescriptionEnabled = false
            )
            SearchMode.DRAW -> SearchModeViewHolder.SearchModeSpecs(
                mode = element,
                imageDrawable = R.drawable.ic_draw_area,
                titleStringRes = if (viewType == HEADER_VIEW_TYPE) {
                    R.string._disegna_area_su_mappa
                } else {
                    R.string._disegna_su_mappa
                },
                descriptionStringRes = R.string._disegna_direttamente_l_area_su_mappa_dove_vuoi_ricercare,
                hasInfoDescriptionEnabled = false
            )
            SearchMode.ISO -> {
                val descriptionStringRes: Int
                val descriptionSubStringRes: Int
                // Both strings change together with the web view flag, and the first one is used
                // as the title.
                if (searchCapabilities.isWebViewEnabled) {
                    descriptionSubStringRes = R.string._tempi_di_percorrenza
                    descriptionStringRes = R.string._cerca_per_tempi_di_percorrenza_o_vicino_a_un_punto_a_tua_scelta
                } else {
                    descriptionSubStringRes = R.string._intorno_a_un_punto_o_indirizzo
                    descriptionStringRes = R.string._cerca_vicino_a_te_o_a_un_punto_a_tua_scelta
                }
                SearchModeViewHolder.SearchModeSpecs(
                    mode = element,
                    imageDrawable = R.drawable.ic_route_times,
                    titleStringRes = descriptionSubStringRes,
                    descriptionStringRes = descriptionStringRes,
                    hasInfoDescriptionEnabled = false
                )
            }
            // AROUND_ME is the only mode with the info description enabled.
            SearchMode.AROUND_ME -> SearchModeViewHolder.SearchModeSpecs(
                mode = element,
                imageDrawable = R.drawable.ic_near_current_position,
                titleStringRes = R.string._cerca_vicino_a_te,
                descriptionStringRes = R.string._trova_gli_annunci_disponibili_vicino_alla_tua_posizione,
                hasInfoDescriptionEnabled = true
            )
            SearchMode.METRO -> SearchModeViewHolder.SearchModeSpecs(
                mode = element,
                imageDrawable = R.drawable.ic_metro_ricerca,
                titleStringRes = R.string._ricerca_per_metro,
                descriptionStringRes = R.string._inserisci_una_stazione_metro_o_una_citta_dove_vuoi_cercare,
                hasInfoDescriptionEnabled = false
            )
        }
        theme.bind(specs)
    }

    /**
     * Header rows inflate item_search_mode_large, others item_search_mode; both holder types
     * receive the same click callback.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        if (viewType == HEADER_VIEW_TYPE) {
            SearchModeSubtitleHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_search_mode_large,
                    parent,
                    false
                ),
                onModeClick
            )
        } else {
            SearchModeViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_search_mode,
                    parent,
                    false
                ),
                onModeClick
            )
        }

    companion object {
        /**
         * Type 0 marks position 0; every other position uses type 1.
         */
        private const val HEADER_VIEW_TYPE = 0x0
        private const val ROW_VIEW_TYPE = 0x1
    }
}
