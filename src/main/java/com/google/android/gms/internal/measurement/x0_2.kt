package com.google.android.gms.internal.measurement

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.util.BlockingHelper
import it.mivenia.android.mobileservices.maps.model.LatLng
import java.util.concurrent.CountDownLatch

/**
 * Shared helpers of the map, filter and location code: conversions between the app's LatLng and
 * the Maps one, the checkbox filter entries ("count", "key<i>"), null-safe comparison and the
 * blocking wait of an Rx subscription.
 */
object x0_2 {
    @JvmStatic
    fun Q(latLng: LatLng): com.google.android.gms.maps.model.LatLng =
        com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude)

    @JvmStatic
    fun S(latLng: com.google.android.gms.maps.model.LatLng): LatLng = LatLng(latLng.latitude, latLng.longitude)

    @JvmStatic
    fun g(a: Comparable<*>?, b: Comparable<*>?): Int = compareValues(a, b)

    @JvmStatic
    fun p(data: Map<String, *>?): Int = (data?.get("count") as String?)?.toInt() ?: 0

    @JvmStatic
    fun q(index: Int, data: Map<String, *>?): String = data?.get("key$index") as String? ?: ""

    @JvmStatic
    fun c(latch: CountDownLatch, disposable: Disposable) = BlockingHelper.awaitForComplete(latch, disposable)
}
