package repository

import android.content.Context
import app.locality.suggestion.LocalitySuggestionRepository
import app.providers.ServiceFactory
import locality.suggestion2.RecentLocalitiesStore
import search.locality.RecentSuggestions

/**
 * Builds the locality suggestion store: the recent cities kept by the geo managers as fallback,
 * [primary] as the store of record, and the zone filter's suggestion builder.
 */
object SuggestionRepositoryFactory {

    fun create(context: Context, primary: RecentSuggestions?): LocalitySuggestionRepository =
        LocalitySuggestionRepository(
            RecentLocalitiesStore(ServiceFactory.provideGeoManagers(context)),
            primary,
            ServiceFactory.provideZoneFilter(context)
        )
}
