package com.google.android.gms.internal.measurement

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.util.BlockingHelper
import app.registration2.RegistrationFormModel
import it.mivenia.android.mobileservices.maps.model.LatLng
import profile.login.data.AuthRegistrationRequest
import java.util.concurrent.CountDownLatch
import lu.lorbevan.android.R

/**
 * Shared helpers of the map, filter and location code: conversions between the app's LatLng and
 * the Maps one, the checkbox filter entries ("count", "key<i>"), null-safe comparison and the
 * blocking wait of an Rx subscription; the login screens' registration link.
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

    /** The registration link text; a tap on it calls onClick with the tapped view. */
    @JvmStatic
    fun d(context: Context, onClick: (View) -> Unit): CharSequence =
        SpannableString(context.getString(R.string._registrazione___)).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick(widget)
            }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    /**
     * The registration request of a form: a social sign-up also sends the provider's account type,
     * mode and user id; the commercial consent answers both newsletter and marketing.
     */
    @JvmStatic
    fun N(form: RegistrationFormModel): AuthRegistrationRequest = AuthRegistrationRequest(
        email = form.email,
        firstName = form.name,
        lastName = form.surname,
        password = form.password,
        phoneNumber = form.phone,
        newsletter = form.isCommercialConsentEnabled,
        marketing = form.isCommercialConsentEnabled,
        deviceFingerprint = form.deviceFingerprint,
        accountType = form.socialUser?.accountType,
        mode = form.socialUser?.mode,
        externalUserId = form.socialUser?.userId,
    )
}
