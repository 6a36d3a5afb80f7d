// Stand-in for a click handler of the Didomi consent SDK's own screens; the stand-in SDK shows
// none of them, so their clicks do nothing.
package io.didomi.sdk

import android.view.View

class hf_2 {
    companion object {
        @JvmStatic
        fun s7(screen: w5_2, v: View) {}
    }
}
