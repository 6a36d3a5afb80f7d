/*
 * Adapts a FailureCallback to the value callback interface: a successful response is cast to
 * BrazeUser and passed with the stored callback to the companion's a method, while errors go to
 * the shared default handler.
 */
package app.inapp.js;

import com.braze.BrazeUser;
import com.braze.events.IValueCallback;
import com.braze.ui.inappmessage.jsinterface.InAppMessageUserJavascriptInterface;

import callbacks.FailureCallback;

import defaults.ValueCallbackDefaults;

public final class InAppUserCallback implements IValueCallback {
    public final FailureCallback target;

    public InAppUserCallback(FailureCallback callback) {
        super();
        this.target = callback;
    }

    @Override
    public final void onSuccess(Object response) {
        InAppMessageUserJavascriptInterface.Companion.a(this.target, ((BrazeUser)response));
    }

    @Override  // com.braze.events.IValueCallback
    public final void onError() {
        ValueCallbackDefaults.onError(this);
    }
}
