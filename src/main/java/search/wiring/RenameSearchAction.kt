/*
 * Builds the request body that saves a search under a new name, filling in the query parameters,
 * push frequency, version and device token.
 */
package search.wiring

import android.content.Context
import app.filters.FiltersModule
import app.push.api.BasePushManager
import app.push3.FcmPushService
import it.mivenia.android.search.data.entity.Search
import yw.NotificationFrequency
import yw.SaveSearchBody

class RenameSearchAction(
    private val context: Context,
) : Function2<Search, String, SaveSearchBody> {

    override fun invoke(search: Search, newName: String): SaveSearchBody {
        val pushManager = com.google.gson.internal.d_2.y(context)
        val factory = FiltersModule.getFactory(context, null)
        val searchRuntimeEnvironment = factory.getConfig()

        // use closes the runtime environment once the body is built, and also when building
        // throws.
        return searchRuntimeEnvironment.use {
            // Must run before state.getSearchParams(), or the filters would not be this search's.
            searchRuntimeEnvironment.applySearch(search)

            var name = newName
            // A blank new name keeps the search's own name, or an empty string when it has none.
            if (name.isBlank()) {
                name = search.name ?: ""
            }

            // A missing stored token is sent as an empty string.
            val deviceInfo = (pushManager as BasePushManager).storedToken

            SaveSearchBody(
                deviceToken = deviceInfo ?: "",
                query = searchRuntimeEnvironment.state.getSearchParams(),
                searchName = name,
                notificationFrequency = when {
                    // Immediate push takes precedence over daily: a search with both enabled gets
                    // REAL_TIME, and one with neither gets OFF.
                    search.isImmediatePushEnabled -> NotificationFrequency.REAL_TIME
                    search.isDailyPushEnabled -> NotificationFrequency.DAILY
                    else -> NotificationFrequency.OFF
                },
                searchVersion = search.version ?: "",
                isActiveSearchEnabled = search.isActiveSearchEnabled,
                deviceTokenType = (pushManager as FcmPushService).permissionState.toString(),
            )
        }
    }
}
