/*
 * Context helpers for resources, theme attributes, drawable tinting, styled text, intents,
 * temporary media files and connectivity, plus the UiUtils object that forwards to them under
 * static-style names taking a Context. Most are direct wrappers over Android and AndroidX calls.
 * The logic worth knowing is in createLinkedText, createOpenDocumentIntent, createMediaFile,
 * isOnline and tint. No state is shared; each call reads only the Context it is given.
 */
package app.media

import android.app.Activity
import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.annotation.ArrayRes
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.text.style.StyledTextAppearanceSpan
import app.text.style.TextAppearance
import app.core2.HttpClient
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Converts dp to px by the ratio of densityDpi to the 160 dpi baseline, e.g. 8f at 480 dpi gives
 * 480 / 160 * 8 = 24f.
 */
internal fun Context.scaleByDensity(pixels: Float): Float {
    val density = resources.displayMetrics.densityDpi.toFloat()
    return density / 160f * pixels
}

/**
 * Returns the raw data word after resolving references (the true argument). For a color attribute
 * that is the packed ARGB color; for a dimension attribute it is still the complex-encoded value,
 * not pixels.
 */
internal fun Context.resolveThemeAttr(@AttrRes res: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(res, typedValue, true)
    return typedValue.data
}

/**
 * Resource id 0 means no drawable, so it returns null instead of asking AppCompatResources, which
 * also inflates vector drawables on older API levels.
 */
internal fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? {
    return if (drawableRes != 0) {
        AppCompatResources.getDrawable(this, drawableRes)
    } else {
        null
    }
}

/**
 * Null when the drawable is missing, the untinted drawable when tintColor is null, otherwise a
 * mutated tinted copy; see tint.
 */
internal fun Context.getTintedDrawable(@DrawableRes drawableRes: Int, @ColorInt tintColor: Int?): Drawable? =
    getDrawableCompat(drawableRes).tint(tintColor)

internal fun Context.getColor(@ColorRes colorRes: Int): Int =
    ContextCompat.getColor(this, colorRes)

/**
 * The !! turns a null result from ContextCompat into a NullPointerException, so callers always
 * receive a non-null list.
 */
internal fun Context.getColorStateList2(@ColorRes colorRes: Int): ColorStateList =
    ContextCompat.getColorStateList(this, colorRes)!!

internal fun colorStateListOf(@ColorInt color: Int): ColorStateList = ColorStateList.valueOf(color)

/**
 * Reads the color from the theme attribute that the text style type names, through
 * resolveThemeAttr.
 */
@ColorInt
internal fun Context.getTextStyleColor(textStyle: TextAppearance.TextStyleType): Int =
    resolveThemeAttr(textStyle.attrRes)

/**
 * Builds text followed directly by linkText with no separator. Text gets a span from the body text
 * appearance and linkText one from linkStyle. Each span covers its whole part, inclusive at the
 * start and exclusive at the end.
 */
