package observers

/** The base subscriber in the form that takes any item in [onResult] and the end in [onFinished]. */
abstract class BaseSubscriber : reactive.BaseSubscriber<Any?>() {
    open fun onResult(o: Any?) {}
    open fun onFinished() {}
    override fun onNext(t: Any?) = onResult(t)
    override fun onComplete() = onFinished()
}
