package common

/** The text helpers, as the files of this package call them. */

fun CharSequence?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

/** The subtitle of an ad's summary: its address elements, as the list card shows them; blank when it has none. */
fun buildSubtitle(ad: it.mivenia.android.ad.domain.model.Ad): String = listOfNotNull(ad.address1, ad.address2).joinToString(", ")
