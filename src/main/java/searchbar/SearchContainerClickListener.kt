package searchbar

import android.view.View
import androidx.lifecycle.lifecycleScope
import homepage.collectors.StartNewSearchClick
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import it.mivenia.android.homepage.presentation.HomePageFragment
import kotlinx.coroutines.launch

/**
 * Click on the home page header's search box (kind 19, target a HomePageFragment): the new search
 * is tracked and the search starts from its first step, the choice of where to search.
 */
class SearchContainerClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = target as HomePageFragment
        fragment.lifecycleScope.launch { StartNewSearchClick(fragment.viewModel)() }
        fragment.startActivity(SelectLocalityActivity.IntentFactory.createIntent(fragment.requireContext(), null, true))
    }
}
