package toolbar

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue

import core.TintColor

import app.tasks.g_2

import app.dispatch.d0_2
import app.dispatch.e0_2
import app.dispatch.g0_2
import app.dispatch.i0_2
import app.dispatch.j_2

import it.mivenia.android.ad.detail.toolbar.presentation.AdDetailToolbar

import lu.lorbevan.android.R

import m7.e_2

class ToolbarSaveCallback(toolbar: AdDetailToolbar) : g0_2 {
    @JvmField
    val toolbar: AdDetailToolbar
    /**
     * Applies the received result to the toolbar's save icon animation,
     * sets its speed and tints it with the toolbar color.
     *
     * @param result the loaded animation data
     */
    override fun onResult(result: Any?) {
        // A null result is passed on to n as is; a non-null value of another type throws
        // ClassCastException.
        val saveAd = result as j_2?
        val likeAnimationView: e0_2 = toolbar.likeAnimation
        // Runs at most once per view: m is set first, and c() is skipped while a is null.
        if (!likeAnimationView.m) {
            likeAnimationView.m = true
            if (likeAnimationView.a != null) {
                likeAnimationView.c()
            }
        }
        likeAnimationView.n(saveAd)
        val context: Context = toolbar.getContext()
        val resources: Resources = context.getResources()
        val duration: Float
        // On API 29 and later the dimen is read through g_2.c_2.a; older versions resolve it by
        // hand below.
        duration = if (Build.VERSION.SDK_INT >= 29) {
            g_2.c_2.a(resources, R.dimen.save_icon_speed_animation)
        } else {
            // One TypedValue is kept in g_2.a, created on first use and reused on later calls.
            val typedValueTL = g_2.a
            var typedValue = typedValueTL.get()
            if (typedValue == null) {
                typedValue = TypedValue()
                typedValueTL.set(typedValue)
            }
            resources.getValue(R.dimen.save_icon_speed_animation, typedValue, true)
            // Only float-typed resources are accepted; any other type throws instead of yielding a
            // wrong speed.
            if (typedValue.type != TypedValue.TYPE_FLOAT) {
                throw Resources.NotFoundException(
                    "Resource ID #0x" + Integer.toHexString(R.dimen.save_icon_speed_animation) + " type #0x" + Integer.toHexString(typedValue.type) + " is not valid"
                )
            }
            typedValue.float
        }
        likeAnimationView.b.d = duration
        likeAnimationView.a(
            e_2("**"),
            i0_2.K,
            d0_2(TintColor(toolbar.tintColor))
        )
    }

    init {
        this.toolbar = toolbar
    }
}
