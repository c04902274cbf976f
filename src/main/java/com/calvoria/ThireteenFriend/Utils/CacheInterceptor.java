/*
 * Sends each request to the network first. Only when that throws an IOException is a GET retried,
 * with a header asking the HTTP cache for any stored answer up to maxStale seconds old.
 */
package com.calvoria.ThireteenFriend.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves GET requests from the HTTP cache, up to maxStale seconds old, when the network fails.
 */
public class CacheInterceptor implements Interceptor {
    private final int maxStale;

    public CacheInterceptor(int maxStale) {
        this.maxStale = maxStale;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            // Other methods rethrow the error, so a failed POST is never answered from the cache.
            if (!"GET".equals(request.method())) {
                throw e;
            }
            return chain.proceed(request.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build());
        }
    }
}
