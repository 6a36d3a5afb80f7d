// Stand-in for the Didomi consent SDK's lifecycle helper (see io/didomi/sdk/Didomi.kt).
package io.didomi.sdk.lifecycle

import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.Didomi

class `DidomiLifecycleHandler$createLifecycleObserver$lifecycleObserver$1` {
    companion object {
        @JvmStatic
        fun b(didomi: Didomi, activity: FragmentActivity) {
            didomi.setupUI(activity)
        }
    }
}
