package com.google.gson.internal

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcelable
import android.view.ContextThemeWrapper
import androidx.core.app.x_2
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.internal.measurement.x0_2
import com.google.android.gms.internal.measurement.x2_2
import com.jakewharton.processphoenix.ProcessPhoenix
import g00.f0_2
import g00.h0_2
import g00.l0_2
import g00.w0_2
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.e_2
import j00.u0_2
import java.io.PrintWriter
import java.io.StringWriter
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import lu.lorbevan.android.R
import w10.a1_2
import w10.d1_2
import w10.e0_2
import w10.k1_2
import w10.l1_2
import w10.m0_2
import w10.m1_2
import w10.p0_2
import w10.r1_2
import w10.s1_2
import w10.t1_2
import w10.y0_2
import z30.g0_2

public class c_2 : p_2, j2.f_2, m40.d_2 {

    public override fun a(): j2.d_2 {
        // Reports only the default locale, as a single-entry list.
        val currentLocale = j2.a_2(Locale.getDefault())
        return j2.d_2(listOf(j2.c_2(currentLocale)))
    }

    public override fun b(languageTag: String): j2.a_2 {
        return j2.a_2(Locale.forLanguageTag(languageTag))
    }

    override fun c(newValue: Any): Any {

        // Any value that is not a j40.z_2 throws ClassCastException before the side-effect call
        // runs.
        val value = newValue as j40.z_2
        v40.m_2.f.f()
        return value
    }

    override fun l(): Any {
        // LinkedHashSet keeps insertion order and drops duplicates.
        return LinkedHashSet<Any?>()
    }