internal fun createLinkedText(
    context: Context,
    text: String,
    linkText: String,
    linkStyle: TextAppearance.TextStyleType
): CharSequence {
    // Wrapping in SpannedString freezes the first part as an immutable copy before it is
    // concatenated.
    val linkedText: Spanned = SpannedString(
        SpannableStringBuilder().apply {
            val bodyStyle = TextAppearance(context, TextAppearance.TextStyleType.BodyStyle.instance)
            val styledLinkSpan = StyledTextAppearanceSpan(context, bodyStyle, true)
            val linkTextStart = length
            append(text)
            setSpan(styledLinkSpan, linkTextStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    )
    val compleTextWithLink = SpannableStringBuilder().apply {
        val linkSpan =
            StyledTextAppearanceSpan(context, TextAppearance(context, linkStyle), true)
        val linkTextStart = length
        append(linkText)
        setSpan(linkSpan, linkTextStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    // TextUtils.concat keeps the spans of both parts. For example, text "Read the " and linkText
    // "terms" give "Read the terms", with the last five characters in the link style.
    return TextUtils.concat(linkedText, compleTextWithLink)
}

fun createOpenDocumentIntent(vararg mimeType: MimeType): Intent {
    return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
        if (mimeType.size == 1) {
            type = mimeType[0].mimeType
        } else {
            type = "*/*"
            val mimeTypes = ArrayList<String>(mimeType.size)
            mimeType.forEach {
                mimeTypes.add(it.mimeType)
            }
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
        }
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        addCategory(Intent.CATEGORY_OPENABLE)
    }
}

/**
 * Creates an empty file in the app-specific external Pictures directory. Its name is the prefix, a
 * yyyyMMdd_HHmmss stamp, the random part createTempFile inserts, then the extension. If
 * getExternalFilesDir returns null, createTempFile uses the system temp directory; a failure to
 * create the file throws IOException.
 */
@Throws(IOException::class)
internal fun createMediaFile(context: Context, mediaFile: MediaFileType): File {
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val imageFileName = "${mediaFile.prefix}_${timeStamp}_"
    val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    return File.createTempFile(
        imageFileName,
        mediaFile.extension,
        storageDir
    )
}

internal fun Context.getNotificationManagerCompat(): NotificationManagerCompat {
    return NotificationManagerCompat.from(this)
}

/**
 * Gets the action bar size in pixels, or 0 if the theme does not define it.
 */
fun getActionBarSize(context: Context): Int {
    val typedValue = TypedValue()
    return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        // complexToDimensionPixelSize decodes the unit-tagged value, such as dp, against the
        // display metrics and rounds it to whole pixels.
        TypedValue.complexToDimensionPixelSize(typedValue.data, displayMetrics)
    } else {
        0
    }
}

/**
 * Read from the current Resources' display metrics, so the values follow the active configuration,
 * such as orientation.
 */
fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

/**
 * Looks only at the transports of the active network. Wi-Fi, cellular and Ethernet count as
 * online, VPN follows the rule below, and anything else gives false. It checks transports rather
 * than internet capability, so a connected Wi-Fi without internet still returns true.
 */
internal fun Context.isOnline(): Boolean {
    var result = false
    val connectivityManager = getSystemService(ConnectivityManager::class.java)
    val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    // Null capabilities, as when there is no active network, leave result false.
    if (networkCapabilities != null) {
        result = when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            // a VPN-only connection counts as online only in debuggable builds
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> isDebuggable()
            else -> false
        }
    }
    return result
}

internal fun Context.getConfiguration2(): Configuration = resources.configuration

internal fun Context.getStringArray2(@ArrayRes res: Int): Array<String> = resources.getStringArray(res)

/**
 * Only an Activity can supply the scene transition bundle, so other Contexts start the intent
 * without options.
 */
internal fun Context.startActivitySafely(intent: Intent) {
    if (this is Activity) {
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
    } else {
        startActivity(intent)
    }
}

/**
 * Tests the FLAG_DEBUGGABLE bit of the installed application's flags. Infix and binds tighter than
 * !=, so this is 0 != (flags and FLAG_DEBUGGABLE).
 */
fun Context.isDebuggable(): Boolean {
    return 0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
}

/**
 * A null color returns the receiver unchanged, null included. Otherwise a null receiver gives
 * null, and a present drawable is mutated before tinting so the tint does not spread to other
 * drawables sharing its constant state. The mutated instance is returned.
 */
fun Drawable?.tint(@ColorInt color: Int?): Drawable? {
    color?.let { tintColor ->
        this?.let { drawable ->
            val mutated = drawable.mutate()
            DrawableCompat.setTint(mutated, tintColor)
            return mutated
        } ?: run { return null }
    }
    return this
}

fun Activity.startActivityWithTransition(intent: Intent) {
    // Starts for a result with the fixed request code 9000 and a scene transition, so the result
    // reaches this Activity's onActivityResult under that code.
    startActivityForResult(intent, 9000, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
}

/**
 * Infix and binds tighter than >=, so this is (screenLayout and mask) >= LARGE, which is true for
 * large and xlarge screens.
 */
fun Context.isTablet(): Boolean = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE

fun Context.openPlayStore(applicationId: String) {
    // Tries the market: scheme first. If no app handles it, ActivityNotFoundException sends the
    // user to the web listing instead. An exception from that second start propagates to the
    // caller.
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$applicationId")
            )
        )
    } catch (e: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$applicationId")
            )
        )
    }
}

internal fun Context.getDimensionPixelSize2(@DimenRes dimensionRes: Int): Int =
    resources.getDimensionPixelSize(dimensionRes)

/** The helpers above under the names their callers use (`UiUtils.x(context, ...)`). */
object UiUtils {
    fun scaleByDensity(context: Context, pixels: Float): Float = context.scaleByDensity(pixels)

