package it.mivenia.android.model.entity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import it.mivenia.android.annotations.minification.KeepDbModel
import java.util.Date

/**
 * A row of the AdDetail table: a saved or viewed ad of a user, with its properties as JSON text.
 */
@KeepDbModel
class AdDetail(
    var id: Long? = null,
    var adId: String? = null,
    var hasLocalChanges: Boolean? = null,
    var isRemoteDisabled: Boolean? = null,
    var lastviewTimestamp: Date? = null,
    var note: String? = null,
    var noteTimestamp: Date? = null,
    var numViews: Int? = null,
    var remoteTimestamp: Int? = null,
    var status: Int? = null,
    var remotePublishedStatus: String? = null,
    var pubTypeId: Int? = null,
    var expiredDate: Long? = null,
    var properties: String? = null,
    var userId: Long? = null,
    var price: Long? = null,
    var surface: Int? = null,
    var rooms: Int? = null,
    var pendingTransaction: String? = null,
    var creationDate: Date? = null,
) {
    val code: String?
        get() = adId

    /**
     * [properties] read and written as a map; empty or missing text reads as an empty map.
     */
    var propertyMap: Map<String, Any?>
        get() = if (properties.isNullOrEmpty()) emptyMap()
            else Gson().fromJson(properties, object : TypeToken<Map<String, Any?>>() {}.type)
        set(value) {
            properties = Gson().toJson(value)
        }

    fun clearRemoteState() {
        remotePublishedStatus = null
        pendingTransaction = null
        expiredDate = null
    }
}
