package it.mivenia.android.widget.distancebar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import formatting.formatDistance
import analytics.braze.SearchUtils
import styleables.ContactButtonsStyleable
import lu.lorbevan.android.R
import app.ui.binding.ProgressOverlayBinding
import wy.DistanceHelper
import wy.IsochroneDistanceHelper
import wy.LogDistanceHelper
import wy.SeekBarTouchListener
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.roundToInt

/**
 * A [RelativeLayout] which contains a custom bar in order to select a
 * certain distance to be applied to user's location on the map view.
 */
class DistanceBar(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, 0) {
    /* properties */
    private val binding: ProgressOverlayBinding

    /**
     * A listener to notify interested one when range distance
     * is interacted by user in some way: user could be tracking
     * seekbar, or it has changed the distance.
     */
    var listener: DistanceBarListener? = null

    /**
     * A helper which handles the mapping between the seekbar progress
     * and the values (minutes or distance) shown to the user.
     */
    lateinit var distanceHelper: DistanceHelper

    /** Controls if the seekbar is enabled or not to be touched by user. */
    var seekbarEnabled: Boolean = true

    /** Controls if we have to use isochrone feature or not. */
    var isochrone: Boolean = true
        set(value) {
            // The field is assigned first because rebuildDistanceHelper reads isochrone to choose
            // the helper type. The initial true value never runs this setter, so init builds the
            // helper itself.
            field = value
            /* we have to rebuild our distance helper */
            rebuildDistanceHelper()
            // This must follow the rebuild, because the seekbar max is taken from the new helper's
            // count.
            setupSeekBar()

            /* repaint the distanceBar */
            invalidate()
            requestLayout()
        }

    /**
     * The current used label text.
     */
    fun getLabelText(): String? {
        return (binding.overlayView as TextView).text?.toString()
    }

    /* minimum range available */
    private var minRange = 0

    /* maximum range available */
    private var maxRange = 0

    init {
        /* inflate view */
        LayoutInflater.from(context)
            .inflate(R.layout.distance_bar_layout, this)

        // Views are found by ID in the inflated layout. If both are missing, the label's ID is the
        // one reported.
        val label = SearchUtils.findViewByIdRecursive(R.id.mapdraw_distance, this) as TextView?
        val progressBar = SearchUtils.findViewByIdRecursive(R.id.mapdraw_distance_seek_bar, this) as SeekBar?
        if (label == null || progressBar == null) {
            val missingId = if (label == null) R.id.mapdraw_distance
            else R.id.mapdraw_distance_seek_bar
            val name = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $name")
        }

        /* label text */
        binding = ProgressOverlayBinding(this, label, progressBar, 0)

        /* fetch values for range for isochrone options */
        context.obtainStyledAttributes(
            attrs, ContactButtonsStyleable.distanceBarAttrs, 0, 0
        ).apply {
            // The indices are positions in distanceBarAttrs. The defaults 5 and 45 match the
            // isochrone bounds in setRadiusOrDistance.
            minRange = getInt(1, 5)
            maxRange = getInt(0, 45)
            recycle()
        }

        /* safe check */
        if (maxRange < minRange) {
            // When maxRange equals minRange, the isochrone helper holds only minRange and the
            // seekbar max becomes 0.
            maxRange = minRange
        }

        /* set color background */
        setBackgroundColor(
            SearchUtils.resolveColorSurface(context)
        )

        /* add click listener */
        setOnClickListener(null)

        /*
         * Build the distance helper which provides a conversion system
         * between seekbar progress and real distance that we must set.
         */
        rebuildDistanceHelper()
        // Order matters, because setupSeekBar sets the max from distanceHelper.count.
        setupSeekBar()
    }

    /**
     * Rebuilds the [DistanceHelper] which converts between the
     * seekbar progress and the values shown to the user.
     */
    private fun rebuildDistanceHelper() {
        /* create proper distance helper */
        distanceHelper = if (isochrone) IsochroneDistanceHelper().apply {
            /* we are going to build a new helper instance */
            values = intArrayOf()
            // Stops run from minRange to maxRange, stepping by STEP_INCREMENT[i] while below
            // STEP_THRESHOLDS[i]. With 5 and 45 this gives 5 (by 5 up to 10), then 10 and 20 (by
            // 10 up to 30), then 30 (by 15 up to 45), and 45 is appended after the loop: five
            // stops in all.
            var currentMinute = minRange
            var index = 0

            while (currentMinute < maxRange) {
                // Past the last threshold there is no increment, so the remaining span is one step.
                if (currentMinute >= STEP_THRESHOLDS.last()) {
                    values = values.plus(currentMinute)
                    currentMinute = maxRange
                }
                for (i in index until STEP_THRESHOLDS.size) {
                    val base = STEP_THRESHOLDS[i]
                    if (currentMinute < base) {
                        val newNextMinute = minOf(maxRange, base)
                        val step = newNextMinute - currentMinute

                        // choose a step according with the current threshold
                        val currentStep = STEP_INCREMENT[i]
                        // Integer division drops a remainder shorter than the increment. From 7 to
                        // 10 with increment 5 adds no value, so 7 is not a stop.
                        val intermediateValues = (step / currentStep).let {
                            IntArray(it) { n ->
                                currentMinute + (n * currentStep)
                            }
                        }
                        values = values.plus(intermediateValues)
                        currentMinute = newNextMinute
                        // Thresholds ascend, so the next pass resumes at this threshold instead of
                        // scanning from the start.
                        index = i
                        break
                    }
                }
            }

            /* add the latest value for the progress bar */
            values = values.plus(currentMinute)
        } else LogDistanceHelper().apply {
            /*
             *  We are going to represent the values between i1..i2 on a scale from j1..j2 using a logarithmic scale.
             *
             *      h(x) = j1(j2/j1)^((x-i1)/(i2-i1))
             */
            values = IntArray(0)
            val intervals = intervals
            if (intervals.isNotEmpty()) {
                // xBound (200) is the last seekbar position. Progress 0 maps to the first
                // interval's upper value, 200.
                val xBound = intervals.last().first
                values = values.plus(intervals.first().second.last)
                (1..xBound).forEach { x ->
                    val interval2 = intervals.first { x <= it.first }
                    // interval1 is the last boundary before x and interval2 the first at or after
                    // it. Since x starts at 1, interval2 is never the first entry, so j1 is never
                    // 0 and ln(j1) stays finite.
                    val interval1 = intervals.last { x > it.first }

                    // Extract values from interval
                    val (i1, j1) = interval1.first to interval2.second.first.toDouble()
                    val (i2, j2) = interval2.first to interval2.second.last.toDouble()

                    // Calculate h(x) = j1(j2/j1)^((x-i1)/(i2-i1))
                    val p1 = (x - i1).toDouble() / (i2 - i1).toDouble()
                    // p2 cancels out, so the exponent is p1·(ln j2 − ln j1) + ln j1, which gives h
                    // = j1·(j2/j1)^p1. For x = 20, p1 = 0.5 and h = 200·√5 ≈ 447. x = 40 gives
                    // 1000 and x = 200 gives 50000.
                    val p2 = xBound.toDouble()

                    // --- calculate the result with logarithmic function ---
                    val logJ2 = ln(j2)
                    val logJ1 = ln(j1)
                    values = values.plus(
                        exp((p1 * p2 - 0) * ((logJ2 - logJ1) / p2) + logJ1).roundToInt()
                    )
                }
            }
        }
    }

