package geo.sync2

import e40.d0_2
import g5.b_2
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.sync.model.SyncPayload
import m30.c0_2
import m30.t_2

/**
 * Both calls build the same "[]" JSON body. The url "fake" is non-empty, and the callbacks do
 * nothing.
 */
class FakeGeoManager<E> : GeoManager<E>() {
    override fun onItemSaved(item: E?) {}

    override fun onCityUpdated(geoContext: b_2, city: City) {}

    override fun postSyncPayload(payload: SyncPayload): d0_2<c0_2> {
        return d0_2.a<c0_2>(c0_2.b_2.a("[]", t_2.a_2.a("application/json")))
    }

    override fun fetchSyncPayload(from: Long, to: Long): d0_2<SyncPayload> {
        val body = c0_2.b_2.a("[]", t_2.a_2.a("application/json"))
        return d0_2.a(SyncPayload(size = body.c, url = "fake"))
    }
}
