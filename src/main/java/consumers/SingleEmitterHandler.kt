package consumers

import rx.functions.Action1

/** Hands each value of a source to [block]. */
class SingleEmitterHandler<T>(private val block: (T) -> Unit) : Action1<T> {
    override fun call(t: T) = block(t)
}
