/*
 * Combines three roles in one class: a list mapper that casts each element to the target type, a
 * log sink that prints to standard output, and an object constructor producing a concurrent sorted
 * map. Its companion measures intrinsic size for weighted children, reading each weight from the
 * child's parent data, and also builds a FlowMeasurePolicy and names integer break modes.
 */
package app.logging

import arrangement.SearchModePresenter
import com.google.gson.internal.ObjectConstructor
import layout.FlowMeasurePolicy
import layout.ParentDataWeight
import layout.SearchInfo
import layout.SearchResultsFragment
import lj.ListMapper
import measure.MessagingThreadDetailFragment
import java.util.concurrent.ConcurrentSkipListMap
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

internal class LogUtils<U, V>: ObjectConstructor<Any>, ListMapper<U, V>, LogSink {
    /**
     * Preallocates to the input size and keeps order; under erasure the cast is unchecked, so a
     * wrong element type only fails where it is later used as V.
     */
    @Suppress("UNCHECKED_CAST")
    override fun map(features: List<U>): ArrayList<V> =
        ArrayList<V>(features.size).apply {
            for (item in features) {
                add(item as V)
            }
        }

    override fun write(message: LogMessage) {
        println("[Segment ${message.kind} ${message.message}");
    }

    /**
     * Each call returns a new empty map; with natural ordering, inserted keys must be mutually
     * comparable or ClassCastException is thrown.
     */
    override fun construct(): Any = ConcurrentSkipListMap<Any, Any>()

    companion object {

        // The reference equality of the two sizing values picks the branch; the second branch
        // treats availableBreadth as a limit shared by spacing and children and returns the
        // largest cross-axis value any child reports.
        fun measureWeighted(
            children: List<MessagingThreadDetailFragment>,
            intrinsicBreadth: (MessagingThreadDetailFragment, Int) -> Int,
            intrinsicSize: (MessagingThreadDetailFragment, Int) -> Int,
            availableBreadth: Int,
            availableSize: Int,
            mainAxisSizing: SearchInfo,
            crossAxisSizing: SearchInfo,
        ): Int {
            // Same orientation: unweighted children add up, weighted children share the largest size per unit of weight
            return if (mainAxisSizing === crossAxisSizing) {
                var fixedSpace = 0
                var totalWeight: Float = 0.0f
                var maxCrossAxisSpace = 0

                for (index in children.indices) {
                    val child = children[index]

                    val weight = getWeight(getParentData(child))
                    val crossAxisSpace = intrinsicBreadth(child, availableBreadth)

                    // Zero weight, including children without ParentDataWeight, counts as fixed;
                    // negative weights fall through and are ignored.
                    when {
                        weight == 0f -> fixedSpace += crossAxisSpace

                        weight > 0f -> {
                            totalWeight += weight
                            maxCrossAxisSpace = max(
                                a = maxCrossAxisSpace,
                                b = (crossAxisSpace / weight).roundToInt(),
                            )
                        }

                        else -> {
                        }
                    }
                }

                // Example: unweighted breadth 10 plus weighted breadths 20 at weight 1 and 30 at
                // weight 2 give per-unit values 20 and 15, so 20 * 3 + 10 = 70; three children
                // with availableSize 5 add 10 of spacing for 80.
                val totalCrossAxisSpace = (maxCrossAxisSpace * totalWeight).roundToInt() + fixedSpace

                // Gaps between adjacent children; an empty list makes this negative, minus
                // availableSize.
                val spaceBetweenItems = ((children.size - 1) * availableSize)

                spaceBetweenItems + totalCrossAxisSpace
            } else {
                // Spacing is reserved first but capped at the available breadth.
                var width = min((children.size - 1) * availableSize, availableBreadth)
                var totalWeight = 0F
                var maximumCrossAxisSpace = 0

                // Measure unweighted children and total weight
                for (index in children.indices) {
                    val child = children[index]

                    val weight = getWeight(getParentData(child))
                    when {
                        weight == 0f -> {
                            // Each unweighted child takes its unbounded intrinsic size cut to the
                            // room left, and its cross-axis value is measured at that granted
                            // size.
                            val max = min(
                                a = intrinsicSize(child, Int.MAX_VALUE),
                                b = availableBreadth - width
                            )
                            width += max
                            maximumCrossAxisSpace = max(
                                a = maximumCrossAxisSpace,
                                b = intrinsicBreadth(child, max),
                            )
                        }

                        weight > 0f -> totalWeight += weight
                        else -> {}
                    }
                }

                // Size per unit of weight from the leftover room, 0 when nothing is weighted.
                // Example: breadth 100 with spacing 10 and an unweighted child of 30 leaves 60;
                // weights 1 and 3 give 60 / 4 = 15, so sizes 15 and 45.
                val targetItemSize = when (totalWeight) {
                    0f -> 0
                    else -> when (availableBreadth) {
                        Int.MAX_VALUE -> Int.MAX_VALUE
                        else -> ((max(availableBreadth - width, 0)) / totalWeight).roundToInt()
                    }
                }

                for (index in children.indices) {
                    val child = children[index]

                    val weight = getWeight(getParentData(child))

                    when {
                        weight > 0f -> {
                            // Unbounded stays unbounded rather than being multiplied by the
                            // weight.
                            val size = when (targetItemSize) {
                                Int.MAX_VALUE -> Int.MAX_VALUE
                                else -> (weight * targetItemSize).roundToInt()
                            }

                            val crossAxisSpace = intrinsicBreadth(child, size)
                            maximumCrossAxisSpace = max(
                                a = maximumCrossAxisSpace,
                                b = crossAxisSpace,
                            )
                        }

                        else -> {}
                    }
                }

                maximumCrossAxisSpace
            }
        }

        fun isSameSize(
            value: Int,
            other: Int,
        ): Boolean {
            return value == other
        }

        fun isSameValue(
            value: Int,
            other: Int,
        ): Boolean {
            return value == other
        }

        // The safe cast yields null for any other parent data type, and getWeight then treats that
        // child as weight 0.
        fun getParentData(p: MessagingThreadDetailFragment) =
            p.parentData as? ParentDataWeight

        fun getWeight(t: ParentDataWeight?) = t?.weight ?: 0f

        fun createFlowMeasurePolicy(
            mainAxisSizing: SearchInfo,
            arrangement: SearchModePresenter,
            overflow: Float,
            mainAxisAlignment: SearchResultsFragment,
        ): FlowMeasurePolicy {
            return FlowMeasurePolicy(
                mainAxisSizing,
                arrangement,
                overflow,
                mainAxisAlignment,
            )
        }

        // Maps 0 to 3 to names, for example 2 to Words; any other value gives Invalid.
        fun toBreakModeName(breakMode: Int): String {

            return when {
                isSameSize(breakMode, 0) -> "None"
                isSameSize(breakMode, 1) -> "Characters"
                isSameSize(breakMode, 2) -> "Words"
                isSameSize(breakMode, 3) -> "Sentences"
                else -> "Invalid"
            }
        }
    }
}
