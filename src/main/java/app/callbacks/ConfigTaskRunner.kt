/*
 * Serves as a single callback object for four interfaces, and each entry point reads the same
 * three captured values by casting them to the types it needs. run publishes an event and then
 * loads the module; call adds an optional hide-notice listener before setting up the consent UI;
 * onSuccess converts a fetched container into state and hands a notifier to the updater's
 * executor; then compares a fetched container with the activated one and saves it only when they
 * differ. The casts depend on the entry point, so the constructor arguments must match the
 * interface the object is invoked through, or a ClassCastException follows.
 */
package app.callbacks

import actions.ActionHost
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.y0_2
import app.callback.CallbackAdapter
import app.coroutines.EventContext
import app.coroutines.EventPayload
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.internal.b_2
import configstore.FetchContinuation
import configstore.FetchTask
import consent3.DidomiConsentManager
import consent3.DidomiConsentManager.HideNoticeOnceListener
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import rollouts.RolloutsUpdater
import rolloutsfetch.RolloutsFetcher
import subscription.ConfigUpdateListenerRegistration
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Shared callback; each entry point reads the three captured values as the types it needs.
 */
class ConfigTaskRunner(val owner: Any?, val item: Any?, val payload: Any?) :
    ActionHost.ActionCallback, Continuation<Any?, Any?>, OnSuccessListener<Any?>, DidomiCallable {

    override fun run(): Any? {
        val holder = this.owner as ConfigHolder
        val module = this.item as EventContext
        val event = this.payload as EventPayload
        holder.publisher.publish(module, event)
        holder.loader.load(module, 1)
        return null
    }

    override fun call() {
        val onHidden = this.owner as (() -> Unit)?
        val manager = this.item as DidomiConsentManager
        val didomiActivity = this.payload as FragmentActivity

        val didomi = manager.didomi
        // The listener is added only when a callback was passed, while setupUI runs in both cases.
        if (onHidden != null) {
            didomi.addEventListener(HideNoticeOnceListener(manager, onHidden))
        }
        didomi.setupUI(didomiActivity)
    }

    override fun onSuccess(result: Any?) {
        val updater = this.owner as RolloutsUpdater
        val task = this.item as Task<*>
        val registration = this.payload as ConfigUpdateListenerRegistration
        try {
            val container = task.result as b_2?
            if (container != null) {
                val state = updater.converter.convert(container)
                val notifier = y0_2(8, registration, state)
                // Delivery runs on updater.executor rather than inside this success callback.
                updater.executor.execute(notifier)
            }
        } catch (e: FirebaseRemoteConfigException) {
            Log.w(
                "FirebaseRemoteConfig",
                "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.",
                e
            )
        }
    }

    /**
     * Resolves to Tasks.forResult(false) when fetchedTask.isSuccessful is false, its value is null,
     * or its c equals the activated container's c. Otherwise it saves through the repository.
     */
    override fun then(task: Task<Any?>): Any? {
        val fetcher = this.owner as RolloutsFetcher
        val fetchedTask = this.item as Task<*>
        val activatedTask = this.payload as Task<*>
        if (!fetchedTask.isSuccessful || fetchedTask.result == null) {
            return Tasks.forResult(false)
        }
        val fetched = fetchedTask.result as b_2
        // The activated task is compared only when its isSuccessful is true. Otherwise the fetched
        // container is always saved.
        if (activatedTask.isSuccessful) {
            val activated = activatedTask.result as b_2?
            if (activated != null && fetched.c.equals(activated.c)) {
                return Tasks.forResult(false)
            }
        }
        val repository = fetcher.repository
        val fetchTask = FetchTask(repository, fetched)
        val executor = repository.executor
        // Saving takes two steps on the repository's executor: FetchTask runs first, and
        // FetchContinuation is chained only when that task succeeds.
        val saveTask = Tasks.call(executor, fetchTask).onSuccessTask(executor, FetchContinuation(repository, fetched))
        val adapter = CallbackAdapter(fetcher, 9)
        // The final mapping through CallbackAdapter runs on the fetcher's executor, and every path
        // in this method returns a Task.
        return saveTask.continueWith(fetcher.executor, adapter)
    }
}
