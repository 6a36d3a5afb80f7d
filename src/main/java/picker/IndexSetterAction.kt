/*
 * Int callback that writes the given index into a mutable int state.
 */
package picker

import androidx.compose.runtime.MutableIntState

class IndexSetterAction(
    private val indexSetter: MutableIntState
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        indexSetter.intValue = index
    }
}
