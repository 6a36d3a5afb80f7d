package app.sync

import android.content.ContentValues
import app.zenderel.ContentValuesFactory
import app.core2.toNumeric
import com.google.gson.Gson
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.User
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import logging.Log2

/**
 * Mapper that turns a bundle of ad data from the server into ContentValues ready to be stored in db.
 *
 * @property adFlags       flag value of each ad state name
 * @property user          User
 * @property gson          Gson
 */
class SyncAdMapper(val adFlags: Map<String, Any>, private val user: User, private val gson: Gson) : ContentValuesFactory {

    /**
     * Creates a content values object with the data given from the server.
     *
     * @param mid       ad id
     * @param adProperty       map
     * @return  content values
     */
    override fun createContentValues(mid: String, adProperty: Map<String, Any>?): ContentValues = ContentValues().apply {
        // Basic ad data
        put("ad_id", mid)
        // Rows built from server data start with no local edits.
        put("has_local_changes", false)

        // The user this ad belongs to
        put("user_id", user.id)

        // Campi impostati a valore di default
        put("remote_timestamp", 0)
        put("status", 2)
        put("remote_published_status", "")
        put("pubtypeid", 0)
        put("expireddate", 0L)
        put("is_remote_disabled", false)
        // Without server data, the ad counts as viewed at sync time.
        put("lastview_timestamp", Calendar.getInstance().timeInMillis)
        put("note_timestamp", 0L)
        put("note", "")

        // We save the data of the property at the time of the sync
        put("properties", gson.toJson(adProperty))
        // Price and surface fall back to 0 when missing or unparsable.
        putPrice(adProperty, this)
        putSurface(adProperty, this)

        // Rooms
        put("rooms", adProperty?.get("rooms").toRooms())
    }

    override fun createContentValuesWithMaps(
        adId: String,
        onlineMap: Map<String, Any?>, adProperty: Map<String, Any?>,
        localAdsMap: LinkedHashMap<String, AdDetail>
    ): ContentValues {
        // Only the exact string "0" yields true, so enabled "0" marks the ad remotely disabled.
        fun Map<String, Any?>.toBoolean(key: String) = if (get(key) == "0") true else false
        fun Map<String, Any?>.toStringOrDefault(key: String, default: String) = get(key) as? String ?: default

        return ContentValues().apply {
            // When the "online" map is absent, every server-side field below takes its default.
            val valuesStatic = onlineMap["online"] as Map<String, Any?>?
            // Basic ad data
            put("ad_id", adId)
            put("has_local_changes", false)

            // The user this ad belongs to.
            put("user_id", user.id)

            // Wishfully we have a remote timestamp.
            val adTs = valuesStatic?.get("ad_ts") as? String
            // A present but non-numeric ad_ts throws here, since it is not caught.
            put("remote_timestamp", adTs?.toInt() ?: 0)

            // The adstate represents the current state of the ad on server; a missing or zero state is stored as 1.
            put("status",
                ((valuesStatic?.get("adstate") as? String)?.let(AdStateMaskParser(this@SyncAdMapper)) ?: 0)
                    .run { if (this == 0) 1 else this }
            )

            // We calculate the type of the ad from the pubtype parameter.
            put("remote_published_status", valuesStatic?.get("pubtype") as? String ?: "")
            // A non-numeric pubidtype throws here as well.
            put("pubtypeid", (valuesStatic?.get("pubidtype") as? String)?.toInt() ?: 0)
            // This is the only factory that writes pending_transaction.
            put("pending_transaction",
                (valuesStatic?.get("pubtype") as? String)?.let(PendingTransactionLookup(adId, localAdsMap)) ?: "")

            put("expireddate",
                (valuesStatic?.get("pubscad") as? String)?.let(StringToLongParser) ?: 0L)

            // If there is no enabled key we assume the ad to be active.
            put("is_remote_disabled", valuesStatic?.toBoolean("enabled") ?: false)

            // The last viewed timestamp can be null.
            put("lastview_timestamp",
                (valuesStatic?.get("lastview_ts") as? String)?.let(LastViewTimeParser) ?: Date().time)

            put("note_timestamp",
                (valuesStatic?.get("note_ts") as? String)?.let(NoteTimeParser) ?: 0L)
            // A non-string note is stored as empty.
            put("note", valuesStatic?.toStringOrDefault("note", "") ?: "")

            put("properties", gson.toJson(adProperty))
            putPrice(adProperty, this)
            putSurface(adProperty, this)

            put("rooms", adProperty["rooms"].toRooms())

            // Any parse failure is logged and stored as 0, so the row is still built.
            put("creation_date", try {
                (adProperty["creation_date"] as? String)?.toLong() ?: 0L
            } catch (e: Exception) {
                Log2.logException("SyncAdMapper", e)
                0L
            })
        }
    }

    /**
     * Unparsable prices become 0, which makes putPrice try the formatted label.
     */
    internal object PriceParser : (String) -> Long {

        override fun invoke(price: String) = price.toLongOrNull() ?: 0L
    }

    internal object PriceLabelParser : (String) -> Long {

        override fun invoke(priceFormattedLabel: String) = priceFormattedLabel.toNumeric().toLongOrNull() ?: 0L
    }

    companion object {

        // A missing value means no rooms, an unparsable one is stored as 9999.
        private fun Any?.toRooms(): Int = if (this == null) 0 else toString().toIntOrNull() ?: 9999

        private fun putPrice(adProperty: Map<String, Any?>?, contentValues: ContentValues) {
            var price: Long =
                (adProperty?.get("prezzo") as? String)?.run(PriceParser) ?: 0
            // 0 covers both a missing and an unparsable price, and either case falls back to the
            // label's digits.
            if (price == 0L) {
                price = (adProperty?.get("prezzo_formatted_label") as? String)?.run(PriceLabelParser) ?: 0
            }
            contentValues.put("price", price)
        }

        /**
         * A non-integer surface is stored as 0, not thrown.
         */
        private fun putSurface(properties: Map<String, Any?>?, values: ContentValues) = try {
            values.put("surface", (properties?.get("surface") as? String)?.toInt() ?: 0)
        } catch (e: NumberFormatException) {
            values.put("surface", 0)
        }
    }
}
