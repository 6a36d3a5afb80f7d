/*
 * Gathers stateless helpers and thin interface implementations in one open class. The companion
 * builds push-token use cases and an advertiser tracking object from app-wide providers, converts
 * map, phone and date values between models, binds SQLite arguments, closes resources while
 * keeping a primary failure, and checks UTF-8 bytes. The UTF-8 check scans left to right and hands
 * a sequence cut off at the end of the range to decodeUtf8Partial, which uses combineUtf8Pair when
 * one byte follows the lead, so the result is 0, -1 or a packed state. The instance methods map an
 * energy option to a drawable, forward menu events to analytics, report errors to RxJava and
 * create empty lists.
 */
package com.google.gson.internal

import app.advertiser.AdvertiserRepository
import app.advertiser.AdvertiserTrackingImpl
import app.analytics2.AnalyticsManager
import android.content.Context
import android.net.Uri
import androidx.work.WorkManager
import com.google.android.gms.maps.model.LatLngBounds
import app.contact2.ContactApi
import app.map3.LatLngBox
import geocoding.GeoBounds
import lj.IconResolver
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.detail.domain.model.Opt
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.widget.LoadingButton
import lu.lorbevan.android.R
import markers3.MarkersSearchParams
import markers2.MarkersRequest
import analytics2.BlacklistedAdsMenuEvent
import analytics2.MessagesMenuEvent
import analytics2.ProfileMenuEvent
import analytics2.PublishMenuEvent
import analytics2.PublishedAdsMenuEvent
import analytics2.RecentsMenuEvent
import analytics2.SavedAdsMenuEvent
import analytics2.SavedSearchesMenuEvent
import analytics2.ValutaImmobileMenuEvent
import app.core2.NetworkClients
import app.model.Phone as Phone2
import app.push.api.PushManager
import app.push2.TokenRegistrationUseCase
import app.push2.TokenLogoutUseCase
import app.pushtoken.DeviceTokenRepository
import app.pushtoken.TokenSyncManager
import region.RegionDao
import app.session.api.UserProviders
import tracking.MenuTracker
import java.io.Closeable
import java.util.Date
import java.util.Locale

/**
 * The class holds no fields, so every instance behaves the same and its overrides only forward to
 * app-wide singletons or return fixed values.
 */
@Suppress("NOTHING_TO_INLINE")
open class d_2 : ObjectConstructor<Any>, IconResolver<Int>, MenuTracker, m40.d_2<Any?, Any?>, RegionDao {

