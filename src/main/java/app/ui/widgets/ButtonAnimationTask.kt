/*
 * Runnable that starts or stops a LoadingButton's progress drawable according to visible; the
 * drawable must implement Animatable.
 */
package app.ui.widgets

import android.graphics.drawable.Animatable
import it.mivenia.android.widget.LoadingButton

/** [Runnable] used to play/stop button loading animation.  */
internal class ButtonAnimationTask(
    private val button: LoadingButton,
    private val visible: Boolean
) : Runnable {
    override fun run() {
        val drawable = button.binding.progressView.drawable as Animatable
        if (visible) {
            // Starting only when idle keeps a running animation from restarting.
            if (!drawable.isRunning) {
                drawable.start()
            }
        } else {
            drawable.stop()
        }
    }
}
