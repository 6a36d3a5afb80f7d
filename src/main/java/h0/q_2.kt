package h0

import androidx.compose.runtime.Composer
import app.core2.provideItemContent

/** Runs provideItemContent again with the same inputs when its scope recomposes. */
class q_2(
    private val itemProvider: r_2,
    private val stateHolder: Any,
    private val index: Int,
    private val key: Any,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        provideItemContent(itemProvider, stateHolder, index, key, composer, changed or 1)
    }
}
