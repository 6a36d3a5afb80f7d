package h0

import androidx.compose.runtime.Composer

/** The item's content that provideItemContent shows inside the state holder's provider. */
class p_2(
    private val itemProvider: r_2,
    private val index: Int,
    private val key: Any,
    private val dirty: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        itemProvider.a(index, key, composer, dirty and 0xe)
    }
}
