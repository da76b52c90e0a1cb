/*
 * Volley request that decodes the JSON response body into T with Gson, using the TypeToken given
 * at construction. Callers configure it with parameters, headers, an optional Locker and debug
 * logging, then call execute(), which locks the locker and hands the request to the
 * ApiRequestQueue. The locker is unlocked again on cancel, on error delivery or on success
 * delivery, before the listener runs. For GET the parameters are appended to the URL by getUrl();
 * for other methods they are returned from getParams(), which Volley uses to build the request
 * body.
 */
package de.raltatia.photon.requestvolley;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.raltatia.photon.core.locker.Locker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ApiRequest<T> extends Request<T> {
    private static final String TAG = "ApiRequest";

    protected final Gson gson = new Gson();
    /**
     * Raw TypeToken whose getType() tells Gson what to build; the cast to T is unchecked.
     */
    protected final TypeToken typeToken;
    private final ApiRequestQueue queue;
    private Parameters params = new Parameters(0);
    private Map<String, String> headers = new HashMap<String, String>(1);
    private final RequestListener<T> responseListener;
    private boolean debug;
    private Locker locker;

    public ApiRequest(int method, String url, TypeToken typeToken, ApiRequestQueue queue, RequestListener<T> requestListener) {
        super(method, url, requestListener);
        this.typeToken = typeToken;
        this.queue = queue;
        this.responseListener = requestListener;

        // GET keeps Volley's default timeout and retries. Other methods get a 10000 ms timeout,
        // zero retries and backoff multiplier 1.0, so a failed write is sent only once.
        if (method == Method.GET) {
            // standard behaviour
            this.setRetryPolicy(new DefaultRetryPolicy());
        } else {
            // don't retry
            this.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        }
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public ApiRequest<T> setParams(Parameters params) {
        this.params = params;
        return this;
    }

    public ApiRequest<T> addParam(String name, String value) {
        this.params.add(name, value);
        return this;
    }

    public void addHeader(String name, String value) {
        this.headers.put(name, value);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns the live map, so headers added later still show up when Volley reads them.
        return headers;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Only logs; the error is still converted by Volley's default handling.
        if (debug) {
            Log.e(TAG, "network error: ", volleyError);
            if (volleyError.networkResponse != null) {
                try {
                    Log.d(TAG, "raw response : " + responseToString(volleyError.networkResponse));
                } catch (UnsupportedEncodingException e) {
                    Log.d(TAG, "unsupported encoding", e);
                }
            }
        }

        return super.parseNetworkError(volleyError);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            final String json = responseToString(response);
            if (debug) {
                Log.d(TAG, "raw response : " + json);
            }
            // Gson returns null for an empty body, which is reported as an error rather than
            // delivered as a null success.
            final T t = gson.fromJson(json, typeToken.getType());
            if (t == null) {
                return Response.error(new VolleyError("empty server response"));
            }
            // Cache headers are parsed so a configured Cache can store the result.
            return Response.success(t, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    protected String responseToString(NetworkResponse response) throws UnsupportedEncodingException {
        // The charset comes from the Content-Type header, with HttpHeaderParser's default when
        // none is given.
        return new String(response.data, HttpHeaderParser.parseCharset(response.headers));
    }

    @Override
    public void cancel() {
        super.cancel();
        if (locker != null) {
            locker.unlock();
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (locker != null) {
            locker.unlock();
        }
        super.deliverError(error);
    }

    @Override
    protected void deliverResponse(T response) {
        // Unlocking first means the listener already sees the locker released and can start a new
        // locked request.
        if (locker != null) {
            locker.unlock();
        }

        // Calls the listener directly instead of super, which would need a listener Volley does
        // not hold here.
        responseListener.onResponse(response);
    }

    @Override
    public Map<String, String> getParams() {
        return params.asMap();
    }

    @Override
    public String getUrl() {
        // Every Volley call to getUrl() for a GET rebuilds the query string from the current
        // parameters.
        return this.getMethod() == Method.GET ? buildUrlWithGetParams(super.getUrl()) : super.getUrl();
    }

    public String getUrlWithoutParams() {
        return super.getUrl();
    }

    private String buildUrlWithGetParams(String url) {
        final String encoding = getParamsEncoding();
        final StringBuilder builder = new StringBuilder(url).append("?");
        final Map<String, String> params = getParams();
        try {
            for (String key : params.keySet()) {
                builder.append(URLEncoder.encode(key, encoding)).append("=").append(URLEncoder.encode(params.get(key), encoding)).append("&");
            }
        } catch (UnsupportedEncodingException e) {
            // Wrapped as unchecked because getUrl() cannot declare the checked exception.
            throw new RuntimeException("could not encode params", e);
        }
        return builder.toString();
    }

    public String getMethodAsString() {
        String method = "unknown";
        // Methods not listed, such as HEAD or PATCH, are reported as "unknown".
        switch (this.getMethod()) {
            case Method.GET:
                method = "GET";
                break;
            case Method.POST:
                method = "POST";
                break;
            case Method.PUT:
                method = "PUT";
                break;
            case Method.DELETE:
                method = "DELETE";
                break;
        }

        return method;
    }

    public ApiRequest<T> setLocker(Locker locker) {
        this.locker = locker;
        return this;
    }

    /**
     * Locking happens before queueing so the locker is already held if the response or an error
     * arrives quickly.
     */
    public void execute() {
        if (locker != null) {
            locker.lock();
        }

        queue.add(this);

        if (debug) {
            writeToLog();
        }
    }

    public void writeToLog() {
        Log.d(TAG, getMethodAsString() + ": " + getUrl());
        try {
            final Map<String, String> headers = getHeaders();
            for (String key : headers.keySet()) {
                Log.d(TAG, "header " + key + ": " + headers.get(key));
            }
        } catch (AuthFailureError e) {
            Log.d(TAG, "could not get header", e);
        }
        for (String key : getParams().keySet()) {
            Log.d(TAG, "param " + key + ": " + getParams().get(key));
        }
    }
}
