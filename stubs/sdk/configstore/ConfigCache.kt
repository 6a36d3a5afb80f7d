// Stand-ins for Firebase Remote Config's activated-config cache: the write of a container
// (FetchTask) and what follows it (FetchContinuation). The stand-in cache stores nothing and gives
// the container back.
package configstore

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.b_2
import java.util.concurrent.Callable
import java.util.concurrent.Executor

class ConfigCache(val executor: Executor)

class FetchTask(private val cache: ConfigCache, private val container: b_2) : Callable<Any?> {
    override fun call(): Any? = null
}

class FetchContinuation(private val cache: ConfigCache, private val container: b_2) : SuccessContinuation<Any?, Any?> {
    override fun then(result: Any?): Task<Any?> = Tasks.forResult(container)
}
