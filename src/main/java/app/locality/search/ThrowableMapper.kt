package app.locality.search

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import java.io.InterruptedIOException

internal object ThrowableMapper : (Throwable) -> j40.j_2<List<LocalitySearchSuggestion>> {

    // an interrupted request ends without results, any other error yields an empty list
    override fun invoke(t: Throwable): j40.j_2<List<LocalitySearchSuggestion>> {
        // InterruptedIOException and its subclasses, such as SocketTimeoutException, take the
        // no-results path; every other throwable becomes an empty list.
        return when (t) {
            is InterruptedIOException -> n40.c_2.a as j40.j_2<List<LocalitySearchSuggestion>>
            else -> r40.i_2(emptyList<LocalitySearchSuggestion>())
        }
    }

}
