package q0

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** Obfuscated name of Compose's CompositionLocal functions: c = staticCompositionLocalOf. */
object l0_2 {
    fun <T> c(defaultFactory: () -> T): ProvidableCompositionLocal<T> = staticCompositionLocalOf(defaultFactory)
}
