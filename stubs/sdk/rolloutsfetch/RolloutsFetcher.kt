// Stand-in for Firebase Remote Config's activation step: the activated-config cache it writes to
// and the executor it continues on.
package rolloutsfetch

import configstore.ConfigCache
import java.util.concurrent.Executor

class RolloutsFetcher(val repository: ConfigCache, val executor: Executor)
