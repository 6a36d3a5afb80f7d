/*
 * Moves the seek bar to a fixed position when the view is clicked. The update is skipped if the
 * footer DiscreteSeekBar already shows that position.
 */
package app.widget.bubble

import android.view.View
import it.mivenia.android.filters.presentation.widget.DiscreteSeekBar
import it.mivenia.android.widget.bubble.BubbleSeekBar

class ProgressClickListener(val seekBar: BubbleSeekBar, val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if ((seekBar.views.footerView as DiscreteSeekBar).progress != position) {
            seekBar.updateProgress(position, true)
        }
    }
}
