/*
 * Gathers unrelated static helpers in the companion object of c_2, which itself acts as an
 * ObjectConstructor returning a fresh LinkedHashSet and as an rx Func1 that casts its input to
 * Subscription. The helpers build web page URLs by appending config paths to the base URL from B,
 * build notification builders, restart the app through ProcessPhoenix, create or reshape lists,
 * map social login forms to request models, and do progression and unsigned arithmetic. They keep
 * no mutable state of their own. Every URL helper reads AppConfigHolder.config on each call, so
 * config changes show up on the next call.
 */
package com.google.gson.internal

import android.app.Notification
import androidx.viewbinding.ViewBinding
import app.core2.Currency2
import app.push.api.PushUi
import app.registration2.RegistrationFormModel
import auth.SocialLoginFormModel
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.dialogFragmentViewBinding
import by.kirich1409.viewbindingdelegate.fragmentViewBinding
import com.google.android.material.color.MaterialColors
import gallery.BitmapLoader
import profile.login.data.SocialLoginRequest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcelable
import android.view.ContextThemeWrapper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.Style as x_2
import androidx.fragment.app.Fragment
import com.google.android.gms.internal.measurement.x0_2
import com.jakewharton.processphoenix.ProcessPhoenix
import app.config2.AppConfigHolder
import app.config4.BaseUrlProvider
import app.media.UiUtils
import java.io.PrintWriter
import java.io.StringWriter
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.CancellationException
import lu.lorbevan.android.R

public class c_2 : ObjectConstructor<Any>, rx.functions.Func1<Any, Any> {

    override fun call(newValue: Any): Any {

        // Any value that is not a rx.Subscription throws ClassCastException before the side-effect call
        // runs.
        val value = newValue as rx.Subscription
        rx.plugins.RxJavaPlugins.getInstance().observableExecutionHook
        return value
    }

    /**
     * Each call returns a new, empty, insertion-ordered set, so instances are never shared between
     * callers.
     */
    override fun construct(): Any {
        return LinkedHashSet<Any?>()
    }

