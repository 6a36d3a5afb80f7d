/*
 * Supplies AdHelper2 with app-side helpers: sort orders, a CRC32 string of text, unit and currency
 * labels, whole-number formatting, Gson map parsing and string resources. The methods do not
 * depend on each other. They share only the injected context, Gson and logger.
 */
package it.mivenia.android.ad

import android.content.Context
import ads.AdHelper2
import app.core2.CurrencyHelper
import com.google.gson.Gson
import app.core2.MeasureHelper
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.presentation.BaseApplication
import java.text.NumberFormat
import java.util.Locale
import java.util.zip.CRC32
import ad.listing.SortOrderItem
import logging.Log2
import app.navigation.RequestCallback

class AdHelper(
    private val context: Context,
    gson: Gson,
    logger: Log2.SessionErrorHandler,
): AdHelper2 {

    private val gson: Gson = gson
    /**
     * The session error handler is kept only as a RequestCallback, which receives parse failures.
     */
    private val logger: RequestCallback = logger

    override fun getSortOrderItems(): List<SortOrderItem> {
        // Casts the global context to BaseApplication; any other application class throws
        // ClassCastException.
        return (AppProvider.context() as BaseApplication).getSortOrders()
    }

    override fun crc32Of(str: String): String {
        val crc = CRC32()
        // The checksum depends on the UTF-8 encoding; changing the encoding changes every result.
        str.toByteArray(Charsets.UTF_8).apply {
            crc.update(this, 0, this.size)
        }

        // The CRC32 value is unsigned and held in a Long, so the result is a decimal from 0 to
        // 4294967295; for example, "abc" gives 891568578.
        return "${crc.value}"
    }

    override fun getUnitParams(): Map<String, String> {
        return mapOf(
            "measure_area" to MeasureHelper.getUnitLabel(),
            "currency_symbol" to CurrencyHelper.getCurrency().symbol,
            "measure" to MeasureHelper.getMeasureSystem(),
            "currency" to CurrencyHelper.getCurrencyCode(),
        )
    }

    override fun formatNumberMap(value: String): Map<String, String> {
        // Arabic locales format with US digits and grouping, so "1234567.8" becomes "1,234,568";
        // other locales use their own separators.
        val numberFormat = when (Locale.getDefault().language == "ar") {
            true -> NumberFormat.getInstance(Locale.US)
            else -> NumberFormat.getInstance(Locale.getDefault())
        }

        numberFormat.maximumFractionDigits = 0

        return mapOf(
            "value" to "$value",
            "formatted" to numberFormat.format(value.toDouble()),
        )
    }

    override fun simpleDeserialize(json: Any?): Map<*, *> {
        return try {
            // Any parse failure is logged and yields an empty map instead of propagating.
            gson.fromJson<Map<*, *>>(json.toString(), SimpleSerializeMapType().getType())
        } catch (e: Exception) {
            logger.onUnexpectedError(e)
            mapOf<Any, Any>()
        }
    }

    override fun getString(resId: Int): String {
        return context.getString(resId)
    }
}
