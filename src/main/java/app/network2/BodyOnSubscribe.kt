/*
 * Unwraps HTTP responses for a stream. The outer class subscribes upstream with a BodySubscriber,
 * which forwards the body of each successful response to the child. An unsuccessful response is
 * turned into an HttpException and delivered through the child's onError. After such an error,
 * upstream completion is dropped and a later upstream error goes to the global error handler, so
 * those terminal events do not reach the child.
 */
package app.network2

import http.HttpResponse

import app.core2.l_2

import plugins.ErrorHooks

import retrofit2.adapter.rxjava.HttpException

import rx.exceptions.CompositeException
import rx.exceptions.OnCompletedFailedException
import rx.exceptions.OnErrorFailedException
import rx.exceptions.OnErrorNotImplementedException

import stream.Stream
import stream.StreamSubscriber

/**
 * Converts a [HttpResponse] to a [HttpException] error if it is considered as an error. Otherwise, passes the
 * response body.
 */
class BodyOnSubscribe<T>(
    @JvmField val upstream: Stream.OnSubscribe<HttpResponse<T>>
) : Stream.OnSubscribe<T> {

    override fun call(subscriber: StreamSubscriber<in T>) {
        upstream.call(BodySubscriber(subscriber))
    }

    class BodySubscriber<R>(@JvmField val child: StreamSubscriber<in R>) :
        StreamSubscriber<HttpResponse<R>>(child, true) {
        // Set once an error response has been sent to the child.
        @JvmField var onErrorCalled = false

        override fun onCompleted() {
            if (!onErrorCalled) {
                child.onCompleted()
            }
        }

        override fun onNext(item: HttpResponse<R>) {
            // Success is judged from the raw response, so a successful response passes its body
            // through as it is, even when that body is null.
            if (item.raw.isSuccessful()) {
                child.onNext(item.body)
            } else {
                onErrorCalled = true
                val ex = HttpException(item)
                // Failures thrown by the child's onError never escape onNext. The three rx
                // delivery-failure exceptions go to the global handler as they are. Anything else
                // is combined with the original HttpException into a CompositeException.
                try {
                    child.onError(ex)
                } catch (oe: OnCompletedFailedException) {
                    ErrorHooks.instance.errorHandler().handleError(oe)
                } catch (oe: OnErrorFailedException) {
                    ErrorHooks.instance.errorHandler().handleError(oe)
                } catch (oe: OnErrorNotImplementedException) {
                    ErrorHooks.instance.errorHandler().handleError(oe)
                } catch (e: Throwable) {
                    l_2.v(e)
                    val composite = CompositeException(ex, e)
                    ErrorHooks.instance.errorHandler().handleError(composite)
                }
            }
        }

        override fun onError(ex: Throwable) {
            // An upstream error that arrives after an error response was already sent would be a
            // second terminal signal. It is attached as the cause of an AssertionError and given
            // to the global handler instead of the child.
            if (!onErrorCalled) {
                child.onError(ex)
            } else {
                val broken = AssertionError(
                    "This should never happen! Report as a Retrofit bug with the full stacktrace."
                )
                broken.initCause(ex)
                ErrorHooks.instance.errorHandler().handleError(broken)
            }
        }
    }
}
