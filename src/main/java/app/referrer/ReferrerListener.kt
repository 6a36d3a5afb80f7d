/*
 * Callback interface whose single method receives a ReferrerUtmListener.
 */
package app.referrer

import analytics4.ReferrerUtmListener

interface ReferrerListener {
    fun onResult(listener: ReferrerUtmListener)
}
