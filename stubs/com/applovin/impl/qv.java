/*
 * Stand-in for Firebase Remote Config's fetch continuation (the obfuscated build filed it under
 * this ad-SDK name; Firebase is not served here): fetch once the stored fetched template is read.
 */
package com.applovin.impl;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Map;

import app.config.ConfigFetcher;
import k7.e_2;

public final class qv implements Continuation<e_2, Task<e_2>> {
    private final ConfigFetcher fetcher;
    private final long minimumFetchInterval;
    private final Map<String, String> headers;

    public qv(ConfigFetcher fetcher, long minimumFetchInterval, Map<String, String> headers) {
        this.fetcher = fetcher;
        this.minimumFetchInterval = minimumFetchInterval;
        this.headers = headers;
    }

    @Override
    public Task<e_2> then(Task<e_2> cached) {
        return fetcher.fetchIfCacheExpired(cached, minimumFetchInterval, headers);
    }
}
