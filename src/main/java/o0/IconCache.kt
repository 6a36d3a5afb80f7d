/*
 * Holds one mutable ImageVector shared process-wide, initially null.
 */
package o0

import androidx.compose.ui.graphics.vector.ImageVector as c_2

object IconCache {
    var icon: c_2? = null
}
