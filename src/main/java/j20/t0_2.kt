package j20

import kotlinx.coroutines.Dispatchers

/** kotlinx.coroutines' Dispatchers: a is Default, b is IO. */
object t0_2 {
    val a = Dispatchers.Default
    val b = Dispatchers.IO
}
