/*
 * A Runnable that, when run, hides the tab layout of the given MediaFragment and fills its
 * background view with the stored color.
 */
package app.media2

import android.view.View
import androidx.annotation.ColorInt
import it.mivenia.android.media.presentation.MediaFragment

internal class HideTabLayoutRunnable(
    private val owner: MediaFragment,
    @ColorInt private val backgroundColor: Int
) : Runnable {

    override fun run() {
        owner.binding.tabLayout.visibility = View.GONE
        owner.binding.backgroundView.setBackgroundColor(backgroundColor)
    }
}
