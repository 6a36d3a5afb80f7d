package q2

/** Obfuscated name of Compose's Velocity. */
typealias n_2 = androidx.compose.ui.unit.Velocity
