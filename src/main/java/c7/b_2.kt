package c7

import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation

/** Obfuscated name of coil's Transformation: a = cacheKey, b = transform. */
interface b_2 : Transformation {
    fun a(): String

    fun b(input: Bitmap): Bitmap

    override val cacheKey: String get() = a()

    override suspend fun transform(input: Bitmap, size: Size): Bitmap = b(input)
}
