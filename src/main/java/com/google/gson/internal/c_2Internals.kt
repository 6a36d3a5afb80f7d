/*
 * Holds helpers over Kotlin type descriptors. They wrap a type with an origin, collect package
 * fragments for a name, test whether a type rests on a type parameter, and swap the annotations
 * attribute of a type's attribute set. They also copy type parameters onto a new container with
 * substituted upper bounds, where W checks its arguments and X does the work. Besides these, the
 * object builds Compose locale lists, searches a byte string's segment table, finishes a
 * collection builder and copies an Ad with two fields cleared.
 */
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

/**
 * Members moved out of c_2 unchanged: they stand on kotlin-reflect, okio and kotlin stdlib
 * internals that those libraries don't expose, and nothing in the app calls them. Left out of
 * the build (out-of-build.txt).
 */
internal object c_2Internals {

    // c_2's overrides of Compose's locale delegate (its older form, whose classes ui-text 1.7 keeps internal).
    public fun a(): j2.d_2 {
        // Builds a one-element list from Locale.getDefault as it stands at the time of the call.
        val currentLocale = j2.a_2(Locale.getDefault())
        return j2.d_2(listOf(j2.c_2(currentLocale)))
    }

    /**
     * forLanguageTag does not throw on an ill-formed tag; it keeps what it can parse.
     */
    public fun b(languageTag: String): j2.a_2 {
        return j2.a_2(Locale.forLanguageTag(languageTag))
    }


        /**
         * n yields an origin only for r1_2 types; with none, g0 returns the type without wrapping
         * it, after unwrapping any r1_2 layers.
         */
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
            // An h0_2 provider answers through its own b; any other provider answers by collecting
            // fragments through O and testing the list for emptiness.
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

