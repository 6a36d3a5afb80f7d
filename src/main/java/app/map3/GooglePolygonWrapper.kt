package app.map3

import android.os.RemoteException
import app.search.area.AreaBoundsUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import map.MapShape

/**
 * Every call is forwarded to the wrapped polygon, and a RemoteException is rethrown as an
 * unchecked RuntimeRemoteException.
 */
class GooglePolygonWrapper(private val polygon: bc.l_2) : MapShape {
    override fun remove() {
        try {
            polygon.a.zzo()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun setVisible(isVisible: Boolean) {
        try {
            polygon.a.D0(isVisible)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun isVisible(): Boolean {
        try {
            return polygon.a.l0()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    fun setTag(tag: Any?) {
        try {
            polygon.a.X0(jb.d_2(tag))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun getData(): Any? {
        try {
            return jb.d_2.s(polygon.a.zzj())
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Builds a new list of app LatLng values from the SDK points on each read. Editing the list
     * does not change the polygon.
     */
    override val points2: ArrayList<it.mivenia.android.mobileservices.maps.model.LatLng>
        get() {
            val points: List<LatLng>
            try {
                points = polygon.a.zzm()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            return points.mapTo(ArrayList<it.mivenia.android.mobileservices.maps.model.LatLng>(points.size)) { latLng ->
                it.mivenia.android.mobileservices.maps.model.LatLng(latLng.latitude, latLng.longitude)
            }
        }

    override fun setStrokeWidth(width: Int) {
        try {
            polygon.a.zzu(width)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun setFillColor(color: Int) {
        try {
            polygon.a.s0(color)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Recomputed through AreaBoundsUtils.polygonBounds on every read and never cached.
     */
    override val overlay: LatLngBox
        get() = com.google.gson.internal.d_2.G(AreaBoundsUtils.polygonBounds(this))

    /**
     * Hash and equality follow the wrapped polygon, so wrappers of one polygon match in sets and
     * as map keys.
     */
    override fun hashCode(): Int {
        return polygon.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The class must match exactly, so a subclass instance is never equal to this wrapper.
        return if (other == null || GooglePolygonWrapper::class.java != other.javaClass) {
            false
        } else polygon == (other as GooglePolygonWrapper).polygon
    }
}
