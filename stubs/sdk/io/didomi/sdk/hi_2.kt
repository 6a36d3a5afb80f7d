// Stand-in for a click handler of the Didomi consent SDK's own screens; the stand-in SDK shows
// none of them, so their clicks do nothing.
package io.didomi.sdk

import android.view.View

class hi_2 {
    // The SDK's callback type that this handler runs.
    interface Action

    companion object {
        @JvmStatic
        fun m(v: View, action: Action) {}
    }
}
