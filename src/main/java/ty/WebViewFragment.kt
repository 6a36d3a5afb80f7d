/*
 * Base fragment that configures a WebView and loads its URL with session cookies, headers and a
 * language parameter. It implements WebViewView so the navigation and chrome clients can toggle
 * the loader, the page and the empty state. The user read in onCreate supplies the headers built
 * in onActivityCreated and the cookies set in loadWithCookies. File choosing takes two steps that
 * share filePathCallback and cameraImageUri: openFileChooser stores them and launches a chooser,
 * and fileChooserLauncher answers the stored callback. Subclasses supply the skeleton layout,
 * toolbar and menu choices, and the setup, loading and resume hooks.
 */
package ty

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ad.report.error.SwitchDialogClickListener
import app.core2.DialogUtils
import app.core2.HttpClient
import app.core2.fadeOut
import by.kirich1409.viewbindingdelegate.viewBinding
import app.media.MediaFileType
import app.media.MimeType
import app.media.createMediaFile
import app.media.createOpenDocumentIntent
import app.media.isOnline
import app.session.api.UserProviders.createUserManager
import analytics.braze.SearchUtils.resolveColorOnSurfaceMediumContrast
import it.mivenia.android.core.databinding.FragmentWebviewBinding
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.model.entity.User
import it.mivenia.android.profile.login.domain.model.SessionCookie
import logging.Log2.logDebug
import logging.Log2.logErrorWithCause
import logging.Log2.info as logInfo
import lu.lorbevan.android.R
import java.io.File

abstract class WebViewFragment : Fragment(R.layout.fragment_webview), WebViewView {
    /**
     * Camera output target for the current chooser; reset on each openFileChooser and read when
     * the result comes back with no data.
     */
    var cameraImageUri: Uri? = null
    /**
     * Pending WebView callback, answered by the result launcher, or with null when a newer request
     * replaces it; it is cleared before being answered.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Read in onCreate; when null, no cookie header is added and the cookie list is empty.
     */
    var user: User? = null
    var skeletonView: View? = null

    /**
     * Empty when there are no arguments or no URL value.
     */
    protected val urlArgument: String
        get() = arguments?.getString(Factory.URL, "") ?: ""

    val binding by viewBinding(FragmentWebviewBinding::bind)

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        user = createUserManager(requireContext()).currentUser
        // enable or disable debug to use chrome dev tool
        if (AppProvider.appSettings().isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initialize the views
        initializeViews()
        setupToolbar()

        val rootView = binding.root
        val skeleton = rootView.findViewById<ViewStub>(R.id.stub_skeleton_view)
        skeleton.setLayoutResource(getSkeletonLayoutRes())
        // If the subclass's skeleton layout fails to inflate, a progress bar centred in the parent
        // is inflated from the same stub instead.
        skeletonView = try {
            skeleton.inflate()
        } catch (e: Exception) {
            skeleton.setLayoutResource(R.layout.progress_bar)
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
            )
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            skeleton.layoutParams = params
            skeleton.inflate()
        }

        // settings for webview
        with(binding.webView.settings) {
            @SuppressLint("SetJavaScriptEnabled")
            javaScriptEnabled = true
            domStorageEnabled = true
            // The cache is not used, so each load fetches the page from the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        with(binding.webView) {
            // Clients are attached before startLoading below, so the first page's callbacks
            // already drive the loader and error handling.
            webViewClient = createWebViewClient()
            webChromeClient = FileChooserClient(this@WebViewFragment)
        }
        binding.webView.setOnKeyListener(createKeyListener())