    companion object {
        /**
         * Builds the chain auth service, then DeviceTokenRepository, then TokenSyncManager, then
         * the use case, anew on each call. The push manager comes from the application context
         * through the provider getter below, so any context works as input. A null token is passed
         * through unchanged.
         */
        @JvmStatic
        fun createTokenRegistrationUseCase(context: Context, token: String?): TokenRegistrationUseCase {
            val deviceTokenRepository = DeviceTokenRepository(
                api = UserProviders.getAuthService()
            )
            val tokenSyncManager = TokenSyncManager(
                tokenRepository = deviceTokenRepository,
                pushManager = context.applicationContext.provider
            )
            return TokenRegistrationUseCase(
                repository = tokenSyncManager,
                token = token
            )
        }

        /**
         * With clampToScope, primary wins over secondary when both are in allRows. A non-null
         * selection is returned as is, except that a selection equal to secondary becomes null
         * when primary is in scope. With no selection the scope row is returned, or null if
         * neither row is in allRows. Without clamping, the selection is removed from allRows and a
         * result exists only if exactly one row remains: allRows {A, B} with selection A gives B,
         * and with no selection it gives null.
         */
        @JvmStatic
        fun resolveSelection(
            allRows: Set<Enum<*>>,
            primary: Enum<*>,
            secondary: Enum<*>,
            userSelection: Any?,
            clampToScope: Boolean
        ): Any? {
            if (clampToScope) {
                val scopeRow = when {
                    allRows.contains(primary) -> primary
                    allRows.contains(secondary) -> secondary
                    else -> null
                }
                return when {
                    scopeRow == primary && userSelection == secondary -> null
                    userSelection != null -> userSelection
                    else -> scopeRow
                }
            }
            // A selection that is not in allRows removes nothing, so the set keeps its size.
            val visible = userSelection
                ?.let { (allRows - it).toSet() }
                ?: allRows
            return visible.singleOrNull()
        }

        /**
         * Copies type and number field by field into the detail-screen Phone model.
         */
        @JvmStatic
        inline fun Phone2.toPhone(): Phone {
            return Phone(type, num)
        }

        /**
         * When vertices is true, the visible region is sent as eight numbers in the fixed order
         * west, north, east, south, each as latitude then longitude. When it is false the list is
         * empty, and the other search fields are passed unchanged either way.
         */
        @JvmStatic
        fun MarkersSearchParams.toPolygonModel(vertices: Boolean): MarkersRequest {
            val bounds = when (vertices) {
                true -> visibleRegion.run {
                    mutableListOf(
                        west.latitude,
                        west.longitude,

                        north.latitude,
                        north.longitude,

                        east.latitude,
                        east.longitude,

                        south.latitude,
                        south.longitude
                    )
                }
                else -> emptyList()
            }
            return MarkersRequest(
                search = search,
                zoomLevel = zoomLevel,
                visibleRegionTilePoints = bounds,
                blacklistedAds = blacklistedAds
            )
        }

        /**
         * Only the south-west and north-east corners are copied into the app's own LatLng type.
         */
        @JvmStatic
        inline fun LatLngBounds.toLatLngBox(): LatLngBox {
            return LatLngBox(
                southWest = it.mivenia.android.mobileservices.maps.model.LatLng(
                    southwest.latitude,
                    southwest.longitude
                ),
                northEast = it.mivenia.android.mobileservices.maps.model.LatLng(
                    northeast.latitude,
                    northeast.longitude
                )
            )
        }

        /**
         * SQLite placeholders are numbered from 1, hence i + 1 for each zero-based argument. Int
         * and Boolean are widened to Long, with true as 1 and false as 0, and Float is widened to
         * Double. Any other type throws IllegalArgumentException, and the message gives the
         * zero-based index, so a bad second argument is reported as index 1. Arguments bound
         * before the bad one stay bound.
         */
        @JvmStatic
        fun androidx.sqlite.db.SupportSQLiteStatement.bindArguments(vararg args: Any?) {
            args.forEachIndexed { i, arg ->
                when (arg) {
                    null -> bindNull(i + 1)
                    is String -> bindString(i + 1, arg)
                    is Int -> bindLong(i + 1, arg.toLong())
                    is Long -> bindLong(i + 1, arg)
                    is Boolean -> bindLong(i + 1, if (arg) 1L else 0L)
                    is Float -> bindDouble(i + 1, arg.toDouble())
                    is Double -> bindDouble(i + 1, arg)
                    is ByteArray -> bindBlob(i + 1, arg)
                    else -> {
                        val type = arg::class
                        throw IllegalArgumentException(
                            "Illegal value type ${type.java.canonicalName} for index $i"
                        )
                    }
                }
            }
        }

        /**
         * A null receiver does nothing. Without a cause, close() runs plainly and its exception
         * propagates. With a cause, an exception from close() is attached to the cause as
         * suppressed and not thrown, so the caller can rethrow the original failure with the close
         * failure recorded inside it.
         */
        @JvmStatic
        fun Closeable?.closeSuppressed(cause: Throwable?) {
            if (this == null) return

            when (cause) {
                null -> close()
                else -> {
                    try {
                        close()
                    } catch (suppressed: Throwable) {
                        cause.addSuppressed(suppressed)
                    }
                }
            }
        }

        /**
         * A null or negative count passes null to setText. Otherwise the count, including 0,
         * selects the plural form and text is its format argument.
         */
        @JvmStatic
        fun LoadingButton.setResultsText(count: Int?, text: String?) {
            setText(
                count?.takeIf { it >= 0 }
                    ?.let { c ->
                        context.resources.getQuantityString(R.plurals.__l__ld_risultati, c, text)
                    })
        }

        /**
         * The stored bounds are used only when exactly four values were saved, and they go to
         * GeoBounds in saved order. Any other length, including empty, gives null.
         */
        @JvmStatic
        fun readSavedBounds(): GeoBounds? {
            return AppProvider.preferences().savedMapBounds().takeIf { it.size == 4 }?.let {
                GeoBounds(it[0], it[1], it[2], it[3])
            }
        }

        /**
         * Integer division truncates toward zero, so 1999 ms gives 1 and -1500 ms gives -1; a null
         * date gives 0.
         */
        @JvmStatic
        inline fun Date?.toUnixSeconds(): Long = (this?.time ?: 0L) / 1000

        /**
         * The comparison is exact and case-sensitive, so a null scheme or "HTTP" counts as
         * non-http.
         */
        @JvmStatic
        fun Uri.isNonHttpUri(): Boolean {
            return scheme != "http" && scheme != "https"
        }

        /**
         * Returns 0 when buffer[startIndex, endIndex) is well-formed UTF-8 and -1 when a sequence
         * is malformed. For a sequence cut off at endIndex it returns a nonzero state that packs
         * the lead byte and the bytes that follow it. Bytes are signed, so ASCII is exactly the
         * non-negative values.
         */
        @JvmStatic
        fun findMalformedUtf8(buffer: ByteArray, startIndex: Int, endIndex: Int): Int {
            var i = startIndex

            // First check hot-path.
            while (i < endIndex && buffer[i] >= 0) {
                i++
            }
            // After the first negative byte, each lead is classed by its signed value: below -32
            // starts two bytes, below -16 three, and any other negative value four.
            if (i < endIndex) {
                while (i < endIndex) {
                    val byte = buffer[i++]
                    when {
                        byte >= 0 -> {}
                        // Stray continuation bytes also land here. With more input they fail the
                        // byte < -62 test and give -1, and at the end of input the byte itself is
                        // returned as the state.
                        byte < -32 -> {
                            // 2 bytes.
                            // We need one extra byte but do not have it.
                            if (i >= endIndex) {
                                return byte.toInt()
                            }
                            // Non-canonical encoding or subsequent byte is not a continuation byte.
                            if (byte < -62 || buffer[i++] > -65) {
                                return -1
                            }
                        }
                        // Fewer than two bytes left sends the tail to decodeUtf8Partial, with i
                        // pointing just past the lead.
                        byte < -16 -> {
                            // 3 bytes.
                            // We are missing 2 bytes or we are missing 1 byte and the subsequent byte is
                            // not a continuation byte.
                            if (i >= endIndex - 1) {
                                return decodeUtf8Partial(buffer, i, endIndex)
                            }
                            // Non-canonical encoding or subsequent byte is not a continuation byte.
                            val next = buffer[i].toInt()
                            // Besides the continuation tests, lead -32 needs a second byte of at
                            // least -96 and lead -19 needs one below -96. For example, -32
                            // followed by -128 returns -1.
                            if (next > -65 || (byte == (-32).toByte() && next < -96) || (byte == (-19).toByte() && next >= -96) ||
                                buffer[i + 1] > -65
                            ) {
                                return -1
                            }
                            // i already sits on the second byte, so skipping two bytes lands on
                            // the next lead.
                            i += 2
                        }
                        else -> {
                            // 4 bytes.
                            // We are missing 3 bytes or we are missing at least 1 byte and the subsequent byte is
                            // not a continuation byte.
                            if (i >= endIndex - 2) {
                                return decodeUtf8Partial(buffer, i, endIndex)
                            }
                            // Non-canonical encoding or subsequent byte is not a continuation byte.
                            val next = buffer[i].toInt()
                            // The lead's low bits, shifted to the top, plus the second byte offset
                            // by 112 must shift right by 30 to 0. Lead -16 with second byte -112
                            // gives 0 and is accepted. With second byte -128 the sum is -16, which
                            // shifts to -1 and is rejected. Lead -12 with -112 gives 1073741824,
                            // which shifts to 1 and is rejected.
                            if (next > -65 || ((byte.toInt() shl 28) + (next + 112)) shr 30 != 0 || buffer[i + 1] > -65 || buffer[i + 2] > -65) {
                                return -1
                            }
                            // i sits on the second byte, so skipping three bytes lands on the next
                            // lead.
                            i += 3
                        }
                    }
                }
            }

            // Reached both when the hot path consumed the whole range and when every multi-byte
            // sequence passed its checks.
            return 0
        }

        // State for a truncated sequence whose lead byte sits at index - 1, or -1 if it is malformed.
        @JvmStatic
        fun decodeUtf8Partial(buffer: ByteArray, index: Int, endIndex: Int): Int {
            // index points just past the lead, so index - 1 is the lead byte. Both callers leave
            // at most two bytes before endIndex, so the AssertionError branch marks a broken
            // caller contract.
            val first = buffer[index - 1]
            return when (endIndex - index) {
                // With nothing after the lead, a lead up to -12 becomes the state itself and a
                // larger one gives -1.
                0 -> when (first) {
                    in -128..-12 -> first.toInt()
                    else -> -1
                }
                1 -> combineUtf8Pair(first.toInt(), buffer[index].toInt())
                2 -> {
                    val second = buffer[index]
                    val third = buffer[index + 1]
                    // A valid tail packs first, second and third into bytes 0, 1 and 2 of the
                    // state through shifts and xor.
                    when (first > -12 || second > -65 || third > -65) {
                        true -> -1
                        else -> (second.toInt() shl 8) xor first.toInt() xor (third.toInt() shl 16)
                    }
                }
                else -> throw AssertionError()
            }
        }

        /**
         * Rejects the same leads above -12 as the single-byte case, and any second byte that fails
         * the continuation test. Otherwise it packs the lead with the second byte shifted by 8.
         */
        @JvmStatic
        fun combineUtf8Pair(byte1: Int, byte2: Int): Int {
            return when (byte1 > -12 || byte2 > -65) {
                true -> -1
                else -> byte1 xor (byte2 shl 8)
            }
        }

        /**
         * Builds a repository and TokenSyncManager separate from those made for registration, so
         * the two use cases share no instances. The provider getter is read twice, so
         * createManager runs once for the sync manager and once for the use case.
         */
        @JvmStatic
        fun createTokenLogoutUseCase(context: Context): TokenLogoutUseCase {
            val deviceTokenRepository = DeviceTokenRepository(
                api = UserProviders.getAuthService()
            )
            val tokenSyncManager = TokenSyncManager(
                tokenRepository = deviceTokenRepository,
                pushManager = context.applicationContext.provider
            )
            return TokenLogoutUseCase(
                repository = tokenSyncManager,
                pushManager = context.applicationContext.provider,
                workManager = WorkManager.getInstance(context.applicationContext)
            )
        }

        /**
         * The value is not cached: every read asks the app component's factory again.
         */
        @JvmStatic
        val Context.provider: PushManager
            get() = AppProvider.appComponent().pushManagerFactory().createManager(this)

        /**
         * Creates a new ContactApi from the shared Retrofit client on each call and wraps it in a
         * fresh repository and tracking object.
         */
        @JvmStatic
        fun createServiceFacade(): AdvertiserTrackingImpl {
            val contactApi = NetworkClients.retrofit().create(ContactApi::class.java)
            return AdvertiserTrackingImpl(AdvertiserRepository(contactApi))
        }

        // The app calls the members above by these short names.
        @JvmStatic fun A(context: Context, token: String?): TokenRegistrationUseCase = createTokenRegistrationUseCase(context, token)
        @JvmStatic fun D(phone: Phone2): Phone = phone.toPhone()
        @JvmStatic fun F(state: MarkersSearchParams, vertices: Boolean): MarkersRequest = state.toPolygonModel(vertices)
        @JvmStatic fun G(bounds: LatLngBounds): LatLngBox = bounds.toLatLngBox()
        /**
         * The spread passes each argument separately. Without it, the whole array would arrive as
         * one value and hit the throwing else branch.
         */
        @JvmStatic fun m(statement: androidx.sqlite.db.SupportSQLiteStatement, vararg args: Any?) = statement.bindArguments(*args)
        @JvmStatic fun n(closeable: Closeable?, cause: Throwable?) = closeable.closeSuppressed(cause)
        @JvmStatic fun p(button: LoadingButton, count: Int?, text: String?) = button.setResultsText(count, text)
        @JvmStatic fun q(): GeoBounds? = readSavedBounds()
        @JvmStatic fun s(date: Date?): Long = date.toUnixSeconds()
        @JvmStatic fun v(uri: Uri): Boolean = uri.isNonHttpUri()
        @JvmStatic fun x(context: Context): TokenLogoutUseCase = createTokenLogoutUseCase(context)
        @JvmStatic fun y(context: Context): PushManager = context.provider
        @JvmStatic fun z(): AdvertiserTrackingImpl = createServiceFacade()
    }

