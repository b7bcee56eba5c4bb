package app.callbacks;

import android.os.Handler;
import android.os.Looper;

/**
 * Background thread that prepares and runs its own {@link Looper}, exposing a
 * {@link Handler} that can post work onto that looper.
 */
public final class LooperThread extends Thread {

    /**
     * Null until run() has executed on this thread, so a read right after start() can still see
     * null.
     */
    public Handler handler;

    /**
     * @return the handler bound to this thread's internal looper
     */
    public Handler getHandler() {
        return this.handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Handler handler = new Handler();
        // Assigned before loop(), which blocks until the looper quits.
        this.handler = handler;
        Looper.loop();
    }
}
