package app.installations;

import tasks.TaskResult;

/**
 * Both calls are asynchronous and return a task rather than the value.
 */
public interface InstallationIdSource {
    TaskResult<String> getId();

    /**
     * The flag asks for a fresh token instead of a cached one.
     */
    TaskResult<com.google.firebase.installations.g_2> getAuthToken(boolean shouldFetchNewToken);
}
