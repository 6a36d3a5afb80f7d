/*
 * A collection of standalone helpers: Bundle access, color blending that accounts for sRGB gamma,
 * Compose layout bounds, mapping ads into analytics models, completing Play services Tasks, int
 * hashing, compact text encoding of longs, and deleting a directory's contents. A few build on one
 * another: lerpColor uses srgbToLinear and linearToSrgb, boundsInRoot uses rootNode, handleResult
 * uses toApiException, and hashObject feeds hashResultsHash. k0_2 is a Sentry ILogger that prints
 * every message to standard output. Its companion z wraps toAdUiModel and uses a bitmask to drop
 * arguments. Two @JvmField top-level vars hold untyped shared state that starts as null.
 */
package app.core2

import ad.data.AdResponse
import adtracking.events.AdInfo
import android.os.Bundle
import analytics.braze.SearchUtils
import app.ads.result.ImmutableAdResponse
import app.core2.StringKeyMap
import app.listing.EntryPointType
import app.search2.ListingsViewMode
import app.search2.SearchInfo
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import com.braze.models.outgoing.BrazeProperties
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource
import io.sentry.SentryLevel
import io.sentry.ILogger
import it.mivenia.android.ad.domain.model.Ad
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.math.pow
import okio.FileSystem
import okio.Path

@JvmField
var crashReporter: Any? = null

@JvmField
var cacheStore: Any? = null

/**
 * Builds an AdResponse from the immutable response by carrying over the six listed properties by
 * name.
 */
fun ImmutableAdResponse.toSearchState() =
    AdResponse(
        ad = ad,
        adStatus = adStatus,
        note = note,
        remotePublishedStatus = remotePublishedStatus,
        pendingTransaction = pendingTransaction,
        expiredDate = expiredDate,
    )

/**
 * Shifts 0, 1 and 2 up by one. Every other value, negatives included, gives 1, so 3 maps to 1, the
 * same as 0.
 */
fun Int.toWorkHourPlaceholder(): Int = when (this) {
    0 -> 1
    1 -> 2
    2 -> 3
    else -> 1
}

/**
 * A utility function to safely retrieve object from a [Bundle]
 *
 * @throws IllegalStateException if the field does not have the
 * expected type.
 */
fun <T> Bundle.getOrDefault(
    key: String,
    type: Class<T>,
    defaultValue: T?,
): T? {
    // A missing key and a key stored with a null value both return defaultValue without reaching
    // the type check.
    val value = this[key] ?: return defaultValue

    // Passes when the stored class is type or a subclass of it. For example, type Number with an
    // Integer value passes, while type String with an Integer value throws IllegalStateException
    // through error.
    if (!type.isAssignableFrom(value::class.java)) {
        error(
            "Invalid conditional user property field type. " +
                    "'%s' expected [%s] but was [%s]".format(
                        key,
                        type.canonicalName,
                        value::class.java.canonicalName,
                    ),
        )
    }

    // Only the raw class was checked above, so generic arguments of T are not verified by this
    // unchecked cast.
    return value as T
}

/**
 * Always writes under the single key "value", so each call replaces the previous one. Int, Float
 * and Boolean fall to the string branch, so the Int 5 is stored as the String "5".
 */
fun Bundle.putAny(actualValue: Any) {
    when (actualValue) {
        is Double -> putDouble("value", actualValue)
        is Long -> putLong("value", actualValue)
        else -> putString("value", actualValue.toString())
    }
}

/**
 * sRGB decoding of one channel in 0..1 into linear light. For example, 0.04 gives 0.04 / 12.92 ≈
 * 0.0031, and 0.5 gives (0.555 / 1.055)^2.4 ≈ 0.214.
 */
fun srgbToLinear(channel: Float): Float {
    return if (channel <= 0.04045f) {
        channel / 12.92f
    } else {
        ((channel + 0.055f) / 1.055f).pow(2.4f)
    }
}

