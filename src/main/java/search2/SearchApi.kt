/*
 * Declares the search-status fetch and the full search fetch. Only the status call accepts a null
 * searchId.
 */
package search2

import it.mivenia.android.search.data.entity.Search
import j40.j_2
import okhttp3.ResponseBody

interface SearchApi {

    fun fetchSearchStatus(requestCode: Long, searchId: Long?): j_2<ResponseBody>

    fun fetchSearch(requestCode: Long, searchId: Long): j_2<Search>
}
