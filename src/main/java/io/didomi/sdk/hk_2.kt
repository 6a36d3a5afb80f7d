package io.didomi.sdk

import android.content.Intent
import android.os.Bundle
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search

/**
 * Typed parcelable reads of API 34 and later, shared by the search sheet, the search results
 * handler and the locality picker contract.
 */
object hk_2 {
    @JvmStatic
    fun a(intent: Intent): Any? = intent.getParcelableExtra("location_args", Location::class.java)

    @JvmStatic
    fun b(bundle: Bundle): Any? = bundle.getParcelable("extra_search_args", Search::class.java)
}
