/*
 * Hosts a multi-step sign-up flow in a ViewPager2 whose page follows the view model's indexPage
 * flow instead of swipes, with a scroll view that tracks the pager's movement. The view model is
 * built on first access from the fragment arguments and app config, and onCreate reports that
 * sign-up started. When the view exists, coroutines bound to the STARTED state collect UI state,
 * page index and navigation events, and navigation events finish the host activity. The LoginGate
 * callback steps back one page or leaves the flow, and the bottom bar's link calls into the
 * activity's LoginNavigator, which is attached in onViewCreated.
 */
package registration

import il.AnalyticsEvents
import android.app.Activity
import android.app.ProgressDialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.HorizontalScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.internal.c_2
import databinding.RegistrationFragmentLayoutBinding
import app.session.api.UserProviders
import app.analytics2.EntryPoint
import app.auth.event.SignUpStartedEvent
import it.mivenia.android.domain.AppProvider
import kotlinx.coroutines.launch
import profile.login.LoginGate
import profile.login.LoginNavigator
import lu.lorbevan.android.R
import app.navigation.NavEvent
import app.navigation.NavModule
import tracking.screen.ScreenTrackingObserverFactory
import auth.social.SocialUser
import app.text.style.StyledTextAppearanceSpan
import app.text.style.TextAppearance
import analytics.braze.SearchUtils.resolveColorInteractive
import tracking.screen.ScreenTrackingObserver
import app.registration.UserRegistrationUseCase
import app.util.viewModelFactory

class RegistrationFragment : Fragment(R.layout.registration_fragment_layout), LoginGate {
    companion object {
        /**
         * Both values may be null; they are stored under the keys that the view model factory
         * reads back with getParcelableCompat.
         */
        fun newInstance(socialUser: SocialUser?, entryPoint: EntryPoint?): RegistrationFragment {
            return RegistrationFragment().apply {
                this.arguments = bundleOf(
                    "social_user" to socialUser,
                    "entry_point" to entryPoint
                )
            }
        }
    }

    /**
     * Assigned in onViewCreated only when the host activity implements LoginNavigator. The link
     * invokers read it at click time, so while it is null a click does nothing.
     */
    var activityCallback: LoginNavigator? = null

    internal var progressDialog: ProgressDialog? = null

    internal val binding by c_2.f0(
        this,
        { fragment: Fragment -> RegistrationFragmentLayoutBinding.bind(fragment.requireView()) },
        {}
    )

    /**
     * The factory runs only when the view model is created, and the first access here is in
     * onCreate. It fills the saved state handle with the entry point and the phone-verification
     * flag before building the view model, so both are present from construction.
     */
    val viewModel: RegistrationViewModel by viewModels {
        viewModelFactory(this) { savedStateHandle ->
            val context = requireContext()
            val entryPoint = arguments?.getParcelableCompat<EntryPoint>("entry_point")
            val repository = UserProviders.createUserRepository(context)
            val sessionManager = UserProviders.createSessionManager(context)
            val enablePhoneRegistration = AppProvider.config().isPhoneVerificationEnabled

            savedStateHandle["ENTRY_POINT_KEY"] = entryPoint
            savedStateHandle["key_enable_phone_registration_step"] = enablePhoneRegistration
            val socialUser = arguments?.getParcelableCompat<SocialUser>("social_user")

            RegistrationViewModel(
                savedStateHandle = savedStateHandle,
                repository = UserRegistrationUseCase(repository, sessionManager),
                userStore = NavModule.createTrackingHelper(context),
                registrationArgs = socialUser,
                resources = AppProvider.config()
            )
        }
    }
    /**
     * Created on first access and added to the view lifecycle in onViewCreated, so screen tracking
     * follows the view rather than the fragment instance.
     */
    private val lifecycleObserver: ScreenTrackingObserver by lazy(ScreenTrackingObserverFactory(AnalyticsEvents.Registration))
    internal var coordinator: RegistrationStepsAdapter? = null

    /**
     * Skips the call when the pager already shows the page, so a re-emitted index leaves the pager
     * alone. Otherwise it scrolls there with smooth animation.
     */
    internal fun moveToPage(page: Int) {
        val pager = binding.viewPager
        if (page != pager.currentItem) {
            pager.setCurrentItem(page, true)
        }
    }

    /**
     * Acts as back handling and always returns true. It first clears any shown error. On page 0 it
     * emits NavEvent.Back, which the routeFlow collector turns into finishing the activity. On any
     * later page it stores index minus one, for example 2 becomes 1.
     */
    override fun isLoginEnabled(): Boolean {
            viewModel.clearRegistrationError()
            val indexPage: Int = viewModel.indexPage.value
            if (indexPage == 0) {
                viewModel.navigateTo(NavEvent.Back)
            } else {
                val previous = viewModel.indexPage.value - 1
                viewModel.savedStateHandle["key_index_page"] = previous
            }
            return true
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val entryPoint = viewModel.entryPoint
        viewModel.analytics.track(SignUpStartedEvent(entryPoint))
    }

