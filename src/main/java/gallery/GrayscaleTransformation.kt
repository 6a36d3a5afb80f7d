/*
 * Produces a grayscale copy of a bitmap under the cache key "grayscale".
 */
package gallery

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import c7.b_2

class GrayscaleTransformation(): b_2 {
    override fun a(): String {
        return "grayscale"
    }

    /**
     * Draws the input onto a new ARGB_8888 bitmap of the same size through a zero-saturation color
     * filter. The input is then recycled, so callers must not use it afterwards.
     */
    override fun b(input: Bitmap): Bitmap {
        val bmpGrayscale =
            Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmpGrayscale)
        val paint = Paint()
        val cm = ColorMatrix()
        cm.setSaturation(0f)
        val f = ColorMatrixColorFilter(cm)
        paint.colorFilter = f
        c.drawBitmap(input, 0f, 0f, paint)
        input.recycle()
        return bmpGrayscale
    }
}
