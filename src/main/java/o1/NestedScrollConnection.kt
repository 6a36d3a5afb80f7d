package o1

import androidx.compose.ui.unit.Velocity


/**
 * Receives nested scroll and fling events and reports how much of them it consumes.
 */
interface NestedScrollConnection {
    /**
     * Called before the scroll is handed on; returns the part of [available] consumed here.
     */
    fun onPreScroll(source: Int, available: Long): Long

    /**
     * Called after [consumed] has been used; returns the part of [available] consumed here.
     */
    fun onPostScroll(
        source: Int,
        consumed: Long,
        available: Long
    ): Long

    /**
     * Called before a fling; returns the velocity consumed here out of [available].
     */
    suspend fun onPreFling(available: Long): Velocity

    /**
     * Called after a fling; returns the velocity consumed here out of [available].
     */
    suspend fun onPostFling(consumed: Long, available: Long): Velocity
}
