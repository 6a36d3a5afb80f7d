/*
 * Bridges launching the edit-search screen and reading its result: createIntent hands the total
 * results, the search to edit and the delete mode to EditSearchActivity's intent factory, and
 * parseResult turns the returned intent into an EditSearchResultOutput. Only RESULT_OK produces an
 * output; any other result code gives null.
 */
package it.mivenia.android.search.presentation

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.content.Context
import contracts.ResultContract
import it.mivenia.android.search.data.entity.Search
import app.search.async.EditSearchResultInput
import app.search.async.EditSearchResultOutput

class SearchResultContract :
        ResultContract<EditSearchResultInput, EditSearchResultOutput?>() {

        override fun createIntent(context: Context, input: EditSearchResultInput): Intent {
            return EditSearchActivity.IntentFactory.createIntent(
                context,
                searchTotalResults = input.totalResults,
                search = input.searchToEdit,
                deleteMode = input.deleteSearchMode,
            )
        }

        override fun parseResult(intent: Intent?, resultCode: Int): EditSearchResultOutput? {
            return if (resultCode == Activity.RESULT_OK) {
                val resultSearch = intent?.let {
                    // API 34 and up use the typed getParcelableExtra overload; older versions fall
                    // back to the deprecated generic one, both under the key result_search.
                    if (Build.VERSION.SDK_INT >= 34) {
                        it.getParcelableExtra("result_search", Search::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelableExtra<Search>("result_search")
                    }
                }
                // The action defaults to 1 when the extra is absent; a null intent leaves both
                // search and action null.
                val action = intent?.getIntExtra(
                    "result_search_action",
                    1,
                )

                EditSearchResultOutput(
                    search = resultSearch,
                    editAction = action,
                )
            } else {
                null
            }
        }
}
