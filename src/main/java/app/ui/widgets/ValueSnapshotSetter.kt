/*
 * Replaces the state's value with a new IntSize built from the given width and height.
 */
package app.ui.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

class ValueSnapshotSetter(private val state: MutableState<IntSize>) : (IntSize) -> Unit {
    override fun invoke(value: IntSize) {
        state.value = IntSize(value.width, value.height)
    }
}
