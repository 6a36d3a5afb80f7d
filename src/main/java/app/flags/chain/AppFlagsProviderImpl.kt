package app.flags.chain

import it.mivenia.android.flags.RemoteFlags

/** Hands out the given remote flags. */
class AppFlagsProviderImpl(override val flags: RemoteFlags) : AppFlagsProvider
