/*
 * Logs the current user in again from what UserManager has stored. Without a token, it decrypts
 * the saved password and sends an email login; with a token, it calls a different repository
 * request. Either way, push registration runs once the chosen observable completes, through
 * PushRegisterAction reading the public pushManager.
 */
package profile.login2

import app.config2.AppConfigHolder
import app.core2.AesCipher
import hashing.md5
import app.session.api.UserManager
import search2.PushManager
import profile.login.data.AuthLoginResponse
import auth.LoginFormModel
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.domain.ListStorage
import it.mivenia.android.profile.data.InvalidLoginError
import logging.Log2
import org.apache.commons.codec.binary.Base64
import repository.RxDataSource
import j40.j_2
import rx.Observable

class StoredCredentialsLoginUseCase internal constructor(
    private val profileRepository: RxDataSource,
    private val appPrefsDatastore: ListStorage,
    val pushManager: PushManager,
    private val userManager: UserManager
) : BaseUseCase<AuthLoginResponse>() {
    public override fun createObservable(): j_2<AuthLoginResponse> {
        // Requires a current user: the !! throws inside createObservable, before any observable is
        // built.
        val currentUser = userManager.currentUser!!
        val currentToken = currentUser.token
        return j_2.of((if (currentToken == null) {
            val passtoken = currentUser.passtoken!!
            // Anonymous users and users without a username fall back to an empty username, so
            // their key comes from "_" plus the API secret.
            val username =
                if (currentUser.username != null && currentUser.is_anonymous != true) currentUser.username!! else ""
            // The stored password is Base64 encoded and encrypted with a key derived from the username
            val key = (
                username + "_" + AppConfigHolder.config.apiSecret
            ).md5()
            var decrypted: String?
            try {
                decrypted = AesCipher().decrypt(
                    key,
                    Base64().decode(passtoken.toByteArray(Charsets.UTF_8))
                ).toString(Charsets.UTF_8)
            } catch (e: Exception) {
                Log2.logErrorWithCause("Utils", "error decryptPassword", e)
                decrypted = null
            }
            if (decrypted != null) {
                // Uses the stored email and the installation GUID, and passes true to
                // getByParamsSync, unlike the false passed by the email login paths.
                val formModel = LoginFormModel(
                    currentUser.email!!,
                    decrypted,
                    appPrefsDatastore.appInstallationGuid
                )
                profileRepository.getByParamsSync(formModel, true)
            } else {
                // Subscribers receive InvalidLoginError, and doOnCompleted never fires, so push
                // registration is skipped on this path.
                Observable.error<AuthLoginResponse>(InvalidLoginError(null))
            }
        } else {
            // When a token is present, the repository's getEvaluations observable is used instead
            // of a credentials login.
            profileRepository.getEvaluations()
        }).doOnCompleted(PushRegisterAction(this@StoredCredentialsLoginUseCase)))
    }
}
