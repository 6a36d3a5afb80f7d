package app.auth

import rx.functions.Func1

/** The app's numbered Func1 around a lambda; [id] names the call site. */
class ErrorMapperWrapper<T, R>(private val id: Int, private val mapper: (T) -> R) : Func1<T, R> {
    override fun call(t: T): R = mapper(t)
}