    companion object {

        /**
         * Appends the alternate page path to the base URL from B; as with s through z, nothing is
         * cached.
         */
        @JvmStatic
        public fun A(): String {
            return B() + AppConfigHolder.config.altPagePath
        }

        @JvmStatic
        public fun B(): String {
            val appFlavorsEnum = AppConfigHolder.config
            // A new BaseUrlProvider is built on each call. It supplies the flavor defaults, the
            // context used for the debuggable check, and the preferences that may hold an
            // override.
            val appFlavor =
                BaseUrlProvider(AppConfigHolder.application, appFlavorsEnum)
            val normalUrl = appFlavor.defaults
            val baseUrl: String =
                if (UiUtils.isDebuggable(appFlavor.context)) {
                    // In a debuggable build, a stored "webview_base_url" overrides the
                    // flavor URL. A missing or null value falls back to it.
                    appFlavor.sharedPreferences.getString("webview_base_url", normalUrl.webViewBaseUrl) ?: normalUrl.webViewBaseUrl
                } else {
                    normalUrl.webViewBaseUrl
                }
            return baseUrl
        }

        /**
         * Returns an immutable one-element list: set, add or remove throw
         * UnsupportedOperationException.
         */
        @JvmStatic
        public fun <T> H(obj: T): List<T> {
            return Collections.singletonList(
                obj
            )
        }

        /**
         * A non-empty result is a fixed-size list backed by the vararg array, so set writes
         * through and add throws. An empty call returns the shared empty list.
         */
        @JvmStatic
        public fun <T> I(vararg elements: T): List<T> {
            return if (elements.isNotEmpty()) elements.asList() else emptyList()
        }

        /**
         * Always copies into a new mutable ArrayList, even for zero elements.
         */
        @JvmStatic
        public fun <T> J(vararg elements: T): ArrayList<T> {
            return elements.toCollection(
                ArrayList()
            )
        }

        /**
         * Null gives an empty list; any other value gives an immutable one-element list from H.
         */
        @JvmStatic
        public fun K(e: Any?): List<Any> {
            return if (e != null) H(
                e
            ) else emptyList()
        }

        /**
         * Always returns a new mutable ArrayList holding a copy of the arguments, nulls included;
         * f behaves the same way.
         */
        @JvmStatic
        public fun M(vararg elements: Any?): ArrayList<Any?> {
            return if (elements.isEmpty()) ArrayList() else ArrayList<Any?>(
                elements.asList()
            )
        }

        /**
         * Lists of two or more elements come back as the same instance, not a copy, so later
         * changes by the caller still show through. Sizes 0 and 1 are replaced with immutable
         * lists.
         */
        @JvmStatic
        public fun <T> N(list: List<T>): List<T> {
            return when (list.size) {
                0 -> emptyList()
                1 -> H(
                    list[0]
                )
                else -> list
            }
        }

        /**
         * Matching is case-sensitive: "GET" and "HEAD" give false, while "get", "POST" or
         * "OPTIONS" give true.
         */
        @JvmStatic
        public fun P(method: String): Boolean {
            return method != "GET" && method != "HEAD"
        }

        /**
         * Restarts the app with the action "restart" through T.
         */
        @JvmStatic
        public fun S(context: Context) {
            T(context, "restart")
        }

        /**
         * Relaunches the app: the package's launch intent, set to clear the task, is packed into
         * the intent list that ProcessPhoenix's activity is started with, together with the
         * current process id.
         */
        @JvmStatic
        public fun T(context: Context, action: String) {
            val pm = context.packageManager
            val packageName = context.applicationContext.packageName
            // Throws NullPointerException when the package has no launch intent.
            val intent = pm.getLaunchIntentForPackage(packageName)!!

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // The relaunched activity receives the action under "restart_app".
            intent.putExtra("restart_app", action)

            val intentList = listOf(intent)

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            val restartIntent = Intent(context, ProcessPhoenix::class.java)
            // NEW_TASK lets this start from a context that is not an Activity, such as the
            // application context.
            restartIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            restartIntent.putParcelableArrayListExtra(
                "phoenix_restart_intents", ArrayList<Parcelable>(intentList)
            )
            restartIntent.putExtra(
                "phoenix_main_process_pid",
                android.os.Process.myPid()
            )
            context.startActivity(restartIntent)

        }

        /**
         * Captures the whole printStackTrace output, causes and suppressed exceptions included, as
         * one string.
         */
        @JvmStatic
        public fun V(error: Exception): String {

            val stackTrace = StringWriter()
            val writer = PrintWriter(
                stackTrace
            )
            error.printStackTrace(writer)
            writer.flush()
            return stackTrace.toString()

        }

        /**
         * Always throws; Y and Z differ only in the message.
         */
        @JvmStatic
        public fun Y() {
            throw ArithmeticException("Count overflow has happened.")
        }

        @JvmStatic
        public fun Z() {
            throw ArithmeticException("Index overflow has happened.")
        }

        /**
         * The whole social user is passed on along with its name fields. The device fingerprint is
         * copied from the form, and the remaining slots get two nulls and false.
         */
        @JvmStatic
        public fun b0(source: SocialLoginFormModel): RegistrationFormModel {
            // name, surname and mail of the social user must be non-null, or this throws.
            val details = source.socialUser
            return RegistrationFormModel(
                details,
                details.name!!,
                details.surname!!,
                details.mail!!,
                null,
                null,
                source.deviceFingerprint,
                false
            )
        }

        @JvmStatic
        public fun c0(source: SocialLoginFormModel): SocialLoginRequest {
            // socialUserName must be non-null, or this throws.
            return SocialLoginRequest(
                source.socialUserEmail,
                source.socialUserName!!,
                source.deviceFingerprint
            )
        }

        /**
         * Reports a null argument or return value of the type parameter substitution; always throws.
         */
        @JvmStatic
        public fun d(i: Int) {
            // For example, i = 2 gives IllegalArgumentException "Argument for @NotNull parameter
            // 'newContainingDeclaration' of
            // kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor.substituteTypeParameters
            // must not be null". i = 4 gives IllegalStateException "@NotNull method
            // …DescriptorSubstitutor.substituteTypeParameters must not return null".
            val format = if (i != 4) "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            else "@NotNull method %s.%s must not return null"
            val args = arrayOfNulls<Any>(if (i != 4) 3 else 2)
            // Codes 0, 5 and any code not listed fall into else and name "typeParameters".
            when (i) {
                1, 6 -> args[0] = "originalSubstitution"
                2, 7 -> args[0] = "newContainingDeclaration"
                3, 8 -> args[0] = "result"
                4 -> args[0] = "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor"
                else -> args[0] = "typeParameters"
            }
            if (i != 4) {
                args[1] = "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor"
            } else {
                args[1] = "substituteTypeParameters"
            }
            if (i != 4) {
                args[2] = "substituteTypeParameters"
            }
            val message = String.format(format, *args)
            throw if (i != 4) IllegalArgumentException(message) else IllegalStateException(message)
        }

        /**
         * Passing false means the class is loaded but its static initializers do not run. Only
         * ClassNotFoundException becomes null; errors such as LinkageError still propagate.
         */
        @JvmStatic
        public fun d0(loader: ClassLoader, fqName: String): Class<*>? {
            return try {
                Class.forName(fqName, false, loader)
            } catch (e: ClassNotFoundException) {
                null
            }
        }

        /**
         * The identity check matters because Throwable.addSuppressed throws
         * IllegalArgumentException when a throwable is asked to suppress itself.
         */
        @JvmStatic
        public fun e(root: Throwable, exception: Throwable) {
            if (root !== exception) {
                root.addSuppressed(
                    exception
                )
            }
        }

        /**
         * Converts [bits] read as an unsigned value to a Double.
         */
        @JvmStatic
        public fun e0(bits: Long): Double {
            // The top 53 bits fit a Double exactly, and scaling them by 2048 is also exact; adding
            // the low 11 bits then rounds once. For example, bits = -1 gives (2^53 − 1) * 2048 +
            // 2047 = 2^64 − 1, which rounds to 1.8446744073709552E19.
            return (bits ushr 11).toDouble() * 2048 + (bits and 2047).toDouble()
        }

        @JvmStatic
        public fun f(vararg elements: Any?): ArrayList<Any?> {
            return if (elements.isEmpty()) ArrayList<Any?>() else ArrayList<Any?>(
                elements.asList()
            )
        }

        /**
         * A DialogFragment gets the dialog-specific delegate and any other fragment the plain one;
         * both receive the same callbacks.
         */
        @JvmStatic
        public fun <F : Fragment, T : ViewBinding> f0(
            fragment: F,
            onBind: (F) -> T,
            onViewDestroyed: (T) -> Unit
        ): ViewBindingProperty<F, T> {
            return if (fragment is androidx.fragment.app.DialogFragment) dialogFragmentViewBinding(
                onViewDestroyed,
                onBind,
                true
            ) else fragmentViewBinding(
                onViewDestroyed,
                onBind,
                true
            )
        }

        /**
         * Binary search over the whole list that returns the match index or −(insertion point +
         * 1). It assumes the list is ordered consistently with the sign of x0_2.g's result.
         */
        @JvmStatic
        public fun g(list: ArrayList<*>, element: Comparable<*>?): Int {
            val fromIndex = 0
            val toIndex = list.size
            val size = list.size
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex ($fromIndex) is greater than toIndex ($toIndex).")
            } else if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            } else {
                var low = fromIndex
                var high = toIndex - 1

                // A negative result from x0_2.g moves the search right, a positive one moves it
                // left, and zero returns mid at once. With duplicates, any one of the equal
                // indices may be returned.
                while(low <= high) {
                    val mid = (low + high) ushr 1
                    val midVal = list[mid]
                    val comparison = x0_2.g(midVal as Comparable<*>?, element)
                    if (comparison < 0) {
                        low = mid + 1
                    } else {
                        if (comparison <= 0) {
                            return mid
                        }

                        high = mid - 1
                    }
                }

                // For example, if every element tests as less than element in a three-item list,
                // low ends at 3 and the result is −4.
                return -(low + 1)
            }
        }

        /**
         * Builds the group summary notification for the "ads" group, titled with title and opening
         * intent when tapped.
         */
        @JvmStatic
        public fun i(
            context: Context,
            title: String,
            intent: Intent
        ): NotificationCompat.Builder {
            // The theme wrapper lets MaterialColors resolve colorPrimary from the app theme; it
            // falls back to 0 when the attribute is missing.
            val context = ContextThemeWrapper(context, R.style.AppBaseTheme)

            // Request code 1 differs from j's 0, so with FLAG_UPDATE_CURRENT the summary's
            // PendingIntent does not overwrite the one held by the child notifications.
            val notificationFilterChooserPending =
                PendingIntent.getActivity(
                    context,
                    1,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

            return NotificationCompat.Builder(context, "immo_alerts").apply {
                setSmallIcon(R.drawable.ic_notification)
                setContentTitle(title)
                setContentIntent(notificationFilterChooserPending)
                setColor(MaterialColors.getColor(context, com.google.android.material.R.attr.colorPrimary, 0))
                setGroupAlertBehavior(2)
                setGroupSummary(true)
                setGroup("ads")
                setAutoCancel(true)
            }
        }

        /**
         * Builds a child notification in the "ads" group from pushUi's title and text, with an
         * optional image.
         */
        @JvmStatic
        public fun j(
            context: Context,
            pushUi: PushUi,
            imageLoader: BitmapLoader,
            intent: Intent
        ): NotificationCompat.Builder {
            val context = ContextThemeWrapper(context, R.style.AppBaseTheme)

            val notificationFilterChooserPending =
                PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

            val title = pushUi.contentTitle
            val body = pushUi.contentText

            return NotificationCompat.Builder(context, "immo_alerts").apply {
                setContentTitle(title)
                setContentText(body)

                setSmallIcon(R.drawable.ic_notification)

                setBadgeIconType(1)

                setColor(MaterialColors.getColor(context, com.google.android.material.R.attr.colorPrimary, 0))
                setContentIntent(notificationFilterChooserPending)
                setAutoCancel(true)

                setGroup("ads")

                // A null or blank URL skips loading, and a load that returns null counts as no
                // image; in both cases the notification falls back to big-text style.
                val smallImageBitmap: Bitmap? = pushUi.imageUrl
                    ?.takeUnless { it.isBlank() }
                    ?.let { imageLoader.load(it, false, false) }

                setLargeIcon(smallImageBitmap)

                val style: x_2 =
                    if (smallImageBitmap == null) {
                        NotificationCompat.BigTextStyle().also {
                            it.setBigContentTitle(title)
                            it.bigText(body)
                        }
                    } else {
                        NotificationCompat.BigPictureStyle().also {
                            it.setBigContentTitle(title)
                            it.setSummaryText(body)
                            it.bigPicture(smallImageBitmap)
                            // Clearing the large icon in the expanded view stops the picture
                            // showing twice, since it is also the collapsed large icon.
                            it.bigLargeIcon(null as Bitmap?)
                        }
                    }

                setStyle(style)
            }
        }

        @JvmStatic
        public fun k(channel: kotlinx.coroutines.channels.ReceiveChannel<*>, cause: Throwable?) {
            // A null cause cancels the channel plainly. A CancellationException is passed on
            // unchanged, and any other cause is wrapped so that it stays reachable as the cause.
            val exception: CancellationException? = when (cause) {
                null -> null
                is CancellationException -> cause
                else -> CancellationException("Channel was consumed, consumer had failed").
                apply { initCause(cause)
                }
            }

            channel.cancel(exception)
        }

        /**
         * For example, symbol "€" and code "EUR" give "€ EUR".
         */
        @JvmStatic
        public fun o(label: Currency2): String {
            return label.symbol + " " + label.code
        }

        /**
         * An empty collection gives 0..-1, which is an empty range.
         */
        @JvmStatic
        public fun p(collection: Collection<*>): IntRange {
            return IntRange(
                0,
                collection.size - 1
            )
        }

        /**
         * Returns −1 for an empty list.
         */
        @JvmStatic
        public fun q(list: List<*>): Int {
            return list.size - 1
        }

        /**
         * Last element of the progression from [first] towards [last] with the given [step].
         */
        @JvmStatic
        public fun r(
            first: Int,
            last: Int,
            step: Int
        ): Int {
            // For a positive step, first 0, last 10 and step 3 give lastMod 1 and firstMod 0, so
            // the difference is 1 and the result is 9 (0, 3, 6, 9). When first is greater than or
            // equal to last, last is returned unchanged.
            if (step > 0) {
                return if (first >= last) last else {
                    val lastRemainder = last % step
                    val lastMod = if (lastRemainder < 0) lastRemainder + step else lastRemainder
                    val firstRemainder = first % step
                    val firstMod = if (firstRemainder < 0) firstRemainder + step else firstRemainder
                    val difference = (lastMod - firstMod) % step
                    return last - (if (difference < 0) difference + step else difference)
                }
            } else {

                // For a negative step, first 10, last 0 and step −3 give modulus 3, firstMod 1 and
                // lastMod 0, so the difference is 1 and the result is 1 (10, 7, 4, 1). Taking
                // remainders rather than the raw difference avoids Int overflow.
                return if (step < 0) {

                    if (first <= last) last else {
                        val modulus = -step
                        val firstRemainder = first % modulus
                        val firstMod = if (firstRemainder < 0) firstRemainder + modulus else firstRemainder
                        val lastRemainder = last % modulus
                        val lastMod = if (lastRemainder < 0) lastRemainder + modulus else lastRemainder
                        val difference = (firstMod - lastMod) % modulus
                        return last + (if (difference < 0) difference + modulus else difference)
                    }
                } else {

                    throw IllegalArgumentException("Step is zero.")
                }
            }
        }

        /**
         * s through z differ only in which config path they append to B's base URL.
         */
        @JvmStatic
        public fun s(): String {
            return B() + AppConfigHolder.config.aboutPath
        }

        @JvmStatic
        public fun t(): String {
            return B() + AppConfigHolder.config.agencyServicesPath
        }

        @JvmStatic
        public fun u(): String {
            return B() + AppConfigHolder.config.appraisalPath
        }

        @JvmStatic
        public fun v(): String {
            return B() + AppConfigHolder.config.legalPagePath
        }

        @JvmStatic
        public fun w(): String {
            return B() + AppConfigHolder.config.defaultPagePath
        }

        @JvmStatic
        public fun x(): String {
            return B() + AppConfigHolder.config.publishPath
        }

        @JvmStatic
        public fun y(): String {
            return B() + AppConfigHolder.config.publishedListPath
        }

        @JvmStatic
        public fun z(): String {
            return B() + AppConfigHolder.config.sellPropertyPath
        }
    }
}
