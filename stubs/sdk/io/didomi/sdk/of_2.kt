// Stand-in for a list screen of the Didomi consent SDK (of_2), its adapter's item holder (yf_2.a_2)
// and the item bound to it (nf_2.a_2); the stand-in SDK shows no such list, so its clicks do nothing.
package io.didomi.sdk

import android.view.View

class of_2 {
    companion object {
        @JvmStatic
        fun n(holder: yf_2.a_2, item: nf_2.a_2, v: View?) {}
    }
}

class yf_2 {
    class a_2
}

class nf_2 {
    class a_2
}
