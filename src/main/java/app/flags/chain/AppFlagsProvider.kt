package app.flags.chain

import it.mivenia.android.flags.RemoteFlags

/** Hands out the app's remote flags. */
interface AppFlagsProvider {
    val flags: RemoteFlags
}
