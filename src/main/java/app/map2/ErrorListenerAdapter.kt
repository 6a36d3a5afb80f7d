package app.map2

import app.search.async.MapImageErrorListener
import z6.h_2

/**
 * Passes a failed static map load on to the error listener; start, cancel and success need
 * nothing.
 */
class ErrorListenerAdapter(private val listener: MapImageErrorListener) : h_2.b_2 {
    override fun a() = Unit
    override fun b() = Unit
    override fun c() = Unit
    override fun onError() = listener.onError()
}
