/*
 * Stand-in for Firebase Remote Config's fetch continuation (Firebase is not served here): fetch
 * once the stored fetched template is read.
 */
package app.config;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Map;


public final class FetchContinuation implements Continuation<ConfigContainer, Task<ConfigContainer>> {
    private final ConfigFetcher fetcher;
    private final long minimumFetchInterval;
    private final Map<String, String> headers;

    public FetchContinuation(ConfigFetcher fetcher, long minimumFetchInterval, Map<String, String> headers) {
        this.fetcher = fetcher;
        this.minimumFetchInterval = minimumFetchInterval;
        this.headers = headers;
    }

    @Override
    public Task<ConfigContainer> then(Task<ConfigContainer> cached) {
        return fetcher.fetchIfCacheExpired(cached, minimumFetchInterval, headers);
    }
}