            // Only a w0_2 descriptor can pass. R may call F again, so the two recurse until R
            // decides or a descriptor is no longer a w0_2.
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
            // d() is called only for its effect; the result is always the constant e10.e_2.g.
            source.d()
            return e10.e_2.g
        }

        @JvmStatic
        public fun O(
            provider: f0_2,
            fqName: f10.c_2
        ): ArrayList<l0_2?> {
            // A fresh list per call, so the caller owns the result.
            val packageFragments = ArrayList<l0_2?>()

            m(
                provider,
                fqName,
                packageFragments
            )

            return packageFragments
        }

        /**
         * Replaces the annotations attribute of [annotations] with one holding [newAnnotations].
         */
        @JvmStatic
        public fun Q(
            annotations: a1_2,
            newAnnotations: h00.h_2
        ): a1_2 {
            // Returns at once when the stored annotations are the very same object. Otherwise it
            // first drops the existing annotations attribute, and a1_2.a_2.a rebuilds the set only
            // when something was actually removed.
            var attributes = annotations
            if (w10.l_2.a(attributes) === newAnnotations) {
                return attributes
            }
            val property = w10.l_2.a[0]
            val existing = w10.l_2.b.getValue(attributes, property) as w10.k_2?
            if (existing != null) {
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
            // Empty new annotations end here, so the result has the old annotations removed and no
            // new attribute.
            if (!newAnnotations.iterator().hasNext() && newAnnotations.isEmpty()) {
                return attributes
            }
            val annotationsAttribute = w10.k_2(newAnnotations)
            val kClass = annotationsAttribute.b()
            val registry = a1_2.a_2
            // A class without a qualified name throws NullPointerException here.
            val qualifiedName = kClass.c()!!
            val id = registry.b(registry.a, qualifiedName, c20.y_2(registry as c20.z_2))
            // The new attribute is added only when its id slot is free.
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

            // Because || binds looser than &&, F is tried whenever the first part fails, including
            // for a null descriptor. The cast to g00.e_2 throws for a descriptor of another kind
            // that passes the first two checks.
            return descriptor != null && (i10.k_2.b(descriptor) &&
                    i10.k_2.e(descriptor) &&
                    m10.c_2.g(descriptor as g00.e_2) != d00.o_2.h || i10.k_2.g(
                type
            )) || F(
                type
            )

        }

        @JvmStatic
        public fun U(byteString: g0_2, offset: Int): Int {
            // Binary search for offset + 1 over the sorted table f: a hit returns its index, a
            // miss returns low, the first entry above the key. With f = [3, 7, 10], offset 6 finds
            // 7 at index 1, and offset 7 (key 8) ends with low = 2.
            val key = offset + 1
            var low = 0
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
        public fun W(
            typeParameters: List<w0_2>,
            originalSubstitution: l1_2?,
            newContainingDeclaration: g00.k_2?,
            result: MutableList<j00.l_2>?
        ): TypeSubstitutor {
            // Each missing argument calls d with its own code before the NullPointerException; X
            // then runs without an approximation flag, and a null result becomes AssertionError.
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

            // The first pass makes every copy, keeping its index, maps the old type constructor to
            // the new type and appends the copy to result. It must finish first so that bounds
            // substituted in the second pass can refer to any copy.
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

            val substitutor =
                TypeSubstitutor.f(
                    originalSubstitution,
                    substitution
                )

            // Bounds that are not a w0_2 accepted by a20.c_2.l use this variant built over m1_2 of
            // the given substitution.
            val substitutorForUpperBounds =
                TypeSubstitutor.f(m1_2(originalSubstitution), substitution)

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

                    // One bound that cannot be substituted makes the whole call return null, after
                    // result has already been filled.
                    val newUpperBound = upperBoundSubstitutor.j(
                        upperBound,
                        t1_2.OUT_VARIANCE
                    ) ?: return null

                    // Index 0 of the flag array is set as soon as any bound changes identity; this
                    // code never clears it.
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

                    // Bounds accepted by bf.f_2.J are not added to the copy's list l.
                    if (bf.f_2.J(
                            newUpperBound
                        )
                    ) return@forEach

                    newTypeParameter.l.add(
                        newUpperBound
                    )

                }

                if (newTypeParameter.m) {
                    throw IllegalStateException(
                        "Type parameter descriptor is already initialized: " + newTypeParameter.P0()
                    )
                }
                // Marks the copy initialized; the checks above throw if a copy is reached a second
                // time.
                newTypeParameter.m = true

            }

            return substitutor

        }

        @JvmStatic
        public fun a0(
            newAnnotations: h00.h_2
        ): a1_2 {
            return when {
                // Empty annotations give the shared a1_2.c; otherwise the result is a set holding
                // only the annotations attribute.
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
        public fun g0(n: s1_2, origin: e0_2?): s1_2 {
            // r1_2 layers are peeled through G0 first. A null origin or one equal to the type
            // returns it as is, and a kind other than m0_2 or w10.y_2 throws
            // NoWhenBranchMatchedException.
            if (n is r1_2) {
                return g0(n.G0(), origin)
            } else if (origin != null && origin != n) {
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
            // A builder with e set throws. Otherwise v() runs and d marks it finished, and an
            // empty builder (c of zero) is swapped for the shared gz.b_2.g.
            if (builder.e !== null) throw IllegalStateException()
            builder.v()
            builder.d = true
            return if (builder.c > 0) builder else gz.b_2.g
        }

        @JvmStatic
        public fun m(
            provider: f0_2,
            fqName: f10.c_2,
            packageFragments: ArrayList<l0_2?>
        ) {
            // Appends into the caller's list: h0_2 providers fill it through a, and others add
            // everything c returns.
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
            // Only r1_2 types carry an origin, read through H.
            return if (n is r1_2) n.H() else return null
        }


    // c_2.L: written against another form of the Ad model (title, mapPoint, claimAction,
    // recommendationDate ...) than the one in ad/domain/model/Ad.kt.
        @JvmStatic
        public fun L(ad: Ad): Ad {
            // Every field is passed over as is except claimAction and recommendationDate, which
            // are set to null.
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
}
