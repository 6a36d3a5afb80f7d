package searchbar

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.main.MainView
import homepage.collectors.StartNewSearchClick
import it.mivenia.android.homepage.presentation.HomePageFragment
import kotlinx.coroutines.launch
import lu.lorbevan.android.R

/**
 * Click on the home page header's search box (kind 19, target a HomePageFragment): the new search
 * is tracked and the host selects its search tab.
 */
class SearchContainerClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = target as HomePageFragment
        fragment.lifecycleScope.launch { StartNewSearchClick(fragment.viewModel)() }
        (fragment.activity as? MainView)?.setFavouriteCount(R.id.tab_search)
    }
}
