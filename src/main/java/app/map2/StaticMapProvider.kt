/*
 * Builds static map image URLs for locations and loads them into ImageViews. AREA and POINT
 * locations become a path overlay, either a closed polygon ring or a sampled circle, on a URL
 * based on the image CDN setting, with stroke and fill colors resolved from the light theme. CITY,
 * ZONES and METRO locations become a slash-separated collector URL made of the provider's name,
 * the chosen size and scale, the location ID and its zones. chooseConfig turns the density, view
 * size and mode into the image width, height and scale used by both kinds. The URL, or null when
 * none can be built, goes to the TextSink, and loadImage fetches a given URL or reports an error
 * for null.
 */
package app.map2

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper
import android.widget.ImageView
import app.core2.HttpClient
import app.locality.search3.CirclePointFunction
import app.locality.search3.LatLngQueryFormatter
import app.map.draw.MapDrawMapper
import app.media.UiUtils
import app.search.async.MapImageErrorListener
import b1.TextJoiner
import app.config.MapConfigHolder
import app.zone.codec.MicrozoneIdCodec
import gallery.loadImage
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.geo.locality.domain.model.Location
import java.util.Locale
import lu.lorbevan.android.R
import map.TextSink
import mapsync.Keyed
import mapsync.MapManager

/**
 * Within this class, only the given manager's name is read, and only for CITY, ZONES and METRO
 * URLs.
 */
class StaticMapProvider(provider: MapManager) : MapImageSource {
    val urlProvider: Keyed

    init {
        urlProvider = provider
        MicrozoneIdCodec
    }

    /**
     * Null gives false. CITY, ZONES and METRO follow isSaveSearchEnabled, and every other type,
     * AREA and POINT included, is supported.
     */
    override fun isSupported(location: Location?): Boolean {
        if (location == null) {
            return false
        }
        when (location.type) {
            Location.Type.CITY, Location.Type.ZONES, Location.Type.METRO -> return MapConfigHolder.config.isSaveSearchEnabled()
            else -> return true
        }
    }

    /**
     * Unlike isSupported, types outside the five listed give false here. AREA and POINT also need
     * a non-empty image CDN URL, the base of their image URLs.
     */
    override fun hasCoverage(location: Location?): Boolean {
        if (location == null) {
            return false
        }
        when (location.type) {
            Location.Type.CITY, Location.Type.ZONES, Location.Type.METRO -> return MapConfigHolder.config.isSaveSearchEnabled()
            Location.Type.AREA, Location.Type.POINT -> return MapConfigHolder.config.getImageCdnUrl().length > 0
            else -> return false
        }
    }

