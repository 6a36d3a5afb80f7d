package android.schedulers;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import gh.g_2;

import java.util.concurrent.TimeUnit;

import kh.c_2;
import ph.f_2;

public final class HandlerScheduler extends g_2 {
    public final Handler handler;
    public final boolean async;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
        this.async = false;
    }

    @Override
    public final g_2.b_2 a() {
        return new HandlerWorker(handler, async);
    }

    @SuppressLint("NewApi")
    @Override
    public final ih.b_2 c(f_2.b_2 run, TimeUnit unit) {
        if (unit == null) throw new NullPointerException("unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        Message message = Message.obtain(handler, scheduled);
        if (async) {
            message.setAsynchronous(true);
        }
        handler.sendMessageDelayed(message, unit.toMillis(0L));

        return scheduled;
    }

    public static final class HandlerWorker extends g_2.b_2 {
        public final Handler handler;
        public final boolean async;

        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override
        public final ih.b_2 a(Runnable run, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            if (disposed) {
                return c_2.INSTANCE;
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            final Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.
            if (async) {
                message.setAsynchronous(true);
            }
            handler.sendMessageDelayed(message, unit.toMillis(0L));

            // Re-check disposed state for removing in case we were racing a call to Z1().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return c_2.INSTANCE;
            }

            return scheduled;
        }

        @Override
        public final void Z1() {
            disposed = true;
            handler.removeCallbacksAndMessages(this /* token */);
        }
    }

    public static final class ScheduledRunnable implements Runnable, ih.b_2 {
        public final Handler handler;
        public final Runnable delegate;

        public ScheduledRunnable(Handler handler, Runnable delegate) {
            this.handler = handler;
            this.delegate = delegate;
        }

        @Override
        public final void run() {
            try {
                delegate.run();
            } catch (Throwable t) {
                th.a_2.b(t);
            }
        }

        @Override
        public final void Z1() {
            handler.removeCallbacks(this);
        }
    }
}
