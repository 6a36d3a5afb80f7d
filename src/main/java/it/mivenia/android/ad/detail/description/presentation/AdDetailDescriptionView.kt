/*
 * A vertical LinearLayout that shows an ad's description together with a translate button, and
 * hands the translation work to a DescriptionPresenter created at the end of init. Tapping the
 * button calls presenter.view.showOriginal, which puts up a blocking progress dialog. It then
 * builds an AdDetailUseCase from the presenter's ad and translator, stores it on the presenter and
 * executes it with a TranslationCallback. Tapping "read all" passes the raw description to
 * presenter.view.showTranslationError, which opens MoreDescriptionActivity. Detaching disposes the
 * stored use case and dismisses any progress dialog through showLoading.
 */
package it.mivenia.android.ad.detail.description.presentation

import app.addescription.DescriptionPresenter
import app.addescription.DescriptionView
import app.addescription.TranslationCallback
import addetail.AdDetailUseCase
import addetail.DetailObservableTransformer
import android.app.ProgressDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidext.startActivitySafely
import app.core2.DialogUtils.createDialogBuilder
import app.core2.DialogUtils.createProgressDialog
import app.core2.fromHtml
import selection.provideTranslator
import it.mivenia.android.core.databinding.DetailDescriptionBinding
import it.mivenia.android.widget.ReadAllAppTextView
import it.mivenia.android.widget.ReadAllView
import lu.lorbevan.android.R
import r2.ViewFinder.findViewByIdRecursive
import java.util.regex.Pattern

class AdDetailDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs, 0), DescriptionView,
    ReadAllAppTextView.OnReadAllClickListener, View.OnClickListener {
    /**
     * Built by hand in init from the two required children, so it is never null after
     * construction.
     */
    val binding: DetailDescriptionBinding
    internal lateinit var presenter: DescriptionPresenter
    /**
     * Set by showOriginal and read by showLoading, so it stays null until the first translate tap.
     */
    var progressDialog: ProgressDialog? = null
    override fun onReadAllClick() {
        // Returns without opening anything when the ad has no description.
        val description =
            presenter.ad.description ?: return
        presenter.view.showTranslationError(context.getString(R.string._descrizione), description)
    }

    override fun showTranslationError(title: String, text: String) {
        // Line breaks must survive the HTML conversion
        val html = Pattern.compile("\n").matcher(text).replaceAll("<br />")
        // For example, "a\nb" becomes "a<br />b" and then a two-line CharSequence, which is sent
        // to the full-screen page as an extra.
        val intent = MoreDescriptionActivity.IntentFactory.createIntent(context, title, html.fromHtml())
        context.startActivitySafely(intent)
    }

    override fun hideTranslateButton() {
        // Hides the whole description section, not only the translate button.
        visibility = GONE
    }

    override fun hideLoading() {
        // Builds a non-cancelable error dialog with a single OK button and no click handler.
        val dialog = createDialogBuilder(context)
        dialog.setTitle(context.getString(R.string._errore))
        dialog.setMessage(context.getString(R.string._si_e_verificato_un_errore__riprova_piu_tardi))
        dialog.setCancelable(false)
        dialog.setNegativeButton(android.R.string.ok, null)
        dialog.showDialog()
    }

    override fun showLoading() {
        // Dismisses the dialog from showOriginal only if it exists and is still showing. The
        // reference is kept, so repeated calls do nothing.
        if (progressDialog!=null&& progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    override fun showTranslation(text: String) {
        visibility = VISIBLE
        // HTML-converted before display, so markup in the translated text is rendered rather than
        // shown literally.
        binding.detailDescriptionText.setText(text.fromHtml())
    }

    override fun showOriginal() {
        // Each call creates a new non-cancelable, indeterminate dialog and overwrites
        // progressDialog, so only the latest dialog can be dismissed by showLoading.
        val dialog = createProgressDialog(context).apply {
            setMessage(context.getString(R.string._caricamento___))
            setCancelable(false)
            isIndeterminate = true
            show()
        }
        progressDialog = dialog
    }


    override fun setTranslateButtonVisible(visible: Boolean) {
        binding.translationButton.visibility = if (visible) VISIBLE else GONE
    }

    override fun showTranslatedDescription() {
        // The Translated look also makes the button unclickable (see TranslateButton.setStatus).
        binding.translationButton.setStatus(TranslateButton.Status2.Translated)
    }

    override fun onClick(v: View) {
        // This view is the click listener for the translate button only, so clicks are filtered by
        // id.
        if (v.id == R.id.translation_button) {
            presenter.view.showOriginal()
            val ad = presenter.ad
            val observableTransformer = DetailObservableTransformer()
            val translationState = AdDetailUseCase(ad, presenter.translator, observableTransformer)
            // Stored on the presenter so onDetachedFromWindow can dispose the pending request.
            presenter.translationState=translationState

            translationState.execute(TranslationCallback(presenter))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The safe call covers the case where translate was never tapped and there is nothing to
        // dispose.
        presenter.translationState?.disposeRequest()
        showLoading()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.detail_description, this)
        // Children are found recursively and checked by hand; a missing one fails fast with its
        // resource name in the message.
        val button1 = findViewByIdRecursive(R.id.detail_description_text, this) as ReadAllView?
        if (button1 == null) {
            val name = getResources().getResourceName(R.id.detail_description_text)
            throw java.lang.NullPointerException("Missing required view with ID: $name")
        }
        val button2 = findViewByIdRecursive(R.id.translation_button, this) as TranslateButton?
        if (button2 == null) {
            val name = getResources().getResourceName(R.id.translation_button)
            throw java.lang.NullPointerException("Missing required view with ID: $name")
        }
        binding = DetailDescriptionBinding(
            this,
            button1,
            button2
        )

        // The same horizontal padding is used on both sides, while top and bottom have their own
        // dimensions.
        val padding16 =
            resources.getDimensionPixelSize(R.dimen.dimen_16)
        val paddingTop =
            resources.getDimensionPixelSize(R.dimen.ad_detail_section_description_padding_top)
        val paddingBottom =
            resources.getDimensionPixelSize(R.dimen.ad_detail_section_description_padding_bottom)

        orientation = VERTICAL
        setPadding(padding16, paddingTop, padding16, paddingBottom)
       binding.detailDescriptionText.setOnReadAllClickListener(this)
        binding.translationButton.setOnClickListener (this)
        // Assigned last. Because presenter is lateinit, nothing may read it before this line.
        presenter= DescriptionPresenter(this, provideTranslator(context))
    }

}
