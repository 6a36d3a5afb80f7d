/*
 * Sync HTTP error that passes ContextualException its message, null, and the data string as a
 * one-element list.
 */
package it.mivenia.android.sync

import it.mivenia.android.ContextualException

class SyncHttpException(message: String, data: String) :
    ContextualException(message, null, listOf(data)) {

}
