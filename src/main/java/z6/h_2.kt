package z6

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.transition.Transition

/**
 * Obfuscated names of coil's ImageRequest: a_2 is its Builder, whose fields the callers set
 * directly (c data, e listener, h bitmapConfig, n transitionFactory, r allowHardware,
 * w networkCachePolicy, D/E placeholder, F/G error; d = size, e(view) = target, a = build), and
 * b_2 its Listener (a onStart, b onCancel, c onSuccess, onError).
 */
object h_2 {
    interface b_2 {
        fun a()
        fun b()
        fun c()
        fun onError()
    }

    class a_2(private val context: Context) {
        var c: Any? = null
        var e: b_2? = null
        var h: Bitmap.Config? = null
        var n: Transition.Factory? = null
        var r: Boolean? = null
        var w: CachePolicy? = null
        var D: Int? = null
        var E: Drawable? = null
        var F: Int? = null
        var G: Drawable? = null
        private var target: ImageView? = null
        private var width = 0
        private var height = 0

        fun e(imageView: ImageView) {
            target = imageView
        }

        fun d(width: Int, height: Int) {
            this.width = width
            this.height = height
        }

        fun b(errorResId: Int) {
            F = errorResId
            G = null
        }

        fun a(): ImageRequest = ImageRequest.Builder(context).data(c).apply {
            target?.let { target(it) }
            if (width > 0 && height > 0) size(width, height)
            h?.let { bitmapConfig(it) }
            n?.let { transitionFactory(it) }
            r?.let { allowHardware(it) }
            w?.let { networkCachePolicy(it) }
            E?.let { placeholder(it) } ?: D?.let { placeholder(it) }
            G?.let { error(it) } ?: F?.let { error(it) }
            e?.let { listener ->
                listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) = listener.a()
                    override fun onCancel(request: ImageRequest) = listener.b()
                    override fun onError(request: ImageRequest, result: ErrorResult) = listener.onError()
                    override fun onSuccess(request: ImageRequest, result: SuccessResult) = listener.c()
                })
            }
        }.build()
    }
}
