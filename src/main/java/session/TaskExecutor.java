package session;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs the auth listeners' notifications on the main thread. */
public final class TaskExecutor implements Executor {

    public static final TaskExecutor INSTANCE = new TaskExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