    companion object {

        @JvmStatic
        public fun A(): String {
            // Each endpoint is B()'s base URL combined by b1.c_2.c with a path from the current
            // flavor.
            return b1.c_2.c(
                B(),
                e_2.d().N0()
            )
        }

        @JvmStatic
        public fun B(): String {
            val appFlavorsEnum = e_2.d()
            val appFlavor =
                x0_2.C(e_2.g(), appFlavorsEnum)
            val normalUrl = appFlavor.a
            val baseUrl: String =
                if (en.b_2.q(appFlavor.b)) {
                    // When en.b_2.q accepts appFlavor.b, a stored "webview_base_url" overrides the
                    // flavor URL. A missing or null value falls back to it.
                    appFlavor.a().getString("webview_base_url", normalUrl.k()) ?: normalUrl.k()
                } else {
                    normalUrl.k()
                }
            return baseUrl
        }

        @JvmStatic
        public fun C(
            type: s1_2,
            origin: e0_2
        ): s1_2 {
            return g0(
                type,
                n(origin)
            )
        }

        @JvmStatic
        public fun D(
            provider: f0_2,
            fqName: f10.c_2
        ): Boolean {
            // h0_2 answers directly. Other providers must collect every fragment just to test
            // emptiness.
            if (provider is h0_2) {
                return provider.b(
                    fqName
                )
            } else {
                return O(
                    provider,
                    fqName
                ).isEmpty()
            }
        }

        @JvmStatic
        public fun E(descriptor: l0_2): Boolean {
            return descriptor.h() == null
        }

        @JvmStatic
        public fun F(type: e0_2): Boolean {
            val descriptor: g00.h_2? = type.N0().b()

            // Only type-parameter types can pass; all others return false.
            val typeParameterDescriptor =
                if (descriptor is w0_2) descriptor else return false
            return R(
                a20.c_2.k(
                    typeParameterDescriptor
                )
            )
        }

        @JvmStatic
        public fun G(source: s10.m_2): e10.e_2 {
            // The result never depends on source; the call is kept only for its effect.
            source.d()
            return e10.e_2.g
        }

        @JvmStatic
        public fun <T> H(obj: T): List<T> {
            return Collections.singletonList(
                obj
            )
        }

        @JvmStatic
        public fun <T> I(vararg elements: T): List<T> {
            // The returned list is a view backed by the array, so changes to the array show
            // through.
            return if (elements.isNotEmpty()) elements.asList() else emptyList()
        }

        @JvmStatic
        public fun <T> J(vararg elements: T): ArrayList<T> {
            return elements.toCollection(
                ArrayList()
            )
        }

        @JvmStatic
        public fun K(e: Any?): List<Any> {
            return if (e != null) H(
                e
            ) else emptyList()
        }

        @JvmStatic
        public fun L(ad: Ad): Ad {
            // Copy that clears claimAction and recommendationDate. All other fields are shared
            // with the source, not copied.
            return Ad(
                id = ad.id,
                title = ad.title,
                mapPoint = ad.mapPoint,
                source = ad.source,
                description = ad.description,
                relevance = ad.relevance,
                navigationRules = ad.navigationRules,
                marketing = ad.marketing,
                trackTransactions = ad.trackTransactions,
                brandLogo = ad.brandLogo,
                brandLogoType = ad.brandLogoType,
                brandLogoUU = ad.brandLogoUU,
                price = ad.price,
                initialPrice = ad.initialPrice,
                surface = ad.surface,
                garden = ad.garden,
                tradeType = ad.tradeType,
                quality = ad.quality,
                propertyType = ad.propertyType,
                assetTypeName = ad.assetTypeName,
                assetTypeTitle = ad.assetTypeTitle,
                subTitle = ad.subTitle,
                realEstateName = ad.realEstateName,
                realEstateLogoUrl = ad.realEstateLogoUrl,
                tags = ad.tags,
                state = ad.state,
                adForm = ad.adForm,
                hasMorePictures = ad.hasMorePictures,
                veltaVo = ad.veltaVo,
                statistics = ad.statistics,
                isStable = ad.isStable,
                listId = ad.listId,
                displaysDate = ad.displaysDate,
                hasLitigations = ad.hasLitigations,
                listType = ad.listType,
                sessionId = ad.sessionId,
                forRentBalloon = ad.forRentBalloon,
                claimAction = null,
                requestedIdDownloading = ad.requestedIdDownloading,
                recommendationDate = null,
            )
        }

        @JvmStatic
        public fun M(vararg elements: Any?): ArrayList<Any?> {
            return if (elements.isEmpty()) ArrayList() else ArrayList<Any?>(
                fz.j_2(
                    elements,
                    true
                )
            )
        }

        @JvmStatic
        public fun <T> N(list: List<T>): List<T> {
            // Lists of two or more come back as the same instance, not a copy.
            return when (list.size) {
                0 -> emptyList()
                1 -> H(
                    list[0]
                )
                else -> list
            }
        }

        @JvmStatic
        public fun O(
            provider: f0_2,
            fqName: f10.c_2
        ): ArrayList<l0_2?> {
            val packageFragments = ArrayList<l0_2?>()

            m(
                provider,
                fqName,
                packageFragments
            )

            return packageFragments
        }

        @JvmStatic
        public fun P(method: String): Boolean {
            // The comparison is case-sensitive, so "get" counts as a method with a body.
            return method != "GET" && method != "HEAD"
        }

        /**
         * Replaces the annotations attribute of [annotations] with one holding [newAnnotations].
         */
        @JvmStatic
        public fun Q(
            annotations: a1_2,
            newAnnotations: h00.h_2
        ): a1_2 {
            var attributes = annotations
            // An identical annotations instance means the attributes need no change.
            if (w10.l_2.a(attributes) === newAnnotations) {
                return attributes
            }
            val property = w10.l_2.a[0]
            val existing = w10.l_2.b.getValue(attributes, property) as w10.k_2?
            if (existing != null) {
                // Drops the existing annotations attribute. The set is rebuilt only if something
                // was actually removed.
                attributes =
                    if (!attributes.isEmpty()) {
                        val kept = ArrayList<y0_2>()
                        for (attribute in attributes.a) {
                            val typeAttribute = attribute as y0_2
                            if (typeAttribute != existing) {
                                kept.add(typeAttribute)
                            }
                        }
                        if (kept.size != attributes.a.b()) a1_2.a_2.a(kept) else attributes
                    } else attributes
            }
            // Empty new annotations leave the attributes without any annotations attribute.
            if (!newAnnotations.iterator().hasNext() && newAnnotations.isEmpty()) {
                return attributes
            }
            val annotationsAttribute = w10.k_2(newAnnotations)
            val kClass = annotationsAttribute.b()
            val registry = a1_2.a_2
            // The attribute's id is looked up by its class's qualified name, and the new attribute
            // is added only when no attribute holds that id.
            val qualifiedName = kClass.c()!!
            val id = registry.b(registry.a, qualifiedName, c20.y_2(registry as c20.z_2))
            if (attributes.a.get(id) == null) {
                attributes =
                    if (attributes.isEmpty()) a1_2(H(annotationsAttribute))
                    else a1_2.a_2.a(attributes.toList() + annotationsAttribute)
            }
            return attributes
        }

        @JvmStatic
        public fun R(type: e0_2): Boolean {

            val descriptor: g00.h_2? = type.N0().b()

            // && binds tighter than ||, so F(type) is still evaluated when descriptor is null.
            return descriptor != null && (i10.k_2.b(descriptor) &&
                    i10.k_2.e(descriptor) &&
                    m10.c_2.g(descriptor as g00.e_2) != d00.o_2.h || i10.k_2.g(
                type
            )) || F(
                type
            )

        }

        @JvmStatic
        public fun S(context: Context) {
            T(context, "restart")
        }

        @JvmStatic
        public fun T(context: Context, action: String) {
            val pm = context.packageManager
            val packageName = context.applicationContext.packageName
            // Throws if the package has no launch intent.
            val intent = pm.getLaunchIntentForPackage(packageName)!!

            // NEW_TASK with CLEAR_TASK makes the relaunched activity start in a fresh task. The
            // action travels in the "restart_app" extra.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("restart_app", action)

            val intentList = listOf(intent)

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            val restartIntent = Intent(context, ProcessPhoenix::class.java)
            restartIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            restartIntent.putParcelableArrayListExtra(
                "phoenix_restart_intents", ArrayList<Parcelable>(intentList)
            )
            // ProcessPhoenix uses this pid to end the current process before starting the listed
            // intents.
            restartIntent.putExtra(
                "phoenix_main_process_pid",
                android.os.Process.myPid()
            )
            context.startActivity(restartIntent)

        }

        @JvmStatic
        public fun U(byteString: g0_2, offset: Int): Int {
            // Searching for offset + 1 makes the result the index of the first entry of f greater
            // than offset, provided f is sorted ascending. Example: f = [3, 7, 10] and offset 4
            // gives 1, offset 7 gives 2, and offset 12 gives 3 (= size).
            val key = offset + 1
            var low = 0
            // The bound comes from e.size, so f must have at least that many entries.
            var high = byteString.e.size - 1

            while (low <= high) {
                val mid = (low + high) ushr 1
                val midVal = byteString.f[mid]
                val cmp: Int = when {
                    midVal < key -> -1
                    midVal > key -> 1
                    else -> 0
                }

                when {
                    cmp < 0 -> low = mid + 1
                    cmp > 0 -> high = mid - 1
                    else -> return mid
                }
            }
            val insertionPoint = low
            return if (insertionPoint < 0) insertionPoint.inv() else insertionPoint
        }

        @JvmStatic
        public fun V(error: Exception): String {

            val stackTrace = StringWriter()
            val writer = PrintWriter(
                stackTrace
            )
            // The writer must be flushed before the buffer is read, or the trace may be
            // incomplete.
            error.printStackTrace(writer)
            writer.flush()
            return stackTrace.toString()

        }

        @JvmStatic
        public fun W(
            typeParameters: List<w0_2>,
            originalSubstitution: l1_2?,
            newContainingDeclaration: g00.k_2?,
            result: MutableList<j00.l_2>?
        ): TypeSubstitutor {
            // Codes 1 to 3 name W's arguments in the message built by d.
            if (originalSubstitution == null) {
                d(1)
                throw NullPointerException()
            }
            if (newContainingDeclaration == null) {
                d(2)
                throw NullPointerException()
            }
            if (result == null) {
                d(3)
                throw NullPointerException()
            }

            // A null from X (a bound that could not be substituted) becomes an AssertionError
            // here.
            return X(
                typeParameters,
                originalSubstitution,
                newContainingDeclaration,
                result,
                null
            ) ?: throw AssertionError("Substitution failed")

        }

        @JvmStatic
        public fun X(
            list: List<w0_2>,
            originalSubstitution: l1_2?,
            newContainingDeclaration: g00.k_2?,
            result: MutableList<j00.l_2>?,
            wasSubstitutorApproximated: BooleanArray?
        ): TypeSubstitutor? {
            // Codes 6 to 8 name X's arguments. Any null check fails before result is touched.
            if (originalSubstitution == null) {
                d(6)
                throw NullPointerException()
            }
            if (newContainingDeclaration == null) {
                d(7)
                throw NullPointerException()
            }
            if (result == null) {
                d(8)
                throw NullPointerException()
            }

            val typeConstructorSubstitutionMap =
                HashMap<Any?, Any?>()

            val typeParameterSubstitutionMap =
                HashMap<w0_2, j00.l_2>()

            // First pass: every new type parameter exists in both maps before any bound is
            // substituted, so a bound naming another parameter of the same list can be resolved.
            list.forEachIndexed { index, typeParameter ->
                val newTypeParameter =
                    u0_2.N0(
                        newContainingDeclaration,
                        typeParameter.annotations,
                        typeParameter.F(),
                        typeParameter.n(),
                        typeParameter.name,
                        index,
                        typeParameter.h0()
                    )

                // The old parameter's constructor maps to the new parameter's type, and the copy
                // keeps its position through index.
                typeConstructorSubstitutionMap[typeParameter.k()] =
                    k1_2(newTypeParameter.s())
                typeParameterSubstitutionMap[typeParameter] = newTypeParameter
                result.add(newTypeParameter)
            }

            val substitution =
                d1_2(
                    typeConstructorSubstitutionMap,
                    false
                )

            // Bounds of type-parameter descriptors accepted by a20.c_2.l use this substitutor. All
            // other bounds use the one built on m1_2.
            val substitutor =
                TypeSubstitutor.f(
                    originalSubstitution,
                    substitution
                )

            val substitutorForUpperBounds =
                TypeSubstitutor.f(m1_2(originalSubstitution), substitution)

            // Second pass: each new parameter receives its substituted upper bounds, then is
            // marked initialized.
            list.forEach {
                val newTypeParameter =
                    typeParameterSubstitutionMap[it] as u0_2

                val upperBounds =
                    it.upperBounds

                upperBounds.forEach { upperBound ->

                    val descriptor = upperBound.N0().b()

                    val upperBoundSubstitutor =
                        if (descriptor is w0_2 && a20.c_2.l(descriptor, null, null)
                        ) substitutor else substitutorForUpperBounds

                    // Bounds are substituted in OUT variance. If any bound cannot be substituted,
                    // the whole call returns null with result already partly filled.
                    val newUpperBound = upperBoundSubstitutor.j(
                        upperBound,
                        t1_2.OUT_VARIANCE
                    ) ?: return null

                    // Only a bound that comes back as a different instance counts as approximated.
                    // The flag is only ever set to true, never cleared.
                    if (
                        newUpperBound !== upperBound && wasSubstitutorApproximated != null
                    ) {
                        wasSubstitutorApproximated[0] = true
                    }

                    if (newTypeParameter.m) {
                        throw IllegalStateException(
                            "Type parameter descriptor is already initialized: " + newTypeParameter.P0()
                        )
                    }

                    // Bounds accepted by bf.f_2.J are left out of the new parameter's bound list.
                    if (bf.f_2.J(
                            newUpperBound
                        )
                    ) return@forEach

                    newTypeParameter.l.add(
                        newUpperBound
                    )

                }

                // The m flag allows bounds to be added only once per parameter. A second
                // initialization throws.
                if (newTypeParameter.m) {
                    throw IllegalStateException(
                        "Type parameter descriptor is already initialized: " + newTypeParameter.P0()
                    )
                }
                newTypeParameter.m = true

            }

            return substitutor

        }

        @JvmStatic
        public fun Y() {
            throw ArithmeticException("Count overflow has happened.")
        }

        @JvmStatic
        public fun Z() {
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        public fun a0(
            newAnnotations: h00.h_2
        ): a1_2 {
            return when {
                // Empty annotations map to the shared a1_2.c instead of a new attribute set.
                newAnnotations.isEmpty() -> a1_2.c
                else -> a1_2.a_2.a(
                    H(
                        w10.k_2(
                            newAnnotations
                        )
                    )
                )
            }
        }

        @JvmStatic
        public fun b0(source: iv.c_2): vv.a_2 {
            // a, b and c of the details must be non-null, or this throws.
            val details = source.a
            return vv.a_2(
                details,
                details.a!!,
                details.b!!,
                details.c!!,
                null,
                null,
                source.b,
                false
            )
        }

        @JvmStatic
        public fun c0(source: iv.c_2): fv.h_2 {
            // source.c must be non-null, or this throws.
            return fv.h_2(
                source.d,
                source.c!!,
                source.b
            )
        }

        /**
         * Reports a null argument or return value of the type parameter substitution; always throws.
         */
        @JvmStatic
        public fun d(i: Int) {
            // Code 4 reports a null return and throws IllegalStateException with two format args.
            // Every other code reports a null argument and throws IllegalArgumentException with
            // three. Unlisted codes name "typeParameters".
            val format = if (i != 4) "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            else "@NotNull method %s.%s must not return null"
            val args = arrayOfNulls<Any>(if (i != 4) 3 else 2)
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

        @JvmStatic
        public fun d0(loader: ClassLoader, fqName: String): Class<*>? {
            return try {
                // initialize = false keeps static initializers from running. Only
                // ClassNotFoundException maps to null; other loading errors propagate.
                Class.forName(fqName, false, loader)
            } catch (e: ClassNotFoundException) {
                null
            }
        }

        @JvmStatic
        public fun e(root: Throwable, exception: Throwable) {
            // The same instance is never attached to itself.
            if (root !== exception) {
                mz.b_2.a.a(
                    root,
                    exception
                )
            }
        }

        /**
         * Converts [bits] read as an unsigned value to a Double.
         */
        @JvmStatic
        public fun e0(bits: Long): Double {
            // Shifting right by 11 leaves at most 53 bits, which a Double holds exactly, so the
            // sign bit is never read as negative. For bits = -1 the result is (2^53 - 1) * 2048 +
            // 2047, about 1.8446744073709552E19 (2^64 - 1 rounded).
            return (bits ushr 11).toDouble() * 2048 + (bits and 2047).toDouble()
        }

        @JvmStatic
        public fun f(vararg elements: Any?): ArrayList<Any?> {
            return if (elements.isEmpty()) ArrayList<Any?>() else ArrayList<Any?>(
                fz.j_2(
                    elements,
                    true
                )
            )
        }

        @JvmStatic
        public fun f0(
            fragment: Fragment,
            onBind: qz.l_2,
            onViewDestroyed: qz.l_2
        ): ny.h0_2 {
            return if (fragment is androidx.fragment.app.p_2) ny.t_2(
                onBind,
                onViewDestroyed,
                true
            ) else ny.a0_2(
                onBind,
                onViewDestroyed,
                true
            )
        }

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

                while(low <= high) {
                    val mid = (low + high) ushr 1
                    val midVal = list[mid]
                    // The list must be sorted by x0_2.g's ordering. With duplicates, any matching
                    // index may be returned.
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

                // A miss returns -(insertion point + 1). Example: [1, 3, 5] searched for 4 returns
                // -3.
                return -(low + 1)
            }
        }

        @JvmStatic
        public fun g0(n: s1_2, origin: e0_2?): s1_2 {
            // Wrapper types are unwrapped through G0 recursively. A null origin, or one equal to
            // n, returns n unchanged.
            if (n is r1_2) {
                return g0(n.G0(), origin)
            } else if (origin != null && origin != n) {
                // Types other than m0_2 and w10.y_2 throw.
                return when (n) {
                    is m0_2 -> p0_2(n, origin)
                    is w10.y_2 -> w10.a0_2(n, origin)
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                return n
            }
        }

        @JvmStatic
        public fun h(builder: gz.b_2): gz.b_2 {
            // Throws if e is already set. When c is zero the shared gz.b_2.g instance is returned
            // instead of the builder.
            if (builder.e !== null) throw IllegalStateException()
            builder.v()
            builder.d = true
            return if (builder.c > 0) builder else gz.b_2.g
        }

        @JvmStatic
        public fun i(
            context: Context,
            title: String,
            intent: Intent
        ): androidx.core.app.r_2 {
            val context = ContextThemeWrapper(context, R.style.AppBaseTheme)

            // Request code 1 differs from the 0 used in j, so the two pending intents never
            // replace each other under FLAG_UPDATE_CURRENT. FLAG_IMMUTABLE is required when
            // targeting Android 12 or later.
            val notificationFilterChooserPending =
                PendingIntent.getActivity(
                    context,
                    1,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

            return androidx.core.app.r_2(context, "immo_alerts").apply {
                C.icon = R.drawable.ic_notification
                e = androidx.core.app.r_2.b(title)
                g = notificationFilterChooserPending
                s = cm.e_2.C(context)
                A = 2
                o = true
                n = "ads"
                c(Notification.FLAG_AUTO_CANCEL, true)
            }
        }

        @JvmStatic
        public fun j(
            context: Context,
            pushUi: wt.i_2,
            imageLoader: `is`.e_2,
            intent: Intent
        ): androidx.core.app.r_2 {
            val context = ContextThemeWrapper(context, R.style.AppBaseTheme)

            val notificationFilterChooserPending =
                PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

            val title = pushUi.a
            val body = pushUi.b

            return androidx.core.app.r_2(context, "immo_alerts").apply {
                e = androidx.core.app.r_2.b(title)
                f = androidx.core.app.r_2.b(body)

                C.icon = R.drawable.ic_notification

                y = 1

                s = cm.e_2.C(context)
                g = notificationFilterChooserPending
                c(Notification.FLAG_AUTO_CANCEL, true)

                n = "ads"

                // A null or blank image URL skips loading. The big-text style is then used instead
                // of the big-picture one.
                val smallImageBitmap: Bitmap? = pushUi.e
                    ?.takeUnless { it.isBlank() }
                    ?.let { x2_2.b(imageLoader, it, false, 6) }

                d(smallImageBitmap)

                val style: x_2 =
                    if (smallImageBitmap == null) {
                        androidx.core.app.q_2().also {
                            it.a(title)
                            it.a = androidx.core.app.r_2.b(body)
                        }
                    } else {
                        androidx.core.app.p_2().also {
                            it.a(title)
                            it.b(body)
                            val icon = IconCompat(1)
                            icon.b = smallImageBitmap
                            it.a = icon
                            it.b = null
                            it.c = true
                        }
                    }

                e(style)
            }
        }

        @JvmStatic
        public fun k(channel: l20.q_2<*>, cause: Throwable?) {
            // A null cause cancels with no exception. A CancellationException passes through as
            // is, and any other cause is wrapped with the original kept as its cause.
            val exception: CancellationException? = when (cause) {
                null -> null
                is CancellationException -> cause
                else -> CancellationException("Channel was consumed, consumer had failed").
                apply { initCause(cause)
                }
            }

            channel.b(exception)
        }

        @JvmStatic
        public fun m(
            provider: f0_2,
            fqName: f10.c_2,
            packageFragments: ArrayList<l0_2?>
        ) {
            if (provider is h0_2) {
                provider.a(
                    fqName,
                    packageFragments
                )
            } else {
                packageFragments.addAll(
                    provider.c(
                        fqName
                    )
                )
            }
        }

        @JvmStatic
        public fun n(n: e0_2): e0_2? {
            // Only r1_2 carries an origin; every other type yields null.
            return if (n is r1_2) n.H() else return null
        }

        @JvmStatic
        public fun o(label: ny.i0_2): String {
            // b comes first, then a, separated by one space.
            return label.b + " " + label.a
        }

        @JvmStatic
        public fun p(collection: Collection<*>): wz.i_2 {
            // An empty collection gives 0..-1, an empty range.
            return wz.i_2(
                0,
                collection.size - 1,
                1
            )
        }

        @JvmStatic
        public fun q(list: List<*>): Int {
            // Returns -1 for an empty list.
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
            // Kotlin's % keeps the sign of the dividend, so each remainder is moved into [0, step)
            // before it is compared. Example: first = 0, last = 10, step = 3 gives lastMod 1,
            // firstMod 0, difference 1, result 9 (0, 3, 6, 9).
            if (step > 0) {
                // An empty or one-element progression (first >= last) returns last unchanged.
                return if (first >= last) last else {
                    val lastRemainder = last % step
                    val lastMod = if (lastRemainder < 0) lastRemainder + step else lastRemainder
                    val firstRemainder = first % step
                    val firstMod = if (firstRemainder < 0) firstRemainder + step else firstRemainder
                    val difference = (lastMod - firstMod) % step
                    return last - (if (difference < 0) difference + step else difference)
                }
            } else {

                return if (step < 0) {

                    if (first <= last) last else {
                        // Mirror of the positive case. Example: first = 10, last = 0, step = -3
                        // gives firstMod 1, lastMod 0, result 1 (10, 7, 4, 1).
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

        @JvmStatic
        public fun s(): String {
            return b1.c_2.c(
                B(),
                e_2.d().V()
            )
        }

        @JvmStatic
        public fun t(): String {
            return b1.c_2.c(

                B(),
                e_2.d().x0()
            )
        }

        @JvmStatic
        public fun u(): String {
            return b1.c_2.c(

                B(),
                e_2.d().y()
            )
        }

        @JvmStatic
        public fun v(): String {
            return b1.c_2.c(

                B(),
                e_2.d().m1()
            )
        }

        @JvmStatic
        public fun w(): String {
            return b1.c_2.c(

                B(),
                e_2.d().n0()
            )
        }

        @JvmStatic
        public fun x(): String {
            return b1.c_2.c(

                B(),
                e_2.d().v0()
            )
        }

        @JvmStatic
        public fun y(): String {
            return b1.c_2.c(

                B(),
                e_2.d().A0()
            )
        }

        @JvmStatic
        public fun z(): String {
            return b1.c_2.c(

                B(),
                e_2.d().e0()
            )
        }
    }
}
