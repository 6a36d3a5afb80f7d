/*
 * Keeps privacy consent flags as booleans keyed by id in the private "privacy_consents" shared
 * preferences file. Each call returns a Result, so an exception comes back as Failure instead of
 * being thrown. An id that was never stored reads as false.
 */
package app.privacy

import android.content.Context
import androidx.core.content.edit
import it.mivenia.android.domain.Result
import privacy2.PrivacyConsentSource

class ConsentStore(
  private val context: Context
) : PrivacyConsentSource {

  override fun setConsent(id: String, value: Boolean): Result<Boolean> {
    return try {
      context
        .getSharedPreferences("privacy_consents", Context.MODE_PRIVATE)
        .edit(commit = true) {
          putBoolean(id, value)
        }

      Result.Success(true)
    } catch (e: Exception) {
      Result.Failure(e)
    }
  }

  override fun getConsent(id: String): Result<Boolean> {
    return try {
      val granted = context
        .getSharedPreferences("privacy_consents", Context.MODE_PRIVATE)
        .getBoolean(id, false)

      Result.Success(granted)
    } catch (e: Exception) {
      Result.Failure(e)
    }
  }

  override fun clear(): Result<Boolean> {
    return try {
      context
        .getSharedPreferences("privacy_consents", Context.MODE_PRIVATE)
        .edit {
          clear()
        }

      Result.Success(true)
    } catch (e: Exception) {
      Result.Failure(e)
    }
  }
}
