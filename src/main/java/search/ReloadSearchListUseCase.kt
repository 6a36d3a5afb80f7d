/*
 * Fetches the same offset and limit page for each court code in order and concatenates all rows
 * into one Success list; no codes gives an empty list.
 */
package search

import it.mivenia.android.domain.Result
import search.results.RowSearch

class ReloadSearchListUseCase(
    val source: GetSearchListUseCase
) {
    suspend operator fun invoke(offset: Int, limit: Int, courtCodes: List<Int>): Result<List<RowSearch>> {
        return try {
            val list = ArrayList<RowSearch>()
            for (code in courtCodes) {
                val response = source.getSearchList(offset, limit, code)
                list.addAll(response.unwrap())
            }
            Result.Success(list.toList())
        } catch (e: Exception) {
            // Any exception from a fetch or unwrap drops the rows gathered so far and returns only
            // the failure.
            Result.Failure(e)
        }
    }
}
