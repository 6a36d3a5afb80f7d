package melvora

import android.os.RemoteException
import com.google.android.gms.common.api.Status
import ic.k_2
import kotlin.jvm.internal.k0_2
import statuscallback.StatusCallback

class TaskStatusCallback(
    val taskSource: k_2<Void?>,
) : StatusCallback.ResultStub() {

    @Throws(RemoteException::class)
    override fun onResult(status: Status) {
        // This callback carries no result data, so null goes in its place.
        k0_2.u(status, null, taskSource)
    }
}
