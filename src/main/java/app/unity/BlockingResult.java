package app.unity;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

/**
 * Runs a callable on a background executor and keeps its result; the latch is released once the
 * callable has run.
 */
public final class BlockingResult<T> {
  /**
   * Written before countDown, so a thread that returns from await on the latch sees the result.
   */
  private T result;
  private CountDownLatch latch;

  public BlockingResult(Callable<T> callable) {
    this.latch = new CountDownLatch(1);
    // The latch is created before the task is submitted, so runAndCountDown always finds it set.
    com.facebook.FacebookSdk.getExecutor().execute(new FutureTask<>(() -> runAndCountDown(this, callable)));
  }

  /**
   * Counting down in finally releases the latch even when the callable throws; result then stays
   * null.
   */
  private static Void runAndCountDown(BlockingResult instance, Callable callable) throws Exception {
    try {
      instance.result = callable.call();
    } finally {
      CountDownLatch latch = instance.latch;
      if (latch != null) {
        latch.countDown();
      }
    }
    return null;
  }
}
