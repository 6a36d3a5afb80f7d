// Stand-in for a click handler of the Didomi consent SDK's own screens; the stand-in SDK shows
// none of them, so their clicks do nothing.
package io.didomi.sdk.notice.ctv

import android.view.View

class a_2 {
    companion object {
        @JvmStatic
        fun p7(screen: a_2, v: View) {}
        @JvmStatic
        fun q7(screen: a_2, v: View) {}
        @JvmStatic
        fun s7(screen: a_2, v: View) {}
        @JvmStatic
        fun t7(screen: a_2, v: View) {}
    }
}
