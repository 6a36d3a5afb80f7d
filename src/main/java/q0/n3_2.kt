package q0

/** Obfuscated name of Compose's ProvidableCompositionLocal. */
typealias n3_2<T> = androidx.compose.runtime.ProvidableCompositionLocal<T>
