/*
 * Shows the location step of onboarding and sends the user's choice to the activity-scoped
 * OnBoardingViewModel. The view binding is built on first access by looking up four required child
 * views, and it throws with the resource name of the first one that is missing. While the view is
 * resumed, it collects viewModel.uiState and sets the navigation buttons' clickable and enabled
 * flags from it. If location services are already on, the texts change and skip is hidden. The
 * activate click starts loading and location activation, while skipping or any permission result
 * moves to the next page.
 */
package app.onboarding.location

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.button.MaterialButton
import com.google.gson.internal.c_2
import r2.ViewFinder as ViewLookup
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import app.onboarding.ui.OnBoardingUiEvent
import app.onboarding.ui.OnBoardingViewModel
import app.ui.binding.OnBoardingStepBinding
import app.ui.binding.OnBoardingStepLocationBinding
import kotlinx.coroutines.launch
import lu.lorbevan.android.R

class OnBoardingLocationFragment : Fragment(R.layout.on_boarding_step_location) {

    companion object {
    }

    /**
     * The lambda reads requireView, so the first access to binding must come while the fragment
     * has a view, as it does in onViewCreated; otherwise requireView throws.
     */
    private val binding: OnBoardingStepLocationBinding by c_2.f0(
        this,
        // Looks up each required child view; fails with the name of the first missing one.
        bind@{ fragment: Fragment ->
            val view = fragment.requireView()
            // id follows the lookup in progress, so the throw below names the first lookup that
            // returned null; for example, if skip_step is missing, id holds R.id.skip_step at the
            // throw.
            var id = R.id.activate_position_button
            val activatePositionButton =
                ViewLookup.findChildView(R.id.activate_position_button, view) as MaterialButton?
            if (activatePositionButton != null) {
                id = R.id.skip_step
                val skipStepView = ViewLookup.findChildView(R.id.skip_step, view)
                if (skipStepView != null) {
                    // skip_step is bound as its own OnBoardingStepBinding, and the fragment later
                    // reads skipButton from it.
                    val skipStep = OnBoardingStepBinding.bind(skipStepView)
                    id = R.id.subtitle_step_location
                    val subtitleStepLocation =
                        ViewLookup.findChildView(R.id.subtitle_step_location, view) as TextView?
                    if (subtitleStepLocation != null) {
                        id = R.id.title_step_location
                        val titleStepLocation =
                            ViewLookup.findChildView(R.id.title_step_location, view) as TextView?
                        if (titleStepLocation != null) {
                            // The root view is cast to ConstraintLayout, so a layout with another
                            // root type fails here with ClassCastException.
                            return@bind OnBoardingStepLocationBinding(
                                view as ConstraintLayout,
                                activatePositionButton,
                                skipStep,
                                subtitleStepLocation,
                                titleStepLocation,
                            )
                        }
                    }
                }
            }
            // This is reached only when a lookup returned null; getResourceName turns the numeric
            // id into a readable name for the message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        },
        FragmentBindingCallback,
    )

    /**
     * Scoped to the host activity, so every fragment in that activity that uses activityViewModels
     * gets this same instance.
     */
    private val viewModel: OnBoardingViewModel by activityViewModels()

    /**
     * lazy reads the setting once per fragment instance, on first use in onViewCreated, so a later
     * change to location services is not seen until a new instance is made; with no context it is
     * false.
     */
    private val locationEnabled by lazy {
        context?.let {
            LocationManagerCompat.isLocationEnabled(it.getSystemService(LocationManager::class.java))
        } ?: false
    }

    /**
     * The pager advances whatever grantResults hold and whatever the requestCode is, so a denied
     * request also moves on.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        viewModel.goToNextPage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is RESUMED; repeatOnLifecycle cancels it when
            // the view leaves that state and starts it again on return.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {

                launch {
                    viewModel.uiState
                        .collect {
                            when (it) {
                                is OnBoardingUiEvent.OnBoarding -> {

                                    // The activate button's clickable and enabled state follows
                                    // isNavigationEnabled. Other UI states leave the buttons as they
                                    // were.
                                    binding.activatePositionButton.isClickable =
                                        it.pagerUiState.isNavigationEnabled
                                    binding.activatePositionButton.isEnabled =
                                        it.pagerUiState.isNavigationEnabled

                                    // The skip button only loses clickability; its enabled flag is
                                    // left unchanged.
                                    binding.skipStep.skipButton.isClickable =
                                        it.pagerUiState.isNavigationEnabled
                                }
                                else -> Unit
                            }
                        }
                }
            }
        }

        binding.apply {
            // When location is already on, the activate button gets a new label, skip is hidden,
            // and the title and subtitle are set to other strings.
            if (locationEnabled) {

                activatePositionButton.text = getString(R.string._continua)
                skipStep.skipButton.visibility = View.GONE

                titleStepLocation.setText(R.string._usa_la_tua_posizione)
                subtitleStepLocation.setText(R.string._sara_piu_facile_fare_una_ricerca_vicino_a_te)
            }

            // Listeners are set in both cases, so with location already on the relabelled button
            // still calls toggleLoading and then activateLocation with the host activity.
            activatePositionButton.setOnClickListener {
                viewModel.toggleLoading()
                viewModel.activateLocation(requireActivity())
            }

            // Skipping goes straight to the next page, the same call the permission result makes.
            skipStep.skipButton.setOnClickListener {
                viewModel.goToNextPage()
            }
        }
    }
}
