/*
 * Wraps a Volley RequestQueue that is built through the nested Builder and started as soon as it
 * is constructed, so requests added with add() are processed right away. The Builder requires an
 * HttpStack and defaults to a single network thread and no response cache.
 */
package de.raltatia.photon.requestvolley;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.NoCache;

public final class ApiRequestQueue {
    private final RequestQueue queue;

    private ApiRequestQueue(HttpStack httpStack, int threadPoolSize, Cache cache) {
        final Network network = new BasicNetwork(httpStack);
        queue = new RequestQueue(cache, network, threadPoolSize);
        queue.start();
    }

    /**
     * Returns the same request so a call can be chained or kept for cancelling.
     */
    public <T> ApiRequest<T> add(ApiRequest<T> request) {
        queue.add(request);
        return request;
    }

    public static class Builder {
        private HttpStack httpStack;
        private int threadPoolSize = 1;
        /**
         * NoCache means responses are never stored unless another Cache is supplied.
         */
        private Cache cache = new NoCache();

        public Builder setDefaultHttpStack(Context context) {
            httpStack = HttpStackBuilder.createDefaultHttpStack(context);
            return this;
        }

        public Builder setHttpStack(HttpStack httpStack) {
            this.httpStack = httpStack;
            return this;
        }

        public Builder setThreadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public Builder setCache(Cache cache) {
            this.cache = cache;
            return this;
        }

        public ApiRequestQueue build() {
            // Thread count and cache have defaults; only the HttpStack must be set explicitly.
            if (httpStack == null) {
                throw new IllegalStateException("httpStack is undefined. Use setDefaultHttpStack() or setHttpStack()!");
            }
            return new ApiRequestQueue(httpStack, threadPoolSize, cache);
        }
    }
}
