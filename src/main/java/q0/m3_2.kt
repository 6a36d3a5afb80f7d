package q0

/** Obfuscated name of Compose's State. */
typealias m3_2<T> = androidx.compose.runtime.State<T>
