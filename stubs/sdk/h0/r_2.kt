package h0

import androidx.compose.runtime.Composer

/**
 * Stand-in for Compose's lazy layout item provider in its compiled form (the composable Item with
 * the composer passed in, which source code can't call): only what k0_2's provideItemContent calls.
 */
interface r_2 {
    fun a(index: Int, key: Any, composer: Composer, changed: Int)
}
