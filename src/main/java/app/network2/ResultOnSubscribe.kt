/*
 * Turns a stream of HTTP responses into one in which upstream errors arrive as items.
 * ResultSubscriber wraps each response, and also an upstream error, in a kind 0 holder and passes
 * it through onNext. As a result, an upstream error reaches the child as one last item followed by
 * onCompleted.
 */
package app.network2

import http.HttpResponse

import app.core2.l_2

import plugins.ErrorHooks

import rx.exceptions.CompositeException
import rx.exceptions.OnCompletedFailedException
import rx.exceptions.OnErrorFailedException
import rx.exceptions.OnErrorNotImplementedException

import stream.Stream
import stream.StreamSubscriber

/**
 * Wraps each [HttpResponse] or error into a result [CrossProcessLock] of kind 0.
 */
class ResultOnSubscribe<T>(@JvmField val upstream: Stream.OnSubscribe<HttpResponse<T>>) :
    Stream.OnSubscribe<CrossProcessLock> {

    override fun call(subscriber: StreamSubscriber<in CrossProcessLock>) {
        upstream.call(ResultSubscriber(subscriber))
    }

    class ResultSubscriber<R>(@JvmField val child: StreamSubscriber<in CrossProcessLock>) :
        StreamSubscriber<HttpResponse<R>>(child, true) {

        override fun onCompleted() = child.onCompleted()

        /**
         * A null response is rejected with a NullPointerException instead of being wrapped.
         */
        override fun onNext(response: HttpResponse<R>?) {
            if (response == null) {
                throw NullPointerException("response == null")
            }
            child.onNext(CrossProcessLock(0, response, null))
        }

        /**
         * The error becomes an item with second set, and then the child completes. The child's
         * onError is used only if that onNext throws or the error is null, and failures of onError
         * itself go to the global handler. In that path onCompleted is skipped.
         */
        override fun onError(throwable: Throwable?) {
            try {
                if (throwable == null) {
                    throw NullPointerException("error == null")
                }
                child.onNext(CrossProcessLock(0, null, throwable))
            } catch (inner: Throwable) {
                try {
                    child.onError(inner)
                } catch (oe: OnCompletedFailedException) {
                    ErrorHooks.instance.errorHandler().handleError(oe)
                } catch (oe: OnErrorFailedException) {
                    ErrorHooks.instance.errorHandler().handleError(oe)
                } catch (oe: OnErrorNotImplementedException) {
                    ErrorHooks.instance.errorHandler().handleError(oe)
                } catch (e: Throwable) {
                    l_2.v(e)
                    val composite = CompositeException(inner, e)
                    ErrorHooks.instance.errorHandler().handleError(composite)
                }

                return
            }

            child.onCompleted()
        }
    }
}
