// Stand-in for the Didomi consent SDK's purposes list screen; the stand-in SDK shows none, so its
// clicks do nothing.
package io.didomi.sdk

import android.view.View
import android.widget.Button
import io.didomi.sdk.purpose.common.model.PurposeCategory

class tb_2 {
    companion object {
        @JvmStatic
        fun q7(screen: tb_2, v: View) {}
        @JvmStatic
        fun p7(screen: tb_2, category: PurposeCategory, button: Button, v: View) {}
    }
}