    override fun onPause() {
        super.onPause()
        // Resetting the selection to the start keeps a link selected by LinkMovementMethod from
        // staying highlighted. The length check skips empty text.
        val text = binding.bottomBar.text
        if (text is Spannable && text.isNotEmpty()) {
            Selection.setSelection(text, 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing the view lifecycle ties screen tracking to this view's lifetime instead of the
        // fragment's.
        viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        val toolbar = binding.toolbar
        // Init actionbar
        (activity as? AppCompatActivity)?.apply {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            // The home-as-up display is off, but clicks on the toolbar's own navigation icon still
            // go through the back dispatcher. PageScrollListener swaps that icon per page.
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        val pager = binding.viewPager
        val scrollView = binding.scrollView
        pager.registerOnPageChangeCallback(PageScrollListener(pager, toolbar, scrollView))
        // With swiping disabled, pages change only through moveToPage.
        pager.isUserInputEnabled = false

        //Init bottom bar
        val yetAccount = getString(R.string._hai_gia_un_account_)
        val login = getString(R.string._accedi)
        val context = requireContext()

        // The link text gets the interactive color and the strong body style, and only that part
        // carries the clickable span. The span's click runs BackActionInvoker.
        val singleSpannable = buildSpannedString {
            color(resolveColorInteractive(context)) {
                inSpans(
                    StyledTextAppearanceSpan(
                        context,
                        TextAppearance(context, TextAppearance.TextStyleType.BodyStrongStyle.instance),
                        true
                    )
                ) {
                    inSpans(
                        ActionLinkSpan(
                            BackActionInvoker(this@RegistrationFragment),
                            ForwardActionInvoker(this@RegistrationFragment)
                        )
                    ) {
                        append(login)
                    }
                }
            }
        }
        // The plain prefix, a space and the styled link are joined, so only the link text is
        // clickable.
        binding.bottomBar.text = TextUtils.concat(yetAccount, " ", singleSpannable)
        // ClickableSpan only receives taps when the TextView has a link movement method.
        binding.bottomBar.movementMethod = LinkMovementMethod.getInstance()

        // Set the activity callback
        activityCallback = activity as? LoginNavigator
        // repeatOnLifecycle cancels all three collectors when the view drops below STARTED and
        // relaunches them when it is started again, so no UI work runs while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { RegistrationUiStateCollector(this@RegistrationFragment).collectUiState() }
                launch {
                    viewModel.indexPage.collect { page -> moveToPage(page) }
                }

                launch {
                    viewModel.routeFlow.collect { destination ->
                        if (destination is NavEvent.BackWithResult) {
                            if (progressDialog?.isShowing == true) {
                                progressDialog?.dismiss()
                            }
                            activity?.apply {
                                setResult(Activity.RESULT_OK)
                                finish()
                            }

                        } else if (destination is NavEvent.Back) {
                            activity?.finish()
                        }
                    }
                }
            }
        }
    }

    private class ActionLinkSpan(
        private val onFirstAction: () -> Unit,
        private val onSecondAction: () -> Unit
    ) : ClickableSpan() {

        // Differentiate between first and second actions
        private val actionType: Int = 0

        override fun onClick(widget: View) {
            when (actionType) {
                0 -> onFirstAction.invoke()
                1 -> onSecondAction.invoke()
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    private class PageScrollListener(
        private val pager: ViewPager2,
        private val toolbar: MaterialToolbar,
        private val scrollView: View
    ) : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Position is the page at the left edge during a scroll, so the cross icon shows only
            // while page 0 is leading.
            val icon = if (position == 0) R.drawable.ic_cross else R.drawable.ic_arrow_long_left
            toolbar.setNavigationIcon(icon)
            // Maps the pager's pixel offset onto the scroll view's width across all pages. For
            // example, with a 1000px pager, 3 pages and a 500px scroll view, the factor is 500 /
            // (2 * 1000) = 0.25. At position 1 with an offset of 500px, itemPosition is 1500 and
            // the view scrolls to x = 375.
            val itemPosition = (pager.width * position + positionOffsetPixels).toFloat()
            val horizontalScrollConversionValue =
                scrollView.width.toFloat() / ((pager.adapter!!.itemCount - 1) * pager.width)
            scrollView.scrollTo(
                (horizontalScrollConversionValue * itemPosition).toInt(), 0
            )
        }

        override fun onPageSelected(position: Int) {}
    }
}

// The typed Bundle.getParcelable overload is only used from API 34 on.
@Suppress("DEPRECATION")
private inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        getParcelable(key, T::class.java)
    } else {
        // Below API 34 the untyped lookup is cast safely, so a stored value of another type yields
        // null instead of throwing.
        getParcelable<Parcelable>(key) as? T
    }
