/*
 * Forwards a compound button's checked state to one of two kinds of target, chosen by the kind
 * value given at construction.
 */
package registration

import android.widget.CompoundButton
import it.mivenia.android.search.presentation.EditSearchAlertsCardBodySection

class CheckedChangeListener(
    private val target: Any,
    private val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(switchCompat: CompoundButton, checked: Boolean) {
        // Kind 0 expects a UserStepFragment and any other kind expects an
        // EditSearchAlertsCardBodySection; a target of the wrong type throws ClassCastException at
        // the cast.
        when (kind) {
            0 -> {
                (target as UserStepFragment).viewModel.updateCommercialConsentChecked(checked)
            }
            else -> {
                (target as EditSearchAlertsCardBodySection).onSwitchImmediateClickListener?.invoke(checked)
            }
        }
    }
}
