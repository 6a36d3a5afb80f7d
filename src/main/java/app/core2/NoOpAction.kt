/*
 * Supplies a ViewBinding callback that does nothing when invoked.
 */
package app.core2

import androidx.viewbinding.ViewBinding

object NoOpAction : (ViewBinding) -> Unit {
    override fun invoke(it: ViewBinding) {
        // No operation
    }
}
