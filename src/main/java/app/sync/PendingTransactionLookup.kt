/*
 * Yields the stored pending transaction for adId unless the state is "attivo", none is stored, or
 * it contains "taid":2; otherwise returns empty.
 */
package app.sync

import it.mivenia.android.model.entity.AdDetail

class PendingTransactionLookup(
    private val adId: String,
    private val details: Map<String, AdDetail>
) : (String) -> String {

    override fun invoke(adState: String): String {
        val pending: String = details[adId]?.pendingTransaction.orEmpty()
        return if (adState != "attivo"
            && pending.isNotEmpty()
            && !pending.contains("\"taid\":2")
        ) pending else ""
    }
}
