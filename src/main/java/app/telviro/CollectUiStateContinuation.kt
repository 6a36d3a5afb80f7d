package app.telviro

import android.view.View
import app.colors.resolveColorOnSurfaceLowContrast
import app.core2.showDialog
import app.media.colorStateListOf
import app.theme.resolveThemeAttr
import it.mivenia.android.ad.telviro.presentation.BookVisitFragment
import it.mivenia.android.ad.telviro.presentation.BookVisitState
import lu.lorbevan.android.R

suspend fun collectUiState(fragment: BookVisitFragment) {
    fragment.viewModel.uiState.collect { state ->
        when (state) {
            BookVisitState.Loading -> {
                fragment.binding.groupContent.visibility = View.GONE
                fragment.binding.skeletonTelviRo.root.visibility = View.VISIBLE
            }
            is BookVisitState.Error -> {
                val throwable = state.throwable
                // The content is shown before the dialog so the loading view does not stay
                // visible. With no context the dialog is skipped, and only this lambda returns, so
                // collecting continues.
                fragment.showContent()
                fragment.context?.showDialog(ErrorDialogBuilder(fragment)) ?: return@collect
            }
            is BookVisitState.Ok -> {
                if (state.remoteVisitEnabled) {
                    fragment.binding.buttonBookVisitInPerson.isClickable = true
                    fragment.binding.buttonBookVisitInPerson.isCheckable = true

                    // Removes the click listener that the disabled branch may have attached.
                    fragment.binding.buttonBookVisitRemote.setOnClickListener(null)

                    fragment.binding.toggleButtonGroup.addOnButtonCheckedListener(
                        BookVisitToggleListener(fragment)
                    )
                } else {
                    val context = fragment.requireContext()
                    // The listeners are cleared first, so BookVisitToggleListener instances added earlier
                    // are gone before the check call below.
                    fragment.binding.toggleButtonGroup.clearOnButtonCheckedListeners()
                    // check runs while inPersonButton is still checkable. Its flags are switched off
                    // only afterwards.
                    fragment.binding.toggleButtonGroup.check(fragment.binding.buttonBookVisitInPerson.id)

                    fragment.binding.buttonBookVisitInPerson.isClickable = false
                    fragment.binding.buttonBookVisitInPerson.isCheckable = false

                    val borderColor = resolveThemeAttr(context, R.attr.colorBorderSubdued)
                    val fillColor = resolveThemeAttr(context, R.attr.colorSurfaceSubdued)
                    val contentColor = context.resolveColorOnSurfaceLowContrast()
                    // The remote button keeps a subdued look, and a tap shows that remote visits are
                    // unavailable in place of its toggle behaviour.
                    fragment.binding.buttonBookVisitRemote.apply {
                        strokeColor = colorStateListOf(borderColor)
                        backgroundTintList = colorStateListOf(fillColor)
                        setTextColor(contentColor)
                        iconTint = colorStateListOf(contentColor)
                        setOnClickListener {
                            context.showDialog(RemoteVisitUnavailableDialog)
                        }
                    }
                }

                fragment.showContent()
            }
        }
    }
}
