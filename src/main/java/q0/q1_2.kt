package q0

/** Obfuscated name of Compose's MutableState. */
typealias q1_2<T> = androidx.compose.runtime.MutableState<T>
