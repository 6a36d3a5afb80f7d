package it.mivenia.android.widget.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.google.android.gms.internal.measurement.i5_2
import com.google.gson.internal.c_2
import base.BaseActivity
import app.media.UiUtils
import it.mivenia.android.search.data.entity.Search
import androidx.core.os.bundleOf
import lu.lorbevan.android.R
import app.core2.CountryHelper
import app.core2.CurrencyHelper
import app.core2.HttpClient
import app.main.BaseActivity.BaseActivityIntents
import preference.PreferenceOption
import picker.PickerDialogFragment
import picker.PickerItem

class PickerActivity : BaseActivity() {

    override fun createFragment(): Fragment {
        // The "args" extra is required, and !! throws NullPointerException if it is absent.
        return intent.getBundleExtra("args")!!
            .let { bundle ->
                PickerDialogFragment().apply {
                    arguments = bundle
                }
            }
    }

    object PickerIntents {
        /**
         * Create a [Intent] starting the given activity class by passing
         * an intent bundle built from information arrived with request.
         *
         * @param activity      called activity.
         * @param request       extra params arrived with request.
         * @param parent        the search passed along with the intent.
         * @param parentClazz   the activity class to start.
         * @return intent instance.
         */
        fun createPickerIntent(
            activity: Activity,
            request: Map<String, Any?>,
            parent: Search?,
            parentClazz: Class<*>
        ): Intent {
            val type = request["type"]
            // Only "double_picker" fills elements_2 and key_selection_2. Every other type leaves
            // them null.
            val isDoublePicker = "double_picker" == type
            val elements1 = i5_2.b(0, request)
            val elements2 = if (isDoublePicker) i5_2.b(1, request) else null
            // Calling toString() on a missing request key gives the text "null", not a null value.
            val args = bundleOf(
                Pair("info_picker", hashMapOf(
                    Pair("key", request["key"].toString()),
                    Pair("type", request["type"].toString())
                )),
                Pair("is_double_picker", isDoublePicker),
                Pair("title", request["title"].toString()),
                Pair("elements_1", elements1),
                Pair("elements_2", elements2),
                Pair("key_selection_1", request["value0"].toString()),
                Pair("key_selection_2", if (isDoublePicker) request["value1"].toString() else null)
            )
            // search_args is put beside args, not inside it. NumericPickerActivity copies it into
            // the fragment arguments.
            return BaseActivityIntents.newClearTopIntent(activity, parentClazz).also {
                it.putExtra("args", args)
                it.putExtra("search_args", parent)
            }
        }

        /**
         * Create a [Intent] associated with [PickerActivity] by passing all needed
         * params to use [PickerDialogFragment] as a active dialog to interact with user.
         *
         * @param title         the title which must be applied.
         * @param elements      the elements list.
         * @param selection     the key of the selected element.
         *
         * @return [PickerActivity] intent.
         */
        fun createSelectionIntent(context: Context, title: String?, elements: Array<out Parcelable>, selection: String?): Intent {
            // This always builds a single picker: info_picker, elements_2 and key_selection_2 are
            // never set.
            return bundleOf(
                Pair("is_double_picker", false),
                Pair("title", title),
                Pair("elements_1", elements),
                Pair("key_selection_1", selection)
            ).let {
                Intent(context, PickerActivity::class.java).apply {
                    putExtra("args", it)
                }
            }
        }

        /**
         * Create selection intent for a country picker.
         *
         * @param context       the activity context.
         * @return intent instance.
         */
        fun createCountryIntent(context: Context): Intent {
            val title = context.getString(R.string._paese_di_ricerca)
            // Each item takes the countryData key as its code and the entry's label as its text.
            return createSelectionIntent(
                context = context,
                title = title,
                elements = CountryHelper.countryData
                    .map { CountryHelper.Country(it.key, it.value.label) }
                    .toTypedArray()
                    .map { PickerItem(it.code, it.label) }
                    .toTypedArray<Parcelable>(),
                selection = CountryHelper.getCountry()
            ).apply {
                // The country, currency and language pickers all open PickerActivity, and the
                // action tells them apart.
                action = "change_country"
            }
        }

        /**
         * Create selection intent for a currency picker.
         *
         * @param context       the activity context.
         * @return intent instance.
         */
        fun createCurrencyIntent(context: Context): Intent {
            val title = context.getString(R.string._valuta)
            return CurrencyHelper.currencies
                .map { PickerItem(it.code, c_2.o(it)) }
                .toTypedArray<Parcelable>()
                .let { items ->
                    createSelectionIntent(
                        context = context,
                        title = title,
                        elements = items,
                        selection = CurrencyHelper.getCurrencyCode()
                    )
                }.apply {
                    action = "change_currency"
                }
        }

        /**
         * Create selection intent for a language picker.
         *
         * @param context       the activity context.
         * @return intent instance.
         */
        fun createLanguageIntent(context: Context): Intent {
            val title = context.getString(R.string._lingua)
            // Codes and labels are paired by position. zip stops at the shorter array, so
            // unmatched trailing entries are dropped.
            return UiUtils.getStringArray(context, R.array.available_languages_codes)
                .zip(UiUtils.getStringArray(context, R.array.available_languages_labels))
                .map {
                    val (key, label) = it
                    PickerItem(key, label)
                }.toTypedArray<Parcelable>()
                .let { items ->
                    createSelectionIntent(
                        context = context,
                        title = title,
                        elements = items,
                        selection = HttpClient.language()
                    )
                }.apply {
                    action = "change_language"
                }
        }

        /**
         * Create selection intent starting from a list of sorting order options.
         *
         * @param context       the activity context.
         * @param sortOrderList the sort order list.
         * @return intent instance.
         */
        fun createSortIntent(context: Context, sortOrderList: ArrayList<PreferenceOption>): Intent {
            val title = context.getString(R.string._ordina)
            val items = sortOrderList.map { PickerItem(it.key, it.name) }.toTypedArray<Parcelable>()
            // first throws NoSuchElementException if no option is selected. If several are
            // selected, the first one wins.
            val selected = sortOrderList.first { it.isSelected }
            return createSelectionIntent(
                context = context,
                title = title,
                elements = items,
                selection = selected.key
            )
        }
    }

    companion object {
        const val requestCode = 0
    }
}
