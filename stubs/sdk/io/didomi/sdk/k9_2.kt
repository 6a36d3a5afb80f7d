// Stand-in for the Didomi consent SDK's purpose category screen; the stand-in SDK shows none, so
// its clicks do nothing.
package io.didomi.sdk

import android.view.View
import android.widget.Button
import io.didomi.sdk.purpose.common.model.PurposeCategory

class k9_2 {
    companion object {
        @JvmStatic
        fun p7(screen: k9_2, v: View) {}
        @JvmStatic
        fun o7(screen: k9_2, category: PurposeCategory, button: Button, v: View) {}
    }
}
