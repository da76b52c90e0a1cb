/*
 * Sends one form-encoded POST through HttpURLConnection and returns the response body as a string
 * when the status is 200. run calls doRequest, which opens and configures the connection and
 * writes the encoded parameters. run then reads the status and retries the whole request once if
 * the status is -1. Any other non-200 status is logged together with the error body, when there is
 * one, and thrown as an exception built by createException, which subclasses may override.
 */
package com.seltarex.remote;

import android.content.Context;

import com.seltarex.logging.GLog;
import com.seltarex.remote.exception.HttpException;
import com.seltarex.remote.exception.HttpNotAvailableException;
import com.github.bellatix.core.tasks.IgnitedAsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import org.apache.commons.io.IOUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class JavaNetRequestTask extends IgnitedAsyncTask<Context, BasicNameValuePair, Void, String> {
	protected final String tag = getClass().getSimpleName();

	/**
	 * Timeouts are in milliseconds: 15 s to connect and 10 s per read.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 10000;

	private final String url;

	public JavaNetRequestTask(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public String run(BasicNameValuePair... params) throws MalformedURLException, IOException, HttpException {
		HttpURLConnection urlConnection = doRequest(params);
		int httpStatus = urlConnection.getResponseCode();
		// retry once
		if (httpStatus == -1) {
			GLog.e(tag, "received status code -1, doing one retry");
			urlConnection = doRequest(params);
			httpStatus = urlConnection.getResponseCode();
		}
		// A status of -1 after the retry falls through to the error branch and is thrown like any
		// other failure.
		if (httpStatus == HttpURLConnection.HTTP_OK) {
			return IOUtils.toString(urlConnection.getInputStream());
		} else {
			InputStream errorStream = urlConnection.getErrorStream();
			byte[] errorAsBytes = null;
			GLog.e(tag, "status code: " + httpStatus);
			if (errorStream != null) {
				errorAsBytes = IOUtils.toByteArray(errorStream);
				GLog.e(tag, new String(errorAsBytes));
			}
			// errorAsBytes stays null when the server sent no error stream.
			throw createException(httpStatus, errorAsBytes);
		}
	}

	/**
	 * Returns the connection with the body already written and flushed; the caller's
	 * getResponseCode call then reads the response.
	 */
	private HttpURLConnection doRequest(BasicNameValuePair[] params) throws MalformedURLException, IOException {
		HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
		urlConnection.setReadTimeout(READ_TIMEOUT);
		urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
		urlConnection.setDefaultUseCaches(false);
		urlConnection.setUseCaches(false);
		urlConnection.setRequestMethod("POST");
		urlConnection.setDoOutput(true);
		urlConnection.setDoInput(true);
		urlConnection.connect();

		String postParamsString = URLEncodedUtils.format(Arrays.asList(params), "UTF-8");
		GLog.v(tag, url + "\n" + postParamsString);
		OutputStream os = urlConnection.getOutputStream();
		// URLEncodedUtils percent-encodes the pairs, so the string is ASCII, and the platform
		// default charset yields the same bytes.
		os.write(postParamsString.getBytes());
		os.flush();
		return urlConnection;
	}

	protected HttpException createException(int httpStatus, byte[] errorAsBytes) {
		// 502 and 503 become HttpNotAvailableException, so callers can tell a service outage from
		// other HTTP errors.
		if (httpStatus == HttpURLConnection.HTTP_BAD_GATEWAY || httpStatus == HttpURLConnection.HTTP_UNAVAILABLE) {
			return new HttpNotAvailableException(httpStatus, errorAsBytes);
		} else {
			return new HttpException(httpStatus, errorAsBytes);
		}
	}

}
