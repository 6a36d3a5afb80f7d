// Stand-in for a click handler of the Didomi consent SDK's own screens; the stand-in SDK shows
// none of them, so their clicks do nothing.
package io.didomi.sdk

import android.view.View

class n0_2 {
    companion object {
        @JvmStatic
        fun k(screen: n0_2, v: View) {}
        @JvmStatic
        fun i(screen: n0_2, v: View) {}
        @JvmStatic
        fun p(screen: n0_2, v: View) {}
        @JvmStatic
        fun n(screen: n0_2, v: View) {}
    }
}
