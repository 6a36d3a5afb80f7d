// Stand-in for the Didomi consent SDK's TV switch view, named by the app's click handlers.
package io.didomi.sdk.view.ctv

import android.view.View

class DidomiTVSwitch {
    companion object {
        @JvmStatic
        fun b(toggle: DidomiTVSwitch, v: View) {}
    }
}
