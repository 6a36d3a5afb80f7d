/*
 * Returns a new IntSize with the width and height of the state's current value.
 */
package app.ui.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

class ValueSnapshotGetter(private val state: MutableState<IntSize>) : () -> IntSize {
    override fun invoke() = IntSize(state.value.width, state.value.height)
}
