/*
 * Standalone functions on objects from the g00, j00, p1_2 and w10 families: one forms a dotted
 * name string, two build new objects from an existing receiver or parameter list, and one climbs a
 * supertype chain recursively. They share no state and need no call order, since each reads only
 * its receiver and arguments.
 */
package com.google.gson.internal

import app.advertiser.AdvertiserRepository
import app.advertiser.AdvertiserTrackingImpl
import app.analytics2.AnalyticsManager
import android.content.Context
import android.net.Uri
import androidx.work.WorkManager
import com.google.android.gms.maps.model.LatLngBounds
import app.contact2.ContactApi
import g00.a1_2
import app.map3.LatLngBox
import geocoding.GeoBounds
import lj.IconResolver
import io.sentry.android.core.f0_2
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.detail.domain.model.Opt
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.widget.LoadingButton
import j00.w0_2
import lu.lorbevan.android.R
import mapsearch.MapSearchState
import markers2.MarkersRequest
import analytics2.BlacklistedAdsMenuEvent
import analytics2.MessagesMenuEvent
import analytics2.ProfileMenuEvent
import analytics2.PublishMenuEvent
import analytics2.PublishedAdsMenuEvent
import analytics2.RecentsMenuEvent
import analytics2.SavedAdsMenuEvent
import analytics2.SavedSearchesMenuEvent
import analytics2.ValutaImmobileMenuEvent
import app.core2.NetworkClients
import app.model.Phone2
import app.push.api.PushManager
import app.push2.TokenRegistrationUseCase
import app.push2.TokenLogoutUseCase
import app.pushtoken.DeviceTokenRepository
import app.pushtoken.TokenSyncManager
import regions.RegionDao
import app.session.api.UserProviders
import tracking.MenuTracker
import java.io.Closeable
import java.util.Date
import java.util.Locale
import w10.e0_2
import w10.p1_2
import y00.c0_2

/**
 * Members moved out of d_2 unchanged: they stand on kotlin-reflect internals that the library
 * doesn't expose, and nothing in the app calls them. Left out of the build (out-of-build.txt).
 */
internal object d_2Internals {

        /**
         * The name comes from a call chain with null-safe steps. If the chain ends in null,
         * bf.f_2.p(classDescriptor, c0_2.a) supplies the name instead, and jvmDescriptor is
         * appended exactly as given.
         */
        @JvmStatic
        inline fun getInternalSignature(classDescriptor: g00.e_2, jvmDescriptor: String): String {
            val fqn = m10.c_2.g(classDescriptor).i().run(f00.c_2::f)?.run(n10.b_2::b)?.e()
                ?: bf.f_2.p(classDescriptor, c0_2.a)
            // Produces "<fqn>.<jvmDescriptor>".
            return "${fqn}.$jvmDescriptor"
        }

        /**
         * hideForJava is passed to u00.a_2 before suspendFun, the reverse of this function's
         * parameter order. With the defaults, both flags are false and receiverType is null, so
         * bf.f_2.R is not called and null is passed.
         */
        @JvmStatic
        fun p1_2.newFunctionDescriptor(
            suspendFun: Boolean = false,
            hideForJava: Boolean = false,
            receiverType: j00.l_2? = null
        ): u00.a_2 {
            val receiverTypeDescriptor = receiverType?.let { bf.f_2.R(it) }
            return u00.a_2(this, hideForJava, suspendFun, receiverTypeDescriptor)
        }

        /**
         * zip pairs types with old parameters by position, so the result is as long as the shorter
         * input: two types and three old parameters give two results. Each w0_2 takes newOwner,
         * the new type, and the old index, annotations, name, s0, b0, Y and j. The j0 slot is
         * rebuilt from newType only when the old j0 is non-null.
         */
        @JvmStatic
        fun copyValueParameters(
            newValueParameterTypes: ArrayList<e0_2>,
            oldValueParameters: Collection<a1_2>,
            newOwner: g00.a_2
        ): ArrayList<w0_2> = newValueParameterTypes.zip(oldValueParameters)
            .mapTo(ArrayList()) { (newType, oldDescriptor) ->
                w0_2(
                    newOwner,
                    null,
                    oldDescriptor.getIndex(),
                    oldDescriptor.getAnnotations(),
                    oldDescriptor.getName(),
                    newType,
                    oldDescriptor.s0(),
                    oldDescriptor.b0(),
                    oldDescriptor.Y(),
                    if (oldDescriptor.j0() != null) m10.c_2.j(newOwner).o().f(newType) else null,
                    oldDescriptor.j()
                )
            }

        // Walks up the first class/enum supertype chain until a class exposing a t00.y_2 scope is found.
        @JvmStatic
        fun g00.e_2.findSuperClass(): t00.y_2? {
            var superClass: g00.e_2? = null
            // The first supertype that passes both checks wins and later ones are not examined;
            // one for which d00.k_2.x is true is skipped before its classifier is read.
            for (superType in s().N0().e()) {
                if (d00.k_2.x(superType)) {
                    continue
                }
                val classifier = superType.N0().b()
                if (i10.i_2.n(classifier, g00.f_2.CLASS) || i10.i_2.n(classifier, g00.f_2.ENUM_CLASS)) {
                    superClass = classifier as g00.e_2
                    break
                }
            }
            if (superClass == null) {
                return null
            }
            // Recursion stops when no class or enum class supertype remains.
            return superClass.S() as? t00.y_2 ?: superClass.findSuperClass()
        }

}
