/*
 * Lets subclasses implement a and c in place of createIntent and parseResult, which forward to
 * them.
 */
package h

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Obfuscated name of ActivityResultContract: a = createIntent, c = parseResult (intent first). */
abstract class a_2<I, O> : ActivityResultContract<I, O>() {
    abstract fun a(context: Context, input: I): Intent

    abstract fun c(intent: Intent?, resultCode: Int): O

    override fun createIntent(context: Context, input: I): Intent = a(context, input)

    /**
     * The arguments are swapped here: c takes the intent before the result code.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): O = c(intent, resultCode)
}
