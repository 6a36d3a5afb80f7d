package messaging.json

/** The thread status the thread list is filtered by. */
typealias ThreadsFilter = it.mivenia.android.messaging.data.model.MessageThreadStatusType
