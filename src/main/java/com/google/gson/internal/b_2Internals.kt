/*
 * Resolves a family name, weight and style to an Android Typeface. loadTypeface first tries a
 * weight-suffixed family name and falls back to the plain one, and e builds every typeface it
 * returns. Alongside sit a type-descriptor helper that gives a type parameter's substituted first
 * upper bound, a scaler for packed sizes, and a Transformer apply that hands its payload straight
 * back.
 */
package com.google.gson.internal

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.util.Base64
import collections.CollectionUtils2
import descriptors.ClassifierDeclaration
import descriptors.GenericDeclaration
import descriptors.TypeParameterDescriptor
import env.Environment
import font.FontFamilyName
import font.FontFamilyResolver
import font.FontSynthesisChecks
import font.FontWeight
import geometry.SizeUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.TreeSet
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import layout.TextUnitScale
import model.Payload
import resolve.DescriptorUtils
import style.SearchUtils
import transform.Transformer
import types.KotlinType
import types.TypeConstructorSubstitution
import types.Variance
import unit.TextUnit

/**
 * Members moved out of b_2 unchanged: they stand on Compose's typeface and geometry internals and
 * on kotlin-reflect's descriptors (under names no library here serves), and nothing in the app
 * calls them. Left out of the build (out-of-build.txt).
 */
internal class b_2Internals : FontFamilyResolver, Transformer {

    /**
     * The hundreds digit of the weight picks the suffix: 300 gives name-light, 500 name-medium,
     * 900 name-black, while 400, 600 and 700 keep the raw name. The suffixed typeface is kept only
     * when it differs from both the platform default in that style and e's unnamed typeface, so a
     * suffixed family that resolves to either of those falls back to the raw name.
     */
    override fun loadTypeface(
        name: FontFamilyName,
        fontWeight: FontWeight,
        fontStyle: Int
    ): Typeface? {
        val rawName = name.name

        // Pick a suffix from the weight bucket
        val bestName = when (fontWeight.weight / 100) {
            in 0..1 -> {
                rawName + "-thin"
            }
            in 2..3 -> {
                rawName + "-light"
            }
            5 -> {
                rawName + "-medium"
            }
            in 8..10 -> {
                rawName + "-black"
            }
            else -> {
                rawName // Default if no match
            }
        }

        val suffixedTypeface = if (bestName.isNotEmpty()) e(bestName, fontWeight, fontStyle).takeIf {
            it != Typeface.create(Typeface.DEFAULT, SearchUtils.resolveFontWeightStyle(fontWeight, fontStyle))
                    && it != e(null, fontWeight, fontStyle)
        } else null

        return suffixedTypeface ?: e(rawName, fontWeight, fontStyle)
    }

    /**
     * Always e's unnamed typeface for this weight and style.
     */
    override fun loadFallbackTypeface(fontWeight: FontWeight, fontStyle: Int): Typeface {
        return e(null, fontWeight, fontStyle)
    }

    /**
     * The argument is returned unchanged; the cast throws for a non-null value that is not a
     * Payload, and current() is called only for its effect.
     */
    override fun apply(o: Any?): Any? {
        val payload = o as Payload?
        Environment.instance.current()
        return payload
    }
    companion object {
        @JvmStatic
        fun e(name: String?, fontWeight: FontWeight, fontStyle: Int): Typeface {
            // The shortcut returns Typeface.DEFAULT for normal weight with no name when
            // FontSynthesisChecks.isSet(fontStyle, 0) holds. Otherwise a missing name gives the
            // default family in the resolved style, and a name creates that family.
            val canUseCached = FontSynthesisChecks.isSet(fontStyle, 0) &&
                    fontWeight == FontWeight.Normal &&
                    name.isNullOrEmpty()
            if (canUseCached) return Typeface.DEFAULT

            val androidStyle = SearchUtils.resolveFontWeightStyle(fontWeight, fontStyle)
            return if (name.isNullOrEmpty()) {
                Typeface.defaultFromStyle(androidStyle)
            } else {
                Typeface.create(name, androidStyle)
            }
        }

        /**
         * Gives the first upper bound, substituted in OUT variance over the container's parameter
         * type constructors, or nullable Any when substitution yields null. Any container that is
         * neither kind throws IllegalArgumentException.
         */
        @JvmStatic
        fun g(typeParameter: TypeParameterDescriptor): KotlinType {
            val containingDeclaration = typeParameter.containingDeclaration
            if (containingDeclaration is ClassifierDeclaration) {
                val parameters = containingDeclaration.typeConstructor.parameters
                val substitutionMap = parameters.map { it.typeConstructor }
                val upperBounds = typeParameter.upperBounds
                val builtIns = DescriptorUtils.builtIns(typeParameter)
                return TypeSubstitutor.create(TypeConstructorSubstitution(substitutionMap))
                    .substitute(CollectionUtils2.first(upperBounds), Variance.OUT_VARIANCE) ?: builtIns.nullableAnyType
            } else if (containingDeclaration is GenericDeclaration) {
                val typeParameters = containingDeclaration.typeParameters
                val substitutionMap = typeParameters.map { it.typeConstructor }
                val upperBounds = typeParameter.upperBounds
                val builtIns = DescriptorUtils.builtIns(typeParameter)
                return TypeSubstitutor.create(TypeConstructorSubstitution(substitutionMap))
                    .substitute(CollectionUtils2.first(upperBounds), Variance.OUT_VARIANCE) ?: builtIns.nullableAnyType
            }
            throw IllegalArgumentException("Unsupported descriptor type to build star projection type based on type parameters of it")
        }

        /**
         * The high 32 bits of scaleFactor hold the width factor and the low 32 bits the height
         * factor. For example, factors 2.0 and 0.5 on a 100 by 40 size give 200 by 20, which is
         * packed again.
         */
        @JvmStatic
        fun h(size: Long, scaleFactor: Long): Long {
            val width = SizeUtils.width(size)
            val unspecified = TextUnit.Unspecified
            if (scaleFactor == unspecified) {
                throw IllegalStateException("ScaleFactor is unspecified")
            }
            val scaledWidth = Float.fromBits((scaleFactor shr 32).toInt()) * width
            val height = SizeUtils.height(size)
            if (scaleFactor == unspecified) {
                throw IllegalStateException("ScaleFactor is unspecified")
            }
            return TextUnitScale.pack(
                scaledWidth,
                Float.fromBits((scaleFactor and 0xFFFFFFFFL).toInt()) * height
            )
        }

    }
}
