package y0

import androidx.compose.runtime.Composer

/**
 * Stand-in for Compose's SaveableStateHolder in its compiled form (the composable
 * SaveableStateProvider with the composer passed in, which source code can't call): only what
 * k0_2's provideItemContent calls.
 */
interface e_2 {
    fun e(key: Any, content: Any, composer: Composer, changed: Int)
}
