package it.mivenia.android.messaging.data

import app.chat.message.MessageId

/**
 * This class indicates that a send message initiated with the WS Api has failed.
 */
class WsApiSendMessageError(val messageId : MessageId): Exception()
