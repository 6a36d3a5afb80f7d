package data

/** The user's messages, as [it.mivenia.android.domain.AppProvider] hands them out. */
interface MessagesRepository
