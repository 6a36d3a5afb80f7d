package app.di

import app.push.api.PushActionHandler
import app.session.api.UserProviders
import it.mivenia.android.domain.AppProvider
import push.PushIntentManager

/** The push side's shared pieces: the activity a push opens and the handler a new token goes to. */
object PushModule {
    val pushIntentManager: PushIntentManager by lazy { PushIntentManager() }

    val pushService: PushActionHandler by lazy { UserProviders.createSessionManager(AppProvider.context()) }
}
