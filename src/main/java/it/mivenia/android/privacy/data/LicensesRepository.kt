package it.mivenia.android.privacy.data

import android.content.res.AssetManager
import app.privacy.OwnLibraryFilter
import app.util.readOpenSourceLicenses
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.domain.Result
import it.mivenia.android.privacy.data.model.Library
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Log2
import privacy2.LibraryProvider
import java.util.concurrent.CancellationException

class LicensesRepository(
    val assetManager: AssetManager,
    val gson: Gson
) : LibraryProvider {

    /**
     * The dispatcher to use for internal I/O operation like json parsing.
     */
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * This method filter a licenses list using a set of local filters with a dedicated
     * filtering rule for each of them.
     *
     * @param filters rules that exclude a library when they return true.
     * @return the libraries that match none of the filters.
     */
    private fun List<Library>.filterLicenses(filters: List<(Library) -> Boolean>): List<Library> {
        // A library is dropped if any filter matches it. An empty filter list keeps every library.
        return this.filterNot { library ->
            filters.any { it(library) }
        }
    }

    /**
     * Loads the bundled licenses as a list of [Library], preceded by the default libraries.
     */
    override suspend fun getLibraries(): Result<List<Library>> = withContext(ioDispatcher) {
        // Parsing runs on the IO dispatcher.
        val result: Result<List<Library>> = try {
            val licensesJson = assetManager.readOpenSourceLicenses()
            val licensesList = gson.fromJson<List<Library>>(
                licensesJson,
                object : TypeToken<List<Library>>() {}.type
            )
            val libraries = licensesList.filterLicenses(listOf(OwnLibraryFilter))
            // The default libraries come first and are never filtered.
            Result.Success(AppProvider.provider.getLibraries().orEmpty().filterNotNull() + libraries)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.error(e)
        }
        if (result is Result.Failure) {
            Log2.logException(TAG, result.error)
        }
        result
    }

    private companion object {
        private const val TAG = "LicensesRepository"
    }

}
