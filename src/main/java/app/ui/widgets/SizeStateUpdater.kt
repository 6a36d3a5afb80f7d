package app.ui.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

/** Writes each measured size into [sizeState]. */
class SizeStateUpdater(private val sizeState: MutableState<IntSize>) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        sizeState.value = size
    }
}