/**
 * Inverse of srgbToLinear: the exponent 0.41666666 is 1 / 2.4, and 0.0031308 × 12.92 ≈ 0.04045, so
 * both breakpoints line up. For example, 0.214 maps back to about 0.5.
 */
fun linearToSrgb(channel: Float): Float {
    return if (channel <= 0.0031308f) {
        channel * 12.92f
    } else {
        (channel.toDouble().pow(0.41666666f.toDouble()) * 1.055f - 0.055f).toFloat()
    }
}

/**
 * Shows the item's content inside the state holder's keyed provider, skipping the work when the
 * composer reports that none of the inputs changed.
 */
fun provideItemContent(
    itemProvider: h0.r_2,
    stateHolder: Any,
    index: Int,
    key: Any,
    composer: Composer,
    changed: Int,
) {
    // Opens a restart group so this call can be recomposed on its own; endRestartGroup below
    // closes it.
    val restartComposer = composer.startRestartGroup(1439843069)
    var dirty = changed
    // Each argument owns a three-bit slot of changed. Where the caller left a slot at zero, the
    // composer is asked and the slot gets the "changed" flag (4, 32, 256, 2048) or the "same" flag
    // (2, 16, 128, 1024). Bits the caller already set are kept.
    if (changed and 0xe == 0) {
        dirty = (if (restartComposer.changed(itemProvider)) 4 else 2) or changed
    }
    if (changed and 0x70 == 0) {
        dirty = dirty or (if (restartComposer.changed(stateHolder)) 32 else 16)
    }
    if (changed and 0x380 == 0) {
        dirty = dirty or (if (restartComposer.changed(index)) 256 else 128)
    }
    if (changed and 0x1c00 == 0) {
        dirty = dirty or (if (restartComposer.changed(key)) 2048 else 1024)
    }
    // Bypassed only when all four slots carry the "same" flag (2 + 16 + 128 + 1024 = 1170) and
    // restartComposer.skipping is true.
    if (dirty and 0x16db == 1170 && restartComposer.skipping) {
        // Keeps the previously emitted content. Otherwise the item is shown through the state
        // holder's e under key, with dirty passed into the lambda.
        restartComposer.skipToGroupEnd()
    } else {
        (stateHolder as y0.e_2).e(
            key,
            composableLambda(restartComposer, 980966366, true, h0.p_2(itemProvider, index, key, dirty)),
            restartComposer,
            568,
        )
    }
    // A null scope means nothing in the group needs restarting. When a scope exists, it reruns
    // this function with the caller's original changed value, not dirty.
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(h0.q_2(itemProvider, stateHolder, index, key, changed))
    }
}

/**
 * Box relative to the direct parent, clipped to it; a node with no parent gets its own size placed
 * at the origin.
 */
inline val LayoutCoordinates.globalBounds: Rect
    get() {
        val parent = parentLayoutCoordinates

        return if (parent != null) parent.localBoundingBoxOf(this, true)
        else Rect(0f, 0f, size.width.toFloat(), size.height.toFloat())
    }

