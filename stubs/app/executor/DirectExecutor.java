/* Stand-in for Firebase's direct executor (Firebase is not served here): runs on the calling thread. */
package app.executor;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
