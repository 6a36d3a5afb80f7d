package privacy2

import it.mivenia.android.domain.Result
import it.mivenia.android.privacy.data.model.Library

/**
 * Exposes privacy related libraries.
 */
interface LibraryProvider {
    /**
     * Returns privacy libraries.
     */
    suspend fun getLibraries(): Result<List<Library>>
}
