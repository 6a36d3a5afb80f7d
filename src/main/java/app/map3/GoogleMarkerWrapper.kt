package app.map3

import android.os.RemoteException
import com.google.android.gms.internal.measurement.x0_2
import com.google.android.gms.maps.model.RuntimeRemoteException
import it.mivenia.android.mobileservices.maps.model.LatLng
import map.MapMarker
import map.MapSupplier

/**
 * Every call is forwarded to the wrapped marker, and a RemoteException surfaces as an unchecked
 * RuntimeRemoteException.
 */
class GoogleMarkerWrapper(private val marker: bc.i_2) : MapMarker {
    override val position: LatLng
        get() {
            try {
                return x0_2.S(marker.a.zzj())
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

    override fun setTag(tag: Any?) {
        try {
            lu.lorbevan.android.R(jb.d_2(tag))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun getTag(): Any? {
        try {
            return jb.d_2.s(marker.a.zzi())
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun setInfoWindowAdapter(supplier: MapSupplier?) {
        // A null supplier, a null result, or anything that is not a bc.b_2 is passed on as null.
        val descriptor: bc.b_2? = if (supplier != null) {
            val iBitmapDescriptor: Any? = supplier.get()
            if (iBitmapDescriptor is bc.b_2) {
                iBitmapDescriptor
            } else {
                null
            }
        } else {
            null
        }
        try {
            if (descriptor == null) {
                marker.a.c1(null)
            } else {
                marker.a.c1(descriptor.a)
            }
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Hash and equality follow the wrapped marker, so two wrappers of one marker are equal and
     * share a set entry.
     */
    override fun hashCode(): Int {
        return marker.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The class must match exactly, so a subclass instance is never equal to this wrapper.
        return if (other == null || GoogleMarkerWrapper::class.java != other.javaClass) {
            false
        } else marker == (other as GoogleMarkerWrapper).marker
    }

    override fun remove() {
        try {
            marker.a.zzo()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun setVisible(isVisible: Boolean) {
        try {
            marker.a.C(isVisible)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }
}
