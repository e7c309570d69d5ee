/*
 * Declares a source that exposes an identifier, listener registration and an asynchronous string
 * result.
 */
package app.token;

import async.AsyncResult;

public interface TokenSource {
    interface Listener {
    }

    void addListener(Listener listener);

    String getIdentifier();

    AsyncResult<String> getResultTask();
}
