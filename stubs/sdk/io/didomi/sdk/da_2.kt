// Stand-in for a view of the Didomi consent SDK's own notice screens; the stand-in SDK shows none,
// so its click does nothing.
package io.didomi.sdk

import android.view.View

class da_2 {
    companion object {
        @JvmStatic
        fun m(view: da_2, item: y9_2, v: View) {}
    }
}
