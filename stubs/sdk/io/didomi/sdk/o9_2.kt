// Stand-in for the Didomi consent SDK's purposes screen; the stand-in SDK shows none, so its
// clicks do nothing.
package io.didomi.sdk

import android.view.View

class o9_2 {
    companion object {
        @JvmStatic
        fun o7(screen: o9_2, purpose: Purpose, v: View) {}

        @JvmStatic
        fun r7(screen: o9_2, v: View) {}
    }
}
