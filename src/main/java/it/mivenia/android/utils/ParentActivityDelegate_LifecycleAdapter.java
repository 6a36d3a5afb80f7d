/*
 * Forwards lifecycle events to a ParentActivityDelegate: ON_CREATE runs create() and ON_DESTROY
 * runs destroy(). Other events, and any call with onAny set, do nothing.
 */
package it.mivenia.android.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ParentActivityDelegate_LifecycleAdapter implements GeneratedAdapter {
    public final ParentActivityDelegate delegate;

    public ParentActivityDelegate_LifecycleAdapter(ParentActivityDelegate parentActivityDelegate) {
        this.delegate = parentActivityDelegate;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallsLogger) {
        // Without a MethodCallsLogger every matching event calls through directly.
        boolean hasLogger = methodCallsLogger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_CREATE) {
                // With a logger, approveCall decides whether the call runs, so one method is not
                // invoked twice for the same event.
                if (!hasLogger || methodCallsLogger.approveCall("create", 1)) {
                    this.delegate.create();
                }
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                if (!hasLogger || methodCallsLogger.approveCall("destroy", 1)) {
                    this.delegate.destroy();
                }
            }
        }
    }
}