inline val LayoutCoordinates.boundsInRoot: Rect
    get() {
        // The edges are clamped to the root's size. A box with no width or height returns
        // Rect.Zero.
        val boundsInRoot = rootNode.localBoundingBoxOf(this, true)
        val root = rootNode
        val rootSize = root.size
        val rootWidth = rootSize.width.toFloat()
        val rootHeight = rootSize.height.toFloat()
        // Clamping keeps the box inside the root. For example, left = -10 with a root 400 wide
        // becomes 0, and right = 450 becomes 400.
        val left = boundsInRoot.left.coerceIn(0f, rootWidth)
        val top = boundsInRoot.top.coerceIn(0f, rootHeight)
        val right = boundsInRoot.right.coerceIn(0f, rootWidth)
        val bottom = boundsInRoot.bottom.coerceIn(0f, rootHeight)
        // A box lying wholly outside the root collapses here. For example, left = -50 and right =
        // -10 both clamp to 0.
        if (left == right || top == bottom) {
            return Rect.Zero
        }
        // All four corners pass through root.localToWindow separately, and their min and max are taken, so the
        // result still encloses them if their order changes.
        var topLeft = root.localToWindow(Offset(left, top))
        var topRight = root.localToWindow(Offset(right, top))
        var bottomRight = root.localToWindow(Offset(right, bottom))
        var bottomLeft = root.localToWindow(Offset(left, bottom))
        return Rect(
            minOf(
                minOf(topLeft.x, topRight.x),
                minOf(bottomRight.x, bottomLeft.x),
            ),
            minOf(
                minOf(topLeft.y, topRight.y),
                minOf(bottomRight.y, bottomLeft.y),
            ),
            maxOf(
                maxOf(topLeft.x, topRight.x),
                maxOf(bottomRight.x, bottomLeft.x),
            ),
            maxOf(
                maxOf(topLeft.y, topRight.y),
                maxOf(bottomRight.y, bottomLeft.y),
            ),
        )
    }

/** Climbs to the topmost parent, then follows the chain of wrapping coordinators to its last link. */
inline val LayoutCoordinates.rootNode: LayoutCoordinates
    get() {
        var current = this
        var parent = current.parentLayoutCoordinates
        // Stops at the first coordinates with no parent; if this node already has none, the loop
        // does not run.
        while (parent != null) {
            current = parent
            parent = current.parentLayoutCoordinates
        }
        // The wrapping chain (the node coordinators' wrappedBy) is internal to Compose; this is
        // its public walk.
        return current.findRootCoordinates()
    }

/** Maps the ad into its analytics model. */
fun toAdUiModel(
    ad: Ad,
    deeplink: String? = null,
    position: Int? = null,
    originAdFrom: ListingsViewMode? = null,
): AdInfo {
    // Sub-ads report their parent's id. The !! throws NullPointerException when that id, or the
    // ad's own id for other ads, is null.
    val id = if (ad.isSubAd) ad.idParent!! else ad.getRemoteIdOrAid()!!
    val rty = ad.getRty()
    // Set only for sub-ads of new constructions, where it carries the sub-ad's own id while id
    // holds the parent's.
    val originAdId = if (ad.isNewConstruction() && ad.isSubAd) ad.getRemoteIdOrAid() else null
    val prezzo = ad.prezzo
    val tipology = ad.tipologia
    val flagLabel = ad.visibilityFlag?.label
    // True only if some key feature has the key "libero"; a null keyFeatures list gives false.
    val keyFeature = ad.keyFeatures?.find { it.key == "libero" }
    val hasKeyFeature = keyFeature != null
    val contratto = ad.contratto
    // Either the auction flag or an rty of "as" marks the ad as an auction.
    val isAuction = ad.is_asta || ad.getRty() == "as"
    val isLuxury = ad.isLuxury
    val isNewConstruction = ad.isNewConstruction()
    val rooms = ad.rooms
    val bathrooms = ad.formatted_bathrooms_label
    val city = ad.city
    val region = ad.region
    val address2 = ad.address2
    val address4 = ad.address4
    val analytics = ad.analytics
    // Only whether a deeplink was given matters: any non-null string yields Deeplink, and the
    // string itself is not passed on.
    val entryPoint = deeplink?.let { EntryPointType.Deeplink }

    // Arguments are positional, so they must follow AdInfo's constructor order exactly.
    return AdInfo(
        id,
        rty,
        position,
        originAdFrom,
        originAdId,
        prezzo,
        tipology,
        flagLabel,
        hasKeyFeature,
        contratto,
        isAuction,
        isLuxury,
        isNewConstruction,
        rooms,
        bathrooms,
        city,
        region,
        address2,
        address4,
        analytics,
        entryPoint,
    )
}

/**
 * Settles callback's Task exactly once. A TaskCompletionSource that was already completed throws
 * IllegalStateException on a second setResult or setException.
 */
