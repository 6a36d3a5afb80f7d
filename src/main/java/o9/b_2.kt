package o9

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import m20.g_2
import m20.z0_2

/** kotlinx.coroutines' flow operators under the names the app calls: n is distinctUntilChanged. */
object b_2 {
    @JvmStatic
    fun <T> n(flow: Flow<T>): g_2<T> = z0_2(flow.distinctUntilChanged())
}
