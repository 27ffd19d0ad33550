/*
 * Supplies an installation ID and an installation auth token asynchronously, each as a Task.
 */
package app.installations;

import com.google.android.gms.tasks.Task;

public interface InstallationIdSource {
    Task<String> getId();

    Task<com.google.firebase.installations.InstallationTokenResult> getAuthToken(boolean shouldFetchNewToken);
}
