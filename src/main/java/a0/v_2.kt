package a0

import androidx.compose.runtime.snapshotFlow
import m20.g_2
import m20.z0_2

/** Compose runtime's snapshot functions under the names the app calls: N is snapshotFlow. */
object v_2 {
    fun <T> N(block: () -> T): g_2<T> = z0_2(snapshotFlow(block))
}
