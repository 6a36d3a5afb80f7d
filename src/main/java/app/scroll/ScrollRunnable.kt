/*
 * Scrolls the list vertically by dy, or by the tracked distance when dy is negative and larger in
 * size.
 */
package app.scroll

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.absoluteValue

internal class ScrollRunnable(
    val dy: Int,
    private val tracker: KeyboardScrollTracker,
    private val recyclerView: RecyclerView
) : Runnable {

    override fun run() {
        // Example: dy of -800 with 300 tracked scrolls by 300 instead.
        if (dy > 0 || tracker.scrolledDistance.get().absoluteValue >= dy.absoluteValue) {
            recyclerView.scrollBy(0, dy)
        } else {
            recyclerView.scrollBy(0, tracker.scrolledDistance.get())
        }
    }
}
