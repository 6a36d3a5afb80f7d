// Stand-in for a view of the Didomi consent SDK's own notice screens; the stand-in SDK shows none,
// so its click does nothing.
package io.didomi.sdk

import android.view.View
import androidx.appcompat.widget.AppCompatButton

class h9_2 {
    companion object {
        @JvmStatic
        fun m(button: AppCompatButton, view: h9_2, item: r9_2.a_2, v: View) {}
    }
}
