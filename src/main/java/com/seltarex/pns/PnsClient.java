/*
 * Registers and unregisters a device token with a remote push service by posting form-encoded
 * key/value pairs over HTTP on a background AsyncTask. register gathers the device language, SDK
 * level, package name and version name from the Context, while unregister sends only the token.
 * Each call builds a new HttpAsyncPost, whose doRequest returns the HTTP status, or 0 when a
 * caught exception ends the request. onPostExecute then tells the optional listener whether that
 * status was exactly 200. Both calls share the one listener, so unregister outcomes also arrive
 * through onFinishedRegister.
 */
package com.seltarex.pns;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class PnsClient {

	private static final String TAG = "PnsClient";
	private static final String SERVICE_ENDPOINT_REGISTER = "register";
	private static final String SERVICE_ENDPOINT_UNREGISTER = "unregister";

	public static interface OnFinishedRegisterListener {

		void onFinishedRegister(boolean success);

	}

	/**
	 * Inner (non-static) so that onPostExecute can read the enclosing client's listener.
	 */
	private class HttpAsyncPost extends AsyncTask<BasicNameValuePair, Void, Integer> {

		private static final String SERVICE_URL = "http://pns-service.example/pns/";
		/**
		 * Five seconds in milliseconds, used for both the connect timeout and the socket read
		 * timeout.
		 */
		private static final int TIMEOUT = 5 * 1000;
		private final String endPoint;

		public HttpAsyncPost(String endPoint) {
			this.endPoint = endPoint;
		}

		@Override
		protected Integer doInBackground(BasicNameValuePair... params) {
			return doRequest(params);
		}

		private int doRequest(BasicNameValuePair... params) {
			// Stays 0 if any of the caught exceptions is thrown, which the listener then sees as
			// failure.
			int statusCode = 0;
			HttpClient httpclient = new DefaultHttpClient();
			HttpParams httpParams = httpclient.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
			try {
				// The endpoint is appended to the base URL, so "register" gives SERVICE_URL
				// followed by "register".
				HttpPost post = new HttpPost(SERVICE_URL + endPoint);
				post.setEntity(new UrlEncodedFormEntity(Arrays.asList(params)));
				HttpResponse response = httpclient.execute(post);
				statusCode = response.getStatusLine().getStatusCode();
				Log.d(TAG, "sent request " + endPoint);
			} catch (HttpResponseException e) {
				Log.e(TAG, "invalid response");
			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, "invalid encoding");
			} catch (ClientProtocolException e) {
				Log.e(TAG, "protocoll exception");
			} catch (IOException e) {
				Log.e(TAG, "could not read response");
			} finally {
				// Runs on success and on every caught failure, so the client's connections are
				// released either way.
				httpclient.getConnectionManager().shutdown();
			}
			return statusCode;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Runs on the main thread after the request, and reads the listener at that moment, so
			// a listener set while the request was in flight still gets the result.
			if (PnsClient.this.onFinishedRegisterListener != null) {
				PnsClient.this.onFinishedRegisterListener.onFinishedRegister(result == 200);
			}
		}

	}

	private Context context;
	private OnFinishedRegisterListener onFinishedRegisterListener;

	public PnsClient(Context context) {
		this.context = context;
	}

	public void setOnFinishedRegisterListener(OnFinishedRegisterListener listener) {
		this.onFinishedRegisterListener = listener;
	}

	/**
	 * isTablet is always sent as "0", and isPremium is sent as "1" or "0".
	 */
	public void register(String registrationId, String cpsAppId, boolean isPremium) {
		List<NameValuePair> values = new ArrayList<NameValuePair>(9);
		values.add(new BasicNameValuePair("token", registrationId));
		values.add(new BasicNameValuePair("deviceLanguage", Locale.getDefault().getLanguage()));
		values.add(new BasicNameValuePair("os", "android"));
		values.add(new BasicNameValuePair("osVersion", String.valueOf(Build.VERSION.SDK_INT)));
		values.add(new BasicNameValuePair("isTablet", "0"));
		values.add(new BasicNameValuePair("cpsAppId", cpsAppId));
		values.add(new BasicNameValuePair("appId", getAppId()));
		values.add(new BasicNameValuePair("isPremium", isPremium ? "1" : "0"));
		values.add(new BasicNameValuePair("appVersion", getAppVersion()));
		HttpAsyncPost task = new HttpAsyncPost(SERVICE_ENDPOINT_REGISTER);
		// AsyncTask requires execute to be called from the main thread, and each task instance
		// runs only once, hence a new task per call.
		task.execute(values.toArray(new BasicNameValuePair[values.size()]));
	}

	public void unregister(String registrationId) {
		List<NameValuePair> values = new ArrayList<NameValuePair>(9);
		values.add(new BasicNameValuePair("token", registrationId));
		HttpAsyncPost task = new HttpAsyncPost(SERVICE_ENDPOINT_UNREGISTER);
		task.execute(values.toArray(new BasicNameValuePair[values.size()]));
	}

	/**
	 * Falls back to "1" when the package lookup fails.
	 */
	private String getAppVersion() {
		String appVersion = "1";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "version not found", e);
		}
		return appVersion;
	}

	/**
	 * Falls back to "unknown" when the package lookup fails.
	 */
	private String getAppId() {
		String appId = "unknown";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appId = packageInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "packageName not found", e);
		}
		return appId;
	}

}
