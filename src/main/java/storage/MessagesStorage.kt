package storage

import data.MessagesRepository

/** The one shared store of messages; the data module initialises it before it is handed out. */
object MessagesStorage : MessagesRepository
