/*
 * Resolves the parameters of a themed surface and hands them to n0_2.a. Bits 1, 2, 4 and 8 of
 * defaultsChanged select modifier e_2.a_2.c, the overlay color from
 * OpusColorsProvider.localOpusColors, elevation 1f and shadow elevation 0f. The changed bits are
 * widened per parameter first, then one combined mask decides whether the call may skip. The
 * update scope then gets a lambda that reruns ThemedSurface.
 */
package zoomable

import androidx.compose.runtime.Composer
import androidx.compose.ui.e_2
import app.di.k0_2
import n0.n0_2
import q0.e0_2
import opus.OpusColors
import opus.OpusColorsProvider

object SurfaceSamples {
    // Bits of defaultsChanged mark the parameters that take their default value.
    @JvmStatic
    fun ThemedSurface(
        modifier: e_2,
        color: Long,
        elevation: Float,
        shadowElevation: Float,
        composer: Composer,
        changed: Int,
        defaultsChanged: Int,
    ) {
        // Holds the caller's bits for the rerun lambda at the end, because changed is widened
        // below.
        val initialChanged = changed
        var changed = changed
        var modifier = modifier
        var color = color
        var elevation = elevation
        var shadowElevation = shadowElevation
        val restartGroup = composer.r(-202849683)
        val defaultModifier = defaultsChanged and 1
        if (defaultModifier != 0) {
            changed = changed or 6
        } else if ((changed and 14) == 0) {
            changed = changed or if (restartGroup.K(modifier)) 4 else 2
        }
        // Color gets no forced value when it is defaulted. Its field becomes 32 only if bit 2 of
        // defaultsChanged is clear and restartGroup.j(color) returns true; otherwise it becomes
        // 16.
        if ((changed and 112) == 0) {
            changed =
                changed or if ((defaultsChanged and 2) == 0 && restartGroup.j(color)) 32 else 16
        }
        val defaultElevation = defaultsChanged and 4
        if (defaultElevation != 0) {
            changed = changed or 384
        } else if ((changed and 896) == 0) {
            changed = changed or if (restartGroup.g(elevation)) 256 else 128
        }
        val defaultShadowElevation = defaultsChanged and 8
        if (defaultShadowElevation != 0) {
            changed = changed or 3072
        } else if ((changed and 7168) == 0) {
            changed = changed or if (restartGroup.g(shadowElevation)) 2048 else 1024
        }
        var dirty = changed
        // Mask 5851 keeps bits 0, 1, 3, 4, 6, 7, 9, 10 and 12, and 1170 is bits 1, 4, 7 and 10.
        // Example: if K, j and g all returned false, changed is 2|16|128|1024 = 1170 and the call
        // may skip. A defaulted modifier (6), elevation (384) or shadow (3072) masks the same way,
        // but a color field of 32 masks to 0 and forces a render.
        if ((changed and 5851) == 1170 && restartGroup.skipping) {
            restartGroup.skipToGroupEnd()
        } else {
            restartGroup.y0()
            // In this branch no defaults are resolved, but the color bits are still cleared when
            // color is defaulted.
            if ((changed and 1) != 0 && !restartGroup.d0()) {
                restartGroup.skipToGroupEnd()
                var skippedDirty = changed
                if ((defaultsChanged and 2) != 0) {
                    skippedDirty = changed and 112.inv()
                }
                dirty = skippedDirty
            } else {
                if (defaultModifier != 0) {
                    modifier = e_2.a_2.c
                }
                if ((defaultsChanged and 2) != 0) {
                    restartGroup.e(-609640695)
                    val ignoredLocal: e0_2.b = e0_2.a_7
                    // Both casts throw ClassCastException if the local holds something other than
                    // OpusColors or the overlay value is not a k0_2.
                    val opusColors = restartGroup.v(OpusColorsProvider.localOpusColors) as OpusColors
                    restartGroup.W(false)
                    dirty = changed and 112.inv()
                    color = (opusColors.overlay.value as k0_2).a
                }
                if (defaultElevation != 0) {
                    elevation = 1f
                }
                if (defaultShadowElevation != 0) {
                    shadowElevation = 0f
                }
            }
            restartGroup.X()

            val ignoredLocal: e0_2.b = e0_2.a_7
            // The four ORed masks equal dirty and 8190, which drops bit 0 and every bit above 12;
            // a dirty of 1171 reaches n0_2.a as 1170.
            n0_2.a(
                modifier,
                color,
                elevation,
                shadowElevation,
                restartGroup,
                (dirty and 14) or (dirty and 112) or (dirty and 896) or (dirty and 7168),
                0,
            )
        }
        // The rerun lambda passes the resolved values with the same defaultsChanged, so defaulted
        // parameters are resolved again on that call.
        val updateScope = restartGroup.Z()
        if (updateScope != null) {
            val finalModifier = modifier
            val finalColor = color
            val finalElevation = elevation
            val finalShadowElevation = shadowElevation
            updateScope.d = { composer1: Composer, _: Int ->
                ThemedSurface(
                    finalModifier,
                    finalColor,
                    finalElevation,
                    finalShadowElevation,
                    composer1,
                    cm.e_2.i0(initialChanged or 1),
                    defaultsChanged
                )
            }
        }
    }
}
