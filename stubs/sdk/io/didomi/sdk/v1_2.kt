// Stand-in for a click handler of the Didomi consent SDK's own screens; the stand-in SDK shows
// none of them, so their clicks do nothing.
package io.didomi.sdk

import android.view.View

class v1_2 {
    companion object {
        @JvmStatic
        fun p7(screen: v1_2, v: View) {}
        @JvmStatic
        fun q7(screen: v1_2, v: View) {}
        @JvmStatic
        fun o7(screen: v1_2, v: View) {}
    }
}
