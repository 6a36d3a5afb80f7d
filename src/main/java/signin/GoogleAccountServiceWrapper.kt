/*
 * Wraps Google sign-in for an activity in two flows. The classic flow creates a sign-in intent and
 * reads it back with resolveSignInResult; One Tap starts with startIntentSender and reads back
 * with parseCredentials. attachActivity builds both clients and the One Tap request. It must run
 * before any other method, since all three are lateinit fields. Results come back as Result
 * values, with user cancellation kept apart from other errors.
 */
package signin

import android.content.Intent
import android.content.IntentSender
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import auth.google.GoogleButtonInfo
import auth.google.GoogleSignInController
import auth.google.OneTapCredentials
import auth.social.SocialUser
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInRequest.GoogleIdTokenRequestOptions
import com.google.android.gms.auth.api.identity.BeginSignInRequest.PasswordRequestOptions
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import it.mivenia.android.ContextualException
import it.mivenia.android.SignInCanceledException
import it.mivenia.android.domain.Result
import lu.lorbevan.android.R
import logging.Log2

class GoogleAccountServiceWrapper : GoogleSignInController {

    /**
     * Set only by attachActivity; using any of these before it runs, or after it returned early,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var oneTapClient: SignInClient
    private lateinit var signInRequest: BeginSignInRequest
    override fun attachActivity(activity: FragmentActivity) {
        val serverClientId = activity.getString(R.string.server_oauth_client_id)
        // An empty client id stops setup here and leaves all three fields unset.
        if (TextUtils.isEmpty(serverClientId)) {
            Log2.logErrorWithCause(
                TAG,
                "Empty Google OAuth client id! Cannot init Google login",
                null
            )
            return
        }

        // The server client id is used to request an ID token for Google Sign In
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestScopes(Scope(Scopes.EMAIL))
                .requestIdToken(
                    serverClientId
                ).build()
        googleSignInClient = GoogleSignIn.getClient(activity, gso)
        oneTapClient = Identity.getSignInClient(activity);
        // One Tap offers both saved passwords and Google ID tokens; with
        // filterByAuthorizedAccounts false, it also shows accounts not yet authorized for the app.
        signInRequest = BeginSignInRequest.builder()
            .setPasswordRequestOptions(
                PasswordRequestOptions.builder()
                    .setSupported(true)
                    .build()
            )
            .setGoogleIdTokenRequestOptions(
                GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(activity.getString(R.string.server_oauth_client_id))
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            ).build()
    }


    override fun parseCredentials(data: Intent?): OneTapCredentials {
        // Reads the Intent returned by the One Tap flow that startIntentSender began; token and
        // password are filled from whichever option the user picked.
        val credential = oneTapClient.getSignInCredentialFromIntent(data)
        return OneTapCredentials(credential.id, credential.givenName, credential.familyName, token = credential.googleIdToken, password = credential.password)
    }


    override fun getButtonInfo(): GoogleButtonInfo {
        return GoogleButtonInfo()
    }

    override fun createSignInIntent(): Intent {
        return googleSignInClient.signInIntent
    }

    /**
     * Ends the One Tap session only; dismiss signs out of the classic client used by
     * createSignInIntent.
     */
    override fun signOut() {
        oneTapClient.signOut()
    }

    override fun dismiss() {
        googleSignInClient.signOut()
    }

    override fun resolveSignInResult(data: Intent): Result<SocialUser> {
        val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            // getResult throws ApiException when the sign-in task failed, which moves control to
            // the catch below.
            val account = task.getResult(ApiException::class.java)
            if (account != null) {
                // Builds the user from the account, including the ID token requested with the
                // server client id.
                return Result.success(
                    SocialUser(
                        account.givenName,
                        account.familyName,
                        account.email,
                        account.id,
                        "oauth2",
                        "social",
                        "google3",
                        account.idToken,
                    )
                )
            }
            // A null account without an exception still yields a failure, with no cause and an
            // empty context list.
            val error = "GoogleSignInAccount is null "
            return Result.failure(
                ContextualException(
                    error,
                    null,
                    emptyList(),
                )
            )
        } catch (e: ApiException) {
            val googleSignInStatus: Status = e.status
            // The status code fills the %d placeholder in the log message.
            Log2.dispatch(
                TAG, "signInResult:failed code = %d", e, null, false, googleSignInStatus.statusCode,
            )
            // User cancellation maps to SignInCanceledException so callers can tell it from real
            // errors; any other status becomes a plain Exception with the same message and cause.
            if (googleSignInStatus.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                return Result.failure(SignInCanceledException(e.message, e.cause))
            }
            return Result.failure(Exception(e.message, e.cause))
        }
    }

    override fun startIntentSender(lifecycleOwner: LifecycleOwner, callback: (IntentSender) -> Unit) {

        // The listener gets the lifecycle owner so the callback runs only while the screen is
        // still started.
        oneTapClient.beginSignIn(signInRequest)
            .addOnCompleteListener(IntentSenderListener(lifecycleOwner = lifecycleOwner, callback = callback))
    }

    companion object {
        internal const val TAG = "GoogleAccountServiceWrapper"
    }

}
