/*
 * Holds composable lambdas for a close icon, two divider slots and a digit preview, each created
 * through x0.b_2.c with a distinct integer constant. Every lambda checks the Compose changed flags
 * first and either draws its content or calls skipToGroupEnd. SizedBoxLambda and DividerLambda
 * have identical bodies, both rendering PickerDivider from a q2.e_2 value. The init block builds a
 * preview that shows PickerScreen over ten items with no-op callbacks.
 */
package picker

import androidx.compose.runtime.Composer
import picker.PickerItem

internal object PickerComposables {
    val CloseButtonLambda =
        x0.b_2.c(
            false,
            -2125010808,
            object : (Composer, Int) -> Unit {
                override fun invoke(
                    composer: Composer,
                    changed: Int,
                ) {
                    // The body is skipped only when the masked flags equal 2 and the composer is
                    // skipping; otherwise the icon is drawn.
                    if ((changed and 0x0000000B) != 2 || !composer.skipping) {
                        val icon = pu.a_2.a()
                        composer.e(-609640695)
                        val colors = composer.v(nu.b_2.a_7) as nu.a_2
                        composer.I()
                        // The icon color comes from field f of the colors object read from the
                        // composer.
                        val color = colors.f.value
                        n0.w1_2.b(
                            icon,
                            "close",
                            color,
                            composer,
                            0x00000030,
                            0x00000004,
                        )
                    } else {
                        composer.skipToGroupEnd()
                    }
                }
            },
        )

    val SizedBoxLambda =
        x0.b_2.c(
            false,
            91479228,
            object : (q2.e_2, Composer, Int) -> Unit {
                override fun invoke(
                    dp: q2.e_2,
                    composer: Composer,
                    changed: Int,
                ) {
                    var dirty = changed
                    // The code asks composer.g about dp.a only when the caller left the low bits
                    // empty, and then sets 4 or 2.
                    if ((dirty and 0x0000000E) == 0) {
                        dirty = dirty or if (composer.g(dp.a)) 4 else 2
                    }
                    // Example: changed 16 with g false gives dirty 18, which can skip; changed 0
                    // with g true gives dirty 4, so PickerDivider runs.
                    if ((dirty and 0x0000005B) != 18 || !composer.skipping) {
                        // PickerDivider receives only the low bits of dirty, the ones set for dp
                        // above.
                        PickerDivider(
                            dp,
                            null,
                            composer,
                            dirty and 0x0000000E,
                            2,
                        )
                    } else {
                        composer.skipToGroupEnd()
                    }
                }
            },
        )

    val DividerLambda =
        x0.b_2.c(
            false,
            -1907059583,
            object : (q2.e_2, Composer, Int) -> Unit {
                override fun invoke(
                    dp: q2.e_2,
                    composer: Composer,
                    changed: Int,
                ) {
                    var dirty = changed
                    if ((dirty and 0x0000000E) == 0) {
                        dirty = dirty or if (composer.g(dp.a)) 4 else 2
                    }
                    // The flag logic is the same as in SizedBoxLambda above.
                    if ((dirty and 0x0000005B) != 18 || !composer.skipping) {
                        PickerDivider(
                            dp,
                            null,
                            composer,
                            dirty and 0x0000000E,
                            2,
                        )
                    } else {
                        composer.skipToGroupEnd()
                    }
                }
            },
        )

    init {
        // Preview content with the digits 0 to 9
        x0.b_2.c(
            false,
            -1698518603,
            object : (Composer, Int) -> Unit {
                override fun invoke(
                    composer: Composer,
                    changed: Int,
                ) {
                    if ((changed and 0x0000000B) != 2 || !composer.skipping) {
                        val items =
                            (0 until 10).map { PickerItem(it.toString(), it.toString()) }
                        val onDismiss = NoOpPairAction
                        val onItemSelected = NoOpSelectionHandler
                        // Three nulls and false fill PickerScreen's remaining parameters, and the
                        // constants after composer are passed through unchanged.
                        PickerScreen(
                            items,
                            onDismiss,
                            onItemSelected,
                            null,
                            null,
                            null,
                            false,
                            composer,
                            0x000001B8,
                            0x00000078,
                        )
                    } else {
                        composer.skipToGroupEnd()
                    }
                }
            },
        )
    }
}
