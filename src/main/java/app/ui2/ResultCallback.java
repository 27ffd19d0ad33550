/*
 * Reports an async outcome: typed data on success, else an error message.
 */
package app.ui2;

public interface ResultCallback<T> {

    void onSuccess(T data);
    void onError(String errorMessage);

}
