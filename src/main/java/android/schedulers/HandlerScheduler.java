/*
 * Runs RxJava work on an Android Handler by wrapping each Runnable in a ScheduledRunnable and
 * posting it as a Message callback after a millisecond delay. scheduleDirect posts straight to the
 * handler. Each HandlerWorker tags its messages with itself, so its dispose() can drop all of its
 * pending work in one call. Cancelling a single task removes its ScheduledRunnable from the
 * handler's queue.
 */
package android.schedulers;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;
    public final boolean async;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
        this.async = false;
    }

    @Override
    public final Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @SuppressLint("NewApi")
    @Override
    public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (unit == null) throw new NullPointerException("unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        // Message.obtain takes a pooled Message whose callback is the wrapper, so the Handler runs
        // it directly instead of calling handleMessage.
        Message message = Message.obtain(handler, scheduled);
        if (async) {
            message.setAsynchronous(true);
        }
        // toMillis truncates, so a 500-microsecond delay becomes 0 ms and the task is queued to
        // run as soon as the Looper reaches it.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        return scheduled;
    }

    public static final class HandlerWorker extends Scheduler.Worker {
        public final Handler handler;
        public final boolean async;

        /**
         * Volatile so that a dispose() on another thread is seen by schedule() without locking.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override
        public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            final Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.
            if (async) {
                message.setAsynchronous(true);
            }
            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                // Covers a dispose() that ran between the first check and the send, whose
                // token-based removal may have missed this message.
                handler.removeCallbacks(scheduled);
                return EmptyDisposable.INSTANCE;
            }

            return scheduled;
        }

        @Override
        public final void dispose() {
            disposed = true;
            // Removes every queued message whose obj is this worker, which covers all tasks it
            // scheduled that have not yet started.
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable delegate;

        public volatile boolean disposed;

        public ScheduledRunnable(Handler handler, Runnable delegate) {
            this.handler = handler;
            this.delegate = delegate;
        }

        @Override
        public final void run() {
            try {
                delegate.run();
            } catch (Throwable t) {
                // Errors go to RxJavaPlugins.onError instead of propagating out of the Looper's
                // dispatch.
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public final void dispose() {
            // run() does not read this flag; cancellation relies only on removing the runnable
            // from the queue, so a task that is already running is not stopped.
            disposed = true;
            handler.removeCallbacks(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
