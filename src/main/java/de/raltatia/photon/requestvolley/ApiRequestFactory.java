package de.raltatia.photon.requestvolley;

import android.content.Context;

import com.android.volley.Request.Method;
import com.google.gson.reflect.TypeToken;

public class ApiRequestFactory {
    private final ApiRequestQueue requestQueue;
    private final String baseUrl;

    public ApiRequestFactory(Context context, String baseUrl) {
        this(baseUrl, new ApiRequestQueue.Builder().setDefaultHttpStack(context).build());
    }

    public ApiRequestFactory(String baseUrl, ApiRequestQueue requestQueue) {
        this.baseUrl = baseUrl;
        this.requestQueue = requestQueue;
    }

    /**
     * Create a request with GET or POST
     *
     * @param method  Request method (Request.Method)
     * @param type    Response type
     * @param url     Request url
     * @param listener Response listener
     * @param params  any request params
     *
     * @return Request instance
     */
    protected <T> ApiRequest<T> createRequest(int method, TypeToken type, String url, RequestListener<T> listener, Parameters params) {
        ApiRequest<T> request = new ApiRequest<T>(method, buildUrl(url), type, requestQueue, listener);
        if (params != null) {
            request.setParams(params);
        }
        onRequestCreated(request);
        return request;
    }

    /**
     * Create a request with GET or POST
     *
     * @param method  Request method (Request.Method)
     * @param type    Response type
     * @param url     Request url
     * @param listener Response listener
     *
     * @return Request instance
     */
    protected <T> ApiRequest<T> createRequest(int method, TypeToken type, String url, RequestListener<T> listener) {
        return createRequest(method, type, url, listener, null);
    }

    /**
     * Is called with every new created request. Useful to add headers etc.
     *
     * @param request The request. Must be same as returned by createRequest()
     */
    protected <T> void onRequestCreated(ApiRequest<T> request) {
    }

    /**
     * Create a GET request
     *
     * @param type    Response type
     * @param url     Request url
     * @param listener Response listener
     *
     * @return Request instance
     */
    protected <T> ApiRequest<T> createGetRequest(TypeToken type, String url, RequestListener<T> listener) {
        return createRequest(Method.GET, type, url, listener);
    }

    /**
     * Create a POST request
     *
     * @param type    Response type
     * @param url     Request url
     * @param listener Response listener
     *
     * @return Request instance
     */
    protected <T> ApiRequest<T> createPostRequest(TypeToken type, String url, RequestListener<T> listener) {
        return createRequest(Method.POST, type, url, listener);
    }

    /**
     * Create a GET request with params
     *
     * @param type    Response type
     * @param url     Request url
     * @param listener Response listener
     * @param params  Request params
     *
     * @return Request instance
     */
    protected <T> ApiRequest<T> createGetRequest(TypeToken type, String url, RequestListener<T> listener, Parameters params) {
        return createRequest(Method.GET, type, url, listener, params);
    }

    /**
     * Create a POST request with params
     *
     * @param type    Response type
     * @param url     Request url
     * @param listener Response listener
     * @param params  Request params
     *
     * @return Request instance
     */
    protected <T> ApiRequest<T> createPostRequest(TypeToken type, String url, RequestListener<T> listener, Parameters params) {
        return createRequest(Method.POST, type, url, listener, params);
    }

    /**
     * Get base api url with name
     *
     * @param name Request name
     *
     * @return baseUrl added to name
     */
    protected final String buildUrl(String name) {
        return baseUrl + name;
    }
}
