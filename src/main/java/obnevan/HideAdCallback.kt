package obnevan

import agency.detail.BlacklistClickCoroutine
import androidx.lifecycle.viewModelScope
import app.contact.ContactArguments
import it.mivenia.android.agency.presentation.ObneVanFragment
import kotlinx.coroutines.launch

/**
 * An ad card's hide button: hides the ad at the card's position; arguments without a position
 * hide nothing.
 */
class HideAdCallback(private val fragment: ObneVanFragment) : (ContactArguments) -> Unit {
    override fun invoke(args: ContactArguments) {
        val position = args.adPosition ?: return
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { BlacklistClickCoroutine(viewModel, position).run() }
    }
}
