/*
 * Delivers a single HTTP response to a stream subscriber once both the response exists and the
 * subscriber has asked for data, in whichever order these happen. The response arrives through
 * offerResponse, from a blocking execute or from an async callback, and demand arrives through
 * request. The integer state inherited from AtomicInteger records which of the two has happened,
 * and whichever call comes second runs emitResponse, which sends onNext and then onCompleted.
 * Failures skip this handshake through emitError, and unsubscribe cancels the underlying call and
 * silences further emissions.
 */
package app.network2

import http.HttpCall
import http.HttpResponse

import java.util.concurrent.atomic.AtomicInteger

import app.core2.l_2

import plugins.ErrorHooks

import rx.exceptions.CompositeException
import rx.exceptions.OnCompletedFailedException
import rx.exceptions.OnErrorFailedException
import rx.exceptions.OnErrorNotImplementedException

import stream.StreamProducer
import stream.StreamSubscriber
import stream.StreamSubscription

class CallProducer<T>(
    @JvmField val call: HttpCall<T>,
    @JvmField val subscriber: StreamSubscriber<in HttpResponse<T>>
) :
    AtomicInteger(0), StreamSubscription, StreamProducer {
    /**
     * Holds a response that arrived before any request, so that request can emit it later.
     */
    @Volatile @JvmField var item: HttpResponse<T>? = null
    @Volatile @JvmField var cancelled = false

    override fun isUnsubscribed(): Boolean = cancelled

    override fun unsubscribe() {
        cancelled = true
        call.cancel()
    }

    /**
     * A request of zero carries no demand and leaves the state unchanged. Otherwise the loop
     * retries whenever a compareAndSet loses a race. For example, from state 0 the state becomes 1
     * and the later offerResponse emits; from state 2 it becomes 3 and the stored item is emitted
     * here.
     */
    override fun request(requested: Long) {
        if (requested == 0L) {
            return
        }
        while (true) {
            val state = get()
            if (state == NO_REQUEST_NO_ITEM) {
                if (compareAndSet(NO_REQUEST_NO_ITEM, HAS_REQUEST_NO_ITEM)) {
                    return
                }
            } else if (state == NO_REQUEST_HAS_ITEM) {
                if (compareAndSet(NO_REQUEST_HAS_ITEM, HAS_REQUEST_HAS_ITEM)) {
                    emitResponse(item)
                    return
                }
            } else if (state == HAS_REQUEST_NO_ITEM || state == HAS_REQUEST_HAS_ITEM) {
                // Ignore multiple requests (even from different threads).  Only first one counts.
                return
            } else {
                throw IllegalStateException("Unknown state: $state")
            }
        }
    }

    fun offerResponse(response: HttpResponse<T>) {
        while (true) {
            val state = get()
            if (state == NO_REQUEST_NO_ITEM) {
                // Save the response in case there is a request in the future.
                item = response
                // The item is written before the compareAndSet, so a request that sees
                // NO_REQUEST_HAS_ITEM reads it through the volatile field. If the race is lost,
                // the loop rereads the state.
                if (compareAndSet(NO_REQUEST_NO_ITEM, NO_REQUEST_HAS_ITEM)) {
                    return
                }
            } else if (state == HAS_REQUEST_NO_ITEM) {
                if (compareAndSet(HAS_REQUEST_NO_ITEM, HAS_REQUEST_HAS_ITEM)) {
                    emitResponse(response)
                    return
                }
            } else if (state == NO_REQUEST_HAS_ITEM || state == HAS_REQUEST_HAS_ITEM) {
                // Reaching a HAS_ITEM state here means a response was offered twice, which the
                // handshake does not permit.
                throw AssertionError()
            } else {
                throw IllegalStateException("Unknown state: $state")
            }
        }
    }

    /**
     * Each subscriber call is skipped if the producer has been cancelled. If onNext throws an
     * ordinary exception, that exception goes to the subscriber's onError and onCompleted is not
     * sent. The three rx delivery-failure exceptions go straight to the global handler.
     */
    fun emitResponse(response: HttpResponse<T>?) {
        try {
            if (!cancelled) {
                subscriber.onNext(response)
            }
        } catch (oe: OnCompletedFailedException) {
            ErrorHooks.instance.errorHandler().handleError(oe)
            return
        } catch (oe: OnErrorFailedException) {
            ErrorHooks.instance.errorHandler().handleError(oe)
            return
        } catch (oe: OnErrorNotImplementedException) {
            ErrorHooks.instance.errorHandler().handleError(oe)
            return
        } catch (e: Throwable) {
            l_2.v(e)
            try {
                subscriber.onError(e)
            } catch (oe: OnCompletedFailedException) {
                ErrorHooks.instance.errorHandler().handleError(oe)
            } catch (oe: OnErrorFailedException) {
                ErrorHooks.instance.errorHandler().handleError(oe)
            } catch (oe: OnErrorNotImplementedException) {
                ErrorHooks.instance.errorHandler().handleError(oe)
            } catch (e2: Throwable) {
                l_2.v(e2)
                ErrorHooks.instance.errorHandler().handleError(CompositeException(e, e2))
            }
            return
        }

        // Completion is sent only after onNext returned normally. Any failure here is only
        // reported, because the subscriber already has its item.
        try {
            if (!cancelled) {
                subscriber.onCompleted()
            }
        } catch (oe: OnCompletedFailedException) {
            ErrorHooks.instance.errorHandler().handleError(oe)
        } catch (oe: OnErrorFailedException) {
            ErrorHooks.instance.errorHandler().handleError(oe)
        } catch (oe: OnErrorNotImplementedException) {
            ErrorHooks.instance.errorHandler().handleError(oe)
        } catch (e: Throwable) {
            l_2.v(e)
            ErrorHooks.instance.errorHandler().handleError(e)
        }
    }

    /**
     * Jumps straight to the final state, so a later request does nothing. The error is sent only
     * if the producer is not cancelled, and if onError itself throws, that failure is combined
     * with t for the global handler.
     */
    fun emitError(t: Throwable) {
        set(HAS_REQUEST_HAS_ITEM)
        if (!cancelled) {
            try {
                subscriber.onError(t)
            } catch (oe: OnCompletedFailedException) {
                ErrorHooks.instance.errorHandler().handleError(oe)
            } catch (oe: OnErrorFailedException) {
                ErrorHooks.instance.errorHandler().handleError(oe)
            } catch (oe: OnErrorNotImplementedException) {
                ErrorHooks.instance.errorHandler().handleError(oe)
            } catch (e: Throwable) {
                l_2.v(e)
                ErrorHooks.instance.errorHandler().handleError(CompositeException(t, e))
            }
        }
    }

    /**
     * State 0 means no request and no item, 1 means a request only, 2 means a stored item only,
     * and 3 is terminal.
     */
    companion object {
        private const val NO_REQUEST_NO_ITEM = 0
        private const val HAS_REQUEST_NO_ITEM = 1
        private const val NO_REQUEST_HAS_ITEM = 2
        private const val HAS_REQUEST_HAS_ITEM = 3
    }
}
