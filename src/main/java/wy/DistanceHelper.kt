package wy

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import it.mivenia.android.widget.distancebar.DistanceBar
import kotlin.math.abs

/** Maps the distance bar's seekbar progress to the values it offers ([values], one per step) and back. */
abstract class DistanceHelper {
    var values: IntArray = intArrayOf()

    /** The number of steps. */
    val count: Int get() = values.size

    fun toDistance(progress: Int): Int = values[progress]

    /** The step of the value nearest to [distance]. */
    fun toProgress(distance: Int): Int = values.indices.minByOrNull { abs(values[it] - distance) } ?: 0
}

/** Travel minutes for the reachable area. */
class IsochroneDistanceHelper : DistanceHelper()

/** Metres on a logarithmic scale for the radius. */
class LogDistanceHelper : DistanceHelper()

/** Keeps touches from the seekbar while the bar's [DistanceBar.seekbarEnabled] is off. */
class SeekBarTouchListener(private val bar: DistanceBar) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = !bar.seekbarEnabled
}
