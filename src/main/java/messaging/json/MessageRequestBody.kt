package messaging.json

/** The body of a sent message: SendMessageRequestBody under the name the repository uses. */
typealias MessageRequestBody = it.mivenia.android.messaging.data.model.SendMessageRequestBody
