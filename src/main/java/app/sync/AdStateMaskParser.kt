package app.sync

import logging.Log2

/**
 * Turns an ad state string from the server to a set of states.
 * The input can have multiple states separated by pipes (|).
 */
class AdStateMaskParser(private val mapper: SyncAdMapper) : (String) -> Int {

    override fun invoke(state: String): Int {
        var mask = 0
        // Each known state ORs its flag in, e.g. flags 1 and 4 give 5. Unknown names are logged
        // and skipped.
        for (adState: String in state.split("|")) {
            if (mapper.adFlags[adState] == null) {
                Log2.logErrorWithCause("SyncAdMapper", "The given state *%s* is not available", null, adState)
                continue
            }
            Log2.debug("SyncAdMapper", "Adding state %s", adState)
            // The flag value's string form must be an integer, or toInt throws.
            mask = mask or mapper.adFlags[adState].toString().toInt()
        }
        return mask
    }
}
