package it.mivenia.android.domain

import okhttp3.Interceptor

/** Interceptors the app puts before and after the network clients' own. */
class InterceptorsProvider {
    val firstInterceptors = ArrayList<Interceptor>()

    val lastInterceptors = ArrayList<Interceptor>()
}
