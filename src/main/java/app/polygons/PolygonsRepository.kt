/*
 * Serves zone search results from the cities database and polygon lists from an optional cache
 * that is backed by a remote source. Each polygon lookup needs the version name from
 * versionProvider and a town id. When the config turns the polygon cache off, every polygon method
 * returns early without touching storage or the network.
 */
package app.polygons

import android.content.Context
import app.core2.NetworkClients
import app.navigation.NavModule
import app.providers.ServiceFactory
import app.map.model.MultiPolygonModel
import geo.locality.CompositePolygonsRepository
import geo.locality.DualPolygonsCache
import geo.locality.RemotePolygonsRepository
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geo.version.VersionNotFoundException
import it.mivenia.android.geo.zone.polygons.data.GeoHashSharedPrefsPolygonsCache
import it.mivenia.android.geo.zone.polygons.data.SharedPrefsPolygonsCache
import it.mivenia.android.search.area.PolygonsNotFoundException
import j40.j_2
import j40.v_2
import rx.internal.operators.OnSubscribeSwitchIfEmpty as r_2
import search4.SearchRepository
import town.TownLookupConsumer
import town.TownRepository
import town.ZoneRepository
import zone.model.ZoneModel
import zones.ZoneApi

class PolygonsRepository(context: Context) : SearchRepository {

    /**
     * This is null when the config turns the polygon cache off. Every polygon method below then
     * returns early, and clear does nothing.
     */
    private val cache: geo.locality.CompositePolygonsRepository? = if (AppProvider.config().isPolygonsCacheEnabled) {
        // There are two separate local stores, one for polygons and one for micropolygons. Each
        // has its own prefs file and version key.
        val localCache = DualPolygonsCache(
                GeoHashSharedPrefsPolygonsCache(SharedPrefsPolygonsCache(context, AppProvider.gson(), "polygons_cache.prefs", "polygons_cache_version")),
                GeoHashSharedPrefsPolygonsCache(SharedPrefsPolygonsCache(context, AppProvider.gson(), "micropolygons_cache.prefs", "micropolygons_cache_version")))
        val settings = AppProvider.config()
        // The shared API client is created on first use
        if (NetworkClients.apiClient == null) {
            // The client is stored in the shared NetworkClients field, so later repositories reuse
            // it instead of building a new one.
            NetworkClients.apiClient = NetworkClients.createApiClient(AppProvider.config().apiBaseUrl, NetworkClients.defaultClient)
        }
        val zoneApi = NetworkClients.apiClient!!.b(ZoneApi::class.java)
        CompositePolygonsRepository(localCache, RemotePolygonsRepository(settings, zoneApi))
    } else null

    private val versionProvider = ServiceFactory.provideContactRepository(context)

    private val townDataSource = TownRepository(ZoneRepository(NavModule.createCitiesDb(context).routeDao()))

    override fun getSearchResults(id: String): j_2<List<ZoneModel>> {
        return v_2.b<List<ZoneModel>>(TownLookupConsumer(townDataSource, id)).f()
    }

    override fun getFavorites(townId: String): j_2<List<MultiPolygonModel>> {
        // Unlike getRecents, a missing version name gives j_2.empty() here, not an error.
        return cache?.fetch(versionProvider.name ?: return j_2.empty(), townId)
                ?: j_2.empty()
    }

    override fun getRecents(townId: String): j_2<List<MultiPolygonModel>> {
        val cache = cache ?: return j_2.empty()
        // A missing version name returns j_2.f with a VersionNotFoundException.
        val version = versionProvider.name
                ?: return j_2.f(VersionNotFoundException("Version is not present", null, null))
        val polygons = cache.observe(version, townId)
        val notFound = j_2.f<List<MultiPolygonModel>>(PolygonsNotFoundException("Empty polygons", null, listOf("Requested id: $townId")))
        // The switch-if-empty operator subscribes to notFound only if polygons completes without
        // emitting. An empty cache result therefore becomes a PolygonsNotFoundException that
        // carries the requested id.
        return j_2.o(r_2(polygons, notFound))
    }

    override fun clear() {
        cache?.clear()
    }

    companion object {

        internal var instance: SearchRepository? = null

    }

}
