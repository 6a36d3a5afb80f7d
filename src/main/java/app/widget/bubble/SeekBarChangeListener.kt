/*
 * Passes a plain SeekBar's movement on to a BubbleSeekBar. Every change updates the selection, the
 * bubble fill and the progress with the flag false. Releasing the thumb commits the progress with
 * the flag true if it differs.
 */
package app.widget.bubble

import android.widget.SeekBar
import it.mivenia.android.widget.bubble.BubbleSeekBar
import it.mivenia.android.widget.bubble.ProgressBubbleLayout

class SeekBarChangeListener(val bubbleSeekBar: BubbleSeekBar) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // The fill fraction below counts positions from one: with max 4, progress 0 gives 0.2 and
        // progress 4 gives 1.0.
        bubbleSeekBar.updateItemSelection(progress)
        (bubbleSeekBar.views.extra as ProgressBubbleLayout).setProgress((progress + 1f) / (seekBar.max + 1))
        bubbleSeekBar.updateProgress(progress, false)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (bubbleSeekBar.progress != seekBar.progress) {
            bubbleSeekBar.updateProgress(seekBar.progress, true)
        }
    }
}
