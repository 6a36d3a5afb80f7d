package f0

import androidx.compose.foundation.layout.RowScope

/** Obfuscated name of Compose's RowScope. */
typealias w0_2 = RowScope
