/*
 * Supplies a process-wide ExecutorFactory, held in a static field that starts as the default
 * implementation and is read through getFactory. The default factory builds single-thread
 * executors: a fixed-size ThreadPoolExecutor with an unbounded queue whose idle core thread times
 * out, wrapped before it is returned.
 */
package app.executor;

import android.annotation.SuppressLint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorProvider {
  public static ExecutorFactory getFactory() {
    return factory;
  }

  private static final ExecutorFactory DEFAULT_FACTORY = new DefaultExecutorFactory();
  /**
   * Declared volatile so every thread reads the most recently written factory reference.
   */
  private static volatile ExecutorFactory factory = DEFAULT_FACTORY;

  private static class DefaultExecutorFactory implements ExecutorFactory {
    @Override
    public ExecutorService newExecutorService(ThreadFactory threadFactory, ExecutorConfig config) {
      // A thread count of one makes tasks run one at a time, in the order they were queued.
      return this.createExecutor(1, threadFactory, config);
    }

    @SuppressLint("ThreadPoolCreation")
    public ExecutorService createExecutor(
        int threadCount, ThreadFactory threadFactory, ExecutorConfig config) {

      ThreadPoolExecutor threadPoolExecutor =
          new ThreadPoolExecutor(
              threadCount,
              threadCount,
              60L,
              TimeUnit.SECONDS,
              new LinkedBlockingQueue<>(),
              threadFactory);

      // let the core threads end once they have been idle for 60 seconds
      threadPoolExecutor.allowCoreThreadTimeOut(true);
      // The wrapper hides the ThreadPoolExecutor setters, so holders of the returned service
      // cannot change the pool size or timeout.
      return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }
  }
}
