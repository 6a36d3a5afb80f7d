/*
 * Creates a new SearchSyncTask bound to the application context on every invocation.
 */
package app.core2

import android.app.Application
import android.content.Context

class SearchTaskFactory(application: Application) : () -> SearchSyncTask {
    val context: Context = application

    override fun invoke(): SearchSyncTask {
        return SearchSyncTask(context)
    }
}
