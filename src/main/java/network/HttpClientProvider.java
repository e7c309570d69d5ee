package network;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient the app shares.
 */
public class HttpClientProvider {

    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
