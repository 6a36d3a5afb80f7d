// Stand-in for the Didomi consent SDK's consent toggle view; the stand-in SDK shows none, so its
// clicks do nothing.
package io.didomi.sdk.view.mobile

import android.view.View

class DidomiToggle {
    companion object {
        @JvmStatic
        fun b(toggle: DidomiToggle, v: View) {}
    }
}
