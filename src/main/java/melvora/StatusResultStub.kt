/*
 * Binder stub that handles only transaction code 1. It reads an optional Status and an optional
 * ResultData, then passes them to the result callback of this object as a TaskStatusResultStub.
 * Other codes return false, meaning unhandled.
 */
package melvora

import android.os.Parcel
import android.os.RemoteException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import results.ResultData

abstract class StatusResultStub(
    interfaceDescriptor: String,
) : ResultStubBase(interfaceDescriptor) {

    @Throws(RemoteException::class)
    final override fun onTransact(
        what: Int,
        parcelIn: Parcel,
        parcelOut: Parcel,
    ): Boolean {
        if (what == 1) {
            // The reads must follow the order in which the sender wrote the values.
            val status: Status? = ParcelReader.readNullable(parcelIn, Status.CREATOR) as Status?
            val result: ResultData? = ParcelReader.readNullable(parcelIn, ResultData.CREATOR) as ResultData?
            ParcelReader.finish(parcelIn)
            TaskUtil.setResultOrApiException(status, result, (this as TaskStatusResultStub).resultCallback)
            return true
        }
        return false
    }
}
