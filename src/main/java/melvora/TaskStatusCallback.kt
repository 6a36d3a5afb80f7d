/*
 * Binder status callback that completes a TaskCompletionSource: a successful Status sets a null
 * result, and any other status fails the task with an ApiException.
 */
package melvora

import android.os.RemoteException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource as k_2
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.common.api.internal.IStatusCallback

class TaskStatusCallback(
    val taskSource: k_2<Void?>,
) : IStatusCallback.Stub() {

    @Throws(RemoteException::class)
    override fun onResult(status: Status) {
        TaskUtil.setResultOrApiException(status, null, taskSource)
    }
}
