/*
 * Adapts Retrofit service methods that return j_2 or v_2. get rewrites the return type as RxJava's
 * Observable or Single with the same type argument, lets RxJavaCallAdapterFactory adapt the call
 * and wraps its result. Any other return type gets null, so Retrofit moves on to its next factory.
 */
package app.core2

import j40.j_2
import j40.v_2
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import rx.Observable
import rx.Single
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets the API services return the app's RxJava observables ([j_2]) and singles ([v_2]): RxJava's
 * call adapter builds them and the result is wrapped in the app's type.
 */
class ApiCallAdapterFactory : CallAdapter.Factory() {

    private val rxJava = RxJavaCallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)
        val rxType = when (rawType) {
            j_2::class.java -> Observable::class.java
            v_2::class.java -> Single::class.java
            else -> return null
        }
        // A raw j_2 or v_2 with no type argument is declined as well.
        val parameterized = returnType as? ParameterizedType ?: return null
        val argument = getParameterUpperBound(0, parameterized)
        // For example, j_2<Ad> becomes Observable<Ad>, so RxJava's factory picks its own adapter
        // and response type for the same element type.
        val rxReturnType = object : ParameterizedType {
            override fun getRawType(): Type = rxType
            override fun getOwnerType(): Type? = null
            override fun getActualTypeArguments(): Array<Type> = arrayOf(argument)
        }
        @Suppress("UNCHECKED_CAST")
        val adapter = rxJava.get(rxReturnType, annotations, retrofit) as CallAdapter<Any, Any>
        return object : CallAdapter<Any, Any> {
            override fun responseType(): Type = adapter.responseType()

            override fun adapt(call: Call<Any>): Any {
                val adapted = adapter.adapt(call)
                @Suppress("UNCHECKED_CAST")
                return if (adapted is Single<*>) {
                    val single = adapted as Single<Any>
                    v_2<Any>(Single.OnSubscribe { single.subscribe(it) })
                } else {
                    j_2.of(adapted as Observable<Any>)
                }
            }
        }
    }
}
