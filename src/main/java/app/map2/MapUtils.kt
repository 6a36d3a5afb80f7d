/*
 * Stateless map helpers. parseLocation rebuilds a Location from the JSON held under the "luogo"
 * filter of a Search. It parses that JSON with Gson into a raw map, picks a Location.Type from its
 * "type" entry, and lets the type decide how the "list" string becomes a circle, polygon, zones or
 * metro entries. animateValue drives an integer ValueAnimator against a MapController.
 * applyMapStyle chooses a style from the night-mode flag and a no-transit option.
 */
package app.map2

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import animation.listeners.ValueAnimatorUpdater
import app.media.UiUtils
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.area.domain.model.Circle
import it.mivenia.android.search.data.entity.Search
import logging.Log2

object MapUtils {
    fun parseLocation(search: Search?): Location? {
        return parseLocation(search, null)
    }

    fun parseLocation(search: Search?, description: String?): Location? {
        // Returns null for a null search, null filters or no "luogo" key.
        if (search?.filters == null || !search.filters!!.containsKey("luogo")) {
            return null
        }

        val filters = search.filters!!
        // The filter value is stringified and parsed as JSON into an untyped Map. A null result
        // throws at the !!, and malformed JSON throws from Gson; neither is caught here.
        val params = AppProvider.gson().fromJson(filters["luogo"].toString(), Map::class.java)!!
        // A missing key stringifies to "null". Gson reads JSON numbers in an untyped map as
        // Double, so an id of 123 becomes "123.0".
        val builder = Location.Builder(params["id"].toString())
        builder.formattedName = description
        val type = params["type"].toString()
        val list = params["list"].toString()

        // The type defaults to NO_TYPE; matching ignores case, so "City" gives CITY, and an
        // unknown or missing type stays NO_TYPE.
        builder.type = Location.Type.NO_TYPE
        if ("city".equals(type, ignoreCase = true)) {
            builder.type = Location.Type.CITY
        } else if ("prov".equals(type, ignoreCase = true)) {
            builder.type = Location.Type.PROVINCE
        } else if ("zones".equals(type, ignoreCase = true)) {
            builder.type = Location.Type.ZONES
        } else if ("point".equals(type, ignoreCase = true)) {
            builder.type = Location.Type.POINT
        } else if ("area".equals(type, ignoreCase = true)) {
            builder.type = Location.Type.AREA
        } else if ("metro".equals(type, ignoreCase = true)) {
            builder.type = Location.Type.METRO
        }

        when (builder.type) {
            Location.Type.POINT -> {
                var circle: Circle? = null
                try {
                    // Expects "lat;lng;radius": "45.4;9.19;500" gives Circle(45.4, 9.19, 500.0).
                    // Too few parts or a non-number is logged and leaves circle null.
                    val values = list.split(";")
                    val latitude = values[0].toDouble()
                    val longitude = values[1].toDouble()
                    val radius = values[2].toDouble()
                    circle = Circle(latitude, longitude, radius)
                } catch (e: Exception) {
                    Log2.logErrorWithCause("MapDrawMapper", "stringToCircle: cannot convert %s", e, list)
                }
                builder.circle = circle
            }

            Location.Type.AREA -> {
                val polygon = ArrayList<LatLng>()
                try {
                    // Points are separated by "|" and coordinates by ";": "45.0;9.0|45.1;9.1"
                    // gives two LatLng. A bad point stops parsing, but the points parsed before it
                    // stay in the polygon.
                    val pointArray = list.split("|")

                    for (point in pointArray) {
                        val latLng = point.split(";")
                        val latitude = latLng[0].toDouble()
                        val longitude = latLng[1].toDouble()
                        polygon.add(LatLng(latitude, longitude))
                    }
                } catch (e: Exception) {
                    Log2.logErrorWithCause("MapDrawMapper", "stringToPointsList", e)
                }
                builder.points = polygon
            }

            Location.Type.ZONES -> {
                builder.zones = Location.Builder.splitSemicolonList(list)
            }

            Location.Type.METRO -> {
                builder.metro = Location.Builder.splitSemicolonList(list)
            }

            else -> {}
        }

        return builder.build()
    }

    @JvmOverloads
    fun animateValue(
        map: MapController?,
        start: Int,
        end: Int,
        duration: Long = 300L
    ) {
        // Animates integers from start to end; map may be null and is handed to the updater as is.
        val anim = ValueAnimator.ofInt(start, end)
        anim.setDuration(duration)
        anim.addUpdateListener(ValueAnimatorUpdater(map, 1))
        // The listener has a null callback, so the animation's end triggers nothing further.
        anim.addListener(AnimatorCallbackListener(null))
        anim.start()
    }

    fun applyMapStyle(map: MapController, context: Context, avoidTransports: Boolean) {
        // The mask keeps only the night bits of uiMode.
        val nightMode = UiUtils.getConfiguration2(context).uiMode and Configuration.UI_MODE_NIGHT_MASK
        try {
            // Night mode always applies a dark style. In any other mode, a style is applied only
            // when avoidTransports is true, so day mode without it makes no applyStyle call.
            when (nightMode) {
                Configuration.UI_MODE_NIGHT_YES -> map.applyStyle(
                    context,
                    if (avoidTransports) MapStyle.DARK_NO_TRANSIT_MODE else MapStyle.DARK_MODE
                )

                else -> if (avoidTransports) map.applyStyle(context, MapStyle.NO_TRANSIT_MODE)
            }
        } catch (e: Exception) {
            // Any exception from applyStyle is logged here and not rethrown.
            Log2.logErrorWithCause("MapUtils", "Can't find map style. Error: ", e)
        }
    }
}
