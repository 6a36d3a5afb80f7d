/*
 * Shows the onboarding notification step and moves the shared onboarding pager forward. On Android
 * 13 or later with notifications disabled, the continue button asks for the notification
 * permission, and the permission result advances the page. Otherwise the button advances the page
 * directly. While the view is resumed, pager state from the activity-scoped view model enables or
 * disables that button.
 */
package onboarding.notification.ui

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.onboarding.ui.OnBoardingUiEvent
import app.onboarding.ui.OnBoardingViewModel
import androidx.core.app.NotificationManagerCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import it.mivenia.android.core.databinding.OnBoardingStepNotificationBinding
import kotlinx.coroutines.launch
import lu.lorbevan.android.R

class OnBoardingNotificationFragment : Fragment(R.layout.on_boarding_step_notification) {

    companion object

    /**
     * Binds the already inflated layout, so it can only be read while the fragment has a view.
     */
    private val binding by viewBinding { fragment: OnBoardingNotificationFragment ->
        OnBoardingStepNotificationBinding.bind(fragment.requireView())
    }

    /**
     * Scoped to the activity, so this page and its host share one pager state.
     */
    internal val viewModel by activityViewModels<OnBoardingViewModel>()

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Advances whether the permission was granted or denied, because neither the request code
        // nor the results are checked.
        viewModel.goToNextPage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view leaves RESUMED and starts again on the next
            // resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.uiState.collect { event ->
                        when (event) {
                            is OnBoardingUiEvent.OnBoarding -> {

                                // Both flags follow the pager, so a disabled step ignores taps and
                                // also looks disabled.
                                val enabeled = event.pagerUiState.isNavigationEnabled
                                binding.continueButton.run {
                                    isClickable = enabeled
                                    isEnabled = enabeled
                                }
                            }

                            else -> Unit
                        }
                    }
                }
            }
        }

        // The branch is chosen once per view creation, so turning notifications on elsewhere later
        // does not change this text until the view is created again.
        with(binding) {
            // From Android 13 on, notifications must be allowed at runtime
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                NotificationManagerCompat.from(requireContext()).areNotificationsEnabled().not()
            ) {
                titleStepNotification.text = getString(R.string._ricevi_nuovi_annunci)
                subtitleStepNotification.text = getString(R.string._attiva_le_notifiche_e_riceverai_nuovi_annunci_che_soddisfano_la_tua_ricerca)
                continueButton.setOnClickListener {
                    // Request code 0 is never compared afterwards; onRequestPermissionsResult
                    // advances for any result.
                    requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
                }
            } else {
                titleStepNotification.text = getString(R.string._salva_le_tue_ricerche)
                subtitleStepNotification.text = getString(R.string._riceverai_una_notifica_con_tutti_i_nuovi_annunci_adatti_a_te)
                continueButton.setOnClickListener {
                    viewModel.goToNextPage()
                }
            }
        }
    }
}
