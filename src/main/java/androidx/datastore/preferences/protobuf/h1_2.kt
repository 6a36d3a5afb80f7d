package androidx.datastore.preferences.protobuf

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.google.android.material.snackbar.ContentViewCallback

/**
 * The app's own content callback for its custom snackbars (LocalitySnackbar): the inflated card
 * shows as it is, so its content runs no animation of its own when the bar comes in or goes out.
 */
open class h1_2 : ContentViewCallback {
    override fun animateContentIn(delay: Int, duration: Int) = Unit

    override fun animateContentOut(delay: Int, duration: Int) = Unit

    companion object {
        /**
         * Scales [bitmap] to [size] x [size] and crops it to a circle, as the messaging toolbar
         * shows avatars.
         */
        @JvmStatic
        fun A(bitmap: Bitmap, size: Int): Bitmap {
            val scaled = Bitmap.createScaledBitmap(bitmap, size, size, true)
            val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                shader = BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            }
            Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint)
            return output
        }
    }
}
