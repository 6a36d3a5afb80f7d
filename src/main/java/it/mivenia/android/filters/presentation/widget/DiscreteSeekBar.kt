/*
 * Draws tick marks at the discrete steps of a seek bar, on top of the standard seek bar drawing.
 * The constructor reads one drawable resource from the styled attributes and loads it twice,
 * tinting both copies with the resolved interactive color. onDraw then draws one copy at steps up
 * to the current progress and the other copy at steps beyond it. If the attribute is absent, both
 * drawables stay null and only the base seek bar is drawn.
 */
package it.mivenia.android.filters.presentation.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import androidx.core.graphics.drawable.DrawableCompat
import androidx.appcompat.widget.AppCompatSeekBar as SeekBarBase
import lu.lorbevan.android.R
import app.media.UiUtils
import styleables.ContactButtonsStyleable
import app.promo.resolveColorInteractive

/**
 * A [SeekBar][android.widget.SeekBar] used to display Discrete values to the user.
 */
internal class DiscreteSeekBar(context: Context, attrs: AttributeSet?) :
    SeekBarBase(context, attrs, R.attr.discreteSeekBarStyle) {

    /**
     * Tick drawn at the steps up to the current progress
     */
    private val progressDrawable: Drawable?
    /**
     * Tick drawn at the steps beyond the current progress
     */
    private val trackDrawable: Drawable?

    init {
        // Attribute index 0 is the tick drawable; the same resource id feeds both tick fields.
        val attributes = context.obtainStyledAttributes(
            attrs,
            ContactButtonsStyleable.DiscreteSeekBar,
            R.attr.discreteSeekBarStyle, 0
        )
        if (attributes.hasValue(0)) {
            val drawable: Drawable? = UiUtils.getDrawable(
                context,
                attributes.getResourceId(0, 0)
            )
            val accentColor: Int = context.resolveColorInteractive()
            if (drawable != null) {
                // mutate() gives the drawable its own state, so the tint does not spread to other
                // drawables loaded from the same resource.
                drawable.mutate()
                DrawableCompat.setTint(drawable, accentColor)
            }
            progressDrawable = drawable
            val trackDrawable = UiUtils.getDrawable(
                context,
                attributes.getResourceId(0, 0)
            )
            val trackColor: Int = context.resolveColorInteractive()
            if (trackDrawable != null) {
                trackDrawable.mutate()
                DrawableCompat.setTint(trackDrawable, trackColor)
            }
            this.trackDrawable = trackDrawable
        } else {
            progressDrawable = null
            trackDrawable = null
        }
        // Both fields are assigned on every branch before the array is recycled, as a val must be.
        attributes.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progressDrawable == null || trackDrawable == null) {
            return
        }
        // The min property exists only from API 26; on older versions the range always starts at
        // 0.
        val minValue = if (Build.VERSION.SDK_INT >= 26) {
            min
        } else {
            0
        }
        // For example, with min 0 and max 4 there are 4 steps.
        val steps = max - minValue
        // With 0 or 1 steps there is no inner step, so no ticks are drawn.
        if (steps > 1) {
            val w = progressDrawable.intrinsicWidth
            val h = progressDrawable.intrinsicHeight
            // A negative intrinsic size means the drawable has none, so a half size of 1 is used.
            // Bounds centered on the origin let each tick sit centered on the point the canvas is
            // translated to.
            val halfW = if (w >= 0) w / 2 else 1
            val halfH = if (h >= 0) h / 2 else 1
            progressDrawable.setBounds(-halfW, -halfH, halfW, halfH)
            val w1 = trackDrawable.intrinsicWidth
            val h1 = trackDrawable.intrinsicHeight
            val halfW1 = if (w1 >= 0) w1 / 2 else 1
            val halfH1 = if (h1 >= 0) h1 / 2 else 1
            trackDrawable.setBounds(-halfW1, -halfH1, halfW1, halfH1)
            val availableWidth = width - paddingLeft - paddingRight
            // Example: width 300, padding 10 on each side and 4 steps give 280 / 4 = 70, so ticks
            // land at x = 80, 150 and 220.
            val stepWidth = availableWidth.toFloat() / steps
            val count = canvas.save()
            canvas.translate(paddingLeft.toFloat(), (height / 2).toFloat())
            // Only i = 1 to steps - 1 draw a tick, so the two ends of the track get none.
            for (i in 0 until steps) {
                if (i > 0) {
                    // With min 0 and progress 2, ticks 1 and 2 use the progress drawable and tick
                    // 3 uses the track drawable.
                    if (i <= progress - minValue) {
                        progressDrawable.draw(canvas)
                    } else {
                        trackDrawable.draw(canvas)
                    }
                }
                canvas.translate(stepWidth.toFloat(), 0f)
            }
            // Restoring to the saved count undoes all the translations, so later drawing on the
            // canvas is unaffected.
            canvas.restoreToCount(count)
        }
    }
}
