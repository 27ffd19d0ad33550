package app.executor;

/** Settings passed to ExecutorFactory with each executor it makes; the default factory reads none. */
public interface ExecutorConfig {
}