    /**
     * The setOnTouchListener call below triggers the ClickableViewAccessibility lint check.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupSeekBar() {
        /* setup seekbar */
        (binding.progressBar as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // b is fromUser. Progress set in code, as in setRadiusOrDistance, updates the label
            // but never calls onRangeChanged.
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                // In isochrone mode this value is minutes, as setLabel shows.
                val kmDistance = distanceHelper.toDistance(i)
                setLabel(kmDistance)

                // check if we have requested to notify distance changed
                // only when distance is changed from user.
                if (b) listener?.onRangeChanged(kmDistance)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                listener?.onTrackingStarted()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener?.onTrackingStopped()
            }
        })

        /* setup touch listener */
        (binding.progressBar as SeekBar).setOnTouchListener(SeekBarTouchListener(this))

        /* setup helper metrics */
        (binding.progressBar as SeekBar).max = distanceHelper.count - 1
    }

    /**
     * Sets the distanceBar range manually.
     */
    fun setRadiusOrDistance(value: Int) {
        /* min/max legal value for filtering */
        val minBounds = if (isochrone) 5 else 200
        // These fixed bounds, not minRange/maxRange from attributes, clamp the value: 60 becomes
        // 45 in isochrone mode, and 100 becomes 200 otherwise. The label first shows the clamped
        // value. If the progress then changes, onProgressChanged relabels it with the helper's
        // value for that progress.
        val maxBounds = if (isochrone) 45 else 50_000

        /* we have to filter out min/max value to be respected */
        val filtered = maxOf(value, minBounds).let {
            minOf(it, maxBounds)
        }

        // set the label and then the progress
        setLabel(filtered)
        (binding.progressBar as SeekBar).progress = distanceHelper.toProgress(filtered)
    }

    /**
     * The current value of range which is set for this
     * seekbar control.
     */
    val range: Int
        get() {
            // This is read back from the progress, so it is the helper's stop value and can differ
            // from what was passed to setRadiusOrDistance.
            return distanceHelper.let {
                it.toDistance((binding.progressBar as SeekBar).progress)
            }
        }

    /**
     * Sets the label based on radius selected.
     *
     * @param r the minutes or the distance to show
     */
    fun setLabel(r: Int) {
        if (isochrone) {
            (binding.overlayView as TextView).text = "$r ${context.getString(R.string.___minutes___min)}"
        } else {
            (binding.overlayView as TextView).text = formatDistance(r)
        }
    }

    /**
     * Binds a callback to notify distance changed.
     *
     * @param listener the listener to notify
     */
    fun setOnDistanceChangeListener(listener: DistanceBarListener?) {
        // This sets the same field as the public listener property.
        this.listener = listener
    }

    /**
     * Simple interface which allows to handle callback associated
     * with [DistanceBar] view which is used to give user possibility to
     * choose a proper distance to applied over initial center map view.
     */
    interface DistanceBarListener {
        /**
         * Callback fired when user starts to select a new
         * distance from map center position.
         */
        fun onTrackingStarted(): Unit

        /**
         * Callback fired when user ends to select a new
         * distance from map center position.
         */
        fun onTrackingStopped()

        /**
         * Callback fired when distance radius has changed
         * by the user.
         *
         * @param currentValue      the current radius selected.
         */
        fun onRangeChanged(currentValue: Int)
    }

    /**
     * STEP_THRESHOLDS and STEP_INCREMENT are paired by index and must have equal length. Each
     * intervals pair is (last seekbar position of the segment, value range). Adjacent ranges share
     * endpoints, so the log curve is continuous.
     */
    companion object {
        /** Minute thresholds associated with each step. */
        private val STEP_THRESHOLDS = intArrayOf(10, 30, 45)

        /** Base for increment at each step considering a certain value */
        private val STEP_INCREMENT = intArrayOf(5, 10, 15)

        /** Intervals for log distance helper */
        private val intervals = arrayOf(
            0 to (0..200),
            40 to (200..1000),
            80 to (1000..2000),
            160 to (2000..25000),
            200 to (25000..50000)
        ).toList()
    }
}
