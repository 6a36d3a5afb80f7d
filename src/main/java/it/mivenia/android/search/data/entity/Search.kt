/*
 * Models a saved search with its database, remote and push-notification state, and lets it be
 * cloned or passed through an Android Parcel. writeToParcel and the CREATOR object share one fixed
 * layout: each nullable boxed field is preceded by a 0/1 presence int, and CREATOR passes the
 * values back positionally. For that reason the constructor's parameter order, the write order and
 * the read order must all change together. Identity for equals and hashCode rests on _id alone.
 */
package it.mivenia.android.search.data.entity

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepDbModel
import search.wiring.LocationSource
import logging.Log2
import app.parcel.ParcelIntWriter
import java.util.Date
import java.util.LinkedHashMap

@KeepDbModel
class Search
/**
 * Instantiate new search object.
 *
 * @param _id                       the id saved on database.
 * @param creation_timestamp        the timestamp date annotated for creation.
 * @param filters_hash_code         the search filters hash code.
 * @param has_local_changes         for changes made on the local database and not on remote database.
 * @param lastmodification_timestamp for the last modification date.
 * @param lastview_timestamp        for the last date when search has been viewed.
 * @param name                      the name of the search.
 * @param numviews                  the number of times this search has been viewed.
 * @param remote_id                 the database remote id for this search.
 * @param status                    the local status for the instances.
 * @param version                   the version of the search.
 * @param user_id                   the user id of the owner of this search.
 * @param filters                   the filters query parameters for the search.
 * @param pushSettings              search push settings.
 */ constructor(
    @JvmField var _id: Long? = null,
    @JvmField var creation_timestamp: Date? = null,
    @JvmField var filters_hash_code: String? = null,
    @JvmField var has_local_changes: Boolean? = false,
    @JvmField var lastmodification_timestamp: Int? = 0,
    @JvmField var lastview_timestamp: Date? = null,
    @JvmField var name: String? = null,
    @JvmField var numviews: Int? = 0,
    @JvmField var remote_id: String? = null,
    @JvmField var status: Int? = 0,
    @JvmField var version: String? = null,
    @JvmField var user_id: Long? = null,
    @JvmField var filters: Map<*, *>? = null,
    @JvmField var lastReceivedPushTimestamp: Long? = null,
    @JvmField var lastInteractionPushTimestamp: Long? = null,
    // Push notifications related fields
    @JvmField var isPushEnabled: Boolean = true,
    @JvmField var isEmailEnabled: Boolean = true,
    @JvmField var isImmediatePushEnabled: Boolean = false,
    @JvmField var isDailyPushEnabled: Boolean = false,
    @JvmField var totNewAds: Int = 0,
    @JvmField var notificationTimestamps: String? = null,
    @JvmField var isActiveSearchEnabled: Boolean = false,
    // Transient fields
    @JvmField @Transient var isEnabledFlag: Boolean = false,
    @JvmField @Transient var cursorToken: String? = null,
    @JvmField @Transient var nextPageToken: String? = null,
    @JvmField @Transient val pageOffset: Int = 0,
    @JvmField @Transient var orderField: String? = "OF0",
    @JvmField @Transient var orderDirection: String? = "OD0",
    @JvmField @Transient var pushSettings: LocationSource? = null,
    @JvmField @Transient val shareUrl: String? = null,
    @JvmField @Transient val shareToken: String? = null,
    // Set on searches opened from an agency or a court page, or from a push; sent with the
    // results request.
    @JvmField @Transient var agencyId: String? = null,
    @JvmField @Transient var courtId: String? = null,
    @JvmField @Transient var pushId: String? = null
) : Parcelable, Cloneable {

    // Object.clone copies the fields but not the objects they point to. Because Search implements
    // Cloneable the call succeeds, and the copy shares the same filters map and Date objects with
    // the original.
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * @return a shallow copy of this search, or null if it cannot be cloned.
     */
    fun shallowClone(): Search? {
        // Returns null after logging a warning instead of throwing. A clone made here shares its
        // filters map, so calling markSearchLoaded on it also changes the original.
        return try {
            super.clone() as Search
        } catch (e: CloneNotSupportedException) {
            Log2.warning("Search", e.message)
            null
        }
    }

    // Maps a missing database id to 0, so every unsaved search reports id 0.
    val id: Long
        get() = if (_id != null) _id!! else 0

    /**
     * @return the same as this.remote_id without the prefix, or "0"
     */
    val remoteKey: String
        get() {
            // Only one prefix is removed: for example remote_id "S_01_42" or "R_01_42" gives "42",
            // while null or an id with any other prefix gives "0".
            var remoteKey = "0"
            if (remote_id != null) {
                if (remote_id!!.startsWith("S_01_")) {
                    remoteKey = remote_id!!.removePrefix("S_01_")
                } else if (remote_id!!.startsWith("R_01_")) {
                    remoteKey = remote_id!!.removePrefix("R_01_")
                }
            }
            return remoteKey
        }

    /** Marks the filters as loaded, when they are mutable.  */
    @Suppress("UNCHECKED_CAST")
    fun markSearchLoaded() {
        var filters = this.filters
        // Anything that fails the mutable-map check, including null, is treated as absent, and the
        // method then does nothing.
        if (filters !is MutableMap<*, *>) {
            filters = null
        }
        // Stores "1" under KEY_SEARCH_LOADED, replacing any earlier value for that key.
        if (filters != null) {
            (filters as MutableMap<Any?, Any?>).put(KEY_SEARCH_LOADED, "1")
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes exactly. After that, two searches match only on _id, so two
        // unsaved searches with a null _id are equal whatever their names or filters.
        if (other == null || Search::class.java != other.javaClass) return false
        val search = other as Search
        return if (_id != null) _id == search._id else search._id == null
    }

    // Uses only _id, in step with equals; a null _id hashes to 0.
    override fun hashCode(): Int {
        return _id?.hashCode() ?: 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable Long is written either as presence int 1 plus the value or as a single 0
        // when null, and CREATOR mirrors this with readInt() == 0.
        if (_id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(_id!!)
        }
        // writeSerializable accepts null, so the Date fields need no presence marker.
        out.writeSerializable(creation_timestamp)
        out.writeString(filters_hash_code)
        // Written as presence 1 followed by 1 or 0 for the value, which CREATOR turns back into a
        // Boolean with != 0; null writes a single 0.
        if (has_local_changes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (has_local_changes!!) 1 else 0)
        }
        if (lastmodification_timestamp == null) {
            out.writeInt(0)
        } else {
            // Nullable Ints go through ParcelIntWriter.writeFlagged with flag 1, and CREATOR
            // expects a nonzero marker int followed by the value.
            ParcelIntWriter.writeFlagged(out, 1, lastmodification_timestamp!!)
        }
        out.writeSerializable(lastview_timestamp)
        out.writeString(name)
        if (numviews == null) {
            out.writeInt(0)
        } else {
            ParcelIntWriter.writeFlagged(out, 1, numviews!!)
        }
        out.writeString(remote_id)
        if (status == null) {
            out.writeInt(0)
        } else {
            ParcelIntWriter.writeFlagged(out, 1, status!!)
        }
        out.writeString(version)
        if (user_id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(user_id!!)
        }
        // Filters are written as presence, then entry count, then each key and value through
        // writeValue. writeValue can only write types that Parcel knows how to marshal and throws
        // otherwise.
        if (filters == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(filters!!.size)
            for ((key, value) in filters!!) {
                out.writeValue(key)
                out.writeValue(value)
            }
        }
        if (lastReceivedPushTimestamp == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(lastReceivedPushTimestamp!!)
        }
        if (lastInteractionPushTimestamp == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(lastInteractionPushTimestamp!!)
        }
        // Non-null Booleans take one int each, with no presence marker.
        out.writeInt(if (isPushEnabled) 1 else 0)
        out.writeInt(if (isEmailEnabled) 1 else 0)
        out.writeInt(if (isImmediatePushEnabled) 1 else 0)
        out.writeInt(if (isDailyPushEnabled) 1 else 0)
        out.writeInt(totNewAds)
        out.writeString(notificationTimestamps)
        out.writeInt(if (isActiveSearchEnabled) 1 else 0)
        // From here on come the @Transient fields, which are parcelled like the rest.
        out.writeInt(if (isEnabledFlag) 1 else 0)
        out.writeString(cursorToken)
        out.writeString(nextPageToken)
        out.writeInt(pageOffset)
        out.writeString(orderField)
        out.writeString(orderDirection)
        // writeParcelable accepts null and records the class, so readParcelable can find its
        // CREATOR with the given class loader.
        out.writeParcelable(pushSettings, flags)
        out.writeString(shareUrl)
        out.writeString(shareToken)
        out.writeString(agencyId)
        out.writeString(courtId)
        out.writeString(pushId)
    }

    override fun toString(): String {
        return "Search{name='$name', filters=$filters}"
    }

    companion object {
        /**
         * Key that markSearchLoaded adds to filters with the value "1".
         */
        const val KEY_SEARCH_LOADED = "search_loaded"

        @JvmField
        val CREATOR: Parcelable.Creator<Search> = object : Parcelable.Creator<Search> {
            override fun createFromParcel(`in`: Parcel): Search {
                // Kotlin evaluates these positional arguments left to right, which keeps each read
                // lined up with the matching write and constructor parameter.
                return Search(
                    if (`in`.readInt() == 0) null else `in`.readLong(),
                    `in`.readSerializable() as Date?,
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    `in`.readSerializable() as Date?,
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else `in`.readLong(),
                    if (`in`.readInt() == 0) null else {
                        var count = `in`.readInt()

                        // A LinkedHashMap keeps the written entry order and is mutable, so
                        // markSearchLoaded can change the filters of a search rebuilt from a
                        // parcel.
                        val map = LinkedHashMap<Any?, Any?>(count)
                        // Post-decrement runs the body exactly count times: for example twice for
                        // a count of 2, and not at all for 0.
                        while (count-- > 0) {
                            map.put(
                                `in`.readValue(Search::class.java.classLoader),
                                `in`.readValue(
                                    Search::class.java.classLoader
                                )
                            )
                        }

                        map
                    },
                    if (`in`.readInt() == 0) null else `in`.readLong(),
                    if (`in`.readInt() == 0) null else `in`.readLong(),
                    `in`.readInt() != 0,
                    `in`.readInt() != 0,
                    `in`.readInt() != 0,
                    `in`.readInt() != 0,
                    `in`.readInt(),
                    `in`.readString(),
                    `in`.readInt() != 0,
                    `in`.readInt() != 0,
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readInt(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readParcelable(Search::class.java.classLoader),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString()
                )
            }

            override fun newArray(size: Int): Array<Search?> {
                return arrayOfNulls(size)
            }
        }
    }
}
