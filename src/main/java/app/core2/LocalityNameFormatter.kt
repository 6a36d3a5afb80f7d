package app.core2

import android.text.format.DateFormat
import it.mivenia.android.filters.domain.FiltersApi
import lu.lorbevan.android.R
import java.util.Date

/**
 * Names a search as the search list shows it: the name it was given, or, without one, the label
 * SearchHandler.getLabel gives ("Ricerca del" and the day of lastModified, a time in seconds).
 */
class LocalityNameFormatter(private val filters: FiltersApi) {

    fun format(nomeRicerca: String?, lastModified: String?): String {
        if (!nomeRicerca.isNullOrBlank()) return nomeRicerca
        val seconds = lastModified?.toLongOrNull() ?: return filters.getString(R.string._ricerca_del_, null)
        val date = DateFormat.format("dd/MM/yyyy", Date(seconds * 1000))
        return "${filters.getString(R.string._ricerca_del_, null)} $date"
    }
}
