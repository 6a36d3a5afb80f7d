package search2

import it.mivenia.android.search.data.entity.Search
import j40.j_2
import m30.c0_2

interface SearchService {

    /**
     * Same signatures as SearchApi; searchId is nullable only for the status call.
     */
    fun fetchSearchStatus(requestCode: Long, searchId: Long?): j_2<c0_2>

    fun fetchSearch(requestCode: Long, searchId: Long): j_2<Search>
}
