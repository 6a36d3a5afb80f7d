package it.mivenia.android.sync

import com.google.gson.internal.AppUtils
import it.mivenia.android.ContextualException

/**
 * data becomes the single context entry, and the cause is null.
 */
class SyncHttpException(message: String?, data: String) :
    ContextualException(message, null, AppUtils.singletonList2(data)) {

}