    /**
     * Width, height and scale of the requested image, with value equality over all three fields.
     */
    class MapConfig(val width: Int, val height: Int, val scale: Int) {
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MapConfig) return false
            val otherConfig: MapConfig =
                other
            if (this.width != otherConfig.width) return false
            if (this.height != otherConfig.height) return false
            if (this.scale != otherConfig.scale) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = this.width
            result = 31 * result + this.height
            result = 31 * result + this.scale
            return result
        }

        public override fun toString(): String {
            return "MapConfig(width=" + this.width + ", height=" + this.height + ", scale=" + this.scale + ")"
        }
    }

    /**
     * A candidate base size; chooseConfig multiplies its width by a scale factor before comparing
     * it with the view width.
     */
    class MapSize(w: Int, h: Int) : Comparable<MapSize> {
        val width: Int
        val height: Int

        init {
            this.width = w
            this.height = h
        }

        /**
         * Orders by width alone, so sorting ignores height: (480, 320) and (480, 100) compare as
         * 0, while equals still tells them apart.
         */
        public override fun compareTo(other: MapSize): Int {
            return this.width.compareTo(other.width)
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MapSize) return false
            val otherSize: MapSize =
                other
            if (this.width != otherSize.width) return false
            if (this.height != otherSize.height) return false
            return true
        }

        public override fun hashCode(): Int {
            var result = this.width
            result = 31 * result + this.height
            return result
        }

        public override fun toString(): String {
            return "MapSize(w=" + this.width + ", h=" + this.height + ")"
        }

        companion object {
            /**
             * All three standard sizes have a 3:2 aspect ratio and are declared in ascending
             * width.
             */
            @JvmField
            val STANDARD_SIZES = arrayOf(
                MapSize(360, 240),
                MapSize(480, 320),
                MapSize(960, 640)
            )

            /**
             * Used when the view is at least 2.5 times as wide as it is tall; 960x380 is about
             * 2.53:1.
             */
            @JvmField
            val WIDE_SIZES = arrayOf(MapSize(960, 380))
        }
    }

    companion object {
        @JvmStatic
        fun chooseConfig(density: Float, width: Int, height: Int, mode: Int): MapConfig {
            // Density buckets: 1.5 gives 1, 2.0 and 2.75 give 2, and 3.0 and above give 3.
            val scale = if (density < 2.0f) 1 else if (density < 3.0f) 2 else 3
            when (mode) {
                0 -> {
                    // A zero height gives Infinity and so the wide sizes, unless the width is also
                    // zero, which gives NaN and the standard sizes.
                    val aspectRatio = width.toFloat() / height.toFloat()
                    val sizeArray =
                        if (aspectRatio >= 2.5f) MapSize.Companion.WIDE_SIZES else MapSize.Companion.STANDARD_SIZES
                    // Sorting a copy leaves the shared companion arrays in their declared order.
                    val sizes = sizeArray.copyOf()
                    sizes.sort()
                    // Lists every size at scale 1, then at 2, then at 3, each block in ascending
                    // width, so the last entry is the largest size at scale 3.
                    val allConfigs = (1..3).map { factor ->
                        sizes.map { size ->
                            MapConfig(
                                size.width,
                                size.height,
                                factor
                            )
                        }
                    }.flatten()
                    // Keeps only configs whose scaled width covers the requested width.
                    val filteredConfigs = allConfigs.filter { config ->
                        config.width * config.scale >= width
                    }
                    // maxByOrNull returns the first entry with the highest scale. Any size that
                    // passes at some scale also passes at 3, so the result is the smallest passing
                    // size at scale 3. Example: width 1080 and height 720 give a ratio of 1.5; 360
                    // x 3 = 1080 passes, so the result is 360x240 at scale 3. Width 3000 passes
                    // nothing, since 960 x 3 = 2880, and falls back to 960x640 at scale 3.
                    return filteredConfigs.maxByOrNull { it.scale } ?: allConfigs.last()
                }

                1 -> {
                    // Square tiers by width: 0 to 150 gives 150, 151 to 300 gives 300, and
                    // anything else, negative widths included, gives 600. For example, width 200
                    // at density 2.0 yields 300x300 at scale 2.
                    if (width in 0..150) {
                        return MapConfig(150, 150, scale)
                    } else if (width in 151..300) {
                        return MapConfig(300, 300, scale)
                    } else {
                        return MapConfig(600, 600, scale)
                    }
                }

                else -> return MapConfig(width, height, scale)
            }
        }
    }

    /**
     * Computes an image URL for the location's type and passes it, or null, to the TextSink. Only
     * the AREA and POINT branches read the context.
     */
    override fun loadMapImage(
        context: Context?,
        location: Location,
        model: TextSink,
        width: Int,
        height: Int,
        scale: Float,
        mode: Int
    ) {
        val imageUrl: String?
        when (location.type) {
            Location.Type.AREA, Location.Type.POINT -> {
                var overlayData: String? = null
                when (location.type) {
                    Location.Type.AREA -> {
                        // A null point list leaves the list empty, which later yields no overlay.
                        val polygon = location.points
                        val points: ArrayList<LatLng>
                        if (polygon != null) {
                            points = ArrayList()
                            // Normalizes a copy, so the location's own list is not the one handed
                            // to MapDrawMapper.
                            val normalized = MapDrawMapper.normalizePoints(
                                ArrayList<LatLng>(polygon), 2, 70
                            )
                            // drop consecutive duplicate points
                            for (point in normalized) {
                                // Compares each point with the previous kept point using equals,
                                // so a run like A, A, B becomes A, B, while non-adjacent repeats
                                // stay.
                                if (points.lastOrNull() != point) {
                                    points.add(point)
                                }
                            }
                        } else {
                            points = ArrayList()
                        }
                        // a ring that is already closed needs one more point
                        val minPoints = if (points.isEmpty()) {
                            Int.MAX_VALUE
                        } else if (points.first() == points.last()) {
                            4
                        } else {
                            3
                        }
                        // The any check also rejects lists where every point equals the first.
                        if (points.size >= minPoints && !points.isEmpty() && points.any { it != points[0] }) {
                            if (points.first() != points.last()) {
                                // Closes an open ring by repeating its first point, so A, B, C is
                                // sent as A, B, C, A.
                                points.add(points[0])
                            }
                            // %7C is a percent-encoded vertical bar, the separator between path
                            // points; LatLngQueryFormatter formats each point.
                            overlayData = points.joinToString(separator = "%7C", transform = LatLngQueryFormatter.instance)
                        }
                    }

                    Location.Type.POINT -> {
                        // A null circle leaves the overlay null, so no URL is built.
                        val circle = location.circle
                        if (circle != null) {
                            // Converts meters to degrees using roughly 111 km per degree of
                            // latitude: a 500 m radius is 0.5 / 111, about 0.0045 degrees.
                            val radius_in_km = circle.radius / 1000.0
                            val radiusLatDeg = radius_in_km / 111.0
                            // degrees to radians
                            val centerLatRad = circle.latitude * 0.017453292519943295
                            // Degrees of longitude grow shorter away from the equator, so the span
                            // is divided by the cosine of the latitude: at 60 degrees the cosine
                            // is 0.5, and 0.0045 becomes about 0.009.
                            val radiusLonDeg = radiusLatDeg / Math.cos(centerLatRad)
                            // Formats the 71 indices 0 through 70 with CirclePointFunction and
                            // joins them with %7C.
                            val lineCoordinateParts = (0..70).joinToString(
                                separator = "%7C",
                                transform = CirclePointFunction(
                                    70,
                                    circle,
                                    radiusLatDeg,
                                    radiusLonDeg
                                )
                            )
                            overlayData = lineCoordinateParts
                        }
                    }

                    else -> throw IllegalArgumentException("Invalid location type ${location.type}")
                }

                // No overlay means no URL, and the context is never read.
                if (overlayData == null) {
                    imageUrl = null
                } else {
                    val configuration: Configuration = Configuration()
                    // The context must be non-null here, since !! throws otherwise. This clears
                    // the night bits of the current uiMode and sets night-no, keeping all other
                    // bits.
                    val uiMode: Int =
                        (context!!.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_NO
                    configuration.uiMode = uiMode

                    // createConfigurationContext overlays this uiMode on the context's own
                    // configuration, so colors resolve from non-night resources even when the
                    // device is in dark mode.
                    val configContext: Context =
                        context.createConfigurationContext(configuration)
                    // Applies AppBaseTheme so that the colorBorderInteractive attribute can
                    // resolve to a color.
                    val themedContext: ContextThemeWrapper = ContextThemeWrapper(
                        configContext,
                        R.style.AppBaseTheme
                    )
                    val fillColor: Int = UiUtils.getColor(themedContext, R.color.interactive_30)
                    val strokeColor: Int =
                        UiUtils.resolveThemeAttr(themedContext, R.attr.colorBorderInteractive)
                    // The scale argument serves as the screen density when choosing the config.
                    val config = chooseConfig(scale, width, height, mode)

                    // Locale.ROOT keeps the lowercasing free of locale-specific rules such as the
                    // Turkish dotless i.
                    val language = HttpClient.language().lowercase(Locale.ROOT)
                    val baseUrl = MapConfigHolder.config.getImageCdnUrl()
                    val colorParam = MapColorFormatter.toHex(strokeColor)
                    val fillHex = MapColorFormatter.toHex(fillColor)
                    val suffix = MapConfigHolder.config.getSuffixPath()
                    val urlBuilder = TextJoiner.begin(
                        baseUrl,
                        "?sensor=false&maptype=roadmap&scale="
                    )
                    urlBuilder.append(config.scale)
                    urlBuilder.append("&size=")
                    urlBuilder.append(config.width)
                    urlBuilder.append("x")
                    urlBuilder.append(config.height)
                    urlBuilder.append("&language=")
                    urlBuilder.append(language)
                    // Percent-encoded parameters: the style hides road labels, and the path value
                    // starts with color:0x followed by the stroke hex.
                    urlBuilder.append("&style=feature%3Aroad%7Celement%3Alabels%7Cvisibility%3Aoff&path=color%3A0x")
                    urlBuilder.append(colorParam)
                    urlBuilder.append("%7Cfillcolor%3A0x")
                    urlBuilder.append(fillHex)
                    // The path value runs stroke color, fill color, weight 2, then the points,
                    // each separated by %7C.
                    urlBuilder.append("%7Cweight%3A2%7C")
                    urlBuilder.append(overlayData)
                    // The key parameter takes the getSuffixPath value.
                    urlBuilder.append("&key=")
                    urlBuilder.append(suffix)
                    imageUrl = urlBuilder.toString()
                }
            }

            Location.Type.CITY, Location.Type.ZONES, Location.Type.METRO -> {
                // Without a provider name, no collector URL is built and the result is null.
                val urlName = urlProvider.name
                if (urlName == null) {
                    imageUrl = null
                } else {
                    val locationId = location.id
                    val zones = location.zones
                    val config = chooseConfig(scale, width, height, mode)
                    val size = config.width
                    val baseUrl = MapConfigHolder.config.getCollectorUrl()
                    // Zones pass through MicrozoneIdCodec.stripBrackets, repeats are dropped
                    // keeping first occurrences, and the rest are joined by hyphens. Null zones
                    // give an empty last segment, so the URL ends with a slash.
                    val chosenZones = if (zones != null) {
                        MicrozoneIdCodec.stripBrackets(zones).distinct()
                            .joinToString("-")
                    } else {
                        ""
                    }
                    // Layout is base/name/WIDTHxHEIGHT/scale/id/zones. Example: mode 1, width 400
                    // and density 2.0 give base/name/600x600/2/id/ followed by the zones.
                    val urlBuilder = StringBuilder()
                    urlBuilder.append(baseUrl)
                    urlBuilder.append("/")
                    urlBuilder.append(urlName)
                    urlBuilder.append("/")
                    urlBuilder.append(size)
                    urlBuilder.append("x")
                    urlBuilder.append(config.height)
                    urlBuilder.append("/")
                    urlBuilder.append(config.scale)
                    urlBuilder.append("/")
                    urlBuilder.append(locationId)
                    urlBuilder.append("/")
                    urlBuilder.append(chosenZones)
                    imageUrl = urlBuilder.toString()
                }
            }

            else -> {
                imageUrl = null
            }
        }

        // Null reaches the sink for unsupported types, a missing overlay or a missing provider
        // name.
        model.setText(imageUrl)
        model.clearText()
    }

    /**
     * A null URL reports an error at once without starting a load. Otherwise the listener is
     * wrapped in an ErrorListenerAdapter and assigned to e inside the loadImage block.
     */
    override fun loadImage(url: String?, target: ImageView, listener: MapImageErrorListener) {
        if (url == null) {
            listener.onError()
        } else {
            target.loadImage(
                url,
                true
            ) {
                this.e = ErrorListenerAdapter(listener)
            }
        }
    }
}
