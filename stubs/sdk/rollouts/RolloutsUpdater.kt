// Stand-in for Firebase Remote Config's rollouts publisher: it turns a config container into a
// rollouts state (converter) and notifies subscribers on its executor.
package rollouts

import com.google.firebase.remoteconfig.internal.b_2
import java.util.concurrent.Executor

class RolloutsUpdater(val converter: Converter, val executor: Executor) {
    class Converter {
        fun convert(container: b_2): Any? = null
    }
}
