package app.zenderel

import it.mivenia.android.domain.Result
import java.io.IOException

/**
 * Failures can arrive either as a thrown IOException or as a failed Result.
 */
interface SearchWebservice {
    /**
     * To post a query to webservices.
     *
     * @param query A key-value map with query params.
     */
    @Throws(IOException::class)
    fun postQuery(query: Map<String, Any?>): Result<Map<String, Any>>
}
