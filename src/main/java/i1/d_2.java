package i1;

import android.os.Handler;
import android.os.Looper;

import h1.x_2;

import java.util.concurrent.Executor;

/**
 * A {@link c_2} whose main-thread executor posts tasks to the main looper.
 */
public class d_2 implements c_2 {

    private final x_2 a;

    public d_2(final Executor executor) {
        a = new x_2(executor);
    }

    // main thread handler
    final Handler b = new Handler(Looper.getMainLooper());

    /**
     * Never runs the command inline, even when already on the main thread. It is always queued.
     */
    private final Executor c = new Executor() {
        @Override
        public void execute(final Runnable command) {
            b.post(command);
        }
    };

    @Override
    public Executor a() {
        return c;
    }

    @Override
    public void c(final Runnable runnable) {
        b_2.a(this, runnable);
    }

    @Override
    public x_2 b() {
        return a;
    }
}
