/*
 * Builds the item count label for a list type. It picks a pair of label and plural resources by
 * type, and for type 0 by whether the tab name equals TabsActivity. A zero count shows the plain
 * label, and any other count shows the plural form.
 */
package ad.list

import android.content.Context
import app.navigation.IndexRange
import lu.lorbevan.android.R

class ResultsCountFormatter(private val context: Context, private val tabName: String?) {

    fun formatCount(search: Int, type: Int): String {
        // Types 0 to 3 each choose a label and plural pair; any other type gives a pair of zeros.
        val range = when (type) {
            1 -> IndexRange(R.string._annunci_salvati, R.plurals.__ld_annunci_salvati)
            2 -> IndexRange(R.string._annunci_nascosti, R.plurals.__ld_annunci_nascosti)
            0 -> {
                if (tabName == "TabsActivity")
                    IndexRange(R.string._annunci, R.plurals.__ld_annunci)
                else
                    IndexRange(R.string._annunci_recenti, R.plurals.__ld_annunci_recenti)
            }
            3 -> IndexRange(R.string._ricerche, R.plurals.__ld_ricerche)
            else -> IndexRange(0, 0)
        }
        val res = context.resources
        // Plain label for an empty list, plural count otherwise
        return if (range.first != 0 && search == 0)
            res.getString(range.first)
        else
            res.getQuantityString(range.last, search, search)
    }

}
