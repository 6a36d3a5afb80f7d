/*
 * Persists install referrer data in a private SharedPreferences file. Setting installReferrer
 * stores the raw string, then extracts each utm_* parameter with a regex, URL-decodes it and
 * stores it under its own key. utmDetails reads those keys back. Timestamps are stored as longs,
 * with 0 read as absent. Every write is committed synchronously, and the preferences object is
 * fetched from the context on each access.
 */
package app.referrer

import android.content.Context
import android.content.SharedPreferences
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.regex.Matcher
import java.util.regex.Pattern

class SharedPrefsReferrerStore(
    private val context: Context
) : ReferrerStore {

    override val utmDetails: UtmDetails
        get() = UtmDetails(
            prefs.getString(UTM_ID, null),
            prefs.getString(UTM_SOURCE, null),
            prefs.getString(UTM_MEDIUM, null),
            prefs.getString(UTM_CAMPAIGN, null),
            prefs.getString(UTM_TERM, null),
            prefs.getString(UTM_CONTENT, null)
        )

    /**
     * getLong defaults to 0, which maps to null, so a stored 0 also reads back as null.
     */
    override var referrerClickSeconds: Long?
        get() = prefs.getLong(REFERRER_CLICK_SECONDS, 0).let { if (it == 0L) null else it }
        set(value) {
            // A null value removes the key rather than writing 0, so hasStoredData stays false if
            // nothing else is stored.
            prefs.edit()
                .run { if (value == null) remove(REFERRER_CLICK_SECONDS) else putLong(REFERRER_CLICK_SECONDS, value) }
                .commit()
        }

    override var installBeginSeconds: Long?
        get() = prefs.getLong(INSTALL_BEGIN_SECONDS, 0).let { if (it == 0L) null else it }
        set(value) {
            prefs.edit()
                .run { if (value == null) remove(INSTALL_BEGIN_SECONDS) else putLong(INSTALL_BEGIN_SECONDS, value) }
                .commit()
        }

    override var installReferrer: String?
        get() = prefs.getString(INSTALL_REFERRER, null)
        set(value) {
            // A null value passed to putString removes the key, as SharedPreferences defines it.
            prefs.edit()
                .putString(INSTALL_REFERRER, value)
                .commit()

            // Update the store with extracted UTM details
            with(prefs.edit()) {
                // Reads back the value just committed. A null referrer yields all-null details,
                // and writing those removes every UTM key. For example,
                // "utm_source=news&utm_medium=email" stores source "news" and medium "email" and
                // removes the other four keys.
                val details = installReferrer
                    ?.let { referrer: String ->
                        UtmDetails(
                            utmId = UtmParser.extractParam(utmIdPattern.matcher(referrer)),
                            utmSource = UtmParser.extractParam(utmSourcePattern.matcher(referrer)),
                            utmMedium = UtmParser.extractParam(utmMediumPattern.matcher(referrer)),
                            utmCampaign = UtmParser.extractParam(utmCampaignPattern.matcher(referrer)),
                            utmTerm = UtmParser.extractParam(utmTermPattern.matcher(referrer)),
                            utmContent = UtmParser.extractParam(utmContentPattern.matcher(referrer))
                        )
                    }
                    ?: UtmDetails(null, null, null, null, null, null)
                putString(UTM_ID, details.utmId)
                putString(UTM_SOURCE, details.utmSource)
                putString(UTM_MEDIUM, details.utmMedium)
                putString(UTM_CAMPAIGN, details.utmCampaign)
                putString(UTM_TERM, details.utmTerm)
                putString(UTM_CONTENT, details.utmContent)
                commit()
            }
        }

    /**
     * True when any key exists in the file, whether a timestamp, the referrer or a UTM value.
     */
    override val hasStoredData: Boolean
        get() = prefs.all.isNotEmpty()

    /**
     * Not cached: each access calls getSharedPreferences again with the same name and private
     * mode.
     */
    val prefs: SharedPreferences
        get() = context.getSharedPreferences("it.mivenia.android.installReferrerPrefs", Context.MODE_PRIVATE)

    object UtmParser {
        /** Returns the URL-decoded value captured by the matcher, or null if there is none. */
        fun extractParam(matcher: Matcher): String? =
            if (matcher.find()) {
                // Group 2 is the text between "utm_x=" and the next &, # or end of string. An
                // empty value yields "".
                matcher.group(2)?.let {
                    try {
                        // Decodes percent escapes and "+" to characters, so "spring%20sale"
                        // becomes "spring sale".
                        URLDecoder.decode(it, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        null
                    }
                }
            } else {
                null
            }
    }

    companion object {
        /**
         * A key matches only at the start or after "&", so "xutm_id=1" is ignored. A value must
         * end before "&", "#" or the end of the string, so "utm_id=a=b" finds no match and yields
         * null.
         */
        val utmIdPattern: Pattern = "(^|&)utm_id=([^&#=]*)([#&]|$)".toPattern()
        val utmSourcePattern: Pattern = "(^|&)utm_source=([^&#=]*)([#&]|$)".toPattern()
        val utmMediumPattern: Pattern = "(^|&)utm_medium=([^&#=]*)([#&]|$)".toPattern()
        val utmCampaignPattern: Pattern = "(^|&)utm_campaign=([^&#=]*)([#&]|$)".toPattern()
        val utmContentPattern: Pattern = "(^|&)utm_content=([^&#=]*)([#&]|$)".toPattern()
        val utmTermPattern: Pattern = "(^|&)utm_term=([^&#=]*)([#&]|$)".toPattern()
        /**
         * Preference keys. The six UTM keys are written and read as a set by installReferrer and
         * utmDetails.
         */
        private const val REFERRER_CLICK_SECONDS = "referrer_click_seconds"
        private const val INSTALL_BEGIN_SECONDS = "install_begin_seconds"
        private const val INSTALL_REFERRER = "install_referrer"
        private const val UTM_ID = "utm_id"
        private const val UTM_SOURCE = "utm_source"
        private const val UTM_MEDIUM = "utm_medium"
        private const val UTM_CAMPAIGN = "utm_campaign"
        private const val UTM_TERM = "utm_term"
        private const val UTM_CONTENT = "utm_content"
    }
}