fun handleResult(result: Status, value: Any?, callback: TaskCompletionSource<Any?>) {
    if (result.isSuccess) {
        callback.setResult(value)
    } else {
        callback.setException(result.toApiException())
    }
}

fun Status.toApiException(): ApiException {
    return when {
        // A Status carrying a resolution becomes ResolvableApiException so callers can start that
        // resolution. Since it subclasses ApiException, a catch of ApiException still matches it.
        hasResolution() -> ResolvableApiException(this)
        else -> ApiException(this)
    }
}

val LayoutCoordinates.centerOffset: Long
    get() {
        // Maps the local origin (0, 0), not the middle of the node, into root coordinates and
        // packs x and y into one Long.
        return localToRoot(Offset.Zero).let { SearchUtils.packFloats(it.x, it.y) }
    }

inline val Any?.className: String?
    get() = this?.let {
        // canonicalName is null for local and anonymous classes, so simpleName is used then. A
        // null receiver yields null.
        it::class.java.canonicalName ?: it::class.java.simpleName
    }

/**
 * Both null and false give false.
 */
val Boolean?.isTrue: Boolean
    get() = this == true

/**
 * Shrinks a packed size by [inset] on both axes. Each resulting dimension is coerced to be at
 * least zero.
 */
fun insetSize(inset: Float, size: Long): Long {
    // Reads width from the upper 32 bits and height from the lower 32 bits as float bit patterns.
    // inset is subtracted once per axis, so width 10 with inset 4 gives 6, and width 3 gives 0
    // rather than -1.
    val width = (Math.max(0f, Float.fromBits((size shr 32).toInt()) - inset))
    val height = (Math.max(0f, Float.fromBits(size.toInt()) - inset))

    return SearchUtils.packFloats(width.toFloat(), height.toFloat())
}

fun hashResultsHash(result: Int): Int {
    var mixed = result

    // Scrambles the bits of the hash
    mixed = mixed * -0x3361d2af
    // Rotation moves high bits into the low end before the second multiply.
    mixed = Integer.rotateLeft(mixed, 15)
    mixed = mixed * 0x1b873593
    return mixed
}

fun Any?.hashObject(): Int =
    // Use the hash of the object, or 0 if it's null
    hashResultsHash(this?.hashCode() ?: 0)

/**
 * Checks identity first, so two nulls are equal; a null receiver against a non-null x is false
 * without calling equals.
 */
fun Any?.objectsEqual(x: Any?) = this === x || (this != null && this.equals(x))

/**
 * Appends value as printable characters in 5-bit groups, lowest first. For example, 1 becomes "A",
 * -1 becomes "@", and 40 becomes "oA" (80 → 16 | 32 + 63 = 'o', then 2 + 63 = 'A').
 */
fun appendEncodedLong(value: Long, out: StringBuilder) {
    // Shifting frees the lowest bit. Negatives are then inverted so that bit marks the sign: -1
    // gives -2, which inverts to 1.
    var v = value shl 1
    if (value < 0L) {
        v = v.inv()
    }
    // Each group except the last carries 0x20 as a "more follows" bit; adding 63 keeps every code
    // point in the printable ASCII range.
    while (v >= 0x20) {
        out.appendCodePoint(((0x20L or (v and 0x1fL)) + 63L).toInt())
        v = v shr 5
    }
    // The final group has no continuation bit, which tells a reader where the number ends.
    out.appendCodePoint((v + 63L).toInt())
}

