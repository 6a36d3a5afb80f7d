/*
 * Builds one HandlerScheduler bound to the main thread's Looper when the class first initializes
 * and publishes it as MAIN.
 */
package android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.internal.util.ExceptionHelper;

/**
 * Schedulers specific to the Android OS/that need the Android APIs.
 */
public final class AndroidSchedulers {

    public static final class MainHolder {
        public static final HandlerScheduler MAIN_THREAD = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    public static final HandlerScheduler MAIN;
    static {
        // A failure here, including the null check, is rethrown through
        // ExceptionHelper.wrapOrThrow, so class initialization fails rather than leaving MAIN
        // unset.
        try {
            HandlerScheduler scheduler = MainHolder.MAIN_THREAD;
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            MAIN = scheduler;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }
}
