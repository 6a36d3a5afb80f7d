// Stand-in for a click handler of the Didomi consent SDK's own screens; the stand-in SDK shows
// none of them, so their clicks do nothing.
package io.didomi.sdk

import android.view.View

class nd_2 {
    companion object {
        @JvmStatic
        fun r7(screen: nd_2, v: View) {}
        @JvmStatic
        fun s7(screen: v5_2, v: View) {}
    }
}
