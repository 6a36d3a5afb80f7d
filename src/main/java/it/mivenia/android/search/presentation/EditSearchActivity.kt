/*
 * Opens the edit-search screen. IntentFactory packs a Search, its total result count, a delete
 * mode and an optional entry point into a clear-top intent. createFragment unpacks the same four
 * extras into the arguments of an EditSearchFragment. Both sides use the same string keys, so a
 * key renamed on one side must be renamed on the other.
 */
package it.mivenia.android.search.presentation

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.analytics2.EntryPoint
import it.mivenia.android.search.data.entity.Search
import app.intent.IntentExtras
import app.search.async.DeleteSearchMode
import app.main.BaseActivity.BaseActivityIntents as BaseAppActivity

class EditSearchActivity : base.BaseActivity() {
    override fun createFragment(): Fragment {
        val extras = intent
        // The search extra is required, and !! throws if the intent lacks it.
        val search = extras.getParcelableExtra<Search>("search_item")!!
        val searchTotalResults = IntentExtras.getIntegerExtra(extras, "search_total_results")
        // This is a non-null cast, so a missing mode throws; intents from the factory always carry
        // one through its DELETE default.
        val deleteMode = extras.getSerializableExtra("delete_search_mode") as DeleteSearchMode
        val entryPoint = extras.getParcelableExtra<Parcelable>("entry_point") as EntryPoint?
        return EditSearchFragment().apply {
            arguments = bundleOf(
                "search_item" to search,
                "search_total_results" to searchTotalResults,
                "delete_search_mode" to deleteMode,
                "entry_point" to entryPoint
            )
        }
    }

    object IntentFactory {
        @JvmStatic
        fun createIntent(
            context: Context,
            searchTotalResults: Int?,
            search: Search,
            deleteMode: DeleteSearchMode = DeleteSearchMode.DELETE,
            entryPoint: EntryPoint? = null
        ): Intent {
            return BaseAppActivity.newClearTopIntent(context, EditSearchActivity::class.java)
                .putExtra("search_item", search)
                .putExtra("search_total_results", searchTotalResults)
                .putExtra("delete_search_mode", deleteMode)
                .putExtra("entry_point", entryPoint as? Parcelable)
        }
    }
}
