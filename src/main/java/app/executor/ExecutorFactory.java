/*
 * Builds one ExecutorService from a thread factory and a config, and the implementation chooses
 * the pool size and queueing.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/** Makes the executor services ExecutorProvider hands out. */
public interface ExecutorFactory {
  ExecutorService newExecutorService(ThreadFactory threadFactory, ExecutorConfig config);
}
