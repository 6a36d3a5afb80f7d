// Stand-in for a click handler of the Didomi consent SDK's own screens; the stand-in SDK shows
// none of them, so their clicks do nothing.
package io.didomi.sdk

import android.view.View

class oa_2 {
    companion object {
        @JvmStatic
        fun v7(screen: oa_2, v: View) {}
        @JvmStatic
        fun q7(screen: oa_2, v: View) {}
    }
}
