/*
 * Handles a chip selection by launching sendChipFilter in the fragment's lifecycleScope. invoke
 * returns at once, and the work is cancelled together with that lifecycle.
 */
package agency.detail

import androidx.lifecycle.lifecycleScope
import app.search.ui.ChipFilter
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import kotlinx.coroutines.launch

internal class AgencyChipSelectedLambda(private val fragment: AgencyDetailFragment) : Function1<ChipFilter, Unit> {
    override fun invoke(chip: ChipFilter) {
        fragment.lifecycleScope.launch {
            sendChipFilter(fragment, chip);
        };
    }
}