    fun resolveThemeAttr(context: Context, @AttrRes res: Int): Int = context.resolveThemeAttr(res)

    // Same as resolveThemeAttr; the result is a color only when the attribute holds one.
    fun attrIdToColor(context: Context, @AttrRes res: Int): Int = context.resolveThemeAttr(res)

    fun resolveColorAttr(context: Context, @AttrRes res: Int): Int = context.resolveThemeAttr(res)

    fun getDrawable(context: Context, @DrawableRes res: Int): Drawable? = context.getDrawableCompat(res)

    // The tinting overload; it gives the same result as getTintedDrawable.
    fun getDrawable(context: Context, @DrawableRes res: Int, @ColorInt tintColor: Int?): Drawable? =
        context.getTintedDrawable(res, tintColor)

    fun getDrawableCompat(context: Context, @DrawableRes res: Int): Drawable? = context.getDrawableCompat(res)

    fun getTintedDrawable(context: Context, @DrawableRes res: Int, @ColorInt tintColor: Int?): Drawable? =
        context.getTintedDrawable(res, tintColor)

    fun tintDrawable(drawable: Drawable?, @ColorInt color: Int?): Drawable? = drawable.tint(color)

    // Calls ContextCompat directly rather than the getColor extension, with the same result.
    fun getColor(context: Context, @ColorRes res: Int): Int = ContextCompat.getColor(context, res)

    fun getColorStateList2(context: Context, @ColorRes res: Int): ColorStateList = context.getColorStateList2(res)

    // Fully qualified because an unqualified call would resolve to this member of the same name
    // and recurse; createLinkedText, createMediaFile, getActionBarSize and getScreenHeight do the
    // same.
    fun colorStateListOf(@ColorInt color: Int): ColorStateList = app.media.colorStateListOf(color)

    fun getTextStyleColor(context: Context, textStyle: TextAppearance.TextStyleType): Int =
        context.getTextStyleColor(textStyle)

    fun createLinkedText(context: Context, text: String, linkText: String, linkStyle: TextAppearance.TextStyleType): CharSequence =
        app.media.createLinkedText(context, text, linkText, linkStyle)

    // The spread operator passes the vararg array on unchanged.
    fun createFilePickerIntent(vararg mimeType: MimeType): Intent = createOpenDocumentIntent(*mimeType)

    // Can throw IOException. The @Throws on the top-level function does not carry over to this
    // wrapper, so Java callers are not made to catch it.
    fun createMediaFile(context: Context, mediaFile: MediaFileType): File = app.media.createMediaFile(context, mediaFile)

    fun getNotificationManagerCompat(context: Context): NotificationManagerCompat = context.getNotificationManagerCompat()

    fun getActionBarSize(context: Context): Int = app.media.getActionBarSize(context)

    fun getScreenHeight(context: Context): Int = app.media.getScreenHeight(context)

    fun isOnline(context: Context): Boolean = context.isOnline()

    fun getConfiguration2(context: Context): Configuration = context.getConfiguration2()

    fun getStringArray(context: Context, @ArrayRes res: Int): Array<String> = context.getStringArray2(res)

    // Follows the same transition rule as startActivitySafely.
    fun startActivity(context: Context, intent: Intent) = context.startActivitySafely(intent)

    fun isDebuggable(context: Context): Boolean = context.isDebuggable()

    /** Whether stored URL overrides count: only in debuggable builds. */
    fun isEnabled(context: Context): Boolean = context.isDebuggable()

    fun isTablet(context: Context): Boolean = context.isTablet()

    fun openPlayStore(context: Context, applicationId: String) = context.openPlayStore(applicationId)

    fun getDimensionPixelSize(context: Context, @DimenRes res: Int): Int = context.getDimensionPixelSize2(res)

    fun getDimensionPixelSize2(context: Context, @DimenRes res: Int): Int = context.getDimensionPixelSize2(res)

    /** The app's language: the one the user picked, else the device's. */
    fun getLanguage(context: Context): String = HttpClient.language()

    // Returns the same value as getLanguage, without needing a Context.
    fun languageCode(): String = HttpClient.language()
}

/**
 * JvmName keeps this receiver form from clashing with the top-level colorStateListOf(Int), since
 * both would compile to a static method taking one int in the same file class.
 */
@JvmName("intColorStateListOf")
fun Int.colorStateListOf(): ColorStateList = ColorStateList.valueOf(this)
