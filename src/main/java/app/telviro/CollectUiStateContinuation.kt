package app.telviro

import android.view.View
import app.clicks.ClickDispatcher
import app.colors.resolveColorOnSurfaceLowContrast
import app.core2.showDialog
import app.theme.colorStateListOf
import app.theme.resolveThemeAttr
import it.mivenia.android.ad.telviro.presentation.TelviRoFragment
import it.mivenia.android.ad.telviro.presentation.TelviRoState
import lu.lorbevan.android.R

suspend fun collectUiState(fragment: TelviRoFragment) {
    fragment.viewModel.uiState.collect { state ->
        when (state) {
            TelviRoState.Loading -> {
                fragment.binding.groupContent.visibility = View.GONE
                fragment.binding.loadingView.root.visibility = View.VISIBLE
            }
            is TelviRoState.Error -> {
                val throwable = state.throwable
                // The content is shown before the dialog so the loading view does not stay
                // visible. With no context the dialog is skipped, and only this lambda returns, so
                // collecting continues.
                fragment.showContent()
                fragment.context?.showDialog(ErrorDialogBuilder(fragment)) ?: return@collect
            }
            is TelviRoState.Ok -> {
                if (state.remoteVisitEnabled) {
                    fragment.binding.inPersonButton.isClickable = true
                    fragment.binding.inPersonButton.isCheckable = true

                    // Removes the ClickDispatcher that the disabled branch may have attached.
                    fragment.binding.remoteButton.setOnClickListener(null)

                    fragment.binding.visitTypeToggleGroup.c.add(
                        TelviRoToggleListener(fragment)
                    )
                } else {
                    val context = fragment.requireContext()
                    // c is emptied first, so TelviRoToggleListener instances added earlier are
                    // gone before the b call below.
                    fragment.binding.visitTypeToggleGroup.c.clear()
                    // b runs while inPersonButton is still checkable. Its flags are switched off
                    // only afterwards.
                    fragment.binding.visitTypeToggleGroup.b(fragment.binding.inPersonButton.id, true)

                    fragment.binding.inPersonButton.isClickable = false
                    fragment.binding.inPersonButton.isCheckable = false

                    val borderColor = resolveThemeAttr(context, R.attr.colorBorderSubdued)
                    val fillColor = resolveThemeAttr(context, R.attr.colorSurfaceSubdued)
                    val contentColor = context.resolveColorOnSurfaceLowContrast()
                    // The remote button keeps a subdued look and gets a ClickDispatcher in place
                    // of its toggle behaviour.
                    fragment.binding.remoteButton.apply {
                        strokeColor = colorStateListOf(borderColor)
                        backgroundTintList = colorStateListOf(fillColor)
                        setTextColor(contentColor)
                        iconTint = colorStateListOf(contentColor)
                        setOnClickListener(
                            ClickDispatcher(this, 8)
                        )
                    }
                }

                fragment.showContent()
            }
        }
    }
}