        // and finally start loading the data
        startLoading()
    }

    final override fun onResume() {
        super.onResume()
        refreshOnResume()
    }

    open fun setupToolbar() {
        // Only the show-toolbar case does anything; otherwise the toolbar keeps its layout
        // visibility and no options menu is requested.
        when {
            shouldShowToolbar() -> {
                binding.toolbar.visibility = View.VISIBLE
                requireActivity().let { activity ->
                    if (activity is AppCompatActivity) {
                        // The toolbar becomes the action bar only for AppCompatActivity hosts;
                        // title and subtitle fall back to empty strings.
                        binding.toolbar.apply {
                            title = arguments?.getString(Factory.TITLE, "") ?: ""
                            subtitle = arguments?.getString(Factory.SUBTITLE, "") ?: ""
                            activity.setSupportActionBar(this)
                            setNavigationIcon(R.drawable.ic_cross)
                            setNavigationIconTint(resolveColorOnSurfaceMediumContrast(activity))
                            setNavigationOnClickListener {
                                // The close icon finishes the whole host activity, not just this
                                // fragment.
                                runOnActivityThread()
                            }
                        }
                    }
                }
                setHasOptionsMenu(shouldShowMenu())
            }
        }
    }

    fun runOnActivityThread() {
        val activity = requireActivity()
        activity.runOnUiThread { activity.finish() }
    }

    final override fun hideLoader() {
        skeletonView?.fadeOut(150L)
    }

    final override fun showLoader() {
        skeletonView?.visibility = View.VISIBLE
    }

    final override fun hideWebView() {
        binding.webView.visibility = View.GONE
    }

    final override fun showWebView() {
        binding.webView.visibility = View.VISIBLE
    }

    final override fun showEmptyState() {
        binding.tvEmpty.visibility = View.VISIBLE
    }

    open fun createWebViewClient(): WebViewClient {
        return NavigationWebViewClient(this)
    }

    /**
     * Only the release of back, when the page has history, is consumed and becomes goBack; every
     * other key event returns false and goes on to normal handling.
     */
    open fun createKeyListener(): View.OnKeyListener? {
        // you can override this method when you need to add additional key listener for WebView
        return View.OnKeyListener { _, keyCode, event ->
            if (event?.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
                binding.webView.goBack()
                return@OnKeyListener true
            }
            // this means it has not consumed the event
            false
        }
    }

    final override fun openExternalUri(uri: Uri) {
        // With no app able to open the URI, the failure is logged and nothing opens.
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            logErrorWithCause("WebViewBaseFragment", "Cannot start activity", ex)
        }
    }

    final override fun openFileChooser(filePathCallback: ValueCallback<Array<Uri>>?, acceptType: String?) {
        val context = requireContext()
        // A still-pending callback from an earlier request is answered with null before it is
        // replaced, so the WebView is not left waiting on it.
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback

        var extraIntents = arrayListOf<Intent>()

        cameraImageUri = null
        if (!acceptType.isNullOrEmpty() && acceptType.contains("image/")) {
            // offer the camera next to the system picker
            val mediaFileType: MediaFileType = MediaFileType.Photo
            val authority = AppProvider.appSettings().fileProviderAuthority()
            // Without any camera, or when the file cannot be created, captureIntent is null and
            // only the picker is shown.
            val captureIntent = if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                val action = if (mediaFileType is MediaFileType.Video) {
                    MediaStore.ACTION_VIDEO_CAPTURE
                } else {
                    MediaStore.ACTION_IMAGE_CAPTURE
                }
                val cameraIntent = Intent(action)
                val file: File? = try {
                    createMediaFile(context, mediaFileType)
                } catch (e: Exception) {
                    logErrorWithCause("WebViewBaseFragment", "WebViewBaseFragment - openFileInput: cannot create image file", e)
                    cameraImageUri = null
                    null
                }
                if (file != null) {
                    // The camera app writes into this content URI; the result handler returns it
                    // when the result carries no data.
                    val uri = FileProvider.getUriForFile(context, authority, file)
                    cameraImageUri = uri
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                } else {
                    logInfo("openCameraApp", "Cannot create image file")
                    null
                }
            } else {
                null
            }
            captureIntent?.let { intent ->
                extraIntents.add(intent)
            }
        }

        // form chooser
        val pickerIntent = createOpenDocumentIntent(MimeType.Image)

        // merge
        val chooserIntent = Intent.createChooser(pickerIntent, null)
        // The camera capture intent, when present, appears as an extra choice in the system
        // chooser next to the picker.
        if (extraIntents.isNotEmpty()) {
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents.toTypedArray<Parcelable>())
        }

        fileChooserLauncher.run { launch(chooserIntent, null) }
    }

    /**
     * Registered in a property initialiser, so registration happens while the fragment is being
     * constructed, before it starts, as the Activity Result API requires.
     */
    private val fileChooserLauncher = registerForActivityResult(StartActivityForResult()) { activityResult ->
        val filePathCallback = this.filePathCallback
        // Clearing first means a later openFileChooser cannot answer this same callback a second
        // time.
        this.filePathCallback = null
        try {
            val uris = if (activityResult.resultCode == Activity.RESULT_OK) {
                // A successful result with no data is taken as a camera capture and answered with
                // the camera URI, or with null when none was prepared; a non-OK result answers
                // with null.
                if (activityResult.data == null) {
                    logInfo("openFileChooser", "intent was null: check uri in camera photo content")
                    cameraImageUri?.let { arrayOf(it) }
                } else {
                    WebChromeClient.FileChooserParams.parseResult(activityResult.resultCode, activityResult.data)
                }
            } else {
                null
            }
            filePathCallback?.onReceiveValue(uris)
        } catch (ex: Exception) {
            logErrorWithCause("openFileChooser", "something wrong on getting file", ex)
            // On any exception the callback still gets null, so the page's file input is released.
            filePathCallback?.onReceiveValue(null)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first load happens only on a fresh creation; when there is saved state, nothing is
        // loaded here.
        if (savedInstanceState == null) {
            // load url
            val url = urlArgument
            val headers = mutableMapOf<String, String>()
            // The Cookie header is added only for users flagged anonymous; every user's session
            // cookies still go through CookieManager in loadWithCookies.
            user?.let { user ->
                if (user.is_anonymous == true) {
                    val cookie = SessionCookie.joinCookies(user.sessionCookies)
                    headers["Cookie"] = cookie
                    logDebug("WebViewBaseFragment", "CustomHeaders COOKIE: %s", "<hidden>")
                }
            }
            val userAgent = HttpClient.getUserAgent()
            headers["X-IMMO-UAGENT"] = userAgent
            logDebug("WebViewBaseFragment", "CustomHeaders X-IMMO-UAGENT: %s", userAgent)

            loadWithCookies(
                url = url,
                headers = headers,
                cookiesList = user?.sessionCookies ?: emptyList(),
            )
        }
    }

    /**
     * Used for the first load and again by the retry dialog. Offline, it only shows a dialog: its
     * retry button reruns this method with the same URL and headers, and its cancel button goes to
     * SwitchDialogClickListener. Online, it stores each cookie for the URL's host and then loads
     * the URL with the headers.
     */
    fun loadWithCookies(
        url: String,
        headers: Map<String, String>,
        cookiesList: List<SessionCookie>,
    ) {
        if (!requireContext().isOnline()) {
            val activity = requireActivity()
            DialogUtils.createDialogBuilder(activity).apply {
                setMessageResId(R.string._verifica_la_tua_connessione_internet_e_riprova)
                setTitleResId(R.string._connessione_assente_o_limitata)
                setNegativeButton(R.string._riprova, RetryClickListener(this@WebViewFragment, url, headers))
                setPositiveButton(R.string._annulla, SwitchDialogClickListener(1, this@WebViewFragment, activity))
                showDialog()
            }
        } else {
            val cookieManager = CookieManager.getInstance()
            val hostUri = Uri.parse(url)
            for (cookie in cookiesList) {
                cookieManager.setCookie(hostUri.host, cookie.toPairString())
            }
            logDebug("WebViewBaseFragment", "Headers after fixSessionCookies: %s", headers.keys)

            // The separator depends on an existing query: "/p" becomes "/p?language=L" and
            // "/p?a=1" becomes "/p?a=1&language=L", where L is HttpClient.language().
            val append = if (url.contains("?")) "&" else "?"
            val finalUrl = url + "${append}language=${HttpClient.language()}"
            logDebug("WebViewBaseFragment", "Final url to load: %s", finalUrl)
            binding.webView.loadUrl(finalUrl, headers)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // detach and destroy the WebView manually
        with(binding.webView) {
            // The WebView is detached and destroyed only while it still has a ViewGroup parent.
            if (this.parent is ViewGroup) {
                (this.parent as ViewGroup).removeView(this)
                this.removeAllViews()
                this.destroy()
            }
        }
    }

    companion object Factory {
        // The keys WebViewSlidingActivity.createIntent puts the page's address and titles under.
        const val URL = "webview_url"
        const val TITLE = "webview_title"
        const val SUBTITLE = "webview_subtitle"

        /**
         * The URL and a null title both read back as empty strings if null, and the subtitle key
         * is absent, so it reads as empty too.
         */
        @JvmStatic
        fun newInstance(url: String?): Bundle {
            return bundleOf(URL to url, TITLE to null)
        }
    }
}
