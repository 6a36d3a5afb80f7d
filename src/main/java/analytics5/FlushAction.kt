/*
 * Flushes a plugin when it is Flushable and ignores any other plugin; FLUSH is a shared instance.
 */
package analytics5

import yg.Flushable
import yg.h_2

internal class FlushAction : (h_2) -> Unit {

    companion object {
        val FLUSH = FlushAction()
    }

    override fun invoke(plugin: h_2) {
        (plugin as? Flushable)?.let {
            it.flush()
        }
    }

}