    /**
     * Only the first option is read, and it must be an Opt or the cast throws. The label is
     * upper-cased, so "m" and "M" map alike. An unknown label gives 0, and a null or empty list
     * gives -1.
     */
    override fun resolve(list: List<*>?): Int {
        if (list.isNullOrEmpty()) return -1

        return when ((list.first() as Opt).label.uppercase(Locale.getDefault())) {
            "M" -> R.drawable.ic_energy_media
            "L" -> R.drawable.ic_energy_bassa
            "H" -> R.drawable.ic_energy_alta
            else -> 0
        }
    }

    /**
     * Each track method sends one fixed menu event to AnalyticsManager and keeps no state.
     */
    override fun trackPublish() {
        AnalyticsManager.track(PublishMenuEvent.PUBLISH)
    }

    /**
     * The argument must be a Throwable or the cast throws. It is reported to the RxJava plugin
     * error handler and returned unchanged, so callers still receive the same error.
     */
    override fun c(error: Any?): Any? {
        val throwable = error as Throwable
        rx.plugins.RxJavaPlugins.getInstance().errorHandler.handleError(throwable)
        return throwable
    }

    override fun trackPublishedAds() {
        AnalyticsManager.track(PublishedAdsMenuEvent.PUBLISHED_ADS)
    }

    override fun trackRecents() {
        AnalyticsManager.track(RecentsMenuEvent.RECENTS)
    }

    override fun trackMessages() {
        AnalyticsManager.track(MessagesMenuEvent.MESSAGES_MENU)
    }

    override fun trackSavedSearches() {
        AnalyticsManager.track(SavedSearchesMenuEvent.SAVED_SEARCHES)
    }

    override fun trackSavedAds() {
        AnalyticsManager.track(SavedAdsMenuEvent.SAVED_ADS)
    }

    override fun trackProfile() {
        AnalyticsManager.track(ProfileMenuEvent.PROFILE_MENU)
    }

    override fun trackBlacklistedAds() {
        AnalyticsManager.track(BlacklistedAdsMenuEvent.BLACKLISTED_ADS)
    }

    override fun trackValutaImmobile() {
        AnalyticsManager.track(ValutaImmobileMenuEvent.VALUTA_IMMOBILE)
    }

    /**
     * Each call returns a new, empty ArrayList, so constructed values never share a list.
     */
    override fun construct(): Any = ArrayList<Any?>()
}
