/*
 * Remote search calls taking optional parameters, returning a Result and declaring IOException.
 */
package app.search.sync

import it.mivenia.android.domain.Result
import java.io.IOException

interface SearchSyncService {
    @Throws(IOException::class)
    fun convertSearches(params: Map<String, Any>?): Result<Map<String, Any>?>

    @Throws(IOException::class)
    fun getSearches(params: Map<String, Any>?): Result<Map<String, Any>?>
}
