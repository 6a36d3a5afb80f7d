// Stand-ins for click handlers of the Didomi consent SDK's own notice and preference screens (the
// screen or item each is given, and the clicked view); the stand-in SDK shows no such screen, so
// these clicks do nothing.
package io.didomi.sdk

import android.view.View
import io.didomi.sdk.view.ctv.DidomiTVSwitch

class c_2 {
    companion object {
        @JvmStatic
        fun o7(screen: c_2, v: View) {}
    }
}

class fi_2 {
    companion object {
        @JvmStatic
        fun o7(screen: fi_2, v: View) {}
        @JvmStatic
        fun p7(screen: fi_2, v: View) {}
    }
}

class n3_2

class i9_2 {
    companion object {
        @JvmStatic
        fun m(item: n3_2, v: View) {}
    }
}

class kg_2 {
    companion object {
        @JvmStatic
        fun m(toggle: DidomiTVSwitch, v: View) {}
    }
}

class d4_2

class ld_2 {
    companion object {
        @JvmStatic
        fun n(item: d4_2, v: View) {}
    }
}

class s4_2

class gf_2 {
    companion object {
        @JvmStatic
        fun m(item: s4_2, v: View) {}
    }
}
