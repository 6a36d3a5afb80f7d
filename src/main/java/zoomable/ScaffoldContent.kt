/*
 * A composable lambda that takes its padding and two content lambdas from the constructor. On each
 * call, paddingValues goes only into the header row's modifier. headerContent is invoked with
 * x0_2.a as receiver and bodyContent with f0.n_2.a. The row repeats the column's sequence of
 * composer calls with its own keys and modifier, and it reuses the column's setModifier and
 * setCompositeKeyHash values.
 */
package zoomable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.e_2

import f0.c_2
import f0.k_2
import f0.m_2
import f0.n0_2
import f0.u0_2
import f0.x0_2

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

import q0.e0_2
import q0.w2_2

import s1.v_2

internal class ScaffoldContent(
    val paddingValues: n0_2,
    val headerContent: Function3<RowScope, Composer, Int, Unit>,
    val bodyContent: Function3<m_2, Composer, Int, Unit>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    // A full-width column: a padded, fixed-height header row followed by the body content.
    override fun invoke(composer: Composer, changed: Int) {
        // Same skip test as the two-parameter lambdas in ComposableSamples; when it holds, neither
        // content lambda is invoked.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val ignoredLocal: e0_2.b = e0_2.a_7
            val columnModifier = androidx.compose.foundation.layout.d_2.d(e_2.a_2.c, 1.0f)
            composer.e(-483455358)
            val measurePolicy = k_2.a(c_2.c, b1.a_2.a_3.h, composer)
            composer.e(-1323940314)
            val compositeKeyHash = composer.F()
            val resolvedCompositionLocals = composer.B()
            val setModifier = u1.e_2.a_2.b_5
            val materialize = v_2.b(columnModifier)
            // If composer.x() is not a q0.d_2, cm.e_2.Q() runs and a NullPointerException is
            // thrown, so the steps below only run with a q0.d_2.
            if (composer.x() !is q0.d_2) {
                cm.e_2.Q()
                throw NullPointerException()
            }
            composer.t()
            if (composer.m()) {
                composer.n(setModifier)
            } else {
                composer.C()
            }
            a0.v_2.L(composer, measurePolicy, u1.e_2.a_2.f_4)
            a0.v_2.L(composer, resolvedCompositionLocals, u1.e_2.a_2.e_4)
            val setCompositeKeyHash = u1.e_2.a_2.i
            // c5.f_2.d is skipped only when composer.m() is false and composer.f() still equals
            // the hash read above.
            if (composer.m() || composer.f() != compositeKeyHash) {
                c5.f_2.d(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            a0.c_2.f(0, materialize, w2_2(composer), composer, 2058660585)
            val columnScope = f0.n_2.a
            // Built inside out: first the same 1.0f call as the column's modifier, then
            // paddingValues, then TopAppBarKt.appBarHeight outermost.
            val rowModifier = androidx.compose.foundation.layout.d_2.e(
                androidx.compose.foundation.layout.c_2.d(
                    androidx.compose.foundation.layout.d_2.d(e_2.a_2.c, 1.0f),
                    paddingValues
                ),
                TopAppBarKt.appBarHeight
            )
            val rowMeasurePolicy = c_2.a
            val arrangement = b1.a_2.a_3.g
            composer.e(693286680)
            val rowMeasurePolicyResult = u0_2.a(rowMeasurePolicy, arrangement, composer)
            composer.e(-1323940314)
            val compositeKeyHash2 = composer.F()
            val resolvedCompositionLocals2 = composer.B()
            val materialize2 = v_2.b(rowModifier)
            if (composer.x() !is q0.d_2) {
                cm.e_2.Q()
                throw NullPointerException()
            }
            composer.t()
            if (composer.m()) {
                composer.n(setModifier)
            } else {
                composer.C()
            }
            a0.v_2.L(composer, rowMeasurePolicyResult, u1.e_2.a_2.f_4)
            a0.v_2.L(composer, resolvedCompositionLocals2, u1.e_2.a_2.e_4)
            if (composer.m() || composer.f() != compositeKeyHash2) {
                c5.f_2.d(compositeKeyHash2, composer, compositeKeyHash2, setCompositeKeyHash)
            }
            a0.c_2.f(0, materialize2, w2_2(composer), composer, 2058660585)
            // Both content lambdas receive changed 6 rather than the caller's bits.
            headerContent.invoke(x0_2.a, composer, 6)
            composer.I()
            composer.J()
            composer.I()
            composer.I()
            // Runs only after the four calls that follow headerContent, and is itself followed by
            // the same four calls.
            bodyContent.invoke(columnScope, composer, 6)
            composer.I()
            composer.J()
            composer.I()
            composer.I()
        }
    }
}
