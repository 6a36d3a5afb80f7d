// Stand-in for a click handler of the Didomi consent SDK's own screens; the stand-in SDK shows
// none of them, so their clicks do nothing.
package io.didomi.sdk

import android.view.View
import io.didomi.sdk.view.ctv.DidomiTVSwitch

class pf_2 {
    companion object {
        @JvmStatic
        fun o(switch: DidomiTVSwitch, v: View) {}
    }
}
