package it.mivenia.android.geo.locality.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.area.domain.model.Circle
import search.wiring.LocationSource
import app.util.isNotNullOrEmpty

/**
 * The main class which provides information about the location selected
 * by the user such as an id, the formatted name, the type of the location (CITY, ZONE, ...)
 * and so on...
 *
 * @constructor Initialize a new [Location].
 *
 * @param id                The unique id of the location.
 * @param formattedName     The formatted name of the area (used for display purposes in the interface)
 * @param type              The type of the location.
 * @param zones             The list of the selected zones, if any.
 * @param metro             The list of the selected metro ids, if any.
 * @param points            The list of the points defining the location, if any.
 * @param circle            Provide information about created Circle.
 * @param source            The source of the location.
 */
@KeepGsonModel
class Location(
    var id: String,
    var formattedName: String?,
    var type: Type?,
    var zones: List<String>?,
    var metro: List<String>?,
    val points: List<LatLng>?,
    val circle: Circle?,
    var source: LocationSource?
) : Parcelable {

    /**
     * The type of the location.
     */
    @KeepGsonModel
    enum class Type {
        /**
         * Constant names are what gets parceled, so the order of the constants can change but
         * their names cannot.
         */
        CITY,
        PROVINCE,
        ZONES,
        POINT,
        AREA,
        METRO,
        NO_TYPE
    }

    /**
     * [Builder] helper class to create a new instance of [Location] in a easy way.
     *
     * @param id                [String]    The unique id of the location.
     */
    class Builder(val id: String) {

        companion object {
            /**
             * Splits a semicolon separated list, returning null when its first element is empty.
             */
            fun splitSemicolonList(serializedList: String): List<String>? {
                // String.split never yields an empty list, so only the first element matters: ""
                // and ";5" give null, while "5;;7" gives ["5", "", "7"].
                val split = serializedList.split(";")
                return if (split.isNotEmpty() && split[0].isEmpty()) {
                    null
                } else split
            }
        }

        /**
         * The formatted name of the location.
         */
        var formattedName: String? = null

        /**
         * The type of the location.
         */
        var type: Type? = null

        /**
         * List of zones attached to the location.
         */
        var zones: List<String>? = null

        /**
         * List of metros attached to the location.
         */
        var metro: List<String>? = null

        /**
         * List of coordinates points attached to the location.
         */
        var points: List<LatLng>? = null

        /**
         * Defines the associated [Circle] data.
         */
        var circle: Circle? = null

        /**
         * Defines the associated [source].
         */
        var source: LocationSource? = null

        /**
         * Turns current [Builder] into a new [Location] instance
         * using stored data.
         */
        fun build(): Location {
            return Location(this)
        }
    }

    /**
     * Private constructor which takes all parameters from [builder].
     */
    private constructor(builder: Builder) : this(
        builder.id,
        builder.formattedName,
        builder.type,
        builder.zones,
        builder.metro,
        builder.points,
        builder.circle,
        builder.source
    )

    /**
     * This is a shallow copy: zones, metro, points, circle and source are the same instances as in
     * this location.
     */
    fun copy(): Location {
        return Location(id, formattedName, type, zones, metro, points, circle, source)
    }

    override fun describeContents(): Int = 0
    fun hasMetro(): Boolean {
        return metro.isNotNullOrEmpty()
    }

    /**
     * Checks for equality between two location object.
     * Two locations are equal only if they have the same type and:
     *
     * 1) The zones are equals, when both locations have zones, otherwise
     * 2) The metros are equals, when both locations have metros, otherwise
     * 3) The id of the two location is the same.
     *
     * @param other check for equality between other's class object
     * @return a boolean value which is true in case the two location are equals, false otherwise
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null || Location::class.java != other.javaClass) {
            return false
        }

        val that = other as Location
        // Types must match first. Zones decide only when both sides have them, then metro only
        // when both have it, and otherwise the ids are compared. Two ZONES locations with zones
        // ["1","2"] but different ids are equal.
        return if (type == that.type) {
            zones?.let {
                val otherZones = that.zones
                if (otherZones != null) {
                    // This returns from equals itself, not just from the let block, so the metro
                    // and id checks are skipped.
                    return it == otherZones
                }
            }

            metro?.let {
                val otherMetro = that.metro
                if (otherMetro != null) {
                    return it == otherMetro
                }
            }

            id == that.id
        } else false
    }

    fun hasZones(): Boolean {
        return zones.isNotNullOrEmpty()
    }

    override fun hashCode(): Int {
        return type?.hashCode() ?: 0
    }

    fun isPointOrArea(): Boolean {
        return Type.POINT == type || Type.AREA == type
    }

    /**
     * id, formattedName, points, circle and source are kept.
     */
    fun resetToCity() {
        type = Type.CITY
        zones = null
        metro = null
    }

    /**
     * Zones are left in place. Because equals checks zones before metro, leftover zones still
     * decide equality against another location with zones.
     */
    fun assignMetro(metro: ArrayList<String>) {
        type = Type.METRO
        this.metro = metro
    }

    fun assignZones(zones: ArrayList<String>) {
        type = Type.ZONES
        this.zones = zones
    }

    /**
     * Type is left unchanged, so a ZONES location can end up with null zones.
     */
    fun clearZones() {
        zones = null
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(id)
            writeString(formattedName)

            // A presence flag precedes the enum name. createFromParcel reads the name with
            // Type.valueOf, which throws for a name that no longer exists.
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(type!!.name)
            }

            // Null lists come back as null through createStringArrayList.
            writeStringList(zones)
            writeStringList(metro)

            // The layout is a flag, then a count, then each point. The reader sizes the list from
            // the count and rejects null points.
            if (points == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(points.size)
                points.forEach {
                    writeParcelable(it, flags)
                }
            }

            // Circle is written inline without a class name, so the reader must call
            // Circle.CREATOR directly instead of readParcelable.
            if (circle == null) {
                writeInt(0)
            } else {
                writeInt(1)
                circle.writeToParcel(out, flags)
            }

            // Source is written last and must stay last to match the read order.
            writeParcelable(source, flags)
        }
    }

    companion object {

        const val ID = "id"

        const val LIST = "list"

        const val TYPE = "type"

        @JvmField
        val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel): Location {
                return Location(
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Type.valueOf(parcel.readString()!!),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<LatLng>(size).also {
                            for (i in 0 until size) {
                                it.add(parcel.readParcelable(Location::class.java.classLoader)!!)
                            }
                        }
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else Circle.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable(Location::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Location?> {
                return arrayOfNulls(size)
            }
        }
    }
}
