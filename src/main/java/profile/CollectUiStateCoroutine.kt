/*
 * Draws the profile screen from the view model's state stream while the fragment is at least
 * started. collectUiState runs repeatOnLifecycle, which starts collecting on STARTED and cancels
 * on STOP. It feeds every ProfileUiState into one UiStateCollector that lives through those
 * restarts. Each emission is applied in a fixed order: progress dialog, error dialog, profile
 * sections, localization dialog state, then switch-country dialog. The collector works on the
 * fragment's view binding, adapters and view model, and writes back into the view model when the
 * error dialog shows or a switch-country button is pressed.
 */
package profile

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import analytics2.CountryChangedEvent
import coil.load
import coil.transform.CircleCropTransformation
import com.google.gson.internal.c_2
import app.core2.CurrencyHelper
import app.core2.DarkModeOption
import app.core2.DialogUtils
import search.SearchUtils.Companion.concatTrimmed
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import profile2.LocalizationDialogState
import profile2.ProfileState
import profile2.ProfileUiState
import profile2.SwitchCountryDialogState
import text.isNotNullOrEmpty

class CollectUiStateCoroutine(private val fragment: ProfileFragment) {

    /**
     * Suspends until the fragment's lifecycle is destroyed, so it must be called from a coroutine
     * tied to the fragment. The collector is created once, outside the repeating block, so its
     * dialog flag survives every stop and restart.
     */
    suspend fun collectUiState() {
        val collector = UiStateCollector(fragment)
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                fragment.viewModel.state.collect(collector)
            }
        }
    }

    class UiStateCollector(
        private val fragment: ProfileFragment,
    ) : FlowCollector<ProfileUiState> {

        /**
         * True from the moment the switch-country dialog is built until one of its buttons is
         * pressed. A repeated Showing emission in that time is ignored, instead of stacking a
         * second dialog.
         */
        private var switchCountryDialogShowing = false

        override suspend fun emit(value: ProfileUiState) {
            val state = value
            // The progress dialog follows isLoading on every emission. It is dismissed only when
            // it is currently showing.
            if (state.isLoading) {
                fragment.progressDialog?.show()
            } else if (fragment.progressDialog?.isShowing == true) {
                fragment.progressDialog?.dismiss()
            }

            // With no context no dialog is built, but errorFlag is still reset below.
            if (state.errorOccurred) {
                fragment.context?.let {
                    DialogUtils.createDialogBuilder(it).apply {
                        setMessageResId(R.string._errore)
                        setTitleResId(R.string._si_e_verificato_un_errore__riprova_piu_tardi)
                        setNegativeButton(android.R.string.ok, null)
                        showDialog()
                    }
                }
                fragment.viewModel.errorFlag.value = false
            }

            // Only WithProfileSections touches the views. Loading leaves whatever the previous
            // emission drew.
            when (val userProfile = state.userProfile) {
                is ProfileState.WithProfileSections -> {
                    fragment.viewBinding.profileVersion.text =
                        fragment.getString(R.string._versione__ps, userProfile.appVersion)
                    fragment.viewBinding.profileVersion.isClickable = userProfile.isControlCenterEnabled
                    fragment.viewBinding.profileLanguage.setValueText(userProfile.language)
                    with(fragment.viewBinding.darkModeSelector) {
                        // The InvisibleOption instance hides the selector. Any other option shows
                        // its label resource as the value text.
                        if (userProfile.darkModeOption == DarkModeOption.InvisibleOption.getInstance()) {
                            this.isVisible = false
                        } else {
                            this.isVisible = true
                            this.setValueText(
                                fragment.getString(userProfile.darkModeOption.getLabelResId())
                            )
                        }
                    }
                    with(fragment.viewBinding.profileCountrySelector) {
                        // Country, currency and measurement each hide their selector when null.
                        // For currency, only the null check reads userProfile.currency; the shown
                        // text comes from CurrencyHelper.getCurrency() passed through c_2.o.
                        if (userProfile.country != null) {
                            this.isVisible = true
                            this.setValueText(userProfile.country)
                        } else {
                            this.isVisible = false
                        }
                    }
                    with(fragment.viewBinding.profileCurrencySelector) {
                        if (userProfile.currency != null) {
                            this.isVisible = true
                            setValueText(c_2.o(CurrencyHelper.getCurrency()))
                        } else {
                            this.isVisible = false
                        }
                    }
                    with(fragment.viewBinding.profileMeasureSelector) {
                        if (userProfile.measurement != null) {
                            this.isVisible = true
                            this.setValueText(userProfile.measurement)
                        } else {
                            this.isVisible = false
                        }
                    }

                    fragment.viewBinding.profileAgencyServices.isVisible = userProfile.areAgencyServicesVisible
                    fragment.viewBinding.profilePayoff.isVisible = userProfile.isPayoffEnabled

                    // Each menu list hides its section when empty and is still submitted, so an
                    // empty list also clears the adapter's old rows.
                    fragment.viewBinding.privateAreaMenuSection.isVisible = userProfile.menuSectionGroup.secondaryItems.isNotEmpty()
                    fragment.menuAdapter.submitList(userProfile.menuSectionGroup.secondaryItems)
                    fragment.viewBinding.userInfoMenuSection.isVisible = userProfile.menuSectionGroup.primaryItems.isNotEmpty()
                    fragment.sectionAdapter.submitList(userProfile.menuSectionGroup.primaryItems)
                    val user = userProfile.user
                    // is_anonymous must be non-null here, because !! throws NullPointerException
                    // otherwise. An anonymous user gets the anonymous view. A signed-in user gets
                    // the user info and logout views, both visible and clickable.
                    val isAnonymousUser = user.is_anonymous!!
                    with(fragment.viewBinding.profileAnonymousView) {
                        this.isVisible = isAnonymousUser
                        this.isClickable = isAnonymousUser
                    }
                    with(fragment.viewBinding.profileUserInfoView) {
                        this.isVisible = !isAnonymousUser
                        this.isClickable = !isAnonymousUser
                    }
                    with(fragment.viewBinding.profileLogoutView) {
                        this.isVisible = !isAnonymousUser
                    }
                    with(fragment.viewBinding.profileLogoutView) {
                        this.isClickable = !isAnonymousUser
                    }
                    // user credentials
                    if (!isAnonymousUser) {
                        // fullName is used only when name is null, not when name is blank.
                        val name = user.name ?: user.fullName
                        val surname = user.surname
                        // True when either part has non-whitespace text, for example a blank name
                        // with a surname present.
                        val hasNameOrSurname = !name.isNullOrBlank() || !surname.isNullOrBlank()
                        val hasAvatar = user.avatarUrl.isNotNullOrEmpty()
                        with(fragment.viewBinding.profileUserInfoView.binding) {
                            // An avatar URL wins: it loads with a circle crop and a placeholder,
                            // and the initials are hidden. Without one, a fixed circle image is
                            // shown under initials, or under the fixed text when there is no name
                            // or surname.
                            if (hasAvatar) {
                                profileUserImage.load(user.avatarUrl) {
                                    transformations(CircleCropTransformation())
                                    placeholder(R.drawable.profile_user_placeholder_circle)
                                }
                                profileUserInitials.isVisible = false
                            } else {
                                profileUserImage.setImageResource(R.drawable.profile_user_circle)
                                if (hasNameOrSurname) {
                                    val fullName = concatTrimmed(name, surname)
                                    // Takes the first character of at most two
                                    // whitespace-separated words. If the joined text is "ab cd ef"
                                    // the result is "ac", and a single word "ab" gives "a".
                                    profileUserInitials.text = fullName.split("\\s+".toRegex())
                                        .take(2)
                                        .joinToString(separator = "") {
                                            it.first().toString()
                                        }
                                    profileUserInitials.isVisible = true
                                } else {
                                    profileUserInitials.text = "IM"
                                    profileUserInitials.isVisible = true
                                }
                            }
                            // The full name line hides when both name and surname are blank or
                            // null.
                            if (hasNameOrSurname) {
                                profileName.text = concatTrimmed(name, surname)
                                profileName.isVisible = true
                            } else {
                                profileName.isVisible = false
                            }
                            // The edit button and alert are shown and the role text hidden first.
                            // The isComplete branch then decides the alert's visibility and the
                            // button's label.
                            btnEditProfile.isVisible = true
                            alertView.isVisible = true
                            textRoleType.isVisible = false
                            if (user.isComplete) {
                                alertView.isVisible = false
                                btnEditProfile.setText(R.string._modifica_profilo)
                            } else {
                                alertView.isVisible = true
                                btnEditProfile.setText(R.string._completa_profilo)
                            }
                        }
                    }
                }
                is ProfileState.Loading -> {}
            }
            // Each localization state maps to one action on fragment.analytics, which must be
            // non-null because !! throws otherwise. Dismissed shows its progress dialog, and Shown
            // dismisses it if it is open.
            when (val localizationDialog = state.localizationDialog) {
                is LocalizationDialogState.Dismissed -> {
                    (fragment.analytics!!).progressDialog.show()
                }
                is LocalizationDialogState.Shown -> {
                    (fragment.analytics!!).run {
                        if (progressDialog.isShowing) {
                            progressDialog.dismiss()
                        }
                    }
                }
                is LocalizationDialogState.Hidden -> {
                    (fragment.analytics!!).run {
                        c_2.S(context)
                    }
                }
            }
            // Showing builds a dialog only once per opening. Shown and Hidden act on
            // fragment.analytics as in the localization branch above. Dismissed shows the progress
            // dialog only when it is not already visible.
            when (val switchCountryDialog = state.switchCountryDialog) {
                is SwitchCountryDialogState.Showing -> {
                    // This return ends emit. The switch-country branch is the last step, so
                    // nothing else in this emission is skipped.
                    if (switchCountryDialogShowing) return
                    switchCountryDialogShowing = true
                    val message = if (switchCountryDialog.isUserLoggedIn) {
                        R.string._cambio_paese_di_ricerca_messaggio_utente_loggato
                    } else {
                        R.string._cambio_paese_di_ricerca_messaggio_utente_anonimo
                    }

                    // A dialog is built and shown only if none is already open. setCancelable(false)
                    // leaves the two buttons as the only way out.
                    DialogUtils.createDialogBuilder(fragment.context).apply {
                        setCancelable(false)
                        setMessageResId(R.string._cambiare_paese_di_ricerca)
                        setTitleResId(message)
                        // The negative button confirms the change. It dismisses the dialog, clears
                        // the flag, tracks COUNTRY_CHANGED and sets userState to Dismissed. Only
                        // when lastQuery is non-null does it pass a lambda running
                        // UpdateCountryCoroutine with that query to j20.e_2.b.
                        setNegativeButton(R.string._cambia_paese) { dialog, _ ->
                            dialog!!.dismiss()
                            switchCountryDialogShowing = false
                            fragment.viewModel.apply  {
                                eventTracker.track(CountryChangedEvent.COUNTRY_CHANGED)
                                userState.value = SwitchCountryDialogState.Dismissed
                                lastQuery?.let { q ->
                                    j20.e_2.b(
                                        app.core2.l_2.n(this), null, null,
                                        { UpdateCountryCoroutine(this@apply, q).invoke() }, 3
                                    )
                                }
                            }
                        }
                        // The positive button keeps the current country. userState becomes Shown
                        // and the flag is cleared, so a later Showing can open the dialog again.
                        setPositiveButton(android.R.string.cancel) { dialog, _ ->
                            fragment.viewModel.userState.value = SwitchCountryDialogState.Shown
                            dialog?.dismiss()
                            switchCountryDialogShowing = false
                        }
                        showDialog()
                    }
                }
                is SwitchCountryDialogState.Shown -> {
                    (fragment.analytics!!).run {
                        if (progressDialog.isShowing) {
                            progressDialog.dismiss()
                        }
                    }
                }
                is SwitchCountryDialogState.Hidden -> {
                    (fragment.analytics!!).run {
                        c_2.S(context)
                    }
                }
                is SwitchCountryDialogState.Dismissed -> {
                    (fragment.analytics!!).run {
                        // Checking isShowing first keeps show from being called on a dialog
                        // already open.
                        if (!progressDialog.isShowing) {
                            progressDialog.show()
                        }
                    }
                }
            }
        }

    }

}
