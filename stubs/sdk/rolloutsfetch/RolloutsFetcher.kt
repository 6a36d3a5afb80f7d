// Stand-in for Firebase Remote Config's activation step: the activated-config cache it writes to
// and the executor it continues on; once a container is activated, the cache it resets, the A/B
// experiments it replaces (none here) and the rollouts publisher it notifies (no subscribers).
package rolloutsfetch

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.b_2
import configstore.ConfigCache
import java.util.concurrent.Executor
import org.json.JSONArray
import subscription.ConfigUpdateListenerRegistration

class RolloutsFetcher(val repository: ConfigCache, val executor: Executor) {
    val activatedCache = ActivatedCache()
    val experiments: Experiments? = null
    val rolloutsPublisher = RolloutsPublisher(executor)

    class ActivatedCache {
        var cachedContainerTask: Task<Any?>? = null
        val storage = Storage()
    }

    class Storage {
        fun clear() {}
    }

    class Experiments {
        fun replaceExperiments(experiments: List<Map<String, String>>) {}
    }

    class RolloutsPublisher(val executor: Executor) {
        val stateFactory = StateFactory()
        val subscribers: Set<ConfigUpdateListenerRegistration> = emptySet()
    }

    class StateFactory {
        fun create(container: b_2): Any? = null
    }

    companion object {
        fun parseExperiments(experiments: JSONArray?): List<Map<String, String>> = emptyList()
    }
}
