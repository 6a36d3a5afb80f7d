/*
 * Has the same two fetches as SearchApi with identical signatures, but as a separate interface
 * type.
 */
package search2

import it.mivenia.android.search.data.entity.Search
import j40.j_2
import okhttp3.ResponseBody

interface SearchService {

    fun fetchSearchStatus(requestCode: Long, searchId: Long?): j_2<ResponseBody>

    fun fetchSearch(requestCode: Long, searchId: Long): j_2<Search>
}
