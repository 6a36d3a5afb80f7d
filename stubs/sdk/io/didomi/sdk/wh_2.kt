// Stand-in for the Didomi consent SDK's vendors screen; the stand-in SDK shows none, so its
// clicks do nothing.
package io.didomi.sdk

import android.view.View
import androidx.appcompat.widget.AppCompatButton

class wh_2 {
    companion object {
        @JvmStatic
        fun s7(key: String, button: AppCompatButton, v: View) {}

        @JvmStatic
        fun p7(screen: wh_2, v: View) {}
    }
}
