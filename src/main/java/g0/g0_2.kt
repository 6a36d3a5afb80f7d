package g0

/** Obfuscated names of Compose's LazyListState and LazyListLayoutInfo. */
typealias g0_2 = androidx.compose.foundation.lazy.LazyListState
typealias x_2 = androidx.compose.foundation.lazy.LazyListLayoutInfo
