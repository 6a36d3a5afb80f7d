/*
 * Runnable that closes the held activity with finishAfterTransition, so an exit transition can
 * play; it is posted to the UI thread.
 */
package app.sell.webview

import androidx.fragment.app.FragmentActivity

class ActivityFinisher(private val activity: FragmentActivity, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> activity.finishAfterTransition()
            else -> activity.finishAfterTransition()
        }
    }
}
