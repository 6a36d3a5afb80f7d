package source

import it.mivenia.android.ad.data.AdDiskRepository

/** Gives the list screen the stored ads whose fields an old version's migration recomputes. */
class MigrationSource(val repository: AdDiskRepository)