fun lerpColor(fraction: Float, start: Int, end: Int): Int {
    // Equal colors and fractions outside (0, 1) return an endpoint directly, so every result stays
    // within the two inputs.
    if (start == end) return start

    if (fraction <= 0f) return start
    if (fraction >= 1f) return end

    // Alpha is blended straight, while red, green and blue are converted to linear light before
    // blending.
    val startA = (start shr 24 and 0xFF) / 255f
    val startR = srgbToLinear((start shr 16 and 0xFF) / 255f)
    val startG = srgbToLinear((start shr 8 and 0xFF) / 255f)
    val startB = srgbToLinear((start shr 0 and 0xFF) / 255f)

    val endA = (end shr 24 and 0xFF) / 255f
    val endR = srgbToLinear((end shr 16 and 0xFF) / 255f)
    val endG = srgbToLinear((end shr 8 and 0xFF) / 255f)
    val endB = srgbToLinear((end shr 0 and 0xFF) / 255f)

    // Channels are converted back to sRGB, rounded and repacked as ARGB. For example, black to
    // white at 0.5 gives linearToSrgb(0.5) ≈ 0.735, and 0.735 × 255 rounds to 188, so the result
    // is 0xFFBCBCBC rather than 0xFF808080.
    return (Math.round(((endA - startA) * fraction + startA) * 255.0f) shl 24) or
            (Math.round(linearToSrgb(
                (endR - startR) * fraction + startR,
            ) * 255.0f) shl 16) or
            (Math.round(linearToSrgb(
                (endG - startG) * fraction + startG,
            ) * 255.0f) shl 8) or
            Math.round(linearToSrgb(
                (endB - startB) * fraction + startB,
            ) * 255.0f)
}

/**
 * Deletes everything under entry; entry itself is not deleted here. A missing entry is swallowed
 * as FileNotFoundException and leaves nothing to do.
 */
fun FileSystem.deleteRecursively(entry: Path) {
    var entries: List<Path>? = null
    try {
        entries = list(entry)
    } catch (e: FileNotFoundException) {
    }

    var firstException: IOException? = null

    // A child directory is emptied by the recursive call first, so the delete that follows targets
    // an empty directory.
    entries?.forEach { childEntry ->
        try {
            // Recursion into a child runs before delete on that same child.
            if (metadata(childEntry).isDirectory) {
                deleteRecursively(childEntry)
            }
            delete(childEntry)
        } catch (e: IOException) {
            // Keep the first failure and go on with the remaining entries
            firstException = firstException ?: e
        }
    }

    // Runs after every child was attempted; only the first failure is rethrown, and later ones are
    // dropped.
    firstException?.let { exception -> throw exception }
}

/**
 * Writes every Sentry log call to standard output. tag serves as the String.format pattern, so a
 * format specifier in it with no matching argument throws.
 */
open class k0_2 : ILogger {
    /**
     * Callers going through z never pass a deeplink, so the resulting entryPoint is always null.
     */
    companion object {
        /** toAdUiModel as its callers call it: bit 1 of mask leaves position out, bit 2 originAdFrom. */
        @JvmStatic
        fun z(ad: Ad, position: Int?, originAdFrom: ListingsViewMode?, mask: Int): AdInfo = toAdUiModel(
            ad,
            position = if (mask and 2 != 0) null else position,
            originAdFrom = if (mask and 4 != 0) null else originAdFrom,
        )
    }

    /**
     * No level is filtered out.
     */
    override fun isEnabled(level: SentryLevel?): Boolean = true

    /**
     * With a throwable, the message, the throwable and its stack trace are printed together;
     * without one, the call falls through to the plain vararg overload.
     */
    override fun log(level: SentryLevel, t: Throwable?, tag: String, vararg message: Any?) {
        t?.let {
            System.out.println("$level: ${String.format(tag, *message)} \n $t\n${t.stackTraceToString()}")
        } ?: log(level, tag, *message)
    }

    override fun log(level: SentryLevel, tag: String, vararg message: Any?) {
        System.out.println("$level: ${String.format(tag, *message)}")
    }

    /**
     * The throwable's toString is the only format argument; with no throwable, tag is formatted
     * with no arguments.
     */
    override fun log(level: SentryLevel, tag: String, t: Throwable?) {
        t?.let {
            System.out.println("$level: ${String.format(tag, t.toString())}\n${t.stackTraceToString()}")
        } ?: log(level, tag, *arrayOf<Any?>())
    }
}
