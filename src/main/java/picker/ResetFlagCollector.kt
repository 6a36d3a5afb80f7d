/*
 * Clears the given manually-edited flag on every interaction it receives, whatever the
 * interaction's kind.
 */
package picker

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class ResetFlagCollector(val manuallyEdited: MutableState<Boolean>) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        manuallyEdited.value = false
    }
}
