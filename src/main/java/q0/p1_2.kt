package q0

/** Obfuscated name of Compose's MutableIntState. */
typealias p1_2 = androidx.compose.runtime.MutableIntState
