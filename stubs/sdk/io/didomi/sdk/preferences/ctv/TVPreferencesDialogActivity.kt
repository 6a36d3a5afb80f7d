// Stand-in for the Didomi consent SDK's TV preferences screen; the stand-in SDK shows none, so its
// clicks do nothing.
package io.didomi.sdk.preferences.ctv

import android.view.View

class TVPreferencesDialogActivity {
    companion object {
        @JvmStatic
        fun C2(screen: TVPreferencesDialogActivity, v: View) {}
        @JvmStatic
        fun Z1(screen: TVPreferencesDialogActivity, v: View) {}
    }
}
