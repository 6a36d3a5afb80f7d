/*
 * Collects the view model's combined UI state while the activity is at least created, and applies
 * each event to the activity's views and fields. The outer invoke repeats with the lifecycle and
 * launches a child coroutine in that scope. The child collects uiState into an emitter that
 * branches on the event type. An OnBoarding event builds binding2 once, submits the page list,
 * shows or dismisses the progress dialog and moves to the current page. The other events clear the
 * progress flag, restart the activity in a fresh task, or schedule the app restart.
 */
package app.onboarding.ui

import android.app.ProgressDialog
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import onboarding2.OnBoardingHeader
import onboarding2.OnBoardingPager

class ObserveUiStateCoroutine(
    private val activity: OnBoardingActivity
) {

    suspend operator fun invoke() {
        // repeatOnLifecycle cancels the block when the activity falls below CREATED and runs it
        // again when the activity returns, so collection restarts with the latest state.
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ObserveUiStateCollector(activity)(this)
        }
    }

    private class ObserveUiStateCollector(
        private val activity: OnBoardingActivity
    ) {

        operator fun invoke(scope: CoroutineScope) {
            // Launching a child coroutine keeps this invoke non-suspending, and the job is still
            // cancelled together with the repeatOnLifecycle scope.
            scope.launch {
                ObserveViewModelStateCoroutine(activity)()
            }
        }

        private class ObserveViewModelStateCoroutine(
            private val activity: OnBoardingActivity
        ) {

            suspend operator fun invoke() {
                // collect suspends until it is cancelled. Because uiState is a StateFlow, every
                // new collection receives the current value first.
                activity.viewModel.uiState.collect(
                    UiStateEmitter(activity)
                )
            }

            private class UiStateEmitter(
                private val activity: OnBoardingActivity
            ) : FlowCollector<OnBoardingUiEvent> {

                override suspend fun emit(value: OnBoardingUiEvent) {
                    with(activity) {
                        when (value) {
                            is OnBoardingUiEvent.OnBoarding -> {
                                val pagesSize = value.pagerUiState.pages.size

                                // binding2 is created only once per activity instance. Later
                                // OnBoarding events reuse it and only refresh the pages, the
                                // dialog and the shown page.
                                if (binding2 == null) {
                                    val enabled = AppProvider.appSettings.isCrashlyticsEnabled

                                    // The header gets no navigation callbacks, so navigation is
                                    // switched on here instead. The pager is given callbacks that
                                    // switch navigation on and off.
                                    if (!enabled) {
                                        viewModel.pagerUiState.update {
                                            it.copy(
                                                isNavigationEnabled = true
                                            )
                                        }
                                    }

                                    val onEnableNavigation =
                                        EnableNavigationReference(viewModel)

                                    val onDisableNavigation =
                                        DisableNavigationReference(viewModel)
                                    binding2 = (if (enabled) {
                                        OnBoardingPager(
                                            activity,
                                            pagesSize,
                                            onEnableNavigation,
                                            onDisableNavigation
                                        )
                                    } else {
                                        OnBoardingHeader(
                                            activity = activity
                                        )
                                    }).apply {
                                        bindViews()
                                        setupLayout()
                                    }
                                }

                                val uiState = value.pagerUiState

                                // The commit callback is null, so nothing runs after the diff. The
                                // adapter's diff callback decides which page fragments are kept
                                // and which are dropped.
                                adapter.differ.submitList(
                                    uiState.pages,
                                    null
                                )

                                // Every OnBoarding event in the Shown state creates a new dialog.
                                // The Hidden state dismisses only the last stored dialog, and only
                                // if that dialog is still showing.
                                when (value.progressDialogUiState) {
                                    is ProgressDialogUiState.Shown -> {
                                        // Indeterminate and not cancelable, so the user cannot
                                        // dismiss the dialog with back.
                                        progressDialog = ProgressDialog.show(
                                            this,
                                            null,
                                            getString(R.string._caricamento___),
                                            true,
                                            false
                                        )
                                    }

                                    is ProgressDialogUiState.Hidden -> {
                                        progressDialog?.apply {
                                            if (isShowing) dismiss()
                                        }
                                    }
                                }

                                with(uiState) {
                                    // Shows the page at pageIndex along with the country and
                                    // language keys. For example, with pages [ConsentType,
                                    // LoginType, NotificationType] and pageIndex 1, LoginType is
                                    // passed.
                                    binding2?.showPage(
                                        this.pageIndex,
                                        this.pages[this.pageIndex],
                                        this.countryImageKey,
                                        this.languageImageKey
                                    )
                                    // Keeps the view pager on the same index that the binding is
                                    // showing.
                                    binding.pager.setCurrentItem(
                                        this.pageIndex
                                    )
                                }
                            }
                            OnBoardingUiEvent.HideProgressEvent -> {
                                // Only a pager binding re-runs its layout and hides its images. A
                                // header binding is left unchanged.
                                binding2?.let { binding ->
                                    if (binding is OnBoardingPager) {
                                        binding.setupLayout()
                                        binding.hideImages()
                                    }
                                }
                                // Clears the view model's progress flag, which is one of the flows
                                // its uiState combines.
                                viewModel.progressVisibleState.value = false
                            }

                            OnBoardingUiEvent.RecreateActivityEvent -> {
                                val intent = Intent(
                                    this,
                                    OnBoardingActivity::class.java
                                ).apply {
                                    // NEW_TASK combined with CLEAR_TASK drops the existing task,
                                    // so the new OnBoardingActivity is the only activity left and
                                    // finish ends this instance.
                                    flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                                }

                                startActivity(intent)
                                finish()
                            }

                            OnBoardingUiEvent.RestartAppEvent -> {
                                // Launched in lifecycleScope so the emitter does not suspend
                                // during the restart delay, and so the wait is tied to the
                                // activity's lifetime.
                                lifecycleScope.launch {
                                    RestartAppCoroutine(activity)()
                                }
                            }

                            // IgnoredEvent is the StateFlow's initial value before the combine
                            // emits, so it is deliberately a no-op.
                            OnBoardingUiEvent.IgnoredEvent -> Unit
                        }
                    }
                }
            }
        }
    }
}
