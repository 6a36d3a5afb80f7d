/*
 * FrameLayout base for a map container that declares hooks named after the owner's lifecycle:
 * create, start, resume, pause, stop, save-state, low-memory and destroy. Subclasses implement
 * them all, and onCreate only forwards to onCreateMap.
 */
package app.map2

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class BaseMapLayout : FrameLayout {
    /**
     * Passes 0 as defStyleAttr, so this constructor applies no default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    abstract fun setMapListener(callback: MapCallback?)

    abstract fun onCreateMap(savedInstanceState: Bundle?)

    abstract fun onResume()

    abstract fun onPause()

    abstract fun onStart()

    abstract fun onStop()

    abstract fun onSaveState(outState: Bundle?)

    /** The owner's onCreate: creates the held map view with its saved state. */
    fun onCreate(savedInstanceState: Bundle?) = onCreateMap(savedInstanceState)

    abstract fun onLowMemory()

    abstract fun onDestroy()
}
