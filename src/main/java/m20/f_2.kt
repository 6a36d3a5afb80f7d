package m20

import kotlinx.coroutines.flow.emptyFlow

/** kotlinx.coroutines' empty flow. */
object f_2 {
    val a = z0_2(emptyFlow<Nothing>())
}
